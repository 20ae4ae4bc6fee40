/*
 * Defines an immutable outcome value made of a domain string, an integer code, an optional integer
 * detail code and optional detail text, plus the domain and code constants that callers pass in to
 * fill those fields. Instances can only be made through the static getResult and getSuccessResult
 * factories, because both constructors are private, and no field changes after construction.
 * isSuccess checks the code against the codes it accepts as success, and toString renders all
 * fields for logging. requestResultPageURL sends this result's code to HSPResultService, reads the
 * "url" field from the JSON reply and hands it to a caller-supplied HSPRequestResultPageURLCB.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPHttpResHandler;
import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.server.HSPResultService;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.SimpleJsonParser;

import java.util.Map;

/**
 * The class is final and both constructors are private, so the getResult overloads below are the
 * only way to build an instance; because all four fields are final, an instance never changes once
 * returned.
 */
public final class HSPResult {
    /**
     * Log tag used only by requestResultPageURL.
     */
    private static final String TAG = "HSPResult";

    /**
     * Domain values are plain strings naming the subsystem that produced a result; compare
     * getDomain() with equals(), because a domain string built at runtime is not the same
     * reference as these constants.
     */
    public static class HSPResultDomain {

        public static final String HSP_RESULT_DOMAIN_HTTPMANAGER = "HTTPMANAGER";
        public static final String HSP_RESULT_DOMAIN_MFSCONNECTOR = "MFSCONNECTOR";
        public static final String HSP_RESULT_DOMAIN_BIPSERVICE = "BIPSERVICE";
        public static final String HSP_RESULT_DOMAIN_ICONSERVICE = "ICONSERVICE";
        public static final String HSP_RESULT_DOMAIN_NOTICESERVICE = "NOTICESERVICE";
        public static final String HSP_RESULT_DOMAIN_LAUNCHINGSERVICE = "LAUNCHINGSERVICE";
        public static final String HSP_RESULT_DOMAIN_PHOTOSERVICE = "PHOTOSERVICE";
        public static final String HSP_RESULT_DOMAIN_LOGINSERVICE = "LOGINSERVICE";
        public static final String HSP_RESULT_DOMAIN_HSPSERVICE = "HSPSERVICE";
        public static final String HSP_RESULT_DOMAIN_MASHUP = "MASHUP";
        public static final String HSP_RESULT_DOMAIN_PUSH = "PUSH";
        public static final String HSP_RESULT_DOMAIN_WEBCLIENTSERVICE = "WEBCLIENTSERVICE";
        public static final String HSP_RESULT_DOMAIN_CGPSERVICE = "CGPSERVICE";
        public static final String HSP_RESULT_DOMAIN_PAYMENTSERVICE = "PAYMENTSERVICE";
        public static final String HSP_RESULT_DOMAIN_UILAUNCHER = "UILAUNCHER";
        public static final String HSP_RESULT_DOMAIN_SNS = "SNS";
        /**
         * The stored text is "FACEBOOKSERVICE", not "FACEBOOK", so anything matching on the domain
         * text must use this value rather than the constant's name.
         */
        public static final String HSP_RESULT_DOMAIN_FACEBOOK = "FACEBOOKSERVICE";
        public static final String HSP_RESULT_DOMAIN_RECOMMENDGAME = "RECOMMENDGAME";
        public static final String HSP_RESULT_DOMAIN_SERVICEDOMAIN = "SERVICEDOMAIN";
        public static final String HSP_RESULT_DOMAIN_LINE = "LINE";
        public static final String HSP_RESULT_DOMAIN_JIUHAO = "JIUHAO";
        public static final String HSP_RESULT_DOMAIN_ETC = "ETC";
    }

    /**
     * Codes are grouped into hex ranges by the section comments: 0x1xxx common, 0x2xxx launching,
     * 0x3xxx and 0x4xxx login, 0x1xxxx to 0x7xxxx connector calls, 0x8xxxx payment, 0x9xxxx CGP
     * and 0xexxxx storage; a new code should be checked against every range here before it is
     * chosen.
     */
    public static class HSPResultCode {

        /* Common Code */
        public static final int HSP_RESULT_CODE_SUCCESS = 0x00000000;
        /**
         * Only SUCCESS and LINE_TALK_SERVER_ERROR make isSuccess() return true; this code and
         * every other failure code in this class make it return false.
         */
        public static final int HSP_RESULT_CODE_ERROR = 0x00000001;
        public static final int HSP_RESULT_CODE_CONNECTION_FAIL = 0x00001001;
        public static final int HSP_RESULT_CODE_TIMEOUT = 0x00001002;
        public static final int HSP_RESULT_CODE_INVALID_PARAMETER = 0x00001003;
        public static final int HSP_RESULT_CODE_NOT_ENOUGH_MEMORY = 0x00001004;
        public static final int HSP_RESULT_CODE_NOT_INITIALIZED = 0x00001005;
        public static final int HSP_RESULT_CODE_IMAGE_ENCODING = 0x00001006;
        public static final int HSP_RESULT_CODE_JSON_PARSING = 0x00001007;
        public static final int HSP_RESULT_CODE_NOT_A_MAINTHREAD = 0x00001008;
        public static final int HSP_RESULT_CODE_NOT_LOGIN = 0x00001009;
        public static final int HSP_RESULT_CODE_NOT_SUPPORTED_FUNCTION = 0x0000100A;
        public static final int HSP_RESULT_CODE_NETWORK_RESTORING = 0x0000100C;
        public static final int HSP_RESULT_CODE_UNSUPPORTED_SERVICE_DOMAIN = 0x0000100D;
        public static final int HSP_RESULT_CODE_UNKNOWN_ERROR = 0x0000F000;
        public static final int HSP_RESULT_CODE_INTERNAL_ERROR = 0x0000F001;
        public static final int HSP_RESULT_CODE_INVALID_INTERNAL_STATE = 0x0000F002;
        public static final int HSP_RESULT_CODE_INVALID_PHONENUMBER = 0x0000F004;
        public static final int HSP_RESULT_CODE_INVALID_NOTICE_URL = 0x0000F005;
        public static final int HSP_RESULT_CODE_INVALID_LAUNCHING_INFO = 0x0000F006;
        /**
         * This value, 0x100B, is the same as HSP_ERR_LITMUS_ERROR below, so a getCode() comparison
         * matches both names and a switch cannot list both as separate case labels.
         */
        public static final int HSP_RESULT_CODE_DETECTED_CRACKING = 0x0000100B;


        /* LLC */
        /**
         * HSP_ERR_LITMUS_ERROR = 보안모듈에서 비정상적인 종료를 하여 핸들을 가져오지 못한 경우
         * reserved to not caused duplicated error code
         */
        public static final int HSP_ERR_LITMUS_ERROR = 0x0000100B;

        /**
         * The LLC codes take the 0x6001 to 0x6006 range; the trailing notes give the condition
         * each one reports.
         */
        public static final int HSP_ERR_LITMUS_NOT_INIT_BUT_LOGIN = 0x00006001; // 로그인 했으나 안전팩으로부터 콜백이 안온 경우 (초기화 실패)
        public static final int HSP_ERR_DETECTED_ROOTING = 0x00006002; // 루팅된 단말기에서 LLC 연동 게임으로 로그인 이후 연동 API를 호출함
        public static final int HSP_ERR_DETECTED_CHEATING = 0x00006003; // 해킹 단말기에서 LLC 연동 게임으로 로그인 이후 연동 API를 호출함
        public static final int HSP_ERR_DETECTED_BLUESTACK = 0x00006004; // 블루스택 에뮬레이터가 구동된 상태에서 LLC 연동 게임으로 로그인 이후 연동 API를 호출함
        public static final int HSP_ERR_DETECTED_INTEGRITY = 0x00006005; // 구글 플레이로부터 다운로드 된 APK가 아닌 경우
        public static final int HSP_ERR_REFUSE_LOGCOLLECT_AGREEMENT = 0x00006006; // 단말 로그 수집 동의 거절

        
        /* LAUNCHINGSERVICE */
        public static final int HSP_RESULT_CODE_GAMEINFO_FAIL = 0x00002001;
        public static final int HSP_RESULT_CODE_CLIENT_VERSION_FAIL = 0x00002002;
        public static final int HSP_RESULT_CODE_CLIENT_LATEST_VERSION_EXIST = 0x00002003;
        public static final int HSP_RESULT_CODE_IXRORIO_INSPECTION = 0x00002004;
        public static final int HSP_RESULT_CODE_GAME_INSPECTION = 0x00002005;
        public static final int HSP_RESULT_CODE_PLATFORM_INSPECTION = 0x00002006;
        public static final int HSP_RESULT_CODE_BLOCKED_DEVICE = 0x00002007;
        public static final int HSP_RESULT_CODE_NOT_USABLE_DEVICE = 0x00002008;
        public static final int HSP_RESULT_CODE_RESOURCE_UPDATE_FAIL = 0x00002009;
        public static final int HSP_RESULT_CODE_ADMIN_NOT_LOGINABLE = 0x0000200A;
        public static final int HSP_RESULT_CODE_ADMIN_NOT_PLAYABLE = 0x0000200B;
        public static final int HSP_RESULT_CODE_SERVICE_CLOSED = 0x0000200C;
        public static final int HSP_RESULT_CODE_INSPECTION_DETAIL_VIEW = 0x0000200D;
        public static final int HSP_RESULT_CODE_INSPECTION_CLOSE = 0x0000200E;

        /* LOGINSERVICE */
        /* Login Service get login success path */
        public static final int HSP_RESULT_CODE_WAITING_LOGIN = 0x00003001;
        /**
         * Despite the success-path heading, isSuccess() returns false for WAITING_LOGIN and
         * ALREADY_LOGIN, so callers that accept these outcomes must test getCode() directly.
         */
        public static final int HSP_RESULT_CODE_ALREADY_LOGIN = 0x00003003;

        /* Login Service get login fail path */
        public static final int HSP_RESULT_CODE_LOGIN_FAIL = 0x00004001;
        public static final int HSP_RESULT_CODE_USER_CANCELED = 0x00004005;
        public static final int HSP_RESULT_CODE_CLIENT_CANCELED = 0x00004009;
        /**
         * HID_ALREADY_MAPPING has the same value as IOS7_ALREADY_MAPPED_ACCOUNT (0x140067), and
         * EMAIL_ALREADY_MAPPING_TEMP2 has the same value as IOS7_ALREADY_MAPPED_ACCOUNT_SG and
         * ALREADY_MAPPED_ACCOUNT_TO_SNO (0x14006d); a check against any one of these names also
         * matches the others.
         */
        public static final int HSP_RESULT_CODE_IXRORIO_HID_ALREADY_MAPPING = 0x140067;
		public static final int HSP_RESULT_CODE_IXRORIO_EMAIL_ALREADY_MAPPING = 0x146D;
		public static final int HSP_RESULT_CODE_IXRORIO_EMAIL_ALREADY_MAPPING_TEMP1 = 0x11017;
		public static final int HSP_RESULT_CODE_IXRORIO_EMAIL_ALREADY_MAPPING_TEMP2 = 0x14006d;

        /* RESOURCE File 관련 */
        public static final int HSP_RESULT_CODE_NOT_FOUND_FILE = 0x5001; // File이 없는 경우.

        /* LINE Login */
        public static final int HSP_RESULT_CODE_LINE_LOGIN_FAIL = 0x0000F101; // for Line
        /* KAKAO Login */
        public static final int HSP_RESULT_CODE_KAKAO_LOGIN_FAIL = 0x0000F102; // for Kakao
        /* BAND Login */
        public static final int HSP_RESULT_CODE_BAND_LOGIN_FAIL = 0x0000F103; // for BAND
        
        /**
         * These constants have bit 31 set, so as Java ints they are negative: 0x81000002 is
         * -2130706430. Range checks such as code > 0 are false for them, and toString still prints
         * them unsigned, as 81000002, because it uses Integer.toHexString.
         */
        public static final int HSP_RESULT_CODE_EXIST_SNO                           = 0x81000002;
        public static final int HSP_RESULT_CODE_CANNOT_FOUND_ACCOUNT                = 0x81000005;
        public static final int HSP_RESULT_CODE_ID_WAS_BANNED                       = 0x81000006;
        public static final int HSP_RESULT_CODE_ALREADY_MAPPED_ACCOUNT              = 0x81000067;
        public static final int HSP_RESULT_CODE_ALREADY_MAPPED_ACCOUNT_SG           = 0x8100006D;        
        public static final int HSP_RESULT_CODE_NOT_EXIST_AUTH_DATA                 = 0x8100A000;
        public static final int HSP_RESULT_CODE_WRITE_AUTH_DATA_FAIL                = 0x8100A001;
        public static final int HSP_RESULT_CODE_INVALID_USING_API                   = 0x8100B000;
        public static final int HSP_RESULT_CODE_INVALID_USING_LOGIN_API             = 0x8100B001;
        public static final int HSP_RESULT_CODE_INVALID_ARGUMENT                    = 0x8100C000;
        public static final int HSP_RESULT_CODE_TIME_OUT                            = 0x8100C001;
        public static final int HSP_RESULT_CODE_INVALID_SYSTEM_INFO                 = 0x8100D000; 
  
        /**
         * PUNISHED_USER and DEACTIVATED_USER use the same negative 0x81 prefix as the block above,
         * so the same signed-value caution applies.
         */
        public static final int HSP_RESULT_CODE_PUNISHED_USER                       = 0x8100006f;
        public static final int HSP_RESULT_CODE_DEACTIVATED_USER                    = 0x81000070;
        
        /* for Line Login */
        public static final int HSP_RESULT_CODE_LINE_TALK_SERVER_ERROR              = 0x81001013;
        
        
        /**
         * Each IOS7 constant keeps the low bytes of its 0x81 counterpart above under a 0x14
         * prefix; for example, EXIST_SNO 0x81000002 pairs with IOS7_EXIST_SNO 0x140002. Both forms
         * are positive or negative accordingly, so code that handles one form does not
         * automatically handle the other.
         */
        public static final int HSP_RESULT_CODE_IOS7_EXIST_SNO                           = 0x140002;
        public static final int HSP_RESULT_CODE_IOS7_CANNOT_FOUND_ACCOUNT                = 0x140005;
        public static final int HSP_RESULT_CODE_IOS7_ID_WAS_BANNED                       = 0x140006;
        public static final int HSP_RESULT_CODE_IOS7_ALREADY_MAPPED_ACCOUNT              = 0x140067;
        public static final int HSP_RESULT_CODE_IOS7_ALREADY_MAPPED_ACCOUNT_SG           = 0x14006d;
        /**
         * ALREADY_MAPPED_ACCOUNT_US (0x14006c) has the same value as ALREADY_MAPPED_SNO_TO_ACCOUNT
         * in the connector block.
         */
        public static final int HSP_RESULT_CODE_ALREADY_MAPPED_ACCOUNT_US               = 0x14006c;        
  
        public static final int HSP_RESULT_CODE_IOS7_PUNISHED_USER                       = 0x14006f;
        public static final int HSP_RESULT_CODE_IOS7_DEACTIVATED_USER                    = 0x140070;


/* MFSCONNECTOR */
public static final int HSP_RESULT_CODE_TICKETAUTH = 0x00010001;
public static final int HSP_RESULT_CODE_UPDATEPROFILE = 0x00010002;
public static final int HSP_RESULT_CODE_GETLOGINNOTICE = 0x00010003;
public static final int HSP_RESULT_CODE_PROCESSACHIEVE = 0x00010004;
public static final int HSP_RESULT_CODE_CHECKFIRSTENTER = 0x00010005;
public static final int HSP_RESULT_CODE_GETPROFILEFROMSVC = 0x00010006; 
public static final int HSP_RESULT_CODE_UPDATEPRESENCE = 0x00010007;
public static final int HSP_RESULT_CODE_UPDATEPROFILERECENTPLAYEDGAME = 0x00010008;
/**
 * These two connector-section names reuse login-section values, 0x14006d and 0x14006c, rather than
 * the 0x1xxxx connector range around them.
 */
public static final int HSP_RESULT_CODE_ALREADY_MAPPED_ACCOUNT_TO_SNO = 0x14006d;    
public static final int HSP_RESULT_CODE_ALREADY_MAPPED_SNO_TO_ACCOUNT = 0x14006c;
    
/**
 * The 0x2xxxx block continues the connector codes; gaps such as the missing 0x00020009 are
 * unassigned values, not entries hidden elsewhere in this class.
 */
public static final int HSP_RESULT_CODE_LONGPHONENO = 0x00020001;    
public static final int HSP_RESULT_CODE_INVALIDTODAYWORD = 0x00020002;
public static final int HSP_RESULT_CODE_GETSMSCERTNO = 0x00020003;
public static final int HSP_RESULT_CODE_UPDATEPROFILEOPTION = 0x00020004;    
public static final int HSP_RESULT_CODE_UPSSETNICKNAME = 0x00020005;    
public static final int HSP_RESULT_CODE_UPSSETPHONENO = 0x00020006;
public static final int HSP_RESULT_CODE_UPDATEPRESENCENICKNAME = 0x00020007;
public static final int HSP_RESULT_CODE_UPDATEPROFILENICKNAME = 0x00020008;
public static final int HSP_RESULT_CODE_UPDATEPROFILETODAYWORD = 0x0002000A;    
public static final int HSP_RESULT_CODE_UPDATEACHIEVE = 0x0002000B;
public static final int HSP_RESULT_CODE_UPDATEPROFILEPHONENO = 0x0002000C;
public static final int HSP_RESULT_CODE_UPDATEPRESENCESERVICENO = 0x0002000D;
public static final int HSP_RESULT_CODE_LONGNICKNAME = 0x0002000E;    
public static final int HSP_RESULT_CODE_LONGTODAYWORD = 0x0002000F;    
public static final int HSP_RESULT_CODE_GETPRESENCE = 0x00020010;
public static final int HSP_RESULT_CODE_GETPROFILE = 0x00020011;
public static final int HSP_RESULT_CODE_GETGAMEINFOFORPROFILE = 0x00020012;    
public static final int HSP_RESULT_CODE_GETRELATIONCODE = 0x00020013;
public static final int HSP_RESULT_CODE_GETACHIEVETOTALPOINT = 0x00020014;    
public static final int HSP_RESULT_CODE_GETGAMEBRIEFLIST = 0x00020015;    
public static final int HSP_RESULT_CODE_GETGAMEDETAIL = 0x00020016;    
public static final int HSP_RESULT_CODE_GETRECENTPLAYEDGAMEINFO = 0x00020017;
public static final int HSP_RESULT_CODE_GETGAMEUSERDATA = 0x00020018;
public static final int HSP_RESULT_CODE_SETGAMEUSERDATA = 0x00020019;
public static final int HSP_RESULT_CODE_UPDATEALLOWEDPHONEBOOK = 0x0002001A;    
public static final int HSP_RESULT_CODE_INVALIDNICKNAME = 0x0002001B;
public static final int HSP_RESULT_CODE_GETPUNISHEDINFO = 0x0002001C;
public static final int HSP_RESULT_CODE_REQMODIFYTODAYWORD = 0x0002001D;
public static final int HSP_RESULT_CODE_REQGETUSERPROFILEBYHNO = 0x0002001E;
public static final int HSP_RESULT_CODE_GSGETUSERPRESENCELIST = 0x0002001F;
public static final int HSP_RESULT_CODE_GSSETUSERPRESENCELIST = 0x00020020;
public static final int HSP_RESULT_CODE_CHECKPHONENO = 0x00020021;
public static final int HSP_RESULT_CODE_REQMODIFYMOBILEPROFILE = 0x00020022;
public static final int HSP_RESULT_CODE_SETBIRTHDATE = 0x00020023;
public static final int HSP_RESULT_CODE_SETGENDER = 0x00020024;
public static final int HSP_RESULT_CODE_NOTIFYSYNCMEMBERINFO = 0x00020025;
public static final int HSP_RESULT_CODE_UPDATEPROFILEIDPID = 0x00020026;
public static final int HSP_RESULT_CODE_GETPHONENOLIST = 0x00020027;
public static final int HSP_RESULT_CODE_GETPLAYEDGAMELIST = 0x00020028;
public static final int HSP_RESULT_CODE_REQFINDPROFILEINFOBYMULTIHID = 0x00020029;
public static final int HSP_RESULT_CODE_REQFINDPROFILEINFOBYMULTISNO = 0x0002002A;
public static final int HSP_RESULT_CODE_GETGAMEGENREINFO = 0x0002002B;
public static final int HSP_RESULT_CODE_GETGAMENOTIFYADDRESS = 0x0002002C;
public static final int HSP_RESULT_CODE_GETGAMEAPPSTOREURLS = 0x0002002D;
public static final int HSP_RESULT_CODE_GETGAMEUSERLIST = 0x0002002E;
public static final int HSP_RESULT_CODE_GETPLAYEDGAMELOG = 0x0002002F;
public static final int HSP_RESULT_CODE_GETIDPIDONWHITELIST = 0x00020030;
public static final int HSP_RESULT_CODE_SETIDPID = 0x00020031;
    
/**
 * SMS and recommendation codes occupy 0x3xxxx; INVALIDPHONENO here (0x30006) is a different value
 * from INVALID_PHONENUMBER (0xF004) in the common block.
 */
public static final int HSP_RESULT_CODE_INSERTSMSRECOMMEND = 0x00030001;
public static final int HSP_RESULT_CODE_SENDSMS = 0x00030002;
public static final int HSP_RESULT_CODE_UPDATESMSCERTNO = 0x00030003;
public static final int HSP_RESULT_CODE_MAXSMSRECOMMEND = 0x00030004;
public static final int HSP_RESULT_CODE_MAKESMSRECOMMENDMSG = 0x00030005;
public static final int HSP_RESULT_CODE_INVALIDPHONENO = 0x00030006;
public static final int HSP_RESULT_CODE_SENDRECOMMENDEMAIL = 0x00030007; 
    
/**
 * Member search and relation codes occupy 0x4xxxx and skip several values, for example 0x40003 and
 * 0x40008, so they cannot be treated as a contiguous sequence or used as array indexes.
 */
public static final int HSP_RESULT_CODE_SEARCHMEMBERWITHTYPE = 0x00040001;
public static final int HSP_RESULT_CODE_SEARCHFOLLOWERS = 0x00040002;
public static final int HSP_RESULT_CODE_SEARCHID = 0x00040004;
public static final int HSP_RESULT_CODE_SEARCHNICKNAME = 0x00040005;
public static final int HSP_RESULT_CODE_SEARCHNICKINLIST = 0x00040006;
public static final int HSP_RESULT_CODE_SEARCHNICKINFOLLOWERS = 0x00040007;
public static final int HSP_RESULT_CODE_INVALIDRELATIONTYPE = 0x0004000A;
public static final int HSP_RESULT_CODE_INVALIDUSERCOUNT = 0x0004000B;
public static final int HSP_RESULT_CODE_GETPROFILELIST = 0x0004000C;    
public static final int HSP_RESULT_CODE_GETPRESENCELIST = 0x0004000E;
public static final int HSP_RESULT_CODE_DELETEMEMBERLIST = 0x00040010;
public static final int HSP_RESULT_CODE_CHECKIFISMEMBER = 0x00040011; 
public static final int HSP_RESULT_CODE_MAXINRELATION = 0x00040012;
public static final int HSP_RESULT_CODE_NOADDINRELATION = 0x00040013;    
public static final int HSP_RESULT_CODE_GETBRIEFPROFILELIST = 0x00040014;
public static final int HSP_RESULT_CODE_TOOMANYPARAMETERS = 0x00040016;    
public static final int HSP_RESULT_CODE_GETONLINEUSERLISTNOTINRELATION = 0x00040017;
public static final int HSP_RESULT_CODE_GETRANKINGLISTNOTINRELATION = 0x00040018;
public static final int HSP_RESULT_CODE_SEARCHTOOLONGWORD = 0x00040019;
public static final int HSP_RESULT_CODE_GETRELATIONCOUNT = 0x0004001A;
public static final int HSP_RESULT_CODE_CHECKUSERRELATION = 0x0004001B;
public static final int HSP_RESULT_CODE_GETFRIENDINFOLIST = 0x0004001C;
public static final int HSP_RESULT_CODE_GETGAMEWHITELIST = 0x0004001D;
    
/**
 * Message codes occupy 0x5xxxx; 0x5000F is unassigned between GETNEWNOTICECOUNT and BLOCKEDUSER.
 */
public static final int HSP_RESULT_CODE_GETNORMALMSGLIST = 0x00050001;
public static final int HSP_RESULT_CODE_GETNOTIMSGLIST = 0x00050002; 
public static final int HSP_RESULT_CODE_INVALIDMESSAGEKIND = 0x00050003;
public static final int HSP_RESULT_CODE_DELETENORMALRECENTMSG = 0x00050004;
public static final int HSP_RESULT_CODE_UPDATENORMALMSGDELETED = 0x00050005;
public static final int HSP_RESULT_CODE_INSERTMSGINBOX = 0x00050006;    
public static final int HSP_RESULT_CODE_UPDATEMSGINRECENTBOX = 0x00050007;
public static final int HSP_RESULT_CODE_SENDSERVERPUSH = 0x00050008;    
public static final int HSP_RESULT_CODE_GETNORMALMSGDETAILLIST = 0x00050009;    
public static final int HSP_RESULT_CODE_GETNOTIMSGDETAILLIST = 0x0005000A;
public static final int HSP_RESULT_CODE_UPDATEMSGREADLOG = 0x0005000B;
public static final int HSP_RESULT_CODE_GETMSGREADLOG = 0x0005000C;
public static final int HSP_RESULT_CODE_GETNEWMSGCOUNT = 0x0005000D;
public static final int HSP_RESULT_CODE_GETNEWNOTICECOUNT = 0x0005000E;
public static final int HSP_RESULT_CODE_BLOCKEDUSER = 0x00050010;    
public static final int HSP_RESULT_CODE_BLACKLISTUSER = 0x00050011;
public static final int HSP_RESULT_CODE_LONGMSG = 0x00050012;
    
public static final int HSP_RESULT_CODE_GETACHIEVEINFOLIST = 0x00060001;

/**
 * Ranking codes take 0x70001 to 0x7000C with no gaps.
 */
public static final int HSP_RESULT_CODE_SETRANKING = 0x00070001;    
public static final int HSP_RESULT_CODE_GETRANKINGSCHEMALIST = 0x00070002;
public static final int HSP_RESULT_CODE_GETMAINRANKINGFORGAME = 0x00070003;
public static final int HSP_RESULT_CODE_GETRANKINGBYIDLIST = 0x00070004;
public static final int HSP_RESULT_CODE_GETRANKINGLIST = 0x00070005;
public static final int HSP_RESULT_CODE_GETGROUPRANKINGLIST = 0x00070006;
public static final int HSP_RESULT_CODE_GETRANKINGBYID = 0x00070007;
public static final int HSP_RESULT_CODE_GETRANKINGLISTONUSER  = 0x00070008;
public static final int HSP_RESULT_CODE_GETDEFAULTRANKING = 0x00070009;
public static final int HSP_RESULT_CODE_GETFRIENDRANKINGLIST = 0x0007000A;
public static final int HSP_RESULT_CODE_NORANKINGSCHEMA = 0x0007000B;
public static final int HSP_RESULT_CODE_WRONGRANKINGINPUT = 0x0007000C;

        /* PAYMENTSERVICE */
        public static final int HSP_RESULT_CODE_PAYMENT_SHOPSERVER_UNAVAILABLE = 0x00080001;
        public static final int HSP_RESULT_CODE_PAYMENT_PRODUCT_REQUEST_INVALID_IDENTIFIER = 0x00080002;
        public static final int HSP_RESULT_CODE_PAYMENT_INITIALIZE_NOT_PROPERLY = 0x00080003;
        public static final int HSP_RESULT_CODE_PAYMENT_NOT_LOGGED_IN = 0x00080004;
        public static final int HSP_RESULT_CODE_PAYMENT_TRANSACTION_IS_NOT_FINISHED_YET = 0x00080005;

        /* PAYMENTSERVICE + STOREKIT */
        public static final int HSP_RESULT_CODE_PAYMENT_SK_UNKNOWN = 0x00080006;
        public static final int HSP_RESULT_CODE_PAYMENT_SK_CLIENT_INVALID = 0x00080007;
        public static final int HSP_RESULT_CODE_PAYMENT_SK_PAYMENT_CANCELLED = 0x00080008;
        public static final int HSP_RESULT_CODE_PAYMENT_SK_INVALID = 0x00080009;
        /**
         * Payment codes jump from 0x80009 to 0x80010, leaving 0x8000A to 0x8000F unassigned, so
         * the STOREKIT block is not contiguous.
         */
        public static final int HSP_RESULT_CODE_PAYMENT_SK_DEVICE_NOT_ALLOWED = 0x00080010;
        public static final int HSP_RESULT_CODE_PAYMENT_STOREGATEWAY_UNAVAILABLE = 0x00080011;
        public static final int HSP_RESULT_CODE_PAYMENT_CONFIRM_ORDER_FAIL = 0x00080012;

        public static final int HSP_RESULT_CODE_PAYMENT_SK_TIMEOUT = 0x00080013;
        public static final int HSP_RESULT_CODE_PAYMENT_USER_NOT_ALLOW_TO_PURCHASE = 0x00080014;
        public static final int HSP_RESULT_CODE_PAYMENT_APPSTORE_PAYMENT_FAILED = 0x00080015;
        public static final int HSP_RESULT_CODE_PAYMENT_APPSTORE_UNDER_MAINTENANCE = 0x00080016;

        /* CGPSERVICE */
        public static final int HSP_RESULT_CODE_CGP_LAUNCHING_FAILED = 0x00090001;
        /**
         * The CGP codes take 0x90001 to 0x90004; like the other section values they are returned
         * as the code, and getDetailCode() stays 0 unless a four-argument or detail-code factory
         * sets it.
         */
        public static final int HSP_RESULT_CODE_CGP_HSP_LOG_IN_REQUIRED = 0x00090002;
        public static final int HSP_RESULT_CODE_CGP_SERVER_RESPONSE_NOT_PROPERLY = 0x00090003;
        public static final int HSP_RESULT_CODE_CGP_GET_ADID_FAILED = 0x00090004;
        
        /* STORAGEDOMAIN */
    	public static final int HSP_RESULT_CODE_STORAGE_SUCCESS = HSP_RESULT_CODE_SUCCESS;
    	/**
    	 * STORAGE_FLAG is the base of the storage range, and each storage error is that base plus
    	 * a small offset; for example, INIT_ERR is 0xe0000 + 1 and RECEIVE_ERR is 0xe0000 + 9.
    	 * STORAGE_SUCCESS, above, is simply an alias of the common SUCCESS value 0.
    	 */
    	public static final int HSP_RESULT_CODE_STORAGE_FLAG = 0xe0000;
    	public static final int HSP_RESULT_CODE_STORAGE_INIT_ERR = 0xe0001;
    	public static final int HSP_RESULT_CODE_STORAGE_UNKNOWN = 0xe0002;
    	public static final int HSP_RESULT_CODE_STORAGE_INVALID_PARAMETER = 0xe0003;
    	public static final int HSP_RESULT_CODE_STORAGE_TIMEOUT = 0xe0004;
    	public static final int HSP_RESULT_CODE_STORAGE_DB_EXECUTE_ERR = 0xe0005;
    	public static final int HSP_RESULT_CODE_STORAGE_AUTH_ERR = 0xe0006;
    	public static final int HSP_RESULT_CODE_STORAGE_CONNECT_ERR = 0xe0007;
    	public static final int HSP_RESULT_CODE_STORAGE_SEND_ERR = 0xe0008;
    	public static final int HSP_RESULT_CODE_STORAGE_RECEIVE_ERR = 0xe0009;
        
        /** IXRORIO PLATFORM **/
		public static final int HSP_RESULT_CODE_UILAUNCHER_ = 0x10010005;
    }

    /**
     * Subsystem name, usually one of the HSPResultDomain constants, but any string, including
     * null, is stored unchecked.
     */
    private final String mDomain;
    /**
     * Primary code read by isSuccess() and sent to HSPResultService by requestResultPageURL.
     */
    private final int    mCode;
    /**
     * Secondary code; 0 unless a factory taking a detail code was used.
     */
    private final int    mDetailCode;
    /**
     * Optional free text, possibly null; toString omits it when null.
     */
    private final String mDetail;    


    /**
     * Used by the String-detail factories; the detail code is fixed at 0, so toString prints
     * "DetailCode=0" for these results.
     */
    private HSPResult(final String domain, final int code, final String detail) {
        this.mDomain = domain;
        this.mCode = code;
        this.mDetail = detail;
        this.mDetailCode = 0;
    }

    private HSPResult(final String domain, final int code, int detailcode, final String detail) {
        this.mDomain = domain;
        this.mCode = code;
        this.mDetail = detail;
        this.mDetailCode = detailcode;
    }

    /**
     * Builds a result with code 0, a null detail and a detail code of 0 in the given domain;
     * isSuccess() is true for it.
     */
    public static HSPResult getSuccessResult(String domain) {
        return getResult(domain, HSPResultCode.HSP_RESULT_CODE_SUCCESS, null);
    }
    
    /**
     * Passes a null detail; the null literal can only bind to the String parameter, not to the int
     * detail-code overload, so this resolves to the three-argument String version.
     */
    public static HSPResult getResult(String domain, int code) {
        return getResult(domain, code, null);
    }

    /**
     * Delegates to the four-argument factory with a null detail, so the detail code is kept and
     * toString omits the Detail field.
     */
    public static HSPResult getResult(String domain, int code, int detailcode) {
        return getResult(domain, code, detailcode, null);
    }

    public static HSPResult getResult(String domain, int code, String detail) {
        return new HSPResult(domain, code, detail);
    }

    public static HSPResult getResult(String domain, int code, int detailcode, String detail) {
        return new HSPResult(domain, code, detailcode, detail);
    }

    public String getDomain() {
        return mDomain;
    }

    public int getCode() {
        return mCode;
    }
    
    public int getDetailCode() {
        return mDetailCode;
    }

    public String getDetail() {
        return mDetail;
    }

    /**
     * Accepts exactly two codes, 0 and LINE_TALK_SERVER_ERROR, and ignores the domain and detail
     * code; a result with code 0 and a non-zero detail code still counts as success.
     */
    public boolean isSuccess() {
        return ((this.mCode == HSPResultCode.HSP_RESULT_CODE_SUCCESS) || (this.mCode == HSPResultCode.HSP_RESULT_CODE_LINE_TALK_SERVER_ERROR));
    }

    /**
     * Asks HSPResultService for a page URL tied to this result's code and reports it through the
     * callback; a null callback still sends the request, but the reply is dropped.
     */
    public void requestResultPageURL(final HSPRequestResultPageURLCB callback) {
        
        Log.i(TAG, "requestResultPageURL()");
        // The handler's onReceive is where the service reports the outcome; everything that
        // reaches the caller goes through it.
        HSPHttpResHandler resHandler = new HSPUiHttpResHandler() {

            @SuppressWarnings("unchecked")
            public void onReceive(Object userTag, HSPResult result, int statusCode, Object response) {
                // With no callback there is nobody to notify, so the response is not parsed at
                // all.
                if(callback != null) {
                    // The service's own result decides the branch: only on success is the response
                    // body read as JSON text.
                    if(result.isSuccess()) {
                        // The body is cast to String before parsing, and json2Map's null return
                        // marks an unparseable body, which the next check handles.
                        Map<String, Object> resultMap = SimpleJsonParser.json2Map((String) response);
                        if (resultMap != null) {
                            // The value under "url" is passed along as-is; if the key is absent,
                            // url is null while the result still reports success.
                            String url = (String) resultMap.get("url");
                            callback.onResultPageURLReceive(url, result);
                        } else {
                            // When the body cannot be parsed into a map, the callback receives a
                            // null URL together with a fresh success result in the HTTPMANAGER
                            // domain, so callers must null-check the URL instead of relying on
                            // isSuccess().
                            callback.onResultPageURLReceive(null, HSPResult.getSuccessResult(HSPResultDomain.HSP_RESULT_DOMAIN_HTTPMANAGER));
                        }
                    } else {
                        // On failure the service's own result is forwarded unchanged, with a null
                        // URL.
                        callback.onResultPageURLReceive(null, result);
                    }
                }
            }
        };

        // The request carries only mCode; the domain, detail code and detail text are not sent.
        HSPResultService.requestErrorPageURL(mCode, resHandler);
    }

    /**
     * Single-method callback for requestResultPageURL; the url argument may be null in every
     * branch, so implementations must handle that.
     */
    public interface HSPRequestResultPageURLCB {

        public void onResultPageURLReceive(String url, HSPResult result);
    }

    /**
     * Builds a one-line log form with both codes in hex and no 0x prefix; for example, domain
     * LOGINSERVICE, code 0x4005 and a null detail give "HSPResult [Domain=LOGINSERVICE, Code=4005,
     * DetailCode=0]".
     */
    public String toString() {
        StringBuilder str = new StringBuilder();
        str.append("HSPResult [");
        str.append("Domain=");
        // A null domain is appended by StringBuilder as the text "null" rather than throwing.
        str.append(mDomain);

        str.append(", Code=");
        // Integer.toHexString treats the int as unsigned, so negative codes such as 0x81000005
        // print as 81000005 instead of with a minus sign.
        str.append(Integer.toHexString(mCode));
        str.append(", DetailCode=");
        str.append(Integer.toHexString(mDetailCode));

        // The Detail part appears only when detail text was given, so two results can print
        // differently with the same codes.
        if (mDetail != null) {
            str.append(", Detail=");
            str.append(mDetail);
        }

        str.append("]");
        return str.toString();
    }
}
