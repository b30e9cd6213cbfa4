/*
 * Receives each reply's IData from BaseParse on the main thread, before any toast is shown.
 */
package com.quaveza.base;

public interface IHttpResListener {
	public void onResult(BaseParse.IData data);
}
