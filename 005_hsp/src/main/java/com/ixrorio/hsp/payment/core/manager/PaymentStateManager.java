package com.ixrorio.hsp.payment.core.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.payment.core.constant.ClientApiType;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @brief 아이템 구매 기능 상태를 관리하는 클래스
 * 
 */
public class PaymentStateManager {

    private static final String TAG = "PaymentStateMachine";

    public enum PurchaseResult {
        NONE, SUCCESS, FAIL, CANCEL
    }

    /** 클라이언트 거래 번호 */
    private static long sClientTxNo = 0L;

    /** 구매 프로세스가 진행 중인지 여부를 저장한다. */
    private static boolean isProcessingPurchase = false;

    /** ProgressDialog가 보여지는 중인지 여부를 저장한다. */
    private static boolean isShowingProgressDialog = false;

    /** 지불 서비스 연결 여부를 저장한다. */
    private static boolean isServiceConnected = false;

    /** 구매 결과를 저장한다. */
    private static PurchaseResult purchaseResult = null;

    /** 현재 수행중인 구매 거래 기본 정보를 저장한다. */
    private static PaymentHeader paymentHeader = null;

    /** 구매 API를 실행시킨 Activity */
    private static Activity paymentActivity = null;

    /** 처리 완료된 Notify들의 ID */
    private static List<String> notifyIdList = new ArrayList<String>();

    /** 구글 체크 아웃 시 사용 할 타이머 */
    private static Timer timer = new Timer();

    /**
     * @brief 다음 클라이언트 거래 번호를 발급하고 SharedPreferences에 저장한다.
     * 
     * @param context
     *            SharedPreferences를 얻기 위한 Context
     * @return 발급된 클라이언트 거래 번호
     */
    public static final synchronized long getClientTxNo(Context context) {
        // Synchronized, so two calls in the same process never get the same number. The counter is
        // saved with commit, a synchronous write, before the number is returned.
        SharedPreferences preferences = context.getSharedPreferences("Payment", Context.MODE_PRIVATE);
        long clientTxNo = preferences.getLong("clientTxNo", 0L);
        SharedPreferences.Editor editor = preferences.edit();

        // A missing or zero stored value starts the series at 1, so 0 is never issued as a real
        // transaction number.
        if (clientTxNo == 0L) {
            sClientTxNo = 1L;
        } else {
            sClientTxNo = clientTxNo + 1L;
        }

        editor.putLong("clientTxNo", sClientTxNo);
        editor.commit();

        return sClientTxNo;
    }

    /**
     * @brief 구매 프로세스가 진행 중인지 여부를 반환한다.
     * 
     * @return 구매 프로세스가 진행 중이면 true, 아니면 false
     */
    public static boolean isProcessingPurchase() {
        return isProcessingPurchase;
    }

    /**
     * @brief 구매 프로세스가 진행 중 상태를 설정한다.
     * 
     * @param isProcessingPurchase
     *            구매 프로세스 진행 중 여부
     */
    public static void setProcessingPurchase(boolean isProcessingPurchase) {
        if (isProcessingPurchase) {
            Log.d(TAG, "New Purchase has been processing.");
        } else {
            Log.d(TAG, "The current purchase has finished.");
        }
        PaymentStateManager.isProcessingPurchase = isProcessingPurchase;
    }

    /**
     * @brief 현재 구매를 진행 중인 Activity를 반환한다.
     * 
     * @return 현재 구매를 진행 중인 Activity
     */
    public static Activity getPaymentActivity() {
        return paymentActivity;
    }

    /**
     * @brief 현재 구매를 진행 중인 Activity를 설정한다.
     * 
     * @param paymentActivity
     *            현재 구매를 진행 중인 Activity
     */
    public static void setPaymentActivity(Activity paymentActivity) {
        PaymentStateManager.paymentActivity = paymentActivity;
    }

    /**
     * @brief 구매 결과를 반환한다.
     * 
     * @return 구매 결과
     */
    public static PurchaseResult getPurchaseResult() {
        return purchaseResult;
    }

    /**
     * @brief 구매 결과를 설정한다.
     * 
     * @param purchaseResult
     *            구매 결과
     */
    public static void setPurchaseResult(PurchaseResult purchaseResult) {
        PaymentStateManager.purchaseResult = purchaseResult;
    }

    /**
     * @brief 결제 메시지 헤더를 생성하고 클라이언트 상태 정보로 저장한다.
     * 
     * @param apiType
     *            API 타입
     * 
     * @param clientTxNo
     *            클라이언트 거래 번호
     * 
     * @param productId
     *            제품 ID
     * 
     * @param receiverMemberNo
     *            수신자 회원 번호
     */
    public static synchronized PaymentHeader makeAndInsertPaymentHeader(Context context, ClientApiType apiType, long clientTxNo,
                                                                        String productId, long receiverMemberNo) {

        // Resets the outcome before each new request so that an earlier result is not read as this
        // one's.
        purchaseResult = PurchaseResult.NONE;
        PaymentHeader clientPaymentHeader = makePaymentHeader(apiType, clientTxNo, productId, receiverMemberNo);

        ClientStatusData clientStatusData = new ClientStatusData(clientPaymentHeader);
        clientStatusData.setDetailMessage("Purchase started.");

        PaymentUtil.insertClientStatus(context, clientStatusData);

        return clientPaymentHeader;
    }

    /**
     * @brief 결제 메시지 헤더를 생성한다. 이 헤더는 결제 거래 정보를 서버로 전송하기 위해 생성하는 헤더이다.
     * 
     * @param apiType
     *            API 타입
     * @param clientTxNo
     *            클라이언트 거래 번호
     * @param productId
     *            제품 ID
     * @param receiverMemberNo
     *            수신자 회원 번호
     */
    public static synchronized PaymentHeader makePaymentHeader(ClientApiType apiType, long clientTxNo, String productId,
                                                               long receiverMemberNo) {
        purchaseResult = PurchaseResult.NONE;

        PaymentHeader clientPaymentHeader = new PaymentHeader();

        // Without a core instance, the header is returned empty and is not saved as the current
        // header.
        if (HSPCore.getInstance() == null) {
            return clientPaymentHeader;
        }

        clientPaymentHeader.setCode(ClientStatusCode.SUCCESS.getValue());
        clientPaymentHeader.setCurrentTime(System.currentTimeMillis());
        clientPaymentHeader.setEventNo(1);
        clientPaymentHeader.setGameNo(HSPCore.getInstance().getGameNo());
        clientPaymentHeader.setMemberNo(HSPCore.getInstance().getMemberNo());
        clientPaymentHeader.setReceiverMemberNo(receiverMemberNo);
        clientPaymentHeader.setProductId(productId);
        clientPaymentHeader.setRequestTime(System.currentTimeMillis());
        clientPaymentHeader.setRequester(HSPUtil.getUniqueDeviceID());
        clientPaymentHeader.setStatus(ClientStatus.CL100_START_PURCHASE.getValue());
        clientPaymentHeader.setStoreId(CacheManager.getStoreId());
        clientPaymentHeader.setTxId(0L);
        clientPaymentHeader.setClientTxNo(clientTxNo);
        clientPaymentHeader.setApiType(apiType);

        // 결제처리 단말 정보를 생성한다.
        String phoneOperator = "";
        try {
            phoneOperator = NetworkUtil.getSimOperator();
        } catch (Exception e) {
            phoneOperator = "unknown";
        }

        // An exception, null or empty operator all become "unknown", so the field is never blank.
        if (phoneOperator == null || phoneOperator.length() == 0) {
            phoneOperator = "unknown";
        }
        clientPaymentHeader.setPhoneOperator(phoneOperator);

        paymentHeader = clientPaymentHeader;

        return paymentHeader;
    }

    /**
     * @brief 현재 구매 거래 기본 정보를 반환한다.
     * 
     * @return 현재 구매 거래 기본 정보
     */
    public static synchronized PaymentHeader getCurrentPaymentHeader() {
        if (paymentHeader == null) {
            // Lazily builds a placeholder PURCHASE header with clientTxNo 0, so the timeout path
            // always has a header. This also resets the purchase result to NONE.
            paymentHeader = makePaymentHeader(ClientApiType.PURCHASE, 0L, "",
                                              0L);
        }

        return paymentHeader;
    }

    /**
     * @brief 현재 구매 거래 기본 정보를 설정한다.
     * 
     * @param currentPaymentHeader
     *            현재 구매 거래 기본 정보
     */
    public static void setCurrentPaymentHeader(PaymentHeader currentPaymentHeader) {
        PaymentStateManager.paymentHeader = currentPaymentHeader;
    }

    /**
     * @brief 현재 타이머를 반환한다.
     */
    public static Timer getTimer() {
        return timer;
    }

    public static void setTimer(Timer timer) {
        PaymentStateManager.timer = timer;
    }

    public static void cancelTimer() {
        try {
            if (timer != null) {
                Log.d(TAG, "Timer Canceled.");
                // A cancelled Timer cannot schedule again, which is why every start makes a new
                // Timer.
                timer.cancel();
            }
        } catch (Exception e) {
            Log.e(TAG, "cancelTimer exception : ", e);
        }
    }

    /**
     * @brief 응답 대기 타이머를 설정한다. 시간 내에 응답이 없으면 NO RESPONSE로 구매 결과를 반환한다.
     * 
     * @param transactionId
     *            사용되지 않음
     * @param millis
     *            타임아웃까지의 시간(ms)
     * @param purchaseErrorCode
     *            결제 처리 불가 시 사용될 에러 코드
     */
    public static void startTimer(long transactionId, long millis, final int purchaseErrorCode) {
        try {
            Log.d(TAG, "*******   starts Timer    *********");

            // The timeout path reports NO_RESPONSE for the current header. transactionId is not
            // used.
            TimerTask task = new TimerTask() {
                public void run() {
                    // 시간 내에 플랫폼에서 메시지가 오지 않을 경우 이 곳으로 진입한다.
                    Log.d(TAG, "*******   Timeout : TRUE    *********");

                    DialogManager.closeProgressDialog();
                    // NO RESPONSE로 결과를 반환한다.
                    PaymentHeader currentPaymentHeader = PaymentStateManager.getCurrentPaymentHeader();
                    Log.d(TAG, "HSPUiLauncher.getInstance().closeAllView()");
                    ClientStatusData clientStatusData = new ClientStatusData(currentPaymentHeader);
                    clientStatusData.setDetailMessage("GoogleCheckout no response from the Google Play store.");
                    PaymentUtil.runPurchaseCallback(clientStatusData, currentPaymentHeader.getProductId(),
                                                    ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.NO_RESPONSE,
                                                    purchaseErrorCode, clientStatusData.getDetailMessage(),
                                                    ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), null);
                    HSPUiLauncher.getInstance().closeAllView();
                }
            };

            // The old Timer is cancelled before the new one replaces it, so a task already
            // scheduled on the old Timer does not run.
            cancelTimer();
            setTimer(new Timer());
            getTimer().schedule(task, millis);
        } catch (Exception e) {
            Log.e(TAG, "startTimer exception : ", e);
        }
    }

    /**
     * @brief 주어진 TimerTask로 타이머를 설정한다.
     * 
     * @param timerTask
     *            시간 초과 시 수행할 작업
     * @param period
     *            TimerTask 실행까지의 시간(ms)
     */
    public static void startTimer(TimerTask timerTask, long period) {
        Log.d(TAG, "*******   starts Timer    *********");
        // A zero or negative delay, or a null task, schedules nothing and keeps the current timer.
        if ((period > 0) && (timerTask != null)) {
            cancelTimer();
            setTimer(new Timer());
            try {
                getTimer().schedule(timerTask, period);
            } catch (IllegalStateException e) {
                Log.e(TAG, "startTimer exception : ", e);
            }
        } else {
            Log.d(TAG, "TimerTask is null or time is unavailable.");
        }
    }

    /**
     * @brief ProgressDialog가 보여지는 중인지 여부를 반환한다.
     * 
     * @return ProgressDialog가 보여지는 중인지 여부
     */
    public static boolean isShowingProgressDialog() {
        return isShowingProgressDialog;
    }

    /**
     * @brief ProgressDialog가 보여주고 있는 여부를 설정한다.
     * 
     * @param isShowingProgressDialog
     *            ProgressDialog가 보여주고 있는 여부
     */
    public static void setShowingProgressDialog(boolean isShowingProgressDialog) {
        PaymentStateManager.isShowingProgressDialog = isShowingProgressDialog;
    }

    /**
     * @brief 결제 상태값들을 초기화한다.
     */
    public static void resetState() {
        paymentHeader = null;
        purchaseResult = PurchaseResult.NONE;
        isShowingProgressDialog = false;
        setProcessingPurchase(false);
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * @brief 지불 서비스와 연결되었는지 유무를 반환한다.
     * 
     * @return 지불 서비스 연결 유무
     */
    public static boolean isServiceConnected() {
        return isServiceConnected;
    }

    /**
     * @brief 지불 서비스와 연결 여부를 설정한다.
     * 
     * @param isServiceConnected
     *            지불 서비스 연결 여부
     */
    public static void setServiceConnected(boolean isServiceConnected) {
        PaymentStateManager.isServiceConnected = isServiceConnected;
    }

    /**
     * @brief 처리 완료된 Notify ID 목록을 반환한다.
     * 
     * @return 처리 완료된 Notify ID 목록
     */
    public static List<String> getNotifyIdList() {
        return notifyIdList;
    }

    /**
     * @brief 처리 완료된 Notify ID 목록을 설정한다.
     * 
     * @param notifyIdList
     *            처리 완료된 Notify ID 목록
     */
    public static void setNotifyIdList(List<String> notifyIdList) {
        PaymentStateManager.notifyIdList = notifyIdList;
    }

    /**
     * @brief 처리 완료된 Notify ID 목록에 Notify ID를 추가한다.
     * 
     * @param notifyId
     *            추가할 처리 완료된 Notify ID
     */
    public static void addNotifyId(String notifyId) {
        // Both the add and the check are linear and unsynchronized; duplicates are allowed and the
        // list is never cut down.
        notifyIdList.add(notifyId);
    }

    /**
     * @brief 처리 완료된 Notify ID 목록에 파라미터 Notify ID가 이미 포함되었는지 검사한다.
     * 
     * @param notifyId
     *            검사할 Notify ID
     */
    public static boolean containProcessedNotificationId(String notifyId) {
        return notifyIdList.contains(notifyId);
    }

}
