/*
 * Holds one game user's profile and provides the requests that fetch profiles, profile image URLs
 * and images, current game numbers and detailed profiles from the Mashup server, the image service
 * and local cache databases. Each Mashup request builds a message with a filled header and sends
 * it through MashupMessageUtil with a response handler. That handler decodes the reply, checks
 * header.status and reports through a caller-supplied callback interface; a non-zero status
 * becomes a MASHUP result carrying that status. When HSPCacheManager allows cached data at the
 * current time, loadProfiles and loadDetailedProfile read the cache first, go to the server only
 * when the cache lacks data, and write server replies back into the cache. loadDetailedProfile
 * sends two requests at once, and an inner handler waits for both replies before building an
 * HSPDetailedProfile and storing it in this profile.
 */
package com.ixrorio.hsp;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.core.HSPHttpResHandler;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.server.HSPImageService;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.CalendarUtil;
import com.ixrorio.hsp.util.EncryptUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.StringUtil;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetBothRelation;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetCurrentGameNo;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetPhotoUrlList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetProfileDetail;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetProfileOnlineList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetBothRelation;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetCurrentGameNo;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetPhotoUrlList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetProfileDetail;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetProfileOnlineList;
import com.ixrorio.hsp.xdr.hsp13.response.IdpInfo;
import com.ixrorio.hsp.xdr.hsp13.response.ProfileOnline;
import com.ixrorio.hsp.xdr.hsp13.response.PunishInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * 해당 클래스는 사용자의 프로파일을 관리할 수 있다. HSPProfile에서 <br>
 * 이미지 다운로드 API, 현재진행중인 LiveGame 번호를 얻는 API, HSPDetailedProfile 프로파일을 상세조회하는 API를
 * 제공한다.
 */
public class HSPProfile {
    private final static String TAG = "HSPProfile";
    /**
     * Keys of the JSON object held in mReserved under which the full-size and thumbnail image URLs
     * are read; requestProfileImageUrls reads the same two keys from each reply entry as literals.
     */
    private static final String RESERVED_PHOTO_URL_KEY = "pho";
    private static final String RESERVED_THUMBNAIL_PHOTO_URL_KEY = "thm";

    /**
     * Protected, so callers get profiles from loadProfiles, which fills the fields directly,
     * instead of building empty ones.
     */
    protected HSPProfile() {
    }

    /**
     * 게임 사용자 회원번호 조회
     * 
     * @return 사용자 회원번호
     */
    public final long getMemberNo() {
        return mMemberNo;
    }

    /**
     * 게임 사용자 닉네임 조회
     * 
     * @return 사용자 닉네임
     */
    public final String getNickname() {
        return mNickname;
    }

    /**
     * 사용 가능한 계정인지 여부 조회
     * 
     * @return 사용 가능한 계정인지 여부
     */
    public final boolean isValid() {
        return mIsValid;
    }

    /**
     * 사용자의 접속상태 공개여부 조회
     * 
     * @return 접속상태 공개여부
     */
    public final boolean isOnlineExposed() {
        return mExposeOnline;
    }

    /**
     * 사용자의 최근 접속일시 조회
     * 
     * @return 최근접속일시
     */
    public final Date getLastLoginDate() {
        return mLastLoginDate;
    }

    /**
     * 사용자의 최근 플레이게임번호 조회
     * 
     * @return 최근 플레이게임번호
     */
    public final int getRecentPlayedGameNo() {
        return mRecentPlayedGameNo;
    }

    /**
     * SNS 프로파일 이미지 URL이 포함된 예약필드 조회
     * 
     * @return 예약필드
     */
    public final String getReserved() {
        // Raw text that getProfileImageURL parses as a JSON object when the image service
        // permission is off.
        return mReserved;
    }

    /**
     * 상세 프로파일 조회. 상세조회를 하는 {@link #loadDetailedProfile} 메소드를 호출하기 전까지 null을 반환
     */
    public final HSPDetailedProfile getDetailedProfile() {
        // The field also stays null, or keeps its earlier value, when a load fails, because
        // mDetailedProfile is assigned only on the success paths of loadDetailedProfile and its
        // reply handler.
        return mDetailedProfile;
    }

    /**
     * SNS 또는 동기화 정보를 이용해 프로파일 이미지 URL 조회
     * 
     * @param isThumbnail
     *            썸네일 여부
     * @return 프로파일 이미지 URL
     */
    public final String getProfileImageURL(boolean isThumbnail) {
        Log.i(TAG, "getProfileImageURL(isThumbnail=" + isThumbnail + ")");
        // The permission takes precedence. When it is on, the URL is built by the image service
        // from the member number, and mReserved is not read at all.
        if (HSPServiceDomain.HSPServiceDomainPermission.useIxrorioProfileImage()) {
            return HSPImageService.getUserPhotoUrl(mMemberNo, 1, isThumbnail);
        } else if (!TextUtils.isEmpty(mReserved)) {
            // mReserved must hold a JSON object. Unparsable text makes JSONValue.parse return
            // null, and an array or bare value is not a JSONObject, so both fall through to null.
            // For example, with mReserved {"pho":"p","thm":"t"}, isThumbnail true returns "t" and
            // false returns "p". A missing key gives null from get.
            Object parsed = JSONValue.parse(mReserved);
            if (parsed instanceof JSONObject) {
                return isThumbnail ? (String) ((JSONObject) parsed).get(RESERVED_THUMBNAIL_PHOTO_URL_KEY)
                        : (String) ((JSONObject) parsed).get(RESERVED_PHOTO_URL_KEY);
            }
        }
        // Reached when the permission is off and mReserved is empty, null or not a JSON object.
        return null;
    }

    /**
     * 동기화 정보를 이용해 프로파일 이미지 URL 조회
     * 
     * @param memberNo
     *            회원번호
     * @param isThumbnail
     *            썸네일 여부
     * @return 프로파일 이미지 URL
     */
    public final static String getProfileImageURL(long memberNo, boolean isThumbnail) {
        Log.i(TAG, "getProfileImageURL(memberNo=" + memberNo + ",isThumbnail=" + isThumbnail + ")");
        // Unlike the instance method, this overload has no reserved field to fall back on, so it
        // returns null whenever the permission is off.
        if (HSPServiceDomain.HSPServiceDomainPermission.useIxrorioProfileImage()) {
            return HSPImageService.getUserPhotoUrl(memberNo, 1, isThumbnail);
        }
        return null;
    }

    /**
     * 프로파일 이미지 URL 조회
     * 
     * @param memberNos
     *            회원번호 List
     * @param isThumbnail
     *            썸네일 여부
     * @param callback
     *            프로파일 이미지 요청 결과 전달 콜백
     */
    public final static void requestProfileImageUrls(List<Long> memberNos, final boolean isThumbnail,
            final HSPRequestProileImageUrlsCB callback) {
        Log.i(TAG, "requestProfileImageUrls(memberNos=" + memberNos + ")");
        // This handler calls the callback straight from onReceive, without posting through
        // UiThreadUtil as LoadDetailedProfileHandler does.
        HSPResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object context, HSPResult result, byte[] resData) {
                // With a null callback the reply is ignored entirely and never decoded.
                if (callback != null) {
                    if (result.isSuccess()) {
                        AnsGetPhotoUrlList ansMsg = new AnsGetPhotoUrlList();
                        MashupMessageUtil.load(ansMsg, resData);
                        // Zero is the only accepted status. Any other value is reported as a
                        // MASHUP result with that status and a null list.
                        if (ansMsg.header.status == 0) {
                            List<String> profileImageUrls = new ArrayList<String>();
                            // URLs are appended in the order of the reply's memberNoList, each
                            // looked up in photoUrlMap by its member number. The result list
                            // follows the reply's order, with one entry per listed member.
                            for (Object obj : ansMsg.memberNoList) {
                                Long memberNo = (Long) obj;
                                Object parsed = JSONValue.parse((String) ansMsg.photoUrlMap.get(memberNo));
                                if (parsed instanceof JSONObject) {
                                    // The isThumbnail flag captured from the call picks the
                                    // thumbnail key or the full-size key for every entry.
                                    if (isThumbnail) {
                                        profileImageUrls.add(((JSONObject) parsed).get("thm").toString());
                                    } else {
                                        profileImageUrls.add(((JSONObject) parsed).get("pho").toString());
                                    }
                                } else {
                                    // An unparseable entry reports ETC 4103 immediately and ends
                                    // the handling of this reply, so no success callback follows.
                                    callback.onProfileImageUrlsReceive(null, HSPResult.getResult("ETC", HSPResultCode.HSP_RESULT_CODE_JSON_PARSING));
                                    return;
                                }
                            }
                            // On success the transport result is passed through unchanged together
                            // with the collected URLs.
                            callback.onProfileImageUrlsReceive(profileImageUrls, result);
                        } else {
                            callback.onProfileImageUrlsReceive(null,
                                    HSPResult.getResult("MASHUP", ansMsg.header.status));
                        }
                    } else {
                        // A transport failure is forwarded as is, with a null list.
                        callback.onProfileImageUrlsReceive(null, result);
                    }
                }
            }
        };
        // The request carries only the header and the member numbers. addAll copies the caller's
        // elements into the message list, so later changes to memberNos do not affect the request.
        ReqGetPhotoUrlList reqMsg = new ReqGetPhotoUrlList();
        MashupMessageUtil.makeHeader(reqMsg.header);
        reqMsg.memberNoList.addAll(memberNos);
        MashupMessageUtil.request(reqMsg, resHandler);
    }

    /**
     * 프로파일 이미지 URL 요청 결과 전달 콜백
     */
    public interface HSPRequestProileImageUrlsCB {
        /**
         * The list is null on every failure path, and it is non-null only together with the
         * successful transport result.
         */
        void onProfileImageUrlsReceive(List<String> profileImageUrls, HSPResult result);
    }

    /**
     * 프로파일 요청 결과 전달 콜백
     */
    public interface HSPLoadProfilesCB {
        /**
         * 프로파일 요청 결과 전달 콜백
         * 
         * @param profileList
         *            프로파일 정보
         * @param result
         *            콜백 결과 코드
         */
        void onProfilesLoad(List<HSPProfile> profileList, HSPResult result);
    }

    /**
     * 사용자 다수에 대한 프로파일을 조회한다. 로컬 캐싱을 사용하는 경우 캐싱정책을 따라 우선 로컬 DB를 조회 후 캐시된 값이 없을 경우 서버에
     * 조회 요청하여 DB에 자동 캐시한다.
     * 
     * @param memberNoList
     *            조회할 사용자들의 회원번호 List
     * @param callback
     *            프로파일 조회 결과 전달 콜백
     */

    public final static void loadProfiles(final List<Long> memberNoList, final HSPLoadProfilesCB callback) {
        // The callback receives profiles only for the members the cache or the server knows, so
        // its list can be shorter than memberNoList.
        Log.i(TAG, "loadProfiles(memberNos=" + memberNoList + ")");
        // Computed once at call time. The same value decides whether the cache is read now and
        // whether the reply handler writes back into it later.
        final boolean useCache = HSPCacheManager.useCacheData(System.currentTimeMillis());
        // Obtained on every call, but only used when useCache is true.
        final HSPProfileCache cacheDb = HSPProfileCache.getInstance(ResourceUtil.getContext());
        HSPResHandler resHandlerGetProfileOnlineList = new HSPUiResHandler() {
            @Override
            public void onReceive(Object context, HSPResult result, byte[] resData) {
                if (callback != null) {
                    if (result.isSuccess()) {
                        AnsGetProfileOnlineList ansMsg = new AnsGetProfileOnlineList();
                        MashupMessageUtil.load(ansMsg, resData);
                        List<HSPProfile> profileList = new ArrayList<HSPProfile>();
                        if (ansMsg.header.status == 0) {
                            // A member number listed in the reply but missing from profileMap
                            // yields no profile. The list can therefore be shorter than the
                            // reply's member list.
                            for (Object obj : ansMsg.memberNoList) {
                                Long memberNo = (Long) obj;
                                ProfileOnline profileItem = (ProfileOnline) ansMsg.profileMap.get(memberNo);
                                HSPProfile profile = new HSPProfile();
                                if (profileItem != null) {
                                    profile.mMemberNo = profileItem.memberNo;
                                    profile.mIsOnline = profileItem.online;
                                    // NOTE : 삭제된 memberNo의 경우 online
                                    // 서버에서 validCode를 내려준다.
                                    profile.mIsValid = !"D".equals(profileItem.validCode);
                                    profile.mNickname = profileItem.nickname;
                                    profile.mExposeOnline = profileItem.exposeOnline;
                                    // The last login time arrives as a string and is turned into a
                                    // Date by CalendarUtil.
                                    profile.mLastLoginDate = CalendarUtil.convertString14ToDate(profileItem.lastLoginTime);
                                    profile.mRecentPlayedGameNo = profileItem.recentlyPlayedGameNo;
                                    profile.mReserved = profileItem.reserved;
                                    profileList.add(profile);
                                }
                                Log.d(TAG, "GetProfileOnline: " + profile.mMemberNo + " = " + profile.mReserved);
                            }

                            // NOTE : HSPCacheManager의 캐시정책에 따라 Profile DB를
                            // Upgrade한다.
                            if (useCache) {
                                // If the server returned none or the insert fails, the cached
                                // profiles of the requested members are added to the server ones.
                                if (ansMsg.memberNoList.size() > 0 && cacheDb.insert(profileList)) {
                                    // After a successful insert, the objects built from the reply
                                    // are dropped, so the answer is rebuilt entirely from the
                                    // cache.
                                    profileList.clear();
                                }
                                // selectProfiles gets the caller's full memberNoList, not only the
                                // members just requested. When some members were already cached,
                                // they come back through this call too. The resultList assembled
                                // before the request is not used by this handler.
                                profileList.addAll(cacheDb.selectProfiles(memberNoList));
                            }
                            // With useCache false, the callback gets exactly the profiles built
                            // from the reply.
                            callback.onProfilesLoad(profileList, result);
                        } else {
                            callback.onProfilesLoad(null, HSPResult.getResult("MASHUP", ansMsg.header.status));
                        }
                    } else {
                        callback.onProfilesLoad(null, result);
                    }
                }
            }
        };

        // With caching on, only members missing from the cache are requested. For example,
        // memberNoList [11,12,13] with 12 cached sends a request for [11,13].
        if (useCache) {
            final List<HSPProfile> resultList = new ArrayList<HSPProfile>();
            // A null result from selectProfiles is treated as nothing cached, so every member is
            // requested.
            List<HSPProfile> cacheProfileList = cacheDb.selectProfiles(memberNoList);
            List<Long> requestMemberNoList = new ArrayList<Long>();
            // A copy is made so that removing cached members leaves the caller's list intact; the
            // reply handler still needs that list in full.
            requestMemberNoList.addAll(memberNoList);
            if (cacheProfileList != null) {
                for (HSPProfile profile : cacheProfileList) {
                    Log.i(TAG, "cache DB exist memberNo:" + profile.mMemberNo);
                    // Boxing to Long selects the List.remove(Object) overload, which removes the
                    // first equal element rather than an element by index. A member number listed
                    // twice loses only one occurrence per cached profile.
                    requestMemberNoList.remove(Long.valueOf(profile.mMemberNo));
                }
                resultList.addAll(cacheProfileList);
            }
            // Every member was found in the cache, so no request is sent and the cached list is
            // delivered with a HSPSERVICE success result. An empty memberNoList also ends here and
            // yields an empty list without any server call.
            if (requestMemberNoList.isEmpty()) {
                Log.i(TAG, "All DB cache!!");
                if (callback != null) {
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onProfilesLoad(resultList, HSPResult.getSuccessResult("HSPSERVICE"));
                        }
                    });
                }
                return;
            } else {
                ReqGetProfileOnlineList reqMsg = new ReqGetProfileOnlineList();
                MashupMessageUtil.makeHeader(reqMsg.header);
                // The requester is the member number that HSPCore currently reports. It is
                // separate from the members being looked up.
                reqMsg.requesterMemberNo = HSPCore.getInstance().getMemberNo();
                reqMsg.memberNoList.addAll(requestMemberNoList);
                MashupMessageUtil.request(reqMsg, resHandlerGetProfileOnlineList);
            }

        } else {
            // Without caching, every member in the list is requested, and the handler returns only
            // what the server sends.
            ReqGetProfileOnlineList reqMsg = new ReqGetProfileOnlineList();
            MashupMessageUtil.makeHeader(reqMsg.header);
            reqMsg.requesterMemberNo = HSPCore.getInstance().getMemberNo();
            reqMsg.memberNoList.addAll(memberNoList);
            MashupMessageUtil.request(reqMsg, resHandlerGetProfileOnlineList);
        }
    }

    /**
     * 프로파일 이미지 다운로드 요청 결과 전달 콜백
     */
    public interface HSPDownloadProfileImageCB {
        /**
         * 프로파일 이미지 다운로드 요청 결과 전달 콜백
         * 
         * @param bitmap
         *            Bitmap 객체
         * @param result
         *            콜백 결과
         */
        void onProfileImageDownload(Bitmap bitmap, HSPResult result);
    }

    /**
     * 프로파일 이미지 다운로드 요청
     * 
     * @param isThumbnail
     *            썸네일 여부
     * @param callback
     *            프로파일 이미지 다운로드 요청 결과 전달 콜백
     */
    public final void downloadProfileImage(boolean isThumbnail, final HSPDownloadProfileImageCB callback) {
        Log.i(TAG, "downloadProfileImage(isThumbnail=" + isThumbnail + ")");
        // On success the image service hands the decoded image in param. On failure, statusCode
        // carries the HTTP status that decides how the failure is reported.
        HSPHttpResHandler resHandler = new HSPUiHttpResHandler() {
            @Override
            public void onReceive(Object context, HSPResult result, int statusCode, Object param) {
                if (callback != null) {
                    if (result.isSuccess()) {
                        // param is cast to Bitmap; it is only read on the success branch.
                        callback.onProfileImageDownload((Bitmap) param, result);
                    } else {
                        Log.i(TAG, "statusCode " + statusCode);
                        // 304, 404, 506 응답은 이미지가 없는 정상 상태로 처리한다.
                        if (statusCode == 304
                                || statusCode == 404
                                || statusCode == 506) {
                            // These statuses become a PHOTOSERVICE success with a null bitmap, so
                            // callers must check the bitmap as well as the result.
                            callback.onProfileImageDownload(null, HSPResult.getSuccessResult("PHOTOSERVICE"));
                        } else {
                            // Other failures keep the code of the transport result but are
                            // relabelled with the PHOTOSERVICE domain.
                            callback.onProfileImageDownload(null,
                                    HSPResult.getResult("PHOTOSERVICE", result.getCode()));
                        }
                    }
                }
            }
        };
        // The URL follows the rules of the instance getProfileImageURL. It therefore depends on
        // the permission check and, when that is off, on the keys in mReserved.
        String profileImageUrl = getProfileImageURL(isThumbnail);
        Log.d(TAG, "profileImageUrl: " + profileImageUrl);
        HSPImageService.downloadImage(profileImageUrl, resHandler);
    }

    /**
     * 현재플레이게임번호 쿼리 결과 전달 콜백
     */
    public interface HSPQueryCurrentGameNosCB {
        /**
         * 현재플레이게임번호 쿼리 결과 전달 콜백
         * 
         * @param currentGameNoMap
         *            회원번호-현재플레이게임번호 Map
         * @param result
         *            콜백 결과
         */
        void onCurrentGameNosReceive(Map<Long, Integer> currentGameNoMap, HSPResult result);
    }

    /**
     * 현재플레이게임번호 쿼리
     * 
     * @param memberNos
     *            회원번호 List
     * @param callback
     *            현재플레이게임번호 쿼리 결과 전달 콜백
     */
    public final static void queryCurrentGameNos(List<Long> memberNos, final HSPQueryCurrentGameNosCB callback) {
        Log.i(TAG, "queryCurrentGameNos(memberNos=" + memberNos + ")");
        // Like the other Mashup handlers, it checks the transport result first and then the
        // reply's header status.
        HSPResHandler resHandlerGetCurrentGameNo = new HSPUiResHandler() {
            @Override
            public void onReceive(Object context, HSPResult result, byte[] resData) {
                if (callback != null) {
                    if (result.isSuccess()) {
                        AnsGetCurrentGameNo ansMsg = new AnsGetCurrentGameNo();
                        MashupMessageUtil.load(ansMsg, resData);
                        if (ansMsg.header.status == 0) {
                            // The map from the decoded reply is passed to the callback as it is,
                            // keyed by member number.
                            callback.onCurrentGameNosReceive(ansMsg.currentGameNoMap, result);
                        } else {
                            // A non-zero status yields a null map and a MASHUP result with that
                            // status.
                            callback.onCurrentGameNosReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status));
                        }
                    } else {
                        callback.onCurrentGameNosReceive(null, result);
                    }
                }
            }
        };
        ReqGetCurrentGameNo reqMsg = new ReqGetCurrentGameNo();
        MashupMessageUtil.makeHeader(reqMsg.header);
        reqMsg.memberNoList.addAll(memberNos);
        MashupMessageUtil.request(reqMsg, resHandlerGetCurrentGameNo);
    }

    /**
     * 프로파일 상세조회 요청 결과 전달 콜백
     */
    public interface HSPLoadDetailedProfileCB {
        /**
         * 프로파일 상세조회 요청 결과 전달 콜백
         * 
         * @param detailedProfile
         *            상세프로파일
         * @param result
         *            콜백 결과
         */
        void onDetailedProfileLoad(HSPDetailedProfile detailedProfile, HSPResult result);
    }

    /**
     * 상세 프로파일 관련 서버 쿼리 핸들러
     */
    private class LoadDetailedProfileHandler implements HSPResHandler {

        /**
         * When null, onReceive returns at once, so neither reply is stored or merged.
         */
        private final HSPLoadDetailedProfileCB mCallback;
        /**
         * Result and body of reply 1, the relation query. A non-null result marks that this reply
         * has arrived; mResult2 and mResData2 play the same role for reply 2, the detail query.
         */
        private HSPResult mResult1;
        private byte[] mResData1;
        private HSPResult mResult2;
        private byte[] mResData2;
        /**
         * The member whose detailed profile is being built. It is copied into the new
         * HSPDetailedProfile and used as the key for every cache table.
         */
        private long mMemberNo;

        LoadDetailedProfileHandler(long memberNo, HSPLoadDetailedProfileCB callback) {
            mCallback = callback;
            mMemberNo = memberNo;
        }

        @Override
        public void onReceive(Object context, final HSPResult result, final byte[] resData) {
            if (mCallback == null) {
                return;
            }
            // A null context is reported straight away with the received result. Neither slot is
            // filled, so this reply never counts toward the pair.
            if (context == null) {
                Log.d(TAG, "we need Mashup online");
                UiThreadUtil.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        mCallback.onDetailedProfileLoad(null, result);
                    }
                });
                return;
            }
            // The context is the Integer tag passed to MashupMessageUtil.request by
            // loadDetailedProfile: 1 for the relation request and 2 for the detail request. Any
            // other tag is ignored.
            int index = (Integer) context;

            // Whichever reply arrives second triggers the merge; the first one only stores its
            // data. For example, reply 2 arrives and is stored, then reply 1 arrives, finds
            // mResult2 set and calls onLoadDetailedProfile.
            if (index == 1) {
                mResult1 = result;
                mResData1 = resData;
                if (mResult2 != null) {
                    onLoadDetailedProfile();
                }
            } else if (index == 2) {
                mResult2 = result;
                mResData2 = resData;
                if (mResult1 != null) {
                    onLoadDetailedProfile();
                }
            }
        }

        /**
         * Runs once both replies are stored. Transport failures are checked before header
         * statuses, and reply 1 before reply 2, so when both fail only reply 1's error reaches the
         * callback. Every callback in this method is posted through UiThreadUtil.
         */
        private void onLoadDetailedProfile() {
            if (mResult1.isSuccess() && mResult2.isSuccess()) {
                final AnsGetBothRelation ansMsg1 = new AnsGetBothRelation();
                final AnsGetProfileDetail ansMsg2 = new AnsGetProfileDetail();
                MashupMessageUtil.load(ansMsg1, mResData1);
                MashupMessageUtil.load(ansMsg2, mResData2);
                if (ansMsg1.header.status == 0
                        && ansMsg2.header.status == 0) {
                    // The cache policy is checked again here, at reply time, rather than taken
                    // from loadDetailedProfile.
                    boolean useCache = HSPCacheManager.useCacheData(System.currentTimeMillis());
                    HSPPunishmentCache punishmentCacheDb = HSPPunishmentCache.getInstance(ResourceUtil.getContext());
                    HSPIdpInfoCache idpInfoCacheDb = HSPIdpInfoCache.getInstance(ResourceUtil.getContext());
                    HSPPlayedGameNoCache playedGameNoCache = HSPPlayedGameNoCache.getInstance(ResourceUtil.getContext());
                    HSPDetailedProfileCache detailedProfileCacheDb = HSPDetailedProfileCache
                            .getInstance(ResourceUtil.getContext());
                    Map<HSPDetailedProfile.HSPPunishmentType, HSPDetailedProfile.HSPPunishmentInfo> punishInfoMap = new HashMap<HSPDetailedProfile.HSPPunishmentType, HSPDetailedProfile.HSPPunishmentInfo>();
                    // Punishments are keyed by type, so when two entries share a type, only the
                    // later one stays in the map.
                    for (Object obj : ansMsg2.punishInfoList) {
                        PunishInfo punishInfoItem = (PunishInfo) obj;
                        HSPDetailedProfile.HSPPunishmentInfo punishmenet = new HSPDetailedProfile.HSPPunishmentInfo();
                        // The server's punishment code and IDP code are mapped to enum values by
                        // HSPCacheManager, and those values become the map keys.
                        punishmenet.mType = HSPCacheManager.getPunishmentType(punishInfoItem.punishCode);
                        punishmenet.mCount = punishInfoItem.punishCount;
                        punishmenet.mReleaseDate = CalendarUtil.convertString14ToDate(punishInfoItem.punishValidDate);
                        punishInfoMap.put(punishmenet.mType, punishmenet);
                    }
                    Map<HSPDetailedProfile.HSPIDPCode, HSPDetailedProfile.HSPIDPInfo> idpInfoMap = new HashMap<HSPDetailedProfile.HSPIDPCode, HSPDetailedProfile.HSPIDPInfo>();
                    // IDP entries are keyed by code in the same way, and a repeated code keeps the
                    // later entry.
                    for (Object obj : ansMsg2.idpInfoList) {
                        IdpInfo idpInfoItem = (IdpInfo) obj;
                        HSPDetailedProfile.HSPIDPInfo idpInfo = new HSPDetailedProfile.HSPIDPInfo();
                        idpInfo.mCode = HSPCacheManager.getIdpCode(idpInfoItem.idpCode);
                        idpInfo.mIDPID = idpInfoItem.idpId;
                        idpInfo.mExposeID = idpInfoItem.expose;
                        idpInfoMap.put(idpInfo.mCode, idpInfo);
                    }
                    List<Integer> playedGameNoList = new ArrayList<Integer>();
                    // Each played game number is cast to Integer and copied into a new list owned
                    // by the detailed profile.
                    for (Object gameNo : ansMsg2.playedGameNoList) {
                        playedGameNoList.add((Integer) gameNo);
                    }

                    HSPDetailedProfile detailedProfile = new HSPDetailedProfile();
                    detailedProfile.mMemberNo = mMemberNo;
                    // Any non-zero adminGameNo marks the member as an admin.
                    detailedProfile.mIsAdmin = ansMsg2.adminGameNo != 0;
                    // Forward is the relation from the requesting member to this profile's member,
                    // and backward is the relation in the other direction. Both are mapped through
                    // getRelationType.
                    detailedProfile.mRelationTypeFromMe = HSPProfile.getRelationType(ansMsg1.forwardRelationType);
                    detailedProfile.mRelationTypeToMe = HSPProfile.getRelationType(ansMsg1.backwardRelationType);
                    detailedProfile.mIsNicknameChanged = ansMsg2.nicknameChanged;
                    detailedProfile.mAge = ansMsg2.age;
                    // Gender matches the enum values case-insensitively. Anything else, including
                    // null, becomes UNKNOWN.
                    if (HSPDetailedProfile.HSPGender.HSP_GENDER_MALE.getValue().equalsIgnoreCase(ansMsg2.gender)) {
                        detailedProfile.mGender = HSPDetailedProfile.HSPGender.HSP_GENDER_MALE;
                    } else if (HSPDetailedProfile.HSPGender.HSP_GENDER_FEMALE.getValue().equalsIgnoreCase(
                            ansMsg2.gender)) {
                        detailedProfile.mGender = HSPDetailedProfile.HSPGender.HSP_GENDER_FEMALE;
                    } else {
                        detailedProfile.mGender = HSPDetailedProfile.HSPGender.HSP_GENDER_UNKNOWN;
                    }
                    detailedProfile.mTodayWords = ansMsg2.todayWord;
                    detailedProfile.mExposeAge = ansMsg2.exposeAge;
                    detailedProfile.mExposeGender = ansMsg2.exposeGender;
                    detailedProfile.mPunishmentInfoMap = punishInfoMap;
                    detailedProfile.mIDPInfoMap = idpInfoMap;
                    detailedProfile.mPlayedGameNoList = playedGameNoList;
                    detailedProfile.mGameUserData = ansMsg2.gameUserData;

                    // A phone number that StringUtil reports as empty, or the exact text "0",
                    // means no number. Any other value must parse as an int for
                    // EncryptUtil.unmaskPhoneNumber; otherwise Integer.parseInt throws
                    // NumberFormatException.
                    if (StringUtil.isEmpty(ansMsg2.phoneNo) || ansMsg2.phoneNo.compareTo("0") == 0) {
                        detailedProfile.mPhoneNo = null;
                    } else {
                        detailedProfile.mPhoneNo = EncryptUtil.unmaskPhoneNumber(Integer.parseInt(ansMsg2.phoneNo));
                    }
                    // This sets the enclosing HSPProfile's field, since this inner class is not
                    // static. It is set from the server data before caching, so it holds a value
                    // even if every cache write fails.
                    mDetailedProfile = detailedProfile;

                    // NOTE : HSPCacheManager의 캐시정책에 따라 Profile DB를 Upgrade한다.
                    if (useCache) {
                        // The main cache row is written and read back. The three side tables are
                        // written only when the insert reports at least one row and the read-back
                        // finds it.
                        if (detailedProfileCacheDb.insert(detailedProfile) > 0) {
                            HSPDetailedProfile cacheDetailedProfile = detailedProfileCacheDb.select(mMemberNo);
                            boolean checkInsertCache = true;
                            if (cacheDetailedProfile != null) {
                                // Each side table is written and then read back. If the read
                                // returns null, the freshly built map or list is attached instead,
                                // and a failed write marks the cached set as incomplete.
                                if (punishmentCacheDb.insert(mMemberNo, punishInfoMap)) {
                                    Map<HSPDetailedProfile.HSPPunishmentType, HSPDetailedProfile.HSPPunishmentInfo> cachePunishInfoMap = punishmentCacheDb
                                            .select(mMemberNo);
                                    if (cachePunishInfoMap == null) {
                                        cacheDetailedProfile.mPunishmentInfoMap = punishInfoMap;
                                    } else {
                                        cacheDetailedProfile.mPunishmentInfoMap = cachePunishInfoMap;
                                    }
                                } else {
                                    checkInsertCache = false;
                                }
                                if (idpInfoCacheDb.insert(mMemberNo, idpInfoMap)) {
                                    Map<HSPDetailedProfile.HSPIDPCode, HSPDetailedProfile.HSPIDPInfo> cacheIdpInfoMap = idpInfoCacheDb
                                            .select(mMemberNo);
                                    if (cacheIdpInfoMap == null) {
                                        cacheDetailedProfile.mIDPInfoMap = idpInfoMap;
                                    } else {
                                        cacheDetailedProfile.mIDPInfoMap = cacheIdpInfoMap;
                                    }
                                } else {
                                    checkInsertCache = false;
                                }
                                if (playedGameNoCache.insert(mMemberNo, playedGameNoList)) {
                                    List<Integer> cachePlayedGameNoList = playedGameNoCache.select(mMemberNo);
                                    if (cachePlayedGameNoList == null) {
                                        cacheDetailedProfile.mPlayedGameNoList = playedGameNoList;
                                    } else {
                                        cacheDetailedProfile.mPlayedGameNoList = cachePlayedGameNoList;
                                    }
                                } else {
                                    checkInsertCache = false;
                                }

                                // The profile read back from the cache replaces the server-built
                                // one only when all three side tables were written. Otherwise the
                                // server-built profile stays in mDetailedProfile.
                                if (checkInsertCache) {
                                    mDetailedProfile = cacheDetailedProfile;
                                } else {
                                    // NOTE : 다소 부족한 캐시값은 차라리 없애버린다.
                                    detailedProfileCacheDb.delete(mMemberNo);
                                }
                            }
                        }
                    }
                    if (mCallback != null) {
                        UiThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The success callback carries the relation reply's result,
                                // mResult1.
                                mCallback.onDetailedProfileLoad(mDetailedProfile, mResult1);
                            }
                        });
                    }

                } else if (ansMsg1.header.status != 0) {
                    if (mCallback != null) {
                        UiThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mCallback.onDetailedProfileLoad(null,
                                        HSPResult.getResult("MASHUP", ansMsg1.header.status));
                            }
                        });
                    }
                } else if (ansMsg2.header.status != 0) {
                    if (mCallback != null) {
                        UiThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mCallback.onDetailedProfileLoad(null,
                                        HSPResult.getResult("MASHUP", ansMsg2.header.status));
                            }
                        });
                    }
                }
            } else if (!mResult1.isSuccess()) {
                if (mCallback != null) {
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onDetailedProfileLoad(null, mResult1);
                        }
                    });
                }
            } else if (!mResult2.isSuccess()) {
                if (mCallback != null) {
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onDetailedProfileLoad(null, mResult2);
                        }
                    });
                }
            }
        }
    }

    /**
     * 해당 사용자에 대한 상세프로파일 조회
     * 
     * @param callback
     *            상세프로파일 조회 요청 결과 전달 콜백
     */
    public final void loadDetailedProfile(final HSPLoadDetailedProfileCB callback) {
        Log.i(TAG, "loadDetailedProfile");
        // Decides, for this call only, whether the cached detailed profile may be used in place of
        // the two server requests.
        boolean useCache = HSPCacheManager.useCacheData(System.currentTimeMillis());
        if (useCache) {
            HSPPunishmentCache punishmentCacheDb = HSPPunishmentCache.getInstance(ResourceUtil.getContext());
            HSPIdpInfoCache idpInfoCacheDb = HSPIdpInfoCache.getInstance(ResourceUtil.getContext());
            HSPPlayedGameNoCache playedGameNoCacheDb = HSPPlayedGameNoCache.getInstance(ResourceUtil.getContext());
            HSPDetailedProfileCache detailedProfileCacheDb = HSPDetailedProfileCache.getInstance(ResourceUtil
                    .getContext());
            // A cached main row makes a server request unnecessary. The side tables are read
            // separately, and each one overrides its field only when it returns non-null;
            // otherwise that field keeps what the main cache row produced.
            final HSPDetailedProfile cacheDetailedProfile = detailedProfileCacheDb.select(mMemberNo);
            if (cacheDetailedProfile != null) {
                Log.i(TAG, "All DB cache!!");
                Map<HSPDetailedProfile.HSPPunishmentType, HSPDetailedProfile.HSPPunishmentInfo> punishmentInfoMap = punishmentCacheDb
                        .select(mMemberNo);
                if (punishmentInfoMap != null)
                    cacheDetailedProfile.mPunishmentInfoMap = punishmentInfoMap;

                Map<HSPDetailedProfile.HSPIDPCode, HSPDetailedProfile.HSPIDPInfo> idpInfoMap = idpInfoCacheDb
                        .select(mMemberNo);
                if (idpInfoMap != null)
                    cacheDetailedProfile.mIDPInfoMap = idpInfoMap;

                List<Integer> playedGameNos = playedGameNoCacheDb.select(mMemberNo);
                if (playedGameNos != null)
                    cacheDetailedProfile.mPlayedGameNoList = playedGameNos;
                // Stored before the callback is posted, so getDetailedProfile already returns it
                // when the callback runs.
                mDetailedProfile = cacheDetailedProfile;
                if (callback != null) {
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDetailedProfileLoad(cacheDetailedProfile,
                                    HSPResult.getSuccessResult("HSPSERVICE"));

                        }
                    });
                }
                return;
            } else {
                // No cached row, so both requests go out tagged 1 and 2 to one shared handler,
                // which merges the replies in either order.
                LoadDetailedProfileHandler loadDetailedProfileHandler = new LoadDetailedProfileHandler(mMemberNo,
                        callback);
                ReqGetBothRelation reqMsg1 = new ReqGetBothRelation();
                MashupMessageUtil.makeHeader(reqMsg1.header);
                // The relation query pairs the member HSPCore reports with this profile's member.
                // The detail request below names the same two members as requester and target.
                reqMsg1.memberNo = HSPCore.getInstance().getMemberNo();
                reqMsg1.targetMemberNo = mMemberNo;
                ReqGetProfileDetail reqMsg2 = new ReqGetProfileDetail();
                MashupMessageUtil.makeHeader(reqMsg2.header);
                reqMsg2.requesterMemberNo = HSPCore.getInstance().getMemberNo();
                reqMsg2.memberNo = mMemberNo;
                // These tags must match the indexes that LoadDetailedProfileHandler.onReceive
                // checks; any other tag would leave its slot empty and the merge would never run.
                MashupMessageUtil.request(Integer.valueOf(1), reqMsg1, loadDetailedProfileHandler);
                MashupMessageUtil.request(Integer.valueOf(2), reqMsg2, loadDetailedProfileHandler);
            }

        } else {
            // Same two-request path as on a cache miss, without reading the cache first. The reply
            // handler still checks the cache policy again on its own.
            LoadDetailedProfileHandler loadDetailedProfileHandler = new LoadDetailedProfileHandler(mMemberNo, callback);
            ReqGetBothRelation reqMsg1 = new ReqGetBothRelation();
            MashupMessageUtil.makeHeader(reqMsg1.header);
            reqMsg1.memberNo = HSPCore.getInstance().getMemberNo();
            reqMsg1.targetMemberNo = mMemberNo;
            ReqGetProfileDetail reqMsg2 = new ReqGetProfileDetail();
            MashupMessageUtil.makeHeader(reqMsg2.header);
            reqMsg2.requesterMemberNo = HSPCore.getInstance().getMemberNo();
            reqMsg2.memberNo = mMemberNo;
            MashupMessageUtil.request(Integer.valueOf(1), reqMsg1, loadDetailedProfileHandler);
            MashupMessageUtil.request(Integer.valueOf(2), reqMsg2, loadDetailedProfileHandler);
        }
    }

    /**
     * String으로 멤버변수값 표현
     * 
     * @return String 객체
     */
    @Override
    public String toString() {
        // mIsOnline is not included. DetailedProfile prints as null until a detailed load
        // succeeds.
        StringBuilder builder = new StringBuilder();
        builder.append("HSPProfile [MemberNo=");
        builder.append(mMemberNo);
        builder.append(", Nickname=");
        builder.append(mNickname);
        builder.append(", IsValid=");
        builder.append(mIsValid);
        builder.append(", ExposeOnline=");
        builder.append(mExposeOnline);
        builder.append(", LastLoginDate=");
        builder.append(mLastLoginDate);
        builder.append(", RecentPlayedGameNo=");
        builder.append(mRecentPlayedGameNo);
        builder.append(", Reserved=");
        builder.append(mReserved);
        builder.append(", DetailedProfile=");
        builder.append(mDetailedProfile);
        builder.append("]");
        return builder.toString();
    }

    /**
     * Filled by loadProfiles from the server reply or the cache. mDetailedProfile is filled later
     * by loadDetailedProfile.
     */
    protected long mMemberNo;
    protected String mNickname;
    protected boolean mIsValid;
    /**
     * Set from the reply's online flag in loadProfiles. It is separate from mExposeOnline, which
     * is the flag isOnlineExposed returns.
     */
    protected boolean mIsOnline;
    protected boolean mExposeOnline;
    protected Date mLastLoginDate;
    protected int mRecentPlayedGameNo;
    protected String mReserved;
    protected HSPDetailedProfile mDetailedProfile;

    /**
     * Maps a server relation code to the enum by comparing it with each value's getValue(). An
     * unknown code falls back to NONE, the same as an explicit NONE code.
     */
    private static HSPDetailedProfile.HSPRelationType getRelationType(int code) {
        if (code == HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_NONE.getValue()) {
            return HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_NONE;
        } else if (code == HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_FOLLOW.getValue()) {
            return HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_FOLLOW;
        } else if (code == HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_BLOCK.getValue()) {
            return HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_BLOCK;
        }
        return HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_NONE;
    }
}
