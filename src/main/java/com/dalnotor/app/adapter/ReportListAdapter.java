/*
 * Backs an expandable list of reports, where each entry is one group with one child whose content
 * depends on the Type given to the constructor. getGroup reformats the begin and end times into an
 * HTML span and, when both parse, stores the duration in times under the group position. For
 * parking reports, getChild reads that entry back. A parking child therefore shows its duration
 * only after getGroup has run for the same position, which getGroupView does each time it binds a
 * group. Both row views render their strings through Html.fromHtml.
 */
package com.dalnotor.app.adapter;

import android.content.Context;
import android.text.Html;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dalnotor.app.entities.Report;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zenvodor.common.utils.AbstractViewHolder;
import com.rallerel.tcm.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReportListAdapter extends BaseExpandableListAdapter {
    /**
     * Parses the incoming BEGINTIME and ENDTIME strings; format2 rewrites parsed times as month,
     * day, hour and minute for display.
     */
    private SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat format2 = new SimpleDateFormat("MM月dd日 HH:mm");

    private final Context mContext;
    private final List<Report> mData;
    /**
     * Durations keyed by group position, written by getGroup and read by getChild. A position
     * whose times never parsed has no entry.
     */
    private SparseArray<String> times = new SparseArray<String>();
    /**
     * PARK makes getChild list the place, the distance from the previous stop and the parking
     * duration. The other branch lists start, end and distance.
     */
    public enum Type {
        PARK, MILEAGE
    }

    private Type mType;

    public ReportListAdapter(Context context, List<Report> data, Type type) {
        this.mContext = context;
        this.mData = data;
        this.mType = type;
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public String getGroup(int groupPosition) {
        Report report = mData.get(groupPosition);
        Date begin = null, end = null;
        // A time that does not parse is shown as it came.
        String beginStr = report.BEGINTIME, endStr = report.ENDTIME;
        // If BEGINTIME parses but ENDTIME does not, begin is set yet both strings stay
        // unformatted, because the reformatting comes after both parses.
        try {
            begin = format1.parse(report.BEGINTIME);
            end = format1.parse(report.ENDTIME);
            beginStr = format2.format(begin);
            endStr = format2.format(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // For example, a span of 5,400,000 ms is stored as "90.0分钟". With a time that does not
        // parse there is no duration.
        if (begin != null && end != null) {
            long t = end.getTime() - begin.getTime();
            // Duration in minutes, used later by getChild for parking reports
            times.put(groupPosition,  String.format("%.1f分钟", t * 1d / 1000d / 60));
        }
        // The separator sits in a coloured font tag, so the result must go through Html.fromHtml,
        // as getGroupView does.
        String s = beginStr + "<font color=#13a0ad>——</font>" + endStr;
        return s;
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        Report report = mData.get(groupPosition);
        StringBuffer sb = new StringBuffer();
        // Comparing from the constant side means a null mType takes the mileage branch instead of
        // throwing.
        if (Type.PARK.equals(mType)) {
            // Each "******" becomes six &nbsp;, because HTML rendering collapses plain spaces.
            // This keeps a gap between label and value.
            sb.append(formatName("<font color=#13a0ad>停车地点</font>******")).append(report.BEGINPLACE).append("<br/>");
            sb.append(formatName("<font color=#13a0ad>距上一停车点距离</font>******")).append(report.DESC).append("km").append("<br/>");
            // This reads the entry getGroup stored for the same position; if there is none,
            // SparseArray.get returns null.
            sb.append(formatName("<font color=#13a0ad>停车时长</font>******")).append(times.get(groupPosition));
        } else {
            sb.append(formatName("<font color=#13a0ad>起点</font>******")).append(report.BEGINPLACE).append("<br/>");
            sb.append(formatName("<font color=#13a0ad>终点</font>******")).append(report.ENDPLACE).append("<br/>");
            sb.append(formatName("<font color=#13a0ad>里程</font>******")).append(report.DESC).append("km");
        }
        return sb.toString();
    }

    // Replaces each '*' with a non-breaking space entity
    private String formatName(String name) {
        // For example, "a**" becomes "a&nbsp;&nbsp;".
        StringBuffer sb = new StringBuffer();
        int length = name.length();
        for (int i = 0; i < length; i++) {
            char c = name.charAt(i);
            if ('*' == c) {
                sb.append("&nbsp;");
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        if (convertView == null) {
            holder = new GroupHolder(mContext, R.layout.adapter_reportlist_group);
            convertView = holder.convertView;
        } else {
            holder = GroupHolder.create(convertView);
        }
        // Calling getGroup on every bind also refreshes the duration that this group's child reads
        // from times.
        holder.groupView.setText(Html.fromHtml(getGroup(groupPosition)));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        if (convertView == null) {
            holder = new ChildHolder(mContext, R.layout.adapter_reportlist_child);
            convertView = holder.convertView;
        } else {
            holder = ChildHolder.create(convertView);
        }
        holder.msg.setText(Html.fromHtml(getChild(groupPosition, childPosition)));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable, so the list can deliver clicks on detail rows.
        return true;
    }

    class GroupHolder extends AbstractViewHolder {
        @ViewInject(R.id.groupView)
        TextView groupView;

        public GroupHolder(Context context, int resource) {
            super(context, resource);
        }

    }

    class ChildHolder extends AbstractViewHolder {
        @ViewInject(R.id.msg)
        TextView msg;

        public ChildHolder(Context context, int resource) {
            super(context, resource);
        }
    }
}
