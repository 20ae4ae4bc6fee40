package com.ixrorio.hsp.sns;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.oauth.HSPOAuth20;
import com.ixrorio.hsp.util.Log;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * The HSPFacebook class provides the Facebook APIs.
 *
 */
public final class HSPFacebook {
	
	private static final String TAG = "HSPFacebook";
	
	/**
	 * Constructs an HSPFacebook object. It's private so that you cannot create an object of HSPFacebook.
	 * 
	 */
	private HSPFacebook(){}
	
	/**
	 * An interface to receive the result of {@link #login(boolean, HSPFacebookLoginCB) login} method.<br/>
	 * 
	 */
	public interface HSPFacebookLoginCB {
		/**
		 * A method to be called if the result of login process is occurred or error message is occurred. <br/>
		 * 
		 * @param result A result of login operation which is including status code and error message.
		 */
		public void onLogin(HSPResult result);
	}
	
	/**
	 * An interface to receive the result of {@link #logout(HSPFacebookLogoutCB) logout} method.
	 * 
	 */
	public interface HSPFacebookLogoutCB {
		/**
		 * A method to be called if the result of logout process is occurred or error message is occurred. <br/>
		 * 
		 * @param result A result of logout operation which is including status code and error message.<br/>
		 * 				If it's HSPResult.RESULT_SUCCESS, {@link com.ixrorio.hsp.HSPResult HSPResult}.RESULT_SUCCESS.
		 */
		public void onLogout(HSPResult result);
	}
	
	/**
	 * An interface to receive the result of verification of authentication. 
	 * 
	 */
	public interface HSPFacebookVerifyAuthenticationCB {
		/**
		 * A method to be called if the result of verification of authentication process. <br/>
		 * 
		 * @param auth A verified authentication information. If it's verified from HSP Server, 
		 * 			a Map including "id", "nickname" key appears, and if it's verified from SNS Server, 
		 * 			a Map including "accessToken", "expirationTime", "authCode" key appears. Therefore, 
		 * 			If auth is null, it means the authentication is failed and you're needed to {@link #login(boolean, HSPFacebookLoginCB) login}<br/>
		 * @param result A status of HSP Server or Facebook Server<br/>
		 * 			If the authentication is verified successfully, HSPResult.SUCCESS appear in here. 
		 * 			If it's HSPResult.SUCCESS, the result code is {@link com.ixrorio.hsp.HSPResult HSPResult}.RESULT_SUCCESS.<br/>
		 * 			If it's not called HSPResult.SUCCESS, there's three(3) cases to fail..
		 * 			<ul>
		 * 				<li> If it's failed to connect to HSP server, the result code is {@link com.ixrorio.hsp.HSPResult HSPResult}.RESULT_FAILED.
		 * 				<li> If it's failed to connect to SNS server, the result code is {@link com.ixrorio.hsp.HSPResult HSPResult}.RESULT_FAILED.
		 * 				<li> If the authentication is not verified from either HSP server or SNS server, the result code is {@link com.ixrorio.hsp.HSPResult HSPResult}.RESULT_FAILED.
		 * 			</ul>
		 */
		public void onAuthenticationVerify(Map<String, Object> auth, HSPResult result);
	}
	
	/**
	 * An interface to receive the result of {@link #feed(boolean, String, String, String, String, String, String, HSPFacebookFeedCB) feed} method. <br/>
	 * 
	 *
	 */
	public interface HSPFacebookFeedCB {
		/**
		 * A method to be called if the result of feed operation is occurred or error message is occurred. <br/>
		 * 
		 * @param result A result of feed operation which is including status code and error message.<br/>
		 * 				If it's HSPResult.RESULT_SUCCESS, {@link com.ixrorio.hsp.HSPResult HSPResult}.RESULT_SUCCESS.
		 */
		public void onFeed(HSPResult result);
	}
	
	/**
	 * An interface to receive the result of {@link #uploadImage(boolean, String, Bitmap, HSPFacebookUploadImageCB) uploadImage} method. <br/>
	 * 
	 *
	 */
	public interface HSPFacebookUploadImageCB {
		/**
		 * A method to be called if the result of uploadImage operation is occurred or error message is occurred. <br/>
		 * 
		 * @param result A result of uploadImage operation which is including status code and error message.<br/>
		 * 				If it's HSPResult.RESULT_SUCCESS, {@link com.ixrorio.hsp.HSPResult HSPResult}.RESULT_SUCCESS.
		 */
		public void onImageUpload(HSPResult result);
	}
	
	/**
	 * An interface to receive the result of {@link #requestUserName(String, HSPFacebookRequestUserNameCB) requestUserName} method. <br/>
	 * 
	 *
	 */
	public interface HSPFacebookRequestUserNameCB {
		/**
		 * A method to be called if the result of getting user information is occurred or error message is occurred. <br/>
		 * 
		 * @param userName The name of user in Facebook. If getting user information is failed, this value will be null.<br/>
		 * @param result A result of the operation which is including status code and error message.<br/>
		 * 				If it's success, {@link com.ixrorio.hsp.HSPResult HSPResult}.RESULT_SUCCESS.
		 */
		public void onUserNameReceive(String userName, HSPResult result);
	}
	
	/**
	 * An interface to receive the result of {@link #queryHSPMemberNos(List, HSPFacebookQueryHSPMemberNosCB) queryHSPMemberNos} method. <br/>
	 * 
	 * 
	 */
	public interface HSPFacebookQueryHSPMemberNosCB {
		/**
		 * A method to be called if the client receives the information. <br/>
		 * 
		 * @param profiles A list of profiles containing facebook IDs, registered user's serial number
		 *          and whether it's a friend of authenticated user or not.
		 * @param result A result of the operation which is including status code and error message.
		 * 				if it's HSPResult.RESULT_SUCCESS, {@link com.ixrorio.hsp.HSPResult HSPResult}.RESULT_SUCCESS.
		 */
		public void onHSPMemberNosReceive(List<HSPFacebookProfile> profiles, HSPResult result);
	}
	
	/**
	 * An interface to receive the result of {@link #queryHSPMemberNos(List, HSPFacebookGetMyFriendListCB) queryHSPMemberNos} method.<br/>
	 * 
	 * @see com.ixrorio.hsp.sns.HSPFacebook.HSPFacebookQueryHSPMemberNosCB
	 */
	public interface HSPFacebookGetMyFriendListCB {
		/**
		 * A method to be called if the client receives the information. <br/>
		 * 
		 * @param profiles A list of profiles containing facebook IDs, registered user's serial number
		 *          and whether it's a friend of authenticated user or not.
		 * @param result A result of the operation which is including status code and error message.
		 * 				if it's HSPResult.RESULT_SUCCESS, {@link com.ixrorio.hsp.HSPResult HSPResult}.RESULT_SUCCESS.
		 */
		public void onFriendListReceive(List<HSPFacebookProfile> profiles, HSPResult result);
	}
	
	
	/**
	 * An interface to receive the result of {@link #sendAppRequest(List, String, HSPFacebookSendAppRequestCB) sendAppRequest} method.<br/>
	 * 
	 */
	public interface HSPFacebookSendAppRequestCB {
		/**
		 * A method to be called if the result of app invitation is occurred or error message is occurred. <br/>
		 * 
		 * @param result A result of app invitation which is including status code and error message.<br/>
		 * 				If it's success, {@link com.ixrorio.hsp.HSPResult HSPResult}.RESULT_SUCCESS.
		 */
		public void onAppRequestSend(HSPResult result);
	}
	
	/**
	 * An interface to receive the result of {@link #feedByUI(boolean, String, String, String, String, String, String, HSPFacebookFeedByUICB) feedByUI} method. <br/>
	 * 
	 *
	 */
	public interface HSPFacebookFeedByUICB {
		/**
		 * A method to be called if the result of feedByUI operation is occurred or error message is occurred. <br/>
		 * 
		 * @param result A result of feedByUI operation which is including status code and error message.<br/>
		 * 				If it's HSPResult.RESULT_SUCCESS, {@link com.ixrorio.hsp.HSPResult HSPResult}.RESULT_SUCCESS.
		 */
		public void onFeed(HSPResult result);
	}
	
	/**
	 * An interface to receive the result of {@link #uploadImageByUI(boolean, String, Bitmap, HSPFacebookUploadImageByUICB) uploadImageByUI} method. <br/>
	 * 
	 *
	 */
	public interface HSPFacebookUploadImageByUICB {
		/**
		 * A method to be called if the result of uploadImageByUI operation is occurred or error message is occurred. <br/>
		 * 
		 * @param result A result of uploadImageByUI operation which is including status code and error message.<br/>
		 * 				If it's HSPResult.RESULT_SUCCESS, {@link com.ixrorio.hsp.HSPResult HSPResult}.RESULT_SUCCESS.
		 */
		public void onImageUpload(HSPResult result);
	}
	
	/**
	 * You start the Facebook login UI. You can close it with {@link #logout(HSPFacebookLogoutCB) logout}.<br/> 
	 * You must implement {@link com.ixrorio.hsp.sns.HSPFacebook.HSPFacebookLoginCB HSPFacebookLoginCB} and check the return message.
	 * <p>
	 * This method supports 2 different methods to execute the function.<br/><br/>
	 * <b>The 1st method is to pass the parameter isForceLogin value to false.</b><br/>
	 * In this method, it sends the query to HSP Server first to verify user's authentication. 
	 * If the authentication is approved by the HSP, and then it call the Facebook verifyAuthentication method to 
	 * see if it's possible to login directly. This method is very efficient way to login in because it call the HSP 
	 * and it's able to have the return alredy from the HSP Server without going throudh to the Facebook Server.<br/><br/>
	 * <b>The 2nd method is to pass the parameter isForceLogin value to true. </b><br/>
	 * It is not going to do something extra to the HSP Server but go directly to the Facebook Server api function to verify authentication.
	 * <br/><br/>
	 * Therefore, it's not recommended to pass the parameter isForceLogin to true if it's not necessary.
	 * <br/><br/>
	 * 
	 * @param isForceLogin A flag to decide if login into Facebook whether it's already has been login or not. <br/>
	 * <ul>
	 * 	<li> If this value is FALSE, then check authentication. If valid authInfo is missing, execute Facebook login. 
	 * 		 If it's valid, no Facebook login execution. Once the check-execution is completed, it gives the call back the result. 
	 * 		If success, returns with HSPResult.SUCCESS
	 * 	<li> If this value is TRUE, execute logon without HSP authentication. For the result, returns with null authInfo and HSPResult.SUCCESS.
	 * </ul>
	 * @param cb A callback instance for login process.
	 */
	public static void login(boolean isForceLogin, HSPFacebookLoginCB cb) {
		Log.d(TAG, "login -- isForceLogin:"+isForceLogin);
		// Every public method here only logs and delegates to the HSPFacebookService singleton, so
		// all behaviour, threading and callback timing belong to that service.
		HSPFacebookService.getInstance().login(isForceLogin, cb);
	}
	
	/**
	 * You can close the Facebook login UI. If it's not opened, it doesn't do anything.<br/> 
	 * The call back function should be implemented if necessary.
	 * You must implement {@link HSPFacebookLogoutCB HSPFacebookLogoutCB} callback and check the return message.
	 * <br/><br/>
	 * @param cb A callback instance for logout process.
	 */
	public static void logout(HSPFacebookLogoutCB cb) {
		Log.d(TAG, "logout");
		HSPFacebookService.getInstance().logout(cb);
	}
	
	/**
	 * You can check whether the user has logged in or not.<br/>
	 * This method supports the way to verify authentication by either using HSP server 
	 * or Facebook Server.<br/><br/>
	 * Once the login is completed, it generates a token and keeps it in the device. 
	 * Until the user intentionally removes the token or the data is clreaed by the user, 
	 * it verifies the authentication using this token. The verification using the token by the HSP 
	 * is faster way than the verification by using the facebook.<br/><br/>
	 * Which means, if the user is logged in this method always verify from HSP server first and then 
	 * try to verify from the Facebook server if it's failed from HSP server. If one of two checkings 
	 * is successful, then the user is alrady logged in earlier.
	 * @param cb Implement HSPFacebookVerifyAuthenticationCB callback and check the return message.
	 */
	public static void verifyAuthentication(HSPFacebookVerifyAuthenticationCB cb) {
		Log.d(TAG, "verifyAuthentication");
		HSPFacebookService.getInstance().verifyAuthentication(cb);
	}
	
	/**
	 * Executes Feed APIs.<br/>
	 * With this method, posting feed to the Facebook wall is available.
	 * 
	 * @param isForceLogin A flag to decide if login into Facebook whether it's already has been login or not. <br/>
	 * <ul>
	 * 	<li> If this value is FALSE, then check authentication. If valid authInfo is missing, execute Facebook login. 
	 * 		 If it's valid, no Facebook login execution. Once the check-execution is completed, it gives the call back the result. 
	 * 		If success, returns with HSPResult.SUCCESS
	 * 	<li> If this value is TRUE, execute logon without HSP authentication. For the result, returns with null authInfo and HSPResult.SUCCESS.
	 * </ul>
	 *
	 * @param message  A String to show through SNS feed. If this value is null, it doesn't show anything.<br/>
	 * @param pictureUrl The URL of the thumbnail image of the feed. If this parameter is null, 
	 * 			Facebook SNS shows the default image you assigned.<br/>
	 * @param titleText The contents of the title message of the feed.<br/>
	 * @param titleUrl A link of the feed. Clicking on it will open the url.<br/>
	 * @param captionText The contents of the caption message of the feed.<br/>
	 * @param descriptionText Additional message of the feed.<br/>
	 * @param cb A callback instance for feed process.
	 */
	public static void feed(boolean isForceLogin, 
			String message, String pictureUrl, String titleText, String titleUrl, String captionText, String descriptionText,
			HSPFacebookFeedCB cb) {
		// This log line writes every feed field, the message and URLs included, at debug level.
		// The opening bracket before descriptionText is never closed.
		Log.d(TAG, "feed -- doAuthentication:["+isForceLogin+"] message:["+message+"] imageURL:["+pictureUrl+"] name:["+titleText
				+"] link:["+titleUrl+"] captionLink:["+captionText+"] descriptionLink:["+descriptionText);
		HSPFacebookService.getInstance().feed(isForceLogin, message, pictureUrl, titleText, titleUrl, 
				captionText, descriptionText, cb);
	}
	/**
	 * Executes Upload Image APIs.<br/>
	 * With this method, uploading image to the Facebook wall is available.
	 * 
	 * @param isForceLogin A flag to decide if login into Facebook whether it's already has been login or not. <br/>
	 * <ul>
	 * 	<li> If this value is FALSE, then check authentication. If valid authInfo is missing, execute Facebook login. 
	 * 		 If it's valid, no Facebook login execution. Once the check-execution is completed, it gives the call back the result. 
	 * 		If success, returns with HSPResult.SUCCESS
	 * 	<li> If this value is TRUE, execute logon without HSP authentication. For the result, returns with null authInfo and HSPResult.SUCCESS.
	 * </ul>
	 *
	 * @param message  A String to show through SNS feed. If this value is null, it doesn't show anything.<br/>
	 * @param image The image that will be uploaded. A scaling process will be included inside so 
	 * 			the maximum size of the image is 2048*2048.<br/>
	 * @param cb A callback instance for uploadImage process.
	 */
	public static void uploadImage(boolean isForceLogin, 
			String message, Bitmap image, HSPFacebookUploadImageCB cb) {
		Log.d(TAG, "uploadImage -- doAuthentication:["+isForceLogin+"] message:["+message+"] image:["+image);
		
		HSPFacebookService.getInstance().uploadImage(isForceLogin, message, image, cb);
	}
	/**
	 * Executes Upload Image APIs.<br/>
	 * With this method, uploading image to the Facebook wall is available.
	 * 
	 * @param isForceLogin A flag to decide if login into Facebook whether it's already has been login or not. <br/>
	 * <ul>
	 * 	<li> If this value is FALSE, then check authentication. If valid authInfo is missing, execute Facebook login. 
	 * 		 If it's valid, no Facebook login execution. Once the check-execution is completed, it gives the call back the result. 
	 * 		If success, returns with HSPResult.SUCCESS
	 * 	<li> If this value is TRUE, execute logon without HSP authentication. For the result, returns with null authInfo and HSPResult.SUCCESS.
	 * </ul>
	 *
	 * @param message  A String to show through SNS feed. If this value is null, it doesn't show anything.<br/>
	 * @param filePath The path of the image that will be uploaded. A scaling process will be included inside so 
	 * 			the maximum size of the image is 2048*2048.<br/>
	 * @param cb A callback instance for uploadImage process.
	 */
	public static void uploadImage(boolean isForceLogin, 
			String message, String filePath, HSPFacebookUploadImageCB cb) {
		Log.d(TAG, "uploadImage -- doAuthentication:["+isForceLogin+"] message:["+message+"] image:["+filePath);
		
		// Only existence is checked here, so a path to a directory or to a file that is not a
		// decodable image passes this test and goes on to decoding.
		File file = new File(filePath);
		if (!file.exists()) {
			// The callback runs synchronously on the caller's thread when the file is missing,
			// before this method returns, unlike the service path, so callers must not assume the
			// result always arrives later. A null cb throws a NullPointerException here.
			cb.onImageUpload(HSPResult.getResult("SNS", HSPResultCode.HSP_RESULT_CODE_NOT_FOUND_FILE));
		} else {
			// BitmapFactory.decodeFile returns null when the file cannot be decoded as an image,
			// and that null Bitmap is handed to the service unchanged. The whole file is decoded
			// at full resolution before any scaling, so a very large image is fully held in memory
			// at this point.
			Bitmap image = BitmapFactory.decodeFile(file.getAbsolutePath());
			// This takes the same service path as the Bitmap overload, so both overloads share one
			// upload behaviour once the image is decoded.
			HSPFacebookService.getInstance().uploadImage(isForceLogin, message, image, cb);
		}
	}
	
	/**
	 * Executes Feed APIs.<br/>
	 * With this method, posting feed to the Facebook wall is available.
	 * 
	 * @param isForceLogin A flag to decide if login into Facebook whether it's already has been login or not. <br/>
	 * <ul>
	 * 	<li> If this value is FALSE, then check authentication. If valid authInfo is missing, execute Facebook login. 
	 * 		 If it's valid, no Facebook login execution. Once the check-execution is completed, it gives the call back the result. 
	 * 		If success, returns with HSPResult.SUCCESS
	 * 	<li> If this value is TRUE, execute logon without HSP authentication. For the result, returns with null authInfo and HSPResult.SUCCESS.
	 * </ul>
	 *
	 * @param message  A String to show through SNS feed. If this value is null, it doesn't show anything.<br/>
	 * @param pictureUrl The URL of the thumbnail image of the feed. If this parameter is null, 
	 * 			Facebook SNS shows the default image you assigned.<br/>
	 * @param titleText The contents of the title message of the feed.<br/>
	 * @param titleUrl A link of the feed. Clicking on it will open the url.<br/>
	 * @param captionText The contents of the caption message of the feed.<br/>
	 * @param descriptionText Additional message of the feed.<br/>
	 * @param cb A callback instance for feed process.
	 */
	public static void feedByUI(boolean isForceLogin, 
			String message, String pictureUrl, String titleText, String titleUrl, String captionText, String descriptionText,
			HSPFacebookFeedByUICB cb) {
		// This logs the same fields and format as feed, so log output does not tell the two apart
		// except by the method name prefix.
		Log.d(TAG, "feedByUI -- doAuthentication:["+isForceLogin+"] message:["+message+"] imageURL:["+pictureUrl+"] name:["+titleText
				+"] link:["+titleUrl+"] captionLink:["+captionText+"] descriptionLink:["+descriptionText);
		HSPFacebookService.getInstance().feedByUI(isForceLogin, message, pictureUrl, titleText, titleUrl, 
				captionText, descriptionText, cb);
	}
	
	/**
	 * Executes Upload Image APIs.<br/>
	 * With this method, uploading image to the Facebook wall is available.
	 * 
	 * @param isForceLogin A flag to decide if login into Facebook whether it's already has been login or not. <br/>
	 * <ul>
	 * 	<li> If this value is FALSE, then check authentication. If valid authInfo is missing, execute Facebook login. 
	 * 		 If it's valid, no Facebook login execution. Once the check-execution is completed, it gives the call back the result. 
	 * 		If success, returns with HSPResult.SUCCESS
	 * 	<li> If this value is TRUE, execute logon without HSP authentication. For the result, returns with null authInfo and HSPResult.SUCCESS.
	 * </ul>
	 *
	 * @param message  A String to show through SNS feed. If this value is null, it doesn't show anything.<br/>
	 * @param image The image that will be uploaded. A scaling process will be included inside so 
	 * 			the maximum size of the image is 2048*2048.<br/>
	 * @param cb A callback instance for uploadImage process.
	 */
	public static void uploadImageByUI(boolean isForceLogin, 
			String message, Bitmap image, HSPFacebookUploadImageByUICB cb) {
		Log.d(TAG, "uploadImageByUI -- doAuthentication:["+isForceLogin+"] message:["+message+"] image:["+image);
		
		HSPFacebookService.getInstance().uploadImageByUI(isForceLogin, message, image, cb);
	}
	
	/**
	 * Executes Upload Image APIs.<br/>
	 * With this method, uploading image to the Facebook wall is available.
	 * 
	 * @param isForceLogin A flag to decide if login into Facebook whether it's already has been login or not. <br/>
	 * <ul>
	 * 	<li> If this value is FALSE, then check authentication. If valid authInfo is missing, execute Facebook login. 
	 * 		 If it's valid, no Facebook login execution. Once the check-execution is completed, it gives the call back the result. 
	 * 		If success, returns with HSPResult.SUCCESS
	 * 	<li> If this value is TRUE, execute logon without HSP authentication. For the result, returns with null authInfo and HSPResult.SUCCESS.
	 * </ul>
	 *
	 * @param message  A String to show through SNS feed. If this value is null, it doesn't show anything.<br/>
	 * @param filePath The path of the image that will be uploaded. A scaling process will be included inside so 
	 * 			the maximum size of the image is 2048*2048.<br/>
	 * @param cb A callback instance for uploadImage process.
	 */
	public static void uploadImageByUI(boolean isForceLogin, 
			String message, String filePath, HSPFacebookUploadImageByUICB cb) {
		Log.d(TAG, "uploadImageByUI -- doAuthentication:["+isForceLogin+"] message:["+message+"] image:["+filePath);
		
		// As in uploadImage, only existence is checked, so unreadable or non-image files go on to
		// decoding.
		File file = new File(filePath);
		if (!file.exists()) {
			// This reports the same result code as the non-UI upload for a missing file, and it
			// calls back synchronously on the caller's thread. A null cb throws a
			// NullPointerException here.
			cb.onImageUpload(HSPResult.getResult("SNS", HSPResultCode.HSP_RESULT_CODE_NOT_FOUND_FILE));
		} else {
			// A null result from decodeFile, for a file that is not an image, is passed on to the
			// service as is.
			Bitmap image = BitmapFactory.decodeFile(file.getAbsolutePath());
			HSPFacebookService.getInstance().uploadImageByUI(isForceLogin, message, image, cb);
		}
	}
	
	/**
	 * You can get the user's Full Name of Facebook Simply from the user's Facebook id. <br/>
	 * 
	 * @param userId The user's Facebook id. This parameter shouldn't be null.
	 * @param cb Implement HSPFacebookRequestUserNameCB callback and check the return message.
	 */
	public static void requestUserName(String userId, HSPFacebookRequestUserNameCB cb) {
		// The log label reads getUserScreenName, while the public name of this method is
		// requestUserName.
		Log.d(TAG, "getUserScreenName -- userId:"+userId);
		HSPFacebookService.getInstance().requestUserName(userId, cb);
	}
	
	/**
	 * You can get the OAuth information of the user who completed the IDP login. 
	 * @return OAuth information of the user who completed the Facebook login or return null 
	 * if the user hasn't passed the Facebook login.
	 */
	public static HSPOAuth20 getOAuthInfo() {
		// This is a synchronous read with no logging, unlike the other entry points, and it
		// returns whatever the service currently holds.
		return HSPFacebookService.getInstance().getOAuthInfo();
	}
	
	/**
	 * This function returns friendslist of the facebook profile of current logged in user.<br/>
	 * 
	 * @param fbIds A list of facebook ids to pass from outside. 
	 * @param cb A callback instance for queryHSPMemberNos process.
	 * @see #queryHSPMemberNos(List, HSPFacebookQueryHSPMemberNosCB)
	 */
	public static void queryHSPMemberNos(List<String> fbIds, HSPFacebookGetMyFriendListCB cb) {
		Log.d(TAG, "query HSPMemberNos");
		// This overload takes the friend-list callback type but calls the same service method
		// name; which overload the service picks depends on the static type of cb.
		HSPFacebookService.getInstance().queryHSPMemberNos(fbIds, cb);
	}
	
	/**
	 * This function returns registered user's serial number and whether the registered user is friend of
	 * authenticated user. You need to login before calling this function.
	 * 
	 * @param fbIds A list of facebook ids to pass from outside. 
	 * @param cb A callback instance for queryHSPMemberNos process.
	 */
	public static void queryHSPMemberNos(List<String> fbIds, HSPFacebookQueryHSPMemberNosCB cb) {
		Log.d(TAG, "query HSPMemberNos");
		// Passing null as cb makes the call ambiguous at compile time between the two overloads
		// unless it is cast to one callback type.
		HSPFacebookService.getInstance().queryHSPMemberNos(fbIds, cb);
	}
	
	/**
	 * This function sends an app request to the users with the given Facebook ids.<br/>
	 * 
	 * @param fbIds A list of facebook ids to pass from outside. 
	 * @param message A String to show through SNS feed. If this value is null, it doesn't show anything.<br/>
	 * @param cb A callback instance for send AppRequest process.
	 * 
	 * @see #sendAppRequest(List, String, HSPFacebookFeedCB)
	 */
	public static void sendAppRequest(List<String> fbIds, String message, HSPFacebookSendAppRequestCB cb) {
		Log.d(TAG, "inviteApp --  message:["+message+"]");
		// Only the message is logged and the fbIds are not. A null cb is likewise ambiguous
		// between the two sendAppRequest overloads.
		HSPFacebookService.getInstance().sendAppRequest(fbIds, message, cb);	
	}
	
	/**
	 * This function sends an app request to the users with the given Facebook ids.<br/>
	 * 
	 * @param fbIds A list of facebook ids to pass from outside. 
	 * @param message A String to show through SNS feed. If this value is null, it doesn't show anything.<br/>
	 * @param cb A callback instance for send AppRequest process.
	 * 
	 */
	public static void sendAppRequest(List<String> fbIds, String message, HSPFacebookFeedCB cb) {
		Log.d(TAG, "inviteApp --  message:["+message+"]");
		// This accepts an HSPFacebookFeedCB, so the app-request result reaches onFeed instead of
		// onAppRequestSend.
		HSPFacebookService.getInstance().sendAppRequest(fbIds, message, cb);	
	}

}
