/*
 * Keeps one progress dialog and one alert dialog in static fields and guards them, a reference
 * count and an auto-close timer with a single shared lock. Showing and closing are handed to
 * UiThreadUtil.runOnUiThread. Progress requests are counted so that nested show/close pairs keep
 * one dialog on screen, and a Timer closes it when the last show's timeout runs out. Most alert
 * helpers first close whatever is showing and fill in default button labels and listeners for
 * nulls. They configure a builder on the caller's thread under the lock and post builder.show() to
 * the UI thread, storing the result in the alert field.
 */
package com.ixrorio.hsp.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;
import android.webkit.JsResult;

import com.ixrorio.hsp.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public final class DialogManager {
	private static final String TAG = "DialogManager";
	
	/**
	 * Auto-close delay in milliseconds, used when showProgressDialog gets a timeOut of 0; 10000 ms
	 * is 10 seconds.
	 */
	private static final long PROGRESS_TIMER_DELAY_TIME = 10000;
	
	/**
	 * Used only as a monitor. The UI-thread runnables, the Timer thread in ProgressTimerTask and
	 * DummyListener all synchronize on it, so the counter, timer and dialog fields change as one.
	 */
	private static final Object lock = new Object[0];
	/**
	 * Set only inside posted runnables. It is cleared by closeAllProgressDialog, which can also
	 * run on the caller's thread or the Timer thread.
	 */
	private static ProgressDialog mProgressDialog;
	private static AlertDialog mAlertDialog;
	/**
	 * Put in place of any null button listener, so a button with no caller listener just dismisses
	 * its dialog.
	 */
	private static final OnClickListener dummyListener = new DummyListener();
	
	/**
	 * Counts showProgressDialog calls not yet balanced by closeProgressDialog. For example, two
	 * shows and one close leave 1 and the dialog stays up; the next close drops to
	 * closeAllProgressDialog and resets it to 0.
	 */
	private static int progressDialogCount = 0;
	/**
	 * At most one pending auto-close timer; each show cancels and replaces it.
	 */
	private static Timer progressTimer = null;
	
	private DialogManager() {
		// nothing
	}
	
	/**
	 * closeAllProgressDialog runs directly on the calling thread under the lock, while the alert
	 * close is handed to UiThreadUtil as a runnable.
	 */
	public static void closeDialog() {
		Log.v(TAG, "closeDialog() ");
		closeAllProgressDialog();
		closeAlertDialog();
	}
	
	public static void closeProgressDialog() {
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				synchronized (lock) {
					Log.v(TAG, "closeProgressDialog() START: " + progressDialogCount);
					
					// A count of 1 or 0 closes everything. For example, 3 becomes 2 with the
					// dialog kept; 1 calls closeAllProgressDialog, which resets it to 0. A close
					// with no matching show (count 0) also just resets the state.
					if (progressDialogCount > 1) {
						progressDialogCount--;
					} else {
						closeAllProgressDialog();
					}
					
					Log.v(TAG, "closeProgressDialog() END: " + progressDialogCount);
				}
			}
		});
	}
	
	/**
	 * Runs on whatever thread calls it, including the Timer thread through ProgressTimerTask. It
	 * ignores the counter and tears down the dialog, the count and the timer together.
	 */
	public static void closeAllProgressDialog() {
		synchronized (lock) {
			Log.v(TAG, "closeAllProgressDialog() START: " + progressDialogCount);
			if (mProgressDialog != null && mProgressDialog.isShowing() == true) {
				Log.v(TAG, "closeAllProgressDialog() : close progress dialog");
				try {
					mProgressDialog.dismiss();
				} catch (Exception ignored) {} 
			}
			// Cleared even when the dialog was not showing or dismiss threw, so the next show
			// always builds a fresh dialog.
			mProgressDialog = null;
			progressDialogCount = 0;
			// Cancelling here stops a pending timer from closing a dialog opened after this call.
			// When ProgressTimerTask calls in, the field is already null.
			if (progressTimer != null) {
				progressTimer.cancel();
				progressTimer = null;
			}
			Log.v(TAG, "closeAllProgressDialog() END: " + progressDialogCount);
		}
	}
	
	public static void closeAlertDialog() {
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				synchronized (lock) {
					Log.v(TAG, "closeAlertDialog() START");
					if (mAlertDialog != null && mAlertDialog.isShowing() == true) {
						Log.v(TAG, "closeAlertDialog() : close alser dialog");
						try {
							mAlertDialog.dismiss();
						} catch (Exception ignored) {} 
					}
					// Cleared unconditionally, so closeAlertDialog forgets any alert it could not
					// dismiss.
					mAlertDialog = null;
					Log.v(TAG, "closeAlertDialog() END");
				}
			}
		});
	}
	
	public static void showProgressDialog() {
		// Uses the shared progress message resource, no title, cancelable.
		showProgressDialog(null, ResourceUtil.getString("hsp.common.progress.message"), true);
	}
	
	public static void showProgressDialog(boolean cancelable) {
		showProgressDialog(null, ResourceUtil.getString("hsp.common.progress.message"), cancelable);
	}
	
	public static void showProgressDialog(String title, String message) {
		showProgressDialog(title, message, true);
	}
	
	public static void showProgressDialog(String title, String message, boolean cancelable) {
		// A timeOut of 0 selects PROGRESS_TIMER_DELAY_TIME.
		showProgressDialog(title, message, cancelable, 0);
	}
	
	public static void showProgressDialog(final String title, final String message, final boolean cancelable, final long timeOut) {
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				synchronized (lock) {
					Log.v(TAG, "showProgressDialog() START: " + progressDialogCount);
					// When the launcher activity is finishing, nothing changes, not even the
					// count, so a later closeProgressDialog finds a lower count.
					if(HSPUiLauncher.getInstance().isFinishing() == true) {
						Log.v(TAG, "HSP Activity is finishing");
						return;
					}
					// Counted even when an alert hides the progress dialog or no activity is
					// available. Every show still needs a matching close: with an alert up, a show
					// gives count 1 and no dialog, and one close returns it to 0.
					progressDialogCount++;
					
					boolean isAlertDialogShowing = (mAlertDialog != null && mAlertDialog.isShowing() == true) ? true : false;
					if (isAlertDialogShowing == false) { //if alert dialog has been shown, ignore showing progress dialog.
						// Restarting the timer measures the auto-close from the most recent show.
						// For example, a show with 3000 then a show with 0 closes everything 10 s
						// after the second, whatever the count is then.
						if (progressTimer != null) {
							progressTimer.cancel();
						}
						
						progressTimer = new Timer();
						
						if (timeOut == 0) {
							progressTimer.schedule(new ProgressTimerTask(), PROGRESS_TIMER_DELAY_TIME);
						} else {
							progressTimer.schedule(new ProgressTimerTask(), timeOut);
						}
						
						// An already visible dialog is reused, so the title, message and
						// cancelable of later calls are ignored until it closes.
						if (!(mProgressDialog != null && mProgressDialog.isShowing() == true)) {
							Activity activity = ResourceUtil.getActivity();
							// With no activity, no dialog is created, but the count and timer set
							// above stay in effect.
							if (activity != null) {
								mProgressDialog = new ProgressDialog(activity);
								
								if (title != null) {
									mProgressDialog.setTitle(title);
								}
								if (message != null) {
									mProgressDialog.setMessage(message);
								}
								mProgressDialog.setCancelable(cancelable);
								try {
									mProgressDialog.show();
								} catch (Exception ignored) {}
							}
						}
					}
					Log.v(TAG, "showProgressDialog() END: " + progressDialogCount);
				}
			}
		});
	}
	
	/**
	 * Unlike the other alert helpers, this does not close existing dialogs. It overwrites
	 * mAlertDialog, so an earlier alert stays on screen but closeAlertDialog can no longer reach
	 * it.
	 */
	public static void showAlertDialog(final AlertDialog.Builder builder) {
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				synchronized (lock) {
					Log.v(TAG, "showAlertDialog()");
					if(HSPUiLauncher.getInstance().isFinishing() == true) {
						Log.v(TAG, "HSP Activity is finishing");
						return;
					}
					
					try {
						// If show throws, mAlertDialog keeps its previous value.
						mAlertDialog = builder.show();
					} catch (Exception ignored) {}
					
					Log.v(TAG, "showAlertDialog() END");
				}
			}
		});
	}
	
	public static void showAlertDialogWithOkButton(String message, OnClickListener okListener, JsResult result) {
		showAlertDialogWithOkButton(null, message, null, okListener, result);
	}
	
	public static void showAlertDialogWithOkButton(String message, OnClickListener okListener) {
		showAlertDialogWithOkButton(null, message, null, okListener, null);
	}
	
	public static void showAlertDialogWithOkButton(String title, String message, OnClickListener okListener) {
		showAlertDialogWithOkButton(title, message, null, okListener, null);
	}
	
	public static void showAlertDialogWithOkButton(String title, String message, String buttonName, OnClickListener okListener) {
		showAlertDialogWithOkButton(title, message, buttonName, okListener, null);
	}
	
	/**
	 * Runs under the lock on the caller's thread. It closes existing dialogs, builds the dialog
	 * there and posts only the show, so the new alert appears after the close work submitted by
	 * closeDialog.
	 */
	public static void showAlertDialogWithOkButton(final String title, final String message, final String buttonName, final OnClickListener okListener, final JsResult result) {
		synchronized (lock) {
			Log.v(TAG, "showAlertDialogWithOkButton()");
			if(HSPUiLauncher.getInstance().isFinishing() == true) {
				Log.v(TAG, "HSP Activity is finishing");
				return;
			}
			
			// Re-entering the lock inside closeAllProgressDialog is allowed because Java monitors
			// are reentrant.
			closeDialog();
			
			Activity activity = ResourceUtil.getActivity();
			if (activity != null) {
				final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				// NOTE. TITLE
				if (title != null) {
					builder.setTitle(title);
				}
				// NOTE. MESSAGE
				builder.setMessage(message);
	
				OnClickListener dListener = null;

				// NOTE. 확인 버튼
				if (okListener == null) dListener = dummyListener;
				else dListener = okListener;

				String btnName = null;
				if (buttonName == null) btnName = ResourceUtil.getString("hsp.common.alert.positive.button");
				else btnName = buttonName;

				builder.setPositiveButton(btnName, dListener);
	
				// Not cancelable, so the back key does not close it; only the single button does.
				builder.setCancelable(false);
	
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						synchronized (lock) {
							try {
								mAlertDialog = builder.show();
								// The dismiss listener fires however the dialog closes, including
								// after the OK button. This completes the JsResult with cancel so
								// the waiting page is not left blocked.
								if (result != null) {
									mAlertDialog.setOnDismissListener(new OnDismissListener() {
										@Override
										public void onDismiss(DialogInterface dialog) {
											result.cancel();
										}
									});
								}
							} catch (Exception ignored) {}
						}
					}
				});
			}
		}
	}
	
	public static void showAlertDialogWithOkCancelButton(String message, OnClickListener okListener, OnClickListener cancelListener, JsResult result) {
		showAlertDialogWithOkCancelButton(null, message, null, okListener, null, cancelListener, null, result);
	}
	
	public static void showAlertDialogWithOkCancelButton(String message, OnClickListener okListener, OnClickListener cancelListener) {
		showAlertDialogWithOkCancelButton(null, message, null, okListener, null, cancelListener, null, null);
	}
	
	public static void showAlertDialogWithOkCancelButton(String title, String message, OnClickListener okListener, OnClickListener cancelListener) {
		showAlertDialogWithOkCancelButton(title, message, null, okListener, null, cancelListener, null, null);
	}
	
	public static void showAlertDialogWithOkCancelButton(String message, String buttonName1, OnClickListener listener1, String buttonName2, OnClickListener listener2) {
		showAlertDialogWithOkCancelButton(null, message, buttonName1, listener1, buttonName2, listener2, null, null);
	}
	
	/**
	 * All other OkCancel overloads except the six-argument one funnel here. A null buttonName2
	 * still adds a negative button with the default label; it only makes the dialog cancelable.
	 */
	public static void showAlertDialogWithOkCancelButton(final String title, final String message, final String buttonName1, final OnClickListener listener1, final String buttonName2, final OnClickListener listener2, final OnCancelListener backKeyListener, final JsResult result) {
		synchronized (lock) {
			Log.v(TAG, "showAlertDialogWithOkCancelButton()");
			if(HSPUiLauncher.getInstance().isFinishing() == true) {
				Log.v(TAG, "HSP Activity is finishing");
				return;
			}
			
			closeDialog();
			
			Activity activity = ResourceUtil.getActivity();
			if (activity != null) {
				final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				if (buttonName2 == null) {
					builder.setCancelable(true);
				} else {
					builder.setCancelable(false);
				}
	
				// NOTE. TITLE
				if (title != null) {
					builder.setTitle(title);
				}
	
				// NOTE. MESSAGE
				builder.setMessage(message);
	
				OnClickListener dListener1 = null;
				OnClickListener dListener2 = null;
	
				// NOTE. 확인 버튼
				if (listener1 == null) dListener1 = dummyListener;
				else dListener1 = listener1;
	
				// NOTE. 취소 버튼
				if (listener2 == null) dListener2 = dummyListener;
				else dListener2 = listener2;
	
				// Button Text Setting
				String btnName1 = null;
				String btnName2 = null;
	
				if (buttonName1 == null) btnName1 = ResourceUtil.getString("hsp.common.alert.positive.button");
				else btnName1 = buttonName1;
	
				if (buttonName2 == null) btnName2 = ResourceUtil.getString("hsp.common.alert.negative.button");
				else btnName2 = buttonName2;
	
				builder.setPositiveButton(btnName1, dListener1);
				builder.setNegativeButton(btnName2, dListener2);
	
	
				// NOTE. 취소 이벤트 처리
				if (backKeyListener != null) {
					builder.setOnCancelListener(backKeyListener);
				} else {
					builder.setOnCancelListener(new OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							if(result == null){
								DialogManager.closeDialog();
							} else {
								result.cancel();
							}
						}
					});
				}
	
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						synchronized (lock) {
							try {
								mAlertDialog = builder.show();
								if (result != null) {
									mAlertDialog.setOnDismissListener(new OnDismissListener() {
										@Override
										public void onDismiss(DialogInterface dialog) {
											result.cancel();
										}
									});
								}
							} catch (Exception ignored) {}
						}
					}
				});
			}
		}
	}
	
	/**
	 * Differs from the eight-argument version: no title, always cancelable, no JsResult. A cancel
	 * listener is attached only when backKeyListener is given; otherwise cancelling just
	 * dismisses.
	 */
	public static void showAlertDialogWithOkCancelButton(final String message, final String buttonName1, final OnClickListener listener1, final String buttonName2, final OnClickListener listener2, final OnCancelListener backKeyListener) {
		synchronized (lock) {
			Log.d(TAG, "showAlertDialogWithOkCancelButton()");
			if(HSPUiLauncher.getInstance().isFinishing() == true) {
				Log.d(TAG, "HSP Activity is finishing");
				return;
			}
			
			closeDialog();
			
			Activity activity = ResourceUtil.getActivity();
			if (activity != null) {
				final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

				builder.setCancelable(true);

				// NOTE. MESSAGE
				builder.setMessage(message);

				OnClickListener dListener1 = null;
				OnClickListener dListener2 = null;

				// NOTE. 확인 버튼
				if (listener1 == null) dListener1 = dummyListener;
				else dListener1 = listener1;

				// NOTE. 취소 버튼
				if (listener2 == null) dListener2 = dummyListener;
				else dListener2 = listener2;

				// Button Text Setting
				String btnName1 = null;
				String btnName2 = null;

				if (buttonName1 == null) btnName1 = ResourceUtil.getString("hsp.common.alert.positive.button");
				else btnName1 = buttonName1;

				if (buttonName2 == null) btnName2 = ResourceUtil.getString("hsp.common.alert.negative.button");
				else btnName2 = buttonName2;

				builder.setPositiveButton(btnName1, dListener1);
				builder.setNegativeButton(btnName2, dListener2);


				// NOTE. 취소 이벤트 처리
				if (backKeyListener != null) {
					Log.d(TAG, "setOnCancelListener backKeyListener.");
					builder.setOnCancelListener(backKeyListener);
				}

				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						synchronized (lock) {
							try {
								mAlertDialog = builder.show();
							} catch (Exception ignored) {}
						}
					}
				});
			}
		}
	}
	
	
	public static void showAlertDialogWithOkCancelButtonWithActivity(final Activity activity, String message, String buttonName1, OnClickListener listener1, String buttonName2, OnClickListener listener2) {
		showAlertDialogWithOkCancelButtonWithActivity(activity, null, message, buttonName1, listener1, buttonName2, listener2);
	}
	
	/**
	 * Uses the caller's activity instead of ResourceUtil.getActivity and skips the finishing
	 * check. With a null activity, existing dialogs are still closed and nothing is shown.
	 */
	public static void showAlertDialogWithOkCancelButtonWithActivity(final Activity activity, final String title, final String message, final String buttonName1, final OnClickListener listener1, final String buttonName2, final OnClickListener listener2) {
		synchronized (lock) {
			Log.v(TAG, "showAlertDialogWithOkCancelButtonWithActivity()");
			closeDialog();
			final AlertDialog.Builder builder;
			if (activity != null) {
				builder = new AlertDialog.Builder(activity);

				if (buttonName2 == null) {
					builder.setCancelable(true);
				} else {
					builder.setCancelable(false);
				}

				// NOTE. TITLE
				if (title != null) {
					builder.setTitle(title);
				}

				// NOTE. MESSAGE
				builder.setMessage(message);

				OnClickListener dListener1 = null;
				OnClickListener dListener2 = null;

				// NOTE. 확인 버튼
				if (listener1 == null) dListener1 = dummyListener;
				else dListener1 = listener1;

				// NOTE. 취소 버튼
				if (listener2 == null) dListener2 = dummyListener;
				else dListener2 = listener2;

				// Button Text Setting
				String btnName1 = null;
				String btnName2 = null;

				if (buttonName1 == null) btnName1 = ResourceUtil.getString("hsp.common.alert.positive.button");
				else btnName1 = buttonName1;

				if (buttonName2 == null) btnName2 = ResourceUtil.getString("hsp.common.alert.negative.button");
				else btnName2 = buttonName2;

				builder.setPositiveButton(btnName1, dListener1);
				builder.setNegativeButton(btnName2, dListener2);

				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						synchronized (lock) {
							try {
								mAlertDialog = builder.show();
							} catch (Exception ignored) {}
						}
					}
				});
			}
		}
	}
	
	/**
	 * Works on the caller's builder and applies no default labels, so the button names pass
	 * through exactly as given. It returns the builder at once, before the posted show has run.
	 */
	public static Builder showAlertDialogWithTwoButtonWithBuilder(final Builder builder, final String title, final String message, final String btnNm1, final OnClickListener listener1, final String buttonName2, final OnClickListener listener2) {
		synchronized (lock) {
			Log.v(TAG, "showDialogOfMultiChoiceWithActivity()");
			closeDialog();
	
			// NOTE. TITLE
			if (title != null) {
				builder.setTitle(title);
			}
	
			// NOTE. MESSAGE
			builder.setMessage(message);
	
			OnClickListener dListener1 = null;
			OnClickListener dListener2 = null;
	
			// NOTE. 확인 버튼
			if (listener1 == null) dListener1 = dummyListener;
			else dListener1 = listener1;
	
			// NOTE. 취소 버튼
			if (listener2 == null) dListener2 = dummyListener;
			else dListener2 = listener2;
	
			// Button Text Setting
			String btnName1 = btnNm1;
			String btnName2 = buttonName2;
	
	
			builder.setPositiveButton(btnName1, dListener1);
			builder.setNegativeButton(btnName2, dListener2);
	
			UiThreadUtil.runOnUiThread(new Runnable() {				@Override
				public void run() {					synchronized (lock) {						try {					
							mAlertDialog = builder.show();
							// Taps outside the dialog do not dismiss it.
							mAlertDialog.setCanceledOnTouchOutside(false);
						} catch (Exception ignored) {}					}				}
			});
		}
		
		return builder;
	}
	
	/**
	 * Shows the builder without closing other dialogs or storing the result, so closeDialog and
	 * closeAlertDialog cannot dismiss this dialog.
	 */
	public static void dialogShow(final Builder builder) {
		UiThreadUtil.runOnUiThread(new Runnable() {				
			@Override
			public void run() {					
				synchronized (lock) {						
					try {					
						builder.show().setCanceledOnTouchOutside(false);
					} catch (Exception ignored) {}					
				}				
			}
		});	
	}	
	
	/**
	 * Returns null when the activity, items or listener is null. closeDialog has already run by
	 * then, and the title may already be set on the builder.
	 */
	public static Builder showAlertDialogOfMultiChoiceWithActivity(final Activity activity, final Builder builder, final String title, CharSequence[] items, OnClickListener listener) {
		synchronized (lock) {
			Log.v(TAG, "showDialogOfMultiChoiceWithActivity()");
	
			closeDialog();
	
			if (activity != null) {
				// NOTE. TITLE
				if (title != null) {
					builder.setTitle(title);
				}
				if(items == null || listener == null) {
					Log.v(TAG, "you should allocate choiceItems and listener");
					return null;
				}
				builder.setItems(items, listener);
	
				UiThreadUtil.runOnUiThread(new Runnable() {					@Override
					public void run() {						synchronized (lock) {							try {						
								mAlertDialog = builder.show();
								mAlertDialog.setCanceledOnTouchOutside(false);
							} catch (Exception ignored) {}						}					}
				});
	
				return builder;
			}
			return null;
		}
	}
	
	/**
	 * Dismisses under the shared lock so it does not interleave with the show and close runnables.
	 */
	private static class DummyListener implements OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			synchronized (lock) {
				try {
					dialog.dismiss();
				} catch (Exception ignored) {}
			}
		}
	}
	
	/**
	 * Runs on the Timer's own thread once the delay passes. It clears progressTimer first, so
	 * closeAllProgressDialog finds no timer to cancel. It then closes the progress dialog whatever
	 * the count is.
	 */
	private static class ProgressTimerTask extends TimerTask {
		@Override
		public void run() {
			synchronized (lock) {
				Log.d(TAG, "ProgressTimerTask.run(): " + progressDialogCount);
				progressTimer = null;
				closeAllProgressDialog();
			}
		}
	}
}
