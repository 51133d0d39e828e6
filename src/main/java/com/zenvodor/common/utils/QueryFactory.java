package com.zenvodor.common.utils;

import com.amap.api.services.poisearch.PoiSearch.Query;

/**
 * Builds AMap POI search queries with a page size of 30 and page number 0. The city and keyword
 * variants pass empty strings for the fields they leave out.
 */
public class QueryFactory {
	private static final int DEF_PAGE_NUM = 0;
	public static final int DEF_SIZE = 30;

	public static Query create(String keyword, String poiType, String poiAround) {
		Query query  = new Query(keyword, poiType, poiAround);
		query.setPageSize(DEF_SIZE);
		query.setPageNum(DEF_PAGE_NUM);
		return query;
	}
	
	public static Query createCity(String keyword, String city) {
		return create(keyword, "", city);
	}
	
	public static Query createKeyword(String keyword) {
		return create(keyword, "", "");
	}
	
}
