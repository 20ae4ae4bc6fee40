/*
 * Bridges XDR IMessage objects and the mashup network service: requests are serialized with Save()
 * and sent through HSPMashupService, and answer bytes are parsed back with Load(). Every request
 * overload first checks HSPInternalState.isOnline(). When offline, it skips the network and
 * reports a LOGINSERVICE not-login result to the handler through HandlerDelegator. Shorter
 * overloads forward to fuller ones with a null context, and makeHeader just delegates header
 * building to HSPMashupService.
 */
package com.ixrorio.hsp.core;

import XDR.IMessage;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqHeader;

/**
 * 매쉬업 프로토콜로 네트워킹 할때 사용하는 함수 제공.
 *
 */
public final class MashupMessageUtil {

    private static final String TAG = "MashupMessageUtil";

    /**
     * Parses resData into ansMsg from offset 0; a parse exception is only logged and is not passed
     * back to the caller.
     */
    public static void load(IMessage ansMsg, byte[] resData) {
        Log.d(TAG, HSPInternalState.getCurrentState().toString());
        try {
            ansMsg.Load(resData, 0);
        }
        catch (Exception e) {
            Log.e(TAG, e.toString() + " in load()", e);
        }
    }

    public static void request(
        IMessage reqMsg,
        HSPResHandler handler) {
        request(null, reqMsg, handler);
    }

    /**
     * 매쉬업 msgfunc의 TIMEOUT을 지정한 값으로 설정한다.
     * @param reqMsg
     * @param timeOut
     * @param handler
     */
    public static void request(
        IMessage reqMsg, long timeOut,
        HSPResHandler handler) {
        request(null, reqMsg, timeOut, handler);
    }

    public static void request(
        Object context,
        IMessage reqMsg,
        HSPResHandler handler) {
        Log.d(TAG, HSPInternalState.getCurrentState().toString());

        if (HSPInternalState.isOnline() == true) {
            try {
                // If Save() or the service call throws, the exception is logged and no result is
                // delivered to the handler from this method.
                byte[] reqData = reqMsg.Save();
                HSPMashupService.request(context, reqData, handler);
            } catch (Exception e) {
                Log.e(TAG, e.toString() + " in save()", e);
            }
        } else {
            // When offline, the caller's context is not forwarded: the handler gets a null context
            // and HSP_RESULT_CODE_NOT_LOGIN, dispatched on the UI thread or the pool as
            // HandlerDelegator decides.
            HandlerDelegator.delegateEventHolder(handler, null,
                    HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_NOT_LOGIN));
        }
    }

    /**
     * 매쉬업 msgfunc의 TIMEOUT을 지정한 값으로 설정한다.
     * @param context
     * @param reqMsg
     * @param timeOut
     * @param handler
     */
    public static void request(
        Object context,
        IMessage reqMsg, long timeOut,
        HSPResHandler handler) {
        Log.d(TAG, HSPInternalState.getCurrentState().toString());
        if (HSPInternalState.isOnline() == true) {
            try {
                byte[] reqData = reqMsg.Save();
                // This follows the same flow as the overload without a timeout, except that
                // timeOut is passed through to the service.
                HSPMashupService.request(context, reqData, timeOut, handler);
            }
            catch (Exception e) {
                Log.e(TAG, e.toString() + " in save()", e);
            }
        } else {
            HandlerDelegator.delegateEventHolder(handler, null,
                    HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_NOT_LOGIN));
        }
    }

    public static void makeHeader(ReqHeader reqHeader) {
        HSPMashupService.makeHeader(reqHeader);
    }

    /**
     * needCoreModule false: without the core module's login (e.g. push before HSPCore is online);
     * same offline and Save() failure rules as the other overloads.
     */
    public static void request(
        IMessage reqMsg,
        HSPResHandler handler, boolean needCoreModule) {
        Log.d(TAG, HSPInternalState.getCurrentState().toString());
        if (HSPInternalState.isOnline() == true) {
            try {
                byte[] reqData = reqMsg.Save();
                // Context is always null on this path; the only addition is the needCoreModule
                // flag.
                HSPMashupService.request(null, reqData, handler, needCoreModule);
            } catch (Exception e) {
                Log.e(TAG, e.toString() + " in save()", e);
            }
        } else {
            HandlerDelegator.delegateEventHolder(handler, null,
                    HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_NOT_LOGIN));
        }
    }

    /**
     * This header variant matches the needCoreModule request overload.
     */
    public static void makeHeader(ReqHeader reqHeader, boolean needCoreModule) {
        HSPMashupService.makeHeader(reqHeader, needCoreModule);
    }

}
