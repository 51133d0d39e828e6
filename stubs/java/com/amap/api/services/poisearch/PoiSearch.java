/*
 * Stand-in for the AMap SDK, which no registry here serves: own code written from the app's
 * callers. A point-of-interest search; no search service can be had here, so nothing is ever
 * searched.
 */
package com.amap.api.services.poisearch;

import android.content.Context;

public class PoiSearch {
	/**
	 * Ignores the context, query and listener, which the SDK keeps and reports back through.
	 */
	public PoiSearch(Context context, Query query) {
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
	}

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
	}

	public static class Query {
		private int pageSize = 20, pageNum;

		public Query(String query, String category, String city) {
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public int getPageSize() {
			return pageSize;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}

		public int getPageNum() {
			return pageNum;
		}
	}
}
