/*
 * Collects the fixed values of the payment library: display names, store view action and class
 * names, timeouts in milliseconds, result and flag strings, protocol tokens and retry settings.
 * The class declares only public static final fields and no methods, so other code reads these
 * values directly without creating an instance.
 */
package com.ixrorio.hsp.payment.core.constant;

/**
* 결제 라이브러리에서만 사용하는 Constant Field를 정의한다.
*/
public class PaymentConstant {
	public static final String APP_NAME = "HSP Payment";
	public static final String DOMAIN = "Payment";

	public static final String PAYMENT_VERSION = "3.15.8";

	public static final String PAYMENT_GOOGLE_PLAY_VIEW_ACTION_NAME = "payment.google.purchase";
	/**
	 * The fully qualified class names are plain strings, so renaming or moving those classes will
	 * not update them, and any lookup by these names would then fail at run time.
	 */
	public static final String PAYMENT_GOOGLE_PLAY_VIEW_CLASS_NAME = "com.ixrorio.hsp.payment.googleplay.v3.GooglePlayView";
	public static final String PAYMENT_TSTORE_VIEW_ACTION_NAME = "payment.tstore.purchase";
	public static final String PAYMENT_TSTORE_PLAY_VIEW_CLASS_NAME = "com.ixrorio.hsp.payment.tstore.TStoreIAPView";

	/**
	 * 60 * 1000 is computed in int arithmetic and widened to long, giving 60000 milliseconds,
	 * which is one minute.
	 */
	public static final long DEFAULT_GOOGLE_CHECKOUT_PURCHASE_TIMEOUT = 60 * 1000;

	public static final int OBJECT_LOCK_TIMEOUT_MILLISEC = 5000;

	public static final String ENCRYPT_KEY = "CHANGEME";

	/**
	 * 결제창 인증에 사용하는 값 Constants
	 */
	public static final String SUCCESS = "Success";
	public static final String USER_CANCELED = "User Canceled";
	public static final String FAIL = "Fail";

	public static final String REQUESTER = "PaymentAndroidClient";

	public static final String HTTPS = "https";

	public static final String YES = "Y";
	public static final String NO = "N";

	public static final String TRUE = "true";
	public static final String FALSE = "false";

	public static final String BILLING_PROTOCOL = "nspcsp";
	public static final String HSPLSP_PROTOCOL = "HSPLSP";
	public static final String CHECK_ID_PWD = "ProcessCompletionCheckIDPPwd";

	public static final String BILL_CLOSE = "billClose";
	public static final String BILL_CANCEL = "billCancel";

	public static final int MAX_REQUEST_TIME = 3;
	public static final int RETRY_DELAY_TIME_MILLIS = 2000;

	public static final int BI_EVENT_NO = 1;

	public static final int DEFAULT_TIMEOUT = 5000;
}
