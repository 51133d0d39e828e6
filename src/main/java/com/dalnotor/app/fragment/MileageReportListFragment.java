/*
 * Displays the mileage rows handed over through setData in an expandable list, under the plate
 * number of the vehicle stored in App for this fragment's name. setData must be called before
 * onActivityCreated, which MileageReportFragment does before replacing itself with this screen.
 */
package com.dalnotor.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dalnotor.app.App;
import com.dalnotor.app.adapter.ReportListDYAdapter;
import com.dalnotor.app.entities.MileBean;
import com.dalnotor.app.entities.VEHICLE;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zenvodor.common.fragment.BaseFragment;
import com.rallerel.tcm.R;

import java.util.List;

public class MileageReportListFragment extends BaseFragment {

	@ViewInject(R.id.mileage)
	TextView mileage;

	@ViewInject(R.id.expList)
	ExpandableListView mileageReportList;

	@ViewInject(R.id.carNo)
	TextView carNo;

	@ViewInject(R.id.empty)
	View emptyView;

	private VEHICLE curCar;

	private List<MileBean> mData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(R.layout.fragment_mileagelist, inflater, container);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initTop();
		curCar = App.getCar(getName());
		// Depends on MileageReportFragment.initView having stored the vehicle under this class's
		// name.
		carNo.setText(curCar.PLATENUM);
		// The adapter is built from mData, and setEmptyView makes the list show emptyView whenever
		// the adapter has no rows.
		ReportListDYAdapter adapter = new ReportListDYAdapter(act, mData, ReportListDYAdapter.Type.MILEAGE);
		mileageReportList.setAdapter(adapter);
		mileageReportList.setEmptyView(emptyView);
	}

	public void setData(List<MileBean> data) {
		mData = data;
	}
	
	private void initTop() {
		TopFragment fragment = new TopFragment();
		fragment.setTopTxt("里程统计报表").setRight1Visibility(View.GONE).setRight2Visibility(View.GONE)
				.setEnd();
		act.replace(R.id.title_container, fragment);
	}
}
