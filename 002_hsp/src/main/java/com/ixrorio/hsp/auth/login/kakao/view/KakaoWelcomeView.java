/*
 * Shows a welcome screen that offers Kakao login behind a terms checkbox. Separate portrait and
 * landscape layouts are both loaded, wired with listeners and styled when the view is built, and
 * onRotate shows the one that matches the orientation. The terms state is kept in a field so it
 * carries over when the other layout is shown. A login tap starts the app login only when terms
 * are checked and no login is running, and a shared lock guards both flags across the click
 * handlers and the login callback. A successful login is marked as a welcome login and all views
 * are closed.
 */
package com.ixrorio.hsp.auth.login.kakao.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.auth.login.kakao.KakaoLoginService;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.DeviceController;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.view.HSPUiTheme;
import com.ixrorio.hsp.util.HSPResultUtil;
import com.ixrorio.hsp.util.Log;

/**
 * Kakao Login Welcome View
 */
public class KakaoWelcomeView extends ContentViewContainer {
	private static final String TAG = "KakaoWelcomeView";
	/**
	 * A zero-length array used only as a monitor for the synchronized blocks below, which guard
	 * mIsTermsChecked and mIsProcessing.
	 */
	private final Object[] lock = new Object[0];
	
	private final View mPortView;
	private final View mLandView;
	
	/**
	 * Holds the terms state for both layouts. Each layout's checkbox writes it on click, and
	 * onRotate copies it back, so the tick survives a switch between the two separate checkbox
	 * widgets.
	 */
	private boolean mIsTermsChecked = false;
	/**
	 * Set in kakaoLogin and cleared in the login callback. While it is true, further login taps do
	 * nothing, so a second login cannot start.
	 */
	private boolean mIsProcessing = false;
	
	public KakaoWelcomeView(HSPUiUri uri) {
		super(uri);
		
		Log.d(TAG, "KakaoWelcomeView");
		
		// Reset at construction; only a successful login in kakaoLogin sets it back to true.
		HSPLoginService.setWelcomeLogin(false);
		
		mPortView = ResourceUtil.getLayout("hsp_auth_kakao_welcome_port");
		mLandView = ResourceUtil.getLayout("hsp_auth_kakao_welcome_land");
		
		// Both layouts are wired here so that onRotate can swap between them without binding
		// listeners again.
		initView(mPortView);
		initView(mLandView);
		
		Activity activity = ResourceUtil.getActivity();
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Must run after both layouts are loaded, because it looks up widgets in each of them by
		// tag.
		applyUiTheme();
		
		// Shows the layout for the current orientation. It must come after initView and the field
		// setup, since onRotate reads each layout's checkbox.
		onRotate(DeviceController.getOrientation());
	}

	@Override
	protected void onResume() {
		// When the view resumes while a login is still running, the progress dialog is shown
		// again.
		if(LoginService.getLoginService().isLoginProcessing()) {
			DialogManager.showProgressDialog(false);
		}
	}

	@Override
	protected void onRotate(int orientation) {
		// 1: portrait
		if(1 == orientation) {
			// The stored flag is pushed onto this layout's own checkbox before it is shown. For
			// example, ticking in portrait and then rotating sets mIsTermsChecked true on the
			// landscape checkbox.
			CheckBox termsCheckBox = (CheckBox)mPortView.findViewWithTag("hsp.auth.kakao.welcome.terms.checkbox");
			termsCheckBox.setChecked(mIsTermsChecked);
			setView(mPortView);
		} else {
			CheckBox termsCheckBox = (CheckBox)mLandView.findViewWithTag("hsp.auth.kakao.welcome.terms.checkbox");
			termsCheckBox.setChecked(mIsTermsChecked);
			setView(mLandView);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult: "+requestCode);
		// Passes the result unchanged to KakaoLoginService; this view does no handling of its own.
		KakaoLoginService.onActivityResult(requestCode, resultCode, data);
	}

	private void initView(View mainView) {
		View loginButtonView = mainView.findViewWithTag("hsp.auth.kakao.welcome.login.button");
		loginButtonView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "Kakao Connect");
				// Under the lock, a tap while a login is in flight is ignored without any message.
				// If terms are unchecked, the terms alert is shown instead of starting login.
				// kakaoLogin runs while this lock is held.
				synchronized(lock) {
					if(!mIsProcessing) {
						if(mIsTermsChecked) {
							kakaoLogin();
						} else {
							DialogManager.showAlertDialogWithOkButton(ResourceUtil.getString("hsp.auth.kakao.welcome.terms.alert"), null);
						}
					}
				}
			}
		});

		final CheckBox termsCheckBox = (CheckBox)mainView.findViewWithTag("hsp.auth.kakao.welcome.terms.checkbox");
		termsCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				synchronized(lock) {
					// Reads the widget after the click has toggled it, so the field mirrors the
					// checkbox that was just tapped.
					mIsTermsChecked = termsCheckBox.isChecked();
					Log.d(TAG, "onCheck: "+mIsTermsChecked);
				}
			}
		});

		TextView termsTextView = (TextView)mainView.findViewWithTag("hsp.auth.kakao.welcome.terms.text");
		termsTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Launches the terms screen through HSPUiLauncher with the three parameters set
				// below; this view only builds the URI.
				HSPUiUri uri = HSPUiFactory.getUiUri("supports.terms.ixrorio");
				uri.setParameter("_gnbShow", "false");
				uri.setParameter("_history", "false");
				uri.setParameter("_closecurrentview", "true");
				HSPUiLauncher.getInstance().launch(uri);
			}
		});
	}

	private void kakaoLogin() {
		Log.d(TAG, "kakaoLogin");
		// Set before the request goes out so that taps during the round trip are ignored. The
		// callback clears it under the lock, on success or failure alike.
		mIsProcessing = true;
		
		DialogManager.showProgressDialog(false);
		LoginService.getLoginService().appLogin(ResourceUtil.getActivity(), new HSPResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] recData) {
				synchronized(lock) {
					mIsProcessing = false;

					// Failures are handled only when context is null; with a non-null context,
					// nothing here changes the dialogs. A user cancel only closes the progress
					// dialog, a punished user closes all views, and any other code shows an error
					// alert.
					if(!result.isSuccess()) {
						if(context == null) {
							if(result.getCode() != HSPResultCode.HSP_RESULT_CODE_USER_CANCELED) {
								if(result.getCode() != HSPResultCode.HSP_RESULT_CODE_PUNISHED_USER) {
									HSPResultUtil.showErrorAlertDialog(result);
								} else {
									closeAllView();
								}
							} else {
								DialogManager.closeProgressDialog();
							}
						}
					} else {
						// Only this success path sets the welcome-login flag to true before
						// closing all views.
						HSPLoginService.setWelcomeLogin(true);
						closeAllView();
					}
				}
			}
		});
	}
	
	/**
	 * Every theme item is optional. A null value keeps the layout's own styling, and an image that
	 * does not resolve to a Drawable is skipped. Background image, scale type and color are set
	 * separately per orientation, while terms text and login-button styling share one value across
	 * both layouts. Color.parseColor throws IllegalArgumentException on a string it cannot parse.
	 */
	private void applyUiTheme() {
		ImageView welcomeBgPort = (ImageView)mPortView.findViewWithTag("hsp.auth.kakao.welcome.background");
		ImageView welcomeBgLand = (ImageView)mLandView.findViewWithTag("hsp.auth.kakao.welcome.background");
		
		TextView termsTextPort = (TextView)mPortView.findViewWithTag("hsp.auth.kakao.welcome.terms.text");
		TextView termsTextLand = (TextView)mLandView.findViewWithTag("hsp.auth.kakao.welcome.terms.text");
		
		View loginButtonPort = mPortView.findViewWithTag("hsp.auth.kakao.welcome.login.button");
		View loginButtonLand = mLandView.findViewWithTag("hsp.auth.kakao.welcome.login.button");
		
		TextView loginButtonTextPort = (TextView)mPortView.findViewWithTag("hsp.auth.kakao.welcome.login.button.text");
		TextView loginButtonTextLand = (TextView)mLandView.findViewWithTag("hsp.auth.kakao.welcome.login.button.text");
		
		KakaoWelcomeViewTheme theme = new KakaoWelcomeViewTheme();
		
		String bgImagePort = theme.getBackgroundImagePort();
		if(bgImagePort != null) {
			Drawable d = ResourceUtil.getDrawable(bgImagePort);
			if(d != null) {
				welcomeBgPort.setImageDrawable(d);
			}
		}

		String bgImageScaleTypePort = theme.getBackgroundImageScaleTypePort();
		if(bgImageScaleTypePort != null) {
			ImageView.ScaleType scaleType = HSPUiTheme.getScaleType(bgImageScaleTypePort);
			if(scaleType != null) {
				welcomeBgPort.setScaleType(scaleType);
			}
		}

		String bgColorPort = theme.getBackgroundColorPort();
		if(bgColorPort != null) {
			welcomeBgPort.setBackgroundColor(Color.parseColor(bgColorPort));
		}
		
		String bgImageLand = theme.getBackgroundImageLand();
		if(bgImageLand != null) {
			Drawable d = ResourceUtil.getDrawable(bgImageLand);
			if(d != null) {
				welcomeBgLand.setImageDrawable(d);
			}
		}
		
		String bgImageScaleTypeLand = theme.getBackgroundImageScaleTypeLand();
		if(bgImageScaleTypeLand != null) {
			ImageView.ScaleType scaleType = HSPUiTheme.getScaleType(bgImageScaleTypeLand);
			if(scaleType != null) {
				welcomeBgLand.setScaleType(scaleType);
			}
		}

		String bgColorLand = theme.getBackgroundColorLand();
		if(bgColorLand != null) {
			welcomeBgLand.setBackgroundColor(Color.parseColor(bgColorLand));
		}

		String termsTextColor = theme.getTermsTextColor();
		if(termsTextColor != null) {
			int textColor = Color.parseColor(termsTextColor);
			termsTextPort.setTextColor(textColor);
			termsTextLand.setTextColor(textColor);
		}

		String loginButtonBgImage = theme.getLoginButtonBackgroundImage();
		if(loginButtonBgImage != null) {
			Drawable loginButtonBackground = ResourceUtil.getDrawable(loginButtonBgImage);
			if(loginButtonBackground != null) {
				// The same Drawable object is set on both buttons. Padding is then reset to zero,
				// overriding any padding that setBackgroundDrawable took from the drawable.
				loginButtonPort.setBackgroundDrawable(loginButtonBackground);
				loginButtonLand.setBackgroundDrawable(loginButtonBackground);
				loginButtonPort.setPadding(0, 0, 0, 0);
				loginButtonLand.setPadding(0, 0, 0, 0);
			}
		}

		String loginButtonTextColor = theme.getLoginButtonTextColor();
		if(loginButtonTextColor != null) {
			int textColor = Color.parseColor(loginButtonTextColor);
			loginButtonTextPort.setTextColor(textColor);
			loginButtonTextLand.setTextColor(textColor);
		}
		
		String loginButtonTextShadowColor = theme.getLoginButtonTextShadowColor();
		if(loginButtonTextShadowColor != null) {
			int textShadowColor = Color.parseColor(loginButtonTextShadowColor);
			loginButtonTextPort.setShadowLayer(0.0f, 0.0f, 1.0f, textShadowColor);
			loginButtonTextLand.setShadowLayer(0.0f, 0.0f, 1.0f, textShadowColor);
		}
	}

	/**
	 * Wraps a fresh HSPUiTheme. Each getter returns the raw string for one fixed key, possibly
	 * null, and applyUiTheme reads null as "not set".
	 */
	private class KakaoWelcomeViewTheme {
		private final HSPUiTheme theme;

		KakaoWelcomeViewTheme() {
			theme = new HSPUiTheme();
		}

		String getBackgroundImagePort() {
			return theme.getUiThemeItem("KAKAO_WELCOME_VIEW_BACKGROUND_IMAGE_PORT");
		}

		String getBackgroundImageLand() {
			return theme.getUiThemeItem("KAKAO_WELCOME_VIEW_BACKGROUND_IMAGE_LAND");
		}

		String getBackgroundImageScaleTypePort() {
			return theme.getUiThemeItem("KAKAO_WELCOME_VIEW_BACKGROUND_IMAGE_SCALE_TYPE_PORT");
		}

		String getBackgroundImageScaleTypeLand() {
			return theme.getUiThemeItem("KAKAO_WELCOME_VIEW_BACKGROUND_IMAGE_SCALE_TYPE_LAND");
		}

		String getBackgroundColorPort() {
			return theme.getUiThemeItem("KAKAO_WELCOME_VIEW_BACKGROUND_COLOR_PORT");
		}

		String getBackgroundColorLand() {
			return theme.getUiThemeItem("KAKAO_WELCOME_VIEW_BACKGROUND_COLOR_LAND");
		}
		
		String getTermsTextColor() {
			return theme.getUiThemeItem("KAKAO_WELCOME_VIEW_TERMS_TEXT_COLOR");
		}
		
		String getLoginButtonBackgroundImage() {
			return theme.getUiThemeItem("KAKAO_WELCOME_VIEW_LOGIN_BUTTON_BACKGROUND_IMAGE");
		}

		String getLoginButtonTextColor() {
			return theme.getUiThemeItem("KAKAO_WELCOME_VIEW_LOGIN_BUTTON_TEXT_COLOR");
		}

		String getLoginButtonTextShadowColor() {
			return theme.getUiThemeItem("KAKAO_WELCOME_VIEW_LOGIN_BUTTON_TEXT_SHADOW_COLOR");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unlocks HSPInternalState after the base class's pause handling.
		HSPInternalState.unlock();
	}
}
