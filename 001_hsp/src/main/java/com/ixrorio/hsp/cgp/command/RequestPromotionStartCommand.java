/*
 * Tells the CGP server that a user has entered a promotion page and blocks the calling thread
 * until the reply or the timeout. run() checks the inherited request, then requestMeshupStrtPmt
 * builds a ReqPromotionStart2 from the request's parameter map. It sends the message and waits on
 * a shared result object that the response handler fills and notifies. A non-zero result is logged
 * at debug level as a duplicate start rather than as an error.
 */
package com.ixrorio.hsp.cgp.command;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.cgp.constant.CGPConstant;
import com.ixrorio.hsp.cgp.constant.ParamKey;
import com.ixrorio.hsp.cgp.model.PromotionResultInfo;
import com.ixrorio.hsp.cgp.request.HttpRequest;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.DeviceInfoUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqPromotionStart2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsPromotionStart2;

import java.util.Map;

/**
 * 
 * 프로모션 페이지 진입 메시지를 보내고, 응답을 받아서 처리하는 Command 클래스
 */
public class RequestPromotionStartCommand extends CGPCommand{
	private final String TAG = "RequestPromotionStartCommand";

	public RequestPromotionStartCommand(Object request, Object context,
			long transactionId) {
		super(request, context, transactionId);
	}

	@Override
	public void run() {
		try {
			boolean isOk = checkRequestInstance();
			if (!isOk) {
				return;
			}
			
			PromotionResultInfo startInfo = requestMeshupStrtPmt(mHttpRequest);
			if(startInfo == null) {
				Log.e(TAG, "No response from the CGP Server.");
				return;
			}

			int status = startInfo.getResult();	
			Log.d(TAG, "Status : " + status);
			// Any non-zero code is treated as a repeated start notice and only logged; no error is
			// raised.
			if(status != 0) {
				Log.d(TAG, "duplicated requestPromotionStart");
			}

		} catch(Exception e) {
			Log.e(TAG, "Fail to request the messsage notifying promotion starts.", e);
		}
	}

	/**
	 * 프로모션 시작 메시지를 생성하고 CGP Server로 메시지를 전송
	 * 
	 * @param promotionRequest
	 * 
	 */
	private PromotionResultInfo requestMeshupStrtPmt(final HttpRequest promotionRequest) {
		final PromotionResultInfo strtInfo = new PromotionResultInfo();

		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult hspresult, byte[] data) {
				// The result object of this request serves as its own lock, so a reply only
				// wakes the thread that sent this request.
				synchronized(strtInfo) {
					AnsPromotionStart2 ansMsg = new AnsPromotionStart2();
					MashupMessageUtil.load(ansMsg, data);

					strtInfo.setResult(ansMsg.result);
					Log.d(TAG,"PromotionCompleteInfo: " + strtInfo);
					strtInfo.notify();
				}
			}
		};

		ReqPromotionStart2 reqMsg = new ReqPromotionStart2();

		MashupMessageUtil.makeHeader(reqMsg.header);

		Map<String, String> paramMap = promotionRequest.parameterMap;

		//Request
		reqMsg.memberNo = Long.valueOf(paramMap.get(ParamKey.MEMBER_NO));
		// Unlike the BI report, the game number comes from the request map, so it must be present
		// and parse as an int here.
		reqMsg.gameNo = Integer.valueOf(paramMap.get(ParamKey.GAME_NO));
		reqMsg.promotionId = Integer.valueOf(paramMap.get(ParamKey.PROMOTION_ID));
		reqMsg.deviceId = DeviceInfoUtil.getEncryptMacAddress(ResourceUtil.getContext(), true);

		// The request goes out inside the lock so notify() from the handler cannot run before this
		// thread starts waiting.
		synchronized(strtInfo) {
			MashupMessageUtil.request(reqMsg, resHandler);
			try {
				strtInfo.wait(CGPConstant.TIMEOUT_MILLISEC);			//88 Seconds Wait
			} catch(InterruptedException e) {
				Log.e(TAG, "requestCGPServer exception : ", e);
			}
		}
		// After a timeout or interrupt the object comes back without its result having been set
		// here.
		return strtInfo;
	}
}
