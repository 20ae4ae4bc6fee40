/*
 * Registers four SNS screen names with HSPUiFactory, pairing each name with the class name of the
 * view that serves it and a query string of display flags.
 */
package com.ixrorio.hsp.sns.core;

import android.content.Context;

import com.ixrorio.hsp.sns.view.HSPSnsFeedView;
import com.ixrorio.hsp.sns.view.HSPSnsOAuthWebview;
import com.ixrorio.hsp.sns.view.HSPSnsPopupWebView;
import com.ixrorio.hsp.sns.view.LoginSnsWebView;
import com.ixrorio.hsp.ui.HSPUiFactory;

/** 
 * initialize SNS Service(Twitter,Facebook)
 * @category SNS 
 * @hide
 *
 */
public class SnsService { 
	public static void initialize(Context context) { 
		// Registers the UI screens used only by the SNS service (Twitter, Facebook).
		HSPUiFactory.registerUiUri("sns.oauth.webview", HSPSnsOAuthWebview.class.getName(), "_gnbShow=false&_history=false&_usewebclient=false");
		HSPUiFactory.registerUiUri("sns.popup.webview", HSPSnsPopupWebView.class.getName(), "_gnbShow=false&_history=false&_usewebclient=false");
		// Unlike the three web-view screens, the feed screen's flags leave out
		// _usewebclient=false.
		HSPUiFactory.registerUiUri("sns.feed", HSPSnsFeedView.class.getName(), "_gnbShow=false&_history=false");
		HSPUiFactory.registerUiUri("sns.login.webview", LoginSnsWebView.class.getName(), "_gnbShow=false&_history=false&_usewebclient=false");
	}

}
