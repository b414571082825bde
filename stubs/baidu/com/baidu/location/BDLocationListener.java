/*
 * Stand-in for the Baidu SDK interface BDLocationListener, written for this project: what
 * LocationClient calls, on the main thread, with each position fix.
 */
package com.baidu.location;

/**
 * Hears position fixes.
 */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
