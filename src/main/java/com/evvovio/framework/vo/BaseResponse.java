package com.evvovio.framework.vo;

import java.io.Serializable;

/**
 * The envelope of every server reply: {@code state} 1 means success, any other value a refusal
 * whose reason is in {@code msg}.
 */
public class BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The state of a request that succeeded. */
	public static final int STATE_OK = 1;

	/**
	 * Any state other than STATE_OK is a refusal, and that includes 0, which is what a reply
	 * without a state field leaves here.
	 */
	private int state;

	private String msg;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
