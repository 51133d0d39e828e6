/*
 * Drives the settings screen. A tap on a list row opens the password or about screen or starts an
 * update check, and the logout button asks for confirmation before sending the user to the login
 * screen. Rows are matched by position only, so their order must agree with the rows
 * SettingAdapter supplies.
 */
package com.dalnotor.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.dalnotor.app.App;
import com.dalnotor.app.adapter.SettingAdapter;
import com.dalnotor.app.widget.ExitDialog;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.zenvodor.common.fragment.BaseFragment;
import com.rallerel.tcm.R;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class SettingFragment extends BaseFragment {
	
	@ViewInject(R.id.setting_list) ListView list;
	/**
	 * Built on the first logout tap and reused for later ones, so both button listeners refer to
	 * this same instance.
	 */
	private ExitDialog exitDialog;
	
	private boolean clicked;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(R.layout.fragment_setting, inflater, container);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initTop();
		SettingAdapter adapter = new SettingAdapter(act);
		list.setAdapter(adapter);
	}

	@OnItemClick(R.id.setting_list)
	void onSettingItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		switch (position) {
		case 0:
			act.replace(new ModifyPasswordFragment(), true);
			break;
		case 1:
			act.replace(new AboutUsFragment(), true);
			break;
		case 2:
			clicked = true;
			// the listener below decides what to show
			UmengUpdateAgent.setUpdateAutoPopup(false);
			// The listener is registered before update is called so that the result of this check
			// reaches it.
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
				@Override
				public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
					// the answer may come after this screen has left its activity
					if (getActivity() == null) {
						return;
					}
					switch (updateStatus) {
					case 0: // has update
						// Only this status hands the response on to the update dialog; the others
						// just show a short toast.
						UmengUpdateAgent.showUpdateDialog(getActivity(), updateInfo);
						break;
					case 1: // has no update
						Toast.makeText(getActivity(), "没有更新", Toast.LENGTH_SHORT).show();
						break;
					case 2: // none wifi
						Toast.makeText(getActivity(), "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
						break;
					case 3: // time out
						Toast.makeText(getActivity(), "超时", Toast.LENGTH_SHORT).show();
						break;
					default:
						break;
					}
				}
			});
			// Starts the check with the activity current at tap time; the listener above reads
			// getActivity again when the answer arrives.
			UmengUpdateAgent.update(getActivity());
			break;
		default:
			break;
		}
	}
	
	@OnClick(R.id.logout)
	void logout(View view)
	{
		if (exitDialog == null)
		{
			exitDialog = new ExitDialog.Builder(act).setMessage("退出登录？")
				.setPositiveBtnListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Closes the dialog first, then marks the app as logged out, clears stored
						// user data and replaces the screen with Login1Fragment.
						exitDialog.dismiss();
						App.isLogout = true;
						clearUserInfo();
						act.replace(new Login1Fragment(), true);
					}
				}).setNegativeBtnListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						exitDialog.dismiss();
					}
				}).create();
		}
		exitDialog.show();
	}
	
	/**
	 * This title bar hides its left control as well as both right ones, unlike the report screens.
	 */
	private void initTop() {
		TopFragment topFragment = new TopFragment();
		topFragment
			.setRight1Visibility(View.GONE)
			.setRight2Visibility(View.GONE)
			.setLeftVisibility(View.GONE)
			.setTopTxt("设置")
			.setEnd();
		act.replace(R.id.title_container, topFragment);
	}

}
