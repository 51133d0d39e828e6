/*
 * Covers startup, login checks and failures, the saved-credential checkboxes with auto-login, the
 * tab host, the back key and the hasNewMsg launch extra. Tests share global state through App's
 * static fields (sUserId, nowIndex, hasNewMsg, the car map), through CarListUtil.ALL_CAR and
 * through the "UserInfo" preferences. Several tests therefore seed the preferences before launch,
 * or clear the statics before relaunching. A new start within one test is done by destroying the
 * controller and calling launch again.
 */
package com.dalnotor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import com.dalnotor.app.common.CarListUtil;
import com.dalnotor.app.entities.ORG;
import com.dalnotor.app.fragment.AboutUsFragment;
import com.dalnotor.app.fragment.AlarmHistorySearchFragment;
import com.dalnotor.app.fragment.Login1Fragment;
import com.dalnotor.app.fragment.LocationFragment;
import com.dalnotor.app.fragment.MainTabFragment;
import com.dalnotor.app.fragment.MileageReportFragment;
import com.dalnotor.app.fragment.ModifyPasswordFragment;
import com.dalnotor.app.fragment.SettingFragment;
import com.dalnotor.app.fragment.TrackTimeFragment;
import com.rallerel.tcm.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Start, login, main tabs, back key and the new-message flag (jobs 1–4, 16, 17). */
public class LoginTest extends AppTest {

    @Test
    public void goodLoginLoadsTheTeamTreeAndOpensTheTabs() throws Exception {
        login();
        // After login the team map has one root, T1; its second team's first sub-team holds
        // 粤A10005, and ALL_CAR lists all five vehicles.
        ORG root = App.getCarMap().get("T1");
        assertEquals(1, App.getCarMap().size());
        assertEquals("示例物流", root.ORGNAME);
        assertEquals("城东车队", root.getDepts().get(0).ORGNAME);
        assertEquals("夜班组", root.getDepts().get(1).getDepts().get(0).ORGNAME);
        assertEquals("粤A10005", root.getDepts().get(1).getDepts().get(0).getCar(0).PLATENUM);
        assertEquals(5, CarListUtil.ALL_CAR.size());
        // The vehicle kept under the main tab class name is the first one.
        assertEquals("粤A10001", App.getCar(MainTabFragment.class.getName()).PLATENUM);
        assertEquals("admin", prefs("UserInfo").getString("USER_NAME", null));
        assertTrue(tab(0) instanceof LocationFragment);
    }

    @Test
    public void emptyFieldsAreRefused() throws Exception {
        toLoginScreen();
        // An empty username is refused first; once a username is typed, the missing password is
        // refused next, and the login screen stays on top.
        click(R.id.login_Btn);
        waitForToast("请输入用户名");
        type(R.id.username_et, "admin");
        click(R.id.login_Btn);
        waitForToast("请输入密码");
        assertTrue(top() instanceof Login1Fragment);
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndClearsTheSavedUser() throws Exception {
        // A different saved user with a remembered password is seeded, so the test can see the
        // failed login erase them.
        prefs("UserInfo").edit().putString("USER_NAME", "guest").putBoolean("CHK_PS", true)
                .putString("PASSWORD", "888888").commit();
        toLoginScreen();
        type(R.id.username_et, "admin");
        type(R.id.password_et, "nope");
        click(R.id.login_Btn);
        waitForMessage("用户名或密码错误");
        assertNull(prefs("UserInfo").getString("USER_NAME", null));
        // The read defaults to true, so a false result proves false was written.
        assertFalse(prefs("UserInfo").getBoolean("CHK_PS", true));
        assertTrue(top() instanceof Login1Fragment);
    }

    @Test
    public void anUnreachableServerIsReported() throws Exception {
        toLoginScreen();
        // Setting http.proxyPort to 1 makes the request fail, and the dialog is expected to carry
        // the connection-refused text.
        System.setProperty("http.proxyPort", "1");
        type(R.id.username_et, "admin");
        type(R.id.password_et, "123456");
        click(R.id.login_Btn);
        // The wait needs both the dialog and the end of the busy state, so the dialog checked is
        // the final error.
        waitFor("the failure", () -> dialogShowing() && !busy());
        assertTrue(dialogText(), dialogText().contains("Connection refused"));
        assertTrue(top() instanceof Login1Fragment);
    }

    @Test
    public void theCheckBoxesAreSavedAndAutoLoginGoesThroughTheTabs() throws Exception {
        toLoginScreen();
        // Checking auto-login also checks remember-password, and both flags are saved before any
        // login.
        click(R.id.chk_auto);
        assertTrue(((CheckBox) view(R.id.chk_ps)).isChecked());
        assertTrue(prefs("UserInfo").getBoolean("CHK_PS", false));
        assertTrue(prefs("UserInfo").getBoolean("CHK_AUTO", false));
        type(R.id.username_et, "admin");
        type(R.id.password_et, "123456");
        click(R.id.login_Btn);
        waitForScreen(MainTabFragment.class);
        assertEquals("123456", prefs("UserInfo").getString("PASSWORD", null));

        // a new start skips the login screen and logs in inside the main tabs
        controller.pause().stop().destroy();
        App.sUserId = null;
        CarListUtil.ALL_CAR.clear();
        launch();
        waitForScreen(MainTabFragment.class);
        waitFor("the auto-login", () -> CarListUtil.ALL_CAR.size() == 5);
        // Auto-login counts as finished once all five vehicles are reloaded, and the restored user
        // id has 32 characters.
        assertEquals(32, App.sUserId.length());
    }

    @Test
    public void failedAutoLoginReturnsToTheLoginScreen() throws Exception {
        // A wrong saved password with both flags set makes the launch try to log in automatically
        // and fail.
        prefs("UserInfo").edit().putString("USER_NAME", "admin").putString("PASSWORD", "old")
                .putBoolean("CHK_PS", true).putBoolean("CHK_AUTO", true).commit();
        launch();
        // through the main tabs' own login, whose failure alone says 请重新登录
        waitForToast("请重新登录");
        assertTrue(top() instanceof Login1Fragment);
        // the saved user is offered again, without another automatic try
        assertEquals("old", text(R.id.password_et));
        pass(2000);
        assertTrue(top() instanceof Login1Fragment);
    }

    @Test
    public void tabsSwitchAndTheLastOneComesBack() throws Exception {
        login();
        String[] names = { "定位", "轨迹", "报警", "里程", "设置" };
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], tabText(i));
        }
        assertTrue(tab(1) instanceof TrackTimeFragment);
        // App.nowIndex records the last tab opened.
        assertEquals(1, App.nowIndex);
        assertTrue(tab(2) instanceof AlarmHistorySearchFragment);
        assertEquals(2, App.nowIndex);
        assertTrue(tab(4) instanceof SettingFragment);
        assertEquals(4, App.nowIndex);

        // a vehicle picked from the 里程 tab brings the tabs back on 里程
        assertTrue(tab(3) instanceof MileageReportFragment);
        assertEquals(3, App.nowIndex);
        // The vehicle is picked from the mileage tab; the tabs come back on index 3 with the plate
        // in the field.
        click(R.id.carno_et);
        pickInList("粤A10003");
        waitForScreen(MainTabFragment.class);
        assertEquals(3, tabs().getCurrentTab());
        assertEquals("粤A10003", text(R.id.carno_et));
    }

    private String tabText(int i) {
        return ((android.widget.TextView) tabs().getTabWidget().getChildTabViewAt(i).findViewById(R.id.textview))
                .getText().toString();
    }

    @Test
    public void backKey() throws Exception {
        // as in a new process, this is the first activity
        Field screen = com.zenvodor.common.activity.BaseFragmentActivity.class.getDeclaredField("appScreen");
        screen.setAccessible(true);
        screen.set(null, null);
        toLoginScreen();
        // On the login screen, back finishes the activity without asking.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // the finished activity is freed
        WeakReference<ContainerActivity> finished = new WeakReference<ContainerActivity>(activity);
        controller.pause().stop().destroy();
        controller = null;
        activity = null;
        for (int i = 0; i < 50 && finished.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(finished.get());

        login();
        activity.onBackPressed();
        idle();
        // After login, back asks for confirmation; the negative button keeps the activity and
        // closes the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        assertFalse(activity.isFinishing());
        assertFalse(dialogShowing());
        activity.onBackPressed();
        idle();
        assertEquals("是否退出软件？", dialogText());
        // The positive button finishes the activity and clears sUserId.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertTrue(activity.isFinishing());
        assertNull(App.sUserId);
    }

    @Test
    public void backFromChangePasswordAndAboutReturnsToSettings() throws Exception {
        login();
        // Item 0 opens the change-password screen and item 1 opens about; back from either must
        // return to the tabs on index 4.
        for (int item = 0; item < 2; item++) {
            tab(4);
            android.widget.ListView list = (android.widget.ListView) view(R.id.setting_list);
            list.performItemClick(list.getChildAt(item), item, item);
            waitForScreen(item == 0 ? ModifyPasswordFragment.class : AboutUsFragment.class);
            activity.onBackPressed();
            waitForScreen(MainTabFragment.class);
            assertEquals(4, tabs().getCurrentTab());
            assertTrue(tab(4) instanceof SettingFragment);
        }
    }

    @Test
    public void newMessageExtraIsStored() throws Exception {
        // A true extra sets the static flag and is also kept by hasNewMsg(activity), since a later
        // launch without the extra still reports it; an explicit false clears the static flag.
        launch(new Intent().putExtra("hasNewMsg", true));
        assertTrue(App.hasNewMsg);
        assertTrue(App.hasNewMsg(activity));
        controller.pause().stop().destroy();
        launch();
        assertTrue(App.hasNewMsg(activity));
        controller.pause().stop().destroy();
        launch(new Intent().putExtra("hasNewMsg", false));
        assertFalse(App.hasNewMsg);
    }
}
