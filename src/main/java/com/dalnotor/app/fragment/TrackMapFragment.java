/*
 * Replays a vehicle's recorded track on an AMap map. setData supplies the track records before the
 * fragment is created, and onActivityCreated drops consecutive repeated positions, draws the whole
 * route with start and end markers and fits the camera to it. Checking the play box clears the map
 * and starts a Handler chain on the main looper that adds one point per delay, extending the
 * polyline, moving a heading-aware marker and updating the progress bar and header text. While
 * paused, the previous and next buttons step the marker through points already drawn, and restart
 * redraws the full static route.
 */
package com.dalnotor.app.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolylineOptions;
import com.dalnotor.app.App;
import com.dalnotor.app.common.MapIconViewFactory;
import com.dalnotor.app.entities.CarDYTrack;
import com.dalnotor.app.entities.VEHICLE;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zenvodor.common.fragment.AbstractMapFragment;
import com.rallerel.tcm.R;

import java.util.ArrayList;
import java.util.List;

public class TrackMapFragment extends AbstractMapFragment {

	@ViewInject(value = R.id.gjhf_progress)
	ProgressBar progress;
	@ViewInject(value = R.id.gjhf_status)
	CheckBox status;
	@ViewInject(value = R.id.top_text)
	TextView top_text;
	private ArrayList<LatLng> allPoints;
	/**
	 * Grows by one point per playback step; its size is both the index of the next record to play
	 * and the upper bound for next().
	 */
	private ArrayList<LatLng> drawedPoints;
	/**
	 * True while the full route is shown; starting playback while it is true clears the map first
	 * so the replay draws from scratch.
	 */
	private boolean isAllDrawed;
	private Projection projection;
	private LatLngBounds.Builder builder;
	private VEHICLE curCar;
	/**
	 * Screen y limits of the band between the header and the bottom bar, measured after layout;
	 * animateTo recenters only when a point leaves this band.
	 */
	private int top, bottom;
	@ViewInject(value = R.id.map_top)
	RelativeLayout map_top;
	@ViewInject(value = R.id.map_bottom)
	View map_bottom;
	/**
	 * Html.fromHtml turns the &nbsp; entities into spaces; the second format adds the position
	 * text on a new line.
	 */
	private String format_topinfo = "%s&nbsp;&nbsp;%s&nbsp;&nbsp;%skm/h";
	private String format_topinfo1 = "%s&nbsp;&nbsp;%s&nbsp;&nbsp;速度%skm/h<br/>位置：%s";
	private List<CarDYTrack> mCarTracks = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(R.layout.fragment_truckmap, inflater, container);
	}
	protected Marker marker;
	@ViewInject(value = R.id.showAddr)
	View showAddr;
	@ViewInject(value = R.id.pre_truck)
	View pre;
	@ViewInject(value = R.id.next_truck)
	View next;
	@ViewInject(value = R.id.speed_set_btn)
	Button speed_set;
	private boolean isPaused;

	/**
	 * Holds the filtered records in playback order; indices here match allPoints, drawedPoints and
	 * the progress value.
	 */
	private List<CarDYTrack> mData = new ArrayList<CarDYTrack>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initTop();
		mHandler = new Handler(Looper.getMainLooper());
		// Nothing plays until the play button is pressed.
		isPaused = true;
		isAllDrawed = false;
		curCar = App.getCar(getName());
		projection = aMap.getProjection();
		allPoints = new ArrayList<LatLng>();
		drawedPoints = new ArrayList<LatLng>();
		// setData must have been called with a non-empty list, since filterSame reads the first
		// element unconditionally.
		List<CarDYTrack> data = filterSame(mCarTracks);
		// The progress runs over point indices, so for 10 points it goes from 0 to 9.
		progress.setMax(data.size() - 1);
		setControlEnabled(false);
		initPoints(data);
		// Posted so the measurement runs after layout, when the view has a real screen position
		// and height.
		map_bottom.post(new Runnable() {
			@Override
			public void run() {
				int[] location = new int[2];
				map_bottom.getLocationOnScreen(location);
				int h = map_bottom.getHeight();
				// The limit sits half the bottom bar's height above its top edge.
				bottom = location[1] - h / 2;
			}
		});
		map_top.post(new Runnable() {
			@Override
			public void run() {
				int[] location = new int[2];
				map_top.getLocationOnScreen(location);
				int h = map_top.getHeight();
				// The limit sits half the header's height below its top edge.
				top = location[1] + h / 2;
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		isPaused = true;
	}

	/**
	 * Removes only consecutive repeats: positions A, A, B, A become A, B, A. A record whose own
	 * position or the last kept one is null is dropped and the last kept record stays the
	 * comparison point.
	 */
	private List<CarDYTrack> filterSame(List<CarDYTrack> data) {
		int size = data.size();
		List<CarDYTrack> result = new ArrayList<CarDYTrack>();
		CarDYTrack top = data.get(0);
		result.add(top);
		for (int i = 1; i < size; i++) {
			CarDYTrack cur = data.get(i);
			LatLng topAN = top.getLatLng();
			LatLng curAN = cur.getLatLng();
			if (topAN != null && curAN != null && !topAN.equals(curAN)) {
				top = cur;
				result.add(top);
			}
		}
		return result;
	}

	private void initPoints(List<CarDYTrack> data) {
		drawedPoints.clear();
		// The replay marker is gone with the drawn points, so stepping starts again at point 0.
		markerPosition = 0;
		allPoints.clear();
		mData.clear();
		// A fresh builder is needed because LatLngBounds.Builder accumulates every included point.
		builder = new LatLngBounds.Builder();
		// Records the indices of the southmost, northmost, westmost and eastmost points; only
		// these four are fed to the bounds builder in control().
		int[] pi = new int[4];
		double x_min = Double.MAX_VALUE, x_max = Double.MIN_VALUE, y_min = Double.MAX_VALUE, y_max = Double.MIN_VALUE;
		int size = data.size();
		// A single point gets only a heading marker and a zoom-16 view; isAllDrawed is not set
		// here and playback needs at least two points.
		if (size == 1) {
			CarDYTrack t = data.get(0);
			mData.add(t);
			allPoints.add(t.getLatLng());
			setCarPositionInfo(t);
			Float direction = Float.valueOf(t.angle);
			addMarker(MapIconViewFactory.following(act, direction),
					t.getLatLng());
			animateTo(t.getLatLng(), 16f);
		} else {
			for (int i = 0; i < size; i++) {
				CarDYTrack t = data.get(i);
				LatLng ll = t.getLatLng();
				mData.add(t);
				allPoints.add(ll);
				if (x_min > ll.latitude) {
					x_min = ll.latitude;
					pi[0] = i;
				}
				if (x_max < ll.latitude) {
					x_max = ll.latitude;
					pi[1] = i;
				}

				if (y_min > ll.longitude) {
					y_min = ll.longitude;
					pi[2] = i;
				}
				if (y_max < ll.longitude) {
					y_max = ll.longitude;
					pi[3] = i;
				}
				if (i == 0) {
					addMarker(MapIconViewFactory.truck_start(act), ll,
							new float[] { 0.5f, 1f });
				} else if (i == size - 1) {
					addMarker(MapIconViewFactory.truck_end(act), ll,
							new float[] { 0.5f, 1f });
				}
			}
			PolylineOptions options = getOptions(allPoints);
			aMap.addPolyline(options);
			// Marks the static route as drawn so the next play clears it before replaying.
			isAllDrawed = true;
			control(pi);
		}

	}

	private void setCarPositionInfo(CarDYTrack t) {
		String source = String.format(format_topinfo, curCar.PLATENUM,
				t.rptTime, t.speed);
		top_text.setText(Html.fromHtml(source));
		showAddr.setVisibility(View.VISIBLE);
		map_top.setVisibility(View.VISIBLE);
	}

	private void setCarAddr(CarDYTrack t, String addr) {
		String source = String.format(format_topinfo1, curCar.PLATENUM,
				t.rptTime, t.speed, addr);
		top_text.setText(Html.fromHtml(source));
		map_top.setVisibility(View.VISIBLE);
		showAddr.setVisibility(View.GONE);
	}

	/**
	 * Fits the camera to the extreme points with 80 px padding inside the app's width and height.
	 */
	public void control(int[] pi) {
		for (int i : pi) {
			LatLng ll = allPoints.get(i);
			builder.include(ll);
		}
		LatLngBounds latLngBounds = builder.build();
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds,
				act.getAppWidth(), act.getAppHeight(), 80));
	}

	private void drawPolyline(List<LatLng> list) {
		int size = list.size();
		if (size >= 2) {
			PolylineOptions options;
			// 每5个点重新画一次线条
			if (size % 5 == 0) {
				options = getOptions(list);
				clear();
				addMarker(MapIconViewFactory.truck_start(act), list.get(0));
				// When the last record has been drawn, the end marker is put back because clear()
				// removed all markers.
				if (size == mData.size()) {
					addMarker(MapIconViewFactory.truck_end(act),
							list.get(size - 1));
				}
			} else {
				// Between redraws only the newest segment is added: at size 6 the segment from
				// point 4 to point 5.
				options = getOptions(list.get(size - 1), list.get(size - 2));
			}
			aMap.addPolyline(options);
		}
	}

	private PolylineOptions getOptions(LatLng o, LatLng n) {
		List<LatLng> list = new ArrayList<LatLng>();
		list.add(o);
		list.add(n);
		return getOptions(list);
	}

	private PolylineOptions getOptions(List<LatLng> list) {
		PolylineOptions op = new PolylineOptions();
		op.width(10).color(Color.rgb(121, 182, 15)).addAll(list);
		return op;
	}

	/**
	 * Also destroys the moving marker and nulls it, so the next playback step creates a new one.
	 */
	private void clear() {
		if (aMap != null) {
			aMap.clear();
		}
		if (marker != null) {
			marker.destroy();
			marker = null;
		}
	}

	private void initTop() {
		TopFragment top = new TopFragment();
		// Hides both right buttons so the title bar only shows the title and the back button.
		top.setTopTxt("轨迹回放").setRight1Visibility(View.GONE)
				.setRight2Visibility(View.GONE).setEnd();
		act.replace(R.id.title_container, top);
	}

	public TrackMapFragment setData(List<CarDYTrack> data) {
		mCarTracks = data;
		return this;
	}

	/**
	 * Index into mData of the record the moving marker currently shows.
	 */
	protected int markerPosition;

	@OnClick(value = R.id.showAddr)
	private void showAddr(View v) {
		CarDYTrack t = mData.get(markerPosition);
		setCarAddr(t, t.pos);
	}

	@OnClick(value = R.id.map_top)
	private void map_top(View v) {
	}

	@OnClick(value = R.id.map_bottom)
	private void map_bottom(View v) {
	}

	@OnClick(value = R.id.add)
	private void add(View v) {
		zoomIn();
	}

	@OnClick(value = R.id.del)
	private void del(View v) {
		zoomOut();
	}

	@OnClick(value = R.id.pre_truck)
	private void pre(View v) {
		// Stepping back is bounded at the first record; the header is rewritten for the new
		// position.
		if (markerPosition > 0) {
			markerPosition--;
			CarDYTrack t = mData.get(markerPosition);
			moveMarker(t);
			setCarPositionInfo(t);
			animateTo(t.getLatLng());
		}
	}

	@OnClick(value = R.id.next_truck)
	private void next(View v) {
		// Stepping forward is limited to points already drawn during playback, so after a restart
		// it does nothing until play runs.
		int size = drawedPoints.size();
		if (markerPosition < size - 1) {
			markerPosition++;
			CarDYTrack t = mData.get(markerPosition);
			moveMarker(t);
			setCarPositionInfo(t);
			animateTo(t.getLatLng());
		}
	}

	@OnClick(value = R.id.restart)
	private void reset(View v) {
		if (isAllDrawed) {
			if (marker != null) {
				isAllDrawed = true;
				setStatusChecked(false);
				progress.setProgress(0);
				isPaused = true;
				setControlEnabled(false);
				map_top.setVisibility(View.INVISIBLE);
				// A copy is passed because initPoints clears mData before reading its input list.
				ArrayList<CarDYTrack> data = new ArrayList<CarDYTrack>();
				data.addAll(mData);
				clear();
				initPoints(data);
			}
		} else {
			isAllDrawed = true;
			setStatusChecked(false);
			progress.setProgress(0);
			isPaused = true;
			setControlEnabled(false);
			map_top.setVisibility(View.INVISIBLE);
			ArrayList<CarDYTrack> data = new ArrayList<CarDYTrack>();
			data.addAll(mData);
			clear();
			initPoints(data);
		}
	}

	private void moveMarker(CarDYTrack t) {
		// The record's angle is parsed as a float and used as the marker heading.
		float direction = Float.valueOf(t.angle);
		marker.setIcon(BitmapDescriptorFactory.fromView(MapIconViewFactory
				.following(act, direction)));
		marker.setPosition(t.getLatLng());
	}

	private void setStatusChecked(boolean checked) {
		LogUtils.d("setStatusChecked:" + checked);
		status.setChecked(checked);
		// Setting the checkbox from code does not go through the click binding, so status is
		// called directly to apply the new state.
		status(null);
	}

	@Override
	protected void animateTo(LatLng position) {
		Point point = projection.toScreenLocation(position);
		// The point is tested 50 px lower than its projected position, leaving room for the marker
		// drawn above it.
		int y = point.y + 50;
		LogUtils.d("y:" + y);
		LogUtils.d("bottom:" + bottom);
		LogUtils.d("top:" + top);
		// Inside the visible band nothing happens; outside it the base class animates the camera
		// to the point.
		if (point.x > 0 && point.x < act.getAppWidth() && y > top && y < bottom) {
		} else {
			super.animateTo(position);
		}
	}

	// 控制是否开始回放数据
	@OnClick(value = R.id.gjhf_status)
	private void status(View v) {
		boolean isChecked = status.isChecked();
		LogUtils.d("isChecked:" + isChecked);
		// With fewer than two points nothing can be replayed, so the controls and play state are
		// left unchanged.
		if (mData.size() >= 2) {
			// 开始时，其他按钮不可用
			setControlEnabled(!isChecked);
			setPlayStatus(isChecked);
		}
	}

	private void setPlayStatus(boolean isPlaying) {
		LogUtils.d("isPlaying:" + isPlaying);
		if (isPlaying) {
			isPaused = false;
			if (isAllDrawed) {
				isAllDrawed = false;
				clear();
				drawedPoints.clear();
			}
			// A post still pending from before a pause is dropped, so a single chain plays.
			mHandler.removeCallbacks(playRun);
			mHandler.post(playRun);
		} else {
			isPaused = true;
		}
	}

	private Handler mHandler;
	protected long delayMillis = 700;
	/**
	 * Each run plays the record at index drawedPoints.size() and reposts itself after delayMillis
	 * until every record is drawn.
	 */
	private Runnable playRun = new Runnable() {
		@Override
		public void run() {
			// A pause only stops rescheduling. The pending post still runs once and exits, unless
			// play is pressed again first, which drops it.
			if (!isPaused) {
				int i = drawedPoints.size();
				int size = mData.size();
				// After the last point, the route counts as fully drawn and the checkbox is
				// unchecked, which pauses and re-enables the controls.
				if (i >= size) {
					isAllDrawed = true;
					setStatusChecked(false);
				} else {
					progress.setProgress(i);
					CarDYTrack t = mData.get(i);
					LatLng ll = t.getLatLng();
					setCarPositionInfo(t);
					drawedPoints.add(ll);
					// drawPolyline may clear the map, which destroys the marker, so the marker
					// check must come after it.
					drawPolyline(drawedPoints);
					float direction = Float.valueOf(t.angle);
					if (marker == null) {
						marker = addMarker(MapIconViewFactory.following(act,
								direction), ll);
					} else {
						moveMarker(t);
					}
					// Keeps the step buttons in sync with the played point.
					markerPosition = i;
					animateTo(ll);
					if (i == 0) {
						addMarker(MapIconViewFactory.truck_start(act), ll);
					} else if (i == size - 1) {
						addMarker(MapIconViewFactory.truck_end(act), ll);
					}
					// Rescheduling only happens here, so a single pending post exists at a time.
					mHandler.postDelayed(this, delayMillis);
				}
			}

		}
	};

	/**
	 * Mapped by index in the dialog to delays of 350, 700 and 1035 ms.
	 */
	private String[] items = { "快", "中", "慢" };

	@OnClick(value = R.id.speed_set_btn)
	private void speed_set(View v) {
		// The pause state is stored before setStatusChecked(false) pauses playback, so the choice
		// handler can tell whether to resume.
		speed_set.setTag(isPaused);
		setStatusChecked(false);
		new AlertDialog.Builder(act).setItems(items,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						speed_set.setText(items[which]);
						switch (which) {
						case 0:
							delayMillis = 350;
							break;
						case 1:
							delayMillis = 700;
							break;
						case 2:
							delayMillis = 1035;
							break;

						default:
							break;
						}
						// Playback resumes only if it was running before the dialog opened;
						// dismissing the dialog without a choice leaves it paused.
						boolean pauseStatus = Boolean.valueOf(String
								.valueOf(speed_set.getTag()));
						if (!pauseStatus) {
							setStatusChecked(true);
						}

					}
				}).show();
	}

	/**
	 * Enabled only while playback is stopped, so manual stepping cannot race the playback chain.
	 */
	private void setControlEnabled(boolean isEnable) {
		pre.setEnabled(isEnable);
		next.setEnabled(isEnable);
		showAddr.setEnabled(isEnable);
	}
}
