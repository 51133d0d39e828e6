/*
 * Shows four alarm switches whose state lives in one integer bit mask, read from App.alarmType
 * when the activity is created. Each switch is keyed by its view tag in alarms_status, which holds
 * either its bit or 0, so the mask sent to the server is the OR of all entries. A click updates
 * the clicked entry first and sends the new mask through AlarmSetCommand. Only after the server
 * answers RET "0" does it flip the switch and write App.alarmType back. A refusal or network
 * failure restores the entry from the switch's current state.
 */
package com.dalnotor.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalnotor.app.App;
import com.dalnotor.app.command.AlarmSetCommand;
import com.dalnotor.app.command.BaseCommand;
import com.dalnotor.app.common.DebugData;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zenvodor.common.activity.BaseFragmentActivity;
import com.zenvodor.common.fragment.BaseFragment;
import com.zenvodor.common.widget.LoadingDialog;
import com.rallerel.tcm.R;

import java.util.HashMap;

/**
 * 
 * @des:报警设置
 *
 */
public class AlarmSettingFragment extends BaseFragment {
	/**
	 * Maps each switch's tag string to the bit it contributes, or 0 when off; initCheck fills all
	 * four entries, so the OR in check covers every switch.
	 */
	private HashMap<String, Long> alarms_status = new HashMap<String, Long>();
	/**
	 * Current mask as an int, parsed from App.alarmType, so a null or non-numeric value there
	 * throws in onActivityCreated.
	 */
	private int alarmType;
	@ViewInject(R.id.check1)
	ImageView check1;
	@ViewInject(R.id.check2)
	ImageView check2;
	@ViewInject(R.id.check3)
	ImageView check3;
	@ViewInject(R.id.check4)
	ImageView check4;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(R.layout.fragment_alarmsetting, inflater, container);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initTop();
		// Must run before initCheck, which reads every switch from this mask.
		alarmType = Integer.parseInt(App.alarmType);
		LogUtils.i("alarmType:" + alarmType);
		initCheck();

	}

	/**
	 * Positive maps to true, zero to false, negative to null. The masks passed in initCheck are
	 * positive, so the AND is never negative and the unboxing into boolean never meets null.
	 */
	private Boolean chang2Boolean(int i) {
		LogUtils.i("chang2Boolean:" + i);
		return i > 0 ? Boolean.valueOf(true) : (i == 0 ? Boolean.valueOf(false) : null);
	}

	/**
	 * Example: a mask of 5 (binary 101) selects check1 and check3 and stores 1, 0, 4 and 0 under
	 * the four tags.
	 */
	private void initCheck() {

		boolean isSelected = chang2Boolean(alarmType & 1);
		check1.setSelected(isSelected);
		if (isSelected) {
			alarms_status.put(String.valueOf(check1.getTag()), 1L);
		} else {
			alarms_status.put(String.valueOf(check1.getTag()), 0L);
		}
		isSelected = chang2Boolean(alarmType & 2);
		check2.setSelected(isSelected);
		if (isSelected) {
			alarms_status.put(String.valueOf(check2.getTag()), 2L);
		} else {
			alarms_status.put(String.valueOf(check2.getTag()), 0L);
		}
		isSelected = chang2Boolean(alarmType & 4);
		check3.setSelected(isSelected);
		if (isSelected) {
			alarms_status.put(String.valueOf(check3.getTag()), 4L);
		} else {
			alarms_status.put(String.valueOf(check3.getTag()), 0L);
		}
		// The fourth switch uses bit 0x80000 rather than the next bit up, and is tested and stored
		// with that exact value.
		isSelected = chang2Boolean(alarmType & 0x80000);
		check4.setSelected(isSelected);
		if (isSelected) {
			alarms_status.put(String.valueOf(check4.getTag()), 0x80000L);
		} else {
			alarms_status.put(String.valueOf(check4.getTag()), 0L);
		}
	}

	private void initTop() {

		TopFragment top = new TopFragment();
		top.setTopTxt("报警设置").setRight1Visibility(View.GONE)
				.setRight2Visibility(View.GONE).setEnd();
		act.replace(R.id.title_container, top);
	}

	/**
	 * Each tag must parse as a long; the parsed value is the bit this switch contributes.
	 */
	@OnClick({ R.id.check1, R.id.check2, R.id.check3, R.id.check4 })
	private void check(final View view) {
		AlarmSetCommand c = new AlarmSetCommand(act);
		AlarmSetCommand.Request r = new AlarmSetCommand.Request();
		r.USERID = App.sUserId;
		final String type = String.valueOf(view.getTag());
		final long alarm = Long.parseLong(type);
		// The entry changes before the request so the OR below already holds the wanted mask,
		// while the view keeps its old selection until success. Example: mask 5 and an unselected
		// switch tagged 2 give 1|2|4 = 7, sent as "7".
		if (!view.isSelected()) {
			alarms_status.put(type, alarm);
		} else {
			alarms_status.put(type, 0L);
		}
		long temp = 0;
		for (Long s : alarms_status.values()) {
			temp = (temp | s);

		}
		final String s = String.valueOf(temp);
		r.ALARMTYPE = s;
		final BaseCommand.CallBack<AlarmSetCommand.Response> setCallBack = new BaseCommand.CallBack<AlarmSetCommand.Response>() {
			@Override
			public void onSuccess(AlarmSetCommand.Response custom) {

				AlarmSetCommand.Response mRes = DebugData.getAlarmSet(custom);

				// The response first passes through DebugData.getAlarmSet, and only RET "0" from
				// its result counts as accepted.
				if ("0".equals(mRes.RET)) {
					act.showLoadingDialog("设置成功", true, View.GONE);
					act.dismissLoadingDialog(700L, new BaseFragmentActivity.DialogCallBack() {

						@Override
						public void run() {

							// Runs after the success dialog closes: the switch is flipped, and the
							// sent mask becomes the stored one both here and in App.alarmType.
							boolean b = false;
							if (view.isSelected()) {
								b = false;
							} else {
								b = true;
							}
							view.setSelected(b);
							alarmType = Integer.parseInt(s);
							if (!b) {
								alarms_status.put(
										String.valueOf(view.getTag()), 0L);
							}
							App.alarmType = String.valueOf(alarmType);

						}
					});

				} else {
					LoadingDialog lDialog = act.showLoadingDialog(
							mRes.MSG, true, View.GONE);
					lDialog.setCanceledOnTouchOutside(true);
					act.dismissLoadingDialog(1000L);
					// Refused: the bit goes back to what the box shows.
					alarms_status.put(type, view.isSelected() ? alarm : 0L);

				}

			}

			@Override
			public void onFailure(HttpException e, String msg) {
				LoadingDialog lDialog = act.showLoadingDialog(msg, true, View.GONE);
				lDialog.setCanceledOnTouchOutside(true);
				// Same restore as on refusal: the view was never toggled, so its selection tells
				// which value the entry held before the click.
				alarms_status.put(type, view.isSelected() ? alarm : 0L);
			}
		};

		// Shown before sending; the success and refusal paths dismiss it after a delay.
		act.showLoadingDialog("正在设置,请稍等");

		c.set(r, setCallBack);
	}

}
