/*
 * Builds the about screen once the host activity exists: a title bar fragment goes into the title
 * container, the name view shows the app name plus "V" plus the installed version, and the info
 * view shows the fixed text as HTML in a scrollable view. Pressing the title bar's left button
 * leaves through onBackPressed and then opens a logged-in main tab screen.
 */
package com.dalnotor.app.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnotor.app.App;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zenvodor.common.fragment.BaseFragment;
import com.rallerel.tcm.R;

public class AboutUsFragment extends BaseFragment {

    /**
     * Passed through Html.fromHtml, so any markup added to this text is interpreted rather than
     * shown literally.
     */
    private static final String INFO_STR = "谢谢使用示例车辆监控系统。";
    @ViewInject(R.id.app_name)
    TextView name;
    @ViewInject(R.id.info)
    TextView info;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        return createView(R.layout.fragment_aboutus, inflater, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTop();
        initView();
    }

    private void initTop() {
        TopFragment fragment = new TopFragment();
        fragment.setTopTxt("关于我们").setRight1Visibility(View.GONE)
                .setCallBack(topClickCallBack).setRight2Visibility(View.GONE).setEnd();
        act.replace(R.id.title_container, fragment);
    }

    private void initView() {
        String pkName = act.getPackageName();
        // Fallback kept if the package lookup throws NameNotFoundException; for example an
        // installed version "2.3" yields the name text "<app name>V2.3".
        String versionName = "1.0.0";
        try {
            versionName = act.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String appName = act.getString(R.string.app_name);
        name.setText(new StringBuffer().append(appName).append("V").append(versionName).toString());
        info.setMovementMethod(new ScrollingMovementMethod());
        info.setText(Html.fromHtml(INFO_STR));
    }

    /**
     * Left click runs onBackPressed first, then sets App.nowIndex to 4 before building a
     * MainTabFragment marked as logged in and replacing the content with it.
     */
    private TopFragment.TopClickCallBack topClickCallBack = new TopFragment.TopClickCallBack() {
        public boolean beforeLeftClicked() {
            act.onBackPressed();
            App.nowIndex = 4;
            MainTabFragment fragment = new MainTabFragment();
            fragment.setLogined(true);
            act.replace(fragment);
            return true;
        }
    };
}
