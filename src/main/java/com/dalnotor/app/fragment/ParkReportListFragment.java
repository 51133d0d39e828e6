/*
 * Shows the parking report rows handed over by ParkReportFragment in an expandable list, headed by
 * the plate number of the car kept in App for this screen.
 */
package com.dalnotor.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dalnotor.app.App;
import com.dalnotor.app.adapter.ReportListAdapter;
import com.dalnotor.app.entities.Report;
import com.dalnotor.app.entities.VEHICLE;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zenvodor.common.fragment.BaseFragment;
import com.rallerel.tcm.R;

import java.util.List;

public class ParkReportListFragment extends BaseFragment {
	
	@ViewInject(R.id.carNo)			TextView carNo;
	@ViewInject(R.id.expList)		ExpandableListView parkReportList;
	@ViewInject(R.id.empty)			View emptyView;
	
	private VEHICLE curCar;
	/**
	 * Set only through setData, which must run before the fragment is attached, because
	 * onActivityCreated builds the adapter from it once.
	 */
	private List<Report> mData;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(R.layout.fragment_parklist, inflater, container);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initTop();
		// The car comes from App, where ParkReportFragment stored it under this class's name.
		curCar = App.getCar(getName());
		carNo.setText(curCar.PLATENUM);
		ReportListAdapter adapter = new ReportListAdapter(act, mData, ReportListAdapter.Type.PARK);
		parkReportList.setAdapter(adapter);
		// The empty view appears whenever the adapter has no rows, such as for an empty report
		// list.
		parkReportList.setEmptyView(emptyView);
	}
	
	public void setData(List<Report> data) {
		this.mData = data;
	}
	
	private void initTop() {
		TopFragment top = new TopFragment();
		top.setTopTxt("停车统计报表")
			.setRight1Visibility(View.GONE)
			.setRight2Visibility(View.GONE)
			.setEnd();
		act.replace(R.id.title_container, top);
	}
	
}
