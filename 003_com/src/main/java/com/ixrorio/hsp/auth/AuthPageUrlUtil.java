package com.ixrorio.hsp.auth;

import android.text.TextUtils;
import android.util.Base64;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.StringUtil;

/**
 * (Internal) authpages URL 생성 유틸
 *
 */
public final class AuthPageUrlUtil {

	
	private final static String TAG = "AuthPageUrlUtil";
	
	private AuthPageUrlUtil(){
		
	}
	
	/**
	 * hsp 서버의 약관 화면 URL을 구성하여 얻는다.
	 * 
	 * @return 약관화면을 열어주는 웹뷰에 전달될 URL
	 */
	public static String getAgreementPageUrl(){
		// The id parameter always follows gid, so it is appended with "&"; getLastLoginId returns
		// it already Base64- and URL-encoded, ready to append as is.
		String url = LncInfoManager.getLoginServerUrl() + "/hsp/agree.nhn"
				+ "?gid=" + HSPCore.getInstance().getGameID();
		
		// Null when there is no last login id, in which case the id parameter is left out
		// entirely.
		String hid = getLastLoginId();
		if(!StringUtil.isEmpty(hid)){
			url += "&id=" + hid;
		}		
		Log.d(TAG, "getAgreementPageUrl: " + url);
		return url;
	}

	/**
	 * hsp 서버의 Welcome 화면 URL을 구성하여 얻는다.
	 * 
	 * @return Welcome화면을 열어주는 웹뷰에 전달될 URL
	 */
	public static String getWelcomePageUrl(){
		String url = LncInfoManager.getLoginServerUrl() + "/hsp/welcome2.nhn"
				+ "?gid=" + HSPCore.getInstance().getGameID();
		String hid = getLastLoginId();
		if(!StringUtil.isEmpty(hid)){
			url += "&id=" + hid;
		}
		Log.d(TAG, "getWelcomePageUrl: " + url);
		return url;
	}
	
    /**
     * neo hsp 서버의 Welcome 화면 URL을 구성하여 얻는다.
     * 
     * @return Welcome화면을 열어주는 웹뷰에 전달될 URL
     */
    public static String getNeoWelcomePageUrl(){
        // Unlike the other pages, this URL carries no gid, so an id, when present, opens the query
        // string.
        String url = LncInfoManager.getLoginServerUrl() + "/hsp/welcometop.nhn";
                
        String hid = getLastLoginId();
        if(!StringUtil.isEmpty(hid)){
            // this URL has no query string yet, so the id starts it
            url += "?id=" + hid;
        }
        Log.d(TAG, "getWelcomePageUrl: " + url);
        return url;
    }
	
	/**
	 * hsp 서버의 로그인 화면 URL을 구성하여 얻는다.
	 * 
	 * @return 로그인 화면을 열어주는 웹뷰에 전달될 URL
	 */
	public static String getLoginPageUrl(){
		// readonly=N is appended whether or not an id was added, so it always comes last; when
		// there is no id it directly follows gid.
		String url = LncInfoManager.getLoginServerUrl() + "/hsp/login.nhn"
				+ "?gid=" + HSPCore.getInstance().getGameID();
		String hid = getLastLoginId();
		if(!StringUtil.isEmpty(hid)){
			url += "&id=" + hid;
		}		
		url += "&readonly=N";
		Log.d(TAG, "getLoginPageUrl: " + url);
		return url;
	}
	
	/**
	 * hsp 서버의 로그인 화면 URL을 IdP(oAuthProvider)별로 구성하여 얻는다.
	 */
	public static String getLoginPageUrl(String oAuthProvider){
		String url = getLoginPageUrl() + "&idp=" + StringUtil.getUrlEncodedString(oAuthProvider);
		Log.d(TAG, "getLoginPageUrl: " + url);
		return url;
	}

	/**
	 * Toast 게임의 IdP별 로그인(매핑) 화면 URL을 구성하여 얻는다.
	 */
	public static String getToastLoginPageUrl(String oAuthProvider){
		String url = getPageUrl("/hsp/toastLogin.nhn") + "&idp=" + StringUtil.getUrlEncodedString(oAuthProvider);
		Log.d(TAG, "getToastLoginPageUrl: " + url);
		return url;
	}

	/**
	 * 한게임 일본의 IdP별 로그인 화면 URL을 구성하여 얻는다.
	 */
	public static String getLoginIxrorioJpPageUrl(String oAuthProvider){
		String url = getPageUrl("/hsp/loginJp.nhn") + "&idp=" + StringUtil.getUrlEncodedString(oAuthProvider);
		Log.d(TAG, "getLoginIxrorioJpPageUrl: " + url);
		return url;
	}

	/**
	 * 게스트 회원번호 변경 화면 URL을 구성하여 얻는다.
	 */
	public static String getChangeMemberNoPageUrl(){
		String url = getPageUrl("/hsp/changeMemberNo.nhn");
		Log.d(TAG, "getChangeMemberNoPageUrl: " + url);
		return url;
	}

	/**
	 * (AuthPage) 닉네임을 e-mail 계정에 매핑하는 화면 URL을 구성하여 얻는다 (getMappingPageUrl 와 같은 형식).
	 */
	public static String getMappingEmailPageUrl(String nickName) {
		String url = LncInfoManager.getLoginServerUrl();
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		String mappingMail = Base64.encodeToString(nickName.getBytes(), Base64.NO_WRAP);
		url += "/hsp/mappingDeviceToEmail.nhn?gbnUI=2012"
				+ "&malias=" + StringUtil.getUrlEncodedString(mappingMail)
				+ "&gid=" + StringUtil.getUrlEncodedString(HSPCore.getInstance().getGameID());
		Log.d(TAG, "getMappingEmailPageUrl: " + url);
		return url;
	}

	/**
	 * login server + page + "?gid=" + gameID, and "&id=" + the last login id when there is one.
	 */
	private static String getPageUrl(String page){
		String url = LncInfoManager.getLoginServerUrl() + page
				+ "?gid=" + HSPCore.getInstance().getGameID();
		String hid = getLastLoginId();
		if(!StringUtil.isEmpty(hid)){
			url += "&id=" + hid;
		}
		return url;
	}

	/**
	 * (AuthPage) Nickname 매핑화면 URL을 구성하여 얻는다.
	 * 
	 * @return 닉네임 매핑 화면을 열어주는 웹뷰에 전달될 URL
	 */
    public static String getMappingPageUrl(String nickName) {
        // Returns null rather than a partial URL when the login server address is empty; the other
        // builders in this class do not make this check.
        String url = LncInfoManager.getLoginServerUrl();
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // nickName must be non-null here. It is Base64-encoded and then URL-encoded, because
        // standard Base64 can contain '+', '/' and '='.
        String mappingMail = Base64.encodeToString(nickName.getBytes(), Base64.NO_WRAP);
        Log.d(TAG, "Nickname : " + nickName);

        url += "/hsp/mappingDeviceToHID.nhn?gbnUI=2012" 
                + "&malias=" + StringUtil.getUrlEncodedString(mappingMail)
                + "&gid=" + StringUtil.getUrlEncodedString(HSPCore.getInstance().getGameID());
        Log.d(TAG, "getMappingPageUrl: " + url);
        return url;
    }

	/**
	 * hsp 서버의 계정정보 인증 화면 URL을 구성하여 얻는다.
	 * 
	 * @return 계정정보입력 화면을 열어주는 웹뷰에 전달될 URL
	 */
	public static String getAuthIdentityPageUrl(){
		// This page is keyed by m=loginform, not gid, so the id parameter follows it with "&".
		String url = LncInfoManager.getLoginServerUrl() + "/hsp/authIdentity.nhn"
				+ "?m=loginform";
		String hid = getLastLoginId();
		if(!StringUtil.isEmpty(hid)){
			url += "&id=" + hid;
		}

		Log.d(TAG, "getAuthIndentityPage: " + url);
		return url;
	}
		
	/**
	 * Returns null for a null or empty last login id; otherwise returns the id's default-charset
	 * bytes, Base64-encoded without line breaks and then URL-encoded.
	 */
	private static String getLastLoginId(){
		String lastLoginId = HSPLoginService.getLastLoginId();
		if(TextUtils.isEmpty(lastLoginId)){
			return null;
		}
		
		// NO_WRAP keeps the output on one line, so no newline ends up inside the URL.
		String encodedLastLoginId = Base64.encodeToString(lastLoginId.getBytes(), Base64.NO_WRAP);		
		return StringUtil.getUrlEncodedString(encodedLastLoginId);
	}	
}
