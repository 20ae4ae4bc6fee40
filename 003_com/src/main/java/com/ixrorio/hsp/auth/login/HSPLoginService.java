package com.ixrorio.hsp.auth.login;

import android.app.Activity;

import com.ixrorio.hsp.HSPMappingType;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.OAuthInfo;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.util.Log;

/**
 * <p> hsp 로그인 관련 서비스를 제공한다.<br>
 */
public final class HSPLoginService
{
	private final static String TAG = "HSPLoginService";
	/**
	 * Static, so one flag is shared by every caller. It is read and written without
	 * synchronization and is set from outside through setWelcomeLogin.
	 */
	protected static boolean mIsWelcomeLogin = false;
	
	/**
	 * Only static members; instances are never created.
	 */
	private HSPLoginService()
	{
	}
	
	/**
	 * <p>로그인을 수행한다.</p> 
	 * 내부 상태가 lock 되어 있으면 요청이 거절된다. <br>
	 * 
	 * @param activity :
	 * parent activity
	 * @param manualLogin : 
	 * 로그인 옵션에 대한 플래그.
	 * @param resHandler :
	 * 처리 결과를 notify 받기 위한 handler
	 * - <b>onResponse(null, HSPResult)</b> 호출 : 
	 * 성공시(HSPResult.isSuccess()==true) 또는 실패시(HSPResult.isSuccess()==false)
	 */
	public static synchronized void login(final Activity activity, final boolean manualLogin, final HSPResHandler resHandler)
	{
		Log.d(TAG, "login: "+HSPInternalState.getCurrentState()+" in "+activity);
		// Only one locked operation runs at a time; a second request arriving while the lock is
		// held is answered right away with result code 61442 instead of being queued.
		if(HSPInternalState.isLock())
		{
			HSPResult result = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_INVALID_INTERNAL_STATE);
			HandlerDelegator.delegateEventHolder(resHandler, null, result);
			return;
		}

		// locking
		HSPInternalState.lock();
		
		// The login work runs on the pool thread; the result reaches resHandler from there, not
		// from this call.
		HSPThreadPoolManager.execute(new LoginExecutor(activity, manualLogin, resHandler));
	}


	/**
	 * <p>OAuth Provider 를 지정하여 로그인을 수행한다.</p> 
	 * 내부 상태가 lock 되어 있으면 요청이 거절된다. <br>
	 * 
	 * @param activity :
	 * parent activity
	 * @param oAuthProvider : 
	 * 로그인에 사용할 OAuth 의 Provider 명
	 * @param resHandler :
	 * 처리 결과를 notify 받기 위한 handler
	 * - <b>onResponse(null, HSPResult)</b> 호출 : 
	 * 성공시(HSPResult.isSuccess()==true) 또는 실패시(HSPResult.isSuccess()==false)
	 */
	public static synchronized void login(final Activity activity, final String oAuthProvider, final HSPResHandler resHandler)
	{
		Log.d(TAG, "login: "+HSPInternalState.getCurrentState()+" in "+activity);
		if(HSPInternalState.isLock())
		{
			HSPResult result = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_INVALID_INTERNAL_STATE);
			HandlerDelegator.delegateEventHolder(resHandler, null, result);
			return;
		}

		// locking
		HSPInternalState.lock();
		
		HSPThreadPoolManager.execute(new LoginExecutor(activity, oAuthProvider, resHandler));
	}

	/**
	 * <p>OAuth Provider 와 OAuth Data 를 지정하여 로그인을 수행한다.</p> 
	 * 내부 상태가 lock 되어 있으면 요청이 거절된다. <br>
	 * 
	 * @param activity :
	 * parent activity
	 * @param oAuthProvider : 
	 * 로그인에 사용할 OAuth 의 Provider 명
	 * @param oAuthData : 
	 * OAuth Data 객체
	 * @param resHandler :
	 * 처리 결과를 notify 받기 위한 handler
	 * - <b>onResponse(null, HSPResult)</b> 호출 : 
	 * 성공시(HSPResult.isSuccess()==true) 또는 실패시(HSPResult.isSuccess()==false)
	 */
	public static synchronized void login(final Activity activity, final String oAuthProvider, final OAuthData oAuthData, final HSPResHandler resHandler)
	{
		Log.d(TAG, "login: "+HSPInternalState.getCurrentState()+" in "+activity);
		if(HSPInternalState.isLock())
		{
			HSPResult result = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_INVALID_INTERNAL_STATE);
			HandlerDelegator.delegateEventHolder(resHandler, null, result);
			return;
		}

		// locking
		HSPInternalState.lock();
		
		HSPThreadPoolManager.execute(new LoginExecutor(activity, oAuthProvider, oAuthData, resHandler));
	}
	
	/**
	 * <p>계정 매핑을 수행한다.</p>
	 * 온라인 상태이고 lock 되어 있지 않은 경우에만 수행된다.<br>
	 * 결과는 HSPResHandler구현에 대한 onResponse(null, HSPResult) 호출로 전달된다.
	 * 
	 * @param type
	 * @param resHandler
	 * @see HSPMappingType
	 */
	public static synchronized void mappingToAccount(final HSPMappingType type, final HSPResHandler resHandler)
	{
		Log.d(TAG, "mappingToAccount: " + HSPInternalState.getCurrentState());
		// Mapping needs an online session as well as a free lock; both refusals share code 61442.
		if(HSPInternalState.isLock() || !HSPInternalState.isOnline())
		{
			HSPResult result = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_INVALID_INTERNAL_STATE);
			HandlerDelegator.delegateEventHolder(resHandler, null, result);
			return;
		}

		// locking
		HSPInternalState.lock();
		
		HSPThreadPoolManager.execute(new Runnable() {
			
			public void run() {
				HSPResult result = HSPSilosService.mappingToAccount(type);
				
				// Unlock happens before the handler is notified, so a handler that starts another
				// guarded call right away is not refused.
				HSPInternalState.unlock();
				HandlerDelegator.delegateEventHolder(resHandler, null, result);				
			}
		});
			
	}
	
	/**
	 * <p>덮어쓰기 여부를 지정하여 계정 매핑을 수행한다.</p>
	 * 온라인 상태이고 lock 되어 있지 않은 경우에만 수행된다.<br>
	 * 
	 * @param type : 매핑 파라미터
	 * @param overwriteYN : 덮어쓰기 여부
	 * @param resHandler :
	 * - <b>onResponse(null, HSPResult)</b> 호출 : 
	 * 성공시(HSPResult.isSuccess()==true) 또는 실패시(HSPResult.isSuccess()==false)
	 */
	public static synchronized void mappingToAccount(final HSPMappingType type, final String overwriteYN, final HSPResHandler resHandler)
	{
		Log.d(TAG, "mappingToAccount: type[" + type + "] state[" + HSPInternalState.getCurrentState() + "]");
		if(HSPInternalState.isLock() || !HSPInternalState.isOnline())
		{
			HSPResult result = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_INVALID_INTERNAL_STATE);
			HandlerDelegator.delegateEventHolder(resHandler, null, result);
			return;
		}

		// locking
		HSPInternalState.lock();
		
		HSPThreadPoolManager.execute(new Runnable() {
			
			public void run() {
				HSPResult result = HSPSilosService.mappingToAccount(type, overwriteYN);
				
				// Unlocked before notifying, for the same reason as the other mapping call.
				HSPInternalState.unlock();
				HandlerDelegator.delegateEventHolder(resHandler, null, result);
			}
		});			
	}
	
	/**
	 * <p>GUEST 계정의 member no 를 변경한다.</p>
	 * 결과는 HSPResHandler구현에 대한 onResponse() 호출로 결과 전달 <br>
	 * 
	 */
	public static synchronized void changeGuestMemberNo(final HSPResHandler resHandler)
	{
		Log.d(TAG, "changeGuestMemberNo: " + HSPInternalState.getCurrentState());
		if(HSPInternalState.isLock() || !HSPInternalState.isOnline())
		{
			HSPResult result = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_INVALID_INTERNAL_STATE);
			HandlerDelegator.delegateEventHolder(resHandler, null, result);
			return;
		}

		// locking
		HSPInternalState.lock();
		
		HSPThreadPoolManager.execute(new Runnable() {
			
			public void run() {
				HSPResult result = HSPSilosService.changeGuestMemberNo();
				
				// Released before the callback so the handler can chain a further request.
				HSPInternalState.unlock();
				HandlerDelegator.delegateEventHolder(resHandler, null, result);				
			}
		});
		
	}
	
	/**
	 * <p>Device 상태를 suspend state 로 전환요청한다.</p>
	 * 요청이 받아들여지면 suspend 타이머를 시작한다.<br>
	 * HSPResHandler :
	 * 	- onResponse(Boolean.FALSE, HSPResult)
	 */
	public static synchronized void requestSuspend(final HSPResHandler resHandler)
	{
		Log.d(TAG, "suspend: " + HSPInternalState.getCurrentState());
		
		HSPResult result = null;
		// This path takes no lock; it only checks the state and starts a timer synchronously, so
		// the handler is always called before this method returns.
		if(HSPInternalState.isLock() || !HSPInternalState.isOnline())
		{
			result = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_INVALID_INTERNAL_STATE);
		}
		else
		{
			// suspend time request
			SuspendManager.startTimer();
			result = HSPResult.getSuccessResult("LOGINSERVICE");
			
		}
		// The response object is always Boolean.FALSE here, on both acceptance and refusal; only
		// the HSPResult tells them apart.
		HandlerDelegator.delegateEventHolder(resHandler, Boolean.FALSE, result);
	}

	/**
	 * <p>Suspend 타이머를 모두 취소한다.</p>
	 */
	public static synchronized void cancelSuspend()
	{
		SuspendManager.cancelAllTimers();
	}
	
	/**
	 * Suspend 허용 상태가 된다.
	 */
	public static synchronized void enableSuspend()
	{
		SuspendManager.enableSuspend();
	}
	
	/**
	 * Suspend 가 허용되지 않음을 설정한다.
	 */
	public static synchronized void disableSuspend()
	{
		SuspendManager.disableSuspend();
	}
	
	/**
	 * <p> Suspend 설정 여부를 알수 있다.</p>
	 * @return boolean <b>true</b>(suspend) / <b>false</b>(resume)
	 */
	public static boolean isSuspended() {
		// Not synchronized, unlike the suspend controls; it reads the internal state directly.
		return HSPInternalState.isSuspended();
	}
	
	/**
	 * <p>Device 상태를 suspend state로 전환한다.</p> 
	 * 	성공하면 mashup offline 상태가 되고, 실패하면 invalid 상태가 된다.<br>
	 * 	결과는 로그로만 남는다.
	 */
	public static synchronized void suspend()
	{
		Log.d(TAG, "suspend: " + HSPInternalState.getCurrentState());
		// There is no handler, so a refused suspend is visible only in the log.
		if(HSPInternalState.isLock() || !HSPInternalState.isOnline())
		{
			HSPResult result = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_INVALID_INTERNAL_STATE);
			Log.d(TAG, "suspend() : " + result);
			return;
		}

		// locking
		HSPInternalState.lock();
		
		HSPThreadPoolManager.execute(new Runnable() {
			
			public void run() {
				HSPResult suspendResult = HSPMashupService.suspend();
				if(suspendResult.isSuccess())
				{
					// setCurrentStateWithUnlock both changes the state and releases the lock taken
					// above, so no separate unlock is needed on either branch.
					HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_OFFLINE);
				}
				else
				{
					// A failed suspend leaves the state invalid, which makes isOnline false and so
					// refuses later online-only calls until the state changes again.
					HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_INVALID);
				}
				
				Log.d(TAG, "suspend() : " + suspendResult);
			}
		});
	}
	
	/**
	 * <p> 로그아웃 처리를 한다.</p>
	 * 성공하면 heart beat 전송을 중지하고 초기화 상태로 돌아간다.
	 * 결과는 resHandler 를 통하여 notify 된다.
	 */
	public static synchronized void logout(final HSPResHandler resHandler)
	{
		Log.d(TAG, "logout: " + HSPInternalState.getCurrentState());
		if(HSPInternalState.isLock() || !HSPInternalState.isOnline())
		{
			HSPResult result = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_INVALID_INTERNAL_STATE);
			HandlerDelegator.delegateEventHolder(resHandler, null, result);
			return;
		}

		// locking
		HSPInternalState.lock();
		
		HSPThreadPoolManager.execute(new Runnable() {
			public void run() {
				HSPResult silosLogoutResult = HSPSilosService.logout();
				if(silosLogoutResult.isSuccess())
				{
					// Heartbeats stop before the state returns to initialized, so none is sent for
					// a session that has already been logged out.
					HSPMashupService.stopHeartBeatTask();
					
					HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_INITIALIZED);
				}
				else
				{
					// Failure still releases the lock through the state change, but every
					// online-only call is refused afterwards.
					HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_INVALID);
				}
				// The handler is notified only after the state is final, so a callback reads the
				// post-logout state.
				HandlerDelegator.delegateEventHolder(resHandler, null, silosLogoutResult);
			}
		});
	}
	
	/**
	 * <p>Device reset</p>
	 * 성공하면 heart beat 전송을 중지하고 초기화 상태로 돌아간다.
	 * 결과는 resHandler 구현에 대한 onResponse() 호출로 결과 전달 <br>
	 * 
	 * HSPResHandler:
	 * <br>
	 * 요청이 거절되면 onResponse(Boolean.FALSE, HSPResult), <br>
	 * 그 외에는 onResponse(null, HSPResult) 호출 <br>
	 */
	public static synchronized void resetAccount(final HSPResHandler resHandler)
	{
		Log.d(TAG, "resetAccount: "+HSPInternalState.getCurrentState());
		if(HSPInternalState.isLock() || !HSPInternalState.isOnline())
		{
			HSPResult result = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_INVALID_INTERNAL_STATE);
			// A rejection reports Boolean.FALSE as the response object, but completion reports
			// null, so a handler can tell refusal from a finished attempt by that first argument.
			HandlerDelegator.delegateEventHolder(resHandler, Boolean.FALSE, result);
			return;
		}

		// locking
		HSPInternalState.lock();
		HSPThreadPoolManager.execute(new Runnable() {
			
			public void run() {
				HSPResult resetResult = HSPSilosService.resetDevice();
				if(resetResult.isSuccess())
				{
					// The same order as logout: stop heartbeats, then set the state and release
					// the lock in one step.
					HSPMashupService.stopHeartBeatTask();
					
					HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_INITIALIZED);
				}
				else
				{
					HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_INVALID);
				}
				HandlerDelegator.delegateEventHolder(resHandler, null, resetResult);
			}
		});
	}
	
	/**
	 * <p>회원 탈퇴를 요청한다.</p>
	 * 성공하면 heart beat 전송을 중지하고 초기화 상태로 돌아간다.
	 * 결과는 resHandler 를 통하여 notify 된다.
	 */
	public static synchronized void withdrawAccount(final HSPResHandler resHandler)
	{
		Log.d(TAG, "withdrawAccount: "+HSPInternalState.getCurrentState());
		if(HSPInternalState.isLock() || !HSPInternalState.isOnline())
		{
			HSPResult result = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_INVALID_INTERNAL_STATE);
			// As in resetAccount, refusal passes Boolean.FALSE and completion passes null.
			HandlerDelegator.delegateEventHolder(resHandler, Boolean.FALSE, result);
			return;
		}

		// locking
		HSPInternalState.lock();
		
		HSPThreadPoolManager.execute(new Runnable() {
			
			public void run() {
				HSPResult withdrawResult = HSPSilosService.withdrawAccount();
				if(withdrawResult.isSuccess())
				{
					HSPMashupService.stopHeartBeatTask();

					HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_INITIALIZED);
				}
				else
				{
					// On failure only the lock is released and the current state is kept, whereas
					// logout and resetAccount move to the invalid state on failure.
					HSPInternalState.unlock();
				}
				HandlerDelegator.delegateEventHolder(resHandler, null, withdrawResult);
			}
		});
	}

	/**
	 * <p>device 계정으로 로그인한다.</p>
	 * 결과는 resHandler 구현에 대한 {@link HSPResHandler#onResponse(Object, HSPResult)} 호출로 결과 전달 <br>
	 */
	public static synchronized void deviceLogin(final HSPResHandler resHandler)
	{
		Log.d(TAG, "deviceLogin");

		// No state check or lock: this may run concurrently with a locked operation and is never
		// refused with 61442.
		HSPThreadPoolManager.execute(new Runnable() {

			@Override
			public void run() {
				HSPResult result = HSPSilosService.deviceLogin();
				// The four-argument delegate form is used here and in the other unguarded logins;
				// the extra argument is always null in this class.
				HandlerDelegator.delegateEventHolder(resHandler, null, result, null);
			}
		});
	}

	/**
	 * <p>guest 계정으로 로그인한다.</p>
	 * 결과는 resHandler 구현에 대한 {@link HSPResHandler#onResponse(Object, HSPResult)} 호출로 결과 전달 <br>
	 */
	public static synchronized void guestLogin(final HSPResHandler resHandler)
	{
		Log.d(TAG, "guestLogin");

		// Runs unguarded, like deviceLogin.
		HSPThreadPoolManager.execute(new Runnable() {

			@Override
			public void run() {
				HSPResult result = HSPSilosService.guestLogin();
				HandlerDelegator.delegateEventHolder(resHandler, null, result, null);
			}
		});
	}

	/**
	 * <p>OAuth 정보로 로그인한다.</p> 
	 * 결과는 resHandler 구현에 대한 {@link HSPResHandler#onResponse(Object, HSPResult)} 호출로 결과 전달 <br>
	 *
	 * @param oAuthProvider : OAuth Token 을 받을 서비스업체 명
	 * @param oAuthData : 로그인 및 계정 생성에 필요한 Data
	 */
	public static synchronized void loginByOAuth(final String oAuthProvider, final OAuthData oAuthData, final HSPResHandler resHandler)
	{
		Log.d(TAG, "loginByOAuth() : " + oAuthProvider);
		
		// Unguarded; neither the online state nor the lock is consulted.
		HSPThreadPoolManager.execute(new Runnable() {

			@Override
			public void run() {
				HSPResult result = HSPSilosService.loginByOAuth(oAuthProvider, oAuthData);
				HandlerDelegator.delegateEventHolder(resHandler, null, result, null);
			}
		});
	}
	
	/**
	 * <p>device 계정에 IdP 계정을 Mapping 하기 위해 사용한다.</p>
	 * 결과는 resHandler 구현에 대한 {@link HSPResHandler#onResponse(Object, HSPResult)} 호출로 결과 전달 <br>
	 *
	 * @param oAuthProvider : OAuth Token 을 받을 서비스업체 명
	 * @param oAuthData : 로그인 및 계정 생성에 필요한 Data
	 */
	public static synchronized void mappingDeviceToIdp(final String oAuthProvider, final OAuthData oAuthData, final HSPResHandler resHandler)
	{
		Log.d(TAG, "mappingDeviceToIdp: " + HSPInternalState.getCurrentState());

		// No lock check or lock here, and the worker leaves the lock alone, as it is not its own.
		HSPThreadPoolManager.execute(new Runnable() {

			@Override
			public void run() {
				HSPResult result = HSPSilosService.mappingDeviceToIdp(oAuthProvider, oAuthData);
				HandlerDelegator.delegateEventHolder(resHandler, null, result);
			}
		});
	}
	
	/**
	 * oAuth 인증을 통해서 계정매핑을 신청한다. 온라인 상태에서만 수행된다.
	 * 결과는 resHandler 구현에 대한 {@link HSPResHandler#onResponse(Object, HSPResult)} 호출로 결과 전달. 
	 * 
	 * @param oAuthProvider : OAuth Provider 명칭
	 * @param oAuthData : 로그인 및 계정 생성에 필요한 Data
	 * @param resHandler
	 */
	public static synchronized void mapByOAuth(final String oAuthProvider, final OAuthData oAuthData, final HSPResHandler resHandler)
	{
		Log.d(TAG, "mapByOAuth: " + HSPInternalState.getCurrentState());
		// Rejects only when offline; no lock is acquired, so the worker releases none.
		if(!HSPInternalState.isOnline())
		{
			HSPResult result = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_INVALID_INTERNAL_STATE);
			HandlerDelegator.delegateEventHolder(resHandler, null, result);
			return;
		}
		
		HSPThreadPoolManager.execute(new Runnable() {			
			public void run() {
				HSPResult result = HSPSilosService.mapByOAuth(oAuthProvider, oAuthData);
				HandlerDelegator.delegateEventHolder(resHandler, null, result);				
			}
		});
	}
	
	/**
	 * <p>oAuth 인증을 통해서 덮어쓰기 여부를 지정하여 계정매핑을 신청한다.</p>
	 * 온라인 상태에서만 수행된다.
	 * 결과는 resHandler 구현에 대한 {@link HSPResHandler#onResponse(Object, HSPResult)} 호출로 결과 전달. 
	 * 
	 * @param oAuthProvider : OAuth Provider 명칭
	 * @param oAuthData : 로그인 및 계정 생성에 필요한 Data
	 * @param overwriteYN : 덮어쓰기 여부
	 * @param resHandler
	 */
	public static synchronized void mapByOAuth(final String oAuthProvider, final OAuthData oAuthData, final String overwriteYN, final HSPResHandler resHandler)
	{
		Log.d(TAG, "mapByOAuth: " + HSPInternalState.getCurrentState());
		// Only the online state is checked here; the lock is neither tested nor taken, so the
		// worker below releases none.
		if(!HSPInternalState.isOnline())
		{
			HSPResult result = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_INVALID_INTERNAL_STATE);
			HandlerDelegator.delegateEventHolder(resHandler, null, result);
			return;
		}
		
		HSPThreadPoolManager.execute(new Runnable() {			
			public void run() {
				HSPResult result = HSPSilosService.mapByOAuth(oAuthProvider, oAuthData, overwriteYN);
				HandlerDelegator.delegateEventHolder(resHandler, null, result);				
			}
		});
	}
	
	/**
	 * <p>OAuth 인증 정보와 연결된 계정으로 전환을 요청한다.</p>
	 * 
	 * @param oAuthProvider : OAuth Provider 명칭
	 * @param oAuthData : 로그인 및 계정 생성에 필요한 Data
	 * @param resHandler : {@link HSPResHandler#onResponse(Object, HSPResult)} 호출로 결과 처리.
	 */
	public static synchronized void importByOAuth(final String oAuthProvider, final OAuthData oAuthData,  final HSPResHandler resHandler)
	{
		Log.d(TAG, "importByOAuth() : " + oAuthProvider);
		
		// Unguarded; the result is delivered with the four-argument form.
		HSPThreadPoolManager.execute(new Runnable() {
			
			@Override
			public void run() {
				HSPResult result = HSPSilosService.importByOAuth(oAuthProvider, oAuthData);
				HandlerDelegator.delegateEventHolder(resHandler, null, result, null);
			}
		});
	}
	
	/**
	 * <p>현재 member에 OAuth 계정 연동</p>
	 * 온라인 상태에서만 수행된다.
	 * resHandler :
	 * 	- onResponse(null, HSPResult)
	 * 
	 * @param oAuthProvider : 인증사 명칭
	 * @param oAuthData : token 접근 요청 정보
	 * @param resHandler : 요청 처리 결과
	 */
	public static synchronized void exportByOAuth(final String oAuthProvider, final OAuthData oAuthData, final HSPResHandler resHandler)
	{
		// Unlike the guarded calls, this rejects only when offline; it never checks or takes the
		// lock, so the worker releases none.
		Log.d(TAG, "exportByOAuth: " + HSPInternalState.getCurrentState());
		if(!HSPInternalState.isOnline())
		{
			HSPResult result = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_INVALID_INTERNAL_STATE);
			HandlerDelegator.delegateEventHolder(resHandler, null, result);
			return;
		}
		
		HSPThreadPoolManager.execute(new Runnable() {			
			public void run() {
				HSPResult result = HSPSilosService.exportByOAuth(oAuthProvider, oAuthData);
				HandlerDelegator.delegateEventHolder(resHandler, null, result);				
			}
		});		
	}
	
	/**
	 * <p>Device 계정의 member link 해제를 요청한다.</p>
	 * 결과는 resHandler 구현에 대한 {@link HSPResHandler#onResponse(Object, HSPResult)} 호출로 결과 전달 <br>
	 */
	public static synchronized void releaseDevice(final HSPResHandler resHandler) {
		Log.d(TAG, "releaseDevice");

		// Unguarded; there is no online or lock check before the release request.
		HSPThreadPoolManager.execute(new Runnable() {

			@Override
			public void run() {
				HSPResult result = HSPSilosService.releaseDevice();
				HandlerDelegator.delegateEventHolder(resHandler, null, result, null);
			}
		});
	}
	
	/**
	 * 로그인 결과로 설정된 계정의 첫 방문 여부 <br>
	 * @return boolean
	 */
	public static boolean isWelcomeLogin()
	{
		return mIsWelcomeLogin;
	}
	
	public static void setWelcomeLogin(boolean value)
	{
		Log.d(TAG, "setWelcomeLogin: "+value);
		mIsWelcomeLogin = value;
	}

	/**
	 * <p>member no를 반환한다.</p>
	 * 
	 * @return long
	 */
	public static long getMemberNo() {
		return HSPSilosService.getMemberNo();
	}
	
	/**
	 * <p>회원의 연령을 반환한다.</p>
	 * 
	 * @return int
	 */
	public static int getMemberAge(){
		return HSPSilosService.getMemberAge();
	}
	
	/**
	 * <p>idp에서 사용하는 회원의 고유 아이디값을 반환한다.</p>
	 * 
	 * @return String
	 */
	public static String getMemberIDPUserID()
	{
		return HSPSilosService.getMemberIDPUserID();
	}

	/**
	 * <p> 사용자 닉네임 조회</p>
	 * @return
	 */
	public static String getMemberNickname() {
		return HSPSilosService.getMemberNickname();
	}
	
	/**
	 * <p>최근 로그인에 사용한 ID를 반환한다.</p> 
	 * 
	 * @return String
	 */
	public static String getLastLoginId()
	{
		return HSPSilosService.getLastLoginId();
	}
	

	/**
	 *  <p>Session Type 의 로그인 auth 정보를 제공한다. </p>
	 */
	public static String getSessionAuthData() {
		return HSPSilosService.getSessionAuthData();
	}
	
	/**
	 * oAuth Type으로 로그인한 경우에 사용된 oAuth token값 반환.
	 */
	public static String getOAuthAccessToken()
	{
		return HSPSilosService.getOAuthAccessToken();
	}

	/**
	 * <p> 로컬에 설정된 default nickname 정보 </p>
	 */
	public static String getDefaultNickname() {
		return HSPSilosService.getDefaultNickname();
	}
	
	/**
	 * <p> 연동 상태인 oAuth 정보를 제공</p>
	 * 
	 * @return OAuthInfo
	 */
	public static OAuthInfo getOAuthInfo() {
		 return HSPSilosService.getOAuthInfo();
	}
	
}
