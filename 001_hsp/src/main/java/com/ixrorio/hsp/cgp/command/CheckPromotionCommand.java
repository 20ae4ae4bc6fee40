/*
 * Runs the check-promotion flow on a worker thread and reports one result to whichever callback
 * was supplied. run asks PromotionProcessor for the server data, turns it into a CGPResponse and a
 * map of PromotionItem lists by shape type, then checks the client reward DB and reports
 * impressions. A Timer started before the request sets isTimeout, and each stage before the timer
 * is cancelled turns a late or null result into a failure with its own CGPErrorCode. Both
 * responders pass the callback to UiThreadUtil.runOnUiThread instead of calling it on the worker
 * thread.
 */
package com.ixrorio.hsp.cgp.command;

import android.content.Context;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.cgp.HSPCGP;
import com.ixrorio.hsp.cgp.constant.CGPConstant;
import com.ixrorio.hsp.cgp.constant.CGPErrorCode;
import com.ixrorio.hsp.cgp.constant.CGPType;
import com.ixrorio.hsp.cgp.core.CGPService;
import com.ixrorio.hsp.cgp.model.PromotionCheckInfo;
import com.ixrorio.hsp.cgp.model.PromotionItem;
import com.ixrorio.hsp.cgp.model.PromotionState;
import com.ixrorio.hsp.cgp.processor.PromotionProcessor;
import com.ixrorio.hsp.cgp.response.CGPResponse;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CheckPromotionCommand extends CGPCommand {

	private final String		TAG					= "CheckPromotionCommand";
	
	/**
	 * Each constructor sets exactly one of these two callbacks and leaves the other null; both
	 * responders test mCallback first and otherwise use mMapCallback.
	 */
	private HSPCGP.CheckPromotionCB	mCallback;
	private HSPCGP.CheckPromotionMapCB	mMapCallback;
	private Timer				mTimer				= new Timer();
	/**
	 * Set by the timer thread once CGPConstant.TIMEOUT_MILLISEC passes and read by run between
	 * stages; nothing in this class resets it.
	 */
	private boolean				isTimeout			= false;

	public CheckPromotionCommand(Object request, /* HttpRequest */
								 Object context, /* Activity */
								 long transactionId,
								 HSPCGP.CheckPromotionCB callback) {
		super(request, context, transactionId);
		mCallback = callback;
	}

	public CheckPromotionCommand(Object request, /* HttpRequest */
								 Object context, /* Activity */
								 long transactionId,
								 HSPCGP.CheckPromotionMapCB callback) {
		super(request, context, transactionId);
		mMapCallback = callback;
	}

	@Override
	public void run() {
		try {
			// 0. check null object
			if ( !checkRequestInstance() ) return;

			PromotionCheckInfo promotionCheckInfo ;
			HashMap<CGPType.ShapeType, List<PromotionItem>> promoMap = new HashMap<CGPType.ShapeType, List<PromotionItem>>();

			// 1. Timer Start
			Log.d(TAG, "********  check promotion step 1 : Timer Start ********");
			// The timer starts before the request, so the deadline covers the server call and the
			// parsing in steps 5 and 6.
			startPromotionTimer();

			// 2. Send Request.
			Log.d(TAG, "********  check promotion step 2 : Request CGP Server - check promotion  ********");
			promotionCheckInfo = PromotionProcessor.requestCGPServer(mHttpRequest);

			// 3. HTTP response.
			Log.d(TAG, "********  check promotion step 3 : CGP Server Timeout Check ********");
			// The timer does not interrupt the request; a result that comes back after the
			// deadline is thrown away here because isTimeout is already true.
			if (isTimeout || promotionCheckInfo == null) {
				respondCheckPromotionFail(mContext, CGPErrorCode.CGP_ERR_CGP_SERVER_NOT_RESPOND, "ResultMap is null. Timeout : " + isTimeout);
				return;
			}

			// 4. CGP data Check
            Log.d(TAG, "********  check promotion step 4 : CGP data Check ********");
			if (promotionCheckInfo.getPromoInfoList() == null) {
				Log.d(TAG, "Not exists any promotion.");

				// When there is no promotion list, the timer is cancelled and CGPService receives
				// a CGPResponse built with 0 and the empty map created above. The callback is then
				// told the check succeeded.
				mTimer.cancel();
				CGPResponse cgpResponse = new CGPResponse(0);
				CGPService.getInstance().setCgpResponse(cgpResponse);
				CGPService.getInstance().setPromotionMap(promoMap);
				respondCheckPromotionSuccess(mContext, cgpResponse);

				return;
			} else {
				// 5. Get CGPResponse Object
				Log.d(TAG, "********  check promotion step 5 : Get CGPResponse Object ********");
				CGPResponse cgpResponse = PromotionProcessor.getCGPResponse(promotionCheckInfo);
				if ( isTimeout || cgpResponse == null ) {
					respondCheckPromotionFail(mContext, CGPErrorCode.CGP_ERR_PROMOTION_RESULT,
							"Getting promotion info error. Timeout : " + isTimeout);
					return;
				}

				// 6. Get Promotion Object
				Log.d(TAG, "********  check promotion step 6 : Get PromotionInfo Object ********");
				promoMap = PromotionProcessor.getPromotionInfo(cgpResponse);
				if ( isTimeout || promoMap == null ) {
					respondCheckPromotionFail(mContext, CGPErrorCode.CGP_ERR_PROMOTION_INFO,
							"Getting promotion info error. Timeout : " + isTimeout);
					return;
				}

				// 7. Stop Timer
				Log.d(TAG, "********  check promotion step 7 : Timer cancel ********");
				// After this cancel the deadline no longer applies: steps 8 and 9 run with no
				// timeout, and a task that has not yet fired never sets isTimeout.
				mTimer.cancel();

				// 8. !!! Check Client DB for Reward Validation !!!
				Log.d(TAG, "********  check promotion step 8 : Check Client DB for Reward Validation ********");
				boolean success = PromotionProcessor.checkRewardDB(mContext, promoMap);
				if ( success == false ) {
					respondCheckPromotionFail(mContext, CGPErrorCode.CGP_ERR_CLIENT_DB, "Client DB Error.");
					return ;
				}

				// 9. Report Check Impression
				Log.d(TAG, "********  check promotion step 9 : Check Report Impression ********");
				success = PromotionProcessor.checkReportImpression((Context) mContext, cgpResponse, promoMap);
				if ( success == false ) {
					respondCheckPromotionFail(mContext, CGPErrorCode.CGP_ERR_FAIL_RESPONSE,
							"Promotion & Reward info parsing error.");
					return;
				}

				// 11. Response Success
				Log.d(TAG, "********  check promotion step 11 : Response Success ********");
				respondCheckPromotionSuccess(mContext, cgpResponse);
			}

		} catch (Exception ex) {
			// Every exception, including a ClassCastException from the cast of mContext in step 9,
			// is reported as CGP_ERR_CGP_SERVER_NOT_RESPOND.
			Log.e(TAG, "CheckPromotionCommand run exception : ", ex);
			respondCheckPromotionFail(mContext, CGPErrorCode.CGP_ERR_CGP_SERVER_NOT_RESPOND, "CheckPromotionCommand run exception : " + ex);
		}
	}
	


	/**
	 * 타임아웃을 확인하기 위한 timer를 세팅해준다.
	 */
	private void startPromotionTimer() {
		try {
			TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
					Log.e(TAG, "Promotion Timeout : True");
					isTimeout = true;
				}
			};
			// The task runs once. If scheduling throws, the exception is only logged and isTimeout
			// stays false, so the check has no deadline.
			mTimer.schedule(timerTask, CGPConstant.TIMEOUT_MILLISEC);
		}
		catch (Exception ex) {
			Log.e(TAG, "checkPromotionTimer exception : ", ex);
		}
	}

	/**
	 * fail 응답
	 *
	 * @param context
	 * @param code
	 * @param errorMessage
	 */
	private void respondCheckPromotionFail(final Object context, final int code, final String errorMessage) {
		try {
			Log.e(TAG, errorMessage);

			UiThreadUtil.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					final HSPResult result = HSPResult.getResult("Promotion", code, errorMessage);

					// The single-state callback receives CGP_NONE. The map callback receives a map
					// with NORMAL, ENDING and FREECHARGE all set to CGP_NONE, so a lookup for any
					// of the three shapes finds a value.
					if (mCallback != null) {
						mCallback.onCheckPromotion(result, context, PromotionState.CGP_NONE);
					} else {
						HashMap<CGPType.ShapeType, PromotionState> resultStatus = new HashMap<CGPType.ShapeType, PromotionState>();
						resultStatus.put(CGPType.ShapeType.NORMAL, PromotionState.CGP_NONE);
						resultStatus.put(CGPType.ShapeType.ENDING, PromotionState.CGP_NONE);
						resultStatus.put(CGPType.ShapeType.FREECHARGE, PromotionState.CGP_NONE);
						mMapCallback.onCheckPromotion(result, context, resultStatus);
					}
				}
			});
		} catch (Exception ex) {
			Log.e(TAG, "respondCheckPromotionFail exception : ", ex);
		}
	}
	

	/**
	 * app client에게 성공 응답
	 *
	 * @param context
	 * @param cgpResponse
	 */
	private void respondCheckPromotionSuccess( final Object context, final CGPResponse cgpResponse ) {
		try {
			UiThreadUtil.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					PromotionState curPromotionStatus = PromotionState.CGP_NONE;
					
					// get response info and call result callback
					HSPResult result;
					result = HSPResult.getResult("Promotion", HSPResultCode.HSP_RESULT_CODE_SUCCESS);
					
					// On success the single-state callback gets only the NORMAL status from
					// cgpResponse, while the map callback gets the whole status map. In both cases
					// userData is the context given to the constructor.
					if (mCallback != null) {
						mCallback.onCheckPromotion(result, context, cgpResponse.getCurPromotionStatus(CGPType.ShapeType.NORMAL));
					} else {
						mMapCallback.onCheckPromotion(result, context, cgpResponse.getPromotionStatusMap());
					}
				}
			});
		} catch (Exception ex) {
			Log.e(TAG, "respondCheckPromotionSuccess exception : ", ex);
		}
	}

}
