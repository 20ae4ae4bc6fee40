/*
 * Keeps one Me2day user id and auth token per process and uses them for login, verification,
 * posting and name and friend lookups. Login goes through SnsServiceUtil with mLogin: take
 * restores the pair from a stored ticket, and verifyAtSite checks it by looking up the user's own
 * name. A web view login first fetches a login URL and token from the API, opens the login screen
 * with them and reports the new ticket once the page is accepted. Every API call is built by
 * getApiUrl, which adds the held keys to the method's parameters.
 */
package com.ixrorio.hsp.sns;

import com.ixrorio.hsp.HSPDetailedProfile;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.util.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Me2day behind HSPMe2day: the login page opens in "sns.login.webview" (LoginSnsWebView), which
 * trades the accepted token for the user id and auth token; those are kept on the HSP server as
 * the IDP auth ticket "userId authToken" and go with each API call beside the application key.
 */
public final class HSPMe2dayService {
	private static final String IDP_CODE = HSPDetailedProfile.HSPIDPCode.HSP_IDP_ME2DAY.getName();
	/**
	 * Base of each API method; getApiUrl adds the method name and ".json".
	 */
	private static final String API_URL = "http://me2day.net/api/";

	private static HSPMe2dayService sInstance = null;

	/**
	 * Set by take, by the public setters that the login view uses, and by nothing else here;
	 * logout clears both.
	 */
	private String mUserId = null;
	private String mAuthToken = null;

	private final SnsServiceUtil.Login mLogin = new SnsServiceUtil.Login() {
		@Override
		public Map<String, Object> take(String[] parts) {
			mUserId = parts[0];
			mAuthToken = parts[1];
			return SnsServiceUtil.auth("id", mUserId, "authToken", mAuthToken);
		}

		@Override
		public boolean verifyAtSite(final SnsServiceUtil.AuthCB cb) {
			if (mAuthToken == null) {
				return false;
			}
			// Built before the asynchronous lookup so the reply carries the id and token that were
			// checked.
			final Map<String, Object> auth = SnsServiceUtil.auth("id", mUserId, "authToken", mAuthToken);
			requestUserName(mUserId, new HSPMe2day.HSPMe2dayRequestUserNameCB() {
				@Override
				public void onUserNameReceive(String userName, HSPResult result) {
					// A successful name lookup counts as proof that the token works; any failure
					// gives a null map.
					cb.onAuth(result.isSuccess() ? auth : null, result);
				}
			});
			return true;
		}

		@Override
		public void loginByWebView(SnsServiceUtil.ResultCB cb) {
			HSPMe2dayService.this.loginByWebView(cb);
		}
	};

	private HSPMe2dayService() {}

	public static synchronized HSPMe2dayService getInstance() {
		if (sInstance == null) {
			sInstance = new HSPMe2dayService();
		}
		return sInstance;
	}

	/**
	 * Application key from the launch info, sent as "akey" with each call.
	 */
	public String getAppKey() {
		return LncInfoManager.getSnsConsumerKey(IDP_CODE);
	}

	public void setUserId(String userId) {
		mUserId = userId;
	}

	public void setAuthToken(String authToken) {
		mAuthToken = authToken;
	}

	/** The API's URL for method, with the user's keys and the application key. */
	private String getApiUrl(String method, Map<String, String> param) {
		// Writes into the caller's map, so the user keys follow the method's own parameters in the
		// URL, and any same-named keys in param are replaced.
		param.put("user_id", mUserId);
		param.put("auth_token", mAuthToken);
		param.put("akey", getAppKey());
		return StringUtil.makeRequestURLString(API_URL + method + ".json", param);
	}

	public void login(boolean isForceLogin, final HSPMe2day.HSPMe2dayLoginCB cb) {
		// False: no game-app mode for this provider.
		SnsServiceUtil.login(isForceLogin, IDP_CODE, false, mLogin, new SnsServiceUtil.ResultCB() {
			@Override
			public void onResult(HSPResult result) {
				cb.onLogin(result);
			}
		});
	}

	private void loginByWebView(final SnsServiceUtil.ResultCB cb) {
		// The first step fetches the login page URL and its token; if that call fails, the login
		// ends with its result.
		SnsServiceUtil.queryJson(new HttpGet(API_URL + "get_auth_url.json?akey=" + StringUtil.getUrlEncodedString(getAppKey())), new SnsServiceUtil.JsonCB() {
			@Override
			public void onJson(Object json, HSPResult result) {
				if (json == null) {
					cb.onResult(result);
					return;
				}
				HSPUiUri uri = HSPUiFactory.getUiUri("sns.login.webview");
				uri.setParameter("idpCode", IDP_CODE);
				uri.setParameter("weburl", ((JSONObject) json).optString("url"));
				uri.setParameter("token", ((JSONObject) json).optString("token"));
				SnsServiceUtil.launchView(uri, new SnsServiceUtil.ViewClosedCB() {
					@Override
					public void onViewClose(HSPUiUri closedUri) {
						// the view sets the user id and auth token before it marks the page accepted
						if (closedUri == null || !"true".equals(closedUri.getParameter("accepted"))) {
							cb.onResult(HSPResult.getResult("SNS", HSPResultCode.HSP_RESULT_CODE_USER_CANCELED));
							return;
						}
						// Reads the id and token that the view stored before it closed.
						SnsServiceUtil.reportTicket(IDP_CODE, mUserId, mAuthToken, false, cb);
					}
				});
			}
		});
	}

	public void logout(final HSPMe2day.HSPMe2dayLogoutCB cb) {
		// Captured before clearing so the server logout still names the account, while later calls
		// already see no login.
		String userId = mUserId;
		mUserId = null;
		mAuthToken = null;
		SnsServiceUtil.logout(IDP_CODE, userId, false, new SnsServiceUtil.ResultCB() {
			@Override
			public void onResult(HSPResult result) {
				cb.onLogout(result);
			}
		});
	}

	/**
	 * Verified by the ticket the HSP server keeps, else by Me2day with the auth token held from the
	 * login: the map holds "id" and "authToken".
	 */
	public void verifyAuthentication(final HSPMe2day.HSPMe2dayVerifyAuthenticationCB cb) {
		SnsServiceUtil.verify(IDP_CODE, false, mLogin, new SnsServiceUtil.AuthCB() {
			@Override
			public void onAuth(Map<String, Object> auth, HSPResult result) {
				cb.onAuthenticationVerify(auth, result);
			}
		});
	}

	public void feed(boolean doAuthentication, final String message, final HSPMe2day.HSPMe2dayFeedCB cb) {
		SnsServiceUtil.afterLogin(doAuthentication, IDP_CODE, false, mLogin, new Runnable() {
			@Override
			public void run() {
				post(message, cb);
			}
		}, new SnsServiceUtil.ResultCB() {
			@Override
			public void onResult(HSPResult result) {
				cb.onFeed(result);
			}
		});
	}

	private void post(String message, final HSPMe2day.HSPMe2dayFeedCB cb) {
		Map<String, String> param = new LinkedHashMap<String, String>();
		// The text travels in the URL query built by getApiUrl; the POST itself carries no body.
		param.put("body", message);
		SnsServiceUtil.queryJson(new HttpPost(getApiUrl("create_post", param)), new SnsServiceUtil.JsonCB() {
			@Override
			public void onJson(Object json, HSPResult result) {
				cb.onFeed(result);
			}
		});
	}

	public void requestUserName(String userId, final HSPMe2day.HSPMe2dayRequestUserNameCB cb) {
		Map<String, String> param = new LinkedHashMap<String, String>();
		param.put("id", userId);
		SnsServiceUtil.queryJson(new HttpGet(getApiUrl("get_person", param)), new SnsServiceUtil.JsonCB() {
			@Override
			public void onJson(Object json, HSPResult result) {
				// The instanceof check turns any answer that is not a JSON object into null; a
				// missing "nickname" also gives null.
				cb.onUserNameReceive(json instanceof JSONObject ? ((JSONObject) json).optString("nickname", null) : null, result);
			}
		});
	}

	public void requestFriendInfos(int offset, int count, final HSPMe2day.HSPMe2dayRequestFriendInfosCB cb) {
		Map<String, String> param = new LinkedHashMap<String, String>();
		param.put("offset", String.valueOf(offset));
		param.put("count", String.valueOf(count));
		SnsServiceUtil.queryJson(new HttpGet(getApiUrl("get_friends", param)), new SnsServiceUtil.JsonCB() {
			@Override
			public void onJson(Object json, HSPResult result) {
				// Without a "friends" array, including on a failed call, the callback gets three
				// nulls.
				JSONArray friends = (json instanceof JSONObject) ? ((JSONObject) json).optJSONArray("friends") : null;
				if (friends == null) {
					cb.onFriendInfosReceive(null, null, null, result);
					return;
				}
				List<String> userIds = new ArrayList<String>();
				List<String> userNames = new ArrayList<String>();
				List<String> userImages = new ArrayList<String>();
				// Three parallel lists, one index per friend: two friends give lists of size 2,
				// with index 0 holding the first friend's id, nickname and face.
				for (int i = 0; i < friends.length(); i++) {
					JSONObject friend = friends.optJSONObject(i);
					userIds.add(friend.optString("id"));
					userNames.add(friend.optString("nickname"));
					userImages.add(friend.optString("face"));
				}
				cb.onFriendInfosReceive(userIds, userNames, userImages, result);
			}
		});
	}
}
