/*
 * Sizes itself from its width alone once a positive ratio is set. A width of 300 px with ratio 1.5
 * gives a height of 450, with any fraction cut off by the int cast.
 */
package com.zenvodor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose height is its width times the ratio set; with no ratio it measures as usual.
 */
public class DynamicHeightImageView extends ImageView {

	private double mHeightRatio;

	public DynamicHeightImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHeightRatio(double ratio) {
		// Setting the same ratio again triggers no layout pass.
		if (ratio != mHeightRatio) {
			mHeightRatio = ratio;
			requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A ratio of zero, the initial value, or below falls back to ImageView's own measuring.
		if (mHeightRatio > 0.0) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			setMeasuredDimension(width, (int) (width * mHeightRatio));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
