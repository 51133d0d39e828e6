/*
 * Drives the older home screens against the server's fixed data. One test logs in through
 * LoginFragment into Main1Fragment, opens each button's screen and returns, then toggles the alarm
 * settings. The other test logs in through MainFragment from saved credentials and opens its three
 * grid tiles. Both tests reach their start screen by replacing the top fragment after
 * toLoginScreen, so every later step assumes that screen is on top. The wait calls gate each
 * assert on the screen or state it needs, which orders the server's answers ahead of the checks.
 */
package com.dalnotor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.webkit.WebView;

import com.dalnotor.app.fragment.AlarmFragment;
import com.dalnotor.app.fragment.AlarmRealFragment;
import com.dalnotor.app.fragment.AlarmSettingFragment;
import com.dalnotor.app.fragment.CarListFragment;
import com.dalnotor.app.fragment.LocationFragment;
import com.dalnotor.app.fragment.LoginFragment;
import com.dalnotor.app.fragment.Main1Fragment;
import com.dalnotor.app.fragment.MainFragment;
import com.dalnotor.app.fragment.ProductCenterFragment;
import com.dalnotor.app.fragment.StateReportFragment;
import com.dalnotor.app.fragment.TrackTimeFragment;
import com.rallerel.tcm.R;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.zenvodor.common.widget.staggeredgridview.StaggeredGridView;

import org.junit.Test;

/** The screens that no screen of the start opens, shown by a caller (jobs 18–20, 23, 25). */
public class OtherScreensTest extends AppTest {
    /**
     * Set only by the update listener that the first test installs. It stays at -1 if no update
     * answer arrives, so the later assert of 1 fails instead of passing on a default.
     */
    private int updateStatus = -1;

    /**
     * Needs Main1Fragment on top and leaves it there again, which is why the calls can be chained.
     * The click opens the screen, back pops it, and the second wait proves that the pop returned
     * home.
     */
    private void openAndBack(int button, Class<? extends android.support.v4.app.Fragment> screen) throws Exception {
        click(button);
        waitForScreen(screen);
        activity.onBackPressed();
        waitForScreen(Main1Fragment.class);
    }

    private boolean selected(int id) {
        return view(id).isSelected();
    }

    @Test
    public void oldApiLoginOpensTheDeprecatedHomeAndItsScreens() throws Exception {
        // Installed before the login, so any update answer that arrives during it reaches
        // updateStatus, which is checked once the home screen has settled.
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int status, UpdateResponse info) {
                updateStatus = status;
            }
        });
        toLoginScreen();
        // Swaps the start's login screen for LoginFragment, which no screen of the start opens.
        activity.replace(new LoginFragment());
        waitForScreen(LoginFragment.class);
        assertTrue(text(R.id.notice).startsWith("温馨提示："));
        type(R.id.username_et, "admin");
        type(R.id.password_et, "123456");
        click(R.id.chk_ps);
        click(R.id.login_Btn);
        // Main1Fragment logs in again with the remembered password; no push binding comes: LoginFragment, then Main1Fragment, each wait out its 20 s
        waitForScreen(Main1Fragment.class);
        // alarmType "3" comes from Main1Fragment's own login. busy() must also be false, so that
        // no request is still running when the user, the car list and the update status are
        // checked.
        waitFor("Main1Fragment's own login", () -> "3".equals(App.alarmType) && !busy());
        assertEquals("admin", App.sUserId);
        assertEquals(5, com.dalnotor.app.common.CarListUtil.ALL_CAR.size());
        assertEquals(1, updateStatus);

        openAndBack(R.id.dw, LocationFragment.class);
        openAndBack(R.id.gjhf, TrackTimeFragment.class);
        openAndBack(R.id.tjbb, StateReportFragment.class);
        openAndBack(R.id.cllb, CarListFragment.class);
        // pz and sp open no screen in this run: the assert below proves that the home screen is
        // still on top after both clicks.
        click(R.id.pz);
        click(R.id.sp);
        assertTrue(top() instanceof Main1Fragment);

        click(R.id.cpzx);
        waitForScreen(ProductCenterFragment.class);
        // Robolectric's WebView shadow fetches nothing and only records the last URL asked for, so
        // this checks the address the product centre requests.
        assertEquals("http://203.0.113.10/wap/index.php?lang=cn&class1=3&module=3",
                shadowOf((WebView) view(R.id.webView)).getLastLoadedUrl());
        activity.onBackPressed();
        waitForScreen(Main1Fragment.class);

        openAndBack(R.id.bjxx, AlarmFragment.class);

        // alarm settings, shown by a caller: the mask 3 the login gave, each box toggled once the
        // server confirms
        activity.replace(new AlarmSettingFragment(), true);
        waitForScreen(AlarmSettingFragment.class);
        // Mask 3 = 1 + 2: check1 and check2 are on and check3 is off.
        assertTrue(selected(R.id.check1));
        assertTrue(selected(R.id.check2));
        assertFalse(selected(R.id.check3));
        click(R.id.check3);
        // Right after the click the box is still unselected, because it changes only once the
        // server confirms. Adding check3 then makes 3 + 4 = 7, and removing check1 makes 7 − 1 =
        // 6.
        assertFalse(selected(R.id.check3));
        waitFor("check3 on", () -> selected(R.id.check3));
        assertEquals("7", App.alarmType);
        click(R.id.check1);
        waitFor("check1 off", () -> !selected(R.id.check1));
        assertEquals("6", App.alarmType);
        // An unknown user makes the server refuse the change. The message shows and, even a second
        // later, check4 stays off.
        App.sUserId = "nobody";
        click(R.id.check4);
        waitForMessage("用户不存在，请重新登录");
        pass(1000);
        assertFalse(selected(R.id.check4));
        // the refused bit is not sent again
        App.sUserId = "admin";
        click(R.id.check2);
        waitFor("check2 off", () -> !selected(R.id.check2));
        // 6 − 2 = 4, so no part of the refused check4 is left in the mask.
        assertEquals("4", App.alarmType);
    }

    @Test
    public void gridHomeLogsInAndItsTilesOpenTheirScreens() throws Exception {
        // The saved name and password let MainFragment log in by itself, which the wait below
        // depends on; no login form is filled in.
        prefs("UserInfo").edit().putString("USER_NAME", "admin").putString("PASSWORD", "123456").commit();
        // Raises the new-message flag, so the third tile shows its badge and the last assert can
        // prove that opening the alarm screen cleared it.
        App.setHasNewMsg(org.robolectric.RuntimeEnvironment.getApplication(), true);
        toLoginScreen();
        activity.replace(new MainFragment());
        waitForScreen(MainFragment.class);
        waitFor("MainFragment's own login", () -> App.getCarMap() != null && !busy());
        // The vehicle stored under MainFragment's class name is the first one of the list.
        assertEquals("粤A10001", App.getCar(MainFragment.class.getName()).PLATENUM);

        ViewPager banner = (ViewPager) view(R.id.viewpager);
        assertEquals(3, banner.getAdapter().getCount());
        // Robolectric's drawable shadow tells which resource the first banner page's image was
        // built from.
        assertEquals(R.drawable.adv1, shadowOf(((ImageView) banner.getChildAt(0)).getDrawable()).getCreatedFromResId());

        StaggeredGridView grid = (StaggeredGridView) view(R.id.staggeredGridView);
        assertEquals(3, grid.getChildCount());
        View tall = grid.getChildAt(0), second = grid.getChildAt(1), third = grid.getChildAt(2);
        // This is a two-column staggered layout: the tall tile is twice the second tile's height
        // (within 2 px), the second tile lies to its right, and the third tile sits in the
        // second's column below it.
        assertEquals(2 * second.getHeight(), tall.getHeight(), 2);
        assertTrue(second.getLeft() > tall.getRight());
        assertEquals(second.getLeft(), third.getLeft());
        assertTrue(third.getTop() > second.getBottom());
        assertEquals(View.VISIBLE, third.findViewById(R.id.newmsg_tag).getVisibility());
        assertEquals(View.GONE, tall.findViewById(R.id.newmsg_tag).getVisibility());

        for (int tile = 0; tile < 3; tile++) {
            // The grid is looked up again each round, so each click reaches the grid of the
            // MainFragment now shown after the back press.
            grid = (StaggeredGridView) view(R.id.staggeredGridView);
            grid.getChildAt(tile).performClick();
            idle();
            // Tile 0 opens LocationFragment, tile 1 opens TrackTimeFragment and tile 2 opens
            // AlarmFragment, which must hold AlarmRealFragment in alarm_container.
            waitForScreen(tile == 0 ? LocationFragment.class : tile == 1 ? TrackTimeFragment.class : AlarmFragment.class);
            if (tile == 2) {
                assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.alarm_container) instanceof AlarmRealFragment);
            }
            activity.onBackPressed();
            waitForScreen(MainFragment.class);
        }
        // the real-time list cleared the new-message badge
        grid = (StaggeredGridView) view(R.id.staggeredGridView);
        assertEquals(View.GONE, grid.getChildAt(2).findViewById(R.id.newmsg_tag).getVisibility());
    }
}
