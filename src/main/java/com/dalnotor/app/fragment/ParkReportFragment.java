/*
 * Builds the parking-report query screen: it shows the chosen vehicle, a start and end time and a
 * preset period, and on search sends a PARK StateReportCommand request. The Calendar fields
 * startTime and endTime are the shared state. setTime fills them from a preset, and the two picker
 * dialogs overwrite them one at a time. Every change is mirrored into the on-screen text, which
 * run_search reads back. callBack turns a non-empty answer into a ParkReportListFragment that
 * replaces this screen.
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
import com.dalnotor.app.command.StateReportCommand;
import com.dalnotor.app.common.DebugData;
import com.dalnotor.app.common.Params;
import com.dalnotor.app.entities.Report;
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

public class ParkReportFragment extends BaseFragment {
	
	@ViewInject(R.id.carno_et)		TextView carno;
	@ViewInject(R.id.speed_et)		EditText speed_et;
	@ViewInject(R.id.starttime_et)	TextView starttime;
	@ViewInject(R.id.endtime_et)		TextView endtime;
	@ViewInject(R.id.trucktime_et)	TextView trucktime;
	
	private Calendar startTime;
	private Calendar endTime;
	
	/**
	 * Index into items of the preset on display; it starts at 1 to match the 今天 preset that
	 * onCreate applies, and any manual time pick resets it to 0.
	 */
	private int trucktime_index = 1;
	/**
	 * The order of these labels must stay in step with the index-to-TIME_SELECTED switch in
	 * trucktime, since the chosen index picks both the label and the preset.
	 */
	final String[] items = new String[] { "自定义", "今天","昨天","前天" };
	
	private VEHICLE curCar;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the views exist, so the times are only stored here; initView writes them to
		// the labels later.
		setTime(TIME_SELECTED.今天);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(R.layout.fragment_parkreport, inflater, container);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		curCar = App.getCar(getName());
		App.setCar(TrackMapFragment.class.getName(), curCar);
		initTop();
		initView();
	}
	
	private void initTop() {
		TopFragment top = new TopFragment();
		top.setTopTxt("停车统计报表")
			.setRight1Visibility(View.GONE)
			.setRight2Visibility(View.GONE)
			.setEnd();
		act.replace(R.id.title_container, top);
	}
	
	/**
	 * Fills both Calendars for a preset; 自定义 clears both, so run_search refuses to query until the
	 * user picks each time by hand.
	 */
	private void setTime(TIME_SELECTED which) {
		switch (which) {
		case 自定义:
			startTime = null;
			endTime = null;
			break;
		// Start is today at 00:00:00 and end is the moment this runs.
		case 今天:
			endTime = Calendar.getInstance();
			endTime.setTimeInMillis(System.currentTimeMillis());
			startTime = Calendar.getInstance();
			startTime.setTimeInMillis(System.currentTimeMillis());
			startTime.set(Calendar.HOUR_OF_DAY, 0);
			startTime.set(Calendar.MINUTE, 0);
			startTime.set(Calendar.SECOND, 0);
			break;
		// Start is midnight one day back and end is the last second of that day; run on the 15th,
		// this gives the 14th 00:00:00 to the 14th 23:59:59. 前天 below does the same two days back.
		case 昨天:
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
		default:
			break;
		}
	}
	
	private void initView() {
		if (curCar != null)
		{
			carno.setText(curCar.PLATENUM);
			// Also stores the car under ParkReportListFragment's class name, because that screen
			// reads its car through App.getCar and not from this fragment.
			App.setCar(ParkReportListFragment.class.getName(), curCar);
		}
		if (startTime != null) {
			starttime.setText(Params.TIME_FORMAT.format(startTime.getTime()));
		}
		if (endTime != null) {
			endtime.setText(Params.TIME_FORMAT.format(endTime.getTime()));
		}
		trucktime.setText(items[trucktime_index]);
	}
	
	@OnClick(R.id.carno)
	private void carno(View view) {
		CarListFragment fragment = new CarListFragment();
		String name = act.getTopName();
		fragment.setPreFragmentName(name);
		act.replace(fragment, true);
	}
	
	@OnClick(R.id.starttime)
	private void starttime(View view) {
		new DateAndTimePickerDialog.Builder(
				act).setCalendar(startTime)
				.setPickerCallBack(new DateAndTimePickerDialog.Builder.PickerCallBack() {
					// Rejects a start that is not strictly before the current end: with end at
					// 10:00, picking 10:00 or later only shows a toast and leaves startTime
					// unchanged. With no end set yet, any start is accepted.
					@Override
					public void positiveCallBack(Calendar calendar) {
						// 如果开始时间大于等于结束时间
						if (endTime != null && !calendar.before(endTime)) {
							act.toast("开始时间必须小于结束时间");
						} else {
							// A manual pick no longer matches any preset, so the period label
							// switches to items[0].
							trucktime_index = 0;
							trucktime.setText(items[0]);
							startTime = Calendar.getInstance();
							startTime.setTime(calendar.getTime());
							starttime.setText(Params.TIME_FORMAT
									.format(startTime.getTime()));
						}
					}
					@Override
					public void negativeCallBack(Calendar calendar) {}
				}).show();
	}

	@OnClick(R.id.endtime)
	private void endtime(View view) {
		new DateAndTimePickerDialog.Builder(
				act).setCalendar(endTime)
				.setPickerCallBack(new DateAndTimePickerDialog.Builder.PickerCallBack() {
					// Mirror of the start check: the end is kept only if startTime is before it,
					// so equal times are rejected as well.
					@Override
					public void positiveCallBack(Calendar calendar) {
						// 如果开始时间大于等于结束时间
						if (startTime != null
								&& startTime.before(calendar) == false) {
							act.toast("开始时间必须小于结束时间");
						} else {
							trucktime_index = 0;
							trucktime.setText(items[0]);
							endTime = Calendar.getInstance();
							endTime.setTime(calendar.getTime());
							endtime.setText(Params.TIME_FORMAT
									.format(endTime.getTime()));
						}
					}
					@Override
					public void negativeCallBack(Calendar calendar) {}
				}).show();
	}
	
	@OnClick(R.id.run_search)
	private void run_search(View view) {
		// check the start and endtime
		if (startTime == null || endTime == null)
		{
			act.toast("请选择查询时间");
			return;
		}
		
		StateReportCommand comm = new StateReportCommand(act);
		StateReportCommand.Request req = new StateReportCommand.Request();
		req.USERID = App.sUserId;
		req.VEHICLEID = curCar.VEHICLEID;
		// The period is sent as the label text, in Params.TIME_FORMAT exactly as displayed; the
		// Calendars only decide whether a search may run.
		req.BEGINTIME = starttime.getText().toString();
		req.ENDTIME = endtime.getText().toString();
		req.STATTYPE = StateReportCommand.REPORT_TYPE.PARK.toString();
		req.STARTROW = "1";
		req.ENDROW = "0";
		
		// This loading dialog is the one callBack later reuses for a message or dismisses, and the
		// one onFailure checks before reporting.
		act.showLoadingDialog("正在获取数据");
		comm.getReport(req, callBack);
	}
	
	/**
	 * Lets the user pick a preset period: the chosen index becomes both trucktime_index and the
	 * label, and then setTime recomputes the two Calendars.
	 */
	@OnClick(R.id.trucktime)
	private void trucktime(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
        
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				trucktime_index = which;
				trucktime.setText(items[which]);
				TIME_SELECTED t = TIME_SELECTED.自定义;
				switch (which) {
				// Any index outside 0 to 3 falls through to case 0 and is treated as 自定义.
				default:
				case 0:
					t = TIME_SELECTED.自定义;
					break;
				case 1:
					t = TIME_SELECTED.今天;
					break;
				case 2:
					t = TIME_SELECTED.昨天;
					break;
				case 3:
					t = TIME_SELECTED.前天;
					break;
				}
				setTime(t);
				// Only 自定义 leaves both times null, so the labels go back to prompts that the user
				// must replace through the pickers.
				if (startTime == null || endTime == null) {
					starttime.setText("请选择开始时间");
					endtime.setText("请选择结束时间");
				} else {
					starttime.setText(Params.TIME_FORMAT
						.format(startTime.getTime()));
					endtime.setText(Params.TIME_FORMAT.format(endTime
						.getTime()));
				}
			}
		});
		builder.show();
	}
	
	private BaseCommand.CallBack<com.dalnotor.app.command.StateReportCommand.Response> callBack = new BaseCommand.CallBack<com.dalnotor.app.command.StateReportCommand.Response>() {
		@Override
		public void onSuccess(com.dalnotor.app.command.StateReportCommand.Response model) {
			com.dalnotor.app.command.StateReportCommand.Response result = 
					DebugData.getParkReport(model);
			// Any RET other than "0" ends here: the loading dialog switches to the server message
			// and can then be closed by touching outside it.
			if ("0".equals(result.RET) == false)
			{
				LoadingDialog dialog = act.showLoadingDialog(model.MSG, View.GONE);
				dialog.setCanceledOnTouchOutside(true);
			}
			else
			{
				// A missing DATA or a TOTAL of "0" counts as no data. Otherwise the rows go to a
				// new ParkReportListFragment, which must get them through setData before it is
				// shown.
				if (result.DATA != null && "0".equals(result.DATA.TOTAL) == false)
				{
					List<Report> datas = result.DATA.DATAS;
					ParkReportListFragment fragment = new ParkReportListFragment();
					fragment.setData(datas);
					act.replace(fragment, true);
					act.dismissLoadingDialog(500);
				}
				else
				{
					LoadingDialog dialog = act.showLoadingDialog("报表数据为空", View.GONE);
					dialog.setCanceledOnTouchOutside(true);
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// Failure is reported only while the loading dialog is still up; if the dialog was
			// already closed, the error is dropped without a message.
			if (act.isLoadingDialogShowing()) {
				LoadingDialog dialog = act.showLoadingDialog(msg, true, View.GONE);
				dialog.setCanceledOnTouchOutside(true);
			}
		}
	};
	
}
