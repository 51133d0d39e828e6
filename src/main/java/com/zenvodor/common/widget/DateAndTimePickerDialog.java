/*
 * Builds an AlertDialog holding a date picker and a 24-hour time picker, preset from a supplied
 * Calendar or from the current time, and hands the chosen moment to a callback. Callers use the
 * nested Builder: they set the callback and optionally a calendar, then call create(), either
 * directly or through AlertDialog.Builder.show(). Confirming assembles a new Calendar from both
 * pickers and passes it to positiveCallBack. Cancelling calls negativeCallBack with null. Both
 * buttons call the callback without a null check, so it must be set before either button is
 * pressed.
 */
package com.zenvodor.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.rallerel.tcm.R;

import java.util.Calendar;

/**
 * 时间与日期选择Dialog
 *
 */
public class DateAndTimePickerDialog {

    /**
     * The context is not kept; all dialog work happens in Builder.
     */
    public DateAndTimePickerDialog(Context context) {
        super();
    }

    /**
     * 定义自定义的Builder
     *
     */
    public static class Builder extends AlertDialog.Builder {

        private Context mContext;
        PickerCallBack callBack;
        /**
         * Preset moment for the pickers; when it is null, create() stores the current time here,
         * so later create() calls on this builder reuse that first moment.
         */
        private Calendar calendar;
        public Builder(Context context) {
            super(context);
            mContext = context;
        }

        public Builder setPickerCallBack(PickerCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public Builder setCalendar(Calendar calendar) {
            this.calendar = calendar;
            return this;
        }

        @Override
        public AlertDialog create() {
            //自定义Dialog的风格以及控件
            View layout = View.inflate(mContext, R.layout.date_time_picker_dialog, null);

            // Both pickers must exist under these ids in the inflated layout.
            final DatePicker datePicker =  (DatePicker) layout.findViewById(R.id.date_picker);
            final TimePicker timePicker = (TimePicker) layout.findViewById(R.id.time_picker);

            //设置layout
            this.setView(layout);

            //获取当前时间
            if (calendar==null){

                calendar = Calendar.getInstance();
            }
            final Calendar cal =calendar;
            //设置默认的日期和时间
            datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
            // In 24-hour mode HOUR_OF_DAY (0–23) maps directly onto the picker, so 17:05 shows as
            // 17:05 rather than 5:05 PM.
            timePicker.setIs24HourView(true);
            timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));

            //设置按钮信息
            this.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
                //点击确定的信息
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Starts from now and overwrites every date and time field down to the minute;
                    // zeroing seconds and milliseconds makes two picks of the same minute compare
                    // equal.
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.YEAR, datePicker.getYear());
                    cal.set(Calendar.MONTH, datePicker.getMonth());
                    cal.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                    cal.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                    cal.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                    cal.set(Calendar.SECOND, 0);
                    cal.set(Calendar.MILLISECOND, 0);

                    callBack.positiveCallBack(cal);

                    // The callback runs first, then the dialog closes through cancel(), not
                    // dismiss().
                    dialog.cancel();
                }
            });

            this.setNegativeButton("取  消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    callBack.negativeCallBack(null);
                    dialog.cancel();
                }
            });
            // The view and both buttons must be set before this call, because the base builder
            // reads them here.
            return super.create();
        }

        public interface PickerCallBack {
            void positiveCallBack(Calendar calendar);
            void negativeCallBack(Calendar calendar);
        }
    }
}
