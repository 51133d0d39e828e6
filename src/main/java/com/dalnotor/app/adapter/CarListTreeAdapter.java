/*
 * Renders a tree of department and vehicle rows. getNewChildView picks a layout from the node
 * model's flag (0 for a department, 1 for a vehicle), tags the inflated view "dept" or "car", and
 * passes it to updateView. The tree also calls updateView to refill recycled rows. updateView
 * indents each row by its tree level and fills the row's fields only when the view's tag and the
 * model's flag agree.
 */
package com.dalnotor.app.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melderel.example.treeviews.AbstractTreeViewAdapter;
import com.melderel.example.treeviews.TreeNodeInfo;
import com.melderel.example.treeviews.TreeStateManager;
import com.dalnotor.app.entities.CarBase;
import com.dalnotor.app.entities.ORG;
import com.dalnotor.app.entities.VEHICLE;
import com.lidroid.xutils.util.LogUtils;
import com.rallerel.tcm.R;

public class CarListTreeAdapter extends AbstractTreeViewAdapter<CarBase> {

	private static final String DEPTNAME_FORMAT = "%s(%s/%s)";

	public CarListTreeAdapter(Activity activity, TreeStateManager<CarBase> treeStateManager,
			int numberOfLevels) {
		super(activity, treeStateManager, numberOfLevels);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getNewChildView(TreeNodeInfo<CarBase> treeNodeInfo) {
		final CarBase model = treeNodeInfo.getId();
		View view = null;
		// The tag set here is what updateView checks later, so a recycled view is only filled with
		// data of the kind its layout was inflated for.
		switch (model.getFlag()) {

		case 0:
			view = getActivity().getLayoutInflater().inflate(R.layout.adapter_cartree_dept, null);
			view.setTag("dept");
			break;

		case 1:
			view = getActivity().getLayoutInflater().inflate(R.layout.adapter_cartree_car, null);
			view.setTag("car");
			break;

		default:
			LogUtils.e("model flag is -1");
			break;
		}
		return updateView(view, treeNodeInfo);
	}

	@Override
	public View updateView(View view, TreeNodeInfo<CarBase> treeNodeInfo) {

		int level = treeNodeInfo.getLevel();
		CarBase model = treeNodeInfo.getId();

		TextView level_span = (TextView) view.findViewById(R.id.level_span);

		// Indent the row according to its depth in the tree
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(level * 20,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The spacer width is the level times 20 pixels, so a level-0 row gets no indent and a
		// level-3 row gets 60.
		level_span.setLayoutParams(params);

		Object view_tag = view.getTag();

		int flag = model.getFlag();
		// The casts to ORG and VEHICLE rely on flags 0 and 1 marking those types. When tag and
		// flag disagree, the view is returned with only its indent changed.
		if ("dept".equals(view_tag) && flag == 0) {
			ORG dept = (ORG) model;
			TextView tv = (TextView) view.findViewById(R.id.dept_name);
			tv.setText(dept.ORGNAME);
			ImageView iv = (ImageView) view.findViewById(R.id.arrow);
			if (treeNodeInfo.isExpanded()) {
				iv.setImageResource(R.drawable.arrow_down);
			} else {
				iv.setImageResource(R.drawable.arrow_right);
			}

		} else if ("car".equals(view_tag) && flag == 1) {
			VEHICLE car = (VEHICLE) model;
			TextView tv = (TextView) view.findViewById(R.id.car_name);
			tv.setText(car.PLATENUM);
			ImageView iv = (ImageView) view.findViewById(R.id.car_icon);
			// Only the string "1" counts as online; any other value, null included, shows the
			// offline icon.
			if ("1".equals(car.ISONLINE)) {
				iv.setImageResource(R.drawable.car_online);
			} else {
				iv.setImageResource(R.drawable.car_offline);
			}
		}
		return view;
	}
}
