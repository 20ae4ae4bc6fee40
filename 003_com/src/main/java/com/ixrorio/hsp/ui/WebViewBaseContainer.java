/*
 * Shows web content in an Android WebView and lets subclasses react to its events. The constructor
 * builds and configures the WebView, puts it in a FrameLayout, and installs two static nested
 * forwarders that pass every WebViewClient and WebChromeClient callback to protected hooks on the
 * container, most of which do nothing by default. On the first resume, the URL in the "weburl"
 * parameter is either handed to an external app (and the view is closed) or loaded, and its host
 * is recorded. Link clicks go to HSPWebClient first, then to custom-scheme handling, and otherwise
 * load in the same WebView. Mutable state is the first-load flag, the origin host read by
 * isServicePage, a kakaolink flag consumed by the next market URL, and a pending upload callback
 * that lives from openFileChooser until onActivityResult.
 */
package com.ixrorio.hsp.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.UriData;

import java.util.Map;

/**
 * WebViewを使ったContainerの基本クラス
 * 
 * @hide
 */
public abstract class WebViewBaseContainer extends ContentViewContainer {
	private static final String TAG = "WebViewBaseContainer";
	private static final String SCHEME_DELIMITER = "://";
	/**
	 * Matched as a bare prefix with no colon, so any URL whose text starts with these letters
	 * takes the market branch of handleCustomScheme.
	 */
	private static final String MARKET_SCHEME = "market";
	/**
	 * Any page under this prefix counts as a service page in isServicePage, whatever its host.
	 */
	private static final String ASSET_URL = "file:///android_asset/";
    /**
     * Request code sent with the chooser intent; onActivityResult only delivers a result to the
     * page when this code comes back.
     */
    private static final int FILECHOOSER_REQ_CODE = 0x1;
    
	// forwards WebViewClient callbacks to the container
	private static class WebViewClientImpl extends WebViewClient {
		
		/**
		 * Container that receives every forwarded call; it is fixed at construction, so one
		 * forwarder serves exactly one container.
		 */
		private final WebViewBaseContainer mInstance;
		
		private WebViewClientImpl(final WebViewBaseContainer instance) {
			mInstance = instance;
		}
	
		@Override
		public void doUpdateVisitedHistory(final WebView view, 
				final String url, 
				final boolean isReload) {
			mInstance.doUpdateVisitedHistory(view, url, isReload);
		}
		@Override
		public void onFormResubmission(final WebView view, 
				final Message dontResend,
				final Message resend) {
			mInstance.onFormResubmission(view, dontResend, resend);
		}
		@Override
		public void onLoadResource(final WebView view, final String url) {
			mInstance.onLoadResource(view, url);
		}
		@Override
		public void onPageFinished(final WebView view, final String url) {
			mInstance.onPageFinished(view, url);
		}
		@Override
		public void onPageStarted(final WebView view, 
				final String url, 
				final Bitmap favicon) {
			mInstance.onPageStarted(view, url, favicon);
		}
		@Override
		public void onReceivedError(final WebView view, 
				final int errorCode, 
				final String description, 
				final String failingUrl) {
			mInstance.onReceivedError(view, errorCode, description, failingUrl);
		}
		@Override
		public void onReceivedHttpAuthRequest(final WebView view, 
				final HttpAuthHandler handler, 
				final String host, 
				final String realm) {
			mInstance.onReceivedHttpAuthRequest(view, handler, host, realm);
		}
		@Override
		public void onScaleChanged(final WebView view, 
				final float oldScale, 
				final float newScale) {
			mInstance.onScaleChanged(view, oldScale, newScale);
		}
		@Override
		public void onUnhandledKeyEvent(final WebView view, 
				final KeyEvent event) {
			mInstance.onUnhandledKeyEvent(view, event);
		}
		@Override
		public boolean shouldOverrideKeyEvent(final WebView view, 
				final KeyEvent event) {
			return mInstance.shouldOverrideKeyEvent(view, event);
		}	

		@Override
		public boolean shouldOverrideUrlLoading(final WebView view,
				final String url) {
			// Returning true tells the WebView not to load the URL itself, and both paths below
			// can return true.
			Log.d(TAG, "url :: " + url);
			// HSPWebClient handling is tried first, so a URL it accepts never reaches the subclass
			// hook or custom-scheme handling.
			final boolean isWebClient = mInstance.handleWebClient(view, url);
			if (isWebClient) {
				return true;
			}
			return mInstance.shouldOverrideUrlLoading(view, url);
		}
	}
	
	// forwards WebChromeClient callbacks to the container
	private static class WebChromeClientImpl extends WebChromeClient {
		
		/**
		 * Same container reference as in the WebViewClient forwarder, created alongside it in the
		 * constructor.
		 */
		private final WebViewBaseContainer mInstance;
		
		private WebChromeClientImpl(final WebViewBaseContainer instance) {
			mInstance = instance;
		}
	
		@Override
		public void onCloseWindow(final WebView window) {
			mInstance.onCloseWindow(window);
		}
		@Override
		public void onConsoleMessage(final String message, 
				final int lineNumber, 
				final String sourceID) {
			mInstance.onConsoleMessage(message, lineNumber, sourceID);
		}
		@Override
		public boolean onCreateWindow(final WebView view, 
				final boolean isDialog, 
				final boolean isUserGesture, 
				final Message resultMsg) {
			return mInstance.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}
		@Override
		public void onExceededDatabaseQuota(final String url, 
				final String databaseIdentifier, 
				final long currentQuota, 
				final long estimatedSize, 
				final long totalUsedQuota, 
				final WebStorage.QuotaUpdater quotaUpdater) {
			mInstance.onExceededDatabaseQuota(url, 
					databaseIdentifier, 
					currentQuota, 
					estimatedSize, 
					totalUsedQuota, 
					quotaUpdater);
		}
		@Override
		public void onGeolocationPermissionsHidePrompt() {
			mInstance.onGeolocationPermissionsHidePrompt();
		}
		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, 
				final GeolocationPermissions.Callback callback) {
			mInstance.onGeolocationPermissionsShowPrompt(origin, callback);
		}
		@Override
		public void onHideCustomView() {
			mInstance.onHideCustomView();
		}
		@Override
		public boolean onJsAlert(final WebView view, 
				final String url, 
				final String message, 
				final JsResult result) {
			return mInstance.onJsAlert(view, url, message, result);
		}
		@Override
		public boolean onJsBeforeUnload(final WebView view, 
				final String url, 
				final String message, 
				final JsResult result) {
			return mInstance.onJsBeforeUnload(view, url, message, result);
		}
		@Override
		public boolean onJsConfirm(final WebView view, 
				final String url, 
				final String message, 
				final JsResult result) {
			return mInstance.onJsConfirm(view, url, message, result);
		}
		@Override
		public boolean onJsPrompt(final WebView view, 
				final String url, 
				final String message, 
				final String defaultValue, 
				final JsPromptResult result) {
			return mInstance.onJsPrompt(view, url, message, defaultValue, result);
		}
		@Override
		public boolean onJsTimeout() {
			return mInstance.onJsTimeout();
		}
		@Override
		public void onProgressChanged(final WebView view, final int newProgress) {
			mInstance.onProgressChanged(view, newProgress);
		}
		@Override
		public void onReachedMaxAppCacheSize(final long spaceNeeded, 
				final long totalUsedQuota, 
				final WebStorage.QuotaUpdater quotaUpdater) {
			mInstance.onReachedMaxAppCacheSize(spaceNeeded, totalUsedQuota, quotaUpdater);
		}
		@Override
		public void onReceivedIcon(final WebView view, final Bitmap icon) {
			mInstance.onReceivedIcon(view, icon);
		}
		@Override
		public void onReceivedTitle(final WebView view, final String title) {
			mInstance.onReceivedTitle(view, title);
		}
		@Override
		public void onReceivedTouchIconUrl(final WebView view, 
				final String url, 
				final boolean precomposed) {
			mInstance.onReceivedTouchIconUrl(view, url, precomposed);
		}
		@Override
		public void onRequestFocus(final WebView view) {
			mInstance.onRequestFocus(view);
		}
		@Override
		public void onShowCustomView(final View view, final CustomViewCallback callback) {
			mInstance.onShowCustomView(view, callback);
		}
		
		// file chooser variants, all routed to the same handler
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
			mInstance.openFileChooser(uploadMsg);
		}
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			mInstance.openFileChooser(uploadMsg);
		}
		public void openFileChooser(ValueCallback<Uri> uploadMsg, 
				String acceptType, 
				String capture) {
			mInstance.openFileChooser(uploadMsg);
		}
	}
	
	protected final WebView mWebView;
	protected final WebSettings mWebSettings;
	/**
	 * Only the literal value "false", in any letter case, turns HSPWebClient handling off; if the
	 * parameter is absent, it stays on.
	 */
	protected final boolean mUseWebClient;
	/**
	 * Set when the "_title" parameter exists at all, even if its value is empty; onReceivedTitle
	 * checks it.
	 */
	protected final boolean mUseUserTitle; // when set, page titles don't replace the user title
	
	/**
	 * true until the initial URL has been loaded
	 */
	private boolean misFirstLoad = true;
	/**
	 * Host of the URL loaded on first resume; it stays null before that, so isServicePage can only
	 * match through the asset prefix or LncInfoManager maps until a page has loaded.
	 */
	private String mOriginHost;
	
	/**
	 * Forwarders are kept in fields so the getters below can call the WebChromeClient base
	 * methods.
	 */
	private final WebViewClientImpl mWebViewClient;
	private final WebChromeClientImpl mWebChromeClient;
	
	// pending file chooser callback
	private ValueCallback<Uri> mUploadMessage = null;
	
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	protected WebViewBaseContainer(final HSPUiUri uri) {
		super(uri);
		
		// Extention parameter for WebClient
		// default is true
		mUseWebClient = !"false".equalsIgnoreCase(uri.getParameter("_usewebclient"));
		// Extention parameter for UserDefined Title
		// default is false
		mUseUserTitle = uri.containsParameter("_title");
		// The title is applied before the WebView exists, and mUseUserTitle then keeps page titles
		// from replacing it.
		if (mUseUserTitle) {
			final String title = uri.getParameter("_title");
			setTitle(title);
		}
		
		// The WebView is built with the Activity, while the surrounding layout below uses the
		// plain context.
		mWebView = new WebView(ResourceUtil.getActivity());
		mWebSettings = mWebView.getSettings();
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setBuiltInZoomControls(false);
		mWebSettings.setLoadWithOverviewMode(true);
		mWebSettings.setUseWideViewPort(true);
		mWebSettings.setLoadsImagesAutomatically(true);
		mWebSettings.setCacheMode(WebSettings.LOAD_NORMAL);
		mWebSettings.setSavePassword(false);
		mWebSettings.setDomStorageEnabled(true);
		
		mWebSettings.setAllowFileAccess(true);
		mWebSettings.setPluginsEnabled(true);
		
		mWebViewClient = new WebViewClientImpl(this);
		mWebChromeClient = new WebChromeClientImpl(this);
		mWebView.setWebViewClient(mWebViewClient);
		mWebView.setWebChromeClient(mWebChromeClient);
		// Software layers exist only from API 11, so older devices skip this; on newer ones the
		// WebView draws in software unless the configuration asks for hardware acceleration.
		if (Build.VERSION.SDK_INT >= 11) {
			if (!HSPConfiguration.getInstance(ResourceUtil.getContext()).isWebviewHardwareAccelerate()) {
				mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		}

		mWebView.setVerticalScrollbarOverlay(true);
		
		// Layout
		final ViewGroup mainView = new FrameLayout(ResourceUtil.getContext());
		// Background shown around or behind the WebView, read from the "hsp.common.background"
		// resource color.
		mainView.setBackgroundColor(ResourceUtil.getColor("hsp.common.background"));
		mainView.addView(mWebView);
		
		// request focus for mWebView
		mWebView.requestFocus();
		
		// The FrameLayout, not the WebView, becomes the container's view, so subclasses can add
		// overlays to it.
		setView(mainView);
	}
	
	@Override
	protected void onCreate() {
		// Resetting here makes the next onResume load the URL again when the container is created
		// anew.
		misFirstLoad = true; // reset
	}
	
	@Override
	protected void onResume() {
		// Only the first resume after creation loads anything; later resumes leave the WebView's
		// current page alone.
		if (misFirstLoad) {
			final String webUrl = getWebUrl();
			
			if (webUrl != null) {
				// A custom-scheme URL such as a "tel:" link is handed to another app, and this
				// container closes instead of showing a blank view.
				if (handleCustomScheme(webUrl)) {
					closeView();
				} else {
					// Recorded before loading so that links on the first page can already pass the
					// origin-host check in isServicePage.
					mOriginHost = Uri.parse(webUrl).getHost();
					mWebView.loadUrl(webUrl);
				}
			}
			// Cleared even when no URL was given, so a missing "weburl" is not retried on later
			// resumes.
			misFirstLoad = false;
		}
	}
	
	@Override
	protected void onPause() {
		// save web view status
		getUiUri().setParameter("weburl", mWebView.getUrl());
	}
	
	@Override
	protected void onBackButtonPressed() {
		Log.d(TAG, "onBackButtonPressed");
		// Back first walks the WebView's own history and leaves the container only when that
		// history is empty.
		if (mWebView.canGoBack()) {
			// Stops any load in progress before going back, so a late-finishing page does not
			// replace the previous one.
			mWebView.stopLoading();
			mWebView.goBack();
		} else {
			super.onBackButtonPressed();
		}
	}
	
	@Override
	protected void onTopBarPressed() {
		// Scrolls all the way to the top of the page, not just one page up.
		mWebView.pageUp(true);
	}
	
	protected String getWebUrl() {
		return getUiUri().getParameter("weburl");
	}
	
	/**
	 * Returns true when the URL was consumed here and must not load in the WebView; the branches
	 * are tested in order, so the first matching prefix wins.
	 */
	private boolean handleCustomScheme(final String url) {
		Log.d(TAG, "handleCustomScheme");
		
		// Mail, phone and "geo:0,0?q=" map links open in the device's default viewer for that URI.
		if (url.startsWith("mailto:") 
				|| url.startsWith("tel:") 
				|| url.startsWith("geo:0,0?q=")) {
			Uri uri = Uri.parse(url);
			AppUtil.launchDefaultViewer(uri);
			return true;
		} else if (url.startsWith(INTENT_PROTOCOL_START)) {	
			final int customUrlStartIndex = INTENT_PROTOCOL_START.length();
			final int customUrlEndIndex = url.indexOf(INTENT_PROTOCOL_INTENT);
            // Without the "#Intent;" marker the URL is not treated as custom and falls through to
            // a normal load.
            if (customUrlEndIndex < 0) {
                return false;
            } else {
            	String customUrl = url.substring(customUrlStartIndex, customUrlEndIndex);
            	Log.d(TAG, "customUrl :: " + customUrl);
            	
            	// An intent URL whose embedded URL does not contain "kakaolink" is consumed
            	// without opening anything.
            	if (!customUrl.contains("kakaolink")) {
            		return true;
            	}

            	openKakaolink(customUrl);
	            return true;
            }
		} else if (url.startsWith(SCHEME_KAKAOLINK)) {
			// Only a direct kakaolink URL sets this flag; one reached through the intent branch
			// does not.
			mIsOpenKakaoLink = true;
			openKakaolink(url);
			return true;
		} else if (url.startsWith(MARKET_SCHEME)) {
			// The first market URL after a kakaolink is consumed silently and clears the flag, so
			// the next market URL opens the store again.
			if (mIsOpenKakaoLink) {
				mIsOpenKakaoLink = false;
				return true;
			}
			Uri uri = Uri.parse(url);
			AppUtil.launchDefaultViewer(uri);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Opens the URL with ACTION_VIEW; if nothing can handle it, opens the Play Store page for the
	 * Kakao package, and if that also fails, only logs it.
	 */
	private void openKakaolink(final String customUrl) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(customUrl));
			// NEW_TASK lets the activity start even when the context is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ResourceUtil.getContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.d(TAG, "ActivityNotFoundException :: " + e.getMessage());
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_PLAY_STORE_PREFIX + KAKAO_PACKAGE));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				ResourceUtil.getContext().startActivity(intent);
			} catch (ActivityNotFoundException ex) {
				Log.d(TAG, "ActivityNotFoundException :: " + ex.getMessage());
			}
		}
	}

	protected final void removeAllCookies() {
		// The sync manager is created before the cookie manager is used, so removal works on
		// platforms that still use it.
		CookieSyncManager.createInstance(ResourceUtil.getContext());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
	}
	
	/**
	 * This method and the no-op hooks after it receive the forwarded WebViewClient callbacks;
	 * subclasses override them as needed.
	 */
	protected void doUpdateVisitedHistory(final WebView view, 
			final String url, 
			final boolean isReload) {
	}
	
	protected void onFormResubmission(final WebView view, 
			final Message dontResend,
			final Message resend) {
	}
	
	protected void onLoadResource(final WebView view, final String url) {
	}
	
	protected void onPageFinished(final WebView view, final String url) {
	}
	
	protected void onPageStarted(final WebView view, 
			final String url, 
			final Bitmap favicon) {
		
	}
	
	protected void onReceivedError(final WebView view, 
			final int errorCode, 
			final String description, 
			final String failingUrl) {
		
	}
	
	protected void onReceivedHttpAuthRequest(final WebView view, 
			final HttpAuthHandler handler, 
			final String host, 
			final String realm) {
		
	}
	
	protected void onScaleChanged(final WebView view, 
			final float oldScale, 
			final float newScale) {
		
	}
	
	protected void onUnhandledKeyEvent(final WebView view, final KeyEvent event) {
		
	}
	
	/**
	 * Returning false lets the WebView process the key event itself.
	 */
	protected boolean shouldOverrideKeyEvent(final WebView view, final KeyEvent event) {
		return false;
	}

	private boolean handleWebClient(final WebView view, final String url) {
		Log.d(TAG, "handleWebClient: " + url);
		if (mUseWebClient) {
			final UriData webUri = UriData.createUriData(url);
			if (webUri == null) {
				Log.e(TAG, "Illegal URL: " + url);
				return false;
			} else {
				// check supported web service or not, and that one of the SDK's own pages asks for it
				if (HSPWebClient.isSupportedURI(webUri.getScheme() 
						+ SCHEME_DELIMITER 
						+ webUri.getAction())
						&& isServicePage(view.getUrl())) {
					HSPWebClient.process(url, new HSPWebClient.HSPWebClientCB() {
						@Override
						public void onResult(final String javascript, final HSPResult result) {
							// When the callback gives no JavaScript, nothing runs on the page and
							// handleWebClientHandlerResult is not called.
							if (javascript != null) {
								// The callback may come from another thread, so WebView access is
								// moved to the UI thread.
								UiThreadUtil.runOnUiThread(new Runnable() {	
									@Override
									public void run() {
										Log.v(TAG, "call javascript: " + javascript);
										// The JavaScript runs before the result hook, so
										// subclasses see the result after the page has received
										// it.
										view.loadUrl(javascript);
										handleWebClientHandlerResult(webUri, result);
									}
								});
							}
						}
					});
					return true;
				} else {
					return false;
				}
			}
		} else {
			return false;
		}
	}
	
	// the SDK's own page: one of its assets, a page on the host that this view was opened with,
	// or a page on a host that the launching info names
	protected boolean isServicePage(final String pageUrl) {
		if (pageUrl == null) {
			return false;
		} else if (pageUrl.startsWith(ASSET_URL)) {
			return true;
		}
		// A URL with no host, such as a data URL, can only match through the asset prefix above.
		final String host = Uri.parse(pageUrl).getHost();
		return (host != null && host.equalsIgnoreCase(mOriginHost))
				|| isNamedHost(LncInfoManager.getLaunchingInfoMap(), host)
				|| isNamedHost(LncInfoManager.getServerInfoMap(), host)
				|| isNamedHost(LncInfoManager.getCGPInfoMap(), host);
	}

	/**
	 * Checks whether any String value in the map parses to a URL with this host; values of other
	 * types are skipped, and a null map or host gives false.
	 */
	private static boolean isNamedHost(final Map<String, Object> urls, final String host) {
		if (urls != null && host != null) {
			for (final Object url : urls.values()) {
				if (url instanceof String && host.equalsIgnoreCase(Uri.parse((String) url).getHost())) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Always returns true, so the WebView never navigates by itself: custom schemes are sent to
	 * other apps and everything else goes through loadUrl here.
	 */
	protected boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		// With a null view or URL the navigation is swallowed and nothing is loaded.
		if (view == null || url == null) {
			return true;
		}

		if (handleCustomScheme(url)) {
			return true;
		} else {
			view.loadUrl(url);
			return true;
		}
	}
	
	/**
	 * Called on the UI thread after the WebClient JavaScript has been loaded into the page.
	 */
	protected void handleWebClientHandlerResult(final UriData uri, final HSPResult result) {
	}
	
	/**
	 * The chrome forwarder does not override these three methods, so they return WebChromeClient's
	 * own defaults.
	 */
	protected final Bitmap getDefaultVideoPoster() {
		return mWebChromeClient.getDefaultVideoPoster();
	}

	protected final View getVideoLoadingProgressView() {
		return mWebChromeClient.getVideoLoadingProgressView();
	}

    protected final void getVisitedHistory(final ValueCallback<String[]> callback) {
    	mWebChromeClient.getVisitedHistory(callback);
    }
	
	/**
	 * This method and the no-op hooks after it receive the forwarded WebChromeClient callbacks.
	 */
	protected void onCloseWindow(final WebView window) {
	
	}
	
	protected void onConsoleMessage(final String message, 
			final int lineNumber, 
			final String sourceID) {
	
	}
	
	protected boolean onCreateWindow(final WebView view, 
			final boolean isDialog, 
			final boolean isUserGesture, 
			final Message resultMsg) {
		// Returning false declines popup windows, so no new WebView is created.
		return false;
	}
	
	protected void onExceededDatabaseQuota(final String url, 
			final String databaseIdentifier, 
			final long currentQuota, 
			final long estimatedSize, 
			final long totalUsedQuota, 
			final WebStorage.QuotaUpdater quotaUpdater) {
	
	}
	
	protected void onGeolocationPermissionsHidePrompt() {
	
	}
	
	protected void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
	
	}
	
	protected void onHideCustomView() {
	
	}
	
	protected boolean onJsAlert(final WebView view, 
			final String url, 
			final String message, 
			final JsResult result) {
		// Returning false from these JavaScript dialog hooks leaves the dialog to the WebView's
		// default handling.
		return false;
	}
	
	protected boolean onJsBeforeUnload(final WebView view, 
			final String url, 
			final String message, 
			final JsResult result) {
		return false;
	}
	
	protected boolean onJsConfirm(final WebView view, 
			final String url, 
			final String message, 
			final JsResult result) {
		return false;
	}
	
	protected boolean onJsPrompt(final WebView view, 
			final String url, 
			final String message, 
			final String defaultValue, 
			final JsPromptResult result) {
		return false;
	}
	
	protected boolean onJsTimeout() {
		// Returning false leaves the WebView's default handling of long-running scripts in place.
		return false;
	}
	
	protected void onProgressChanged(final WebView view, final int newProgress) {
	
	}
	
	protected void onReachedMaxAppCacheSize(final long spaceNeeded, 
			final long totalUsedQuota, 
			final WebStorage.QuotaUpdater quotaUpdater) {
	
	}
	
	protected void onReceivedIcon(final WebView view, final Bitmap icon) {
	
	}
	
	protected void onReceivedTitle(final WebView view, final String title) {
		Log.d(TAG, "onReceivedTitle: " + title);
		
		// Page titles are shown only when no "_title" parameter was given.
		if (!mUseUserTitle) {
			setTitle(title);
		}
	}
	
	protected void onReceivedTouchIconUrl(final WebView view, 
			final String url, 
			final boolean precomposed) {
	
	}
	
	protected void onRequestFocus(final WebView view) {
	
	}
	
	protected void onShowCustomView(final View view, final WebChromeClient.CustomViewCallback callback) {
	
	}
	
	// opens a chooser for a file upload requested by the page
	protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
		Log.d(TAG, "openFileChooser");
        // A newer request replaces any earlier pending callback before that one has received a
        // value.
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        // Any MIME type is allowed, and CATEGORY_OPENABLE limits the choice to content that can be
        // opened as a stream.
        i.setType("*/*");
        startActivityForResult(
                Intent.createChooser(i, "File Chooser"),
                FILECHOOSER_REQ_CODE);
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Log.d(TAG, "onActivityResult: " + requestCode + " : " + resultCode);
		// Any other request code is ignored, so the pending callback stays set.
		if (requestCode == FILECHOOSER_REQ_CODE) {
			if (mUploadMessage != null) {
				// A cancel, a non-OK result or a missing intent all deliver null, so the page's
				// upload request still completes.
				Uri result =
						intent == null || resultCode != Activity.RESULT_OK 
						? null 
						: intent.getData();
				mUploadMessage.onReceiveValue(result);
				// Cleared after delivery, so a later result with this code delivers nothing
				// because no callback is pending.
				mUploadMessage = null;
			}
		}
	}
    
    /**
     * Prefix that sends a URL into the intent branch of handleCustomScheme.
     */
    public static final String INTENT_PROTOCOL_START = "intent:";

    /**
     * Marker where the embedded custom URL ends inside an intent URL.
     */
    public static final String INTENT_PROTOCOL_INTENT = "#Intent;";

    public static final String INTENT_PROTOCOL_END = ";end;";

    /**
     * Google play store prefix
     */
    public static final String GOOGLE_PLAY_STORE_PREFIX = "market://details?id=";
    
    // for open kakaolink
 	private static final String SCHEME_KAKAOLINK = "kakaolink";
 	/**
 	 * Package whose Play Store page opens when no app can handle a kakaolink URL.
 	 */
 	private static final String KAKAO_PACKAGE = "com.kakao.talk";
 	/**
 	 * Set by a direct kakaolink URL and cleared by the next market URL, which is consumed instead
 	 * of opened.
 	 */
 	private boolean mIsOpenKakaoLink = false;
}
