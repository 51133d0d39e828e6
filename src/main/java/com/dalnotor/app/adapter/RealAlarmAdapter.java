/*
 * Backs an expandable list of live alarms, where each entry of the data list is one group with
 * exactly one child. The group row shows the begin time and a readable alarm type, looked up from
 * the ALARMTYPE code through a map filled in the constructor. The child row shows a sentence with
 * the plate, the place and the duration. Rows are inflated through holders when no view is
 * recycled and reused otherwise.
 */
package com.dalnotor.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotor.app.entities.RealAlarm;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zenvodor.common.utils.AbstractViewHolder;
import com.rallerel.tcm.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RealAlarmAdapter extends BaseExpandableListAdapter {
    /**
     * The placeholders take the plate number, begin place and duration in minutes, which %.1f
     * rounds to one decimal.
     */
    private final static String TITLE_FORMAT = "车辆【%s】于【%s】发生报警!持续时间%.1f分钟";
    private List<RealAlarm> mData = null;
    private Context mContext;
    private Map<String, String> types = new HashMap<>();

    public RealAlarmAdapter(Context context, List<RealAlarm> data) {
        // The result is unused; a null list fails here with a NullPointerException.
        data.size();
        mContext = context;
        this.mData = data;
        // Five type codes map to the first five titles of the string array, so the array must hold
        // at least five entries.
        String[] items = mContext.getResources().getStringArray(R.array.msg_item_title);
        types.put("-1", items[0]);
        types.put("1", items[1]);
        types.put("2", items[2]);
        types.put("4", items[3]);
        types.put("524288", items[4]);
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
    public RealAlarm getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        // For example, a LASTTIME of "150" gives 2.5 and the text "2.5分钟". A null or non-numeric
        // value throws from Double.parseDouble.
        RealAlarm realAlarm = getGroup(groupPosition);
        // LASTTIME is in seconds, shown in minutes
        String title = String.format(TITLE_FORMAT, realAlarm.PLATENUM, realAlarm.BEGINPLACE,
                Double.parseDouble(realAlarm.LASTTIME) / 60);
        return title;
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        RealAlarm realAlarm = getGroup(groupPosition);
        GroupHolder holder = null;
        if (convertView == null) {
            holder = new GroupHolder(mContext, R.layout.fragment_alarm_list_group);
            convertView = holder.convertView;
            // The type view is made visible only on first inflation; recycled rows were created
            // here too, so they keep it.
            holder.type.setVisibility(View.VISIBLE);
        } else {
            holder = GroupHolder.create(convertView);
        }
        holder.type.setText(getTypeName(realAlarm.ALARMTYPE));
        holder.time.setText(realAlarm.BEGINTIME);
        holder.arrow.setEnabled(isExpanded);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        String alarm_msg = getChild(groupPosition, childPosition);
        ChildHolder holder = null;
        if (convertView == null) {
            holder = new ChildHolder(mContext, R.layout.fragment_alarm_list_child);
            convertView = holder.convertView;
        } else {
            holder = ChildHolder.create(convertView);
        }
        holder.msg.setText(alarm_msg);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    class GroupHolder extends AbstractViewHolder {
        @ViewInject(R.id.arrow)
        ImageView arrow;
        /**
         * In this layout text1 holds the begin time and text2 the alarm type name.
         */
        @ViewInject(R.id.text1)
        TextView time;
        @ViewInject(R.id.text2)
        TextView type;

        public GroupHolder(Context context, int resource) {
            super(context, resource);
        }
    }

    class ChildHolder extends AbstractViewHolder {
        @ViewInject(R.id.alarm_msg)
        TextView msg;

        public ChildHolder(Context context, int resource) {
            super(context, resource);
        }
    }

    /**
     * A code missing from the map gives null, and TextUtils.isEmpty treats null and an empty title
     * alike, so both fall back to "其他". For example, code "8" yields "其他".
     */
    private String getTypeName(String type) {
        String value = types.get(type);
        if (TextUtils.isEmpty(value)) {
            value = "其他";
        }
        return value;
    }
}
