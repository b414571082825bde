package com.evvovio.appplatform.news.bean;

/**
 * One row of a news list: a plain article, or an "atlas" with three pictures.
 */
public class ArticleListV2 {

	/** "atlas" for a three-picture row. */
	private String type;
	/**
	 * Any type other than "atlas" is a plain row; only an atlas uses atlasTwo and atlasThree.
	 */
	private String title;
	private String desc;
	/** First picture; empty when there is none. */
	private String picUrl;
	/** Second picture of an atlas; empty when there is none. */
	private String atlasTwo;
	/** Third picture of an atlas; empty when there is none. */
	private String atlasThree;

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getAtlasTwo() {
		return atlasTwo;
	}

	public String getAtlasThree() {
		return atlasThree;
	}
}
