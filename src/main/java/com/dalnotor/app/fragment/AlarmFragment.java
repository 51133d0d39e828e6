/*
 * Hosts two alarm tabs: a RadioGroup swaps the real-time alarm list or the history search form
 * into the alarm container, with the history tab checked by default. The title bar's second right
 * button opens alarm settings. While the fragment is started, a receiver for a push notification
 * click action checks the real-time button, and the check listener then does the swap. Destroying
 * the fragment resets the static search state kept by AlarmHistorySearchFragment.
 */
package com.dalnotor.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.zenvodor.common.fragment.BaseFragment;
import com.rallerel.tcm.R;

public class AlarmFragment extends BaseFragment {

    @ViewInject(R.id.alarm_rGroup)
    RadioGroup rGroup;
    /**
     * Defaults to the history search tab; id follows the last checked button.
     */
    private int DEFAULT_CHECK = R.id.rButton2;
    private int id = DEFAULT_CHECK;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            rGroup.check(R.id.rButton1);

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        return createView(R.layout.fragment_alarm, inflater, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTop();
        // The listener is attached before the initial check below, so that check already triggers
        // the replacement.
        rGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                id = checkedId;
                switch (checkedId) {
                    case R.id.rButton1:
                        act.replace(R.id.alarm_container, new AlarmRealFragment());
                        break;
                    case R.id.rButton2:
                        act.replace(R.id.alarm_container, new AlarmHistorySearchFragment());
                        break;
                }

            }
        });
        // id equals DEFAULT_CHECK on first creation and after setDEFAULT_CHECK; once the user has
        // checked the other button, a later onActivityCreated skips this call.
        if (id == DEFAULT_CHECK) {
            rGroup.check(DEFAULT_CHECK);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop; the receiver only acts between the
        // two, and the calls must stay paired.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.baidu.android.pushservice.action.notification.CLICK");
        act.registerReceiver(receiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        act.unregisterReceiver(receiver);
    }

    /**
     * Takes effect when called before onActivityCreated; for example passing R.id.rButton1 makes
     * the screen open on the real-time list.
     */
    public void setDEFAULT_CHECK(int DEFAULT_CHECK) {
        this.DEFAULT_CHECK = DEFAULT_CHECK;
        id = DEFAULT_CHECK;
    }


    @Override
    public void onDestroy() {
        // Resets the search screen's shared dates, alarm type and stored car, so the next alarm
        // screen starts from today with all types.
        AlarmHistorySearchFragment.clear();

        super.onDestroy();
    }

    private void initTop() {
        TopFragment fragment = new TopFragment();
        fragment.setTopTxt("报警消息").setRight1Visibility(View.GONE)
                .setRight2Visibility(View.GONE).setCallBack(topClickCallBack).setEnd();
        act.replace(R.id.title_container, fragment);
    }

    private TopFragment.TopClickCallBack topClickCallBack = new TopFragment.TopClickCallBack() {
        // Opens alarm settings by replacing the content with the flag set to true.
        public boolean beforeRight2Clicked() {
            act.replace(new AlarmSettingFragment(), true);
            return true;
        }
    };

}
