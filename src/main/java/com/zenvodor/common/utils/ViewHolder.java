package com.zenvodor.common.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * Caches each item's child views in a SparseArray stored as that item's tag, so repeated lookups
 * by id skip findViewById. Every newInstance call rebinds the same shared instance, so get must be
 * used before the next rebinding.
 */
public class ViewHolder {
	private static ViewHolder holder = null;
	private View mView = null;
	
	public static ViewHolder newInstance(View view) {
		synchronized (ViewHolder.class) {
			if (holder == null) {
				holder = new ViewHolder();
			}
		}
		
		holder.mView = view;
		return holder;
	}
	
	public <T extends View> T get(int id) {
		// The tag must be either unset or this SparseArray; a tag of any other type makes the cast
		// fail.
		SparseArray<View> viewHolder = (SparseArray<View>) mView.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			mView.setTag(viewHolder);
		}
		
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = mView.findViewById(id);
			// An id that is not found is stored as null, so it is searched for again on the next
			// call.
			viewHolder.put(id, childView);
		}
		
		return (T) childView;
	}
}
