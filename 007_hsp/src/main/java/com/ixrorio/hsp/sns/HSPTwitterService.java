/*
 * Keeps one Twitter id per process beside an OAuth 1.0a service that holds the token and secret,
 * and uses them for login, verification, posting and user lookups. Every REST call goes through
 * queryApi, so the service signs it and the reply is parsed to JSON. A web view login runs the
 * OAuth exchange, then verify_credentials to learn the account id, then reports the ticket. take
 * restores the id, token and optional secret from a stored ticket. Posts run only after
 * SnsServiceUtil's login step, while feedByUI opens the shared feed screen.
 */
package com.ixrorio.hsp.sns;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ixrorio.hsp.HSPDetailedProfile;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.oauth.HSPOAuth10a;
import com.ixrorio.hsp.oauth.HSPOAuth10aService;
import com.ixrorio.hsp.ui.AppBundle;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Twitter (OAuth 1.0a through HSPOAuth10aService) behind HSPTwitter: the token and secret are kept
 * on the HSP server as the IDP auth ticket "twitterId token secret" and sign the REST API calls.
 */
public final class HSPTwitterService {

	private static final String IDP_CODE = HSPDetailedProfile.HSPIDPCode.HSP_IDP_TWITTER.getName();
	private static final String OAUTH_URL = "https://api.twitter.com/oauth/";
	private static final String API_URL = "https://api.twitter.com/1.1/";

	private static HSPTwitterService sInstance = null;

	/**
	 * Created on first use by getOAuth; it holds the token and secret, and unAuth clears them.
	 */
	private HSPOAuth10aService mOAuth = null;
	/**
	 * Set from a stored ticket or from verify_credentials; logout clears it.
	 */
	private String mTwitterId = null;

	private final SnsServiceUtil.Login mLogin = new SnsServiceUtil.Login() {
		@Override
		public Map<String, Object> take(String[] parts) {
			mTwitterId = parts[0];
			getOAuth().setAccessToken(parts[1]);
			// The secret is optional: a two-part ticket such as "id token" gives parts.length 2
			// and a null secret.
			getOAuth().setAccessSecret(parts.length > 2 ? parts[2] : null);
			return SnsServiceUtil.auth("id", mTwitterId, "accessToken", parts[1], "accessTokenSecret", getOAuth().getAccessTokenSecret());
		}

		@Override
		public boolean verifyAtSite(SnsServiceUtil.AuthCB cb) {
			// False means no site check was started because no token is held.
			if (!getOAuth().hasAccessToken()) {
				return false;
			}
			verifyToken(cb);
			return true;
		}

		@Override
		public void loginByWebView(SnsServiceUtil.ResultCB cb) {
			HSPTwitterService.this.loginByWebView(cb);
		}
	};

	private HSPTwitterService() {}

	public static synchronized HSPTwitterService getInstance() {
		if (sInstance == null) {
			sInstance = new HSPTwitterService();
		}
		return sInstance;
	}

	/** Made on first use: the consumer key and callback come with the launching answer. */
	private synchronized HSPOAuth10aService getOAuth() {
		// Synchronized, so concurrent first uses build only one service; the three URLs are the
		// OAuth 1.0a request-token, authorize and access-token endpoints.
		if (mOAuth == null) {
			mOAuth = new HSPOAuth10aService(IDP_CODE, LncInfoManager.getSnsConsumerKey(IDP_CODE), LncInfoManager.getSnsConsumerSecret(IDP_CODE),
					LncInfoManager.getSnsRedirectionUrl(IDP_CODE), OAUTH_URL + "request_token", OAUTH_URL + "authorize", OAUTH_URL + "access_token");
		}
		return mOAuth;
	}

	private void queryApi(HttpRequestBase request, SnsServiceUtil.JsonCB cb) {
		// The request is signed with the held token and secret, and the reply is parsed into cb.
		getOAuth().useProviderResources(true, request, SnsServiceUtil.jsonHandler(cb));
	}

	public void login(boolean isForceLogin, final HSPTwitter.HSPTwitterLoginCB cb) {
		SnsServiceUtil.login(isForceLogin, IDP_CODE, false, mLogin, new SnsServiceUtil.ResultCB() {
			@Override
			public void onResult(HSPResult result) {
				cb.onLogin(result);
			}
		});
	}

	private void loginByWebView(final SnsServiceUtil.ResultCB cb) {
		// Runs the OAuth exchange; if it fails, its result goes straight to cb.
		getOAuth().auth(new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] data) {
				if (!result.isSuccess()) {
					cb.onResult(result);
					return;
				}
				// the ticket is kept under the Twitter id, which the account itself tells
				verifyToken(new SnsServiceUtil.AuthCB() {
					@Override
					public void onAuth(Map<String, Object> auth, HSPResult result) {
						if (auth == null) {
							// A token whose account check failed is dropped, so verifyAtSite will
							// not try it later.
							getOAuth().unAuth();
							cb.onResult(result);
							return;
						}
						// The ticket value is "token secret", and the Twitter id travels
						// separately.
						SnsServiceUtil.reportTicket(IDP_CODE, (String) auth.get("id"), getOAuth().getAccessToken() + " " + getOAuth().getAccessTokenSecret(), false, cb);
					}
				});
			}
		});
	}

	/** The held token and secret verified by the account itself, which tells its Twitter id: the map as a verify's. */
	private void verifyToken(final SnsServiceUtil.AuthCB cb) {
		queryApi(new HttpGet(API_URL + "account/verify_credentials.json"), new SnsServiceUtil.JsonCB() {
			@Override
			public void onJson(Object json, HSPResult result) {
				if (json == null) {
					cb.onAuth(null, result);
					return;
				}
				// id_str is the id in string form, used as the ticket key.
				mTwitterId = ((JSONObject) json).optString("id_str");
				cb.onAuth(SnsServiceUtil.auth("id", mTwitterId, "accessToken", getOAuth().getAccessToken(), "accessTokenSecret", getOAuth().getAccessTokenSecret()), result);
			}
		});
	}

	public void logout(final HSPTwitter.HSPTwitterLogoutCB cb) {
		String twitterId = mTwitterId;
		// The token and secret are dropped before the server logout runs, so later calls see no
		// login at once.
		getOAuth().unAuth();
		mTwitterId = null;
		SnsServiceUtil.logout(IDP_CODE, twitterId, false, new SnsServiceUtil.ResultCB() {
			@Override
			public void onResult(HSPResult result) {
				cb.onLogout(result);
			}
		});
	}

	/**
	 * Verified by the ticket the HSP server keeps, else by the account with the token and secret held
	 * from the login: the map holds "id", "accessToken", "accessTokenSecret".
	 */
	public void verifyAuthentication(final HSPTwitter.HSPTwitterVerifyAuthenticationCB cb) {
		SnsServiceUtil.verify(IDP_CODE, false, mLogin, new SnsServiceUtil.AuthCB() {
			@Override
			public void onAuth(Map<String, Object> auth, HSPResult result) {
				cb.onAuthenticationVerify(auth, result);
			}
		});
	}

	public void feed(boolean doAuthentication, final String message, final Bitmap image, final HSPTwitter.HSPTwitterFeedCB cb) {
		SnsServiceUtil.afterLogin(doAuthentication, IDP_CODE, false, mLogin, new Runnable() {
			@Override
			public void run() {
				post(message, image, cb);
			}
		}, new SnsServiceUtil.ResultCB() {
			@Override
			public void onResult(HSPResult result) {
				cb.onFeed(result);
			}
		});
	}

	private void post(String message, Bitmap image, final HSPTwitter.HSPTwitterFeedCB cb) {
		HttpPost request;
		// Text alone goes as a form post to statuses/update; with an image it becomes a multipart
		// post to update_with_media.
		if (image == null) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("status", message));
			request = new HttpPost(API_URL + "statuses/update.json");
			request.setEntity(new UrlEncodedFormEntity(param, java.nio.charset.StandardCharsets.UTF_8));
		} else {
			MultipartEntityBuilder entity = MultipartEntityBuilder.create();
			entity.addTextBody("status", message, ContentType.create("text/plain", "UTF-8"));
			// The image gets the same PNG scaling as Facebook uploads: neither side above 2048
			// pixels.
			entity.addBinaryBody("media[]", HSPFacebookService.toPng(image, 2048), ContentType.create("image/png"), "image.png");
			request = new HttpPost(API_URL + "statuses/update_with_media.json");
			request.setEntity(entity.build());
		}
		queryApi(request, new SnsServiceUtil.JsonCB() {
			@Override
			public void onJson(Object json, HSPResult result) {
				cb.onFeed(result);
			}
		});
	}

	public void feedByUI(boolean doAuthentication, String message, Bitmap image, final HSPTwitter.HSPTwitterFeedByUICB cb) {
		// With no image, any picture left from an earlier call is cleared so the screen shows
		// none.
		if (image == null) {
			AppBundle.removeBundle("picture");
		} else {
			AppBundle.setBundle("picture", image);
		}
		// Facebook's feed-screen builder with Twitter's provider code, so both providers share the
		// "sns.feed" screen.
		SnsServiceUtil.launchView(HSPFacebookService.getFeedUri(IDP_CODE, doAuthentication, message), new SnsServiceUtil.ViewClosedCB() {
			@Override
			public void onViewClose(HSPUiUri closedUri) {
				AppBundle.removeBundle("picture");
				cb.onFeed(SnsServiceUtil.getViewResult());
			}
		});
	}

	public void requestUserName(String idCode, final HSPTwitter.HSPTwitterRequestUserNameCB cb) {
		queryApi(new HttpGet(API_URL + "users/show.json?user_id=" + StringUtil.getUrlEncodedString(idCode)), new SnsServiceUtil.JsonCB() {
			@Override
			public void onJson(Object json, HSPResult result) {
				cb.onUserNameReceive(json == null ? null : ((JSONObject) json).optString("name", null), result);
			}
		});
	}

	public void requestFriendsIds(String idCode, final HSPTwitter.HSPTwitterRequestFriendListCB cb) {
		queryApi(new HttpGet(API_URL + "friends/ids.json?user_id=" + StringUtil.getUrlEncodedString(idCode)), new SnsServiceUtil.JsonCB() {
			@Override
			public void onJson(Object json, HSPResult result) {
				// Null on a failed call; an empty list when the call succeeds but the answer has
				// no "ids" array.
				List<Long> ids = null;
				if (json != null) {
					ids = new ArrayList<Long>();
					JSONArray array = ((JSONObject) json).optJSONArray("ids");
					for (int i = 0; array != null && i < array.length(); i++) {
						// optLong gives 0 for an entry that is not a number.
						ids.add(array.optLong(i));
					}
				}
				cb.onFriendListReceive(ids, result);
			}
		});
	}

	public void requestFriendInfos(List<Long> ids, final HSPTwitter.HSPTwitterRequestFriendInfosCB cb) {
		// All ids are joined with commas into a single lookup request.
		queryApi(new HttpGet(API_URL + "users/lookup.json?user_id=" + TextUtils.join(",", ids)), new SnsServiceUtil.JsonCB() {
			@Override
			public void onJson(Object json, HSPResult result) {
				// A lookup answers with an array; anything else, including null on failure, gives
				// three nulls.
				if (!(json instanceof JSONArray)) {
					cb.onFriendInfosReceive(null, null, null, result);
					return;
				}
				JSONArray users = (JSONArray) json;
				List<Long> idCodes = new ArrayList<Long>();
				List<String> names = new ArrayList<String>();
				List<String> screenNames = new ArrayList<String>();
				for (int i = 0; i < users.length(); i++) {
					JSONObject user = users.optJSONObject(i);
					idCodes.add(user.optLong("id"));
					names.add(user.optString("name"));
					screenNames.add(user.optString("screen_name"));
				}
				cb.onFriendInfosReceive(idCodes, names, screenNames, result);
			}
		});
	}

	/** Null until a login or verifyAuthentication gave a token. */
	public HSPOAuth10a getOAuthInfo() {
		// The OAuth service itself is returned as the HSPOAuth10a view.
		return getOAuth().hasAccessToken() ? getOAuth() : null;
	}
}
