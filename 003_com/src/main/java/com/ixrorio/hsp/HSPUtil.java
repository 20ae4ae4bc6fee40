package com.ixrorio.hsp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.HSPServiceProperties.HSPLoadServicePropertiesCB;
import com.ixrorio.hsp.auth.AuthPageUrlUtil;
import com.ixrorio.hsp.auth.login.LoginExecutor;
import com.ixrorio.hsp.core.HSPHttpResHandler;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.core.HSPVersion;
import com.ixrorio.hsp.litmus.LitmusService;
import com.ixrorio.hsp.server.HSPImageService;
import com.ixrorio.hsp.ui.AppBundle;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiLauncher.HSPUiEventListener;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.ui.ViewEventManager;
import com.ixrorio.hsp.ui.ViewEventManager.CloseViewEventListener;
import com.ixrorio.hsp.util.DeviceInfoUtil;
import com.ixrorio.hsp.util.LocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.ixrorio.hsp.util.contact.AddressBookPersonalInfo;
import com.ixrorio.hsp.util.contact.Contact;
import com.ixrorio.hsp.util.contact.ContactProvider;
import com.ixrorio.hsp.util.contact.ContactsWrapper;
import com.ixrorio.hsp.util.contact.ContactsWrapperImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * <p>
 * 이 클래스는 유틸리티 성격의 서비스를 제공합니다.
 * </p>
 */
public final class HSPUtil {
	private static final String TAG = "HSPUtil";

	private HSPUtil() {
	}

	/**
	 *  SDK 버전  return<br>
	 */
	public static String getHSPVersion() {
		Log.i(TAG, "getHSPVersion()");

		// 1. Check whether HSP is initialized properly.
		if (!HSPCore.isInitialized()) {
			Log.e(TAG, "HSP is not initialized");
			return null;
		}

		return HSPVersion.getHSPVersion();
	}

	/**
	 * <p>
	 * 이 인터페이스는 단말기 rooting 여부 체크의 결과를 전달하기 위한 용도로 사용합니다.
	 * </p>
	 */
	public interface HSPCheckCrackedDeviceCB {
		/**
		 * 단말기 rooting 체크 결과을 전달합니다.<br>
		 * <br>
		 * <p>
		 * 이 메소드는 단말기 rooting 체크가 끝났을 때 호출됩니다.
		 * </p>
		 * 
		 * @param isCracked
		 *            단말기 rooting 여부
		 * @param result
		 *            처리결과
		 */
		void onCrackedDeviceCheck(boolean isCracked, HSPResult result);
	}

	/**
	 * 단말기 rooting 여부를 체크합니다.
	 * 
	 * @param callback
	 *            단말기 rooting 이 끝났을 때 호출되는 콜백입니다.
	 */
	public static void checkCrackedDevice(final HSPCheckCrackedDeviceCB callback) {
		Log.i(TAG, "checkCrackedDevice()");

		// 1. validate HSP initialization
		if (!HSPCore.isInitialized()) {
			// A null callback is allowed: the check is skipped entirely when uninitialized, and
			// the result is dropped otherwise.
			if (callback != null) {
				UiThreadUtil.runOnUiThread(new Runnable() {
					public void run() {
						callback.onCrackedDeviceCheck(false,
								HSPResult.getResult("ETC", HSPResultCode.HSP_RESULT_CODE_NOT_INITIALIZED));
					}
				});
			}
			return;
		}

		// 2. check cracked device
		HSPThreadPoolManager.execute(new Runnable() {
			public void run() {
				// The rooting scan runs off the UI thread; its boolean is captured as final so the
				// posted Runnable can read it.
				final boolean isCracked = LitmusService.checkRooting();
				if (callback != null) {
					UiThreadUtil.runOnUiThread(new Runnable() {
						public void run() {
							callback.onCrackedDeviceCheck(isCracked, HSPResult.getSuccessResult("ETC"));
						}
					});
				}
			}
		});
	}

	/**
	 * <p>
	 * 이 인터페이스는 게임클라이언트 변조 체크의 결과를 전달하기 위한 용도로 사용합니다.
	 * </p>
	 */
	public interface HSPCheckCheatingCB {
		/**
		 * 게임클라이언트 변조 체크 결과를 전달합니다.<br>
		 * <br>
		 * <p>
		 * 이 메소드는 게임클라이언트 변조 체크가 끝났을 때 호출됩니다.
		 * </p>
		 * 
		 * @param isCheated
		 *            게임클라이언트 변조 여부
		 * @param result
		 *            처리결과
		 */
		void onCheatingCheck(boolean isCheated, HSPResult result);
	}

	/**
	 * 게임클라이언트 변조 여부를 체크합니다.
	 * 
	 * @param callback
	 *            게임클라이언트 변조 체크가 끝났을 때 호출되는 콜백입니다.
	 */
	public static void checkCheating(final HSPCheckCheatingCB callback) {
		Log.i(TAG, "checkCheated()");

		// 1. validate HSP initialization
		if (!HSPCore.isInitialized()) {
			// Uninitialized calls report "not cheated" together with error 4101, so callers must
			// check the result before trusting the flag.
			if (callback != null) {
				UiThreadUtil.runOnUiThread(new Runnable() {
					public void run() {
						callback.onCheatingCheck(false,
								HSPResult.getResult("ETC", HSPResultCode.HSP_RESULT_CODE_NOT_INITIALIZED));
					}
				});
			}
			return;
		}

		// 2. check cheating
		HSPThreadPoolManager.execute(new Runnable() {
			public void run() {
				// The tamper check runs on a pool thread, and the callback is always delivered on
				// the UI thread.
				final boolean isCheated = LitmusService.checkCheating();
				if (callback != null) {
					UiThreadUtil.runOnUiThread(new Runnable() {
						public void run() {
							callback.onCheatingCheck(isCheated, HSPResult.getSuccessResult("ETC"));
						}
					});
				}
			}
		});
	}

	/**
	 * HackingTool Types
	 */
	public class HSPHackingToolType {
	  public static final int NONE = 0x0000;
	  public static final int ROOTING = 0x0001;
	  public static final int CHEATING = 0x0002;
	  public static final int MOBIZEN = 0x0004;
	  public static final int BLUESTACKS = 0x0008;
	  public static final int AVD = 0x0010;
	  public static final int ADB = 0x0020;
	  public static final int INTEGRITY = 0x0040;
	  public static final int ALL = 0xFFFF;
	}

	/**
	 * <p>
	 * 이 인터페이스는 단말기 해킹툴 설치여부 체크의 결과를 전달하기 위한 용도로 사용합니다.
	 * </p>
	 */
	public interface HSPCheckHackingToolCB {
		/**
		 * 단말기 해킹툴 설치여부 체크 결과을 전달합니다.<br>
		 * <br>
		 * <p>
		 * 이 메소드는 단말기 해킹툴 설치여부 체크가 끝났을 때 호출됩니다.
		 * </p>
		 *
		 * @param detectedHackingTool
		 *     해킹툴 종류 (중복으로 조합된 경우, HackingToolType별 덧셈값)
		 * @param result
		 *            처리결과
		 */
		void onHackingToolCheck(int detectedHackingTool, HSPResult result);
	}

	/**
	 * 단말기해킹툴 설치 여부를 체크합니다.
	 *
	 * @param callback
	 *            단말기 해킹툴 설치여부 체크가 끝났을 때 호출되는 콜백입니다.
	 */
	public static void checkHackingTool(final int hackingToolTypes, final HSPCheckHackingToolCB callback) {
		// hackingToolTypes is a bit mask of HSPHackingToolType values combined with OR, for
		// example ROOTING | CHEATING gives 0x0003; ALL asks for every type.
		Log.i(TAG, "checkHackingTool: " + hackingToolTypes);

		// 1. validate HSP initialization
		if (!HSPCore.isInitialized()) {
			if (callback != null) {
				UiThreadUtil.runOnUiThread(new Runnable() {
					public void run() {
						// Before initialization the callback still fires, on the UI thread, with 0
						// and error 4101, so callers always get exactly one answer.
						callback.onHackingToolCheck(0, HSPResult.getResult("ETC", HSPResultCode.HSP_RESULT_CODE_NOT_INITIALIZED));
					}
				});
			}
			return;
		}

		// 2. check hacking tools
		HSPThreadPoolManager.execute(new Runnable() {
			public void run() {
				// This runs on a pool thread so the device scan never blocks the caller; only the
				// callback is posted back to the UI thread.
				final int detectedHackingTool = LitmusService.checkHackingTool( hackingToolTypes );
				if (callback != null) {
					UiThreadUtil.runOnUiThread(new Runnable() {
						public void run() {
							// The native check can return a negative value, which is reported as
							// NONE with the same 4101 error code used for an uninitialized SDK;
							// zero or above is passed through as a bit set of HSPHackingToolType
							// flags.
							if( detectedHackingTool >= HSPHackingToolType.NONE ) {
								callback.onHackingToolCheck(detectedHackingTool, HSPResult.getSuccessResult("ETC"));
							} else {
								callback.onHackingToolCheck(HSPHackingToolType.NONE, HSPResult.getResult("ETC", HSPResultCode.HSP_RESULT_CODE_NOT_INITIALIZED));
							}
						}
					});
				}
			}
		});
	}

	/**
	 * <p>
	 * 단말기 Unique ID return<br>
	 * </p>
	 * 
	* @return null - 오류 발생시<br>
	 *         이외에는 단말기 Unique ID<br>
	 */
	public static String getUniqueDeviceID() {
		Log.i(TAG, "getUniqueDeviceID()");

		// 1. Check whether HSP is initialized properly.
		if (!HSPCore.isInitialized()) {
			Log.e(TAG, "HSP is not initialized");
			return null;
		}

		return DeviceInfoUtil.getUdid(ResourceUtil.getContext());
	}

	/**
	 * <p>
	 * 이 인터페이스는 이미지 다운로드 결과를 전달하기 위한 용도로 사용합니다.
	 * </p>
	 */
	public interface HSPDownloadImageCB {
		/**
		 * 이미지 다운로드 결과을 전달합니다.<br>
		 * <br>
		 * <p>
		 * 이 메소드는 이미지 다운로드가 끝났을 때 호출됩니다.
		 * </p>
		 * 
		 * @param image
		 *            다운로드된 이미지
		 */
		void onImageDownload(Bitmap image, HSPResult Result);
	}

	/**
	 * 이미지 다운로드 요청
	 * 
	 * @param url
	 *            다운로드 할 이미지의 URL
	 * @param callback
	 *            이미지 다운로드가 끝났을 때 호출되는 콜백
	 */
	public static void downloadImage(String url,
			final HSPDownloadImageCB callback) {
		Log.i(TAG, "downloadImage(url=" + url + ")");

		// HSPUiHttpResHandler is used so onReceive runs on the UI thread. On success, param
		// carries the decoded Bitmap.
		HSPHttpResHandler resHandler = new HSPUiHttpResHandler() {
			public void onReceive(Object context, HSPResult result,
					int statusCode, Object param) {
				if (callback != null) {
					if (result.isSuccess())
						callback.onImageDownload((Bitmap) param, 
								HSPResult.getSuccessResult("ICONSERVICE"));
					else
						callback.onImageDownload(null, 
								HSPResult.getResult("ICONSERVICE", result.getCode()));
				}
			}
		};

		HSPImageService.downloadImage(url, resHandler);
		return;
	}

	/**
	 * 로밍 국적이 반영된 국가코드을 반환합니다.
	 * 
	 * @return 국가코드
	 */
	public static String getCountryCode() {
		// Before initialization this returns "ZZ" instead of a real country.
		if (HSPCore.isInitialized()) {
			return LocaleUtil.getCountry();
		} else {
			return "ZZ";
		}
	}
	/**
	 * 단말기 carrier코드 반환합니다.
	 * 
	 * @return carrier 코드
	 */
	public static String getCarrierCode() {
		if (HSPCore.isInitialized()) {	
			TelephonyManager telManager = (TelephonyManager) ResourceUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE);
			String operatorCode = telManager.getSimOperator();
			// This never returns null. A null operator code becomes "", which is also the
			// uninitialized answer.
			if( operatorCode == null )  operatorCode = "";
			return operatorCode;	
		} else {
			return "";
		}
	}
	/**
	 * 단말기 carrier 이름을 반환합니다.
	 * 
	 * @return carrier 이름
	 */
	public static String getCarrierName() {
		if (HSPCore.isInitialized()) {	
			TelephonyManager telManager = (TelephonyManager) ResourceUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE);
			String operatorName = telManager.getSimOperatorName();
			// A null operator name becomes "", the same value returned before initialization.
			if( operatorName == null )  operatorName = "";
			return operatorName;	
		} else {
			return "";
		}
	}	
	/**
	 * 
	 * Gallery 이미지를 선택하고 그 이미지를 반환합니다.
	 * 
	 * @param callback
	 *            이미지 선택 및 크롭이 끝났을 때 호출되는 콜백
	 */
	public static void getSelectedImageFromGallery(final HSPDownloadImageCB callback) {
		final HSPUiUri uri = HSPUiFactory.getUiUri("profile.myprofile.photopick");
		// The global navigation bar is hidden on the picker screen.
		uri.setParameter("_gnbShow", "false");
		// This flag tells the photo-pick screen that it was opened from this utility. onClose
		// resets it so later profile-photo use behaves normally.
		AppBundle.setBundle("_util_call", true);
		HSPUiLauncher.getInstance().addUiEventListener(
				new HSPUiEventListener() {
					public void onShow() {
					}

					public void onHide() {
					}

					public void onClose() {
						// The listener removes itself on the first close, so each call gets
						// exactly one callback.
						HSPUiLauncher.getInstance().removeUiEventListener(this);
						AppBundle.setBundle("_util_call", null);
						// The photo picker leaves the cropped bitmap in AppBundle under
						// "_crop_image". It is cleared after delivery so the next call cannot
						// receive a stale image.
						if ( AppBundle.getBundle("_crop_image") != null ) {
							callback.onImageDownload((Bitmap) AppBundle.getBundle("_crop_image"), 
									HSPResult.getSuccessResult("PHOTOSERVICE"));
							AppBundle.setBundle("_crop_image",null);

						} else {
							// This branch always passes a null bitmap, because the key was just
							// found empty, together with result code 1.
							callback.onImageDownload((Bitmap) AppBundle.getBundle("_crop_image"), 
									HSPResult.getResult("PHOTOSERVICE", HSPResultCode.HSP_RESULT_CODE_ERROR, null));

						}
					}

					public void onUserInteraction() {
					}

					public void onRotate(int type) {
					}
				});
		HSPUiLauncher.getInstance().launch(uri);
	}
	
	/**
	 * This is shared across jogaWebView calls while the agreement page is open. It removes itself
	 * when the page closes, so the next call registers a listener with its own callback.
	 */
	private static HSPUiEventListener jogaListener = null;
	public enum HSPJogaResult {
		/* 모든 약관에 동의한 경우 */
		HSP_JOGA_AGREE(0),
		/* 팝업 창을 닫아 약관동의에 실패한 경우 */
		HSP_JOGA_CANCELED(1),
		/* 이미 약관에 동의한 경우 */
		HSP_JOGA_ALREADY_AGREED(2);
		
		private int value;
		
		HSPJogaResult(int val){
			this.value = val;
	    }

		public int getVal(){
		    return value;
		}
	}
		
	public interface HSPJogaWebViewCB{
		void onResult(HSPJogaResult  result); 
	}

	/**
	 * 
	 * 약관 동의 페이지를 화면에 보여 줍니다.
	 * 
	 * @param callback
	 *            약관 동의 처리 후 호출되는 콜백
	 */	
	public static void jogaWebView(final HSPJogaWebViewCB callback) {

		SharedPreferences pref_joga = PreferenceUtil.getPreferencesWithGameNo(HSPCore.getInstance().getGameActivity());
		// If agreement was already stored, the callback fires synchronously on the caller's thread
		// and no login or UI runs.
		boolean isAgreementYes = pref_joga.getBoolean("auth.agreement", false);
		
		if (isAgreementYes) {
			callback.onResult(HSPJogaResult.HSP_JOGA_ALREADY_AGREED);
		}
		else{
			// A login is run first, and the agreement page is launched whatever result comes back.
			HSPThreadPoolManager.execute(new LoginExecutor(
					HSPCore.getInstance().getGameActivity(), new HSPResHandler(){
						public void onReceive(Object obj, HSPResult result, byte[] recData){
							final HSPUiUri uri = HSPUiFactory.getUiUri("auth.welcome");	
							uri.setParameter("weburl", AuthPageUrlUtil.getAgreementPageUrl());
							uri.setParameter("_topbarShow", "true");
							uri.setParameter("_topbarCloseShow", "false");
							HSPUiLauncher.getInstance().launch(uri);
							// Only one listener is registered at a time; it removes itself on close,
							// so a later call attaches its own callback.
							if (jogaListener == null) {
								jogaListener = new HSPUiEventListener() {
									public void onShow() {}
									public void onHide() {}

									public void onClose() {
										HSPUiLauncher.getInstance().removeUiEventListener(this);
										jogaListener = null;
										
										// The outcome is read back from the same preference after
										// the page closes. The page itself stores
										// "auth.agreement"; this code only reads it.
										SharedPreferences pref_joga = PreferenceUtil.getPreferencesWithGameNo(HSPCore.getInstance().getGameActivity());
										boolean isAgreementYes = pref_joga.getBoolean("auth.agreement", false);

										if (isAgreementYes)
											callback.onResult(HSPJogaResult.HSP_JOGA_AGREE);
										else
											callback.onResult(HSPJogaResult.HSP_JOGA_CANCELED);
									}


									public void onUserInteraction() {}
									public void onRotate(int type) {}
								};
								HSPUiLauncher.getInstance().addUiEventListener(jogaListener);
							}
						}
					},true));				
		}

		return;

	}

	/**
	 * 한국 토스트 게임 이용자 약관 팝업을 보여 줍니다.
	 * 
	 * @param callback
	 *            약관 동의 처리 후 호출되는 콜백
	 */	
	public static void alertViewWithToastTerms(final Activity activity, final HSPAlertViewWithToastTermsCB callback){

		Log.i(TAG, "alertViewWithToastTerms()");

		// Outside Korea the terms are treated as accepted immediately, without loading properties
		// or showing any UI.
		if(!Locale.KOREA.getCountry().equalsIgnoreCase(LocaleUtil.getCountry().toUpperCase())){
			callback.onCheckResult(true );		
			return;
		}
		// load service properties
		HSPServiceProperties properties = HSPCore.getInstance().getServiceProperties();
		
		properties.loadServiceProperties(new HSPLoadServicePropertiesCB() {

			@Override
			public void onServicePropertiesLoad(HSPResult result) {

				if(result.isSuccess()){
					// The popup only applies to the Toast game domain. Otherwise the terms are
					// treated as accepted; a failed load reports refusal.
					if(!HSPServiceDomain.isToastGame()){
						Log.d(TAG, "it is for only ToastGame");
						callback.onCheckResult(true );
						return;
					}
					UiThreadUtil.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Builder builderTmp = null;
							if(Build.VERSION.SDK_INT >= 11)
								builderTmp = new AlertDialog.Builder(activity, 4);
							else
								builderTmp = new AlertDialog.Builder(activity);

							// One builder is reused for both dialogs. The cancel listener set here
							// applies to both, and the "show" buttons redisplay whatever the
							// builder currently holds.
							final Builder builder = builderTmp;

							// Dismissing either dialog with back counts as refusal.
							builder.setOnCancelListener(new OnCancelListener() {
								public void onCancel(DialogInterface dialog) {
									callback.onCheckResult(false );									
								}
							});							
							DialogManager.showAlertDialogWithTwoButtonWithBuilder(builder, null, 
									ResourceUtil.getString("hsp.toastnew.auth.welcome.agreement.agree.gameterms"), 
									ResourceUtil.getString("hsp.toastnew.auth.welcome.agreement.agree"),
									new OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											Log.d(TAG, "showAlertDialogOfMultiChoiceWithActivity()");

											DialogManager.showAlertDialogWithTwoButtonWithBuilder(builder, null, 
													ResourceUtil.getString("hsp.toastnew.auth.welcome.agreement.agree.personalinfo"), 
													ResourceUtil.getString("hsp.toastnew.auth.welcome.agreement.agree"),
													new OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog,
																int which) {
															Log.d(TAG, "showAlertDialogOfMultiChoiceWithActivity()");									
															// The user reaches true only after agreeing to both
															// the game terms and the personal-info terms, in
															// that order.
															DialogManager.closeAlertDialog();

															callback.onCheckResult(true );

														}
													}, 
													ResourceUtil.getString("hsp.toastnew.auth.welcome.agreement.show"), 
													new OnClickListener() {
														public void onClick(DialogInterface dialog, int which) {
															/* show personal info collection terms web */
															final HSPUiUri termsUrl = HSPUiFactory.getUiUri("supports.terms.personal.collection");							
															termsUrl.setParameter("_gnbShow", "false");
															termsUrl.setParameter("_history", "false");
															termsUrl.setParameter("_closecurrentview", "true");
															HSPUiLauncher.getInstance().launch(termsUrl);

															// After the terms page closes, the builder's dialog
															// is shown again so the user can still agree. A null
															// URI is accepted as a close of this page.
															ViewEventManager.addCloseViewEventListener(new CloseViewEventListener() {
																@Override
																public void onCloseView(HSPUiUri uiUri) {
																	// The match uses reference equality, so only this
																	// exact launched URI, or a null one, triggers the
																	// redisplay.
																	if (uiUri == null || uiUri == termsUrl) {
																		Log.d(TAG, "CloseViewEvent.onCloseView: "+uiUri);
																		ViewEventManager.removeCloseViewEventListener(this);
																		DialogManager.dialogShow(builder);
																	}
																}
															});																										
														}
													});
										}
									}, 
									ResourceUtil.getString("hsp.toastnew.auth.welcome.agreement.show"), 
									new OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											/* show gameterm web */
											final HSPUiUri uri = HSPUiFactory.getUiUri("supports.terms.ixrorio");							
											uri.setParameter("_gnbShow", "false");
											uri.setParameter("_history", "false");
											uri.setParameter("_closecurrentview", "true");
											HSPUiLauncher.getInstance().launch(uri);

											ViewEventManager.addCloseViewEventListener(new CloseViewEventListener() {
												@Override
												public void onCloseView(HSPUiUri uiUri) {
													// The listener removes itself on the first matching
													// close, so repeated closes do not stack dialogs.
													if (uiUri == null || uiUri == uri) {
														Log.d(TAG, "CloseViewEvent.onCloseView: "+uiUri);
														ViewEventManager.removeCloseViewEventListener(this);
														DialogManager.dialogShow(builder);
													}
												}
											});																										
										}
									});
						}

					});

				}else{
					Log.d(TAG, "there is error to connect lnc");
					callback.onCheckResult(false );
				}
			}
		});
	}

	public interface HSPAlertViewWithToastTermsCB{
		void onCheckResult(Boolean agreed); 
	}
	
	public enum HSPAgeRequirement {
		/* 나이 제한 미충족 */
		HSP_KID_NOT_PERMITTED_BY_PARENTS(0),
		/* 나이 제한 일부 충족 */
		HSP_KID_PERMITTED_BY_PARENTS(1),
		/* 나이 제한 충족 */
		HSP_ADULT(2),
		/* 이미 인증된 경우 */
		HSP_ALREADY_AUTHENTICATED_AS_ADULT(3);
		
		private int value;
		
		HSPAgeRequirement(int val){
			this.value = val;
	    }

		public int getVal(){
		    return value;
		}
	}

	public interface HSPAlertViewWithAgeRequirementCB {
		void onCheckResult(HSPAgeRequirement result); 
	}
	/**
	 * 
	 * 성인 여부를 체크하기 위한 팝업을 보여 줍니다.
	 * 
	 * @param callback
	 *            처리 후 호출되는 콜백
	 */	
	public static void alertViewWithAgeRequirement(final Activity activity, final HSPAlertViewWithAgeRequirementCB callback){
		Log.i(TAG, "alertViewWithAgeRequirement()");
		// Outside the Ixrorio domain the answer is always "not permitted", and no dialog is shown.
		if( !HSPServiceDomain.isIxrorio() ) {
			callback.onCheckResult(HSPAgeRequirement.HSP_KID_NOT_PERMITTED_BY_PARENTS);
			return;
		}
		
		// This preference is per game number, so each game keeps its own adult flag.
		final SharedPreferences pref = PreferenceUtil.getPreferencesWithGameNo();
		final SharedPreferences.Editor editor = pref.edit();
		// A stored true means an earlier "adult" answer. From then on the dialogs are skipped.
		boolean alreadyAdult = pref.getBoolean("HSP_ALREADY_AUTHENTICATED_AS_ADULT", false);
		
		if (alreadyAdult) {
			callback.onCheckResult(HSPAgeRequirement.HSP_ALREADY_AUTHENTICATED_AS_ADULT);
		} else {
		
			DialogManager.showAlertDialogWithOkCancelButtonWithActivity(activity, ResourceUtil.getString("hsp.auth.check.adult")
					, ResourceUtil.getString("hsp.auth.check.adult.ok"), new OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (editor != null) {
								// Choosing the first button records "not adult" before the
								// parental-permission question is asked.
								editor.putBoolean("HSP_ALREADY_AUTHENTICATED_AS_ADULT", false);
								editor.commit();
							}
						    DialogManager.showAlertDialogWithOkCancelButtonWithActivity(activity, ResourceUtil.getString("hsp.auth.check.adult.permit")
						    		, ResourceUtil.getString("hsp.auth.check.adult.ok"),
						    		new OnClickListener() {
						    			@Override
						    			public void onClick(DialogInterface dialog, int which) {
						    				callback.onCheckResult(HSPAgeRequirement.HSP_KID_PERMITTED_BY_PARENTS);
						    			}
						    		},
						    		ResourceUtil.getString("hsp.auth.check.adult.no"),
						    		new OnClickListener() {
						    			@Override
						    			public void onClick(DialogInterface dialog, int which) {
						    				callback.onCheckResult(HSPAgeRequirement.HSP_KID_NOT_PERMITTED_BY_PARENTS);
						    			}
						    		});
						    // The first dialog is dismissed after the second one is requested.
						    dialog.dismiss();
						}
					},
					ResourceUtil.getString("hsp.auth.check.adult.no"),		
					new OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The second button in the first dialog means adult. It reports
							// HSP_ADULT and persists the flag so later calls return
							// ALREADY_AUTHENTICATED.
							callback.onCheckResult(HSPAgeRequirement.HSP_ADULT);
							if (editor != null) {
								editor.putBoolean("HSP_ALREADY_AUTHENTICATED_AS_ADULT", true);
								editor.commit();
							}
						}
					});
		}
		return;
	}
	
	public static interface HSPAddressBookInfoCB {
		public void onReceive(List<AddressBookPersonalInfo> addressBookInfos, HSPResult result);
	}
	
	public static  void queryAddressBookInfos(final HSPAddressBookInfoCB callback){
		Log.i(TAG, "queryAddressBookInfos()");
		// This installs the contacts implementation on every call before loading.
		ContactsWrapper.setImpl(new ContactsWrapperImpl());
		ContactProvider.loadAllContacts( new ContactProvider.LoadContactsCB() {
			
			@Override
			public void onLoadContacts(List<Contact> contacts, HSPResult result) {
				// On failure the list is null, not empty, and the provider's result is passed
				// through.
				if( result.isSuccess() ) {					
					
					List<AddressBookPersonalInfo> resultList = new ArrayList();
					// Only the name and phone number of each contact are copied; order follows the
					// provider.
					for( Contact contact : contacts ) {
						AddressBookPersonalInfo resultObj = new AddressBookPersonalInfo();
						resultObj.setName( contact.getName() );
						resultObj.setPhoneNo( contact.getPhoneNum() );
						resultList.add(resultObj);
						
						Log.i(TAG, "resultObj : " + resultObj );
					}
					
					callback.onReceive(resultList, result);
				} else {
					callback.onReceive(null, result);
				}
			}
		});
		
	}	
}
