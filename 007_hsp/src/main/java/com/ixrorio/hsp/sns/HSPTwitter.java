/*
 * Static entry point for Twitter features. Each public method logs its arguments through the
 * package Log helper under one tag and hands the work to the single HSPTwitterService instance.
 * Results come back through the nested callback interfaces declared here. The class holds no state
 * of its own, so session or token state lives in the service. The overloads that take a file name
 * turn it into a Bitmap before delegating, and report a missing file straight to the caller
 * instead.
 */
package com.ixrorio.hsp.sns;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.oauth.HSPOAuth10a;
import com.ixrorio.hsp.util.Log;

import java.io.File;
import java.util.List;
import java.util.Map;

public final class HSPTwitter {
    private static final String TAG = "HSPTwitter";

    /**
     * Private constructor so the class is only used through its static methods.
     */
    private HSPTwitter() {}

    /**
     * isForceLogin is passed through unchanged; what it changes is decided by the service.
     */
    public static void login(boolean isForceLogin, HSPTwitterLoginCB callback) {
        Log.d(TAG, "Login -- isForceLogin:" + isForceLogin);
        HSPTwitterService.getInstance().login(isForceLogin, callback);
    }

    public static void logout(HSPTwitterLogoutCB callback) {
        Log.d(TAG, "Logout");
        HSPTwitterService.getInstance().logout(callback);
    }
    public interface HSPTwitterLoginCB {
        void onLogin(HSPResult result);
    }

    public interface HSPTwitterLogoutCB {
        void onLogout(HSPResult result);
    }

    public static void verifyAuthentication(HSPTwitterVerifyAuthenticationCB callback) {
        Log.d(TAG, "verifyAuthentication");
        HSPTwitterService.getInstance().verifyAuthentication(callback);
    }

    public static void feed(boolean doAuthentication, String message, HSPTwitterFeedCB callback) {
        Log.d(TAG, "feed -- doAuthentication:[" + doAuthentication + "] message:[" + message + "]");
        // The text-only overload forwards a null image, so it reaches the same service call as the
        // Bitmap overload.
        HSPTwitterService.getInstance().feed(doAuthentication, message, null, callback);
    }

    public static void feed(boolean doAuthentication, String message, Bitmap image, HSPTwitterFeedCB callback) {
        Log.d(TAG, "feed -- doAuthentication:[" + doAuthentication + "] message:[" + message + "] image:[" + image);
        HSPTwitterService.getInstance().feed(doAuthentication, message, image, callback);
    }

    public static void feed(boolean doAuthentication, String message, String fileName, HSPTwitterFeedCB callback) {
        Log.d(TAG, "feed -- doAuthentication:[" + doAuthentication + "] message:[" + message + "] image:[" + fileName);

        // A null file name is treated as a text-only post.
        if (fileName == null) {
            HSPTwitterService.getInstance().feed(doAuthentication, message, null, callback);
        } else {
            File f = new File(fileName);
            // A missing file ends the call here: the callback gets a NOT_FOUND_FILE result under
            // the "SNS" category at once, on the caller's thread, and the service is never called.
            if (f.exists()) {
                String filepath = f.getAbsolutePath();
                // decodeFile returns null when the file exists but can't be decoded as an image,
                // and that null is forwarded like the no-image case.
                Bitmap image = BitmapFactory.decodeFile(filepath);
                HSPTwitterService.getInstance().feed(doAuthentication, message, image, callback);
            } else {
                callback.onFeed(HSPResult.getResult("SNS", HSPResultCode.HSP_RESULT_CODE_NOT_FOUND_FILE));
            }
        }
    }

    public static void feedByUI(boolean doAuthentication, String message, HSPTwitterFeedByUICB callback) {
        Log.d(TAG, "feedByUI -- doAuthentication:[" + doAuthentication + "] message:[" + message + "]");
        HSPTwitterService.getInstance().feedByUI(doAuthentication, message, null, callback);
    }

    public static void feedByUI(boolean doAuthentication, String message, Bitmap image, HSPTwitterFeedByUICB callback) {
        Log.d(TAG, "feedByUI -- doAuthentication:[" + doAuthentication + "] message:[" + message + "] image:[" + image);
        HSPTwitterService.getInstance().feedByUI(doAuthentication, message, image, callback);
    }
    
    public static void feedByUI(boolean doAuthentication, String message, String fileName, HSPTwitterFeedByUICB callback) {
        Log.d(TAG, "feedByUI -- doAuthentication:[" + doAuthentication + "] message:[" + message + "] image:[" + fileName);

        // Same file handling as the feed overload that takes a file name, but routed to the
        // service's feedByUI.
        if (fileName == null) {
            HSPTwitterService.getInstance().feedByUI(doAuthentication, message, null, callback);
        } else {
            File f = new File(fileName);
            if (f.exists()) {
                String filepath = f.getAbsolutePath();
                Bitmap image = BitmapFactory.decodeFile(filepath);
                HSPTwitterService.getInstance().feedByUI(doAuthentication, message, image, callback);
            } else {
                callback.onFeed(HSPResult.getResult("SNS", HSPResultCode.HSP_RESULT_CODE_NOT_FOUND_FILE));
            }
        }
    }

    public static void requestUserName(String idCode, HSPTwitterRequestUserNameCB callback) {
        Log.d(TAG, "getUserScreenName -- idsList:" + idCode);
        HSPTwitterService.getInstance().requestUserName(idCode, callback);
    }

    public static void requestFriendList(String idCode, HSPTwitterRequestFriendListCB callback) {
        Log.d(TAG, "getFriendsIds");
        // The public name differs from the service method: this asks the service for the friend ID
        // list, which comes back as Long IDs.
        HSPTwitterService.getInstance().requestFriendsIds(idCode, callback);
    }

    public static void requestFriendInfos(List<Long> idCodeArray, HSPTwitterRequestFriendInfosCB callback) {
        Log.d(TAG, "getUsersLookup -- idsList:" + idCodeArray);
        HSPTwitterService.getInstance().requestFriendInfos(idCodeArray, callback);

    }

    /**
     * Returns the OAuth object straight from the service and, unlike the other calls, logs
     * nothing.
     */
    public static HSPOAuth10a getOAuthInfo() {
        return HSPTwitterService.getInstance().getOAuthInfo();
    }

    /**
     * Verification data arrives as a map whose keys are not set in this class.
     */
    public interface HSPTwitterVerifyAuthenticationCB {
        void onAuthenticationVerify(Map<String, Object> data, HSPResult result);
    }

    public interface HSPTwitterFeedCB {
        void onFeed(HSPResult result);
    }

    /**
     * Shares the onFeed method name with HSPTwitterFeedCB but is a separate type, so a feed
     * callback can't be passed to feedByUI.
     */
    public interface HSPTwitterFeedByUICB {
        void onFeed(HSPResult result);
    }

    public interface HSPTwitterRequestUserNameCB {
        void onUserNameReceive(String userName, HSPResult result);
    }

    public interface HSPTwitterRequestFriendListCB {
        void onFriendListReceive(List<Long> idCodes, HSPResult result);
    }

    /**
     * Friend details arrive as three lists alongside the result.
     */
    public interface HSPTwitterRequestFriendInfosCB {
        void onFriendInfosReceive(List<Long> idCodes, List<String> names, List<String> screenNames, HSPResult result);
    }

}
