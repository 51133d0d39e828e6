/*
 * Backs an expandable list of past alarms for a single vehicle, where each entry of the data list
 * is one group with exactly one child. The group row shows the alarm's begin time and message. The
 * child row shows a sentence built from the plate passed to the constructor and the alarm's begin
 * time and place. Both row kinds inflate a holder when no view is recycled, reuse the recycled
 * view otherwise, and then set its text.
 */
package com.dalnotor.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotor.app.entities.HistoryAlarm;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zenvodor.common.utils.AbstractViewHolder;
import com.rallerel.tcm.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryAlarmAdapter extends BaseExpandableListAdapter {
    /**
     * The three placeholders take the plate number, begin time and begin place, in that order.
     */
    private final static String TITLE_FORMAT = "车辆【%s】于【%s】开始报警 ,报警发生地【%s】。";
    private List<HistoryAlarm> mData = null;
    private String platenum;
    private Context mContext;
    private Map<String, String> types = new HashMap<>();

    public HistoryAlarmAdapter(Context context, String platenum, List<HistoryAlarm> data) {
        // The result is unused; the call makes a null list fail here with a NullPointerException
        // rather than later in getGroupCount.
        data.size();
        this.platenum = platenum;
        mContext = context;
        this.mData = data;
        // The string array must hold at least five entries, or the constructor throws
        // ArrayIndexOutOfBoundsException.
        String[] items = mContext.getResources().getStringArray(R.array.msg_item_title);
        types.put("901|102|40|41", items[0]);
        types.put("901", items[1]);
        types.put("102", items[2]);
        types.put("40", items[3]);
        types.put("41", items[4]);
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each alarm expands to exactly one child, the summary sentence from getChild, so
        // childPosition is never used to pick data.
        return 1;
    }

    @Override
    public HistoryAlarm getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        HistoryAlarm historyAlarm = getGroup(groupPosition);
        String title = String.format(TITLE_FORMAT, platenum, historyAlarm.BEGINTIME,
                historyAlarm.BEGINPLACE);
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
        HistoryAlarm historyAlarm = getGroup(groupPosition);
        GroupHolder holder = null;
        if (convertView == null) {
            holder = new GroupHolder(mContext, R.layout.fragment_alarm_list_group);
            convertView = holder.convertView;
            // Visibility is set only when a row is first inflated; recycled rows keep it because
            // every group view was created on this same path.
            holder.text2.setVisibility(View.VISIBLE);
        } else {
            holder = GroupHolder.create(convertView);
        }
        holder.text1.setText(historyAlarm.BEGINTIME);
        holder.text2.setText(historyAlarm.ALARMMSG);
        // The arrow's enabled state tracks whether the group is open, so the arrow reflects that
        // state on every bind.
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

    /**
     * The ViewInject ids tie each field to a view in the group layout.
     */
    class GroupHolder extends AbstractViewHolder {
        @ViewInject(R.id.arrow)
        ImageView arrow;
        @ViewInject(R.id.text1)
        TextView text1;
        @ViewInject(R.id.text2)
        TextView text2;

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

    private String getTypeName(String type) {
        String value = types.get(type);
        if (TextUtils.isEmpty(value)) {
            value = "其他";
        }
        return value;
    }
}
