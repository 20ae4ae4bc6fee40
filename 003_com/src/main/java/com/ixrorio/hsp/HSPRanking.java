/*
 * Fetches ranking definitions for a game and queries or submits ranking scores by sending request
 * messages through MashupMessageUtil and decoding the matching answer messages in response
 * handlers. The static loaders can serve definitions from HSPRankingInfoCache when HSPCacheManager
 * allows it. On a network answer they write each entry back to that cache and group the per-period
 * entries into one HSPRanking per factor. Each HSPRanking then holds its game number, factor,
 * periods and per-period reserved JSON, and its instance query methods copy the game number and
 * factor into the ranking key of every request. Results reach the caller only through the callback
 * interfaces, as a null payload plus an HSPResult on failure, with an optional stability report.
 * The ALL scope sends two requests whose answers QueryScoresByAllHandler joins before it calls
 * back once.
 */
package com.ixrorio.hsp;

import android.text.TextUtils;

import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.CalendarUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.RankingKey;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetFriendRankingListByRankingKey2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetGameMateRankingListByRankingKey2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRankingInfoList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRankingListByMember;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRankingListByMemberNoList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRankingListByRankingKey2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRankingListNearMember2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetRankingScore;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetFriendRankingListByRankingKey2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetGameMateRankingListByRankingKey2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRankingInfoList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRankingListByMember;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRankingListByMemberNoList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRankingListByRankingKey2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRankingListNearMember2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetRankingScore;
import com.ixrorio.hsp.xdr.hsp13.response.RankingInfo;
import com.ixrorio.hsp.xdr.hsp13.response.RankingItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * One ranking definition, meaning one factor with the periods it is kept for. Instances are built
 * inside this class from RankingInfo entries, not by callers, because the constructor is
 * protected.
 */
public final class HSPRanking {

    private final static String TAG = "HSPRanking";

    /**
     * Factor number that identifies the ranking. The converter uses it as the grouping key, and
     * each instance query sends it as rankingKey.rankingFactor.
     */
    protected int mFactor;
    /**
     * Copied from the first RankingInfo seen for this factor. Later entries for the same factor
     * add periods only and never overwrite the name or unit.
     */
    protected String mName;
    /**
     * Gets one period per RankingInfo of this factor. A period the server lists twice appears
     * twice, because nothing removes duplicates.
     */
    protected List<HSPRankingPeriod> mPeriods = new ArrayList<HSPRankingPeriod>();
    protected String mUnit;
    /**
     * Comes from the loader's gameNo argument, not from the RankingInfo. The instance queries send
     * it as the request's gameNo.
     */
    protected int mGameNo;
    /**
     * Maps each period to the raw reserved string of its RankingInfo, which getResetDate parses.
     * If a period repeats, put keeps the last string.
     */
    protected Map<HSPRankingPeriod, String> mReservedMap = new LinkedHashMap<HSPRankingPeriod, String>();

    /**
     * Each period pairs the byte used on the wire, the code of its letter, with a sort position.
     * Daily comes first and total comes last.
     */
    public static enum HSPRankingPeriod {

        HSP_RANKINGPERIOD_DAILY((byte) 'D', 0),

        HSP_RANKINGPERIOD_WEEKLY((byte) 'W', 1),

        HSP_RANKINGPERIOD_MONTHLY((byte) 'M', 2),

        HSP_RANKINGPERIOD_TOTAL((byte) 'T', 3);

        /**
         * Sent as rankingPeriod in every request, and compared with the server's int period in
         * getRankingPeriod.
         */
        private final byte value;
        /**
         * Read only by the comparator in convertRankingInfoList2HSPRankingList to sort a ranking's
         * periods.
         */
        private final int order;

        /**
         * The method is private, but HSPRanking can still call it because an enclosing class may
         * reach its nested type's private members. Code outside this class cannot read the wire
         * byte.
         */
        private byte getValue() {
            return value;
        }

        private HSPRankingPeriod(byte value, int order) {
            this.value = value;
            this.order = order;
        }

    };

    /**
     * A factor and period pair for queryScores. The constructor is private, so getRankingKey is
     * the only way to build one.
     */
    public static class HSPRankingKey {
        private int mFactor;
        private HSPRankingPeriod mPeriod;

        private HSPRankingKey() {

        }

        public int getFactor() {
            return mFactor;
        }

        public HSPRankingPeriod getPeriod() {
            return mPeriod;
        }

        /**
         * Does no validation. A null period is accepted here, but queryScores later calls
         * getPeriod().getValue() on it, so each key needs a non-null period.
         */
        public static HSPRankingKey getRankingKey(int factor, HSPRankingPeriod period) {
            HSPRankingKey rankingKey = new HSPRankingKey();
            rankingKey.mFactor = factor;
            rankingKey.mPeriod = period;
            return rankingKey;
        }
    }

    /**
     * Chooses the request type in queryScoresByScope. ALL sends two requests, while FRIEND and
     * GAMEMATE send one each.
     */
    public static enum HSPRankingScope {

        HSP_RANKINGSCOPE_ALL,

        HSP_RANKINGSCOPE_FRIEND,

        HSP_RANKINGSCOPE_GAMEMATE
    };

    /**
     * On success the list holds one HSPRanking per factor, plus the representative factor and
     * period. On failure the list is null, the factor is -1 and the period is daily.
     */
    public static interface HSPLoadRankingsCB {

        public void onRankingsLoad(List<HSPRanking> rankingList, int repRankingFactor, HSPRankingPeriod repRankingPeriod, HSPResult result);
    }

    /**
     * Serves definitions from the cache when caching is enabled and the cache has rows for the
     * game, and otherwise asks the server. In both cases the callback gets the grouped rankings
     * and the representative ranking key.
     */
    public static void loadRankings(final int gameNo, final HSPLoadRankingsCB callback) {

        Log.i(TAG, "loadRankings(gameNo=" + gameNo + ")");

        // Evaluated once, at call time, and captured by the handler. A response is written to the
        // cache only if caching was enabled when the call started.
        final boolean useCache = HSPCacheManager.useCacheData(System.currentTimeMillis());
        final HSPRankingInfoCache cacheDb = HSPRankingInfoCache.getInstance(ResourceUtil.getContext());

        // A single handler decodes the answer, caches each entry, converts the entries and calls
        // back, or else reports the failure.
        HSPResHandler resHandler = new HSPUiResHandler() {

            @Override
            public void onReceive(Object context, HSPResult result, byte[] resData) {
                // With a null callback the response is dropped before any decoding. A network
                // answer therefore adds nothing to the cache when no callback was given.
                if (callback == null) {
                    return;
                }

                if (result.isSuccess()) {
                    AnsGetRankingInfoList ansMsg = new AnsGetRankingInfoList();
                    MashupMessageUtil.load(ansMsg, resData);
                    List<RankingInfo> rankingInfoList = new ArrayList<RankingInfo>();
                    // Status 0 in the answer header is the server's success. Any other status is
                    // turned into an HSPResult, even though the transport result succeeded.
                    if (ansMsg.header.status == 0) {
                        // The answer's defaultRanking names the representative ranking. Every
                        // entry is flagged by whether it matches that ranking, and the flag is
                        // stored with the cache row.
                        int repRankingPeriod = ansMsg.defaultRanking.rankingPeriod;
                        int repRankingFactor = ansMsg.defaultRanking.rankingFactor;
                        for (Object obj : ansMsg.rankingInfoList) {
                            RankingInfo rankingInfo = (RankingInfo) obj;
                            // Both factor and period must match. For example, with defaultRanking
                            // factor 5 and period 'W', the entry (5,'W') is flagged true, and
                            // (5,'D') and (7,'W') are flagged false.
                            boolean repRanking = (repRankingFactor == rankingInfo.rankingFactor && repRankingPeriod == rankingInfo.rankingPeriod);
                            if (useCache) {
                                cacheDb.insert(rankingInfo, gameNo, repRanking);
                            }
                            rankingInfoList.add(rankingInfo);
                        }
                        // Groups the per-period entries by factor and sorts each ranking's
                        // periods. Entries that share a factor therefore yield a single
                        // HSPRanking.
                        List<HSPRanking> rankingList = convertRankingInfoList2HSPRankingList(rankingInfoList, gameNo);
                        // The representative period arrives as an int. getRankingPeriod maps it to
                        // the enum and turns any unknown value into daily.
                        callback.onRankingsLoad(rankingList, repRankingFactor, getRankingPeriod(repRankingPeriod), result);
                    }
                    else {
                        // These placeholder values tell a server-side failure apart from success.
                        // The result carries the server's status code.
                        callback.onRankingsLoad(null, -1, HSPRankingPeriod.HSP_RANKINGPERIOD_DAILY,
                                HSPResult.getResult("MASHUP", ansMsg.header.status));

                        // The stability event is sent only when the service-domain permission
                        // check allows it. The callback has already been told of the failure
                        // either way.
                        if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
                            HSPBip.reportNeloStabilityIndex(
                                    HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
                                    "LINEGAME_STABILITY_GET_RANK_FAILED",
                                    Integer.toString(ansMsg.header.status));
                        }
                    }
                }
                else {
                    // A transport failure passes the HSPResult on unchanged, with the same
                    // placeholders as a server failure.
                    callback.onRankingsLoad(null, -1, HSPRankingPeriod.HSP_RANKINGPERIOD_DAILY, result);

                    if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
                        HSPBip.reportNeloStabilityIndex(
                                HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
                                "LINEGAME_STABILITY_GET_RANK_FAILED",
                                Integer.toString(result.getCode()));
                    }
                }
            }
        };

        if (useCache) {
            // Only a null list counts as a miss and leads to the network request. A non-null empty
            // list is delivered as a successful, empty result.
            final List<RankingInfo> cachedRankingInfoList = cacheDb.select(gameNo);
            if (cachedRankingInfoList != null) {
                final List<HSPRanking> rankingList = convertRankingInfoList2HSPRankingList(cachedRankingInfoList, gameNo);
                // The cache may hold no row flagged as representative. In that case the callback
                // gets factor -1 and period daily, the same placeholders used for failures.
                final RankingInfo repRankingInfo = cacheDb.selectRepRanking(gameNo);

                if (callback != null) {
                    // The cached result is posted with UiThreadUtil.runOnUiThread instead of being
                    // passed to the callback inside this call, so the callback runs after
                    // loadRankings returns.
                    UiThreadUtil.runOnUiThread(new Runnable() {

                        public void run() {
                            int repRankingFactor;
                            HSPRankingPeriod repRankingPeriod;
                            if (repRankingInfo != null) {
                                repRankingFactor = repRankingInfo.rankingFactor;
                                repRankingPeriod = getRankingPeriod(repRankingInfo.rankingPeriod);
                            }
                            else {
                                repRankingFactor = -1;
                                repRankingPeriod = HSPRankingPeriod.HSP_RANKINGPERIOD_DAILY;
                            }
                            // A cache hit is reported with a success result built under the
                            // "HSPSERVICE" tag instead of a network result.
                            callback.onRankingsLoad(rankingList, repRankingFactor, repRankingPeriod, HSPResult.getSuccessResult("HSPSERVICE"));
                        }
                    });
                }
            }
            else {
                // makeHeader must fill in the header before the request is sent. Only the game
                // number is needed to list its rankings.
                ReqGetRankingInfoList reqMsg = new ReqGetRankingInfoList();
                MashupMessageUtil.makeHeader(reqMsg.header);
                reqMsg.gameNo = gameNo;
                MashupMessageUtil.request(reqMsg, resHandler);
            }
        }
        else {
            // Same request as on a cache miss, used whenever caching is disabled at call time.
            ReqGetRankingInfoList reqMsg = new ReqGetRankingInfoList();
            MashupMessageUtil.makeHeader(reqMsg.header);
            reqMsg.gameNo = gameNo;
            MashupMessageUtil.request(reqMsg, resHandler);
        }
    }

    /**
     * On success the ranking may still be null when the game has no entry for the factor. On
     * failure it is null and the result carries the cause.
     */
    public static interface HSPLoadRankingCB {

        public void onRankingLoad(HSPRanking ranking, HSPResult result);
    }

    /**
     * Looks up a single factor. It checks the cache filtered by game and factor first, and
     * otherwise downloads the game's full list and keeps only the entries for the factor.
     */
    public static void loadRanking(final int gameNo, final int factor, final HSPLoadRankingCB callback) {
        Log.i(TAG, "loadRanking(gameNo=" + gameNo + ",factor=" + factor + ")");

        final boolean useCache = HSPCacheManager.useCacheData(System.currentTimeMillis());
        final HSPRankingInfoCache cacheDb = HSPRankingInfoCache.getInstance(ResourceUtil.getContext());

        HSPResHandler resHandler = new HSPUiResHandler() {

            @Override
            public void onReceive(Object context, HSPResult result, byte[] resData) {
                if (callback == null) {
                    return;
                }

                if (result.isSuccess()) {
                    AnsGetRankingInfoList ansMsg = new AnsGetRankingInfoList();
                    MashupMessageUtil.load(ansMsg, resData);
                    if (ansMsg.header.status == 0) {
                        HSPRanking ranking = null;
                        int repRankingPeriod = ansMsg.defaultRanking.rankingPeriod;
                        int repRankingFactor = ansMsg.defaultRanking.rankingFactor;
                        // The answer lists every ranking of the game. This loop both builds the
                        // matching ranking and caches every entry, whatever its factor.
                        for (Object obj : ansMsg.rankingInfoList) {
                            RankingInfo rankingInfo = (RankingInfo) obj;
                            if (rankingInfo.rankingFactor == factor) {
                                // Later entries for the factor add only their period and reserved
                                // string. The periods stay in the order the server lists them,
                                // because this path does not sort them.
                                if (ranking != null) {
                                    HSPRankingPeriod period = getRankingPeriod(rankingInfo.rankingPeriod);
                                    ranking.mPeriods.add(period);
                                    ranking.mReservedMap.put(period, rankingInfo.reserved);
                                }
                                else {
                                    // The first matching entry creates the ranking and supplies
                                    // its name and unit, just as in
                                    // convertRankingInfoList2HSPRankingList.
                                    ranking = new HSPRanking();

                                    ranking.mFactor = rankingInfo.rankingFactor;
                                    ranking.mName = rankingInfo.rankingName;
                                    ranking.mUnit = rankingInfo.unitTxt;
                                    ranking.mGameNo = gameNo;

                                    HSPRankingPeriod period = getRankingPeriod((rankingInfo.rankingPeriod));
                                    ranking.mPeriods.add(period);
                                    ranking.mReservedMap.put(period, rankingInfo.reserved);
                                }
                            }

                            // The representative flag is computed for every entry and stored with
                            // it in the cache, as in loadRankings.
                            boolean repRanking = (repRankingFactor == rankingInfo.rankingFactor && repRankingPeriod == rankingInfo.rankingPeriod);
                            if (useCache) {
                                cacheDb.insert(rankingInfo, gameNo, repRanking);
                            }
                        }
                        // If no entry matched the factor, ranking is still null here and the
                        // callback gets null with a successful result.
                        callback.onRankingLoad(ranking, result);
                    }
                    else {
                        callback.onRankingLoad(null,
                                HSPResult.getResult("MASHUP", ansMsg.header.status));

                        if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
                            HSPBip.reportNeloStabilityIndex(
                                    HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
                                    "LINEGAME_STABILITY_GET_RANK_FAILED",
                                    Integer.toString(ansMsg.header.status));
                        }
                    }
                }
                else {
                    callback.onRankingLoad(null, result);

                    if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
                        HSPBip.reportNeloStabilityIndex(
                                HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
                                "LINEGAME_STABILITY_GET_RANK_FAILED",
                                Integer.toString(result.getCode()));
                    }
                }
            }
        };

        if (useCache) {
            // The converter turns a null selection into an empty list, so a null result and an
            // empty result both lead to the network request.
            List<RankingInfo> cachedRankingInfoList = cacheDb.select(gameNo, factor);
            final List<HSPRanking> rankingList = convertRankingInfoList2HSPRankingList(cachedRankingInfoList, gameNo);
            if (!rankingList.isEmpty()) {
                if (callback != null) {
                    UiThreadUtil.runOnUiThread(new Runnable() {

                        public void run() {
                            // Only the first grouped ranking is delivered. Any others produced
                            // from the cached rows are dropped.
                            callback.onRankingLoad(rankingList.get(0), HSPResult.getSuccessResult("HSPSERVICE"));
                        }
                    });
                }
            }
            else {
                ReqGetRankingInfoList reqMsg = new ReqGetRankingInfoList();
                MashupMessageUtil.makeHeader(reqMsg.header);
                reqMsg.gameNo = gameNo;
                MashupMessageUtil.request(reqMsg, resHandler);
            }
        }
        else {
            ReqGetRankingInfoList reqMsg = new ReqGetRankingInfoList();
            MashupMessageUtil.makeHeader(reqMsg.header);
            reqMsg.gameNo = gameNo;
            MashupMessageUtil.request(reqMsg, resHandler);
        }
    }

    /**
     * On success the list holds one score per ranking item returned. On any failure it is null.
     */
    public static interface HSPQueryScoresCB {

        public void onScoresReceive(List<HSPScore> scoreArray, HSPResult result);
    }

    /**
     * Fetches one member's scores for the given factor and period keys in a single request.
     * rankingKeys must be non-null, because it is iterated while the request is built.
     */
    public static void queryScores(final long memberNo, final int gameNo, final List<HSPRankingKey> rankingKeys, final HSPQueryScoresCB callback) {

        Log.i(TAG, "queryScores(memberNo=" + memberNo + "gameNo=" + gameNo + "rankingKeys=" + rankingKeys + ")");

        HSPResHandler resHandler = new HSPUiResHandler() {

            @Override
            public void onReceive(Object context, HSPResult result, byte[] resData) {
                if (callback == null) {
                    return;
                }

                if (result.isSuccess()) {
                    // Each RankingItem becomes an HSPScore from its score, grade, rank change, the
                    // profile's member number and the extra data, in the answer's order.
                    AnsGetRankingListByMember ansMsg = new AnsGetRankingListByMember();
                    MashupMessageUtil.load(ansMsg, resData);
                    if (ansMsg.header.status == 0) {
                        List<HSPScore> scoreArray = new ArrayList<HSPScore>();
                        for (Object obj : ansMsg.rankingList) {
                            RankingItem rankingItem = (RankingItem) obj;
                            HSPScore score = new HSPScore(
                                    rankingItem.rankingScore,
                                    rankingItem.rankingGrade,
                                    rankingItem.rankChanged,
                                    rankingItem.profile.memberNo,
                                    rankingItem.rankingExtra);
                            scoreArray.add(score);
                        }
                        callback.onScoresReceive(scoreArray, result);
                    }
                    else {
                        callback.onScoresReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status));

                        if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
                            HSPBip.reportNeloStabilityIndex(
                                    HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
                                    "LINEGAME_STABILITY_GET_RANK_FAILED",
                                    Integer.toString(ansMsg.header.status));
                        }
                    }
                }
                else {
                    callback.onScoresReceive(null, result);

                    if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
                        HSPBip.reportNeloStabilityIndex(
                                HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
                                "LINEGAME_STABILITY_GET_RANK_FAILED",
                                Integer.toString(result.getCode()));
                    }
                }
            }
        };

        ReqGetRankingListByMember reqMsg = new ReqGetRankingListByMember();
        MashupMessageUtil.makeHeader(reqMsg.header);
        // The requester is always the member currently signed in to HSPCore, while memberNo is the
        // member whose scores are wanted.
        reqMsg.requesterMemberNo = HSPCore.getInstance().getMemberNo();
        reqMsg.memberNo = memberNo;
        reqMsg.gameNo = gameNo;
        // Each HSPRankingKey becomes a wire RankingKey. Its period is sent as the byte value, such
        // as the code of 'W' for weekly.
        for (HSPRankingKey rKey : rankingKeys) {
            RankingKey rankingKey = new RankingKey();
            rankingKey.rankingFactor = rKey.getFactor();
            rankingKey.rankingPeriod = rKey.getPeriod().getValue();
            reqMsg.rankingKeyList.add(rankingKey);
        }
        MashupMessageUtil.request(reqMsg, resHandler);
    }

    /**
     * Receives a single HSPResult. Under the resend setting, some failures are reported to it as
     * success.
     */
    public static interface HSPReportRankingCB {

        public void onRankingReport(HSPResult result);
    }

    /**
     * Submits a score for the current member and game under the given factor. Depending on
     * configuration, a failed submission may be stored for later instead of being reported.
     */
    public static void reportRankingScore(final double score, final int factor, final String extraData, final HSPReportRankingCB callback) {

        Log.i(TAG, "reportRankingScore(score=" + score + ",factor=" + factor + "extraData=" + extraData + ")");

        HSPResHandler resHandler = new HSPUiResHandler() {

            @Override
            public void onReceive(Object context, HSPResult result, byte[] resData) {
                if (callback == null) {
                    return;
                }

                if (result.isSuccess()) {
                    AnsSetRankingScore ansMsg = new AnsSetRankingScore();
                    MashupMessageUtil.load(ansMsg, resData);

                    if (ansMsg.header.status == 0) {
                        // The server accepted the score, and the transport result is passed on as
                        // is.
                        callback.onRankingReport(result);
                    }
                    else {
                        // The resend setting decides whether a server-side failure status can be
                        // turned into a stored score.
                        if (HSPCore.getInstance().getConfiguration().isResendFailedData()) {
                            // these codes keep the score for a later resend and report success
                            if (ansMsg.header.status == HSPResultCode.HSP_RESULT_CODE_CONNECTION_FAIL
                                    || ansMsg.header.status == HSPResultCode.HSP_RESULT_CODE_TIMEOUT) {
                                FailedDataCacheManager.addRankingScore(score, factor, extraData);
                                callback.onRankingReport(HSPResult.getSuccessResult("MASHUP"));
                            }
                            else {
                                callback.onRankingReport(HSPResult.getResult("MASHUP", ansMsg.header.status));

                                if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
                                    HSPBip.reportNeloStabilityIndex(
                                            HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
                                            "LINEGAME_STABILITY_POST_RANK_FAILED",
                                            Integer.toString(ansMsg.header.status));
                                }
                            }
                        }
                        else {
                            callback.onRankingReport(HSPResult.getResult("MASHUP", ansMsg.header.status));

                            if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
                                HSPBip.reportNeloStabilityIndex(
                                        HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
                                        "LINEGAME_STABILITY_POST_RANK_FAILED",
                                        Integer.toString(result.getCode()));
                            }
                        }
                    }
                }
                else {
                    // The same resend rule applies to transport failures, this time tested on the
                    // result code instead of the answer status.
                    if (HSPCore.getInstance().getConfiguration().isResendFailedData()) {
                        if (result.getCode() == HSPResultCode.HSP_RESULT_CODE_CONNECTION_FAIL
                                || result.getCode() == HSPResultCode.HSP_RESULT_CODE_TIMEOUT) {
                            // The score is handed to FailedDataCacheManager and the caller sees
                            // success. Nothing in this method sends it again.
                            FailedDataCacheManager.addRankingScore(score, factor, extraData);
                            callback.onRankingReport(HSPResult.getSuccessResult("MASHUP"));
                        }
                        else {
                            callback.onRankingReport(result);

                            if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
                                HSPBip.reportNeloStabilityIndex(
                                        HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
                                        "LINEGAME_STABILITY_POST_RANK_FAILED",
                                        Integer.toString(result.getCode()));
                            }
                        }
                    }
                    else {
                        callback.onRankingReport(result);

                        if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
                            HSPBip.reportNeloStabilityIndex(
                                    HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
                                    "LINEGAME_STABILITY_POST_RANK_FAILED",
                                    Integer.toString(result.getCode()));
                        }
                    }
                }
            }
        };

        // The member and game come from HSPCore's current session, not from any HSPRanking
        // instance, so a score always goes to the current game.
        ReqSetRankingScore reqMsg = new ReqSetRankingScore();
        MashupMessageUtil.makeHeader(reqMsg.header);
        reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
        reqMsg.gameNo = HSPCore.getInstance().getGameNo();
        reqMsg.rankingFactor = factor;
        reqMsg.rankingScore = score;
        reqMsg.rankingExtra = extraData;
        MashupMessageUtil.request(reqMsg, resHandler);
    }

    /**
     * On success my is the current member's own score and scoreArray is the requested page. On
     * failure both are null.
     */
    public static interface HSPQueryScoresByScopeCB {

        public void onScoresReceive(HSPScore my, List<HSPScore> scoreArray, HSPResult result);
    }

    /**
     * Queries the current period, because past is false. It otherwise matches
     * queryPreviousScoresByScope.
     */
    public void queryScoresByScope(HSPRankingScope scope, HSPRankingPeriod period, int offset, int count, HSPQueryScoresByScopeCB callback) {
        queryScoresByScope(scope, period, false, offset, count, callback);
    }

    /**
     * Identical to queryScoresByScope except that it sends past as true.
     */
    public void queryPreviousScoresByScope(HSPRankingScope scope, HSPRankingPeriod period, int offset, int count, HSPQueryScoresByScopeCB callback) {
        queryScoresByScope(scope, period, true, offset, count, callback);
    }

    /**
     * Uses this ranking's mGameNo and mFactor, so the instance must come from one of the loaders.
     * period must be non-null, since even the log line calls getValue on it.
     */
    private void queryScoresByScope(HSPRankingScope scope, final HSPRankingPeriod period, boolean past, final int offset, final int count, final HSPQueryScoresByScopeCB callback) {

        Log.i(TAG, "queryScoresByScope(scope=" + scope + ",period=" + period.getValue() + ",index=" + offset + ",count=" + count + ")");

        // The ALL scope needs two answers: the near-member request gives the caller's own score,
        // and the by-key request gives the page. Both go to a single joining handler.
        if (scope == HSPRankingScope.HSP_RANKINGSCOPE_ALL) {
            QueryScoresByAllHandler queryScoresByAllHandler = new QueryScoresByAllHandler(callback);

            ReqGetRankingListNearMember2 reqMsg1 = new ReqGetRankingListNearMember2();
            MashupMessageUtil.makeHeader(reqMsg1.header);
            reqMsg1.requesterMemberNo = HSPCore.getInstance().getMemberNo();
            reqMsg1.memberNo = HSPCore.getInstance().getMemberNo();
            reqMsg1.gameNo = mGameNo;
            reqMsg1.rankingKey.rankingFactor = mFactor;
            reqMsg1.rankingKey.rankingPeriod = period.getValue();
            reqMsg1.past = past;
            // Asks for no rows above or below the member. The handler reads the member's own row
            // from the first list item.
            reqMsg1.up = 0;
            reqMsg1.down = 0;

            ReqGetRankingListByRankingKey2 reqMsg2 = new ReqGetRankingListByRankingKey2();
            MashupMessageUtil.makeHeader(reqMsg2.header);
            reqMsg2.requesterMemberNo = HSPCore.getInstance().getMemberNo();
            reqMsg2.gameNo = mGameNo;
            reqMsg2.rankingKey.rankingFactor = mFactor;
            reqMsg2.rankingKey.rankingPeriod = period.getValue();
            reqMsg2.past = past;
            // offset and count select the page of the full ranking that becomes scoreArray.
            reqMsg2.offset = offset;
            reqMsg2.count = count;

            // the context value tells the shared handler which request answered
            MashupMessageUtil.request(Integer.valueOf(1), reqMsg1, queryScoresByAllHandler);
            MashupMessageUtil.request(Integer.valueOf(2), reqMsg2, queryScoresByAllHandler);
        }
        else if (scope == HSPRankingScope.HSP_RANKINGSCOPE_FRIEND) {
            // Friend scope needs one request, because its answer holds both the member's own
            // ranking and the page.
            HSPResHandler resHandler = new HSPUiResHandler() {

                @Override
                public void onReceive(Object context, HSPResult result, byte[] resData) {
                    if (callback == null) {
                        return;
                    }

                    if (result.isSuccess()) {
                        AnsGetFriendRankingListByRankingKey2 ansMsg = new AnsGetFriendRankingListByRankingKey2();
                        MashupMessageUtil.load(ansMsg, resData);

                        if (ansMsg.header.status == 0) {
                            // The answer's memberRanking becomes my, built from the same five
                            // fields as every list item.
                            HSPScore myScore = new HSPScore(
                                    ansMsg.memberRanking.rankingScore,
                                    ansMsg.memberRanking.rankingGrade,
                                    ansMsg.memberRanking.rankChanged,
                                    ansMsg.memberRanking.profile.memberNo,
                                    ansMsg.memberRanking.rankingExtra);

                            List<HSPScore> scoreArray = new ArrayList<HSPScore>();
                            for (Object obj : ansMsg.rankingList) {
                                RankingItem rankingItem = (RankingItem) obj;
                                HSPScore score = new HSPScore(
                                        rankingItem.rankingScore,
                                        rankingItem.rankingGrade,
                                        rankingItem.rankChanged,
                                        rankingItem.profile.memberNo,
                                        rankingItem.rankingExtra);
                                scoreArray.add(score);
                            }
                            callback.onScoresReceive(myScore, scoreArray, result);
                        }
                        else {
                            callback.onScoresReceive(null, null, HSPResult.getResult("MASHUP", ansMsg.header.status));

                            if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
                                HSPBip.reportNeloStabilityIndex(
                                        HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
                                        "LINEGAME_STABILITY_GET_RANK_FAILED",
                                        Integer.toString(ansMsg.header.status));
                            }
                        }
                    }
                    else {
                        callback.onScoresReceive(null, null, result);

                        if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
                            HSPBip.reportNeloStabilityIndex(
                                    HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
                                    "LINEGAME_STABILITY_GET_RANK_FAILED",
                                    Integer.toString(result.getCode()));
                        }
                    }
                }
            };

            ReqGetFriendRankingListByRankingKey2 reqMsg = new ReqGetFriendRankingListByRankingKey2();
            MashupMessageUtil.makeHeader(reqMsg.header);
            // This request carries no separate requester field, so memberNo is the current member.
            reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
            reqMsg.gameNo = mGameNo;
            reqMsg.rankingKey.rankingFactor = mFactor;
            reqMsg.rankingKey.rankingPeriod = period.getValue();
            reqMsg.past = past;
            reqMsg.offset = offset;
            reqMsg.count = count;
            MashupMessageUtil.request(reqMsg, resHandler);
        }
        else if (scope == HSPRankingScope.HSP_RANKINGSCOPE_GAMEMATE) {
            // Game-mate scope has the same shape as the friend scope, with its own request and
            // answer types.
            HSPResHandler resHandler = new HSPUiResHandler() {

                @Override
                public void onReceive(Object context, HSPResult result, byte[] resData) {
                    if (callback == null) {
                        return;
                    }

                    if (result.isSuccess()) {
                        AnsGetGameMateRankingListByRankingKey2 ansMsg = new AnsGetGameMateRankingListByRankingKey2();
                        MashupMessageUtil.load(ansMsg, resData);

                        if (ansMsg.header.status == 0) {
                            // memberRanking is turned into my exactly as in the friend branch.
                            HSPScore myScore = new HSPScore(
                                    ansMsg.memberRanking.rankingScore,
                                    ansMsg.memberRanking.rankingGrade,
                                    ansMsg.memberRanking.rankChanged,
                                    ansMsg.memberRanking.profile.memberNo,
                                    ansMsg.memberRanking.rankingExtra);

                            List<HSPScore> scoreArray = new ArrayList<HSPScore>();
                            for (Object obj : ansMsg.rankingList) {
                                RankingItem rankingItem = (RankingItem) obj;
                                HSPScore score = new HSPScore(
                                        rankingItem.rankingScore,
                                        rankingItem.rankingGrade,
                                        rankingItem.rankChanged,
                                        rankingItem.profile.memberNo,
                                        rankingItem.rankingExtra);
                                scoreArray.add(score);
                            }
                            callback.onScoresReceive(myScore, scoreArray, result);
                        }
                        else {
                            callback.onScoresReceive(null, null, HSPResult.getResult("MASHUP", ansMsg.header.status));

                            if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
                                HSPBip.reportNeloStabilityIndex(
                                        HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
                                        "LINEGAME_STABILITY_GET_RANK_FAILED",
                                        Integer.toString(ansMsg.header.status));
                            }
                        }
                    }
                    else {
                        callback.onScoresReceive(null, null, result);

                        if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
                            HSPBip.reportNeloStabilityIndex(
                                    HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
                                    "LINEGAME_STABILITY_GET_RANK_FAILED",
                                    Integer.toString(result.getCode()));
                        }
                    }
                }
            };

            ReqGetGameMateRankingListByRankingKey2 reqMsg = new ReqGetGameMateRankingListByRankingKey2();
            MashupMessageUtil.makeHeader(reqMsg.header);
            reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
            reqMsg.gameNo = mGameNo;
            reqMsg.rankingKey.rankingFactor = mFactor;
            reqMsg.rankingKey.rankingPeriod = period.getValue();
            reqMsg.past = past;
            reqMsg.offset = offset;
            reqMsg.count = count;
            MashupMessageUtil.request(reqMsg, resHandler);
        }
    }

    /**
     * On success the list holds the rows around the member. On failure it is null.
     */
    public static interface HSPQueryScoresAroundMemberNoCB {

        public void onScoresReceive(List<HSPScore> scoreArray, HSPResult result);
    }

    /**
     * Current-period form of queryScoresAroundMemberNo.
     */
    public void queryScoresAroundMemberNo(long memberNo, HSPRankingPeriod period, int topCount, int bottomCount, HSPQueryScoresAroundMemberNoCB callback) {
        queryScoresAroundMemberNo(memberNo, period, false, topCount, bottomCount, callback);
    }

    /**
     * Same as queryScoresAroundMemberNo but with past set to true.
     */
    public void queryPreviousScoresAroundMemberNo(long memberNo, HSPRankingPeriod period, int topCount, int bottomCount, HSPQueryScoresAroundMemberNoCB callback) {
        queryScoresAroundMemberNo(memberNo, period, true, topCount, bottomCount, callback);
    }

    /**
     * Fetches the rows near a given member in this ranking. topCount is sent as up and bottomCount
     * as down.
     */
    private void queryScoresAroundMemberNo(long memberNo, HSPRankingPeriod period, boolean past, int topCount, int bottomCount, final HSPQueryScoresAroundMemberNoCB callback) {

        Log.i(TAG, "queryScoresAroundMemberNo(memberNo=" + memberNo + ",period=" + period.getValue() + ",upCount=" + topCount + ",downCount=" + bottomCount + ")");

        HSPResHandler resHandler = new HSPUiResHandler() {

            @Override
            public void onReceive(Object context, HSPResult result, byte[] resData) {
                if (callback == null) {
                    return;
                }

                if (result.isSuccess()) {
                    AnsGetRankingListNearMember2 ansMsg = new AnsGetRankingListNearMember2();
                    MashupMessageUtil.load(ansMsg, resData);

                    // status 458763 is accepted like success here
                    if (ansMsg.header.status == 0 || ansMsg.header.status == HSPResultCode.HSP_RESULT_CODE_NORANKINGSCHEMA) {
                        List<HSPScore> scoreArray = new ArrayList<HSPScore>();
                        for (Object obj : ansMsg.rankingList) {
                            RankingItem rankingItem = (RankingItem) obj;
                            HSPScore score = new HSPScore(
                                    rankingItem.rankingScore,
                                    rankingItem.rankingGrade,
                                    rankingItem.rankChanged,
                                    rankingItem.profile.memberNo,
                                    rankingItem.rankingExtra);
                            scoreArray.add(score);
                        }
                        // The transport result is passed on even when the status was
                        // HSP_RESULT_CODE_NORANKINGSCHEMA, so the caller cannot tell that status
                        // from 0 through result.
                        callback.onScoresReceive(scoreArray, result);
                    }
                    else {
                        callback.onScoresReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status));

                        if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
                            HSPBip.reportNeloStabilityIndex(
                                    HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
                                    "LINEGAME_STABILITY_GET_RANK_FAILED",
                                    Integer.toString(ansMsg.header.status));
                        }
                    }
                }
                else {
                    callback.onScoresReceive(null, result);

                    if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
                        HSPBip.reportNeloStabilityIndex(
                                HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
                                "LINEGAME_STABILITY_GET_RANK_FAILED",
                                Integer.toString(result.getCode()));
                    }
                }
            }
        };

        ReqGetRankingListNearMember2 reqMsg = new ReqGetRankingListNearMember2();
        MashupMessageUtil.makeHeader(reqMsg.header);
        reqMsg.requesterMemberNo = HSPCore.getInstance().getMemberNo();
        // The member around whom rows are taken may be anyone. The requester is still the current
        // member.
        reqMsg.memberNo = memberNo;
        reqMsg.gameNo = mGameNo;

        reqMsg.rankingKey.rankingFactor = mFactor;
        reqMsg.rankingKey.rankingPeriod = period.getValue();
        reqMsg.past = past;
        reqMsg.up = topCount;
        reqMsg.down = bottomCount;
        MashupMessageUtil.request(reqMsg, resHandler);
    }

    /**
     * Current-period form of queryScoresByScopeInMembers.
     */
    public void queryScoresByScopeInMembers(List<Long> memberNoList, HSPRankingPeriod period, int offset, int count, HSPQueryScoresByScopeCB callback) {
        queryScoresByScopeInMembers(memberNoList, period, false, offset, count, callback);
    }

    /**
     * Same as queryScoresByScopeInMembers but with past set to true.
     */
    public void queryPreviousScoresByScopeInMembers(List<Long> memberNoList, HSPRankingPeriod period, int offset, int count, HSPQueryScoresByScopeCB callback) {
        queryScoresByScopeInMembers(memberNoList, period, true, offset, count, callback);
    }

    /**
     * Ranks only the listed members for this factor and period, and returns the current member's
     * standing among them plus a page. This path writes no log line.
     */
    private void queryScoresByScopeInMembers(final List<Long> memberNoList, final HSPRankingPeriod period, boolean past, final int offset, final int count, final HSPQueryScoresByScopeCB callback) {
        HSPResHandler resHandler = new HSPUiResHandler() {

            @Override
            public void onReceive(Object context, HSPResult result, byte[] resData) {
                if (callback == null) {
                    return;
                }

                if (result.isSuccess()) {
                    AnsGetRankingListByMemberNoList ansMsg = new AnsGetRankingListByMemberNoList();
                    MashupMessageUtil.load(ansMsg, resData);

                    if (ansMsg.header.status == 0) {
                        // targetMemberRanking becomes my. It belongs to the current member,
                        // because that member is sent as targetMemberNo.
                        HSPScore myScore = new HSPScore(
                                ansMsg.targetMemberRanking.rankingScore,
                                ansMsg.targetMemberRanking.rankingGrade,
                                ansMsg.targetMemberRanking.rankChanged,
                                ansMsg.targetMemberRanking.profile.memberNo,
                                ansMsg.targetMemberRanking.rankingExtra);

                        List<HSPScore> scoreArray = new ArrayList<HSPScore>();
                        for (Object obj : ansMsg.rankingList) {
                            RankingItem rankingItem = (RankingItem) obj;
                            HSPScore score = new HSPScore(
                                    rankingItem.rankingScore,
                                    rankingItem.rankingGrade,
                                    rankingItem.rankChanged,
                                    rankingItem.profile.memberNo,
                                    rankingItem.rankingExtra);
                            scoreArray.add(score);
                        }
                        callback.onScoresReceive(myScore, scoreArray, result);
                    }
                    else {
                        callback.onScoresReceive(null, null, HSPResult.getResult("MASHUP", ansMsg.header.status));

                        if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
                            HSPBip.reportNeloStabilityIndex(
                                    HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
                                    "LINEGAME_STABILITY_GET_RANK_FAILED",
                                    Integer.toString(ansMsg.header.status));
                        }
                    }
                }
                else {
                    callback.onScoresReceive(null, null, result);

                    if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
                        HSPBip.reportNeloStabilityIndex(
                                HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
                                "LINEGAME_STABILITY_GET_RANK_FAILED",
                                Integer.toString(result.getCode()));
                    }
                }
            }
        };

        ReqGetRankingListByMemberNoList reqMsg = new ReqGetRankingListByMemberNoList();
        MashupMessageUtil.makeHeader(reqMsg.header);
        reqMsg.targetMemberNo = HSPCore.getInstance().getMemberNo();
        // memberNoList must be non-null. Its numbers are added to the request's own list rather
        // than used directly.
        reqMsg.memberNoList.addAll(memberNoList);
        reqMsg.gameNo = mGameNo;

        reqMsg.rankingKey.rankingFactor = mFactor;
        reqMsg.rankingKey.rankingPeriod = period.getValue();
        reqMsg.past = past;
        reqMsg.offset = offset;
        reqMsg.count = count;
        MashupMessageUtil.request(reqMsg, resHandler);
    }

    public int getFactor() {
        return mFactor;
    }

    public String getName() {
        return mName;
    }

    /**
     * Returns the field itself, so changes made by a caller alter this ranking.
     */
    public List<HSPRankingPeriod> getPeriods() {
        return mPeriods;
    }

    public String getUnit() {
        return mUnit;
    }

    /**
     * Always returns null. Reset times are per period and are read with getResetDate(period).
     */
    @Deprecated
    public Date getResetTime() {
        return null;
    }

    /**
     * The reserved string is expected to be a JSON object whose "resetTime" member holds the reset
     * time as a string. Any other shape yields null.
     */
    private Date getResetTime(String reserved) {
        final String RESERVED_RESET_TIME = "resetTime";
        Log.d(TAG, "getResetTime: " + reserved);

        if (TextUtils.isEmpty(reserved)) {
            return null;
        }

        // json-simple's JSONValue.parse returns null for malformed text, and null is not a
        // JSONObject, so bad input also ends in null.
        Object obj = JSONValue.parse(reserved);
        if (obj instanceof JSONObject) {
            String resetTimeString = (String) ((JSONObject) obj).get(RESERVED_RESET_TIME);
            if (TextUtils.isEmpty(resetTimeString)) {
                return null;
            }
            // The conversion to Date is left entirely to CalendarUtil.convertString14ToDate.
            return CalendarUtil.convertString14ToDate(resetTimeString);
        }

        return null;
    }

    /**
     * A period this ranking lacks has no map entry. The lookup then gives null, which getResetTime
     * returns as null through its empty check.
     */
    public Date getResetDate(HSPRankingPeriod period) {
        return getResetTime(mReservedMap.get(period));
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("HSPRanking [");
        builder.append("Factor=").append(mFactor).append(", ");
        builder.append("Name=").append(mName).append(", ");
        builder.append("Periods=").append(mPeriods).append(", ");
        builder.append("Unit=").append(mUnit).append(", ");
        builder.append("GameNo=").append(mGameNo).append(", ");
        builder.append("Reserved=").append(mReservedMap).append("]");
        return builder.toString();
    }

    /**
     * Protected, so rankings are made by this class's loaders and converter, which fill in the
     * fields directly.
     */
    protected HSPRanking() {

    }

    /**
     * Groups server entries into rankings by factor. For example, entries (5,'T'), (5,'D') and
     * (7,'W') become [factor 5: daily, total] and [factor 7: weekly].
     */
    static List<HSPRanking> convertRankingInfoList2HSPRankingList(List<RankingInfo> rankingInfoList, int gameNo) {

        // The LinkedHashMap keeps factors in the order they first appear, and that order becomes
        // the order of the returned list.
        Map<Integer, HSPRanking> rankingMap = new LinkedHashMap<Integer, HSPRanking>();

        // A null input gives a new empty list rather than null, which lets loadRanking test
        // isEmpty on the cache result directly.
        if (rankingInfoList == null) {
            return new ArrayList<HSPRanking>();
        }

        for (RankingInfo rankingInfo : rankingInfoList) {
            // The int factor is boxed to look up the map, so equal factor values find the same
            // ranking.
            HSPRanking ranking = rankingMap.get(rankingInfo.rankingFactor);
            if (ranking == null) {
                ranking = new HSPRanking();
                ranking.mFactor = rankingInfo.rankingFactor;
                ranking.mName = rankingInfo.rankingName;
                ranking.mUnit = rankingInfo.unitTxt;
                ranking.mGameNo = gameNo;

                HSPRankingPeriod period = getRankingPeriod(rankingInfo.rankingPeriod);
                ranking.mPeriods.add(period);
                ranking.mReservedMap.put(period, rankingInfo.reserved);

                rankingMap.put(rankingInfo.rankingFactor, ranking);
            }
            else {
                HSPRankingPeriod period = getRankingPeriod(rankingInfo.rankingPeriod);
                ranking.mPeriods.add(period);
                ranking.mReservedMap.put(period, rankingInfo.reserved);
            }
        }

        // Copies the grouped rankings in insertion order before sorting each one's periods in
        // place.
        List<HSPRanking> rankingList = new ArrayList<HSPRanking>(rankingMap.values());
        for (HSPRanking ranking : rankingList) {
            // Sorts by the enum's order field, so periods end up daily, weekly, monthly, total
            // whatever order the server sent them in.
            Comparator<HSPRankingPeriod> comparator = new Comparator<HSPRankingPeriod>() {
                public int compare(HSPRankingPeriod object1, HSPRankingPeriod object2) {
                    return object1.order > object2.order ? 1 : -1;
                }
            };
            Collections.sort(ranking.mPeriods, comparator);
        }
        return rankingList;
    }

    /**
     * Compares the server's int with each byte value. For example, the code of 'M' gives monthly,
     * and any value that matches no letter falls back to daily.
     */
    static HSPRankingPeriod getRankingPeriod(int period) {
        if (period == HSPRankingPeriod.HSP_RANKINGPERIOD_TOTAL.getValue()) {
            return HSPRankingPeriod.HSP_RANKINGPERIOD_TOTAL;
        }
        else if (period == HSPRankingPeriod.HSP_RANKINGPERIOD_MONTHLY.getValue()) {
            return HSPRankingPeriod.HSP_RANKINGPERIOD_MONTHLY;
        }
        else if (period == HSPRankingPeriod.HSP_RANKINGPERIOD_WEEKLY.getValue()) {
            return HSPRankingPeriod.HSP_RANKINGPERIOD_WEEKLY;
        }
        else if (period == HSPRankingPeriod.HSP_RANKINGPERIOD_DAILY.getValue()) {
            return HSPRankingPeriod.HSP_RANKINGPERIOD_DAILY;
        }
        else {
            return HSPRankingPeriod.HSP_RANKINGPERIOD_DAILY;
        }
    }

    /**
     * Joins the two ALL-scope answers. It stores each answer by its request number and builds the
     * callback once both have arrived. It implements HSPResHandler directly, so it posts every
     * callback itself with UiThreadUtil.runOnUiThread.
     */
    private class QueryScoresByAllHandler implements HSPResHandler {

        HSPQueryScoresByScopeCB mCallback;
        /**
         * The results and payloads hold request 1, the near-member answer, and request 2, the page
         * answer, until the other half arrives.
         */
        HSPResult mResult1;
        HSPResult mResult2;
        byte[] mResData1;
        byte[] mResData2;

        QueryScoresByAllHandler(HSPQueryScoresByScopeCB callback) {
            mCallback = callback;
        }

        public void onReceive(Object context, HSPResult result, byte[] resData) {
            if (mCallback == null) {
                return;
            }

            // The context must be the Integer passed to MashupMessageUtil.request. Only 1 and 2
            // are used, and any other number is ignored.
            int requestNo = (Integer) context;

            // Whichever answer arrives second finds the other result already set and triggers
            // onScoresReceive. The first one only stores itself.
            if (requestNo == 1) {
                mResult1 = result;
                mResData1 = resData;
                if (mResult2 != null) {
                    onScoresReceive();
                }
            }
            else if (requestNo == 2) {
                mResult2 = result;
                mResData2 = resData;
                if (mResult1 != null) {
                    onScoresReceive();
                }
            }
        }

        /**
         * Runs once both halves are stored. Transport failures are checked before server statuses,
         * and request 1 takes precedence at each level.
         */
        private void onScoresReceive() {
            // Both payloads are decoded only when both transports succeeded. Otherwise one of the
            // stored results is reported as is.
            if (mResult1.isSuccess() && mResult2.isSuccess()) {

                final AnsGetRankingListNearMember2 ansMsg1 = new AnsGetRankingListNearMember2();
                final AnsGetRankingListByRankingKey2 ansMsg2 = new AnsGetRankingListByRankingKey2();

                MashupMessageUtil.load(ansMsg1, mResData1);
                MashupMessageUtil.load(ansMsg2, mResData2);

                // The near-member status may be 0 or HSP_RESULT_CODE_NORANKINGSCHEMA, but the page
                // status must be 0.
                if ((ansMsg1.header.status == 0 || ansMsg1.header.status == HSPResultCode.HSP_RESULT_CODE_NORANKINGSCHEMA) && ansMsg2.header.status == 0) {

                    final HSPScore myScore;
                    // The near-member request asked for no neighbours, so its first item is taken
                    // as the caller's own score.
                    if (ansMsg1.rankingList.size() > 0) {
                        RankingItem rankingItem = (RankingItem) ansMsg1.rankingList.get(0);
                        myScore = new HSPScore(
                                rankingItem.rankingScore,
                                rankingItem.rankingGrade,
                                rankingItem.rankChanged,
                                rankingItem.profile.memberNo,
                                rankingItem.rankingExtra);
                    }
                    else {
                        // When the member has no row, my is a zero score with null extra data
                        // instead of null, so the success callback never receives a null my.
                        myScore = new HSPScore(0, 0, 0, 0, null);
                    }

                    final List<HSPScore> scoreArray = new ArrayList<HSPScore>();

                    for (Object obj : ansMsg2.rankingList) {
                        RankingItem rankingItem = (RankingItem) obj;
                        HSPScore score = new HSPScore(
                                rankingItem.rankingScore,
                                rankingItem.rankingGrade,
                                rankingItem.rankChanged,
                                rankingItem.profile.memberNo,
                                rankingItem.rankingExtra);
                        scoreArray.add(score);
                    }

                    if (mCallback != null) {
                        UiThreadUtil.runOnUiThread(new Runnable() {

                            public void run() {
                                // The page request's result is reported as the overall result,
                                // because both transports succeeded on this path.
                                mCallback.onScoresReceive(myScore, scoreArray, mResult2);
                            }
                        });
                    }
                }
                else {

                    // The near-member status is checked first, so it is the one reported whenever
                    // it is a failure (neither 0 nor 458763). Only one callback is made.
                    if (ansMsg1.header.status != 0 && ansMsg1.header.status != HSPResultCode.HSP_RESULT_CODE_NORANKINGSCHEMA) {
                        if (mCallback != null) {
                            UiThreadUtil.runOnUiThread(new Runnable() {

                                public void run() {
                                    mCallback.onScoresReceive(null, null, HSPResult.getResult("MASHUP", ansMsg1.header.status));

                                    if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
                                        HSPBip.reportNeloStabilityIndex(
                                                HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
                                                "LINEGAME_STABILITY_GET_RANK_FAILED",
                                                Integer.toString(ansMsg1.header.status));
                                    }
                                }
                            });
                        }
                    }
                    else {
                        // Reached only when the near-member status was acceptable, so the page
                        // status must be the one that failed.
                        if (ansMsg2.header.status != 0) {
                            if (mCallback != null) {
                                UiThreadUtil.runOnUiThread(new Runnable() {

                                    public void run() {
                                        mCallback.onScoresReceive(null, null, HSPResult.getResult("MASHUP", ansMsg2.header.status));

                                        if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
                                            HSPBip.reportNeloStabilityIndex(
                                                    HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
                                                    "LINEGAME_STABILITY_GET_RANK_FAILED",
                                                    Integer.toString(ansMsg2.header.status));
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }
            else {
                // A failed near-member transport is reported ahead of a failed page transport, so
                // only one of them reaches the callback.
                if (mResult1.isSuccess() == false) {
                    if (mCallback != null) {
                        UiThreadUtil.runOnUiThread(new Runnable() {

                            public void run() {
                                mCallback.onScoresReceive(null, null, mResult1);

                                if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
                                    HSPBip.reportNeloStabilityIndex(
                                            HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
                                            "LINEGAME_STABILITY_GET_RANK_FAILED",
                                            Integer.toString(mResult1.getCode()));
                                }
                            }
                        });
                    }
                }
                else {
                    // Here request 1's transport succeeded, so the page request's transport result
                    // must be the failing one.
                    if (mResult2.isSuccess() == false) {
                        if (mCallback != null) {
                            UiThreadUtil.runOnUiThread(new Runnable() {

                                public void run() {
                                    mCallback.onScoresReceive(null, null, mResult2);

                                    if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
                                        HSPBip.reportNeloStabilityIndex(
                                                HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
                                                "LINEGAME_STABILITY_GET_RANK_FAILED",
                                                Integer.toString(mResult2.getCode()));
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
    }

}
