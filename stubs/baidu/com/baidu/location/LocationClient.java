/*
 * Stand-in for the Baidu SDK class LocationClient, written for this project: in place of the
 * SDK's location engine, start() hands the device's last known location from Android's
 * LocationManager (GPS when the option opens it, then NETWORK, then PASSIVE) to the registered
 * listeners on the main thread, and repeats every scanSpan milliseconds when that is 1000 or
 * more. When no provider has a location, or location access is refused, listeners hear nothing.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivers position fixes to listeners.
 */
public class LocationClient {
	/** Intervals below this give a single fix. */
	private static final int MIN_REPEAT_SPAN = 1000;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();

	/** Reads the last known location and hands it out; repeats while the span says so. */
	private final Runnable fix = new Runnable() {
		@Override
		public void run() {
			Location location = lastKnownLocation();
			if (location != null) {
				BDLocation bdLocation = new BDLocation(location.getLatitude(), location.getLongitude(),
						location.getAccuracy());
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(bdLocation);
				}
			}
			if (option.scanSpan >= MIN_REPEAT_SPAN) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context.getApplicationContext();
	}

	/** Adds a listener for fixes. */
	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/** Replaces the settings; the next fix follows them. */
	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/**
	 * Starts locating: the first fix is posted to the main thread at once. Starting again
	 * replaces the pending fix, so the new settings apply.
	 */
	public void start() {
		handler.removeCallbacks(fix);
		handler.post(fix);
	}

	/** Stops locating: no more fixes are delivered until the next start(). */
	public void stop() {
		handler.removeCallbacks(fix);
	}

	/** The first last known location found, asking GPS (when opened), then NETWORK, then PASSIVE. */
	private Location lastKnownLocation() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		List<String> providers = new ArrayList<String>();
		if (option.openGps) {
			providers.add(LocationManager.GPS_PROVIDER);
		}
		providers.add(LocationManager.NETWORK_PROVIDER);
		providers.add(LocationManager.PASSIVE_PROVIDER);
		for (String provider : providers) {
			try {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null) {
					return location;
				}
			} catch (SecurityException e) {
				// Location access was refused: this provider gives nothing.
			} catch (IllegalArgumentException e) {
				// The device has no such provider (getLastKnownLocation throws for an unknown one).
			}
		}
		return null;
	}
}
