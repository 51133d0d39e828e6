/*
 * Lists staggered-grid settings as integers; value() returns the raw number, and value2dip scales
 * it by the screen density.
 */
package com.zenvodor.common.widget.staggeredgridview;

import android.content.Context;
import android.util.TypedValue;

public enum Info {
	COLUMN_COUNT(2), 
	COLUMNS_PORTRAIT(-1), 
	COLUMNS_LANDSCAPE(-1), 
	ITEM_MARGIN(5), 
	PADDING_BOTTOM(0), 
	PADDING_TOP(0), 
	PADDING_RIGHT(0), 
	PADDING_LEFT(0);
	private int value;

	private Info(int value) {
		this.value = value;
	}

	/**
	 * Treats the value as dp, so ITEM_MARGIN (5) on a density-2.0 screen gives 10.0 pixels.
	 */
	public float value2dip(Context ctx) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.value, ctx.getResources()
				.getDisplayMetrics());
	}

	public int value() {
		return this.value;
	}
}
