package com.zenvodor.common.utils;

import android.content.Context;

import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;

/**
 * Subclass of the AMap POI search that also accepts a SearchCallBack. That adapter ignores POI
 * detail results and forwards list results to a single abstract onSearched method, so callers
 * implement only one method.
 */
public class PoiSearch extends com.amap.api.services.poisearch.PoiSearch {

	public PoiSearch(Context context, Query query) {
		super(context, query);
	}
	
	public void setOnPoiSearchListener(SearchCallBack searchListener) {
		super.setOnPoiSearchListener(searchListener);
	}

	@Override
	public void setOnPoiSearchListener(com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener searchListener) {
		super.setOnPoiSearchListener(searchListener);
	}
	
	public static abstract class SearchCallBack implements OnPoiSearchListener {
		
		/**
		 * Detail results are dropped here, so subclasses handle only list searches.
		 */
		@Override
		public void onPoiItemDetailSearched(PoiItemDetail detail,
				int rCode) {
		}
		
		@Override
		public void onPoiSearched(PoiResult result, int rCode) {
			// rCode is passed on unchanged for the subclass to check.
			onSearched(result, rCode);
		}
		
		public abstract void onSearched(PoiResult result, int rCode);

	}
	
}
