package com.ixrorio.hsp.util;

import android.content.DialogInterface;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.debug.DebugManager;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.ResourceUtil;

public final class HSPResultUtil {

    private static final String TAG = "HSPResultUtil";

    private HSPResultUtil() {
    }

    public static void showErrorAlertDialog(HSPResult result) {
        showErrorAlertDialog(result, null);
    }

    /**
     * Does nothing for a successful result; otherwise logs the caller trace and shows an OK dialog
     * with the mapped message.
     */
    public static void showErrorAlertDialog(HSPResult result, DialogInterface.OnClickListener listener) {
        if (!result.isSuccess()) {
            Log.e(TAG, result.toString() + " from " + DebugManager.getCallerTrace());

            String message = getErrorMessage(result);
            DialogManager.showAlertDialogWithOkButton(message, listener);
        }
    }

    /**
     * Each code maps to a resource string key. Codes sharing a case show the same message.
     */
    public static String getErrorMessage(HSPResult result) {
        int resultCode = result.getCode();

        String errorMessage;
        switch (resultCode) {
        case -2130661375:
            errorMessage = ResourceUtil.getString("hsp.common.error.login.server.invalidusingloginapi");
            break;
        case -2130661376:
            errorMessage = ResourceUtil.getString("hsp.common.error.login.server.invalidusingapi");
            break;
        case -2130665472:
            errorMessage = ResourceUtil.getString("hsp.common.error.login.server.notexistauthdata");
            break;
        case -2130665471:
            errorMessage = ResourceUtil.getString("hsp.common.error.login.server.writeauthdatafail");
            break;
        case -2130657280:
            errorMessage = ResourceUtil.getString("hsp.common.error.login.server.invalidargument");
            break;
        case -2130653184:
            errorMessage = ResourceUtil.getString("hsp.common.error.login.server.invalidsysteminfo");
            break;

        case 1310829:
            errorMessage = ResourceUtil.getString("hsp.auth.login.id.alert.alreadymapped");
            break;
        case -2130706329:
        // The message depends on LncInfoManager.isToastGame for both codes.
        case 1310823:
            // toast game 인 경우
            if (LncInfoManager.isToastGame()) {
                errorMessage = ResourceUtil.getString("hsp.toast.auth.login.hid.alert.alreadymapped");

            } else {
                errorMessage = ResourceUtil.getString("hsp.auth.login.hid.alert.alreadymapped");
            }
            break;
        case -2130706426:
        case 1310726:
            errorMessage = ResourceUtil.getString("hsp.auth.login.hid.alert.punish");
            break;
        case -2130706427:
        case 1310725:
            errorMessage = ResourceUtil.getString("hsp.auth.login.hid.alert.withdraw");
            break;
        case -2130706320:
        case 1310832:
            errorMessage = ResourceUtil.getString("hsp.auth.deactivated.member.alert");
            break;

        // Common Errors
        case 4098:
            errorMessage = ResourceUtil.getString("hsp.common.error.server.timeout");
            break;

        case 4099:
            errorMessage = ResourceUtil.getString("hsp.common.error.client.invalidparameter");
            break;

        case 4100:
            errorMessage = ResourceUtil.getString("hsp.common.error.client.outofmemory");
            break;

        case 4101:
            errorMessage = ResourceUtil.getString("hsp.common.error.client.notinitialized");
            break;

        case 4102:
            errorMessage = ResourceUtil.getString("hsp.common.error.client.imageencoding");
            break;

        case 4103:
            errorMessage = ResourceUtil.getString("hsp.common.error.client.jsonparsing");
            break;

        case 4104:
            errorMessage = ResourceUtil.getString("hsp.common.error.client.notamainthread");
            break;


        case 12289:
            errorMessage = ResourceUtil.getString("hsp.common.error.hsp.waitinglogin");
            break;
        case 12291:
            errorMessage = ResourceUtil.getString("hsp.common.error.hsp.alreadylogin");
            break;

        case 61441:
            errorMessage = ResourceUtil.getString("hsp.common.error.client.internalerror");
            break;

        case 4097:
            errorMessage = ResourceUtil.getString("hsp.common.error.server.network");
            break;

        case 16385:
            errorMessage = ResourceUtil.getString("hsp.common.error.login.loginfail");
            break;

        case 16389:
            errorMessage = ResourceUtil.getString("hsp.common.error.login.usercanceled");
            break;

        case 8193:
            errorMessage = ResourceUtil.getString("hsp.common.error.launching.gameinfofail");
            break;
        case 8194:
            errorMessage = ResourceUtil.getString("hsp.common.error.launching.clientversionfail");
            break;
        case 8195:
            errorMessage = ResourceUtil.getString("hsp.common.error.launching.clientlatestversionexist");
            break;
        case 8196:
            errorMessage = ResourceUtil.getString("hsp.common.error.launching.hangameinspection");

            break;
        case 8197:
            errorMessage = ResourceUtil.getString("hsp.common.error.launching.gameinspection");
            break;
        case 8198:
            errorMessage = ResourceUtil.getString("hsp.common.error.launching.platforminspection");
            break;
        case 8199:
            errorMessage = ResourceUtil.getString("hsp.common.error.launching.blockeddevice");
            break;

        case 8200:
            errorMessage = ResourceUtil.getString("hsp.common.error.launching.notusabledevice");
            break;

        // Unlisted codes use the server's detail text when present, else a generic message
        // formatted with the code.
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
