/*
 * Builds the Android Notification for a push, using one shared, mutable instance whose public
 * fields the caller sets before build(). The order is inputContentClear, setNotificationIntent,
 * field assignments, then build(). build() runs applyTemplate, which creates a fresh
 * NotificationCompat.Builder and fills a custom RemoteViews layout. It then picks the sound and
 * attaches the pending intent. A big-picture style is applied only when both a big picture and a
 * resolvable small icon are set. Icon and sound names are resolved through ResourceUtil; when a
 * name is not found, the code falls back to the app icon or the default sound and nulls the field.
 */
package com.ixrorio.hsp.push.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.HttpUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.StringUtil;

import org.apache.http.client.methods.HttpGet;

public final class NotificationUtil {
    private static final String TAG = "NotificationUtil";

    /**
     * The context passed to the first getInstance call; it is kept for the life of the singleton.
     */
    public Context mContext;

    public String mTitle;
    public String mMessage;
    public String mSubText;
    public int mSmallIcon;
    public PendingIntent mPendingIntent;

    /**
     * Kept only for the getter; notifications use mPendingIntent, which setNotificationIntent
     * derives from it.
     */
    private Intent mNotificationIntent;

    public long mWhen;
    public boolean mShowWhen = true;
    public boolean mUseChronometer = false;
    /**
     * Not read by any code shown here.
     */
    public int customLayout = 0;
    public RemoteViews mContentView;
    public String mSoundFileNm;
    
    public String mTitleColor = null;
    public String mMessageColor = null;
    public String mLargeIcon_url = null;
    private int mLargeIconId = 0;
    public String mSmall_icon_label = null;
    public String mSmall_icon_url = null;
    public String mBig_picture_url = null;
    
    /**
     * The application icon, used whenever no large-icon drawable can be resolved.
     */
    public int mPackageIcon;
    
    /**
     * The single shared instance created by getInstance.
     */
    private static NotificationUtil mInstance;
    /**
     * This builder is static and replaced on every applyTemplate call, so each build() starts from
     * a new builder.
     */
    public static NotificationCompat.Builder mBuilder;

    public NotificationUtil(Context context) {
    	mContext = context;
    	mSmallIcon = 0;
    	mTitle	= AppUtil.getDefaultAppName(mContext);
    	mMessage	= "";
    	// The default target is a copy of the package's launcher intent, wrapped at once into
    	// mPendingIntent.
    	setNotificationIntent(new Intent(mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName())));
    	mSoundFileNm = "default";
    	mPackageIcon = mContext.getApplicationInfo().icon;
    }
    
    /**
     * Only the first call's context is used; later calls return the same object whatever context
     * they pass.
     */
    public static NotificationUtil getInstance(Context context) {
    	if(null == mInstance) {
    		mInstance = new NotificationUtil(context);
    	}
    	
    	return mInstance;
    }

	public void applyTemplate() {
		
		mBuilder = new NotificationCompat.Builder(mContext);

		// Sets the defaults to lights only; settingSoundFile may later replace this set with
		// DEFAULT_SOUND.
		mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
		
		settingDefaultVibrateAndLed();
		
		// "notification_layout" is resolved by name. The ids below use the same lookup, e.g.
		// "notification.icon" with type "id".
		mContentView = new RemoteViews(mContext.getPackageName(), ResourceUtil.getResourceId("notification_layout", "layout"));
		
		boolean line3Seen = false;
		boolean line2Seen = false;
		
		// 큰 아이콘: 지정한 drawable 이 없으면 앱 아이콘을 사용한다.
		if(mLargeIcon_url != null) {
			// mLargeIcon_url is a drawable name, not a URL. If it is not found, the app icon is
			// used and the field is nulled.
			int resourceId = ResourceUtil.getResourceId(mLargeIcon_url, "drawable");
			if(resourceId != 0) {
				mContentView.setImageViewResource(ResourceUtil.getResourceId("notification.icon", "id"), resourceId);
				mLargeIconId = resourceId;
			} else {
				mContentView.setImageViewResource(ResourceUtil.getResourceId("notification.icon", "id"), mPackageIcon);
				mLargeIconId = mPackageIcon;
				mLargeIcon_url = null;
			}
		} else {
			mLargeIconId = mPackageIcon;
			mContentView.setImageViewResource(ResourceUtil.getResourceId("notification.icon", "id"), mPackageIcon);
		}
		
		// 작은 아이콘: 지정한 drawable 이 없으면 큰 아이콘을 사용하고 오른쪽 아이콘은 숨긴다.
		int iconId = ResourceUtil.getResourceId("notification.right_icon", "id");
		// A missing small-icon drawable nulls mSmall_icon_url. For example, "abc" unresolved gives
		// null, which also disables the big-picture branch in buildResult.
		if(mSmall_icon_url != null) {
			int resourceId = ResourceUtil.getResourceId(mSmall_icon_url, "drawable");
			if(resourceId != 0) {
				mContentView.setImageViewResource(iconId, resourceId);
				mContentView.setViewVisibility(iconId, View.VISIBLE);
				mBuilder.setSmallIcon(resourceId);
			} else {
				mBuilder.setSmallIcon(mLargeIconId);
				mContentView.setViewVisibility(iconId, View.GONE);
				mSmall_icon_url = null;
			}
		} else {
			// The status-bar icon reuses the large icon's resource id, so it is the app icon when
			// no large icon was given.
			mBuilder.setSmallIcon(mLargeIconId);
			mContentView.setViewVisibility(iconId, View.GONE);
		}
		
		if (mTitle != null) {
			
			mBuilder.setContentTitle(mTitle);
			mContentView.setTextViewText(ResourceUtil.getResourceId("notification.title", "id"), mTitle);
		}
		
		if (mTitleColor != null) {
			// Colors are stored without '#': "FF0000" becomes "#FF0000". A value that is not a
			// valid color makes Color.parseColor throw IllegalArgumentException.
			mContentView.setTextColor(ResourceUtil.getResourceId("notification.title", "id"), Color.parseColor("#"+mTitleColor));
		}
		
		if (mMessage != null) {
			mBuilder.setContentText(mMessage);
			mContentView.setTextViewText(ResourceUtil.getResourceId("notification.text", "id"), mMessage);
			// The third line is shown whenever there is a message or, below, a small-icon label.
			line3Seen = true;
			if(StringUtil.getTextByteLength(mMessage) >= 48) {
				line2Seen = true;
				Log.d(TAG, "mMessage length :: "+StringUtil.getTextByteLength(mMessage));
			}
		}
		
		if (mMessageColor != null) {
			mContentView.setTextColor(ResourceUtil.getResourceId("notification.text", "id"),
					Color.parseColor("#"+mMessageColor));
		}
		
		if (mSmall_icon_label != null) {
			mContentView.setTextViewText(ResourceUtil.getResourceId("notification.info", "id"),
					mSmall_icon_label);
			mContentView.setViewVisibility(ResourceUtil.getResourceId("notification.info", "id"),
					View.VISIBLE);
			line3Seen = true;
		} else {
			mContentView.setViewVisibility(ResourceUtil.getResourceId("notification.info", "id"),
					View.GONE);
		}

		// With sub-text set, the main text view shows the sub-text and the message moves to the
		// second text view, using the same color.
		if (mSubText != null) {
			mContentView.setTextViewText(ResourceUtil.getResourceId("notification.text", "id"),
					mSubText);
			if (mMessage != null) {
				mContentView.setTextViewText(ResourceUtil.getResourceId("notification.text2", "id"),
						mMessage);
				mContentView.setViewVisibility(ResourceUtil.getResourceId("notification.text2", "id"),
						View.VISIBLE);
				if (mMessageColor != null) {
					mContentView.setTextColor(ResourceUtil.getResourceId("notification.text2", "id"),
							Color.parseColor("#"+mMessageColor));
				}
				line2Seen = true;
			} else {
				mContentView.setViewVisibility(ResourceUtil.getResourceId("notification.text2", "id"),
						View.GONE);
			}
		} else {
			mContentView.setViewVisibility(ResourceUtil.getResourceId("notification.text2", "id"),
					View.GONE);
		}
		

		// mWhen is always set to the current time here, so the zero check below only depends on
		// mShowWhen.
		mWhen = System.currentTimeMillis();

		if (mWhen != 0 && mShowWhen) {
			if (mUseChronometer) {
				mContentView.setViewVisibility(ResourceUtil.getResourceId("notification.chronometer", "id"), View.VISIBLE);
				// The base is converted from wall-clock time to the elapsedRealtime clock. With
				// mWhen equal to now, the base is about the current elapsedRealtime, so the
				// chronometer starts near 0:00.
				mContentView.setLong(ResourceUtil.getResourceId("notification.chronometer", "id"),
						"setBase",
						mWhen + (SystemClock.elapsedRealtime() - System.currentTimeMillis()));
				mContentView.setBoolean(ResourceUtil.getResourceId("notification.chronometer", "id"),
						"setStarted", true);
			} else {
				mContentView.setViewVisibility(ResourceUtil.getResourceId("notification.time", "id"), View.VISIBLE);				
				mContentView.setLong(ResourceUtil.getResourceId("notification.time", "id"),
						"setTime", mWhen);
			}
		} else {
			mContentView.setViewVisibility(ResourceUtil.getResourceId("notification.time", "id"), View.GONE);	
		}

		mContentView
			.setViewVisibility(ResourceUtil.getResourceId("notification.line3", "id"), line3Seen ? View.VISIBLE : View.GONE);
	}

	@SuppressWarnings("deprecation")
	public Notification build() {
		Notification result = buildResult();
		// The custom RemoteViews replaces the builder's standard content view after building.
		result.contentView = mContentView;
		return result;
	}
	
	public Notification buildResult() {
		// applyTemplate must run first: it creates the mBuilder that every later step writes to.
		applyTemplate();
		settingSoundFile();
		mBuilder.setWhen(System.currentTimeMillis());
	    mBuilder.setContentIntent(mPendingIntent);
		// Both fields must be non-null. applyTemplate has already nulled mSmall_icon_url if that
		// drawable was missing.
		if(mBig_picture_url != null && mSmall_icon_url != null) {
			
			Notification notification = null;
			
			if(mBig_picture_url.contains("http://") || mBig_picture_url.contains("https://")) {
				Bitmap bit = (Bitmap)downloadImgBitmap(mBig_picture_url);
				if(bit == null) {
					// A failed download falls back to the plain notification without the
					// big-picture style.
					return mBuilder.build();
				}
				
				Bitmap hspPushIcon = BitmapFactory.decodeResource(mContext.getResources(), mLargeIconId);
				notification = build(mTitle, mMessage, bit, hspPushIcon, mBuilder);
				
			}else{
				int resourceId = ResourceUtil.getResourceId(mBig_picture_url, "drawable");
				if(resourceId != 0) {
					Bitmap bit = BitmapFactory.decodeResource(mContext.getResources(), resourceId);
					Bitmap hspPushIcon = BitmapFactory.decodeResource(mContext.getResources(), mLargeIconId);
					notification = build(mTitle, mMessage, bit, hspPushIcon, mBuilder);
				} else {
					// An unresolved drawable name is cleared and the plain notification is built.
					mBig_picture_url = null;
					notification = mBuilder.build();
				}
			}
			
			return notification;
		}
		else {
			return mBuilder.build();
		}
	}

	public void settingSoundFile() {
		
		// The match ignores case, so "DEFAULT" also picks the system default sound.
		if("default".equalsIgnoreCase(mSoundFileNm)) {
			mBuilder.setDefaults(Notification.DEFAULT_SOUND);
			mBuilder.setSound(Uri.withAppendedPath(
					  	  MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "0"));
		}else{
			
			int fileNum = ResourceUtil.getResourceId(mSoundFileNm, "raw");
					
			if( fileNum == 0 ) {
				Log.d(TAG, "no Sound File : " + mSoundFileNm + ", fileNum : "+fileNum);
				mBuilder.setDefaults(Notification.DEFAULT_SOUND);
				mBuilder.setSound(Uri.withAppendedPath(
						MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "0"));
			} else {
				Uri sound = Uri.parse("android.resource://" + mContext.getPackageName() + "/" +  fileNum);
				mBuilder.setSound(sound);
			}
			
			// 다음 알림을 위해 기본 사운드로 되돌린다.
			mSoundFileNm = "default";
		}
	}
	
	/**
	 * Vibration pattern: 0 ms delay, 100 ms on, 200 ms off, 200 ms on. The LED blinks green 300 ms
	 * on, 1000 ms off. The notification disappears when tapped.
	 */
	public void settingDefaultVibrateAndLed() {
		long[] vibrate = new long[4];
		vibrate[0] = 0;
		vibrate[1] = 100;
		vibrate[2] = 200;
		vibrate[3] = 200;
		mBuilder.setVibrate(vibrate);
		mBuilder.setLights(Color.GREEN, 300, 1000);
		mBuilder.setAutoCancel(true);
	}
	
	@SuppressWarnings("deprecation")
	public static Notification build(String contentTitle, String bigPictureMessage, Bitmap bigPicture, Bitmap largeIcon, NotificationCompat.Builder builder) {
		Notification notification = null;
        notification = new NotificationCompat.BigPictureStyle(builder)
                .setBigContentTitle(contentTitle)
                .bigPicture(bigPicture)
                .bigLargeIcon(largeIcon)
                .setSummaryText(bigPictureMessage)
                .build();
        
        return notification;
	}
	
	/**
	 * Resets only the optional style fields. Title, message, sound and intent are left for the
	 * caller to overwrite.
	 */
	public void inputContentClear() {
		
		mTitleColor = null;
		mMessageColor = null;
		mLargeIcon_url = null;
		mSmall_icon_label = null;
		mSmall_icon_url = null;
		mBig_picture_url = null;
	}
	
	public Object downloadImgBitmap(String url)
	{
		Object result = null;
		
		int statuscode = -1;
		
		HttpGet apiRequest = new HttpGet(url);
		// Returns the response content only for HTTP 200. Any other status, or a null result,
		// gives null. When there is no result, the logged status stays -1.
		HttpUtil.HttpResult apiResult = HttpUtil.queryRESTurl( apiRequest, HttpUtil.ResponseType.BITMAP );
	    
		if( apiResult != null ) {
			statuscode = apiResult.getStatusCode();
			if (statuscode == 200) {
				result = apiResult.getContent();
				HSPResult.getSuccessResult("HTTPMANAGER");
			}
			else {
				HSPResult.getResult("HTTPMANAGER", HSPResultCode.HSP_RESULT_CODE_CONNECTION_FAIL);
			}
		} else {
			HSPResult.getResult("HTTPMANAGER", HSPResultCode.HSP_RESULT_CODE_TIMEOUT);
		}
		
		Log.d(TAG, "request: statusCode=" + statuscode);
		
		return result;
	}

	public Intent getNotificationIntent() {
		return mNotificationIntent;
	}

	public void setNotificationIntent(Intent mNotificationIntent) {
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent per matching intent and
		// refreshes its extras. Each later call also replaces the content intent used by
		// buildResult.
		mPendingIntent = PendingIntent.getActivity(mContext, 0, mNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		this.mNotificationIntent = mNotificationIntent;
	}
}
