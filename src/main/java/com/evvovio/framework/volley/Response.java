package com.evvovio.framework.volley;

/**
 * The callbacks of {@link com.evvovio.framework.cachefoundation.http.VolleyHttpClient}. All of
 * them are called on the main thread.
 */
public class Response {

	/** A successful reply (state 1), parsed into the requested class. */
	public interface Listener<T> {
		void onResponse(T response);
	}

	/** A cached copy of an earlier successful reply to the same request, handed on first. */
	public interface CacheListener<T> {
		/**
		 * This is handed on before onResponse of the same request, so a screen can be filled
		 * twice: first from the cache, then from the fresh reply.
		 */
		void onCacheResponse(T response);
	}

	/** A refused reply (the server's state and msg) or a network failure. */
	public interface ErrorListener {
		void onErrorResponse(VolleyError error);
	}

	/** A download has been saved whole. */
	public interface FinishedListener {
		void onFinished();
	}

	/** A download's progress, in percent. */
	public interface ProgressListener {
		/**
		 * A whole percentage from 0 to 100.
		 */
		void onProgressUpdate(int percent);
	}
}
