/*
 * Lists the available reports and opens the parking or mileage report screen for the tapped row,
 * with its own title bar placed in the shared title container.
 */
package com.dalnotor.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalnotor.app.adapter.ReportSelectListAdapter;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.zenvodor.common.fragment.BaseFragment;
import com.rallerel.tcm.R;

public class StateReportFragment extends BaseFragment {
	
	@ViewInject(R.id.report_list) ListView list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(R.layout.fragment_statereport, inflater, container);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initTop();
		// The adapter is built from the activity alone, so the rows it lists come from the adapter
		// itself.
		ReportSelectListAdapter adapter = new ReportSelectListAdapter(act);
		list.setAdapter(adapter);
	}
	
	private void initTop() {
		TopFragment topFragment = new TopFragment();
		topFragment.setTopTxt("消息设置")
		.setRight1Visibility(View.GONE)
		.setRight2Visibility(View.GONE)
		.setEnd();
		act.replace(R.id.title_container, topFragment);
	}

	/**
	 * Rows are matched by position only: 0 opens ParkReportFragment and 1 opens
	 * MileageReportFragment, so the order must match ReportSelectListAdapter; any other row does
	 * nothing.
	 */
	@OnItemClick(R.id.report_list)
	void onSettingItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		switch (position) {
		case 0:
			act.replace(new ParkReportFragment(), true);
			break;
		case 1:
			act.replace(new MileageReportFragment(), true);
			break;
		default:
			break;
		}
	}
	
}
