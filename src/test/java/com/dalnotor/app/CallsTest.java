/*
 * Exercises the command classes for the older server API, then several dialogs and utilities, all
 * inside the app started by the AppTest base. Each command goes through answer, which hands in a
 * callback, waits until onSuccess or onFailure fills a one-slot array, and returns what landed
 * there. The dialog and helper checks drive real views and Robolectric shadows of ActivityManager,
 * Environment and StatFs, and compare what the helpers derive from them. The field clicked is
 * shared scratch state that listeners and callbacks write into, so the test can read it back after
 * each event.
 */
package com.dalnotor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.services.poisearch.PoiResult;
import com.dalnotor.app.command.AlarmListHistoryCommand;
import com.dalnotor.app.command.BaseCommand;
import com.dalnotor.app.command.CarLocationCommand;
import com.dalnotor.app.command.CarTrackCommand;
import com.dalnotor.app.command.ModifyPasswordCommand;
import com.dalnotor.app.command.PositionAddressCommand;
import com.dalnotor.app.command.StateReportCommand;
import com.dalnotor.app.common.Params;
import com.dalnotor.app.update.MenInfo;
import com.dalnotor.app.widget.UpdateDialog;
import com.dalnotor.app.widget.ViewDialog;
import com.lidroid.xutils.exception.HttpException;
import com.rallerel.tcm.R;
import com.zenvodor.common.utils.PoiSearch;
import com.zenvodor.common.utils.QueryFactory;
import com.zenvodor.common.utils.Time;
import com.zenvodor.common.utils.ViewHolder;
import com.zenvodor.common.widget.photoview.SDK16;
import com.zenvodor.common.widget.staggeredgridview.Info;

import java.util.GregorianCalendar;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** The old-API commands and the dialogs and helpers that no screen uses (jobs 26, 27). */
public class CallsTest extends AppTest {
    /**
     * Holds whatever the last listener, callback or runnable stored; the values each check expects
     * differ in type, so an assertion on it only passes if its own event overwrote the earlier
     * value.
     */
    private Object clicked;

    /** Sends a command and waits for what it answers: the response, or the HttpException. */
    @SuppressWarnings("unchecked")
    private <T> T answer(Consumer<BaseCommand.CallBack<T>> send) throws Exception {
        // A one-element array lets the anonymous callback store a result the enclosing method can
        // read, since a captured local must be effectively final.
        final Object[] got = new Object[1];
        send.accept(new BaseCommand.CallBack<T>() {
            @Override
            public void onSuccess(T result) {
                // A success result of null would never end the wait below, because null also marks
                // the slot as empty.
                got[0] = result;
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failure also fills the slot, so the wait ends and the exception is returned
                // through the unchecked cast; the caller's assignment to a Response type then
                // fails with a ClassCastException instead of hanging.
                got[0] = error;
            }
        });
        waitFor("the answer", () -> got[0] != null);
        return (T) got[0];
    }

    /**
     * Formats the calendar from the base's day(days, hour, minute) with Params.TIME_FORMAT, the
     * same text the request fields carry; for example time(-1, 7, 40) is built from days -1, hour
     * 7, minute 40.
     */
    private static String time(int days, int hour, int minute) {
        return Params.TIME_FORMAT.format(day(days, hour, minute).getTime());
    }

    @Test
    public void oldApiCommandsGetTheirAnswers() throws Exception {
        launch();
        PositionAddressCommand.Request where = new PositionAddressCommand.Request();
        where.LNG = "113.2901";
        where.LAT = "23.1404";
        // Every command is built fresh around the activity and given its request together with the
        // waiting callback.
        PositionAddressCommand.Response address = answer(c -> new PositionAddressCommand(activity).getAddress(where, c));
        assertEquals("广州市越秀区环市东路", address.DATA.ADDRESS);

        CarLocationCommand.Request car = new CarLocationCommand.Request();
        car.USERID = "admin";
        car.VEHICLEID = "V3";
        CarLocationCommand.Response location = answer(c -> new CarLocationCommand(activity).locate(car, c));
        assertEquals("0", location.RET);
        // GPSTIME is compared as the formatted time followed by ":00", so the answer carries one
        // more seconds field than the text time() produces.
        assertEquals(time(-1, 7, 40) + ":00", location.DATA.GPSTIME);
        assertEquals("33", location.DATA.SPEED);

        CarTrackCommand.Request track = new CarTrackCommand.Request("admin", "V1", "40", time(-1, 8, 0), time(-1, 9, 0));
        CarTrackCommand.Response fixes = answer(c -> new CarTrackCommand(activity).getTrack(track, c));
        assertEquals("5", fixes.DATA.TOTAL);
        assertEquals("52", fixes.DATA.DATAS.get(0).SPEED);

        AlarmListHistoryCommand.Request alarms = new AlarmListHistoryCommand.Request();
        alarms.USERID = "admin";
        alarms.VEHICLEID = "V1";
        alarms.BEGINTIME = time(-1, 0, 0);
        alarms.ENDTIME = time(-1, 23, 59);
        alarms.ALARMTYPE = "-1";
        AlarmListHistoryCommand.Response history = answer(c -> new AlarmListHistoryCommand(activity).history(alarms, c));
        assertEquals("粤A10001", history.DATA.PLATENUM);
        assertEquals("2", history.DATA.TOTAL);
        assertEquals("超速报警", history.DATA.DATAS.get(0).ALARMMSG);

        StateReportCommand.Request trips = new StateReportCommand.Request();
        trips.USERID = "admin";
        trips.VEHICLEID = "V1";
        trips.BEGINTIME = time(-1, 0, 0);
        trips.ENDTIME = time(-1, 23, 59);
        // STATTYPE takes the enum constant's text from toString, not an ordinal.
        trips.STATTYPE = StateReportCommand.REPORT_TYPE.MILEAGE.toString();
        StateReportCommand.Response report = answer(c -> new StateReportCommand(activity).getReport(trips, c));
        assertEquals("2", report.DATA.TOTAL);
        assertEquals("广州市越秀区环市东路", report.DATA.DATAS.get(0).ENDPLACE);
        assertEquals("3.0", report.DATA.DATAS.get(0).DESC);
        assertEquals("4.7", report.DATA.DATAS.get(1).DESC);

        ModifyPasswordCommand.Request pwd = new ModifyPasswordCommand.Request();
        pwd.USERID = "admin";
        pwd.PASSWORD = "123456";
        pwd.NEWPASSWORD = "654321";
        ModifyPasswordCommand.Response changed = answer(c -> new ModifyPasswordCommand(activity).modify(pwd, c));
        assertEquals("0", changed.RET);
        // The identical request is sent again; since the first call already changed the password,
        // the old password no longer matches and the server answers RET "1" with its message.
        ModifyPasswordCommand.Response again = answer(c -> new ModifyPasswordCommand(activity).modify(pwd, c));
        assertEquals("1", again.RET);
        assertEquals("原密码错误", again.MSG);
    }

    @Test
    public void dialogsAndHelpersDoWhatTheySay() throws Exception {
        launch();
        // The builder's show returns the dialog, and the positive listener stores the which index
        // it receives.
        UpdateDialog update = new UpdateDialog.Builder(activity).setMessage("发现新版本")
                .setPositiveBtnListener((dialog, which) -> clicked = which).show();
        assertTrue(update.isShowing());
        assertEquals("发现新版本", dialogText());
        Button ok = (Button) update.findViewById(R.id.btn_positive);
        assertEquals("更新", ok.getText().toString());
        ok.performClick();
        // clicked must now hold the which value, which is expected to be BUTTON_POSITIVE.
        assertEquals(DialogInterface.BUTTON_POSITIVE, clicked);
        update.dismiss();

        TextView content = new TextView(activity);
        ViewDialog view = new ViewDialog.Builder(activity).setView(content).setPosition(new ViewDialog.Position(10, 20)).show();
        // Lets queued work run, so the content view is attached to the dialog window before the
        // checks.
        idle();
        assertTrue(view.isShowing());
        assertTrue(content.isAttachedToWindow());
        WindowManager.LayoutParams at = view.getWindow().getAttributes();
        // Position(10, 20) pins the window with LEFT and TOP gravity, so x and y are offsets from
        // the top-left corner.
        assertEquals(Gravity.LEFT | Gravity.TOP, at.gravity);
        assertEquals(10, at.x);
        assertEquals(20, at.y);

        // A keyword query starts on page 0 with 30 results per page.
        PoiSearch.Query query = QueryFactory.createKeyword("加油站");
        assertEquals(30, query.getPageSize());
        assertEquals(0, query.getPageNum());
        PoiResult result = new PoiResult();
        PoiSearch.SearchCallBack callBack = new PoiSearch.SearchCallBack() {
            @Override
            public void onSearched(PoiResult found, int rCode) {
                clicked = found;
            }
        };
        new PoiSearch(activity, query).setOnPoiSearchListener(callBack);
        // The test calls onPoiSearched itself with code 0 instead of running a search; assertSame
        // shows the same PoiResult is passed through to onSearched.
        callBack.onPoiSearched(result, 0);
        assertSame(result, clicked);

        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 2048 * 1024;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // availMem of 2048 * 1024 bytes comes back as 2048, so getMem_UnUsed reports kilobytes.
        assertEquals(2048, MenInfo.getMem_UnUsed(activity));
        assertTrue(MenInfo.getMem_Total() > 0);
        // With the storage state set to removed, checkSDCard is false and there is no external
        // path.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_REMOVED);
        assertFalse(MenInfo.checkSDCard());
        assertNull(MenInfo.getExternalStoragePath());
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        assertTrue(MenInfo.checkSDCard());
        String sd = MenInfo.getExternalStoragePath();
        // The shadow registers 2000 blocks, 1500 free and 1000 available; with StatFs's 4096-byte
        // shadow block size, 1000 available blocks are 4,096,000 bytes, which is 4000 kilobytes.
        ShadowStatFs.registerStats(sd, 2000, 1500, 1000);
        assertEquals(4000, MenInfo.getAvailableStore(sd));

        // GregorianCalendar months start at 0, so month 0 is January; the calendar overload and
        // the millisecond overload must give the same text.
        GregorianCalendar when = new GregorianCalendar(2026, 0, 2, 3, 4, 5);
        assertEquals("2026-01-02 03:04:05", Time.convertToTime(when));
        assertEquals("2026-01-02 03:04:05", Time.convertToTime(when.getTimeInMillis()));

        View row = activity.getLayoutInflater().inflate(R.layout.fragment_alarm_list_group, null);
        // The first get resolves the id inside the row; a second ViewHolder on the same row must
        // return the identical view object.
        View text = ViewHolder.newInstance(row).get(R.id.text1);
        assertSame(row.findViewById(R.id.text1), text);
        assertSame(text, ViewHolder.newInstance(row).get(R.id.text1));

        // The runnable is posted for the next animation frame; after pass(100), clicked must show
        // that it ran.
        SDK16.postOnAnimation(activity.getWindow().getDecorView(), () -> clicked = "ran");
        pass(100);
        assertEquals("ran", clicked);

        float density = activity.getResources().getDisplayMetrics().density;
        // ITEM_MARGIN converts 5 dp to pixels, so at density 1.0 the result is 5.0; the tolerance
        // is 0.001.
        assertEquals(5 * density, Info.ITEM_MARGIN.value2dip(activity), 0.001);
    }
}
