/*
 * Shows a push message as a dialog over the lock screen. On the first resume it disables the
 * keyguard and takes a wake lock that turns the screen on. On each later resume it shows a dialog
 * built from the launching intent's extras. The dialog closes through either button, a cancel, or
 * a timer set to the screen-off timeout, and each of these finishes the activity. Both locks are
 * given back in wakeAndKeyguardLockFree, but only once mLockScreenAtPause has been set.
 */
package com.ixrorio.hsp.push;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.WindowManager;

import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public final class HSPPushActivity extends Activity {
	private static final String TAG = "HSPPushActivity";
	/**
	 * Set on the first onResume after both locks are taken, so every later resume takes the dialog
	 * branch instead of locking again.
	 */
	private boolean mIsFinishScreenOn = false;
	private AlertDialog mPushAlert;
	private KeyguardManager.KeyguardLock mKeyguardLock;
	//lock screen at pause
	private boolean mLockScreenAtPause = false;

	/**
	 * Acquired on the first resume and released only through wakeAndKeyguardLockFree, and only
	 * after mLockScreenAtPause is true.
	 */
	private PowerManager.WakeLock mWakeLock;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "onCreate");

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.i(TAG, "onStart");
	}

	@Override
	public void onRestart() {
		super.onRestart();
		Log.i(TAG, "onRestart");
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i(TAG, "onResume");
		// The first resume only wakes and unlocks the screen; no dialog appears until a resume
		// that finds this flag already set.
		if (!mIsFinishScreenOn) {
			KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
			mKeyguardLock = km.newKeyguardLock(TAG);
			mKeyguardLock.disableKeyguard();

			PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
	        mWakeLock = pm.newWakeLock (PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);
	        mWakeLock.acquire();

	        mIsFinishScreenOn = true;
		} else {
			//lock screen at pause
			mLockScreenAtPause = true;
			// Cloned so that the handlers' putBoolean calls change this copy and not the intent's
			// own extras.
			Bundle bundle = (Bundle) getIntent().getExtras().clone();

			showDialog(bundle);
		}


	}

	@Override
	public void onPause() {
		super.onPause();
		Log.i(TAG, "onPause");
		// Before the dialog has been shown mLockScreenAtPause is still false, so this does nothing
		// and the locks stay held across that pause.
		wakeAndKeyguardLockFree();
		if (mPushAlert != null) {
			mPushAlert.dismiss();
			mPushAlert = null;

			//lock screen at pause
			finish();

		}
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.i(TAG, "onStop");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "onDestroy");
		// Forces the release below even if no dialog was ever shown, so neither lock outlives the
		// activity.
		mLockScreenAtPause = true;
		wakeAndKeyguardLockFree();
	}

	private void showDialog(final Bundle bundle) {
		final Timer timer = new Timer();
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		alertBuilder.setTitle(bundle.getString("title"));
		alertBuilder.setMessage(bundle.getString("message"));

		alertBuilder.setPositiveButton(ResourceUtil.getString("hsp.common.alert.positive.button"),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
						// Removes the notification this dialog was raised for, using the id
						// carried in the extras.
						mNotificationManager.cancel(bundle.getInt("notificationId"));

						Intent intent = new Intent(
								getPackageManager().getLaunchIntentForPackage(getPackageName()));
						// CLEAR_TOP with SINGLE_TOP hands the extras to an existing launch
						// activity at the top of the task rather than stacking a second one.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						intent.putExtras(bundle);
						HSPPushActivity.this.startActivity(intent);

						// This path does not free the locks itself; finishing leads to onPause and
						// onDestroy, and those callbacks free them.
						timer.cancel();
						mPushAlert = null;
						dialog.dismiss();

						finish();
					}
				});

		alertBuilder.setNegativeButton(ResourceUtil.getString("hsp.common.alert.negative.button"),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						alertAndLockFree(timer, dialog);
						// A missing "foreground" key counts as true, so the task is sent back only
						// when the extras explicitly say false.
						if (!bundle.getBoolean("foreground", true)) {
							HSPPushActivity.this.moveTaskToBack(true);
							bundle.putBoolean("foreground", false);
						}
					}
				});

		alertBuilder.setOnCancelListener(new DialogInterface.OnCancelListener(){
			public void onCancel(DialogInterface dialog) {
				alertAndLockFree(timer, dialog);
				if (!bundle.getBoolean("foreground", true)) {
					HSPPushActivity.this.moveTaskToBack(true);
					bundle.putBoolean("foreground", false);
				}
			}
		});

		mPushAlert = alertBuilder.show();

		//스크린의 timeout시간을 가져온다.
		int timeout = 0;
		// The timer delay is the device's screen-off timeout in milliseconds, or 10000 ms if the
		// setting is missing or not positive; for example, a setting of 30000 cancels the dialog
		// after 30 s.
		try {
			timeout = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
		} catch (Settings.SettingNotFoundException e1) {
			e1.printStackTrace();
		}

		if (timeout <= 0) {
			timeout = 10000;
		}

		Log.i(TAG, "Screen Off Timeout :: "+timeout);

		//pause되지 않고 timeout되면 dismiss팝업
		TimerTask timerTask = new TimerTask() {
			 @Override
			 public void run() {
			  // Runs on the Timer's own thread; cancel() goes through the OnCancelListener above,
			  // which frees the locks and finishes.
			  if (mPushAlert != null) {
				  mPushAlert.cancel();
			  }
			 }
		};
		timer.schedule(timerTask, timeout);

	}

	/**
	 * Shared by the negative button and the cancel path; stopping the timer keeps it from
	 * cancelling a dialog that is already closed.
	 */
	private void alertAndLockFree(Timer timer, DialogInterface dialog) {
		wakeAndKeyguardLockFree();
		timer.cancel();
		mPushAlert = null;
		dialog.dismiss();
		finish();
	}

	private void wakeAndKeyguardLockFree() {
		//lock screen at pause
		if(mLockScreenAtPause) {
			// The isHeld guard and nulling the keyguard lock make a second call, for example
			// onPause then onDestroy, do nothing.
			if (mWakeLock != null && mWakeLock.isHeld())
				mWakeLock.release();
	        if (mKeyguardLock != null) {
	        	mKeyguardLock.reenableKeyguard();
	        	mKeyguardLock = null;
	        }


		}
	}
}
