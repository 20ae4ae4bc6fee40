/*
 * Runs the cross-game promotion flow for a logged-in member on top of the shared core singleton.
 * checkPromotion caches the member number, reads the promotion server addresses and picks a device
 * id: an encrypted MAC address when Google Play Services is missing, otherwise the advertising id.
 * It then queues an HTTP command on the shared thread pool that reports to the caller's callback.
 * The report, complete, delete and launch methods all depend on that cached state through
 * isCgpInitialized, which also needs a non-null promotion map, so checkPromotion must run first.
 * Launches go to an in-app web view, an external browser, the store or a free-charge page, chosen
 * from the promotion's type codes.
 */
package com.ixrorio.hsp.cgp.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.HSPState;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.cgp.HSPCGP;
import com.ixrorio.hsp.cgp.command.CheckPromotionCommand;
import com.ixrorio.hsp.cgp.command.CompleteInstallPromotionCommand;
import com.ixrorio.hsp.cgp.command.CompletePromotionCommand;
import com.ixrorio.hsp.cgp.command.DeletePromotionCommand;
import com.ixrorio.hsp.cgp.command.ReportBICommand;
import com.ixrorio.hsp.cgp.command.RequestPromotionStartCommand;
import com.ixrorio.hsp.cgp.command.SendCustomDataCommand;
import com.ixrorio.hsp.cgp.constant.CGPType;
import com.ixrorio.hsp.cgp.model.PromotionInfo;
import com.ixrorio.hsp.cgp.model.PromotionItem;
import com.ixrorio.hsp.cgp.model.PromotionState;
import com.ixrorio.hsp.cgp.processor.ScreenUtil;
import com.ixrorio.hsp.cgp.request.HttpRequest;
import com.ixrorio.hsp.cgp.response.CGPData;
import com.ixrorio.hsp.cgp.response.CGPResponse;
import com.ixrorio.hsp.cgp.response.CGPServerInfo;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.DeviceInfoUtil;
import com.ixrorio.hsp.util.LocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.NetworkUtil;
import com.ixrorio.hsp.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A lazily created singleton reached through getInstance. Every field below is shared state that
 * checkPromotion, the public setters and the launch methods read and write.
 */
public class CGPService {
    private final String TAG = "CGPService";
    /**
     * Promotion items keyed by shape. It stays null until setPromotionMap runs or one of the
     * getPromotionInfo methods fills it with empty NORMAL, ENDING and FREECHARGE lists.
     * isCgpInitialized treats null as not ready.
     */
    private HashMap<CGPType.ShapeType, List<PromotionItem>> mPromotionMap;
    /**
     * Stored by setPromotionInfo and handed back by getPromotionInfo(); nothing else in this class
     * reads it.
     */
    private PromotionInfo mPromotionInfo;
    /**
     * Last response set through setCgpResponse. launchPromotion stops when it is null, and
     * launchCGP reads each shape's current status from it.
     */
    private CGPResponse mCgpResponse;
    /**
     * Rebuilt on every checkPromotion call. It holds the base for API requests (getCgpServerUrl)
     * and the base for web pages (getCgpWasUrl).
     */
    private CGPServerInfo mCgpServerInfo;
    // ShapeType별 이미지 정보 목록 (항목당 문자열 6개)
    private HashMap<CGPType.ShapeType, List<String[]>> mImageInfo = new HashMap<CGPType.ShapeType, List<String[]>>();
    /**
     * Title passed to the web view screen. launchIGPbyWebKit, launchCGP and launchCompletePage
     * overwrite it with the promotion name before opening a page, so it keeps the last name used.
     * launchFreeCharge does not pass it.
     */
    private String mWebViewTitle = "Ixrorio Event";
    /**
     * Member number cached by the last checkPromotion, where zero means it has not run yet. Every
     * later request sends this cached value and not a fresh read from the core, except
     * getEventPageUri.
     */
    private long mMemberNo = 0;

    /**
     * promotion 목록을 업데이트 합니다.
     * 
     * @param context
     *            현재 Context
     * @param callback
     *            결과를 받는 callback
     */
    public boolean checkPromotion(final Context context, HSPCGP.CheckPromotionCB callback) {
        // Any unexpected exception in the synchronous part is logged and gives false, and the
        // callback is not called.
        try {
            // Promotions are only checked while the core reports the online state. In any other
            // state the method returns false without calling the callback.
            if (HSPCore.getInstance().getState() != HSPState.HSP_STATE_ONLINE) {
                return false;
            }
            // The cached number is what every later request sends, so after a member change those
            // calls keep using the old number until this runs again.
            mMemberNo = HSPCore.getInstance().getMemberNo();
            Log.d(TAG, "memberNo : " + mMemberNo);
            if (mMemberNo <= 0) {
                Log.e(TAG, "Not login yet.");
                return false;
            }
            // Re-read on every call. It is null when the config map is missing or lacks either
            // URL, and then the method returns false.
            mCgpServerInfo = getCGPServerInfo();
            if (mCgpServerInfo == null) {
                return false;
            }
            // Final so the background task below can fill it; only one of the two branches below
            // ever writes into it.
            final Map<String, String> paramMap = new HashMap<String, String>();

            // Three outcomes. SERVICE_MISSING sends the request at once with a MAC-based id. Any
            // other non-SUCCESS code shows an error dialog and returns false. SUCCESS fetches the
            // advertising id on a background thread.
            int googlePlayResult = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
            if (googlePlayResult == ConnectionResult.SERVICE_MISSING) {
                Log.d(TAG, "Google Play Service is unstable or not install");
                // With no Play Services there is no advertising id, so an encrypted MAC address
                // fills deviceId. The other four keys match the advertising-id branch exactly.
                paramMap.put("deviceId", DeviceInfoUtil.getEncryptMacAddress(context, true));
                paramMap.put("memberNo", String.valueOf(mMemberNo));
                paramMap.put("gameNo", String.valueOf(HSPCore.getInstance().getGameNo()));
                paramMap.put("gameVersion", String.valueOf(HSPCore.getInstance().getGameVersion()));
                paramMap.put("deviceInfo", String.valueOf(CGPType.OSType.ANDROID.getValue()));

                String cgpRequest = "/CGPServer/CheckPromotion";

                HttpRequest request = new HttpRequest(mCgpServerInfo.getCgpServerUrl() + cgpRequest, paramMap);
                Log.d(TAG, "checkPromotion" + request.toString());
                // The command runs on the pool and reports the outcome to callback, so true here
                // only means the request was queued.
                Runnable command = new CheckPromotionCommand(request, context, 0, callback);

                HSPThreadPoolManager.execute(command);
                return true;
            }

            if (googlePlayResult != ConnectionResult.SUCCESS) {
                Log.d(TAG, "there is something wrong with Google Play Service");

                // The dialog is built and shown on the UI thread with the game activity and
                // request code 100. Cancelling it only logs, and on this path the callback is
                // never called.
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogManager.closeAllProgressDialog();
                        Dialog googlePlayDialog = GooglePlayServicesUtil.getErrorDialog(googlePlayResult, HSPCore.getInstance().getGameActivity(), 100,
                                new DialogInterface.OnCancelListener() {
                                    public void onCancel(DialogInterface dialog) {
                                        Log.d(TAG, "Fail to run the requestPromotion. : because user don't accept Google Play Service");
                                    }

                                });
                        googlePlayDialog.show();
                    }
                });

                return false;
            }

            Log.i(TAG, "Succes to check Google Play Service SDK");

            // Shared failure report for the background task: an error result with CGP_NONE, posted
            // to the UI thread so the callback always runs there on failure.
            final Runnable failCallback = new Runnable() {
                @Override
                public void run() {
                    callback.onCheckPromotion(HSPResult.getResult("Promotion", HSPResultCode.HSP_RESULT_CODE_ERROR, "Fail to get the advertising id, or ad tracking is limited by the user."), context, PromotionState.CGP_NONE);
                }
            };
            // getAdvertisingIdInfo blocks and must not run on the main thread, so it runs in
            // doInBackground. With no onPostExecute, the returned Boolean is dropped, and every
            // outcome travels through the callback.
            AsyncTask<Void, Void, Object> task = new AsyncTask<Void, Void, Object>() {

                @Override
                protected Object doInBackground(Void... params) {
                    try {
                        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                        // A member who opted out of interest-based ads is treated as a failure:
                        // progress dialogs close, failCallback runs, and no request is sent.
                        if (adInfo.isLimitAdTrackingEnabled()) {
                            Log.d(TAG, "Google Play Service is limited by User : <Opt out of interest-based ads>");
                            DialogManager.closeAllProgressDialog();
                            UiThreadUtil.runOnUiThread(failCallback);
                            return false;
                        }
                        Log.d(TAG, "Success to get ad id");
                        // The advertising id replaces the MAC-based id used in the SERVICE_MISSING
                        // branch; every other key is the same.
                        paramMap.put("deviceId", adInfo.getId());

                        paramMap.put("memberNo", String.valueOf(mMemberNo));
                        paramMap.put("gameNo", String.valueOf(HSPCore.getInstance().getGameNo()));
                        paramMap.put("gameVersion", String.valueOf(HSPCore.getInstance().getGameVersion()));
                        paramMap.put("deviceInfo", String.valueOf(CGPType.OSType.ANDROID.getValue()));

                        String cgpRequest = "/CGPServer/CheckPromotion";

                        HttpRequest request = new HttpRequest(mCgpServerInfo.getCgpServerUrl() + cgpRequest, paramMap);
                        Log.d(TAG, "checkPromotion" + request.toString());
                        Runnable command = new CheckPromotionCommand(request, context, 0, callback);

                        HSPThreadPoolManager.execute(command);
                        return true;

                    } catch (Exception e) {
                        // Any exception while getting the id, such as the service being
                        // unavailable, closes progress dialogs and reports failure through the
                        // callback.
                        Log.e(TAG, "Fail to run the requestPromotion. : get ad id", e);
                        DialogManager.closeAllProgressDialog();
                        UiThreadUtil.runOnUiThread(failCallback);
                        return false;
                    }

                }

            };
            task.execute((Void) null);

            // True once the task is queued, before the advertising id is known, so it means
            // started, not succeeded.
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Fail to run the requestPromotion.", e);
        }
        return false;
    }

    /**
     * promotion 목록을 업데이트 합니다.
     * 
     * @param context
     *            현재 Context
     * @param callback
     *            결과를 받는 callback
     */
    public boolean checkPromotion(final Context context, HSPCGP.CheckPromotionMapCB callback) {
        // Same flow as the overload above, step for step. The only difference is the callback
        // type, and its failure path reports the full per-shape status map rather than a single
        // state.
        try {
            if (HSPCore.getInstance().getState() != HSPState.HSP_STATE_ONLINE) {
                return false;
            }
            mMemberNo = HSPCore.getInstance().getMemberNo();
            Log.d(TAG, "memberNo : " + mMemberNo);
            if (mMemberNo <= 0) {
                Log.e(TAG, "Not login yet.");
                return false;
            }
            mCgpServerInfo = getCGPServerInfo();
            if (mCgpServerInfo == null) {
                return false;
            }
            final Map<String, String> paramMap = new HashMap<String, String>();

            // The same three-way branch on the Play Services result as the other overload:
            // missing, other error, or success.
            int googlePlayResult = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
            if (googlePlayResult == ConnectionResult.SERVICE_MISSING) {
                Log.d(TAG, "Google Play Service is unstable or not install");
                paramMap.put("deviceId", DeviceInfoUtil.getEncryptMacAddress(context, true));
                paramMap.put("memberNo", String.valueOf(mMemberNo));
                paramMap.put("gameNo", String.valueOf(HSPCore.getInstance().getGameNo()));
                paramMap.put("gameVersion", String.valueOf(HSPCore.getInstance().getGameVersion()));
                paramMap.put("deviceInfo", String.valueOf(CGPType.OSType.ANDROID.getValue()));

                String cgpRequest = "/CGPServer/CheckPromotion";

                HttpRequest request = new HttpRequest(mCgpServerInfo.getCgpServerUrl() + cgpRequest, paramMap);
                Log.d(TAG, "checkPromotion" + request.toString());
                Runnable command = new CheckPromotionCommand(request, context, 0, callback);

                HSPThreadPoolManager.execute(command);
                return true;
            }

            if (googlePlayResult != ConnectionResult.SUCCESS) {
                Log.d(TAG, "there is something wrong with Google Play Service");

                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogManager.closeAllProgressDialog();
                        Dialog googlePlayDialog = GooglePlayServicesUtil.getErrorDialog(googlePlayResult, HSPCore.getInstance().getGameActivity(), 100,
                                new DialogInterface.OnCancelListener() {
                                    public void onCancel(DialogInterface dialog) {
                                        Log.d(TAG, "Fail to run the requestPromotion. : because user don't accept Google Play Service");
                                    }

                                });
                        googlePlayDialog.show();
                    }
                });
                return false;
            }

            Log.i(TAG, "Succes to check Google Play Service");

            final Runnable failCallback = new Runnable() {
                @Override
                public void run() {
                    // a new CGPResponse holds all three shape types set to CGP_NONE
                    callback.onCheckPromotion(HSPResult.getResult("Promotion", HSPResultCode.HSP_RESULT_CODE_ERROR, "Fail to get the advertising id, or ad tracking is limited by the user."), context, new CGPResponse().getPromotionStatusMap());
                }
            };
            // Fetches the advertising id off the main thread. The request is queued only when
            // tracking is not limited, otherwise failCallback posts the error map.
            AsyncTask<Void, Void, Object> task = new AsyncTask<Void, Void, Object>() {

                @Override
                protected Object doInBackground(Void... params) {
                    try {
                        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                        if (adInfo.isLimitAdTrackingEnabled()) {
                            Log.d(TAG, "Google Play Service is limited by User : <Opt out of interest-based ads>");
                            DialogManager.closeAllProgressDialog();
                            UiThreadUtil.runOnUiThread(failCallback);
                            return false;
                        }
                        Log.d(TAG, "Success to get ad id");
                        paramMap.put("deviceId", adInfo.getId());
                        paramMap.put("memberNo", String.valueOf(mMemberNo));
                        paramMap.put("gameNo", String.valueOf(HSPCore.getInstance().getGameNo()));
                        paramMap.put("gameVersion", String.valueOf(HSPCore.getInstance().getGameVersion()));
                        paramMap.put("deviceInfo", String.valueOf(CGPType.OSType.ANDROID.getValue()));

                        String cgpRequest = "/CGPServer/CheckPromotion";

                        HttpRequest request = new HttpRequest(mCgpServerInfo.getCgpServerUrl() + cgpRequest, paramMap);
                        Log.d(TAG, "checkPromotion" + request.toString());
                        Runnable command = new CheckPromotionCommand(request, context, 0, callback);

                        HSPThreadPoolManager.execute(command);
                        return true;
                    } catch (Exception e) {
                        Log.e(TAG, "Fail to run the requestPromotion. : get ad id", e);
                        DialogManager.closeAllProgressDialog();
                        UiThreadUtil.runOnUiThread(failCallback);
                        return false;
                    }

                }

            };
            task.execute((Void) null);

            return true;
        } catch (Exception e) {
            Log.e(TAG, "Fail to run the requestPromotion.", e);
        }
        return false;
    }

    /**
     * promotion 목록을 반환합니다.
     * 
     * @param type
     *            프로모션 종류
     * @return PromotionItem 프로모션 목록
     */
    public List<PromotionItem> getPromotionInfo(CGPType.ShapeType type) {
        // Builds the map on first use with empty lists for the three shapes. Any other shape
        // returns null, and the returned list is the live one stored in the map.
        if (mPromotionMap == null) {
            mPromotionMap = new HashMap<CGPType.ShapeType, List<PromotionItem>>();
            mPromotionMap.put(CGPType.ShapeType.NORMAL, new ArrayList<PromotionItem>());
            mPromotionMap.put(CGPType.ShapeType.ENDING, new ArrayList<PromotionItem>());
            mPromotionMap.put(CGPType.ShapeType.FREECHARGE, new ArrayList<PromotionItem>());
        }
        return mPromotionMap.get(type);
    }

    /**
     * 설치 여부를 반환합니다.
     *
     * @param key
     *            패키지명 or 마켓 id type>://<url domain>?
     * @return 설치된 게임이면 true, 설치되지 않은 게임이면 false
     */
    public boolean checkGameInstallation(String key) {
        // A key containing "://" is treated as a scheme-style URL and goes as the first argument,
        // anything else as the second. For example, a plain package name goes in the second slot.
        // A null key throws from contains.
        if (key.contains("://")) {
            return AppUtil.isExistApp(key, "");
        } else {
            return AppUtil.isExistApp("", key);
        }
    }

    /**
     * 보상을 받았다고 보고합니다.
     *
     * @param context
     *            현재 Context
     * @param promoInfo
     *            promotion 정보
     */
    public boolean completePromotion(Context context, PromotionItem promoInfo) {
        try {
            // Needs a member number, server info and a promotion map, so checkPromotion must have
            // run and the map must be set.
            if (isCgpInitialized() == false) {
                Log.e(TAG, "Not cgp initialized.");
                return false;
            }

            // Only items whose promotion type equals REWARD are sent here; REWARD_INSTALL items go
            // through completeInstallPromotion.
            if (promoInfo.getPromotionType() != CGPType.PromotionType.REWARD.getValue()) {
                Log.e(TAG, "Not install reward. you should use only install reward");
                return false;
            }

            final Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("memberNo", String.valueOf(mMemberNo));
            paramMap.put("gameNo", String.valueOf(HSPCore.getInstance().getGameNo()));
            paramMap.put("promotionId", String.valueOf(promoInfo.getPromotionId()));

            // Same endpoint as completeInstallPromotion. The two methods differ only in the
            // accepted promotion type and the command class that handles the reply.
            String cgpRequest = "/CGPServer/ReqSingleGameRewardCompleted";

            final HttpRequest request = new HttpRequest(mCgpServerInfo.getCgpServerUrl() + cgpRequest, paramMap);
            Log.d(TAG, "requestSingleGameRewardCompleted" + request.toString());
            // Fire-and-forget on the pool: true means queued, not that the server accepted it.
            Runnable command = new CompletePromotionCommand(request, context, 0);

            HSPThreadPoolManager.execute(command);
            return true;

        } catch (Exception e) {
            Log.e(TAG, "Fail to run the requestSingleGameRewardCompleted.", e);
        }
        return false;
    }

    /**
     * 설치 보상을 받았다고 보고합니다.
     *
     * @param context
     *            현재 Context
     * @param promoInfo
     *            promotion 정보
     */
    public boolean completeInstallPromotion(Context context, PromotionItem promoInfo) {
        try {
            if (isCgpInitialized() == false) {
                Log.e(TAG, "Not cgp initialized.");
                return false;
            }

            // The mirror of completePromotion's check: only REWARD_INSTALL items pass.
            if (promoInfo.getPromotionType() != CGPType.PromotionType.REWARD_INSTALL.getValue()) {
                Log.e(TAG, "Not install reward. you should use only install reward");
                return false;
            }

            final Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("memberNo", String.valueOf(mMemberNo));
            paramMap.put("gameNo", String.valueOf(HSPCore.getInstance().getGameNo()));
            paramMap.put("promotionId", String.valueOf(promoInfo.getPromotionId()));

            String cgpRequest = "/CGPServer/ReqSingleGameRewardCompleted";

            final HttpRequest request = new HttpRequest(mCgpServerInfo.getCgpServerUrl() + cgpRequest, paramMap);
            Log.d(TAG, "requestSingleGameInstallRewardCompleted" + request.toString());
            Runnable command = new CompleteInstallPromotionCommand(request, context, 0);

            HSPThreadPoolManager.execute(command);
            return true;

        } catch (Exception e) {
            Log.e(TAG, "Fail to run the requestSingleGameRewardCompleted.", e);
        }
        return false;
    }

    /**
     * 진행 상태를 보고합니다.
     *
     * @param promoId
     *            promotion ID
     * @param rewardGameNo
     *            게임 번호
     * @return 성공 시 true, 실패시 false
     */
    public boolean requestPromotionStart(int promoId, int rewardGameNo) {
        try {
            if (isCgpInitialized() == false) {
                Log.e(TAG, "Not cgp initialized.");
                return false;
            }

            final Map<String, String> paramMap = new HashMap<String, String>();
            // gameNo carries the reward game number passed in, not the current game's number that
            // the other requests send.
            paramMap.put("promotionId", String.valueOf(promoId));
            paramMap.put("memberNo", String.valueOf(mMemberNo));
            paramMap.put("gameNo", String.valueOf(rewardGameNo));

            String cgpRequest = "/CGPServer/ReqPromotionStart";

            final HttpRequest request = new HttpRequest(mCgpServerInfo.getCgpServerUrl() + cgpRequest, paramMap);
            Log.d(TAG, "requestPromotionStart" + request.toString());
            // No context and no callback. The launch paths only learn whether queuing succeeded,
            // through checkSuccess.
            Runnable command = new RequestPromotionStartCommand(request, null, 0);

            HSPThreadPoolManager.execute(command);
            return true;

        } catch (Exception e) {
            Log.e(TAG, "Fail to run the requestPromotionStart.", e);
        }
        return false;
    }

    /**
     * 진행 상태를 보고합니다.
     *
     * @param option
     *            CGPType.ReportBIType 값
     * @param promoData
     *            Data 정보
     * @return 성공 시 true, 실패시 false
     */
    public boolean reportBI(int option, CGPData promoData) {
        try {
            if (isCgpInitialized() == false) {
                Log.e(TAG, "Not cgp initialized.");
                return false;
            }

            final Map<String, String> paramMap = new HashMap<String, String>();
            // Tells the server which promotion, which member and which report option this event
            // belongs to, plus whether the promoted game is already on the device.
            paramMap.put("promotionId", String.valueOf(promoData.getId()));
            paramMap.put("memberNo", String.valueOf(mMemberNo));
            paramMap.put("optionType", String.valueOf(option));

            // Goes through the singleton, which is this same object. A null package name makes
            // contains throw, and the catch below turns that into false.
            if (true == CGPService.getInstance().checkGameInstallation(promoData.getPackageName())) {
                paramMap.put("alreadyInstalled", "true");
            } else {
                paramMap.put("alreadyInstalled", "false");
            }

            String cgpRequest = "/CGPServer/ReportBI";

            final HttpRequest request = new HttpRequest(mCgpServerInfo.getCgpServerUrl() + cgpRequest, paramMap);
            Log.d(TAG, "reportBI" + request.toString());
            Runnable command = new ReportBICommand(request, null, 0);

            HSPThreadPoolManager.execute(command);
            return true;

        } catch (Exception e) {
            Log.e(TAG, "Fail to report BI", e);
        }
        return false;
    }

    /**
     * 현재 회원의 Promotion 정보를 삭제합니다.
     *
     * @param context
     *            현재 Context
     * @return 성공 시 true, 실패시 false
     */
    public boolean deletePromotion(Context context) {
        try {
            if (isCgpInitialized() == false) {
                Log.e(TAG, "Not cgp initialized.");
                return false;
            }

            final Map<String, String> paramMap = new HashMap<String, String>();
            // Only the member number is sent; the request is built with a null URL and handed to
            // DeletePromotionCommand.
            paramMap.put("memberNo", String.valueOf(mMemberNo));

            final HttpRequest request = new HttpRequest(null, paramMap);
            Log.d(TAG, "DeletePromotionCommand" + request.toString());
            Runnable command = new DeletePromotionCommand(request, context, 0);

            HSPThreadPoolManager.execute(command);
            return true;

        } catch (Exception e) {
            Log.e(TAG, "Fail to run the deletePromotion.", e);
        }
        return false;
    }

    /**
     * 지정된 Id에 따라 Promotion 을 실행합니다.
     *
     * @param activity
     *            현재 Activity
     * @param promo
     *            promotion 정보
     * @return 성공 시 true, 실패시 false
     */
    public boolean launchPromotion(Activity activity, PromotionItem promo) {
        try {
            if (isCgpInitialized() == false) {
                Log.e(TAG, "Not cgp initialized.");
                return false;
            }

            checkValidActivity(activity);

            // When offline, an alert with a single OK button that only dismisses it is shown, and
            // the method returns false.
            if (NetworkUtil.isNetworkConnected() == false) {
                Log.e(TAG, "Network is unavailable.");

                DialogManager.showAlertDialogWithOkButton(ResourceUtil.getString("hsp.common.error.msg.senddata"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int flag) {
                        dialog.dismiss();
                    }
                });

                return false;
            }

            int promoId = promo.getPromotionId();
            // A promotion id of zero marks an empty item, so nothing is launched.
            if (promoId == 0) {
                Log.e(TAG, "there is no promotion.");
                return false;
            }
            // Type code 4 maps to ENDING, 5 to FREECHARGE, and anything else stays NORMAL. For
            // example, type code 2 is looked up as NORMAL.
            CGPType.ShapeType shpeTp = CGPType.ShapeType.NORMAL;
            int promoTpcd = promo.getTypeCode();

            if (promoTpcd == 4) {
                shpeTp = CGPType.ShapeType.ENDING;
            } else if (promoTpcd == 5) {
                shpeTp = CGPType.ShapeType.FREECHARGE;
            }
            // 프리차지의 경우 예외처리
            if (shpeTp.getValue() == CGPType.ShapeType.FREECHARGE.getValue()) {
                Log.e(TAG, "freecharge reward is not for this API.");
                return launchFreeCharge(activity);
            }

            if (mCgpResponse == null) {
                Log.e(TAG, "PromotionResult is null.");
                return false;
            }

            // The item is matched against the stored response for the chosen shape. A null result
            // means the server data does not hold this item.
            CGPData frontRawData = mCgpResponse.getCGPDataFromIdAndShape(promo, shpeTp);
            if (frontRawData == null) {
                Log.d(TAG, "this Promotion is invalid data");
                return false;
            }

            int eventTypeVal = frontRawData.getServiceType();

            // Service type 0 is a cross-game promotion, 1 an in-app web page and 2 an external
            // browser page. Any other value launches nothing.
            switch (eventTypeVal) {
                case 0:
                    Log.d(TAG, "Launch CROSS_GAME_PROMOTION");
                    return launchCGP(activity, frontRawData, shpeTp);

                case 1:
                    Log.d(TAG, "Launch IN_GAME_EVENT_WEB_VIEW");
                    return launchIGPbyWebKit(frontRawData);

                case 2:
                    Log.d(TAG, "Launch IN_GAME_EVENT_BROWSER");
                    return launchIGPbyBrowser(activity, frontRawData);

                default:
                    return false;

            }
        } catch (Exception e) {
            // Also catches the RuntimeException that checkSuccess throws when the start report
            // cannot be queued, so the caller gets false and no page opens.
            Log.e(TAG, "Launching promotion event page fail.", e);
        }
        return false;
    }

    /**
     *
     * 커스텀 데이터를 전송합니다.
     *
     * @param customKey
     *            커스텀데이터
     * @param customVal
     *            커스텀데이터에 해당하는 값
     * @param callback
     *            customdata 전송 요청한 경우 결과를 받는 callback. 콜백받은 결과가 SUCCESS이면 성공.
     *            그외의 경우는 실패한 경우이며 getMessage() 실패원인을 확인할 수 있다.
     * @return 성공 시 true, 실패시 false
     */
    public boolean sendCustomData(String customKey, long customVal, HSPCGP.HSPSendCustomDataCB callback) {
        try {

            // Gated only on the cached member number, not on isCgpInitialized, so it works once
            // checkPromotion got past the login check. The failure is reported to the callback
            // right away, and false is returned too.
            if (mMemberNo == 0) {
                callback.onSendCustomData(HSPResult.getResult("CGPSERVICE", HSPResultCode.HSP_RESULT_CODE_ERROR, "you should run checkpromotion!"));
                return false;
            }

            final Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("memberNo", String.valueOf(mMemberNo));
            paramMap.put("gameNo", String.valueOf(HSPCore.getInstance().getGameNo()));
            paramMap.put("customKey", customKey);
            paramMap.put("customValue", String.valueOf(customVal));

            String cgpRequest = "/CGPServer/ReqPromotionStart";

            final HttpRequest request = new HttpRequest("", paramMap);
            Log.d(TAG, "requestPromotionStart" + request.toString());
            // The command reports to the callback; a SUCCESS result means the data was accepted,
            // and any other result carries the cause in getMessage().
            Runnable command = new SendCustomDataCommand(request, null, 0, callback);

            HSPThreadPoolManager.execute(command);
            return true;

        } catch (Exception e) {
            Log.e(TAG, "Fail to run the requestPromotionStart.", e);
        }
        return false;
    }

    /**
     * Opens the event page in an external browser. The start report is queued first, and if
     * queuing fails checkSuccess throws, so the page is not opened.
     */
    private boolean launchIGPbyBrowser(Activity activity, CGPData rawData) {
        // BI 보고
        checkSuccess(requestPromotionStart(rawData.getId(), rawData.getRewardGameNo()),
                "send promotion status message " + CGPType.CGPStatus.PROMOTION_REQEUSTED.getValue());

        String requestUrl = rawData.getPromotionUrl();
        requestUrl = getEventPageUri(requestUrl);
        // FLAG_ACTIVITY_NEW_TASK starts the browser as its own task and not inside the game's
        // task.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(requestUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        return true;
    }

    /**
     * Opens the event page in the in-app web view after queuing the start report. The promotion
     * name becomes the screen title, and orientation 0 is passed.
     */
    private boolean launchIGPbyWebKit(CGPData rawData) {
        // BI 보고
        checkSuccess(requestPromotionStart(rawData.getId(), rawData.getRewardGameNo()),
                "send promotion status message " + CGPType.CGPStatus.PROMOTION_REQEUSTED.getValue());

        String requestUrl = rawData.getPromotionUrl();

        requestUrl = getEventPageUri(requestUrl);
        mWebViewTitle = rawData.getName();

        return launchWebViewActivity(requestUrl, 0);

    }

    /**
     * 요청 URL 에 memberNo 와 ticket 파라미터를 붙여 반환합니다.
     */
    private String getEventPageUri(String requestUrl) {

        // Adds memberNo and ticket, read live from the core, with "&" when the URL already has a
        // query and "?" otherwise. For example, "event?a=1" becomes
        // "event?a=1&memberNo=7&ticket=T", and "event" becomes "event?memberNo=7&ticket=T".
        StringBuilder sb = new StringBuilder();
        sb.append(requestUrl).append(requestUrl.contains("?") ? "&" : "?");
        sb.append("memberNo").append("=").append(HSPCore.getInstance().getMemberNo());
        sb.append("&").append("ticket").append("=").append(HSPCore.getInstance().getTicket());
        requestUrl = sb.toString();

        return requestUrl;
    }

    /**
     * promotion 으로 Google Play Store 발송합니다.
     *
     * @param rawData
     *            CGPData 정보
     * @return 성공 시 true, 실패시 false
     */
    public boolean launchStore(CGPData rawData) throws Exception{
        // Null data returns false before any store call; every other path returns true once
        // AppUtil.launchStore returns.
        if (rawData == null) {
            Log.e(TAG, "Promotion Data is null.");
            return false;
        }

        // BUTTON items are tagged "cgp_promotion" and all others "cgp_bnr". launchCGP only calls
        // this for banner, popup or ending items, so from there the tag is always "cgp_bnr".
        if (mCgpResponse != null && rawData != null && rawData.getTypeCode() == CGPType.ImageType.BUTTON.getValue()) {
            AppUtil.launchStore(rawData.getPromotionGameNo(), ".", rawData.getAndroidStoreUrl(), "cgp_promotion");
        } else {
            AppUtil.launchStore(rawData.getPromotionGameNo(), ".", rawData.getAndroidStoreUrl(), "cgp_bnr");
        }
        return true;
    }

    /**
     * Handles service type 0. It checks the shape's status, then routes a PROMOTION item either to
     * the promotion web page or to the store, depending on its image type.
     */
    private boolean launchCGP(Activity activity, CGPData rawData, CGPType.ShapeType shapeType) throws Exception {
        // 프로모션 상태가 없다면 예외처리
        if (mCgpResponse.getCurPromotionStatus(shapeType) == PromotionState.CGP_NONE) {
            Log.d(TAG, "Not expected to call this API.");
            return false;
        }
        // Items whose type is not PROMOTION are sent to the completion page instead, and the start
        // report is not sent.
        if (rawData.getPromotionType() != CGPType.PromotionType.PROMOTION.getValue()) {
            launchCompletePage(activity, rawData);
            return false;
        }

        // BI 보고
        checkSuccess(requestPromotionStart(rawData.getId(), rawData.getRewardGameNo()),
                "send promotion status message " + CGPType.CGPStatus.PROMOTION_REQEUSTED.getValue());

        // Button promotions open the promotion web page in the in-app web view. Install state goes
        // as "y" or "n", the orientation is taken from the activity, and sendTitle is "n".
        if (rawData.getTypeCode() == CGPType.ImageType.BUTTON.getValue()) {

            final String webUrl = mCgpServerInfo.getCgpWasUrl() + "/getPromotionPage.nhn";
            Log.d(TAG, "webUrl : " + webUrl);

            final int promoId = rawData.getId();
            final String installedCheck = (CGPService.getInstance().checkGameInstallation(rawData.getPackageName())) ? "y" : "n";
            final int screenOrientation = ScreenUtil.getScreenOrientation(activity).getValue();

            Map<String, String> params = new HashMap<String, String>();
            params.put("promoId", String.valueOf(promoId));
            params.put("memberNo", String.valueOf(mMemberNo));
            params.put("installedCheck", installedCheck);
            params.put("screenOrientation", String.valueOf(screenOrientation));
            params.put("sendTitle", "n");

            String requestUrl = StringUtil.makeRequestURLString(webUrl, params);
            Log.d(TAG, "Promotion URL : " + requestUrl);

            mWebViewTitle = rawData.getName();
            return launchWebViewActivity(requestUrl, screenOrientation);
        } else if (rawData.getTypeCode() == CGPType.ImageType.BANNER.getValue() || rawData.getTypeCode() == CGPType.ImageType.POPUP.getValue()
                || rawData.getTypeCode() == CGPType.ImageType.ENDING.getValue()) {
            return launchStore(rawData);
        }

        Log.e(TAG, "Launching promotion event page fail.");
        return false;
    }

    /**
     * Shows the completion page, and only for button-type promotions. Any exception, including a
     * null mCgpServerInfo, is logged and gives false.
     */
    private boolean launchCompletePage(Activity activity, CGPData rawData) {
        try {
            checkValidActivity(activity);

            if (rawData == null) {
                Log.e(TAG, "Launching promotion completed page fail.");
                return false;
            }

            // Rejects every image type that is not a button. Banner, popup, ending and free-charge
            // items have no completion page.
            if (rawData.getTypeCode() == CGPType.ImageType.BANNER.getValue() || rawData.getTypeCode() == CGPType.ImageType.POPUP.getValue()
                    || rawData.getTypeCode() == CGPType.ImageType.ENDING.getValue() || rawData.getTypeCode() == CGPType.ImageType.FREECHARGE.getValue()) {
                Log.i(TAG, "This API is only for the button type promotion.");
                return false;
            }

            // The completion page takes only the promotion id, the orientation and sendTitle "n";
            // no member number is sent.
            final String webUrl = mCgpServerInfo.getCgpWasUrl() + "/getCompletePage.nhn";

            final int promoId = rawData.getId();
            final int screenOrientation = ScreenUtil.getScreenOrientation(activity).getValue();

            Map<String, String> params = new HashMap<String, String>();
            params.put("promoId", String.valueOf(promoId));
            params.put("screenOrientation", String.valueOf(screenOrientation));
            params.put("sendTitle", "n");
            String requestUrl = StringUtil.makeRequestURLString(webUrl, params);
            Log.d(TAG, "Promotion Complete URL : " + requestUrl);

            mWebViewTitle = rawData.getName();
            return launchWebViewActivity(requestUrl, screenOrientation);
        } catch (Exception e) {
            Log.e(TAG, "Fail to launch Complete Page", e);
        }
        return false;
    }

    /**
     * Starts the screen registered as "cgp.promotion" in the constructor, passing the URL, the
     * current mWebViewTitle and the orientation. A launcher IllegalStateException is logged with
     * its own message, and every failure returns false.
     */
    private boolean launchWebViewActivity(final String url, final int screenOrientation) {
        try {
            HSPUiUri hspUri = HSPUiFactory.getUiUri("cgp.promotion");
            hspUri.setParameter("webUrl", url); // Promotion URL
            hspUri.setParameter("_title", mWebViewTitle); // Promotion Web의 Title
            hspUri.setParameter("_orientation", String.valueOf(screenOrientation));

            HSPUiLauncher.getInstance().launch(hspUri);
            return true;
        } catch (IllegalStateException e) {
            Log.e(TAG, e.getMessage(), e);
        } catch (Exception e) {
            Log.e(TAG, "Failure to start the Promotion Web Viewer Activity.", e);
        }
        return false;
    }

    /**
     * Opens the free-charge page, with the same initialization and network checks as
     * launchPromotion. launchPromotion also calls it for type code 5.
     */
    public boolean launchFreeCharge(Activity activity) {
        try {
            if (isCgpInitialized() == false) {
                Log.e(TAG, "Not cgp initialized.");
                return false;
            }

            checkValidActivity(activity);

            if (NetworkUtil.isNetworkConnected() == false) {
                Log.e(TAG, "Network is unavailable.");

                DialogManager.showAlertDialogWithOkButton(ResourceUtil.getString("hsp.common.error.msg.senddata"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int flag) {
                        dialog.dismiss();
                    }
                });

                return false;
            }

            final int screenOrientation = ScreenUtil.getScreenOrientation(activity).getValue();
            final String webUrl = mCgpServerInfo.getCgpWasUrl() + "/getFreeChargePage.nhn";

            Map<String, String> params = new HashMap<String, String>();
            params.put("memberNo", String.valueOf(mMemberNo));
            params.put("gameNo", String.valueOf(HSPCore.getInstance().getGameNo()));
            params.put("deviceInfo", String.valueOf(CGPType.OSType.ANDROID.getValue()));
            // The device id here comes from HSPUtil, not from the advertising id or MAC address
            // that checkPromotion uses.
            params.put("deviceId", HSPUtil.getUniqueDeviceID());
            params.put("countryCode", LocaleUtil.getCountry());
            params.put("gameVersion", String.valueOf(HSPCore.getInstance().getGameVersion()));
            params.put("screenOrientation", String.valueOf(screenOrientation));

            String requestUrl = StringUtil.makeRequestURLString(webUrl, params);
            Log.d(TAG, "Promotion URL : " + requestUrl);

            // Launched directly instead of through launchWebViewActivity, so no _title parameter
            // is passed.
            HSPUiUri hspUri = HSPUiFactory.getUiUri("cgp.promotion");
            hspUri.setParameter("webUrl", requestUrl); // Promotion URL
            hspUri.setParameter("_orientation", String.valueOf(screenOrientation));

            HSPUiLauncher.getInstance().launch(hspUri);
            return true;

        } catch (IllegalStateException e) {
            Log.e(TAG, e.getMessage(), e);
        } catch (Exception e) {
            Log.e(TAG, "Failure to start the Promotion Web Viewer Activity.", e);
        }
        return false;
    }

    private void checkValidActivity(Activity activity) {
        try {
            if (activity == null || activity.isFinishing()) {
                Log.e(TAG, "Activity is closing.");
                throw new RuntimeException("Activity is closing.");
            }
        } catch (Exception e) {
            Log.e(TAG, "Failure to check Valid Activity.", e);
        }

    }

    /**
     * Turns a false result into a RuntimeException so the launch paths stop before opening a page;
     * launchPromotion's catch then returns false.
     */
    private void checkSuccess(boolean ret, String errorMsg) {
        if (ret) {
            Log.d(TAG, "Success to " + errorMsg);
        } else {
            Log.e(TAG, "Failure to " + errorMsg);
            throw new RuntimeException("Failure to " + errorMsg);
        }
    }

    /**
     * Reads "serverUrl" and "was" from the config map. A missing map, a missing key or a
     * non-String value gives null: the cast failure is caught.
     */
    private CGPServerInfo getCGPServerInfo() {
        String cgpServerUrl = null;
        String cgpWasUrl = null;
        try {
            Map<String, Object> cgpServerInfoMap = LncInfoManager.getCGPInfoMap();
            if (cgpServerInfoMap == null) {
                return null;
            }

            cgpServerUrl = (String) cgpServerInfoMap.get("serverUrl");
            cgpWasUrl = (String) cgpServerInfoMap.get("was");

            if (cgpServerUrl == null || cgpWasUrl == null) {
                return null;
            }

            CGPServerInfo cgpServerInfo = new CGPServerInfo(cgpServerUrl, cgpWasUrl);

            Log.d(TAG, "CGP Server Info : " + cgpServerInfo);
            return cgpServerInfo;
        } catch (Exception e) {
            Log.e(TAG, "CGP Server Info parsing error", e);
            return null;
        }
    }

    /**
     * All three must hold. The member number and server info are set only by checkPromotion in
     * this class, while the map comes from setPromotionMap or the lazy getters.
     */
    private boolean isCgpInitialized() {

        if (mMemberNo <= 0) {
            Log.e(TAG, "Not login yet.");
            return false;
        }

        if (mCgpServerInfo == null) {
            Log.e(TAG, "CGPServerInfo has not initialized.");
            return false;
        }

        if (mPromotionMap == null) {
            Log.e(TAG, "PromotionInfo has not initialized.");
            return false;
        }

        return true;
    }

    /**
     * Registers the "cgp.promotion" screen with its view class and "_gnbShow=false" once, when the
     * singleton is made; every in-app launch depends on this registration.
     */
    private CGPService() {
        HSPUiFactory.registerUiUri("cgp.promotion", "com.ixrorio.hsp.ui.view.cgp.PromotionWebView", "_gnbShow=false");
    }

    private static CGPService instance; // singleton

    /**
     * Created on the first call, and every later call returns the same instance.
     */
    public static CGPService getInstance() {
        if (instance == null) {
            instance = new CGPService();
        }
        return instance;
    }

    public CGPResponse getCgpResponse() {
        return mCgpResponse;
    }

    public void setCgpResponse(CGPResponse cgpResponse) {
        this.mCgpResponse = cgpResponse;
    }

    /**
     * Returns the first NORMAL entry, or six empty strings when there is none. The blank row is
     * added to a list that is not stored, so the map is unchanged.
     */
    public String[] getImageInfo() {
        List<String[]> resultList = getImageInfo(CGPType.ShapeType.NORMAL);
        if (resultList.size() == 0)
            resultList.add(new String[]{"", "", "", "", "", ""});

        return resultList.get(0);
    }

    /**
     * Never returns null. A shape with no entry gets a new empty list that is not stored, so
     * adding to it does not change the map.
     */
    public List<String[]> getImageInfo(CGPType.ShapeType shpeTp) {
        List<String[]> resultList = mImageInfo.get(shpeTp);
        if (resultList == null)
            resultList = new ArrayList<String[]>();

        return resultList;
    }

    /**
     * Appends to the shape's list and creates it on first use. Entries are never replaced, so the
     * same info set twice appears twice.
     */
    public void setImageInfo(CGPType.ShapeType shpeTp, String[] imageInfo) {
        List<String[]> resultList = mImageInfo.get(shpeTp);
        if (resultList == null) {
            resultList = new ArrayList<String[]>();
            mImageInfo.put(shpeTp, resultList);
        }

        mImageInfo.get(shpeTp).add(imageInfo);
    }

    public CGPServerInfo getCgpServerInfo() {
        return mCgpServerInfo;
    }

    public HashMap<CGPType.ShapeType, List<PromotionItem>> getPromotionMap() {
        return mPromotionMap;
    }

    public void setPromotionMap(HashMap<CGPType.ShapeType, List<PromotionItem>> promotionMap) {
        this.mPromotionMap = promotionMap;
    }

    public void setPromotionInfo(PromotionInfo promotionInfo) {
        this.mPromotionInfo = promotionInfo;
    }

    /**
     * Also makes sure the promotion map exists, with empty lists for the three shapes. As a
     * result, a call here lets the map check in isCgpInitialized pass.
     */
    public PromotionInfo getPromotionInfo() {
        if (mPromotionMap == null) {
            mPromotionMap = new HashMap<CGPType.ShapeType, List<PromotionItem>>();
            mPromotionMap.put(CGPType.ShapeType.NORMAL, new ArrayList<PromotionItem>());
            mPromotionMap.put(CGPType.ShapeType.ENDING, new ArrayList<PromotionItem>());
            mPromotionMap.put(CGPType.ShapeType.FREECHARGE, new ArrayList<PromotionItem>());
        }
        return this.mPromotionInfo;
    }

}
