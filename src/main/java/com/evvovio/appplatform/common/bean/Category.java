package com.evvovio.appplatform.common.bean;

/**
 * One home category cell: its caption, icon, background colour, and the screen a tap opens. Entries flagged as adverts
 * are kept out of the category cells by BaseApplication.resolveCategory.
 */
public class Category {

	/**
	 * Also sent as the "parentname" extra, which the opened screen shows as its title.
	 */
	private String cateName;
	private String imageUrl;
	/** Cell colour as "#RRGGBB"; empty means white. */
	private String bgcolor;
	/** What a tap opens: one of the G_TAG_* values of AppGrobalVars. */
	private int tag;
	/** The id the opened screen needs: a hotel, a guestbook column, a goods or news category... */
	private int id;
	/** True for an advert entry, which is not shown as a category cell. */
	private boolean advert;

	public String getCateName() {
		return cateName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getBgcolor() {
		return bgcolor;
	}

	public int getTag() {
		return tag;
	}

	/**
	 * Some screens get this as an int ("id", "typeId") and others as text via String.valueOf
	 * ("navId", "albumId", "searchbean").
	 */
	public int getId() {
		return id;
	}

	public boolean isAdvert() {
		return advert;
	}
}
