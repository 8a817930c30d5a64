package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's MyLocationData: the position the location layer shows. */
public class MyLocationData {
	final double latitude, longitude;
	final float accuracy;

	MyLocationData(Builder b) {
		latitude = b.latitude;
		longitude = b.longitude;
		accuracy = b.accuracy;
	}

	public static class Builder {
		private double latitude, longitude;
		private float accuracy;

		public Builder latitude(double latitude) {
			this.latitude = latitude;
			return this;
		}

		public Builder longitude(double longitude) {
			this.longitude = longitude;
			return this;
		}

		public Builder accuracy(float accuracy) {
			this.accuracy = accuracy;
			return this;
		}

		/**
		 * Ignored here: the Baidu SDK keeps the direction and can draw it as a heading.
		 */
		public Builder direction(float direction) {
			return this;
		}

		public MyLocationData build() {
			return new MyLocationData(this);
		}
	}
}
