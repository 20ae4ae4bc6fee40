/*
 * Stand-in for the NNI push client library (com.nhn.nni), which no registry serves: the intent
 * actions and extras that its service, receiver and NPushBaseIntentService pass between them.
 */
package com.nhn.nni;

public final class NNIIntent {
	/** To the app's receiver: a registration id was handed out or taken back. */
	public static final String ACTION_REGISTRATION = "com.nhn.nni.intent.REGISTRATION";
	/** To the app's receiver: a pushed message. */
	public static final String ACTION_RECEIVE = "com.nhn.nni.intent.RECEIVE";
	/** To the app's receiver: a connection state event. */
	public static final String ACTION_EVENT = "com.nhn.nni.intent.EVENT";

	/** To NNIMessageService: register, unregister, or deliver a message (from a run or test). */
	public static final String ACTION_REGISTER = "com.nhn.nni.intent.REGISTER";
	public static final String ACTION_UNREGISTER = "com.nhn.nni.intent.UNREGISTER";
	public static final String ACTION_SEND = "com.nhn.nni.intent.SEND";

	public static final String EXTRA_APP = "app";
	public static final String EXTRA_SENDER = "sender";
	public static final String EXTRA_PROXY_ID = "proxyId";
	public static final String EXTRA_REGISTRATION_ID = "registration_id";
	public static final String EXTRA_UNREGISTERED = "unregistered";
	public static final String EXTRA_ERROR = "error";
	public static final String EXTRA_MESSAGE = "message";

	private NNIIntent() {
	}
}
