package com.quaveza.parse;

import com.quaveza.base.IHttpResListener;

/**
 * Goods found by a search or a category: data.list, read as ShopHotParse reads it.
 */
public class ShopSearchParse extends ShopHotParse {

	public ShopSearchParse(IHttpResListener listener) {
		super(listener);
	}
}
