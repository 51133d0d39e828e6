/*
 * Tests the settings tab, tab 4. Its three-item list opens the change-password and about screens
 * and runs an update check, and the logout button asks through a dialog before returning to
 * Login1Fragment. openItem asserts that the settings tab is showing, so it can only be called from
 * there; logout clicks the logout button and confirms its dialog. The password test ends by
 * logging in with the new password, which shows the change reached the server.
 */
package com.dalnotor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.dalnotor.app.fragment.AboutUsFragment;
import com.dalnotor.app.fragment.Login1Fragment;
import com.dalnotor.app.fragment.MainTabFragment;
import com.dalnotor.app.fragment.ModifyPasswordFragment;
import com.dalnotor.app.fragment.SettingFragment;
import com.rallerel.tcm.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Settings: change password, about, update check, logout (jobs 12–15). */
public class SettingsTest extends AppTest {

    private void openItem(int item) {
        assertTrue(tab(4) instanceof SettingFragment);
        ListView list = (ListView) view(R.id.setting_list);
        // Passes the item's view and position to performItemClick as a tap would, then idles so
        // the opened screen or the check can start.
        list.performItemClick(list.getChildAt(item), item, item);
        idle();
    }

    private void logout() throws Exception {
        click(R.id.logout);
        assertEquals("退出登录？", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        waitForScreen(Login1Fragment.class);
    }

    @Test
    public void changePasswordRefusesBadInputAndTheNewOneLogsIn() throws Exception {
        login();
        ListView list = (ListView) ((SettingFragment) tab(4)).getView().findViewById(R.id.setting_list);
        assertEquals(3, list.getCount());
        assertEquals("版本更新", list.getAdapter().getItem(2));
        openItem(0);
        waitForScreen(ModifyPasswordFragment.class);
        assertEquals("admin", text(R.id.text_1));

        // The refusals are tried in turn: empty fields, new passwords that differ, and a wrong old
        // password (answered by a server message). Only then does the change succeed.
        click(R.id.modify_btn);
        waitForToast("密码不能为空");
        type(R.id.text_2, "123456");
        type(R.id.text_3, "abc123");
        type(R.id.text_4, "abc124");
        click(R.id.modify_btn);
        waitForToast("两次密码输入不一致");
        type(R.id.text_2, "wrong");
        type(R.id.text_4, "abc123");
        click(R.id.modify_btn);
        waitForMessage("原密码错误");
        type(R.id.text_2, "123456");
        click(R.id.modify_btn);
        waitForToast("密码修改成功");

        click(R.id.top_left);
        waitForScreen(MainTabFragment.class);
        assertEquals(4, tabs().getCurrentTab());
        logout();
        type(R.id.username_et, "admin");
        type(R.id.password_et, "123456");
        click(R.id.login_Btn);
        // The old password is now refused.
        waitForMessage("用户名或密码错误");
        type(R.id.username_et, "admin");
        type(R.id.password_et, "abc123");
        click(R.id.login_Btn);
        waitForScreen(MainTabFragment.class);
    }

    @Test
    public void aboutShowsNameAndVersion() throws Exception {
        login();
        openItem(1);
        waitForScreen(AboutUsFragment.class);
        assertEquals("车辆监控V1.0.0", text(R.id.app_name));
        assertEquals("谢谢使用示例车辆监控系统。", text(R.id.info));
        click(R.id.top_left);
        waitForScreen(MainTabFragment.class);
        assertEquals(4, tabs().getCurrentTab());
    }

    @Test
    public void updateCheckSaysThereIsNone() throws Exception {
        login();
        openItem(2);
        waitForToast("没有更新");
        // an answer that comes once the activity is gone is dropped
        ListView list = (ListView) view(R.id.setting_list);
        list.performItemClick(list.getChildAt(2), 2, 2);
        // The activity is destroyed before idle() lets the answer arrive. The test passes if that
        // late answer is dropped without a crash.
        controller.pause().stop().destroy();
        idle();
    }

    @Test
    public void logoutAsksFirst() throws Exception {
        login();
        tab(4);
        click(R.id.logout);
        // The negative button closes the dialog and leaves the main tabs on top.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        idle();
        assertFalse(dialogShowing());
        assertTrue(top() instanceof MainTabFragment);
        logout();
        assertTrue(App.isLogout);
        // Logout clears the saved user name, so the login screen comes up with an empty name
        // field.
        assertNull(prefs("UserInfo").getString("USER_NAME", null));
        assertEquals("", text(R.id.username_et));
    }
}
