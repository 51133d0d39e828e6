/*
 * Lists vehicles by plate for a searchable picker. mData starts as a copy of CarListUtil.ALL_CAR.
 * Each filter run builds a new list from ALL_CAR of the vehicles whose plate contains the text,
 * with both sides upper-cased under the Chinese locale. performFiltering builds that list, and
 * publishResults swaps it into mData and refreshes the rows, which getCount, getItem and getView
 * all read.
 */
package com.dalnotor.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dalnotor.app.common.CarListUtil;
import com.dalnotor.app.entities.VEHICLE;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The vehicles of CarListUtil.ALL_CAR whose plate holds the filter text, ignoring case. Before
 * any filtering it holds them all.
 */
public class CarListAdapter extends BaseAdapter implements Filterable {
    private final LayoutInflater mInflater;
    /**
     * A copy taken when the adapter is built, so vehicles added to ALL_CAR later show up only
     * after a filter run.
     */
    private List<VEHICLE> mData = new ArrayList<VEHICLE>(CarListUtil.ALL_CAR);

    public CarListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public VEHICLE getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id names a different vehicle once the filter changes the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are the platform's one-line item, whose root is a TextView, which is why
            // getView casts it directly. A recycled row is reused as it is.
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).PLATENUM);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // An empty text is contained in every plate, so it brings back every vehicle that
                // has a plate.
                String text = String.valueOf(constraint).toUpperCase(Locale.CHINA);
                List<VEHICLE> found = new ArrayList<VEHICLE>();
                // Always searches the full ALL_CAR, not the current mData, so shortening the text
                // brings vehicles back.
                for (VEHICLE car : CarListUtil.ALL_CAR) {
                    // Vehicles without a plate never match, even an empty text.
                    if (car.PLATENUM != null && car.PLATENUM.toUpperCase(Locale.CHINA).contains(text)) {
                        found.add(car);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread, so mData is only ever replaced there.
                mData = (List<VEHICLE>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
