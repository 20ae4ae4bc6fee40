package com.ixrorio.hsp.sns;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPSns;
import com.ixrorio.hsp.core.HSPHttpResHandler;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.ui.AppBundle;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ViewEventManager;
import com.ixrorio.hsp.util.HttpUtil;
import com.ixrorio.hsp.util.Log;

import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What the SNS services share: the HTTP call to an SNS site, the SNS screens they open and wait for,
 * and the auth ticket the HSP server keeps for each IDP ("idpId ticket").
 */
final class SnsServiceUtil {
	private static final String TAG = "SnsServiceUtil";

	private SnsServiceUtil() {}

	interface TicketCB {
		/** parts: the idpId, then the ticket's words; null when the server holds none. */
		void onTicket(String[] parts, HSPResult result);
	}

	interface JsonCB {
		/** json: the answer, a JSONObject or JSONArray; null when the call failed. */
		void onJson(Object json, HSPResult result);
	}

	interface ViewClosedCB {
		void onViewClose(HSPUiUri closedUri);
	}

	/** Runs the request on a pool thread; only 200 is success, the body goes to the handler. */
	static void query(final HttpRequestBase request, final HSPHttpResHandler handler) {
		HSPThreadPoolManager.execute(new Runnable() {
			@Override
			public void run() {
				HSPResult result;
				int statusCode = -1;
				String responseData = null;
				try {
					HttpUtil.HttpResult httpResult = HttpUtil.queryRESTurl(request, HttpUtil.ResponseType.STRING);
					if (httpResult != null) {
						statusCode = httpResult.getStatusCode();
						responseData = (String) httpResult.getContent();
						result = (statusCode == 200) ? HSPResult.getSuccessResult("SNS") : HSPResult.getResult("SNS", statusCode, responseData);
					} else {
						result = HSPResult.getResult("SNS", 4097, "Sns API requestion is Fail!!");
					}
				} catch (Exception e) {
					Log.e(TAG, e.toString(), e);
					responseData = e.getLocalizedMessage();
					result = HSPResult.getResult("SNS", 61440, "Sns API exception occurred ");
				}
				HandlerDelegator.delegateEventHolder(handler, null, result, statusCode, responseData);
			}
		});
	}

	/** Reads the answer of a query as JSON; an answer that is none fails with 61440. */
	static HSPUiHttpResHandler jsonHandler(final JsonCB cb) {
		return new HSPUiHttpResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, int statusCode, Object data) {
				Object json = null;
				if (result.isSuccess()) {
					try {
						String text = ((String) data).trim();
						json = text.startsWith("[") ? new JSONArray(text) : new JSONObject(text);
					} catch (Exception e) {
						Log.w(TAG, "Sns API answer is no JSON: " + e);
						result = HSPResult.getResult("SNS", 61440, "Sns API exception occurred ");
					}
				}
				cb.onJson(json, result);
			}
		};
	}

	static void queryJson(HttpRequestBase request, JsonCB cb) {
		query(request, jsonHandler(cb));
	}

	/** Opens the screen and calls back once, when that screen (or the whole UI) closes. */
	static void launchView(final HSPUiUri uri, final ViewClosedCB cb) {
		AppBundle.removeBundle("feedSuccess");
		AppBundle.removeBundle("userCancel");
		AppBundle.removeBundle("error_code");
		AppBundle.removeBundle("error_msg");
		ViewEventManager.addCloseViewEventListener(new ViewEventManager.CloseViewEventListener() {
			@Override
			public void onCloseView(HSPUiUri closeViewUri) {
				if (closeViewUri == null || closeViewUri == uri) {
					ViewEventManager.removeCloseViewEventListener(this);
					cb.onViewClose(closeViewUri);
				}
			}
		});
		HSPUiLauncher.getInstance().launch(uri);
	}

	/** The outcome a feed or dialog screen left in AppBundle; closing it any other way is a cancel (16389). */
	static HSPResult getViewResult() {
		Object success = AppBundle.getBundle("feedSuccess");
		Object errorCode = AppBundle.getBundle("error_code");
		Object errorMsg = AppBundle.getBundle("error_msg");
		AppBundle.removeBundle("feedSuccess");
		AppBundle.removeBundle("userCancel");
		AppBundle.removeBundle("error_code");
		AppBundle.removeBundle("error_msg");
		if (Boolean.TRUE.equals(success)) {
			return HSPResult.getSuccessResult("SNS");
		} else if (errorCode != null) {
			return HSPResult.getResult("SNS", 61440, errorCode + ":" + errorMsg);
		}
		return HSPResult.getResult("SNS", 16389);
	}

	static void loadTicket(String idpCode, boolean isUseFacebookGameApp, final TicketCB cb) {
		HSPSns.loadIdpAuthTicket(idpCode, isUseFacebookGameApp, new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] data) {
				String ticket = (data == null) ? "" : new String(data);
				String[] parts = ticket.split(" ");
				if (result.isSuccess() && parts.length > 1) {
					cb.onTicket(parts, result);
				} else {
					// an id without a ticket (left by logout) is no login, as an empty list is
					cb.onTicket(null, result.isSuccess() ? HSPResult.getResult("SNS", -2130665472) : result);
				}
			}
		});
	}
}
