/*
 * Stand-in for the AMap SDK, which no registry here serves: own code written from the app's
 * callers. The view that shows an AMap. Its first child holds, in order: the surface that
 * draws the map and takes taps, the info-window layer, the logo, the zoom level, the compass
 * and, at index 5, the zoom controls.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;

/**
 * Only short taps reach the map here, and a drag does nothing; the SDK's MapView also pans, zooms
 * and rotates under gestures.
 */
public class MapView extends FrameLayout {
	final FrameLayout infoLayer;
	final LinearLayout zoomControls;
	private final TextView zoomLevel;
	private final View surface;
	private final AMap map;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		FrameLayout layers = new FrameLayout(context);
		surface = new View(context) {
			private float downX, downY;

			@Override
			protected void onDraw(Canvas canvas) {
				map.draw(canvas);
			}

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					downX = event.getX();
					downY = event.getY();
				} else if (event.getAction() == MotionEvent.ACTION_UP
						&& Math.hypot(event.getX() - downX, event.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
					map.onTap(event.getX(), event.getY());
				}
				return true;
			}
		};
		infoLayer = new FrameLayout(context);
		TextView logo = new TextView(context);
		logo.setText("地图替身");
		logo.setTextColor(0xFF777777);
		zoomLevel = new TextView(context);
		zoomLevel.setTextColor(0xFF777777);
		View compass = new View(context);
		compass.setVisibility(View.GONE);
		zoomControls = new LinearLayout(context);
		zoomControls.setOrientation(LinearLayout.VERTICAL);
		zoomControls.addView(zoomButton("+", CameraUpdateFactory.zoomIn()));
		zoomControls.addView(zoomButton("-", CameraUpdateFactory.zoomOut()));
		layers.addView(surface);
		layers.addView(infoLayer);
		layers.addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT));
		layers.addView(zoomLevel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
		layers.addView(compass);
		layers.addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT));
		addView(layers);
		map = new AMap(this);
		showCamera(map.getCameraPosition());
	}

	private Button zoomButton(String text, final CameraUpdate update) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				map.animateCamera(update);
			}
		});
		return button;
	}

	void showCamera(CameraPosition camera) {
		zoomLevel.setText("z" + (int) camera.zoom);
		surface.invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed && map != null) {
			map.refresh();
		}
	}

	public AMap getMap() {
		return map;
	}

	/**
	 * Empty here, while the SDK's MapView needs these lifecycle calls passed on from the host to
	 * create, run, save and release the map.
	 */
	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onDestroy() {
	}
}
