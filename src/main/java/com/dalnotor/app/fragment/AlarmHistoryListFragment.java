/*
 * Shows a prepared list of history alarms in an expandable list, headed by the plate number of the
 * queried car. The data must be given through setHistoryData before the view is built, because the
 * adapter is bound to the same list in onActivityCreated. The car comes from App.alarmCar when
 * set, otherwise from the car the search screen stored under this class's name.
 */
package com.dalnotor.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dalnotor.app.App;
import com.dalnotor.app.adapter.HistoryAlarmAdapter;
import com.dalnotor.app.entities.HistoryAlarm;
import com.dalnotor.app.entities.VEHICLE;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zenvodor.common.fragment.BaseFragment;
import com.rallerel.tcm.R;

import java.util.ArrayList;
import java.util.List;

public class AlarmHistoryListFragment extends BaseFragment {

	@ViewInject(R.id.expList)
	ExpandableListView alarmList;
	@ViewInject(R.id.carNo)
	TextView carNo;
	@ViewInject(R.id.empty)
	View emptyView;
	private HistoryAlarmAdapter adapter;
	private VEHICLE curCar;
	/**
	 * Appended to by setHistoryData and handed to the adapter by reference, so appends after
	 * onActivityCreated would need a notifyDataSetChanged.
	 */
	private List<HistoryAlarm> mData = new ArrayList<HistoryAlarm>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		return createView(R.layout.fragment_historylistalarm, inflater,
				container);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initTop();
		// Requires one of the two sources to hold a car, since PLATENUM is read without a check.
		if (App.alarmCar == null) {
			curCar = App.getCar(getName());
		} else {
			curCar = App.alarmCar;
		}
		carNo.setText("车牌号码：" + curCar.PLATENUM);
		adapter = new HistoryAlarmAdapter(act, curCar.PLATENUM, mData);
		alarmList.setAdapter(adapter);
		alarmList.setEmptyView(emptyView);
	}

	/**
	 * Appends rather than replaces, so calling it twice duplicates rows; returns this for
	 * chaining.
	 */
	public AlarmHistoryListFragment setHistoryData(List<HistoryAlarm> data) {
		mData.addAll(data);
		return this;
	}

	private void initTop() {
		TopFragment fragment = new TopFragment();
		fragment.setTopTxt("历史报警").setRight1Visibility(View.GONE)
				.setRight2Visibility(View.GONE).setEnd();
		act.replace(R.id.title_container, fragment);
	}
}
