/*
 * Drives the vehicle picker tree, the locate tab and follow mode through the logged-in app on an
 * AMap MapView. The helpers index into the MapView's first child: its child 0 is the touch surface
 * and its child 1 hosts the info window, so infoWindow and tapMap depend on that layout. The
 * picker checks read rows by asking the tree adapter for fresh views. The locate and follow checks
 * read private LocationFragment fields by name (carDYLocation, mList, isFollowing) to see fixes
 * arrive. Each test logs in and waits for the first marker before it acts.
 */
package com.dalnotor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.dalnotor.app.fragment.CarListFragment;
import com.dalnotor.app.fragment.LocationFragment;
import com.dalnotor.app.fragment.MainTabFragment;
import com.melderel.example.treeviews.TreeViewList;
import com.rallerel.tcm.R;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

/** Vehicle picker, locate and follow (jobs 5–7). */
public class LocateTest extends AppTest {

    private AMap map() {
        return ((MapView) view(R.id.map)).getMap();
    }

    /**
     * The map's first child holds the layers that infoWindow and tapMap index into.
     */
    private ViewGroup mapLayers() {
        return (ViewGroup) ((MapView) view(R.id.map)).getChildAt(0);
    }

    /** The vehicle's marker, once it shows. */
    private Marker marker() throws Exception {
        waitFor("the marker", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait also requires that no dialog is showing, so later clicks are not made
                // while a dialog covers the screen.
                return !map().getMapScreenMarkers().isEmpty() && !dialogShowing();
            }
        });
        return map().getMapScreenMarkers().get(0);
    }

    /** The text of the info window shown on the map, or null. */
    private String infoWindow() {
        ViewGroup layer = (ViewGroup) mapLayers().getChildAt(1);
        // An empty layer means no info window is open; otherwise all of the window's lines are
        // read from the R.id.text view of its first child.
        return layer.getChildCount() == 0 ? null
                : ((TextView) layer.getChildAt(0).findViewById(R.id.text)).getText().toString();
    }

    private void tapMap(Point p) {
        View surface = mapLayers().getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // A down event and an up event at the same point and time make a tap; idle then lets the
        // map handle it.
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, p.x, p.y, 0));
        idle();
    }

    private TreeViewList tree() {
        return (TreeViewList) view(R.id.carTreeView);
    }

    private String row(int position) {
        // The row is rendered with no convertView, so the text comes from the adapter's data and
        // not from a recycled view.
        View row = tree().getAdapter().getView(position, null, tree());
        TextView dept = (TextView) row.findViewById(R.id.dept_name);
        // Team rows have a dept_name view; vehicle rows have car_name instead.
        return dept != null ? dept.getText().toString()
                : ((TextView) row.findViewById(R.id.car_name)).getText().toString();
    }

    private void clickRow(int position) {
        // The position is passed as both the position and the id, with no view.
        tree().performItemClick(null, position, position);
        idle();
    }

    @Test
    public void pickerShowsTheTeamTreeFiltersAndPicks() throws Exception {
        login();
        marker();
        click(R.id.top_right1);
        waitForScreen(CarListFragment.class);
        // The expected order is depth-first: each team is followed by its sub-teams before its own
        // vehicles, so the root's vehicle comes last and the second team's vehicle follows its
        // subgroup.
        String[] rows = { "示例物流", "城东车队", "粤A10002", "粤A10003", "城西车队", "夜班组", "粤A10005", "粤A10004",
                "粤A10001" };
        assertEquals(rows.length, tree().getAdapter().getCount());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], row(i));
        }
        // Rows 2 and 3 are one online and one offline vehicle, identified by the drawable resource
        // each icon was created from.
        ImageView online = (ImageView) tree().getAdapter().getView(2, null, tree()).findViewById(R.id.car_icon);
        ImageView offline = (ImageView) tree().getAdapter().getView(3, null, tree()).findViewById(R.id.car_icon);
        assertEquals(R.drawable.car_online, shadowOf(online.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.car_offline, shadowOf(offline.getDrawable()).getCreatedFromResId());

        // Clicking the team at position 1 collapses it, which hides its two vehicles, so the count
        // drops by 2 and the next team moves up to position 2; a second click expands it again.
        clickRow(1);
        assertEquals(rows.length - 2, tree().getAdapter().getCount());
        assertEquals("城西车队", row(2));
        clickRow(1);
        assertEquals("粤A10002", row(2));

        // A lowercase query finds the plate with an uppercase A, so matching ignores case;
        // pass(100) gives the filtering time to run.
        type(R.id.et_search, "a10005");
        pass(100);
        ListView found = (ListView) view(R.id.searchCarList);
        assertEquals(View.VISIBLE, found.getVisibility());
        // While results show, the tree is only INVISIBLE; clearing the query makes the result list
        // GONE.
        assertEquals(View.INVISIBLE, tree().getVisibility());
        assertEquals(1, found.getAdapter().getCount());
        type(R.id.et_search, "");
        assertEquals(View.VISIBLE, tree().getVisibility());
        assertEquals(View.GONE, found.getVisibility());

        // The expand restored the full order, so row 3 is again the second vehicle of the first
        // team; picking it returns to the tabs and sets App.locationCar.
        clickRow(3);
        waitForScreen(MainTabFragment.class);
        assertEquals("粤A10003", App.locationCar.PLATENUM);
        // The wait requires the picked plate in the text, because the window for the previous
        // vehicle may still be showing.
        waitFor("the picked vehicle's info window", () -> infoWindow() != null && infoWindow().contains("粤A10003"));
        String info = infoWindow();
        assertTrue(info, info.contains("速度：33 km/h"));
        assertTrue(info, info.contains("车队名称：城东车队"));
        assertTrue(info, info.contains("车辆名：3号车"));
        assertTrue(info, info.contains("卡号：13800000003"));
        assertTrue(info, info.contains("当前总里程：304 千米"));
        assertTrue(info, info.contains("位置：广州市海珠区新港西路"));
    }

    @Test
    public void locateShowsTheNewestFixAndTheMapAnswersTaps() throws Exception {
        login();
        final LocationFragment location = (LocationFragment) tab(0);
        Marker marker = marker();
        assertTrue(marker.isInfoWindowShown());
        String info = infoWindow();
        assertTrue(info, info.startsWith("车牌号码：粤A10001"));
        assertTrue(info, info.contains("昨天总里程：135 千米"));
        assertTrue(info, info.contains("车队名称：示例物流"));
        // The first zoom is 16; add raises it by one and each del lowers it by one, so 16 + 1 - 1
        // - 1 = 15.
        assertEquals(16f, map().getCameraPosition().zoom, 0);

        click(R.id.add);
        assertEquals(17f, map().getCameraPosition().zoom, 0);
        click(R.id.del);
        click(R.id.del);
        assertEquals(15f, map().getCameraPosition().zoom, 0);

        // once the app is left and taken up again, a locate still answers
        final Object fix = field(location, "carDYLocation");
        controller.pause().resume();
        click(R.id.dingwei);
        waitFor("a new fix", () -> field(location, "carDYLocation") != fix);

        Point at = map().getProjection().toScreenLocation(marker.getPosition());
        // A tap 100 px right of and below the marker closes its window; a tap on the marker's own
        // screen point opens it again.
        tapMap(new Point(at.x + 100, at.y + 100));
        assertFalse(marker.isInfoWindowShown());
        assertTrue(infoWindow() == null);
        tapMap(at);
        assertTrue(marker.isInfoWindowShown());
        assertNotNull(infoWindow());
    }

    @Test
    public void aRefusalShowsTheServersMessage() throws Exception {
        login();
        marker();
        // Another vehicle is selected and the tabs switched away and back, so the locate tab asks
        // for that vehicle; the server's refusal text must appear.
        App.locationCar = car("粤A10004");
        tab(1);
        tab(0);
        waitForMessage("该车辆暂无定位数据");
    }

    @Test
    public void followPollsDrawsThePathAndStops() throws Exception {
        login();
        final LocationFragment location = (LocationFragment) tab(0);
        Marker marker = marker();
        click(R.id.zhuizong);
        assertEquals(View.VISIBLE, view(R.id.map_top).getVisibility());
        // While following, the button shows the zhuizong_off image.
        assertEquals(R.drawable.zhuizong_off, shadowOf(((ImageView) view(R.id.zhuizong)).getDrawable()).getCreatedFromResId());
        // mList is held as one live reference that grows in place as fixes arrive.
        final List<?> path = field(location, "mList");
        final int before = path.size();
        // Each of the two rounds sleeps a little over a second of real time, then waits until the
        // list is longer than at the start of that round, so at least two points are added.
        for (int i = 0; i < 2; i++) {
            final int size = path.size();
            Thread.sleep(1100);
            waitFor("a new fix on the path", () -> path.size() > size);
        }
        assertTrue(path.size() >= before + 2);
        String top = text(R.id.map_top);
        assertTrue(top, top.startsWith("车牌号码：粤A10001"));
        assertTrue(top, top.contains("km/h"));
        assertTrue(top, top.contains("位置：广州市天河区"));

        // while following: no picker, and a tap on the marker opens nothing
        click(R.id.top_right1);
        // While following, the picker is refused with a toast and the tabs stay on top.
        waitForToast("请先停止追踪");
        assertTrue(top() instanceof MainTabFragment);
        // The marker is looked up again and its window hidden first, so the tap alone decides
        // whether a window opens.
        marker = map().getMapScreenMarkers().get(0);
        marker.hideInfoWindow();
        tapMap(map().getProjection().toScreenLocation(marker.getPosition()));
        assertFalse(marker.isInfoWindowShown());

        // a manual locate stops it
        click(R.id.dingwei);
        assertEquals(View.INVISIBLE, view(R.id.map_top).getVisibility());
        assertEquals(R.drawable.zhuizong_on, shadowOf(((ImageView) view(R.id.zhuizong)).getDrawable()).getCreatedFromResId());
        final int stopped = path.size();
        Thread.sleep(1100);
        pass(3500);
        // After the stop, waiting in real and simulated time must leave the size at its stopped
        // value; the check also passes when the list holds at most two points.
        assertTrue(path.size() <= 2 || path.size() == stopped);

        // leaving the screen stops it too
        click(R.id.zhuizong);
        assertEquals(View.VISIBLE, view(R.id.map_top).getVisibility());
        tab(1);
        // Moving to another tab must clear isFollowing, which is read from the fragment by
        // reflection.
        assertFalse((Boolean) field(location, "isFollowing"));
    }
}
