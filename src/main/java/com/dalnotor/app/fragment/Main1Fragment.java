/*
 * Runs an automatic login when the screen is created and then loads the user's car list into App.
 * login reads the saved credentials and device ID, waits up to 20 seconds on BaiduUtils.latch on a
 * background thread, and then sends the request from the UI thread. A successful loginCallBack
 * stores the user in App and calls searchCarList, whose carListCallBack builds the car map and
 * picks the first car as current. Every failure path ends in loginError, which replaces this
 * screen with Login1Fragment, while the click handlers open feature screens.
 */
package com.dalnotor.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zenvodor.common.activity.BaseFragmentActivity;
import com.zenvodor.common.fragment.BaseFragment;
import com.zenvodor.common.utils.SPreferences;
import com.zenvodor.common.widget.LoadingDialog;
import com.rallerel.tcm.R;
import com.umeng.update.UmengUpdateAgent;

import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

@Deprecated
public class Main1Fragment extends BaseFragment {
  /**
   * Read only in onCreate, so setLogined(true) skips the automatic login only when it is called
   * before the fragment is created.
   */
  private boolean isLogined = false;

  public Main1Fragment() {}

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return createView(R.layout.fragment_main1, inflater, container);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The update check runs on any connection, not only Wi-Fi.
    UmengUpdateAgent.setUpdateOnlyWifi(false);
    UmengUpdateAgent.update(act);
    if (!isLogined) {
      login();
    }
  }

  /** 自动登录 */
  private void login() {
    final LoginCommand.Request user = new LoginCommand.Request();
    final LoginCommand comm = new LoginCommand(act);
    // Credentials come from the "UserInfo" preferences under the USER_NAME and PASSWORD keys.
    SPreferences sp = new SPreferences(act, "UserInfo");
    user.USERID = sp.getString("USER_NAME");
    user.PASSWORD = sp.getString("PASSWORD");
    TelephonyManager tm = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
    user.IMEI = tm.getDeviceId();
    act.showLoadingDialog("请稍等...");
    // The latch wait runs on a new thread so that up to 20 seconds of blocking never stalls the UI
    // thread; the command itself is then posted back to the UI thread.
    new Thread(new Runnable() {
      @Override
      public void run() {
        // 百度推送信息，自动登录时上送服务器
        try {
          // An interrupt is only printed, and control falls through to the count check below.
          BaiduUtils.latch.await(20, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        // A non-zero count after the wait means binding did not finish in time, so the request
        // goes out with BDCHANNELID and BDTOKENID unset.
        if (BaiduUtils.latch.getCount() > 0) {
          LogUtils.e("绑定百度推送超时");
        } else {
          SPreferences sPreferences = new SPreferences(act, "BaiduInfo");
          user.BDCHANNELID = sPreferences.getString("channelId");
          user.BDTOKENID = sPreferences.getString("userId");
        }
        act.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            comm.login(user, loginCallBack);
          }
        });
      }
    }).start();
  }

  private BaseCommand.CallBack<LoginCommand.Response> loginCallBack = new BaseCommand.CallBack<LoginCommand.Response>() {
    @Override
    public void onSuccess(LoginCommand.Response model) {
      // The raw response passes through DebugData.getLogin first; a null result is only logged,
      // and the loading dialog shown in login is left open.
      LoginCommand.Response response = DebugData.getLogin(model);
      if (response == null) {
        LogUtils.e("LoginCallBack:response null");
      } else {
        // RET equal to "1" is handled as a rejected login: the server message replaces the dialog
        // text, the dialog can be dismissed by touching outside it, and loginError follows.
        if ("1".equals(response.RET)) {
          LoadingDialog dialog = act.showLoadingDialog(response.MSG, View.GONE);
          dialog.setCanceledOnTouchOutside(true);
          loginError();
        } else {
          User user = response.DATA;
          // App.sUserId is set before the car list request so that later screens can read the
          // logged-in user.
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
  private BaseCommand.CallBack<CarListCommand.Response> carListCallBack = new BaseCommand.CallBack<CarListCommand.Response>() {
    @Override
    public void onSuccess(CarListCommand.Response res) {
      final CarListCommand.Response model = DebugData.getCarList(res);
      // The result is handled only after the loading dialog is dismissed with a 1000 ms delay,
      // inside the dialog callback.
      act.dismissLoadingDialog(1000L, new BaseFragmentActivity.DialogCallBack() {
        @Override
        public void run() {
          if (model == null) {
            LogUtils.e("CarListCallBack:response null");
          } else {
            // RET equal to "1" sends the user back to login, the same as for the login response.
            if ("1".equals(model.RET)) {
              loginError();
            } else {
              LinkedHashMap<String, ORG> map = CarListUtil.getFormatCarMap(model.DATA);
              App.setCarMap(map);
              // When ALL_CAR is empty, no current car is set.
              if (CarListUtil.ALL_CAR.size() > 0) {
                /** 将所有车辆的列表的第一辆车设置为默认的当前车 */
                App.setCar(Main1Fragment.class.getName(), CarListUtil.ALL_CAR.get(0));
              }
            }
          }
        }
      });
    }

    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
      act.showLoadingDialog(msg, true, View.GONE);
      loginError();
    }
  };

  /**
   * This is the shared failure path for both commands: it sets App.isLogout, shows a toast and
   * replaces the whole screen with Login1Fragment.
   */
  private void loginError() {
    App.isLogout = true;
    act.toast("请重新登录");
    act.replace(new Login1Fragment());
  }

  /**
   * The USERID returned by login becomes the car list request key, and carListCallBack handles the
   * result.
   */
  private void searchCarList(String userID) {
    CarListCommand comm = new CarListCommand(act);
    CarListCommand.Request req = new CarListCommand.Request();
    req.USERID = userID;
    comm.search(req, carListCallBack);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initTop();
  }

  /** 初始化首页滚动广告 */
  private void initAdv() {
    AdvFragment fragment = new AdvFragment();
    act.replace(R.id.adv_container, fragment);
  }

  private void initTop() {
    TopFragment fragment = new TopFragment();
    // The title bar shows the app name with the left and right-1 buttons hidden.
    fragment.setTopTxt(act.getString(R.string.app_name)).setRight1Visibility(View.GONE).setLeftVisibility(View.GONE)
        .setEnd();
    act.replace(R.id.title_container, fragment);
  }

  public void setLogined(boolean isLogined) {
    this.isLogined = isLogined;
  }

  @OnClick(R.id.dw)
  private void dw(View v) {
    act.replace(new LocationFragment(), true);
  }

  @OnClick(R.id.bjxx)
  private void bjxx(View v) {
    act.replace(new AlarmFragment(), true);
  }

  @OnClick(R.id.gjhf)
  private void gjhf(View v) {
    act.replace(new TrackTimeFragment(), true);
  }

  @OnClick(R.id.tjbb)
  private void tjbb(View v) {
    act.replace(new StateReportFragment(), true);
  }

  @OnClick(R.id.cpzx)
  private void cpzx(View v) {
    act.replace(new ProductCenterFragment(), true);
  }

  @OnClick(R.id.pz)
  private void pz(View v) {
  }

  /**
   * The current top fragment's name is handed to CarListFragment before the switch.
   */
  @OnClick(R.id.cllb)
  private void cllb(View v) {
    CarListFragment fragment = new CarListFragment();
    String name = act.getTopName();
    fragment.setPreFragmentName(name);
    act.replace(fragment, true);
  }

  @OnClick(R.id.sp)
  private void sp(View v) {
  }
}
