/*
 * Tells the server that the install-type reward of one promotion is complete, and keeps a local
 * CGPDB row for that promotion and member in step with the request. run reads the stored row and
 * inserts or marks it, then sends ReqSingleGameRewardCompletedByInstall through
 * requestMeshupCpltPmt, which blocks until the reply handler notifies or the timeout passes. On
 * result 0 the row is set to status 1 or deleted; any other result is only logged, and no caller
 * callback is invoked.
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
import com.ixrorio.hsp.xdr.hsp13.request.ReqSingleGameRewardCompletedByInstall;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSingleGameRewardCompletedByInstall;

import java.util.Map;

public class CompleteInstallPromotionCommand extends CGPCommand {
	
	private final String TAG = "CompletePromotionCommand";
	public CompleteInstallPromotionCommand(Object request, /* HttpRequest */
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
			// 1-1. 저장된 promoId가 다르면 completing(2)으로 생성
			int	promoId = Integer.parseInt( mHttpRequest.parameterMap.get("promotionId") );
			// If promotionId is missing or not numeric, the parseInt above throws
			// NumberFormatException and the outer catch logs it, so nothing is written or sent.
			final String keyInfo[]={String.valueOf(promoId), String.valueOf(HSPCore.getInstance().getMemberNo())};
			CGPDBObject oldDBData =CGPDBManager.getInstance().selectData(ResourceUtil.getContext(), keyInfo);
			// Both branches and the success step below test oldDBData as it was read before any
			// write. With no stored row, neither branch writes anything. For example, a stored row
			// for this promotion with status 1 becomes 3 here, and on result 0 the test below
			// still sees 1 and writes 1 back.
			if ( oldDBData != null && oldDBData.getPromoId() != promoId ) {
				CGPDBManager.getInstance().insert(
							ResourceUtil.getContext() ,
							new CGPDBObject(promoId, String.valueOf(HSPCore.getInstance().getMemberNo()),
									2 )
						);
			}
			// 1-2. 이전 DB 저장값이 completed(1)이면 completedCompleting(3)으로 업데이트
			else if ( oldDBData != null && oldDBData.getPromoId() == promoId 
					&& oldDBData.getStatus() == 1 ) {
				CGPDBManager.getInstance().update(
							ResourceUtil.getContext(),
							new CGPDBObject(promoId, String.valueOf(HSPCore.getInstance().getMemberNo()),
									3)
						);
			}
			
			// 2. Send Request.
			PromotionResultInfo promotionResultInfo = requestMeshupCpltPmt(mHttpRequest);
			
			if ( promotionResultInfo == null ) {
				Log.e(TAG, "No response from the CGP Server.");
				return;
			}
			
			// 3. Process response.
			int status = promotionResultInfo.getResult();
			// Only result 0 changes the DB. For 1 or any other value the row keeps what step 1
			// wrote, such as status 3.
			if (status == 0) {	
				Log.d(TAG, "completeInstallReward success");	
				// 4-1. DB 값이 completedCompleting(3)일 경우 completed(1)로 업데이트, 그 외의 경우면 delete
				if ( oldDBData != null && oldDBData.getPromoId() == promoId
						&& ( oldDBData.getStatus() == 3 || oldDBData.getStatus() == 1 ) ) {
					CGPDBManager.getInstance().update(
								ResourceUtil.getContext(),
								new CGPDBObject(promoId, String.valueOf(HSPCore.getInstance().getMemberNo()),
										1)
							);
				} else {
					// Reached on success when no row was stored, or when the stored row had
					// another promotion id or a status other than 1 or 3, as after the insert in
					// step 1. The delete is keyed by promoId only.
					CGPDBManager.getInstance().delete(
								ResourceUtil.getContext(),
								promoId
							);
				}
	
			} 
			else if ( status ==1 ) {
				Log.e(TAG, "completeInstallReward error - Status : " + status	);
			}
			else {
				Log.d(TAG, "completeInstallReward error - Status : " + status);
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
		
		// The handler fills cpltInfo under its monitor, and this thread reads it only after wait
		// returns.
		final PromotionResultInfo cpltInfo= new PromotionResultInfo();
		HSPResHandler resHandler = new HSPUiResHandler() {

					public void onReceive( Object context,
											HSPResult result,
											byte[] resData) {
						synchronized ( cpltInfo ) {
							AnsSingleGameRewardCompletedByInstall ansMsg = new AnsSingleGameRewardCompletedByInstall();
							MashupMessageUtil.load(ansMsg, resData);

							// Read Info
							cpltInfo.setResult(ansMsg.result);

							Log.d(TAG, "PromotionCompleteInfo: " + cpltInfo);

							cpltInfo.notify();
						}
					}
				};

		ReqSingleGameRewardCompletedByInstall reqMsg = new ReqSingleGameRewardCompletedByInstall();
		MashupMessageUtil.makeHeader(reqMsg.header);

		// Setting Attribute value
		Map<String, String> paramMap = promotionRequest.parameterMap;
		// A missing key makes these parsers throw NumberFormatException, which reaches run's catch
		// before any request is sent.
		reqMsg.memberNo   = Long.valueOf(paramMap.get("memberNo"));
		reqMsg.gameNo   = Integer.valueOf(paramMap.get("gameNo"));
		reqMsg.promotionId  = Integer.valueOf(paramMap.get("promotionId"));

		// request is sent while holding cpltInfo's lock, and wait releases it. The handler cannot call notify
		// before this thread is waiting, so the reply is not missed.
		synchronized (cpltInfo) {
			MashupMessageUtil.request(reqMsg, resHandler);
			// wait for response
			try {
				// wait returns on notify, or after TIMEOUT_MILLISEC without one. Either way the
				// same object is returned, and it holds a server result only if setResult ran.
				cpltInfo.wait( CGPConstant.TIMEOUT_MILLISEC );
			} catch (InterruptedException e) {
				Log.e(TAG, "requestCGPServer exception : ", e);
			}
		}
		return cpltInfo;
	}
	
}
