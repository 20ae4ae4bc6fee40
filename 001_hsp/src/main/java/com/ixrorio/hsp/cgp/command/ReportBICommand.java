/*
 * Sends a BI statistics report for one promotion to the CGP server and blocks the calling thread
 * until a reply arrives or the timeout passes. run() checks the inherited request, then passes
 * mHttpRequest to reqMeshupReportPmt. That method builds a ReqReportPromotionScalableBI from the
 * request's parameter map and waits on a result object that the response handler fills and
 * notifies. The result code is only logged: 0 counts as success, any other value as an error.
 */
package com.ixrorio.hsp.cgp.command;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.cgp.constant.CGPConstant;
import com.ixrorio.hsp.cgp.constant.ParamKey;
import com.ixrorio.hsp.cgp.model.PromotionResultInfo;
import com.ixrorio.hsp.cgp.request.HttpRequest;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.HSPVersion;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.DeviceInfoUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqReportPromotionScalableBI;
import com.ixrorio.hsp.xdr.hsp13.response.AnsReportPromotionScalableBI;

import java.util.Map;

/**
 * 
 * 광고 실행에 대한 BI 통계를 처리하는 Command 클래스
 */
public class ReportBICommand extends CGPCommand{
	private final String TAG = "ReportBICommand";
	
	public ReportBICommand(Object request, Object context,
			long transactionId) {
		super(request, context, transactionId);
	}

	@Override
	public void run() {
		try {
			// If the inherited check fails, the command ends here without sending a message.
			boolean isOk = checkRequestInstance();
			if (!isOk) {
				return;
			}
			
			PromotionResultInfo reportInfo = reqMeshupReportPmt(mHttpRequest);

			if(reportInfo == null) {
				Log.e(TAG, "No response from the CGP Server.");
				return;
			}

			int status = reportInfo.getResult();
			if(status == 0) {
				Log.d(TAG, "reportBI success");
			} else {
				Log.e(TAG, "reportBI error - Status : " + status);
			}

		} catch(Exception e) {
			// Parse errors from missing or non-numeric parameters land here too, so no Exception
			// escapes run().
			Log.e(TAG, "Fail to request the messsage notifying reportBI.", e);
		}
	}

	/**
	 * reportBI를 위한 request들을 생성하고 CGP Server로 메시지를 전송 
	 * 
	 * @param promotionRequest
	 * 
	 */
	private PromotionResultInfo reqMeshupReportPmt(final HttpRequest promotionRequest) {
		final PromotionResultInfo reportInfo = new PromotionResultInfo();

		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult hspresult, byte[] data) {
				// The result object of this request serves as its own lock, so a reply only
				// wakes the thread that sent this request.
				synchronized(reportInfo) {
					AnsReportPromotionScalableBI ansMsg = new AnsReportPromotionScalableBI();
					MashupMessageUtil.load(ansMsg, data);

					reportInfo.setResult(ansMsg.result);
					Log.d(TAG,"PromotionReportInfo: " + reportInfo);
					reportInfo.notify();
				}
			}
		};

		ReqReportPromotionScalableBI reqMsg = new ReqReportPromotionScalableBI();

		MashupMessageUtil.makeHeader(reqMsg.header);

		Map<String, String> paramMap = promotionRequest.parameterMap;

		//Request
		reqMsg.version = HSPVersion.getHSPVersion();
		// A missing or non-numeric member number or promotion id throws NumberFormatException
		// before anything is sent.
		reqMsg.memberNo = Long.valueOf(paramMap.get(ParamKey.MEMBER_NO));
		reqMsg.promotionId = Integer.valueOf(paramMap.get(ParamKey.PROMOTION_ID));
		reqMsg.deviceId = DeviceInfoUtil.getEncryptMacAddress(ResourceUtil.getContext(), true);
		reqMsg.gameNo = HSPCore.getInstance().getGameNo();
		reqMsg.param.put(ParamKey.BI_OPTION_TYPE, paramMap.get(ParamKey.BI_OPTION_TYPE));
		reqMsg.param.put(ParamKey.BI_ALREADY_INSTALLED_TYPE, paramMap.get(ParamKey.BI_ALREADY_INSTALLED_TYPE));

		// Sending while holding the lock means the handler cannot reach notify() until wait() has
		// released it, so a fast reply is not missed.
		synchronized(reportInfo) {
			MashupMessageUtil.request(reqMsg, resHandler);
			try {
				reportInfo.wait(CGPConstant.TIMEOUT_MILLISEC);			//88 Seconds Wait
			} catch(InterruptedException e) {
				Log.e(TAG, "requestCGPServer exception : ", e);
			}
		}
		// Returned the same way after a reply, a timeout or an interrupt; within this method only
		// a reply sets the result.
		return reportInfo;
	}
}
