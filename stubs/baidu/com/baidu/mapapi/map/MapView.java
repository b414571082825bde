/*
 * Stand-in for the Baidu SDK class MapView, written for this project: a plain View in place of
 * the SDK's native map renderer. It owns a BaiduMap and draws, on a plain background, each
 * marker as a red dot and the device position as a blue dot in a circle of its accuracy, placed
 * by an equirectangular projection of the map status: the status target is the view's centre,
 * and a degree of latitude or longitude is 256 * 2^zoom / 360 pixels. A tap on or near a dot
 * calls the map's marker-click listener with that marker.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * A view that shows a BaiduMap.
 */
public class MapView extends View {
	/** Metres in one degree of latitude. */
	private static final double METRES_PER_DEGREE = 111320d;
	private static final float MARKER_RADIUS_DP = 8f;
	private static final float LOCATION_RADIUS_DP = 6f;
	/** How far from a dot's centre a tap still hits it. */
	private static final float TOUCH_SLOP_DP = 24f;

	private static final int BACKGROUND_COLOR = Color.rgb(0xF2, 0xEF, 0xE9);
	private static final int MARKER_COLOR = Color.rgb(0xE5, 0x39, 0x35);
	private static final int LOCATION_COLOR = Color.rgb(0x1E, 0x88, 0xE5);

	private final BaiduMap map;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;

	/** Made from a layout. The map starts at the default status. */
	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		map = new BaiduMap(this, new MapStatus.Builder().build());
	}

	/** Made in code. The map starts at the options' status, or the default one. */
	public MapView(Context context, BaiduMapOptions options) {
		super(context);
		density = getResources().getDisplayMetrics().density;
		MapStatus status = options.mapStatus;
		if (status == null) {
			status = new MapStatus.Builder().build();
		}
		map = new BaiduMap(this, status);
	}

	/** The controller of this view's map. */
	public BaiduMap getMap() {
		return map;
	}

	/**
	 * Follows the activity's onResume. Nothing runs in the background here (the map is drawn
	 * only in onDraw), so there is nothing to restart.
	 */
	public void onResume() {
	}

	/**
	 * Follows the activity's onPause. Nothing runs in the background here, so there is nothing
	 * to stop.
	 */
	public void onPause() {
	}

	/** Follows the activity's onDestroy: drops the overlays and the data they carry. */
	public void onDestroy() {
		map.clear();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		map.onViewSized(w, h);
	}

	/** Pixels per degree at the map's current zoom. */
	private double pixelsPerDegree() {
		return 256d * Math.pow(2d, map.getMapStatus().zoom) / 360d;
	}

	/** Horizontal pixel of a longitude. */
	private float screenX(double longitude) {
		LatLng centre = map.getMapStatus().target;
		return (float) ((getWidth() / 2d) + ((longitude - centre.longitude) * pixelsPerDegree()));
	}

	/** Vertical pixel of a latitude; north is up. */
	private float screenY(double latitude) {
		LatLng centre = map.getMapStatus().target;
		return (float) ((getHeight() / 2d) - ((latitude - centre.latitude) * pixelsPerDegree()));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(BACKGROUND_COLOR);

		for (Overlay overlay : map.overlays) {
			if (overlay instanceof Marker) {
				Marker marker = (Marker) overlay;
				float x = screenX(marker.position.longitude);
				float y = screenY(marker.position.latitude);
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(MARKER_COLOR);
				canvas.drawCircle(x, y, MARKER_RADIUS_DP * density, paint);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(2 * density);
				paint.setColor(Color.WHITE);
				canvas.drawCircle(x, y, MARKER_RADIUS_DP * density, paint);
			}
		}

		MyLocationData location = map.myLocationData;
		if (map.myLocationEnabled && (location != null)) {
			float x = screenX(location.longitude);
			float y = screenY(location.latitude);
			float accuracyPx = (float) ((location.accuracy / METRES_PER_DEGREE) * pixelsPerDegree());
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.argb(0x40, Color.red(LOCATION_COLOR), Color.green(LOCATION_COLOR),
					Color.blue(LOCATION_COLOR)));
			canvas.drawCircle(x, y, accuracyPx, paint);
			paint.setColor(LOCATION_COLOR);
			canvas.drawCircle(x, y, LOCATION_RADIUS_DP * density, paint);
			// The heading, as a short line from the dot, clockwise from north.
			double heading = Math.toRadians(location.direction);
			float length = 3 * LOCATION_RADIUS_DP * density;
			paint.setStrokeWidth(2 * density);
			canvas.drawLine(x, y, x + (float) (Math.sin(heading) * length),
					y - (float) (Math.cos(heading) * length), paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.WHITE);
			canvas.drawCircle(x, y, LOCATION_RADIUS_DP * density, paint);
		}
	}

	/** A tap on or near a marker's dot calls the marker-click listener with the nearest marker. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			Marker hit = markerAt(event.getX(), event.getY());
			if ((hit != null) && (map.markerClickListener != null)) {
				map.markerClickListener.onMarkerClick(hit);
			}
		}
		// Every touch is taken, but drags and pinches move nothing: unlike the SDK's MapView, this
		// view never pans or zooms by gesture.
		return true;
	}

	/** The marker whose dot is nearest the point, within the touch slop, or null. */
	private Marker markerAt(float x, float y) {
		Marker nearest = null;
		double best = TOUCH_SLOP_DP * density;
		for (Overlay overlay : map.overlays) {
			if (overlay instanceof Marker) {
				Marker marker = (Marker) overlay;
				double d = Math.hypot(screenX(marker.position.longitude) - x, screenY(marker.position.latitude) - y);
				if (d <= best) {
					best = d;
					nearest = marker;
				}
			}
		}
		return nearest;
	}
}
