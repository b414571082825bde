/*
 * Stand-in for the Baidu SDK class MapPoi, written for this project. The app only names it in
 * BaiduMap.OnMapClickListener.onMapPoiClick; this map draws no points of interest, so none is
 * ever made.
 */
package com.baidu.mapapi.map;

/**
 * A point of interest on the base map.
 */
public class MapPoi {
}
