/*
 * Lists the user's real-time alarms in an expandable list. When the activity is created it clears
 * the new-message flag, binds the adapter to its own list and requests alarms with type "-1"
 * behind a loading dialog. The callback first passes the response through DebugData.getRealAlarms.
 * A RET of "0" appends any returned rows, dismisses the dialog and cancels all notifications; any
 * other RET shows MSG instead.
 */
package com.dalnotor.app.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.dalnotor.app.App;
import com.dalnotor.app.adapter.RealAlarmAdapter;
import com.dalnotor.app.command.AlarmListRealCommand;
import com.dalnotor.app.command.BaseCommand;
import com.dalnotor.app.common.DebugData;
import com.dalnotor.app.entities.RealAlarm;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zenvodor.common.fragment.BaseFragment;
import com.zenvodor.common.widget.LoadingDialog;
import com.rallerel.tcm.R;

import java.util.ArrayList;
import java.util.List;

public class AlarmRealFragment extends BaseFragment {

	@ViewInject(R.id.expList)
	ExpandableListView alarmList;
	@ViewInject(R.id.empty)
	View emptyView;
	private RealAlarmAdapter adapter;
	/**
	 * Shared with the adapter by reference; rows are appended here and the adapter is then
	 * notified.
	 */
	private List<RealAlarm> mData = new ArrayList<RealAlarm>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(R.layout.fragment_realalarm, inflater, container);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		App.setHasNewMsg(act.getApplicationContext(),false);

		adapter = new RealAlarmAdapter(act, mData);
		alarmList.setAdapter(adapter);
		alarmList.setEmptyView(emptyView);

		AlarmListRealCommand comm = new AlarmListRealCommand(act);
		AlarmListRealCommand.Request req = new AlarmListRealCommand.Request();
		req.USERID = App.sUserId;
		req.ALARMTYPE = "-1";
		act.showLoadingDialog("正在加载,请稍等");
		comm.real(req, realListCallBack);
	}

	/**
	 * 实时报警数据
	 */
	private BaseCommand.CallBack<AlarmListRealCommand.Response> realListCallBack = new BaseCommand.CallBack<AlarmListRealCommand.Response>() {

		@Override
		public void onSuccess(AlarmListRealCommand.Response model) {
			// Every later check reads the object returned here, not the raw model.
			AlarmListRealCommand.Response realAlarms = DebugData
					.getRealAlarms(model);
			if (!"0".equals(realAlarms.RET)) {
				LoadingDialog dialog = act.showLoadingDialog(realAlarms.MSG, true, View.GONE);
				dialog.setCanceledOnTouchOutside(true);
			} else {
				AlarmListRealCommand.VehicleRealAlarm alarm = realAlarms.DATA;
				// A missing DATA or DATAS leaves the list empty so the empty view shows, and the
				// dialog is still dismissed.
				if (alarm != null) {
					if (alarm.DATAS != null) {
						mData.addAll(alarm.DATAS);
						adapter.notifyDataSetChanged();
					}
				}
				act.dismissLoadingDialog(500L);
				NotificationManager notificationManager = (NotificationManager)act.getSystemService(Context.NOTIFICATION_SERVICE);
				// All of this app's notifications are cleared only on a RET of "0".
				notificationManager.cancelAll();
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// Unlike the history search, a failure always shows msg, even if the loading dialog
			// was already dismissed.
			LoadingDialog dialog = act.showLoadingDialog(msg, true, View.GONE);
			dialog.setCanceledOnTouchOutside(true);
		}

	};
}
