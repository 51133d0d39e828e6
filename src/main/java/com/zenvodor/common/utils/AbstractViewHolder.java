package com.zenvodor.common.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lidroid.xutils.ViewUtils;

/**
 * Inflates an item layout, binds the subclass's annotated view fields with xUtils, and stores the
 * holder as the view's tag, so create can recover it from a recycled view.
 */
public abstract class AbstractViewHolder {
	public View convertView;
	private LayoutInflater mInflater = null;
	
	public AbstractViewHolder(Context context, int resource) {
		if (mInflater == null) {
			mInflater = LayoutInflater.from(context);
		}
		init(resource);
	}
	
	public AbstractViewHolder(LayoutInflater inflater, int resource) {
		if (mInflater == null) {
			mInflater = inflater;
		}
		init(resource);
	}
	
	private void init(int resource) {
		// Inflating with a null parent means no parent layout params are applied to the root.
		View view = mInflater.inflate(resource, null);
		inject(view);
	}
	
	protected void inject(View view) {
		convertView = view;
		ViewUtils.inject(this, convertView);
		convertView.setTag(this);
	}
	
	public static <T> T create(View view) {
		// Unchecked cast: T must match the holder subclass stored as the tag, or a
		// ClassCastException occurs at the caller's assignment.
		return (T) view.getTag();
	}
}
