/*
 * Sends a custom key and numeric value for a member and game to the CGP server, waits for the
 * answer, and passes the result to an optional callback. run() validates the inherited request,
 * then requestMeshupCstmData builds a ReqSingleGameSendCustomData from the parameter map and
 * blocks on a result object that the response handler fills and notifies. The status is then
 * wrapped with HSPResult.getResult under the "CGPSERVICE" tag. Exceptions also reach the callback,
 * as an error result carrying the exception text.
 */
package com.ixrorio.hsp.cgp.command;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.cgp.HSPCGP;
import com.ixrorio.hsp.cgp.constant.CGPConstant;
import com.ixrorio.hsp.cgp.constant.ParamKey;
import com.ixrorio.hsp.cgp.model.PromotionResultInfo;
import com.ixrorio.hsp.cgp.request.HttpRequest;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSingleGameSendCustomData;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSingleGameSendCustomData;

import java.util.Map;

/**
 *
 * 커스텀 데이터 메시지를 보내고, 응답을 받아서 처리하는 Command 클래스
 */
public class SendCustomDataCommand extends CGPCommand{
    private final String TAG = "CustomDataCommand";

    public SendCustomDataCommand(Object request, Object context,
                             long transactionId, HSPCGP.HSPSendCustomDataCB callbackParam) {
        super(request, context, transactionId);
        // May be null; then the outcome is only logged.
        callback = callbackParam;
    }

    @Override
    public void run() {
        try {
            boolean isOk = checkRequestInstance();
            // This early return, like the null-result return below, skips the callback, so a
            // caller waiting on it hears nothing.
            if (!isOk) {
                return;
            }

            PromotionResultInfo startInfo = requestMeshupCstmData(mHttpRequest);
            if(startInfo == null) {
                Log.e(TAG, "No response from the CGP Server.");
                return;
            }

            int status = startInfo.getResult();
            Log.d(TAG, "Status : " + status);
            if(status != 0) {
                Log.d(TAG, "duplicated CustomDataCommand");
            }

            if (callback != null) {
                // The raw server status is passed through even when non-zero, so the callback
                // decides what a duplicate or failure means.
                callback.onSendCustomData(HSPResult.getResult("CGPSERVICE", status));
            }
        } catch(Exception e) {
            Log.e(TAG, "Fail to request the messsage notifying promotion starts.", e);
            if (callback != null) {
                // Covers parse failures of the numeric parameters as well as send errors; the
                // message is the exception's toString().
                callback.onSendCustomData(HSPResult.getResult("CGPSERVICE", HSPResultCode.HSP_RESULT_CODE_ERROR, e.toString()));
            }
        }
    }

    /**
     * 커스텀 데이터 메시지를 생성하고 CGP Server로 메시지를 전송
     *
     * @param promotionRequest
     *
     */
    private PromotionResultInfo requestMeshupCstmData(final HttpRequest promotionRequest) {
        final PromotionResultInfo strtInfo = new PromotionResultInfo();

        HSPResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object context, HSPResult hspresult, byte[] data) {
                // The result object of this request serves as its own lock, so a reply only
                // wakes the thread that sent this request.
                synchronized(strtInfo) {
                    AnsSingleGameSendCustomData ansMsg = new AnsSingleGameSendCustomData();
                    MashupMessageUtil.load(ansMsg, data);

                    strtInfo.setResult(ansMsg.result);
                    Log.d(TAG,"PromotionCustomData send : " + strtInfo);
                    strtInfo.notify();
                }
            }
        };

        ReqSingleGameSendCustomData reqMsg = new ReqSingleGameSendCustomData();

        MashupMessageUtil.makeHeader(reqMsg.header);

        Map<String, String> paramMap = promotionRequest.parameterMap;

        //Request
        reqMsg.memberNo = Long.valueOf(paramMap.get(ParamKey.MEMBER_NO));
        reqMsg.gameNo = Integer.valueOf(paramMap.get(ParamKey.GAME_NO));
        // The key is sent as the raw string from the map, unparsed.
        reqMsg.customKey = paramMap.get(ParamKey.CUSTOM_KEY);
        // The custom value must parse as a long; otherwise the exception is caught in run() and
        // the callback gets a failure.
        reqMsg.customValue = Long.valueOf(paramMap.get(ParamKey.CUSTOM_VALUE));

        // Sending inside the lock keeps the handler's notify() from running before wait() has
        // released the lock.
        synchronized(strtInfo) {
            MashupMessageUtil.request(reqMsg, resHandler);
            try {
                strtInfo.wait(CGPConstant.TIMEOUT_MILLISEC);			//88 Seconds Wait
            } catch(InterruptedException e) {
                Log.e(TAG, "requestCGPServer exception : ", e);
            }
        }
        // After a timeout or interrupt the result here was never set by a reply.
        return strtInfo;
    }

    /**
     * Set once in the constructor and only read in run().
     */
    private HSPCGP.HSPSendCustomDataCB callback;
}
