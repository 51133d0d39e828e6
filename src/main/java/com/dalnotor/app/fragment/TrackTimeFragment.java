/*
 * Lets the user choose a vehicle and a time window, requests that vehicle's track for the window
 * and opens a TrackMapFragment with the returned points. onCreate presets the window to today, and
 * onActivityCreated resolves the vehicle and fills the fields. After that, the click handlers
 * change the vehicle, the start and end times or the preset. The Calendars startTime and endTime
 * are shared by every handler, and trucktime_index tracks which label in items is shown. runtruck
 * sends the request only when both times are set, and TruckCallBack either opens the map or shows
 * the server's message in the loading dialog.
 */
package com.dalnotor.app.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnotor.app.App;
import com.dalnotor.app.command.BaseCommand;
import com.dalnotor.app.command.CarTrackDYCommand;
import com.dalnotor.app.common.Params;
import com.dalnotor.app.entities.CarDYTrack;
import com.dalnotor.app.entities.VEHICLE;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zenvodor.common.activity.BaseFragmentActivity;
import com.zenvodor.common.fragment.BaseFragment;
import com.zenvodor.common.widget.DateAndTimePickerDialogDY;
import com.zenvodor.common.widget.LoadingDialog;
import com.rallerel.tcm.R;

import java.util.Calendar;
import java.util.List;

public class TrackTimeFragment extends BaseFragment {

	@ViewInject(R.id.carno_et)
	TextView carno;
	@ViewInject(R.id.speed_et)
	EditText speed_et;
	@ViewInject(R.id.starttime_et)
	TextView starttime;
	@ViewInject(R.id.endtime_et)
	TextView endtime;
	@ViewInject(R.id.trucktime_et)
	TextView trucktime;

	private Calendar startTime;
	private Calendar endTime;
	private VEHICLE curCar;
	/**
	 * Starts at 1 because onCreate applies the preset labelled items[1], so the label and the
	 * times agree on first display.
	 */
	private int trucktime_index = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTime(TIME_SELECTED.今天);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return this.createView(R.layout.fragment_trucktime, inflater, container);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A vehicle already in App.trackCar takes priority. Otherwise the one stored under this
		// fragment's name is used.
		if (App.trackCar == null) {
			curCar = App.getCar(this.getName());
		} else {
			curCar = App.trackCar;
		}

		// Stores the vehicle under TrackMapFragment's class name, the same keyed store read
		// through App.getCar above.
		App.setCar(TrackMapFragment.class.getName(), curCar);
		this.initTop();
		this.initView();

	}

	private void initTop() {
		TopFragment top = new TopFragment();
		top.setTopTxt("轨迹回放").setRight1Visibility(View.GONE).setRight2Visibility(View.GONE).setLeftVisibility(View.GONE).setEnd();
		act.replace(R.id.title_container, top);
	}

	private void initView() {
		carno.setText(curCar.PLATENUM);
		if (startTime != null) {
			starttime.setText(Params.TIME_FORMAT.format(startTime.getTime()));
		}
		if (endTime != null) {
			endtime.setText(Params.TIME_FORMAT.format(endTime.getTime()));
		}
		// items is declared further down, but as an instance field it is initialised before any
		// lifecycle method runs.
		trucktime.setText(items[trucktime_index]);
	}

	@OnClick(R.id.carno_ll)
	private void carno(View view) {
		CarListFragment clf = new CarListFragment();
		String name = act.getTopName();
		clf.setPreFragmentName(name);
		// Passes the parent fragment, not this one, as the target with request code 1.
		clf.setTargetFragment(super.getParentFragment(), 1);
		this.act.replace(clf, true);
	}

	@OnClick(R.id.starttime_ll)
	private void starttime(View view) {
		new DateAndTimePickerDialogDY.Builder(this.act).setCalendar(this.startTime)
				.setPickerCallBack(new DateAndTimePickerDialogDY.Builder.PickerCallBack() {

					@Override
					public void positiveCallBack(Calendar val) {
						// A start is accepted only if it is strictly before the end. With the end
						// at 10:00, picking 10:00 is rejected. Any manual pick switches the label
						// to index 0, the custom entry.
						if (endTime != null && !val.before(endTime)) {
							act.toast("开始时间必须小于结束时间");
						} else {
							trucktime_index = 0;
							trucktime.setText(items[0]);
							// Copies the picked time into a fresh Calendar rather than keeping the
							// dialog's instance.
							startTime = Calendar.getInstance();
							startTime.setTime(val.getTime());
							starttime.setText(Params.TIME_FORMAT.format(startTime.getTime()));
						}
					}

					@Override
					public void negativeCallBack(Calendar val) {
					}
				}).show();
	}

	@OnClick(R.id.endtime_ll)
	private void endtime(View view) {
		new DateAndTimePickerDialogDY.Builder(this.act).setCalendar(this.endTime)
				.setPickerCallBack(new DateAndTimePickerDialogDY.Builder.PickerCallBack() {
					@Override
					public void positiveCallBack(Calendar val) {
						// Mirrors the start check: the end must be strictly after the start, so
						// equal times are refused.
						if (startTime != null && !startTime.before(val)) {
							act.toast("开始时间必须小于结束时间");
						} else {
							trucktime_index = 0;
							trucktime.setText(items[0]);
							endTime = Calendar.getInstance();
							endTime.setTime(val.getTime());
							endtime.setText(Params.TIME_FORMAT.format(endTime.getTime()));
						}
					}

					@Override
					public void negativeCallBack(Calendar val) {
					}
				}).show();
	}

	@OnClick(R.id.truck_rl)
	private void runtruck(View view) {
		if (startTime == null || endTime == null) {
			act.toast("请选择查询时间");
			return;
		}
		CarTrackDYCommand comm = new CarTrackDYCommand(this.act);
		CarTrackDYCommand.Request req = new CarTrackDYCommand.Request();
		req.sessionId = App.sUserId;
		req.vhcCode = curCar.PLATENUM;
		// Sends the displayed text, so the server receives times in the Params.TIME_FORMAT layout
		// rather than the Calendar values.
		req.startTime = starttime.getText().toString();
		req.endTime = endtime.getText().toString();
		// Asks for rows 1 through 3000 of the result.
		req.STARTROW = "1";
		req.ENDROW = "3000";
		act.showLoadingDialog("正在获取数据");
		comm.getTrack(req, TruckCallBack);
	}

	private void setTime(TIME_SELECTED type) {
		// Only the 自定义 constant leaves the times null, which makes runtruck refuse until both are
		// picked by hand.
		switch (type) {
			case 自定义:
				startTime = null;
				endTime = null;
				break;
			case 今天:
				this.endTime = Calendar.getInstance();
				// The end is the current moment and the start is midnight of the same day.
				// Milliseconds are not cleared, so both keep the clock's millisecond value.
				endTime.setTimeInMillis(System.currentTimeMillis());
				this.startTime = Calendar.getInstance();
				startTime.setTimeInMillis(System.currentTimeMillis());
				startTime.set(Calendar.HOUR_OF_DAY, 0);
				startTime.set(Calendar.MINUTE, 0);
				startTime.set(Calendar.SECOND, 0);
				break;
			case 昨天:
				startTime = Calendar.getInstance();
				startTime.setTimeInMillis(System.currentTimeMillis());
				// Calendar.add rolls across month and year boundaries. If it is now 14:30, the
				// start becomes 00:00:00 of the previous day.
				startTime.add(Calendar.DAY_OF_MONTH, -1);
				startTime.set(Calendar.HOUR_OF_DAY, 0);
				startTime.set(Calendar.MINUTE, 0);
				startTime.set(Calendar.SECOND, 0);

				endTime = Calendar.getInstance();
				// Built from the adjusted start, so the end is 23:59:59 of that same earlier day.
				endTime.setTimeInMillis(startTime.getTimeInMillis());
				endTime.set(Calendar.HOUR_OF_DAY, 23);
				endTime.set(Calendar.MINUTE, 59);
				endTime.set(Calendar.SECOND, 59);
				break;
			case 前天:
				startTime = Calendar.getInstance();
				startTime.setTimeInMillis(System.currentTimeMillis());
				// Same as the previous case but two days back.
				startTime.add(Calendar.DAY_OF_MONTH, -2);
				startTime.set(Calendar.HOUR_OF_DAY, 0);
				startTime.set(Calendar.MINUTE, 0);
				startTime.set(Calendar.SECOND, 0);

				endTime = Calendar.getInstance();
				endTime.setTimeInMillis(startTime.getTimeInMillis());
				endTime.set(Calendar.HOUR_OF_DAY, 23);
				endTime.set(Calendar.MINUTE, 59);
				endTime.set(Calendar.SECOND, 59);
				break;
			default:
				break;
		}
	}

	final String[] items = new String[] { "自定义", "今天", "昨天", "前天" };

	@OnClick(R.id.trucktime_ll)
	private void trucktime(View view) {
		new AlertDialog.Builder(this.act).setItems(items, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The dialog's index matches the order of items, so the label and the preset stay
				// in step.
				trucktime_index = which;
				trucktime.setText(items[which]);
				TIME_SELECTED type;
				switch (which) {
					case 0:
						type = TIME_SELECTED.自定义;
						break;
					case 1:
						type = TIME_SELECTED.今天;
						break;
					case 2:
						type = TIME_SELECTED.昨天;
						break;
					case 3:
						type = TIME_SELECTED.前天;
						break;
					default:
						type = TIME_SELECTED.自定义;
						break;
				}
				setTime(type);
				// Only the custom preset yields null times. Both fields then show prompts instead
				// of stale values.
				if (startTime == null || endTime == null) {
					starttime.setText("请选择开始时间");
					endtime.setText("请选择结束时间");
				} else {
					starttime.setText(Params.TIME_FORMAT.format(startTime.getTime()));
					endtime.setText(Params.TIME_FORMAT.format(endTime.getTime()));
				}

			}
		}).show();
	}

	private BaseCommand.CallBack<CarTrackDYCommand.Response> TruckCallBack = new BaseCommand.CallBack<CarTrackDYCommand.Response>() {

		@Override
		public void onSuccess(final CarTrackDYCommand.Response result) {
			// rspCode "1" means success. Any other code shows rspDesc in the loading dialog, which
			// a touch outside can close.
			if ("1".equals(result.rspCode)) {
				if (result.listCount.equals("0")) {
					// An empty result reuses the loading dialog to show the message, with
					// View.GONE passed as its second argument.
					LoadingDialog dialog = act.showLoadingDialog("没有轨迹回放数据", View.GONE);
					dialog.setCanceledOnTouchOutside(true);
				} else {
					// The dialog closes after a 1000 ms delay, and only then is the map fragment
					// created with the list and shown.
					act.dismissLoadingDialog(1000L, new BaseFragmentActivity.DialogCallBack() {

						@Override
						public void run() {
							List<CarDYTrack> list = result.list;
							TrackMapFragment fragment = new TrackMapFragment();
							fragment.setData(list);
							act.replace(fragment, true);
						}
					});
				}
			} else {
				LoadingDialog dialog = act.showLoadingDialog(result.rspDesc, View.GONE);
				dialog.setCanceledOnTouchOutside(true);
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// Network failures show the library's message the same way as a server error.
			LoadingDialog dialog = act.showLoadingDialog(msg, View.GONE);
			dialog.setCanceledOnTouchOutside(true);
		}
	};
}
