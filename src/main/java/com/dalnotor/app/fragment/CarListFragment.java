/*
 * Lets the user pick a vehicle from an organisation tree built from App.getCarMap(), or from a
 * filtered flat list while the search box holds text. The tree is built depth first: each
 * top-level organisation at level 0, then its sub-departments recursively, and its vehicles as
 * children of the organisation that lists them. Picking a vehicle stores it with App.setCar under
 * preName, also in the App slot chosen by App.nowIndex, and then navigates back.
 * setPreFragmentName must be called before the fragment is created, so the name is in the
 * arguments read in onActivityCreated.
 */
package com.dalnotor.app.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.melderel.example.treeviews.InMemoryTreeStateManager;
import com.melderel.example.treeviews.TreeBuilder;
import com.melderel.example.treeviews.TreeNodeInfo;
import com.melderel.example.treeviews.TreeStateManager;
import com.melderel.example.treeviews.TreeViewList;
import com.dalnotor.app.App;
import com.dalnotor.app.adapter.CarListAdapter;
import com.dalnotor.app.adapter.CarListTreeAdapter;
import com.dalnotor.app.entities.CarBase;
import com.dalnotor.app.entities.ORG;
import com.dalnotor.app.entities.VEHICLE;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.zenvodor.common.fragment.BaseFragment;
import com.rallerel.tcm.R;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class CarListFragment extends BaseFragment {
	@ViewInject(R.id.carTreeView)
	TreeViewList carTree;
	@ViewInject(R.id.searchCarList)
	ListView carList;
	@ViewInject(R.id.et_search)
	EditText et_search;
	private CarListTreeAdapter treeAdapter;
	private CarListAdapter listAdapter;

	private TreeBuilder<CarBase> treeBuilder = null;
	private TreeStateManager<CarBase> manager = null;
	/**
	 * Key under which the chosen car is stored; it defaults to this class's name and is replaced
	 * by the "name" argument.
	 */
	private String preName = CarListFragment.class.getName();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_carlist, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Any non-null arguments replace the default, so a bundle without "name" sets preName to
		// null.
		Bundle bundle = getArguments();
		if (bundle != null) {
			preName = bundle.getString("name");
		}
		initTop();
		initTree();
		initSearch();
	}

	/**
	 * Replaces any earlier arguments with a bundle holding only the name.
	 */
	public void setPreFragmentName(String name) {
		Bundle bundle = new Bundle();
		bundle.putString("name", name);
		setArguments(bundle);

	}

	private void initTop() {
		TopFragment top = new TopFragment();
		top.setRight1Visibility(View.GONE).setRight2Visibility(View.GONE)
				.setTopTxt("车辆列表").setEnd();
		act.replace(R.id.title_container, top);
	}

	private void initTree() {

		manager = new InMemoryTreeStateManager<CarBase>();

		treeBuilder = new TreeBuilder<CarBase>(manager);

		// With a null map no adapter is set and the tree stays empty; the LinkedHashMap keeps
		// top-level organisations in insertion order.
		LinkedHashMap<String, ORG> carMap = App.getCarMap();
		if (carMap != null) {
			for (Iterator iterator = carMap.keySet().iterator(); iterator
					.hasNext();) {
				String key = (String) iterator.next();
				ORG o = carMap.get(key);

				treeBuilder.sequentiallyAddNextNode(o, 0);// 第一层的组织及车辆
				List<ORG> depts = o.getDepts();
				if (depts != null) {
					addDepts(o, depts);
				}
				List<VEHICLE> cars = o.getCars();
				if (cars != null) {
					addCars(o, cars);
				}

			}
			// Nodes with children are expanded or collapsed by the base adapter. A leaf is chosen
			// only when its flag is 1, where it is cast to VEHICLE; any other leaf ignores the
			// click.
			treeAdapter = new CarListTreeAdapter(act, manager, 10) {
				@Override
				public void handleItemClick(View view, Object id) {

					TreeNodeInfo<CarBase> info = getManager().getNodeInfo(
							(CarBase) id);
					if (info.isWithChildren()) {
						super.handleItemClick(view, id);
					} else {
						if (info.getId().getFlag() == 1) {
							VEHICLE car = (VEHICLE) info.getId();
							chooseCar(car);
						}
					}
				}
			};
			carTree.setAdapter(treeAdapter);

		}

	}

	@OnItemClick({ R.id.searchCarList })
	private void carListItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Reads the vehicle at the clicked position from listAdapter, which initSearch sets up.
		VEHICLE car = listAdapter.getItem(position);
		chooseCar(car);
	}

	private void chooseCar(VEHICLE car) {
		App.setCar(preName, car);

		// nowIndex 0, 1 or 2 also fills locationCar, trackCar or alarmCar; any other value only
		// updates the named slot.
		if (App.nowIndex == 0) {
			App.locationCar = car;
		} else if (App.nowIndex == 1) {
			App.trackCar = car;
		} else if (App.nowIndex == 2) {
			App.alarmCar = car;
		}
		// Leaves the list once the car is stored.
		act.onBackPressed();
	}

	private void initSearch() {
		listAdapter = new CarListAdapter(act);
		carList.setAdapter(listAdapter);

		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text restores the tree. Otherwise the tree is made INVISIBLE, which keeps
				// its layout space, and the list shows the filter result for the text.
				if (TextUtils.isEmpty(s)) {
					carTree.setVisibility(View.VISIBLE);
					carList.setVisibility(View.GONE);
				} else {
					carTree.setVisibility(View.INVISIBLE);
					carList.setVisibility(View.VISIBLE);
					listAdapter.getFilter().filter(s);

				}

			}
		});
	}

	/**
	 * Adds each department under its parent, then descends into it before the next sibling, so its
	 * own sub-departments and cars attach to it rather than to o. Recursion depth equals the depth
	 * of the organisation hierarchy.
	 */
	private void addDepts(ORG o, List<ORG> depts) {
		// 递归添加组织
		for (ORG od : depts) {
			treeBuilder.addRelation(o, od);
			List<ORG> ods = od.getDepts();
			if (ods != null) {
				addDepts(od, ods);
			}
			List<VEHICLE> cars = od.getCars();
			if (cars != null) {
				addCars(od, cars);
			}

		}

	}

	/**
	 * Each vehicle becomes a child of o.
	 */
	private void addCars(ORG o, List<VEHICLE> cars) {
		for (VEHICLE car : cars) {
			treeBuilder.addRelation(o, car);

		}

	}

}
