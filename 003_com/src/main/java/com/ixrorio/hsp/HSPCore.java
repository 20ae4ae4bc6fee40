/*
 * Serves as the single entry point a game creates once and then uses for login, logout, suspend,
 * account reset, withdrawal, IDP mapping, guest member-number change and server-time requests.
 * createInstance builds the one instance on a pool thread while the caller waits on a lock tied to
 * sInstanceLock; getInstance returns it afterward. Most account operations first run their
 * registered before-listeners synchronously, then pass an HSPUiResHandler to HSPLoginService or
 * MashupMessageUtil. When the reply arrives, that handler does any cleanup, runs the
 * after-listeners on success and then reports to the caller's callback. Each listener set is
 * guarded by its own monitor and copied before it is iterated.
 */
package com.ixrorio.hsp;

import android.app.Activity;
import android.content.Context;

import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.core.HSPInitializer;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.debug.ProfilingManager;
import com.ixrorio.hsp.push.HSPPushManager;
import com.ixrorio.hsp.ui.AppBundle;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.InternalHSPUiUri;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.CalendarUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.MutexLock;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.ixrorio.hsp.util.StringUtil;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetServerGMTTime;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNotifySyncMemberInfo;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetServerGMTTime;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNotifySyncMemberInfo;

import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Final, with a private constructor, so instances come only from createInstance. Game number, ID,
 * version and configuration are fixed at construction. The listener sets and the login-profile
 * callback change through the add, remove and set methods.
 */
public final class HSPCore {

	private static final String TAG = "HSPCore";

	/**
	 * Login kind returned by loginType(). Each constant carries a byte code from 1 to 8 in
	 * declaration order, readable only within the package through getValue.
	 */
	public enum HSPLoginType {
		HSP_LOGIN_TYPE_UNKNOWN((byte) 1),
		HSP_LOGIN_TYPE_GUEST((byte) 2),
		HSP_LOGIN_TYPE_GSQAURE((byte) 3),
		HSP_LOGIN_TYPE_FACEBOOK((byte) 4),
		HSP_LOGIN_TYPE_KAKAO((byte) 5),
		HSP_LOGIN_TYPE_TOAST((byte) 6),
		HSP_LOGIN_TYPE_GOOGLE((byte) 7),
		HSP_LOGIN_TYPE_NAVER((byte) 8);

		/**
		 * Written once by the enum constructor and never reassigned.
		 */
		private byte value;

		byte getValue() {
			return value;
		}

		HSPLoginType(byte value) {
			this.value = value;
		}
	}

	/**
	 * This monitor guards sInstance. createInstance also hands it to MutexLock.createLock, and the
	 * worker thread synchronizes on the same object while it builds the instance.
	 */
	private static final Object sInstanceLock = new Object[0];
	/**
	 * Assigned only inside createInstance's worker task. It is reset to null when construction or
	 * initialize throws, and createInstance reports that case as false.
	 */
	private static HSPCore sInstance;

	/**
	 * Application context taken from the creation context. It is used for configuration lookup,
	 * initialization and the push subscribe and unsubscribe calls.
	 */
	private final Context mAppContext;
	/**
	 * The creation context cast to Activity. If a non-Activity context is passed, the constructor
	 * throws ClassCastException, the worker catches it and createInstance returns false.
	 */
	private final Activity mGameActivity;
	/**
	 * Game number, ID and version are copied from createInstance's arguments. createInstance has
	 * already rejected a null ID or version before this point.
	 */
	private final int mGameNo;
	private final String mGameID;
	private final String mGameVersion;

	/**
	 * Created with the instance and returned as the same object by getServiceProperties on every
	 * call.
	 */
	private final HSPServiceProperties mServiceProperties = new HSPServiceProperties();

	/**
	 * Loaded by the constructor through HSPConfiguration.getInstance. A null result aborts
	 * construction, so every later use may assume it is set.
	 */
	private final HSPConfiguration mConfiguration;

	/**
	 * The ten listener sets all follow one pattern. A LinkedHashSet notifies listeners in
	 * registration order and keeps an equal listener only once, so adding the same object twice
	 * still gives one callback per event.
	 */
	private final Set<HSPBeforeLoginListener> mBeforeLoginListenerSet = new LinkedHashSet<HSPBeforeLoginListener>();
	private final Set<HSPAfterLoginListener> mAfterLoginListenerSet = new LinkedHashSet<HSPAfterLoginListener>();
	private final Set<HSPBeforeLogoutListener> mBeforeLogoutListenerSet = new LinkedHashSet<HSPBeforeLogoutListener>();
	private final Set<HSPAfterLogoutListener> mAfterLogoutListenerSet = new LinkedHashSet<HSPAfterLogoutListener>();
	private final Set<HSPBeforeResetAccountListener> mBeforeResetAccountListenerSet = new LinkedHashSet<HSPBeforeResetAccountListener>();
	private final Set<HSPAfterResetAccountListener> mAfterResetAccountListenerSet = new LinkedHashSet<HSPAfterResetAccountListener>();
	private final Set<HSPBeforeWithdrawAccountListener> mBeforeWithdrawAccountListenerSet  = new LinkedHashSet<HSPBeforeWithdrawAccountListener>();
	private final Set<HSPAfterWithdrawAccountListener> mAfterWithdrawAccountListenerSet = new LinkedHashSet<HSPAfterWithdrawAccountListener>();
	private final Set<HSPBeforeMappingToAccountListener> mBeforeMappingToAccountListenerSet = new LinkedHashSet<HSPBeforeMappingToAccountListener>();
	private final Set<HSPAfterMappingToAccountListener> mAfterMappingToAccountListenerSet = new LinkedHashSet<HSPAfterMappingToAccountListener>();

	/**
	 * Stored by setLoginProfileHandler and returned by getLoginProfileHandler. Within this class
	 * nothing else reads it.
	 */
	private HSPSetLoginProfileCB mLoginProfileCB = null;

	/*
	 * 콜백 함수를 위한 인터페이스 정의.
	 */
	public interface HSPLoginCB {
		/**
		 * isPlayable is read from LncInfoManager.isPlayable() when the callback fires, on both the
		 * success and the failure path.
		 */
		public void onLogin(HSPResult hspResult, boolean isPlayable);
	};

    // *** HSP 라이프사이클 관련 이벤트 알림 리스너
    public interface HSPBeforeLoginListener {
        /**
         * 로그인 이전 단계에서 실행되는 콜백
         */
        public void onBeforeLogin();
    }

    /**
     * Run from the login result handler only on success. It fires after the push subscribe attempt
     * and after the caller's HSPLoginCB, so the caller sees the result first.
     */
    public interface HSPAfterLoginListener {
        /**
         * 로그인 성공 이후에 실행되는 콜백
         */
        public void onAfterLogin();
    }

    /**
     * Run synchronously inside logout(). It fires after any pending suspend is cancelled and
     * before push unregistration and the logout request are issued.
     */
    public interface HSPBeforeLogoutListener {
        /**
         * 로그아웃 이전 단계에서 실행되는 콜백
         */
        public void onBeforeLogout();
    }

    /**
     * Run only after a successful logout. By then the cache tables and preferences have already
     * been cleared. It fires before the push unsubscribe request and before HSPLogoutCB.
     */
    public interface HSPAfterLogoutListener {
        /**
         * 로그아웃 성공 이후에 실행되는 콜백
         */
        public void onAfterLogout();
    }

    /**
     * Run inside resetAccount only when the service domain supports reset. If the domain does not
     * support it, no listener of either reset kind fires.
     */
    public interface HSPBeforeResetAccountListener {
        /**
         * 계정 초기화 이전 단계에서 실행되는 콜백
         */
        public void onBeforeResetAccount();
    }

    /**
     * Run only after a successful reset. Caches and preferences are already cleared, and the
     * caller's HSPResetAccountCB is called afterward.
     */
    public interface HSPAfterResetAccountListener {
        /**
         * 계정 초기화 성공 이후에 실행되는 콜백
         */
        public void onAfterResetAccount();
    }

    /**
     * Run synchronously inside withdrawAccount, before push unregistration and the withdrawal
     * request. withdrawAccount has no service-domain check.
     */
    public interface HSPBeforeWithdrawAccountListener {
        /**
         * 계정 탈퇴 이전 단계에서 실행되는 콜백
         */
        public void onBeforeWithdrawAccount();
    }

    /**
     * Run only after a successful withdrawal. Caches and preferences are cleared first, and
     * HSPWithdrawAccountCB is called last.
     */
    public interface HSPAfterWithdrawAccountListener {
        /**
         * 계정 탈퇴 성공 이후에 실행되는 콜백
         */
        public void onAfterWithdrawAccount();
    }

    /**
     * Shared by both mapping overloads that send a request. They run after
     * HSPCacheManager.truncateAllTables has already cleared the cache.
     */
    public interface HSPBeforeMappingToAccountListener {
        /**
         * IDP 계정 연결 이전 단계에서 실행되는 콜백
         */
        public void onBeforeMappingToAccount();
    }

    /**
     * Run on a successful mapping. They fire before the member-info sync request is sent and
     * before profile properties are flagged as changed.
     */
    public interface HSPAfterMappingToAccountListener {
        /**
         * IDP 계정 연결 성공 이후에 실행되는 콜백
         */
        public void onAfterMappingToAccount();
    }

	/*
	 * ProfileCB
	 */
	public interface HSPSetLoginProfileCB {

		/**
		 * Receives the login profile. This class only stores and returns the registered callback.
		 */
		void onChange(HSPLoginProfile hspLoginProfile);
	};

	/*
	 * 로그아웃시 콜백.
	 */
	public interface HSPLogoutCB {
		/**
		 * Called with the logout result whether it succeeded or failed. On success, the local
		 * cleanup has already run.
		 */
		public void onLogout(HSPResult hspResult);
	}

	/*
	 * 서스펜드시 콜백
	 */
	public interface HSPSuspendCB {
		/**
		 * Receives the suspend result exactly as HSPLoginService delivered it. No listeners take
		 * part in suspend.
		 */
		public void onSuspend(HSPResult hspResult);
	}

	/*
	 * 계정 초기화시 콜백
	 */
	public interface HSPResetAccountCB {
		/**
		 * Also called, through UiThreadUtil, with an HSP_RESULT_CODE_UNSUPPORTED_SERVICE_DOMAIN
		 * result when the domain does not support reset. In that case no request is sent.
		 */
		public void onAccountReset(HSPResult hspResult);
	}

	/*
	 * 계정 탈퇴시 콜백
	 */
	public interface HSPWithdrawAccountCB {
		/**
		 * Called with the withdrawal result after any success cleanup.
		 */
		public void onAccountWithdraw(HSPResult hspResult);
	}

	public interface HSPRequestMappingToAccountCB {
		/**
		 * Used by the two mapping overloads without a member number. It also receives the
		 * unsupported-domain result when mapping is not permitted.
		 */
		public void onIdpIDMap(HSPResult hspResult);
	}

    /**
     * IDP 계정 연동 콜백 with Member No.
     */
	public interface HSPReMappingAndMemberNoCB {
		/**
		 * memberNo is the previous member number read from the ALREADY_MEMBERNO bundle entry only
		 * for result codes 1310829 and 1310828. In every other case, including the
		 * unsupported-domain path, it is 0.
		 */
		public void onIdpIDMap(HSPResult hspResult, long memberNo);
	}
	public interface HSPRequestServerUTCCB {
		/**
		 * utcDate is null whenever the transport failed or the answer header status was non-zero.
		 */
		public void onServerUTCReceive(Date utcDate, HSPResult hspResult);
	}
	/*
	 * guest 멤버번호 변경 요청 결과 콜백
	 */
	public interface HSPRequestChangeGuestMemberNoCB {
		/**
		 * Receives the guest member-number change result unchanged, or the unsupported-domain
		 * result.
		 */
		public void onChangeGuestMemberNo(HSPResult hspResult);
	}

	/**
	 * Called only from the worker task in createInstance, while that task holds sInstanceLock. Any
	 * exception thrown here makes createInstance return false.
	 */
	private HSPCore(Context context, int gameNo, String gameID, String gameVersion) {
		Log.i(TAG, "HSPCore() : " + gameNo + " : " + gameID + " : " + gameVersion);

		mAppContext = context.getApplicationContext();
		mGameActivity = (Activity) context;
		mGameNo = gameNo;
		mGameID = gameID;
		mGameVersion = gameVersion;
		// Fetched through the application context, so the lookup does not depend on which Activity
		// started creation.
		mConfiguration = HSPConfiguration.getInstance(mAppContext);

		// A missing configuration throws here. The exception is caught in createInstance's worker,
		// which leaves sInstance null.
		if (mConfiguration == null) {
            // must not be null. assert!
            throw new RuntimeException("Configuration is not initialized");
        }
	}

	/*
	 * 인스턴스 생성시 한번만 실행.
	 */
    private void initialize() {
        // Runs once, on the worker thread, right after construction. HSPInitializer runs first,
        // then the message and GameMate handlers are registered. An exception at any step discards
        // the instance.
        HSPInitializer.initialize(mAppContext);
        HSPMessage.registerMessageHandlers();
        HSPGameMate.registerGameMateHandlers();
    }

    /**
     * create HSPCore instance. it must be called only once.
     * @param context game activity
     * @param gameNo game no
     * @param gameID game ID
     * @param gameVersion game version
     * @return createInstance success/failure
     */
    public static boolean createInstance(Context context, int gameNo, String gameID, String gameVersion) {
        android.util.Log.i(TAG, "createInstance(gameNo=" + gameNo + "" + ",gameID=" + gameID + ",gameVersion="
                + gameVersion + ")");

        // Concurrent callers are serialized on sInstanceLock. The worker's own block on the same
        // monitor can proceed only while this caller is not holding it, so this relies on
        // lock.lock() releasing that monitor while it waits.
        synchronized (sInstanceLock) {
            // A second call returns false even though a usable instance exists. Callers therefore
            // cannot read false as proof that creation failed.
            if (sInstance != null) {
                return false;
            }
            
            // The game ID and version are checked here. A null context is not checked; it fails
            // inside the constructor, and createInstance then returns false.
            if (gameID == null) {
                Log.e(TAG, "createInstance() gameID is null");
                return false;
            }

            if (gameVersion == null) {
                Log.e(TAG, "createInstance() gameVersion is null");
                return false;
            }

            // Final copies let the anonymous Runnable capture the arguments.
            final Context fContext = context;
            final int fGameNo = gameNo;
            final String fGameID = gameID;
            final String fGameVersion = gameVersion;
            // The lock is created before the task is submitted, so the worker always has this
            // object to signal when it finishes.
            final MutexLock lock = MutexLock.createLock(sInstanceLock);
            HSPThreadPoolManager.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (sInstanceLock) {
                        try {
                            // The constructor and initialize run together. If either throws, the
                            // catch resets sInstance so that a half-built instance is never
                            // returned.
                            sInstance = new HSPCore(fContext, fGameNo, fGameID, fGameVersion);
                            sInstance.initialize();

                            Log.d(TAG, sInstance.mConfiguration.toString());
                        } catch (Exception ex) {
                            sInstance = null;
                            Log.e(TAG, "exception occurred in createInstance()", ex);
                        } finally {
                            Log.d(TAG, "wait for notifying init lock");
                            lock.unlock();
                            Log.d(TAG, "notify Init Lock");
                        }
                    }
                }
            });

            // Blocks the caller until the worker's unlock. The log line below then calls toString,
            // which queries state, ticket and member number from the static services.
            lock.lock();
            Log.d(TAG, "finish Initializing: " + sInstance);

            // The result comes from whatever the worker left in sInstance: true only when both
            // construction and initialize completed.
            return (sInstance != null);
        }
    }

    /**
     * Package-private check that reads sInstance without taking sInstanceLock.
     */
    static boolean isInitialized() {
        return (sInstance != null);
    }

    /**
     * @return get HSPCore instance
     */
    public static HSPCore getInstance() {
        // Returns null before a successful createInstance and after a failed one.
        synchronized (sInstanceLock) {
            return sInstance;
        }
    }

    /**
     * return HSPServiceProperties object 
     * @return HSPServiceProperties
     */
    public HSPServiceProperties getServiceProperties() {
    	return mServiceProperties;
    }
	
	/**
     * return the configuration object of HSPCore
	 * 
	 * @return HSPConfiguration
	 */
	public HSPConfiguration getConfiguration() {
		return mConfiguration;
	}
    
 // *** Getter
    
    /**
     * 유니크하게 발급받은 게임번호를 반환한다.
     * 
     * @return 게임번호
     */
	public int getGameNo() {
		return mGameNo;
	}

	/**
	 * 유니크 하게 발급받은 게임아이디를 반환한다.
	 * 
	 * @return 게임아이디
	 */
	public String getGameID() {
		return mGameID;
	}

	/**
	 * 발급받은 게임버전을 반환한다.
	 * 
	 * @return 게임버전
	 */
	public String getGameVersion() {
		return mGameVersion;
	}

	/*
	 * 현재의 상태를 반환한다.
	 */
	public HSPState getState() {
		// Delegates to HSPInternalState, so the value reflects shared login state rather than a
		// field of this object.
		return HSPInternalState.getHSPState();
	}

	/**
	 * 유저의 티켓값을 반환한다.
	 * 
	 * @return 유저의 티켓값을 반환
	 */
	public String getTicket() {
		// The ticket is the session auth data currently held by HSPLoginService. This object does
		// not cache it.
		return HSPLoginService.getSessionAuthData();
	}

	public long getMemberNo() {
		return HSPLoginService.getMemberNo();

	}

	/**
	 * @return 유저의 MemberAge 값
	 * @deprecated
	 */
	@Deprecated
	public int getMemberAge() {
		// Deprecated pass-through to HSPLoginService.getMemberAge.
		return HSPLoginService.getMemberAge();
	}

	/**
	 * IdpUserId를 반환합니다
	 * @return IdpUserId
	 */
	public String getMemberID() {
		// The key "login.oauthprovider" is written only by the provider-taking login overload.
		// When it names NAVER and the state is online, the stored virtual ID is returned, which is
		// null if none was saved. Otherwise the IDP user ID comes from HSPLoginService.
		String loginOAuthProvider = PreferenceUtil.getPreferences().getString("login.oauthprovider", null);
        // NAVER 로그인이고 온라인이면 가상 ID 반환
        if (HSPOAuthProvider.NAVER.getName().equals(loginOAuthProvider) && HSPInternalState.isOnline()) {
            return PreferenceUtil.getPreferences().getString("ixrorio.naver.virtualid", null);

        }
		return HSPLoginService.getMemberIDPUserID();
	}
	
	/**
	 * Builds the one result handler shared by the three login overloads; manualLogin only decides
	 * whether auth views close. On success it runs, in order: profiling end, member-number check,
	 * push subscribe, caller callback, after-login listeners, address-book follow, resending
	 * cached achievements and ranking scores when configured, then closing the auth view.
	 */
	private HSPResHandler getLoginResHandler(final boolean manualLogin, final HSPLoginCB callback) {
        return new HSPUiResHandler() {
            @Override
            public void onReceive(
                    Object object, HSPResult result,
                    byte[] resData) {

                // Ends the "login" measurement started by the overload on both the success and the
                // failure path.
                ProfilingManager.endTimeMeasure("login");

                if (result.isSuccess()) {
                    Log.d(TAG, "login: isUsePush=" + mConfiguration.isUsePush());

                    // Runs before the callback and the listeners, so they see the cache after the
                    // member-number check.
                    HSPCacheManager.checkMemberNoChanged();

                    if (mConfiguration.isUsePush()) {
                        try {
                            // Passes the ApplicationInfo name field and the game ID. A thrown
                            // exception is only logged and does not change the result the callback
                            // receives.
                            HSPPushManager.getInstance().requestSubscribe(mAppContext,
                                    mAppContext.getApplicationInfo().name, getGameID());
                        } catch (Exception ex) {
                            Log.e(TAG, ex.toString(), ex);
                        }
                    }

                    if (callback != null) {
                        callback.onLogin(result, LncInfoManager.isPlayable());
                    }

    				synchronized (mAfterLoginListenerSet) {
    					// The copy lets a listener register or unregister itself during
    					// onAfterLogin without disturbing this loop. Java monitors are reentrant,
    					// so a listener on the same thread can still take the set's lock.
    					Set<HSPAfterLoginListener> listenerSet = new LinkedHashSet<HSPAfterLoginListener> ();

    					listenerSet.addAll(mAfterLoginListenerSet);

                        for (HSPAfterLoginListener listener : listenerSet) {
                            try {
                                listener.onAfterLogin();
                            } catch (Exception ex) {
                                Log.e(TAG, ex.toString(), ex);
                            }
                        }
    				}

                    // Runs only when the domain permits reading contacts. The follow request is
                    // sent only if the profile loads successfully and useAddressBook is true, and
                    // its result is only logged.
                    if (HSPServiceDomain.HSPServiceDomainPermission.readContacts()) {
                        HSPMyProfile.loadMyProfile(new HSPMyProfile.HSPLoadMyProfileCB() {
                            @Override
                            public void onMyProfileLoad(HSPMyProfile profile, HSPResult result) {
                                if (result.isSuccess() && profile.useAddressBook()) {
                                    // follow phone contacts
                                    HSPSocial
                                            .followMembersInAddressBook(new HSPSocial.HSPFollowMembersInAddressBookCB() {
                                                @Override
                                                public void onMembersFollow(HSPResult result) {
                                                    Log.i(TAG, "login: followMembersInAddressBook:"
                                                            + result);
                                                }
                                            });
                                }
                            }
                        });
                    }

                    // Resend failed data
                    if (mConfiguration.isResendFailedData()) {
                        // Report cached achievement
                        FailedDataCacheManager.reportCachedAchievementIDs();

                        // Report cached ranking scores
                        FailedDataCacheManager.reportCachedRankingScores();
                    }

                    // Closes every view only for a manual login whose current view is an auth
                    // view. The provider-based and OAuth-data overloads pass false and never reach
                    // this.
                    if (manualLogin && InternalHSPUiUri.isAuthView(HSPUiLauncher.getInstance().getCurrentView())) {
                        // login success. close auth view
                        HSPUiLauncher.getInstance().closeAllView();
                    }

                } else {
                    // On failure the callback fires first, and the stability report is sent
                    // afterward only when the domain permits it. The report carries the result
                    // code as a decimal string.
                    if (callback != null) {
                        callback.onLogin(result, LncInfoManager.isPlayable());
                    }

                    if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
                        HSPBip.reportNeloStabilityIndex(
                                HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "LINEGAME_STABILITY_LOGIN_FAILED",
                                Integer.toString(result.getCode()));
                    }
                }

                // Clears the welcome-login flag after either outcome, so a later login call does
                // not take the welcome short-circuit.
                HSPLoginService.setWelcomeLogin(false);
            }
        };
	}

	/**
	 * Cancels any pending suspend, then runs the before-login listeners over a copy of their set.
	 * Each listener's exception is logged, and the remaining listeners still run.
	 */
	private void beforeLogin() {
        // cancel suspend
        HSPLoginService.cancelSuspend();

		synchronized (mBeforeLoginListenerSet) {
			Set<HSPBeforeLoginListener> listenerSet = new LinkedHashSet<HSPBeforeLoginListener> () ;
			listenerSet.addAll(mBeforeLoginListenerSet);

            for (HSPBeforeLoginListener listener : listenerSet) {
                try {
                    listener.onBeforeLogin();
                } catch (Exception ex) {
                    Log.e(TAG, ex.toString(), ex);
                }
            }
		}
	}

    /**
     * 로그인 인증을 수행한다.
     * 
     * @param callback 로그인 결과 콜백 {@link HSPLoginCB}
     * @param activity 인증창 실행을 위한 activity
     */
    public void login(Activity activity, final boolean manualLogin, final HSPLoginCB callback) {
        // Throws before any state changes when the activity is null.
        Log.i(TAG, "login(activity=" + activity + ", manualLogin=" + manualLogin + ")");

        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }

        // Login Service로 부터 넘어온 WelcomeLogin 여부 판단/
        if(HSPLoginService.isWelcomeLogin()){
            // In the welcome-login path, HSPLoginService has already logged in. The flag is
            // cleared and "LOGINSERVICE" success is reported without profiling, listeners or a
            // network request, so after-login listeners do not fire for this path.
            Log.i(TAG, "Already Welcome Login... " + HSPInternalState.getCurrentState() );
            HSPLoginService.setWelcomeLogin(false);
            if (callback != null) {
                callback.onLogin(HSPResult.getSuccessResult("LOGINSERVICE"), LncInfoManager.isPlayable());
            }

        } else {
            // Starts the measurement that getLoginResHandler ends when the reply arrives.
            ProfilingManager.startTimeMeasure("login");

            beforeLogin();

            HSPResHandler resHandler = getLoginResHandler(manualLogin, callback);

            // The handler was built with this call's manualLogin and callback, so the reply is
            // routed back to them.
            HSPLoginService.login(activity, manualLogin, resHandler);
        }
	}

    /**
     * Login with the given OAuth Provider
     *
     * @param hspOAuthProvider OAuth Provider
     * @param callback 로그인 결과 콜백 {@link HSPLoginCB}
     */
    public void login(Activity activity, HSPOAuthProvider hspOAuthProvider, final HSPLoginCB callback) {
        // The activity is checked first. A null provider then throws NullPointerException at
        // getName before anything is saved.
        Log.i(TAG, "login(activity=" + activity +", hspOAuthProvider=" + hspOAuthProvider +")");

        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }

        // 로그인 시 마다 프로바이더 이름 저장
        PreferenceUtil.savePreference("login.oauthprovider", hspOAuthProvider.getName());

        // Login Service로 부터 넘어온 WelcomeLogin 여부 판단/
        if(HSPLoginService.isWelcomeLogin()){
            Log.i(TAG, "Already Welcome Login... " + HSPInternalState.getCurrentState() );
            HSPLoginService.setWelcomeLogin(false);
            if (callback != null) {
                callback.onLogin(HSPResult.getSuccessResult("LOGINSERVICE"), LncInfoManager.isPlayable());
            }

        } else {
            ProfilingManager.startTimeMeasure("login");

            beforeLogin();

            // manualLogin is fixed to false, so a successful provider login never closes auth
            // views.
            HSPResHandler resHandler = getLoginResHandler(false, callback);

            HSPLoginService.login(activity, hspOAuthProvider.getName(), resHandler);
        }
    }

	/**
	 * Replaces any earlier callback. Passing null clears it.
	 */
	public void setLoginProfileHandler(HSPSetLoginProfileCB callback) {
		this.mLoginProfileCB = callback;
	}

	public HSPSetLoginProfileCB getLoginProfileHandler() {
		return mLoginProfileCB;
	}

    /**
     * OAuth data 를 이용하여 로그인을 수행한다
     */
    public void login(Activity activity, HSPOAuthProvider oAuthProvider, HSPOAuthData oAuthData, final HSPLoginCB callback) {
        // Unlike the other two overloads, this one has no welcome-login check and does not save
        // the provider name. It always runs beforeLogin and sends a login request.
        Log.i(TAG, "login(oAuthProvider=" + oAuthProvider + ", oAuthData=" + oAuthData);

        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }

        ProfilingManager.startTimeMeasure("login");

        beforeLogin();

		// Converts the public OAuth data into the internal form that HSPLoginService.login
		// accepts.
		OAuthData oAuthDataInternal = OAuthData.convertOAuthData(oAuthData);

        HSPResHandler resHandler = getLoginResHandler(false, callback);
		HSPLoginService.login(activity, oAuthProvider.getName(), oAuthDataInternal, resHandler);
	}

	/*
	 * 현재의 상태를 Suspend 상태로 변경한다.
	 * 
	 * callback HSPSuspendCB의 콜백 리스너를 입력한다.
	 */
	public void suspend(final HSPSuspendCB callback) {
		// Sends a suspend request and forwards its result unchanged. A later login or logout calls
		// HSPLoginService.cancelSuspend first.
		Log.i(TAG, "suspend()");

		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult resultInfo, byte[] resData) {

				if (callback != null) {
					callback.onSuspend(resultInfo);
				}

			}
		};

		HSPLoginService.requestSuspend(resHandler);
	}

	/**
	 * 로그아웃
	 * 
	 * callback HSPLogoutCB의 콜백 리스너를 입력한다.
	 */
	@SuppressWarnings("deprecation")
	public void logout(final HSPLogoutCB callback) {
		// Order matters: any suspend is cancelled, before-logout listeners run, the push client is
		// unregistered, then the logout request goes out. On success the reply handler clears
		// cache tables and preferences, runs after-logout listeners and requests a push
		// unsubscribe. The callback then receives the result either way.
		Log.i(TAG, "logout()");

		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult resultInfo, byte[] resData) {
				if (resultInfo.isSuccess()) {

					// The clearing happens before the after-logout listeners, so they already
					// observe empty cache tables and preferences.
					HSPCacheManager.truncateAllTables();
					PreferenceUtil.clearPrefereces();

					synchronized (mAfterLogoutListenerSet) {
						Set<HSPAfterLogoutListener> listenerSet = new LinkedHashSet<HSPAfterLogoutListener> ();

						listenerSet.addAll(mAfterLogoutListenerSet);

                        for (HSPAfterLogoutListener listener : listenerSet) {
                            try {
                                listener.onAfterLogout();
                            } catch (Exception ex) {
                                Log.e(TAG, ex.toString(), ex);
                            }
                        }
					}

                    // Push unsubscribe runs only when push is enabled. Failures are
                    // logged and do not change the result passed to the callback.
                    if (mConfiguration.isUsePush()) {
                        // Push
                        try {
                            HSPPushManager.getInstance().requestUnsubscribe(mAppContext);
                        } catch (Exception ex) {
                            Log.e(TAG, ex.toString(), ex);
                        }
                    }

				}

				// Reached on failure as well, with nothing cleared and no after-logout listeners
				// run.
				if (callback != null) {
					callback.onLogout(resultInfo);
				}
			}
		};

		// A pending suspend is cancelled before logout so that it cannot act on the session while
		// logout runs.
		HSPLoginService.cancelSuspend();

		synchronized (mBeforeLogoutListenerSet) {
			Set<HSPBeforeLogoutListener> listenerSet = new LinkedHashSet<HSPBeforeLogoutListener> ();

			listenerSet.addAll(mBeforeLogoutListenerSet);

            for (HSPBeforeLogoutListener listener : listenerSet) {
                try {
                    listener.onBeforeLogout();
                } catch (Exception ex) {
                    Log.e(TAG, ex.toString(), ex);
                }
            }
		}

		// The server's push registration is dropped while the session is still online. A failure
		// is logged and does not stop the request.
		if (mConfiguration.isUsePush()) {
			try {
				HSPPushManager.getInstance().unregisterPushClient();
			} catch (Exception ex) {
				Log.e(TAG, ex.toString(), ex);
			}
		}
		// Sent last, after the before-listeners and push unregistration have finished on this
		// thread.
		HSPLoginService.logout(resHandler);
	}

	/**
	 * 계정 초기화
	 * 
	 * callback HSPResetAccountCB의 콜백 리스너를 입력한다.
	 */
	@SuppressWarnings("deprecation")
	public synchronized void resetAccount(final HSPResetAccountCB callback) {
		// Synchronized on this instance, like the withdrawal and mapping methods. When the domain
		// does not support reset, only the callback is posted to the UI thread and the method
		// returns early.
		Log.i(TAG, "resetAccount()");

        if (!HSPServiceDomain.HSPServiceDomainPermission.supportResetAccount()) {
			if (callback != null) {
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
                        // Built inside the posted runnable, so the domain name is read when the
                        // runnable runs, not when resetAccount is called.
                        String errorMessage = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
                        callback.onAccountReset(HSPResult.getResult("SERVICEDOMAIN", HSPResultCode.HSP_RESULT_CODE_UNSUPPORTED_SERVICE_DOMAIN, errorMessage));
					}
				});
			}

            return;
		}

		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult resultInfo, byte[] resData) {
				// Same success cleanup as logout: cache tables and preferences are cleared, then
				// the after-listeners run, then a push unsubscribe is requested.
				if (resultInfo.isSuccess()) {
					HSPCacheManager.truncateAllTables();
					PreferenceUtil.clearPrefereces();

					synchronized (mAfterResetAccountListenerSet) {
						Set<HSPAfterResetAccountListener> listenerSet = new LinkedHashSet<HSPAfterResetAccountListener> ();

						listenerSet.addAll(mAfterResetAccountListenerSet);

                        for (HSPAfterResetAccountListener listener : listenerSet) {
                            try {
                                listener.onAfterResetAccount();
                            } catch (Exception ex) {
                                Log.e(TAG, ex.toString(), ex);
                            }
                        }
					}

                    if (mConfiguration.isUsePush()) {
                        // Push
                        try {
                            HSPPushManager.getInstance().requestUnsubscribe(mAppContext);
                        } catch (Exception ex) {
                            Log.e(TAG, ex.toString(), ex);
                        }
                    }
				}

				// The callback receives the server result on both success and failure. Cleanup
				// runs only for success.
				if (callback != null) {
					callback.onAccountReset(resultInfo);
				}
			}
		};

		// The before-reset listeners run only after the domain check has passed.
		synchronized (mBeforeResetAccountListenerSet) {
			Set<HSPBeforeResetAccountListener> listenerSet = new LinkedHashSet<HSPBeforeResetAccountListener> ();

			listenerSet.addAll(mBeforeResetAccountListenerSet);

            for (HSPBeforeResetAccountListener listener : listenerSet) {
                try {
                    listener.onBeforeResetAccount();
                } catch (Exception ex) {
                    Log.e(TAG, ex.toString(), ex);
                }
            }
		}

		// The server's push registration is dropped while the session is still online. A failure
		// is logged and does not stop the request.
		if (mConfiguration.isUsePush()) {
			try {
				HSPPushManager.getInstance().unregisterPushClient();
			} catch (Exception ex) {
				Log.e(TAG, ex.toString(), ex);
			}
		}
		// The request is issued after the listeners and the push unregistration attempt.
		HSPLoginService.resetAccount(resHandler);
	}

	/**
	 * 계정 탈퇴
	 * 
	 * callback HSPWithdrawAccountCB의 콜백 리스너를 입력한다.
	 */
	@SuppressWarnings("deprecation")
    public synchronized void withdrawAccount(final HSPWithdrawAccountCB callback) {
		// Unlike reset and mapping, withdrawal has no service-domain permission check. The request
		// is always sent.
		Log.i(TAG, "WithdrawAccount()");

		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult resultInfo, byte[] resData) {
				// On success the cleanup matches reset: truncate cache tables, clear preferences,
				// run after-listeners, request a push unsubscribe.
				if (resultInfo.isSuccess()) {
					HSPCacheManager.truncateAllTables();
					PreferenceUtil.clearPrefereces();

					synchronized (mAfterWithdrawAccountListenerSet) {
						Set<HSPAfterWithdrawAccountListener> listenerSet = new LinkedHashSet<HSPAfterWithdrawAccountListener> ();

						listenerSet.addAll(mAfterWithdrawAccountListenerSet);

                        for (HSPAfterWithdrawAccountListener listener : listenerSet) {
                            try {
                                listener.onAfterWithdrawAccount();
                            } catch (Exception ex) {
                                Log.e(TAG, ex.toString(), ex);
                            }
                        }
					}

                    if (mConfiguration.isUsePush()) {
                        // Push
                        try {
                            HSPPushManager.getInstance().requestUnsubscribe(mAppContext);
                        } catch (Exception ex) {
                            Log.e(TAG, ex.toString(), ex);
                        }
                    }
				}

				// Called for every result. Cleanup and listeners run only on success.
				if (callback != null) {
					callback.onAccountWithdraw(resultInfo);
				}
			}
		};

		synchronized (mBeforeWithdrawAccountListenerSet) {
			Set<HSPBeforeWithdrawAccountListener> listenerSet = new LinkedHashSet<HSPBeforeWithdrawAccountListener> ();

			listenerSet.addAll(mBeforeWithdrawAccountListenerSet);

            for (HSPBeforeWithdrawAccountListener listener : listenerSet) {
                try {
                    listener.onBeforeWithdrawAccount();
                } catch (Exception ex) {
                    Log.e(TAG, ex.toString(), ex);
                }
            }
		}

		// The server's push registration is dropped while the session is still online. A failure
		// is logged and does not stop the request.
		if (mConfiguration.isUsePush()) {
			try {
				HSPPushManager.getInstance().unregisterPushClient();
			} catch (Exception ex) {
				Log.e(TAG, ex.toString(), ex);
			}
		}
		// Sent after the before-withdraw listeners and the push client unregistration.
		HSPLoginService.withdrawAccount(resHandler);
	}

	/**
	 * IDP 연동 처리
	 * 
	 * callback HSPRequestMappingToAccountCB의 콜백 리스너를 입력한다.
	 */
	@SuppressWarnings("deprecation")
	public synchronized void requestMappingToAccount(
			final HSPRequestMappingToAccountCB callback) {
		Log.i(TAG, "requestMappingToAccount()");

		// Defaults the mapping type to HSPMappingType.ID and delegates. Both methods are
		// synchronized on this, and the monitor is reentrant, so this call does not block.
		requestMappingToAccount(HSPMappingType.ID, callback);
	}

	/**
	 * IDP 연동 처리
	 * 
	 * mappingType : HSPMappingType
	 * 
	 * callback HSPRequestMappingToAccountCB의 콜백 리스너를 입력한다.
	 */
	@SuppressWarnings("deprecation")
	public synchronized void requestMappingToAccount(HSPMappingType mappingType,
			final HSPRequestMappingToAccountCB callback) {
        Log.i(TAG, "requestMappingToAccount() => " + mappingType);

        // If mapping is unsupported, only the callback is posted and the method returns. The cache
        // is left untouched in that case.
        if (!HSPServiceDomain.HSPServiceDomainPermission.supportMapping()) {
			if (callback != null) {
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
                        String errorMessage = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
                        callback.onIdpIDMap(HSPResult.getResult("SERVICEDOMAIN", HSPResultCode.HSP_RESULT_CODE_UNSUPPORTED_SERVICE_DOMAIN, errorMessage));
					}
				});
            }

            return;
		}

		// The cache is cleared before the request is even sent. A failed mapping therefore still
		// leaves the cache tables empty.
		HSPCacheManager.truncateAllTables();

		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult resultInfo, byte[] resData) {
				// Unlike logout, success here does not clear preferences or touch push. It runs
				// the after-mapping listeners, then the member-info sync and the profile change
				// notice.
				if (resultInfo.isSuccess()) {
					synchronized (mAfterMappingToAccountListenerSet) {
						Set<HSPAfterMappingToAccountListener> listenerSet = new LinkedHashSet<HSPAfterMappingToAccountListener> ();

						listenerSet.addAll(mAfterMappingToAccountListenerSet);

                        for (HSPAfterMappingToAccountListener listener : listenerSet) {
                            try {
                                listener.onAfterMappingToAccount();
                            } catch (Exception ex) {
                                Log.e(TAG, ex.toString(), ex);
                            }
                        }
					}
					// 연합서버에 변경된 멤버 정보 반영 요청
					sendNotifySyncMemberInfo(null);

					// The sync request just above passes a null handler, so its reply never
					// reaches this callback. The profile change notice is issued without waiting
					// for that reply.
					Log.i(TAG, "requestMappingToAccount HSPMyProfile.notifyMyProfileAllPropertiesChange() called");
					HSPMyProfile.notifyMyProfileAllPropertiesChange();
				}

				// The callback is called after the success work on this thread, or directly when
				// the result is a failure.
				if (callback != null) {
					callback.onIdpIDMap(resultInfo);
				}
			}
		};

		synchronized (mBeforeMappingToAccountListenerSet) {
			Set<HSPBeforeMappingToAccountListener> listenerSet = new LinkedHashSet<HSPBeforeMappingToAccountListener> ();

			listenerSet.addAll(mBeforeMappingToAccountListenerSet);

            for (HSPBeforeMappingToAccountListener listener : listenerSet) {
                try {
                    listener.onBeforeMappingToAccount();
                } catch (Exception ex) {
                    Log.e(TAG, ex.toString(), ex);
                }
            }
		}

		// This overload uses HSPLoginService.mappingToAccount with no overwrite flag.
		HSPLoginService.mappingToAccount(mappingType, resHandler);
	}

    /**
     * IDP 연동 처리 + 재매핑 처리
     *
     * mappingType : IDP provider type
     * overwriteIfExists : 기존에 연동된 계정이 존재할 경우 덮어쓰기 여부

     * callback HSPReMappingAndMemberNoCB 에 기존에 연동된 계정이 있을경우 이전계정의 멤버번호를 포함시킨다.
     */
    @SuppressWarnings("deprecation")
    public synchronized void requestMappingToAccount(HSPMappingType mappingType, boolean overwriteIfExists, final HSPReMappingAndMemberNoCB callback) {
        // Checks supportRemapping, not supportMapping. A domain may therefore allow one mapping
        // overload and reject the other.
        Log.i(TAG, "requestMappingToAccount() => " + mappingType);

        if (!HSPServiceDomain.HSPServiceDomainPermission.supportRemapping()) {
            if (callback != null) {
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String errorMessage = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
                        callback.onIdpIDMap(HSPResult.getResult("SERVICEDOMAIN", HSPResultCode.HSP_RESULT_CODE_UNSUPPORTED_SERVICE_DOMAIN, errorMessage), 0);
                    }
                });
            }

            return;
        }

        // As in the other overload, the cache is cleared before the request, whatever the later
        // outcome.
        HSPCacheManager.truncateAllTables();

        HSPResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object context, HSPResult resultInfo, byte[] resData) {
                if (resultInfo.isSuccess()) {
                    synchronized (mAfterMappingToAccountListenerSet) {
                        Set<HSPAfterMappingToAccountListener> listenerSet = new LinkedHashSet<HSPAfterMappingToAccountListener> ();

                        listenerSet.addAll(mAfterMappingToAccountListenerSet);

                        for (HSPAfterMappingToAccountListener listener : listenerSet) {
                            try {
                                listener.onAfterMappingToAccount();
                            } catch (Exception ex) {
                                Log.e(TAG, ex.toString(), ex);
                            }
                        }
                    }

                    // 연합서버에 변경된 멤버 정보 반영 요청
                    sendNotifySyncMemberInfo(null);

                    Log.i(TAG, "requestMappingToAccount HSPMyProfile.notifyMyProfileAllPropertiesChange() called");
                    HSPMyProfile.notifyMyProfileAllPropertiesChange();
                }

                if (callback != null) {
                    // Only these two result codes read the ALREADY_MEMBERNO bundle entry. An entry
                    // of 12345 yields 12345. A missing entry becomes the string "null", parseLong
                    // throws, and 0 is passed.
                    if (resultInfo.getCode() == 1310829
                            || resultInfo.getCode() == 1310828) {
                        String prevSnoString = String.valueOf(AppBundle
                                .getBundle("ALREADY_MEMBERNO"));

                        long prevMemberNo = 0;
                        try {
                            prevMemberNo = Long.parseLong(prevSnoString);
                        } catch (Exception e) {
                            // ignore
                        }

                        callback.onIdpIDMap(resultInfo, prevMemberNo);

                        // The entry is removed after the callback so that a later mapping reply
                        // cannot pick up a stale member number.
                        AppBundle.removeBundle("ALREADY_MEMBERNO");
                    } else {
                        // For every other result code, success included, memberNo is 0.
                        callback.onIdpIDMap(resultInfo, 0);
                    }
                }
            }
        };

        synchronized (mBeforeMappingToAccountListenerSet) {
            Set<HSPBeforeMappingToAccountListener> listenerSet = new LinkedHashSet<HSPBeforeMappingToAccountListener> ();

            listenerSet.addAll(mBeforeMappingToAccountListenerSet);

            for (HSPBeforeMappingToAccountListener listener : listenerSet) {
                try {
                    listener.onBeforeMappingToAccount();
                } catch (Exception ex) {
                    Log.e(TAG, ex.toString(), ex);
                }
            }
        }

        // Maps the boolean to the "Y"/"N" string that HSPLoginService.mappingToAccount takes: true
        // gives "Y", false gives "N".
        String overwriteYN = "N";

        if (overwriteIfExists == true) {
            overwriteYN = "Y";
        }

        HSPLoginService.mappingToAccount(mappingType, overwriteYN, resHandler);
    }
	
	/**
	 * guest 멤버번호 변경 요청
	 * 
	 * callback HSPRequestChangeGuestMemberNoCB의 콜백 리스너를 입력한다.
	 */
	@SuppressWarnings("deprecation")
	public synchronized void requestChangeGuestMemberNo(final HSPRequestChangeGuestMemberNoCB callback) {
		// This request is gated by the domain check. It sends no listener notifications and does
		// no cache work; the result is forwarded unchanged.
		Log.i(TAG, "requestChangeGuestMemberNo()");
        
        if (!HSPServiceDomain.HSPServiceDomainPermission.supportChangeGuestMemberNo()) {
			if (callback != null) {
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
                        String errorMessage = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
                        callback.onChangeGuestMemberNo(HSPResult.getResult("SERVICEDOMAIN", HSPResultCode.HSP_RESULT_CODE_UNSUPPORTED_SERVICE_DOMAIN, errorMessage));
					}
				});
			}

            return;
		}
		
		HSPResHandler resHandler = new HSPUiResHandler() {

			@Override
			public void onReceive(Object context, HSPResult resultInfo, byte[] resData) {
                Log.d(TAG, "requestChangeGuestMemberNo HSPResHandler.onReceive() called");
				if (callback != null) {
					callback.onChangeGuestMemberNo(resultInfo);
				}
			}
		};

		// Issued only when supportChangeGuestMemberNo passed above.
		HSPLoginService.changeGuestMemberNo(resHandler);
	}
	
    /**
     * 서버 UTC 를 획득하는 API
     * @param callback 요청결과를 받기 위한 콜백 ({@link HSPRequestServerUTCCB})
     */
	public void requestServerUTC(final HSPRequestServerUTCCB callback){
		// Fetches server time through a Mashup message rather than HSPLoginService. With a null
		// callback the request is still sent, but its reply is ignored.
		Log.i(TAG, "requestServerUTC");
		
		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult resultInfo, byte[] resData) {
				if (callback != null) {
                    // There are two levels of failure. A transport failure is forwarded as is. A
                    // transport success with a non-zero header status is turned into a "MASHUP"
                    // result carrying that status. Both give a null date.
                    if (resultInfo.isSuccess()) {
                        AnsGetServerGMTTime ansMsg = new AnsGetServerGMTTime();
                        MashupMessageUtil.load(ansMsg, resData);
                        
                        if ( ansMsg.header.status == 0 ) {
                            // serverGMTTime is parsed by CalendarUtil.convertString14ToDate into
                            // the Date passed to the callback.
                            callback.onServerUTCReceive(CalendarUtil.convertString14ToDate(ansMsg.serverGMTTime), resultInfo);
                        } else {
                            callback.onServerUTCReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status));
                        }
                    } else {
                        callback.onServerUTCReceive(null, resultInfo);
                    }
				}
			}
		};
		
        ReqGetServerGMTTime reqMsg = new ReqGetServerGMTTime();
        // The header is filled in before the request is sent, and the reply is parsed with the
        // matching AnsGetServerGMTTime type.
        MashupMessageUtil.makeHeader(reqMsg.header);
        MashupMessageUtil.request(reqMsg, resHandler);

	}
	
    // *** 라이프 사이클 리스너 등록/해제

	/*
	 * 로그인 이전 시점를 위한 콜백 리스너를 등록한다.
     * 
     * @param listener Login before listener.
     *            {@link HSPBeforeLoginListener}
     */
    public void addBeforeLoginListener(HSPBeforeLoginListener listener) {
        // Every add and remove method ignores a null listener with a warning. Adding an equal
        // listener twice keeps one entry, and each change happens under the set's own monitor.
        Log.i(TAG, "addBeforeLoginListener()");

        if (listener == null) {
            Log.w(TAG, "listener is null");
			return;
		}

		synchronized (mBeforeLoginListenerSet) {
			mBeforeLoginListenerSet.add(listener);
		}
	}

    /**
     * Removing a listener that was never added leaves the set unchanged.
     */
    public void removeBeforeLoginListener(HSPBeforeLoginListener listener) {
        Log.i(TAG, "removeBeforeLoginListener()");

        if (listener == null) {
            Log.w(TAG, "listener is null");
            return;
        }

		synchronized (mBeforeLoginListenerSet) {
			mBeforeLoginListenerSet.remove(listener);
		}
	}

    /**
     * A listener added while a login reply is being handled is not notified for that reply,
     * because the handler iterates over a copy.
     */
    public void addAfterLoginListener(HSPAfterLoginListener listener) {
        Log.i(TAG, "addAfterLoginListener()");

        if (listener == null) {
            Log.w(TAG, "listener is null");
            return;
        }

		synchronized (mAfterLoginListenerSet) {
			mAfterLoginListenerSet.add(listener);
		}
	}

    public void removeAfterLoginListener(HSPAfterLoginListener listener) {
        Log.i(TAG, "removeAfterLoginListener()");

        if (listener == null) {
            Log.w(TAG, "listener is null");
            return;
        }

		synchronized (mAfterLoginListenerSet) {
			mAfterLoginListenerSet.remove(listener);
		}
	}

    public void addBeforeLogoutListener(HSPBeforeLogoutListener listener) {
        Log.i(TAG, "addBeforeLogoutListener()");

        if (listener == null) {
            Log.w(TAG, "listener is null");
            return;
        }

		synchronized (mBeforeLogoutListenerSet) {
			mBeforeLogoutListenerSet.add(listener);
		}
	}

    public void removeBeforeLogoutListener(HSPBeforeLogoutListener listener) {
        Log.i(TAG, "removeBeforeLogoutListener()");

        if (listener == null) {
            Log.w(TAG, "listener is null");
            return;
        }

		synchronized (mBeforeLogoutListenerSet) {
			mBeforeLogoutListenerSet.remove(listener);
		}
	}

    /**
     * After-logout listeners are notified only on a successful logout.
     */
    public void addAfterLogoutListener(HSPAfterLogoutListener listener) {
        Log.i(TAG, "addAfterLogoutListener()");

        if (listener == null) {
            Log.w(TAG, "listener is null");
            return;
        }

		synchronized (mAfterLogoutListenerSet) {
			mAfterLogoutListenerSet.add(listener);
		}
	}

    public void removeAfterLogoutListener(HSPAfterLogoutListener listener) {
        Log.i(TAG, "removeAfterLogoutListener()");

        if (listener == null) {
            Log.w(TAG, "listener is null");
            return;
        }

		synchronized (mAfterLogoutListenerSet) {
			mAfterLogoutListenerSet.remove(listener);
		}
	}

    /**
     * Before-reset listeners never fire when the domain does not support reset, because
     * resetAccount returns before reaching them.
     */
    public void addBeforeResetAccountListener(HSPBeforeResetAccountListener listener) {
        Log.i(TAG, "addBeforeResetAccountListener()");

        if (listener == null) {
            Log.w(TAG, "listener is null");
            return;
        }

		synchronized (mBeforeResetAccountListenerSet) {
			mBeforeResetAccountListenerSet.add(listener);
		}
	}

    public void removeBeforeResetAccountListener(HSPBeforeResetAccountListener listener) {
        Log.i(TAG, "removeBeforeResetAccountListener()");

        if (listener == null) {
            Log.w(TAG, "listener is null");
            return;
        }

		synchronized (mBeforeResetAccountListenerSet) {
			mBeforeResetAccountListenerSet.remove(listener);
		}
	}

    public void addAfterResetAccountListener(HSPAfterResetAccountListener listener) {
        Log.i(TAG, "addAfterResetAccountListener()");

        if (listener == null) {
            Log.w(TAG, "listener is null");
            return;
        }

		synchronized (mAfterResetAccountListenerSet) {
			mAfterResetAccountListenerSet.add(listener);
		}
	}

    public void removeAfterResetAccountListener(HSPAfterResetAccountListener listener) {
        Log.i(TAG, "removeAfterResetAccountListener()");

        if (listener == null) {
            Log.w(TAG, "listener is null");
            return;
        }

		synchronized (mAfterResetAccountListenerSet) {
			mAfterResetAccountListenerSet.remove(listener);
		}
	}

    /**
     * Before-withdraw listeners fire on every withdrawAccount call, since that method has no
     * domain check.
     */
    public void addBeforeWithdrawAccountListener(HSPBeforeWithdrawAccountListener listener) {
        Log.i(TAG, "addBeforeWithdrawAccountListener()");

        if (listener == null) {
            Log.w(TAG, "listener is null");
            return;
        }

		synchronized (mBeforeWithdrawAccountListenerSet) {
			mBeforeWithdrawAccountListenerSet.add(listener);
		}
	}

    public void removeBeforeWithdrawAccountListener(HSPBeforeWithdrawAccountListener listener) {
        Log.i(TAG, "removeBeforeWithdrawAccountListener()");

        if (listener == null) {
            Log.w(TAG, "listener is null");
            return;
        }

		synchronized (mBeforeWithdrawAccountListenerSet) {
			mBeforeWithdrawAccountListenerSet.remove(listener);
		}
	}

    public void addAfterWithdrawAccountListener(HSPAfterWithdrawAccountListener listener) {
        Log.i(TAG, "addAfterWithdrawAccountListener()");

        if (listener == null) {
            Log.w(TAG, "listener is null");
            return;
        }

		synchronized (mAfterWithdrawAccountListenerSet) {
			mAfterWithdrawAccountListenerSet.add(listener);
		}
	}

    public void removeAfterWithdrawAccountListener(HSPAfterWithdrawAccountListener listener) {
        Log.i(TAG, "removeAfterWithdrawAccountListener()");

        if (listener == null) {
            Log.w(TAG, "listener is null");
            return;
        }

		synchronized (mAfterWithdrawAccountListenerSet) {
			mAfterWithdrawAccountListenerSet.remove(listener);
		}
	}

    /**
     * This set serves both mapping overloads that send a request.
     */
    public void addBeforeMappingToAccountListener(HSPBeforeMappingToAccountListener listener) {
        Log.i(TAG, "addBeforeMappingToAccountListener()");

        if (listener == null) {
            Log.w(TAG, "listener is null");
            return;
        }

		synchronized (mBeforeMappingToAccountListenerSet) {
			mBeforeMappingToAccountListenerSet.add(listener);
		}
	}

    public void removeBeforeMappingToAccountListener(HSPBeforeMappingToAccountListener listener) {
        Log.i(TAG, "removeBeforeMappingToAccountListener()");

        if (listener == null) {
            Log.w(TAG, "listener is null");
            return;
        }

		synchronized (mBeforeMappingToAccountListenerSet) {
			mBeforeMappingToAccountListenerSet.remove(listener);
		}
	}

    /**
     * After-mapping listeners are notified only on success, before the member-info sync is sent.
     */
    public void addAfterMappingToAccountListener(HSPAfterMappingToAccountListener listener) {
        Log.i(TAG, "addAfterMappingToAccountListener()");

        if (listener == null) {
            Log.w(TAG, "listener is null");
            return;
        }

		synchronized (mAfterMappingToAccountListenerSet) {
			mAfterMappingToAccountListenerSet.add(listener);
		}
	}

    public void removeAfterMappingToAccountListener(HSPAfterMappingToAccountListener listener) {
        Log.i(TAG, "removeAfterMappingToAccountListener()");

        if (listener == null) {
            Log.w(TAG, "listener is null");
            return;
        }

		synchronized (mAfterMappingToAccountListenerSet) {
			mAfterMappingToAccountListenerSet.remove(listener);
		}
	}
	
	/**
	 * Returns the OAuth provider used by user to login to HSP
	 *
	 * @return OAuth provider type
	 */
    public HSPLoginType loginType() {
		// In the SG domain, "own" maps to GSQAURE, "facebook" to FACEBOOK, and an idType that
		// StringUtil.isEmpty accepts to GUEST; anything else is UNKNOWN.
		if (HSPServiceDomain.isGlobalGameSG()) {
			String idType = HSPSilosService.getMemberIDType();
            if ("own".equals(idType)) {
                return HSPLoginType.HSP_LOGIN_TYPE_GSQAURE;
            } else if ("facebook".equals(idType)) {
                return HSPLoginType.HSP_LOGIN_TYPE_FACEBOOK;
            } else if (StringUtil.isEmpty(idType)) {
                return HSPLoginType.HSP_LOGIN_TYPE_GUEST;
            } else {
                return HSPLoginType.HSP_LOGIN_TYPE_UNKNOWN;
            }

        } else if (HSPServiceDomain.isGlobalGameCN()
                   && HSPServiceDomain.isIdpLogin("facebook")) {
            return HSPSilosService.getLoginType();

		} else if (HSPServiceDomain.isToastGame()) {
			String idType = HSPSilosService.getMemberIDType();	
			if ("facebook".equals(idType)) {
                return HSPLoginType.HSP_LOGIN_TYPE_FACEBOOK;
            } else if ("neid".equals(idType)) {
                return HSPLoginType.HSP_LOGIN_TYPE_TOAST;
            } else if ("google".equals(idType)) {
                return HSPLoginType.HSP_LOGIN_TYPE_GOOGLE;
            } else if ("naver".equals(idType)) {
                return HSPLoginType.HSP_LOGIN_TYPE_NAVER;
            } else if ("".equalsIgnoreCase(idType)) {
                return HSPLoginType.HSP_LOGIN_TYPE_GUEST;
            } else {
                return HSPLoginType.HSP_LOGIN_TYPE_UNKNOWN;
            }

        } else {
            // Any other domain is logged as an error and reported as UNKNOWN.
            Log.e(TAG, "Unsupported service domain : " + HSPServiceDomain.getServiceDomain());
            return HSPLoginType.HSP_LOGIN_TYPE_UNKNOWN;
        }
	}

	/**
	 * 유저 로그인에 사용된 OAuth AccessToken 값
	 * 
	 * @return String
	 */
	public String getOAuthAccessToken() {
		// Delegates to HSPSilosService; this object keeps no token of its own.
		return HSPSilosService.getOAuthAccessToken();
	}

	/**
	 * 연합서버에 멤버 정보 단말과 동기화 처리
	 * */
	private void sendNotifySyncMemberInfo(final HSPResHandler handler) {
		// Uses a plain HSPResHandler, not the UI variant. Only transport code 0 is handled: the
		// answer is parsed and its header status is passed as a "MASHUP" result to the given
		// handler through HandlerDelegator. Any other code is dropped. Both callers pass null.
		Log.d(TAG, "sendNotifySyncMemberInfo()");
		HSPResHandler resHandler = new HSPResHandler() {
			@Override
			public void onReceive(Object context, HSPResult hspError, byte[] resData) {

				if (hspError.getCode() == 0) {
                    AnsNotifySyncMemberInfo ansMsg = new AnsNotifySyncMemberInfo();
					MashupMessageUtil.load(ansMsg, resData);
					HSPResult resultInfo = HSPResult.getResult("MASHUP", ansMsg.header.status);
					HandlerDelegator.delegateEventHolder(handler, null, resultInfo);
				}
			}
		};

        ReqNotifySyncMemberInfo reqMsg = new ReqNotifySyncMemberInfo();
        MashupMessageUtil.makeHeader(reqMsg.header);
        // The member number is read when the request is built, so it reflects the session as it
        // stands after the mapping succeeded.
        reqMsg.memberNo = getMemberNo();

        MashupMessageUtil.request(reqMsg, resHandler);
	}

	@Override
	public String toString() {
		// Queries the HSP version, state, ticket and member number live from the static services.
		// Only the game fields come from this instance, so the same object can print different
		// text over time.
		StringBuilder builder = new StringBuilder();
		builder.append("HSPCore [HSPVersion=");
		builder.append(HSPUtil.getHSPVersion());
		builder.append(", State=");
		builder.append(getState());
		builder.append(", Ticket=");
		builder.append(getTicket());
		builder.append(", MemberNo=");
		builder.append(getMemberNo());
		builder.append(", GameNo=");
		builder.append(mGameNo);
		builder.append(", GameID=");
		builder.append(mGameID);
		builder.append(", GameVersion=");
		builder.append(mGameVersion);
		builder.append("]");
		return builder.toString();
	}

    /**
     * Package-private access to the application context captured at construction.
     */
    Context getAppContext() {
		return mAppContext;
	}

    /**
     * Returns the creation context cast to Activity, that is, the object passed to createInstance.
     */
    public Activity getGameActivity() {
        return mGameActivity;
    }

}
