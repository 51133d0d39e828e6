/*
 * A single host activity swaps BaseFragment screens into the frame container, starting with the
 * welcome screen. On start it syncs the new-message flag through App, where an intent extra
 * overrides the persisted value. Back handling is routed by the class name of the top fragment.
 * initBaidu starts Baidu push with the api_key meta value and installs a custom notification
 * layout.
 */
package com.dalnotor.app;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.dalnotor.app.common.BaiduUtils;
import com.dalnotor.app.fragment.AboutUsFragment;
import com.dalnotor.app.fragment.Login1Fragment;
import com.dalnotor.app.fragment.MainTabFragment;
import com.dalnotor.app.fragment.ModifyPasswordFragment;
import com.dalnotor.app.fragment.WelcomeFragment;
import com.dalnotor.app.widget.ExitDialog;
import com.lidroid.xutils.util.LogUtils;
import com.zenvodor.common.activity.BaseFragmentActivity;
import com.zenvodor.common.fragment.BaseFragment;
import com.rallerel.tcm.R;

public class ContainerActivity extends BaseFragmentActivity {
  /**
   * Set to this in onCreate and used as the Context for dialogs, push setup, input hiding and
   * finish calls.
   */
  public ContainerActivity act;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main);
    act = this;
    // The one-argument replace passes canBack false for this first screen.
    replace(new WelcomeFragment());
  }

  @Override
  protected void onStart() {
    super.onStart();
    // The persisted flag is the default, so a missing extra leaves it unchanged. A present extra
    // replaces it and is written back by setHasNewMsg.
    boolean def = App.hasNewMsg(act.getApplicationContext());
    boolean hasNewMsg = getIntent().getBooleanExtra("hasNewMsg", def);
    App.setHasNewMsg(act.getApplicationContext(), hasNewMsg);
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  private void initBaidu() {
    PushManager.startWork(act, 0, BaiduUtils.getMetaValue(act, "api_key"));
    // The layout ids name the icon, title and text views that the builder fills for each push
    // notification.
    CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(act, R.layout.notification_custom_builder1, R.id.notification_icon, R.id.notification_title, R.id.notification_text);
    // Tapped notifications are cleared, sound and vibration use system defaults, and the app icon
    // serves as both the status bar and layout image.
    builder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
    builder.setNotificationDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
    builder.setStatusbarIcon(this.getApplicationInfo().icon);
    builder.setLayoutDrawable(this.getApplicationInfo().icon);
    PushManager.setDefaultNotificationBuilder(act, builder);
  }

  public void replace(BaseFragment fragment) {
    replace(fragment, false);
  }

  public void add(BaseFragment fragment) {
    add(fragment, false);
  }

  /**
   * Every overload puts fragments into R.id.frame, and the one-argument forms pass canBack false.
   */
  public void replace(BaseFragment fragment, boolean canBack) {
    super.replace(R.id.frame, fragment, canBack);
  }

  public void add(BaseFragment fragment, boolean canBack) {
    super.add(R.id.frame, fragment, canBack);
  }

  // ///////////////////以下是一些功能性的处理////////////////////////////
  /**
   * 隐藏输入法
   */
  public void hideInput() {
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    // The isActive check skips the hide call when no input method is active. The decor view's
    // token covers whichever view holds focus.
    if (imm.isActive()) {
      imm.hideSoftInputFromWindow(act.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_HOME) {
      // The Home key finishes the activity before the default key handling still runs.
      act.finish();
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Both button listeners dismiss this same instance, so they rely on the field being set by the
   * time either button is clicked.
   */
  private ExitDialog exitDialog;

  /**
   * The keyboard is hidden first, then the action depends on the top fragment. On the main tab a
   * confirm dialog is shown, built only once and reused. On login, back clears the user id and
   * closes the activity. On the change-password and about screens, back sets nowIndex to 4 and
   * shows a new logged-in main tab on 设置. Any other top fragment gets the default behaviour.
   */
  @Override
  public void onBackPressed() {
    hideInput();
    String topName = getTopName();
    LogUtils.i("topName = " + topName);
    // topName is matched against the class names of the fragments.
    if (MainTabFragment.class.getName().equals(topName)) {
      if (exitDialog == null) {
        exitDialog = new ExitDialog.Builder(act).setMessage("是否退出软件？").setPositiveBtnListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            exitDialog.dismiss();
            // Confirming exit clears the user id before finishing, as the login back path does.
            App.sUserId = null;
            act.finish();
          }
        }).setNegativeBtnListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            exitDialog.dismiss();
          }
        }).create();
      }
      exitDialog.show();
    } else if (Login1Fragment.class.getName().equals(topName)) {
      App.sUserId = null;
      act.finish();
    } else if(ModifyPasswordFragment.class.getName().equals(topName)){
        App.nowIndex = 4;
        MainTabFragment fragment = new MainTabFragment();
        fragment.setLogined(true);
        // The new main tab is shown with canBack true, unlike the initial welcome screen.
        act.replace(fragment,true);
    } else if (AboutUsFragment.class.getName().equals(topName)) {
      App.nowIndex = 4;
      MainTabFragment fragment = new MainTabFragment();
      fragment.setLogined(true);
      act.replace(fragment,true);
    } else {
      super.onBackPressed();
    }
  }
}
