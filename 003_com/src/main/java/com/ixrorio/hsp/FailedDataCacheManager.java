/*
 * Keeps achievement IDs and ranking scores that could not be reported in SharedPreferences, and
 * resends them later on the HSP thread pool. Each record is AES-encrypted with a fixed seed and
 * stored as a string inside a JSON array. That array sits under a key built from the current game
 * and member numbers. The add methods append to the array; the report methods read it back,
 * decrypt it and send requests, and their response handlers call the private remove methods to
 * drop entries the server accepted. Each kind has its own lock, held around every read and write
 * of its array, and its own in-flight flag so a report run returns early while an earlier one is
 * still outstanding.
 */
package com.ixrorio.hsp;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.util.AES128;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.ixrorio.hsp.xdr.hsp13.request.RankingScore;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetAchieved;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetRankingScoreList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetAchieved;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetRankingScoreList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Static-only holder; the private constructor keeps it from being instantiated.
 */
final class FailedDataCacheManager {

    private FailedDataCacheManager() {
    }

    private static final String TAG = "FailedDataCacheManager";

    private static final String sEncryptionSeed = "ENCRYPTION_SEED_PLACEHOLDER";

    /**
     * Zero-length arrays used only as monitors: sAchievementLock guards the achievement array and
     * sAchievementFlag, and sRankingLock guards the ranking array and sRankingFlag.
     */
    private static final Object[] sAchievementLock = new Object[0];
    private static final Object[] sRankingLock = new Object[0];

    // Number of cached achievement reports still in flight / whether a ranking report is in flight.
    private static int sAchievementFlag = 0;
    private static boolean sRankingFlag = false;

    /**
     * Queues the ID for later reporting and returns at once. The write happens on a pool thread
     * under sAchievementLock, so it cannot interleave with a report run or a removal.
     */
    static void addAchievementID(final String achievementID) {

        Log.i(TAG, "addAchievementID");

        HSPThreadPoolManager.execute(new Runnable() {

            @Override
            public void run() {

                synchronized (sAchievementLock) {

                    try {

                        // The ID is encrypted first, so the stored array holds only ciphertext and
                        // duplicate checks compare these encrypted strings.
                        String encryptedAchievementID = AES128.encrypt(sEncryptionSeed, achievementID);

                        SharedPreferences pref = PreferenceUtil.getPreferences();
                        String achievementJsonString = pref.getString(getAchievementKey(), null);

                        JSONArray achievementJsonArray;

                        // A missing or empty stored value starts a new array. A stored value that
                        // does not parse leaves a null array; the NullPointerException from
                        // contains then lands in the catch below, so nothing is written.
                        if (TextUtils.isEmpty(achievementJsonString)) {
                            achievementJsonArray = new JSONArray();
                        } else {
                            achievementJsonArray = (JSONArray) JSONValue.parse(achievementJsonString);
                        }

                        // An entry equal to the new ciphertext is not added again, so repeated
                        // failures of one ID that encrypt to the same text keep a single entry.
                        if (!achievementJsonArray.contains(encryptedAchievementID)) {
                            achievementJsonArray.add(encryptedAchievementID);
                        }

                        SharedPreferences.Editor editor = pref.edit();
                        if (editor != null) {
                            editor.putString(getAchievementKey(), achievementJsonArray.toJSONString());
                            // commit writes synchronously on this pool thread, and its boolean
                            // result is not checked.
                            editor.commit();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, e.toString(), e);
                    }
                }
            }
        });
    }

    /**
     * Called from the report handler, which already holds sAchievementLock; Java monitors are
     * reentrant, so this nested synchronized block does not block.
     */
    private static void removeAchievementID(String achievementID) {

        Log.i(TAG, "removeAchievementID");

        synchronized (sAchievementLock) {

            String encryptedAchievementID;

            try {
                // The stored entry is found by encrypting the ID again and removing the equal
                // string from the array; if encryption throws, the array is left untouched.
                encryptedAchievementID = AES128.encrypt(sEncryptionSeed, achievementID);
            } catch (Exception e) {
                Log.e(TAG, e.toString(), e);
                return;
            }

            SharedPreferences pref = PreferenceUtil.getPreferences();
            String achievementJsonString = pref.getString(getAchievementKey(), null);

            if (!TextUtils.isEmpty(achievementJsonString)) {
                JSONArray achievementJsonArray = (JSONArray) JSONValue.parse(achievementJsonString);

                achievementJsonArray.remove(encryptedAchievementID);

                SharedPreferences.Editor editor = pref.edit();
                if (editor != null) {
                    // When the last entry goes, putString with null removes the key, so later
                    // reads get null and report runs end at once.
                    if (achievementJsonArray.size() == 0) {
                        editor.putString(getAchievementKey(), null);
                    } else {
                        editor.putString(getAchievementKey(), achievementJsonArray.toJSONString());
                    }
                    editor.commit();
                }
            }
        }
    }

    /**
     * Sends one ReqSetAchieved per cached ID, all from a single pool task. It returns early while
     * the counter shows earlier requests still unanswered, so the same IDs are not sent twice at
     * the same time.
     */
    static void reportCachedAchievementIDs() {

        HSPThreadPoolManager.execute(new Runnable() {

            @Override
            public void run() {

                synchronized (sAchievementLock) {

                    if (sAchievementFlag > 0) {
                        return;
                    }

                    SharedPreferences pref = PreferenceUtil.getPreferences();
                    String achievementJsonString = pref.getString(getAchievementKey(), null);

                    if (!TextUtils.isEmpty(achievementJsonString)) {
                        JSONArray achievementJsonArray = (JSONArray) JSONValue.parse(achievementJsonString);

                        if (achievementJsonArray != null) {

                            Log.i(TAG, "reportCachedAchievementIDs");

                            // Set to the full array size before the loop. An entry that fails to
                            // decrypt or throws never gets a handler, so its share of the count is
                            // given back in its catch block.
                            sAchievementFlag = achievementJsonArray.size();

                            // Example: three stored IDs set the counter to 3; if one fails to
                            // decrypt it drops to 2 here, and the two response handlers bring it
                            // to 0, after which the next call to this method can run again.
                            for (Object achievementIDObj : achievementJsonArray) {

                                try {

                                    String decryptAchievementID = null;

                                    try {
                                        decryptAchievementID = AES128.decrypt(sEncryptionSeed, (String) achievementIDObj);
                                    } catch (Exception e) {
                                        Log.e(TAG, e.toString(), e);
                                        sAchievementFlag--;
                                        continue;
                                    }

                                    final String achievementID = decryptAchievementID;

                                    // The handler runs when the response arrives, after this loop
                                    // has finished, and takes the same lock before it touches the
                                    // stored array or the counter.
                                    HSPResHandler resHandler = new HSPResHandler() {
                                        @Override
                                        public void onReceive(Object context, HSPResult result, byte[] resData) {
                                            synchronized (sAchievementLock) {

                                                // The ID is removed only when the transport succeeds
                                                // and the answer header status is 0; any other
                                                // outcome keeps it stored for the next run, but the
                                                // counter is lowered either way.
                                                if (result.isSuccess()) {
                                                    AnsSetAchieved ansMsg = new AnsSetAchieved();
                                                    MashupMessageUtil.load(ansMsg, resData);

                                                    Log.i(TAG, "reportCachedAchievementID result: " + result.getCode());

                                                    if (ansMsg.header.status == 0) {
                                                        removeAchievementID(achievementID);
                                                    }
                                                }

                                                sAchievementFlag--;
                                            }
                                        }
                                    };

                                    ReqSetAchieved setAchievedRequest = new ReqSetAchieved();
                                    MashupMessageUtil.makeHeader(setAchievedRequest.header);

                                    // Game and member numbers are read at send time, not when the
                                    // ID was cached.
                                    setAchievedRequest.gameNo = HSPCore.getInstance().getGameNo();
                                    setAchievedRequest.memberNo = HSPCore.getInstance().getMemberNo();
                                    setAchievedRequest.achieveId = achievementID;

                                    MashupMessageUtil.request(setAchievedRequest, resHandler);
                                } catch (Exception e) {
                                    Log.e(TAG, e.toString(), e);
                                    sAchievementFlag--;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Queues one score, factor and extra-data triple for a later batched report. Like
     * addAchievementID, it returns at once and does the write on a pool thread under sRankingLock.
     */
    static void addRankingScore(final double score, final int factor, final String extraData) {

        Log.i(TAG, "addRankingScore");

        HSPThreadPoolManager.execute(new Runnable() {

            @Override
            public void run() {

                synchronized (sRankingLock) {

                    SharedPreferences pref = PreferenceUtil.getPreferences();
                    String rankingJsonString = pref.getString(getRankingKey(), null);

                    JSONArray rankingJsonArray;

                    if (TextUtils.isEmpty(rankingJsonString)) {
                        rankingJsonArray = new JSONArray();
                    } else {
                        rankingJsonArray = (JSONArray) JSONValue.parse(rankingJsonString);
                    }

                    RankingData rankingData = new RankingData(score, factor, extraData);

                    String encryptedRankingScore = null;

                    try {
                        // Each array entry is the ciphertext of one RankingData serialized to
                        // JSON.
                        encryptedRankingScore = AES128.encrypt(sEncryptionSeed, rankingData.toJSONString());
                    } catch (Exception e) {
                        Log.e(TAG, e.toString(), e);
                        // If encryption fails, nothing is stored and this triple is dropped.
                        return;
                    }

                    // A triple identical to one already stored is kept only once.
                    if (!rankingJsonArray.contains(encryptedRankingScore)) {
                        rankingJsonArray.add(encryptedRankingScore);
                    }

                    SharedPreferences.Editor editor = pref.edit();
                    if (editor != null) {
                        editor.putString(getRankingKey(), rankingJsonArray.toJSONString());
                        editor.commit();
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the JSON text from the RankingData, encrypts it and removes the equal stored
     * string. A match depends on toJSONString producing the same text as when the entry was added.
     */
    private static void removeRankingScore(RankingData rankingData) {

        Log.i(TAG, "removeRankingScore");

        synchronized (sRankingLock) {

            String encryptedRankingScore;

            try {
                encryptedRankingScore = AES128.encrypt(sEncryptionSeed, rankingData.toJSONString());
            } catch (Exception e) {
                Log.e(TAG, e.toString(), e);
                return;
            }

            SharedPreferences pref = PreferenceUtil.getPreferences();
            String rankingJsonString = pref.getString(getRankingKey(), null);

            if (!TextUtils.isEmpty(rankingJsonString)) {
                JSONArray rankingJsonArray = (JSONArray) JSONValue.parse(rankingJsonString);

                rankingJsonArray.remove(encryptedRankingScore);

                SharedPreferences.Editor editor = pref.edit();
                if (editor != null) {
                    // Emptying the array removes the key, because a null value is written for it.
                    if (rankingJsonArray.size() == 0) {
                        editor.putString(getRankingKey(), null);
                    } else {
                        editor.putString(getRankingKey(), rankingJsonArray.toJSONString());
                    }
                    editor.commit();
                }
            }

        }
    }

    /**
     * Unlike achievements, all cached scores go out in one ReqSetRankingScoreList, so a boolean is
     * enough to mark the single request as in flight.
     */
    static void reportCachedRankingScores() {

        HSPThreadPoolManager.execute(new Runnable() {

            @Override
            public void run() {

                synchronized (sRankingLock) {

                    if (sRankingFlag) {
                        return;
                    }

                    SharedPreferences pref = PreferenceUtil.getPreferences();
                    String rankingJsonString = pref.getString(getRankingKey(), null);

                    if (!TextUtils.isEmpty(rankingJsonString)) {

                        Log.i(TAG, "reportCachedRankingScores");

                        JSONArray rankingJsonArray = (JSONArray) JSONValue.parse(rankingJsonString);

                        if (rankingJsonArray != null) {

                            final List<RankingData> rankingList = new ArrayList<RankingData>();

                            // Entries that fail to decrypt are skipped here but stay stored, so
                            // they are read again on every later run.
                            for (Object rankingDataJsonString : rankingJsonArray) {

                                String decryptRankingData = null;

                                try {
                                    decryptRankingData = AES128.decrypt(sEncryptionSeed, (String) rankingDataJsonString);
                                } catch (Exception e) {
                                    Log.e(TAG, e.toString(), e);
                                    continue;
                                }

                                // parseJsonString returns null when the text does not parse, and
                                // such entries are left out of the request.
                                RankingData rankingData = RankingData.parseJsonString(decryptRankingData);

                                if (rankingData != null) {
                                    rankingList.add(rankingData);
                                }
                            }

                            // The request is built even when rankingList is empty; in that case an
                            // empty score list is sent.
                            ReqSetRankingScoreList reqMsg = new ReqSetRankingScoreList();
                            MashupMessageUtil.makeHeader(reqMsg.header);

                            reqMsg.gameNo = HSPCore.getInstance().getGameNo();

                            for (RankingData rankingData : rankingList) {

                                RankingScore rankingScore = new RankingScore();
                                // The member number comes from HSPCore, the same source the
                                // storage key was built from when the array was read above.
                                rankingScore.memberNo = HSPCore.getInstance().getMemberNo();
                                rankingScore.rankingFactor = rankingData.mFactor;
                                rankingScore.rankingScore = rankingData.mScore;
                                rankingScore.rankingExtra = rankingData.mExtraData;

                                reqMsg.scoreList.add(rankingScore);
                            }

                            HSPResHandler resHandler = new HSPResHandler() {
                                @Override
                                public void onReceive(Object context, HSPResult result, byte[] resData) {
                                    synchronized (sRankingLock) {

                                        if (result.isSuccess()) {
                                            AnsSetRankingScoreList ansMsg = new AnsSetRankingScoreList();
                                            MashupMessageUtil.load(ansMsg, resData);

                                            Log.i(TAG, "reportCachedRankingScores result: " + result.getCode());

                                            // On status 0, each sent triple is removed by
                                            // re-encrypting it, so scores added while the request
                                            // was pending survive. Any failure keeps every entry
                                            // for the next run.
                                            if (ansMsg.header.status == 0) {
                                                for (RankingData rankingData : rankingList) {
                                                    removeRankingScore(rankingData);
                                                }
                                            }
                                        }

                                        // Cleared whatever the outcome, so a later call can resend
                                        // whatever remains.
                                        sRankingFlag = false;
                                    }
                                }
                            };

                            // Set only after the request is fully built and while sRankingLock is
                            // still held, so an exception thrown above leaves the flag false.
                            sRankingFlag = true;
                            MashupMessageUtil.request(reqMsg, resHandler);
                        }
                    }
                }
            }
        });
    }

    /**
     * Keys are per game and per member: for example, game 5 and member 1001 give
     * achievement_5_1001, so a different member reads and writes a separate cache.
     */
    private static String getAchievementKey() {
        return "achievement_" + HSPCore.getInstance().getGameNo() + "_" + HSPCore.getInstance().getMemberNo();
    }

    private static String getRankingKey() {
        return "ranking_" + HSPCore.getInstance().getGameNo() + "_" + HSPCore.getInstance().getMemberNo();
    }

    /**
     * One cached ranking entry. Its JSON form is both what gets encrypted and stored and what
     * removal must reproduce exactly.
     */
    private static class RankingData {

        private static final String SCORE_KEY = "score";
        private static final String FACTOR_KEY = "factor";
        private static final String EXTRA_DATA_KEY = "extraData";

        private final double mScore;
        private final int mFactor;
        private final String mExtraData;

        private RankingData(double score, int factor, String extraData) {
            mScore = score;
            mFactor = factor;
            mExtraData = extraData;
        }

        private String toJSONString() {

            // LinkedHashMap keeps the key order score, factor, extraData, so equal values yield
            // equal JSON text. For example, score 120.0, factor 3 and extra x give
            // {"score":120.0,"factor":3,"extraData":"x"}.
            Map<String, Object> obj = new LinkedHashMap<String, Object>();

            obj.put(SCORE_KEY, mScore);
            obj.put(FACTOR_KEY, mFactor);
            obj.put(EXTRA_DATA_KEY, mExtraData);

            return JSONValue.toJSONString(obj);
        }

        @SuppressWarnings("boxing")
        private static RankingData parseJsonString(String jsonString) {

            // json-simple returns a Double for the score, because a double is written with a
            // decimal point, and a Long for the factor, which is narrowed back to int. A null
            // extraData comes back as null.
            JSONObject rankingDataMap = (JSONObject)JSONValue.parse(jsonString);

            if (rankingDataMap != null) {
                return new RankingData((Double)rankingDataMap.get(SCORE_KEY),
                        ((Long)rankingDataMap.get(FACTOR_KEY)).intValue(),
                        (String)rankingDataMap.get(EXTRA_DATA_KEY));
            } else {
                Log.e(TAG, "failed to parse ranking json string: " + jsonString);
                return null;
            }
        }

        /**
         * Compares the score by bit pattern, so NaN equals NaN and 0.0 differs from -0.0; then it
         * compares the factor, then extraData, where null equals only null.
         */
        @Override
        public boolean equals(Object obj) {

            if (!(obj instanceof RankingData)) {
                return false;
            }

            RankingData other = (RankingData)obj;

            if (Double.doubleToLongBits(mScore) != Double.doubleToLongBits(other.mScore)) {
                return false;
            } else if (mFactor != other.mFactor) {
                return false;
            } else if (mExtraData == null) {
                if (other.mExtraData != null) {
                    return false;
                }
            } else if (!mExtraData.equals(other.mExtraData)) {
                return false;
            }

            return true;
        }
    }

    /**
     * Removes both stored arrays for the current game and member without taking either lock. One
     * editor is reused, so the second commit writes only the ranking removal.
     */
    private static void clear() {

        SharedPreferences pref = PreferenceUtil.getPreferences();

        SharedPreferences.Editor editor = pref.edit();
        if (editor != null) {
            editor.putString(getAchievementKey(), null);
            editor.commit();
        }

        if (editor != null) {
            editor.putString(getRankingKey(), null);
            editor.commit();
        }
    }

    /**
     * Logs the raw stored string of each array and then each of its entries decrypted; a
     * decryption failure is logged and the loop moves on to the next entry.
     */
    private static void dump() {

        SharedPreferences pref = PreferenceUtil.getPreferences();
        String achievementJsonString = pref.getString(getAchievementKey(), null);
        Log.i(TAG, "Achievement: " + achievementJsonString);

        if (!TextUtils.isEmpty(achievementJsonString)) {
            JSONArray achievementJsonArray = (JSONArray) JSONValue.parse(achievementJsonString);

            if (achievementJsonArray != null) {

                sAchievementFlag = achievementJsonArray.size();

                for (Object achievementIDObj : achievementJsonArray) {

                    try {

                        String decryptAchievementID = null;

                        try {
                            decryptAchievementID = AES128.decrypt(sEncryptionSeed, (String) achievementIDObj);
                            Log.i(TAG, "decryptAchievementID: " + decryptAchievementID);
                        } catch (Exception e) {
                            Log.e(TAG, e.toString(), e);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, e.toString(), e);
                    }
                }
            }
        }

        String rankingJsonString = pref.getString(getRankingKey(), null);
        Log.i(TAG, "Ranking: " + rankingJsonString);

        if (!TextUtils.isEmpty(rankingJsonString)) {

            JSONArray rankingJsonArray = (JSONArray) JSONValue.parse(rankingJsonString);

            if (rankingJsonArray != null) {
                sAchievementFlag = rankingJsonArray.size();

                for (Object rankingObj : rankingJsonArray) {

                    try {

                        String decryptAchievementID = null;

                        try {
                            decryptAchievementID = AES128.decrypt(sEncryptionSeed, (String) rankingObj);
                            Log.i(TAG, "decryptAchievementID: " + decryptAchievementID);
                        } catch (Exception e) {
                            Log.e(TAG, e.toString(), e);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, e.toString(), e);
                    }
                }
            }
        }
    }
}
