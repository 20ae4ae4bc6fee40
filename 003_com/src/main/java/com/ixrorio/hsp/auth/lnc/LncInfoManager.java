/*
 * Reads the launching data map held by HSPLaunchingService and turns its entries into typed
 * values: nested maps, strings, ints, longs and "Y"/"N" flags. Every read goes through
 * getLaunchingInfoMap, so nothing is cached here and each call sees whatever map the service holds
 * at that moment. Until the service has a map, the getters fall back to null, -1, 0 or their flag
 * defaults. Server and web addresses come from HSPCore's service properties instead.
 * Identity-provider settings are read from the idpInfo submap and wrapped in LncIdpInfo, and sns
 * settings prefer a facebook4Feed idp entry over the sns submap.
 */
package com.ixrorio.hsp.auth.lnc;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPServiceProperties;
import com.ixrorio.hsp.HSPServiceProperties.HSPServerName;
import com.ixrorio.hsp.HSPServiceProperties.HSPWebName;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.util.HSPLocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.SimpleJsonParser;

import java.util.Map;

/**
 * Holds no state of its own. Every member is static, and each result depends on the map
 * HSPLaunchingService returns at the moment of the call.
 */
public class LncInfoManager {
	private static final String TAG = "LncInfoManager";

	/** Launching API JSON Data key for server list */
	private static final String LNCKEY_FOR_SERVER_INFOS = "serverInfos";
	
	/** Launching API JSON Data key for payment JSON data. */
	private static final String LNCKEY_FOR_PAYMENT = "payment";
	
	/** Launching API JSON Data key for Login Url. */
	private static final String LNCKEY_FOR_LOGIN_URL = "loginUrl";
	
	/** Launching API JSON Data key for CGP. */
	private static final String LNCKEY_FOR_CGP = "cgp";
	
	/** Launching API JSON Data key for Sns. */
	private static final String LNCKEY_FOR_SNS = "sns";
	
	/** Launching API JSON Data key for service state. */
	private static final String LNCKEY_FOR_STATE = "state";
	
	/** Launching API JSON Data key for service playable state. */
	private static final String LNCKEY_FOR_PLAYABLE = "playable";
	
	/** Launching API JSON Data key for service loginable state. */
	private static final String LNCKEY_FOR_LOGINABLE = "loginable";
	
	/** Launching API JSON Data key for Heartbeat interval */
	private static final String LNCKEY_FOR_HEARTBEAT_INTERVAL = "heartBeatInterval";
	
	/** Launching Url Data key for max requestable ranking list size */
	private static final String LNCKEY_FOR_MAXRANKING_SIZE = "maxRankingSize";
	
	/** Launching API JSON Data key for Litmus version */
	private static final String LNCKEY_FOR_LITMUS_VERSION = "litmusVersion";

	/** Launching API JSON Data key for rooting detection */
	private static final String LNCKEY_FOR_USE_ROOTING_DETECTION = "useRootingDetection";
	/** Launching API JSON Data key for hacking detection */
	private static final String LNCKEY_FOR_USE_HACKING_DETECTION = "useHackingDetection";
	/** Launching API JSON Data key for bluestack detection */
	private static final String LNCKEY_FOR_USE_BLUESTACK_DETECTION = "useBluestackDetection";
	/** Launching API JSON Data key for integrity detection */
	private static final String LNCKEY_FOR_USE_INTEGRITY_DETECTION = "useIntegrityDetection";
	
	/** Launching API JSON Data key for rooting phone detection playable option */
	private static final String LNCKEY_FOR_PLAYABLE_ON_ROOTING = "playableOnRootedPhone";
	/** Launching API JSON Data key for hacking phone detection playable option */
	private static final String LNCKEY_FOR_PLAYABLE_ON_HACKING = "playableOnHackedPhone";
	/** Launching API JSON Data key for bluestack detection playable option */
	private static final String LNCKEY_FOR_PLAYABLE_ON_BLUESTACK = "playableOnBluestack";
	/** Launching API JSON Data key for integrity detection playable option */
	private static final String LNCKEY_FOR_PLAYABLE_ON_INTEGRITY = "playableOnIntegrity";
	
	/** Launching API JSON Data key for service state message. */
	private static final String LNCKEY_FOR_STATE_MESSAGE = "stateMessage";
	/** Launching API JSON Data key for current time. */
	private static final String LNCKEY_FOR_CURRENT_TIME = "currentTime";
	
	/** Launching API JSON Data key for LNC Notice. */
	private static final String LNCKEY_FOR_LNC_NOTICE = "lncNotices";
	
	/** Launching API JSON Data key for HOLD_IDP_LOGIN. */
	private static final String LNCKEY_FOR_HOLD_IDP_LOGIN = "HOLD_IDP_LOGIN";
	/** Launching API JSON Data key for ENFORCED_IDP_LOGIN. */
	private static final String LNCKEY_FOR_ENFORCED_IDP_LOGIN = "ENFORCED_IDP_LOGIN";

	/** Launching API JSON Data key for service domain. */
	private static final String LNCKEY_FOR_SERVICE_DOMAIN = "serviceDomain";

	/** Launching API JSON Data key for brand type. */
	private static final String LNCKEY_FOR_BRAND_TYPE = "brandType";
	/**
	 * Brand values matched case-insensitively against the brandType entry by isToastGame and
	 * isToastUsBrand.
	 */
	private static final String LNCKEY_FOR_BRAND_TOAST = "TOAST";
	private static final String LNCKEY_FOR_BRAND_TOASTGAME = "TOASTGAME";
	private static final String LNCKEY_FOR_BRAND_TOAST_US = "TOAST_US";
	
	/** Launching API JSON Data key for Term of Use URL */
	private static final String LNCKEY_FOR_TERMS_URL = "termsUrl";
	
	/** Launching API JSON Data key for Terms of Personal info collection URL */
	private static final String LNCKEY_FOR_PERSONAL_INFO_COLLECTION_URL = "personalInfoCollectionUrl";
	
	/** Launching API JSON Data key for Customer Center url */
	private static final String LNCKEY_FOR_CUSTOMER_CENTER_URL = "csUrl";
	
	/** Launching API JSON Data key for Idp Info */
	private static final String LNCKEY_FOR_IDP_INFO = "idpInfo";
	
	/** Launching API JSON Data key for Idp Info for facebook profile */
	private static final String LNCKEY_FOR_IDPINFO_FACEBOOK4FEED_KEY = "facebook4Feed";
	
	/**
	 * Keys inside each per-sns submap of the "sns" entry, read through getData.
	 */
	private static final String LNCKEY_FOR_SNS_CONSUMER_KEY = "consumerKey";
	private static final String LNCKEY_FOR_SNS_CONSUMER_SECRET = "consumerSecret";
	private static final String LNCKEY_FOR_SNS_REDIRECTION_URL = "redirectionUrl";
	
	/** Launching API JSON Data key for Cache URL parameter Time To Live */
	private static final String LNCKEY_FOR_CACHE_TTL_TIME = "cacheTTLSec";

	/** Server info key for LightHouse server */
	private static final String LNCKEY_FOR_LIGHTHOUSE = "LIGHTHOUSE";

	/** Server info key for GamePlus server */
	private static final String LNCKEY_FOR_GAMEPLUS = "GAME_PLUS";

	/** Launching API JSON Data key for Cheat detection punished reason url **/
	private static final String LNCKEY_FOR_PUNISH_REASON_URL = "punishReasonUrl";

	/** Launching API JSON Data key for Client Attributes */
	private static final String LNCKEY_FOR_CLIENT_KEY = "clientAttributes";

	/** Launching API JSON Data key for Litmus. */
	private static final String LNCKEY_FOR_LITMUS = "litmus";
	
	/** Launching API JSON Data key for Litmus auto update. */
	private static final String LNCKEY_FOR_LITMUS_AUTOUPDATE = "autoUpdate";
	
	/** Launching API JSON Data key for Nelo. */
	private static final String LNCKEY_FOR_NELO_KEY = "nelo";
	
	/** Launching API JSON Data key for Nelo log level. */
	private static final String LNCKEY_FOR_NELO_LOGLEVEL = "logLevel";
	
	/** Launching API JSON Data key for Nelo Address. */
	private static final String LNCKEY_FOR_NELO_ADDRESS = "NELO2";
	
	/** Launching API JSON Data key for Nelo use . */
	private static final String LNCKEY_FOR_NELO_USE = "stabilityStatus";

	/**
	 * Flag values are compared with equalsIgnoreCase. isPlayable and isLoginable test against
	 * FALSE, so a missing flag means true. The other flags test against TRUE, so a missing flag
	 * means false.
	 */
	private static final String TRUE = "Y";
	private static final String FALSE = "N";
	
	/**
	 * Only checks whether the service currently has a map; unlike getLaunchingInfoMap it logs
	 * nothing when the map is absent.
	 */
	public static boolean isExistLaunchingInfo() {
		return HSPLaunchingService.getLaunchingInfoMap() != null;
	}

	/**
	 * Single entry point to the launching data for every getter here. It logs an error on each
	 * call made while the map is absent, so early callers can produce repeated log lines.
	 */
	public static Map<String, Object> getLaunchingInfoMap() {
		Map<String, Object> lncMap = HSPLaunchingService.getLaunchingInfoMap();
		if (lncMap == null) {
			Log.e(TAG, "LaunchingInfoMap is null");
		}
		return lncMap;
	}
	
	/**
	 * Returns null when there is no launching data or no serverInfos entry. The cast to Map throws
	 * ClassCastException if the entry holds another type. The same holds for the sibling submap
	 * getters below.
	 */
	public static Map<String, Object> getServerInfoMap() {
		Map<String, Object> launchingInfoMap = getLaunchingInfoMap();
		if (launchingInfoMap == null)
			return null;

		return (Map<String, Object>)launchingInfoMap.get(LNCKEY_FOR_SERVER_INFOS);
	}

	public static Map<String, Object> getPaymentInfoMap() {
		Map<String, Object> launchingInfoMap = getLaunchingInfoMap();
		if (launchingInfoMap == null)
			return null;
		
		return (Map<String, Object>)launchingInfoMap.get(LNCKEY_FOR_PAYMENT);
	}
	
	public static Map<String, Object> getLoginUrlMap() {
		Map<String, Object> launchingInfoMap = getLaunchingInfoMap();
		if (launchingInfoMap == null)
			return null;
		
		return (Map<String, Object>)launchingInfoMap.get(LNCKEY_FOR_LOGIN_URL);
	}	

	public static Map<String, Object> getSnsMap() {
		Map<String, Object> launchingInfoMap = getLaunchingInfoMap();
		if (launchingInfoMap == null)
			return null;
		
		return (Map<String, Object>)launchingInfoMap.get(LNCKEY_FOR_SNS);
	}

	public static Map<String, Object> getCGPInfoMap() {
		Map<String, Object> launchingInfoMap = getLaunchingInfoMap();
		if (launchingInfoMap == null)
			return null;
		
		return (Map<String, Object>)launchingInfoMap.get(LNCKEY_FOR_CGP);
	}
	
	public static Map<String, Object> getIdpInfoMap() {
		Map<String, Object> launchingInfoMap = getLaunchingInfoMap();
		if (launchingInfoMap == null)
			return null;
		return (Map<String, Object>)launchingInfoMap.get(LNCKEY_FOR_IDP_INFO);
	}
	
	/**
	 * Pure delegation: the URL is whatever HSPLaunchingService reports, and nothing is read from
	 * the map.
	 */
	public static String getLncRequestUrl() {
		return HSPLaunchingService.getLncRequestUrl();
	}
	
	/**
	 * These server addresses come from HSPCore's service properties keyed by HSPServerName, not
	 * from the launching map. They therefore do not depend on launching data having arrived.
	 */
	public static String getStabilityBipServerUrl() {
		return getServerUrl(HSPServerName.HSP_SERVERNAME_STABILITY_BIP);
	}
	
	public static String getRtaBipServerUrl() {
		return getServerUrl(HSPServerName.HSP_SERVERNAME_RTA_BIP);
	}

	public static String getGameIndicatorBipServerUrl() {
		return getServerUrl(HSPServerName.HSP_SERVERNAME_GAME_INDICATOR_BIP);
	}
	
	public static String getLoginServerUrl() {
		return getServerUrl(HSPServerName.HSP_SERVERNAME_LOGIN);
	}
	
	public static String getImageServerUrl() {
		return getServerUrl(HSPServerName.HSP_SERVERNAME_IMAGE);
	}
	
	public static String getImageResizeServerUrl() {
		return getServerUrl(HSPServerName.HSP_SERVERNAME_IMAGE_RESIZE);
	}
	
	public static String getPhotoServerUrl() {
		return getServerUrl(HSPServerName.HSP_SERVERNAME_PHOTO);
	}
	
	public static String getNoticeServerUrl() {
		return getServerUrl(HSPServerName.HSP_SERVERNAME_NOTICE);
	}
	
	public static String getSilosServerUrl() {
		return getServerUrl(HSPServerName.HSP_SERVERNAME_SILOS);
	}
	
	public static String getMFSServerUrl() {
		return getServerUrl(HSPServerName.HSP_SERVERNAME_MFS);
	}
	
	public static String getNomadServerUrl() {
		return getServerUrl(HSPServerName.HSP_SERVERNAME_NOMAD);
	}

	/**
	 * Web addresses are resolved through getWebUrl from the service properties, like the server
	 * addresses above.
	 */
	public static String getDownloadUrl() {
		return getWebUrl(HSPWebName.HSP_WEBNAME_DOWNLOAD_URL);
	}
	
	public static String getMaintenanceInfoUrl(){
		return getWebUrl(HSPWebName.HSP_WEBNAME_MAINTENANCE_INFO_URL);
	}
	
	/**
	 * Returns -1 when the state is absent, neither a Number nor a String, or a String that does
	 * not parse as an int.
	 */
	public static int getState() {
		return getLanchingInfoInt(LNCKEY_FOR_STATE);
	}
	
	public static String getLitmusVersion() {
		return getLanchingInfoString(LNCKEY_FOR_LITMUS_VERSION);
	}
	
	public static int getHeartBeatInterval() {
		return getLanchingInfoInt(LNCKEY_FOR_HEARTBEAT_INTERVAL);
	}

	/**
	 * Returned as the raw object with no type check, so callers must know the shape of lncNotices
	 * themselves.
	 */
	public static Object getLncNotices() {
		return getLanchingInfo(LNCKEY_FOR_LNC_NOTICE);
	}
	
	/**
	 * Read as a long so large numeric values are not narrowed. Returns -1 on a missing or
	 * unparsable value.
	 */
	public static long getCurrentTime() {
		return getLanchingInfoLong(LNCKEY_FOR_CURRENT_TIME);
	}
	
	/**
	 * Returns -1 when absent, so callers should not use the result as a size without checking it.
	 */
	public static int getMaxRankingSize() {
		return getLanchingInfoInt(LNCKEY_FOR_MAXRANKING_SIZE);
	}
	
	/**
	 * Only an explicit "N" in any case yields false. For example, "n" gives false, while a missing
	 * value, a non-String value or "X" all give true.
	 */
	public static boolean isPlayable() {
		String value = getLanchingInfoString(LNCKEY_FOR_PLAYABLE);
		return !FALSE.equalsIgnoreCase(value);
	}
	
	/**
	 * Same rule as isPlayable: only "N" blocks login.
	 */
	public static boolean isLoginable() {
		String value = getLanchingInfoString(LNCKEY_FOR_LOGINABLE);
		return !FALSE.equalsIgnoreCase(value);
	}

	/**
	 * Detection flags are opt-in. Only "Y" or "y" enables them; a missing or non-String value
	 * gives false.
	 */
	public static boolean useRootingDetection() {
		String value = getLanchingInfoString(LNCKEY_FOR_USE_ROOTING_DETECTION);
		return TRUE.equalsIgnoreCase(value);
	}

	public static boolean useHackingDetection() {
		String value = getLanchingInfoString(LNCKEY_FOR_USE_HACKING_DETECTION);
		return TRUE.equalsIgnoreCase(value);
	}

	public static boolean useBluestackDetection() {
		String value = getLanchingInfoString(LNCKEY_FOR_USE_BLUESTACK_DETECTION);
		return TRUE.equalsIgnoreCase(value);
	}

	public static boolean useIntegrityDetection() {
		String value = getLanchingInfoString(LNCKEY_FOR_USE_INTEGRITY_DETECTION);
		return TRUE.equalsIgnoreCase(value);
	}
	
	/**
	 * Playable-on flags are also opt-in. A device-state flag grants play only when set to "Y", and
	 * absent data denies it.
	 */
	public static boolean isPlayableOnRootedPhone() {
		String value = getLanchingInfoString(LNCKEY_FOR_PLAYABLE_ON_ROOTING);
		return TRUE.equalsIgnoreCase(value);
	}

	public static boolean isPlayableOnHackedPhone() {
		String value = getLanchingInfoString(LNCKEY_FOR_PLAYABLE_ON_HACKING);
		return TRUE.equalsIgnoreCase(value);
	}

	public static boolean isPlayableOnBluestackPhone() {
		String value = getLanchingInfoString(LNCKEY_FOR_PLAYABLE_ON_BLUESTACK);
		return TRUE.equalsIgnoreCase(value);
	}

	public static boolean isPlayableOnIntegrityPhone() {
		String value = getLanchingInfoString(LNCKEY_FOR_PLAYABLE_ON_INTEGRITY);
		return TRUE.equalsIgnoreCase(value);
	}
	
	/**
	 * Both idp login flags are true only for "Y", so absent launching data reads as neither held
	 * nor enforced.
	 */
	public static boolean isHoldIdpLogin() {
		String value = getLanchingInfoString(LNCKEY_FOR_HOLD_IDP_LOGIN);
		return TRUE.equalsIgnoreCase(value);
	}
	
	public static boolean isEnforcedIdpLogin() {
		String value = getLanchingInfoString(LNCKEY_FOR_ENFORCED_IDP_LOGIN);
		return TRUE.equalsIgnoreCase(value);
	}

	/**
	 * Returns null, with a warning logged, when the message is missing or not a String.
	 */
	public static String getStateMessage() {
		return getLanchingInfoString(LNCKEY_FOR_STATE_MESSAGE);
	}
	
	public static String getServiceDomain() {
		return getLanchingInfoString(LNCKEY_FOR_SERVICE_DOMAIN);
	}
	
	public static String getBrandType() {
		return getLanchingInfoString(LNCKEY_FOR_BRAND_TYPE);
	}

	/**
	 * Accepts either of two brand values. For example, "toastgame" gives true and "TOAST_US" gives
	 * false. A null brand short-circuits to false.
	 */
	public static boolean isToastGame() {
		String brandTp = getBrandType();
		if (brandTp != null)
			return LNCKEY_FOR_BRAND_TOAST.equalsIgnoreCase(brandTp)
					|| LNCKEY_FOR_BRAND_TOASTGAME.equalsIgnoreCase(brandTp);
		return false;
	}

	/**
	 * True only for the TOAST_US brand value in any case. It is not a subset of isToastGame, whose
	 * accepted values differ.
	 */
	public static boolean isToastUsBrand() {
		String brandTp = getBrandType();
		if (brandTp != null)
			return LNCKEY_FOR_BRAND_TOAST_US.equalsIgnoreCase(brandTp);
		return false;
	}
	
	/**
	 * Two levels down: clientAttributes, then litmus. Null when either level is missing.
	 */
	public static Map<String, Object> getLitmusInfo() {
		Map<String, Object> clientInfo = getClientInfo();
		if(clientInfo !=null) {
			return (Map<String, Object>)clientInfo.get(LNCKEY_FOR_LITMUS);
		}
		return null;
	}
	/**
	 * Same path as getLitmusInfo, but with the nelo submap under clientAttributes.
	 */
	public static Map<String, Object> getNeloInfo() {
		Map<String, Object> clientInfo = getClientInfo();
		if(clientInfo !=null) {
			return (Map<String, Object>)clientInfo.get(LNCKEY_FOR_NELO_KEY);
		}
		return null;
	}

	/**
	 * Looks the clientAttributes entry up a second time to return it. The cast throws
	 * ClassCastException if the entry is not a Map.
	 */
	public static Map<String, Object> getClientInfo() {
		Object ret = getLanchingInfo(LNCKEY_FOR_CLIENT_KEY);
			if(ret != null) {
			return (Map<String, Object>)getLanchingInfo(LNCKEY_FOR_CLIENT_KEY);
		}
		return null;
	}
	
	/**
	 * Read from the top level of the launching map, not from the nelo submap under
	 * clientAttributes.
	 */
	public static String getNeloServerUrl() {
		return getLanchingInfoString(LNCKEY_FOR_NELO_ADDRESS);
	}
	
	/**
	 * Defaults to true when there is no litmus submap. When the submap exists, only "Y" gives
	 * true, so a missing autoUpdate entry gives false. A non-String value makes the cast throw.
	 */
	public static Boolean isLitmusAutoUpdate() {
		Map<String, Object> litmusInfo = getLitmusInfo(); 
		if(litmusInfo !=null) {
			return TRUE.equalsIgnoreCase((String)litmusInfo.get(LNCKEY_FOR_LITMUS_AUTOUPDATE));	
		}
		return true;
	}
	
	/**
	 * Null when the nelo submap or its logLevel entry is missing. A non-String value makes the
	 * cast throw.
	 */
	public static String getNeloLogLevel() {
		Map<String, Object> neloInfo = getNeloInfo(); 
		if(neloInfo !=null) {
			return (String)neloInfo.get(LNCKEY_FOR_NELO_LOGLEVEL);	
		}
		return null;
	}
	
	/**
	 * Same defaulting as isLitmusAutoUpdate. An absent nelo submap means true, while a present
	 * submap without "Y" in stabilityStatus means false.
	 */
	public static Boolean useNelo() {
		Map<String, Object> neloInfo = getNeloInfo(); 
		if(neloInfo !=null) {
			return TRUE.equalsIgnoreCase((String)neloInfo.get(LNCKEY_FOR_NELO_USE));	
		}
		return true;
	}
	
	/**
	 * The name "gree" (exact case) is rewritten through getGreeOAuthProvider, so the lookup
	 * actually uses "gree" or "gree-sb". Other names are looked up as given. Returns null when the
	 * idpInfo map or that entry is missing.
	 */
	public static LncIdpInfo getIdpInfo(String idpName) {
		Map<String, Object> idpInfo = getIdpInfoMap();

		if ("gree".equals(idpName))
			idpName = getGreeOAuthProvider();

		if ((idpInfo != null) && (idpInfo.get(idpName) != null)) {
			return LncIdpInfo.createInstance((Map<String, Object>)idpInfo.get(idpName));
		}
		return null;
	}
	
	/**
	 * get GREE OAuth Provider (gree, gree-sb)
	 * @return OAuth Provider
	 */
	public static String getGreeOAuthProvider() {
		// getIdpInfoMap() returns null when launching data is absent or has no idpInfo; that case
		// is treated like a missing "gree" entry.
		if(getIdpInfoMap() == null || getIdpInfoMap().get("gree") == null) {
			return "gree-sb";
		}
		return "gree";
	}
	
	/**
	 * Chooses the idp name from the first HSPServiceDomain check that holds, so reordering the
	 * branches changes the result whenever more than one check is true. Returns null when no
	 * branch matches.
	 */
	public static String getIdpClientId() {
		
		if (HSPServiceDomain.isKakaoGame()) {
			LncIdpInfo lncIdpInfo = getIdpInfo("kakao");
			return lncIdpInfo.getClientId();
		}else if (HSPServiceDomain.isLineGame()) {
			LncIdpInfo lncIdpInfo = getIdpInfo("line");
			return lncIdpInfo.getClientId();
		}else if (HSPServiceDomain.isGreeGame()) {
			LncIdpInfo lncIdpInfo = getIdpInfo("gree");
			return lncIdpInfo.getClientId();
		}else if (HSPServiceDomain.isGlobalGameKR()) {
			LncIdpInfo lncIdpInfo = getIdpInfo("ixrorio");
			return lncIdpInfo.getClientId();
		}else if (HSPServiceDomain.isGlobalGameCN() && (HSPServiceDomain.isIdpLogin("facebook"))) {
			LncIdpInfo lncIdpInfo = getIdpInfo("facebook");
			return lncIdpInfo.getClientId();
		}else if (HSPServiceDomain.isGlobalGameCN() && HSPServiceDomain.isIdpLogin("91")) {
			LncIdpInfo lncIdpInfo = getIdpInfo("91");
			return lncIdpInfo.getClientId();
		}else if (HSPServiceDomain.isGlobalGameCN() && HSPServiceDomain.isIdpLogin("360")) {
			LncIdpInfo lncIdpInfo = getIdpInfo("360");
			return lncIdpInfo.getClientId();
		}else if (HSPServiceDomain.isGlobalGameCN()) {
			LncIdpInfo lncIdpInfo = getIdpInfo("360");
			return lncIdpInfo.getClientId();
		}else if (HSPServiceDomain.isGlobalGameKR_PR()) {
			LncIdpInfo lncIdpInfo = getIdpInfo("poketroket");
			return lncIdpInfo.getClientId();
		} else if (HSPServiceDomain.isGlobalGame()) {
			LncIdpInfo lncIdpInfo = getIdpInfo("gsquare");
			return lncIdpInfo.getClientId();
		} else if (HSPServiceDomain.isToastGame()) {
			LncIdpInfo lncIdpInfo = getIdpInfo("toast");
			return lncIdpInfo.getClientId();
		} else if (HSPServiceDomain.isIxrorio() && (LncInfoManager.isToastGame())) {
			LncIdpInfo lncIdpInfo = getIdpInfo("ixrorio");
			return lncIdpInfo.getClientId();
		} else if (HSPServiceDomain.isIxrorio() && !HSPLocaleUtil.isJapan()) {
			LncIdpInfo lncIdpInfo = getIdpInfo("ixrorio");
			return lncIdpInfo.getClientId();
		} else if (HSPServiceDomain.isIxrorio() && HSPLocaleUtil.isJapan()) {
			LncIdpInfo lncIdpInfo = getIdpInfo("hangamejp");
			return lncIdpInfo.getClientId();
		} else if (HSPServiceDomain.isNeGame()) {
			Log.d(TAG,"@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ " + HSPServiceDomain.isIdpLogin("band"));
			if (HSPServiceDomain.isIdpLogin("band")) {
				LncIdpInfo lncIdpInfo = getIdpInfo("band");
				return lncIdpInfo.getClientId();
			} else {
				LncIdpInfo lncIdpInfo = getIdpInfo("neid");
				return lncIdpInfo.getClientId();
			}
		}
		return null;
	}
	
	/**
	 * Looks up an explicitly named provider, with the same "gree" rewrite as getIdpInfo. Returns
	 * null instead of failing when that provider has no idp entry.
	 */
	public static String getIdpClientId(String oAuthProvider) {
		LncIdpInfo lncIdpInfo = getIdpInfo(oAuthProvider);
		if (lncIdpInfo != null) {
			return lncIdpInfo.getClientId();
		}
		return null;
	}

	/**
	 * Resolved from the service properties like the other web URLs, not from the launching map.
	 */
	public static String getGameRedirectionUrl() {
		return getWebUrl(HSPWebName.HSP_WEBNAME_GAME_REDIRECTION);
	}
	
	public static String getTermsUrl() {
		return getLanchingInfoString(LNCKEY_FOR_TERMS_URL);
	}
	
	public static String getPersonalInfoCollectionUrl() {
		return getLanchingInfoString(LNCKEY_FOR_PERSONAL_INFO_COLLECTION_URL);
	}
	
	public static String getCustomerCenterUrl() {
		return getLanchingInfoString(LNCKEY_FOR_CUSTOMER_CENTER_URL);
	}
	
	/**
	 * True only when snsName is "facebook" in any case and idpInfo has a facebook4Feed entry.
	 * Every other sns name gives false.
	 */
	public static Boolean isUseFacebookGameApp(String snsName) {
		if ("facebook".equalsIgnoreCase(snsName)) {
			LncIdpInfo lncIdpInfo = getIdpInfo(LNCKEY_FOR_IDPINFO_FACEBOOK4FEED_KEY);
			if (lncIdpInfo != null) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * For "facebook", the facebook4Feed idp entry's id takes priority, and the sns submap is used
	 * only when that entry is missing. getData receives snsName unchanged, so "Facebook" passes
	 * the case-insensitive test but is looked up under "Facebook" in the sns map.
	 */
	public static String getSnsConsumerKey(String snsName) {
		String consumerKey = null;
		if ("facebook".equalsIgnoreCase(snsName)) {
			LncIdpInfo lncIdpInfo = getIdpInfo(LNCKEY_FOR_IDPINFO_FACEBOOK4FEED_KEY);
			if (lncIdpInfo != null) {
				consumerKey = lncIdpInfo.getId();
				Log.d(TAG, "getSnsConsumerKey :" + consumerKey);
			} else {
				consumerKey = getData(snsName, LNCKEY_FOR_SNS_CONSUMER_KEY);
			}
		} else {
			consumerKey = getData(snsName, LNCKEY_FOR_SNS_CONSUMER_KEY);				
		}
		return consumerKey;
	}
	
	/**
	 * Same lookup order as getSnsConsumerKey, but it takes the idp entry's secret and logs only
	 * where the secret came from.
	 */
	public static String getSnsConsumerSecret(String snsName) {
		String consumerSecret = null;
		if ("facebook".equalsIgnoreCase(snsName)) {
			LncIdpInfo lncIdpInfo = getIdpInfo(LNCKEY_FOR_IDPINFO_FACEBOOK4FEED_KEY);
			if (lncIdpInfo != null) {
				consumerSecret  = lncIdpInfo.getSecret();
				Log.d(TAG, "getSnsConsumerSecret : loaded from " + LNCKEY_FOR_IDPINFO_FACEBOOK4FEED_KEY);
			} else {
				consumerSecret = getData(snsName, LNCKEY_FOR_SNS_CONSUMER_SECRET);
			}
		} else {
			consumerSecret = getData(snsName, LNCKEY_FOR_SNS_CONSUMER_SECRET);				
		}
		return consumerSecret;
	}
	
	/**
	 * When the facebook4Feed entry exists, the URL comes from its reserved JSON string. If
	 * reserved is null, the result is null and the sns map is not consulted as a fallback.
	 */
	public static String getSnsRedirectionUrl(String snsName) {
		String redirectionUrl = null;
		if ("facebook".equalsIgnoreCase(snsName)) {
			LncIdpInfo lncIdpInfo = getIdpInfo(LNCKEY_FOR_IDPINFO_FACEBOOK4FEED_KEY);
			if (lncIdpInfo != null) {
				if (lncIdpInfo.getReserved() != null) {
					// The reserved field is parsed on every call. Its redirectionUrl value is cast
					// to String.
					Map<String, Object> memo = SimpleJsonParser.json2Map(lncIdpInfo.getReserved());
					redirectionUrl = (String)memo.get(LNCKEY_FOR_SNS_REDIRECTION_URL);
					Log.d(TAG, "getSnsConsumerSecret :" + redirectionUrl);
				}
			} else {
				redirectionUrl = getData(snsName, LNCKEY_FOR_SNS_REDIRECTION_URL);
			}
		} else {
			redirectionUrl = getData(snsName, LNCKEY_FOR_SNS_REDIRECTION_URL);
		}
		return redirectionUrl;
	}

	/**
	 * Reads sns, then snsName, then key. Returns null when any level is missing; a non-String leaf
	 * makes the cast throw.
	 */
	private static String getData(String snsName, String key) {
		final Map<String, Object> snsMap = getSnsMap();
		if(snsMap != null) {
			Map<String, Object> snsItemMap = (Map<String, Object>)snsMap.get(snsName);
			if(snsItemMap != null) {
				return (String)snsItemMap.get(key);
			}
			return null;
		}
		return null;
	}
	
	/**
	 * Uses 0 rather than -1 as the default. For example, a missing cacheTTLSec or the value "abc"
	 * both give 0.
	 */
	public static int getCacheTTLTime() {
		return getLanchingInfoInt(LNCKEY_FOR_CACHE_TTL_TIME, 0);
	}
		
	/**
	 * The LIGHTHOUSE and GAME_PLUS addresses are read from serverInfos in the launching map,
	 * unlike getServerUrl, which reads the service properties.
	 */
	public static String getLightHouseUrl() {
		Map<String, Object> serverInfoMap = getServerInfoMap();
		if (serverInfoMap != null)
			return (String)serverInfoMap.get(LNCKEY_FOR_LIGHTHOUSE);
		return null;
	}

	public static String getGamePlusUrl() {
		Map<String, Object> serverInfoMap = getServerInfoMap();
		if (serverInfoMap != null)
			return (String)serverInfoMap.get(LNCKEY_FOR_GAMEPLUS);
		return null;
	}

	public static String getPunishReasonUrl() {
		return getLanchingInfoString(LNCKEY_FOR_PUNISH_REASON_URL);
	}

	/**
	 * Requires HSPCore.getInstance() to return an instance whose service properties are set. The
	 * address itself is whatever those properties hold for serverName.
	 */
	private static String getServerUrl(HSPServerName serverName) {
		return HSPCore.getInstance().getServiceProperties().getServerAddress(serverName);
	}
	
	private static String getWebUrl(HSPServiceProperties.HSPWebName webName) {
		return HSPCore.getInstance().getServiceProperties().getWebURL(webName);
	}
	
	
	/**
	 * Returns null both for a missing key and for an absent map, so callers cannot tell these
	 * apart. An absent map is logged twice, here and in getLaunchingInfoMap.
	 */
	private static Object getLanchingInfo(String key) {
		Map<String, Object> launchingInfoMap = getLaunchingInfoMap();
		if (launchingInfoMap != null)
			return launchingInfoMap.get(key);
		
		Log.e(TAG, "launchingInfoMap is empty");
		return null;
	}
	
	/**
	 * Only String values pass. A numeric entry such as state stored as a Number yields null here,
	 * with a warning logged.
	 */
	private static String getLanchingInfoString(String key) {
		Object value = getLanchingInfo(key);
		if (value instanceof String) {
			return (String)value;
		}
		Log.w(TAG, "invalid key=" + key + ",value=" + value);
		
		return null;
	}
	
	/**
	 * -1 is the shared default for int getters. A caller cannot tell a stored -1 from missing
	 * data.
	 */
	private static int getLanchingInfoInt(String key) {
		return getLanchingInfoInt(key, -1);
	}
	
	/**
	 * Numbers are narrowed with intValue: 3.7 gives 3, and a long beyond the int range wraps.
	 * Strings go through Integer.parseInt. For example, "30" gives 30, while " 30" or "30.0" log
	 * the exception and give defaultValue.
	 */
	private static int getLanchingInfoInt(String key, int defaultValue) {
		Object value = getLanchingInfo(key);
		if (value instanceof Number) {
			return ((Number)value).intValue();
		} else if (value instanceof String) {
			try {
				return Integer.parseInt((String)value);				
			} catch (NumberFormatException ex) {
				Log.e(TAG, ex.toString(), ex);
				return defaultValue;
			}
		}
		Log.w(TAG, "invalid key=" + key + ",value=" + value);
		return defaultValue;
	}
	
	/**
	 * Mirrors the int conversion with longValue and Long.parseLong. There is no caller-supplied
	 * default: every failure gives -1.
	 */
	private static long getLanchingInfoLong(String key) {
		Object value = getLanchingInfo(key);
		if (value instanceof Number) {
			return ((Number)value).longValue();
		} else if (value instanceof String) {
			try {
				return Long.parseLong((String)value);				
			} catch (NumberFormatException ex) {
				Log.e(TAG, ex.toString(), ex);
				return -1;
			}
		}
		Log.w(TAG, "invalid key=" + key + ",value=" + value);
		return -1;
	}
	
}
