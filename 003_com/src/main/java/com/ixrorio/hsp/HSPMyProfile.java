/*
 * Keeps the signed-in member's own profile in one lazily created HSPMyProfile and changes it
 * through asynchronous server requests. Most setters check a service-domain permission first, then
 * build a request carrying a header and the member number from HSPCore, send it with
 * MashupMessageUtil.request, and return at once. Each UI response handler decodes the answer, and
 * only when both the transport result and the answer's header status (0) succeed does it write the
 * new value into the singleton or its detailed profile. It then refreshes the local caches when
 * HSPCacheManager allows, calls the caller's callback, and finally notifies every registered
 * change listener. Image upload and delete go through HSPImageService with HTTP handlers, and
 * loadMyProfile skips the server when the singleton already holds the current member's number. The
 * listener set, the singleton and the caches are shared by all of these paths.
 */
package com.ixrorio.hsp;

import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Build;
import android.text.TextUtils;

import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.core.HSPHttpResHandler;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.server.HSPImageService;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.BitmapUtil;
import com.ixrorio.hsp.util.EncryptUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.NetworkUtil;
import com.ixrorio.hsp.util.StringUtil;
import com.ixrorio.hsp.xdr.hsp13.request.ExposeIdpOption;
import com.ixrorio.hsp.xdr.hsp13.request.ExposePropertyOption;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetMyProfile;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSendCertNoSms;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetAllowedPhoneBook;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetBirthDate;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetExposeOption;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetGameUserData;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetGender;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetIdpId;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetNickname;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetPhoneNo;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetTodayWord;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetMyProfile;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSendCertNoSms;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetAllowedPhoneBook;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetBirthDate;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetExposeOption;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetGameUserData;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetGender;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetIdpId;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetNickname;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetPhoneNo;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetTodayWord;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * HSPProfileの派生クラスとして、自分のプロファイルを表します。ユーザーのニックネーム、プロファイル画像などのプロファイル情報を表わします。<br/>
 * 下記項目はその他のコーリングを模式的に表す簡略図です。<br/>
 * <br/>
 * HSPMyProfile.loadMyProfile(HSPLoadMyProfileCB)<br/>
 * HSPMyProfile.addMyProfileChangeListener(HSPChangeMyProfileListener)<br/>
 * HSPMyProfile.removeMyProfileChangeListener(HSPChangeMyProfileListener)<br/>
 * <br/>
 * HSPMyProfile.reportNickname(String, HSPReportNicknameCB)<br/>
 * HSPMyProfile.reportTodayWords(String, HSPReportTodayWordsCB)<br/>
 * HSPMyProfile.uploadProfileImage(Bitmap, HSPUploadProfileImageCB)<br/>
 * HSPMyProfile.deleteProfileImage(HSPDeleteProfileImageCB)<br/>
 * <br/>
 * HSPMyProfile.requestCertificationNo(String, HSPRequestCertificationNoCB)<br/>
 * HSPMyProfile.reportPhoneNo(int, HSPReportPhoneNoCB)<br/>
 * HSPMyProfile.reportBirthDate(int, int, int, HSPReportBirthDateCB)<br/>
 * HSPMyProfile.reportGender(HSPDetailedProfile.HSPGender, HSPReportGenderCB)<br/>
 * HSPMyProfile.reportIdpID(HSPDetailedProfile.HSPIDPCode, String, HSPReportIdpIDCB)<br/>
 * HSPMyProfile.reportGameUserData(String, HSPReportGameUserDataCB)<br/>
 * <br/>
 * HSPMyProfile.confirmToExposeOnline(boolean, HSPConfirmToExposeOnlineCB)<br/>
 * HSPMyProfile.confirmToExposeAge(boolean, HSPConfirmToExposeAgeCB)<br/>
 * HSPMyProfile.confirmToExposeGender(boolean, HSPConfirmToExposeGenderCB)<br/>
 * HSPMyProfile.confirmToExposeIdpID(HSPDetailedProfile.HSPIDPCode, boolean, HSPConfirmToExposeIdpIDCB)<br/>
 * HSPMyProfile.confirmToUseAddressbook(boolean, HSPConfirmToUseAddressbookCB)<br/>
 *
 * @see com.ixrorio.hsp.HSPProfile
 * @see com.ixrorio.hsp.HSPDetailedProfile
 */
public final class HSPMyProfile extends HSPProfile {
	
	/**
	 * Log tag passed to every Log call in this class.
	 */
	static final private String TAG = "HSPMyProfile";

	/**
	 * Monitor for getInstance only; the Object array serves purely as a lock object and holds
	 * nothing.
	 */
	private static final Object sInstanceLock = new Object[0];
	/**
	 * The one shared profile object. The response handlers write server data through this static
	 * reference, so every caller holding the instance sees the same fields.
	 */
	private static HSPMyProfile sInstance = null;

	/**
	 * Registered change listeners, kept in insertion order with duplicates ignored. Every access
	 * locks the set itself. The notification loops iterate over a copy, so a listener that adds or
	 * removes listeners while being called changes only the original and does not break the loop.
	 */
	private static final Set<HSPChangeMyProfileListener> sChangeMyProfileListenerSet = new LinkedHashSet<HSPChangeMyProfileListener>();

	/**
	 * Filled only by loadMyProfile from the server answer. getIxrorioID treats null and the empty
	 * string alike.
	 */
	private String mIxrorioID;
	/**
	 * Written by loadMyProfile and by a successful confirmToUseAddressbook. Neither path stores it
	 * in a cache.
	 */
	private boolean mUseAddressBook;
	/**
	 * Unmasked phone number. It is null when the server sent nothing, sent "0", or sent a value
	 * that does not parse as an int.
	 */
	private String mPhoneNo;

	/**
	 * Codes sent in ExposePropertyOption.exposeCode. confirmToExposeOnline uses ONLINE,
	 * confirmToExposeAge uses AGE and confirmToExposeGender uses GENDER.
	 */
	private static class ExposeCode {
		private static final String ONLINE = "online";
		private static final String AGE = "age";
		private static final String GENDER = "gender";
	}

	/**
	 * Private, so getInstance is the only place that creates the object.
	 */
	private HSPMyProfile() {
	}

	/**
	 * Creates the singleton lazily under sInstanceLock, so two threads racing on the first call
	 * still get the same object.
	 */
	static HSPMyProfile getInstance() {
		synchronized (sInstanceLock) {
			if (sInstance == null) {
				sInstance = new HSPMyProfile();
			}

			return sInstance;
		}
	}

	/**
	 * Drops the current singleton and builds a fresh one, so every field loaded from the server
	 * returns to its initial value. The next loadMyProfile then compares the core member number
	 * against the fresh object's mMemberNo.
	 */
	void clearInstance() {
		sInstance = null;
		getInstance();
	}
	
	/**
	 * MyProfileのHangameID
	 * @return Ixrorio IDの文字列
	 */
	public String getIxrorioID() {
		// Only the Ixrorio service domain has a Ixrorio ID; every other domain gets null and an
		// error log line.
		if (!HSPServiceDomain.isIxrorio()) {
			Log.e(TAG,
					"Unsupported service domain : " + HSPServiceDomain.getServiceDomain());
			return null;
		}
		
		// The empty string is folded into null, so callers need only a null check.
		if (this.mIxrorioID != null && this.mIxrorioID.length() > 0) {
			return this.mIxrorioID;
		} else {
			return null;
		}
	}
	
	/**
	 * MyProfileのアドレス帳利用の設定情報
	 * @return アドレス帳を利用するか否か
	 */
	public boolean useAddressBook() {
		return this.mUseAddressBook;
	}
	
	/**
	 * MyProfileの電話番号
	 * @return 電話番号
	 */
	public String getPhoneNo() {
		// Set by loadMyProfile or by a successful reportPhoneNo, always in unmasked form.
		return this.mPhoneNo;
	}
	
	/**
	 * 自分のプロファイルを受信します。
	 *
	 * @param callback 受信完了処理のコールバックを関数を定義している、HSPLoadMyProfileCBデリゲートを設定します。
	 */
	public static void loadMyProfile(final HSPLoadMyProfileCB callback) {
		Log.i(TAG, "loadMyProfileloadMyProfile");
		// Cache hit: when the singleton already holds the current member's number, its fields are
		// reused without a server round trip. The callback is posted to the UI thread rather than
		// called directly.
		if (getInstance().mMemberNo == HSPCore.getInstance().getMemberNo()) {
			Log.i(TAG, "loadMyProfileloadMyProfile cache!! ");
			if (callback != null) {
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// sInstance is read when the Runnable runs, not when it is posted. The
						// success result is made up here because no server answer exists.
						callback.onMyProfileLoad(sInstance, HSPResult.getSuccessResult("HSPSERVICE"));
					}
				});
			}
			
		} else {
			// Handles the server answer for a cache miss. All writes go to sInstance, which
			// getInstance() above has already created.
			HSPResHandler resHandler = new HSPUiResHandler() {

				@Override
				public void onReceive(Object context, HSPResult result, byte[] resData) {
					// result covers only the transport. Fields are copied before header.status is
					// checked, so an answer with a non-zero status still overwrites the singleton
					// with whatever it decoded.
					if (result.isSuccess()) {
						AnsGetMyProfile ansMsg = new AnsGetMyProfile();
						MashupMessageUtil.load(ansMsg, resData);

						// Storing the member number here is what lets the check at the top of this
						// method match on the next call.
						sInstance.mMemberNo = ansMsg.profile.memberNo;
						sInstance.mIxrorioID = ansMsg.ixrorioId; 
						sInstance.mUseAddressBook = ansMsg.allowedPhoneBook;
						// The own profile is always marked online and valid. This answer carries
						// no last login date, so it is cleared.
						sInstance.mIsOnline = true;
						sInstance.mNickname = ansMsg.profile.nickname;
						sInstance.mIsValid = true;
						sInstance.mExposeOnline = ansMsg.profile.exposeOnline;
						sInstance.mLastLoginDate = null;
						sInstance.mRecentPlayedGameNo = ansMsg.profile.recentlyPlayedGameNo;
						sInstance.mReserved = ansMsg.profile.reserved;

						Log.d(TAG, "GetMyProfile: " + sInstance.mMemberNo + " = " + sInstance.mReserved);
						
						// Example: null, "" or "0" gives a null mPhoneNo. A numeric string such as
						// "12345" is parsed to the int 12345 and passed to
						// EncryptUtil.unmaskPhoneNumber. A non-numeric value, or one outside int
						// range, throws NumberFormatException and also gives null.
						if (!StringUtil.isEmpty(ansMsg.phoneNo) && ! ansMsg.phoneNo.equals("0")) {
							try {
								sInstance.mPhoneNo = EncryptUtil.unmaskPhoneNumber(Integer.parseInt(ansMsg.phoneNo));
							} catch (NumberFormatException e) {
								sInstance.mPhoneNo = null;
							}
						} else {
							sInstance.mPhoneNo = null;
						}

						// The profile row reaches the local cache only when the cache manager
						// allows it at the current time and a recently played game number
						// (non-zero) is set.
						if (HSPCacheManager.useCacheData(System.currentTimeMillis())) {
							if (sInstance.mRecentPlayedGameNo != 0) {
								HSPProfileCache cacheDb = HSPProfileCache.getInstance(ResourceUtil.getContext());
								cacheDb.insert(sInstance);
							}
						}
						// Status 0 means the server accepted. Any other status becomes a MASHUP
						// result, and the callback gets null instead of the profile.
						if (ansMsg.header.status == 0) {
							if (callback != null) {
								callback.onMyProfileLoad(sInstance, result);
							}

						} else {
							if (callback != null) {
								callback.onMyProfileLoad(null, HSPResult.getResult("MASHUP", ansMsg.header.status));
							}
						}
					} else {
						// Transport failure: the result is passed through unchanged, with no
						// profile.
						if (callback != null) {
							callback.onMyProfileLoad(null, result);
						}
					}

				}
			};

			// Request path: header first, then the current member number from HSPCore, then the
			// asynchronous send. The method returns before the handler runs.
			ReqGetMyProfile reqMsg = new ReqGetMyProfile();
			MashupMessageUtil.makeHeader(reqMsg.header);

			reqMsg.memberNo = HSPCore.getInstance().getMemberNo();

			MashupMessageUtil.request(reqMsg, resHandler);
		}
	}

	/**
	 * 自分のニックネームを設定します。ニックネームの変更が成功すると、ChangeMyProfileListenerリスナーのonMyProfileNicknameChangeが呼ばれます。
	 *
	 * @param nickname 設定するニックネーム
	 * @param callback サーバから返された応答を処理するコールバック関数を実装したHSPReportNicknameCBデリゲートを設定します。
	 */
	public void reportNickname(final String nickname, final HSPReportNicknameCB callback) {
		Log.i(TAG, "reportNickname(nickname=" + nickname + ")");
		// Domains without edit permission get an UNSUPPORTED_SERVICE_DOMAIN result posted to the
		// UI thread, and no request is sent. With a null callback the call simply does nothing.
		if (!HSPServiceDomain.HSPServiceDomainPermission.editProfile()) {
			if (callback != null) {
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String errorMessage =
								"Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
						callback.onReport(HSPResult.getResult(
								"SERVICEDOMAIN", HSPResultCode.HSP_RESULT_CODE_UNSUPPORTED_SERVICE_DOMAIN, errorMessage));
					}
				});
			}
			return;
		}
		
		HSPResHandler resHandler = new HSPUiResHandler() {

			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				if (result.isSuccess()) {
					AnsSetNickname ansMsg = new AnsSetNickname();
					MashupMessageUtil.load(ansMsg, resData);

					if (ansMsg.header.status == 0) {
						// Local state changes only after the server returns status 0. The whole
						// profile row is then re-cached through updateMyProfileData.
						sInstance.mNickname = nickname;
						updateMyProfileData();

						// The caller's callback runs before any change listener. The same order
						// holds in every setter here.
						if (callback != null) {
							callback.onReport(result);
						}

						// Listeners get a copy taken under the set's lock. Each call is wrapped,
						// so a listener that throws is logged and the rest still run.
						synchronized (sChangeMyProfileListenerSet) {
							Set<HSPChangeMyProfileListener> listenerSet =
									new LinkedHashSet<HSPChangeMyProfileListener>();
							listenerSet.addAll(sChangeMyProfileListenerSet);

							for (HSPChangeMyProfileListener listener : listenerSet) {
								try {
									listener.onMyProfileNicknameChange(nickname);

								} catch (Exception ex) {
									Log.e(TAG, ex.toString(), ex);
								}
							}
						}

					} else {
						if (callback != null) {
							callback.onReport(HSPResult.getResult("MASHUP", ansMsg.header.status));
						}
					}
				} else {
					if (callback != null) {
						callback.onReport(result);
					}
				}

			}
		};

		ReqSetNickname reqMsg = new ReqSetNickname();
		MashupMessageUtil.makeHeader(reqMsg.header);

		reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
		// The nickname is sent as given, with no local length or content check.
		reqMsg.nickname = nickname;

		MashupMessageUtil.request(reqMsg, resHandler);
	}

	/**
	 * 自分のつぶやきを登録します。つぶやきの変更が成功すると、ChangeMyProfileListenerリスナーのonMyProfileTodayWordsChangeが呼ばれます。
	 *
	 * @param todayWords 設定するつぶやき
	 * @param callback サーバから返された応答を処理するコールバック関数を実装したHSPReportTodayWordsCBデリゲートを設定します。
	 */
	public void reportTodayWords(final String todayWords, final HSPReportTodayWordsCB callback) {
		Log.i(TAG, "reportTodayWords(todayWords=" + todayWords + ")");
		if (!HSPServiceDomain.HSPServiceDomainPermission.editProfile()) {
			if (callback != null) {
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String errorMessage =
								"Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
						callback.onReport(HSPResult.getResult(
								"SERVICEDOMAIN", HSPResultCode.HSP_RESULT_CODE_UNSUPPORTED_SERVICE_DOMAIN, errorMessage));
					}
				});
			}
			return;
		}
		
		HSPResHandler resHandler = new HSPUiResHandler() {

			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				if (result.isSuccess()) {
					AnsSetTodayWord ansMsg = new AnsSetTodayWord();
					MashupMessageUtil.load(ansMsg, resData);

					if (ansMsg.header.status == 0) {
						// mDetailedProfile is null until detailed data has been loaded. In that
						// case the server change still succeeds, but only the callback and the
						// listeners learn the new words.
						if (mDetailedProfile != null) {
							mDetailedProfile.mTodayWords = todayWords;
						}
						// Skips its cache write when the singleton's detailed profile is null, so
						// it can be called either way.
						updateMyDetailedProfileData();

						if (callback != null) {
							callback.onReport(result);
						}

						synchronized (sChangeMyProfileListenerSet) {
							Set<HSPChangeMyProfileListener> listenerSet =
									new LinkedHashSet<HSPChangeMyProfileListener>();
							listenerSet.addAll(sChangeMyProfileListenerSet);

							for (HSPChangeMyProfileListener listener : listenerSet) {
								try {
									listener.onMyProfileTodayWordsChange(todayWords);

								} catch (Exception ex) {
									Log.e(TAG, ex.toString(), ex);
								}
							}
						}

					} else {
						if (callback != null) {
							callback.onReport(HSPResult.getResult("MASHUP", ansMsg.header.status));
						}
					}
				} else {
					if (callback != null) {
						callback.onReport(result);
					}
				}

			}
		};

		ReqSetTodayWord reqMsg = new ReqSetTodayWord();
		MashupMessageUtil.makeHeader(reqMsg.header);

		reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
		// The local parameter todayWords maps to the request field todayWord.
		reqMsg.todayWord = todayWords;

		MashupMessageUtil.request(reqMsg, resHandler);
	}

	/**
	 * 自分のプロファイル画像を登録します。
	 * プロファイル画像の登録が成功すると、ChangeMyProfileListenerリスナーのonMyProfileImageChangeが呼ばれます。
	 *
	 * @param image 自分の画像プロファイルを表わすbitmap
	 * @param callback サーバから返された応答を処理するコールバック関数を実装したHSPUploadProfileImageCBデリゲートを設定します。
	 */
	public void uploadProfileImage(final Bitmap image, final HSPUploadProfileImageCB callback) {
		Log.i(TAG, "uploadProfileImage()");
		if (!HSPServiceDomain.HSPServiceDomainPermission.editProfile()) {
			if (callback != null) {
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String errorMessage =
								"Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
						callback.onUpload(HSPResult.getResult(
								"SERVICEDOMAIN", HSPResultCode.HSP_RESULT_CODE_UNSUPPORTED_SERVICE_DOMAIN, errorMessage));
					}
				});
			}
			return;
		}
		
		// An HTTP handler has no server status to decode, so transport success alone counts as
		// success. Listeners then receive the same Bitmap object that was uploaded.
		HSPHttpResHandler resHandler = new HSPUiHttpResHandler() {

			@Override
			public void onReceive(Object context, HSPResult result, int statusCode, Object param) {
				if (result.isSuccess()) {
					if (callback != null) {
						callback.onUpload(result);
					}

					synchronized (sChangeMyProfileListenerSet) {
						Set<HSPChangeMyProfileListener> listenerSet =
								new LinkedHashSet<HSPChangeMyProfileListener>();
						listenerSet.addAll(sChangeMyProfileListenerSet);

						for (HSPChangeMyProfileListener listener : listenerSet) {
							try {
								listener.onMyProfileImageChange(image);

							} catch (Exception ex) {
								Log.e(TAG, ex.toString(), ex);
							}
						}
					}

				} else {
					if (callback != null) {
						callback.onUpload(result);
					}
				}

			}
		};

		// Slot 1 is used by uploadProfileImage, uploadImageFromPath and deleteProfileImage alike.
		int slotNo = 1;

		// Uses the instance's mMemberNo, while the message-based requests use HSPCore's member
		// number.
		HSPImageService.uploadUserPhoto(mMemberNo, slotNo, image, resHandler);

		// For domains that do not use Ixrorio profile images, the photo and thumbnail URLs are
		// stored under the "pho" and "thm" keys in the reserved JSON. This happens right away,
		// without waiting for the upload result.
		if (!HSPServiceDomain.HSPServiceDomainPermission.useIxrorioProfileImage()) {
			String RESERVED_PHOTO_URL_KEY = "pho";
			String RESERVED_THUMBNAIL_PHOTO_URL_KEY = "thm";

			Log.d(TAG, String.valueOf(sInstance.mReserved));

			// store the photo URLs in the reserved JSON
			Object obj = TextUtils.isEmpty(sInstance.mReserved) ? null : JSONValue.parse(sInstance.mReserved);
			// Only an existing JSON object is updated. When mReserved is empty, unparsable
			// (JSONValue.parse gives null) or a JSON array, obj is not a JSONObject and mReserved
			// is left as it was. Example: "{}" becomes an object holding the two URL keys.
			if (obj instanceof JSONObject) {
				((JSONObject)obj).put(RESERVED_THUMBNAIL_PHOTO_URL_KEY, HSPImageService.getUserPhotoUrl(mMemberNo, slotNo, true));
				((JSONObject)obj).put(RESERVED_PHOTO_URL_KEY, HSPImageService.getUserPhotoUrl(mMemberNo, slotNo, false));

				// mReserved is replaced with the string form of the updated JSON object.
				sInstance.mReserved = String.valueOf(obj);
			}

			// Logs the reserved string after the update, for comparison with the line logged
			// before it.
			Log.d(TAG, String.valueOf(sInstance.mReserved));
		}
	}

	/**
	 * 自分のプロファイル画像を削除します。
	 * プロファイル画像の削除が成功すると、ChangeMyProfileListenerリスナーのonMyProfileImageChangeが呼ばれます。
	 *
	 * @param callback サーバから返された応答を処理するコールバック関数を実装したHSPDeleteProfileImageCBデリゲートを設定します。
	 */
	public void deleteProfileImage(final HSPDeleteProfileImageCB callback) {
		Log.i(TAG, "deleteProfileImage()");
		if (!HSPServiceDomain.HSPServiceDomainPermission.editProfile()) {
			if (callback != null) {
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String errorMessage =
								"Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
						callback.onDelete(HSPResult.getResult(
								"SERVICEDOMAIN", HSPResultCode.HSP_RESULT_CODE_UNSUPPORTED_SERVICE_DOMAIN, errorMessage));
					}
				});
			}
			return;
		}
		
		HSPHttpResHandler resHandler = new HSPUiHttpResHandler() {

			@Override
			public void onReceive(Object context, HSPResult result, int statusCode, Object param) {
				// On success, listeners are told the image is now null. The cached profile row is
				// then removed, and mMemberNo is reset last.
				if (result.isSuccess()) {
					if (callback != null) {
						callback.onDelete(result);
					}

					synchronized (sChangeMyProfileListenerSet) {
						Set<HSPChangeMyProfileListener> listenerSet =
								new LinkedHashSet<HSPChangeMyProfileListener>();
						listenerSet.addAll(sChangeMyProfileListenerSet);

						for (HSPChangeMyProfileListener listener : listenerSet) {
							try {
								listener.onMyProfileImageChange(null);

							} catch (Exception ex) {
								Log.e(TAG, ex.toString(), ex);
							}
						}
					}

					// The cache row is deleted by mMemberNo, so this step must run before the
					// reset below.
					if (HSPCacheManager.useCacheData(System.currentTimeMillis())) {
						if (sInstance.mRecentPlayedGameNo != 0) {
							HSPProfileCache cacheDb = HSPProfileCache.getInstance(ResourceUtil.getContext());
							cacheDb.delete(sInstance.mMemberNo);
						}
					}

					// Resetting mMemberNo makes the next loadMyProfile miss its cache check and
					// fetch a fresh profile from the server, unless the core member number is
					// itself 0.
					sInstance.mMemberNo = 0;

				} else {
					if (callback != null) {
						callback.onDelete(result);
					}
				}

			}
		};

		// Same slot as the upload. The member number is read when this method runs, not when the
		// answer arrives.
		int slotNo = 1;

		// Delete User Photo
		HSPImageService.deleteUserPhoto(mMemberNo, slotNo, resHandler);
	}

	/**
	 * ユーザーが自分の携帯電話に送信される認証番号を要求します。
	 *
	 * @param phoneNo ユーザーが携帯電話番号を入力します。
	 * @param callback サーバから返された応答を処理するコールバック関数を実装したHSPRequestCertificationNoCBデリゲートを設定します。
	 */
	public void requestCertificationNo(final String phoneNo, final HSPRequestCertificationNoCB callback) {
		Log.i(TAG, "requestCertificationNo(phoneNo=" + phoneNo + ")");
		if (!HSPServiceDomain.HSPServiceDomainPermission.editProfile()) {
			if (callback != null) {
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String errorMessage =
								"Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
						callback.onReport(HSPResult.getResult(
								"SERVICEDOMAIN", HSPResultCode.HSP_RESULT_CODE_UNSUPPORTED_SERVICE_DOMAIN, errorMessage));
					}
				});
			}
			return;
		}
		
		HSPResHandler resHandler = new HSPUiResHandler() {

			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				if (result.isSuccess()) {
					AnsSendCertNoSms ansMsg = new AnsSendCertNoSms();
					MashupMessageUtil.load(ansMsg, resData);

					// No local state changes on success. The result only says the server accepted
					// the SMS request.
					if (ansMsg.header.status == 0) {
						if (callback != null) {
							callback.onReport(result);
						}

					} else {
						if (callback != null) {
							callback.onReport(HSPResult.getResult("MASHUP", ansMsg.header.status));
						}
					}
				} else {
					if (callback != null) {
						callback.onReport(result);
					}
				}

			}
		};

		// Builds the same request as the overload below, except that cmail stays unset.
		ReqSendCertNoSms reqMsg = new ReqSendCertNoSms();
		MashupMessageUtil.makeHeader(reqMsg.header);

		reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
		// The number is sent masked. EncryptUtil.maskPhoneNumber turns the input string into an
		// int, which is sent as its decimal string. loadMyProfile and reportPhoneNo reverse this
		// with unmaskPhoneNumber.
		reqMsg.phoneNo = Integer.toString(EncryptUtil.maskPhoneNumber(phoneNo));
		reqMsg.telecom = NetworkUtil.getNetworkOperatorName();
		// osNo is always 2 here. osVer is the Android release string, and telecom is the network
		// operator name from NetworkUtil.
		reqMsg.osNo = 2;
		reqMsg.osVer = Build.VERSION.RELEASE;

		MashupMessageUtil.request(reqMsg, resHandler);
	}

	/**
	 * メールアドレスを指定して、ユーザーの携帯電話に送信される認証番号を要求します。
	 *
	 * @param phoneNo ユーザーが携帯電話番号を入力します。
	 * @param email ユーザーのメールアドレスを設定します。
	 * @param callback サーバから返された応答を処理するコールバック関数を実装したHSPRequestCertificationNoCBデリゲートを設定します。
	 */
	public void requestCertificationNo(final String phoneNo, final String email, final HSPRequestCertificationNoCB callback) {
		Log.i(TAG, "requestCertificationNo(phoneNo=" + phoneNo + ",email=" + email + ")");
		if (!HSPServiceDomain.HSPServiceDomainPermission.editProfile()) {
			if (callback != null) {
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String errorMessage =
								"Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
						callback.onReport(HSPResult.getResult(
								"SERVICEDOMAIN", HSPResultCode.HSP_RESULT_CODE_UNSUPPORTED_SERVICE_DOMAIN, errorMessage));
					}
				});
			}
			return;
		}
		
		// The response handling matches the two-argument overload line for line.
		HSPResHandler resHandler = new HSPUiResHandler() {

			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				if (result.isSuccess()) {
					AnsSendCertNoSms ansMsg = new AnsSendCertNoSms();
					MashupMessageUtil.load(ansMsg, resData);

					if (ansMsg.header.status == 0) {
						if (callback != null) {
							callback.onReport(result);
						}

					} else {
						if (callback != null) {
							callback.onReport(HSPResult.getResult("MASHUP", ansMsg.header.status));
						}
					}
				} else {
					if (callback != null) {
						callback.onReport(result);
					}
				}

			}
		};

		ReqSendCertNoSms reqMsg = new ReqSendCertNoSms();
		MashupMessageUtil.makeHeader(reqMsg.header);

		reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
		reqMsg.phoneNo = Integer.toString(EncryptUtil.maskPhoneNumber(phoneNo));
		reqMsg.telecom = NetworkUtil.getNetworkOperatorName();
		// The only difference from the overload above is that the email address goes in cmail.
		reqMsg.cmail = email;
		reqMsg.osNo = 2;
		reqMsg.osVer = Build.VERSION.RELEASE;

		MashupMessageUtil.request(reqMsg, resHandler);
	}

	/**
	 * ユーザーの携帯電話番号を登録します。携帯電話番号を登録するには、認証番号を使い、携帯電話番号の変更をサーバに確認しなければなりません。<br/>
	 * 携帯電話番号の変更が成功すると、HSPChangeMyProfileListener リスナーのonMyProfilePhoneNoChangeが呼ばれます。
	 *
	 * @param certificationNo requestCertificationNo()で取得した認証番号を設定します。
	 * @param callback サーバから返された応答を処理するコールバック関数を実装したHSPReportPhoneNoCBデリゲートを設定します。
	 */
	public void reportPhoneNo(int certificationNo, final HSPReportPhoneNoCB callback) {
		Log.i(TAG, "reportPhoneNo()");
		if (!HSPServiceDomain.HSPServiceDomainPermission.editProfile()) {
			if (callback != null) {
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String errorMessage =
								"Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
						callback.onReport(HSPResult.getResult(
								"SERVICEDOMAIN", HSPResultCode.HSP_RESULT_CODE_UNSUPPORTED_SERVICE_DOMAIN, errorMessage));
					}
				});
			}
			return;
		}
		
		HSPResHandler resHandler = new HSPUiResHandler() {

			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				if (result.isSuccess()) {
					AnsSetPhoneNo ansMsg = new AnsSetPhoneNo();
					MashupMessageUtil.load(ansMsg, resData);

					if (ansMsg.header.status == 0) {
						// The stored number comes from the server answer, not from the number
						// given to requestCertificationNo. It arrives masked as a decimal int
						// string and is unmasked here.
						String phoneNo = EncryptUtil.unmaskPhoneNumber(Integer.parseInt(ansMsg.phoneNo));

						// The top-level mPhoneNo is set whether or not the detailed profile has
						// been loaded.
						mPhoneNo = phoneNo;

						// The detailed copy and its cache write happen only when detailed data
						// exists.
						if (mDetailedProfile != null) {
							mDetailedProfile.mPhoneNo = phoneNo;
							updateMyDetailedProfileData();
						}

						if (callback != null) {
							callback.onReport(result);
						}

						synchronized (sChangeMyProfileListenerSet) {
							Set<HSPChangeMyProfileListener> listenerSet =
									new LinkedHashSet<HSPChangeMyProfileListener>();
							listenerSet.addAll(sChangeMyProfileListenerSet);

							for (HSPChangeMyProfileListener listener : listenerSet) {
								try {
									listener.onMyProfilePhoneNoChange(phoneNo);

								} catch (Exception ex) {
									Log.e(TAG, ex.toString(), ex);
								}
							}
						}

					} else {
						if (callback != null) {
							callback.onReport(HSPResult.getResult("MASHUP", ansMsg.header.status));
						}
					}
				} else {
					if (callback != null) {
						callback.onReport(result);
					}
				}

			}
		};

		ReqSetPhoneNo reqMsg = new ReqSetPhoneNo();
		MashupMessageUtil.makeHeader(reqMsg.header);

		reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
		// The request holds only the member number and the certification number; it carries no
		// phone number.
		reqMsg.certificationNo = certificationNo;

		MashupMessageUtil.request(reqMsg, resHandler);
	}

	/**
	 * ユーザーの生年月日を登録します。生年月日の変更が成功すると、HSPChangeMyProfileListenerリスナーのonMyProfileBirthDateChangeが呼ばれます。<br/>
	 *
	 * @param year ユーザーの誕生年（西暦）を表す整数を設定します。
	 * @param month ユーザーの誕生月を表す整数を設定します。1月は1のような形式です。
	 * @param day ユーザーの誕生日を表す整数を設定します。
	 * @param callback サーバから返された応答を処理するコールバック関数を実装したHSPReportBirthDateCBデリゲートを設定します。
	 */
	public void reportBirthDate(int year, int month, int day, final HSPReportBirthDateCB callback) {
		Log.i(TAG, "reportBirthDate(year=" + year + ",month=" + month + ",day=" + day);
		if (!HSPServiceDomain.HSPServiceDomainPermission.editProfile()) {
			if (callback != null) {
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String errorMessage =
								"Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
						callback.onReport(HSPResult.getResult(
								"SERVICEDOMAIN", HSPResultCode.HSP_RESULT_CODE_UNSUPPORTED_SERVICE_DOMAIN, errorMessage));
					}
				});
			}
			return;
		}
		
		HSPResHandler resHandler = new HSPUiResHandler() {

			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				if (result.isSuccess()) {
					AnsSetBirthDate ansMsg = new AnsSetBirthDate();
					MashupMessageUtil.load(ansMsg, resData);

					if (ansMsg.header.status == 0) {
						if (mDetailedProfile != null) {
							// The server answers with a computed age, which is what gets stored
							// and passed to listeners. The birth date itself is not kept locally.
							mDetailedProfile.mAge = ansMsg.age;
						}
						updateMyDetailedProfileData();

						if (callback != null) {
							callback.onReport(result);
						}

						synchronized (sChangeMyProfileListenerSet) {
							Set<HSPChangeMyProfileListener> listenerSet =
									new LinkedHashSet<HSPChangeMyProfileListener>();
							listenerSet.addAll(sChangeMyProfileListenerSet);

							for (HSPChangeMyProfileListener listener : listenerSet) {
								try {
									listener.onMyProfileBirthDateChange(ansMsg.age);

								} catch (Exception ex) {
									Log.e(TAG, ex.toString(), ex);
								}
							}
						}

					} else {
						if (callback != null) {
							callback.onReport(HSPResult.getResult("MASHUP", ansMsg.header.status));
						}
					}
				} else {
					if (callback != null) {
						callback.onReport(result);
					}
				}

			}
		};

		ReqSetBirthDate reqMsg = new ReqSetBirthDate();
		MashupMessageUtil.makeHeader(reqMsg.header);

		reqMsg.memberNo = HSPCore.getInstance().getMemberNo();

		// The trailing 000000 is literal text, since digits are not SimpleDateFormat pattern
		// letters, so the time part is always zeros.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd000000");
		// Calendar months start at 0, hence month - 1. Example: 1990, 3, 7 builds
		// GregorianCalendar(1990, 2, 7) and formats as 19900307000000. The calendar is lenient, so
		// 2001, 2, 30 rolls over to 20010302000000.
		GregorianCalendar gregoriancal = new GregorianCalendar(year, month - 1, day);
		reqMsg.birthDate = dateFormat.format(gregoriancal.getTime());

		MashupMessageUtil.request(reqMsg, resHandler);
	}

	/**
	 * ユーザーの性別を登録します。性別の変更が成功すると、ChangeMyProfileListenerリスナーのonMyProfileGenderChangeが呼ばれます。
	 *
	 * @param gender ユーザの性別を設定します。性別というのはHSPGenderクラスとして表わされています。
	 * @param callback サーバから返された応答を処理するコールバック関数を実装したHSPReportGenderCBデリゲートを設定します。
	 */
	public void reportGender(final HSPDetailedProfile.HSPGender gender, final HSPReportGenderCB callback) {
		// gender must be non-null, because getValue is called here before the permission check.
		Log.i(TAG, "reportGender(gender=" + gender.getValue() + ")");
		if (!HSPServiceDomain.HSPServiceDomainPermission.editProfile()) {
			if (callback != null) {
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String errorMessage =
								"Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
						callback.onReport(HSPResult.getResult(
								"SERVICEDOMAIN", HSPResultCode.HSP_RESULT_CODE_UNSUPPORTED_SERVICE_DOMAIN, errorMessage));
					}
				});
			}
			return;
		}
		
		HSPResHandler resHandler = new HSPUiResHandler() {

			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				if (result.isSuccess()) {
					AnsSetGender ansMsg = new AnsSetGender();
					MashupMessageUtil.load(ansMsg, resData);

					if (ansMsg.header.status == 0) {
						if (mDetailedProfile != null) {
							// The enum itself is stored and passed to listeners; only the request
							// below uses its wire value.
							mDetailedProfile.mGender = gender;
						}
						updateMyDetailedProfileData();

						if (callback != null) {
							callback.onReport(result);
						}

						synchronized (sChangeMyProfileListenerSet) {
							Set<HSPChangeMyProfileListener> listenerSet =
									new LinkedHashSet<HSPChangeMyProfileListener>();
							listenerSet.addAll(sChangeMyProfileListenerSet);

							for (HSPChangeMyProfileListener listener : listenerSet) {
								try {
									listener.onMyProfileGenderChange(gender);

								} catch (Exception ex) {
									Log.e(TAG, ex.toString(), ex);
								}
							}
						}

					} else {
						if (callback != null) {
							callback.onReport(HSPResult.getResult("MASHUP", ansMsg.header.status));
						}
					}
				} else {
					if (callback != null) {
						callback.onReport(result);
					}
				}

			}
		};

		ReqSetGender reqMsg = new ReqSetGender();
		MashupMessageUtil.makeHeader(reqMsg.header);

		reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
		// The gender goes on the wire as HSPGender.getValue().
		reqMsg.gender = gender.getValue();

		MashupMessageUtil.request(reqMsg, resHandler);
	}

	/**
	 * ユーザーのId Provider の Idを入力します。Id Providerの変更が成功したら、HSPChangeMyProfileListenerリスナーのonMyProfileIdpIDChangeが呼ばれます。
	 *
	 * @param idpCode ユーザのIdp Codeです。Idp CodeというのはHSPIDPCodeクラスとして表わされています。
	 * @param id ユーザの現在のSNSアカウント(Twitter、Facebook、のような)Idです。
	 * @param callback サーバから返された応答を処理するコールバック関数を実装したHSPReportIdpIDCBデリゲートを設定します。
	 */
	public void reportIdpID(final HSPDetailedProfile.HSPIDPCode idpCode, final String id, final HSPReportIdpIDCB callback) {
		// idpCode must be non-null, because getName is called before the permission check.
		Log.i(TAG, "reportIdpID(idpCode=" + idpCode.getName() + ",id=" + id + ")");
		if (!HSPServiceDomain.HSPServiceDomainPermission.editProfile()) {
			if (callback != null) {
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String errorMessage =
								"Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
						callback.onReport(HSPResult.getResult(
								"SERVICEDOMAIN", HSPResultCode.HSP_RESULT_CODE_UNSUPPORTED_SERVICE_DOMAIN, errorMessage));
					}
				});
			}
			return;
		}
		
		HSPResHandler resHandler = new HSPUiResHandler() {

			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				if (result.isSuccess()) {
					AnsSetIdpId ansMsg = new AnsSetIdpId();
					MashupMessageUtil.load(ansMsg, resData);

					if (ansMsg.header.status == 0) {
						if (mDetailedProfile != null) {
							// The map is created on first use, so the first IdP can be recorded
							// even when detailed data held no map.
							if (mDetailedProfile.mIDPInfoMap == null) {
								mDetailedProfile.mIDPInfoMap = new HashMap<HSPDetailedProfile.HSPIDPCode, HSPDetailedProfile.HSPIDPInfo>();
							}
							HSPDetailedProfile.HSPIDPInfo findedIdpInfo = mDetailedProfile.mIDPInfoMap.get(idpCode);

							// An existing entry keeps its expose flag and only gets the new id. A
							// new entry starts out exposed (mExposeID true).
							if (findedIdpInfo != null) {
								findedIdpInfo.mIDPID = id;
								mDetailedProfile.mIDPInfoMap.put(idpCode, findedIdpInfo);
							} else {
								HSPDetailedProfile.HSPIDPInfo idpInfo = new HSPDetailedProfile.HSPIDPInfo();
								idpInfo.mCode = idpCode;
								idpInfo.mIDPID = id;
								idpInfo.mExposeID = true;

								mDetailedProfile.mIDPInfoMap.put(idpCode, idpInfo);
							}
							// updateIdpInfoData reads the entry just stored, so it must follow the
							// put.
							updateIdpInfoData(idpCode);
						}

						if (callback != null) {
							callback.onReport(result);
						}

						synchronized (sChangeMyProfileListenerSet) {
							Set<HSPChangeMyProfileListener> listenerSet =
									new LinkedHashSet<HSPChangeMyProfileListener>();
							listenerSet.addAll(sChangeMyProfileListenerSet);

							for (HSPChangeMyProfileListener listener : listenerSet) {
								try {
									// The listener gets no arguments; the new id is already in the
									// IdP map when detailed data is loaded.
									listener.onMyProfileIdpIDChange();

								} catch (Exception ex) {
									Log.e(TAG, ex.toString(), ex);
								}
							}
						}

					} else {
						if (callback != null) {
							callback.onReport(HSPResult.getResult("MASHUP", ansMsg.header.status));
						}
					}
				} else {
					if (callback != null) {
						callback.onReport(result);
					}
				}

			}
		};

		ReqSetIdpId reqMsg = new ReqSetIdpId();
		MashupMessageUtil.makeHeader(reqMsg.header);

		reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
		// The IdP is sent by name, the same name used for the IdP cache row.
		reqMsg.idpCode = idpCode.getName();
		reqMsg.idpId = id;

		MashupMessageUtil.request(reqMsg, resHandler);
	}

	/**
	 * ユーザーのゲームユーザーデータを入力します。ゲームユーザーデータの変更が成功したら、HSPChangeMyProfileListenerリスナーのonMyProfileGameUserDataChangeが呼ばれます。
	 *
	 * @param gameUserData ゲームの中に定義された文字列をゲームユーザデータとして設定します。
	 * @param callback サーバから返された応答を処理するコールバック関数を実装したHSPReportGameUserDataCBデリゲートを設定します。
	 */
	public void reportGameUserData(final String gameUserData, final HSPReportGameUserDataCB callback) {
		// Unlike the nickname, photo and phone setters, this method has no domain permission
		// check.
		Log.i(TAG, "reportGameUserData(gameUserData=" + gameUserData + ")");
		HSPResHandler resHandler = new HSPUiResHandler() {

			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				if (result.isSuccess()) {
					AnsSetGameUserData ansMsg = new AnsSetGameUserData();
					MashupMessageUtil.load(ansMsg, resData);

					if (ansMsg.header.status == 0) {
						if (mDetailedProfile != null) {
							mDetailedProfile.mGameUserData = gameUserData;
						}
						updateMyDetailedProfileData();

						if (callback != null) {
							callback.onReport(result);
						}

						synchronized (sChangeMyProfileListenerSet) {
							Set<HSPChangeMyProfileListener> listenerSet =
									new LinkedHashSet<HSPChangeMyProfileListener>();
							listenerSet.addAll(sChangeMyProfileListenerSet);

							for (HSPChangeMyProfileListener listener : listenerSet) {
								try {
									listener.onMyProfileGameUserDataChange(gameUserData);

								} catch (Exception ex) {
									Log.e(TAG, ex.toString(), ex);
								}
							}
						}

					} else {
						if (callback != null) {
							callback.onReport(HSPResult.getResult("MASHUP", ansMsg.header.status));
						}
					}
				} else {
					if (callback != null) {
						callback.onReport(result);
					}
				}

			}
		};

		ReqSetGameUserData reqMsg = new ReqSetGameUserData();
		MashupMessageUtil.makeHeader(reqMsg.header);

		reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
		// The game number from HSPCore ties the data to the current game.
		reqMsg.gameNo = HSPCore.getInstance().getGameNo();
		reqMsg.gameUserData = gameUserData;

		MashupMessageUtil.request(reqMsg, resHandler);
	}

	/**
	 * ユーザーのオンライン状態を公開する可否を設定します。オンライン状態可否の変更が成功したら、ChangeMyProfileListenerリスナーのonMyProfileExposeOnlineChangeが呼ばれます。
	 *
	 * @param confirm ユーザーのオンライン状態に対するフラグです。
	 * @param callback サーバから返された応答を処理するコールバック関数を実装したHSPConfirmToExposeOnlineCBデリゲートを設定します。
	 */
	public void confirmToExposeOnline(final boolean confirm, final HSPConfirmToExposeOnlineCB callback) {
		Log.i(TAG, "confirmToExposeOnline(confirm=" + confirm + ")");
		// There is no domain permission check here; the same holds for the age and gender
		// variants.
		HSPResHandler resHandler = new HSPUiResHandler() {

			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				if (result.isSuccess()) {
					AnsSetExposeOption ansMsg = new AnsSetExposeOption();
					MashupMessageUtil.load(ansMsg, resData);

					if (ansMsg.header.status == 0) {
						// mExposeOnline lives on the top-level profile, so the profile cache is
						// refreshed rather than the detailed one.
						mExposeOnline = confirm;
						updateMyProfileData();

						if (callback != null) {
							callback.onConfirm(result);
						}

						synchronized (sChangeMyProfileListenerSet) {
							Set<HSPChangeMyProfileListener> listenerSet =
									new LinkedHashSet<HSPChangeMyProfileListener>();
							listenerSet.addAll(sChangeMyProfileListenerSet);

							for (HSPChangeMyProfileListener listener : listenerSet) {
								try {
									listener.onMyProfileExposeOnlineChange(confirm);

								} catch (Exception ex) {
									Log.e(TAG, ex.toString(), ex);
								}
							}
						}

					} else {
						if (callback != null) {
							callback.onConfirm(HSPResult.getResult("MASHUP", ansMsg.header.status));
						}
					}
				} else {
					if (callback != null) {
						callback.onConfirm(result);
					}
				}

			}
		};

		ReqSetExposeOption reqMsg = new ReqSetExposeOption();
		MashupMessageUtil.makeHeader(reqMsg.header);

		reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
		// A single ExposePropertyOption in exposePropList carries the code and the flag. The age
		// and gender methods send the same request with their own codes.
		ExposePropertyOption epo = new ExposePropertyOption();
		epo.exposeCode = ExposeCode.ONLINE;
		epo.expose = confirm;
		reqMsg.exposePropList.add(epo);

		MashupMessageUtil.request(reqMsg, resHandler);
	}

	/**
	 * ユーザーの年齢を公開する可否を設定します。年齢公開可否の変更が成功したら、ChangeMyProfileListenerリスナーのonMyProfileExposeAgeChangeが呼ばれます。
	 *
	 * @param confirm ユーザーの年齢に対するフラグです。
	 * @param callback サーバから返された応答を処理するコールバック関数を実装したHSPConfirmToExposeAgeCBデリゲートを設定します。
	 */
	public void confirmToExposeAge(final boolean confirm, final HSPConfirmToExposeAgeCB callback) {
		Log.i(TAG, "confirmToExposeAge(confirm=" + confirm + ")");
		HSPResHandler resHandler = new HSPUiResHandler() {

			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				if (result.isSuccess()) {
					AnsSetExposeOption ansMsg = new AnsSetExposeOption();
					MashupMessageUtil.load(ansMsg, resData);

					if (ansMsg.header.status == 0) {
						if (mDetailedProfile != null) {
							// Stored only when detailed data has been loaded; the listeners are
							// told either way.
							mDetailedProfile.mExposeAge = confirm;
						}
						updateMyDetailedProfileData();

						if (callback != null) {
							callback.onConfirm(result);
						}

						synchronized (sChangeMyProfileListenerSet) {
							Set<HSPChangeMyProfileListener> listenerSet =
									new LinkedHashSet<HSPChangeMyProfileListener>();
							listenerSet.addAll(sChangeMyProfileListenerSet);

							for (HSPChangeMyProfileListener listener : listenerSet) {
								try {
									listener.onMyProfileExposeAgeChange(confirm);

								} catch (Exception ex) {
									Log.e(TAG, ex.toString(), ex);
								}
							}
						}

					} else {
						if (callback != null) {
							callback.onConfirm(HSPResult.getResult("MASHUP", ansMsg.header.status));
						}
					}
				} else {
					if (callback != null) {
						callback.onConfirm(result);
					}
				}

			}
		};

		ReqSetExposeOption reqMsg = new ReqSetExposeOption();
		MashupMessageUtil.makeHeader(reqMsg.header);

		reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
		ExposePropertyOption epo = new ExposePropertyOption();
		epo.exposeCode = ExposeCode.AGE;
		epo.expose = confirm;
		reqMsg.exposePropList.add(epo);

		MashupMessageUtil.request(reqMsg, resHandler);
	}

	/**
	 * ユーザーの性別を公開する可否を設定します。性別公開可否の変更が成功したら、ChangeMyProfileListenerリスナーのonMyProfileExposeGenderChangeが呼ばれます。
	 *
	 * @param confirm ユーザーの性別に対するフラグです。
	 * @param callback サーバから返された応答を処理するコールバック関数を実装したHSPConfirmToExposeGenderCBデリゲートを設定します。
	 */
	public void confirmToExposeGender(final boolean confirm, final HSPConfirmToExposeGenderCB callback) {
		Log.i(TAG, "confirmToExposeGender(confirm=" + confirm + ")");
		HSPResHandler resHandler = new HSPUiResHandler() {

			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				if (result.isSuccess()) {
					AnsSetExposeOption ansMsg = new AnsSetExposeOption();
					MashupMessageUtil.load(ansMsg, resData);

					if (ansMsg.header.status == 0) {
						if (mDetailedProfile != null) {
							// Same as the age case, for the gender flag.
							mDetailedProfile.mExposeGender = confirm;
						}
						updateMyDetailedProfileData();

						if (callback != null) {
							callback.onConfirm(result);
						}

						synchronized (sChangeMyProfileListenerSet) {
							Set<HSPChangeMyProfileListener> listenerSet =
									new LinkedHashSet<HSPChangeMyProfileListener>();
							listenerSet.addAll(sChangeMyProfileListenerSet);

							for (HSPChangeMyProfileListener listener : listenerSet) {
								try {
									listener.onMyProfileExposeGenderChange(confirm);

								} catch (Exception ex) {
									Log.e(TAG, ex.toString(), ex);
								}
							}
						}

					} else {
						if (callback != null) {
							callback.onConfirm(HSPResult.getResult("MASHUP", ansMsg.header.status));
						}
					}
				} else {
					if (callback != null) {
						callback.onConfirm(result);
					}
				}

			}
		};

		ReqSetExposeOption reqMsg = new ReqSetExposeOption();
		MashupMessageUtil.makeHeader(reqMsg.header);

		reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
		ExposePropertyOption epo = new ExposePropertyOption();
		// The GENDER code selects the property the server changes; the request shape is identical
		// to the online and age variants.
		epo.exposeCode = ExposeCode.GENDER;
		epo.expose = confirm;
		reqMsg.exposePropList.add(epo);

		MashupMessageUtil.request(reqMsg, resHandler);
	}

	/**
	 * ユーザーのIdp Idを公開する可否を設定します。Idp Id公開可否の変更が成功したら、ChangeMyProfileListenerリスナーのonMyProfileExposeIdpIDChangeイベントが呼ばれます。
	 *
	 * @param idpCode ユーザのIdp Codeです。Idp CodeというのはHSPIDPCodeクラスとして表わされています。
	 * @param confirm ユーザのIdpIdに対するフラグです。
	 * @param callback サーバから返された応答を処理するコールバック関数を実装したHSPConfirmToExposeIdpIDCBデリゲートを設定します。
	 */
	public void confirmToExposeIdpID(
			final HSPDetailedProfile.HSPIDPCode idpCode,
			final boolean confirm,
			final HSPConfirmToExposeIdpIDCB callback) {
		Log.i(TAG, "confirmToExposeIdpID(confirm=" + confirm + ")");
		if (!HSPServiceDomain.HSPServiceDomainPermission.editProfile()) {
			if (callback != null) {
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String errorMessage =
								"Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
						callback.onConfirm(HSPResult.getResult(
								"SERVICEDOMAIN", HSPResultCode.HSP_RESULT_CODE_UNSUPPORTED_SERVICE_DOMAIN, errorMessage));
					}
				});
			}
			return;
		}
		
		HSPResHandler resHandler = new HSPUiResHandler() {

			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				if (result.isSuccess()) {
					AnsSetExposeOption ansMsg = new AnsSetExposeOption();
					MashupMessageUtil.load(ansMsg, resData);

					if (ansMsg.header.status == 0) {
						if (mDetailedProfile != null) {
							if (mDetailedProfile.mIDPInfoMap == null) {
								mDetailedProfile.mIDPInfoMap = new HashMap<HSPDetailedProfile.HSPIDPCode, HSPDetailedProfile.HSPIDPInfo>();
							}
							HSPDetailedProfile.HSPIDPInfo findedIdpInfo = mDetailedProfile.mIDPInfoMap.get(idpCode);

							// An existing entry keeps its id and only changes its flag. The IdP
							// cache then gets two inserts: one here with a null id, and one from
							// updateIdpInfoData below with the entry's current id.
							if (findedIdpInfo != null) {
								findedIdpInfo.mExposeID = confirm;

								if (HSPCacheManager.useCacheData(System.currentTimeMillis())) {
									HSPIdpInfoCache.getInstance(ResourceUtil.getContext())
											.insert(HSPCore.getInstance().getMemberNo(), idpCode.getName(), null, confirm);
								}

								mDetailedProfile.mIDPInfoMap.put(idpCode, findedIdpInfo);

							} else {
								// A new entry has no id yet (null) and takes the requested flag.
								HSPDetailedProfile.HSPIDPInfo idpInfo = new HSPDetailedProfile.HSPIDPInfo();
								idpInfo.mCode = idpCode;
								idpInfo.mIDPID = null;
								idpInfo.mExposeID = confirm;

								mDetailedProfile.mIDPInfoMap.put(idpCode, idpInfo);

							}

							updateIdpInfoData(idpCode);
						}

						if (callback != null) {
							callback.onConfirm(result);
						}

						synchronized (sChangeMyProfileListenerSet) {
							Set<HSPChangeMyProfileListener> listenerSet =
									new LinkedHashSet<HSPChangeMyProfileListener>();
							listenerSet.addAll(sChangeMyProfileListenerSet);

							for (HSPChangeMyProfileListener listener : listenerSet) {
								try {
									// Carries no data, as in onMyProfileIdpIDChange.
									listener.onMyProfileExposeIdpIDChange();

								} catch (Exception ex) {
									Log.e(TAG, ex.toString(), ex);
								}
							}
						}

					} else {
						if (callback != null) {
							callback.onConfirm(HSPResult.getResult("MASHUP", ansMsg.header.status));
						}
					}
				} else {
					if (callback != null) {
						callback.onConfirm(result);
					}
				}

			}
		};

		ReqSetExposeOption reqMsg = new ReqSetExposeOption();
		MashupMessageUtil.makeHeader(reqMsg.header);

		reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
		// IdP exposure goes in exposeIdpList with the IdP name, not in exposePropList.
		ExposeIdpOption eio = new ExposeIdpOption();
		eio.idpCode = idpCode.getName();
		eio.expose = confirm;
		reqMsg.exposeIdpList.add(eio);

		MashupMessageUtil.request(reqMsg, resHandler);
	}

	/**
	 * ユーザーのアドレス帳利用可否を設定します。使用可否の変更が成功したら、ChangeMyProfileListenerリスナーのonMyProfileUseAddressBookChangeが呼ばれます。
	 *
	 * @param confirm アドレス帳使用可否に対するフラグです。
	 * @param callback サーバから返された応答を処理するコールバック関数を実装したHSPConfirmToUseAddressbookCBデリゲートを設定します。
	 */
	public void confirmToUseAddressbook(final boolean confirm, final HSPConfirmToUseAddressbookCB callback) {
		Log.i(TAG, "confirmToUseAddressbook(confirm=" + confirm + ")");
		
		// Both edit and contact-reading permission are required. Failing either one gives the same
		// SERVICEDOMAIN result.
		if (!HSPServiceDomain.HSPServiceDomainPermission.editProfile()
				|| !HSPServiceDomain.HSPServiceDomainPermission.readContacts()) {
			if (callback != null) {
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String errorMessage =
								"Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
						callback.onConfirm(HSPResult.getResult(
								"SERVICEDOMAIN", HSPResultCode.HSP_RESULT_CODE_UNSUPPORTED_SERVICE_DOMAIN, errorMessage));
					}
				});
			}
			return;
		}
		
		HSPResHandler resHandler = new HSPUiResHandler() {

			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				if (result.isSuccess()) {
					AnsSetAllowedPhoneBook ansMsg = new AnsSetAllowedPhoneBook();
					MashupMessageUtil.load(ansMsg, resData);

					if (ansMsg.header.status == 0) {
						// The flag is kept only in memory; no cache is written for it.
						mUseAddressBook = confirm;

						if (callback != null) {
							callback.onConfirm(result);
						}
						// Turning the flag on also starts following members found in the address
						// book. That call's result is only logged on success and never reaches the
						// caller, whose callback has already run.
						if (confirm) {
							HSPSocial.followMembersInAddressBook(new HSPSocial.HSPFollowMembersInAddressBookCB() {
								@Override
								public void onMembersFollow(HSPResult result) {
									if (result.isSuccess()) {
										Log.i(TAG, "followed members in addressBook successfully.");
									}
								}
							});
						}

						synchronized (sChangeMyProfileListenerSet) {
							Set<HSPChangeMyProfileListener> listenerSet =
									new LinkedHashSet<HSPChangeMyProfileListener>();
							listenerSet.addAll(sChangeMyProfileListenerSet);

							for (HSPChangeMyProfileListener listener : listenerSet) {
								try {
									listener.onMyProfileUseAddressBookChange(confirm);

								} catch (Exception ex) {
									Log.e(TAG, ex.toString(), ex);
								}
							}
						}

					} else {
						if (callback != null) {
							callback.onConfirm(HSPResult.getResult("MASHUP", ansMsg.header.status));
						}
					}
				} else {
					if (callback != null) {
						callback.onConfirm(result);
					}
				}

			}
		};

		ReqSetAllowedPhoneBook reqMsg = new ReqSetAllowedPhoneBook();
		MashupMessageUtil.makeHeader(reqMsg.header);

		reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
		reqMsg.allow = confirm;

		MashupMessageUtil.request(reqMsg, resHandler);
	}

	/**
	 * Writes the whole singleton to the profile cache when the cache manager allows it at the
	 * current time. It is called after nickname and expose-online changes.
	 */
	private void updateMyProfileData() {
		if (HSPCacheManager.useCacheData(System.currentTimeMillis())) {
			// MyProfile
			HSPProfileCache profileCacheDb = HSPProfileCache.getInstance(ResourceUtil.getContext());
			profileCacheDb.insert(sInstance);
		}
	}

	/**
	 * Writes the detailed profile of the singleton, unless it has not been loaded (null).
	 */
	private void updateMyDetailedProfileData() {
		// Both conditions are checked on every call, so callers invoke it without checking first.
		if (sInstance.mDetailedProfile != null && HSPCacheManager.useCacheData(System.currentTimeMillis())) {
			// MyDetailedProfile
			HSPDetailedProfileCache detailedProfileCache = HSPDetailedProfileCache.getInstance(ResourceUtil.getContext());
			detailedProfileCache.insert(sInstance.mDetailedProfile);
		}
	}

	/**
	 * Precondition: sInstance.mDetailedProfile and its map must hold an entry for idpCode, which
	 * both callers put just before calling. The row pairs the member number and IdP name with the
	 * entry's id and expose flag.
	 */
	private void updateIdpInfoData(HSPDetailedProfile.HSPIDPCode idpCode) {
		if (HSPCacheManager.useCacheData(System.currentTimeMillis())) {
			HSPIdpInfoCache idpInfoCache = HSPIdpInfoCache.getInstance(ResourceUtil.getContext());
			HSPDetailedProfile.HSPIDPInfo idpInfo = sInstance.mDetailedProfile.mIDPInfoMap.get(idpCode);
			idpInfoCache.insert(
					sInstance.mMemberNo,
					idpCode.getName(),
					idpInfo.mIDPID,
					idpInfo.mExposeID);
		}
	}

	/**
	 * HSPChangeMyProfileListenerのイベント登録をします。<br/>
	 * 自分のプロファイルの情報が変更された場合に呼ばれるリスナーを登録します。
	 *
	 * @param listener 自分のプロファイルが変わるたびに発生するイベントをリスンするリスナーを設定します。<br/>HSPChangeMyProfileListenerを実装する事が必要です。
	 */
	public static void addMyProfileChangeListener(HSPChangeMyProfileListener listener) {
		Log.i(TAG, "addMyProfileChangeListener()");
		// A null listener is logged and ignored. Adding the same listener twice keeps one entry,
		// at its first position.
		if (listener == null) {
			Log.w(TAG, "listner is null");
			return;
		}

		synchronized (sChangeMyProfileListenerSet) {
			// Lock the set itself, as the notification loops do, so adding never overlaps a
			// snapshot copy.
			sChangeMyProfileListenerSet.add(listener);
		}
	}

	/**
	 * HSPChangeMyProfileListenerのイベントを解除します。<br/>
	 * addMyProfileChangeListenerで登録した、自分のプロファイルイベントリスナーを解除します。
	 *
	 * @param listener 自分のプロファイルが変わるたびに発生するイベントをリスンするリスナーを設定します。<br/>HSPChangeMyProfileListenerを実装する事が必要です。
	 */
	public static void removeMyProfileChangeListener(HSPChangeMyProfileListener listener) {
		Log.i(TAG, "removeMyProfileChangeListener()");
		// A null listener is logged and ignored. Removing a listener that was never added does
		// nothing.
		if (listener == null) {
			Log.w(TAG, "listner is null");
			return;
		}

		synchronized (sChangeMyProfileListenerSet) {
			sChangeMyProfileListenerSet.remove(listener);
		}
	}
	
	/**
	 * ローカルに保存された画像を読み込み、プロファイル画像として登録します。
	 *
	 * @param path ローカルに保存されたプロファイル画像の位置を示しています。
	 * @param callback サーバから返された応答を処理するコールバック関数を実装したHSPUploadProfileImageCBデリゲートを設定します。
	 */
	public void uploadImageFromPath(String path, final HSPUploadProfileImageCB callback) {
		// creates bitmap
		Bitmap image = loadImage(path);

		// Unlike uploadProfileImage, this path has no domain check, no reserved JSON update and no
		// listener notification. The callback simply gets the raw HTTP result.
		HSPHttpResHandler resHandler = new HSPUiHttpResHandler() {

			@Override
			public void onReceive(Object context, HSPResult result, int statusCode, Object param) {
				if (callback != null) {
					callback.onUpload(result);
				}
			}
		};

		// Same slot 1 as uploadProfileImage, under the instance's mMemberNo.
		int slotNo = 1;

		// image upload
		HSPImageService.uploadUserPhoto(mMemberNo, slotNo, image, resHandler);
	}
	
	/**
	 * Decodes a local file through BitmapUtil with 1024 by 1024 bounds and applies the EXIF
	 * orientation. It returns null for a null or empty path. Any exception is logged, and a bitmap
	 * decoded before an EXIF failure is returned unrotated, because rotation stays 0.
	 */
	private static Bitmap loadImage(String imagePath) {
		if (TextUtils.isEmpty(imagePath)) {
			return null;
		}

		Bitmap bitmap = null;
		int rotation = 0;

		try {
			bitmap = BitmapUtil.loadBitmapFromLocalUri("file://" + imagePath, 1024, 1024);
			ExifInterface exif = new ExifInterface(imagePath);
			// A missing orientation tag defaults to ORIENTATION_NORMAL. The mapped degree value is
			// cast to int.
			rotation = (int) BitmapUtil.exifOrientationToDegrees(
					exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));

		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
		}

		if (bitmap != null) {
			// A rotation of 0 keeps the decoded bitmap as is. Any other value replaces it with the
			// result of rotateBitmap.
			if (rotation != 0) {
				bitmap = BitmapUtil.rotateBitmap(bitmap, rotation);
			}

		}

		return bitmap;
	}

	@Override
	public String toString() {
		// Lists this class's fields first, then appends the superclass's toString after the
		// closing bracket.
		StringBuilder builder = new StringBuilder();
		builder.append("HSPMyProfile [IxrorioID=");
		builder.append(this.mIxrorioID);
		builder.append(", UseAddressBook=");
		builder.append(this.mUseAddressBook);
		builder.append(", PhoneNo=");
		builder.append(this.mPhoneNo);
		builder.append("]");
		builder.append(super.toString());
		return builder.toString();
	}

	/** 全プロパティの変更を登録済みのリスナーに通知します. */
	static void notifyMyProfileAllPropertiesChange() {
		Log.e(TAG, "notifyMyProfileAllPropertiesChange() called");
		// These listener calls are not wrapped in try/catch, so an exception from one listener
		// ends the loop and propagates to the caller.
		synchronized (sChangeMyProfileListenerSet) {
			Set<HSPChangeMyProfileListener> listenerSet = new LinkedHashSet<HSPChangeMyProfileListener>();
			listenerSet.addAll(sChangeMyProfileListenerSet);

			for (HSPChangeMyProfileListener listener : listenerSet) {
				listener.onMyProfileAllPropertiesChange();
			}
		}
	}

	/**
	 * Gets the singleton on success. The profile is null whenever the transport fails or the
	 * server status is non-zero.
	 */
	public interface HSPLoadMyProfileCB {
		public void onMyProfileLoad(HSPMyProfile profile, HSPResult result);
	};

	/**
	 * Per-field methods are called only after the server accepted the change and after the
	 * caller's own callback. All methods run inside a loop that holds the listener set's lock.
	 */
	public interface HSPChangeMyProfileListener {
		/** 全てのプロファイル項目が変更されたときに呼ばれます. */
		public void onMyProfileAllPropertiesChange();
		public void onMyProfileNicknameChange(String nickname);
		public void onMyProfileTodayWordsChange(String todayWords);
		/**
		 * Receives the uploaded Bitmap, or null after deleteProfileImage.
		 */
		public void onMyProfileImageChange(Bitmap image);
		public void onMyProfilePhoneNoChange(String phoneNo);
		/**
		 * Receives the age the server computed, not the birth date that was sent.
		 */
		public void onMyProfileBirthDateChange(int age);
		public void onMyProfileGenderChange(HSPDetailedProfile.HSPGender gender);
		/**
		 * Carries no data; the new id is already in the detailed profile's IdP map when detailed
		 * data is loaded.
		 */
		public void onMyProfileIdpIDChange();
		public void onMyProfileGameUserDataChange(String gameUserData);
		public void onMyProfileExposeOnlineChange(boolean exposeOnline);
		public void onMyProfileExposeAgeChange(boolean exposeAge);
		public void onMyProfileExposeGenderChange(boolean exposeGender);
		/**
		 * Carries no data and does not say which IdP changed.
		 */
		public void onMyProfileExposeIdpIDChange();
		public void onMyProfileUseAddressBookChange(boolean useAddressBook);
	};

	/**
	 * Receives the success result, a MASHUP result holding a non-zero server status, the transport
	 * result on failure, or a SERVICEDOMAIN result when editing is not permitted.
	 */
	public interface HSPReportNicknameCB {
		public void onReport(HSPResult result);
	};

	public interface HSPReportTodayWordsCB {
		public void onReport(HSPResult result);
	};

	/**
	 * Image callbacks get the HTTP handler's result directly; image calls produce no MASHUP
	 * status.
	 */
	public interface HSPUploadProfileImageCB {
		public void onUpload(HSPResult result);
	};

	public interface HSPDeleteProfileImageCB {
		public void onDelete(HSPResult result);
	};

	/**
	 * Success only confirms the SMS request; the phone number is set later by reportPhoneNo.
	 */
	public interface HSPRequestCertificationNoCB {
		public void onReport(HSPResult result);
	};

	/**
	 * Called before the listeners, and only after the stored number has been unmasked from the
	 * server answer.
	 */
	public interface HSPReportPhoneNoCB {
		public void onReport(HSPResult result);
	};

	public interface HSPReportBirthDateCB {
		public void onReport(HSPResult result);
	};

	public interface HSPReportGenderCB {
		public void onReport(HSPResult result);
	};

	public interface HSPReportIdpIDCB {
		public void onReport(HSPResult result);
	};

	/**
	 * Never receives a SERVICEDOMAIN result, because reportGameUserData has no permission check.
	 */
	public interface HSPReportGameUserDataCB {
		public void onReport(HSPResult result);
	};

	/**
	 * The online, age and gender expose callbacks never receive a SERVICEDOMAIN result, since
	 * those methods skip the permission check.
	 */
	public interface HSPConfirmToExposeOnlineCB {
		public void onConfirm(HSPResult result);
	};

	public interface HSPConfirmToExposeAgeCB {
		public void onConfirm(HSPResult result);
	};

	public interface HSPConfirmToExposeGenderCB {
		public void onConfirm(HSPResult result);
	};

	/**
	 * Can receive a SERVICEDOMAIN result, unlike the three property-expose callbacks.
	 */
	public interface HSPConfirmToExposeIdpIDCB {
		public void onConfirm(HSPResult result);
	};

	/**
	 * Also receives SERVICEDOMAIN when contact reading is not permitted, even if editing is.
	 */
	public interface HSPConfirmToUseAddressbookCB {
		public void onConfirm(HSPResult result);
	};
}
