/*
 * Stand-in for the Baidu SDK class PoiSearch, written for this project. The app only declares
 * a PoiSearch field and releases it in onDestroy; it never searches, so this stand-in holds
 * nothing and destroy() has nothing to release.
 */
package com.baidu.mapapi.search.poi;

/**
 * A point-of-interest search; here only its release is used.
 */
public class PoiSearch {

	/** Releases the search. Nothing is held here, so there is nothing to free. */
	public void destroy() {
	}
}
