/*
 * Stand-in for the Baidu search SDK (not served by any registry): a search answer's error field.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {
	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD, SEARCH_OPTION_ERROR
	}

	public ERRORNO error = ERRORNO.NO_ERROR;
}
