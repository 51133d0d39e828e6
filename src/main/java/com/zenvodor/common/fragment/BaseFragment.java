/*
 * Base fragment that keeps a typed reference to its hosting BaseFragmentActivity, runs xUtils view
 * injection once the view exists, and stores or clears login details in the "UserInfo" preferences
 * through SPreferences, also setting App.sUserId. The activity reference is set only in onAttach,
 * so the preference helpers need the fragment to be attached.
 */
package com.zenvodor.common.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnotor.app.App;
import com.dalnotor.app.command.LoginCommand;
import com.dalnotor.app.command.LoginToDYCommand;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.zenvodor.common.activity.BaseFragmentActivity;
import com.zenvodor.common.utils.SPreferences;

public class BaseFragment extends Fragment {
    protected BaseFragmentActivity act;
    private String mName;

    public BaseFragment() {
        // getClass resolves to the concrete subclass, so each subclass reports its own class name.
        mName = getClass().getName();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity is not a BaseFragmentActivity.
        act = (BaseFragmentActivity) activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binds this fragment's annotated fields to views inside the newly created view.
        ViewUtils.inject(this, view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    protected View createView(int resource, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(resource, container, false);
        return view;
    }

    protected void saveUserInfo(LoginCommand.Request user) {
        LogUtils.i("saveUserInfo");
        SPreferences sp = new SPreferences(act, "UserInfo");
        App.sUserId = user.USERID;
        // Every save sets both check flags to true, and USER_NAME holds the USERID.
        sp.put("USER_NAME", user.USERID).put("CHK_PS", true).put("CHK_AUTO", true);
        sp.put("PASSWORD", user.PASSWORD).end();
    }

    protected void saveUserDYInfo(LoginToDYCommand.Request user) {
        LogUtils.i("saveUserInfo");
        SPreferences sp = new SPreferences(act, "UserInfo");
        App.sUserId = user.userName;
        // CHK_PS is read before the user name is written, and the password is stored only if that
        // flag was already true.
        boolean isPs = sp.getBoolean("CHK_PS", false);
        sp.put("USER_NAME", user.userName).end();
        if (isPs) {
            sp.put("PASSWORD", user.pwd).end();
        }
    }

    protected void clearUserInfo() {
        LogUtils.i("clearUserInfo");
        SPreferences sp = new SPreferences(act, "UserInfo");
        // After every key is wiped, both flags are written back as false, so later reads find
        // explicit values.
        sp.removeAll();
        sp.put("CHK_PS", false).put("CHK_AUTO", false).end();
    }

    public String getName() {
        return mName;
    }

    public enum TIME_SELECTED {
        自定义, 今天, 昨天, 前天
    }
}
