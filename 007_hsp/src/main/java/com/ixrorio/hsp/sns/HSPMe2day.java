package com.ixrorio.hsp.sns;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.util.Log;

import java.util.List;
import java.util.Map;

/**
 * Me2day APIs. <br/>
 * 
 */
public final class HSPMe2day {
	
	private static final String TAG = "HSPMe2day";
	
	/**
	 * Constructs an Me2day object. <br/>
	 * It's private so that you cannot create an object of HSPMe2day.
	 */
	private HSPMe2day(){}
	
	/**
	 * An interface to receive the result of {@link #login(boolean, HSPMe2dayLoginCB) login} method. <br/>
	 */
	public interface HSPMe2dayLoginCB {
		/**
		 * A method to be called if the result of login process is occurred or error message is occurred. <br/>
		 * 
		 * @param result A result of login process which is including status code and error message.
		 */
		public void onLogin(HSPResult result);
	}
	
	/**
	 * An interface to receive the result of {@link #logout(HSPMe2dayLogoutCB) logout} method. <br/>
	 */
	public interface HSPMe2dayLogoutCB {
		/**
		 * A method to be called if the result of logout process is occurred or error message is occurred. <br/>
		 * 
		 * @param result A result of logout process which is including status code and error message.
		 *        If it's HSPResult.RESULT_SUCCESS, {@link com.ixrorio.hsp.HSPResult HSPResult}.RESULT_SUCCESS.
		 */
		public void onLogout(HSPResult result);
	}
	
	/**
	 * An interface to receive the result of verification of authentication.<br/>
	 *
	 */
	public interface HSPMe2dayVerifyAuthenticationCB {
		/**
		 * A method to be called if the result of verification of authentication is occurred or error message is occurred. <br/>
		 * @param auth A information of authenticated user. <br/>
		 * @param result A result of verification for the IDP login status.
		 * 			If it's HSPResult.SUCCESS, the result code is HSPResult.RESULT_SUCCESS. 
		 * 			But If the auth is null, it means the authentication is failed and you can try it again 
		 *            by doing {@link #login}.
		 */
		public void onAuthenticationVerify(Map<String, Object> auth, HSPResult result);
	}
	
	/**
	 * An interface to receive the result of {@link #feed(boolean, String, HSPMe2dayFeedCB) feed} method. <br/>
	 */
	public interface HSPMe2dayFeedCB {
		/**
		 * A method to be called if the result of feed posting is occurred or error message is occurred. <br/>
		 * @param result A result of feed posting which is including status code and error message.
		 * 				If it's HSPResult.RESULT_SUCCESS, {@link com.ixrorio.hsp.HSPResult HSPResult}.RESULT_SUCCESS.
		 */
		public void onFeed(HSPResult result);
	}
	
	/**
	 * An interface to receive the result of {@link #requestUserName(String, HSPMe2dayRequestUserNameCB) requestUserName} method. <br/>
	 */
	public interface HSPMe2dayRequestUserNameCB {
		/**
		 * A method to be called if the result of getting user information is occurred or error message is occurred. <br/>
		 * @param userName The name of user in Me2day. If getting user information is failed, this value will be null.<br/>
		 * @param result A result of process which is including status code and error message.<br/>
		 * 				If it's HSPResult.SUCCESS, {@link com.ixrorio.hsp.HSPResult HSPResult}.RESULT_SUCCESS.
		 */
		public void onUserNameReceive(String userName, HSPResult result);
	}
	
	/**
	 * An interface to receive the result of {@link #requestFriendInfos(int, int, HSPMe2dayRequestFriendInfosCB) requestFriendInfos} method. <br/>
	 * 
	 */
	public interface HSPMe2dayRequestFriendInfosCB {
		/**
		 * A method to be called if the result of getting user information is occurred or error message is occurred. <br/>
		 * 
		 * @param userIds A list of user identifiers in Me2day. If getting user information is failed, this value will be null.<br/>
		 * @param userNames A list of user names in Me2day. If getting user information is failed, this value will be null.<br/>
		 * @param userImages A list of user images' path in Me2day. If getting user information is failed, this value will be null.<br/>
		 * @param result A result of process which is including status code and error message.<br/>
		 * 				If it's HSPResult.SUCCESS, {@link com.ixrorio.hsp.HSPResult HSPResult}.RESULT_SUCCESS.
		 */
		public void onFriendInfosReceive(List<String> userIds, List<String> userNames, List<String> userImages, HSPResult result);
	}
	
	/**
	 * You start the Me2day login UI. You can close it with {@link #logout(HSPMe2dayLogoutCB) logout}. <br/>
	 * You must implement {@link com.ixrorio.hsp.sns.HSPMe2day.HSPMe2dayLoginCB HSPMe2dayLoginCB} and check the return message. <br/><br/>
	 * 
	 * @param isForceLogin A parameter to decide whether login into Me2day service is needed to do it from scratch or not. <br/>
	 * <ul>
	 * 	<li> If this value is FALSE, then check authentication. If valid auth is missing, execute Me2day login. 
	 * 		 If it's valid, no Me2day login execution. Once the check-execution is completed, it gives the call back the result. 
	 * 		 It happens if the login is already done by the user. For the result, returns with null auth and HSPResult.SUCCESS.
	 * 	<li> If this value is TRUE, login will be proceeding if the current authentication is invalid. For the result, returns with null auth 
	 * 	     and HSPResult.SUCCESS.
	 * </ul>
	 * 
	 * @param cb A callback instance for login process.
	 */
	public static void login(boolean isForceLogin, HSPMe2dayLoginCB cb) {
		Log.d(TAG, "Login -- isForceLogin:"+isForceLogin);
		// Every entry point only logs and delegates to the HSPMe2dayService singleton, which
		// decides the threading and when callbacks run.
		HSPMe2dayService.getInstance().login(isForceLogin, cb);
	}
	
	/**
	 * You can close the Me2day login UI. If it's not opened, it doesn't do anything. <br/> 
	 * The call back function should be implemented if necessary.
	 * You must implement {@link HSPMe2dayLogoutCB HSPMe2dayLogoutCB} and check the return message.<br/><br/>
	 * @param cb A callback instance for logout process.
	 */
	public static void logout(HSPMe2dayLogoutCB cb) {
		Log.d(TAG, "Logout");
		HSPMe2dayService.getInstance().logout(cb);
	}
	
	/**
	 * You can check whether the user has logged in or not.<br/>
	 * This method supports the way to verify authentication by either using HSP server 
	 * or Me2day Server.<br/><br/>
	 * Once the login is completed, it generates a token and keeps it in the device. 
	 * Until the user intentionally removes the token or the data is clreaed by the user, 
	 * it verifies the authentication using this token. The verification using the token by the HSP 
	 * is faster way than the verification by using Me2day.<br/><br/>
	 * Which means, if the user is logged in this method always verify from HSP server first and then 
	 * try to verify from the Me2day server if it's failed from HSP server. If one of two checkings 
	 * is successful, then the user is alrady logged in earlier.
	 * @param cb Implement HSPMe2dayVerifyAuthenticationCB callback and check the return message.
	 */
	public static void verifyAuthentication(HSPMe2dayVerifyAuthenticationCB cb) {
		Log.d(TAG, "verifyAuthentication");
		HSPMe2dayService.getInstance().verifyAuthentication(cb);
	}
	
	/**
	 * This method supports posting to timeline (wall).
	 * With this method, posting feed to the Me2day timeline(wall) is available.<br/>
	 * 
	 * @param isForceLogin A parameter to decide whether login into Me2day service is needed to do it from scratch or not. <br/>
	 * <ul>
	 * 	<li> If this value is FALSE, then check authentication. If valid auth is missing, execute Me2day login. 
	 * 		 If it's valid, no Me2day login execution. Once the check-execution is completed, it gives the call back the result. 
	 * 		 It happens if the login is already done by the user. For the result, returns with null auth and HSPResult.SUCCESS.
	 * 	<li> If this value is TRUE, login will be proceeding if the current authentication is invalid. For the result, returns with null auth 
	 * 	     and HSPResult.SUCCESS.
	 * </ul>
	 * 
	 * @param message  A String to show through SNS feed. If this value is null, it doesn't show anything.<br/>
	 * @param cb A callback instance for feed process.
	 */
	public static void feed(boolean isForceLogin, String message, 
			HSPMe2dayFeedCB cb) {
		// The message is logged at debug level, and the opening bracket is never closed.
		Log.d(TAG, "feed -- doAuthentication:["+isForceLogin+"] message:["+message);
		HSPMe2dayService.getInstance().feed(isForceLogin, message, cb);
	}
	
	/**
	 * You can get the user's Full Name of Me2day Simply from the user's Me2day id. <br/>
	 * 
	 * @param userId The user's Me2day id. This parameter shouldn't be null.
	 * @param cb Implement HSPMe2dayRequestUserNameCB callback and check the return message.
	 */
	public static void requestUserName(String userId, HSPMe2dayRequestUserNameCB cb) {
		// The label says idsList, but a single userId is passed here.
		Log.d(TAG, "getUserScreenName -- idsList:"+userId);
		HSPMe2dayService.getInstance().requestUserName(userId, cb);
	}
	
	/**
	 * This method returns a list of user IDs, user names and user images the current Me2day user has.<br/>
	 * It applies paging using "offset" and "count" parameters.<br/><br/>
	 * 
	 * @param offset Start index of the friend list.
	 * @param count The number of the list which will be generated.
	 * @param cb A callback instance for requestFriendInfos process.
	 */
	public static void requestFriendInfos(int offset, int count, HSPMe2dayRequestFriendInfosCB cb) {
		// offset and count are passed through without range checks, so negative or zero values
		// reach the service unchanged.
		Log.d(TAG, "requestFriendInfos -- offset:"+offset+" count:"+count);
		// The callback receives three separate lists; callers match entries across them by
		// position.
		HSPMe2dayService.getInstance().requestFriendInfos(offset, count, cb);
	}
	
}
