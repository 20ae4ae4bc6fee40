/*
 * Tells the server that the reward step of one promotion is complete, using the same snapshot,
 * mark, send and settle sequence as the install variant but with statuses 1 and 2 swapped and 3
 * shared. run records its pending state in the CGPDB row for this promotion and member, sends
 * ReqSingleGameRewardCompleted, and waits up to CGPConstant.TIMEOUT_MILLISEC for the handler to
 * fill a PromotionResultInfo. The outcome is only logged and written to the DB; the caller gets no
 * callback.
 */
package com.ixrorio.hsp.cgp.command;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.cgp.constant.CGPConstant;
import com.ixrorio.hsp.cgp.db.CGPDBManager;
import com.ixrorio.hsp.cgp.db.CGPDBObject;
import com.ixrorio.hsp.cgp.model.PromotionResultInfo;
import com.ixrorio.hsp.cgp.request.HttpRequest;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSingleGameRewardCompleted;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSingleGameRewardCompleted;

import java.util.Map;

public class CompletePromotionCommand extends CGPCommand {
	
	private final String TAG = "CompletePromotionCommand";
	public CompletePromotionCommand(Object request, /* HttpRequest */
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
			
			// 1. 완료 요청 전달 전에 CGPDB 데이터 확인하여 업데이트
			// 1-1. 저장된 promoId가 다르면 completing(1)으로 생성
			int	promoId = Integer.parseInt( mHttpRequest.parameterMap.get("promotionId") );
			// The row is looked up by promotion id and member number; a NumberFormatException from
			// the parse above ends run in its catch before any lookup.
			final String keyInfo[]={String.valueOf(promoId), String.valueOf(HSPCore.getInstance().getMemberNo())};
			CGPDBObject oldDBData =CGPDBManager.getInstance().selectData(ResourceUtil.getContext(), keyInfo);
			// oldDBData is the value read before these writes, so the success test below uses the
			// original status. Example: a stored status 2 for this promotion becomes 3 here, and
			// on result 0 the old 2 leads back to writing 2.
			if ( oldDBData != null && oldDBData.getPromoId() != promoId ) {
				CGPDBManager.getInstance().insert(
							ResourceUtil.getContext() ,
							new CGPDBObject(promoId, String.valueOf(HSPCore.getInstance().getMemberNo()),
									1 )
						);
			}
			// 1-2. 이전 DB 저장값이 completed(2)이면 completedCompleting(3)으로 업데이트
			else if ( oldDBData != null && oldDBData.getPromoId() == promoId 
					&& oldDBData.getStatus() == 2 ) {
				CGPDBManager.getInstance().update(
							ResourceUtil.getContext(),
							new CGPDBObject(promoId, String.valueOf(HSPCore.getInstance().getMemberNo()),
									3)
						);
			}
			// 1-3 정상인 경우임 OK
			
			
			// 2. Send Request.
			PromotionResultInfo promotionResultInfo = requestMeshupCpltPmt(mHttpRequest);
			
			if ( promotionResultInfo == null ) {
				Log.e(TAG, "No response from the CGP Server.");
				return;
			}
			
			// 3. Process response.
			int status = promotionResultInfo.getResult();
			// Any result other than 0 leaves the row as step 1 left it, for example still at 3
			// after a failure.
			if (status == 0) {	
				Log.d(TAG, "completeReward success");	
				// 4-1. DB 값이 completedCompleting(3)일 경우 completed(2)로 업데이트, 그 외의 경우면 delete
				if ( oldDBData != null && oldDBData.getPromoId() == promoId 
						&& ( oldDBData.getStatus() == 3 || oldDBData.getStatus() == 2 ) ) {
					CGPDBManager.getInstance().update(
								ResourceUtil.getContext(),
								new CGPDBObject(promoId, String.valueOf(HSPCore.getInstance().getMemberNo()),
										2)
							);
				} else {
					// Reached when no row existed, the stored id differed (the row inserted with 1
					// above), or the status was neither 2 nor 3. The delete uses promoId alone.
					CGPDBManager.getInstance().delete(
								ResourceUtil.getContext(),
								promoId
							);
				}
	
			} 
			else if ( status ==1 ) {
				Log.e(TAG, "completeReward error or one reward completed - Status : " + status	);
			}
			else {
				Log.d(TAG, "completeReward error or one reward completed - Status : " + status);
			}
		} catch (Exception ex) {
			Log.e(TAG, "Fail to request the messsage notifying reward completion. " + ex.getMessage(), ex);
		} 
	}
	
	/**
	 * 보상완료 메시지를 Meshup 서버로 보내고 응답을 파싱
	 * 
	 * @param promotionRequest
	 */
	private PromotionResultInfo requestMeshupCpltPmt( HttpRequest promotionRequest ) {
		
		// The handler writes the parsed result into cpltInfo while holding its monitor, then wakes
		// this thread.
		final PromotionResultInfo cpltInfo= new PromotionResultInfo();
		HSPResHandler resHandler = new HSPUiResHandler() {

					public void onReceive( Object context,
											HSPResult result,
											byte[] resData) {
						synchronized ( cpltInfo ) {
							AnsSingleGameRewardCompleted ansMsg = new AnsSingleGameRewardCompleted();
							MashupMessageUtil.load(ansMsg, resData);

							// Read Info
							cpltInfo.setResult(ansMsg.result);

							Log.d(TAG, "PromotionCompleteInfo: " + cpltInfo);

							cpltInfo.notify();
						}
					}
				};

		ReqSingleGameRewardCompleted reqMsg = new ReqSingleGameRewardCompleted();
		MashupMessageUtil.makeHeader(reqMsg.header);

		// Setting Attribute value
		Map<String, String> paramMap = promotionRequest.parameterMap;
		// A missing memberNo, gameNo or promotionId throws NumberFormatException here, before the
		// request is sent.
		reqMsg.memberNo   = Long.valueOf(paramMap.get("memberNo"));
		reqMsg.gameNo   = Integer.valueOf(paramMap.get("gameNo"));
		reqMsg.promotionId  = Integer.valueOf(paramMap.get("promotionId"));

		// Holding cpltInfo's lock across request and wait keeps the reply from being notified before this
		// thread waits.
		synchronized (cpltInfo) {
			MashupMessageUtil.request(reqMsg, resHandler);
			// wait for response
			try {
				// After a timeout or an InterruptedException, cpltInfo is still returned, but it
				// carries no result from the handler.
				cpltInfo.wait( CGPConstant.TIMEOUT_MILLISEC );
			} catch (InterruptedException e) {
				Log.e(TAG, "requestCGPServer exception : ", e);
			}
		}
		return cpltInfo;
	}
	
}
