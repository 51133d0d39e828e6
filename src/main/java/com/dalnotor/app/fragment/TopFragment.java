/*
 * Provides a reusable title bar fragment with a title text, a left image button and two right
 * image buttons. A caller configures it through the chained setters, which collect values into a
 * private Bundle, then calls setEnd to install that Bundle as the fragment arguments. Once the
 * activity is created the arguments are read and applied to the injected views. Each button click
 * first asks a TopClickCallBack and runs the default navigation only when the callback returns
 * false.
 */
package com.dalnotor.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zenvodor.common.fragment.BaseFragment;
import com.rallerel.tcm.R;

public class TopFragment extends BaseFragment {


	@ViewInject(value = R.id.top_txt)
	private TextView txt;
	@ViewInject(value = R.id.top_left)
	private ImageView left;
	@ViewInject(value = R.id.top_right1)
	private ImageView right1;
	@ViewInject(value = R.id.top_right2)
	private ImageView right2;

	private static final String TITLE_TXT = "title_txt";
	private static final String RIGHT1_Visibility = "right1_Visibility";
	private static final String RIGHT2_Visibility = "right2_Visibility";
	private static final String LEFT_Visibility = "left_Visibility";
	/**
	 * Created lazily by whichever setter runs first; if no setter runs it stays null, setEnd
	 * passes null as the arguments and init is skipped.
	 */
	private Bundle mBundle = null;

	public TopFragment() {
		super();
		callBack = new TopClickCallBack();
	}

	private TopClickCallBack callBack;

	/**
	 * Hooks run before each default click action, and returning true consumes the click. The base
	 * versions all return false, so with the default callback every default action runs.
	 */
	public static class TopClickCallBack {
		public boolean beforeRight1Clicked() {
			return false;
		}

		public boolean beforeRight2Clicked() {
			return false;
		}

		public boolean beforeLeftClicked() {
			return false;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_top, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = this.getArguments();
		// Without arguments the views keep whatever the layout gives them.
		if (bundle != null) {
			init(bundle);
		}
	}

	private void init(Bundle bundle) {

		String title_txt = bundle.getString(TITLE_TXT);
		// TextUtils.isEmpty is also true for null, so a missing title key shows an empty title.
		if (TextUtils.isEmpty(title_txt)) {
			title_txt = "";
		}

		txt.setText(title_txt);
		// A missing key falls back to VISIBLE, so only buttons explicitly set by a setter change
		// visibility.
		int right1_visibility = bundle.getInt(RIGHT1_Visibility,
				View.VISIBLE);
		int right2_visibility = bundle.getInt(RIGHT2_Visibility,
				View.VISIBLE);
		int left_visibility = bundle.getInt(LEFT_Visibility,
				View.VISIBLE);
		right1.setVisibility(right1_visibility);
		right2.setVisibility(right2_visibility);
		left.setVisibility(left_visibility);
	}

	@OnClick(value = R.id.top_left)
	void onLeftClick(View v) {
		if (!callBack.beforeLeftClicked()) {
			act.onBackPressed();
		}
	}

	@OnClick(value = R.id.top_right1)
	void onRight1Click(View v) {
		if (!callBack.beforeRight1Clicked()) {
			CarListFragment fragment = new CarListFragment();
			// The name from act.getTopName() is handed to the new car list fragment before it
			// replaces the current one.
			String tag = act.getTopName();
			fragment.setPreFragmentName(tag);
			act.replace(fragment, true);
		}
	}

	@OnClick(value = R.id.top_right2)
	void onRight2Click(View v) {
		if (!callBack.beforeRight2Clicked()) {
			act.replace(new SettingFragment(), true);
		}
	}

	// ---------------------setter--------------------------------------------//

	public TopFragment setTopTxt(String txt) {
		if (mBundle == null) {
			mBundle = new Bundle();
		}
		mBundle.putString(TITLE_TXT, txt);
		return this;
	}

	public TopFragment setRight1Visibility(int visibility) {
		if (mBundle == null) {
			mBundle = new Bundle();
		}
		mBundle.putInt(RIGHT1_Visibility, visibility);
		return this;
	}

	public TopFragment setCallBack(TopClickCallBack callBack) {
		this.callBack = callBack;
		return this;
	}

	public TopFragment setRight2Visibility(int visibility) {
		if (mBundle == null) {
			mBundle = new Bundle();
		}
		mBundle.putInt(RIGHT2_Visibility, visibility);
		return this;
	}

	public TopFragment setLeftVisibility(int visibility) {
		if (mBundle == null) {
			mBundle = new Bundle();
		}
		mBundle.putInt(LEFT_Visibility, visibility);
		return this;
	}

	public void setEnd() {
		// Must run after the setters and before the fragment starts, since the arguments are only
		// read in onActivityCreated.
		setArguments(mBundle);
	}

}
