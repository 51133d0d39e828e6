/*
 * Fills each row's R.id.text view in R.layout.adapter_setting with one entry of
 * Params.DATA_SETTING_LIST, in list order.
 */
package com.dalnotor.app.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.dalnotor.app.common.Params;
import com.rallerel.tcm.R;

/**
 * One row per entry of Params.DATA_SETTING_LIST.
 */
public class SettingAdapter extends ArrayAdapter<String> {

    public SettingAdapter(Context context) {
        super(context, R.layout.adapter_setting, R.id.text, Params.DATA_SETTING_LIST);
    }
}
