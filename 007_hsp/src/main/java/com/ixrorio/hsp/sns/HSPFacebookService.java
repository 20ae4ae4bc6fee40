/*
 * Keeps one Facebook access token and Facebook id per process and uses them for login,
 * verification, posting, uploads and friend lookups. Login, verify and the afterLogin step all go
 * through SnsServiceUtil, which calls back into mLogin to restore the pair from a stored ticket,
 * check the held token at the Graph API, or open the OAuth web view. Direct posts and uploads run
 * only after that step and then call the Graph API with the held token. The "ByUI" variants
 * instead open the shared "sns.feed" screen and read its outcome when it closes. queryProfiles
 * joins the Graph API friend list with HSP member numbers fetched by queryMemberNos.
 */
package com.ixrorio.hsp.sns;

import android.graphics.Bitmap;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPDetailedProfile;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.oauth.HSPOAuth20;
import com.ixrorio.hsp.ui.AppBundle;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.util.StringUtil;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetMemberNoListByGameIdpIdList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetMemberNoListByIdpIdList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetMemberNoListByGameIdpIdList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetMemberNoListByIdpIdList;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Facebook (OAuth 2.0) behind HSPFacebook: the token comes from the "sns.oauth.webview" screen, is
 * kept on the HSP server as the IDP auth ticket "facebookId token", and signs the Graph API calls.
 */
public final class HSPFacebookService implements HSPOAuth20 {

	/**
	 * Provider code that keys every SnsServiceUtil, LncInfoManager and HSP server call in this
	 * class.
	 */
	private static final String IDP_CODE = HSPDetailedProfile.HSPIDPCode.HSP_IDP_FACEBOOK.getName();
	private static final String DIALOG_URL = "https://m.facebook.com/dialog/";
	private static final String GRAPH_URL = "https://graph.facebook.com/";
	private static final String DEFAULT_REDIRECT_URL = "https://www.facebook.com/connect/login_success.html";
	private static final String DIALOG_REDIRECT_URL = "fbconnect://success";
	/**
	 * Longest side in pixels of an uploaded image; toPng scales larger bitmaps down to it.
	 */
	private static final int MAX_IMAGE_SIZE = 2048;

	private static HSPFacebookService sInstance = null;

	/**
	 * The signed-in user's token and id: take, the web view login and verifyToken set them, and
	 * logout clears them; a null token means no login is held.
	 */
	private String mAccessToken = null;
	private String mFacebookId = null;

	/**
	 * Callbacks that SnsServiceUtil drives; take stores parts[0] as the Facebook id and parts[1]
	 * as the token, so it needs a ticket of at least two parts.
	 */
	private final SnsServiceUtil.Login mLogin = new SnsServiceUtil.Login() {
		@Override
		public Map<String, Object> take(String[] parts) {
			mFacebookId = parts[0];
			mAccessToken = parts[1];
			return SnsServiceUtil.auth("id", mFacebookId, "accessToken", mAccessToken);
		}

		@Override
		public boolean verifyAtSite(SnsServiceUtil.AuthCB cb) {
			// False means no site check was started because no token is held; true means cb will
			// be answered by verifyToken.
			if (mAccessToken == null) {
				return false;
			}
			verifyToken(cb);
			return true;
		}

		@Override
		public void loginByWebView(SnsServiceUtil.ResultCB cb) {
			HSPFacebookService.this.loginByWebView(cb);
		}
	};

	private HSPFacebookService() {}

	/**
	 * Synchronized so that concurrent first calls still build a single instance.
	 */
	public static synchronized HSPFacebookService getInstance() {
		if (sInstance == null) {
			sInstance = new HSPFacebookService();
		}
		return sInstance;
	}

	/**
	 * Read on each call rather than cached, and passed to every ticket, verify and member-number
	 * request so they all use the same game-app mode.
	 */
	private static boolean isUseGameApp() {
		return LncInfoManager.isUseFacebookGameApp(IDP_CODE);
	}

	public void login(boolean isForceLogin, final HSPFacebook.HSPFacebookLoginCB cb) {
		SnsServiceUtil.login(isForceLogin, IDP_CODE, isUseGameApp(), mLogin, new SnsServiceUtil.ResultCB() {
			@Override
			public void onResult(HSPResult result) {
				cb.onLogin(result);
			}
		});
	}

	private void loginByWebView(final SnsServiceUtil.ResultCB cb) {
		// Launch info may name a redirect URL; when it gives none, Facebook's standard
		// login-success page is used.
		String redirectUrl = LncInfoManager.getSnsRedirectionUrl(IDP_CODE);
		if (StringUtil.isEmpty(redirectUrl)) {
			redirectUrl = DEFAULT_REDIRECT_URL;
		}
		// A LinkedHashMap keeps the parameters in this order in the dialog URL; response_type
		// "token" asks Facebook to hand the token back directly on the redirect.
		Map<String, String> param = new LinkedHashMap<String, String>();
		param.put("client_id", getConsumerKey());
		param.put("redirect_uri", redirectUrl);
		param.put("response_type", "token");
		param.put("display", "touch");
		param.put("scope", "publish_actions,user_friends");

		HSPUiUri uri = HSPUiFactory.getUiUri("sns.oauth.webview");
		uri.setParameter("idpCode", IDP_CODE);
		uri.setParameter("weburl", StringUtil.makeRequestURLString(DIALOG_URL + "oauth", param));
		uri.setParameter("redirectUrl", redirectUrl);
		// The screen hands back the token as "accessToken"; a null closedUri or a missing token is
		// reported to cb as a user cancel.
		SnsServiceUtil.launchView(uri, new SnsServiceUtil.ViewClosedCB() {
			@Override
			public void onViewClose(HSPUiUri closedUri) {
				final String accessToken = (closedUri == null) ? null : closedUri.getParameter("accessToken");
				if (accessToken == null) {
					cb.onResult(HSPResult.getResult("SNS", HSPResultCode.HSP_RESULT_CODE_USER_CANCELED));
					return;
				}
				// held at once, so a verify before the ticket is reported finds it
				mAccessToken = accessToken;
				// the ticket is kept under the Facebook id, which only the Graph API tells
				verifyToken(new SnsServiceUtil.AuthCB() {
					@Override
					public void onAuth(Map<String, Object> auth, HSPResult result) {
						if (auth == null) {
							cb.onResult(result);
							return;
						}
						// The token passed here is the one captured when the screen closed, paired
						// with the id the Graph API returned for it.
						SnsServiceUtil.reportTicket(IDP_CODE, (String) auth.get("id"), accessToken, isUseGameApp(), cb);
					}
				});
			}
		});
	}

	/** The held token verified by the Graph API, which tells its Facebook id: the map as a verify's. */
	private void verifyToken(final SnsServiceUtil.AuthCB cb) {
		// Copied before the asynchronous request so the returned map pairs the id with the token
		// that was actually checked, even if mAccessToken changes meanwhile.
		final String accessToken = mAccessToken;
		SnsServiceUtil.queryJson(new HttpGet(GRAPH_URL + "me?fields=id,name&access_token=" + StringUtil.getUrlEncodedString(accessToken)), new SnsServiceUtil.JsonCB() {
			@Override
			public void onJson(Object json, HSPResult result) {
				// A null answer means the request failed; cb then gets a null map with the error
				// result.
				if (json == null) {
					cb.onAuth(null, result);
					return;
				}
				mFacebookId = ((JSONObject) json).optString("id");
				cb.onAuth(SnsServiceUtil.auth("id", mFacebookId, "accessToken", accessToken), result);
			}
		});
	}

	public void logout(final HSPFacebook.HSPFacebookLogoutCB cb) {
		// The id is captured before the fields are cleared so the server logout still names the
		// account, while later calls already see no login.
		String facebookId = mFacebookId;
		mAccessToken = null;
		mFacebookId = null;
		SnsServiceUtil.logout(IDP_CODE, facebookId, isUseGameApp(), new SnsServiceUtil.ResultCB() {
			@Override
			public void onResult(HSPResult result) {
				cb.onLogout(result);
			}
		});
	}

	/**
	 * Verified by the ticket the HSP server keeps, else by the Graph API with the token held from the
	 * login: the map holds "id" and "accessToken".
	 */
	public void verifyAuthentication(final HSPFacebook.HSPFacebookVerifyAuthenticationCB cb) {
		SnsServiceUtil.verify(IDP_CODE, isUseGameApp(), mLogin, new SnsServiceUtil.AuthCB() {
			@Override
			public void onAuth(Map<String, Object> auth, HSPResult result) {
				cb.onAuthenticationVerify(auth, result);
			}
		});
	}

	/** doAuthentication: log in (as login(false)) before the call; otherwise the held token is used. */
	private void afterLogin(boolean doAuthentication, Runnable call, SnsServiceUtil.ResultCB failed) {
		SnsServiceUtil.afterLogin(doAuthentication, IDP_CODE, isUseGameApp(), mLogin, call, failed);
	}

	public void feed(boolean doAuthentication, final String message, final String pictureUrl, final String titleText,
			final String titleUrl, final String captionText, final String descriptionText, final HSPFacebook.HSPFacebookFeedCB cb) {
		afterLogin(doAuthentication, new Runnable() {
			@Override
			public void run() {
				// The token goes first; the other fields are added only when non-null, so an
				// absent value is left out rather than sent empty.
				List<NameValuePair> param = new ArrayList<NameValuePair>();
				param.add(new BasicNameValuePair("access_token", mAccessToken));
				addParam(param, "message", message);
				addParam(param, "picture", pictureUrl);
				addParam(param, "name", titleText);
				addParam(param, "link", titleUrl);
				addParam(param, "caption", captionText);
				addParam(param, "description", descriptionText);
				HttpPost request = new HttpPost(GRAPH_URL + "me/feed");
				// UTF-8 so that non-ASCII message text reaches Facebook intact.
				request.setEntity(new UrlEncodedFormEntity(param, java.nio.charset.StandardCharsets.UTF_8));
				SnsServiceUtil.queryJson(request, new SnsServiceUtil.JsonCB() {
					@Override
					public void onJson(Object json, HSPResult result) {
						// Only the result is passed on; the JSON answer body is not read.
						cb.onFeed(result);
					}
				});
			}
		}, new SnsServiceUtil.ResultCB() {
			@Override
			public void onResult(HSPResult result) {
				// A failed or cancelled login step is reported through the same feed callback.
				cb.onFeed(result);
			}
		});
	}

	private static void addParam(List<NameValuePair> param, String name, String value) {
		if (value != null) {
			param.add(new BasicNameValuePair(name, value));
		}
	}

	public void feedByUI(boolean doAuthentication, String message, String pictureUrl, String titleText, String titleUrl,
			String captionText, String descriptionText, final HSPFacebook.HSPFacebookFeedByUICB cb) {
		// Clears any picture left in AppBundle, so this text feed screen shows no image from an
		// earlier upload.
		AppBundle.removeBundle("picture");
		HSPUiUri uri = getFeedUri(doAuthentication, message);
		setIfPresent(uri, "picture", pictureUrl);
		setIfPresent(uri, "name", titleText);
		setIfPresent(uri, "link", titleUrl);
		setIfPresent(uri, "caption", captionText);
		setIfPresent(uri, "description", descriptionText);
		SnsServiceUtil.launchView(uri, new SnsServiceUtil.ViewClosedCB() {
			@Override
			public void onViewClose(HSPUiUri closedUri) {
				// closedUri is not read; the outcome comes from SnsServiceUtil.getViewResult.
				cb.onFeed(SnsServiceUtil.getViewResult());
			}
		});
	}

	/**
	 * Package-private so HSPTwitterService can open the same feed screen under its own provider
	 * code.
	 */
	static HSPUiUri getFeedUri(String idpCode, boolean doAuthentication, String message) {
		HSPUiUri uri = HSPUiFactory.getUiUri("sns.feed");
		uri.setParameter("idpCode", idpCode);
		uri.setParameter("doAuthentication", String.valueOf(doAuthentication));
		setIfPresent(uri, "message", message);
		return uri;
	}

	private static HSPUiUri getFeedUri(boolean doAuthentication, String message) {
		return getFeedUri(IDP_CODE, doAuthentication, message);
	}

	/** The feed screen tells a missing value by null, so absent ones are not set at all. */
	private static void setIfPresent(HSPUiUri uri, String key, String value) {
		if (value != null) {
			uri.setParameter(key, value);
		}
	}

	public void uploadImage(boolean doAuthentication, final String message, final Bitmap image, final HSPFacebook.HSPFacebookUploadImageCB cb) {
		afterLogin(doAuthentication, new Runnable() {
			@Override
			public void run() {
				// Checked after the login step, so a null image can still trigger a login before
				// it is reported as a missing file.
				if (image == null) {
					cb.onImageUpload(HSPResult.getResult("SNS", HSPResultCode.HSP_RESULT_CODE_NOT_FOUND_FILE));
					return;
				}
				MultipartEntityBuilder entity = MultipartEntityBuilder.create();
				entity.addBinaryBody("source", toPng(image, MAX_IMAGE_SIZE), org.apache.http.entity.ContentType.create("image/png"), "image.png");
				// With no token an empty value is sent.
				entity.addTextBody("access_token", mAccessToken == null ? "" : mAccessToken);
				if (message != null) {
					entity.addTextBody("message", message, org.apache.http.entity.ContentType.create("text/plain", "UTF-8"));
				}
				HttpPost request = new HttpPost(GRAPH_URL + "me/photos");
				request.setEntity(entity.build());
				SnsServiceUtil.queryJson(request, new SnsServiceUtil.JsonCB() {
					@Override
					public void onJson(Object json, HSPResult result) {
						cb.onImageUpload(result);
					}
				});
			}
		}, new SnsServiceUtil.ResultCB() {
			@Override
			public void onResult(HSPResult result) {
				cb.onImageUpload(result);
			}
		});
	}

	/** PNG bytes of the image, scaled down to fit maxSize x maxSize. */
	static byte[] toPng(Bitmap image, int maxSize) {
		int width = image.getWidth();
		int height = image.getHeight();
		if (width > maxSize || height > maxSize) {
			// The smaller ratio keeps the aspect ratio: a 4096x1024 bitmap gives min(0.5, 2.0) =
			// 0.5 and becomes 2048x512, while one within bounds is not rescaled.
			float scale = Math.min((float) maxSize / width, (float) maxSize / height);
			image = Bitmap.createScaledBitmap(image, Math.round(width * scale), Math.round(height * scale), true);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect on the output.
		image.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	public void uploadImageByUI(boolean doAuthentication, String message, Bitmap image, final HSPFacebook.HSPFacebookUploadImageByUICB cb) {
		// The feed screen receives the bitmap through AppBundle under "picture"; it is removed
		// again when the screen closes.
		AppBundle.setBundle("picture", image);
		SnsServiceUtil.launchView(getFeedUri(doAuthentication, message), new SnsServiceUtil.ViewClosedCB() {
			@Override
			public void onViewClose(HSPUiUri closedUri) {
				AppBundle.removeBundle("picture");
				cb.onImageUpload(SnsServiceUtil.getViewResult());
			}
		});
	}

	public void requestUserName(String userId, final HSPFacebook.HSPFacebookRequestUserNameCB cb) {
		SnsServiceUtil.queryJson(new HttpGet(GRAPH_URL + StringUtil.getUrlEncodedString(userId) + "?fields=name&access_token="
				+ getUrlAccessToken()), new SnsServiceUtil.JsonCB() {
			@Override
			public void onJson(Object json, HSPResult result) {
				// The null fallback gives the callback null when the answer has no "name".
				cb.onUserNameReceive(json == null ? null : ((JSONObject) json).optString("name", null), result);
			}
		});
	}

	/** The held token for a Graph API URL; before a login none, which the site refuses like a wrong one. */
	private String getUrlAccessToken() {
		return StringUtil.getUrlEncodedString(mAccessToken == null ? "" : mAccessToken);
	}

	/** Null until a login or verifyAuthentication gave a token. */
	public HSPOAuth20 getOAuthInfo() {
		return hasAccessToken() ? this : null;
	}

	/**
	 * Lets both queryHSPMemberNos overloads share queryProfiles while reporting through their own
	 * callback types.
	 */
	private interface ProfilesCB {
		void onProfiles(List<HSPFacebookProfile> profiles, HSPResult result);
	}

	public void queryHSPMemberNos(List<String> fbIds, final HSPFacebook.HSPFacebookGetMyFriendListCB cb) {
		queryProfiles(fbIds, new ProfilesCB() {
			@Override
			public void onProfiles(List<HSPFacebookProfile> profiles, HSPResult result) {
				cb.onFriendListReceive(profiles, result);
			}
		});
	}

	public void queryHSPMemberNos(List<String> fbIds, final HSPFacebook.HSPFacebookQueryHSPMemberNosCB cb) {
		queryProfiles(fbIds, new ProfilesCB() {
			@Override
			public void onProfiles(List<HSPFacebookProfile> profiles, HSPResult result) {
				cb.onHSPMemberNosReceive(profiles, result);
			}
		});
	}

	/**
	 * The user's friends come from the Graph API (they fill isMyFriend), the member numbers from the
	 * HSP server. Without fbIds the friends themselves are asked for.
	 */
	private void queryProfiles(final List<String> fbIds, final ProfilesCB cb) {
		// Asks for up to 5000 friend ids in one request, signed with the held token.
		SnsServiceUtil.queryJson(new HttpGet(GRAPH_URL + "me/friends?fields=id&limit=5000&access_token=" + getUrlAccessToken()), new SnsServiceUtil.JsonCB() {
			@Override
			public void onJson(Object json, HSPResult result) {
				if (json == null) {
					cb.onProfiles(null, result);
					return;
				}
				// A set gives a quick membership test when isMyFriend is filled in, and merges
				// repeated ids.
				final Set<String> friendIds = new HashSet<String>();
				JSONArray data = ((JSONObject) json).optJSONArray("data");
				for (int i = 0; data != null && i < data.length(); i++) {
					friendIds.add(data.optJSONObject(i).optString("id"));
				}
				// Example: with fbIds null or empty, the ids are the friends themselves, so each
				// profile gets isMyFriend true; otherwise the given ids are kept in their order,
				// and only those found among the friends are marked.
				final List<String> ids = (fbIds == null || fbIds.isEmpty()) ? new ArrayList<String>(friendIds) : fbIds;
				queryMemberNos(ids, new HSPUiResHandler() {
					@Override
					public void onReceive(Object context, HSPResult result, byte[] data) {
						if (!result.isSuccess()) {
							cb.onProfiles(null, result);
							return;
						}
						// A raw Map because the two answer types are read through the same
						// variable.
						Map memberNoMap;
						int status;
						// Must take the same branch as queryMemberNos did, because the answer type
						// has to match the request type that was sent.
						if (isUseGameApp()) {
							AnsGetMemberNoListByGameIdpIdList ansMsg = new AnsGetMemberNoListByGameIdpIdList();
							MashupMessageUtil.load(ansMsg, data);
							status = ansMsg.header.status;
							memberNoMap = ansMsg.memberNoMap;
						} else {
							AnsGetMemberNoListByIdpIdList ansMsg = new AnsGetMemberNoListByIdpIdList();
							MashupMessageUtil.load(ansMsg, data);
							status = ansMsg.header.status;
							memberNoMap = ansMsg.memberNoMap;
						}
						// A nonzero header status is a server-side error even when the transport
						// succeeded; it is reported as a "MASHUP" result.
						if (status != 0) {
							cb.onProfiles(null, HSPResult.getResult("MASHUP", status));
							return;
						}
						List<HSPFacebookProfile> profiles = new ArrayList<HSPFacebookProfile>();
						// One profile per asked id, in order; the member number is null when the
						// server's map has no entry for that id.
						for (String id : ids) {
							HSPFacebookProfile profile = new HSPFacebookProfile();
							profile.mFacebookId = id;
							profile.mMemberNo = (Long) memberNoMap.get(id);
							profile.mIsMyFriend = friendIds.contains(id);
							profiles.add(profile);
						}
						cb.onProfiles(profiles, result);
					}
				});
			}
		});
	}

	/**
	 * Builds the request type that matches the game-app mode, with the game number and provider
	 * code, and lets handler read the answer.
	 */
	private static void queryMemberNos(List<String> ids, HSPResHandler handler) {
		if (isUseGameApp()) {
			ReqGetMemberNoListByGameIdpIdList reqMsg = new ReqGetMemberNoListByGameIdpIdList();
			MashupMessageUtil.makeHeader(reqMsg.header);
			reqMsg.gameNo = HSPCore.getInstance().getGameNo();
			reqMsg.idpCode = IDP_CODE;
			reqMsg.idpIdList.addAll(ids);
			MashupMessageUtil.request(reqMsg, handler);
		} else {
			ReqGetMemberNoListByIdpIdList reqMsg = new ReqGetMemberNoListByIdpIdList();
			MashupMessageUtil.makeHeader(reqMsg.header);
			reqMsg.gameNo = HSPCore.getInstance().getGameNo();
			reqMsg.idpCode = IDP_CODE;
			reqMsg.idpIdList.addAll(ids);
			MashupMessageUtil.request(reqMsg, handler);
		}
	}

	public void sendAppRequest(List<String> fbIds, String message, final HSPFacebook.HSPFacebookSendAppRequestCB cb) {
		openAppRequestDialog(fbIds, message, new SnsServiceUtil.ViewClosedCB() {
			@Override
			public void onViewClose(HSPUiUri closedUri) {
				cb.onAppRequestSend(SnsServiceUtil.getViewResult());
			}
		});
	}

	public void sendAppRequest(List<String> fbIds, String message, final HSPFacebook.HSPFacebookFeedCB cb) {
		openAppRequestDialog(fbIds, message, new SnsServiceUtil.ViewClosedCB() {
			@Override
			public void onViewClose(HSPUiUri closedUri) {
				cb.onFeed(SnsServiceUtil.getViewResult());
			}
		});
	}

	/**
	 * Facebook's request dialog in "sns.popup.webview": it ends on fbconnect://success, with
	 * "?request=" when sent, bare when cancelled, or with error_code/error_msg.
	 */
	private void openAppRequestDialog(List<String> fbIds, String message, SnsServiceUtil.ViewClosedCB cb) {
		// The recipients are joined with commas into a single "to" value, and the order is kept in
		// the URL.
		Map<String, String> param = new LinkedHashMap<String, String>();
		param.put("app_id", getConsumerKey());
		param.put("message", message);
		param.put("to", android.text.TextUtils.join(",", fbIds));
		param.put("redirect_uri", DIALOG_REDIRECT_URL);
		param.put("display", "touch");
		// The token is added only when one is held; without it the dialog URL carries none.
		if (mAccessToken != null) {
			param.put("access_token", mAccessToken);
		}
		HSPUiUri uri = HSPUiFactory.getUiUri("sns.popup.webview");
		uri.setParameter("idpCode", IDP_CODE);
		uri.setParameter("weburl", StringUtil.makeRequestURLString(DIALOG_URL + "apprequests", param));
		// The screen closes once it reaches the redirect URL; the callers then read the outcome
		// through getViewResult.
		uri.setParameter("urlmatchConditionClose", DIALOG_REDIRECT_URL);
		SnsServiceUtil.launchView(uri, cb);
	}

	@Override
	public String getServiceProvider() {
		return IDP_CODE;
	}

	@Override
	public String getConsumerKey() {
		// The same key is sent as client_id at login and as app_id in the request dialog.
		return LncInfoManager.getSnsConsumerKey(IDP_CODE);
	}

	@Override
	public String getConsumerSecret() {
		return LncInfoManager.getSnsConsumerSecret(IDP_CODE);
	}

	@Override
	public boolean hasAccessToken() {
		// Tells only whether a token is held, not whether Facebook still accepts it.
		return mAccessToken != null;
	}

	@Override
	public String getAccessToken() {
		return mAccessToken;
	}
}
