/*
 * Handles a web client request by first recording the agreement flag in the game-specific
 * preferences, then branching on the configuration's isUseJoga flag: when set it launches the
 * welcome view and reports success to the callback on the UI thread, otherwise it closes the
 * current view.
 */
package com.ixrorio.hsp.webclient.hsplsp;

import android.content.SharedPreferences;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

/**
 * 일본 설정일때 최초 로그인 화면 생성 요청입니다.
 */
public final class LaunchWelcomeViewHandler implements HSPWebClientHandler {
    private final static String TAG = "LaunchWelcomeViewHandler";

    @Override
    public void process(String urlString, final HSPWebClient.HSPWebClientCB callback) {

        Log.d(TAG, "process");

        SharedPreferences pref = PreferenceUtil.getPreferencesWithGameNo();
        SharedPreferences.Editor editor = pref.edit();
        // The flag is written before the configuration check, so it is stored whichever branch
        // runs afterwards.
        if (editor != null) {
            editor.putBoolean("auth.agreement", true);
            editor.commit();
            Log.d(TAG, "agreement accept!!" + pref.getBoolean("auth.agreement", false));
        }

        boolean useJoga = HSPCore.getInstance().getConfiguration().isUseJoga();
        if (useJoga) {
            HSPUiUri uri = HSPUiFactory.getUiUri("auth.welcome");
            // Runs before launch, so whatever this call applies to the uri is in place when the
            // view opens.
            HSPSilosService.getIxrorioJapanWelcomeURI(uri);
            HSPUiLauncher.getInstance().launch(uri);

            // UI 생성이 끝났음을 웹클라이언트에 알린다.
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(null, HSPResult.getSuccessResult("LOGINSERVICE"));
                }
            });
        } else {
            // The callback is not called in this branch.
            HSPUiLauncher.getInstance().closeCurrentView();
        }

    }
}
