/*
 * Shows a list of MileBean records in ReportListAdapter's expandable rows. The superclass is
 * handed an empty Report list, and the overridden getters read mData instead. A group's title is
 * its bean's date, and its child is an HTML text built from the same bean.
 */
package com.dalnotor.app.adapter;

import android.content.Context;

import com.dalnotor.app.entities.MileBean;
import com.dalnotor.app.entities.Report;

import java.util.ArrayList;
import java.util.List;

/**
 * The MileBean counterpart of ReportListAdapter, whose rows it reuses: one group per day with its
 * date, and one child with the plate, the date and the distance driven that day.
 */
public class ReportListDYAdapter extends ReportListAdapter {
    /**
     * Wraps a caption in a coloured font tag and follows it with six non-breaking spaces, so each
     * value starts after its caption.
     */
    private static final String LABEL = "<font color=#13a0ad>%s</font>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
    private final List<MileBean> mData;

    public ReportListDYAdapter(Context context, List<MileBean> data, Type type) {
        // The superclass only ever sees an empty list; every getter overridden here reads mData.
        super(context, new ArrayList<Report>(), type);
        mData = data;
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return mData.get(groupPosition).date;
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        MileBean bean = mData.get(groupPosition);
        // Three captioned lines joined by <br/>, with km appended to the mileage on the last.
        return String.format(LABEL, "车牌号码") + bean.vhcTeamName + "<br/>"
                + String.format(LABEL, "统计日期") + bean.date + "<br/>"
                + String.format(LABEL, "里程") + bean.mile + "km";
    }
}
