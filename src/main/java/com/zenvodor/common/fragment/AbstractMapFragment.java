/*
 * Base fragment for screens that show an AMap map view with the id R.id.map in the subclass
 * layout. Once the view exists, it passes the saved state to the map view, hides one of its
 * built-in child views, and obtains the AMap object with zoom controls and rotate gestures turned
 * off. The resume, pause, save-state and destroy callbacks are forwarded to the map view, as the
 * map view requires. Subclasses then place markers and move the camera through helpers that all go
 * through aMap.
 */
package com.zenvodor.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.lidroid.xutils.util.LogUtils;
import com.rallerel.tcm.R;

public abstract class AbstractMapFragment extends BaseFragment {
  
    protected AMap aMap;
    protected MapView mapView;
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	LogUtils.i("onCreateView");
		// BaseFragment does not override this, and Fragment's default returns null, so the view
		// that contains R.id.map must come from a subclass override.
		return super.onCreateView(inflater, container, savedInstanceState);
	}
    
    @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	LogUtils.i("onViewCreated");
    	
    	mapView = (MapView) view.findViewById(R.id.map);
        if (mapView != null) {
        	// The saved Bundle is passed here so the map view can restore the state it wrote in
        	// onSaveInstanceState.
        	mapView.onCreate(savedInstanceState);
        }
        ViewGroup vg = (ViewGroup) mapView.getChildAt(0);
        View zoomView = vg.getChildAt(5);
        zoomView.setVisibility(View.GONE);
        // init must follow mapView.onCreate so that getMap is read from a map view that has
        // already been created.
        init();
	}
    
    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogUtils.i("onActivityCreated");
	}

    /**
     * 初始化AMap对象
     */
    private void init() {
        if (mapView != null) {
        	aMap = mapView.getMap();
        }
        if (aMap != null) {
        	aMap.getUiSettings().setZoomControlsEnabled(false);
        	aMap.getUiSettings().setRotateGesturesEnabled(false);
        }
    }
    
    protected Marker addMarker(MarkerOptions options) {
    	return aMap.addMarker(options);
    }

    protected Marker addMarker(View iconView, LatLng location) {
    	// An anchor of {0.5f, 0.5f} centres the icon on the location; any anchors array passed in
    	// must have at least two entries.
    	return addMarker(iconView, location, new float[] {0.5f, 0.5f});
    }

    protected Marker addMarker(View iconView, LatLng location, float[] anchors) {
    	MarkerOptions options = new MarkerOptions();
    	options.icon(BitmapDescriptorFactory.fromView(iconView))
    			.position(location).anchor(anchors[0], anchors[1]).title("-");
    	return addMarker(options);
    }
    

    protected Marker addMarker(int res, LatLng location) {
    	MarkerOptions options = new MarkerOptions();
    	options.icon(BitmapDescriptorFactory.fromResource(res))
    			.position(location).anchor(0.5f, 0.5f).title("-");
    	return addMarker(options);
    }
    
    protected void zoomOut() {
    	aMap.animateCamera(CameraUpdateFactory.zoomOut(), null);
    }

    protected void zoomIn() {
    	aMap.animateCamera(CameraUpdateFactory.zoomIn(), null);
    }

    protected void animateTo(LatLng position) {
    	// Keeps the current zoom level, so only the centre of the map moves.
    	float zoom = aMap.getCameraPosition().zoom;
    	animateTo(position, zoom);
    }
    
    protected void animateTo(LatLng position, float zoom) {
    	// A bearing of 0 and a tilt of 0 clear any rotation and tilt, so the camera always ends
    	// north-up and flat over the target.
    	CameraPosition cp = new CameraPosition.Builder()
				 			.zoom(zoom) //可以限定地图显示的级别
				 			.bearing(0) //可以改变地图的顶部方向
				 			.target(position) //可以改变地图的中心点
				 			.tilt(0)
	                		.build();
    	aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cp));
    }
    
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i("onResume");
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.i("onPause");
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.i("onSaveInstanceState");
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i("onDestroy");
        mapView.onDestroy();
    }
}
