package com.evvovio.appplatform.common.bean;

/**
 * One room of a hotel's room list.
 */
public class RoomList {

	/** Passed on as the int "id" extra, the way the hotel screens read ids. */
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	/**
	 * Caption of the room row; null if the server omits it.
	 */
	public String getName() {
		return name;
	}
}
