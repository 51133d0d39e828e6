/*
 * Logs a user in through LoginToDYCommand, then builds the team and vehicle tree before opening
 * MainTabFragment. init restores saved fields from the "UserInfo" preferences and may start login
 * by itself. A successful login stores the session id in App.sUserId and asks for the "root" team
 * list. carListCallBack adds the root team, then on a worker thread parses each row and fetches
 * child teams depth-first with blocking HTTP calls. When that finishes, it formats carList into
 * App's car map on the UI thread and switches screens. The orgs and vs lists are shared by every
 * step and only grow.
 */
package com.dalnotor.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.Gson;
import com.dalnotor.app.App;
import com.dalnotor.app.HttpUtil;
import com.dalnotor.app.command.BaseCommand;
import com.dalnotor.app.command.CarListDYCommand;
import com.dalnotor.app.command.LoginToDYCommand;
import com.dalnotor.app.common.CarListUtil;
import com.dalnotor.app.common.DebugData;
import com.dalnotor.app.common.Params;
import com.dalnotor.app.entities.CarList;
import com.dalnotor.app.entities.ORG;
import com.dalnotor.app.entities.User;
import com.dalnotor.app.entities.VEHICLE;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zenvodor.common.activity.BaseFragmentActivity;
import com.zenvodor.common.fragment.BaseFragment;
import com.zenvodor.common.utils.SPreferences;
import com.zenvodor.common.widget.LoadingDialog;
import com.rallerel.tcm.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 登陆Fragment
 */
public class Login1Fragment extends BaseFragment {

	@ViewInject(R.id.username_et)
	private EditText nameEdit;
	@ViewInject(R.id.password_et)
	private EditText passwordEdit;

	@ViewInject(R.id.chk_auto)
	private CheckBox chk_auto;
	@ViewInject(R.id.chk_ps)
	private CheckBox chk_ps;

	
	/**
	 * carList is pointed at orgs and vs before they are filled, so rows added later, including
	 * those from nested team fetches, are visible through carList. Nothing in this class clears
	 * the lists, so a second load in the same instance appends to the first.
	 */
	CarList carList = new CarList();
	List<ORG> orgs = new ArrayList<ORG>();
	List<VEHICLE> vs = new ArrayList<VEHICLE>();
	private int flag = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(R.layout.fragment_login1, inflater, container);
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Logs disk and network access on the calling thread. penaltyLog only writes to logcat, so
		// violations never stop the app.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork() // 这里可以替换为detectAll()
																																													// 就包括了磁盘读写和网络I/O
																															.penaltyLog() // 打印logcat，当然也可以定位到dropbox，通过文件保存相应的log
																															.build());
		// Logs leaked SQLite cursors and unclosed Closeable objects for the whole process from
		// this point on.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects() // 探测SQLite数据库操作
																														.detectLeakedClosableObjects() // 探测未关闭的可关闭对象
																														.penaltyLog() // 打印logcat
																														.build());

		init();
	}

	private void init() {
		LogUtils.i("init");
		SPreferences sp = new SPreferences(act, "UserInfo");
		String name = sp.getString("USER_NAME");
		nameEdit.setText(name);

		boolean isAuto = sp.getBoolean("CHK_AUTO", false);
		boolean isPs = sp.getBoolean("CHK_PS", false);
		chk_ps.setChecked(isPs);
		chk_auto.setChecked(isAuto);

		// The password is restored only when "remember password" was saved as true.
		if (isPs) {
			String password = sp.getString("PASSWORD");
			passwordEdit.setText(password);
			// Example: with CHK_PS and CHK_AUTO both true and App.isLogout false, login starts at
			// once with a null view. After a logout the form is filled but not submitted. The flag
			// is then cleared so the next visit can auto-login again.
			if (isAuto && !App.isLogout) {
				loginBtnClick(null);
			}
			App.isLogout = false;
		}
	}

	@OnClick(R.id.chk_ps)
	void chkPsClick(View v) {
		boolean isChk = chk_ps.isChecked();
		// Unchecking "remember password" also unchecks auto-login, because auto-login needs the
		// stored password. Only checking writes CHK_PS here.
		if (!isChk)
			chk_auto.setChecked(false);
		else
			new SPreferences(act, "UserInfo").put("CHK_PS", true).end();
	}

	@OnClick(R.id.chk_auto)
	void chkAutoClick(View view) {
		SPreferences sp = new SPreferences(act, "UserInfo");
		boolean isChk = chk_auto.isChecked();
		// Turning auto-login on forces "remember password" on and saves both flags. Turning it off
		// saves only CHK_AUTO=false.
		if (isChk) {
			chk_ps.setChecked(true);
			sp.put("CHK_PS", true).end();
			sp.put("CHK_AUTO", true).end();
		} else {
			sp.put("CHK_AUTO", false).end();
		}

	}

	@OnClick(R.id.login_Btn)
	void loginBtnClick(View view) {
		final LoginToDYCommand.Request user = new LoginToDYCommand.Request();
		user.userName = nameEdit.getText().toString();
		user.pwd = passwordEdit.getText().toString();
		// The device id comes from TelephonyManager.getDeviceId, which needs the phone-state
		// permission.
		user.imei = ((TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

		// Input is checked before anything is saved, so empty names or passwords are never written
		// to preferences.
		if (!validUser(user))
			return;
		saveUserDYInfo(user);
		final LoginToDYCommand comm = new LoginToDYCommand(act);
		act.showLoadingDialog("正在登陆,请稍等");
		new Thread(new Runnable() {

			@Override
			public void run() {
				new SPreferences(act, "BaiduInfo");

				// 用户登录
				comm.login(user, loginCallBack);
			}
		}).start();
	}

	/**
	 * 登陆回调
	 */
	private BaseCommand.CallBack<LoginToDYCommand.Response> loginCallBack = new BaseCommand.CallBack<LoginToDYCommand.Response>() {
		@Override
		public void onSuccess(LoginToDYCommand.Response model) {
			if (model == null) {
				LogUtils.e("LoginCallBack:response null");
				return;
			}
			// rspCode "0" marks a failed login. rspDesc is shown in a spinner-less dialog that a
			// touch outside can close, and the saved user info is cleared.
			if ("0".equals(model.rspCode)) {
				LoadingDialog dialog = act.showLoadingDialog(model.rspDesc, View.GONE);
				dialog.setCanceledOnTouchOutside(true);
				 clearUserInfo();
				return;
			}

			User user  = new User();
			// The session id stands in as the user id for every later list request.
			user.USERID  = model.sessionId; 
			user.USERNAME = nameEdit.getText().toString();
			act.showLoadingDialog("正在获取车辆列表", true);
			// The two-argument searchCarList reads this value when it descends into child teams.
			App.sUserId = user.USERID;
			searchCarList(user.USERID);
			
			App.alarmType = user.ALARMTYPE;
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			act.showLoadingDialog(msg, true, View.GONE);
		}
	};
	/**
	 * 车辆列表回调
	 */
	private BaseCommand.CallBack<CarListDYCommand.Response> carListCallBack = new BaseCommand.CallBack<CarListDYCommand.Response>() {
		
		@Override
		public void onSuccess(final CarListDYCommand.Response model) {
			// All handling runs in the callback given to dismissLoadingDialog, with 1000 passed as
			// its first argument, instead of directly in onSuccess.
			act.dismissLoadingDialog(1000, new BaseFragmentActivity.DialogCallBack() {

				@Override
				public void run() {
					if (model == null) {
						LogUtils.e("CarListCallBack:response null");
						return;
					}
					if ("0".equals(model.rspCode)) {
						act.toast(model.rspDesc);
						return;
					}
					
				
					carList.ORGLIST = orgs;
					carList.VEHICLELIST = vs;
					// The response's own team becomes the first ORG, built from teamId, teamName
					// and parentId.
					ORG rootOrg = new ORG();
					rootOrg.ORGID = model.teamId;
					rootOrg.ORGNAME = model.teamName;
					rootOrg.PARENTID = model.parentId;
					orgs.add(rootOrg);
					// 下级车队是同步请求，在工作线程中查询，完成后回到主线程
					new Thread(new Runnable() {
						@Override
						public void run() {
							for(int i=0;i<model.list.size();i++){
								// Each row has its brackets and quotes removed and is split on
								// commas. Example: ["0","P1","T2","S3",...] gives m[0]="0" (a
								// vehicle), m[1]=P1 as the plate, m[2]=T2 as the org, and m[3]=S3
								// as both vehicle id and SIM. A vehicle row needs at least nine
								// fields because m[8] holds the online flag.
								String[] m = model.list.get(i).replace("[", "").replace("]", "").replace("\"", "").split(",");
								if(m[0].equals("0")){
									VEHICLE vehicle = new VEHICLE();
									vehicle.ISONLINE = m[8]; 
									vehicle.VEHICLEID = m[3]; // 车辆ID
									vehicle.ORGID = m[2];
									vehicle.SIMNUM = m[3];
									vehicle.PLATENUM = m[1];
									vs.add(vehicle);
								}else {
									ORG org = new ORG();
									org.ORGID = m[1];
									org.ORGNAME = m[2];
									org.PARENTID = m[3];
									orgs.add(org);
									searchCarList(App.sUserId, org.ORGID);
								}
							}
							act.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									DebugData.getCarList(null);
									LinkedHashMap<String, ORG> map = CarListUtil.getFormatCarMap(carList);
									App.setCarMap(map);
									// When ALL_CAR has entries, its first one becomes the current
									// car under MainTabFragment's class name.
									if (CarListUtil.ALL_CAR.size() > 0) {
										App.setCar(MainTabFragment.class.getName(), CarListUtil.ALL_CAR.get(0));
									}
									MainTabFragment main = new MainTabFragment();
									main.setLogined(true);
									act.replace(main, true);
								}
							});
						}
					}).start();
				}
			});
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			act.showLoadingDialog(msg, true, View.GONE);
		}

	};
	
	

	/**
	 * 下级车辆列表回调
	 */
	private BaseCommand.CallBack<CarListDYCommand.Response> carNextListCallBack = new BaseCommand.CallBack<CarListDYCommand.Response>() {
		
		@Override
		public void onSuccess(final CarListDYCommand.Response model) {
			act.dismissLoadingDialog(1000, new BaseFragmentActivity.DialogCallBack() {

				@Override
				public void run() {
					if (model == null) {
						LogUtils.e("CarListCallBack:response null");
						return;
					}
					if ("0".equals(model.rspCode)) {
						act.toast(model.rspDesc);
						return;
					}
					
					for(int i=0;i<model.list.size();i++){
						String[] m = model.list.get(i).replace("[", "").replace("]", "").replace("\"", "").split(",");
						if(m[0].equals("0")){
							VEHICLE vehicle = new VEHICLE();
							vehicle.ISONLINE = m[8]; 
							vehicle.VEHICLEID = m[3]; // 车辆ID
							vehicle.ORGID = m[2];
							vehicle.SIMNUM = m[3];
							vehicle.PLATENUM = m[1];
							vs.add(vehicle);
						}else {
							ORG org = new ORG();
							org.ORGID = m[1];
							org.ORGNAME = m[2];
							orgs.add(org);
							searchCarList(App.sUserId, org.ORGID);
						}
					}
					LinkedHashMap<String, ORG> map = CarListUtil.getFormatCarMap(carList);
					App.setCarMap(map);
					if (CarListUtil.ALL_CAR.size() > 0) {
						App.setCar(MainFragment.class.getName(), CarListUtil.ALL_CAR.get(0));
					}
					
				}
			});
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			act.showLoadingDialog(msg, true, View.GONE);
		}

	};

	/**
	 * UI登陆验证
	 */
	private boolean validUser(LoginToDYCommand.Request user) {
		boolean isValid = false;
		if (TextUtils.isEmpty(user.userName)) {
			act.toast("请输入用户名");
		} else if (TextUtils.isEmpty(user.pwd)) {
			act.toast("请输入密码");
		} else {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * 同步查询下级车队的车辆列表（递归查询子车队），在工作线程中调用
	 */
	@SuppressWarnings("unchecked")
	private void searchCarList(String userID , String teamId) {
		 
			try {
				String json = HttpUtil.getRequest(Params.URL_CARLIST_DY+"?sessionId="+userID+"&teamId="+teamId);
				Gson gson = new Gson();
				CarListDYCommand.Response model = gson.fromJson(json, CarListDYCommand.Response.class);
				if (model == null) {
					LogUtils.e("CarListCallBack:response null");
					return;
				}
				// Here too rspCode "0" means an error, and that team's rows are skipped.
				if ("0".equals(model.rspCode)) {
					act.toast(model.rspDesc);
					return;
				}
				
				for(int i=0;i<model.list.size();i++){
					String[] m = model.list.get(i).replace("[", "").replace("]", "").replace("\"", "").split(",");
					if(m[0].equals("0")){
						VEHICLE vehicle = new VEHICLE();
						vehicle.ISONLINE = m[8]; 
						vehicle.VEHICLEID = m[3]; // 车辆ID
						vehicle.ORGID = m[2];
						vehicle.SIMNUM = m[3];
						vehicle.PLATENUM = m[1];
						vs.add(vehicle);
					}else {
						ORG org = new ORG();
						org.ORGID = m[1];
						org.ORGNAME = m[2];
						org.PARENTID = m[3];
						orgs.add(org);
						searchCarList(App.sUserId, org.ORGID);
					}
					
					
				}
			} catch (Exception e) {
				e.printStackTrace();
				act.toast("获取车辆列表失败");
			}
		
		
	}
	
	/**
	 * 查询车辆列表
	 */
	private void searchCarList(String userID) {
		CarListDYCommand comm = new CarListDYCommand(act);
		CarListDYCommand.Request req = new CarListDYCommand.Request();
		req.sessionId = userID;
		req.teamId = "root";
		comm.search(req, carListCallBack);
	}
}
