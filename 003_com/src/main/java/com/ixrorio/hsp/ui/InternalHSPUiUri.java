package com.ixrorio.hsp.ui;

/**
 *
 * HSP view에서 사용하는 uri 구조와 parameter Key, Value정의
 * HSP view에서만 사용되는 internal uri
 */
public final class InternalHSPUiUri {
    /**
     * A null uri gives false. A uri with a null action throws NullPointerException.
     */
    public static boolean isAuthView(HSPUiUri uri) {
        if (uri == null)
            return false;
        return uri.getAction().startsWith(InternalHSPUiUriAction.AUTH_PREFIX);
    }

    /**
     * Matches any action beginning with "supports", using the prefix defined in HSPUiUri.
     */
    public static boolean isSupportsView(HSPUiUri uri) {
        if (uri == null)
            return false;
        return uri.getAction().startsWith(HSPUiUri.HSPUiUriAction.SUPPORTS_PREFIX);
    }

    /**
     * Keys go through HSPUiUri's lower-casing, so constants that differ only in case would
     * collide. NICKNAME and SNS_FEED_NAME are distinct strings, but SNS_FEED_NAME and
     * SNS_FACEBOOK_NAME share the key "name".
     */
    public final class InternalHSPUiUriParameterKey {
        public static final String USE_HSP_WEB_UI_BASE = "useHSPWebUiBase";

        /* Nick Name Key */
        public static final String NICKNAME = "nickname";

        /* Gender Key */
        public static final String GENDER = "gender";
        /* Age Key */
        public static final String AGE = "age";

        /* 포그라운드 ui return view param */
        public static final String RETURN_VIEW = "returnView";

        /* web-login view called with param */
        public static final String SNS_LOGIN = "snsLogin";

        /* SMS Certification Action 분배를 위한 키 */
        public static final String CERTIFICATION_TYPE = "certificationType";

        public static final String SIM_OPERATOR_AU = "simOperatorAu";

        /* Ranking page init parameter */
        public static final String RANKING_UNIT = "rankingUnit";

        /* 팔로잉, 팔로어, 추천친구 리스트 타입 */
        public static final String SOCIAL_LIST_TYPE = "socialListType";

        /* Email 및 휴대폰 인증을 위한 PIN 코드 */
        public static final String PIN_CODE = "pinCode";

        /* page parameter key for OAuthService */
        public static final String ACCESS_VERIFIER = "accessVerifier";
        public static final String ACCESS_TOKEN = "accessToken";
        public static final String IDP_CODE = "idpCode";
        public static final String IDP_ID = "id";

        public static final String REDIRECT_URL = "redirectUrl";

        public static final String DO_AUTHENTICATION = "doAuthentication";

        public static final String SNS_FEED_MESSAGE = "message";
        public static final String SNS_FEED_PICTURE = "picture";
        public static final String SNS_FEED_NAME = "name";
        public static final String SNS_FEED_LINK = "link";
        public static final String SNS_FEED_CAPTION = "caption";
        public static final String SNS_FEED_DESCRIPTION = "description";
        public static final String SNS_USER_CANCEL = "userCancel";

        /**
         * A single space is used as the separator.
         */
        public static final String SNS_SPLIT_DATA = " ";
        public static final String SNS_FEED_SUCCESS = "feedSuccess";
        public static final String SNS_TWITTER_SCREEN_NAME = "screen_name";
        public static final String SNS_FACEBOOK_NAME = "name";

        public static final String DEVICE_USE_PUSH = "usePush";
        public static final String NEW_INSTALL = "newInstall";

        public static final String OAUTH_PROVIDER_NAME = "oAuthProviderName";
        public static final String OAUTH_RESULT = "oAuthResult";

        public static final String AUTH_TYPE = "authType";

        public static final String URLMATCH_CONDITION_CLOSE = "urlmatchConditionClose";
        public static final String MAPPING_OVERWRITE_YN = "mappingOverwriteYN";
    }

    public final class InternalHSPUiUriParameterValue {
        public static final String SMS = "sms";
        public static final String EMAIL = "email";

        /**
         * The stored value is spelled "freindList". Code matching it must use this exact string.
         */
        public static final String FRIEND_LIST = "freindList";
        public static final String RECOMMEND_LIST = "recommendList";

		/* Web Login set follow 구분자 */
        public static final String SNS_TWITTER = "twitter";
        public static final String SNS_FACEBOOK = "facebook";
        public static final String SNS_LINE = "line";

        public static final String AUTH_LOGIN = "login";
        public static final String AUTH_MAPPING = "mapping";
        public static final String AUTH_MAPPING_EMAIL = "mapping.email";
    }

    public final class InternalHSPUiUriAction {
        /* Sync Account - 전화번호 인증하기 */
        public static final String PROFILE_MYPROFILE_SETTING_PHONENUMBER = "profile.myprofile.setting.phonenumber";
        /* 이 게임추천하기 */
        public static final String PROFILE_MYPROFILE_RECOMMENDTHISGAME = "profile.myprofile.recommendthisgame";
        /* 업적 비교하기 - 대상 선택 */
        public static final String ACHIEVEMENT_VS_SELECT = "achievement.vs.select";
        /* 랭킹 비교하기 - 대상 선택 */
        public static final String RANKING_VS_SELECT = "ranking.vs.select";
        /* 연락처에서 찾기 */
        public static final String SOCIAL_FOLLOW_CONTACTS = "social.follow.contacts";
        /* 친구의 친구 통해서 */
        public static final String SOCIAL_FOLLOW_FOLLOWERS = "social.follow.followers";
        /* 트위터 친구 리스트 */
        public static final String SOCIAL_FOLLOW_SNS_TWITTER = "social.follow.sns.twitter";
        /* 닉네임으로 찾기 */
        public static final String SOCIAL_FOLLOW_NICKNAME = "social.follow.nickname";
        /* SMS 인증 */
        public static final String PROFILE_MYPROFILE_SMSCERTIFICATION = "profile.myprofile.smscertification";
        /* 사진 앨범에서 선택 */
        public static final String PROFILE_MYPROFILE_PHOTOPICK = "profile.myprofile.photopick";
        /* 사진 크롭하기 */
        public static final String PROFILE_MYPROFILE_PHOTOCROP = "profile.myprofile.photocrop";
        /* 사진 확대 */
        public static final String PROFILE_IMAGEVIEW = "profile.imageview";

        /* 트위터 로그인 */
        public static final String SOCIAL_LOGIN_SNS_TWITTER = "social.login.sns.twitter";

        public static final String GAMERECOMMENDATION_RECOMMENDER = "gamerecommendation.recommender";
        public static final String GAMERECOMMENDATION_RECOMMENDEE = "gamerecommendation.recommendee";

        public static final String TOPBAR_VIEW = "topbar";
        public static final String GNB_VIEW = "gnb";

        /**
         * Shared prefix for every AUTH_ action below. isAuthView depends on each of them starting
         * with it.
         */
        static final String AUTH_PREFIX = "auth.";
        /* SDK 시작 페이지 */
        public static final String AUTH_WELCOME = AUTH_PREFIX + "welcome";
        /* SDK 이용 약관 */
        public static final String AUTH_AGREEMENT = AUTH_PREFIX + "agreement";
        /* SDK 로그인 선택 페이지*/
        public static final String AUTH_LOGIN = AUTH_PREFIX + "login";
        /* SDK 로그인 뷰 */
        public static final String AUTH_LOGIN_WEB = AUTH_PREFIX + "login.webview";
        /* SDK Ixrorio 로그인 */
        public static final String AUTH_LOGIN_IXRORIO = AUTH_PREFIX + "login.ixrorio";
        /* SDK Email 로그인 */
        public static final String AUTH_LOGIN_EMAIL = AUTH_PREFIX + "login.email";
        /* SDK Naver 로그인 */
        public static final String AUTH_LOGIN_NAVER = AUTH_PREFIX + "login.naver";
        /* SDK Facebook 로그인 */
        public static final String AUTH_LOGIN_FACEBOOK = AUTH_PREFIX + "login.facebook";
        /* SDK Google 로그인 */
        public static final String AUTH_LOGIN_GOOGLE = AUTH_PREFIX + "login.google";
        /* SDK 전화번호 인증 */
        public static final String AUTH_MAPPING = AUTH_PREFIX + "mapping";
        /* SDK Email 인증 */
        public static final String AUTH_MAPPING_EMAIL = AUTH_PREFIX + "mapping.email";
        /* SDK Facebook 인증 */
        public static final String AUTH_MAPPING_FACEBOOK = AUTH_PREFIX + "mapping.facebook";
        /* SDK Band 인증 */
        public static final String AUTH_MAPPING_BAND = AUTH_PREFIX + "mapping.band";
        /* SDK Google 인증 */
        public static final String AUTH_MAPPING_GOOGLE = AUTH_PREFIX + "mapping.google";
        /* SDK 회원 가입 */
        public static final String AUTH_CREATE = AUTH_PREFIX + "create";

        /* 외부인증 로그인 처리 - MZ OAuth AccessToken 획득 */
        public static final String AUTH_LOGIN_OAUTH = AUTH_PREFIX + "login.oauth";
        /* OpenApi OAuth 요청 웹 페이지 */
        public static final String SNS_OAUTH_WEBVIEW = "sns.oauth.webview";
        /* 스티커 피드 */
        public static final String SNS_FEED = "sns.feed";
        /* 팝업 레이아웃 래핑 웹뷰 */
        public static final String SNS_POPUP_WEBVIEW = "sns.popup.webview";

        /**
         * This is not an auth action and does not follow the dotted action naming.
         */
        public static final String TOPBAR_CLOSE = "topbarClose";
    }
}
