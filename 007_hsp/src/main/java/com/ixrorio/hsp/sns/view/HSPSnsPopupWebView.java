/*
 * Shows a popup web page and closes it once a finished page's URL contains the close condition
 * passed in the URI. Before closing, it writes an outcome into the shared AppBundle based on that
 * URL: a feed success flag, an error code and message, or a cancel flag. The back button also
 * records a cancel and closes.
 */
package com.ixrorio.hsp.sns.view;

import android.webkit.WebView;

import com.ixrorio.hsp.ui.AppBundle;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.view.HSPWebView;
import com.ixrorio.hsp.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SNS 팝업용 WebView
 * 닫기 조건 URL에 도달하면 결과를 AppBundle에 저장하고 닫는다.
 */
public class HSPSnsPopupWebView extends HSPWebView {

	private static final String TAG = "HSP SnsPopupWebView";
	private String mIdpCode = null;
	private String mCloseConditionVal = null;

	public HSPSnsPopupWebView(HSPUiUri uriInfo) {
		super(uriInfo);
		mIdpCode = uriInfo.getParameter("idpCode");
		mCloseConditionVal = uriInfo.getParameter("urlmatchConditionClose");
		
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		Log.d(TAG, "HSPSnsPopupWebView 생성자 호출!!!");
	}

	@Override
	protected void onCreate() {
		super.onCreate();
	}

	@Override
	protected void onPageFinished(WebView view, String url) {
		Log.d(TAG, "onPageFinished : " + url);
		super.onPageFinished(view, url);

		// When no close condition was supplied, checkCloseView returns false, so the popup stays
		// open until the back button is pressed.
		if(checkCloseView(view, url)) {
			if(url.contains("success?request=")) {
				AppBundle.setBundle("feedSuccess", true);
			} else if(url.contains("fbconnect://success")) {
				AppBundle.setBundle("userCancel", new Boolean(true));
			} else if(url.contains("error_code")) {
				Pattern boPattern = Pattern.compile("error_code=(\\w+)&error_msg=(\\w+)");
				Matcher boMatcher = boPattern.matcher(url);
				// The check uses a fresh matcher, so boMatcher still starts at the beginning; the
				// loop keeps the last match, e.g. "error_code=190&error_msg=Invalid" gives 190 and
				// Invalid.
				if(boPattern.matcher(url).find()) {
					String error_code = null;
					String error_msg = null;
					while (boMatcher.find()) {
						error_code = boMatcher.group(1);
						error_msg = boMatcher.group(2);
					}
					AppBundle.setBundle("error_code", error_code);
					AppBundle.setBundle("error_msg", error_msg);
					AppBundle.setBundle("feedSuccess", false);
				}
			}
			// Closes on every URL that meets the condition, including ones matching none of the
			// cases above, which leave the bundle unchanged.
			closeView();		
		}
		
	}

	private boolean checkCloseView(WebView view, String url) {
		Log.d(TAG, "checkCloseView : " + mCloseConditionVal );
		
		if((mCloseConditionVal != null) && (url.contains(mCloseConditionVal))) {
			return true;
		}
		return false;
	}

	@Override
	protected void onBackButtonPressed() {
		super.onBackButtonPressed();
		AppBundle.setBundle("userCancel", new Boolean(true));
		closeView();
	}
	
}
