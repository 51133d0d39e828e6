/*
 * Stand-in for the AMap SDK, which no registry here serves: own code written from the app's
 * callers. Makes marker icons from views and drawables.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

public class BitmapDescriptorFactory {

	/** Draws the view, turned by its own rotation, at the size its layout params ask for. */
	public static BitmapDescriptor fromView(View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		view.measure(spec(lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.width),
				spec(lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height));
		int w = Math.max(1, view.getMeasuredWidth()), h = Math.max(1, view.getMeasuredHeight());
		view.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.rotate(view.getRotation(), w / 2f, h / 2f);
		view.draw(canvas);
		return new BitmapDescriptor(bitmap, 0);
	}

	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor(null, resId);
	}

	private static int spec(int size) {
		return size >= 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
	}
}
