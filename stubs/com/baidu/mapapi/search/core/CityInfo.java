/*
 * Stand-in for the Baidu search SDK (not served by any registry): a city suggested for a keyword.
 */
package com.baidu.mapapi.search.core;

public class CityInfo {
	public String city;
	public int num;
}
