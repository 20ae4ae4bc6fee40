/*
 * Loads, for one member, the first and last played dates of each requested game, and hands the
 * list to a callback. The dates come from the local cache or, failing that, from a server request.
 * loadGameLogs decides once per call whether the cache applies. If so, it tries HSPGameLogCache
 * first and only sends a ReqGetPlayedGameLog when the cache returns null. The response handler
 * turns each PlayedGameLog into an HSPGameLog, writes the list to the cache when caching applies,
 * and then passes the list, or null with a failure result, to the callback.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.CalendarUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetPlayedGameLog;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetPlayedGameLog;
import com.ixrorio.hsp.xdr.hsp13.response.PlayedGameLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 해당 게임에 대한 플레이한 게임 로그를 가져온다.<br>
 */
public final class HSPGameLog {

    private static final String TAG = "HSPGameLog";

    /**
     * Set directly by the response handler below and by HSPGameLogCache.loadData, not through
     * setters; the two dates stay null when the cached value is zero or missing.
     */
    protected int mGameNo;
    protected Date mFirstPlayedDate;
    protected Date mLastPlayedDate;

    /**
     * Not public, so instances are only created by code in this package, such as the handler below
     * and the cache.
     */
    protected HSPGameLog() {

    }

    /**
     * 게임 넘버를 알 수 있다.
     *
     * @return 현재 게임의 넘버를 리턴한다.
     */
    public int getGameNo() {
        return mGameNo;
    }

    /**
     * 회원의 해당 게임을 최초로 플레이한 일자를 리턴한다.
     *
     * @return 최초 플레이한 일자.
     */
    public Date getFirstPlayedDate() {
        return mFirstPlayedDate;
    }

    /**
     * 회원의 해당 게임의 최종적으로 플레이한 일자를 리턴한다.
     *
     * @return 최종 플레이한 일자
     */
    public Date getLastPlayedDate() {
        return mLastPlayedDate;
    }

    /**
     *
     * 해당 회원의 게임 별로 최근 플레이한 일자가 포함된 데이터 셋을 가져온다. <br>
     * <br>
     *
     * @param gameNos 검색할 gameNo
     * @param memberNo 회원 번호
     * @param callback 수신결과 callback
     */
    public static void loadGameLogs(final List<Integer> gameNos, final long memberNo, final HSPLoadGameLogsCB callback) {
        Log.i(TAG, "loadGameLogs(gameNos="+gameNos+",memberNo="+memberNo+")");
        // Computed once from the current time and captured by the handler, so the read and the
        // later write use the same decision.
        final boolean useCache = HSPCacheManager.useCacheData(System.currentTimeMillis());
        final HSPGameLogCache cacheDb = HSPGameLogCache.getInstance(ResourceUtil.getContext());

		// Built before branching so that both request paths below share the same response
		// handling.
		HSPResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object context, final HSPResult result, byte[] resData) {
                // With a null callback the response is ignored entirely, which also skips the
                // cache write.
                if (callback != null) {
                    if (result.isSuccess()) {
                        AnsGetPlayedGameLog ansMsg = new AnsGetPlayedGameLog();
                        MashupMessageUtil.load(ansMsg, resData);
                        final List<HSPGameLog> gameLogList = new ArrayList<HSPGameLog>();
                        // A header status of 0 is success; any other status is turned into a
                        // failure result under the "MASHUP" domain at the else branch.
                        if (ansMsg.header.status == 0) {
                            // Walks the server's game number list so the output keeps that order;
                            // numbers with no entry in gameLogMap are dropped rather than returned
                            // empty.
                            for (Object gameNo : ansMsg.gameNoList) {
                                PlayedGameLog playedGameLog = (PlayedGameLog) ansMsg.gameLogMap.get((Integer) gameNo);
                                HSPGameLog gameLog = new HSPGameLog();
                                if (playedGameLog != null) {
                                    gameLog.mGameNo = playedGameLog.gameNo;
                                    // Both dates are parsed from the 14-character time strings in
                                    // the response.
                                    gameLog.mFirstPlayedDate = CalendarUtil.convertString14ToDate(playedGameLog.firstLoginTime);
                                    gameLog.mLastPlayedDate = CalendarUtil.convertString14ToDate(playedGameLog.lastLoginTime);
                                    Log.i(TAG, "gameLog "+ gameLog);
                                    gameLogList.add(gameLog);
                                }
                            }
                            // On a successful insert the list is replaced by a cache read for the
                            // requested game numbers. That read is ordered by the caller's list
                            // and can also include rows cached earlier.
                            if (useCache && ansMsg.gameNoList.size() > 0) {
                                if(cacheDb.insert(memberNo, gameLogList)){
                                    gameLogList.clear();
                                    gameLogList.addAll(cacheDb.select(memberNo, gameNos));
                                }
                            }
                            // 콜백을 호출 한다.
                            callback.onGameLogsLoad(gameLogList, result);
                        } else {
                            callback.onGameLogsLoad(null, HSPResult.getResult("MASHUP", ansMsg.header.status));
                        }
                    } else {
                        callback.onGameLogsLoad(null, result);
                    }
                }
            }
        };
        
        if(useCache){
            final List<HSPGameLog> cacheGameList = cacheDb.select(memberNo, gameNos);

            // select returns null only when no row matched, so a list covering just some of the
            // requested games still counts as a hit and no request is sent.
            if (cacheGameList != null) {
                Log.i(TAG, "All DB cache!!");
                if(callback != null) {
                    // The cached result is posted to the UI thread instead of being passed to the
                    // callback inside this call.
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        public void run() {
                            callback.onGameLogsLoad(cacheGameList, HSPResult.getSuccessResult("HSPSERVICE"));
                        }
                    });
                }
            }
            else {
            	// Cache miss: ask the server; the handler above then fills the cache.
            	ReqGetPlayedGameLog reqMsg = new ReqGetPlayedGameLog();
            	MashupMessageUtil.makeHeader(reqMsg.header);
            	reqMsg.memberNo = memberNo;
            	reqMsg.gameNoList.addAll(gameNos);
            	MashupMessageUtil.request(reqMsg, resHandler);
            }
        } else {
        	// Caching is off for this call, so the server is always asked and nothing is stored.
        	ReqGetPlayedGameLog reqMsg = new ReqGetPlayedGameLog();
        	MashupMessageUtil.makeHeader(reqMsg.header);
        	reqMsg.memberNo = memberNo;
        	reqMsg.gameNoList.addAll(gameNos);
        	MashupMessageUtil.request(reqMsg, resHandler);
        }
    }

    /**
     * Used by the log lines in loadGameLogs and in the cache class.
     */
    @Override
    public String toString() {
    	StringBuilder builder = new StringBuilder();
    	builder.append("HSPGameLog [GameNo=");
    	builder.append(mGameNo);
    	builder.append(", FirstPlayedDate=");
    	builder.append(mFirstPlayedDate);
    	builder.append(", LastPlayedDate=");
    	builder.append(mLastPlayedDate);
    	builder.append("]");
		return builder.toString();
    }

    /**
     * 회원의 게임 로그 리턴 Callback 인터페이스.
     */
    public interface HSPLoadGameLogsCB {
        /**
         * 해당 회원의 게임별로 마지막 플레이한 엑세스 일을 리턴 한다.
         *
         * @param listGameLog 해당 회원의 게임별 엑세스 일을 포함한 리스트.
         * @param result 서비스 결과
         */
        public void onGameLogsLoad(List<HSPGameLog> listGameLog, HSPResult result);
    }
}
