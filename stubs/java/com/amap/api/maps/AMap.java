/*
 * Stand-in for the AMap SDK, which no registry here serves: own code written from the app's
 * callers. The map a MapView shows: markers, lines, the camera, one info window at a time,
 * and the listeners that taps reach. There are no map tiles, only a plain background.
 */
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
	private final MapView view;
	private final UiSettings uiSettings;
	private final Projection projection;
	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();
	private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
	private Marker infoWindowMarker;
	private View infoWindow;
	private OnMarkerClickListener markerClickListener;
	private OnMapClickListener mapClickListener;
	private OnInfoWindowClickListener infoWindowClickListener;
	private InfoWindowAdapter infoWindowAdapter;

	AMap(MapView view) {
		this.view = view;
		uiSettings = new UiSettings(view.zoomControls);
		projection = new Projection(this, view);
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public Projection getProjection() {
		return projection;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		markers.add(marker);
		refresh();
		return marker;
	}

	public void addPolyline(PolylineOptions options) {
		polylines.add(options);
		refresh();
	}

	/** The markers on the map, oldest first. */
	public List<Marker> getMapScreenMarkers() {
		// Returns every marker, whether it is in view or not. The AMap SDK's getMapScreenMarkers
		// gives only the markers within the current screen.
		return new ArrayList<Marker>(markers);
	}

	public void clear() {
		showInfoWindow(null);
		markers.clear();
		polylines.clear();
		refresh();
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public void moveCamera(CameraUpdate update) {
		camera = update.apply(camera);
		refresh();
	}

	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	/**
	 * In this stub the camera jumps at once, onFinish runs before this method returns and onCancel
	 * is never called. The AMap SDK animates the move and calls back when the animation ends or is
	 * cancelled.
	 */
	public void animateCamera(CameraUpdate update, CancelableCallback callback) {
		moveCamera(update);
		if (callback != null) {
			callback.onFinish();
		}
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	/** For Marker: shows this marker's info window in place of any other, or none for null. */
	public void showInfoWindow(final Marker marker) {
		view.infoLayer.removeAllViews();
		infoWindowMarker = marker;
		infoWindow = null;
		if (marker == null) {
			return;
		}
		if (infoWindowAdapter != null) {
			infoWindow = infoWindowAdapter.getInfoWindow(marker);
			if (infoWindow == null) {
				infoWindow = infoWindowAdapter.getInfoContents(marker);
			}
		}
		if (infoWindow == null) {
			TextView text = new TextView(view.getContext());
			text.setBackgroundColor(0xFFFFFFFF);
			text.setText(String.valueOf(marker.getPosition()));
			infoWindow = text;
		}
		infoWindow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (infoWindowClickListener != null) {
					infoWindowClickListener.onInfoWindowClick(marker);
				}
			}
		});
		view.infoLayer.addView(infoWindow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		refresh();
	}

	/** For Marker. */
	public Marker getInfoWindowMarker() {
		return infoWindowMarker;
	}

	/** For Marker. */
	public void removeMarker(Marker marker) {
		markers.remove(marker);
		refresh();
	}

	/** For Marker: redraws the map and moves the info window to its marker. */
	public void refresh() {
		view.showCamera(camera);
		if (infoWindow != null) {
			RectF icon = iconBounds(infoWindowMarker);
			infoWindow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			infoWindow.setTranslationX(icon.centerX() - infoWindow.getMeasuredWidth() / 2f);
			infoWindow.setTranslationY(icon.top - infoWindow.getMeasuredHeight());
		}
	}

	void draw(Canvas canvas) {
		canvas.drawColor(0xFFEDE8DC);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		for (PolylineOptions line : polylines) {
			paint.setColor(line.getColor());
			paint.setStrokeWidth(line.getWidth());
			Point last = null;
			for (LatLng p : line.getPoints()) {
				Point next = projection.toScreenLocation(p);
				if (last != null) {
					canvas.drawLine(last.x, last.y, next.x, next.y, paint);
				}
				last = next;
			}
		}
		for (Marker marker : markers) {
			RectF bounds = iconBounds(marker);
			canvas.drawBitmap(icon(marker), bounds.left, bounds.top, null);
		}
	}

	/** A tap on a marker goes to the marker listener, which shows its info window unless it returns true; any other tap goes to the map listener. */
	void onTap(float x, float y) {
		for (int i = markers.size() - 1; i >= 0; i--) {
			Marker marker = markers.get(i);
			if (iconBounds(marker).contains(x, y)) {
				if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
					marker.showInfoWindow();
				}
				return;
			}
		}
		if (mapClickListener != null) {
			mapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
		}
	}

	private Bitmap icon(Marker marker) {
		return marker.getIcon().getBitmap(view.getContext());
	}

	private RectF iconBounds(Marker marker) {
		Point p = projection.toScreenLocation(marker.getPosition());
		Bitmap icon = icon(marker);
		float left = p.x - marker.getAnchorU() * icon.getWidth(), top = p.y - marker.getAnchorV() * icon.getHeight();
		return new RectF(left, top, left + icon.getWidth(), top + icon.getHeight());
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface CancelableCallback {
		void onFinish();

		void onCancel();
	}
}
