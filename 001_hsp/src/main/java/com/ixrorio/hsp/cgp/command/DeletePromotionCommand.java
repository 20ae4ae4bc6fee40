/*
 * Asks the server to delete the member's promotion record and logs the outcome. run calls
 * requestMeshupDelPmt, which sends ReqDeletePromotionRecord and blocks on delInfo until the reply
 * handler fills it and notifies, or until CGPConstant.TIMEOUT_MILLISEC passes. Unlike the
 * completion commands, it touches no CGPDB rows and reports to no callback.
 */
package com.ixrorio.hsp.cgp.command;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.cgp.constant.CGPConstant;
import com.ixrorio.hsp.cgp.model.PromotionResultInfo;
import com.ixrorio.hsp.cgp.request.HttpRequest;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqDeletePromotionRecord;
import com.ixrorio.hsp.xdr.hsp13.response.AnsDeletePromotionRecord;

import java.util.Map;

public class DeletePromotionCommand extends CGPCommand {
	
	private final String TAG = "CompletePromotionCommand";
	public DeletePromotionCommand(Object request, /* HttpRequest */
								Object context, /* Activity */
								long transactionId) {
		super(request, context, transactionId);
	}

	@Override 
	public void run() {
		try {
			// 0. check null object
			if ( !checkRequestInstance() ) {
				return; 
			}
			

			// 1. Send Request.
			PromotionResultInfo delResultInfo = requestMeshupDelPmt(mHttpRequest);
			
			if ( delResultInfo == null ) {
				Log.e(TAG, "No response from the CGP Server.");
				return;
			}
			
			// 2. Process response.
			int status = delResultInfo.getResult();
			// Result 0 is logged as success and any other value as an error; nothing else reads
			// it.
			if (status == 0) {	
				Log.d(TAG, "DeletePromotionCommand success");	
			} 
			else {
				Log.e(TAG, "DeletePromotionCommand error - Status : " + status);
			}
		} catch (Exception ex) {
			Log.e(TAG, "Fail to request the messsage notifying reward completion. " + ex.getMessage(), ex);
		} 
	}
	
	/**
	 * Meshup 서버에 프로모션 기록 삭제를 요청한다.
	 * 
	 * @param promotionRequest
	 */
	private PromotionResultInfo requestMeshupDelPmt( HttpRequest promotionRequest ) {
		
		final PromotionResultInfo delInfo= new PromotionResultInfo();
		HSPResHandler resHandler = new HSPUiResHandler() {

					public void onReceive( Object context,
											HSPResult result,
											byte[] resData) {
						synchronized ( delInfo ) {
							AnsDeletePromotionRecord ansMsg = new AnsDeletePromotionRecord();
							MashupMessageUtil.load(ansMsg, resData);

							// Read Info
							delInfo.setResult(ansMsg.result);

							Log.d(TAG, "requestMeshupDelPmt: " + delInfo);

							delInfo.notify();
						}
					}
				};

		ReqDeletePromotionRecord reqMsg = new ReqDeletePromotionRecord();
		MashupMessageUtil.makeHeader(reqMsg.header);

		// Setting Attribute value
		Map<String, String> paramMap = promotionRequest.parameterMap;
		// memberNo is the only value taken from the parameter map. promotionId is always 0,
		// whatever the map holds.
		reqMsg.memberNo   = Long.valueOf(paramMap.get("memberNo"));
		reqMsg.promotionId  = 0;
		
		Log.d(TAG, "reqMsg : requestMeshupDelPmt : memberNo " + reqMsg.memberNo);
		Log.d(TAG, "reqMsg : requestMeshupDelPmt :  promotionId " + reqMsg.promotionId);

		// The request is issued while holding delInfo's monitor, so the handler's notify cannot
		// run before this thread is waiting.
		synchronized (delInfo) {
			MashupMessageUtil.request(reqMsg, resHandler);
			// wait for response
			try {
				delInfo.wait( CGPConstant.TIMEOUT_MILLISEC );
			} catch (InterruptedException e) {
				Log.e(TAG, "requestMeshupDelPmt exception : ", e);
			}
		}
		// Returned whether or not a reply arrived; after a timeout or an interrupt it holds no
		// result from the server.
		return delInfo;
	}
	
}
