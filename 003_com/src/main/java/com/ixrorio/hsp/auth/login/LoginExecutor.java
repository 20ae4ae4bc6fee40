/*
 * Runs one login attempt as a queue of commands chosen from the current internal state, then
 * reports one result to the caller's handler. run() fills mCommandList and executes commands from
 * the front until one returns a non-null result or the queue is empty. A null return means "go on
 * to the next command". The commands share the executor's fields: the activity, the login inputs
 * set by the constructor, and mServiceUnavailable. The launching-info step sets
 * mServiceUnavailable so that run() can choose between the unavailable and invalid states when the
 * attempt fails.
 */
package com.ixrorio.hsp.auth.login;

import android.app.Activity;
import android.content.SharedPreferences;

import com.ixrorio.hsp.HSPBip;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.HSPServiceProperties;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.lnc.HSPLaunchingService;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.debug.ProfilingManager;
import com.ixrorio.hsp.litmus.LitmusService;
import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hspls.HandleResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * HSP Login flow 를 처리한다.
 * 
 */
public final class LoginExecutor implements Runnable {
    private static final String TAG = "LoginExecutor";

    private final Activity mActivity;
    private final HSPResHandler mHandler;
    private final boolean mManualLogin;
    /**
     * Work queue consumed from index 0 by run(); CheckLoginStatusCommand appends to it while the
     * loop is draining it.
     */
    private final List<Command> mCommandList = new ArrayList<Command>();

    /**
     * Set true only by GetLncInfoCommand when one of its checks fails; on a failing result run()
     * then sets HSP_STATE_UNAVAILABLE instead of HSP_STATE_INVALID.
     */
    private boolean mServiceUnavailable;

    /**
     * Together with mAuthData this picks the HSPSilosService.login overload in LoginCommand:
     * provider with data, provider alone, or neither, in which case mManualLogin is passed
     * instead.
     */
    private String mOAuthProvider;
    private OAuthData mAuthData;
    /**
     * When true, run() queues only GetLncInfoCommand whatever the current state is.
     */
    private Boolean mOnlyForLnc = false;

    /**
     * Plain login with no provider; manualLogin reaches HSPSilosService.login.
     */
    public LoginExecutor(final Activity activity, final boolean manualLogin, final HSPResHandler handler) {
        mActivity = activity;
        mManualLogin = manualLogin;
        mHandler = handler;
        mServiceUnavailable = false;
        mOAuthProvider = null;
        mAuthData = null;
    }

    /**
     * Provider login that also carries OAuth data, so LoginCommand uses the three-argument login
     * overload.
     */
    public LoginExecutor(final Activity activity, final String oAuthProvider, final OAuthData authData, final HSPResHandler handler) {
        mActivity = activity;
        mManualLogin = false;
        mHandler = handler;
        mServiceUnavailable = false;

        mOAuthProvider = oAuthProvider;
        mAuthData = authData;
    }

    /**
     * Provider login without data; LoginCommand uses the two-argument provider overload.
     */
    public LoginExecutor(final Activity activity, final String oAuthProvider, final HSPResHandler handler) {
        mActivity = activity;
        mManualLogin = false;
        mHandler = handler;
        mServiceUnavailable = false;

        mOAuthProvider = oAuthProvider;
        mAuthData = null;
    }

    /**
     * Launching-info-only variant; fields not assigned here keep their declared defaults, so
     * mServiceUnavailable is false and both provider fields are null.
     */
    public LoginExecutor(final Activity activity, final HSPResHandler handler, Boolean onlyForLnc) {
        mActivity = activity;
        mManualLogin = false;
        mHandler = handler;
        mOnlyForLnc = onlyForLnc;
    }

    @Override
    public void run() {
        HSPInternalState internalState = HSPInternalState.getCurrentState();
        Log.d(TAG, "LoginExecutor: state = " + internalState + " manual login: " + mManualLogin);

        // Queue choice: LNC_ONLINE skips launching info and logs in; MASHUP_OFFLINE or
        // MASHUP_ONLINE refreshes launching info and then resumes the session; any other state
        // refreshes launching info and then logs in.
        if (mOnlyForLnc) {
            mCommandList.add(new GetLncInfoCommand());
        }
        else {
            if (internalState == HSPInternalState.HSP_STATE_LNC_ONLINE) {
                mCommandList.add(new LoginCommand());
            }
            else {
                mCommandList.add(new GetLncInfoCommand());

                if (internalState == HSPInternalState.HSP_STATE_MASHUP_OFFLINE) {
                    mCommandList.add(new ResumeCommand());
                }
                else if (internalState == HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
                    mCommandList.add(new ResumeCommand());
                }
                else {
                    mCommandList.add(new LoginCommand());
                }
            }
        }

        HSPResult result = null;
        boolean litmusInitFailCheck = false;

        // Stops at the first non-null result. For example, if GetLncInfoCommand returns a
        // connection failure, the loop ends with LoginCommand still queued and unexecuted.
        while (!mCommandList.isEmpty() && result == null) {
            try {
                Command command = mCommandList.remove(0);
                result = command.execute();

                // Litmus 초기화 실패는 로그인을 계속 진행한다.
                if (result != null && result.getDetailCode() == 24577) {
                    // The flag remembers the code so that it can be reported after the remaining
                    // commands have finished.
                    litmusInitFailCheck = true;
                    result = null;
                }
            }
            catch (Throwable t) {
                Log.e(TAG, t.toString(), t);
                String message = t.getLocalizedMessage();

                // Some throwables carry no message, so the stack frames are joined to give the
                // result some text.
                if (message == null) {
                    message = "";
                    StackTraceElement[] elements = t.getStackTrace();

                    for (StackTraceElement element : elements) {
                        message += element.toString();
                    }
                }
                // A throw always ends the loop because result becomes non-null.
                result = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_INTERNAL_ERROR, message);
            }
        }

        // A remembered Litmus init failure replaces the result only when the later commands
        // succeeded; a later failure is handled and reported as below.
        if (litmusInitFailCheck && (result == null || result.isSuccess())) {
            litmusInitFailCheck = false;
            result = HSPResult.getResult("LOGINSERVICE", 4107, 24577);
        }
        else if (result == null) {
            result = HSPResult.getSuccessResult("LOGINSERVICE");
        }
        else if (!result.isSuccess()) {
            if (mServiceUnavailable) {
                HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_UNAVAILABLE);
            }
            else {
                HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_INVALID);
            }
        }
        // Hands the final result to mHandler through HandlerDelegator on every path out of the
        // loop.
        HandlerDelegator.delegateEventHolder(mHandler, null, result);
    }

    /**
     * Command contract: return null to let the next command run, or a result to stop the chain.
     * The exception is detail code 24577, which run() absorbs and reports at the end.
     */
    private interface Command {
        HSPResult execute();
    }

    /**
     * Refreshes launching info, shows its notice, checks the launching state, then runs Litmus
     * detection. Each failing check sets mServiceUnavailable and returns its result.
     */
    private class GetLncInfoCommand implements Command {
        @Override
        public HSPResult execute() {
            Log.d(TAG, "GetLncInfoCommand");
            ProfilingManager.startTimeMeasure("Get LNC in Login");
            // Passes false so that the cached launching map is not read.
            final boolean readCache = false;
            final boolean result = HSPLaunchingService.getLaunchingInfoMap(readCache);
            ProfilingManager.endTimeMeasure("Get LNC in Login");

            if (!result) {
                Log.e(TAG, "Get Launching Server Info failed");
                mServiceUnavailable = true;
                return HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_CONNECTION_FAIL);
            }

            HSPLaunchingService.showLaunchingNotice(mActivity);
            final boolean launchingOk = HSPLaunchingService.checkLaunchingState(mActivity);
            if (!launchingOk) {
                Log.e(TAG, "Launching Server is not Loginable");
                mServiceUnavailable = true;
                HSPServiceProperties.HSPLaunchingState launchingState = HSPCore.getInstance().getServiceProperties().getLaunchingState();
                HSPResult hspResult;
                if (launchingState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_IXRORIO_INSPECTION
                    || launchingState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_GAME_INSPECTION
                    || launchingState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_PLATFORM_INSPECTION) {
                    // The inspection.pref value is read once and removed with commit(), so it
                    // affects only the next failing inspection check. A stored "false" gives
                    // detail 8205, "true" gives 8206, and any other value, including none, gives
                    // no detail code.
                    SharedPreferences pref = ResourceUtil.getContext().getSharedPreferences("inspection.pref", 0);
                    String inspectionInfo = pref.getString("inspection.pref", null);
                    pref.edit().remove("inspection.pref").commit();
                    if ("false".equals(inspectionInfo)) {
                        hspResult = HSPResult.getResult("LOGINSERVICE", launchingState.getResultCode(), 8205);
                    } else if ("true".equals(inspectionInfo)) {
                        hspResult = HSPResult.getResult("LOGINSERVICE", launchingState.getResultCode(), 8206);
                    } else {
                        hspResult = HSPResult.getResult("LOGINSERVICE", launchingState.getResultCode());
                    }
                } else {
                    hspResult = HSPResult.getResult("LOGINSERVICE", launchingState.getResultCode());
                }
                return hspResult;
            }

            ProfilingManager.startTimeMeasure("Litmus in Login");
            HSPResult detectResult = LitmusService.detect(mActivity);
            ProfilingManager.endTimeMeasure("Litmus in Login");

            int detailCode = detectResult.getDetailCode();
            // A Litmus failure with detail 24577 does not stop the login here; it falls through to
            // the state change below.
            if (!detectResult.isSuccess() && detailCode != 24577) {
                Log.e(TAG, "Litmus detected...");
                mServiceUnavailable = true;
                return detectResult;
            }
            // The state moves to LNC_ONLINE before the 24577 result is returned, so it also
            // advances in that case.
            HSPInternalState.setCurrentState(HSPInternalState.HSP_STATE_LNC_ONLINE);

            // Returned non-null so that run() records the flag, clears the result and continues
            // with the next command.
            if (detailCode == 24577) {
                return detectResult;
            }

            return null;
        }
    }

    /**
     * Initializes the silos and mashup services and logs in through the overload matching the
     * constructor inputs. On success it marks the mashup online, starts the heartbeat and returns
     * null so the chain continues.
     */
    private class LoginCommand implements Command {
        @Override
        public HSPResult execute() {
            Log.d(TAG, "LoginNeoCommand");

            ProfilingManager.startTimeMeasure("LoginNeoCommand");

            HSPResult neoSilosLoginResult = null;

            // Stability-index reports are skipped for LINE games, both here and in finally.
            if (!HSPServiceDomain.isLineGame()) {
                HSPBip.reportNeloStabilityIndex(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_INFO, "HSP_STAIND_LOGIN_START", "0");
            }
            try {
                HSPSilosService.initialize();
                HSPResult mashupInitResult = HSPMashupService.initialize(mActivity.getApplicationContext());
                Log.d(TAG, "Mashup Init : " + mashupInitResult);
                // This early return still passes through finally. Because neoSilosLoginResult is
                // still null, finally reports LOGIN_FAILED.
                if (!mashupInitResult.isSuccess()) {
                    return mashupInitResult;
                }

                // : OAuthProvider 를 사용한 Login 수행
                if (mOAuthProvider != null && mAuthData != null) {
                    neoSilosLoginResult = HSPSilosService.login(mActivity, mOAuthProvider, mAuthData);
                }
                else if (mOAuthProvider != null && mAuthData == null) {
                    neoSilosLoginResult = HSPSilosService.login(mActivity, mOAuthProvider);
                }
                else {
                    neoSilosLoginResult = HSPSilosService.login(mActivity, mManualLogin);
                }

                if (neoSilosLoginResult.isSuccess()) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                    HSPMashupService.startHeartBeatTask();

                    // : Login success 이후 환영 toast 를 표시한다
                    if (HSPCore.getInstance().getConfiguration().isShowUiWelcomeMessage()) {
                        BridgeToast.showToast(mActivity);
                    }
                    return null; // - success
                }
                else if (neoSilosLoginResult.getCode() == HSPResultCode.HSP_RESULT_CODE_PUNISHED_USER
                        || neoSilosLoginResult.getCode() == HSPResultCode.HSP_RESULT_CODE_IOS7_PUNISHED_USER) {
                    silosShowPunishAlert();
                }
                else if (neoSilosLoginResult.getCode() == HSPResultCode.HSP_RESULT_CODE_DEACTIVATED_USER
                        || neoSilosLoginResult.getCode() == HSPResultCode.HSP_RESULT_CODE_IOS7_DEACTIVATED_USER) {
                    HSPSilosService.showLoginAlert(mActivity, neoSilosLoginResult);
                }
                return neoSilosLoginResult;
            }
            catch (final Exception e) {
                Log.e(TAG, e.toString(), e);
                return HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_INVALID_LAUNCHING_INFO, e.getLocalizedMessage());
            }
            finally {
                // Runs on every exit, including the early mashup return and the catch, so
                // endTimeMeasure always pairs with the startTimeMeasure above.
                if (!HSPServiceDomain.isLineGame()) {
                    if (neoSilosLoginResult != null && neoSilosLoginResult.isSuccess()) {
                        HSPBip.reportNeloStabilityIndex(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_INFO,
                                "HSP_STAIND_LOGIN_COMPLETE", String.valueOf(0));
                    } else {
                        HSPBip.reportNeloStabilityIndex(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "HSP_STAIND_LOGIN_FAILED",
                                String.valueOf(16385));
                    }
                }

                ProfilingManager.endTimeMeasure("LoginNeoCommand");
            }
        }

        private void silosShowPunishAlert() {
            HSPSilosService.showPunishAlert(mActivity);
        }
    }

    /**
     * Refreshes an existing login through updateLoginStatus instead of doing a full login. On
     * success it restores MASHUP_ONLINE and restarts the heartbeat.
     */
    private class ResumeCommand implements Command {
        @Override
        public HSPResult execute() {
            Log.d(TAG, "ResumeCommand");
            HSPResult result = HSPSilosService.updateLoginStatus();
            Log.d(TAG, "HSPSilosService.updateLoginStatus : " + result);
            if (result.isSuccess()) {
                HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                HSPMashupService.startHeartBeatTask();
                return null;
            }

            return result;
        }
    }

    // Mashup login 상태를 확인한다. 로그인되어 있지 않으면 LoginCommand 를 추가한다.
    private class CheckLoginStatusCommand implements Command {
        @Override
        public HSPResult execute() {
            Log.d(TAG, "CheckLoginStatusCommand");

            HandleResponse handleResponse = HSPSilosService.checkLoggedIn();

            // A result code of 0 and HSP_RESULT_CODE_LINE_TALK_SERVER_ERROR both count as logged
            // in.
            if (handleResponse != null
                && (handleResponse.getResultCode() == 0
                    || handleResponse.getResultCode() == HSPResultCode.HSP_RESULT_CODE_LINE_TALK_SERVER_ERROR)) {
                HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
            }
            else {
                mCommandList.add(new LoginCommand());
            }

            return HSPResult.getResult("LOGINSERVICE", handleResponse.getResultCode(), handleResponse.getResultString());
        }
    }
}
