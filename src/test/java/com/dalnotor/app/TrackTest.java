/*
 * Tests the track tab: the range presets and pickers, and queries for vehicles with many, few or
 * no fixes. It also tests the replay screen's drawing, playback timer, stepping, speed menu and
 * restart. Each query goes through the truck_rl button to TrackMapFragment. The maximum of its
 * progress bar is the number of fixes kept minus one, so it tells how many points the server's
 * data gave once repeats were dropped. The replay test reads the fragment's mData and drawedPoints
 * fields through field().
 */
package com.dalnotor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.dalnotor.app.common.Params;
import com.dalnotor.app.fragment.MainTabFragment;
import com.dalnotor.app.fragment.TrackMapFragment;
import com.dalnotor.app.fragment.TrackTimeFragment;
import com.rallerel.tcm.R;

import java.util.List;

import org.junit.Test;

/** Track query and replay (jobs 8–9). */
public class TrackTest extends AppTest {

    private AMap map() {
        return ((MapView) view(R.id.map)).getMap();
    }

    private void toTrackTab() throws Exception {
        login();
        assertTrue(tab(1) instanceof TrackTimeFragment);
    }

    /** 昨天 on the first vehicle: the replay screen with its 12 fixes, 9 once repeats are dropped. */
    private TrackMapFragment replayYesterday() throws Exception {
        toTrackTab();
        click(R.id.trucktime_ll);
        chooseItem(2);
        click(R.id.truck_rl);
        waitForScreen(TrackMapFragment.class);
        return (TrackMapFragment) top();
    }

    @Test
    public void presetsAndPickersSetTheRange() throws Exception {
        toTrackTab();
        assertEquals("粤A10001", text(R.id.carno_et));
        assertEquals("今天", text(R.id.trucktime_et));
        // The default preset is today, starting at 00:00.
        assertEquals(Params.TIME_FORMAT.format(day(0, 0, 0).getTime()), text(R.id.starttime_et));

        click(R.id.trucktime_ll);
        // Item 3 is the day before yesterday, from 00:00 to 23:59.
        chooseItem(3);
        assertEquals("前天", text(R.id.trucktime_et));
        assertEquals(Params.TIME_FORMAT.format(day(-2, 0, 0).getTime()), text(R.id.starttime_et));
        assertEquals(Params.TIME_FORMAT.format(day(-2, 23, 59).getTime()), text(R.id.endtime_et));

        click(R.id.trucktime_ll);
        chooseItem(0);
        assertEquals("请选择开始时间", text(R.id.starttime_et));
        click(R.id.truck_rl);
        waitForToast("请选择查询时间");

        click(R.id.endtime_ll);
        // The end is picked first at 09:00. A start of 09:00 as well is refused, because the start
        // must be strictly earlier, and the start field keeps its prompt.
        pickTime(day(-1, 9, 0));
        click(R.id.starttime_ll);
        pickTime(day(-1, 9, 0));
        waitForToast("开始时间必须小于结束时间");
        assertEquals("请选择开始时间", text(R.id.starttime_et));
        click(R.id.starttime_ll);
        pickTime(day(-1, 8, 10));
        assertEquals(Params.TIME_FORMAT.format(day(-1, 8, 10).getTime()), text(R.id.starttime_et));
        click(R.id.endtime_ll);
        // An end of 08:00 falls before the 08:10 start and is refused, so the end stays at 09:00
        // for the query below.
        pickTime(day(-1, 8, 0));
        waitForToast("开始时间必须小于结束时间");

        // 08:10 to 09:00 yesterday: 9 fixes, 7 once the repeats at the two stops are dropped
        click(R.id.truck_rl);
        waitForScreen(TrackMapFragment.class);
        ProgressBar progress = (ProgressBar) view(R.id.gjhf_progress);
        // 7 fixes give 7 − 1 = 6 steps on the progress bar.
        assertEquals(6, progress.getMax());
    }

    @Test
    public void theMapScreensTrackButtonQueriesItsVehicle() throws Exception {
        login();
        click(R.id.top_right1);
        pickInList("粤A10003");
        waitForScreen(MainTabFragment.class);
        click(R.id.guiji);
        waitForScreen(TrackTimeFragment.class);
        assertEquals("粤A10003", text(R.id.carno_et));
        click(R.id.trucktime_ll);
        chooseItem(2);
        click(R.id.truck_rl);
        waitForScreen(TrackMapFragment.class);
        // A maximum of 1 means A10003 has two fixes yesterday.
        assertEquals(1, ((ProgressBar) view(R.id.gjhf_progress)).getMax());
    }

    @Test
    public void noPointsIsReported() throws Exception {
        toTrackTab();
        click(R.id.carno_ll);
        pickInList("粤A10002");
        waitForScreen(MainTabFragment.class);
        assertEquals("粤A10002", text(R.id.carno_et));
        click(R.id.trucktime_ll);
        chooseItem(3);
        click(R.id.truck_rl);
        // With no fixes, the query stays on the main tabs and shows the server's message instead
        // of opening the replay.
        waitForMessage("没有轨迹回放数据");
        assertTrue(top() instanceof MainTabFragment);
    }

    @Test
    public void theReplayDrawsTheRouteAndPlaysIt() throws Exception {
        TrackMapFragment replay = replayYesterday();
        List<?> points = field(replay, "mData");
        // mData holds the 9 fixes left of 12, giving 9 − 1 = 8 steps. The two markers are the
        // route's ends, which the check below places on screen.
        assertEquals(9, points.size());
        assertEquals(2, map().getMapScreenMarkers().size());
        assertEquals(8, ((ProgressBar) view(R.id.gjhf_progress)).getMax());
        // fitted: the route's ends lie on screen, at a zoom closer than the default
        assertTrue(map().getCameraPosition().zoom > 10);
        for (Object id : new Object[] { map().getMapScreenMarkers().get(0), map().getMapScreenMarkers().get(1) }) {
            LatLng p = ((com.amap.api.maps.model.Marker) id).getPosition();
            android.graphics.Point s = map().getProjection().toScreenLocation(p);
            assertTrue(s.x >= 0 && s.x <= activity.getAppWidth() && s.y >= 0 && s.y <= activity.getAppHeight());
        }
        // Nothing has been played yet, so there is no point to step back to.
        assertFalse(view(R.id.pre_truck).isEnabled());

        // play: one point every 700 ms
        click(R.id.gjhf_status);
        assertTrue(((CheckBox) view(R.id.gjhf_status)).isChecked());
        // At 700 ms per tick, 1500 ms gives ticks at 700 and 1400. That makes two points beyond
        // the first and puts the progress bar at 2.
        pass(1500);
        assertEquals(2, ((List<?>) field(replay, "drawedPoints")).size() - 1);
        assertEquals(2, ((ProgressBar) view(R.id.gjhf_progress)).getProgress());
        assertTrue(text(R.id.top_text).startsWith("粤A10001"));

        // pause, then step back and forth through the drawn points
        click(R.id.gjhf_status);
        // While paused, 2000 ms more adds nothing, and the list stays at 3.
        pass(2000);
        assertEquals(3, ((List<?>) field(replay, "drawedPoints")).size());
        assertTrue(view(R.id.pre_truck).isEnabled());
        String third = text(R.id.top_text);
        click(R.id.pre_truck);
        assertFalse(third.equals(text(R.id.top_text)));
        click(R.id.next_truck);
        assertEquals(third, text(R.id.top_text));
        // A second step forward stays on the last drawn point.
        click(R.id.next_truck);
        assertEquals(third, text(R.id.top_text));

        // showAddr adds the fix's address to the top text.
        click(R.id.showAddr);
        assertTrue(text(R.id.top_text), text(R.id.top_text).contains("位置：广州市越秀区环市中路"));

        // 快 plays every 350 ms, and picking it while paused stays paused
        click(R.id.speed_set_btn);
        chooseItem(0);
        assertEquals("快", ((Button) view(R.id.speed_set_btn)).getText().toString());
        assertFalse(((CheckBox) view(R.id.gjhf_status)).isChecked());
        click(R.id.gjhf_status);
        pass(500);
        // After resuming at the fast speed, the list grows from 3 to 5 within 500 ms.
        assertEquals(5, ((List<?>) field(replay, "drawedPoints")).size());
        // pause and play again at once: still one point each 350 ms
        click(R.id.gjhf_status);
        click(R.id.gjhf_status);
        pass(400);
        // The list grows from 5 to 7 in 400 ms, the same two points as before. A second timer left
        // over from the quick pause and play would add more than two.
        assertEquals(7, ((List<?>) field(replay, "drawedPoints")).size());

        // to the end, then restart redraws the whole route
        pass(3000);
        // Eight ticks of 350 ms fit in 3000 ms, far more than the two points left. So play stops
        // by itself with all 9 drawn and the box unchecked.
        assertFalse(((CheckBox) view(R.id.gjhf_status)).isChecked());
        assertEquals(9, ((List<?>) field(replay, "drawedPoints")).size());
        click(R.id.restart);
        assertEquals(0, ((ProgressBar) view(R.id.gjhf_progress)).getProgress());
        // Restart puts the progress back at 0 and redraws the route with its two end markers.
        assertEquals(2, map().getMapScreenMarkers().size());
        // the speed button enables the step buttons: there is no point to step back to
        click(R.id.speed_set_btn);
        chooseItem(1);
        click(R.id.pre_truck);
        assertFalse(((CheckBox) view(R.id.gjhf_status)).isChecked());
    }
}
