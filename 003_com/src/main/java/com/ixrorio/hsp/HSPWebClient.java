package com.ixrorio.hsp;

import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.webclient.HSPWebClientHandlerManager;

/**
 * <p>
 * 이 클래스는 웹뷰에서 URI를 처리하기 위한 기능을 제공하는 클래스입니다.
 * </p>
 */
public final class HSPWebClient {
	private static final String TAG = "HSPWebClient";

	private HSPWebClient() {
	}

	/**
	 * 이 인터페이스는 URI처리 결과를 전달하기 위한 용도로 사용합니다.
	 */
	public interface HSPWebClientCB {
		/**
		 * URI processing 결과를 전달합니다.
		 * 
		 * @param url
		 *            처리해야 하는 URI
		 * @param result
		 *            처리결과
		 */
		void onResult(String url, HSPResult result);
	}

	/**
	 * URI를 SDK에서 처리가능한지 여부를 확인한다.
	 * 
	 * @param url
	 *            확인하려는 URI
	 * @return true - SDK 처리가능
	 * @return false - SDK 처리불가능
	 */
	public static boolean isSupportedURI(String url) {
		Log.i(TAG, "isSupportedURI(url=" + url + ")");
		// Support is decided entirely by the handler manager; this method only logs the answer.
		boolean contain = HSPWebClientHandlerManager.isSupportedURI(url);
		Log.v(TAG, "isSupportedURI(" + url + "): " + contain);
		return contain;
	}

	/**
	 * 입력 URI를 처리합니다.
	 * 
	 * @param url
	 *            처리해야 하는 URI
	 */
	public static void process(String url, HSPWebClientCB callback) {
		Log.v(TAG, "process(url=" + url + ")");
		// The callback is passed on unchanged, and the handler manager decides when it fires.
		HSPWebClientHandlerManager.process(url, callback);
	}

}
