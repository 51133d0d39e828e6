/*
 * Drives the alarm screens through AppTest's helpers against the fleet server. The first test
 * covers the history search: refused time ranges, the grouped results and the type filter. The
 * second has a search for a vehicle the logged-in account lacks, which gets the server's error.
 * The third covers the real-time tab: it clears the unread flag, lists alarms once, reloads on a
 * push click and reports an unknown user.
 */
package com.dalnotor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalnotor.app.entities.VEHICLE;
import com.dalnotor.app.fragment.AlarmFragment;
import com.dalnotor.app.fragment.AlarmHistoryListFragment;
import com.dalnotor.app.fragment.AlarmHistorySearchFragment;
import com.dalnotor.app.fragment.AlarmRealFragment;
import com.rallerel.tcm.R;

import org.junit.Test;

/** Alarm history search, the alarm tabs and the real-time list (jobs 10, 21, 22). */
public class AlarmTest extends AppTest {

    private String group(ExpandableListAdapter adapter, int i, int view) {
        // Builds a fresh group view with no convertView or parent and reads one of its text views,
        // so the test sees a row's text without the list laying it out.
        return ((TextView) adapter.getGroupView(i, false, null, null).findViewById(view)).getText().toString();
    }

    private ExpandableListAdapter list() {
        // The history list and the real-time list both use R.id.expList, so this reads whichever
        // of them is showing.
        return ((ExpandableListView) view(R.id.expList)).getExpandableListAdapter();
    }

    @Test
    public void historySearchListsTheAlarmsInRange() throws Exception {
        // Set before login so the main tabs open on the alarm tab, index 2.
        App.nowIndex = 2;
        login();
        assertTrue(tab(2) instanceof AlarmHistorySearchFragment);
        assertEquals("粤A10001", text(R.id.carno_et));
        assertEquals("全部报警", text(R.id.alarmtype_et));

        // today only: nothing
        click(R.id.search_btn);
        waitForMessage("查询到的报警消息为空");

        // A start one day ahead lies after the end and is refused with a toast.
        click(R.id.starttime);
        pickTime(day(1, 0, 0));
        waitForToast("开始时间必须小于结束时间");
        click(R.id.starttime);
        // A start two days back is accepted; an end three days back then falls before it and is
        // refused too.
        pickTime(day(-2, 0, 0));
        click(R.id.endtime);
        pickTime(day(-3, 0, 0));
        waitForToast("开始时间必须小于结束时间");
        // After the refusal the end field still shows today, formatted with TIME_FORMAT_DY.
        assertEquals(com.dalnotor.app.common.Params.TIME_FORMAT_DY.format(day(0, 0, 0).getTime()), text(R.id.endtime_et));

        // In each result group, text2 is the alarm type and text1 its start time, which the child
        // sentence repeats along with the place.
        click(R.id.search_btn);
        waitForScreen(AlarmHistoryListFragment.class);
        ExpandableListAdapter alarms = list();
        assertEquals(3, alarms.getGroupCount());
        assertEquals("疲劳驾驶", group(alarms, 0, R.id.text2));
        assertTrue(group(alarms, 1, R.id.text1).endsWith("08:12:00"));
        assertEquals("车辆【粤A10001】于【" + group(alarms, 1, R.id.text1) + "】开始报警 ,报警发生地【广州市越秀区环市中路】。",
                alarms.getChild(1, 0));
        // An alarm without a place shows 【未知】 where the place would be.
        assertTrue(alarms.getChild(2, 0).toString().endsWith("报警发生地【未知】。"));

        // one type: its code is sent
        activity.onBackPressed();
        // Back from the result list returns to the main tabs and the search form.
        waitForScreen(com.dalnotor.app.fragment.MainTabFragment.class);
        click(R.id.alarmtype);
        // Item 2 in the type list is 超速报警, and only one alarm of that type comes back.
        chooseItem(2);
        assertEquals("超速报警", text(R.id.alarmtype_et));
        click(R.id.search_btn);
        waitForScreen(AlarmHistoryListFragment.class);
        assertEquals(1, list().getGroupCount());
        assertEquals("超速报警", group(list(), 0, R.id.text2));
    }

    @Test
    public void aVehicleTheServerDoesNotKnowIsReported() throws Exception {
        // the tabs open on 报警, the tab last used, so no locate of the guest's first vehicle,
        // which has no fix, answers over the search
        App.nowIndex = 2;
        VEHICLE other = new VEHICLE();
        other.PLATENUM = "粤A10001";
        // alarmCar, set before login, makes the guest's search use 粤A10001, a plate the admin's
        // search starts with, and the server answers with the dialog message checked below.
        App.alarmCar = other;
        login("guest", "888888");
        click(R.id.search_btn);
        waitForMessage("没有该车辆");
    }

    @Test
    public void alarmTabsAndTheRealTimeList() throws Exception {
        login();
        // Setting the unread flag first lets the test see the real-time tab clear it.
        App.setHasNewMsg(activity, true);
        activity.replace(new AlarmFragment(), true);
        waitForScreen(AlarmFragment.class);
        assertTrue(alarmTab() instanceof AlarmHistorySearchFragment);

        radio(R.id.rButton1);
        assertTrue(alarmTab() instanceof AlarmRealFragment);
        // The real-time list loads under a busy dialog; once that closes, the alarms are in and
        // the flag is cleared.
        waitFor("the unread alarms", () -> !busy());
        assertFalse(App.hasNewMsg);
        ExpandableListAdapter alarms = list();
        assertEquals("其他", group(alarms, 0, R.id.text2));
        assertEquals("超速报警", group(alarms, 1, R.id.text2));
        assertEquals("紧急报警", group(alarms, 3, R.id.text2));
        // Real-time children give the place and how long the alarm lasted, here 2.5 minutes.
        assertEquals("车辆【粤A10001】于【广州市越秀区环市中路】发生报警!持续时间2.5分钟", alarms.getChild(2, 0));

        // delivered alarms are read: the next list is empty, until a push click asks again
        radio(R.id.rButton2);
        assertTrue(alarmTab() instanceof AlarmHistorySearchFragment);
        // A push notification click broadcast switches the alarm screen back to the real-time tab,
        // which loads again.
        activity.sendBroadcast(new Intent("com.baidu.android.pushservice.action.notification.CLICK"));
        idle();
        assertEquals(R.id.rButton1, ((RadioGroup) view(R.id.alarm_rGroup)).getCheckedRadioButtonId());
        assertTrue(alarmTab() instanceof AlarmRealFragment);
        // Waits until no dialog shows at all, then expects no groups, since the first load already
        // delivered every alarm.
        waitFor("the empty list", () -> !dialogShowing());
        assertEquals(0, list().getGroupCount());

        // An unknown user id makes the next real-time load fail with the server's message.
        App.sUserId = "nobody";
        // Switching away and back again makes the real-time tab load anew.
        radio(R.id.rButton2);
        radio(R.id.rButton1);
        waitForMessage("用户不存在，请重新登录");
    }

    /** A tap on a radio tab, which has no click listener of its own. */
    private void radio(int id) {
        // performClick checks the button, so the group's change listener fires; idle then runs
        // what that queued on the main looper.
        view(id).performClick();
        idle();
    }

    private Fragment alarmTab() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.alarm_container);
    }
}
