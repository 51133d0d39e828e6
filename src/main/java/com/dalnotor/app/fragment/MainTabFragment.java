/*
 * Builds the main five-tab screen and, on first creation, logs in with the stored credentials and
 * then loads the whole team and vehicle tree. Control runs onCreate, login, loginCallBack,
 * searchCarList(userID), carListCallBack, then a worker thread that calls searchCarList(userID,
 * teamId) for each sub-team. The orgs and vs lists are shared by every step of that walk. Once the
 * walk ends, the UI thread builds the car map from carList and stores it and the first car on App.
 */
package com.dalnotor.app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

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
import com.zenvodor.common.activity.BaseFragmentActivity;
import com.zenvodor.common.fragment.BaseFragment;
import com.zenvodor.common.utils.SPreferences;
import com.zenvodor.common.widget.LoadingDialog;
import com.rallerel.tcm.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Holds the tab host and the org and vehicle lists that the login and car-list steps fill in.
 */
public class MainTabFragment extends BaseFragment {

	private LayoutInflater layoutInflater;
	private FragmentTabHost mTabHost;

	// Fragment数组界面
	private Class[] fragmentArray = {
	        LocationFragment.class,
	        TrackTimeFragment.class, 
	        AlarmHistorySearchFragment.class,
	        MileageReportFragment.class, 
	        SettingFragment.class
	};

	// 存放图片数组
	private int[] mImageViewArray = { R.drawable.tab_dw_btn,
	        R.drawable.tab_gj_btn, R.drawable.tab_xx_btn,
	        R.drawable.tab_lc_btn, R.drawable.tab_dw_btn};

	// Tab选项卡的文字
	private String[] mTextviewArray = { "定位", "轨迹", "报警", "里程", "设置"};

	/**
	 * Gets orgs and vs attached as its lists in carListCallBack, then is passed to CarListUtil to
	 * build the car map.
	 */
	CarList carList = new CarList();
	/**
	 * Appended in walk order by the UI callback and by the worker thread's recursive requests.
	 */
	List<ORG> orgs = new ArrayList<ORG>();
	List<VEHICLE> vs = new ArrayList<VEHICLE>();
	private boolean flag = false;


	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {

		// attachToRoot is false because the fragment returns the view and the container attaches
		// it.
		final View rootView = inflater.inflate(R.layout.main_tab_layout,
		        container, false);

		// 实例化TabHost对象，得到TabHost
		mTabHost = (FragmentTabHost) rootView.findViewById(R.id.tabhost);
		// setup must run before initView adds tabs, and the content id tells the host where to
		// place each tab's fragment.
		mTabHost.setup(getActivity(), getChildFragmentManager(),
		        R.id.realtabcontent);
		initView();

		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// The tab id is the label given as the tag in initView, so each branch maps a
				// label back to its array position; for example "报警" is position 2, which is
				// AlarmHistorySearchFragment.
				if (tabId.equals("定位")) {
					App.nowIndex = 0;
				} else if (tabId.equals("轨迹")) {
					App.nowIndex = 1;
				} else if (tabId.equals("报警")) {
					App.nowIndex = 2;
				} else if (tabId.equals("里程")) {
					App.nowIndex = 3;
				} else if (tabId.equals("设置")) {
					App.nowIndex = 4;
				} 
			}
		});
		// Reopens the last chosen tab, since the index is kept on App rather than in this
		// fragment.
		mTabHost.setCurrentTab(App.nowIndex);


		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * 初始化组件
	 */
	@SuppressLint("ResourceAsColor")
	private void initView() {
		// 得到fragment的个数
		int count = fragmentArray.length;

		layoutInflater = LayoutInflater.from(getActivity());
		// fragmentArray, mImageViewArray and mTextviewArray are parallel, so i picks the fragment,
		// icon and label of one tab.
		for (int i = 0; i < count; i++) {
			// 为每一个Tab按钮设置图标、文字和内容
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i])
			        .setIndicator(getTabItemView(i));
			// 将Tab按钮添加进Tab选项卡中
			mTabHost.addTab(tabSpec, fragmentArray[i], null);
		}
	}

	/**
	 * 给Tab按钮设置图标和文字
	 */
	@SuppressLint("ResourceAsColor")
	private View getTabItemView(int index) {
		// Relies on layoutInflater, which initView sets before its loop.
		View view = layoutInflater.inflate(R.layout.tab_item_view, null);

		ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
		imageView.setImageResource(mImageViewArray[index]);

		TextView textView = (TextView) view.findViewById(R.id.textview);
		textView.setText(mTextviewArray[index]);
		textView.setTextColor(getResources().getColor(R.color.grey));
		
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calling setLogined(true) before onCreate skips the login request.
		if(!isLogined){
			login();	
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	private boolean isLogined = false;
	public void setLogined(boolean isLogined) {
		this.isLogined = isLogined;
	}



	/**
	 * 登陆
	 */
	private void login() {
		final LoginToDYCommand.Request user = new LoginToDYCommand.Request();
		final LoginToDYCommand comm = new LoginToDYCommand(act);

		// User name and password come from the "UserInfo" preferences, and the device id from the
		// telephony service.
		final SPreferences sp = new SPreferences(act, "UserInfo");
		user.userName = sp.getString("USER_NAME");
		user.pwd = sp.getString("PASSWORD");
		user.imei = ((TelephonyManager) act
		        .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

		// This dialog stays up until one of the callbacks replaces or dismisses it.
		act.showLoadingDialog("请稍等...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				new SPreferences(act, "BaiduInfo");
				
				// The login request itself is posted back to the UI thread.
				act.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						comm.login(user, loginCallBack);
					}

				});

			}
		}).start();

	}

	/**
	 * 登入回调
	 */
	private BaseCommand.CallBack<LoginToDYCommand.Response> loginCallBack = new BaseCommand.CallBack<LoginToDYCommand.Response>() {

		@Override
		public void onSuccess(LoginToDYCommand.Response model) {
			if (model == null) {
				LogUtils.e("LoginCallBack:response null");
			} else {
				// rspCode "0" means failure, so the server's message is shown and the user is sent
				// back to login.
				if ("0".equals(model.rspCode)) {
					final LoadingDialog dialog = act.showLoadingDialog(model.rspDesc, View.GONE);
					dialog.setCanceledOnTouchOutside(true);
					loginError();
				} else {
					User user = new User();
					user.USERID = model.sessionId;
					act.showLoadingDialog("正在获取车辆列表", true);
					
					// The session id must be on App before the car list is fetched, because the
					// recursive sub-team requests read App.sUserId.
					App.sUserId = user.USERID;
					searchCarList(user.USERID);
				
					App.alarmType = user.ALARMTYPE;
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			act.showLoadingDialog(msg, true, View.GONE);
			loginError();
		}
	};

	private void loginError() {
		App.isLogout = true;
		act.toast("请重新登录");
		// Swaps this screen for the login fragment.
		act.replace(new Login1Fragment());
	}

	/**
     * 获取车辆列表
	 * @param userID
	 * @param teamId
	 */
	private void searchCarList(final String userID, String teamId) {
		
		try {
			final String url = Params.URL_CARLIST_DY + "?sessionId="+userID+"&teamId="+teamId;
			// A blocking request, so this method only runs on the worker thread.
			String json =  HttpUtil.getRequest(url);

			Gson gson = new Gson();
			// 解析json串
			CarListDYCommand.Response model = gson.fromJson(json,
			        CarListDYCommand.Response.class);

			if (model == null) {
				LogUtils.e("CarListCallBack:response null");
			} else {
				if ("0".equals(model.rspCode)) {//rspCode：错误代码 0-失败；1-成功
					act.toast(model.rspDesc);
				} else {
					
					for(int i=0;i<model.list.size();i++){
					
						// Strips brackets and quotes, then splits on commas; for example
						// ["1","t2","Team B","t1"] gives m = {1, t2, Team B, t1}, an org with
						// ORGID t2, name Team B and parent t1.
						String[] m = model.list.get(i).replace("[", "").replace("]", "").replace("\"", "").split(",");
						
						// A row starting with "0" is a vehicle and needs at least nine fields:
						// m[1] is the plate, m[2] the org, and m[3] fills both the vehicle id and
						// the SIM number.
						if(m[0].equals("0")){
							VEHICLE vehicle=new VEHICLE();
							vehicle.ISONLINE=m[8];//在线状态：0-在线；1-离线
							vehicle.VEHICLEID=m[3];
							vehicle.ORGID=m[2];
							vehicle.SIMNUM=m[3];
							vehicle.PLATENUM=m[1];
							vs.add(vehicle);
						}else{
							ORG org=new ORG();
							org.ORGID=m[1];
							org.ORGNAME=m[2];
							org.PARENTID=m[3];
							orgs.add(org);
							// Depth-first recursion fetches each child team with a blocking
							// request on the current thread, a worker thread. Results go into the
							// shared orgs and vs lists.
							searchCarList(App.sUserId,org.ORGID);
						}
						
					}
					
				}
			}

		} catch (Exception e) {
			// Any failure, including a short row, is printed and reported. The rest of this
			// level's rows are dropped, and whatever was already added stays.
			e.printStackTrace();
			act.toast("获取车辆列表失败");
		}
	}
	/**
     * 获取车辆列表
	 * @param userID
	 */
	private void searchCarList(final String userID) {

		// The walk starts at team "root" with an asynchronous request whose result arrives in
		// carListCallBack.
		final CarListDYCommand comm = new CarListDYCommand(act);
		CarListDYCommand.Request req = new CarListDYCommand.Request();
		req.sessionId=userID;
		req.teamId="root";

		comm.search(req, carListCallBack);

	}

	/**
	 * 获取车辆列表回调
	 */
	private BaseCommand.CallBack<CarListDYCommand.Response> carListCallBack = new BaseCommand.CallBack<CarListDYCommand.Response>() {
		@Override
		public void onSuccess(final CarListDYCommand.Response model) {
			// The callback body runs only after the dialog is dismissed with a 1000 ms delay.
			act.dismissLoadingDialog(1000L, new BaseFragmentActivity.DialogCallBack() {
				@Override
				public void run() {
					
					if (model == null) {
						LogUtils.e("CarListCallBack:response null");
					} else {
						if ("0".equals(model.rspCode)) {//rspCode：错误代码 0-失败；1-成功
							loginError();
						} else {
							 // These are the same list objects, not copies, so rows the worker
							 // thread adds later are seen through carList.
							 carList.ORGLIST=orgs;
						     carList.VEHICLELIST=vs;
						     
						     ORG r=new ORG();
						     r.ORGID=model.teamId;
						     r.ORGNAME=model.teamName;
						     r.PARENTID=model.parentId;
						     // The root team, built from the response's own fields, is added
						     // before any of its sub-teams.
						     orgs.add(r);
							// The sub-team requests block, so they run on a worker thread.
							new Thread(new Runnable() {
								@Override
								public void run() {
									// Parses rows the same way as the recursive method, and each
									// org row's whole subtree is fetched before the next row, so
									// the lists fill depth-first.
									for(int i=0;i<model.list.size();i++){
										
										String[] m = model.list.get(i).replace("[", "").replace("]", "").replace("\"", "").split(",");
										
										if(m[0].equals("0")){
											VEHICLE vehicle=new VEHICLE();
											vehicle.ISONLINE=m[8];//在线状态：0-在线；1-离线
											vehicle.VEHICLEID=m[3];
											vehicle.ORGID=m[2];
											vehicle.SIMNUM=m[3];
											vehicle.PLATENUM=m[1];
											vs.add(vehicle);
										}else{
											ORG org=new ORG();
											org.ORGID=m[1];
											org.ORGNAME=m[2];
											org.PARENTID=m[3];
											orgs.add(org);
											searchCarList(App.sUserId,org.ORGID);
										}
										
									}
									// Runs only after the whole tree has been walked, because
									// every recursive request blocks this thread.
									act.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											DebugData.getCarList(null);
											// When ALL_CAR has any entries, its first car becomes
											// the selected car, with this class as the source.
											LinkedHashMap<String, ORG> map = CarListUtil.getFormatCarMap(carList);
											App.setCarMap(map);//构建任务树
											if(CarListUtil.ALL_CAR.size()>0){
												App.setCar(MainTabFragment.class.getName(), CarListUtil.ALL_CAR.get(0));
											}
										}
									});
								}
							}).start();
						}
					}
				}
			});

		}
		
		@Override
		public void onFailure(HttpException error, String msg) {
			// A failed car-list request is handled the same way as a failed login.
			act.showLoadingDialog(msg, true, View.GONE);
			loginError();
		}
	};
	
	
}
