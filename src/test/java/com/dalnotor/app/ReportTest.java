/*
 * Tests the mileage and park report screens. The query form refuses a missing range, and it shows
 * the server's message for an empty result or a refused session. A good query opens a list screen
 * whose ExpandableListView has one group per day or per stop. The vehicles, distances and stops
 * expected come from the server's data for the logged-in admin. The last test builds a
 * ReportListAdapter directly, without any screen.
 */
package com.dalnotor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.dalnotor.app.adapter.ReportListAdapter;
import com.dalnotor.app.common.Params;
import com.dalnotor.app.entities.Report;
import com.dalnotor.app.fragment.MileageReportFragment;
import com.dalnotor.app.fragment.MileageReportListFragment;
import com.dalnotor.app.fragment.ParkReportFragment;
import com.dalnotor.app.fragment.ParkReportListFragment;
import com.dalnotor.app.fragment.StateReportFragment;
import com.rallerel.tcm.R;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Mileage and park reports and the report chooser (jobs 11, 24). */
public class ReportTest extends AppTest {

    /**
     * Reads the adapter of the list screen on top, so call it only after waiting for a list
     * fragment.
     */
    private ExpandableListAdapter list() {
        return ((ExpandableListView) view(R.id.expList)).getExpandableListAdapter();
    }

    @Test
    public void mileageReportListsEachDaysDistance() throws Exception {
        login();
        // Tab 3 holds the mileage form, preset to the first vehicle.
        assertTrue(tab(3) instanceof MileageReportFragment);
        assertEquals("粤A10001", text(R.id.carno_et));

        click(R.id.trucktime_et);
        // Item 0 of the range menu is the custom range, which clears the start time, so the search
        // is refused until times are picked.
        chooseItem(0);
        assertEquals("请选择开始时间", text(R.id.starttime_et));
        click(R.id.run_search);
        waitForToast("请选择查询时间");

        click(R.id.starttime_et);
        // Nine to eight days back is a range with no data, so the server's empty-report message
        // shows.
        pickTime(day(-9, 0, 0));
        click(R.id.endtime_et);
        pickTime(day(-8, 0, 0));
        click(R.id.run_search);
        waitForMessage("报表数据为空");
        // a refusal shows the server's message
        String session = App.sUserId;
        App.sUserId = "gone";
        click(R.id.run_search);
        waitForMessage("会话已失效，请重新登录");
        App.sUserId = session;

        // the day before yesterday to yesterday: 2.5 km on the first day, 7.7 km on the second
        click(R.id.starttime_et);
        pickTime(day(-2, 0, 0));
        click(R.id.endtime_et);
        pickTime(day(-1, 0, 0));
        click(R.id.run_search);
        waitForScreen(MileageReportListFragment.class);
        assertEquals("粤A10001", text(R.id.carNo));
        ExpandableListAdapter days = list();
        assertEquals(2, days.getGroupCount());
        // Group 0 is the first day, written in TIME_FORMAT_DY. Each child is HTML: a label in a
        // font tag, six &nbsp; and then the value.
        assertEquals(Params.TIME_FORMAT_DY.format(day(-2, 0, 0).getTime()), days.getGroup(0));
        assertTrue(days.getChild(0, 0).toString(), days.getChild(0, 0).toString().endsWith(">里程</font>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;2.5km"));
        assertTrue(days.getChild(1, 0).toString().endsWith("7.7km"));
    }

    @Test
    public void chooserOpensTheParkReportWhichListsTheStops() throws Exception {
        login();
        // StateReportFragment is the report chooser. The two back presses below prove that it is
        // returned to.
        activity.replace(new StateReportFragment(), true);
        waitForScreen(StateReportFragment.class);
        ListView reports = (ListView) view(R.id.report_list);
        assertEquals("停车统计报表", reports.getAdapter().getItem(0));
        assertEquals("里程统计报表", reports.getAdapter().getItem(1));
        // Position 1 is the mileage report, because the chooser lists the park report first.
        reports.performItemClick(reports.getChildAt(1), 1, 1);
        waitForScreen(MileageReportFragment.class);
        // a vehicle picked here is the one the list shows
        click(R.id.carno_et);
        pickInList("粤A10003");
        waitForScreen(MileageReportFragment.class);
        click(R.id.trucktime_et);
        chooseItem(2);
        click(R.id.run_search);
        waitForScreen(MileageReportListFragment.class);
        // The list screen shows the vehicle picked on the form, not the first vehicle of the list.
        assertEquals("粤A10003", text(R.id.carNo));
        activity.onBackPressed();
        waitForScreen(MileageReportFragment.class);
        activity.onBackPressed();
        waitForScreen(StateReportFragment.class);
        reports = (ListView) view(R.id.report_list);
        reports.performItemClick(reports.getChildAt(0), 0, 0);
        waitForScreen(ParkReportFragment.class);
        // The park form starts on the first vehicle again, even though A10003 was picked on the
        // mileage form.
        assertEquals("粤A10001", text(R.id.carno_et));

        click(R.id.starttime);
        pickTime(day(-9, 0, 0));
        click(R.id.endtime);
        pickTime(day(-8, 0, 0));
        // Picking both times by hand switches the preset label to the custom one.
        assertEquals("自定义", text(R.id.trucktime_et));
        click(R.id.run_search);
        waitForMessage("报表数据为空");

        click(R.id.trucktime);
        chooseItem(2);
        click(R.id.run_search);
        waitForScreen(ParkReportListFragment.class);
        assertEquals("粤A10001", text(R.id.carNo));
        ExpandableListAdapter stops = list();
        // Yesterday has three stops. Group 1 ends with 08:40, and its child joins the place, the
        // distance from the previous stop and the duration, each as a label followed by six
        // &nbsp;.
        assertEquals(3, stops.getGroupCount());
        assertTrue(stops.getGroup(1).toString().endsWith("08:40"));
        String second = stops.getChild(1, 0).toString();
        assertTrue(second, second.contains("停车地点</font>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;广州市越秀区环市东路"));
        assertTrue(second, second.contains("距上一停车点距离</font>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;3.0km"));
        assertTrue(second, second.endsWith("停车时长</font>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;20.0分钟"));
    }

    @Test
    public void aStopWithoutAnEndTimeIsListed() {
        Report stop = new Report();
        stop.BEGINTIME = "2026-12-15 08:00:00";
        // An empty ENDTIME must not stop the group from being built; the group still begins with
        // BEGINTIME.
        stop.ENDTIME = "";
        String group = new ReportListAdapter(RuntimeEnvironment.getApplication(), Collections.singletonList(stop),
                ReportListAdapter.Type.PARK).getGroup(0);
        assertTrue(group, group.startsWith("2026-12-15 08:00:00"));
    }
}
