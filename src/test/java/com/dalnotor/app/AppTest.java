/*
 * Base for the app's Robolectric tests. Each test starts a FleetServer, resets the app's static
 * state, and wraps the default ProxySelector to record any URL opened on the main looper; that
 * record must be empty when the test ends. Helpers launch the activity from its launcher intent,
 * log in, find views and fragments, press buttons and drive dialogs. Waiting advances the main
 * looper's clock in 100 ms steps while the server answers on its own threads. Helpers that click
 * idle the looper afterwards, so the work a click queued has run before the next assertion.
 */
package com.dalnotor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dalnotor.app.common.CarListUtil;
import com.dalnotor.app.entities.VEHICLE;
import com.dalnotor.app.fragment.AlarmHistorySearchFragment;
import com.dalnotor.app.fragment.CarListFragment;
import com.dalnotor.app.fragment.Login1Fragment;
import com.dalnotor.app.fragment.MainTabFragment;
import com.umeng.update.UmengUpdateAgent;

import fleet.FleetServer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

/**
 * Runs the app as its host would, against a fresh stand-in fleet server for each test. The app
 * keeps its state in static fields, which outlive a test, so each test starts them afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected FleetServer server;
    protected ActivityController<ContainerActivity> controller;
    protected ContainerActivity activity;
    /** Requests made on the main thread, which a device refuses. */
    private final List<String> mainThreadRequests = new ArrayList<String>();
    /**
     * The selector in force before the test: the wrapper delegates to it and stopServer puts it
     * back.
     */
    private ProxySelector proxies;

    @Before
    public void startServer() throws Exception {
        // Stopped in stopServer, so each test talks to its own server.
        server = FleetServer.startForApp();
        // as on a device, an animation runs only while its view is drawn: a fragment leaving a
        // container that is not on screen would otherwise animate for ever
        ShadowView.setUseRealViewAnimations(true);
        App.sUserId = null;
        App.isLogout = false;
        App.hasNewMsg = false;
        App.alarmType = null;
        // 0 opens the main tabs on the first tab unless a test sets another index before login, as
        // AlarmTest does.
        App.nowIndex = 0;
        App.locationCar = App.trackCar = App.alarmCar = null;
        App.setCarMap(null);
        ((Map<?, ?>) staticField(App.class, "selected_cars")).clear();
        // Cleared so that login's wait for vehicles sees this test's list, not one left by an
        // earlier test.
        CarListUtil.ALL_CAR.clear();
        AlarmHistorySearchFragment.clear();
        UmengUpdateAgent.setUpdateListener(null);
        // Saved before the wrapper is installed, since the wrapper forwards every call to it.
        proxies = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // HttpURLConnection asks the default ProxySelector for each connection, so a URL
                // opened while the current looper is the main one is logged here.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    mainThreadRequests.add(uri.toString());
                }
                // Returns the saved selector's answer, so requests still go out as usual.
                return proxies.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                proxies.connectFailed(uri, address, e);
            }
        });
    }

    @After
    public void stopServer() {
        ProxySelector.setDefault(proxies);
        server.stop();
        // Checked after the server stops and the selector is restored, so a failure here leaves
        // neither behind for the next test.
        assertEquals("requests on the main thread", "[]", mainThreadRequests.toString());
    }

    /** Starts the app from its launcher, with the extras given, and lets the welcome screen show. */
    protected ContainerActivity launch(Intent extras) throws Exception {
        // Starts the activity named by the launcher entry, with the given extras copied onto that
        // intent.
        Intent intent = activityIntent().putExtras(extras);
        // setup takes the activity through create, start, resume and making it visible.
        controller = Robolectric.buildActivity(ContainerActivity.class, intent).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    protected ContainerActivity launch() throws Exception {
        return launch(new Intent());
    }

    /** From the start, through the login screen, to the main tabs. */
    protected void toLoginScreen() throws Exception {
        launch();
        // waitForScreen advances the looper clock until the frame shows Login1Fragment.
        waitForScreen(Login1Fragment.class);
    }

    protected void login(String name, String password) throws Exception {
        toLoginScreen();
        type(com.rallerel.tcm.R.id.username_et, name);
        type(com.rallerel.tcm.R.id.password_et, password);
        click(com.rallerel.tcm.R.id.login_Btn);
        waitForScreen(MainTabFragment.class);
        waitFor("the fleet's vehicles", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // ALL_CAR was cleared in startServer, so a non-empty list means this login's
                // vehicles have arrived; the busy check also waits for the loading dialog to
                // close.
                return CarListUtil.ALL_CAR.size() > 0 && !busy();
            }
        });
    }

    protected void login() throws Exception {
        login("admin", "123456");
    }

    protected FragmentTabHost tabs() {
        return (FragmentTabHost) view(com.rallerel.tcm.R.id.tabhost);
    }

    /** Taps the tab at that index and returns the screen it shows. */
    protected Fragment tab(int index) {
        // The tab's fragment sits in realtabcontent, in the child fragment manager of the screen
        // in the frame.
        tabs().getTabWidget().getChildTabViewAt(index).performClick();
        idle();
        return top().getChildFragmentManager().findFragmentById(com.rallerel.tcm.R.id.realtabcontent);
    }

    /** Whether a loading dialog with its spinner is showing. */
    protected boolean busy() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog with its spinner hidden, such as one showing only a message, does not
        // count as busy.
        return dialog != null && dialog.isShowing()
                && dialog.findViewById(com.rallerel.tcm.R.id.progress).getVisibility() == View.VISIBLE;
    }

    protected boolean dialogShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    protected SharedPreferences prefs(String name) {
        // Opens the same file that SPreferences opens under that name.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected Intent activityIntent() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Only the launcher intent's component is kept, so the new intent has no action or
        // category from it.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return new Intent().setComponent(launcher.getComponent());
    }

    /** Runs what the main thread has due now. */
    protected void idle() {
        // Runs the tasks due at the looper's current time without moving its clock; delayed ones
        // wait for pass.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given time pass on the main thread's clock. */
    protected void pass(long millis) {
        // Advances the clock and runs each task as it falls due, so a task posted with a 2-second
        // delay needs pass(2000).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets time pass on the main thread, 100 ms a step, while the server answers, until the condition holds. */
    protected void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // The limit is 30 seconds of wall time, not looper time. Each step moves the looper clock
        // 100 ms and sleeps 5 ms so the server's threads can answer.
        long end = System.currentTimeMillis() + 30000;
        // The condition is checked before any step, so one that already holds costs no time.
        while (!condition.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            pass(100);
            Thread.sleep(5);
        }
    }

    protected void waitForScreen(final Class<? extends Fragment> screen) throws Exception {
        waitFor(screen.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // top() reads only the frame, so a fragment inside the main tabs' child manager
                // never matches here.
                return screen.isInstance(top());
            }
        });
    }

    protected void waitForToast(final String text) throws Exception {
        waitFor("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Looks only at the latest toast; an earlier toast with the same text also matches
                // if none came after it.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Waits until the loading dialog has shown this text; a dismissal that an earlier screen
     * scheduled may already have closed it again.
     */
    protected void waitForMessage(final String text) throws Exception {
        waitFor("message " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Reads R.id.text of the latest dialog only; a dialog without that view never
                // matches.
                Dialog dialog = ShadowDialog.getLatestDialog();
                TextView view = dialog == null ? null : (TextView) dialog.findViewById(com.rallerel.tcm.R.id.text);
                return view != null && text.equals(String.valueOf(view.getText()));
            }
        });
    }

    /** The text of the latest dialog that is showing, or null. */
    protected String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none here, unlike in waitForMessage.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView text = (TextView) dialog.findViewById(com.rallerel.tcm.R.id.text);
        return text == null ? null : String.valueOf(text.getText());
    }

    /** The fragment shown in the activity's frame. */
    protected Fragment top() {
        // R.id.frame holds the activity's top-level screen; tab content lives further down.
        return activity.getSupportFragmentManager().findFragmentById(com.rallerel.tcm.R.id.frame);
    }

    protected View view(int id) {
        View view = activity.findViewById(id);
        // Fails with the id's resource name instead of returning null, so a missing view shows up
        // by name.
        assertTrue("no view " + activity.getResources().getResourceEntryName(id), view != null);
        return view;
    }

    protected String text(int id) {
        return String.valueOf(((TextView) view(id)).getText());
    }

    protected void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    protected void click(int id) {
        // performClick returns false when the view has no click listener, so the assert catches a
        // click that did nothing; radio tabs use AlarmTest's radio for that reason.
        assertTrue(view(id).performClick());
        idle();
    }

    /** Writes a PNG of the screen as it stands once its views' running animations have ended. */
    protected void screenshot(String path) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        // clearAnimation removes each view's animation, so draw applies no transform from it.
        endAnimations(root);
        // Uses the decor view's laid-out size; createBitmap rejects a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(path);
        try {
            // PNG ignores the quality argument; compress returns false when the write fails.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        } finally {
            out.close();
        }
    }

    private static void endAnimations(View view) {
        view.clearAnimation();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                endAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Picks the item at that index in the list dialog that is showing. */
    protected void chooseItem(int index) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        idle();
    }

    /** Sets the date and time picker dialog that is showing and presses its 确定. */
    protected void pickTime(Calendar time) {
        // Calendar months count from 0, as updateDate expects, so the values pass through
        // unchanged.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) dialog.findViewById(com.rallerel.tcm.R.id.date_picker)).updateDate(time.get(Calendar.YEAR),
                time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
        TimePicker picker = (TimePicker) dialog.findViewById(com.rallerel.tcm.R.id.time_picker);
        // setHour and setMinute exist on TimePicker from API 23.
        picker.setHour(time.get(Calendar.HOUR_OF_DAY));
        picker.setMinute(time.get(Calendar.MINUTE));
        // The positive button makes the app read both pickers, as a user's tap would.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Today, days days from now, at that hour and minute. */
    protected static Calendar day(int days, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // Adding to DAY_OF_MONTH rolls across months: on the 31st, day(1, 0, 0) is the 1st of the
        // next month. Seconds and milliseconds keep their current values.
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c;
    }

    /** Picks the vehicle with this plate in the vehicle picker that is showing. */
    protected void pickInList(String plate) throws Exception {
        waitForScreen(CarListFragment.class);
        type(com.rallerel.tcm.R.id.et_search, plate);
        // Gives the typed text time to filter the list before a row is picked.
        pass(100);
        ListView found = (ListView) view(com.rallerel.tcm.R.id.searchCarList);
        // Clicks the first row of the filtered list, so the plate should match only one vehicle.
        found.performItemClick(found.getChildAt(0), 0, 0);
        idle();
    }

    /** The fleet's vehicle with this plate. */
    protected static VEHICLE car(String plate) {
        for (VEHICLE car : CarListUtil.ALL_CAR) {
            // An exact match on the plate, unlike the picker's contains search.
            if (plate.equals(car.PLATENUM)) {
                return car;
            }
        }
        throw new AssertionError("no vehicle " + plate);
    }

    /** A private field of an object of the app's. */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so the field must be declared
        // there and not in a superclass.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    private static Object staticField(Class<?> c, String name) throws Exception {
        Field field = c.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }
}
