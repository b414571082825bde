/*
 * Stand-in for the Baidu SDK class MyLocationData, written for this project: the device's
 * position as the map's location layer shows it (MapView draws it as a blue dot inside a
 * circle of its accuracy).
 */
package com.baidu.mapapi.map;

/**
 * The device position shown on the map.
 */
public class MyLocationData {
	/** Latitude in degrees. */
	public final double latitude;
	/** Longitude in degrees. */
	public final double longitude;
	/** Accuracy radius in metres. */
	public final float accuracy;
	/** Heading in degrees clockwise from north, 0-360. */
	public final float direction;

	MyLocationData(double latitude, double longitude, float accuracy, float direction) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.accuracy = accuracy;
		this.direction = direction;
	}

	/**
	 * Builds a location; what is not set stays 0.
	 */
	public static class Builder {
		private double latitude;
		private double longitude;
		private float accuracy;
		private float direction;

		public Builder latitude(double latitude) {
			this.latitude = latitude;
			return this;
		}

		public Builder longitude(double longitude) {
			this.longitude = longitude;
			return this;
		}

		/** Accuracy radius in metres. */
		public Builder accuracy(float accuracy) {
			this.accuracy = accuracy;
			return this;
		}

		/** Heading in degrees clockwise from north. */
		public Builder direction(float direction) {
			this.direction = direction;
			return this;
		}

		public MyLocationData build() {
			return new MyLocationData(latitude, longitude, accuracy, direction);
		}
	}
}
