/*
 * Shows one vehicle on an AMap map, either as a single located marker or, in follow mode, as a
 * moving marker with a growing polyline. Each locate request runs on a new thread through
 * CarLocationDYCommand. locateCallBack stores the returned fix in carDYLocation and hands it to
 * addMarkerLocation, which draws it and, while following, schedules the next request
 * FOLLOW_SPACING later through runLocateDelay. Follow mode is toggled by the zhuizong button and
 * stopped by the locate button and by onPause. isFollowing and isPause are checked again before
 * every scheduled poll, so stopping or pausing ends the chain.
 */
package com.dalnotor.app.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolylineOptions;
import com.dalnotor.app.App;
import com.dalnotor.app.command.BaseCommand;
import com.dalnotor.app.command.CarLocationDYCommand;
import com.dalnotor.app.common.AMapU;
import com.dalnotor.app.common.MapIconViewFactory;
import com.dalnotor.app.entities.CarDYLocation;
import com.dalnotor.app.entities.CarLocation;
import com.dalnotor.app.entities.VEHICLE;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zenvodor.common.fragment.AbstractMapFragment;
import com.zenvodor.common.widget.LoadingDialog;
import com.rallerel.tcm.R;

import java.util.ArrayList;
import java.util.List;

public class LocationFragment extends AbstractMapFragment implements
		AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMap.OnMapClickListener {

	/**
	 * Delay between follow-mode polls, 3000 ms.
	 */
	private static final long FOLLOW_SPACING = 3 * 1000;
	@ViewInject(R.id.map_top)
	TextView map_top;
	@ViewInject(R.id.zhuizong)
	ImageView zhuizong;

	private volatile boolean isFollowing = false;
	private VEHICLE curCar = null;
	private Marker marker;
	/**
	 * 保存轨迹点
	 */
	private List<LatLng> mList = new ArrayList<LatLng>();
	private CarLocation curLocation = null;
	/**
	 * Most recent fix, kept so startFollowing and endFollowing can redraw without a new request.
	 */
	private CarDYLocation carDYLocation = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_location, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			StrictMode
					.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
							.detectDiskReads().detectDiskWrites().detectNetwork()
							.penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
					.penaltyLog().build());
		}
		marker = null;
		isPause = false;
		initTop();
		// A car set in App.locationCar wins; otherwise the car stored under this fragment's name
		// is used.
		if (App.locationCar == null) {
			curCar = App.getCar(getName());
		} else {
			curCar = App.locationCar;
		}

		if (curCar != null) {

			location(null);
		}
		initAMap();
		// A second locate after 500 ms, which first waits for a real car while the current one has
		// VEHICLEID "-1".
		runOneCarLocateDelay(500);
	}

	private void initAMap() {
		aMap.setOnInfoWindowClickListener(this);
		aMap.setOnMarkerClickListener(this);
		aMap.setOnMapClickListener(this);
		aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {

			@Override
			public View getInfoWindow(Marker marker) {
				// The fix comes from the marker's object set in addMarkerLocation, but the plate
				// number comes from curCar. Distances are parsed as integers and divided by 1000
				// with truncation, so 12345 becomes 12.
				String top_format = "车牌号码：%s&nbsp;&nbsp;&nbsp;&nbsp<br/>"
						+ "速度：%s km/h<br/>" + "定位时间：%s<br/>"+"车队名称：%s<br/>"+"车辆名：%s<br/>"+"卡号：%s<br/>" + "当前总里程：%s 千米<br/>"
						+ "昨天总里程：%s 千米<br/>" + "位置：%s<br/>";
				CarDYLocation l = (CarDYLocation) marker.getObject();
				View infoWindow = LayoutInflater.from(act).inflate(
						R.layout.location_infowindow, null);
				TextView tv = (TextView) infoWindow.findViewById(R.id.text);

				String text = String
						.format(top_format, curCar.PLATENUM, l.speed, l.rptTime, l.teamName, l.vhcAlias, l.simCode,
								Integer.valueOf(l.mile) / 1000,
								Integer.valueOf(l.preMile) / 1000, l.addr);
				tv.setText(Html.fromHtml(text));
				return infoWindow;
			}

			@Override
			public View getInfoContents(Marker marker) {
				// getInfoWindow already supplies the whole window, so no contents view is needed.
				return null;
			}
		});
	}

	private void runOneCarLocateDelay(long delay) {
		act.getWindow()
				.getDecorView()
				.postDelayed(new Runnable() {
					@Override
					public void run() {
						// While VEHICLEID is "-1", the car is fetched again every 500 ms; once it
						// changes, one locate runs.
						if (curCar.VEHICLEID.equals("-1")) {
							curCar = App.getCar(getName());
							runOneCarLocateDelay(500);
						} else {
							location(null);
						}

					}
				}, delay);

	}

	private void initTop() {
		TopFragment top = new TopFragment();
		top.setTopTxt("定位").setRight2Visibility(View.GONE)
				.setLeftVisibility(View.GONE).setEnd();
		top.setCallBack(topClickCallBack);
		act.replace(R.id.top, top);
	}

	private TopFragment.TopClickCallBack topClickCallBack = new TopFragment.TopClickCallBack() {
		@Override
		public boolean beforeRight1Clicked() {
			// While following, a toast is shown and the right-hand top click is reported as
			// intercepted; otherwise false lets it proceed.
			boolean isIntercept = false;
			if (isFollowing) {
				act.toast("请先停止追踪");
				isIntercept = true;
			}
			return isIntercept;
		}
	};

	private void runLocate() {
		final CarLocationDYCommand comm = new CarLocationDYCommand(act);
		final CarLocationDYCommand.Request req = new CarLocationDYCommand.Request();
		req.sessionId = App.sUserId;
		req.vhcCode = curCar.PLATENUM;
		Log.e("test", req.vhcCode);
		// Each call starts its own thread, and the result reaches locateCallBack.
		new Thread(new Runnable() {
			@Override
			public void run() {
				comm.locate(req, locateCallBack);
			}
		}).start();
	}

	@OnClick({ R.id.dingwei })
	private void location(View view) {
		// Leaving follow mode first means the single fix is drawn as a plain marker.
		if (isFollowing) {
			isFollowing = false;
			endFollowing();
		}
		act.showLoadingDialog("正在定位");
		runLocate();
	}

	// zhuizong
	@OnClick({ R.id.zhuizong })
	private void zhuizong(View view) {
		// Also called from onPause, only while following, which switches follow mode off.
		isFollowing = !isFollowing;
		if (isFollowing) {
			startFollowing();
		} else {
			endFollowing();
		}

	}

	// 轨迹
	@OnClick({ R.id.guiji })
	private void guiji(View view) {
		// Stores the car under TrackTimeFragment's class name before that fragment is opened.
		App.setCar(TrackTimeFragment.class.getName(), curCar);
		act.replace(new TrackTimeFragment(), true);

	}

	private void startFollowing() {

		map_top.setVisibility(View.VISIBLE);
		zhuizong.setImageResource(R.drawable.zhuizong_off);
		// With no fix yet, addMarkerLocation returns early, so the first poll is asked for here.
		if (carDYLocation == null) {
			// Delay 0 starts the poll chain at once; later polls are scheduled by
			// addMarkerLocation.
			runLocateDelay(0);
		}
		addMarkerLocation(carDYLocation);

	}

	private void endFollowing() {
		map_top.setVisibility(View.INVISIBLE);
		zhuizong.setImageResource(R.drawable.zhuizong_on);
		// Clearing also drops the marker, so the call below draws a fresh plain marker and, with
		// isFollowing false, resets the track points.
		clear();
		addMarkerLocation(carDYLocation);
	}

	// 放大
	@OnClick({ R.id.add })
	private void add(View view) {
		zoomIn();
	}

	// 缩小
	@OnClick({ R.id.del })
	private void del(View view) {
		zoomOut();
	}

	int i = 1;

	@Override
	public void onResume() {

		super.onResume();
		isPause = false;
	}

	private boolean isPause;

	@Override
	public void onPause() {
		// Set before stopping follow mode, so any poll already posted sees the pause and does
		// nothing.
		isPause = true;
		if (isFollowing) {
			zhuizong(null);
		}
		super.onPause();
	}

	/**
	 * 画轨迹
	 * 
	 * @param latlngs
	 */
	private void drawPolyline(List<LatLng> latlngs) {
		// Fewer than two points draw nothing. When the count is a multiple of 5 the map is cleared
		// and the whole track is redrawn as one polyline; otherwise only the newest segment is
		// added. Example: counts 2, 3 and 4 each add one segment, and count 5 clears and draws all
		// five points.
		int size = latlngs.size();
		if (size >= 2) {
			PolylineOptions options;
			if (size % 5 == 0) {
				options = getOptions(latlngs);
				clear();
			} else {
				options = getOptions(latlngs.get(size - 1),
						latlngs.get(size - 2));
			}
			aMap.addPolyline(options);
		}
	}

	private void clear() {
		if (this.aMap != null) {
			this.aMap.clear();
		}
		// Dropping the reference makes addMarkerLocation create a new marker after any clear.
		this.marker = null;
	}

	/**
	 * 单段轨迹
	 * 
	 * @param p1
	 * @param p2
	 * @return
	 */
	private PolylineOptions getOptions(LatLng p1, LatLng p2) {
		List<LatLng> latlngs = new ArrayList<LatLng>();
		latlngs.add(p1);
		latlngs.add(p2);
		return getOptions(latlngs);
	}

	/**
	 * 全部点
	 * 
	 * @param ps
	 * @return
	 */
	private PolylineOptions getOptions(List<LatLng> ps) {
		PolylineOptions op = new PolylineOptions();
		op.width(10).color(Color.rgb(217, 71, 34)).addAll(ps);
		return op;
	}

	private void addMarkerLocation(CarDYLocation l) {
		if (l == null) {
			LogUtils.e("CarLocationCommand.Response data null");
			return;
		}

		/***
		 * 初始化定位图标,并显示
		 */
		// 中心点移动到marker位置
		LatLng start = new LatLng(Double.valueOf(l.lat),
				Double.valueOf(l.lng));
		// Passed through AMapU.gps2Amap before it is stored or drawn, so the track and the marker
		// use the same coordinates.
		start = AMapU.gps2Amap(start);
		if (!isFollowing) {
			// 未跟随轨迹时清空数据
			mList.clear();
		}

		int size = mList.size();
		LatLng old = null;
		// A fix equal to the newest point is not added again.
		if (size == 0) {
			mList.add(start);
		} else {
			old = mList.get(size - 1);
		}
		if (old != null && !start.equals(old)) {
			mList.add(start);
		}
		/**
		 * 追踪使用自定义图标
		 */
		ImageView iv = null;
		if (isFollowing) {
			// Runs before the marker block: a redraw at a multiple of 5 clears the map and nulls
			// marker, and the block below then adds a new one.
			drawPolyline(mList);
			/**
			 * 自定义图标view
			 */
			iv = MapIconViewFactory.following(act,
					Float.valueOf(l.angle));
			String top_format = "车牌号码：%s&nbsp;&nbsp;&nbsp;&nbsp<br/>"
					+ "速度：%s km/h<br/>" + "位置：%s<br/>";
			String text = String.format(top_format, curCar.PLATENUM, l.speed,
					l.addr);
			map_top.setText(Html.fromHtml(text));
			// Each drawn fix schedules the next poll, which keeps follow mode polling every 3 s.
			runLocateDelay(FOLLOW_SPACING);
		} else {
			// Outside follow mode, the dialog from location() closes after 1000 ms, and the plain
			// icon is built only for a new marker.
			act.dismissLoadingDialog(1000);

			// 定位使用自定义图标
			if (marker == null) {
				iv = MapIconViewFactory.location(act);
			}
		}
		/**
		 * 初始化marker
		 */
		if (marker == null) {
			marker = addMarker(iv, start);
		} else {
			// A null icon keeps the marker's current image. The info window is hidden before the
			// move and shown again below, so it shows the new fix.
			if (iv != null) {
				marker.setIcon(BitmapDescriptorFactory.fromView(iv));
			}
			if (marker.isInfoWindowShown()) {
				marker.hideInfoWindow();
			}
			marker.setPosition(start);
		}

		/**
		 * 保存数据
		 */
		marker.setObject(l);
		marker.showInfoWindow();
		animateTo(start, 16.0f);
	}

	private BaseCommand.CallBack<CarLocationDYCommand.Response> locateCallBack = new BaseCommand.CallBack<CarLocationDYCommand.Response>() {
		@Override
		public void onSuccess(
				CarLocationDYCommand.Response response) {
			if (response == null) {
				LogUtils.e("LocateCallBack:response null");
				return;
			}

			// Here rspCode "0" is handled as an error: its description is shown and no fix is
			// drawn.
			if ("0".equals(response.rspCode)) {
				LoadingDialog lDialog = act.showLoadingDialog(
						response.rspDesc, View.GONE);
				lDialog.setCanceledOnTouchOutside(true);
				return;
			}

			// Answers arriving while paused are dropped, leaving the previous fix in place.
			if (!isPause) {
				carDYLocation = response.entity;
				addMarkerLocation(carDYLocation);
			}
		}

		@Override
		public void onFailure(HttpException e, String msg) {

			LoadingDialog lDialog = act.showLoadingDialog(msg, View.GONE);
			lDialog.setCanceledOnTouchOutside(true);
		}
	};

	@Override
	public void onMapClick(LatLng latLng) {
		if (marker != null) {
			marker.hideInfoWindow();
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning true while following consumes the click, so the default marker behaviour is
		// skipped; otherwise the info window is shown and false is returned.
		if (isFollowing) {
			return true;
		} else {
			if (this.marker != null) {
				this.marker.showInfoWindow();
			}
		}
		return false;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		if (this.marker != null) {
			this.marker.hideInfoWindow();
		}
	}

	private Runnable locateDelay;

	/**
	 * Posted on the decor view, so the runnable runs on the UI thread; it locates only if follow
	 * mode is still on and the fragment is not paused.
	 */
	private void runLocateDelay(final long l) {
		// A poll still pending is replaced, so follow mode runs a single chain.
		act.getWindow().getDecorView().removeCallbacks(locateDelay);
		act.getWindow()
				.getDecorView()
				.postDelayed(locateDelay = new Runnable() {
					@Override
					public void run() {
						if (isFollowing && !isPause) {
							runLocate();
						}

					}
				}, l);
	}
}
