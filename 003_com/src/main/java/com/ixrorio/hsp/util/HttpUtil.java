/*
 * Sends one HTTP request synchronously and returns its status code with the body turned into text
 * or a bitmap. queryRESTUrlWithGET builds an HttpGet with the given headers and passes it to
 * queryRESTurl. queryRESTurl copies the request's method, URI, headers and entity onto an
 * HttpURLConnection, reads the whole answer through readAll and decodes it by the chosen
 * ResponseType. The calling thread is blocked until the whole answer has been read.
 */
package com.ixrorio.hsp.util;

import android.graphics.BitmapFactory;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * Synchronous HTTP calls. The request (method, URI, headers, entity) is sent over HttpURLConnection;
 * a gzip answer is decoded. A transport failure gives null instead of a result.
 */
public class HttpUtil {

	private static final String TAG = "HttpUtil";

	/**
	 * Chooses how queryRESTurl turns the body into content; with NONE the body is still read, then
	 * dropped.
	 */
	public enum ResponseType {
		NONE, STRING, BITMAP
	}

	/**
	 * Immutable pair of status code and decoded content, built only by queryRESTurl.
	 */
	public static class HttpResult {
		private final int mStatusCode;
		private final Object mContent;

		HttpResult(int statusCode, Object content) {
			mStatusCode = statusCode;
			mContent = content;
		}

		public int getStatusCode() {
			return mStatusCode;
		}

		/**
		 * @return String for ResponseType.STRING, Bitmap for BITMAP, null for NONE
		 */
		public Object getContent() {
			return mContent;
		}
	}

	public static HttpResult queryRESTUrlWithGET(String url, List<NameValuePair> headers, ResponseType responseType) {
		HttpGet request = new HttpGet(url);
		// A null header list just means the request goes out with no extra headers.
		if (headers != null) {
			for (NameValuePair header : headers) {
				request.addHeader(header.getName(), header.getValue());
			}
		}
		return queryRESTurl(request, responseType);
	}

	/**
	 * Returns null only when an IOException is thrown; an HTTP error status such as 404 still
	 * gives an HttpResult carrying that code.
	 */
	public static HttpResult queryRESTurl(HttpRequestBase request, ResponseType responseType) {
		HttpURLConnection conn = null;
		try {
			Log.d(TAG, request.getMethod() + " " + request.getURI());
			// openConnection does not connect yet; the connection is made at getOutputStream or
			// getResponseCode, so method and headers must be set before those.
			conn = (HttpURLConnection) request.getURI().toURL().openConnection();
			conn.setRequestMethod(request.getMethod());
			// addRequestProperty keeps repeated names, so two headers with the same name are both
			// sent.
			for (Header header : request.getAllHeaders()) {
				conn.addRequestProperty(header.getName(), header.getValue());
			}

			HttpEntity entity = null;
			// Only requests that can carry a body, such as POST or PUT, reach this; an HttpGet
			// never has an entity.
			if (request instanceof HttpEntityEnclosingRequest) {
				entity = ((HttpEntityEnclosingRequest) request).getEntity();
			}
			if (entity != null) {
				// setDoOutput has to be set before getOutputStream, or the connection refuses to
				// give a stream to write to.
				conn.setDoOutput(true);
				if (entity.getContentType() != null) {
					// setRequestProperty replaces any Content-Type copied from the request headers
					// above, so the entity's type wins.
					conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
				}
				OutputStream out = conn.getOutputStream();
				entity.writeTo(out);
				out.close();
			}

			int statusCode = conn.getResponseCode();
			// From 400 on the body comes from the error stream, which can be null when the server
			// sent none; content then stays null.
			InputStream in = (statusCode >= 400) ? conn.getErrorStream() : conn.getInputStream();
			Object content = null;
			if (in != null) {
				if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
					in = new GZIPInputStream(in);
				}
				byte[] body = readAll(in);
				if (responseType == ResponseType.STRING) {
					// UnsupportedEncodingException is an IOException, so an unknown charset name
					// makes the whole call return null.
					content = new String(body, getCharset(conn.getContentType()));
				} else if (responseType == ResponseType.BITMAP) {
					// decodeByteArray returns null when the bytes are not a decodable image.
					content = BitmapFactory.decodeByteArray(body, 0, body.length);
				}
			}
			return new HttpResult(statusCode, content);
		} catch (IOException e) {
			Log.w(TAG, "queryRESTurl failed: " + request.getURI(), e);
			return null;
		} finally {
			// Runs on success and on failure, so the connection is released on both paths.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Closes the stream in every case, including when a read throws.
	 */
	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/**
	 * Example: "text/plain; charset=\"ISO-8859-1\"" gives ISO-8859-1; a null type or one without a
	 * charset parameter gives UTF-8.
	 */
	private static String getCharset(String contentType) {
		if (contentType != null) {
			for (String param : contentType.split(";")) {
				param = param.trim();
				if (param.toLowerCase().startsWith("charset=")) {
					return param.substring("charset=".length()).replace("\"", "");
				}
			}
		}
		return "UTF-8";
	}
}
