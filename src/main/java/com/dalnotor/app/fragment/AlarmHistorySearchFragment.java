/*
 * Collects a car, an alarm type and a start and end time, then queries history alarms for them.
 * The times and the type index are static, so the type survives new instances until clear() runs.
 * onCreate resets both times to now. The car is taken from App.alarmCar or from the car stored
 * under this fragment's name, and picking one opens the car list. Search checks the inputs,
 * requests rows 1 to 100 and shows a loading dialog. The callback turns the rows into HistoryAlarm
 * objects and pushes a list screen, or shows the server's message.
 */
package com.dalnotor.app.fragment;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnotor.app.App;
import com.dalnotor.app.command.AlarmListHistoryDYCommand;
import com.dalnotor.app.command.BaseCommand;
import com.dalnotor.app.common.Params;
import com.dalnotor.app.entities.HistoryAlarm;
import com.dalnotor.app.entities.VEHICLE;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zenvodor.common.fragment.BaseFragment;
import com.zenvodor.common.widget.DateAndTimePickerDialog;
import com.zenvodor.common.widget.LoadingDialog;
import com.rallerel.tcm.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AlarmHistorySearchFragment extends BaseFragment {
    @ViewInject(R.id.starttime_et)
    TextView starttime;
    @ViewInject(R.id.endtime_et)
    TextView endtime;
    @ViewInject(R.id.speed_et)
    EditText speed_et;
    @ViewInject(R.id.alarmtype_et)
    TextView alarmtype_et;
    @ViewInject(R.id.carno_et)
    TextView carno_et;

    /**
     * Static fields are shared by every instance of this fragment; clear() resets them.
     */
    private static int alarmtype_index = 0;
    private static Calendar endTime;
    private static Calendar startTime;
    private VEHICLE curCar;
    /**
     * Labels come from a string array; items[i] must describe type[i], and items may not be longer
     * than type, or choosing a late entry reads past type.
     */
    private String[] items;
    //接口要求以|分割
    private String[] type = {"1|2|3|4|10|16|17|31|32|33|40|41|902|903|904", "1", "2", "3", "4", "10", "16", "17", "31", "32", "33", "40", "41", "902", "903", "904"};

    /**
     * Sets both times to now, goes back to the first type entry and removes the car stored for
     * this screen.
     */
    public static void clear() {
        setToday();
        alarmtype_index = 0;
        App.setCar(AlarmHistorySearchFragment.class.getName(), null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = act.getResources().getStringArray(R.array.msg_item_title);
        setToday();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return createView(R.layout.fragment_historyalarm, inflater, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTop();

        if (App.alarmCar == null) {
            curCar = App.getCar(getName());
        } else {
            curCar = App.alarmCar;
        }

        initView();
    }

    /**
     * Both start and end are set to the current moment, so a fresh form has equal start and end.
     */
    private static void setToday() {
        endTime = Calendar.getInstance();
        endTime.setTimeInMillis(System.currentTimeMillis());
        startTime = Calendar.getInstance();
        startTime.setTimeInMillis(System.currentTimeMillis());
    }

    private void initView() {
        // Stores the car under this screen's name and under the list screen's class name, so the
        // result list can show its plate when App.alarmCar is null.
        if (curCar != null) {
            carno_et.setText(curCar.PLATENUM);
            App.setCar(getName(), curCar);
            App.setCar(AlarmHistoryListFragment.class.getName(), curCar);
        }
        if (startTime != null) {
            starttime.setText(Params.TIME_FORMAT_DY.format(startTime.getTime()));
        }
        if (endTime != null) {
            endtime.setText(Params.TIME_FORMAT_DY.format(endTime.getTime()));
        }

        // The tag holds the code string sent to the server, while the text shows the label; for
        // example index 0 tags all codes joined by '|', index 3 tags "3".
        alarmtype_et.setText(items[alarmtype_index]);
        alarmtype_et.setTag(type[alarmtype_index]);
    }

    @OnClick(R.id.carno)
    private void carno(View view) {
        CarListFragment fragment = new CarListFragment();
        fragment.setPreFragmentName(getName());
        act.replace(fragment, true);
    }

    @OnClick(R.id.search_btn)
    private void search(View view) {
        // Checks run in order car, type tag, time; the first failure shows a toast and stops the
        // search.
        if (curCar == null) {
            act.toast("请选择车牌号码");
            return;
        }
        if (alarmtype_et.getTag() == null) {
            act.toast("请选择报警类型");
            return;
        }

        if (startTime == null || endTime == null) {
            act.toast("请选择查询时间");
            return;
        }

        AlarmListHistoryDYCommand comm = new AlarmListHistoryDYCommand(act);
        AlarmListHistoryDYCommand.Request req = new AlarmListHistoryDYCommand.Request();
        req.sessionId = App.sUserId;
        req.alarmTypes = String.valueOf(alarmtype_et.getTag());
        req.vhcCode = curCar.PLATENUM;
        // Dates are sent as the displayed text, already formatted with TIME_FORMAT_DY, not from
        // the Calendars.
        req.startDate = starttime.getText().toString();
        req.endDate = endtime.getText().toString();
        // Only rows 1 to 100 are requested; older matches beyond that are not fetched.
        req.STARTROW = "1";
        req.ENDROW = "100";
        act.showLoadingDialog("正在加载数据,请稍等", true);
        comm.history(req, this.historyCallBack);
    }

    /**
     * 选择报警类型
     *
     * @param view
     */
    @OnClick(R.id.alarmtype)
    private void alarmtype(View view) {
        new AlertDialog.Builder(act).setItems(items,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saving the index statically keeps the choice when the form is rebuilt.
                        alarmtype_index = which;
                        alarmtype_et.setText(items[which]);
                        alarmtype_et.setTag(type[which]);
                    }
                }).show();

    }

    /**
     * 选择开始时间
     *
     * @param view
     */
    @OnClick(R.id.starttime)
    private void starttime(View view) {
        new DateAndTimePickerDialog.Builder(act).setCalendar(startTime)
                .setPickerCallBack(new DateAndTimePickerDialog.Builder.PickerCallBack() {

                    @Override
                    public void positiveCallBack(Calendar calendar) {
                        // compareTo is negative when the end is earlier than the picked start; for
                        // example end 10:00 with picked 11:00 is rejected, while picked 10:00 is
                        // accepted.
                        if (0 > endTime.compareTo(calendar)) {
                            // result<0
                            act.toast("开始时间必须小于结束时间");
                        } else {
                            // Copies into a new Calendar rather than keeping the instance the
                            // dialog passed back.
                            startTime = Calendar.getInstance();
                            startTime.setTime(calendar.getTime());
                            starttime.setText(Params.TIME_FORMAT_DY.format(startTime
                                    .getTime()));
                        }
                    }

                    @Override
                    public void negativeCallBack(Calendar calendar) {
                    }
                }).show();
    }

    /**
     * 选择结束时间
     *
     * @param view
     */
    @OnClick(R.id.endtime)
    private void endtime(View view) {
        new DateAndTimePickerDialog.Builder(act).setCalendar(endTime)
                .setPickerCallBack(new DateAndTimePickerDialog.Builder.PickerCallBack() {

                    @Override
                    public void positiveCallBack(Calendar calendar) {
                        // Mirror of the start check: an end earlier than the start is rejected,
                        // and an equal one is accepted.
                        if (0 < startTime.compareTo(calendar)) {
                            // result>0
                            act.toast("开始时间必须小于结束时间");
                        } else {
                            endTime = Calendar.getInstance();
                            endTime.setTime(calendar.getTime());
                            endtime.setText(Params.TIME_FORMAT_DY.format(endTime
                                    .getTime()));
                        }
                    }

                    @Override
                    public void negativeCallBack(Calendar calendar) {
                    }
                }).show();
    }

    private void initTop() {
        TopFragment fragment = new TopFragment();
        fragment.setTopTxt("报警消息").setRight1Visibility(View.GONE)
                .setLeftVisibility(View.GONE).setRight2Visibility(View.GONE)
                .setEnd();
        act.replace(R.id.title_container, fragment);
    }

    /**
     * A rspCode of "1" means the query succeeded; any other code shows rspDesc in the loading
     * dialog, which an outside touch can then dismiss.
     */
    private BaseCommand.CallBack<AlarmListHistoryDYCommand.Response> historyCallBack = new BaseCommand.CallBack<AlarmListHistoryDYCommand.Response>() {

        @Override
        public void onSuccess(AlarmListHistoryDYCommand.Response model) {
            if ("1".equals(model.rspCode)) {
                // An empty result returns here, so the notification cancel at the end runs only
                // for a non-empty list or a failing code.
                if (model.list == null || model.list.size() == 0) {
                    LoadingDialog dialog = act.showLoadingDialog("查询到的报警消息为空", true, View.GONE);
                    dialog.setCanceledOnTouchOutside(true);
                    return;
                } else {
                    AlarmHistoryListFragment fragment = new AlarmHistoryListFragment();
                    List<HistoryAlarm> data = new ArrayList<HistoryAlarm>();
                    for (int i = 0; i < model.list.size(); i++) {
                        HistoryAlarm alarm = new HistoryAlarm();
                        alarm.ALARMTYPE = model.list.get(i).alarmType;
                        alarm.BEGINTIME = model.list.get(i).reportTime;
                        alarm.ENDTIME = model.list.get(i).endTime;
                        alarm.ALARMMSG = model.list.get(i).alarmTypeName;
                        // Position may be a real null or the text "null"; both show the
                        // placeholder.
                        if (model.list.get(i).pos == null || model.list.get(i).pos.equals("null")) {
                            alarm.BEGINPLACE = "未知";
                        } else {
                            alarm.BEGINPLACE = model.list.get(i).pos;
                        }
                        data.add(alarm);
                    }
                    fragment.setHistoryData(data);
                    // The list screen is pushed first, and the loading dialog is dismissed after a
                    // 500 ms delay.
                    act.replace(fragment, true);
                    act.dismissLoadingDialog(500L);
                }
            } else {
                LoadingDialog dialog = act.showLoadingDialog(model.rspDesc, true, View.GONE);
                dialog.setCanceledOnTouchOutside(true);
            }
            NotificationManager nManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            nManager.cancel(0);
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            // The message is shown only if the loading dialog is still up, so a failure after it
            // was dismissed stays silent.
            if (act.isLoadingDialogShowing()) {
                LoadingDialog dialog = act.showLoadingDialog(msg, true, View.GONE);
                dialog.setCanceledOnTouchOutside(true);
            }
        }

    };

}
