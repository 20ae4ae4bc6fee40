package com.ixrorio.hsp.payment.core.model;

/**
 * Result of a payment step handed to CallbackManager: the header of the transaction, the response
 * for the client callback, the error code and messages, and the cause.
 */
public class CallbackObject {
	private PaymentHeader paymentHeader;
	private Object response;
	private int errorCode;
	private String errorMessage;
	private String alertMessage;
	private Throwable throwable;

	/**
	 * Every field is set once here, except errorMessage, which setErrorMessage can replace.
	 */
	public CallbackObject(PaymentHeader paymentHeader, Object response, int errorCode,
			String errorMessage, String alertMessage, Throwable throwable) {
		super();
		this.paymentHeader = paymentHeader;
		this.response = response;
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		this.alertMessage = alertMessage;
		this.throwable = throwable;
	}

	public PaymentHeader getPaymentHeader() {
		return paymentHeader;
	}

	public Object getResponse() {
		return response;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getAlertMessage() {
		return alertMessage;
	}

	/**
	 * An alert is shown only when there is a message to show.
	 */
	public boolean isShowAlert() {
		// Both null and "" mean no alert.
		return alertMessage != null && alertMessage.length() > 0;
	}

	public Throwable getThrowable() {
		return throwable;
	}
}
