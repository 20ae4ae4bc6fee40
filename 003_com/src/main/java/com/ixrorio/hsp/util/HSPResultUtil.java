/*
 * Turns a failed HSPResult into a localized message and, on request, shows it in an alert with a
 * single OK button. showErrorAlertDialog ignores successful results; for a failure it logs the
 * result with the caller trace, asks getErrorMessage for the text and hands it with the optional
 * listener to DialogManager. getErrorMessage switches on the numeric result code and picks a
 * string key for ResourceUtil. Some codes share one message, such as each IOS7 constant paired
 * with its regular constant. Codes with no case fall back to the result's own detail text or a
 * generic unknown-error string.
 */
package com.ixrorio.hsp.util;

import android.content.DialogInterface;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.debug.DebugManager;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.ResourceUtil;

public final class HSPResultUtil {

    private static final String TAG = "HSPResultUtil";

    private HSPResultUtil() {
    }

    /**
     * Passes null as the click listener to the two-argument form.
     */
    public static void showErrorAlertDialog(HSPResult result) {
        showErrorAlertDialog(result, null);
    }

    /**
     * A successful result shows and logs nothing; the listener is passed unchanged to
     * DialogManager for the OK button.
     */
    public static void showErrorAlertDialog(HSPResult result, DialogInterface.OnClickListener listener) {
        if (!result.isSuccess()) {
            // Logging comes before the message lookup, so the failure and its caller trace are
            // recorded even if building the message or the dialog throws.
            Log.e(TAG, result.toString() + " from " + DebugManager.getCallerTrace());

            String message = getErrorMessage(result);
            DialogManager.showAlertDialogWithOkButton(message, listener);
        }
    }

    /**
     * Success is not checked here, so a success code with no matching case falls through to the
     * default branch like any unknown code.
     */
    public static String getErrorMessage(HSPResult result) {
        int resultCode = result.getCode();

        String errorMessage;
        switch (resultCode) {
        case HSPResultCode.HSP_RESULT_CODE_INVALID_USING_LOGIN_API:
            errorMessage = ResourceUtil.getString("hsp.common.error.login.server.invalidusingloginapi");
            break;
        case HSPResultCode.HSP_RESULT_CODE_INVALID_USING_API:
            errorMessage = ResourceUtil.getString("hsp.common.error.login.server.invalidusingapi");
            break;
        case HSPResultCode.HSP_RESULT_CODE_NOT_EXIST_AUTH_DATA:
            errorMessage = ResourceUtil.getString("hsp.common.error.login.server.notexistauthdata");
            break;
        case HSPResultCode.HSP_RESULT_CODE_WRITE_AUTH_DATA_FAIL:
            errorMessage = ResourceUtil.getString("hsp.common.error.login.server.writeauthdatafail");
            break;
        case HSPResultCode.HSP_RESULT_CODE_INVALID_ARGUMENT:
            errorMessage = ResourceUtil.getString("hsp.common.error.login.server.invalidargument");
            break;
        case HSPResultCode.HSP_RESULT_CODE_INVALID_SYSTEM_INFO:
            errorMessage = ResourceUtil.getString("hsp.common.error.login.server.invalidsysteminfo");
            break;

        // This literal code is matched directly and gets the ID-login already-mapped message, a
        // different key from the hid message used by the next case.
        case 1310829:
            errorMessage = ResourceUtil.getString("hsp.auth.login.id.alert.alreadymapped");
            break;
        // Both constants share one message, and the key then depends on
        // LncInfoManager.isToastGame(): true selects the toast-specific string, false the general
        // one.
        case HSPResultCode.HSP_RESULT_CODE_ALREADY_MAPPED_ACCOUNT:
        case HSPResultCode.HSP_RESULT_CODE_IOS7_ALREADY_MAPPED_ACCOUNT:
            // toast game 인 경우
            if (LncInfoManager.isToastGame()) {
                errorMessage = ResourceUtil.getString("hsp.toast.auth.login.hid.alert.alreadymapped");

            } else {
                errorMessage = ResourceUtil.getString("hsp.auth.login.hid.alert.alreadymapped");
            }
            break;
        // Regular and IOS7 variants of banned, missing-account and deactivated codes fall through
        // in pairs, so each pair always yields the same text.
        case HSPResultCode.HSP_RESULT_CODE_ID_WAS_BANNED:
        case HSPResultCode.HSP_RESULT_CODE_IOS7_ID_WAS_BANNED:
            errorMessage = ResourceUtil.getString("hsp.auth.login.hid.alert.punish");
            break;
        case HSPResultCode.HSP_RESULT_CODE_CANNOT_FOUND_ACCOUNT:
        case HSPResultCode.HSP_RESULT_CODE_IOS7_CANNOT_FOUND_ACCOUNT:
            errorMessage = ResourceUtil.getString("hsp.auth.login.hid.alert.withdraw");
            break;
        case HSPResultCode.HSP_RESULT_CODE_DEACTIVATED_USER:
        case HSPResultCode.HSP_RESULT_CODE_IOS7_DEACTIVATED_USER:
            errorMessage = ResourceUtil.getString("hsp.auth.deactivated.member.alert");
            break;

        // Common Errors
        case HSPResultCode.HSP_RESULT_CODE_TIMEOUT:
            errorMessage = ResourceUtil.getString("hsp.common.error.server.timeout");
            break;

        case HSPResultCode.HSP_RESULT_CODE_INVALID_PARAMETER:
            errorMessage = ResourceUtil.getString("hsp.common.error.client.invalidparameter");
            break;

        case HSPResultCode.HSP_RESULT_CODE_NOT_ENOUGH_MEMORY:
            errorMessage = ResourceUtil.getString("hsp.common.error.client.outofmemory");
            break;

        case HSPResultCode.HSP_RESULT_CODE_NOT_INITIALIZED:
            errorMessage = ResourceUtil.getString("hsp.common.error.client.notinitialized");
            break;

        case HSPResultCode.HSP_RESULT_CODE_IMAGE_ENCODING:
            errorMessage = ResourceUtil.getString("hsp.common.error.client.imageencoding");
            break;

        case HSPResultCode.HSP_RESULT_CODE_JSON_PARSING:
            errorMessage = ResourceUtil.getString("hsp.common.error.client.jsonparsing");
            break;

        case HSPResultCode.HSP_RESULT_CODE_NOT_A_MAINTHREAD:
            errorMessage = ResourceUtil.getString("hsp.common.error.client.notamainthread");
            break;


        case HSPResultCode.HSP_RESULT_CODE_WAITING_LOGIN:
            errorMessage = ResourceUtil.getString("hsp.common.error.hsp.waitinglogin");
            break;
        case HSPResultCode.HSP_RESULT_CODE_ALREADY_LOGIN:
            errorMessage = ResourceUtil.getString("hsp.common.error.hsp.alreadylogin");
            break;

        case HSPResultCode.HSP_RESULT_CODE_INTERNAL_ERROR:
            errorMessage = ResourceUtil.getString("hsp.common.error.client.internalerror");
            break;

        case HSPResultCode.HSP_RESULT_CODE_CONNECTION_FAIL:
            errorMessage = ResourceUtil.getString("hsp.common.error.server.network");
            break;

        case HSPResultCode.HSP_RESULT_CODE_LOGIN_FAIL:
            errorMessage = ResourceUtil.getString("hsp.common.error.login.loginfail");
            break;

        case HSPResultCode.HSP_RESULT_CODE_USER_CANCELED:
            errorMessage = ResourceUtil.getString("hsp.common.error.login.usercanceled");
            break;

        case HSPResultCode.HSP_RESULT_CODE_GAMEINFO_FAIL:
            errorMessage = ResourceUtil.getString("hsp.common.error.launching.gameinfofail");
            break;
        case HSPResultCode.HSP_RESULT_CODE_CLIENT_VERSION_FAIL:
            errorMessage = ResourceUtil.getString("hsp.common.error.launching.clientversionfail");
            break;
        case HSPResultCode.HSP_RESULT_CODE_CLIENT_LATEST_VERSION_EXIST:
            errorMessage = ResourceUtil.getString("hsp.common.error.launching.clientlatestversionexist");
            break;
        case HSPResultCode.HSP_RESULT_CODE_IXRORIO_INSPECTION:
            errorMessage = ResourceUtil.getString("hsp.common.error.launching.hangameinspection");

            break;
        case HSPResultCode.HSP_RESULT_CODE_GAME_INSPECTION:
            errorMessage = ResourceUtil.getString("hsp.common.error.launching.gameinspection");
            break;
        case HSPResultCode.HSP_RESULT_CODE_PLATFORM_INSPECTION:
            errorMessage = ResourceUtil.getString("hsp.common.error.launching.platforminspection");
            break;
        case HSPResultCode.HSP_RESULT_CODE_BLOCKED_DEVICE:
            errorMessage = ResourceUtil.getString("hsp.common.error.launching.blockeddevice");
            break;

        case HSPResultCode.HSP_RESULT_CODE_NOT_USABLE_DEVICE:
            errorMessage = ResourceUtil.getString("hsp.common.error.launching.notusabledevice");
            break;

        // An unlisted code prefers the detail text whenever it is non-null, even if empty; only a
        // null detail gives the unknown-error string with the numeric code as an extra argument,
        // so a code of 999 with null detail calls getString with that key and 999.
        default:
            if (result.getDetail() != null) {
                errorMessage = result.getDetail();
            } else {
                errorMessage = ResourceUtil.getString("hsp.common.error.server.unknown", resultCode);
            }
            break;
        }

        return errorMessage;
    }

}
