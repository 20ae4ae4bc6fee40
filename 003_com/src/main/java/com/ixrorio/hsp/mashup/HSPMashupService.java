/*
 * Keeps one process-wide connection to the HSP server and is the path every request takes to it.
 * initialize picks the transport once: a WebSocket-based manager in lighthouse mode, otherwise an
 * Mrs manager. After that, requests get a common header and are sent synchronously or on the
 * thread pool, with results passed back through HandlerDelegator. A timer sends periodic
 * heartbeats; resume starts it and suspend or an offline state stops it. initialize must run
 * before request, requestSync or syncCall, because these use sConnectionManager without a null
 * check.
 */
package com.ixrorio.hsp.mashup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.mashup.lighthouse.koush.WebSocketConnectionManager;
import com.ixrorio.hsp.mashup.mrs.MrsConnectionManager;
import com.ixrorio.hsp.util.AndroidVersionUtil;
import com.ixrorio.hsp.util.LocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.NetworkUtil;
import com.ixrorio.hsp.util.TimeZoneUtil;
import com.ixrorio.hsp.xdr.hsp13.request.ReqHeader;
import com.ixrorio.hsp.xdr.hsp13.request.ReqHeartBeat2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetOffline;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetOffline;

import java.net.SocketTimeoutException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public final class HSPMashupService {
    private static final String TAG = "HSPMashupService";
    
    /**
     * Hookers keyed by stx value. Every read and write synchronizes on this map, because callers
     * can reach it from different threads.
     */
    private static final Map<Integer, ResponseHooker> sResponseHookerMap = new LinkedHashMap<Integer, ResponseHooker> ();
    
    /**
     * Timeout in milliseconds, set by initialize from a value in seconds. It is used by every
     * overload that takes no timeout.
     */
    private static long sDefaultTimeout;
    
    /**
     * The heartbeat task and its timer are set together in startHeartBeatTask and cleared together
     * in stopHeartBeatTask, so both are null whenever no heartbeat runs.
     */
    private static TimerTask sHeartBeatTask;
    private static Timer sHeartBeatTimer;
    /** Connection Manager */
    private static ConnectionManager sConnectionManager;
    
    /**
     * Decides whether headers carry the auth ticket, and whether request resumes a dropped
     * connection before sending.
     */
    private static boolean sIsLighthouse;
    
    /**
     * Private so the class is only used through its static members.
     */
    private HSPMashupService(){
        super();
    }

    /**
     * initialize
     * @param context HSP Activity Context
     * @return HSPResult
     */
    public static synchronized HSPResult initialize(Context context){
        // Uses the core module and the configured TCP timeout, so the connection mode comes from
        // LncInfoManager.
        return initialize(context, true, null, HSPCore.getInstance().getConfiguration().getTimeoutTCP());
    }
    /**
     * initialize
     * @param context HSP Activity Context
     * @return HSPResult
     */
    public static synchronized HSPResult initialize(Context context, final boolean needCoreModule, String lightHouseUrl, long tcpTimeout){
        Log.d(TAG, "initialize");
        
        // Converted before the already-initialized check, so a repeat call still replaces the
        // timeout (30 seconds becomes 30000 ms) while keeping the existing transport.
        sDefaultTimeout = tcpTimeout * 1000;
        
        // The first successful choice of connection manager stays for the life of the process, and
        // later calls just report success.
        if(sConnectionManager != null){    
            return HSPResult.getSuccessResult("MASHUP");
        }
        
        try{
            if (needCoreModule) {
                // With the core module, lighthouse mode applies only when LncInfoManager reports a
                // lighthouse URL.
                sIsLighthouse = LncInfoManager.getLightHouseUrl() != null;
            } else {
                // Core 모듈 없으면 반드시 LightHouse이다.
                sIsLighthouse = true;
            }
            
            if (sIsLighthouse) {
                if (needCoreModule) {
                    sConnectionManager = new WebSocketConnectionManager();
                } else {
                    // Without the core module, the caller's URL is the only source, so it is
                    // passed in explicitly.
                    sConnectionManager = new WebSocketConnectionManager(lightHouseUrl);
                }
            } else {
                sConnectionManager = new MrsConnectionManager();
            }
            
            // Below Android 3.0, register a BroadcastReceiver to disconnect when connectivity is lost.
            if(!AndroidVersionUtil.isHoneyCombAndAbove()){
                IntentFilter connectivityIntentFilter = new IntentFilter();
                connectivityIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                BroadcastReceiver connectivityReceiver = new BroadcastReceiver(){
                @Override
                public void onReceive(Context context, Intent intent){
                    // Defaults to false, so a connectivity broadcast without this extra does not
                    // disconnect.
                    boolean noConnState = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                    if(noConnState){
                        Log.d(TAG, "disconnect for NO_CONNECTIVITY");
                        sConnectionManager.disconnect();
                    }
                }
                };          
                context.registerReceiver(connectivityReceiver, connectivityIntentFilter);   
            }
        } catch(Exception e){
            Log.e(TAG, e.toString(), e);
            // Any failure while choosing the transport or registering the receiver is reported as
            // not initialized.
            return HSPResult.getResult("MASHUP", HSPResultCode.HSP_RESULT_CODE_NOT_INITIALIZED);
        }
        
        return HSPResult.getSuccessResult("MASHUP");
    }
    
    /**
     * Heart Beat Task를 종료한다.
     *
     * @return
     */
    public static HSPResult suspend(){
        Log.d(TAG, "suspend()");
        if(sConnectionManager == null){
            Log.e(TAG, "connection manager is not initialized");
            return HSPResult.getResult("MASHUP", HSPResultCode.HSP_RESULT_CODE_NOT_INITIALIZED);
        }

        // Both a successful offline reply and an already-closed connection stop the heartbeat
        // inside requestOffline.
        return requestOffline();
    }

    /**
     * Make header section of request
     * @param req header section of a request
     */
    public static void makeHeader(ReqHeader req, boolean needCoreModule){
        // Fixes the protocol version at 1 and lets the caller choose whether core fields are
        // filled.
        makeHeader(req, (short) 1, needCoreModule);
    }
    
    /**
     * Make header section of request
     * @param req header section of a request
     */
    public static void makeHeader(ReqHeader req){
        // Protocol version 1 with core fields filled, which is what the heartbeat and offline
        // requests use.
        makeHeader(req, (short) 1, true);
    }
    
    /**
     * Make header section of request
     * @param req header section of a request
     * @param protocolVersion HSP protocol
     */
    public static void makeHeader(ReqHeader req, short protocolVersion, boolean needCoreModule){
        // Fixed header values: version 1.3 and OS number 2, the same OS number getBiData reports
        // as os_no.
        req.verMajor = 1;
        req.verMinor = 3;
        req.verProtocol = protocolVersion;
        req.osNo = 2;
        req.transactionId = HSPMashupService.getTransactionId();
        
        // Without the core module, gameNo, memberNo and authTicket are not set here.
        if (needCoreModule) {
            req.gameNo = HSPCore.getInstance().getGameNo();
            req.memberNo = HSPCore.getInstance().getMemberNo();
            // The auth ticket goes only to the Mrs transport; lighthouse headers omit it.
            if(!sIsLighthouse){
                req.authTicket = HSPCore.getInstance().getTicket();
            }  
        }

        JSONObject obj = new JSONObject();
        obj.put("timezone", TimeZoneUtil.getUTCTimeZoneString());
        // reserved carries a JSON object with a single timezone key.
        req.reserved = obj.toJSONString();
    }
    
    public static void request(Object context, final byte[] sendData, final HSPResHandler handler, final boolean needCoreModule){    
        // Uses the default timeout from initialize.
        request(context, sendData, sDefaultTimeout, handler, needCoreModule);
    }
    
    public static void request(Object context, final byte[] sendData, final HSPResHandler handler) {
        // Default timeout with the core module on, so lighthouse mode may resume before sending.
        request(context, sendData, sDefaultTimeout, handler, true);
    }
    
    /**
     * Send Data 
     * 
     * @param context 'callback' parameter of handler
     * @param sendData byte[] type of data
     * @param timeout 
     * @param handler result handler
     */
    public static void request(final Object context, final byte[] sendData, long timeout, final HSPResHandler handler) {
        // Same as the five-argument form with needCoreModule set to true.
        request(context, sendData, timeout, handler, true);
    }
    /**
     * Send Data 
     * 
     * @param context 'callback' parameter of handler
     * @param sendData byte[] type of data
     * @param timeout 
     * @param handler result handler
     */
    public static void request(final Object context, final byte[] sendData, final long timeout, final HSPResHandler handler, final boolean needCoreModule){
        Log.d(TAG, "request");
       
        // The send runs on the thread pool, and every path, including an exception, ends in
        // exactly one delegateEventHolder call.
        HSPThreadPoolManager.execute(new Runnable(){
            public void run(){
                
                boolean isSuccess = true;
                byte[] mRecData = null;
                
                try{
                    // Only lighthouse mode with the core module reconnects on demand. A failed
                    // resume is passed to the handler with its own result code and no data.
                    if(sIsLighthouse && needCoreModule){
                        if(!sConnectionManager.isConnected()){
                            HSPResult resumeResult = resume();
                            if(!resumeResult.isSuccess()){
                                HandlerDelegator.delegateEventHolder(handler, context, resumeResult, null);
                                return;
                            }
                        }
                    }
                    // A null reply from syncCall is treated as no answer within the timeout.
                    mRecData = sConnectionManager.syncCall(sendData, timeout);
                    
                    if (mRecData != null){
                        isSuccess = true;
                    }else{
                        isSuccess = false;
                    }                  
                }catch (Exception e){
                    Log.e(TAG, e.toString(), e);
                    isSuccess = false;
                }
                HSPResult result = null;
                if(isSuccess){
                    result = HSPResult.getSuccessResult("MASHUP");
                } else {
                    // Both a null reply and an exception reach the handler as TIMEOUT, with null
                    // data.
                    result = HSPResult.getResult("MASHUP", HSPResultCode.HSP_RESULT_CODE_TIMEOUT);
                }
                
                HandlerDelegator.delegateEventHolder(handler, context, result, mRecData);
            }// run
        });
    }
    
    public static byte[] requestSync(byte[] sendData) throws Exception{
        // Same as requestSync(sendData, sDefaultTimeout).
        return requestSync(sendData, sDefaultTimeout);
    }
    
    /**
     * Send Data 
     * 
     * @param sendData byte[] type of data
     * @param timeout 
     */
    public static byte[] requestSync(final byte[] sendData, long timeout) throws Exception {
        Log.d(TAG, "requestSync");
        
        byte[] mRecData = null;
        
        try{
            mRecData = sConnectionManager.syncCall(sendData, timeout);
        }catch (Exception e){
            Log.e(TAG, e.toString(), e);
            // The exception is logged and then rethrown unchanged.
            throw e;
        } 
        Log.d(TAG, "requestSync returns: " + mRecData);
        if(mRecData == null){
            // A null reply is turned into SocketTimeoutException, so this method never returns
            // null.
            throw new SocketTimeoutException();
        }else{
            return mRecData;
        }
    }
    
    /**
     * Receives the stx it was registered under, together with the raw message bytes.
     */
    public interface ResponseHooker{
        public void onReceiveResponse(int stx, byte[] message);
    }
    
    /**
     * A second put for the same stx replaces the earlier hooker.
     */
    public static void putResponseHooker(int stx, ResponseHooker hooker){
        synchronized (sResponseHookerMap) {
            sResponseHookerMap.put(stx, hooker);
        }
    }
    
    public static void removeResponseHooker(int stx){
        synchronized (sResponseHookerMap) {
            sResponseHookerMap.remove(stx);
        }
    }
    
    /**
     * Returns true only when a hooker exists for stx. The hooker runs while the map lock is held,
     * so put or remove calls from other threads wait until it returns.
     */
    public static boolean handleResponseHooker(int stx, byte[] message){
        synchronized (sResponseHookerMap) {
            if(sResponseHookerMap.containsKey(stx)){
                sResponseHookerMap.get(stx).onReceiveResponse(stx, message);
                return true;
            }
        }
        return false;
    }
    
    /**
     * Sets the member online first, and keeps the heartbeat in step with the result: started on
     * success, stopped on failure.
     */
    private static HSPResult resume() {
        Log.d(TAG, "resume()");
        if (sConnectionManager == null){
            Log.e(TAG, "connection manager is not initialized");
            return HSPResult.getResult("MASHUP", HSPResultCode.HSP_RESULT_CODE_NOT_INITIALIZED);
        }
        HSPResult result = HSPSilosService.setOnline();
        if(result.isSuccess()){
            startHeartBeatTask();
        }else{
            stopHeartBeatTask();
        }
        return result;
    }

    private static HSPResult requestOffline() {
        // A closed connection already counts as offline, so the heartbeat stops and success
        // returns without any server call.
        if(!sConnectionManager.isConnected()){
            stopHeartBeatTask();
            return HSPResult.getSuccessResult("MASHUP");
        }
        final ReqSetOffline reqSetOffline = new ReqSetOffline();
        final AnsSetOffline ansSetOffline = new AnsSetOffline();
       
        makeHeader(reqSetOffline.header);
       
        try {                  
            final byte[] sendData =  reqSetOffline.Save();
            final byte[] receiveData  = sConnectionManager.syncCall(sendData, sDefaultTimeout);
            // On a timeout the heartbeat keeps running, because nothing confirmed the offline
            // state.
            if(receiveData == null) { //TimeOut Receive
                Log.e(TAG, "HSP Server timeout logout failed"); 
                return HSPResult.getResult("MASHUP", HSPResultCode.HSP_RESULT_CODE_TIMEOUT);
            }
            
            ansSetOffline.Load(receiveData, 0);
            Log.d(TAG, "ansSetOffline.header.status : " + ansSetOffline.header.status);

        } catch (Exception e) {
            Log.e(TAG, "suspend failed", e);
            // Errors while encoding, sending or decoding are reported as connection failures.
            return HSPResult.getResult("MASHUP", HSPResultCode.HSP_RESULT_CODE_CONNECTION_FAIL);
        }
        // The server's status code becomes the result, and only a success stops the heartbeat.
        HSPResult result = HSPResult.getResult("MASHUP", ansSetOffline.header.status);
        if(result.isSuccess()){
            stopHeartBeatTask();
        }
        return result;
    }
    
    public static byte[] syncCall(byte[] sendData){
        // Returns the raw reply; request and requestOffline treat a null reply as a timeout.
        return sConnectionManager.syncCall(sendData, sDefaultTimeout);
    }
    
    private synchronized static long getTransactionId() {
        // XORs the low bits of one random UUID with the high bits of another to form a 64-bit id,
        // so each header gets a fresh transaction id.
        return UUID.randomUUID().getLeastSignificantBits()
                ^ UUID.randomUUID().getMostSignificantBits();
    }
    
    /**
     * return network bi data
     * @return
     */
    public static String getBiData(){
        // LinkedHashMap keeps the JSON keys in insertion order, starting with "os_no":"2".
        final Map<String, String>obj = new LinkedHashMap<String, String>();
        obj.put("os_no", Integer.toString(2));
        obj.put("telecom_cd", NetworkUtil.getNetworkOperatorName());
        obj.put("game_ver", HSPCore.getInstance().getGameVersion());
        obj.put("platform_sdk_ver",HSPUtil.getHSPVersion());
        obj.put("devicemodel", Build.MODEL);
        obj.put("countrycode", LocaleUtil.getCountry());
        obj.put("marketcode", HSPCore.getInstance().getConfiguration().getMarketCode());
        return JSONValue.toJSONString(obj);
    }
    
    public static synchronized void startHeartBeatTask(){
        // Stops any running heartbeat first, so at most one timer sends heartbeats.
        if(sHeartBeatTask != null){
            stopHeartBeatTask();
        }
        
        int heartBeatPeriod = getHeartBeatPeriod();
        
        Log.v(TAG, "startHeartBeatTask: " + heartBeatPeriod);
        sHeartBeatTask = new HeartBeatTimerTask();
        sHeartBeatTimer = new Timer();
        // The first heartbeat fires one period after the start, not right away, and then repeats
        // every period in milliseconds.
        sHeartBeatTimer.schedule(sHeartBeatTask, heartBeatPeriod, heartBeatPeriod);
    }
    
    public static synchronized void stopHeartBeatTask(){
        Log.v(TAG, "stopHeartBeatTask");
        if(sHeartBeatTask != null){
            // A cancelled Timer cannot be scheduled again, which is why startHeartBeatTask creates
            // a new Timer each time.
            sHeartBeatTimer.cancel();
            sHeartBeatTimer = null;
            sHeartBeatTask = null;
        }
    }
    
    private static class HeartBeatTimerTask extends TimerTask{
        /**
         * Runs on the timer's thread and builds a fresh header, transaction id and BI data on each
         * tick.
         */
        public void run(){
            ReqHeartBeat2 req = new ReqHeartBeat2();
            makeHeader(req.header);
            req.extraDataInfo = HSPMashupService.getBiData();
            
            Log.d(TAG, "HeartBeatTimerTask gameNo : " + req.header.gameNo );
            Log.d(TAG, "HeartBeatTimerTask memberNo : " + req.header.memberNo );
            Log.d(TAG, "HeartBeatTimerTask extraDataInfo : " + req.extraDataInfo );
            
            if(HSPInternalState.isOnline()){
                try {
                    byte[] message = req.Save();
                    if(sConnectionManager != null){
                        // Sent without waiting for a reply, and any encode or send error is only
                        // logged, so the timer keeps running.
                        sConnectionManager.asyncCall(message);
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getLocalizedMessage(), e);
                }
            }else{
                Log.d(TAG, "HeartBeatTimerTask DISCONNECT");
                // Offline state ends the heartbeat from inside its own run: cancelling the timer
                // lets this run finish, then the connection is closed.
                stopHeartBeatTask();
                sConnectionManager.disconnect();
            }      
        }
    }
    
    private static int getHeartBeatPeriod() {
        int heartBeatPeriod;
        // A positive LNC interval is used as-is, in milliseconds. Otherwise the configured
        // interval in seconds is used, so 60 becomes 60000.
        int period = LncInfoManager.getHeartBeatInterval();
        if (period > 0) {
            heartBeatPeriod = period;
        } else {
            heartBeatPeriod = (int)HSPCore.getInstance().getConfiguration().getHeartBeatTimeInterval() * 1000;
        }
        return heartBeatPeriod;
    }
}
