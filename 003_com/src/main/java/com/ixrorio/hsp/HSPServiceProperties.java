package com.ixrorio.hsp;

import com.ixrorio.hsp.auth.lnc.HSPLaunchingService;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.util.Log;

import java.util.Map;

/**
 * 게임서버정보를 관리하는 오브젝트로 게임서버정보를 쉽게 사용할 수 있게 제작되었습니다.
 */
public final class HSPServiceProperties {

	private final static String TAG = "HSPServiceProperties";

	HSPServiceProperties() {}

	/**
	 * 게임서버정보를 서버로부터 가져 옵니다.
	 * @param callback HSPLoadServicePropertiesCB
	 */
	public void loadServiceProperties(final HSPLoadServicePropertiesCB callback) {
		// The callback is optional. When it is null the launching info is still loaded, and the
		// result is simply dropped.
		Log.i(TAG, "loadServiceProperties()");
		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				// The HSPResult is forwarded as is, success or failure. resData is never handed to
				// the callback, so callers must read the loaded values through
				// getServicePropertiesMap or getValue.
				if (callback != null) {
					callback.onServicePropertiesLoad(result);
				}
			}
		};

		HSPLaunchingService.loadLaunchingInfo(resHandler);
	}

	/**
	 * 게임서버정보 객체를 리턴 합니다.
	 * @return 게임서버정보 객체
	 */
	public Map<String, Object> getServicePropertiesMap() {
		Log.i(TAG, "getServicePropertiesMap()");
		// Returns whatever LncInfoManager holds right now. Before loadServiceProperties has
		// finished this may be null or stale.
		return LncInfoManager.getLaunchingInfoMap();
	}

	/**
	 * 게임서버정보 객체에서 key에 해당하는 value를 리턴 합니다.
	 * @param key	문자열
	 * @return 문자열에 해당하는 value
	 */
	public Object getValue(String key) {
		Log.i(TAG, "getValue(key=" + key + ")");
		// Returns null both when the map is missing and when the key is absent. Callers cannot
		// tell the two cases apart.
		Object value = null;
		Map<String, Object> launchingInfo = getServicePropertiesMap();
		if (null != launchingInfo) {
			value = launchingInfo.get(key);
		}
		return value;
	}

	/**
	 * {@link #getServicePropertiesMap()}에서
	 * {@link HSPWebName}을 키로 이용하여 웹 정보를 얻을 수 있습니다.
	 * @param hspWebName HSPWebName
	 * @return HSPWebName 에 대한 웹 정보
	 */
	public String getWebURL(HSPWebName hspWebName) {
		// A null hspWebName throws a NullPointerException here, in the log line, before any lookup
		// is done.
		Log.i(TAG, "getWebURL(webName=" + hspWebName.getName() + ")");
		// This cast assumes the stored value is a String. Any other stored type throws
		// ClassCastException, while a missing value yields null.
		return (String) getValue(hspWebName.getName());
	}

	/**
	 * {@link HSPServerName}을 키로 이용하여 서버 정보를 얻을 수 있습니다.
	 * @param hspServerName HSPServerName
	 * @return HSPServerName 에 대한 서버 정보
	 */
	public String getServerAddress(HSPServerName hspServerName) {
		Log.i(TAG, "getServerAddress(serverName=" + hspServerName.getName() + ")");
		String serverAddress = null;
		// Server addresses come from a separate map from getServicePropertiesMap. That is why
		// HSPServerName and HSPWebName keys do not overlap.
		final Map<String, Object> serverInfoMap = LncInfoManager.getServerInfoMap();
		if (serverInfoMap != null) {
			// The value is null if the server map is not loaded or has no entry for this name.
			serverAddress = (String) serverInfoMap.get(hspServerName.getName());
		}
		return serverAddress;
	}

	/**
	 * {@link HSPLaunchingState} 값을 리턴
	 * @return 런칭상태값
	 */
	public HSPLaunchingState getLaunchingState() {
		// The raw codes are not contiguous (0, 1, 2, 3, 4, 8, 10, 20, 91, 92, 98, 99). That is why
		// each code is matched by value instead of by ordinal.
		final int launchingState = LncInfoManager.getState();
		Log.i(TAG, "getLaunchingState() " + launchingState);

		HSPLaunchingState generateLaunchState;
		// Any code not listed below, including 255 itself, falls through to
		// HSP_LAUNCHINGSTATE_ACCESS_DENIED.
		if (launchingState == HSPLaunchingState.HSP_LAUNCHINGSTATE_OK.getCode())
			generateLaunchState = HSPLaunchingState.HSP_LAUNCHINGSTATE_OK;
		else if (launchingState == HSPLaunchingState.HSP_LAUNCHINGSTATE_GAME_INFO_FAIL.getCode())
			generateLaunchState = HSPLaunchingState.HSP_LAUNCHINGSTATE_GAME_INFO_FAIL;
		else if (launchingState == HSPLaunchingState.HSP_LAUNCHINGSTATE_CLIENT_VERSION_FAIL.getCode())
			generateLaunchState = HSPLaunchingState.HSP_LAUNCHINGSTATE_CLIENT_VERSION_FAIL;
		else if (launchingState == HSPLaunchingState.HSP_LAUNCHINGSTATE_CLIENT_LATESET_VERSION_EXIST
				.getCode())
			generateLaunchState = HSPLaunchingState.HSP_LAUNCHINGSTATE_CLIENT_LATESET_VERSION_EXIST;
		else if (launchingState == HSPLaunchingState.HSP_LAUNCHINGSTATE_IXRORIO_INSPECTION.getCode())
			generateLaunchState = HSPLaunchingState.HSP_LAUNCHINGSTATE_IXRORIO_INSPECTION;
		else if (launchingState == HSPLaunchingState.HSP_LAUNCHINGSTATE_GAME_INSPECTION.getCode())
			generateLaunchState = HSPLaunchingState.HSP_LAUNCHINGSTATE_GAME_INSPECTION;
		else if (launchingState == HSPLaunchingState.HSP_LAUNCHINGSTATE_PLATFORM_INSPECTION.getCode())
			generateLaunchState = HSPLaunchingState.HSP_LAUNCHINGSTATE_PLATFORM_INSPECTION;
		else if (launchingState == HSPLaunchingState.HSP_LAUNCHINGSTATE_RESOURCE_UPDATE_FAIL.getCode())
			generateLaunchState = HSPLaunchingState.HSP_LAUNCHINGSTATE_RESOURCE_UPDATE_FAIL;
		else if (launchingState == HSPLaunchingState.HSP_LAUNCHINGSTATE_BLOCKED_DEVICE.getCode())
			generateLaunchState = HSPLaunchingState.HSP_LAUNCHINGSTATE_BLOCKED_DEVICE;
		else if (launchingState == HSPLaunchingState.HSP_LAUNCHINGSTATE_NOT_USABLE_DEVICE.getCode())
			generateLaunchState = HSPLaunchingState.HSP_LAUNCHINGSTATE_NOT_USABLE_DEVICE;
		else if (launchingState == HSPLaunchingState.HSP_LAUNCHINGSTATE_SERVICE_CLOSED.getCode())
			generateLaunchState = HSPLaunchingState.HSP_LAUNCHINGSTATE_SERVICE_CLOSED;
		else if (launchingState == HSPLaunchingState.HSP_LAUNCHINGSTATE_INTERNAL_ERROR.getCode())
			generateLaunchState = HSPLaunchingState.HSP_LAUNCHINGSTATE_INTERNAL_ERROR;
		else
			generateLaunchState = HSPLaunchingState.HSP_LAUNCHINGSTATE_ACCESS_DENIED;

		return generateLaunchState;
	}

	/**
	 * 최대 랭킹 사이즈를 리턴
	 * @return 최대 랭킹값
	 */
	public int getMaxRankingSize() {
		Log.i(TAG, "getMaxRankingSize()");
		return LncInfoManager.getMaxRankingSize();
	}

	/**
	 * 런칭상태와 그에 대응되는 result code
	 */
	public enum HSPLaunchingState {

		/** 정상 상태. */
		HSP_LAUNCHINGSTATE_OK(0, 0),

		/** 런칭 정보를 조회하지 못했을 경우 발생. (HSP 상태, 게임 상태) */
		HSP_LAUNCHINGSTATE_GAME_INFO_FAIL(1, 8193),

		/** 클라이언트 버전이 최신이 아닐 경우 발생. */
		HSP_LAUNCHINGSTATE_CLIENT_VERSION_FAIL(2, 8194),

		/** 최신 버전이 존재할 경우 발생. (HSP 상태) */
		HSP_LAUNCHINGSTATE_CLIENT_LATESET_VERSION_EXIST(3, 8195),

		/** 한게임 서비스 점검으로 서비스 이용 불가 상태. */
		HSP_LAUNCHINGSTATE_IXRORIO_INSPECTION(4, 8196),

		/** 게임 서비스 점검으로 서비스 이용 불가 상태. */
		HSP_LAUNCHINGSTATE_GAME_INSPECTION(8, 8197),

		/** 플랫폼 서비스 점검으로 서비스 이용 불가 상태. */
		HSP_LAUNCHINGSTATE_PLATFORM_INSPECTION(10, 8198),

		/** 클라이언트 리소스 업데이트 오류가 발생한 경우 */
		HSP_LAUNCHINGSTATE_RESOURCE_UPDATE_FAIL(20, 8201),

		/** 버전에 해당하는 Block 단말이면 발생 (HSP 상태) */
		HSP_LAUNCHINGSTATE_BLOCKED_DEVICE(91, 8199),

		/** 서비스를 이용할 수 없는 단말이면 발생 (HSP 상태) */
		HSP_LAUNCHINGSTATE_NOT_USABLE_DEVICE(92, 8200),

		/** 서비스 중지 상태. */
		HSP_LAUNCHINGSTATE_SERVICE_CLOSED(98, 8204),

		/** 서버단 오류. */
		HSP_LAUNCHINGSTATE_INTERNAL_ERROR(99, 61441),

		/** 접근 실패. */
		HSP_LAUNCHINGSTATE_ACCESS_DENIED(255, 1);

		/**
		 * This is the state code compared against LncInfoManager.getState(). Codes must stay
		 * unique for getLaunchingState to map them unambiguously.
		 */
		private final int mCode;

		/**
		 * The result code is independent of mCode's order. For example, BLOCKED_DEVICE (91) maps
		 * to 8199, while RESOURCE_UPDATE_FAIL (20) maps to 8201.
		 */
		private final int mResultCode;

		/**
		 * @return 런칭상태
		 */
		public final int getCode() {
			return mCode;
		}

		/**
		 * @return 런칭 상태에 따라 대응되는 result code
		 */
		public int getResultCode() {
			return mResultCode;
		}

		@Override
		public String toString() {
			// The code is padded to at least two digits: 8 becomes "08" and 255 stays "255". The
			// enum name is not included.
			return String.format("%02d", mCode);
		}

		private HSPLaunchingState(int code, int resultCode) {
			mCode = code;
			mResultCode = resultCode;
		}
	}

	/**
	 * WebUI 종류
	 * see {@link #getWebURL(HSPWebName)}
	 */
	public enum HSPWebName {

		/** 개인정보 보호 URL */
		HSP_WEBNAME_PRIVACY_URL("privacyUrl"),

		/** 이용약관 URL */
		HSP_WEBNAME_TERMS_URL("termsUrl"),

		/** 스마트 약관 URL */
		HSP_WEBNAME_SMART_TERMS_URL("smartTermsUrl"),

		/** 클라이언트 다운로드 URL */
		HSP_WEBNAME_DOWNLOAD_URL("downloadUrl"),

		/** SMS 인증 URL */
		HSP_WEBNAME_SMS_CERT_HELP_URL("smsCertHelpUrl"),

		/** FAQ URL */
		HSP_WEBNAME_FAQ_URL("faqUrl"),

		/** 징계 정보 URL */
		HSP_WEBNAME_PUNISH_INFO_URL("punishInfoUrl"),

		/** 미니 배너 URL */
		HSP_WEBNAME_MINI_BANNER_URL("miniBannerUrl"),

		/** 웹 CS URL */
		HSP_WEBNAME_WEB_CS_URL("webCSUrl"),

		/** 게임 연동 URL */
		HSP_WEBNAME_GAME_REDIRECTION("gameRedirectionUrl"),

		/** WEBUI 기본 경로 URL */
		HSP_WEBNAME_WEBUIBASE("webUiBase"),

		/** 게임 서버 점검 정보 URL */
		HSP_WEBNAME_MAINTENANCE_INFO_URL("maintenanceInfoUrl"),

		/** 개인정보 수집 URL */
		HSP_WEBNAME_PERSONALINFO_COLLECTION("personalInfoCollectionUrl"),

		/** 토스트 이벤트 URL */
		HSP_WEBNAME_TOAST_EVENT_URL("toastEventUrl");

		/**
		 * This string is the lookup key in the launching info map. Renaming it changes which entry
		 * is found.
		 */
		private final String mName;

		private HSPWebName(String name) {
			mName = name;
		}

		/**
		 * Private, so the key strings are only used inside HSPServiceProperties.
		 */
		private String getName() {
			return mName;
		}
	}

	/**
	 * 서버명 정의
	 * see {@link #getServerAddress(HSPServerName)}
	 */
	public enum HSPServerName {

		/** 공지 */
		HSP_SERVERNAME_NOTICE("NOTICE"),

		/** GAME INDICATOR BIP */
		HSP_SERVERNAME_GAME_INDICATOR_BIP("GAME_INDICATOR_BIP"),

		/** MFS */
		HSP_SERVERNAME_MFS("MFS"),

		/** CS */
		HSP_SERVERNAME_CS("CS"),

		/** 이미지 서버 */
		HSP_SERVERNAME_IMAGE("IMAGE"),

		/** RESIZE 서버 */
		HSP_SERVERNAME_IMAGE_RESIZE("IMAGE_RESIZE"),

		/** 게임 벤더 서버 */
		HSP_SERVERNAME_GAME_PLUS("GAME_PLUS"),

		/** STABILITY BIP */
		HSP_SERVERNAME_STABILITY_BIP("STABILITY_BIP"),

		/** SiLOS 서버 */
		HSP_SERVERNAME_SILOS("SILOS"),

		/** 인증 및 게임 인디케이팅 서버 */
		HSP_SERVERNAME_LOGIN("LOGIN"),

		/** 게임서버 리스트를 얻어 오기 위한 서버 */
		HSP_SERVERNAME_GAMESVR("GAMESVR"),

		/** 도메인 서버 */
		HSP_SERVERNAME_NOMAD("NOMAD"),

		/** RTA BIP */
		HSP_SERVERNAME_RTA_BIP("RTA_BIP"),

		/** 스크린 픽쳐 */
		HSP_SERVERNAME_PHOTO("PHOTO"),

		/** LCS */
		HSP_SERVERNAME_LCS("LCS");

		/**
		 * This string is the lookup key in LncInfoManager's server info map.
		 */
		private final String mName;

		private HSPServerName(String serverName) {
			mName = serverName;
		}

		private String getName() {
			return mName;
		}
	}

	/**
	 * {@link #loadServiceProperties(HSPLoadServicePropertiesCB)} 의 결과를 받아오는 콜백
	 */
	public interface HSPLoadServicePropertiesCB {

		/**
		 * @param result 결과
		 */
		public void onServicePropertiesLoad(HSPResult result);
	}

}
