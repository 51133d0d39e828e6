/*
 * Lets the user pick a vehicle and a time range, checks the range, requests a mileage report for
 * that vehicle and hands a non-empty result list to MileageReportListFragment. The fields curCar,
 * startTime, endTime and trucktime_index are shared by the lifecycle methods, the pickers and the
 * preset dialog. onCreate computes today's range before any view exists, and onActivityCreated
 * later prints it once the views are injected. The two picker callbacks refuse a start later than
 * the end. The preset dialog recomputes the range with the same rules as setTime and rewrites both
 * labels.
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
import com.dalnotor.app.command.StateReportDYCommand;
import com.dalnotor.app.common.Params;
import com.dalnotor.app.entities.MileBean;
import com.dalnotor.app.entities.VEHICLE;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zenvodor.common.fragment.BaseFragment;
import com.zenvodor.common.widget.DateAndTimePickerDialog;
import com.zenvodor.common.widget.LoadingDialog;
import com.rallerel.tcm.R;

import java.util.Calendar;
import java.util.List;

public class MileageReportFragment extends BaseFragment {

	@ViewInject(R.id.carno_et)
	TextView carno;

	@ViewInject(R.id.starttime_et)
	TextView starttime;

	@ViewInject(R.id.endtime_et)
	TextView endtime;

	@ViewInject(R.id.trucktime_et)
	TextView trucktime;
	
	@ViewInject(R.id.speed_et)
	EditText speed_et;

	private VEHICLE curCar;

	private Calendar startTime;

	private Calendar endTime;

	/**
	 * Index into items for the preset label; it starts at 1 so the label matches the range that
	 * onCreate sets with 今天.
	 */
	private int trucktime_index = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the view is built, so only the Calendar fields are set here and initView
		// prints them later; at 14:30 this gives start 00:00:00 today and end 14:30 now.
		setTime(BaseFragment.TIME_SELECTED.今天);
	}

	/**
	 * 自定义 clears both ends, 今天 spans midnight to now, and 昨天 and 前天 each cover one whole day, from
	 * 00:00:00 to 23:59:59; the order of these cases matches the items array.
	 */
	private void setTime(TIME_SELECTED which) {
		switch (which) {
		case 自定义:
			startTime = null;
			endTime = null;
			break;
		case 今天:
			endTime = Calendar.getInstance();
			endTime.setTimeInMillis(System.currentTimeMillis());

			startTime = Calendar.getInstance();
			startTime.setTimeInMillis(System.currentTimeMillis());

			startTime.set(Calendar.HOUR_OF_DAY, 0);
			startTime.set(Calendar.MINUTE, 0);
			startTime.set(Calendar.SECOND, 0);
			break;
		case 昨天:
			startTime = Calendar.getInstance();
			startTime.setTimeInMillis(System.currentTimeMillis());
			// Calendar.add rolls across month and year boundaries, so on the 1st this lands on the
			// last day of the previous month.
			startTime.add(Calendar.DAY_OF_MONTH, -1);
			startTime.set(Calendar.HOUR_OF_DAY, 0);
			startTime.set(Calendar.MINUTE, 0);
			startTime.set(Calendar.SECOND, 0);

			endTime = Calendar.getInstance();
			// End copies start's instant first, so it falls on the same shifted day before its
			// clock fields are set to 23:59:59.
			endTime.setTimeInMillis(startTime.getTimeInMillis());
			endTime.set(Calendar.HOUR_OF_DAY, 23);
			endTime.set(Calendar.MINUTE, 59);
			endTime.set(Calendar.SECOND, 59);
			break;
		case 前天:
			startTime = Calendar.getInstance();
			startTime.setTimeInMillis(System.currentTimeMillis());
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
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(R.layout.fragment_mileagereport, inflater, container);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Reads the vehicle stored in App under this fragment's name, then stores the same vehicle
		// under TrackMapFragment's name.
		curCar = App.getCar(getName());
		App.setCar(TrackMapFragment.class.getName(), curCar);
		initTop();
		initView();
	}

	private void initTop() {
		TopFragment top = new TopFragment();
		top.setTopTxt("里程统计报表").setRight1Visibility(View.GONE).setRight2Visibility(View.GONE)
				.setEnd();
		act.replace(R.id.title_container, top);
	}

	private void initView() {
		if (curCar != null){
			carno.setText(curCar.PLATENUM);
			// Registered under MileageReportListFragment's name only when a vehicle exists.
			App.setCar(MileageReportListFragment.class.getName(), curCar);
		}

		// Both ends are null only after 自定义, and then the labels keep their layout text.
		if (startTime != null)
			starttime.setText(Params.TIME_FORMAT_DY.format(startTime.getTime()));
		if (endTime != null)
			endtime.setText(Params.TIME_FORMAT_DY.format(endTime.getTime()));

		trucktime.setText(items[trucktime_index]);
	}

	@OnClick(R.id.carno_et)
	private void carno(View view) {
		CarListFragment fragment = new CarListFragment();
		// Passes the current top fragment's name to the car list via setPreFragmentName before
		// that list replaces this screen.
		String name = act.getTopName();
		fragment.setPreFragmentName(name);
		act.replace(fragment, true);
	}



	@OnClick(R.id.starttime_et)
	private void starttime(View view) {
		new DateAndTimePickerDialog.Builder(act)
				.setCalendar(startTime)
				.setPickerCallBack(
						new DateAndTimePickerDialog.Builder.PickerCallBack() {

							@Override
							public void positiveCallBack(Calendar calendar) {
								// With no end chosen, result stays 0 and any start is accepted; a
								// start equal to the end is also accepted, and only a start after
								// the end is rejected.
								int result = endTime == null ? 0 : endTime.compareTo(calendar);
								if (result < 0) {
									act.toast("开始时间必须小于结束时间");
								} else {
									// Stores a fresh Calendar holding the picked instant instead
									// of keeping the picker's own instance.
									startTime = Calendar.getInstance();
									startTime.setTime(calendar.getTime());
									starttime.setText(Params.TIME_FORMAT_DY
											.format(startTime.getTime()));
								}
							}

							@Override
							public void negativeCallBack(Calendar calendar) {
							}

						}).show();
	}

	@OnClick(R.id.endtime_et)
	private void endtime(View view) {
		new DateAndTimePickerDialog.Builder(act)
				.setCalendar(endTime)
				.setPickerCallBack(
						new DateAndTimePickerDialog.Builder.PickerCallBack() {

							@Override
							public void positiveCallBack(Calendar calendar) {
								// Mirror of the start check: a null start accepts any end, and an
								// end earlier than the start is rejected.
								int result = startTime == null ? 0 : startTime.compareTo(calendar);
								if (result > 0) {
									act.toast("开始时间必须小于结束时间");
								} else {
									endTime = Calendar.getInstance();
									endTime.setTime(calendar.getTime());
									endtime.setText(Params.TIME_FORMAT_DY
											.format(endTime.getTime()));
								}
							}

							@Override
							public void negativeCallBack(Calendar calendar) {
							}

						}).show();
	}

	@OnClick(R.id.run_search)
	private void run_search(View view) {
		// Both ends are non-null after any preset other than 自定义, or after both pickers have been
		// used.
		if (startTime == null || endTime == null) {
			act.toast("请选择查询时间");
			return;
		}

		StateReportDYCommand comm = new StateReportDYCommand(act);
		StateReportDYCommand.Request req = new StateReportDYCommand.Request();
		req.sessionId = App.sUserId;
		// The plate number is sent as the team code, and the dates are sent as the label text, so
		// the request carries exactly what is shown, formatted by TIME_FORMAT_DY.
		req.vhcTeamCode = curCar.PLATENUM;
		req.startDate = starttime.getText().toString();
		req.endDate = endtime.getText().toString();
		req.vhcTeamType = "0";
		
		// The loading dialog opened here is the one the callbacks below replace with a message or
		// dismiss.
		act.showLoadingDialog("正在获取数据");
		comm.getReport(req, callBack);
	}

	private BaseCommand.CallBack<StateReportDYCommand.Response> callBack = new BaseCommand.CallBack<StateReportDYCommand.Response>() {

		@Override
		public void onSuccess(StateReportDYCommand.Response model) {
			// Only rspCode "1" counts as success; any other code puts the server's rspDesc into
			// the loading dialog and lets a touch outside close it.
			if (!"1".equals(model.rspCode)) {
				LoadingDialog dialog = act.showLoadingDialog(model.rspDesc, View.GONE);
				dialog.setCanceledOnTouchOutside(true);
				return;
			}
			// A success code with a null or empty list is treated like an error and shows a
			// message instead of opening an empty list screen.
			if(model.list == null || model.list.size() == 0){
				LoadingDialog dialog = act.showLoadingDialog("报表数据为空", View.GONE);
				dialog.setCanceledOnTouchOutside(true);
				return;
			}
			List<MileBean> datas = model.list;
			MileageReportListFragment fragment = new MileageReportListFragment();
			// The data must be set before the list fragment is shown, because that fragment reads
			// it when building its adapter.
			fragment.setData(datas);
			act.replace(fragment, true);
			act.dismissLoadingDialog(500);

		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// If the loading dialog is no longer showing, the failure is dropped with no message.
			if (!act.isLoadingDialogShowing())
				return;
			LoadingDialog dialog = act.showLoadingDialog(msg, true, View.GONE);
			dialog.setCanceledOnTouchOutside(true);
		}

	};

	/**
	 * The position of each entry is the which value handled by the preset switch below and matches
	 * the TIME_SELECTED cases in setTime.
	 */
	final String[] items = new String[] { "自定义", "今天", "昨天", "前天" };

	@OnClick(R.id.trucktime_et)
	private void trucktime(View v) {
		new AlertDialog.Builder(act).setItems(items,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						trucktime_index = which;
						trucktime.setText(items[which]);

						// Repeats setTime's rules by index (0 to 3), so a change to one range must
						// also be made in the other.
						switch (which) {
						case 0:
							startTime = null;
							endTime = null;
							break;
						case 1:
							endTime = Calendar.getInstance();
							endTime.setTimeInMillis(System.currentTimeMillis());

							startTime = Calendar.getInstance();
							startTime.setTimeInMillis(System.currentTimeMillis());

							startTime.set(Calendar.HOUR_OF_DAY, 0);
							startTime.set(Calendar.MINUTE, 0);
							startTime.set(Calendar.SECOND, 0);
							break;
						case 2:
							startTime = Calendar.getInstance();
							startTime.setTimeInMillis(System.currentTimeMillis());
							startTime.add(Calendar.DAY_OF_MONTH, -1);
							startTime.set(Calendar.HOUR_OF_DAY, 0);
							startTime.set(Calendar.MINUTE, 0);
							startTime.set(Calendar.SECOND, 0);

							endTime = Calendar.getInstance();
							endTime.setTimeInMillis(startTime.getTimeInMillis());
							endTime.set(Calendar.HOUR_OF_DAY, 23);
							endTime.set(Calendar.MINUTE, 59);
							endTime.set(Calendar.SECOND, 59);
							break;
						case 3:
							startTime = Calendar.getInstance();
							startTime.setTimeInMillis(System.currentTimeMillis());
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
						}

						// Only choice 0 leaves both ends null; the labels then show prompts, and
						// run_search refuses to query until both ends are picked.
						if (startTime != null && endTime != null) {
							starttime.setText(Params.TIME_FORMAT_DY.format(startTime
									.getTime()));
							endtime.setText(Params.TIME_FORMAT_DY.format(endTime
									.getTime()));
						} else {
							starttime.setText("请选择开始时间");
							endtime.setText("请选择结束时间");
						}
					}
				}).show();
	}

}
