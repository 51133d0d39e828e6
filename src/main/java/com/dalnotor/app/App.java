/*
 * Holds process-wide static state shared across screens: the org map, user id, alarm type, current
 * tab index and vehicles chosen per screen name, plus a new-message flag kept in shared
 * preferences. onCreate initialises Frontia with the application.
 */
package com.dalnotor.app;

import android.app.Application;
import android.content.Context;

import com.baidu.frontia.FrontiaApplication;
import com.dalnotor.app.entities.ORG;
import com.dalnotor.app.entities.VEHICLE;
import com.dalnotor.app.fragment.MainTabFragment;
import com.lidroid.xutils.util.LogUtils;
import com.zenvodor.common.utils.SPreferences;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class App extends Application {
  public static VEHICLE locationCar, trackCar, alarmCar;
  public static boolean isLogout = false;
  private static LinkedHashMap<String, ORG> carMap = null;
  public static String sUserId;
  /**
   * Keyed by a screen name such as a fragment class name; a stored null counts as absent in
   * getCar.
   */
  private static Map<String, VEHICLE> selected_cars = new HashMap<String, VEHICLE>();
  public static boolean hasNewMsg = false;
  public static String alarmType;
  public static int nowIndex = 0;
  public static final boolean DEBUG = false;

  @Override
  public void onCreate() {
    super.onCreate();
    FrontiaApplication.initFrontiaApplication(this);
  }

  public static LinkedHashMap<String, ORG> getCarMap() {
    return carMap;
  }

  public static void setCarMap(LinkedHashMap<String, ORG> carMap) {
    App.carMap = carMap;
  }

  public static void setCar(String name, VEHICLE car) {
    selected_cars.put(name, car);
  }

  public static VEHICLE getCar(String name) {
    return getCar(name, true);
  }

  /**
   * A stored null is removed and the lookup retried, so the name then falls to the other branches.
   * The main-tab name with no entry gets a fresh, unstored car with VEHICLEID "-1". Any other
   * missing name gets the main tab's car when isDefaultMain is true, else null.
   */
  public static VEHICLE getCar(String name, boolean isDefaultMain) {
    VEHICLE car = null;
    if (selected_cars.containsKey(name)) {
      car = selected_cars.get(name);
      if (car == null) {
        selected_cars.remove(name);
        car = getCar(name, isDefaultMain);
      }
    } else if (MainTabFragment.class.getName().equals(name)) {
      car = new VEHICLE();
      car.VEHICLEID = "-1";
    } else if (isDefaultMain) {
      car = getCar(MainTabFragment.class.getName());
    }
    return car;
  }

  public static void setHasNewMsg(Context context, boolean hasNewMsg) {
    // The flag is persisted first and then mirrored into the static field.
    new SPreferences(context, "NotificationMsg").put("hasNewMsg", hasNewMsg).end();
    App.hasNewMsg = hasNewMsg;
    LogUtils.i(String.valueOf(hasNewMsg));
  }

  public static boolean hasNewMsg(Context context) {
    // Reads the persisted value, false if never written, not the static field.
    return new SPreferences(context, "NotificationMsg").getBoolean("hasNewMsg", false);
  }
}
