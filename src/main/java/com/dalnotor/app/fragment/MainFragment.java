/*
 * Logs in automatically against a session-based service and builds the car list by walking a team
 * tree. loginCallBack takes the sessionId as App.sUserId and asks for the "root" team.
 * carListCallBack adds that team to orgs. A worker thread then parses each list row into either a
 * VEHICLE or a child ORG, and it fetches every child team synchronously and recursively through
 * searchCarList(userID, teamId). Each of those fetches appends to the same orgs and vs lists. When
 * the walk returns, the UI thread formats carList into App's car map and selects the first car.
 * Grid clicks are dispatched on the item id.
 */
package com.dalnotor.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.dalnotor.app.App;
import com.dalnotor.app.HttpUtil;
import com.dalnotor.app.adapter.MainGridAdapter;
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
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.zenvodor.common.activity.BaseFragmentActivity;
import com.zenvodor.common.fragment.BaseFragment;
import com.zenvodor.common.utils.SPreferences;
import com.zenvodor.common.widget.LoadingDialog;
import com.zenvodor.common.widget.staggeredgridview.StaggeredGridView;
import com.rallerel.tcm.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MainFragment extends BaseFragment {
  @ViewInject(R.id.staggeredGridView)
  StaggeredGridView staggeredGridView;

  private MainGridAdapter adapter;

  /**
   * carList is pointed at orgs and vs once a root car list succeeds; the two lists are only ever
   * appended to in this class, by the root callback and by every nested team fetch.
   */
  CarList carList = new CarList();
  List<ORG> orgs = new ArrayList<ORG>();
  List<VEHICLE> vs = new ArrayList<VEHICLE>();
  private boolean flag = false;

  public MainFragment() {}

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_main, container, false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initTop();
    initAdv();
    adapter = new MainGridAdapter(act);
    staggeredGridView.setAdapter(adapter);

  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only a call to setLogined(true) made before onCreate skips the automatic login.
    if (!isLogined) {
      login();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The adapter exists only after onActivityCreated; refreshing on resume redraws the grid each
    // time the screen returns.
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  private boolean isLogined = false;

  public void setLogined(boolean isLogined) {
    this.isLogined = isLogined;
  }

  /** 自动登录 */
  private void login() {
    final LoginToDYCommand.Request user = new LoginToDYCommand.Request();
    final LoginToDYCommand comm = new LoginToDYCommand(act);
    SPreferences sp = new SPreferences(act, "UserInfo");
    user.userName = sp.getString("USER_NAME");
    user.pwd = sp.getString("PASSWORD");
    TelephonyManager tm = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
    user.imei = tm.getDeviceId();
    act.showLoadingDialog("请稍等...");
    // Unlike the push-bound variant, this thread does no waiting and only posts the login back to
    // the UI thread.
    new Thread(new Runnable() {
      @Override
      public void run() {
        new SPreferences(act, "BaiduInfo");
        act.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            comm.login(user, loginCallBack);
          }
        });
      }
    }).start();

  }

  /** 网络命令-登录回调 */
  private BaseCommand.CallBack<LoginToDYCommand.Response> loginCallBack = new BaseCommand.CallBack<LoginToDYCommand.Response>() {
    @Override
    public void onSuccess(LoginToDYCommand.Response response) {
      if (response == null) {
        LogUtils.e("LoginCallBack:response null");
      } else {
        // On this service rspCode "0" means failure; any other value, including null, is taken as
        // success.
        if ("0".equals(response.rspCode)) {
          LoadingDialog dialog = act.showLoadingDialog(response.rspDesc, View.GONE);
          dialog.setCanceledOnTouchOutside(true);
          loginError();
        } else {
          // The User object is built locally with only USERID set from sessionId, so App.alarmType
          // receives whatever a new User holds rather than a server value.
          User user = new User();
          user.USERID = response.sessionId;
          act.showLoadingDialog("正在获取车辆列表", true);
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

  /** 网络命令列出车辆列表 */
  private BaseCommand.CallBack<CarListDYCommand.Response> carListCallBack = new BaseCommand.CallBack<CarListDYCommand.Response>() {
    @Override
    public void onSuccess(final CarListDYCommand.Response model) {
      act.dismissLoadingDialog(1000L, new BaseFragmentActivity.DialogCallBack() {
        @Override
        public void run() {
          if (model == null) {
            LogUtils.e("CarListCallBack:response null");
          } else {
            // The response's own teamId, teamName and parentId become the first ORG in orgs, ahead
            // of any child teams found below.
            if (!"0".equals(model.rspCode)) {
              carList.ORGLIST = orgs;
              carList.VEHICLELIST = vs;
              ORG org = new ORG();
              org.ORGID = model.teamId;
              org.ORGNAME = model.teamName;
              org.PARENTID = model.parentId;
              orgs.add(org);
              /** 下级车队是同步请求，在工作线程中查询，完成后回到主线程 */
              new Thread(new Runnable() {
                @Override
                public void run() {
                  for (int i = 0; i < model.list.size(); i++) {
                    // Brackets and quotes are stripped and the row is split on commas. For
                    // example, a row ["0","P1","7","S9",…,"1"] gives m[0]="0", so it is a vehicle:
                    // plate m[1]="P1", ORGID m[2]="7", VEHICLEID and SIMNUM both m[3]="S9", and
                    // ISONLINE m[8]. Any other m[0] is a team: id m[1], name m[2], parent m[3].
                    String[] m = model.list.get(i).replace("[", "").replace("]", "").replace("\"", "").split(",");

                    if (m[0].equals("0")) {
                      VEHICLE vehicle = new VEHICLE();
                      vehicle.ISONLINE = m[8];
                      vehicle.VEHICLEID = m[3];
                      vehicle.ORGID = m[2];
                      vehicle.SIMNUM = m[3];
                      vehicle.PLATENUM = m[1];
                      vs.add(vehicle);
                    } else {
                      ORG org = new ORG();
                      org.ORGID = m[1];
                      org.ORGNAME = m[2];
                      org.PARENTID = m[3];
                      orgs.add(org);
                      // The walk is depth-first, so each child team and all of its descendants are
                      // fully added before the next row of this list is read.
                      searchCarList(App.sUserId, org.ORGID);

                    }
                  }
                  // This runs only after the root rows and every recursive fetch have returned.
                  act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                      DebugData.getCarList(null);
                      LinkedHashMap<String, ORG> map = CarListUtil.getFormatCarMap(carList);
                      App.setCarMap(map);
                      if (CarListUtil.ALL_CAR.size() > 0) {
                        /** 将所有车辆的列表的第一辆车设置为默认的当前车 */
                        App.setCar(MainFragment.class.getName(), CarListUtil.ALL_CAR.get(0));
                      }
                    }
                  });
                }
              }).start();
              return;
            } else {
              loginError();
            }
          }
        }
      });
    }

    // The failure path matches the login failure: the message is shown and the user is sent back
    // to login.
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
      act.showLoadingDialog(msg, true, View.GONE);
      loginError();
    }
  };

  private void loginError() {
    App.isLogout = true;
    act.toast("请重新登录");
    act.replace(new Login1Fragment());
  }

  /** 同步请求-列出子车队的车辆列表，在工作线程中调用 */
  private void searchCarList(String userID, String teamId) {
    // Any exception inside one team's fetch is caught at that level, so the calling loop goes on
    // with its next row after the toast.
    try {

      // This is a GET with sessionId and teamId as query parameters, and Gson parses the reply
      // into the same Response type the root command uses.
      String json = HttpUtil.getRequest(Params.URL_CARLIST_DY + "?sessionId=" + userID + "&teamId=" + teamId);
      Gson gson = new Gson();
      CarListDYCommand.Response model = gson.fromJson(json, CarListDYCommand.Response.class);
      if (model == null) {
        LogUtils.e("CarListCallBack:response null");
      } else {
        // For a child team, rspCode "0" only toasts the description and skips that team's rows; it
        // does not log the user out.
        if ("0".equals(model.rspCode)) {
          act.toast(model.rspDesc);
        } else {
          ORG org = null;
          VEHICLE vehicle = null;
          for (int i = 0; i < model.list.size(); i++) {
            String[] m = model.list.get(i).replace("[", "").replace("]", "").replace("\"", "").split(",");
            if (m[0].equals("0")) {
              vehicle = new VEHICLE();
              vehicle.ISONLINE = m[8];
              vehicle.VEHICLEID = m[3];
              vehicle.ORGID = m[2];
              vehicle.SIMNUM = m[3];
              vehicle.PLATENUM = m[1];
              vs.add(vehicle);
            } else {
              org = new ORG();
              org.ORGID = m[1];
              org.ORGNAME = m[2];
              org.PARENTID = m[3];
              orgs.add(org);
              // Each nested call passes App.sUserId, which loginCallBack set before the root
              // request.
              searchCarList(App.sUserId, org.ORGID);

            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      act.toast("获取车辆列表失败");
    }
  }

  /** 网络命令-列出车辆列表 */
  private void searchCarList(String userID) {
    CarListDYCommand comm = new CarListDYCommand(act);
    CarListDYCommand.Request req = new CarListDYCommand.Request();
    req.sessionId = userID;
    // The tree walk always starts from the team id "root".
    req.teamId = "root";
    comm.search(req, carListCallBack);
  }

  /** 首页选项点击 */
  @OnItemClick(R.id.staggeredGridView)
  private void gridViewItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The item id is matched against drawable resource IDs, and any id not listed does nothing.
    switch ((int) id) {
      case R.drawable.img_dw:// 定位
        act.replace(new LocationFragment(), true);
        break;
      case R.drawable.img_bjxx:// 报警信息
        AlarmFragment fragment = new AlarmFragment();
        // When App.hasNewMsg is set, the alarm screen opens with rButton1 preselected.
        if (App.hasNewMsg) {
          fragment.setDEFAULT_CHECK(R.id.rButton1);
        }
        act.replace(fragment, true);
        break;
      case R.drawable.img_gjhf:// 轨迹回放
        act.replace(new TrackTimeFragment(), true);
        break;
      case R.drawable.img_tjbb:// 统计报表
        act.replace(new StateReportFragment(), true);
        break;
      case R.drawable.img_cpzx:// 产品中心
        act.replace(new ProductCenterFragment(), true);
        break;
      case R.drawable.img_cllb:// 车辆列表
        CarListFragment fragment01 = new CarListFragment();
        String name = act.getTopName();
        fragment01.setPreFragmentName(name);
        act.replace(fragment01, true);
        break;
      default:
        break;
    }
  }

  private void initTop() {
    TopFragment fragment = new TopFragment();
    // The title bar shows the app name with the left and right-1 buttons hidden.
    fragment.setTopTxt(act.getString(R.string.app_name)).setRight1Visibility(View.GONE).setLeftVisibility(View.GONE)
        .setEnd();
    act.replace(R.id.title_container, fragment);
  }

  /** 初始化首页滚动广告 */
  private void initAdv() {
    AdvFragment fragment = new AdvFragment();
    act.replace(R.id.adv_container, fragment);
  }

}
