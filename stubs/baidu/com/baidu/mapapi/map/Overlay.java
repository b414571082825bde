/*
 * Stand-in for the Baidu SDK class Overlay, written for this project: the common type of what
 * BaiduMap.addOverlay puts on the map. The only kind here is Marker.
 */
package com.baidu.mapapi.map;

/**
 * Something drawn over the map.
 */
public abstract class Overlay {
}
