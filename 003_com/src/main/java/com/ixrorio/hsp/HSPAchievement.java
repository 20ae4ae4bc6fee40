package com.ixrorio.hsp;

import android.graphics.Bitmap;

import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.core.HSPHttpResHandler;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.server.HSPImageService;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetAchieveItemList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetAchieveTotal;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetAchieved;
import com.ixrorio.hsp.xdr.hsp13.response.AchieveItem;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetAchieveItemList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetAchieveTotal;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetAchieved;

import java.util.ArrayList;
import java.util.List;

/**
 * 업적 관련 인터페이스를 제공한다.
 * HSPAchievement.loadAchievements()를 통해 업적 리스트, 총 업적 획득률, 획득 업적 리스트를 불러온 후,
 * HSPAchievement.reportAchievement을 통해 업적을 보고하고 이미지를 다운로드할 수 있다.
 */
public final class HSPAchievement {
    private static final String TAG = "HSPAchievement";

    protected String mAchievementID;
    protected String mTitle;
    protected String mDetail;
    protected int mScore;
    protected String mAchievedIconURL;
    protected String mUnachievedIconURL;
    protected boolean mIsAchieved;

    /**
     * Instances are created only inside this package or a subclass. In the shown code they are
     * filled in field by field from server items in loadAchievements.
     */
    protected HSPAchievement() {
    }

    public String getAchievementID() {
        return mAchievementID;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDetail() {
        return mDetail;
    }

    public int getScore() {
        return mScore;
    }

    public String getAchievedIconURL() {
        return mAchievedIconURL;
    }

    public String getUnachievedIconURL() {
        return mUnachievedIconURL;
    }

    public boolean isAchieved() {
        return mIsAchieved;
    }

    /**
     * 서버로부터 HSPAchievement 객체 리스트를 비동기로 요청한다.
     * 응답에는 HSPAchievement[] & HSPAchievement집계치가 포함한다.
     * 비동기 방식이므로 응답 결과는 HSPLoadAchievementsCB에서 받는다.
     *
     * @param gameNo HSP를 통해 발급, 게임의 서버에 저장된 연동키
     * @param memberNo HSP를 통해 발급, 게임 유저의 회원번호
     * @param callback 업적의 모든 내용을 불러올 때 호출되는 콜백
     */
    public static void loadAchievements(final int gameNo, final long memberNo, final HSPLoadAchievementsCB callback) {
        Log.i(TAG, "loadAchievements(gameNo=" + gameNo + ",memberNo=" + memberNo + ")");

        boolean usecache = false;
        final HSPAchievementCache achievementCacheDb = HSPAchievementCache.getInstance(ResourceUtil.getContext());
        // Neither cache instance is read in this method. Obtaining them only creates the
        // singletons for the current context, and usecache above is never consulted.
        final HSPAchievedCache achievedCacheDb = HSPAchievedCache.getInstance(ResourceUtil.getContext());

        // HTTP 응답 결과를 받을 핸들러 정의
        HSPResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object context, HSPResult result, byte[] resData) {
                // With a null callback the response is never parsed. The request is still sent, so
                // the only effect is the server call.
                if(callback != null) {
                    if (result.isSuccess()) {
                        // 업적 리스트 요청 Response 수신 처리
                        AnsGetAchieveItemList ansMsg = new AnsGetAchieveItemList();
                        MashupMessageUtil.load(ansMsg, resData);
                        if (ansMsg.header.status == 0) {

                            // The four totals are summed on the client from the returned items.
                            // They are not read from the response. For items scored 10, 20 and 30
                            // with only the 20 achieved, the callback gets totalScore=60,
                            // totalCount=3, totalAchievedScore=20 and totalAchievedCount=1.
                            int totalScore = 0;
                            int totalCount = 0;
                            int totalAchievedScore = 0;
                            int totalAchievedCount = 0;

                            List<HSPAchievement> achievementList = new ArrayList<HSPAchievement>();  // 클라이언트 객체로 변환

                            // The list is untyped on the wire, so each element is cast to
                            // AchieveItem. An element of any other type throws ClassCastException
                            // inside the UI handler. An empty list yields an empty, non-null
                            // achievementList with all totals zero.
                            for (Object item : ansMsg.achieveItemList) {
                                AchieveItem achieveItem = (AchieveItem) item;
                                // 서버 Object를 클라이언트 Object로 변환한다.
                                HSPAchievement achievement = new HSPAchievement();
                                achievement.mAchievementID = achieveItem.achieveId;
                                achievement.mTitle = achieveItem.achieveName;
                                achievement.mDetail = achieveItem.achieveDetailName;
                                achievement.mScore = achieveItem.achieveScore;
                                achievement.mAchievedIconURL = achieveItem.achievedIconUrl;
                                achievement.mUnachievedIconURL = achieveItem.unachievedIconUrl;
                                achievement.mIsAchieved = achieveItem.achieved;

                                Log.d(TAG, "insert :: memno : "+memberNo+"  mIsAchieved : "+achievement.mIsAchieved);

                                totalScore += achieveItem.achieveScore;
                                ++totalCount;

                                if(achieveItem.achieved == true) {
                                    totalAchievedScore += achieveItem.achieveScore;
                                    ++totalAchievedCount;
                                }
                                achievementList.add(achievement);
                            } // end for each

                            // On success the original transport result is passed through. Callers
                            // can tell success only from result, not from a non-null list.
                            callback.onAchievementsLoad(achievementList, totalScore, totalCount, totalAchievedScore, totalAchievedCount, result);
                        } else {
                            // The transport succeeded but the server reported a nonzero status.
                            // That status is wrapped as a MASHUP result, and the callback receives
                            // a null list with zero totals.
                            callback.onAchievementsLoad(null, 0, 0, 0, 0, HSPResult.getResult("MASHUP", ansMsg.header.status));
                        }
                    } else {
                        callback.onAchievementsLoad(null, 0, 0, 0, 0, result);
                    }
                }
            }
        };

        // 업적 리스트 요청 Request 전송
        ReqGetAchieveItemList reqMsg = new ReqGetAchieveItemList();
        // makeHeader must run before the body fields are set and before request(). The handler
        // later reads header.status from the matching answer.
        MashupMessageUtil.makeHeader(reqMsg.header);
        reqMsg.gameNo = gameNo;
        reqMsg.memberNo = memberNo;

        MashupMessageUtil.request(reqMsg, resHandler);
    }

    /**
     * 서버로부터 획득 업적율을 비동기로 요청한다.
     * 응답에는 업적의 집계치가 포함한다.
     * 비동기 방식이므로 응답 결과는 HSPLoadAchievedInfoCB에서 받는다.
     *
     * @param gameNo HSP를 통해 발급, 게임의 서버에 저장된 연동키
     * @param memberNo HSP를 통해 발급, 게임 유저의 회원번호
     * @param callback 업적의 획득율을 불러올 때 호출되는 콜백
     */
    public static void loadAchievedInfo(int gameNo, long memberNo, final HSPLoadAchievedInfoCB callback) {
        Log.i(TAG, "loadAchievedInfo(gameNo=" + gameNo + ",memberNo=" + memberNo + ")");

        // HTTP 응답 결과를 받을 핸들러 정의
        HSPResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object context, HSPResult result, byte[] resData) {
                if(callback != null) {
                    if (result.isSuccess()) {
                        // 총 업적 획득율 요청 Response 수신 처리
                        AnsGetAchieveTotal ansMsg = new AnsGetAchieveTotal();
                        MashupMessageUtil.load(ansMsg, resData);
                        // These are the server's own aggregate values. They can differ from totals
                        // summed over loadAchievements items if the two requests see different
                        // server states.
                        if (ansMsg.header.status == 0) {
                            callback.onAchievedInfoLoad(ansMsg.achievedTotalScore, ansMsg.achievedTotalCount, result);
                        } else {
                            callback.onAchievedInfoLoad(0, 0, HSPResult.getResult("MASHUP", ansMsg.header.status));
                        }
                    } else {
                        callback.onAchievedInfoLoad(0, 0, result);
                    }

                }
            }
        };

        // 총 업적 획득율 요청 Request 전송
        ReqGetAchieveTotal reqMsg = new ReqGetAchieveTotal();
        MashupMessageUtil.makeHeader(reqMsg.header);
        reqMsg.gameNo = gameNo;
        reqMsg.memberNo = memberNo;

        MashupMessageUtil.request(reqMsg, resHandler);
    }

    /**
     * 업적을 MASHUP에 보고한다.
     * 업적 보고에 필요한 업적 고유 ID 등의 정보는 HSPAchievement 객체에 포함되어 있다.
     *
     * @param achievementID 리포트 할 업적 ID
     * @param callback 업적 보고 결과를 제공하는 콜백
     */
    public static void reportAchievement(final String achievementID, final HSPReportAchievementCB callback) {
        Log.i(TAG, "reportAchievement(achievementID=" + achievementID + ")");
        // HTTP 응답 결과를 받을 핸들러 정의
        HSPResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object context, HSPResult result, byte[] resData) {
                if(callback != null) {
                    if(result.isSuccess()) {
                        // 획득 업적 설정 요청 Response 수신 처리
                        AnsSetAchieved ansMsg = new AnsSetAchieved();
                        MashupMessageUtil.load(ansMsg, resData);
                        if (ansMsg.header.status == 0) {

                            // The local achieved cache is written only after a confirmed status 0,
                            // and only when the cache manager allows cache use at the current
                            // time. A failed report never marks the achievement achieved locally.
                            boolean useCache = HSPCacheManager.useCacheData(System.currentTimeMillis());
                            if(useCache) {
                                HSPAchievedCache achievedCacheDb = HSPAchievedCache.getInstance(ResourceUtil.getContext());
                                // The cache row is keyed by the current core game and member
                                // numbers, not by values captured when the request was built. If
                                // they change while the request is in flight, the row is stored
                                // under the new identity.
                                achievedCacheDb.insert(achievementID, HSPCore.getInstance().getGameNo(), HSPCore.getInstance().getMemberNo(), true);
                            }

                            // 성공 콜백 호출
                            callback.onAchievementReport(result);
                        } else {
                            // When failed-data resending is enabled, server statuses 4097 and 4098
                            // are queued in FailedDataCacheManager and reported to the caller as
                            // success. Every other status, or any status with resending off, is
                            // returned as a MASHUP failure.
                            if(HSPCore.getInstance().getConfiguration().isResendFailedData()) {
                                // 4097, 4098 응답은 실패 데이터로 저장해 두고 성공으로 처리한다.
                                if(ansMsg.header.status == HSPResultCode.HSP_RESULT_CODE_CONNECTION_FAIL
                                        || ansMsg.header.status == HSPResultCode.HSP_RESULT_CODE_TIMEOUT) {
                                    // Queuing and reporting success go together here. Dropping the
                                    // queue call would hide a lost report behind a success result.
                                    FailedDataCacheManager.addAchievementID(achievementID);
                                    callback.onAchievementReport(HSPResult.getSuccessResult("MASHUP"));
                                } else {
                                    // 실패 콜백 호출
                                    callback.onAchievementReport(HSPResult.getResult("MASHUP", ansMsg.header.status));
                                }
                            } else {
                                // 실패 콜백 호출
                                callback.onAchievementReport(HSPResult.getResult("MASHUP", ansMsg.header.status));
                            }
                        }
                    } else {
                        // The same 4097/4098 rule applies to transport-level failures, checked
                        // against result.getCode(). On that path the unchanged transport result is
                        // returned for any other code.
                        if(HSPCore.getInstance().getConfiguration().isResendFailedData()) {
                            if(result.getCode() == HSPResultCode.HSP_RESULT_CODE_CONNECTION_FAIL
                                    || result.getCode() == HSPResultCode.HSP_RESULT_CODE_TIMEOUT) {
                                FailedDataCacheManager.addAchievementID(achievementID);
                                callback.onAchievementReport(HSPResult.getSuccessResult("MASHUP"));
                            } else {
                                // 실패 콜백 호출
                                callback.onAchievementReport(result);
                            }
                        } else {
                            // 실패 콜백 호출
                            callback.onAchievementReport(result);
                        }
                    }
                }
            }
        };

        // 업적 리포트 요청 Request 전송
        ReqSetAchieved reqMsg = new ReqSetAchieved();
        MashupMessageUtil.makeHeader(reqMsg.header);
        // Unlike loadAchievements, the game and member numbers come from HSPCore rather than from
        // parameters. The report always targets the currently logged-in member.
        reqMsg.gameNo = HSPCore.getInstance().getGameNo();
        reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
        reqMsg.achieveId = achievementID;

        MashupMessageUtil.request(reqMsg, resHandler);
    }

    /**
     * 업적 달성 시 사용하는 아이콘 이미지를 다운로드한다.
     * 비동기 방식이므로 응답 결과는 HSPDownloadAchievedIconCB에서 받는다.
     *
     * @param callback 아이콘을 다운받는 콜백
     */
    public void downloadAchievedIcon(HSPDownloadAchievedIconCB callback) {
        Log.i(TAG, "downloadAchievedIcon()");
        // HTTP 응답 결과를 받을 핸들러 정의
        HSPHttpResHandler resHandler = new HSPUiHttpResHandler() {
            @Override
            public void onReceive(Object context, HSPResult result, int statusCode, Object param) {
                if(callback != null) {
                    if (result.isSuccess()) {
                        callback.onIconDownload((Bitmap) param, HSPResult.getSuccessResult("ICONSERVICE"));
                    } else {
                        // A 404 means the icon does not exist. It is reported as success with a
                        // null bitmap, so callers must null-check the bitmap even when the result
                        // is successful.
                        if(statusCode == 404) {
                            // 이미지가 존재하지 않는 경우 성공 처리함 성공시 개발자가 null여부 검사
                            callback.onIconDownload(null, HSPResult.getSuccessResult("ICONSERVICE"));
                        } else {
                            callback.onIconDownload(null, HSPResult.getResult("ICONSERVICE", result.getCode()));
                        }

                    }
                }
            }
        };

        // The URL is whatever loadAchievements copied from the server item. It may be null or
        // empty for objects created elsewhere, and behaviour in that case is left to
        // HSPImageService.
        HSPImageService.downloadIcon(mAchievedIconURL, resHandler);
    }

    /**
     * 업적을 미달성시 사용하는 아이콘 이미지를 다운로드한다.
     * 비동기 방식이므로 응답 결과는 HSPDownloadUnachievedIconCB에서 받는다.
     *
     * @param callback 아이콘을 다운받는 콜백
     */
    public void downloadUnachievedIcon(HSPDownloadUnachievedIconCB callback) {
        Log.i(TAG, "downloadUnachievedIcon()");
        // HTTP 응답 결과를 받을 핸들러 정의
        HSPHttpResHandler resHandler = new HSPUiHttpResHandler() {
            @Override
            public void onReceive(Object context, HSPResult result, int statusCode, Object param) {
                if (callback != null) {
                    if (result.isSuccess()) {
                        // On success, param is assumed to be a Bitmap. Any other object type would
                        // throw ClassCastException inside the UI handler.
                        callback.onIconDownload((Bitmap) param, HSPResult.getSuccessResult("ICONSERVICE"));
                    } else {
                        if(statusCode == 404) {
                            // 이미지가 존재하지 않는 경우 성공 처리함 성공시 개발자가 null여부 검사
                            callback.onIconDownload(null, HSPResult.getSuccessResult("ICONSERVICE"));
                        } else {
                            callback.onIconDownload(null, HSPResult.getResult("ICONSERVICE", result.getCode()));
                        }
                    }
                }
            }
        };

        // Same 404 handling as downloadAchievedIcon, using the unachieved icon URL.
        HSPImageService.downloadIcon(mUnachievedIconURL, resHandler);
    }


    /**
     * 업적의 객체 정보를 문자열로 제공한다.
     *
     * @return 업적의 객체 정보를 나타내는 문자열
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("HSPAchievement [");
        builder.append("AchievementID=").append(mAchievementID).append(", ");
        builder.append("Title=").append(mTitle).append(", ");
        builder.append("Detail=").append(mDetail).append(", ");
        builder.append("Score=").append(mScore).append(", ");
        builder.append("AchievedIconURL=").append(mAchievedIconURL).append(", ");
        builder.append("UnachievedIconURL=").append(mUnachievedIconURL).append(", ");
        builder.append("IsAchieved=").append(mIsAchieved);
        builder.append("]");
        return builder.toString();
    }


    /**
     * 업적 목록 요청 시 불러들이는 콜백
     */
    public interface HSPLoadAchievementsCB {
        void onAchievementsLoad(
                /**
                 * 업적 리스트
                 */
                List<HSPAchievement> objects,
                /**
                 * 최대 획득 가능 점수
                 */
                int totalScore,
                /**
                 * 최대 업적 갯수
                 */
                int totalCount,
                /**
                 * 획득한 업적 점수(업적달성 전체값)
                 */
                int totalAchievedScore,
                /**
                 * 획득한 업적 수
                 */
                int totalAchievedCount,
                /**
                 * 업적 목록 요청의 전체적인 실행 결과
                 */
                HSPResult result);
    }

    /**
     * 업적 획득률 요청 시 불러들이는 콜백
     */
    public interface HSPLoadAchievedInfoCB {
        void onAchievedInfoLoad(
                /**
                 * 획득 업적 점수
                 */
                int achievedTotalScore,
                /**
                 * 획득한 업적 개수
                 */
                int achievedTotalCount,
                /**
                 * 업적 목록 요청의 전체적인 실행 결과
                 */
                HSPResult result);
    }

    /**
     * 업적 달성 시 사용하는 아이콘 이미지 다운 완료 후 불려지는 콜백
     */
    public interface HSPDownloadAchievedIconCB {
        void onIconDownload(
                /**
                 * 다운받아온 이미지. 이미지가 없을 경우 null 반환
                 */
                Bitmap bitmap,
                /**
                 * 아이콘 다운로드 요청의 전체적인 실행 결과
                 */
                HSPResult result);
    }

    /**
     * 업적을 획득하지 못했을시 사용하는 아이콘 이미지 다운 완료 후 불려지는 콜백
     */
    public interface HSPDownloadUnachievedIconCB {
        void onIconDownload(
                /**
                 * 다운받아온 이미지. 이미지가 없을 경우 null 반환
                 */
                Bitmap bitmap,
                /**
                 * 아이콘 다운로드 요청의 전체적인 실행 결과
                 */
                HSPResult result);
    }

    /**
     * 업적 리포트 완료 후 불려지는 콜백
     */
    public interface HSPReportAchievementCB {
        void onAchievementReport(
                /**
                 * 업적 리포트 요청의 전체적인 실행 결과
                 */
                HSPResult result);
    }

}
