/*
 * Fetches images over HTTP with Apache HttpClient, either through an internal-storage file cache
 * or directly into a Drawable. The cache path builds a file name from the game number, prefix and
 * last URL segment. If that file exists, it sends If-Modified-Since with the file's modification
 * time; otherwise it sends a plain GET. It stores a 200 response with saveFile, then always
 * decodes the stored file. The direct path uses getImage, which resizes through BitmapUtil, and
 * downloadImage, which may make the result round. The static result string records which cache
 * branch last ran and is shared by all callers.
 */
package com.ixrorio.hsp.cgp.processor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.BitmapUtil;
import com.ixrorio.hsp.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.DateUtils;
import org.apache.http.params.CoreProtocolPNames;

public final class ImageDownloadUtil {
	private static final String TAG = "ImageDownloadUtil";

	/**
	 * Set only in the 304 and 200 branches; any other status or an exception leaves the value from
	 * an earlier call.
	 */
	private static String result;

	public static String getResult() {
		return result;
	}

	/**
	 * 200, 304 HTTP 응답코드를 처리하는 파일 캐시 지원 Image Loader.
	 * 파라미터로 넘겨온 gameNo 값과 prefix, 이미지 이름으로 파일이름을 만들어 냅니다.
	 * 파일이 이미 있는경우 새로운 데이터가 있는지 없는지 확인하여 Status값을 구분짓습니다. 파일이 없는경우에는 다운로드 한뒤
	 * 내부저장소에 저장을 해주고 이름을 붙여줍니다. 기존에 파일이 있던 없던 Bitmap을 만들어서 리턴해 줍니다.
	 * 
	 * @param url
	 *            다운로드할 이미지의 URL
	 * @param gameNo
	 *            게임 번호
	 * @param prefix
	 *            파일이름 앞부분에 붙는 이름
	 * @return
	 */
	public static Bitmap downloadImageSupportedFileCache(String url, int gameNo, String prefix) {
		HttpClient httpClient = null;
		Bitmap bmImg = null;
		FileInputStream fis = null;
		try {
			String rName = FileUtil.extractFileNameFromURL(url);
			StringBuffer sb = new StringBuffer();
			sb.append(gameNo).append("_").append(prefix).append("_").append(rName).append(".mhg");
			String fileName = sb.toString();
			Log.d(TAG, "fileName : " + fileName);
			if (FileUtil.isFileExist(fileName)) {// 기존의 이미지가 있는지 부터 조사합니다.
				Log.d(TAG, "file exist: " + fileName);
				File cachedFile = ResourceUtil.getContext().getFileStreamPath(fileName);
				long date = cachedFile.lastModified();
				// The cached file's modification time becomes an HTTP date header, so the server
				// can answer 304 when the image has not changed since it was stored.
				String lastModified = DateUtils.formatDate(new Date(date), "EEE, d MMM yyyy HH:mm:ss 'GMT'");
				Log.d(TAG, "File Last Modified Data : " + lastModified);
				httpClient = new DefaultHttpClient();
				HttpGet httpHead = new HttpGet(url);
				httpHead.addHeader("If-Modified-Since", lastModified);
				HttpResponse response = httpClient.execute(httpHead);
				int statusCode = response.getStatusLine().getStatusCode();
				// On 304 the cached file is kept as is. A status other than 304 or 200 also falls
				// through, and the old file is decoded below.
				if (statusCode == HttpStatus.SC_NOT_MODIFIED) {
					Log.d(TAG, "File has not modified.");
					result = "file exist & not modified";
				} else if (statusCode == HttpStatus.SC_OK) {
					saveFile(fileName, response);
					result = "file exist & download";
				}
			} else {
				Log.d(TAG, "file not exist: " + fileName);
				httpClient = new DefaultHttpClient();
				HttpGet httpHead = new HttpGet(url);
				HttpResponse response = httpClient.execute(httpHead);
				int statusCode = response.getStatusLine().getStatusCode();
				if (statusCode == HttpStatus.SC_OK) {
					// Before saving, removes internal files whose names contain "gameNo_prefix",
					// replacing older images for that key. The match is by substring, so "1_icon"
					// also matches "11_icon_x.mhg".
					FileUtil.deleteFiles(String.valueOf(gameNo) + "_" + prefix);
					saveFile(fileName, response);
					result = "file not exist & download";
				}
			}
			// 내부 파일을 읽어서 Bitmap을 생성합니다.
			fis = ResourceUtil.getContext().openFileInput(fileName);
			bmImg = BitmapFactory.decodeStream(fis);
		} catch (Exception e) {
			Log.e(TAG, "[Image loader Error] File does not exist", e);
			return null;
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
				// Frees the client's connections; httpClient stays null when a failure happens
				// before a client was created.
				if (httpClient != null && httpClient.getConnectionManager() != null) {
					httpClient.getConnectionManager().shutdown();
				}
			} catch (IOException e) {

			}
		}
		return bmImg;
	}

	/**
	 * URL의 이미지를 받아 Drawable을 생성합니다. isRound가 true이면 원형 Drawable을 생성합니다.
	 * 
	 * @param url
	 * @param isRound
	 * @return
	 */
	public static Drawable downloadImage(String url, boolean isRound) {
		Log.d(TAG, "downloadImage: " + url + " : " + isRound);
		// getImage returns null on a non-200 status, a missing entity or an exception, and the
		// Drawable is then null too.
		Bitmap imageBitmap = getImage(url);
		Drawable roundPicture = null;
		if (imageBitmap != null) {
			if (isRound) {
				roundPicture = BitmapUtil.getRoundPicture(imageBitmap);
			} else {
				roundPicture = new BitmapDrawable(imageBitmap);
			}

		}
		return roundPicture;
	}

	/**
	 * HTTP GET방식으로 이미지를 요청하고 BitmapUtil.resizeBitmap으로 리사이징한 Bitmap을 생성합니다.
	 * 
	 * @param URL
	 * @return
	 */
	private static Bitmap getImage(String URL) {
		Bitmap bitmap;
		HttpClient client = new DefaultHttpClient();
		client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
				HttpVersion.HTTP_1_1);
		try {
			HttpGet getRequest = new HttpGet(URL);
			Log.d(TAG, "Send URL : " + URL);
			HttpResponse response = client.execute(getRequest);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != HttpStatus.SC_OK) {
				Log.d(TAG,
						"Error(" + statusCode
								+ ") while retrieving bitmap form server");
				return null;
			}
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				// Buffers the whole body in memory, so the content length is known before
				// resizing.
				BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(
						entity);
				InputStream instream = null;
				try {
					instream = bufHttpEntity.getContent();
					Log.d(TAG,
							"downloadImage() Input Stream size :" + bufHttpEntity.getContentLength());
					bitmap = BitmapUtil.resizeBitmap(instream);
				} finally {
					if (instream != null) {
						instream.close();
					}
					// Consuming the entity releases the connection back to the manager.
					entity.consumeContent();
				}
			} else {
				return null;
			}
		} catch (Exception e) {
			Log.e(TAG, e.getLocalizedMessage(), e);
			return null;
		} finally {
			// A new client is made for each call and shut down here whether the request succeeded
			// or not.
			client.getConnectionManager().shutdown();
		}
		return bitmap;
	}

	/**
	 * 파라미터로 넘어온 이미지 정보를 내부에 저장합니다.
	 * 
	 * @param fileName
	 * @param response
	 */
	private static void saveFile(String fileName, HttpResponse response) {
		Log.d(TAG, "Start File saving.");
		FileOutputStream fileOutputStream = null;
		HttpEntity entity = null;
		InputStream inputStream = null;
		try {
			entity = response.getEntity();
			if (entity != null) {
				BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(
						entity);
				// The body is copied in 100-byte chunks, with a flush after each write.
				byte[] buf = new byte[100];
				inputStream = bufHttpEntity.getContent();
				fileOutputStream = ResourceUtil.getContext().openFileOutput(
						fileName, Context.MODE_PRIVATE);
				int cnt = 0;
				while ((cnt = inputStream.read(buf)) != -1) {
					fileOutputStream.write(buf, 0, cnt);
					fileOutputStream.flush();
				}
				Log.d(TAG, "File downloaded");
			}
		} catch (Exception e) {
			// Errors are only logged, so the caller still goes on to decode whatever part of the
			// file was written.
			Log.e(TAG, "File Download Error.", e);
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
				entity.consumeContent();
			} catch (IOException e) {
				Log.e(TAG, "Stream Closing Error.", e);
			}
		}
	}
}
