/*
 * Builds ImageView markers for the map. Each public method picks a drawable and an optional
 * rotation. The shared createView sizes every icon to the default 40x40 dp, converted to pixels,
 * and uses fit-center scaling.
 */
package com.dalnotor.app.common;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rallerel.tcm.R;

public class MapIconViewFactory {
	/**
	 * Default icon size in dp, applied when no explicit size is passed and converted to pixels by
	 * applyDimension.
	 */
	private static final int width = 40;
	private static final int height = 40;

	public static ImageView location(Context context) {

		ImageView icon = createView(context, R.drawable.carposition, null);
		return icon;
	}

	public static ImageView following(Context context, float direction) {

		// direction goes to setRotation, so it is taken as degrees clockwise about the view's
		// pivot.
		ImageView icon = createView(context, R.drawable.direction, direction);
		return icon;
	}

	public static ImageView truck_start(Context context) {
		ImageView icon = createView(context, R.drawable.qi, null);
		return icon;
	}

	public static ImageView truck_end(Context context) {
		ImageView icon = createView(context, R.drawable.zhong, null);
		return icon;
	}

	private static ImageView createView(Context context, int resource, Float d) {

		// Passes a null size, so every public factory gets the 40x40 dp default.
		return createView(context, resource, null, d);

	}

	private static ImageView createView(Context context, int resource,
			int[] imageSize, Float d) {

		ImageView icon = new ImageView(context);
		icon.setImageResource(resource);
		icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		if (imageSize == null) {

			imageSize = new int[] { width, height };
		}

		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				(int) applyDimension(imageSize[0], context),
				(int) applyDimension(imageSize[1], context));
		icon.setLayoutParams(layoutParams);

		// Null means no rotation; only following passes a value.
		if (d != null) {

			icon.setRotation(d);
		}
		return icon;
	}

	private static float applyDimension(int dimen, Context context) {

		// Converts dp to pixels from the display density: 40 dp at density 2.0 gives 80 px, which
		// the caller truncates to int.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dimen,
				context.getResources().getDisplayMetrics());
	}
}
