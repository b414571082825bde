/*
 * Mutable record for one pushed message, collected in lists by PushMsgsResult. It has seven String
 * fields and three int fields, each with a plain getter and setter and no checks.
 */
package com.evvovio.appplatform.common.bean;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so the runtime computes one from the class
 * shape, and any field change alters it.
 */
public class MsgPush implements Serializable{
	private String body;
	/**
	 * channel, id and itemid are ints, so an unset value reads 0 rather than null and looks the
	 * same as an explicit 0.
	 */
	private int channel;
	private int id;
	private int itemid;
	private String msg;
	/**
	 * Accessor names keep the underscore, so the bean property is msg_type; its value is free text
	 * with no allowed list.
	 */
	private String msg_type;
	/**
	 * pubdate and sendtime stay plain text; nothing here parses, orders or compares them as times.
	 */
	private String pubdate;
	private String sendtime;
	private String title;
	private String weburl;

	public String getBody() {
		return body;
	}

	public int getChannel() {
		return channel;
	}

	public int getId() {
		return id;
	}

	public int getItemid() {
		return itemid;
	}

	public String getMsg() {
		return msg;
	}

	public String getMsg_type() {
		return msg_type;
	}

	public String getPubdate() {
		return pubdate;
	}

	public String getSendtime() {
		return sendtime;
	}

	public String getTitle() {
		return title;
	}

	public String getWeburl() {
		return weburl;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setItemid(int itemid) {
		this.itemid = itemid;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setMsg_type(String msg_type) {
		this.msg_type = msg_type;
	}

	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setWeburl(String weburl) {
		this.weburl = weburl;
	}

}
