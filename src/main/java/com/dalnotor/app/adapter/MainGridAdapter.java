/*
 * Fills a fixed three-tile grid in which each position indexes four parallel arrays holding the
 * image, height ratio, background colour and title of its tile. getCount takes the length of imgs,
 * so all four arrays must stay the same length. The third tile also shows a badge while
 * App.hasNewMsg is set.
 */
package com.dalnotor.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotor.app.App;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zenvodor.common.utils.AbstractViewHolder;
import com.zenvodor.common.widget.DynamicHeightImageView;
import com.rallerel.tcm.R;

public class MainGridAdapter extends BaseAdapter {
    private Context mContext;
    private int[] imgs = new int[] { R.drawable.img_dw, R.drawable.img_gjhf, R.drawable.img_bjxx };
    /**
     * Passed to setHeightRatio, so the first tile gets a ratio of 2 and the other two a ratio of
     * 1.
     */
    private double[] ratios = new double[] { 2, 1, 1 };

    private int[] colors = new int[] { Color.rgb(251, 102, 122), Color.rgb(244, 130, 33),
            Color.rgb(42, 144, 229) };
    private String[] titles = new String[] { "定位", "轨迹回放", "报警消息" };

    public MainGridAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder(mContext, R.layout.main_grid_item);
            convertView = holder.convertView;
        } else {
            holder = ViewHolder.create(convertView);
        }

        holder.item.setHeightRatio(ratios[position]);
        holder.item.setBackgroundColor(colors[position]);
        holder.img.setImageResource(imgs[position]);
        holder.title.setText(titles[position]);
        // The alarm message item shows a badge when new messages arrived
        if (position == 2 && App.hasNewMsg) {
            // App.hasNewMsg is read only when the tile is bound, so a change shows after getView
            // runs again for position 2.
            holder.tag.setVisibility(View.VISIBLE);
        } else {
            holder.tag.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The drawable resource id serves as the item id, which differs for each tile.
        return imgs[position];
    }

    @Override
    public Object getItem(int position) {
        // No item object exists; callers work from the position.
        return null;
    }

    @Override
    public int getCount() {
        return imgs.length;
    }

    class ViewHolder extends AbstractViewHolder {
        @ViewInject(R.id.title)
        TextView title;
        @ViewInject(R.id.img)
        ImageView img;
        @ViewInject(R.id.item)
        DynamicHeightImageView item;
        @ViewInject(R.id.newmsg_tag)
        TextView tag;

        public ViewHolder(Context context, int resource) {
            super(context, resource);
        }
    }
}
