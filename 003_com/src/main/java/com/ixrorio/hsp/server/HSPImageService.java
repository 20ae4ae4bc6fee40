package com.ixrorio.hsp.server;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.HSPHttpResHandler;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.util.HttpUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.message.BasicNameValuePair;

/**
 * Builds photo, icon and image-message URLs and sends image requests. A target member number of 0
 * means the current member, and a slot number of 0 means slot 1.
 */
final public class HSPImageService {

	private static final String TAG = "HSPImageService";

	private HSPImageService() {}

	/**
	 * Return the download url of the profile photo.
	 * Member no 0 means your member no, slot no 0 means slot 1.
     *
     * @hide
	 */
	public static String getUserPhotoUrl(long targetMemberNo, int slotNo, boolean isThumbnail) {
		String photoServerURL = LncInfoManager.getPhotoServerUrl();
		// Every URL builder returns null when its server URL is empty; callers turn that null into
		// result 61446.
		if (TextUtils.isEmpty(photoServerURL)) {
			return null;
		}
		
		long userNo = HSPCore.getInstance().getMemberNo();
		if (targetMemberNo == 0) {
			targetMemberNo = userNo;
		}
		
		if (slotNo == 0) {
			slotNo = 1;
		}

		// Example: member 123, slot 2, thumbnail, current user 456 gives
		// "<server>/hsp1_1/profiles/123/slots/2/photo?thumbnail=true&userNo=456".
		String photoUrl = photoServerURL
				+ "/hsp1_1/profiles" + "/" + targetMemberNo
				+ "/slots/" + slotNo + "/photo"
				+ "?thumbnail=" + Boolean.toString(isThumbnail)
				+ "&userNo=" + userNo;
		
		return photoUrl;
	}
	
	public static String getUserPhotoMetaInfoUrl(long targetMemberNo) {
		String photoServerURL = LncInfoManager.getPhotoServerUrl();
		if (TextUtils.isEmpty(photoServerURL)) {
			return null;
		}
		
		long userNo = HSPCore.getInstance().getMemberNo();
		if (targetMemberNo == 0) {
			targetMemberNo = userNo;
		}
		
		String fieldTicket = HSPCore.getInstance().getTicket();

		String photoUrl = photoServerURL
						+ "/hsp1_1/profiles" + "/" + targetMemberNo
						+ "/slots?auth=" + StringUtil.getUrlEncodedString(fieldTicket) 
						+ "&userNo=" + userNo;
		
		return photoUrl;
	}
	
	/**
	 * Return the url for uploading or deleting the profile photo.
	 * 
	 * @param targetMemberNo
	 * Member no of the photo owner.
	 * Default value is your member no.
	 * 
	 * @param slotNo
	 * Photo slot index.
	 * Default value is 1.
     *
     * @hide
	 */
	private static String getUserPhotoUploadUrl(long targetMemberNo, int slotNo) {
		String photoServerURL = LncInfoManager.getPhotoServerUrl();
		if (TextUtils.isEmpty(photoServerURL)) {
			return null;
		}
		
		long userNo = HSPCore.getInstance().getMemberNo();
		if (targetMemberNo == 0) {
			targetMemberNo = userNo;
		}
		
		if (slotNo == 0) {
			slotNo = 1;
		}
		
		String fieldTicket = HSPCore.getInstance().getTicket();

		// The same URL serves both upload (POST) and delete (DELETE); only the HTTP method
		// differs.
		String photoUrl = photoServerURL
						+ "/hsp1_1/profiles" + "/" + targetMemberNo
						+ "/slots/" + slotNo
						+ "?auth=" + StringUtil.getUrlEncodedString(fieldTicket) 
						+ "&userNo=" + userNo
						+ "&gameNo=" + HSPCore.getInstance().getGameNo()
						+ "&serviceDomain=" + HSPServiceDomain.getServiceDomain();

		return photoUrl;
	}
	
	/**
	 * Return the url of the resized image.
     * 
     * @hide
	 */
	private static String getResizeImageMessageUrl(String src, int width, int height) {
		String imageResizeServerUrl = LncInfoManager.getImageResizeServerUrl();
		if (TextUtils.isEmpty(imageResizeServerUrl)) {
			return null;
		}
		
		// Example: src "a b", 100x50 gives "<server>@?src=a+b&width=100&height=50&opt=8",
		// assuming form-style encoding.
		return imageResizeServerUrl + "@"
				+ "?src=" + StringUtil.getUrlEncodedString(src)
				+ "&width=" + width
				+ "&height=" + height
				+ "&opt=" + 8;
	}
	
	/**
	 * Return the url for sending an image to the member no.
     * 
     * @hide
	 */
	private static String getImageMessageSendUrl(long targetMemberNo) {
		String photoServerURL = LncInfoManager.getPhotoServerUrl();
		if (TextUtils.isEmpty(photoServerURL)) {
			return null;
		}
		
		long userNo = HSPCore.getInstance().getMemberNo();
		if (targetMemberNo == 0) {
			targetMemberNo = userNo;
		}
		
		String fieldTicket = HSPCore.getInstance().getTicket();

		String photoUrl = photoServerURL
						+ "/hsp1_1/profiles" + "/" + targetMemberNo
						+ "/attach?auth=" + StringUtil.getUrlEncodedString(fieldTicket)
						+ "&userNo=" + userNo;

		return photoUrl;
	}
	
	/**
	 * Return the full url of iconUrl.
	 * 
	 * @param iconSubUrl
	 * Sub url of image.
	 * 
	 * @return
	 * Full url of image.
     *
     * @hide
	 */
	private static String getIconUrl(String iconSubUrl) {
		String imageServerURL = LncInfoManager.getImageServerUrl();
		if (TextUtils.isEmpty(imageServerURL)) {
			return null;
		}
		
		// The sub URL is joined as is, so it must begin with whatever separator the server URL
		// lacks.
		return imageServerURL + iconSubUrl;
	}
	
	/**
	 * When request profile image, if ETag for old image is given,
	 * this function will try to use http Conditional GET instead of GET.
	 * 
	 * @param targetMemberNo
	 * no of the member.
	 * 
	 * @param slotNo
	 * slot no of the profile image.
	 * 
	 * @param isThumbnail
	 * flag for getting thumbnail or original.
	 * 
	 * @param eTag
	 * etag of the image.
	 * @param resultHandler
	 * callback of http response.
	 */
	public static void downloadUserPhoto(long targetMemberNo, int slotNo, boolean isThumbnail, long eTag,
			HSPHttpResHandler resultHandler) {
		String photoUrl = getUserPhotoUrl(targetMemberNo, slotNo, isThumbnail);

		if (TextUtils.isEmpty(photoUrl)) {
			HSPResult result = HSPResult.getResult("PHOTOSERVICE", HSPResultCode.HSP_RESULT_CODE_INVALID_LAUNCHING_INFO);
			HandlerDelegator.delegateEventHolder(resultHandler, null, result);
			return;
		}

		List<NameValuePair> httpHeader = null;

		// Only a positive ETag adds If-None-Match; 0 or a negative value makes an unconditional
		// GET.
		if (eTag > 0) {
			httpHeader = new LinkedList<NameValuePair>();
			NameValuePair eTagHeader = new BasicNameValuePair(
					"If-None-Match",
					Long.toString(eTag));
			httpHeader.add(eTagHeader);
		}

		HttpManager.requestGetWithHeader(photoUrl, httpHeader, HttpUtil.ResponseType.BITMAP, null, resultHandler);
	}
	
	/**
	 * Upload image for member no.
	 * @param targetMemberNo
	 * @param slotNo
	 * @param image
	 * @param resultHandler
	 */
	public static void uploadUserPhoto(long targetMemberNo, int slotNo, Bitmap image,
			final HSPHttpResHandler resultHandler) {
		
		String imageUploadUrl = getUserPhotoUploadUrl(targetMemberNo, slotNo);
		
		if (TextUtils.isEmpty(imageUploadUrl)) {
			HSPResult errorResult = HSPResult.getResult("PHOTOSERVICE", HSPResultCode.HSP_RESULT_CODE_INVALID_LAUNCHING_INFO);
			HandlerDelegator.delegateEventHolder(resultHandler, null, errorResult);
			return;
		}
		
		// A null bitmap gives a null entity, and the POST is then sent without a body.
		HttpEntity httpEntity = getHttpEntity(image);
		
		HttpManager.requestPost(imageUploadUrl, HttpUtil.ResponseType.NONE, httpEntity, null, resultHandler);
	}
	
	/**
	 * Delete image for target member no.
	 * @param targetMemberNo
	 * @param slotNo
	 * @param resultHandler
	 */
	public static void deleteUserPhoto(long targetMemberNo, int slotNo,
			final HSPHttpResHandler resultHandler) {
		
		String imageUploadUrl = getUserPhotoUploadUrl(targetMemberNo, slotNo);
		
		if (TextUtils.isEmpty(imageUploadUrl)) {
			HSPResult errorResult = HSPResult.getResult("PHOTOSERVICE", HSPResultCode.HSP_RESULT_CODE_INVALID_LAUNCHING_INFO);
			HandlerDelegator.delegateEventHolder(resultHandler, null, errorResult);
			return;
		}
		
		HttpManager.requestDelete(imageUploadUrl, HttpUtil.ResponseType.NONE, null, resultHandler);
	}
	
	/**
	 * Download the image from the server.
	 * 
	 * @param imageURL
	 * URL of the image.
	 */
	public static void downloadImage(String imageURL, HSPHttpResHandler resultHandler) {
		if(TextUtils.isEmpty(imageURL)) {
			// An empty image URL reports 4099, unlike the 61446 used when a server URL is missing.
			HSPResult errorResult = HSPResult.getResult("ICONSERVICE", HSPResultCode.HSP_RESULT_CODE_INVALID_PARAMETER);
			HandlerDelegator.delegateEventHolder(resultHandler, null, errorResult);
			return;
		}
		
		List<NameValuePair> httpHeader = new ArrayList<NameValuePair>();
		// Example: game version "1.2", OS release "4.0", game number 7 gives "ANDROID/1.2/4.0/7".
		String clientHeader = "ANDROID" + "/" + HSPCore.getInstance().getGameVersion()
				+ "/" + Build.VERSION.RELEASE
				+ "/" + HSPCore.getInstance().getGameNo();
		NameValuePair anndata = new BasicNameValuePair("X-OBS-Client",
				clientHeader);
		httpHeader.add(anndata);
		Log.d(TAG, "GET Image Header: " + httpHeader);
		
		HttpManager.requestGetWithHeader(imageURL, httpHeader, HttpUtil.ResponseType.BITMAP, null, resultHandler);
	}
	
	/**
	 * Download resize image for message.
	 * 
	 * @param src
	 * @param width
	 * @param height
	 * @param resultHandler
	 */
	public static void downloadResizeImageMessage(String src, int width, int height, 
			final HSPHttpResHandler resultHandler) {

		String resizeImageMessageUrl =  getResizeImageMessageUrl(src, width, height);
		
		if (TextUtils.isEmpty(resizeImageMessageUrl)) {
			HSPResult errorResult = HSPResult.getResult("MASHUP", HSPResultCode.HSP_RESULT_CODE_INVALID_LAUNCHING_INFO);
			HandlerDelegator.delegateEventHolder(resultHandler, null, errorResult);
			return;
		}
		
		HttpManager.requestGet(resizeImageMessageUrl, HttpUtil.ResponseType.BITMAP, null, resultHandler);
	}
	
	/**
	 * Attach image to message.
	 * 
	 * @param targetMemberNo
	 * @param image
	 * @param resultHandler
	 */
	public static void sendImageMessage(long targetMemberNo, Bitmap image, 
			final HSPHttpResHandler resultHandler) {
		
		String imageMessageSendUrl = getImageMessageSendUrl(targetMemberNo);
		
		if (TextUtils.isEmpty(imageMessageSendUrl)) {
			HSPResult errorResult = HSPResult.getResult("MASHUP", HSPResultCode.HSP_RESULT_CODE_INVALID_LAUNCHING_INFO);
			HandlerDelegator.delegateEventHolder(resultHandler, null, errorResult);
			return;
		}
		
		HttpEntity httpEntity = getHttpEntity(image);
		
		HttpManager.requestPost(imageMessageSendUrl, HttpUtil.ResponseType.STRING, httpEntity, null, resultHandler);
	}
	
	/**
	 * Download the icon image from subUrl.
	 * The full url is the image server url + iconSubUrl.
	 * 
	 * @param iconSubUrl
	 * @param resultHandler
	 */
	public static void downloadIcon(String iconSubUrl, HSPHttpResHandler resultHandler) {
		// An empty sub URL is checked before the server URL, so 4099 takes precedence over 61446.
		if (TextUtils.isEmpty(iconSubUrl)) {
			HSPResult result = HSPResult.getResult("ICONSERVICE", HSPResultCode.HSP_RESULT_CODE_INVALID_PARAMETER);
			HandlerDelegator.delegateEventHolder(resultHandler, null, result);
			return;
		}
		
		String iconUrl = getIconUrl(iconSubUrl);
		
		if (TextUtils.isEmpty(iconUrl)) {
			HSPResult result = HSPResult.getResult("ICONSERVICE", HSPResultCode.HSP_RESULT_CODE_INVALID_LAUNCHING_INFO);
			HandlerDelegator.delegateEventHolder(resultHandler, null, result);
			return;
		}
		
		HttpManager.requestGet(iconUrl, HttpUtil.ResponseType.BITMAP, null, resultHandler);
	}
	
	/**
	 * Return the http multipart entity for upload photo and message images.
	 * @param fileData
	 */
	private static HttpEntity getHttpEntity(Bitmap fileData) {
		if (fileData != null) {
			
			MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			
			//change bitmap data to binary data 
			ByteArrayOutputStream bos = new ByteArrayOutputStream(); 
			// PNG is lossless, so the quality value 50 has no effect on the output.
			fileData.compress(Bitmap.CompressFormat.PNG, 50, bos);
			byte[] binaryData = bos.toByteArray();
			
			//Query for MIME type of the fileData
			String type = "png";
			String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type);  
			
			//make timestamp file name.
			Formatter fileName = new Formatter();
			// The file name is the current time in milliseconds plus ".png", for example
			// "1700000000000.png"; the same string is also used as the part name.
			fileName.format("%d.%s", System.currentTimeMillis(), type);
			Log.d(TAG, "Upload Attach change Image File Name: " + fileName);
			
			//Wrap a byte array as a streaming multipart input stream.
			ByteArrayBody multipartData = new ByteArrayBody(binaryData, mimeType, fileName.toString());

			//Add uploaded multipartData to multipart entity as the file body
			multipartEntity.addPart(fileName.toString(), multipartData);
			
			return multipartEntity;
		}
		
		return null;
	}
}
