/*
 * Each request method leads into send. send builds the cache key, posts any stored copy, and
 * queues a JsonTextRequest whose text reply is checked and parsed. The cache map is shared by
 * every request on one client. It is filled only from replies that passed the state check and
 * parsed. downloadFile works apart from the queue: it runs on its own thread over
 * HttpURLConnection and posts progress, completion and errors through the same main-thread
 * Handler.
 */
package com.evvovio.framework.cachefoundation.http;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;
import com.evvovio.framework.vo.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The app's HTTP client, on Volley's RequestQueue and Gson. A reply is a JSON object whose
 * {@code state} 1 means success: it is parsed into the requested class (JSON keys are field names)
 * and handed to the Listener. Any other state goes to the ErrorListener as a VolleyError with the
 * server's state and msg; a network failure as the HTTP status (0 when none) and its message.
 * Where a CacheListener is given, a copy of the last successful reply to the same request is handed
 * to it first. All callbacks run on the main thread.
 */
public class VolleyHttpClient {

	/**
	 * Marks where each multipart part begins and ends; the final marker adds a trailing --.
	 */
	private static final String BOUNDARY = "----evvovio-form-boundary";

	private final RequestQueue requestQueue;

	private final Gson gson = new Gson();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** The last successful reply of each request, by method, address and parameters. */
	private final Map<String, String> cache = Collections.synchronizedMap(new HashMap<String, String>());

	public VolleyHttpClient(RequestQueue requestQueue) {
		this.requestQueue = requestQueue;
	}

	/**
	 * GET with the parameters in the query; the cached copy, if any, goes to the CacheListener first.
	 */
	public <T> void get(String url, Class<?> clazz, Response.Listener<T> listener,
			Response.CacheListener<T> cacheListener, Response.ErrorListener errorListener, Map<String, String> params) {
		// The parameters are folded into the url and params is passed as null, so the cache key is
		// the method and the full url with its query.
		send(Request.Method.GET, appendQuery(url, params), clazz, null, null, null, listener, cacheListener,
				errorListener, true);
	}

	/**
	 * GET that is never cached nor answered from the cache.
	 */
	public <T> void getWithoutCache(String url, Class<?> clazz, Map<String, String> headers,
			Response.Listener<T> listener, Response.CacheListener<T> cacheListener,
			Response.ErrorListener errorListener, Map<String, String> params) {
		// The given cacheListener is dropped and useCache is false, so a stored copy is neither
		// shown nor written.
		send(Request.Method.GET, appendQuery(url, params), clazz, headers, null, null, listener, null,
				errorListener, false);
	}

	/**
	 * Form POST; with useCache, the cached copy goes to the CacheListener first.
	 */
	public <T> void post(String url, Class<?> clazz, Map<String, String> headers, Map<String, String> params,
			Response.Listener<T> listener, Response.CacheListener<T> cacheListener,
			Response.ErrorListener errorListener, boolean useCache) {
		// The params go into the form body. The cache key holds them sorted, so the same
		// parameters in any order share one stored copy.
		send(Request.Method.POST, url, clazz, headers, params, null, listener, cacheListener, errorListener,
				useCache);
	}

	/**
	 * Multipart POST of the parameters and files; the reply is a plain BaseResponse.
	 */
	public void uploadFile(String url, Map<String, String> params, Map<String, File> files,
			Response.Listener<BaseResponse> listener, Response.ErrorListener errorListener) {
		// Upload replies are never cached, and no CacheListener applies.
		send(Request.Method.POST, url, BaseResponse.class, null, params, files, listener, null, errorListener,
				false);
	}

	/**
	 * Saves the file at url as dirPath/fileName, reporting progress in percent.
	 */
	public void downloadFile(final String url, final String dirPath, final String fileName,
			final Response.FinishedListener finishedListener, final Response.ErrorListener errorListener,
			final Response.ProgressListener progressListener) {
		// A plain thread outside the RequestQueue, because the body streams straight to a file.
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection connection = null;
				File target = new File(dirPath, fileName);
				try {
					connection = (HttpURLConnection) new URL(url).openConnection();
					int status = connection.getResponseCode();
					// Only 200 counts as success. Any other status is reported with that status
					// and message, and no file is written.
					if (status != HttpURLConnection.HTTP_OK) {
						postError(errorListener, new VolleyError(status, connection.getResponseMessage()));
						return;
					}
					// The length is -1 when the server sends none. No progress is then posted
					// during the copy, only the 100 at the end.
					long length = connection.getContentLength();
					// The result of mkdirs is not checked. If the folder is still missing,
					// FileOutputStream throws and the catch reports the failure.
					new File(dirPath).mkdirs();
					InputStream in = connection.getInputStream();
					OutputStream out = new FileOutputStream(target);
					byte[] buffer = new byte[8192];
					long done = 0;
					int lastPercent = -1;
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						done += n;
						if (length > 0) {
							// Example: 3000 of 12000 bytes gives 25. The product is computed as a
							// long, so large files do not overflow an int.
							int percent = (int) (done * 100 / length);
							// Each percent value is posted at most once, so small reads on a large
							// file do not flood the main thread.
							if (percent != lastPercent) {
								lastPercent = percent;
								postProgress(progressListener, percent);
							}
						}
					}
					out.close();
					in.close();
					// Listeners see 100 even when the length was unknown or rounding never reached
					// it.
					if (lastPercent != 100) {
						postProgress(progressListener, 100);
					}
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							finishedListener.onFinished();
						}
					});
				} catch (IOException e) {
					// Removes the partly written file, so a failed download leaves no file at the
					// target.
					target.delete();
					postError(errorListener, new VolleyError(0, e.getMessage()));
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		}).start();
	}

	private void postProgress(final Response.ProgressListener progressListener, final int percent) {
		// The progress listener is optional.
		if (progressListener == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				progressListener.onProgressUpdate(percent);
			}
		});
	}

	private void postError(final Response.ErrorListener errorListener, final VolleyError error) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				errorListener.onErrorResponse(error);
			}
		});
	}

	private static String appendQuery(String url, Map<String, String> params) {
		if (params == null || params.isEmpty()) {
			return url;
		}
		// Joins with & when the url already has a query. Example: "a?x=1" with token t becomes
		// "a?x=1&token=t".
		StringBuilder builder = new StringBuilder(url).append(url.contains("?") ? '&' : '?');
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// Keys and values are percent-encoded; a null value is sent as "key=".
			builder.append(Uri.encode(entry.getKey())).append('=')
					.append(entry.getValue() == null ? "" : Uri.encode(entry.getValue())).append('&');
		}
		// Drops the trailing & left by the loop.
		return builder.substring(0, builder.length() - 1);
	}

	private static String cacheKey(int method, String url, Map<String, String> params) {
		// The TreeMap sorts the keys, so the key does not depend on map order. Example: a POST to
		// u with {b=2, a=1} gives "1 u {a=1, b=2}".
		return method + " " + url + (params == null ? "" : " " + new TreeMap<String, String>(params));
	}

	@SuppressWarnings("unchecked")
	private <T> void send(int method, String url, final Class<?> clazz, final Map<String, String> headers,
			final Map<String, String> params, final Map<String, File> files, final Response.Listener<T> listener,
			final Response.CacheListener<T> cacheListener, final Response.ErrorListener errorListener,
			final boolean useCache) {
		final String key = cacheKey(method, url, params);
		// With useCache false the map is neither read here nor written below.
		final String cached = useCache ? cache.get(key) : null;
		if (cacheListener != null && cached != null) {
			// Posted rather than called, so the stored copy reaches the CacheListener on the main
			// thread after send returns.
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					cacheListener.onCacheResponse((T) gson.fromJson(cached, clazz));
				}
			});
		}
		requestQueue.add(new JsonTextRequest(method, url, headers, params, files,
				new com.android.volley.Response.Listener<String>() {
					@Override
					public void onResponse(String json) {
						Object bean;
						try {
							JsonObject reply = JsonParser.parseString(json).getAsJsonObject();
							JsonElement state = reply.get("state");
							// A missing, null or non-1 state is an error. Example:
							// {"state":3,"msg":"x"} gives VolleyError(3, "x"); a reply with no
							// state gives status 0.
							if (state == null || state.isJsonNull() || state.getAsInt() != BaseResponse.STATE_OK) {
								JsonElement msg = reply.get("msg");
								errorListener.onErrorResponse(new VolleyError(
										state == null || state.isJsonNull() ? 0 : state.getAsInt(),
										msg == null || msg.isJsonNull() ? null : msg.getAsString()));
								return;
							}
							// Gson maps the already parsed tree rather than reading the text
							// again.
							bean = gson.fromJson(reply, clazz);
						} catch (RuntimeException e) {
							errorListener.onErrorResponse(new VolleyError(0, e.getMessage()));
							return;
						}
						// The cache is written only after a successful parse, so a bad reply never
						// replaces a good stored copy.
						if (useCache) {
							cache.put(key, json);
						}
						// Called outside the try, so an exception thrown by the listener is not
						// turned into an error callback.
						listener.onResponse((T) bean);
					}
				}, new com.android.volley.Response.ErrorListener() {
					@Override
					public void onErrorResponse(com.android.volley.VolleyError error) {
						// With no networkResponse, such as on a timeout or with no connection, the
						// status is 0.
						int status = error.networkResponse == null ? 0 : error.networkResponse.statusCode;
						errorListener.onErrorResponse(new VolleyError(status,
								error.getMessage() == null ? error.toString() : error.getMessage()));
					}
				}));
	}

	/**
	 * A request whose reply is read as UTF-8 text: a form or multipart body, and never Volley's own
	 * HTTP cache (this client keeps its own copies).
	 */
	private static class JsonTextRequest extends Request<String> {

		private final Map<String, String> headers;
		private final Map<String, String> params;
		private final Map<String, File> files;
		private final com.android.volley.Response.Listener<String> listener;

		JsonTextRequest(int method, String url, Map<String, String> headers, Map<String, String> params,
				Map<String, File> files, com.android.volley.Response.Listener<String> listener,
				com.android.volley.Response.ErrorListener errorListener) {
			super(method, url, errorListener);
			this.headers = headers;
			this.params = params;
			this.files = files;
			this.listener = listener;
			setShouldCache(false);
		}

		@Override
		public Map<String, String> getHeaders() throws AuthFailureError {
			// Null headers keep Volley's defaults rather than sending an empty set.
			return headers == null ? super.getHeaders() : headers;
		}

		@Override
		protected Map<String, String> getParams() {
			// Volley form-encodes these into a plain POST body; for a GET they stay null, since
			// the query already holds them.
			return params;
		}

		@Override
		public String getBodyContentType() {
			return files == null ? super.getBodyContentType() : "multipart/form-data; boundary=" + BOUNDARY;
		}

		@Override
		public byte[] getBody() throws AuthFailureError {
			// Without files the body is Volley's own form encoding of getParams.
			if (files == null) {
				return super.getBody();
			}
			try {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				if (params != null) {
					for (Map.Entry<String, String> entry : params.entrySet()) {
						// Each text part is a boundary line, a name header, a blank line and then
						// the value.
						write(body, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
								+ "\"\r\n\r\n" + entry.getValue() + "\r\n");
					}
				}
				for (Map.Entry<String, File> entry : files.entrySet()) {
					write(body, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
							+ "\"; filename=\"" + entry.getValue().getName()
							+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
					// Each file is read whole into memory, so the body grows by the size of every
					// file.
					InputStream in = new FileInputStream(entry.getValue());
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						body.write(buffer, 0, n);
					}
					in.close();
					write(body, "\r\n");
				}
				write(body, "--" + BOUNDARY + "--\r\n");
				return body.toByteArray();
			} catch (IOException e) {
				// An unreadable file fails the request through Volley's error path, not through an
				// exception to the caller.
				throw new AuthFailureError(e.getMessage());
			}
		}

		private static void write(ByteArrayOutputStream out, String text) {
			byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
			out.write(bytes, 0, bytes.length);
		}

		@Override
		protected com.android.volley.Response<String> parseNetworkResponse(NetworkResponse response) {
			// The reply is always decoded as UTF-8, whatever charset its headers name, and the
			// null cache entry stores nothing in Volley's cache.
			return com.android.volley.Response.success(new String(response.data, StandardCharsets.UTF_8), null);
		}

		@Override
		protected void deliverResponse(String response) {
			listener.onResponse(response);
		}
	}
}
