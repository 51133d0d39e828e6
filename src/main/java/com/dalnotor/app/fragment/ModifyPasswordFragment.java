/*
 * Changes the password of the user whose name is stored in the "UserInfo" preferences.
 * onActivityCreated loads that name and builds the title bar. modifyClick collects the fields and
 * checks them with validRequest. When the check passes, it sends the request with the session id,
 * and modifyCallBack turns the server reply into a dialog message or a success toast. The title
 * bar's left button returns to the tab screen.
 */
package com.dalnotor.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dalnotor.app.App;
import com.dalnotor.app.command.BaseCommand;
import com.dalnotor.app.command.ModifyPasswordDYCommand;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zenvodor.common.fragment.BaseFragment;
import com.zenvodor.common.utils.SPreferences;
import com.zenvodor.common.widget.LoadingDialog;
import com.rallerel.tcm.R;

public class ModifyPasswordFragment extends BaseFragment {

	@ViewInject(R.id.text_1)
	EditText eTextUsername;

	@ViewInject(R.id.text_2)
	EditText eTextOldPwd;

	@ViewInject(R.id.text_3)
	EditText eTextNewPwd;

	@ViewInject(R.id.text_4)
	EditText eTextRepeatPwd;

	String userName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(R.layout.fragment_modify_password, inflater, container);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initTop();
		// The request uses this stored name, so edits the user makes to the user-name field are
		// not sent.
		userName = new SPreferences(act, "UserInfo").getString("USER_NAME");
		eTextUsername.setText(userName);
	}

	private void initTop() {
		TopFragment top = new TopFragment();
		top.setRight1Visibility(View.GONE).setRight2Visibility(View.GONE)
				.setCallBack(topClickCallBack).setTopTxt("修改密码").setEnd();
		act.replace(R.id.title_container, top);
	}

	private TopFragment.TopClickCallBack topClickCallBack = new TopFragment.TopClickCallBack() {

		@Override
		public boolean beforeLeftClicked() {
			// Sets App.nowIndex to 4 before the tab fragment is created and shown logged in.
			App.nowIndex = 4;
			MainTabFragment fragment = new MainTabFragment();
			fragment.setLogined(true);
			act.replace(fragment);
			return true;
		}

	};

	private BaseCommand.CallBack<ModifyPasswordDYCommand.Response> modifyCallBack = new BaseCommand.CallBack<ModifyPasswordDYCommand.Response>() {

		@Override
		public void onSuccess(ModifyPasswordDYCommand.Response response) {
			// A null response is only logged.
			if (null == response) {
				LogUtils.e("modifyCallBack:response null");
				return;
			}

			// Only rspCode "1" is success; any other code puts rspDesc into the loading dialog and
			// lets a touch outside close it.
			if (!"1".equals(response.rspCode)) {
				LoadingDialog dialog = act.showLoadingDialog(response.rspDesc, View.GONE);
				dialog.setCanceledOnTouchOutside(true);
				return;
			}

			act.dismissLoadingDialog();
			act.toast("密码修改成功");
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			LoadingDialog dialog = act.showLoadingDialog(msg, View.GONE);
			dialog.setCanceledOnTouchOutside(true);
		}

	};

	@OnClick(R.id.modify_btn)
	void modifyClick(View view) {
		ModifyPasswordDYCommand.Request req = new ModifyPasswordDYCommand.Request();
		req.sessionId = App.sUserId;
		req.pwdOld = eTextOldPwd.getText().toString();
		req.pwdNew = eTextNewPwd.getText().toString();
		req.userName = userName;
		String repeatPwd = eTextRepeatPwd.getText().toString();

		// Validation runs before the loading dialog and the request, so a rejected form sends
		// nothing.
		if (!validRequest(req, repeatPwd))
			return;

		act.showLoadingDialog("正在修改密码", false);
		ModifyPasswordDYCommand comm = new ModifyPasswordDYCommand(act);
		comm.modify(req, modifyCallBack);
	}

	private boolean validRequest(ModifyPasswordDYCommand.Request req, String repeatPwd) {
		// Emptiness is checked before the repeat match, so with both fields empty the user sees
		// the empty-password message; "abc" against "abd" fails the match check. The old password
		// is not checked here.
		if (TextUtils.isEmpty(req.pwdNew)) {
			act.toast("密码不能为空");
			return false;
		}
		if (!req.pwdNew.equals(repeatPwd)) {
			act.toast("两次密码输入不一致");
			return false;
		}

		return true;
	}
}
