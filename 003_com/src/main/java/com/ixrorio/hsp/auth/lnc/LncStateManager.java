/*
 * Decides at launch whether to show a blocking alert for the launching state held in the service
 * properties, and returns whether login may go ahead. checkLncState reads the launching state and
 * the loginable flag from LncInfoManager. It asks isShowUi whether an alert is warranted, builds
 * it with getLncStateDialog, shows it on the UI thread, and then waits on the mutex until a button
 * handler unlocks it. The handlers share mLoginable with the waiting caller, and the update
 * buttons clear it so the caller gets false. Because the caller blocks, calling from the UI thread
 * would stall the thread that has to deliver the button click.
 */
package com.ixrorio.hsp.auth.lnc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPServiceProperties;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.CalendarUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.MutexLock;
import com.ixrorio.hsp.util.TimestampUtil;

public final class LncStateManager {
    /**
     * Serves as both the SharedPreferences file name and the key inside it. The key is cleared
     * each time an inspection alert is built, then set to "false" by the detail button or "true"
     * by the close button.
     */
    public static final String LNC_STATE_INSPECTION_PREF_TAG = "inspection.pref";
    public static final String TAG = "LncStateManager";
    /**
     * Acts as the hand-off between the thread waiting in checkLncState and the alert's button
     * handlers, each of which unlocks it exactly once.
     */
    private final MutexLock lock = MutexLock.createLock();
    /**
     * Starts as the server's loginable flag and may be cleared by an update-now handler while the
     * caller waits. It is then returned as the result.
     */
    private boolean mLoginable;

    /**
     * The constructor is package-private, so only classes in this package can create an instance.
     */
    LncStateManager() {
    }

    /**
     * The loginable flag is captured before the UI decision, so it is the answer both when no
     * alert is shown and when the user picks a button that does not change it.
     */
    boolean checkLncState(final Activity activity) {
        Log.d(TAG, "showLncStateDialog: " + activity);
        final HSPServiceProperties.HSPLaunchingState launchState = HSPCore.getInstance().getServiceProperties().getLaunchingState();
        this.mLoginable = LncInfoManager.isLoginable();
        // When no alert is warranted the method returns at once and never touches the lock.
        if (!isShowUi(launchState)) {
            return this.mLoginable;
        }
        final AlertDialog.Builder builder = getLncStateDialog(activity, launchState);
        if (builder != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(LncStateManager.TAG, "lnc state alert show");
                    builder.show();
                }
            });
            // Block until a dialog button releases the lock
            this.lock.lock();
            // This value may have been changed by the button handler that released the lock.
            return this.mLoginable;
        }
        return this.mLoginable;
    }

    /**
     * The OK state never shows an alert, and a failed version check follows the version-check
     * setting. A newer-version notice shows at most once per calendar day. If the stored
     * 8-character date equals today's, it is skipped. Otherwise today's date is saved and the
     * alert is shown, so a second launch on the same day gets no prompt. Every other state follows
     * the maintenance setting.
     */
    private boolean isShowUi(HSPServiceProperties.HSPLaunchingState launchState) {
        if (launchState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_OK) {
            return false;
        }
        if (launchState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_CLIENT_VERSION_FAIL) {
            return HSPCore.getInstance().getConfiguration().isShowUiVersionCheck();
        }
        if (launchState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_CLIENT_LATESET_VERSION_EXIST) {
            if (HSPCore.getInstance().getConfiguration().isShowUiVersionCheck()) {
                String prev = TimestampUtil.loadLncVersionUpdateTimeStamp();
                String current = CalendarUtil.getCurrentDateString8();
                Log.d(TAG, "VERSION UPDATE CHECK: prev=" + prev + ",current=" + current);
                if (current.equals(prev)) {
                    return false;
                }
                // The stamp is saved here, before the alert is built, so the prompt counts as
                // shown for the day once this returns true.
                TimestampUtil.saveLncVersionUpdateTimeStamp();
                return true;
            }
            return false;
        }
        // This covers inspection, failure, device, service-closed and unrecognised states alike.
        return HSPCore.getInstance().getConfiguration().isShowUiMaintenance();
    }

    /**
     * In every branch a message sent from the server wins over the local resource, which is
     * otherwise looked up as "hsp.lnc.status.alert." plus the state's name. Each button handler
     * unlocks the lock so the waiting caller resumes.
     */
    private AlertDialog.Builder getLncStateDialog(Activity activity, final HSPServiceProperties.HSPLaunchingState launchState) {
        String message;
        Log.d(TAG, "getLncStateDialog: " + launchState);
        String stateMessage = LncInfoManager.getStateMessage();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        if (launchState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_GAME_INFO_FAIL) {
            dialogBuilder.setTitle(ResourceUtil.getString("hsp.common.alert.title"));
            if (stateMessage != null) {
                message = stateMessage;
            } else {
                message = ResourceUtil.getString("hsp.lnc.status.alert." + launchState.toString());
            }
            dialogBuilder.setMessage(message);
            dialogBuilder.setPositiveButton(ResourceUtil.getString("hsp.common.alert.positive.button"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Unlocking comes first so the waiting thread resumes, and then the alert is
                    // closed. The loginable flag stays as the server set it.
                    LncStateManager.this.lock.unlock();
                    dialog.dismiss();
                }
            });
        } else if (launchState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_CLIENT_VERSION_FAIL) {
            dialogBuilder.setTitle(ResourceUtil.getString("hsp.common.alert.title"));
            if (stateMessage != null) {
                message = stateMessage;
            } else {
                message = ResourceUtil.getString("hsp.lnc.status.alert." + launchState.toString());
            }
            dialogBuilder.setMessage(message);
            // Update is the only choice offered, so the user cannot go on to login from this
            // alert.
            dialogBuilder.setPositiveButton(ResourceUtil.getString("hsp.lnc.status.alert.update.now"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The flag is cleared before unlocking so the resumed caller reads false
                    // rather than the server's value.
                    LncStateManager.this.mLoginable = false;
                    LncStateManager.this.lock.unlock();
                    // The download page opens only after the caller has been released.
                    Uri url = Uri.parse(LncInfoManager.getDownloadUrl());
                    AppUtil.launchDefaultViewer(url);
                }
            });
        } else if (launchState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_CLIENT_LATESET_VERSION_EXIST) {
            dialogBuilder.setTitle(ResourceUtil.getString("hsp.common.alert.title"));
            if (stateMessage != null) {
                message = stateMessage;
            } else {
                message = ResourceUtil.getString("hsp.lnc.status.alert." + launchState.toString());
            }
            dialogBuilder.setMessage(message);
            // Choosing later leaves the loginable flag unchanged, so login proceeds with the
            // server's value.
            dialogBuilder.setPositiveButton(ResourceUtil.getString("hsp.lnc.status.alert.later"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LncStateManager.this.lock.unlock();
                    dialog.dismiss();
                }
            });
            // Update now sits on the negative button and behaves like the version-failure update
            // button: it clears the flag, releases the caller and opens the download URL.
            dialogBuilder.setNegativeButton(ResourceUtil.getString("hsp.lnc.status.alert.update.now"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LncStateManager.this.mLoginable = false;
                    LncStateManager.this.lock.unlock();
                    Uri url = Uri.parse(LncInfoManager.getDownloadUrl());
                    AppUtil.launchDefaultViewer(url);
                }
            });
        } else if (launchState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_IXRORIO_INSPECTION || launchState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_GAME_INSPECTION || launchState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_PLATFORM_INSPECTION) {
            dialogBuilder.setTitle(ResourceUtil.getString("hsp.lnc.status.alert.guide.check"));
            final SharedPreferences inspectionPrefs = ResourceUtil.getContext().getSharedPreferences(LNC_STATE_INSPECTION_PREF_TAG, 0);
            // Any choice stored by an earlier inspection alert is removed, so a stale answer
            // cannot be read before the user picks a button this time.
            inspectionPrefs.edit().remove(LNC_STATE_INSPECTION_PREF_TAG).commit();
            if (stateMessage != null) {
                message = stateMessage;
            } else {
                String messageKey = "hsp.lnc.status.alert." + launchState.toString();
                // Only platform inspection varies by playability. For example, a playable state
                // gives the key "hsp.lnc.status.alert." + state name + ".playable", and otherwise
                // the suffix is ".not.playable".
                if (launchState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_PLATFORM_INSPECTION) {
                    if (LncInfoManager.isPlayable()) {
                        messageKey = messageKey + ".playable";
                    } else {
                        messageKey = messageKey + ".not.playable";
                    }
                }
                message = ResourceUtil.getString(messageKey);
            }
            dialogBuilder.setMessage(message);
            dialogBuilder.setPositiveButton(ResourceUtil.getString("hsp.common.detail"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Stores "false", releases the caller, then opens the maintenance info URL in
                    // the webview UI with the "_gnbShow" parameter set to "false".
                    inspectionPrefs.edit().putString(LncStateManager.LNC_STATE_INSPECTION_PREF_TAG, "false").commit();
                    LncStateManager.this.lock.unlock();
                    HSPUiUri maintenanceUri = HSPUiFactory.getUiUri("webview");
                    maintenanceUri.setParameter("weburl", LncInfoManager.getMaintenanceInfoUrl());
                    maintenanceUri.setParameter("_gnbShow", "false");
                    HSPUiLauncher.getInstance().launch(maintenanceUri);
                }
            });
            dialogBuilder.setNegativeButton(ResourceUtil.getString("hsp.common.close"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Stores "true" before releasing the caller, so the stored choice is committed
                    // by the time checkLncState returns.
                    inspectionPrefs.edit().putString(LncStateManager.LNC_STATE_INSPECTION_PREF_TAG, "true").commit();
                    LncStateManager.this.lock.unlock();
                    dialog.dismiss();
                }
            });
        } else if (launchState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_RESOURCE_UPDATE_FAIL) {
            dialogBuilder.setTitle(ResourceUtil.getString("hsp.common.alert.title"));
            if (stateMessage != null) {
                message = stateMessage;
            } else {
                message = ResourceUtil.getString("hsp.lnc.status.alert." + launchState.toString());
            }
            dialogBuilder.setMessage(message);
            dialogBuilder.setPositiveButton(ResourceUtil.getString("hsp.common.close"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LncStateManager.this.lock.unlock();
                    dialog.dismiss();
                }
            });
        } else if (launchState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_BLOCKED_DEVICE || launchState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_NOT_USABLE_DEVICE || launchState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_INTERNAL_ERROR) {
            dialogBuilder.setTitle(ResourceUtil.getString("hsp.common.alert.title"));
            if (stateMessage != null) {
                message = stateMessage;
            } else {
                message = ResourceUtil.getString("hsp.lnc.status.alert." + launchState.toString());
            }
            dialogBuilder.setMessage(message);
            // These states only get an acknowledge button, and the loginable flag keeps whatever
            // LncInfoManager reported.
            dialogBuilder.setPositiveButton(ResourceUtil.getString("hsp.common.alert.positive.button"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LncStateManager.this.lock.unlock();
                    dialog.dismiss();
                }
            });
        } else if (launchState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_SERVICE_CLOSED) {
            dialogBuilder.setTitle(ResourceUtil.getString("hsp.common.alert.title"));
            if (stateMessage != null) {
                message = stateMessage;
            } else {
                message = ResourceUtil.getString("hsp.lnc.status.alert." + launchState.toString());
            }
            dialogBuilder.setMessage(message);
            dialogBuilder.setPositiveButton(ResourceUtil.getString("hsp.common.alert.positive.button"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LncStateManager.this.lock.unlock();
                    // The lock is released before the app is terminated.
                    AppUtil.terminateApp();
                }
            });
        } else {
            // Any state not matched above lands here. The fallback message is the generic
            // "hsp.lnc.status.alert.99" text followed by " : " and the state's name.
            Log.e(TAG, "Unknown Launching State: " + launchState);
            dialogBuilder.setTitle(ResourceUtil.getString("hsp.common.alert.title"));
            if (stateMessage != null) {
                message = stateMessage;
            } else {
                message = ResourceUtil.getString("hsp.lnc.status.alert.99") + " : " + launchState.toString();
            }
            dialogBuilder.setMessage(message);
            dialogBuilder.setPositiveButton(ResourceUtil.getString("hsp.common.alert.positive.button"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LncStateManager.this.lock.unlock();
                    dialog.dismiss();
                }
            });
        }
        // A non-cancelable alert can only be closed through a button, so every way out passes
        // through a handler that unlocks the waiting caller.
        dialogBuilder.setCancelable(false);
        return dialogBuilder;
    }
}
