/*
 * Hosts the activity's screen as two inflated layouts, one for landscape and one for portrait.
 * Each layout has slots for a top bar, an optional GNB view and a content view, and the layout
 * matching the device orientation decides where child views attach and what goes to
 * setContentView. Child containers are built by reflection from the class names in HSPUiUri
 * objects: the top bar and GNB once, in the constructor, and the content on each showContentView.
 * Lifecycle calls pass to content, top bar and GNB in that order, under the lock shared with
 * HSPUiLauncher. Visibility changes are posted to the UI thread and applied to both layouts, so
 * they survive a rotation.
 */
package com.ixrorio.hsp.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ixrorio.hsp.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

final class MainViewContainer extends BaseViewContainer {
	private static final String TAG = "MainViewContainer";

	/**
	 * The same object HSPUiLauncher hands out, so work here is serialized with any launcher code
	 * that holds that lock.
	 */
	private static final Object lock = HSPUiLauncher.getLock();

	private final HSPUiActivity mActivity;
	/**
	 * Both layouts are inflated up front and kept for the container's lifetime;
	 * getCurrentMainViewContainer picks one on each call.
	 */
	private final ViewContainer mLandscapeViewContainer;
	private final ViewContainer mPortraitViewContainer;

	private final TopBarViewContainer mTopBarViewContainer;
	private final GnbViewContainer mGnbViewContainer;
	/**
	 * Null until the first successful showContentView and again after onClose, so the lifecycle
	 * methods skip it while null.
	 */
	private ContentViewContainer mContentViewContainer;

	MainViewContainer(HSPUiActivity activity) {
		Log.d(TAG, "MainViewContainer()");

		mActivity = activity;

		// A missing layout makes ViewContainer throw IllegalArgumentException, so construction
		// fails at once.
		mLandscapeViewContainer = new ViewContainer("hsp_main_land");
		mPortraitViewContainer = new ViewContainer("hsp_main_port");

		HSPUiUri topBarUri = HSPUiFactory.getUiUri("topbar");
		mTopBarViewContainer = createTopBarView(topBarUri);
		// The top bar is required, because createTopBarView throws rather than return null; its
		// view goes only into the current orientation's layout, and the other layout gets it on
		// rotation.
		getCurrentMainViewContainer().mTopBarView.addView(mTopBarViewContainer.getView());

		HSPUiUri gnbUri = HSPUiFactory.getUiUri("gnb");
		HSPUiUri contentViewUri = HSPUiLauncher.getInstance().getCurrentView();

		// A GNB is built only if a gnb URI is registered, a current view exists and that view does
		// not set _gnbShow to "false" in any case. Otherwise the field stays null for good, and
		// showGnb will never reveal the slot.
		if (gnbUri != null && contentViewUri != null && !"false".equalsIgnoreCase(contentViewUri.getParameter("_gnbShow"))) {
			Log.d(TAG, "GNB View is defined: " + gnbUri);
			mGnbViewContainer = createGnbView(gnbUri);
			getCurrentMainViewContainer().mGnbView.addView(mGnbViewContainer.getView());
		} else {
			Log.d(TAG, "GNB View is not defined");
			mGnbViewContainer = null;
			hideGnb();
		}
	}

	ViewGroup getMainView() {
		synchronized (lock) {
			return getCurrentMainViewContainer().mMainView;
		}
	}

	ContentViewContainer getContentView() {
		synchronized (lock) {
			return mContentViewContainer;
		}
	}

	@Override
	protected void onCreate() {
		synchronized (lock) {
			HSPUiUri currentUri = ViewHistoryManager.getCurrentView();
			Log.d(TAG, "onCreate() : " + currentUri);
			mTopBarViewContainer.onCreate();
			if (mGnbViewContainer != null) {
				mGnbViewContainer.onCreate();
			}
		}
	}

	@Override
	protected void onResume() {
		synchronized (lock) {
			HSPUiUri currentUri = ViewHistoryManager.getCurrentView();
			Log.d(TAG, "onResume() : " + currentUri);
			if (mContentViewContainer != null) {
				mContentViewContainer.handleResumeView();
			}
			mTopBarViewContainer.onResume();
			if (mGnbViewContainer != null) {
				mGnbViewContainer.onResume();
			}
			mActivity.setContentView(getMainView());
		}
	}

	@Override
	protected void onRotate(int orientation) {
		synchronized (lock) {
			Log.d(TAG, "onRotate() : " + orientation);
			// Each child view still has a parent in the old layout, and addView throws
			// IllegalStateException for a view that already has a parent, so every slot is emptied
			// first.
			clearAllView();
			if (mContentViewContainer != null) {
				getCurrentMainViewContainer().mContentView.addView(mContentViewContainer.getView());
			}
			getCurrentMainViewContainer().mTopBarView.addView(mTopBarViewContainer.getView());
			if (mGnbViewContainer != null) {
				getCurrentMainViewContainer().mGnbView.addView(mGnbViewContainer.getView());
			}
			mActivity.setContentView(getMainView());
			if (mContentViewContainer != null) {
				mContentViewContainer.onRotate(orientation);
			}
			mTopBarViewContainer.onRotate(orientation);
			if (mGnbViewContainer != null) {
				mGnbViewContainer.onRotate(orientation);
			}
		}
	}

	@Override
	protected void onPause() {
		synchronized (lock) {
			Log.d(TAG, "onPause()");
			if (mContentViewContainer != null) {
				mContentViewContainer.handlePauseView();
			}
			mTopBarViewContainer.onPause();
			if (mGnbViewContainer != null) {
				mGnbViewContainer.onPause();
			}
		}
	}

	@Override
	protected void onClose() {
		synchronized (lock) {
			Log.d(TAG, "onDestroy()");
			resetEnvironment();
			if (mContentViewContainer != null) {
				mContentViewContainer.handleCloseView();
				mContentViewContainer = null;
			}

			mTopBarViewContainer.onClose();
			if (mGnbViewContainer != null) {
				mGnbViewContainer.onClose();
			}
			clearAllView();

			// Only requests a collection; the runtime may ignore it.
			System.gc();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		synchronized (lock) {
			Log.d(TAG, "onRestoreInstanceState()");
			if (mContentViewContainer != null) {
				mContentViewContainer.onRestoreInstanceState(savedInstanceState);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		synchronized (lock) {
			Log.d(TAG, "onSaveInstanceState()");
			if (mContentViewContainer != null) {
				mContentViewContainer.onSaveInstanceState(outState);
			}
		}
	}

	/**
	 * Clears top-bar state, any open dialog and the soft keyboard, so the next content view does
	 * not inherit them from the previous one.
	 */
	private void resetEnvironment() {
		Log.v(TAG, "resetEnvironment()");
		mTopBarViewContainer.resetView();
		DialogManager.closeDialog();
		DeviceController.hideKeyboard();
	}

	/**
	 * Each flag is set both ways, so a parameter missing from the new URI restores the default
	 * instead of keeping the previous view's setting. Only "false" in any case turns something
	 * off. Example: _orientation=Landscape locks landscape, and any other value or none unlocks.
	 */
	private void handleViewParameter(HSPUiUri uri) {
		Log.v(TAG, "handleViewParameter()");
		if ("false".equalsIgnoreCase(uri.getParameter("_topbarShow"))) {
			hideTopBar();			
		} else {
			showTopBar();
		}
		if ("false".equalsIgnoreCase(uri.getParameter("_topbarCloseShow"))) {
			mTopBarViewContainer.onOffCloseBtn(false);
		} else {
			mTopBarViewContainer.onOffCloseBtn(true);
		}

		if ("false".equalsIgnoreCase(uri.getParameter("_gnbShow"))) {
			hideGnb();
		} else {
			showGnb();
		}

		String orientation = uri.getParameter("_orientation");
		if ("landscape".equalsIgnoreCase(orientation)) {
			DeviceController.lockOrientation(Configuration.ORIENTATION_LANDSCAPE);
		} else if ("portrait".equalsIgnoreCase(orientation)) {
			DeviceController.lockOrientation(Configuration.ORIENTATION_PORTRAIT);
		} else {
			DeviceController.unlockOrientation();
		}

		if ("false".equalsIgnoreCase(uri.getParameter("_backbutton"))) {
			DeviceController.disableBackButton();
		} else {
			DeviceController.enableBackButton();
		}
	}

	/**
	 * The new container is built before the old one is closed, so a failed creation leaves the
	 * current content in place and returns false.
	 */
	boolean showContentView(HSPUiUri uri) {
		synchronized (lock) {
			Log.v(TAG, "showContentView(): " + uri);
			resetEnvironment();

			ContentViewContainer contentViewContainer = createContentView(uri);
			if (contentViewContainer != null) {
				if (mContentViewContainer != null) {
					mContentViewContainer.handleCloseView();
					mContentViewContainer = null;
				}
				// Empties the content slot in both layouts, so the old view is not left behind in
				// the other orientation's layout.
				clearContentView();
				mContentViewContainer = contentViewContainer;
				getCurrentMainViewContainer().mContentView.addView(mContentViewContainer.getView());
				// Parameters are applied after the view is attached and before the container's
				// create callback runs.
				handleViewParameter(uri);
				contentViewContainer.handleCreateView();
				
				// Resumes the new content and sets the current layout as the activity content.
				onResume();
				return true;
			} else {
				// On failure the top history entry is removed.
				ViewHistoryManager.pop();
				return false;
			}
		}
	}

	/**
	 * Posted to the UI thread; it adds the current content view to the current orientation's
	 * content slot.
	 */
	void updateContentView() {
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				synchronized (lock) {
					Log.v(TAG, "updateContentView()");
					if (mContentViewContainer != null) {
						getCurrentMainViewContainer().mContentView.addView(mContentViewContainer.getView());
					}
				}
			}
		});
	}

	/**
	 * Reads only the current layout; the show and hide methods keep both layouts in step.
	 */
	boolean isShowGnb() {
		synchronized (lock) {
			return getCurrentMainViewContainer().mGnbView.getVisibility() == View.VISIBLE;
		}
	}

	/**
	 * Posted rather than run directly, so even on the UI thread the change lands after the current
	 * message. When the constructor calls it, the slot is hidden only after construction returns.
	 */
	void hideGnb() {
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				synchronized (lock) {
					Log.v(TAG, "hideGnb()");
					mLandscapeViewContainer.mGnbView.setVisibility(View.GONE);
					mPortraitViewContainer.mGnbView.setVisibility(View.GONE);
				}
			}
		});
	}

	void showGnb() {
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				synchronized (lock) {
					Log.v(TAG, "showGnb()");
					// Without a GNB container the slot stays hidden, whatever the URI asks for.
					if (mGnbViewContainer != null) {
						mLandscapeViewContainer.mGnbView.setVisibility(View.VISIBLE);
						mPortraitViewContainer.mGnbView.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	boolean isShowTopBar() {
		synchronized (lock) {
			return getCurrentMainViewContainer().mTopBarView.getVisibility() == View.VISIBLE;
		}
	}

	void hideTopBar() {
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				synchronized (lock) {
					Log.v(TAG, "hideTopBar()");
					mLandscapeViewContainer.mTopBarView.setVisibility(View.GONE);
					mPortraitViewContainer.mTopBarView.setVisibility(View.GONE);
				}
			}
		});
	}

	void showTopBar() {
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				synchronized (lock) {
					Log.v(TAG, "showTopBar()");
					mLandscapeViewContainer.mTopBarView.setVisibility(View.VISIBLE);
					mPortraitViewContainer.mTopBarView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	String getTitle() {
		// Reads synchronously while setTitle is posted, so getTitle called just after setTitle may
		// still return the old title.
		synchronized (lock) {
			return mTopBarViewContainer.getTitle();
		}
	}

	void setTitle(final String title) {
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				synchronized (lock) {
					Log.v(TAG, "setTitle() : " + title);
					mTopBarViewContainer.setTitle(title);
				}
			}
		});
	}

	void setTopBarButtonView(final View topBarButtonView) {
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				synchronized (lock) {
					Log.v(TAG, "setTopBarButtonView() : ");
					mTopBarViewContainer.setTopBarButtonView(topBarButtonView);
				}
			}
		});
	}

	void setTopbarColor(final String topbarColor) {
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				synchronized (lock) {
					Log.v(TAG, "topbarColor() : " + topbarColor);
					mTopBarViewContainer.setTopbarColor(topbarColor);
				}
			}
		});
	}	
	
	void notifyActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "notifyActivityResult: " + requestCode + ", " + resultCode + ", " + data);
		synchronized (lock) {
			ContentViewContainer contentViewContainer = getContentView();
			contentViewContainer.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Only the content slots are emptied; the top bar and GNB stay attached.
	 */
	private void clearContentView() {
		Log.v(TAG, "clearContentView()");
		mLandscapeViewContainer.mContentView.removeAllViews();
		mPortraitViewContainer.mContentView.removeAllViews();
	}

	private void clearAllView() {
		Log.v(TAG, "clearAllView()");
		mLandscapeViewContainer.mTopBarView.removeAllViews();
		mLandscapeViewContainer.mGnbView.removeAllViews();
		mLandscapeViewContainer.mContentView.removeAllViews();

		mPortraitViewContainer.mTopBarView.removeAllViews();
		mPortraitViewContainer.mGnbView.removeAllViews();
		mPortraitViewContainer.mContentView.removeAllViews();
	}

	/**
	 * The class needs a constructor with no arguments. Any failure is rethrown as
	 * RuntimeException, which stops MainViewContainer from being constructed.
	 */
	private TopBarViewContainer createTopBarView(HSPUiUri topBarUri) {
		try {
			Class<? extends TopBarViewContainer> clazz = (Class<? extends TopBarViewContainer>) Class.forName(topBarUri.getClassName());
			Constructor<?> constructor = clazz.getDeclaredConstructor();
			return (TopBarViewContainer) constructor.newInstance();
		} catch (Exception ex) {
			Log.e(TAG, ex.toString(), ex);
			throw new RuntimeException("Invaild TopBar Class: " + HSPUiFactory.getUiUri("topbar").getClassName(), ex);
		}
	}

	/**
	 * Same contract as createTopBarView: a no-argument constructor is required, and any failure is
	 * rethrown as RuntimeException.
	 */
	private GnbViewContainer createGnbView(HSPUiUri gnbUri) {
		try {
			Class<? extends GnbViewContainer> clazz = (Class<? extends GnbViewContainer>) Class.forName(gnbUri.getClassName());
			Constructor<?> constructor = clazz.getDeclaredConstructor();
			return (GnbViewContainer) constructor.newInstance();
		} catch (Exception ex) {
			Log.e(TAG, ex.toString(), ex);
			throw new RuntimeException("Invaild Gnb Class: " + HSPUiFactory.getUiUri("gnb").getClassName(), ex);
		}
	}

	/**
	 * The class needs a constructor taking an HSPUiUri. Failures are logged, with the
	 * constructor's own exception when it threw, and give null so showContentView can back out.
	 */
	private ContentViewContainer createContentView(HSPUiUri uri) {
		ContentViewContainer contentViewContainer = null;
		try {
			Class<? extends ContentViewContainer> clazz = (Class<? extends ContentViewContainer>) Class.forName(uri.getClassName());
			Constructor<?> constructor = clazz.getDeclaredConstructor(HSPUiUri.class);
			contentViewContainer = (ContentViewContainer) constructor.newInstance(uri);
		} catch (InvocationTargetException ex) {
			Log.e(TAG, "Exception occurred in Content View", ex.getCause());
		} catch (Exception ex) {
			Log.e(TAG, ex.toString(), ex);
		}

		return contentViewContainer;
	}

	/**
	 * Any value other than landscape, including an undefined orientation, selects the portrait
	 * layout.
	 */
	private ViewContainer getCurrentMainViewContainer() {
		if (DeviceController.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
			return mLandscapeViewContainer;
		} else {
			return mPortraitViewContainer;
		}
	}

	/**
	 * One inflated root layout and its three slots, found by view tag.
	 */
	private class ViewContainer {
		private ViewGroup mMainView;
		private ViewGroup mTopBarView;
		private ViewGroup mGnbView;
		private ViewGroup mContentView;

		ViewContainer(String layoutName) {
			mMainView = (ViewGroup) ResourceUtil.getLayout(layoutName);
			if (mMainView == null) {
				throw new IllegalArgumentException("layout: " + layoutName);
			}

			// findViewWithTag returns null when no view carries the tag, which leaves that slot
			// null.
			mTopBarView = (ViewGroup) mMainView.findViewWithTag("hsp.main.topbar");
			mGnbView = (ViewGroup) mMainView.findViewWithTag("hsp.main.gnb");
			mContentView = (ViewGroup) mMainView.findViewWithTag("hsp.main.content");
		}
	}
}
