/*
 * Stand-in for the Baidu SDK class BaiduMap, written for this project: the controller of one
 * MapView. It keeps the overlays (markers), the camera status, the location layer and the
 * marker-click listener, and redraws its view whenever one of them changes. Camera changes take
 * effect at once (animateMapStatus does not animate).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlays, camera, location layer and listeners of a map.
 */
public class BaiduMap {
	/** Room left between a fitted rectangle and the view's edges, in dp, so edge dots show whole. */
	private static final float FIT_PADDING_DP = 32f;

	private final MapView view;
	/** The overlays in the order they were added; later ones are drawn on top. */
	final List<Overlay> overlays = new ArrayList<Overlay>();
	private MapStatus status;
	/** A rectangle to fit once the view knows its size, or null. */
	private LatLngBounds pendingBounds;
	boolean myLocationEnabled;
	MyLocationData myLocationData;
	OnMarkerClickListener markerClickListener;

	BaiduMap(MapView view, MapStatus status) {
		this.view = view;
		this.status = status;
	}

	/**
	 * Called when a marker's dot is tapped.
	 */
	public interface OnMarkerClickListener {
		/** Returns true when the click was handled. */
		boolean onMarkerClick(Marker marker);
	}

	/**
	 * Called when the map itself is tapped.
	 */
	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		/** Returns true when the click was handled. */
		boolean onMapPoiClick(MapPoi poi);
	}

	/** Puts the described overlay on the map and returns it (a Marker for MarkerOptions). */
	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.newOverlay();
		overlays.add(overlay);
		view.invalidate();
		return overlay;
	}

	/** Removes every overlay; the location layer stays. */
	public void clear() {
		overlays.clear();
		view.invalidate();
	}

	/** Moves the camera as the update says. */
	public void setMapStatus(MapStatusUpdate update) {
		apply(update);
	}

	/** Moves the camera as the update says; here the move is immediate. */
	public void animateMapStatus(MapStatusUpdate update) {
		apply(update);
	}

	/** The current centre and zoom. */
	public MapStatus getMapStatus() {
		return status;
	}

	/** Shows or hides the location layer. */
	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		view.invalidate();
	}

	/** Sets the position the location layer shows. */
	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
		view.invalidate();
	}

	/** Sets who hears marker taps. */
	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	/**
	 * Hides the info window. No caller shows one, so this map never has one to hide.
	 */
	public void hideInfoWindow() {
	}

	private void apply(MapStatusUpdate update) {
		if (update.target != null) {
			pendingBounds = null;
			status = new MapStatus(update.target, status.zoom);
		} else if ((view.getWidth() > 0) && (view.getHeight() > 0)) {
			pendingBounds = null;
			status = fit(update.bounds, view.getWidth(), view.getHeight());
		} else {
			pendingBounds = update.bounds;
		}
		view.invalidate();
	}

	/** Fits a rectangle that was set before the view was laid out. */
	void onViewSized(int width, int height) {
		if ((pendingBounds != null) && (width > 0) && (height > 0)) {
			status = fit(pendingBounds, width, height);
			pendingBounds = null;
		}
	}

	/** The status that centres the rectangle and shows all of it in a view of this size. */
	private MapStatus fit(LatLngBounds bounds, int width, int height) {
		LatLng ne = bounds.northeast;
		LatLng sw = bounds.southwest;
		LatLng centre = new LatLng((ne.latitude + sw.latitude) / 2, (ne.longitude + sw.longitude) / 2);
		float pad = 2 * FIT_PADDING_DP * view.getResources().getDisplayMetrics().density;
		double usableW = Math.max(1d, width - pad);
		double usableH = Math.max(1d, height - pad);
		double lngSpan = ne.longitude - sw.longitude;
		double latSpan = ne.latitude - sw.latitude;
		double pixelsPerDegree = Double.POSITIVE_INFINITY;
		if (lngSpan > 0) {
			pixelsPerDegree = usableW / lngSpan;
		}
		if (latSpan > 0) {
			pixelsPerDegree = Math.min(pixelsPerDegree, usableH / latSpan);
		}
		// A single point has no span: show it at the closest zoom.
		float zoom = MapStatus.MAX_ZOOM;
		if (!Double.isInfinite(pixelsPerDegree)) {
			zoom = (float) (Math.log(pixelsPerDegree * 360d / 256d) / Math.log(2d));
		}
		return new MapStatus(centre, zoom);
	}
}
