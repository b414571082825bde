package com.evvovio.framework.volley;

/**
 * A failed request: {@code mStatus} is the server's state when it refused the request, else the
 * HTTP status (0 when no reply came); {@code message} is the server's msg or the failure's text.
 */
public class VolleyError extends Exception {

	private static final long serialVersionUID = 1L;

	public int mStatus;

	public String message;

	/**
	 * The server's refusal state and the HTTP status share one field, so the same number can mean
	 * different things depending on its source.
	 */
	public VolleyError(int status, String message) {
		super(message);
		this.mStatus = status;
		this.message = message;
	}
}
