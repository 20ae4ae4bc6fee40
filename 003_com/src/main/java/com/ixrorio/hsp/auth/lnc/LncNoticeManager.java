/*
 * Shows the launch notices from LncInfoManager one at a time in alert dialogs. showLncNoticeDialog
 * parses the notice JSON into a list of maps, starts the chain at index 0, then calls lock() on a
 * MutexLock shared with the dialog callbacks. Closing or cancelling a dialog shows the next index,
 * and once the index passes the end of the list the lock is unlocked. The optional detail button
 * shows the same notice again and opens its URL.
 */
package com.ixrorio.hsp.auth.lnc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;

import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.MutexLock;
import com.ixrorio.hsp.util.SimpleJsonParser;

import java.util.List;
import java.util.Map;

final class LncNoticeManager {

    private static final String TAG = "LncNoticeManager";
    private static final String NOTICE_INFO_URL = "infoUrl";
    private static final String NOTICE_INFO_TITLE = "noticeTitle";
    private static final String NOTICE_INFO_CONTENT = "noticeText";

	
    /**
     * Shared between showLncNoticeDialog, which locks it, and the final step of the dialog chain,
     * which unlocks it.
     */
    private final MutexLock lock = MutexLock.createLock();    

    /**
	 * Launching Infomation 의 Notice 경보창 표시.
	 * @param activity
	 */
	@SuppressWarnings("unchecked")
	void showLncNoticeDialog(final Activity activity) {

		if (activity != null) {
			
	        Object notification = LncInfoManager.getLncNotices();
	        Log.d(TAG, "showAlertDialog: "+notification);
	        if (notification != null) {
	            List<Map<String, Object>> notificationList = SimpleJsonParser.json2MapList(notification.toString());
	            int currentNotificationIndex = 0;
	
	            // With two notices, indexes 0 and 1 are shown in turn, and index 2 reaches the
	            // unlock branch.
	            showAlertDialog(activity, notificationList, currentNotificationIndex);
	            
	            this.lock.lock(); // wait activity ..
		    }
		}
	}
    
    /**
     * Notice 출력 창 표시. 
     * @param activity
     * @param notificationList
     * @param currentNotificationIndex
     */
    private void showAlertDialog(final Activity activity, final List<Map<String, Object>> notificationList, final int currentNotificationIndex) {
        // An index at or past the list size ends the chain, so the recursion always stops after
        // the last notice.
        if (notificationList.size() > currentNotificationIndex) {
            
            // A notice without this key gives a null title, because the map lookup returns null.
            final String title = (String) notificationList.get(currentNotificationIndex).get(NOTICE_INFO_TITLE);

            final String message = (String) notificationList.get(currentNotificationIndex).get(NOTICE_INFO_CONTENT);

            final String closeBtn = ResourceUtil.getString("hsp.common.close");
            final String detailBtn = ResourceUtil.getString("hsp.common.detail");
            
            final String infoUrl = (String) notificationList.get(currentNotificationIndex).get(NOTICE_INFO_URL);
            Log.d(TAG, "Alert Detail :" +title +":" +message + ":" + closeBtn + ":"+detailBtn);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle( title);
            builder.setMessage(message);
            builder.setNegativeButton( closeBtn, new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int which) {
                    dialog.dismiss();
                    // Closing moves the chain forward by exactly one notice.
                    showAlertDialog(activity, notificationList, currentNotificationIndex + 1);
                }
            });
            // The detail button is added only for notices that carry an infoUrl.
            if (infoUrl != null) {
            	// infoUrl 존재하면 추가적인 "더 자세히" 버튼을 옵션으로 추가.
                builder.setPositiveButton( detailBtn, new DialogInterface.OnClickListener() {
                    // Pressing a dialog button closes that dialog, so the same index is shown
                    // again to keep the notice on screen while the URL opens.
                    public void onClick(final DialogInterface dialog, final int which) {
                    	// 현 경보창 표시를 유지상태로 유지.
                        showAlertDialog(activity, notificationList, currentNotificationIndex);
                        
                        // 외부 URL 처리.
                        Uri uri = Uri.parse(infoUrl);
                        AppUtil.launchDefaultViewer(uri);
                    }
                });
            }
            // Cancelling the dialog, for example with the back key, is handled like the close
            // button and moves to the next notice.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(final DialogInterface dialog) {
                    dialog.dismiss();
                    showAlertDialog(activity, notificationList, currentNotificationIndex + 1);
                }
            });
            
            // Runs builder.show() on the activity's UI thread, so the chain can be started from
            // another thread.
            activity.runOnUiThread( new Runnable() {
				@Override
				public void run() {
				     builder.show();
				}
			});
            
        } else {
            // 수행할 Notification 창이 더이상 없는 것. 현재 쓰레드 Lock 을 해제한다.
            this.lock.unlock();
        }
    }
}
