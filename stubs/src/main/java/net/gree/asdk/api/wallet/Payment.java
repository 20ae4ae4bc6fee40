/*
 * Stand-in for the GREE wallet payment (SDK not available here). No GREE wallet is reachable from
 * this host, so a payment request is answered as cancelled.
 */
package net.gree.asdk.api.wallet;

import android.app.Activity;

import org.apache.http.HeaderIterator;

import java.util.ArrayList;

public class Payment {

	public interface PaymentListener {
		void onSuccess(int responseCode, HeaderIterator headers, String paymentId);

		void onFailure(int responseCode, HeaderIterator headers, String paymentId, String response);

		void onCancel(int responseCode, HeaderIterator headers, String paymentId);
	}

	private final String mMessage;
	private final ArrayList<PaymentItem> mItems;
	private String mCallbackUrl;

	public Payment(String message, ArrayList<PaymentItem> items) {
		mMessage = message;
		mItems = items;
	}

	public void setCallbackUrl(String callbackUrl) {
		mCallbackUrl = callbackUrl;
	}

	public void request(Activity activity, PaymentListener listener) {
		listener.onCancel(0, null, null);
	}
}
