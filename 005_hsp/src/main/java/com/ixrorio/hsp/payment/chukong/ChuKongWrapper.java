/*
 * Bridges the app's payment and redemption flows to a native payment library loaded at class
 * initialisation. loadPlugins reads the carrier setting and manifest keys on the UI thread and
 * starts the native side with them. purchase picks a payment mode from the SIM state and the
 * carrier type, then shows a themed dialog whose buttons call nativePaybyMode. The native side
 * reports back through the static onResult, which reaches the singleton's activity, redeem key and
 * callback through sInstance. onDialogClose reports a user cancel when no purchase result has been
 * recorded yet.
 */
package com.ixrorio.hsp.payment.chukong;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.HSPPayment;
import com.ixrorio.hsp.payment.chukong.command.ChuKongAddItemCommand;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.CacheManager;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentCustomUiTheme;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.AndroidManifestUtil;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.NetworkUtil;
import com.ixrorio.hsp.util.SecurityUtil;

import java.text.DecimalFormat;
import java.util.Map;

public class ChuKongWrapper {
	private static final String TAG = "ChuKongWrapper";
	
	/**
	 * The native side reports the result type as an ordinal: PAYMENT 0, FEEDBACK 1, REDEEM_SUCCESS
	 * 2, REDEEM_FAIL 3. Reordering these constants changes which branch of onResult handles a
	 * given number.
	 */
	private enum ResultType {
		PAYMENT, FEEDBACK, REDEEM_SUCCESS, REDEEM_FAIL
	}
	
	/**
	 * The ordinal of this enum is sent to nativeInitPlugins as telecomType (CHUKONG 0 to
	 * CHINA_UNICOM 3), so the order of the constants must match what the native side expects.
	 */
	private enum ChinaTelecomType {
		CHUKONG, CHINA_MOBILE, CHINA_TELECOM, CHINA_UNICOM
	}
	
	//////// payment
	private enum ChuKongPayMode {
		/**
		 * These explicit values are what nativePaybyMode receives as its mode. NONE(0) also tells
		 * showPurchaseDialog to show the alternative-method dialog instead of the SMS dialog.
		 */
		NONE(0), CHINA_MOBILE(1), CHINA_TELECOM(2), CHINA_UNICOM(3), PG_ALIPAY(4), PG_PREPARE(5), PG_PREPARE_ETC(6), PG_CREDIT(7);

		private final int value;
		
		private ChuKongPayMode(int value) {
			this.value = value;
		}
	}
	//////// payment

	private static final Object sInstanceLock = new Object[0];
	/**
	 * Created lazily under sInstanceLock. onResult reads it without a null check, so getInstance
	 * must have run before any native callback arrives.
	 */
	private static ChuKongWrapper sInstance = null;
	
	/**
	 * Set by loadPlugins and used to build dialogs and toasts, including from the static onResult.
	 */
	private Activity mActivity = null;
	
	/**
	 * The redeem key and callback hold one pending redemption. A second redeemWithCode before the
	 * result arrives overwrites both, and both fields are cleared after a redeem result is
	 * handled.
	 */
	private String mRedemptionKey = null;
	private HSPPayment.HSPRedeemCB mRedeemCallback = null;
	private PaymentCustomUiTheme mTheme = null;
	
	/**
	 * Stays null until the loadPlugins runnable has run on the UI thread. While it is null,
	 * purchase falls through to showPurchaseDialog, and the "more" button is hidden.
	 */
	private ChinaTelecomType mTelecomType = null;
	/**
	 * Written by payBySMS on each purchase and read by the SMS dialog to choose the carrier logo.
	 */
	private String mTelecomImageName = null;
	
	static {
		// Loads the native library when the class is initialised, so every native method below is
		// bound before the first call.
		System.loadLibrary("game");
	}

	public static ChuKongWrapper getInstance() {
		synchronized ( sInstanceLock ) {
			if ( sInstance == null ) {
				sInstance = new ChuKongWrapper();
			}
			
			return sInstance;
		}		
	}

	private ChuKongWrapper() {
	}

	/**
	 * Only stores the activity on the calling thread. All configuration reading and native
	 * initialisation is posted to the UI thread and runs later.
	 */
	public void loadPlugins(Activity activity) {
		Log.d(TAG, "initPlugins !!!");
		mActivity = activity;
		
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mTheme = new PaymentCustomUiTheme(mActivity, "ChuKongDialogUITheme.xml");
				String gameName;
				String punchBoxPathId;
				String flurryAppKey;
				String appArkAppId;
				String punchBoxAppKey;
				String punchBoxSecretKey;
				
				// set china telecom name
				String chinaTelecomName = HSPCore.getInstance().getConfiguration().getConfigurationItem("HSP_PAYMENT_CHINA_TELECOM");
				if ( TextUtils.isEmpty(chinaTelecomName) ) {
					chinaTelecomName = "chuKong";
				}
				
				CacheManager.setChinaTelecomName(chinaTelecomName);
				Log.d(TAG, "Payment ChuKong. set telecom name : " + chinaTelecomName);
				Log.d(TAG, "ChinaTelecomName::"+chinaTelecomName);
				
				// Matching ignores case, and any unrecognised name maps to CHUKONG, which is the
				// only type that requires the app key and secret below.
				if("chinaMobile".equalsIgnoreCase(chinaTelecomName)) {
					mTelecomType = ChinaTelecomType.CHINA_MOBILE;
				} else if("chinaTelecom".equalsIgnoreCase(chinaTelecomName)) {
					mTelecomType = ChinaTelecomType.CHINA_TELECOM;
				} else if("chinaUnicom".equalsIgnoreCase(chinaTelecomName)) {
					mTelecomType = ChinaTelecomType.CHINA_UNICOM;
				} else {
					mTelecomType = ChinaTelecomType.CHUKONG;
				} 
				// set china telecom name
				
				gameName = AppUtil.getDefaultAppName(ResourceUtil.getContext());

				// Pads the numeric path id to six digits, so "42" becomes "000042". A non-numeric
				// value makes Integer.parseInt throw before nativeInitPlugins is reached.
				DecimalFormat df = new DecimalFormat("000000");
				
				punchBoxPathId = df.format(Integer.parseInt(AndroidManifestUtil.getMetaData("punchBoxPathId")));
				flurryAppKey = AndroidManifestUtil.getMetaData("flurryAppKey");
				appArkAppId = AndroidManifestUtil.getMetaData("appArkAppKey");
				
				// Carrier types other than CHUKONG leave these empty, and the native side then
				// receives empty strings.
				punchBoxAppKey = "";
				punchBoxSecretKey = "";
				
			    Log.d(TAG, "initPlugins gameName:" + gameName + ", punchBoxPathId:" + punchBoxPathId + ", flurryAppKey:" + flurryAppKey + ", appArkAppId:" + appArkAppId);
			    
			    // Each missing value only logs and returns, so nativeInitPlugins is skipped and no
			    // error reaches the caller.
			    if (TextUtils.isEmpty(gameName)) {
			    	Log.d(TAG, "gameName is empty!!");
			    	return;
			    }
			    
			    if (TextUtils.isEmpty(punchBoxPathId)) {
			    	Log.d(TAG, "punchBoxPathId is empty!!");
			    	return;
			    }
			    
			    if (TextUtils.isEmpty(flurryAppKey)) {
			    	Log.d(TAG, "flurryAppKey is empty!!");
			    	return;
			    }
			    
			    if (TextUtils.isEmpty(appArkAppId)) {
			    	Log.d(TAG, "appArkAppId is empty!!");
			    	return;
			    }
				
				if(ChinaTelecomType.CHUKONG == mTelecomType) {
					punchBoxAppKey = AndroidManifestUtil.getMetaData("punchBoxAppKey");
					punchBoxSecretKey = AndroidManifestUtil.getMetaData("punchBoxSecretKey");
					
				    if (TextUtils.isEmpty(punchBoxAppKey)) {
				    	Log.d(TAG, "punchBoxAppKey is empty!!");
				    	return;
				    }
				    
				    if (TextUtils.isEmpty(punchBoxSecretKey)) {
				    	Log.d(TAG, "punchBoxSecretKey is empty!!");
				    	return;
				    }
				    
				    // The secret is masked so it never appears in the log.
				    Log.d(TAG, "punchBoxAppKey:" + punchBoxAppKey + ", punchBoxSecretKey:****");
				}
				
				// Any debug level other than "NONE" (compared ignoring case) turns on native debug
				// mode.
				boolean isDebug = false;
				if (!"NONE".equalsIgnoreCase(HSPCore.getInstance().getConfiguration().getDebugLevel())) {
					isDebug = true;
				}
				
				nativeInitPlugins(isDebug,
						gameName, punchBoxPathId, flurryAppKey, appArkAppId,
						punchBoxAppKey, punchBoxSecretKey, mTelecomType.ordinal());
			}
		});
	}

	public void unLoadPlugins() {
		nativeUnLoadPlugins();		
	}
	
	/**
	 * Stores the key and callback before the native call, because onResult reads them back through
	 * sInstance when the native side answers.
	 */
	public void redeemWithCode(String code, HSPPayment.HSPRedeemCB callback) {
		mRedeemCallback = callback; 
		mRedemptionKey = code;
		nativeRedeemWithCode(code);
	}

	////////////////// payment
	
	public void purchase(final Map<String, Object> params) {
		Log.d(TAG, "params!!!!!!!!!!!!!!!!!!" + params.toString());
		// payBySMS returns only NONE(0) or CHINA_UNICOM(3), and it also sets mTelecomImageName.
		int paymode =  payBySMS();
		
    	// For a CHINA_MOBILE configuration, the SMS dialog always opens with mode 1, whatever
    	// payBySMS returned.
    	if(mTelecomType == ChinaTelecomType.CHINA_MOBILE) {
    		showPurchaseDialog(ChuKongPayMode.CHINA_MOBILE.value, params);
    	} else if(paymode != ChuKongPayMode.CHINA_TELECOM.value && mTelecomType == ChinaTelecomType.CHINA_TELECOM) {
    		UiThreadUtil.runOnUiThread(new Runnable() {
				@Override
				public void run() {
		    		Toast.makeText(mActivity, ResourceUtil.getString("chukong.payment.dialog.purchase.chinatelecom.error.message"), Toast.LENGTH_LONG).show();
		    		PaymentStateManager.resetState();
				}
			});		    		
    	} else if(paymode != ChuKongPayMode.CHINA_UNICOM.value && mTelecomType == ChinaTelecomType.CHINA_UNICOM) {
    		UiThreadUtil.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(mActivity, ResourceUtil.getString("chukong.payment.dialog.purchase.chinaunicom.error.message"), Toast.LENGTH_LONG).show();
		    		PaymentStateManager.resetState();
				}
			});
    	} else {    		
			// Reached for CHUKONG or a still-null type: paymode 0 opens the alternative-method
			// dialog, and 3 opens the SMS dialog.
			showPurchaseDialog(paymode, params);
    	}
	}
	
	/**
	 * Reads the product fields by key and casts each to String. A missing key passes null to
	 * native, and a non-String value throws ClassCastException.
	 */
	public void paybyMode(int mode, Map<String, Object> params) {
		nativePaybyMode(	
				mode,
				(String) params.get("productName"), 
				(String) params.get("productPrice"), 
				(String) params.get("productDesc"), 
				(String) params.get("CMGCSmskey"), 
				(String) params.get("CMGCRepeated"),
				(String) params.get("TelecomSmsKey"),
				(String) params.get("UnicomSmsKey"),
				(String) params.get("productPBID"),
				(String) params.get("productPBCoin")
			);
	}
	
	/**
	 * Any non-null IMSI yields mode 3 with logo "logo_02". A null IMSI yields 0 and leaves the
	 * previous logo name in place, and CHINA_MOBILE always overrides the logo with "logo_01".
	 */
	private int payBySMS() {
		String imsiNumber = NetworkUtil.getIMSI();
		int mode =  ChuKongPayMode.NONE.value;
		if(null != imsiNumber){
			mode =  ChuKongPayMode.CHINA_UNICOM.value;
			mTelecomImageName = "logo_02";
		}
		
		if(mTelecomType == ChinaTelecomType.CHINA_MOBILE) {
			mTelecomImageName = "logo_01";
		}
		
		return mode; 
	}
		
	/**
	 * Builds the dialog on the UI thread. Every path ends through a pay button, the close button
	 * or cancel, and the last two report a cancel via onDialogClose.
	 */
	private void showPurchaseDialog(final int paymode, final Map<String, Object> data) {
		UiThreadUtil.runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				final Dialog dialog = new Dialog(mActivity);
				View view = null;
				// Mode 0 means no SIM-based payment, so four alternative payment buttons are
				// offered instead of SMS.
				if(paymode == 0){
					Log.d(TAG, "Not supported sim card");
					view = ResourceUtil.getLayout("chukong_paymode_select_dialog");
					
					TextView titleView = (TextView) view.findViewWithTag("title");
					TextView noticeView = (TextView) view.findViewWithTag("notice");
					TextView prepareButton = (TextView) view.findViewWithTag("prepare");
					TextView prepareEtcButton = (TextView) view.findViewWithTag("prepare_etc");
					TextView creditButton = (TextView) view.findViewWithTag("credit");
					TextView alipayButton = (TextView) view.findViewWithTag("alipay");
					TextView lineView = (TextView) view.findViewWithTag("line");
					TextView closeView = (TextView) view.findViewWithTag("close");
					
					mTheme.setBackgroundImage("CHUKONG_DIALOG_BACKGROUND_IMAGE", view);
					mTheme.setBackgroundImage("CHUKONG_DIALOG_TITLE_BOX_IMAGE", titleView);
					mTheme.setBackgroundImage("CHUKONG_DIALOG_ITEM_BUTTON_IMAGE", prepareButton, prepareEtcButton, creditButton, alipayButton);
					mTheme.setBackgroundImage("CHUKONG_DIALOG_CLOSE_BUTTON_IMAGE", closeView);
					mTheme.setTextColor("CHUKONG_DIALOG_TITLE_TEXT_COLOR", titleView);
					mTheme.setTextColor("CHUKONG_DIALOG_NOTICE_TEXT_COLOR", noticeView);
					mTheme.setTextColor("CHUKONG_DIALOG_ITEM_BUTTON_TEXT_COLOR", prepareButton, prepareEtcButton, creditButton, alipayButton);
					mTheme.setTextColor("CHUKONG_DIALOG_CLOSE_BUTTON_TEXT_COLOR", closeView);
					mTheme.setShadowTextColor("CHUKONG_DIALOG_ITEM_BUTTON_TEXT_SHADOW_COLOR", -1.0f, prepareButton, prepareEtcButton, creditButton, alipayButton);
					mTheme.setShadowTextColor("CHUKONG_DIALOG_CLOSE_BUTTON_TEXT_SHADOW_COLOR", 1.0f, closeView);
					mTheme.setBackgroundColor("CHUKONG_DIALOG_LINE_COLOR", lineView);
					
					// The notice template receives the price first and then the product name.
					noticeView.setText(ResourceUtil.getString("chukong.payment.dialog.purchase.notice", new Object[] { (String) data.get("productPrice"), (String) data.get("productName") }));
					// Each button dismisses the dialog before starting payment, so it cannot be
					// tapped twice while the native flow runs.
					prepareButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							paybyMode(ChuKongPayMode.PG_PREPARE.value, data);
						}
					});
					
					prepareEtcButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							paybyMode(ChuKongPayMode.PG_PREPARE_ETC.value, data);
						}
					});
					
					creditButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							paybyMode(ChuKongPayMode.PG_CREDIT.value, data);
						}
					});
					
					alipayButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							paybyMode(ChuKongPayMode.PG_ALIPAY.value, data);
						}
					});
				} else {
					view = ResourceUtil.getLayout("chukong_sms_select_dialog");
				
					TextView titleView = (TextView) view.findViewWithTag("title");
					TextView priceView = (TextView) view.findViewWithTag("price");
					TextView productView = (TextView) view.findViewWithTag("product");
					TextView smsButton = (TextView) view.findViewWithTag("sms");
					TextView moreButton = (TextView) view.findViewWithTag("more");
					TextView purchaseInfoView = (TextView) view.findViewWithTag("purchase_info");
					
					TextView lineView = (TextView) view.findViewWithTag("line");
					TextView closeView = (TextView) view.findViewWithTag("close");
					
					priceView.setText(ResourceUtil.getString("chukong.payment.dialog.price", new Object[] { (String) data.get("productPrice")}));
					productView.setText(ResourceUtil.getString("chukong.payment.dialog.product", new Object[] { (String) data.get("productName")}));
					purchaseInfoView.setText(ResourceUtil.getString("chukong.payment.dialog.purchase.info", new Object[] { (String) data.get("productPrice")}));
					
					// A logo is shown only if payBySMS ever set a name; otherwise the layout's
					// default image stays.
					if (mTelecomImageName != null) {
						ImageView telecomLogo = (ImageView)view.findViewWithTag("telecom_logo");
						telecomLogo.setImageDrawable(ResourceUtil.getDrawable(mTelecomImageName));
						Log.d(TAG, "telecom_logo image name : "+mTelecomImageName);
					}
		
					mTheme.setBackgroundImage("CHUKONG_DIALOG_BACKGROUND_IMAGE", view);
					mTheme.setBackgroundImage("CHUKONG_DIALOG_TITLE_BOX_IMAGE", titleView);
					mTheme.setBackgroundImage("CHUKONG_DIALOG_ITEM_BUTTON_IMAGE", smsButton, moreButton);
					mTheme.setBackgroundImage("CHUKONG_DIALOG_CLOSE_BUTTON_IMAGE", closeView);
					mTheme.setTextColor("CHUKONG_DIALOG_TITLE_TEXT_COLOR", titleView);
					mTheme.setTextColor("CHUKONG_DIALOG_PURCHASE_TEXT_COLOR", priceView, productView, purchaseInfoView);
					mTheme.setTextColor("CHUKONG_DIALOG_ITEM_BUTTON_TEXT_COLOR", smsButton, moreButton);
					mTheme.setTextColor("CHUKONG_DIALOG_CLOSE_BUTTON_TEXT_COLOR", closeView);
					mTheme.setShadowTextColor("CHUKONG_DIALOG_ITEM_BUTTON_TEXT_SHADOW_COLOR", -1.0f, smsButton, moreButton);
					mTheme.setShadowTextColor("CHUKONG_DIALOG_CLOSE_BUTTON_TEXT_SHADOW_COLOR", 1.0f, closeView);
					mTheme.setBackgroundColor("CHUKONG_DIALOG_LINE_COLOR", lineView);
					
					smsButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// The SMS button pays with the same mode that opened this dialog.
							paybyMode(paymode, data);
						}
					});
					
					// "More" reopens this method with NONE, which replaces the SMS dialog with the
					// alternative-method dialog; it is offered only for CHUKONG.
					if(mTelecomType == ChinaTelecomType.CHUKONG) {
						moreButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								showPurchaseDialog(ChuKongPayMode.NONE.value, data);
							}
						});
					} else {
						moreButton.setVisibility(View.GONE);
					}
				}
				
				// Both layouts tag their close view "close", so this lookup works for either
				// branch.
				TextView closeButton = (TextView)view.findViewWithTag("close");
				
				closeButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						onDialogClose();						
					}
				});
					
				// Back press or a tap outside the dialog is reported the same way as the close
				// button.
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialogInterface) {
						dialogInterface.dismiss();
						onDialogClose();
					}
				});				
				
				// Android requires window features to be requested before setContentView.
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(view);
				// A transparent window background lets the themed background image show without
				// the default dialog frame.
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

				dialog.show();
			}
		});		
	}
	////////// payment
	
	//////// callback method from native
	@SuppressWarnings("unused")
	public static void onResult(final int type, final int ret, final String title, final String msg) {
		// Called by the native side with a result type (a ResultType ordinal) and a code ret. It
		// may run off the UI thread, which is why every UI step is posted.
		Log.d(TAG, "onResult type:" + type + ", ret:" + ret + ", title:" + title + ", msg:" + msg);
		// Payment codes: 0 success, 1 failure, 2 user cancel, 3 bad server response; any other
		// value is handled as an unknown error.
		if (type == ResultType.PAYMENT.ordinal()) {
			Log.d(TAG, "PAYMENT");
			final PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
			final ClientStatusData data = new ClientStatusData(paymentHeader);
			if (ret == 0) {
				// success
				try {
					data.setDetailMessage("ChuKong purchase success.");
					// On success the status is recorded first, the log is sent on a pool thread,
					// and the add-item command then runs on a pool thread behind a progress
					// dialog.
					PaymentUtil.updateClientStatus(ResourceUtil.getContext(), data, ClientStatus.CL410_FINISH_PURCHASE, ClientStatusCode.SUCCESS);
					HSPThreadPoolManager.execute(new Runnable() {
						@Override
						public void run() {
							ServerRequestManager.writeLog(data);
						}
					});

					PaymentUtil.showProgressDialog(ResourceUtil.getActivity(), ResourceUtil.getString("hsp.payment.msg.processing"));
	
					Runnable command = new ChuKongAddItemCommand(ResourceUtil.getActivity());
					HSPThreadPoolManager.execute(command);
				} catch (Exception e) {
			    	// If starting add-item throws, an MD5 of member number, a fixed key string and
			    	// transaction id is attached to the status data sent with the failure
			    	// callback.
			    	String requestStoreAddInfo = SecurityUtil.makeMD5(paymentHeader.getMemberNo() + "SECURITY_KEY_PLACEHOLDER" + paymentHeader.getTxId());
					data.setData(requestStoreAddInfo);
					data.setDetailMessage("Cannot start addItem");
					PaymentUtil.runPurchaseCallback(data, paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.LIBRARY_EXCEPTION, 528387, data.getDetailMessage(),
							ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), e
						);				
				}
			} else if (ret == 1) {
				data.setDetailMessage("ChuKong Error code : " + ret + ", msg : " + msg);
				PaymentUtil.runPurchaseCallback(data, paymentHeader.getProductId(), ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 528387, data.getDetailMessage(),
						ResourceUtil.getString("hsp.payment.err.msg.exception"), null
					);
			} else if (ret == 2) {
				// cancel
				data.setDetailMessage("User cancel action");
				// The cancel reuses the header's current status, and setting CANCEL stops a later
				// onDialogClose from reporting a second cancel.
				PaymentUtil.runPurchaseCallback(data, paymentHeader.getProductId(), ClientStatus.getClientStatus(paymentHeader.getStatus()), ClientStatusCode.USER_CANCELED, 524296, data.getDetailMessage(),
						ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"), null
					);
				PaymentStateManager.setPurchaseResult(PaymentStateManager.PurchaseResult.CANCEL);
			} else if (ret == 3) {
				data.setDetailMessage("Server has responded incorrectly. msg : " + msg);
				PaymentUtil.runPurchaseCallback(data, paymentHeader.getProductId(), ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.NO_RESPONSE, 528384, data.getDetailMessage(),
						ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), null
					);
				// Only the bad-response case also finishes the payment activity.
				PaymentUtil.finishActivity(ResourceUtil.getActivity());
			} else {
				data.setDetailMessage("ChuKong Unknown Error code : " + ret + ", msg : " + msg);
				PaymentUtil.runPurchaseCallback(data, paymentHeader.getProductId(), ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 528387, data.getDetailMessage(),
						ResourceUtil.getString("hsp.payment.err.msg.exception"), null
					);
			}
		} else if (type == ResultType.REDEEM_SUCCESS.ordinal()) {
			Log.d(TAG, "REDEEM_SUCCESS");
			
			// The redemption request runs on a pool thread, with the native ret sent as a string.
			// The toast and callback are then posted to the UI thread.
			HSPThreadPoolManager.execute(new Runnable() {
				@Override
				public void run() {
					final HSPPaymentResult result = ServerRequestManager.requestRedemption(sInstance.mRedemptionKey, String.valueOf(ret));
					
					UiThreadUtil.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A result code of 0 counts as success; any other code is passed to
							// the callback with the server's message.
							if ( result.getCode()  == 0 ) {
								Toast.makeText(sInstance.mActivity, "兑换成功", Toast.LENGTH_SHORT).show();
								if ( sInstance.mRedeemCallback != null ) {
									sInstance.mRedeemCallback.onRedeem(HSPResult.getSuccessResult("PAYMENTSERVICE"));
								}
							} else {
								Toast.makeText(sInstance.mActivity, "兑换失败" + result.getMessage(), Toast.LENGTH_SHORT).show();
								if ( sInstance.mRedeemCallback != null ) {
									sInstance.mRedeemCallback.onRedeem(HSPResult.getResult("PAYMENTSERVICE", result.getCode(), result.getMessage()));
								}
							}
							// Clearing after either outcome leaves no stale key for the next
							// redemption.
							sInstance.mRedemptionKey = null;
							sInstance.mRedeemCallback = null;
						}
					});
				}
			});			
			
		} else if (type == ResultType.REDEEM_FAIL.ordinal()) {
			Log.d(TAG, "REDEEM_FAIL");
			
			UiThreadUtil.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(sInstance.mActivity, "兑换失败", Toast.LENGTH_SHORT).show();
					if ( sInstance.mRedeemCallback != null ) {
						// The native ret and msg are passed to the callback unchanged.
						sInstance.mRedeemCallback.onRedeem(HSPResult.getResult("ETC", ret, msg));
					}
					sInstance.mRedemptionKey = null;
					sInstance.mRedeemCallback = null;
				}
			});
				
		}  else {
			// FEEDBACK and any unknown type are only logged.
			Log.d(TAG, "Type is Wrong!!! :: " + type);
		}
	}

	/**
	 * Runs when the purchase dialog is closed or cancelled. Closing the progress dialog may throw,
	 * and the finally block still reports the cancel.
	 */
	public void onDialogClose() {
		Log.d(TAG, "onDialogClose chukong");
		final PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
	    try {
	    	DialogManager.closeProgressDialog();
		    PaymentStateManager.setShowingProgressDialog(false);
	    } catch (Exception e) {
	    	Log.e(TAG, "onDestroy Fail.", e);
		} finally {
			// The cancel is reported only while no purchase result is recorded, and setting CANCEL
			// afterwards makes later calls no-ops.
			if (PaymentStateManager.getPurchaseResult() == PaymentStateManager.PurchaseResult.NONE) {
				final ClientStatusData data = new ClientStatusData(paymentHeader);
		    	data.setDetailMessage("User Canceled");
		    	PaymentUtil.runPurchaseCallback(data, paymentHeader.getProductId(), ClientStatus.getClientStatus(paymentHeader.getStatus()), ClientStatusCode.USER_CANCELED, 524296, data.getDetailMessage(),
		    			ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"), null
					);
		    	PaymentStateManager.setPurchaseResult(PaymentStateManager.PurchaseResult.CANCEL);
			}
		}
	}

	/**
	 * Delegates to AppUtil.isNewInstall and logs the answer.
	 */
	public static boolean isFirstBegin() {
		boolean isFirst = AppUtil.isNewInstall();
		Log.d(TAG, "Is first begin : "+isFirst);
		return isFirst;
	}

	//////// native method
	private static native void nativeInitPlugins(boolean isDebug, String gameName, String punchBoxPathId, String flurryAppKey, String appArkAppId, String punchBoxAppKey, String punchBoxSecretKey, int telecomType);
	private static native void nativeUnLoadPlugins();
	/**
	 * Package-private, so other classes in this package can call it. Its argument order must match
	 * the map keys read in paybyMode.
	 */
	static native void nativePaybyMode(int mode, String productName, String productPrice, String productDesc, String cmgcSmsKey, String cmgcRepeated, String TelecomSmsKey, String UnicomSmsKey, String productPBID, String productPBCoin);
	private static native void nativeRedeemWithCode(String code);
	//////// native method
}
