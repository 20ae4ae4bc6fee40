package com.ixrorio.hsp.webclient;

import android.content.Context;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.UriData;
import com.ixrorio.hsp.webclient.hsp.CheckGameInstalledHandler;
import com.ixrorio.hsp.webclient.hsp.CloseAllViewHandler;
import com.ixrorio.hsp.webclient.hsp.CloseViewHandler;
import com.ixrorio.hsp.webclient.hsp.GetMemberIdHandler;
import com.ixrorio.hsp.webclient.hsp.GetMemberNoHandler;
import com.ixrorio.hsp.webclient.hsp.GetNoticeLastReadTimeHandler;
import com.ixrorio.hsp.webclient.hsp.GetPaycoSmsAuthInfoHandler;
import com.ixrorio.hsp.webclient.hsp.GetPhoneNumberHandler;
import com.ixrorio.hsp.webclient.hsp.GetTicketHandler;
import com.ixrorio.hsp.webclient.hsp.LaunchGameHandler;
import com.ixrorio.hsp.webclient.hsp.LaunchStoreHandler;
import com.ixrorio.hsp.webclient.hsp.LogHandler;
import com.ixrorio.hsp.webclient.hsp.OpenBrowserHandler;
import com.ixrorio.hsp.webclient.hsp.SetNoticeLastReadTimeHandler;
import com.ixrorio.hsp.webclient.hsp.SetOrientationHandler;
import com.ixrorio.hsp.webclient.hsplsp.DeviceLoginHandler;
import com.ixrorio.hsp.webclient.hsplsp.GuestLoginHandler;
import com.ixrorio.hsp.webclient.hsplsp.IDPLoginHandler;
import com.ixrorio.hsp.webclient.hsplsp.LaunchWelcomeViewHandler;
import com.ixrorio.hsp.webclient.hsplsp.MappingDeviceToIDPIDHandler;
import com.ixrorio.hsp.webclient.hsplsp.ReleaseDeviceHandler;
import com.ixrorio.hsp.webclient.hsplsp.ShowUserProfileHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * HSPWebClient 의 핸들러를 관리하고, 스킴에 따른 처리를 담당한다. 
 */
public final class HSPWebClientHandlerManager {
	
	private  final static String TAG = "HSPWebClientHandlerManager";
	
	/**
	 * Scheme names are compared without regard to case. The delimiter only joins scheme and action
	 * inside map keys; this class does not use it to split a URI.
	 */
	private static final String SCHEME_HSPUI = "HSPUI";
	private static final String SCHEME_HSP = "HSP";
	private static final String SCHEME_HSPLSP = "HSPLSP";
	private static final String SCHEME_DELIMITER = "://";

	/**
	 * Keys are upper-cased, so lookups ignore case. One handler instance may sit under several
	 * keys, and a later put under the same key replaces the earlier handler.
	 */
	private static final Map<String, HSPWebClientHandler> sHandlerList = new HashMap<String, HSPWebClientHandler>();
	
	/**
	 * 초기화
	 */
	public static void initialize(Context context) {
		
		//LSP 대응 스키마
		setWebClientHandler(SCHEME_HSPLSP, "ShowUserProfile", new ShowUserProfileHandler());
		// Every key registered here is distinct, so each call adds one entry. Calling initialize
		// again replaces each entry with a fresh handler instance.
		setWebClientHandler(SCHEME_HSPLSP, "ProcessCompletionForIDPLogin", new IDPLoginHandler());
		
		//web client uri 추가
		setWebClientHandler(SCHEME_HSPLSP, "ProcessCompletionForMappingDeviceToIDPID", new MappingDeviceToIDPIDHandler());
		setWebClientHandler(SCHEME_HSPLSP, "ProcessCompletionForDeviceLogin", new DeviceLoginHandler());
		setWebClientHandler(SCHEME_HSPLSP, "ProcessCompletionForGuestLogin", new GuestLoginHandler());
		
		setWebClientHandler(SCHEME_HSPLSP, "ProcessCompletionForAgree", new LaunchWelcomeViewHandler());
		setWebClientHandler(SCHEME_HSPLSP, "ProcessCompletionForReleaseDevice", new ReleaseDeviceHandler());
		
		//Member 관련
		HSPWebClientHandler getMemberNoHander = new GetMemberNoHandler();
		setWebClientHandler(SCHEME_HSP, "getMemeberNo", getMemberNoHander);	
		
		HSPWebClientHandler getMemberIdHander = new GetMemberIdHandler();
		setWebClientHandler(SCHEME_HSP, "getMemeberId", getMemberIdHander);	
		// One handler object serves both the HSP and HSPLSP names, so any state it keeps is shared
		// across them.
		setWebClientHandler(SCHEME_HSPLSP, "GetUserHID", getMemberIdHander);	
		
		HSPWebClientHandler getNoticeLastReadTimeHander = new GetNoticeLastReadTimeHandler();
		setWebClientHandler(SCHEME_HSP, "getNoticeLastReadTime", getNoticeLastReadTimeHander);
		setWebClientHandler(SCHEME_HSPLSP, "GetNoticeLastReadTime", getNoticeLastReadTimeHander);
		
		HSPWebClientHandler setNoticeLastReadTimeHander = new SetNoticeLastReadTimeHandler();
		setWebClientHandler(SCHEME_HSP, "setNoticeLastReadTime", setNoticeLastReadTimeHander);
		setWebClientHandler(SCHEME_HSPLSP, "SetNoticeLastReadTime", setNoticeLastReadTimeHander);
		
		//Launch
		HSPWebClientHandler launchGameHander = new LaunchGameHandler();
		setWebClientHandler(SCHEME_HSP, "launchGame", launchGameHander);			
		setWebClientHandler(SCHEME_HSPLSP, "OpenGame", launchGameHander);	
		
		HSPWebClientHandler launchStoreHander = new LaunchStoreHandler();
		setWebClientHandler(SCHEME_HSP, "launchStore", launchStoreHander);			
		setWebClientHandler(SCHEME_HSPLSP, "DownloadGame", launchStoreHander);			
		
		HSPWebClientHandler checkGameInstalledHander = new CheckGameInstalledHandler();
		setWebClientHandler(SCHEME_HSP, "checkGameInstalled", checkGameInstalledHander); 			
		setWebClientHandler(SCHEME_HSPLSP, "CanOpenURLScheme", checkGameInstalledHander);			
		// Three keys across two schemes reach this one handler instance.
		setWebClientHandler(SCHEME_HSPLSP, "URLScheme", checkGameInstalledHander);			
		
		setWebClientHandler(SCHEME_HSP, "setOrientation", new SetOrientationHandler()); 
		setWebClientHandler(SCHEME_HSP, "openBrowser", new OpenBrowserHandler());
		
		//CloseView
		HSPWebClientHandler closeViewHander = new CloseViewHandler();
		setWebClientHandler(SCHEME_HSP, "closeView", closeViewHander);
		setWebClientHandler(SCHEME_HSPLSP, "close", closeViewHander);
		setWebClientHandler(SCHEME_HSP, "closeAllView", new CloseAllViewHandler());
		
		//Ticket
		HSPWebClientHandler getTicketHander = new GetTicketHandler();		
		setWebClientHandler(SCHEME_HSP, "getTicket", getTicketHander);	
		// Together with the next lines, four keys lead to the same ticket handler.
		setWebClientHandler(SCHEME_HSPLSP, "GetSessionAuthData", getTicketHander);
		setWebClientHandler(SCHEME_HSPLSP, "GetSNOLoggedIn", getTicketHander);
		setWebClientHandler(SCHEME_HSPLSP, "GetUserNo", getTicketHander);
		
		//Log
		setWebClientHandler(SCHEME_HSP, "log", new LogHandler());
		
		//Get PhoneNumber
		setWebClientHandler(SCHEME_HSP, "getPhoneNumber", new GetPhoneNumberHandler());
		
		//Payco SmsAuth
		setWebClientHandler(SCHEME_HSP, "getPaycoSmsAuthInfo", new GetPaycoSmsAuthInfoHandler());
	}
	
	/**
	 * 해당 스킴에 대해서 처리할수 있는 스키마를 가지고 있는지 체크한다.
	 * HSPUI 스킴이거나 핸들러가 존재하면 true, 만약에 존재하지 않는다면 false 를 리턴한다.
	 * @param uri 전달받은 URI
	 * @return 처리 가능 여부
	 */
	public static boolean isSupportedURI(String uri) {
		UriData uriInfo = UriData.createUriData(uri);
		if(uriInfo == null) {
			Log.w(TAG, "uri parsing is failed: " + uri);
			return false;
		}
		
		// Any HSPUI URI counts as supported, even if HSPUiFactory has no page for its action;
		// process then answers with an unregistered UI result instead.
		if(SCHEME_HSPUI.equalsIgnoreCase(uriInfo.getScheme())) {
			return true;
		}
		
		String key = uriInfo.getScheme().toUpperCase() + SCHEME_DELIMITER + uriInfo.getAction().toUpperCase();
		return sHandlerList.containsKey(key);
	}
	
	/**
	 * URI 를 전달받고, 그에 해당하는 핸들러를 찾아서 전달한다.
	 * @param uri 전달받은 URI
	 * @param callback 전달받는 콜백
	 */
	public static void process(final String uri, final HSPWebClient.HSPWebClientCB callback) {
		UriData uriInfo = UriData.createUriData(uri);
		if(uriInfo == null) {
			Log.w(TAG, "uri parsing is failed: " + uri);
			// The failure result is posted to the UI thread, the same thread the HSPUI path
			// answers on, and the data argument is null.
			UiThreadUtil.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					HSPResult res = HSPResult.getResult("WEBCLIENTSERVICE", HSPResultCode.HSP_RESULT_CODE_INVALID_ARGUMENT, "Invalid Uri: " + uri);
					callback.onResult(null, res);
				}
			}); 
			return;
		}
		
		// Either HSPUI branch sets this, and it is posted once after them.
		Runnable runnable = null;
		
		if(SCHEME_HSPUI.equalsIgnoreCase(uriInfo.getScheme())) {
			// A null page means the action has no registered UI. Otherwise the URI's parameters
			// are set on the page before it launches.
			final HSPUiUri uiUri = HSPUiFactory.getUiUri(uriInfo.getAction());
			if(uiUri != null) {
				uiUri.setParameter(uriInfo.getParameter());
				runnable = new Runnable() {
					@Override
					public void run() {
						// The launch runs inside the runnable on the UI thread, and its result
						// goes straight to the callback.
						HSPResult res = HSPUiLauncher.getInstance().launch(uiUri);
						callback.onResult(null, res);
					}
				};
			} else {
				runnable = new Runnable() {
					@Override
					public void run() {
						HSPResult res = HSPResult.getResult("WEBCLIENTSERVICE", HSPResultCode.HSP_RESULT_CODE_INVALID_ARGUMENT, "Unregisted UI Uri: " + uri);
						callback.onResult(null, res);
					}
				};
			}
			
			UiThreadUtil.runOnUiThread(runnable);

		} else {
			// The key is built the same way as in isSupportedURI and setWebClientHandler, so case
			// differences in the URI do not matter.
			String key = uriInfo.getScheme().toUpperCase() + SCHEME_DELIMITER + uriInfo.getAction().toUpperCase();
			final HSPWebClientHandler handler = sHandlerList.get(key);
			if(handler != null) {
				// A registered handler runs on the thread pool, off the UI thread. On this path
				// the callback is handed to the handler, and this method makes no call to it.
				HSPThreadPoolManager.execute(new Runnable() {		
					@Override
					public void run() {
						handler.process(uri, callback);
					}
				});
			} else {
				// An unknown scheme/action pair gets an invalid-argument result on the UI thread,
				// so the caller always receives some answer on the failure paths.
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						HSPResult res = HSPResult.getResult("WEBCLIENTSERVICE", HSPResultCode.HSP_RESULT_CODE_INVALID_ARGUMENT, "Unregisted Web Client Uri: " + uri);
						callback.onResult(null, res);
					}
				}); 
			}
		}
	}	
	
	/**
	 * 핸들러 설정
	 * @param scheme 스킴
	 * @param action 액션
	 * @param handler 핸들러
	 */
	public static void setWebClientHandler(String scheme, String action, HSPWebClientHandler handler) {
		// Null parts are rejected here because building the key below calls toUpperCase on them.
		if(scheme == null) {
			throw new IllegalArgumentException("scheme is null");
		}
		
		if(action == null) {
			throw new IllegalArgumentException("action is null");
		}
		
		if(handler == null) {
			throw new IllegalArgumentException("handler is null");
		}
		
		// The key has the same form the lookups use, and put replaces any handler already stored
		// under it.
		String key = scheme.toUpperCase() + SCHEME_DELIMITER + action.toUpperCase();
		Log.v(TAG, "setHandler(" + key + ")");
		sHandlerList.put(key, handler);
	}	
	
	/**
	 * 핸들러 삭제
	 * @param scheme 스킴
	 * @param action 액션
	 */
	public static void removeWebClientHandler(String scheme, String action) {
		if(scheme == null) {
			throw new IllegalArgumentException("scheme is null");
		}
		
		if(action == null) {
			throw new IllegalArgumentException("action is null");
		}
		
		// Removing an absent key leaves the map unchanged. A handler registered under several keys
		// stays reachable through its other keys.
		String key = scheme.toUpperCase() + SCHEME_DELIMITER + action.toUpperCase();
		Log.v(TAG, "removeHandler(" + key + ")");
		sHandlerList.remove(key);
	}
}
