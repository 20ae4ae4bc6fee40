/*
 * Base class for clients of the SILOS login server. The constructor captures the context, service
 * domain, game number, and device and client identifiers once. Subclasses implement each login,
 * mapping, logout and account call and return a HandleResponse. They record session state in the
 * shared LoginInfo, whose session id, AES key and IV come from a login answer via
 * setLoginEncryptData, and they set loginType; the public getters and isLoggedIn read those values
 * back. getErrorMessage turns a caught exception into a HandleResponse that carries a
 * SilosConstants error code and the exception message.
 */
package com.ixrorio.hspls.api;

import XDR.XDRException;

import android.content.Context;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.auth.login.DefaultMemberResult;
import com.ixrorio.hsp.auth.login.LoginMemberInfo;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.DeviceInfoUtil;
import com.ixrorio.hsp.xdr.hsp13.response.LoginAnsEncryptData;
import com.ixrorio.hspls.HandleResponse;
import com.ixrorio.hspls.SilosConstants;

import java.io.EOFException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.Vector;

public abstract class SilosConnectorApi {
	protected static final String TAG = "SilosConnectorApi";
	protected static final String END_POINT = "client";
	
	/**
	 * These are read once in the constructor, so later changes to device or configuration values
	 * are not seen by this instance.
	 */
	protected final Context mContext;
	protected final String mServiceDomain;
	protected final int    mGameNo;
	protected final String mMachineID;
	protected final String mMacAddress;
	protected final String mDeviceId;
	protected final String mClientId;
	
	/**
	 * The reference is final, but the fields inside are changed as logins succeed; it starts with
	 * status Status_NotExistSession and no session.
	 */
	protected final LoginInfo loginInfo;
	protected HSPCore.HSPLoginType loginType = HSPCore.HSPLoginType.HSP_LOGIN_TYPE_UNKNOWN;
	
	protected SilosConnectorApi() {
		mContext        = ResourceUtil.getContext();
		mServiceDomain  = HSPServiceDomain.getServiceDomain();
		mGameNo = HSPCore.getInstance().getGameNo();
		mMachineID = DeviceInfoUtil.getUdid(mContext);
		mMacAddress = DeviceInfoUtil.getMacAddress(mContext, false);
		mDeviceId = DeviceInfoUtil.getDeviceId(mContext);
		mClientId = LncInfoManager.getIdpClientId();
		loginInfo     = new LoginInfo();
	}

	
	public abstract HandleResponse checkLoginStatus(Map<String, String> addParam);
	public abstract HandleResponse updateLoginStatus(Map<String, String> addParam);
	public abstract HandleResponse deviceLogin();
	/**
	 * Not abstract: subclasses that do not override it return null, so callers must handle a null
	 * response.
	 */
	public HandleResponse idpAutoLogin(Map<String, String> addParam) {
		return null;
	}	
	public abstract HandleResponse guestLogin();
	public abstract HandleResponse loginByOAuth(String oauthKindCode, OAuthData oAuthData, Map<String, String> addParam);
	public abstract HandleResponse mapByOAuth(String oauthKindCode, OAuthData oAuthData);
	/**
	 * Servers without an overwrite option map as mapByOAuth(oauthKindCode, oAuthData).
	 */
	public HandleResponse mapByOAuth(String oauthKindCode, OAuthData oAuthData, String overwriteYN) {
		return mapByOAuth(oauthKindCode, oAuthData);
	}
	public abstract HandleResponse mappingDeviceToIdp(String oauthKindCode, OAuthData oAuthData);
	public abstract HandleResponse releaseDevice();
	public abstract HSPResult setOnline();
	public abstract DefaultMemberResult getDefaultMemberResult(boolean upperCase);
	public abstract void deleteGuestLoginAuthData();
	public abstract HandleResponse importByOAuth(String oauthKindCode, OAuthData oAuthData);
	public abstract HandleResponse exportByOAuth(String oauthKindCode, OAuthData oAuthData);
	public abstract HandleResponse logout();
	public abstract HandleResponse withdrawAccount();
	public abstract HandleResponse resetDevice();
	public abstract String getSessionAuthData();
	
	
	public abstract boolean hasLoginAuthData();
	public abstract boolean hasGuestLoginAuthData();
	
	public abstract HandleResponse getRecommendLoginType();
	
	/**
	 * True for the device, IDP, IDP auto and guest login states, and false for the three
	 * no-session or not-logged-in states, including the initial Status_NotExistSession.
	 */
	public boolean isLoggedIn() {
		if (loginInfo.loginStatus != LogInStatus.Status_NotLogIn.ordinal() &&
			loginInfo.loginStatus != LogInStatus.Status_NotExistSession.ordinal() &&
			loginInfo.loginStatus != LogInStatus.Status_Reset.ordinal() ) {
			return true;
		} 
		return false;
	}
	
	
	public HSPCore.HSPLoginType getLoginType() {
		return loginType;
	}
	
	public LoginMemberInfo getLoginMemberInfo() {
		return loginInfo.loginMemberInfo;
	}
	
	public String getLastLoginId() {
		return loginInfo.lastLoginIDPUserID;
	}
	
	public String getDefaultNickname() {
		return loginInfo.defaultNickname;
	}
	
	public String getExtraData() {
		return loginInfo.extraData;
	}
	
	public String getOAuthAccessToken() {
		return loginInfo.oAuthAccessToken;
	}
	
	protected static class LoginInfo {
		protected LoginMemberInfo loginMemberInfo = null;
		protected LoginAnsEncryptData loginEncryptData = null;
		protected long sessionId = 0;
		protected byte[] sessionKey;
		protected byte[] sessionIv;
		protected int sequence = 0;
		protected int loginStatus = LogInStatus.Status_NotExistSession.ordinal();
		protected int loginType;
		protected String lastLoginIDPUserID = null;
		protected String defaultNickname = null; 
		protected String extraData = null;
		protected String oAuthAccessToken = null;
		
		/**
		 * Keeps the answer, copies its session id and converts the IV and key Vectors into the
		 * byte arrays used for the session.
		 */
		protected void setLoginEncryptData(LoginAnsEncryptData encryptData) {
			loginEncryptData = encryptData;

			sessionId = encryptData.sessionID;
			
			setIv(encryptData.aesIv);
			setKey(encryptData.aesKey);
		}
		
		/**
		 * Each element must be a Byte or the cast throws ClassCastException; an empty Vector gives
		 * an empty key.
		 */
		public void setKey(Vector vector) {
			sessionKey = new byte[vector.size()];
			for(int i=0; i<sessionKey.length; i++) {
				sessionKey[i] = ((Byte)vector.get(i)).byteValue();
			}
		}
		
		public void setIv(Vector vector) {
			sessionIv = new byte[vector.size()];
			for(int i=0; i<sessionIv.length; i++) {
				sessionIv[i] = ((Byte)vector.get(i)).byteValue();
			}
		}
		
		/**
		 * Status_DeviceLogIn is dropped, so this setter never stores it and the previous status,
		 * such as Status_IDPLogIn, stays; after a device login, isLoggedIn therefore depends on
		 * the status already held.
		 */
		protected void setLoginStatus(int loginStatus_) {
			// 디바이스로 로그인 해도 IDP로 로그인 되어있을 수 있다.
			if (loginStatus_ != LogInStatus.Status_DeviceLogIn.ordinal())
				loginStatus = loginStatus_;
		}
	}
	
	/**
	 * Stored as ordinal ints in LoginInfo.loginStatus, so the order defines the values:
	 * Status_NotExistSession is 0 and Status_GuestLogIn is 6, and reordering the constants changes
	 * every comparison.
	 */
	protected enum LogInStatus {
		Status_NotExistSession,		// 세션이 없는 상태
		Status_Reset,				//세션은 있는데 키와 아이파 없는 경우
		Status_NotLogIn,			// 세션은 있는데 로그인은 되어있지 않은 경우 즉 NotLogin이면서 LastDeviceId 가 있는 상태
		Status_DeviceLogIn,			//디바이스로 로그인 된 상태
		Status_IDPLogIn,			//메뉴얼 로그인 된 상태		
		Status_IDPAutoLogIn,		//start accesstoken으로 로그인 된 상태
		Status_GuestLogIn			//게스트 로그인 된 상태
	}
	

	/**
	 * SocketTimeoutException and EOFException are IOException subclasses, so they are tested
	 * before IOException; moving that branch up would report timeouts and EOF as
	 * ErrorConnectionFail. Any other exception becomes ErrorCommon, and the stored message may be
	 * null.
	 */
	protected HandleResponse getErrorMessage(Exception e) {		
		HandleResponse res = new HandleResponse();
		if(e instanceof SocketTimeoutException) {
			res.setResultCode(SilosConstants.ErrorTimeOut);
		} else if (e instanceof EOFException) {		  
			res.setResultCode(SilosConstants.ErrorCommon);
		} else if (e instanceof IOException) {                        
			res.setResultCode(SilosConstants.ErrorConnectionFail);
		} else if (e instanceof XDRException) {
			//InvalidOperation Exception일 경우 발생처리 
			res.setResultCode(SilosConstants.ErrorInvalidXdrOperation);	
		} else res.setResultCode(SilosConstants.ErrorCommon);
		
		res.setResultString(e.getMessage());
		return res;
	}
}
