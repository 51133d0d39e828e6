/*
 * Shows a splash screen, resets the logout flag and re-stores the new-message flag. After three
 * seconds it reads two saved switches from the "UserInfo" preferences. The main tabs open only
 * when both CHK_PS and CHK_AUTO are true, and every other combination opens Login1Fragment.
 */
package com.dalnotor.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnotor.app.App;
import com.zenvodor.common.fragment.BaseFragment;
import com.zenvodor.common.utils.SPreferences;
import com.rallerel.tcm.R;

public class WelcomeFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(R.layout.fragment_welcome, inflater, container);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		App.isLogout = false;
		boolean hasNewMsg = App.hasNewMsg(act.getApplicationContext());
		App.setHasNewMsg(act.getApplicationContext(), hasNewMsg);
		if (view != null) {
			// The delay is posted on the view, so the decision runs on the UI thread about 3000 ms
			// later.
			view.postDelayed(new Runnable() {

				@Override
				public void run() {

					SPreferences sp = new SPreferences(act, "UserInfo");
					boolean isAuto = sp.getBoolean("CHK_AUTO", false);
					boolean isPs = sp.getBoolean("CHK_PS", false);

					if (isPs) {
						if (isAuto) {
							act.replace(new MainTabFragment(), true);
						} else {
							act.replace(new Login1Fragment());
						}
					} else {
						act.replace(new Login1Fragment());
					}
				}
			}, 3000L);

		}
	}
}
