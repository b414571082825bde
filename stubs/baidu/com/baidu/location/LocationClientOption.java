/*
 * Stand-in for the Baidu SDK class LocationClientOption, written for this project: the
 * settings LocationClient reads. openGps says whether the GPS provider is asked, scanSpan how
 * often fixes repeat; the coordinate and address types are kept as given (fixes carry Android's
 * coordinates and no address).
 */
package com.baidu.location;

/**
 * Settings for a LocationClient.
 */
public class LocationClientOption {
	boolean openGps;
	String coorType;
	String addrType;
	int scanSpan;

	/** Whether the GPS provider is asked. */
	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	/** The coordinate system wanted, e.g. "bd09ll". */
	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/** Which address parts are wanted, e.g. "all". */
	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	/**
	 * Milliseconds between fixes. Below 1000 a started client gives one fix only; from 1000 on it
	 * repeats at this interval.
	 */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
