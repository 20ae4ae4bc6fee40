/*
 * Runs the Kakao login inside its own activity. On creation it starts the SDK login with the
 * response handler that KakaoLoginService prepared, and it hands activity results back to that
 * service. It is finished through requestDestroy once the login succeeds or fails. A static
 * instance guarded by lock decides whether a new activity may start a login.
 */
package com.ixrorio.hsp.auth.login.kakao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixrorio.hsp.util.Log;
import com.kakao.api.KakaoResponseHandler;

public class KakaoLoginActivity extends Activity {
    private final static String TAG = "KakaoLoginActivity";
    /**
     * Most recently created activity. It stays set through onDestroy and is cleared only by
     * requestDestroy, so a recreated activity still sees it as non-null.
     */
    private static Activity instance;
    private static final Object lock = new Object();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate");
        synchronized (lock) {
            final KakaoResponseHandler responseHandler = KakaoLoginService.getResponseHandler();
            // A login starts only when no instance is recorded and appLogin has already set a
            // handler. A recreation before requestDestroy does not start a second login.
            if (instance == null && responseHandler != null) {
                KakaoLoginService.getKakaoInstance().login(this, responseHandler);
            }
            instance = this;
        }
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Log.i(TAG, "onActivityResult: " + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        // The service either feeds the result to the SDK right away or stores it for a later
        // replay.
        KakaoLoginService.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called from the service's callbacks to end the login screen. Clearing instance lets the next
     * activity start a new login.
     */
    static void requestDestroy() {
        Log.d(TAG, "requestDestroy");
        synchronized (lock) {
            if (instance != null) {
                Log.i(TAG, "Finish Activity: " + instance);
                instance.finish();
                instance = null;
            }
        }
    }
}
