package com.ixrorio.hsp;

import com.ixrorio.hsp.HSPCore.HSPLoginType;
import com.ixrorio.hsp.HSPDetailedProfile.HSPIDPCode;
import com.ixrorio.hsp.HSPDetailedProfile.HSPRelationType;
import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.core.HSPHttpResHandler;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.server.HSPBIPService;
import com.ixrorio.hsp.social.SocialFriendProfile;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.CalendarUtil;
import com.ixrorio.hsp.util.EncryptUtil;
import com.ixrorio.hsp.util.HttpUtil;
import com.ixrorio.hsp.util.HttpUtil.HttpResult;
import com.ixrorio.hsp.util.HttpUtil.ResponseType;
import com.ixrorio.hsp.util.LocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.PhoneNumberUtil;
import com.ixrorio.hsp.util.StringUtil;
import com.ixrorio.hsp.util.contact.Contact;
import com.ixrorio.hsp.util.contact.ContactProvider;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAddInRelationList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqDeleteInRelationList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetFollowerList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetGameUserList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetIdpIdOnWhiteList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetMemberNoListByOauthIdList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetMemberPhoneNoList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetOAuthIdListByMemberNoList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRelationCount;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRelationList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetSuggestedWhiteList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetWhiteListInGame;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSearchNickname;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSendRecommendEmail;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSendRecommendSms;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetWhiteListWithPhoneNo;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAddInRelationList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsDeleteInRelationList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetFollowerList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetGameUserList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetIdpIdOnWhiteList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetMemberNoListByOauthIdList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetMemberPhoneNoList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetOAuthIdListByMemberNoList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRelationCount;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRelationList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetSuggestedWhiteList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetWhiteListInGame;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSearchNickname;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSendRecommendEmail;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSendRecommendSms;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetWhiteListWithPhoneNo;
import com.ixrorio.hsp.xdr.hsp13.response.Profile;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Vector;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>HSPSocial.<br>
 * It is for Relationship management.<br>
 * Inner class exist for follow and block state change callback.<br>
 * In case of frequently changing data,
 * many functions are provided to reduce the number of service calls by using the DB cache of the profile.<br>
 *
 * e.g.) warm-up query API such as queryFollowingMemberCount + queryFollowingMembers doing in order to <br>
 * load the Tabling clicks will frequently load information at the tab switch by the DB cache.
 */
public final class HSPSocial {
	/** LOG Tag */
    private static final String TAG = "HSPSocial";
    /**
     * OAuth 에서 가져오는 Friend API
     * Friend API from OAuth
     */
    private static final String API_FACEBOOK_FRIENDS_URL = "https://graph.facebook.com/me/friends";
    /**
     * Graph API locale parameter. getFacebookFriends fills it from the device language: Korean
     * sends "ko", Japanese sends Locale.JAPANESE.toString() ("ja") and anything else sends
     * "en_US".
     */
    private static final String API_FACEBOOK_PARAM_LOCALE = "locale";
    private static final String API_FACEBOOK_PARAM_FIELDS = "fields";
    /**
     * Offset and limit carry loadFriends' index and count straight to the Graph API, so Facebook
     * paging is done by the server. Google paging works differently: the whole list is collected
     * first and then cut locally.
     */
    private static final String API_FACEBOOK_PARAM_OFFSET = "offset";
    private static final String API_FACEBOOK_PARAM_LIMIT = "limit";
    /**
     * Name of the JSON array in the Graph API response that holds the friend entries; if it is
     * missing, getJSONArray throws and the callback gets an empty list.
     */
    private static final String API_FACEBOOK_JSON_ROOT = "data";
    /**
     * Google Plus people API, read page by page.
     */
    private static final String API_GOOGLE_PEOPLE_URL = "https://www.googleapis.com/plus/v1/people/me/people/visible";
    /**
     * Name of the JSON array of people in each Google page. If the array is missing or empty, the
     * page handler treats that page as the last one.
     */
    private static final String API_GOOGLE_JSON_ROOT = "items";
    /**
     * Page size sent as maxResults on every Google request. getGoogleFriendsWithPageToken follows
     * nextPageToken for more, so 250 visible people take at least three requests (100, 100, 50).
     */
    private static final int API_GOOGLE_MAXRESULTS = 100;
    

    /** access_token Key */
    private static final String ACESS_TOKEN = "access_token";

    /** Following 추가 Listener */
    private static Set<HSPAddFollowingListener> sAddFollowingListenerSet = new LinkedHashSet<HSPAddFollowingListener>();
    /** Following 삭제 Listener */
    private static Set<HSPRemoveFollowingListener> sRemoveFollowingListenerSet = new LinkedHashSet<HSPRemoveFollowingListener>();
    /** Blocking 추가 Listener */
    private static Set<HSPAddBlockingListener> sAddBlockingListenerSet = new LinkedHashSet<HSPAddBlockingListener>();
    /** Blocking 삭제 Listener */
    private static Set<HSPRemoveBlockingListener> sRemoveBlockingListenerSet = new LinkedHashSet<HSPRemoveBlockingListener>();

    
    /**
     * Private constructor.
     */
    private HSPSocial() {
    }

    /**
     * Follow Members.
     *
     * @param memberNos  target list.
     * @param callback   callback.
     */
    public static void followMembers(final List<Long> memberNos, final HSPFollowMembersCB callback) {
    	Log.i(TAG, "followMembers(memberNos="+memberNos+")");
        // The request is sent only when the service domain allows social edits. Otherwise the
        // failure is posted to the UI thread, and no cache, listener or server is touched.
        if (HSPServiceDomain.HSPServiceDomainPermission.editSocial() == false) {
            if (callback != null) {
            	UiThreadUtil.runOnUiThread(new Runnable() {
                    public void run() {
                        String errorMessage = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
                        // memberNos is null on every failure path of this method, so a callback
                        // must check result before reading the list.
                        callback.onMembersFollow(null, HSPResult.getResult("SERVICEDOMAIN", HSPResultCode.HSP_RESULT_CODE_UNSUPPORTED_SERVICE_DOMAIN, errorMessage));
                    }
                });
            }
            return;
        }

        // Runs when the add-relation response arrives. The order is: caches, caller callback,
        // listeners, then the analytics report. Listeners therefore see the same list the callback
        // got.
        HSPResHandler resHandler = new HSPUiResHandler() {
            public void onReceive(Object context, HSPResult result, byte[] resData) {
                if (result.isSuccess()) {
                    final AnsAddInRelationList ansMsg = new AnsAddInRelationList();
                    // Decodes the raw bytes into ansMsg. A transport success can still carry a
                    // non-zero header status, which the else branch below reports as a MASHUP
                    // result.
                    MashupMessageUtil.load(ansMsg, resData);
                    if (ansMsg.header.status == 0) {
                    	// Cache writes happen only while HSPCacheManager allows cache use at this
                    	// moment. With it off, the list handed on is exactly the member numbers in
                    	// the response, in response order.
                    	boolean useCache = HSPCacheManager.useCacheData(System.currentTimeMillis());
                    	HSPSocialCache socialCacheDb = HSPSocialCache.getInstance(ResourceUtil.getContext());
                    	HSPProfileCache profileCacheDb = HSPProfileCache.getInstance(ResourceUtil.getContext());
                    	
                    	List<Long> followingMemberNoList = new ArrayList<Long>();
                        // Each returned profile becomes an HSPProfile for the profile cache.
                        // Online is always stored as false here, and a validCode of "D" marks the
                        // profile invalid.
                        for(Object obj : ansMsg.profileList) {
                        	Profile profileItem = (Profile) obj;
                        	HSPProfile profile = new HSPProfile();
                        	profile.mMemberNo = profileItem.memberNo;
                        	profile.mIsOnline = false;
                        	profile.mIsValid = !"D".equals(profileItem.validCode);
                        	profile.mNickname = profileItem.nickname;
                        	profile.mExposeOnline = profileItem.exposeOnline;
                        	// lastLoginTime arrives as a 14-character date string and is converted
                        	// by CalendarUtil before caching.
                        	profile.mLastLoginDate = CalendarUtil.convertString14ToDate(profileItem.lastLoginTime);
                        	profile.mRecentPlayedGameNo = profileItem.recentlyPlayedGameNo;
                        	profile.mReserved = profileItem.reserved;
                        	if (useCache) {
                        		profileCacheDb.insert(profile);
                        		
                        		// A failed relation-type update in the detailed profile cache is
                        		// only logged. The member still appears in the returned list and
                        		// still counts as followed.
                        		if (!HSPDetailedProfileCache.getInstance(ResourceUtil.getContext()).update(profileItem.memberNo, HSPRelationType.HSP_RELATIONTYPE_FOLLOW)) {
                        			Log.i(TAG, "HSPDetailedProfileCache RelationType Update Fail !!" + profileItem.memberNo + ":" + HSPRelationType.HSP_RELATIONTYPE_FOLLOW);
                        		}
                        	}
                        	// Every returned profile is added, whether or not caching is on, so
                        	// without cache use the list mirrors the response.
                        	followingMemberNoList.add(profile.mMemberNo);
                        }
                        
                        if (useCache) {
                        	// The list is rebuilt from the profile cache for the requested
                        	// memberNos only when the response has profiles and the social cache
                        	// insert succeeds. An empty response or a failed insert leaves the
                        	// response-order list unchanged.
                        	if(ansMsg.profileList.size() > 0 && socialCacheDb.insert(followingMemberNoList, HSPRelationType.HSP_RELATIONTYPE_FOLLOW)) {
                        		followingMemberNoList.clear();
                        		followingMemberNoList.addAll(profileCacheDb.selectMemberNos(memberNos));
                            }
                        }
                        
                        // The callback runs before the listener set is copied. A listener
                        // registered from inside this callback is therefore already notified of
                        // this same change.
                        if (callback != null) {
                            callback.onMembersFollow(followingMemberNoList, result);
                        }

                        // Listeners are copied under the set's lock and called from the copy, so a
                        // listener that adds or removes listeners does not break the loop. An
                        // exception from one listener is logged and the rest still run.
                        synchronized (sAddFollowingListenerSet) {
                            Set<HSPAddFollowingListener> listenerSet = new LinkedHashSet<HSPAddFollowingListener>();
                            listenerSet.addAll(sAddFollowingListenerSet);
                            for (HSPAddFollowingListener listener : listenerSet) {
                                try {
                                    listener.onFollowingAdd(followingMemberNoList);
                                } catch (Exception ex) {
                                	Log.e(TAG, ex.toString(), ex);
                                }
                            }
                        }
                        
                        // Reports the size of the final list with the follow type. For example,
                        // three followed profiles send a count of 3.
                        sendBipForChangingRelation(followingMemberNoList.size(), HSPRelationType.HSP_RELATIONTYPE_FOLLOW);
                    } else {
                        if (callback != null) {
                            // A non-zero header status becomes a MASHUP result carrying that
                            // status. Caches, listeners and the analytics report are all skipped.
                            callback.onMembersFollow(null, HSPResult.getResult("MASHUP", ansMsg.header.status));
                        }
                    }
                } else {
                    if (callback != null) {
                        // Transport failures are passed through unchanged, with a null list.
                        callback.onMembersFollow(null, result);
                    }
                }
            }
        };
        
		// The request names the current member, the follow relation type and the targets.
		// MashupMessageUtil.request sends it and later calls resHandler with the outcome.
		ReqAddInRelationList reqMsg = new ReqAddInRelationList();
        MashupMessageUtil.makeHeader(reqMsg.header);
        reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
        reqMsg.relationType = HSPRelationType.HSP_RELATIONTYPE_FOLLOW.getValue();
        // memberNos is copied into the request and is also read by the handler for the cache
        // reselect, so it must not be null.
        reqMsg.memberNoList.addAll(memberNos);
        MashupMessageUtil.request(reqMsg, resHandler);
    }

    /**
     * Block Members.
     *
     * @param memberNos  target list.
     * @param callback   callback.
     */
    public static void blockMembers(final List<Long> memberNos, final HSPBlockMembersCB callback) {
    	Log.i(TAG, "blockMembers(memberNos="+memberNos+")");
        // Same edit-social gate as followMembers. A refused domain is posted to the UI thread with
        // a null list and no request.
        if (HSPServiceDomain.HSPServiceDomainPermission.editSocial() == false) {
            if (callback != null) {
            	UiThreadUtil.runOnUiThread(new Runnable() {
                    public void run() {
                        String errorMessage = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
                        callback.onMembersBlock(null, HSPResult.getResult("SERVICEDOMAIN", HSPResultCode.HSP_RESULT_CODE_UNSUPPORTED_SERVICE_DOMAIN, errorMessage));
                    }
                });
            }
            return;
        }

        // Same flow as followMembers, but with the block type and the blocking listener set. The
        // response is read as AnsAddInRelationList because blocking uses the same add-relation
        // request.
        HSPResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object context, HSPResult result, byte[] resData) {
                if (result.isSuccess()) {
                    final AnsAddInRelationList ansMsg = new AnsAddInRelationList();
                    MashupMessageUtil.load(ansMsg, resData);
                    if (ansMsg.header.status == 0) {
                    	boolean useCache = HSPCacheManager.useCacheData(System.currentTimeMillis());
                    	HSPSocialCache socialCacheDb = HSPSocialCache.getInstance(ResourceUtil.getContext());
                    	HSPProfileCache profileCacheDb = HSPProfileCache.getInstance(ResourceUtil.getContext());

                    	List<Long> blockMemberNoList = new ArrayList<Long>();
                        for(Object obj : ansMsg.profileList) {
                        	Profile profileItem = (Profile) obj;
                        	HSPProfile profile = new HSPProfile();
                        	profile.mMemberNo = profileItem.memberNo;
                        	profile.mIsOnline = false;
                        	profile.mIsValid = !"D".equals(profileItem.validCode);
                        	profile.mNickname = profileItem.nickname;
                        	profile.mExposeOnline = profileItem.exposeOnline;
                        	profile.mLastLoginDate = CalendarUtil.convertString14ToDate(profileItem.lastLoginTime);
                        	profile.mRecentPlayedGameNo = profileItem.recentlyPlayedGameNo;
                        	profile.mReserved = profileItem.reserved;
                        	if (useCache) {
                        		profileCacheDb.insert(profile);
                        		
                        		// A failed block-type update in the detailed profile cache is only
                        		// logged; the member still counts as blocked.
                        		if (!HSPDetailedProfileCache.getInstance(ResourceUtil.getContext()).update(profileItem.memberNo, HSPRelationType.HSP_RELATIONTYPE_BLOCK)) {
                        			Log.i(TAG, "HSPDetailedProfileCache RelationType Update Fail !!" + profileItem.memberNo + ":" + HSPRelationType.HSP_RELATIONTYPE_BLOCK);
                        		}
                        	}
                        	blockMemberNoList.add(profile.mMemberNo);
                        }
                        
                        if (useCache) {
                        	// The list is reselected from the profile cache only after a
                        	// non-empty, successful social cache insert of the block relation.
                        	// Otherwise the response-order list is kept.
                        	if(ansMsg.profileList.size() > 0 && socialCacheDb.insert(blockMemberNoList, HSPRelationType.HSP_RELATIONTYPE_BLOCK)) {
                        		blockMemberNoList.clear();
                        		blockMemberNoList.addAll(profileCacheDb.selectMemberNos(memberNos));
                            }
                        }
                        
                        // The caller gets the list before the blocking listeners, and a null list
                        // only on failure.
                        if (callback != null) {
                            callback.onMembersBlock(blockMemberNoList, result);
                        }

                        // Listeners are copied under the lock and notified from the copy. A
                        // throwing listener is logged without stopping the others.
                        synchronized (sAddBlockingListenerSet) {
                            Set<HSPAddBlockingListener> listenerSet = new LinkedHashSet<HSPAddBlockingListener>();
                            listenerSet.addAll(sAddBlockingListenerSet);
                            for (HSPAddBlockingListener listener : listenerSet) {
                                try {
                                    listener.onBlockingAdd(blockMemberNoList);
                                } catch (Exception ex) {
                                	Log.e(TAG, ex.toString(), ex);
                                }
                            }
                        }
                        
                        // The analytics report uses the block type, so the record differs from a
                        // follow only in its type value and count.
                        sendBipForChangingRelation(blockMemberNoList.size(), HSPRelationType.HSP_RELATIONTYPE_BLOCK);
                    } else {
                        if (callback != null) {
                            callback.onMembersBlock(null, HSPResult.getResult("MASHUP", ansMsg.header.status));
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onMembersBlock(null, result);
                    }
                }
            }
        };

        ReqAddInRelationList reqMsg = new ReqAddInRelationList();
        MashupMessageUtil.makeHeader(reqMsg.header);
        reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
        // The relation type is the only difference between this request and the one in
        // followMembers.
        reqMsg.relationType = HSPRelationType.HSP_RELATIONTYPE_BLOCK.getValue();
        reqMsg.memberNoList.addAll(memberNos);
        MashupMessageUtil.request(reqMsg, resHandler);
    }

    /**
     * Unfollow Members.
     *
     * @param memberNos  target list.
     * @param callback   callback.
     */
    public static void unfollowMembers(final List<Long> memberNos, final HSPUnfollowMembersCB callback) {
    	Log.i(TAG, "unfollowMembers(memberNos="+memberNos+")");
        // Unfollowing needs the same edit-social permission as following. When it is missing, only
        // a result is posted, since this callback takes no list.
        if (HSPServiceDomain.HSPServiceDomainPermission.editSocial() == false) {
            if (callback != null) {
            	UiThreadUtil.runOnUiThread(new Runnable() {
                    public void run() {
                        String errorMessage = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
                        callback.onMembersUnfollow(HSPResult.getResult("SERVICEDOMAIN", HSPResultCode.HSP_RESULT_CODE_UNSUPPORTED_SERVICE_DOMAIN, errorMessage));
                    }
                });
            }
            return;
        }

        // Unlike the follow path, the callback here runs before the caches change and receives
        // only a result. It carries no list of who was removed.
        HSPResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object context, HSPResult result, byte[] resData) {
                if (result.isSuccess()) {
                    final AnsDeleteInRelationList ansMsg = new AnsDeleteInRelationList();
                    MashupMessageUtil.load(ansMsg, resData);
                    if (ansMsg.header.status == 0) {
                    	HSPSocialCache socialCacheDb = HSPSocialCache.getInstance(ResourceUtil.getContext());

                        if (callback != null) {
                            callback.onMembersUnfollow(result);
                        }
                        
                        if (HSPCacheManager.useCacheData(System.currentTimeMillis())) {
                        	// The social cache drops the requested memberNos as given, because the
                        	// delete response is not read for a member list.
                        	socialCacheDb.delete(memberNos, HSPRelationType.HSP_RELATIONTYPE_FOLLOW);
                        	
                        	for (long memberNo : memberNos) {
                            	// Each requested member's relation in the detailed profile cache
                            	// goes back to NONE. A failed update is logged and the loop
                            	// continues with the next member.
                            	if (!HSPDetailedProfileCache.getInstance(ResourceUtil.getContext()).update(memberNo, HSPRelationType.HSP_RELATIONTYPE_NONE)) {
                            		Log.i(TAG, "HSPDetailedProfileCache RelationType Update Fail !!" + memberNo + ":" + HSPRelationType.HSP_RELATIONTYPE_NONE);
                            	}
                        	}
                        }
                        
                        synchronized (sRemoveFollowingListenerSet) {
                            Set<HSPRemoveFollowingListener> listenerSet = new LinkedHashSet<HSPRemoveFollowingListener>();
                            listenerSet.addAll(sRemoveFollowingListenerSet);
                            for (HSPRemoveFollowingListener listener : listenerSet) {
                                try {
                                    // Removal listeners receive the caller's own memberNos list,
                                    // not a copy built from the response.
                                    listener.onFollowingRemove(memberNos);
                                } catch (Exception ex) {
                                	Log.e(TAG, ex.toString(), ex);
                                }
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onMembersUnfollow(HSPResult.getResult("MASHUP", ansMsg.header.status));
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onMembersUnfollow(result);
                    }
                }
            }
        };

        // Removal uses the delete-in-relation request with the follow type. Unlike adding, no
        // analytics report is sent for removals.
        ReqDeleteInRelationList reqMsg = new ReqDeleteInRelationList();
        MashupMessageUtil.makeHeader(reqMsg.header);
        reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
        reqMsg.relationType = HSPRelationType.HSP_RELATIONTYPE_FOLLOW.getValue();
        reqMsg.memberNoList.addAll(memberNos);
        MashupMessageUtil.request(reqMsg, resHandler);
    }

    /**
     * Delete Blocked Person.
     *
     * @param memberNos  target list.
     * @param callback   callback.
     */
    public static void unblockMembers(final List<Long> memberNos, final HSPUnblockMembersCB callback) {
    	Log.i(TAG, "unblockMembers(memberNos="+memberNos+")");
        if (HSPServiceDomain.HSPServiceDomainPermission.editSocial() == false) {
            if (callback != null) {
            	UiThreadUtil.runOnUiThread(new Runnable() {
                    public void run() {
                        String errorMessage = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
                        callback.onMembersUnblock(HSPResult.getResult("SERVICEDOMAIN", HSPResultCode.HSP_RESULT_CODE_UNSUPPORTED_SERVICE_DOMAIN, errorMessage));
                    }
                });
            }
            return;
        }

        // Same order as unfollowMembers: caller callback, then cache deletes when cache use is
        // allowed, then the removal listeners.
        HSPResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object context, HSPResult result, byte[] resData) {
                if (result.isSuccess()) {
                    final AnsDeleteInRelationList ansMsg = new AnsDeleteInRelationList();
                    MashupMessageUtil.load(ansMsg, resData);
                    if (ansMsg.header.status == 0) {
                        if (callback != null) {
                            callback.onMembersUnblock(result);
                        }
                        
                        if (HSPCacheManager.useCacheData(System.currentTimeMillis())) {
                        	// The block relations for the requested members are removed from the
                        	// social cache. Their detailed profile relation then goes back to
                        	// NONE.
                        	HSPSocialCache.getInstance(ResourceUtil.getContext()).delete(memberNos, HSPRelationType.HSP_RELATIONTYPE_BLOCK);

                        	for (long memberNo : memberNos) {
                            	if (!HSPDetailedProfileCache.getInstance(ResourceUtil.getContext()).update(memberNo, HSPRelationType.HSP_RELATIONTYPE_NONE)) {
                            		Log.i(TAG, "HSPDetailedProfileCache RelationType Update Fail !!" + memberNo + ":" + HSPRelationType.HSP_RELATIONTYPE_NONE);
                            	}
                        	}
                        }

                        synchronized (sRemoveBlockingListenerSet) {
                            Set<HSPRemoveBlockingListener> listenerSet = new LinkedHashSet<HSPRemoveBlockingListener>();
                            listenerSet.addAll(sRemoveBlockingListenerSet);
                            for (HSPRemoveBlockingListener listener : listenerSet) {
                                try {
                                    // Blocking-removal listeners get the caller's memberNos. Each
                                    // listener runs in its own try block, so one failure does not
                                    // stop the rest.
                                    listener.onBlockingRemove(memberNos);
                                } catch (Exception ex) {
                                	Log.e(TAG, ex.toString(), ex);
                                }
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onMembersUnblock(HSPResult.getResult("MASHUP", ansMsg.header.status));
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onMembersUnblock(result);
                    }
                }
            }
        };

        ReqDeleteInRelationList reqMsg = new ReqDeleteInRelationList();
        MashupMessageUtil.makeHeader(reqMsg.header);
        reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
        // The block type tells the server which relation list to delete from.
        reqMsg.relationType = HSPRelationType.HSP_RELATIONTYPE_BLOCK.getValue();
        reqMsg.memberNoList.addAll(memberNos);
        MashupMessageUtil.request(reqMsg, resHandler);
    }

    /**
     * Return the following Member count.
     *
     * @param callback  callback.
     */
    public static void queryFollowingMemberCount(final HSPQueryFollowingMemberCountCB callback) {
    	Log.i(TAG, "queryFollowingMemberCount()");
    	// The cache lookup runs whether or not HSPCacheManager allows cache use. Any non-null
    	// list, even an empty one, answers with its size and no request is sent.
    	HSPSocialCache cacheDb = HSPSocialCache.getInstance(ResourceUtil.getContext());
		List<Long> cacheMemberNos = cacheDb.selectList(HSPCore.getInstance().getMemberNo(), HSPRelationType.HSP_RELATIONTYPE_FOLLOW);
		
		if (cacheMemberNos != null) {
			Log.i(TAG, "All DB cache!!");
			if (callback != null) {
                // On the cache path the callback is called directly on the calling thread, not
                // through resHandler.
                callback.onMemberCountReceive(cacheMemberNos.size(), HSPResult.getSuccessResult("HSPSERVICE"));
            }
		} else {
	        HSPResHandler resHandler = new HSPUiResHandler() {
	            public void onReceive(Object context, HSPResult result, byte[] resData) {
	                if (result.isSuccess()) {
	                    final AnsGetRelationCount ansMsg = new AnsGetRelationCount();
	                    MashupMessageUtil.load(ansMsg, resData);
	                    if (ansMsg.header.status == 0) {
	                        if (callback != null) {
	                            callback.onMemberCountReceive(ansMsg.count, result);
	                        }
	                    } else {
	                        if (callback != null) {
	                            // Failures report a count of 0, so a callback must check result
	                            // before trusting the count.
	                            callback.onMemberCountReceive(0, HSPResult.getResult("MASHUP", ansMsg.header.status));
	                        }
	                    }
	                } else {
	                    if (callback != null) {
	                        callback.onMemberCountReceive(0, result);
	                    }
	                }
	            }
	        };
	
	        ReqGetRelationCount reqMsg = new ReqGetRelationCount();
	        MashupMessageUtil.makeHeader(reqMsg.header);
	        reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
	        // Without a cached list the server counts the follow relations for the current member.
	        reqMsg.relationType = HSPRelationType.HSP_RELATIONTYPE_FOLLOW.getValue();
	        MashupMessageUtil.request(reqMsg, resHandler);
		}
    }

    /**
     * Return the number of one's Blocked Person.
     *
     * @param callback  callback.
     */
    public static void queryBlockingMemberCount(final HSPQueryBlockingMemberCountCB callback) {
    	Log.i(TAG, "queryBlockingMemberCount()");
    	HSPSocialCache cacheDb = HSPSocialCache.getInstance(ResourceUtil.getContext());
		// As with the follow count, a cached block list of any size, including 0, answers without
		// a request.
		List<Long> cacheMemberNos = cacheDb.selectList(HSPCore.getInstance().getMemberNo(), HSPRelationType.HSP_RELATIONTYPE_BLOCK);
		
		if (cacheMemberNos != null) {
			Log.i(TAG, "All DB cache!!");
			if (callback != null) {
                callback.onMemberCountReceive(cacheMemberNos.size(), HSPResult.getSuccessResult("HSPSERVICE"));
            }
		} else {
	        HSPResHandler resHandler = new HSPUiResHandler() {
	            @Override
                public void onReceive(Object context, HSPResult result, byte[] resData) {
	                if (result.isSuccess()) {
	                    final AnsGetRelationCount ansMsg = new AnsGetRelationCount();
	                    MashupMessageUtil.load(ansMsg, resData);
	                    if (ansMsg.header.status == 0) {
	                        if (callback != null) {
	                            callback.onMemberCountReceive(ansMsg.count, result);
	                        }
	                    } else {
	                        if (callback != null) {
	                            // A non-zero status reports a count of 0 with a MASHUP result.
	                            callback.onMemberCountReceive(0, HSPResult.getResult("MASHUP", ansMsg.header.status));
	                        }
	                    }
	                } else {
	                    if (callback != null) {
	                        callback.onMemberCountReceive(0, result);
	                    }
	                }
	            }
	        };
	
	        ReqGetRelationCount reqMsg = new ReqGetRelationCount();
	        MashupMessageUtil.makeHeader(reqMsg.header);
	        reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
	        // The server counts the block relations for the current member when the cache has no
	        // list.
	        reqMsg.relationType = HSPRelationType.HSP_RELATIONTYPE_BLOCK.getValue();
	        MashupMessageUtil.request(reqMsg, resHandler);
		}
    }

    /**
     * Return the Following Member list.
     *
     * @param index     start position.
     * @param count     number to receive.
     * @param callback  callback.
     */
    public static void queryFollowingMembers(final int index, final int count, final HSPQueryFollowingMembersCB callback) {
    	Log.i(TAG, "queryFollowingMembers(index="+index+",count="+count+")");
    	// useCache is read once at call time and captured by the handler. A change in
    	// HSPCacheManager between request and response therefore does not switch paths.
    	final boolean useCache = HSPCacheManager.useCacheData(System.currentTimeMillis());
		final HSPSocialCache cacheDb = HSPSocialCache.getInstance(ResourceUtil.getContext());
		
	    // Serves both the server-paged path and the cache-fill path. With useCache set, a
	    // non-empty response is written to the social cache and the requested page is then read
	    // back from it by index and count.
	    HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
            public void onReceive(Object context, HSPResult result, byte[] resData) {
	            if (result.isSuccess()) {	            	
	                final AnsGetRelationList ansMsg = new AnsGetRelationList();
	                MashupMessageUtil.load(ansMsg, resData);
	                if (ansMsg.header.status == 0) {
	                	List<Long> memberNoList = new ArrayList<Long>();
	                	for (Object obj : ansMsg.profileList) {
	                		Profile profile = (Profile) obj;
	                		memberNoList.add(profile.memberNo);
	                	}
                		
	                	if (useCache) {
	                		// Example on the cache-fill path: 120 followers come back, the insert
	                		// succeeds, and index 20 with count 10 reads its page from the cache.
	                		// If the insert fails or nothing came back, the list from the response
	                		// goes out as received.
	                		if(ansMsg.profileList.size() > 0 && cacheDb.insert(memberNoList, HSPRelationType.HSP_RELATIONTYPE_FOLLOW)) {
	                			memberNoList.clear();
	                			memberNoList.addAll(cacheDb.selectList(index, count, HSPRelationType.HSP_RELATIONTYPE_FOLLOW));
	                		}
	                	}
	                	
	                    if (callback != null) {
	                        callback.onMembersReceive(memberNoList, result);
	                    }
	                } else {
	                    if (callback != null) {
	                        callback.onMembersReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status));
	                    }
	                }
	            } else {
	                if (callback != null) {
	                    callback.onMembersReceive(null, result);
	                }
	            }
	        }
	    };
	    
	    // With cache use on, a cached list is sliced locally. With no cached list, one larger
	    // request fills the cache and the handler cuts the page from it.
	    if (useCache) {
	    	final List<Long> resultList = new ArrayList<Long>();
	    	List<Long> cacheMemberNos = cacheDb.selectList(HSPCore.getInstance().getMemberNo(), HSPRelationType.HSP_RELATIONTYPE_FOLLOW);
			
			if (cacheMemberNos != null) {
				// end position of the requested page, limited to the cached size
				int requestCount = index + count;
				// Example with 10 cached members: index 4, count 10 gives 10 > 6, so the end
				// becomes 10 and subList(4, 10) returns 6. Index 12 gives end 10, and
				// subList(min(12, 10), 10) returns an empty list instead of throwing.
				if (count > cacheMemberNos.size() - index) {
					requestCount = cacheMemberNos.size();
				}
				resultList.addAll(cacheMemberNos.subList(Math.min(index, requestCount), requestCount));
				if (callback != null) {
	    			// resultList is final so the Runnable can hand it to the callback on the UI
	    			// thread with a HSPSERVICE success result.
	    			UiThreadUtil.runOnUiThread(new Runnable() {
	    	    		public void run() {
	    	    			callback.onMembersReceive(resultList, HSPResult.getSuccessResult("HSPSERVICE"));	
	    	    		}
	    	    	});
	    		}
			} else {
				ReqGetRelationList reqMsg = new ReqGetRelationList();
		        MashupMessageUtil.makeHeader(reqMsg.header);
		        reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
		        reqMsg.relationType = HSPRelationType.HSP_RELATIONTYPE_FOLLOW.getValue();
		        // Offset 0 and count 500 ignore the caller's index and count. Up to 500 relations
		        // fill the cache, and the handler then selects the requested page.
		        reqMsg.offset = 0;
		        reqMsg.count = 500;
		        MashupMessageUtil.request(reqMsg, resHandler);
			}
	    } else {
	    	ReqGetRelationList reqMsg = new ReqGetRelationList();
	        MashupMessageUtil.makeHeader(reqMsg.header);
	        reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
	        reqMsg.relationType = HSPRelationType.HSP_RELATIONTYPE_FOLLOW.getValue();
	        // Without cache use the server does the paging directly with the caller's index and
	        // count.
	        reqMsg.offset = index;
	        reqMsg.count = count;
	        MashupMessageUtil.request(reqMsg, resHandler);	    	
	    }
    }

    /**
     * Return the Block Member list.
     *
     * @param index     start position.
     * @param count     number to receive.
     * @param callback  callback.
     */
    public static void queryBlockingMembers(final int index, final int count, final HSPQueryBlockingMembersCB callback) {
    	Log.i(TAG, "queryBlockingMembers(index="+index+",count="+count+")");
    	final boolean useCache = HSPCacheManager.useCacheData(System.currentTimeMillis());
		final HSPSocialCache cacheDb = HSPSocialCache.getInstance(ResourceUtil.getContext());
		
	    // Same two paths as queryFollowingMembers, applied to the block relation and the blocking
	    // callback.
	    HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
            public void onReceive(Object context, HSPResult result, byte[] resData) {
	            if (result.isSuccess()) {	            	
	                final AnsGetRelationList ansMsg = new AnsGetRelationList();
	                MashupMessageUtil.load(ansMsg, resData);
	                
	            	// The list is created before the status check but is delivered only on status
	            	// 0; error paths pass null.
	            	List<Long> memberNoList = new ArrayList<Long>();
	            	
	                if (ansMsg.header.status == 0) {
	                    for (Object obj : ansMsg.profileList) {
	                    	Profile profile = (Profile) obj;
	                		memberNoList.add(profile.memberNo);
	                	}
	    
	                    if (useCache) {
	                    	// After a successful, non-empty insert, the page is read back from the
	                    	// cache by index and count. Otherwise the response list is delivered
	                    	// as received.
	                    	if(ansMsg.profileList.size() > 0 && cacheDb.insert(memberNoList, HSPRelationType.HSP_RELATIONTYPE_BLOCK)) {
	                    		memberNoList.clear();
	                    		memberNoList.addAll(cacheDb.selectList(index, count, HSPRelationType.HSP_RELATIONTYPE_BLOCK));
	                    	}
	                    }
	                    
	                    if (callback != null) {
	                        callback.onMembersReceive(memberNoList, result);
	                    }
	                } else {
	                    if (callback != null) {
	                        callback.onMembersReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status));
	                    }
	                }
	            } else {
	                if (callback != null) {
	                    callback.onMembersReceive(null, result);
	                }
	            }
	        }
	    };
	    
	    if (useCache) {
	    	final List<Long> resultList = new ArrayList<Long>();
	    	List<Long> cacheMemberNos = cacheDb.selectList(HSPCore.getInstance().getMemberNo(), HSPRelationType.HSP_RELATIONTYPE_BLOCK);
			
			if (cacheMemberNos != null) {
				// end position of the requested page, limited to the cached size
				int requestCount = index + count;
				// The end of the page is clamped to the cached size. For example, 7 cached members
				// with index 5 and count 5 give subList(5, 7) with 2 entries.
				if (count > cacheMemberNos.size() - index) {
					requestCount = cacheMemberNos.size();
				}
				
				resultList.addAll(cacheMemberNos.subList(Math.min(index, requestCount), requestCount));
	    		if (callback != null) {
	    			UiThreadUtil.runOnUiThread(new Runnable() {
	    	    		public void run() {
	    	    			callback.onMembersReceive(resultList, HSPResult.getSuccessResult("HSPSERVICE"));	
	    	    		}
	    	    	});
	    		}
			} else {
				ReqGetRelationList reqMsg = new ReqGetRelationList();
		        MashupMessageUtil.makeHeader(reqMsg.header);
		        reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
		        reqMsg.relationType = HSPRelationType.HSP_RELATIONTYPE_BLOCK.getValue();
		        // Fills the cache with up to 500 block relations, independent of the requested
		        // page.
		        reqMsg.offset = 0;
		        reqMsg.count = 500;
		        MashupMessageUtil.request(reqMsg, resHandler);
			}
	    } else {
	    	ReqGetRelationList reqMsg = new ReqGetRelationList();
	        MashupMessageUtil.makeHeader(reqMsg.header);
	        reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
	        reqMsg.relationType = HSPRelationType.HSP_RELATIONTYPE_BLOCK.getValue();
	        // Server-side paging is used when cache use is off.
	        reqMsg.offset = index;
	        reqMsg.count = count;
	        MashupMessageUtil.request(reqMsg, resHandler);
	    }
    }

    /**
     * Return the followers list.
     *
     * @param index     start position.
     * @param count     number to receive.
     * @param callback  callback.
     */
    public static void queryFollowers(final int index, final int count, final HSPQueryFollowersCB callback) {
    	Log.i(TAG, "queryFollowers(index="+index+",count="+count+")");
        // One request with no cache: the profiles in the response are reduced to member numbers in
        // response order and handed to the callback.
        HSPResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object context, HSPResult result, byte[] resData) {
                if (result.isSuccess()) {
                    final AnsGetFollowerList ansMsg = new AnsGetFollowerList();
                    MashupMessageUtil.load(ansMsg, resData);
                    if (ansMsg.header.status == 0) {
                        List<Long> memberNos = new ArrayList<Long>();
                        for (Object obj : ansMsg.profileList) {
                            Profile profile = (Profile) obj;
                            memberNos.add(profile.memberNo);
                        }
                        if (callback != null) {
                            callback.onMembersReceive(memberNos, result);
                        }
                    } else {
                        if (callback != null) {
                            callback.onMembersReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status));
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onMembersReceive(null, result);
                    }
                }
            }
        };

        ReqGetFollowerList reqMsg = new ReqGetFollowerList();
        MashupMessageUtil.makeHeader(reqMsg.header);
        reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
        // index and count go to the server unchanged as offset and count.
        reqMsg.offset = index;
        reqMsg.count = count;
        MashupMessageUtil.request(reqMsg, resHandler);
    }

    /**
     * Return friend recommendation list.
     *
     * @param gameNo    Recommendation game number.
     * @param index     start position.
     * @param count     number to receive.
     * @param callback  callback.
     */
    public static void queryMembersRecommended(final int gameNo, final int index, final int count, final HSPQueryMembersRecommendedCB callback) {
    	Log.i(TAG, "queryMembersRecommended(gameNo="+gameNo+",index="+index+",count="+count+")");
        // Each returned profile is reduced to its member number. A non-zero status or a transport
        // failure gives a null list.
        HSPResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object context, HSPResult result, byte[] resData) {
                if (result.isSuccess()) {
                    final AnsGetSuggestedWhiteList ansMsg = new AnsGetSuggestedWhiteList();
                    MashupMessageUtil.load(ansMsg, resData);
                    if (ansMsg.header.status == 0) {
                        List<Long> memberNos = new ArrayList<Long>();
                        for (Object obj : ansMsg.profileList) {
                            Profile profile = (Profile) obj;
                            memberNos.add(profile.memberNo);
                        }
                        if (callback != null) {
                            callback.onMembersReceive(memberNos, result);
                        }
                    } else {
                        if (callback != null) {
                            callback.onMembersReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status));
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onMembersReceive(null, result);
                    }
                }
            }
        };

        ReqGetSuggestedWhiteList reqMsg = new ReqGetSuggestedWhiteList();
        MashupMessageUtil.makeHeader(reqMsg.header);
        reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
        // gameNo selects which game the recommendation list is asked for; offset and count page
        // it.
        reqMsg.gameNo = gameNo;
        reqMsg.offset = index;
        reqMsg.count = count;
        MashupMessageUtil.request(reqMsg, resHandler);
    }

    /**
     * Return Member who have a similar nickname.
     *
     * @param nickname  Searching Nickname.
     * @param index     start position.
     * @param count     number to receive.
     * @param callback  callback.
     */
    public static void queryMembersWithNickname(final String nickname, final int index, final int count, final HSPQueryMembersWithNicknameCB callback) {
    	Log.i(TAG, "queryMembersWithNickname(nickname="+nickname+",index="+index+",count="+count+")");
        HSPResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object context, HSPResult result, byte[] resData) {
                if (result.isSuccess()) {
                    final AnsSearchNickname ansMsg = new AnsSearchNickname();
                    MashupMessageUtil.load(ansMsg, resData);
                    if (ansMsg.header.status == 0) {
                        List<Long> memberNos = new ArrayList<Long>();
                        for (Object obj : ansMsg.profileList) {
                            Profile profile = (Profile) obj;
                            memberNos.add(profile.memberNo);
                        }
                        if (callback != null) {
                            callback.onMembersReceive(memberNos, result);
                        }
                    } else {
                        if (callback != null) {
                            callback.onMembersReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status));
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onMembersReceive(null, result);
                    }
                }
            }
        };

        ReqSearchNickname reqMsg = new ReqSearchNickname();
        MashupMessageUtil.makeHeader(reqMsg.header);
        reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
        // The nickname is sent as given, with no local trimming, length or null check.
        reqMsg.searchNickname = nickname;
        reqMsg.offset = index;
        reqMsg.count = count;
        MashupMessageUtil.request(reqMsg, resHandler);
    }

    /**
     * Lookup Members who played a game.
     *
     * @param gameNo    game number.
     * @param index     start position.
     * @param count     number to receive.
     * @param callback  callback.
     */
    public static void queryMembersPlayedGame(final int gameNo, final int index, final int count, final HSPQueryMembersPlayedGameCB callback) {
    	Log.i(TAG, "queryMembersPlayedGame(gameNo="+gameNo+",index="+index+",count="+count+")");
        HSPResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object context, HSPResult result, byte[] resData) {
                if (result.isSuccess()) {
                    final AnsGetGameUserList ansMsg = new AnsGetGameUserList();
                    MashupMessageUtil.load(ansMsg, resData);
                    if (ansMsg.header.status == 0) {
                        List<Long> memberNos = new ArrayList<Long>();
                        for (Object obj : ansMsg.profileList) {
                            Profile profile = (Profile) obj;
                            memberNos.add(profile.memberNo);
                        }
                        if (callback != null) {
                            callback.onMembersReceive(memberNos, result);
                        }
                    } else {
                        if (callback != null) {
                            callback.onMembersReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status));
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onMembersReceive(null, result);
                    }
                }
            }
        };

        ReqGetGameUserList reqMsg = new ReqGetGameUserList();
        MashupMessageUtil.makeHeader(reqMsg.header);
        // This request names the caller in requesterMemberNo rather than memberNo, unlike the
        // other list requests here.
        reqMsg.requesterMemberNo = HSPCore.getInstance().getMemberNo();
        reqMsg.gameNo = gameNo;
        reqMsg.offset = index;
        reqMsg.count = count;
        MashupMessageUtil.request(reqMsg, resHandler);
    }

    /**
     * Find following members who played the game.
     *
     * @param gameNo    game number.
     * @param index     start position.
     * @param count     number to receive.
     * @param callback  callback.
     */
    public static void queryFollowingMembersPlayedGame(final int gameNo, final int index, final int count, final HSPQueryFollowingMembersPlayedGameCB callback) {
    	Log.i(TAG, "queryFollowingMembersPlayedGame(gameNo="+gameNo+",index="+index+",count="+count+")");
        // Same shape as queryMembersPlayedGame, but the request asks about the current member's
        // following list within the game.
        HSPResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object context, HSPResult result, byte[] resData) {
                if (result.isSuccess()) {
                    final AnsGetWhiteListInGame ansMsg = new AnsGetWhiteListInGame();
                    MashupMessageUtil.load(ansMsg, resData);
                    if (ansMsg.header.status == 0) {
                        List<Long> memberNos = new ArrayList<Long>();
                        for (Object obj : ansMsg.profileList) {
                            Profile profile = (Profile) obj;
                            memberNos.add(profile.memberNo);
                        }
                        if (callback != null) {
                            callback.onMembersReceive(memberNos, result);
                        }
                    } else {
                        if (callback != null) {
                            callback.onMembersReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status));
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onMembersReceive(null, result);
                    }
                }
            }
        };

        ReqGetWhiteListInGame reqMsg = new ReqGetWhiteListInGame();
        MashupMessageUtil.makeHeader(reqMsg.header);
        reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
        reqMsg.gameNo = gameNo;
        reqMsg.offset = index;
        reqMsg.count = count;
        MashupMessageUtil.request(reqMsg, resHandler);
    }

    /**
     * Received the iD information to add to friends.
     *
     * @param idpCode   External service code.
     * @param index     start position.
     * @param count     number to receive.
     * @param callback  callback.
     */
    public static void queryFollowingMemberIDs(final HSPIDPCode idpCode, final int index, final int count, final HSPQueryFollowingMemberIDsCB callback) {
    	// idpCode must not be null: its name is read here for the log and again for the request.
    	Log.i(TAG, "queryFollowingMemberIDs(idpCode="+idpCode.getName()+",index="+index+",count="+count+")");
        HSPResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object context, HSPResult result, byte[] resData) {
                if (result.isSuccess()) {
                    final AnsGetIdpIdOnWhiteList ansMsg = new AnsGetIdpIdOnWhiteList();
                    MashupMessageUtil.load(ansMsg, resData);
                    if (ansMsg.header.status == 0) {
                        // memberNos and memberIDs are built from two separate response lists and
                        // handed over side by side, to be read by position.
                        List<Long> memberNos = new ArrayList<Long>();
                        for (Object obj : ansMsg.profileList) {
                            Profile profile = (Profile) obj;
                            memberNos.add(profile.memberNo);
                        }
                        List<String> memberIDs = new ArrayList<String>();
                        for (Object obj : ansMsg.idpIdList) {
                        	String memberID = (String) obj;
                        	// Empty or null IDs become null entries, so the ID list keeps one slot
                        	// per response entry and stays aligned by position.
                        	if (StringUtil.isEmpty(memberID)) {
                        		memberIDs.add(null);
                        	} else {
                        		memberIDs.add(memberID);
                        	}
                        }
                        if (callback != null) {
                            callback.onMemberIDsReceive(memberNos, memberIDs, result);
                        }
                    } else {
                        if (callback != null) {
                            callback.onMemberIDsReceive(null, null, HSPResult.getResult("MASHUP", ansMsg.header.status));
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onMemberIDsReceive(null, null, result);
                    }
                }
            }
        };

        ReqGetIdpIdOnWhiteList reqMsg = new ReqGetIdpIdOnWhiteList();
        MashupMessageUtil.makeHeader(reqMsg.header);
        reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
        // The external service is sent by name, as returned by HSPIDPCode.getName().
        reqMsg.idpCode = idpCode.getName();
        reqMsg.offset = index;
        reqMsg.count = count;
        MashupMessageUtil.request(reqMsg, resHandler);
    }

    /**
     * Function to receive people in the address book to add as friends.
     */
    static void followMembersInAddressBook(final HSPFollowMembersInAddressBookCB callback) {
    	Log.i(TAG, "followMembersInAddressBook()");
        // This method needs the read-contacts permission of the service domain, not edit-social
        // like the other write methods.
        if (HSPServiceDomain.HSPServiceDomainPermission.readContacts() == false) {
            if (callback != null) {
            	UiThreadUtil.runOnUiThread(new Runnable() {
                    public void run() {
                        String errorMessage = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
                        callback.onMembersFollow(HSPResult.getResult("SERVICEDOMAIN", HSPResultCode.HSP_RESULT_CODE_UNSUPPORTED_SERVICE_DOMAIN, errorMessage));
                    }
                });
            }
            return;
        }

        // Contacts load asynchronously. Everything below, including building and sending the
        // request, runs inside the load callback.
        ContactProvider.loadAllContacts(new ContactProvider.LoadContactsCB() {
            public void onLoadContacts(List<Contact> contacts, HSPResult result) {
                Vector<String> phoneNoList = new Vector<String>();
                // With 51 or more contacts, a random sample of at most 50 phone numbers is sent.
                // With fewer contacts, every contact that has a number is sent.
                if (contacts.size() >= 51) {
                	Random rnd = new Random();
                	int count = 0;
                	int checkCount = 0;
                	while (count < 50) {
                		checkCount++;
                		// The draw cap compares the draw count with the shrinking list size. With
                		// 60 contacts that all have numbers, draw 31 sees 31 against 30 left and
                		// stops, so 30 numbers go out.
                		if (checkCount > contacts.size()) {
                			break;
                		}
                		// A draw can land on a contact without a number. That uses up a draw
                		// without adding anything or removing the contact.
                		int index = rnd.nextInt(contacts.size());
                		Contact contact = contacts.get(index);
                		if (contact.getPhoneNum() != null) {
                			// Each number is masked to an int by EncryptUtil and sent as its
                			// decimal string. The picked contact is then removed from the loaded
                			// list so it cannot be drawn twice.
                			phoneNoList.add(Integer.toString(EncryptUtil.maskPhoneNumber(contact.getPhoneNum())));
                			contacts.remove(index);
                			count++;
                		}
                	}
                } else {
                	for (Contact contact : contacts) {
                        if (contact.getPhoneNum() != null) {
                        	phoneNoList.add(Integer.toString(EncryptUtil.maskPhoneNumber(contact.getPhoneNum())));
                        }
                    }
                }

                HSPResHandler resHandler = new HSPUiResHandler() {
                    @Override
                    public void onReceive(Object context, HSPResult result, byte[] resData) {
                        if (result.isSuccess()) {
                            final AnsSetWhiteListWithPhoneNo ansMsg = new AnsSetWhiteListWithPhoneNo();
                            MashupMessageUtil.load(ansMsg, resData);
                            if (ansMsg.header.status == 0) {
                                if (callback != null) {
                                    callback.onMembersFollow(result);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onMembersFollow(HSPResult.getResult("MASHUP", ansMsg.header.status));
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onMembersFollow(result);
                            }
                        }
                    }
                };

                ReqSetWhiteListWithPhoneNo reqMsg = new ReqSetWhiteListWithPhoneNo();
                MashupMessageUtil.makeHeader(reqMsg.header);
                // The masked numbers are sent with the current member number. The callback gets
                // only a result, not who was followed, and no cache or listener is updated.
                reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
                reqMsg.phoneNoList.addAll(phoneNoList);
                MashupMessageUtil.request(reqMsg, resHandler);
            }
        });
    }

    /**
     * Function to check a person in the address book member yet.
     *
     * @param phoneNos  list of phone whih try to check.
     * @param memberNos member numbers to look up.
     * @param callback  callback.
     */
    public static void queryMembersWithPhoneNo(final List<String> phoneNos, final List<Long> memberNos, final HSPQueryMembersWithPhoneNoCB callback) {
    	Log.i(TAG, "queryMembersWithPhoneNo(phoneNos="+phoneNos+",memberNos="+memberNos+")");
        // Matches the caller's phone numbers against the numbers the server holds for memberNos.
        // It answers with a map from the caller's original number string to the member number.
        HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
            public void onReceive(Object context, HSPResult result, byte[] resData) {
                if (result.isSuccess()) {
                    final AnsGetMemberPhoneNoList ansMsg = new AnsGetMemberPhoneNoList();
                    MashupMessageUtil.load(ansMsg, resData);
                    if (ansMsg.header.status == 0) {
                    	Map<String, String> phoneNoMap = new HashMap<String, String>();
                    	// Each caller number is masked and then unmasked so it has the same form
                    	// as the unmasked server numbers. The map leads from that form back to the
                    	// caller's original string; if two caller numbers share a form, the later
                    	// one wins.
                    	for (String userBeforePhoneNo : phoneNos) {
                    		String userAfterPhoneNo = EncryptUtil.unmaskPhoneNumber(EncryptUtil.maskPhoneNumber(userBeforePhoneNo));
                    		phoneNoMap.put(userAfterPhoneNo, userBeforePhoneNo);
                    	}
                    	
                    	Map<String, Long> memberNoMap = new HashMap<String, Long>();
                        for (Object obj : ansMsg.memberNoList) {
                        	Long memberNo = (Long) obj;
                        	String UnmaskPhoneNo = null;
                        	
                        	// The response phoneNoMap is keyed by member number and holds each
                        	// masked number as a string.
                        	String maskPhoneNo = (String) ansMsg.phoneNoMap.get(memberNo);
                        	// Empty or "0" masked values are skipped, so those members are left
                        	// out of the result.
                        	if ((!StringUtil.isEmpty(maskPhoneNo)) && (maskPhoneNo.compareTo("0") != 0)) {
                        		// The masked value must parse as an int; Integer.parseInt throws
                        		// NumberFormatException otherwise.
                        		UnmaskPhoneNo = EncryptUtil.unmaskPhoneNumber(Integer.parseInt(maskPhoneNo));
                        	}
                        	
                        	if (UnmaskPhoneNo != null) {
                        		String beforePhoneNo = phoneNoMap.get(UnmaskPhoneNo);
                        		if (beforePhoneNo != null) {
                        			// Only members whose number matches one of phoneNos are kept.
                        			// Members without a match are missing from the map, so an
                        			// empty map is a valid success.
                        			memberNoMap.put(beforePhoneNo, memberNo);
                        		}
                        	}
                        }
                        if (callback != null) {
                            callback.onMembersReceive(memberNoMap, result);
                        }
                    } else {
                        if (callback != null) {
                            callback.onMembersReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status));
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onMembersReceive(null, result);
                    }
                }
            }
        };

        ReqGetMemberPhoneNoList reqMsg = new ReqGetMemberPhoneNoList();
        MashupMessageUtil.makeHeader(reqMsg.header);
        // Only memberNos go to the server. phoneNos stay in this method and are used just for the
        // match in the handler.
        reqMsg.memberNoList.addAll(memberNos);
        MashupMessageUtil.request(reqMsg, resHandler);
    }

    /**
     * Friends Recommendation SMS.
     *
     * @param senderPhoneNo   The sender's phone number.
     * @param receiverPhoneNo Receiver's phone number.
     * @param receiverName    recipient name.
     * @param callback        callback.
     */
	public static void sendRecommendingSMS(final String senderPhoneNo, final String receiverPhoneNo,
                                           final String receiverName, final HSPSendRecommendingSMSCB callback) {
		Log.i(TAG, "sendRecommendingSMS(senderPhoneNo="+senderPhoneNo+",receiverPhoneNo="+receiverPhoneNo+",receiverName="+receiverName+")");
        if (HSPServiceDomain.HSPServiceDomainPermission.editSocial() == false) {
            if (callback != null) {
            	UiThreadUtil.runOnUiThread(new Runnable() {
                    public void run() {
                        String errorMessage = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
                        callback.onSMSSend(HSPResult.getResult("SERVICEDOMAIN", HSPResultCode.HSP_RESULT_CODE_UNSUPPORTED_SERVICE_DOMAIN, errorMessage));
                    }
                });
            }
            return;
        }

        HSPResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object context, HSPResult result, byte[] resData) {
                if (result.isSuccess()) {
                    final AnsSendRecommendSms ansMsg = new AnsSendRecommendSms();
                    MashupMessageUtil.load(ansMsg, resData);
                    if (ansMsg.header.status == 0) {
                        if (callback != null) {
                            callback.onSMSSend(result);
                        }
                    } else {
                        if (callback != null) {
                            callback.onSMSSend(HSPResult.getResult("MASHUP", ansMsg.header.status));
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onSMSSend(result);
                    }
                }
            }
        };
        
        // receiverPhoneNo is checked for length and exchange number on a copy with the +82 country
        // prefix rewritten to 0; for example, "+821012345678" becomes "01012345678".
        // String.replace swaps every "+82" in the string, not only the first.
        if (receiverPhoneNo != null) {
        	String phoneNo = receiverPhoneNo;
        	if (phoneNo.startsWith("+82")) {
        		phoneNo = phoneNo.replace("+82", "0");
        	}
        	
        	if (!PhoneNumberUtil.checkPhoneNumberLength(phoneNo) || !PhoneNumberUtil.checkExchangeNumber(phoneNo)) {
        		HSPResult result = HSPResult.getResult("ETC", HSPResultCode.HSP_RESULT_CODE_INVALID_PHONENUMBER);
        		// A bad or null receiver is reported through resHandler itself via
        		// HandlerDelegator. The callback therefore sees the same non-success branch as a
        		// transport failure, and no request is sent.
        		HandlerDelegator.delegateEventHolder(resHandler, null, result);
        		return;
        	}
        } else {
        	HSPResult result = HSPResult.getResult("ETC", HSPResultCode.HSP_RESULT_CODE_INVALID_PHONENUMBER);
    		HandlerDelegator.delegateEventHolder(resHandler, null, result);
        	return;
        }

        ReqSendRecommendSms reqMsg = new ReqSendRecommendSms();
        MashupMessageUtil.makeHeader(reqMsg.header);
        reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
        // gameNo comes from HSPCore, so the recommendation is tied to the running game.
        reqMsg.gameNo = HSPCore.getInstance().getGameNo();
        // Both numbers are masked by EncryptUtil and sent as decimal strings. The receiver is
        // masked from the value passed in, not from the normalized copy checked above, and the
        // sender number gets no length or exchange check.
        reqMsg.senderPhoneNo = Integer.toString(EncryptUtil.maskPhoneNumber(senderPhoneNo));
        reqMsg.receiverPhoneNo = Integer.toString(EncryptUtil.maskPhoneNumber(receiverPhoneNo));
        reqMsg.receiverName = receiverName;
        MashupMessageUtil.request(reqMsg, resHandler);
    }

    /**
     * Friends Recommendation email.
     *
     * @param senderEmail   The sender's e-mail address.
     * @param receiverEmail recipient email address.
     * @param callback      callback.
     */
    public static void sendRecommendingEmail(final String senderEmail, final String receiverEmail, final HSPSendRecommendingEmailCB callback) {
    	Log.i(TAG, "sendRecommendingEmail(senderEmail="+senderEmail+",receiverEmail="+receiverEmail+")");
        // Email recommendations need the same edit-social permission as SMS. The refusal is posted
        // to the UI thread.
        if (HSPServiceDomain.HSPServiceDomainPermission.editSocial() == false) {
            if (callback != null) {
            	UiThreadUtil.runOnUiThread(new Runnable() {
                    public void run() {
                        String errorMessage = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
                        callback.onEmailSend(HSPResult.getResult("SERVICEDOMAIN", HSPResultCode.HSP_RESULT_CODE_UNSUPPORTED_SERVICE_DOMAIN, errorMessage));
                    }
                });
            }
            return;
        }

        HSPResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object context, HSPResult result, byte[] resData) {
                if (result.isSuccess()) {
                    final AnsSendRecommendEmail ansMsg = new AnsSendRecommendEmail();
                    MashupMessageUtil.load(ansMsg, resData);
                    if (ansMsg.header.status == 0) {
                        if (callback != null) {
                            callback.onEmailSend(result);
                        }
                    } else {
                        if (callback != null) {
                            callback.onEmailSend(HSPResult.getResult("MASHUP", ansMsg.header.status));
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onEmailSend(result);
                    }
                }
            }
        };

        ReqSendRecommendEmail reqMsg = new ReqSendRecommendEmail();
        MashupMessageUtil.makeHeader(reqMsg.header);
        reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
        reqMsg.gameNo = HSPCore.getInstance().getGameNo();
        // osNo is fixed at 2. The email addresses are sent as given, with no format check.
        reqMsg.osNo = 2;
        reqMsg.senderEmailAddress = senderEmail;
        reqMsg.receiverEmailAddress = receiverEmail;
        MashupMessageUtil.request(reqMsg, resHandler);
    }

    /**
     * Follow Add.
     *
     * @param listener  listener
     */
    public static void addFollowingAddListener(HSPAddFollowingListener listener) {
    	Log.i(TAG, "addFollowingAddListener()");
    	
    	// A null listener is ignored with a warning. Adding a listener already in the set does
    	// nothing, and LinkedHashSet keeps registration order, which is the order followMembers
    	// notifies in.
    	if (listener == null) {
    		Log.w(TAG, "listner is null");
    		return;
    	}
    	
        // Locks on the same set that followMembers holds while copying it, so registration and
        // notification do not overlap across threads.
        synchronized (sAddFollowingListenerSet) {
            sAddFollowingListenerSet.add(listener);
        }
    }

    /**
     * Follow remove
     *
     * @param listener  listener
     */
    public static void removeFollowingAddListener(HSPAddFollowingListener listener) {
    	Log.i(TAG, "removeFollowingAddListener()");
    	
    	if (listener == null) {
    		Log.w(TAG, "listner is null");
    		return;
    	}
    	
        synchronized (sAddFollowingListenerSet) {
            // Removing a listener not in the set does nothing. A listener removed by another
            // listener during a notification is still in that round's copy and is called anyway.
            sAddFollowingListenerSet.remove(listener);
        }
    }

    /**
     * Follow Remove
     *
     * @param listener  listener
     */
    public static void addFollowingRemoveListener(HSPRemoveFollowingListener listener) {
    	Log.i(TAG, "addFollowingRemoveListener");
    	
    	if (listener == null) {
    		Log.w(TAG, "listner is null");
    		return;
    	}
    	
        // Registered listeners are told about every successful unfollowMembers call, in
        // registration order.
        synchronized (sRemoveFollowingListenerSet) {
            sRemoveFollowingListenerSet.add(listener);
        }
    }

    /**
     * Follow remove
     *
     * @param listener  listener
     */
    public static void removeFollowingRemoveListener(HSPRemoveFollowingListener listener) {
    	Log.i(TAG, "removeFollowingRemoveListener()");
    	
    	if (listener == null) {
    		Log.w(TAG, "listner is null");
    		return;
    	}
    	
        synchronized (sRemoveFollowingListenerSet) {
            // Takes the same lock that unfollowMembers holds while it copies this set.
            sRemoveFollowingListenerSet.remove(listener);
        }
    }

    /**
     * Block add
     *
     * @param listener  listener
     */
    public static void addBlockingAddListener(HSPAddBlockingListener listener) {
    	Log.i(TAG, "addBlockingAddListener()");
    	
    	if (listener == null) {
    		Log.w(TAG, "listner is null");
    		return;
    	}
    	
        synchronized (sAddBlockingListenerSet) {
            // Registered listeners receive the final list from each successful blockMembers call,
            // after the caller's callback.
            sAddBlockingListenerSet.add(listener);
        }
    }

    /**
     * Block remove
     *
     * @param listener  listener
     */
    public static void removeBlockingAddListener(HSPAddBlockingListener listener) {
    	Log.i(TAG, "removeBlockingAddListener()");

    	if (listener == null) {
    		Log.w(TAG, "listner is null");
    		return;
    	}
    	
        synchronized (sAddBlockingListenerSet) {
            // Removal takes effect from the next blockMembers notification; a round already copied
            // keeps the old set.
            sAddBlockingListenerSet.remove(listener);
        }
    }

    /**
     * Blocking remove
     *
     * @param listener  listener
     */
    public static void addBlockingRemoveListener(HSPRemoveBlockingListener listener) {
    	Log.i(TAG, "addBlockingRemoveListener()");

    	if (listener == null) {
    		Log.w(TAG, "listner is null");
    		return;
    	}
    	
        synchronized (sRemoveBlockingListenerSet) {
            // Registered listeners are told the caller's memberNos after each successful
            // unblockMembers call.
            sRemoveBlockingListenerSet.add(listener);
        }
    }

    /**
     * Blocking remove
     *
     * @param listener  listener
     */
    public static void removeBlockingRemoveListener(HSPRemoveBlockingListener listener) {
    	Log.i(TAG, "removeBlockingRemoveListener");

    	if (listener == null) {
    		Log.w(TAG, "listner is null");
    		return;
    	}
    	
        synchronized (sRemoveBlockingListenerSet) {
            // Takes the same lock that unblockMembers holds while it copies this set.
            sRemoveBlockingListenerSet.remove(listener);
        }
    }
    
    /**
     * Sends an analytics record for a follow or block change through HSPBIPService. The handler
     * only logs the outcome, so a failure never reaches the caller or changes the relation.
     */
    private static void sendBipForChangingRelation(int memberNoSize, HSPRelationType type) {
    	Map<String, String> parameterMap = new HashMap<String, String>();
		parameterMap.put("inflw_path", HSPCore.getInstance().getGameID());
		// Only the follow and block types set a type value; any other type sends the record
		// without it.
		if (type == HSPRelationType.HSP_RELATIONTYPE_FOLLOW) {
			parameterMap.put("reg_bloc_tp", "R");
		} else if (type == HSPRelationType.HSP_RELATIONTYPE_BLOCK) {
			parameterMap.put("reg_bloc_tp", "B");
		}
		// The count is the size of the caller's final list, sent as a string, for example "3" for
		// three members.
		parameterMap.put("actn_cnt", String.valueOf(memberNoSize));
		// The current time as a 14-character date-time string from CalendarUtil.
		parameterMap.put("rgst_dt", CalendarUtil.getCurrentDateTimeString14());
		
		HSPBIPService.requestGameMetaInfo("frnd_reg_bloc", parameterMap, new HSPUiHttpResHandler() {
        	@Override
        	public void onReceive(Object context, HSPResult hspResult, int statusCode, Object recvData) {
        		Log.d(TAG, "sendBipForChangingRelation: " + hspResult);
        	}
        });
    }
    
    /*
	 *  Maps the idpIds to HSP Member Nos
	 * 
	 * @param idpIds external account IDs
	 * The callback receives a map of idpIds to HSP member numbers.
	 */
    public static void queryHSPMemberNos(final List<String> idpIds, final HSPQueryHSPMemeberNosCB callback) {
    	// All parsing is skipped when callback is null, since there would be nowhere to deliver
    	// the result.
    	HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {	
				if (callback != null) {
					
					if (result.isSuccess()) {
						final AnsGetMemberNoListByOauthIdList ansMsg = new AnsGetMemberNoListByOauthIdList();
	                    MashupMessageUtil.load(ansMsg, resData);
	                    
	                    if (ansMsg.header.status == 0) {
	                    	// The response map is copied into a LinkedHashMap keyed by idp id. The
	                    	// callback therefore gets its own map in the iteration order of the
	                    	// response map.
	                    	final Map<String, Long> memberNoMap = new LinkedHashMap<String, Long>(ansMsg.memberNoMap);
	                    	callback.onHSPMemberNosReceive(memberNoMap, result);
	                    } else {
	                    	callback.onHSPMemberNosReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status));
	                    }
					} else {
						callback.onHSPMemberNosReceive(null, result);					
					}
				}
			}
		};
		
        ReqGetMemberNoListByOauthIdList reqMsg = new ReqGetMemberNoListByOauthIdList();
        MashupMessageUtil.makeHeader(reqMsg.header);
        
        // The service domain is sent with the request and also picks the OAuth provider below.
        reqMsg.serviceDomain = HSPServiceDomain.getServiceDomain();
        
        String oauthProvider = null;
        // The provider is chosen by service domain, and the first match wins. Three fixed domain
        // names map to fixed provider strings, an isGlobalGameCN domain with a facebook IDP login
        // maps to facebook, and an isToastGame domain uses the member ID type from
        // HSPSilosService.
        if (HSPServiceDomain.getServiceDomain().equals("LINEGAME")) {
        	oauthProvider = "line";
        } else if (HSPServiceDomain.getServiceDomain().equals("KAKAOGAME")) {
        	oauthProvider = "kakao";
        } else if (HSPServiceDomain.getServiceDomain().equals("GREEGAME")) {
        	oauthProvider = "gree";
        } else if (HSPServiceDomain.isGlobalGameCN() && HSPServiceDomain.isIdpLogin("facebook")) {
        	oauthProvider = "facebook";
        } else if (HSPServiceDomain.isToastGame()) {
        	oauthProvider = HSPSilosService.getMemberIDType();        	
        	Log.i(TAG, "oauthProvider : (" + oauthProvider + ")");
        	
            // On an isToastGame domain, a login with no member ID type is answered as not logged
            // in. The error is posted to the UI thread and no request is sent.
            if (oauthProvider == null || oauthProvider == "") {
            	if (callback != null) {
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        public void run() {
                        	String errorMessage = "OAuthProvider is null.";
                            callback.onHSPMemberNosReceive(null, HSPResult.getResult("SERVICEDOMAIN", HSPResultCode.HSP_RESULT_CODE_NOT_LOGIN, errorMessage));
                        }
                    });
                }
            	return;
            }
        } else {
        	// Any other domain fails as unsupported, and the request built above is dropped
        	// unsent.
        	if (callback != null) {
                UiThreadUtil.runOnUiThread(new Runnable() {
                    public void run() {
                        String errorMessage = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
                        callback.onHSPMemberNosReceive(null, HSPResult.getResult("SERVICEDOMAIN", HSPResultCode.HSP_RESULT_CODE_UNSUPPORTED_SERVICE_DOMAIN, errorMessage));
                    }
                });
            }
        	return;
        }
        
        reqMsg.oauthProvider = oauthProvider;
        reqMsg.gameNo = HSPCore.getInstance().getGameNo();
        // idpIds are sent as given, together with the chosen provider and the current game number.
        reqMsg.oauthIdList.addAll(idpIds);
        MashupMessageUtil.request(reqMsg, resHandler);
    }
    
    /*
	 *  Maps the HSPMemberNos to idpIds
	 * 
	 * @param memberNos HSP member numbers
	 * The callback receives a map of HSP member numbers to idpIds.
	 */
    public static void queryIdpIds(final List<Long> memberNos, final HSPQueryIdpIdsCB callback) {
    	// No service-domain check or provider here: only the member numbers go to the server, and
    	// the result map is keyed by member number.
    	HSPResHandler resHandler = new HSPUiResHandler() {			
			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				if (callback != null) {
					
					if (result.isSuccess()) {
						final AnsGetOAuthIdListByMemberNoList ansMsg = new AnsGetOAuthIdListByMemberNoList();
	                    MashupMessageUtil.load(ansMsg, resData);
	                    
	                    if (ansMsg.header.status == 0) {
	                    	final Map<Long, String> idpIdsMap = new LinkedHashMap<Long, String>(ansMsg.oauthIdMap);
	                    	callback.onOauthIDsReceive(idpIdsMap, result);
	                    } else {
	                    	callback.onOauthIDsReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status));
	                    }
					} else {
						callback.onOauthIDsReceive(null, result);
					}
				}
			}
		};
		
        ReqGetOAuthIdListByMemberNoList reqMsg = new ReqGetOAuthIdListByMemberNoList();
        MashupMessageUtil.makeHeader(reqMsg.header);
        // memberNos must not be null, because addAll reads it before any request is made.
        reqMsg.memberNoList.addAll(memberNos);
        MashupMessageUtil.request(reqMsg, resHandler);
        
    }

    /**
     * HSPRemoveBlockingListener.
     */
    public static interface HSPRemoveBlockingListener {
        /**
         * onBlockingRemove.
         *
         * @param memberNoList  Member list.
         */
        void onBlockingRemove(List<Long> memberNoList);
    }

    /**
     * HSPAddBlockingListener.
     */
    public static interface HSPAddBlockingListener {
        /**
         * onBlockingAdd.
         *
         * @param memberNoList  Member list.
         */
        void onBlockingAdd(List<Long> memberNoList);
    }

    /**
     * HSPRemoveFollowingListener.
     */
    public static interface HSPRemoveFollowingListener {
        /**
         * onFollowingRemove.
         *
         * @param memberNoList  Member list.
         */
        void onFollowingRemove(List<Long> memberNoList);
    }

    /**
     * HSPAddFollowingListener.
     */
    public static interface HSPAddFollowingListener {

        /**
         * onFollowingAdd.
         *
         * @param memberNoList  Member list.
         */
        void onFollowingAdd(List<Long> memberNoList);
    }
    
    /**
     * Callback of queryHSPMemberNos. memberNoMap is null whenever result is not a success.
     */
    public static interface HSPQueryHSPMemeberNosCB {
    	void onHSPMemberNosReceive(Map<String, Long> memberNoMap, HSPResult result);
    }
    
    /**
     * Callback of queryIdpIds. idpIdsMap is null whenever result is not a success, and otherwise
     * maps each member number to its id.
     */
    public static interface HSPQueryIdpIdsCB {
        void onOauthIDsReceive(Map<Long, String> idpIdsMap, HSPResult result);
    }

    /**
     * Send Recommending Email CB.
     */
    public interface HSPSendRecommendingEmailCB {
        /**
         * onEmailSend.
         *
         * @param result hspresult.
         */
        void onEmailSend(HSPResult result);
    }

    /**
     * Send Recommending SMS CB.
     */
    public interface HSPSendRecommendingSMSCB {
        /**
         * onSMSSend.
         *
         * @param result hspresult.
         */
        void onSMSSend(HSPResult result);
    }

    /**
     * For HSPQueryMembersWithPhoneNo.
     */
    public interface HSPQueryMembersWithPhoneNoCB {
        /**
         *
         * @param memberNoMap A pair of recipient phone number and member number that still.
         * @param result hspresult.
         */
        void onMembersReceive(Map<String, Long> memberNoMap, HSPResult result);
    }

    /**
     * Contacts added (CB) treatment.
     */
    interface HSPFollowMembersInAddressBookCB {
        /**
         * Callback.
         *
         * @param result hspresult.
         */
        void onMembersFollow(HSPResult result);
    }

    /**
     * For HSPQueryFollowingMemberIDs.
     */
    public interface HSPQueryFollowingMemberIDsCB {
        /**
         * onMembersReceive.
         *
         * @param memberNos Member number list.
         * @param memberIDs Contains the iD list. (null where no ID is found)
         * @param result    hspresult.
         */
        void onMemberIDsReceive(List<Long> memberNos, List<String> memberIDs, HSPResult result);
    }

    /**
     * For HSPQueryFollowingMembersPlayedGame.
     */
    public interface HSPQueryFollowingMembersPlayedGameCB {
        /**
         * onMemberReceive
         * @param memberNos  Member number list.
         * @param result     hspresult.
         */
        void onMembersReceive(List<Long> memberNos, HSPResult result);
    }

    /**
     * For HSPQueryMembersPlayedGame.
     */
    public interface HSPQueryMembersPlayedGameCB {
        /**
         * onMemberReceive.
         * @param memberNos  Member number list.
         * @param result     hspresult.
         */
        void onMembersReceive(List<Long> memberNos, HSPResult result);
    }

    /**
     * For HSPQueryMembersWithNickname.
     */
    public interface HSPQueryMembersWithNicknameCB {
        /**
         * onMembersReceive.
         *
         * @param memberNos Memeber number list.
         * @param result    hspresult.
         */
        void onMembersReceive(List<Long> memberNos, HSPResult result);
    }

    /**
     * For recommended list of people.
     */
    public interface HSPQueryMembersRecommendedCB {
        /**
         * Callback.
         *
         * @param memberNos  Member number list.
         * @param result     Result.
         */
        void onMembersReceive(List<Long> memberNos, HSPResult result);
    }

    /**
     * For HSPQueryFollowersCB.
     */
    public interface HSPQueryFollowersCB {
        /**
         * onMembersReceive.
         *
         * @param memberNos Member number list.
         * @param result    hspresult.
         */
        void onMembersReceive(List<Long> memberNos, HSPResult result);
    }

    /**
     * Finding Blocked People Callback.
     */
    public interface HSPQueryBlockingMembersCB {
        /**
         * onMembersReceive.
         *
         * @param memberNos  Member List.
         * @param result     Result.
         */
        void onMembersReceive(List<Long> memberNos, HSPResult result);
    }

    /**
     * Callback functions for HSPQueryFollowingMembers.
     */
    public interface HSPQueryFollowingMembersCB {
        /**
         * onMembersReceive.
         *
         * @param memberNos  Member List.
         * @param result     Result.
         */
        void onMembersReceive(List<Long> memberNos, HSPResult result);
    }

    /**
     * For HSPQueryBlockingMemberCount.
     */
    public interface HSPQueryBlockingMemberCountCB {
        /**
         * onMemberCountReceive.
         *
         * @param count   Blocked person count.
         * @param result  Result.
         */
        public void onMemberCountReceive(int count, HSPResult result);
    }

    /**
     * Callback functions to follow the relationship.
     */
    public interface HSPQueryFollowingMemberCountCB {
        /**
         * Callback of Following export.
         *
         * @param count  Following people count.
         * @param result Result.
         */
        public void onMemberCountReceive(int count, HSPResult result);
    }

    /**
     * Callback for unblock Member.
     */
    public interface HSPUnblockMembersCB {
        /**
         * Unblock people callback function.
         *
         * @param result Result.
         */
        void onMembersUnblock(HSPResult result);
    }

    /**
     * Callback for unfollow Member.
     */
    public interface HSPUnfollowMembersCB {
        /**
         * Delete follow people callback.
         *
         * @param result Result.
         */
        void onMembersUnfollow(HSPResult result);
    }

    /**
     * Callback for Block Member.
     */
    public interface HSPBlockMembersCB {
        /**
         * Block callback function.
         *
         * @param memberNos  Member number list.
         * @param result     Result.
         */
        void onMembersBlock(List<Long> memberNos, HSPResult result);
    }

    /**
     * Callback for Follow Member.
     */
    public interface HSPFollowMembersCB {
        /**
         * Follow Callback.
         *
         * @param memberNos  Member list.
         * @param result     Result.
         */
        void onMembersFollow(List<Long> memberNos, HSPResult result);
    }
    
    /**
     * Load Idp Friends Callback
     */
    public interface HSPLoadFriendsCB {
    	/**
    	 * From the Facebook and Google paths of loadFriends, friendList is non-null even when
    	 * result is a failure. Only the early error paths pass null.
    	 */
    	void onCompletion(List<SocialFriendProfile> friendList, HSPResult result);
    }
    
    public interface HSPLoadPartFriendsCB {
    	/**
    	 * Page callback used inside the Google chain. nextPageToken is "" or null on the last
    	 * page, and friendList is null when the page held no items or could not be parsed.
    	 */
    	void onCompletion(List<SocialFriendProfile> friendList, String nextPageToken, HSPResult result);
    }

    /**
     * Only FRIEND_IDP_FACEBOOK and FRIEND_IDP_GOOGLEPLUS are served by loadFriends.
     * FRIEND_IDP_APPLE_GAMECENTER always ends in the unsupported branch.
     */
    public enum GlobalIdp {
		FRIEND_IDP_FACEBOOK,
		FRIEND_IDP_GOOGLEPLUS,
		FRIEND_IDP_APPLE_GAMECENTER,
	}
    
    /**
     * Load Social Friends.
     * 
     * Supported when logged in with Facebook (FRIEND_IDP_FACEBOOK)
     * or Google (FRIEND_IDP_GOOGLEPLUS).
     * 
     * @param globalIdp	social account type to load friends from.
     * @param index		start position.
	 * @param count		number to receive.
     * @param callback  callback.
	 */
    public static void loadFriends(final GlobalIdp globalIdp, final int index, final int count, final HSPLoadFriendsCB callback) {
		Log.i(TAG, "loadFriends - index="+index+",count="+count);

		// A login must have set a member ID type. Without one, the call fails as not logged in
		// before the login type is looked at.
		String loginOAuthProvider = HSPSilosService.getMemberIDType();	
		Log.i(TAG, "loginOAuthProvider : (" + loginOAuthProvider + ")");
		
		if (loginOAuthProvider == null || loginOAuthProvider == "") {
			if (callback != null) {
				UiThreadUtil.runOnUiThread(new Runnable() {
			        public void run() {
			        	String errorMessage = "OAuthProvider is null.";
			            callback.onCompletion(null, HSPResult.getResult("SERVICEDOMAIN", HSPResultCode.HSP_RESULT_CODE_NOT_LOGIN, errorMessage));
			        }
			    });
			}
        	return;  
		}
		
		HSPLoginType loginIdp = HSPCore.getInstance().loginType();
		// The requested source must match how the member logged in: Facebook friends need a
		// Facebook login and Google friends a Google login. Any other pair, such as a Facebook
		// login asking for Google, is rejected.
		if (loginIdp.equals(HSPLoginType.HSP_LOGIN_TYPE_FACEBOOK) && globalIdp.equals(GlobalIdp.FRIEND_IDP_FACEBOOK)) {
			// 1. Use FaceBook Account -> load Facebook Friend List (Facebook IDP)
			getFacebookFriends(index, count, callback);
		}
		else if (loginIdp.equals(HSPLoginType.HSP_LOGIN_TYPE_GOOGLE) && globalIdp.equals(GlobalIdp.FRIEND_IDP_GOOGLEPLUS)) {
			// 2. Use GooglePlus Account -> load GooglePlus Circle List (Google IDP)
			getGoogleFriends(index, count, callback);
		}
		
		else {
			// anoher idp type
			Log.e(TAG, "This api is not supported for " + loginIdp);
			// This rejection calls the callback directly on the calling thread, not through
			// UiThreadUtil like the not-logged-in case.
			callback.onCompletion(null, HSPResult.getResult(
                    "SNS", HSPResultCode.HSP_RESULT_CODE_UNKNOWN_ERROR, "This api is not supported for " + loginIdp));
		}
	}
    
    /*
	 * Loads Facebook friends through the Graph API.
	 */
    private static synchronized void getFacebookFriends(int index, int count, final HSPLoadFriendsCB callback) {
    	Log.d(TAG, "getFacebookFriends - index="+index+",count="+count);
    	
    	Map<String, String> param = new HashMap<String, String>();
        // The current OAuth access token from HSPCore goes into the query string as access_token.
        param.put(ACESS_TOKEN, HSPCore.getInstance().getOAuthAccessToken());
        // Asks for the name and picture fields, which the parser below reads as "name" and
        // "picture.data.url" next to "id".
        param.put(API_FACEBOOK_PARAM_FIELDS, "name,picture");
        if(LocaleUtil.getLocale().getLanguage().equals(Locale.KOREAN.getLanguage())) {
        	param.put(API_FACEBOOK_PARAM_LOCALE, Locale.KOREAN.getLanguage());
        } else if(LocaleUtil.getLocale().getLanguage().equals(Locale.JAPANESE.getLanguage())) {
        	param.put(API_FACEBOOK_PARAM_LOCALE, Locale.JAPANESE.toString());
        } else {
        	param.put(API_FACEBOOK_PARAM_LOCALE, Locale.US.toString());
        }
        param.put(API_FACEBOOK_PARAM_OFFSET, String.valueOf(index));
        param.put(API_FACEBOOK_PARAM_LIMIT, String.valueOf(count));
        
        String getFriendsUrl = StringUtil.makeRequestURLString(API_FACEBOOK_FRIENDS_URL, param);
        // Only the base URL is logged, so the access token in the query string stays out of the
        // log.
        Log.d(TAG, "getFriendsUrl:"+API_FACEBOOK_FRIENDS_URL);
        HttpGet request = new HttpGet(getFriendsUrl);
        // The HTTP call runs through querySocialHttpAPI. The handler turns the body into
        // SocialFriendProfile entries in response order.
        querySocialHttpAPI(request, new HSPUiHttpResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, int statusCode, Object param) {
				List<SocialFriendProfile> socialFriendProfileList = new ArrayList<SocialFriendProfile>();
				
				try {
					 // data 중첩처리 
					JSONObject object = new JSONObject(param.toString());
					// A missing "data" array or any missing field throws JSONException. The catch
					// only logs, so the callback still gets the entries parsed before the error,
					// possibly none.
					JSONArray friendArr = object.getJSONArray(API_FACEBOOK_JSON_ROOT);
					for (int i=0; i < friendArr.length() ; i++) {
						JSONObject item = friendArr.getJSONObject(i);
						String id = item.getString("id");
						String nickname = item.getString("name");
						String photoUrl = item.getJSONObject("picture").getJSONObject("data").getString("url");
						// An entry is dropped only when id, name and picture URL are all empty;
						// any one non-empty field keeps it.
						if (id.equals("") && nickname.equals("") && photoUrl.equals("")) {
							// if all data are empty, not add list
						} else {
							SocialFriendProfile friendProfile = new SocialFriendProfile(id, nickname, photoUrl);
							socialFriendProfileList.add(friendProfile);
						}
					}
					
				} catch (JSONException e) {
					Log.w(TAG, "Exception is occurred from querySocialHttpAPI onReceive.");
				}
				
				// result is the HTTP result from querySocialHttpAPI, so a non-200 reply arrives as
				// a failed result along with whatever list could be parsed.
				callback.onCompletion(socialFriendProfileList, result);
				
			}
		});
    }
    
    
    /*
	 * Google API는 주어진 maxResultCount를 한번에 수신할수 없다.
	 * 100개 정도 한번에 수신이 가능하며, 그 이후로 처리가 되지 않는 문제가 발생한다. 
	 * 100개 이상 수신하기 위하여 100개 단위로 수신하는데 다음 단계로 데이터를 수신하기 위하여 pageToken을 수신하는데 
	 * 해당 토큰을 통하여 지정된 순서대로 친구 정보를 리턴한다.
	 */
    private static synchronized void getGoogleFriends(final int index, final int count,final HSPLoadFriendsCB callback) {
    	Log.d(TAG, "getGoogleFriends - index="+index+",count="+count);
    	
    	// Each call gets its own accumulated list, so every call starts paging from the first
    	// page and concurrent loads do not mix.
    	final List<SocialFriendProfile> socialFriendProfileList = new ArrayList<SocialFriendProfile>();
    	
    	// Collects pages from the token chain into socialFriendProfileList. Pages that carry a
    	// token are only added; the page without one triggers the single answer to the caller.
    	HSPLoadPartFriendsCB loadPartFriendsCB = new HSPLoadPartFriendsCB() {

			@Override
			public void onCompletion(
					List<SocialFriendProfile> friendProfileList,
					String nextPageToken, HSPResult result) {
				
				if (friendProfileList != null) {
					// A null page list means an empty or unparsable page, and adds nothing.
					socialFriendProfileList.addAll(friendProfileList);
				}
				
				final List<SocialFriendProfile> socialFriendProfileSubList = new ArrayList<SocialFriendProfile>();
				
				// Intermediate pages are only collected. The caller is called back once the last
				// page (one with no next-page token) has been seen, and the requested range is then
				// cut from the full list.
				if (nextPageToken == null || nextPageToken.isEmpty()) {
					// 마지막 데이터로 처리해주자. 
					try {
						int fromIndex = index;
						int toIndex = index + count;
						int listSize = socialFriendProfileList.size();
						// 카운트를 넘기면 마지막 데이터까지 받아온다.
						if (listSize < (index+count)) {
							toIndex = listSize;
						}
						Log.d(TAG, "@@@@@@@@ socialFriendProfileList.subList(" + fromIndex + "," + toIndex + ")");
						// Example with 250 friends: index 200 and count 100 give toIndex 250 and
						// 50 entries. Index 300 is past the end, so an empty list is returned
						// instead of calling subList.
						if (listSize < fromIndex) {
							callback.onCompletion(socialFriendProfileSubList, result);
							
						} else {
							// The range is copied out of subList into a new list, so the caller
							// does not hold a view onto the accumulated list.
							socialFriendProfileSubList.addAll(socialFriendProfileList.subList(fromIndex, toIndex));
							callback.onCompletion(socialFriendProfileSubList, result);
						}
						
					} catch (Exception e) {
						// On any error, deliver whatever sub list has been collected.
						callback.onCompletion(socialFriendProfileSubList, result);
					}
				}
			}
    	};
    	// A null token asks for the first page. Each later page is requested from the handler in
    	// getGoogleFriendsWithPageToken.
    	getGoogleFriendsWithPageToken(null, loadPartFriendsCB); 
	}
    
    /**
     * Requests one page of up to 100 people with items, nextPageToken and totalItems. It then
     * chains the next page, or reports the last page to callback.
     */
    private static synchronized void getGoogleFriendsWithPageToken(String pageToken, final HSPLoadPartFriendsCB callback) {
    	Map<String, String> param = new HashMap<String, String>();
        param.put("fields", "items,nextPageToken,totalItems");
        param.put("maxResults", String.valueOf(API_GOOGLE_MAXRESULTS));
        // Omitted on the first page; later calls pass the token from the previous response.
        if (pageToken != null) {
        	param.put("pageToken", pageToken);
        }
        param.put(ACESS_TOKEN, HSPCore.getInstance().getOAuthAccessToken());
        String getFriendsUrl = StringUtil.makeRequestURLString(API_GOOGLE_PEOPLE_URL, param);
        // param is cleared once the URL string is built. The handler's own param is a different
        // variable: the response body.
        param.clear();
        Log.d(TAG, "next page token: "+pageToken);
        Log.d(TAG, "getFriendsUrl : "+API_GOOGLE_PEOPLE_URL);
        HttpGet request = new HttpGet(getFriendsUrl);
        HSPUiHttpResHandler resHandler = new HSPUiHttpResHandler() {
        	
			@Override
			public void onReceive(Object context, HSPResult result, int statusCode, Object param) {
				Log.d(TAG, "param : " + param);
				try {
					JSONObject object = new JSONObject(param.toString());
					JSONArray friendArr = object.getJSONArray(API_GOOGLE_JSON_ROOT);
					// Stays "" when the response has no nextPageToken, which marks this page as
					// the last.
					String nextPageToken = "";
					List<SocialFriendProfile> friendProfileList = new ArrayList<SocialFriendProfile>();
					if (friendArr.length() > 0) {
						try {
							nextPageToken	= object.getString("nextPageToken");
							
						} catch (JSONException e) {
							// the last page
						}
						Log.d(TAG, "friend nextPageToken=" + nextPageToken);
						for (int i=0; i < friendArr.length() ; i++) {
							JSONObject item = friendArr.getJSONObject(i);
							String id = item.getString("id");
							String nickname = item.getString("displayName");
							String photoUrl = item.getJSONObject("image").getString("url");
							// People with an empty id are skipped. A missing displayName or image
							// URL throws and drops this whole page through the outer catch.
							if (!id.equals("")) {
								SocialFriendProfile friendProfile = new SocialFriendProfile(id, nickname, photoUrl);
								friendProfileList.add(friendProfile);
							}
						}
						
						// The next page is requested before this page goes to callback. The token
						// passed along tells the collector that more pages follow.
						if (!nextPageToken.isEmpty()) {
							getGoogleFriendsWithPageToken(nextPageToken, callback);
						}
						callback.onCompletion(friendProfileList, nextPageToken, result);
					} else {
						 // 마지막 데이터로 처리해주자.
						callback.onCompletion(null, null, result);
					}
				} catch (JSONException e) {
					Log.w(TAG, "Exception is occurred from querySocialHttpAPI onReceive.");
					// On a parse error, the callback gets nulls and the page is treated as the
					// last one, so the caller is answered with the friends collected so far.
					callback.onCompletion(null, null, result);
				}
			}
		};
        
		querySocialHttpAPI(request, resHandler);
    }
    
    /**
     * <p>Social Http API
     * <p>Query social(Facebook or Google Plus) http API
     * <p>internal usage function
     * @param request    http request object
     * @param handler    handler
     */
    private static synchronized void querySocialHttpAPI(final HttpRequestBase request, final HSPHttpResHandler handler) {
    	// The HTTP call runs in a Runnable given to HSPThreadPoolManager. Its outcome goes back
    	// through HandlerDelegator to the handler.
    	HSPThreadPoolManager.execute(new Runnable() {
            public void run() {
                HSPResult result = null;
            	// -1 stays when no HTTP response was received, either because queryRESTurl
            	// returned null or because it threw.
            	int statusCode = -1;
                String responseData = null;
                try {
                    HttpResult httpResult = HttpUtil.queryRESTurl(request, ResponseType.STRING);
                    if(httpResult != null) {
                    	statusCode = httpResult.getStatusCode();	// 200 : OK, other : NG
                        responseData = (String)httpResult.getContent();
                     	// Only 200 counts as success. Any other status becomes an SNS result whose
                     	// code is the HTTP status and whose message is the body, for example 401
                     	// with the error JSON.
                     	if (statusCode == HttpURLConnection.HTTP_OK) {
                     		result = HSPResult.getSuccessResult("SNS");
                        } else {
                        	result = HSPResult.getResult("SNS", statusCode, responseData);
                        }
                    } else {
                    	result = HSPResult.getResult("SNS", HSPResultCode.HSP_RESULT_CODE_CONNECTION_FAIL,"Sns API requestion is Fail!!");
                    }
                } catch (Exception e) {
                	Log.e(TAG, e.toString(), e);
                	// On an exception, the exception message takes the place of the body, so the
                	// handler receives it as its data.
                	responseData = e.getLocalizedMessage();
                	result = HSPResult.getResult("SNS", HSPResultCode.HSP_RESULT_CODE_UNKNOWN_ERROR, "Sns API exception occurred ");
                }

                // statusCode and responseData are passed on alongside result, so handlers can read
                // the body even when result is a failure.
                HandlerDelegator.delegateEventHolder(handler, null, result, statusCode, responseData);
            }
        });
    }
}
