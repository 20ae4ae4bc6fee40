package com.ixrorio.hsp.sns;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPResult.HSPResultCode;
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

import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What the SNS services share: the HTTP call to an SNS site, the SNS screens they open and wait for,
 * and the auth ticket the HSP server keeps for each IDP ("idpId ticket").
 */
final class SnsServiceUtil {
	/**
	 * The tag for this class's log lines.
	 */
	private static final String TAG = "SnsServiceUtil";

	private SnsServiceUtil() {}

	interface ResultCB {
		void onResult(HSPResult result);
	}

	interface AuthCB {
		void onAuth(Map<String, Object> auth, HSPResult result);
	}

	/** A service's login, as a verify finds it and the site's sign-in makes it. */
	interface Login {
		/** Holds the ticket's parts (the idpId, then the ticket's words) as the service's login; the verify's map. */
		Map<String, Object> take(String[] parts);

		/** False when the service holds no token from its login; otherwise the site verifies it: cb gets the verify's map, or null and the site's refusal. */
		boolean verifyAtSite(AuthCB cb);

		/** The site's sign-in screen; cb gets the result once the login is reported. */
		void loginByWebView(ResultCB cb);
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
				// -1 reaches the handler when no response came back, either a null result or an
				// exception.
				int statusCode = -1;
				String responseData = null;
				try {
					HttpUtil.HttpResult httpResult = HttpUtil.queryRESTurl(request, HttpUtil.ResponseType.STRING);
					if (httpResult != null) {
						statusCode = httpResult.getStatusCode();
						// A non-200 answer still passes its body along, and its status code and
						// body go into the failure result.
						responseData = (String) httpResult.getContent();
						result = (statusCode == 200) ? HSPResult.getSuccessResult("SNS") : HSPResult.getResult("SNS", statusCode, responseData);
					} else {
						result = HSPResult.getResult("SNS", HSPResultCode.HSP_RESULT_CODE_CONNECTION_FAIL, "Sns API requestion is Fail!!");
					}
				} catch (Exception e) {
					Log.e(TAG, e.toString(), e);
					// On an exception the handler's data is the exception's message, not a body.
					responseData = e.getLocalizedMessage();
					result = HSPResult.getResult("SNS", HSPResultCode.HSP_RESULT_CODE_UNKNOWN_ERROR, "Sns API exception occurred ");
				}
				// Every path ends in this one call, so the handler is answered exactly once per
				// query.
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
				// A failed result is passed on as it is, with json null.
				if (result.isSuccess()) {
					try {
						// A null or non-String body fails here and lands in the catch, the same as
						// bad JSON.
						String text = ((String) data).trim();
						// Only a leading '[' picks JSONArray. Anything else, an empty body too, is
						// parsed as an object.
						json = text.startsWith("[") ? new JSONArray(text) : new JSONObject(text);
					} catch (Exception e) {
						Log.w(TAG, "Sns API answer is no JSON: " + e);
						result = HSPResult.getResult("SNS", HSPResultCode.HSP_RESULT_CODE_UNKNOWN_ERROR, "Sns API exception occurred ");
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
		// Cleared before launch so getViewResult reads this screen's outcome, not one an earlier
		// screen left behind.
		AppBundle.removeBundle("feedSuccess");
		AppBundle.removeBundle("userCancel");
		AppBundle.removeBundle("error_code");
		AppBundle.removeBundle("error_msg");
		// Registered before launch so that a close happening inside launch is heard too.
		ViewEventManager.addCloseViewEventListener(new ViewEventManager.CloseViewEventListener() {
			@Override
			public void onCloseView(HSPUiUri closeViewUri) {
				// This compares identity, not equals, so only this very uri object matches. A null
				// uri means the whole UI closed.
				if (closeViewUri == null || closeViewUri == uri) {
					// Removed before the callback so it fires once, even if more closes follow.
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
		// All four are removed after reading, userCancel too, so the next screen starts clean.
		AppBundle.removeBundle("feedSuccess");
		AppBundle.removeBundle("userCancel");
		AppBundle.removeBundle("error_code");
		AppBundle.removeBundle("error_msg");
		// Success wins over an error code left in the same bundle.
		if (Boolean.TRUE.equals(success)) {
			return HSPResult.getSuccessResult("SNS");
		} else if (errorCode != null) {
			// A missing message shows as "code:null".
			return HSPResult.getResult("SNS", HSPResultCode.HSP_RESULT_CODE_UNKNOWN_ERROR, errorCode + ":" + errorMsg);
		}
		return HSPResult.getResult("SNS", HSPResultCode.HSP_RESULT_CODE_USER_CANCELED);
	}

	/**
	 * Forced, the site's sign-in screen at once; otherwise the login is verified first, and the screen
	 * opens only when that fails.
	 */
	static void login(boolean isForceLogin, String idpCode, boolean isUseFacebookGameApp, final Login login, final ResultCB cb) {
		if (isForceLogin) {
			login.loginByWebView(cb);
			return;
		}
		// When the verify fails, its result is dropped and the caller gets the sign-in screen's
		// result instead.
		verify(idpCode, isUseFacebookGameApp, login, new AuthCB() {
			@Override
			public void onAuth(Map<String, Object> auth, HSPResult result) {
				if (result.isSuccess()) {
					cb.onResult(result);
				} else {
					login.loginByWebView(cb);
				}
			}
		});
	}

	/** doAuthentication: a login (as login(false)) first, and the call only when it succeeded. */
	static void afterLogin(boolean doAuthentication, String idpCode, boolean isUseFacebookGameApp, Login login, final Runnable call, final ResultCB failed) {
		if (!doAuthentication) {
			call.run();
			return;
		}
		login(false, idpCode, isUseFacebookGameApp, login, new ResultCB() {
			@Override
			public void onResult(HSPResult result) {
				if (result.isSuccess()) {
					call.run();
				} else {
					failed.onResult(result);
				}
			}
		});
	}

	/** The service forgot its login; the server's ticket of idpId (null: none held) is emptied. */
	static void logout(String idpCode, String idpId, boolean isUseFacebookGameApp, ResultCB cb) {
		if (idpId == null) {
			cb.onResult(HSPResult.getSuccessResult("SNS"));
		} else {
			// an empty ticket makes the next verifyAuthentication ask for a login again
			reportTicket(idpCode, idpId, "", isUseFacebookGameApp, cb);
		}
	}

	static void reportTicket(String idpCode, String idpId, String ticket, boolean isUseFacebookGameApp, final ResultCB cb) {
		HSPSns.reportIdpAuthTicket(idpCode, idpId, ticket, isUseFacebookGameApp, new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] data) {
				cb.onResult(result);
			}
		});
	}

	/**
	 * Verified by the ticket the HSP server keeps (the login takes it), or, when the server holds none
	 * or refuses, by the site with the token the service holds from its login; either passing is a login.
	 */
	static void verify(String idpCode, boolean isUseFacebookGameApp, final Login login, final AuthCB cb) {
		HSPSns.loadIdpAuthTicket(idpCode, isUseFacebookGameApp, new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] data) {
				// Bytes decode in the platform's default charset. No data reads as an empty
				// ticket.
				String ticket = (data == null) ? "" : new String(data);
				// "123 ab cd" gives three parts. Both "" and a bare "123" give one part, which is
				// no login.
				String[] parts = ticket.split(" ");
				if (result.isSuccess() && parts.length > 1) {
					cb.onAuth(login.take(parts), result);
					return;
				}
				// an id without a ticket (left by logout) is no login, as an empty list is
				final HSPResult failed = result.isSuccess() ? HSPResult.getResult("SNS", HSPResultCode.HSP_RESULT_CODE_NOT_EXIST_AUTH_DATA) : result;
				// False means nothing was asked of the site, so cb is called from here instead.
				boolean asked = login.verifyAtSite(new AuthCB() {
					@Override
					public void onAuth(Map<String, Object> auth, HSPResult siteResult) {
						// A site refusal reports the ticket's failure, not the site's own result.
						cb.onAuth(auth, (auth == null) ? failed : siteResult);
					}
				});
				if (!asked) {
					cb.onAuth(null, failed);
				}
			}
		});
	}

	/** The map a verify gives: names and values in turn. */
	static Map<String, Object> auth(String... namesAndValues) {
		Map<String, Object> auth = new HashMap<String, Object>();
		// Pairs are read in order. An odd count throws ArrayIndexOutOfBoundsException, and a
		// repeated name keeps its last value. auth("id", "7", "name", "a") gives {id=7, name=a}.
		for (int i = 0; i < namesAndValues.length; i += 2) {
			auth.put(namesAndValues[i], namesAndValues[i + 1]);
		}
		return auth;
	}
}
