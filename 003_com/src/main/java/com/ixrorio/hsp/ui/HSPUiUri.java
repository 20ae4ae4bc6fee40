package com.ixrorio.hsp.ui;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * HSP UI Java view에서 사용하는 uri 구조와 parameter Key, Value정의
 * HSP UI api를 facade 하는 uri 클래스
 *
 */
public final class HSPUiUri {
    private final String mAction;
    private final String mClassName;
    private final Map<String, String> mParameter;

    /**
     * The parameter map is copied into a new map, so later changes to the caller's map are not
     * seen. A null map throws NullPointerException.
     */
    HSPUiUri(String uriAction, String className, Map<String, String> parameter) {
        mAction = uriAction;
        mClassName = className;
        mParameter = new HashMap<String, String>();
        setParameter(parameter);
    }

    public String getAction() {
        return mAction;
    }

    public String getClassName() {
        return mClassName;
    }

    public boolean containsParameter(String key) {
        if (key == null) {
            return false;
        }
        return mParameter.containsKey(key.toLowerCase());
    }

    public String getParameter(String key) {
        if (key == null) {
            return null;
        }
        return mParameter.get(key.toLowerCase());
    }

    /**
     * A null value removes the key instead of storing null. A null key is rejected.
     */
    public void setParameter(String key, String value) {
        if (key == null) {
            throw new IllegalArgumentException("key is null");
        }
        if (value == null) {
            mParameter.remove(key.toLowerCase());
        } else {
            mParameter.put(key.toLowerCase(), value);
        }
    }

    /**
     * Unlike the single-key setter, null values are stored as-is, and a null key throws
     * NullPointerException. Existing keys are overwritten.
     */
    public void setParameter(Map<String, String> parameters) {
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            mParameter.put(parameter.getKey().toLowerCase(), parameter.getValue());
        }
    }

    /**
     * Returns the live internal map. Changes made through it skip key lower-casing, so lookups by
     * mixed-case key would miss them.
     */
    public Map<String, String> getParameters() {
        return mParameter;
    }

    @Override
    public String toString() {
        return mAction + ":" + mClassName + "(" + mParameter + ")";
    }

    /**
     * These names are passed through lower-casing when used as parameter keys, so their case does
     * not need to match callers' case.
     */
    public static final class HSPUiUriParameterKey {
        /* launch continue property */
        public static final String TOPBAR_SHOW = "_topbarShow";
        public static final String TOPBAR_CLOSE_SHOW = "_topbarCloseShow";
        public static final String TOPBAR_COLOR = "_topbarColor";
        public static final String GNB_SHOW = "_gnbShow";

        /* title (JavaView/WebView) */
        public static final String TITLE = "_title";

        /* device orientation */
        public static final String ORIENTATION = "_orientation";

        /* account info */
        public static final String MEMBER_NO = "memberNo";

        /* for achievement.VS */
        public static final String OWNER_MEMBER_NO = "ownermemberNo";
        public static final String OPPONENT_MEMBER_NO = "opponentmemberNo";

        /* for gamePlay */
        public static final String GAME_NO = "gameNo";

        /* ranking factor */
        public static final String RANKING_FACTOR = "rankingFactor";

        /* change Image */
        public static final String IMAGE_URL = "imageUrl";

        /* phone Number */
        public static final String PHONE_NO = "phoneNo";

        /* Email address */
        public static final String EMAIL_ADDRESS = "email";

        /* backbutton event */
        public static final String BACK_BUTTON = "_backbutton";

        /* History 유무. ("true"or"false") */
        public static final String HISTORY = "_history";

        /* javaview 에서 webview로 보내는 parameter */
        public static final String USE_WEB_CLIENT = "_usewebclient";

        /* 현재 화면을 닫으라는 플래그 파라메터 */
        public static final String CLOSE_CURRENT_VIEW = "_closecurrentview";

        /* javaview 에서 webview로 보내는 parameter */
        public static final String WEB_URL = "weburl";

        /* Web으로 부터 넘어온 볼드 디자인된 button title 정보*/
        public static final String BUTTON_TITLE = "_button_title";

        /* Web으로 부터 넘어온 볼드 디자인된 close button title 정보*/
        public static final String CLOSE_BUTTON_TITLE = "_close_button_title";

        public static final String IXRORIO_ID = "ixrorioId";
    }

    /**
     * Values are compared as given. Only HISTORY is known to be matched without regard to case.
     */
    public static class HSPUiUriParameterValue {
        public static final String TRUE = "true";
        public static final String FALSE = "false";
        public static final String ORIENTATION_PORTRAIT = "portrait";
        public static final String ORIENTATION_LANDSCAPE = "landscape";
        public static final String ORIENTATION_BOTH = "both";
    }

    public static final class HSPUiUriAction {

        /* 마이 프로필 */
        public static final String PROFILE_MYPROFILE = "profile.myprofile";
        /* 유저 프로필 */
        public static final String PROFILE_USERPROFILE = "profile.userprofile";
        /* 마이프로필 상세보기 - 좋아요한 게임 */
        public static final String PROFILE_MYPROFILE_DETAIL = "profile.myprofile.detail";
        /* 유저프로필 상세보기 - 좋아요한 게임 */
        public static final String PROFILE_USERPROFILE_DETAIL = "profile.userprofile.detail";
        /* 개인설정 - 닉네임 */
        public static final String PROFILE_MYPROFILE_SETTING_NICKNAME = "profile.myprofile.setting.nickname";
        /* 개인설정 - 오늘의 한마디 */
        public static final String PROFILE_MYPROFILE_SETTING_TODAYWORDS = "profile.myprofile.setting.todaywords";
        /* 개인설정 - 성별 */
        public static final String PROFILE_MYPROFILE_SETTING_GENDER = "profile.myprofile.setting.gender";
        /* 개인설정 - 프라이버시 설정 */
        public static final String PROFILE_MYPROFILE_SETTING_PRIVACY = "profile.myprofile.setting.privacy";
        /* 개인설정 - 계정 관리 */
        public static final String PROFILE_MYPROFILE_ACCOUNTINFO = "profile.myprofile.accountinfo";
        /* 개인설정 - 계정 초기화 */
        public static final String PROFILE_MYPROFILE_ACCOUNTINFO_RESET = "profile.myprofile.accountinfo.reset";
        /* Sync Account - 전화번호부 */
        public static final String PROFILE_MYPROFILE_AGREEMENT_USECONTACTS = "profile.myprofile.agreement.usecontacts";
        /* 업적리스트 */
        public static final String ACHIEVEMENT_LIST = "achievement.list";
        /* 업적비교하기 */
        public static final String ACHIEVEMENT_VS = "achievement.vs";
        /* 랭킹리스트 */
        public static final String RANKING_LIST = "ranking.list";
        /* 랭킹비교하기 */
        public static final String RANKING_VS = "ranking.vs";
        /* 랭킹상세 */
        public static final String RANKING_DETAIL = "ranking.detail";
        /* 최근 플레이 게임 */
        public static final String PROFILE_RECENTPLAYEDGAMELIST = "profile.recentplayedgamelist";
        /* 팔로잉 리스트 */
        public static final String SOCIAL_FOLLOWINGLIST = "social.followinglist";
        /* 추천 친구 리스트 */
        public static final String SOCIAL_RECOMMENDLIST = "social.recommendlist";
        /* 차단 리스트 */
        public static final String SOCIAL_BLOCKINGLIST = "social.blockinglist";
        /* 팔로우하기 */
        public static final String SOCIAL_FOLLOW = "social.follow";
        /* 차단하기 */
        public static final String SOCIAL_BLOCK = "social.block";
        /* 더보기 */
        public static final String MORE_VIEW = "more";
        /* 설정 메인 */
        public static final String SETTINGS = "settings";
        /* 계정 관리 */
        public static final String SETTINGS_ACCOUNT = "settings.account";
        /* 계정 연동 */
        public static final String SETTINGS_ACCOUNT_MAPPING = "settings.account.mapping";
        /* 계정 초기화 */
        public static final String SETTINGS_ACCOUNT_RESET = "settings.account.reset";
        /* SNS Connection 설정 */
        public static final String SETTINGS_SNS = "settings.sns";
        /* SDK - 메시지 리스트 */
        public static final String MESSAGE_LIST = "message.list";
        /* 외부 피니쉬 플레이 페이지 */
        public static final String GAMEPLUS = "gameplus";

        /**
         * Prefix match used by InternalHSPUiUri.isSupportsView. It has no trailing dot, so any
         * action starting with "supports" matches, including "supports.toast.event".
         */
        static final String SUPPORTS_PREFIX = "supports";
        /* 고객센터 메인 */
        public static final String SUPPORTS_CSCENTER = "supports.cscenter";
        /* 공지사항 */
        public static final String SUPPORTS_NOTICE = "supports.notice";
        /* 비밀번호 변경하기 */
        public static final String MODIFY_PASSWORD = "modify.password";
        /* 자주묻는 질문 */
        public static final String SUPPORTS_FAQ = "supports.faq";
        /* 개인정보 취급 방침 */
        public static final String SUPPORTS_TERMS_PRIVACY = "supports.terms.privacy";
        /* 개인정보 제3자 제공 동의 */
        public static final String SUPPORTS_TERMS_PERSONAL_COLLECTION = "supports.terms.personal.collection";
        /* 서비스 이용약관 */
        public static final String SUPPORTS_TERMS_USE = "supports.terms.use";
        public static final String SUPPORTS_TERMS_IXRORIO = "supports.terms.ixrorio";
        public static final String SUPPORTS_TERMS_PUNISH = "supports.terms.punish";
        /* 상단 토스트 show 이벤트 */
        public static final String SUPPORT_TOAST_EVENT = "supports.toast.event";

        /* javaview 에서 webview를 열때 */
        public static final String WEBVIEW = "webview";
    }

}
