package com.evvovio.appplatform.sell.bean;

/**
 * One step of a parcel's route.
 */
public class LogisticsBean {

	/** Time as "yyyy-MM-dd HH:mm:ss". */
	private String time;
	/** What happened to the parcel. */
	private String distribution;

	/**
	 * Getters only: nothing in this class sets the fields.
	 */
	public String getTime() {
		return time;
	}

	public String getDistribution() {
		return distribution;
	}
}
