/*
 * Shows a progress dialog each time a page starts loading in the WebView. When a page finishes, it
 * runs a script that passes the HTML of the page's 'result' element to
 * window.mycard.getPaymentResult, and then closes the dialog.
 */
package com.ixrorio.hsp.payment.mycard.activity.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

public final class MycardPaymentWebView extends WebViewClient {
	private final static String TAG = "MycardPaymentWebView";
	private final static String LOGPREF = "[MyCard] ";
	
	/**
	 * Activity passed to PaymentUtil to show and stop the progress dialog.
	 */
	private Activity mActivity;
	
	public MycardPaymentWebView(Activity activity){	
		this.mActivity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		
		// Show the popup for processing(Please wait)
		PaymentUtil.showProgressDialog(mActivity, ResourceUtil.getString("hsp.payment.msg.processing"));		
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		Log.d(TAG, LOGPREF+"onPageFinished url : " + url);

		// Pass the page's result element to the JavaScript interface
		view.loadUrl("javascript:window.mycard.getPaymentResult(document.getElementById('result').innerHTML);");
		
		super.onPageFinished(view, url);
		
		// Close the popup for processing...
		PaymentUtil.stopProgressDialog(mActivity);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Keep navigation inside this WebView
		view.loadUrl(url);
		// Returning true means the app handles the URL itself; because the URL was just loaded
		// into this same view, navigation stays inside it.
		return true;
	}
}
