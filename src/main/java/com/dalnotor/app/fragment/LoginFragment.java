/*
 * Logs a user in with LoginCommand, waits for push binding, then loads the vehicle list and opens
 * Main1Fragment. init restores saved name, password and checkbox states and may auto-login.
 * loginBtnClick validates and saves the input, then on a background thread waits for
 * BaiduUtils.latch. It attaches the push ids when binding finished and posts the login call back
 * to the UI thread. On success, the returned USERID is stored and CarListCommand runs. Its result
 * is formatted into App's car map before the screen changes. Both responses use RET "1" for
 * failure.
 */
package com.dalnotor.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnotor.app.App;
import com.dalnotor.app.command.BaseCommand;
import com.dalnotor.app.command.CarListCommand;
import com.dalnotor.app.command.LoginCommand;
import com.dalnotor.app.common.BaiduUtils;
import com.dalnotor.app.common.CarListUtil;
import com.dalnotor.app.common.DebugData;
import com.dalnotor.app.entities.ORG;
import com.dalnotor.app.entities.User;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zenvodor.common.activity.BaseFragmentActivity;
import com.zenvodor.common.fragment.BaseFragment;
import com.zenvodor.common.utils.SPreferences;
import com.zenvodor.common.widget.LoadingDialog;
import com.rallerel.tcm.R;

import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

/**
 * 登陆Fragment
 */
public class LoginFragment extends BaseFragment {

	@ViewInject(R.id.username_et)
	private EditText nameEdit;
	@ViewInject(R.id.password_et)
	private EditText passwordEdit;

	@ViewInject(R.id.chk_auto)
	private CheckBox chkAuto;
	@ViewInject(R.id.chk_ps)
	private CheckBox chkPs;
	@ViewInject(R.id.notice)
	private TextView notice;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_login, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	private void init() {
		LogUtils.i("init");
		String source = "<font color=#09afa1>温馨提示：</font>账号密码即为登录平台时使用的账号密码,如忘记,请打咨询电话：0000-12345678";
		// Html.fromHtml renders the font tag, so the prefix shows in colour.
		notice.setText(Html.fromHtml(source));
		SPreferences sp = new SPreferences(act, "UserInfo");
		String name = sp.getString("USER_NAME");
		nameEdit.setText(name);

		boolean isAuto = sp.getBoolean("CHK_AUTO", false);
		boolean isPs = sp.getBoolean("CHK_PS", false);
		chkPs.setChecked(isPs);
		chkAuto.setChecked(isAuto);

		if (isPs) {
			String password = sp.getString("PASSWORD");
			passwordEdit.setText(password);
			if (isAuto && !App.isLogout) {
				loginBtnClick(null);
			}
			App.isLogout = false;
		}
	}

	/**
	 * These clicks change only the checkboxes. Preferences are written later by saveInfo, at login
	 * time.
	 */
	@OnClick(R.id.chk_ps)
	void chkPsClick(View v) {
		boolean isChk = chkPs.isChecked();
		if (!isChk)
			chkAuto.setChecked(false);
	}

	@OnClick(R.id.chk_auto)
	void chkAutoClick(View view) {
		boolean isChk = chkAuto.isChecked();
		if (isChk)
			chkPs.setChecked(true);
	}

	@OnClick(R.id.login_Btn)
	void loginBtnClick(View view) {
		final LoginCommand.Request user = new LoginCommand.Request();
		user.USERID = nameEdit.getText().toString();
		user.PASSWORD = passwordEdit.getText().toString();
		user.IMEI = ((TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

		if (!validUser(user))
			return;

		saveInfo(user);
		final LoginCommand comm = new LoginCommand(act);
		act.showLoadingDialog("正在登陆,请稍等");
		
		new Thread(new Runnable() {

			@Override
			public void run() {
				// 等待百度推送绑定完成，最多20秒
				try {
					// The latch is counted down elsewhere once push binding is done. await returns
					// then, or after 20 seconds, or on interrupt.
					BaiduUtils.latch.await(20, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// A count above zero means binding had not finished. Login still goes ahead, just
				// without BDCHANNELID and BDTOKENID.
				if (BaiduUtils.latch.getCount() > 0) {
					LogUtils.e("绑定百度推送超时");
				} else {
					SPreferences sPreferences = new SPreferences(act, "BaiduInfo");
					user.BDCHANNELID = sPreferences.getString("channelId");
					user.BDTOKENID = sPreferences.getString("userId");
				}
				// The login request is started from the UI thread, not from this waiting thread.
				act.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// 用户登录
						comm.login(user, loginCallBack);
					}
				});
			}
		}).start();

	}

	/**
	 * 登陆回调
	 */
	private BaseCommand.CallBack<LoginCommand.Response> loginCallBack = new BaseCommand.CallBack<LoginCommand.Response>() {
		@Override
		public void onSuccess(LoginCommand.Response model) {
			// The response passes through DebugData.getLogin first, and only its return value is
			// checked.
			LoginCommand.Response login = DebugData.getLogin(model);
			if (login == null) {
				LogUtils.e("LoginCallBack:response null");
				return;
			}
			if ("1".equals(login.RET)) {
				LoadingDialog dialog = act.showLoadingDialog(login.MSG, View.GONE);
				dialog.setCanceledOnTouchOutside(true);
				return;
			}
			// The USERID returned by the server replaces the typed name that saveInfo put in
			// App.sUserId.
			User user = login.DATA;
			act.showLoadingDialog("正在获取车辆列表", true);
			App.sUserId = user.USERID;
			searchCarList(user.USERID);
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			act.showLoadingDialog(msg, true, View.GONE);
		}
	};
	/**
	 * 车辆列表回调
	 */
	private BaseCommand.CallBack<CarListCommand.Response> carListCallBack = new BaseCommand.CallBack<CarListCommand.Response>() {
		@Override
		public void onSuccess(CarListCommand.Response res) {
			// The list is also routed through DebugData before it is used.
			final CarListCommand.Response model = DebugData.getCarList(res);
			act.dismissLoadingDialog(1000, new BaseFragmentActivity.DialogCallBack() {

				@Override
				public void run() {
					if (model == null) {
						LogUtils.e("CarListCallBack:response null");
						return;
					}
					if ("1".equals(model.RET)) {
						act.toast(model.MSG);
						return;
					}
					LinkedHashMap<String, ORG> map = CarListUtil.getFormatCarMap(model.DATA);
					App.setCarMap(map);
					// When ALL_CAR has entries, its first one becomes the current car under
					// Main1Fragment's class name.
					if (CarListUtil.ALL_CAR.size() > 0) {
						App.setCar(Main1Fragment.class.getName(), CarListUtil.ALL_CAR.get(0));
					}
					act.replace(new Main1Fragment(), true);
				}
			});
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			act.showLoadingDialog(msg, true, View.GONE);
		}
	};

	/**
	 * Saves the name and both checkbox states. The password is kept only when "remember password"
	 * is checked; otherwise an empty string overwrites any old one. end() is called once, after
	 * all four puts.
	 */
	private void saveInfo(LoginCommand.Request user) {
		LogUtils.i("saveInfo");
		SPreferences sp = new SPreferences(act, "UserInfo");
		App.sUserId = user.USERID;
		sp.put("USER_NAME", user.USERID);
		sp.put("CHK_PS", chkPs.isChecked());
		sp.put("CHK_AUTO", chkAuto.isChecked());
		String password = "";
		if (chkPs.isChecked())
			password = user.PASSWORD;
		sp.put("PASSWORD", password).end();
	}

	/**
	 * 查询车辆列表
	 */
	private void searchCarList(String userID) {
		CarListCommand comm = new CarListCommand(act);
		CarListCommand.Request req = new CarListCommand.Request();
		req.USERID = userID;
		comm.search(req, carListCallBack);
	}

	/**
	 * UI登陆验证
	 */
	private boolean validUser(LoginCommand.Request user) {
		boolean isValid = false;
		if (TextUtils.isEmpty(user.USERID)) {
			act.toast("请输入用户名");
		} else if (TextUtils.isEmpty(user.PASSWORD)) {
			act.toast("请输入密码");
		} else {
			isValid = true;
		}
		return isValid;
	}
}
