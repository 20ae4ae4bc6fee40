/*
 * Composes and posts a Twitter or Facebook feed, choosing the network by the idpCode URI
 * parameter. The constructor reads the post fields from the URI and builds both a portrait and a
 * landscape layout. Each layout's edit box feeds a TextWatcher that calls setInputText, which
 * updates the counter and the send button. onRotate swaps layouts and copies the draft between the
 * two edit boxes, so sendFeed can read whichever box is current. sendFeed posts through HSPTwitter
 * or HSPFacebook, uploading the AppBundle "picture" bitmap when one is present. The outcome is
 * reported back through the AppBundle keys feedSuccess and userCancel.
 */
package com.ixrorio.hsp.sns.view;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.sns.HSPFacebook;
import com.ixrorio.hsp.sns.HSPTwitter;
import com.ixrorio.hsp.ui.AppBundle;
import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.DeviceController;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.BitmapUtil;
import com.ixrorio.hsp.util.Log;

public class HSPSnsFeedView extends ContentViewContainer { 

	private static final String TAG = "HSPSnsFeedView" ;

	private View mPortView = null;
	private View mLandView = null;
	private View mSendButtonView = null;
	/**
	 * Sent with every feed call; when true, onCreate logs in to the network before the user types.
	 */
	private boolean mDoAuthentication = false;
	/**
	 * Expected to be "twitter" or "facebook", and it must be non-null because equals is called on
	 * it throughout.
	 */
	private String mSnsIdpCode = null;

	private String mImageURL = null;
	private String mName = null;
	private String mLink = null;
	private String mCaption = null;
	private String mDescription = null;
	private String mMessage = null;
		
	/**
	 * Twitter limit when no picture is attached; setInputText uses 110 instead when AppBundle
	 * holds a picture.
	 */
	private final static int TWIT_FEED_MAX_LENGTH = 140;
	private final static int TWIT_FEED_IMAGE_MAX_LENGTH = 110;
	
	/**
	 * 35 * 1000 = 35,000 ms, passed as the timer value of the sending progress dialog.
	 */
	private final static long PROGRESS_TIMER_DELAY_TIME = 35 * 1000;

	public HSPSnsFeedView(HSPUiUri hspUri) {
		super(hspUri);
		Log.d(TAG, "HSPSnsFeedView");
		// Boolean.parseBoolean yields false for a missing parameter or any value other than
		// "true", ignoring case.
		mDoAuthentication = Boolean.parseBoolean(hspUri.getParameter("doAuthentication"));
		mSnsIdpCode = hspUri.getParameter("idpCode");
		mImageURL = hspUri.getParameter("picture");
		mName = hspUri.getParameter("name");
		mLink = hspUri.getParameter("link");
		mCaption = hspUri.getParameter("caption");
		mDescription = hspUri.getParameter("description");
		mMessage = hspUri.getParameter("message");
		
		// Toast games get a different send-button layout, but both layouts must contain the same
		// tagged children used below.
		if(LncInfoManager.isToastGame()){
			mSendButtonView = ResourceUtil.getLayout("hsp_toast_topbar_sendbutton");
		}else{
			mSendButtonView = ResourceUtil.getLayout("hsp_main_topbar_sendbutton");
		}
		
		// The enabled and disabled labels get the same text, so the caption does not change when
		// setInputText toggles the button.
		if(mSnsIdpCode.equals("twitter")){
			((TextView)mSendButtonView.findViewWithTag("hsp.topbar.sendbutton.text")).setText(ResourceUtil.getString("hsp.common.send.twitter"));
			((TextView)mSendButtonView.findViewWithTag("hsp.topbar.sendbutton.text.disable")).setText(ResourceUtil.getString("hsp.common.send.twitter"));
		}else if(mSnsIdpCode.equals("facebook")){
			((TextView)mSendButtonView.findViewWithTag("hsp.topbar.sendbutton.text")).setText(ResourceUtil.getString("hsp.common.send.facebook"));
			((TextView)mSendButtonView.findViewWithTag("hsp.topbar.sendbutton.text.disable")).setText(ResourceUtil.getString("hsp.common.send.facebook"));
		}
		
		mSendButtonView.findViewWithTag("hsp.topbar.sendbutton").setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				sendFeed();
			}
		});
		
		this.setTopBarButtonView(mSendButtonView);
		
		// Both layouts are built once and kept for the view's lifetime. Rotation only switches
		// between them, so each must be fully initialized here.
		mPortView = ResourceUtil.getLayout("hsp_sns_feed_port");
		mLandView = ResourceUtil.getLayout("hsp_sns_feed_land");

		// 1: portrait, 2: landscape
		setViewInitialize(mPortView, 1);
		setViewInitialize(mLandView, 2);

		// Shows the layout for the device's present orientation and syncs the draft text into it.
		onRotate(DeviceController.getOrientation());
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		// With mDoAuthentication the keyboard is hidden and a login runs first. Only a failed
		// login acts here, by alerting and then closing the view on OK. Otherwise the edit box is
		// focused and the keyboard is opened.
		if(mSnsIdpCode.equals("twitter")){
			if(mDoAuthentication){
				DeviceController.hideKeyboard();
				HSPTwitter.login(false, new HSPTwitter.HSPTwitterLoginCB()
				{
					@Override
					public void onLogin(HSPResult result) {
						
						Log.d(TAG, "mDoAuthentication login ! " + result.getCode());
						if(result.isSuccess() == false){
							
							DialogManager.showAlertDialogWithOkButton("sns login fail!!! try again", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									closeView();
								}
							});
						}
					}
				});
			}else{
				EditText imputHintView = (EditText)getCurrentView().findViewWithTag("hsp.sns.feed.content.edit");
				
				imputHintView.requestFocus();
				DeviceController.showKeyboard(imputHintView);
			}
		}else if(mSnsIdpCode.equals("facebook")){
			if(mDoAuthentication){
				DeviceController.hideKeyboard();
				
				HSPFacebook.login(false, new HSPFacebook.HSPFacebookLoginCB()
				{
					@Override
					public void onLogin(HSPResult result) {
						Log.d(TAG, "mDoAuthentication login ! " + result.getCode());
						if(result.isSuccess() == false){
							
							DialogManager.showAlertDialogWithOkButton("sns login fail!!! try again", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									closeView();
								}
							});
						}
					}
				});
			}else{
				Object image = AppBundle.getBundle("picture");
				
				// In landscape with no picture and a full link preview, the keyboard is not shown.
				if(DeviceController.getOrientation() != 2 || (image != null || mImageURL == null || mName == null || mCaption == null || mDescription == null) ){
					EditText imputHintView = (EditText)getCurrentView().findViewWithTag("hsp.sns.feed.content.edit");
					
					imputHintView.requestFocus();
					DeviceController.showKeyboard(imputHintView);
				}
			}
		}
	}

	@Override
	protected void onRotate(int orientation) {
		// Hides the keyboard before the layout is swapped.
		DeviceController.hideKeyboard();
		
		// Looked up through getCurrentView, which reads DeviceController.getOrientation rather
		// than the orientation argument.
		EditText currentTag = (EditText)getCurrentView().findViewWithTag("hsp.sns.feed.content.edit");

		if(orientation == 1)
		{
			setView(mPortView);
			// setText fires the TextWatcher, so the counter and send button are recomputed for the
			// copied text.
			currentTag.setText(((EditText)mLandView.findViewWithTag("hsp.sns.feed.content.edit")).getText());
		}
		else
		{
			setView(mLandView);
			currentTag.setText(((EditText)mPortView.findViewWithTag("hsp.sns.feed.content.edit")).getText());
		}
		
		// Places the cursor at the end of the copied text.
		currentTag.setSelection(currentTag.getText().length());
		
	}

	/**
	 * Orientation 1 means portrait, and any other value selects the landscape layout.
	 */
	private View getCurrentView()
	{
		return  (DeviceController.getOrientation() == 1) ? mPortView : mLandView;
	}
	
	/**
	 * The counter shows the raw length, but the send check trims whitespace when no picture is
	 * attached. For example, "  " without a picture shows "2" yet counts as 0, so send is
	 * disabled; with a picture the same text counts as 2 and send is enabled.
	 */
	private void setInputText(String message, View currentView)
	{
		String length = String.valueOf(message.length());
		int len = message.length();
		boolean bSendActive = true;
		
		Object image = AppBundle.getBundle("picture");
		
		if(image == null){
			len = message.trim().length();
		}
		
		if(mSnsIdpCode.equals("twitter")){
			SpannableStringBuilder message_sb = new SpannableStringBuilder();
			int maxLength = 0;
			
			if(image != null){
				maxLength = TWIT_FEED_IMAGE_MAX_LENGTH;
			}else{
				maxLength = TWIT_FEED_MAX_LENGTH;
			}
			
			// The counter reads, for example, "12 / 140". Only the count part, characters 0 up to
			// length.length() (0..2 for "12"), is colored below.
			SpannableString feedLength = new SpannableString(length + " / " + maxLength); 
			
			
			ForegroundColorSpan defaultTextColorSpan = new ForegroundColorSpan(ResourceUtil.getColor("hsp.feed.length.default"));
			ForegroundColorSpan exceedTextColorSpan = new ForegroundColorSpan(ResourceUtil.getColor("hsp.feed.length.excced"));
			ForegroundColorSpan okTextColorSpan = new ForegroundColorSpan(ResourceUtil.getColor("hsp.feed.text"));
			
			// Empty text gets the default color, text over maxLength gets the exceed color, and
			// anything else gets the normal color. Only the last case enables send. For example,
			// 115 characters with a picture exceeds 110 and disables send, while without a picture
			// 115 ≤ 140 keeps send enabled.
			if(len == 0 ){
				bSendActive = false;
				
				feedLength.setSpan(defaultTextColorSpan, 0, length.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				
			}else if(len > maxLength){
				bSendActive = false;
				
				feedLength.setSpan(exceedTextColorSpan, 0, length.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}else{
				bSendActive = true;
				
				feedLength.setSpan(okTextColorSpan, 0, length.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			message_sb.append(feedLength);			
			
			((TextView)currentView.findViewWithTag("hsp.sns.feed.input.length")).setText(feedLength);
			
		}else if(mSnsIdpCode.equals("facebook")){
			// Facebook has no length limit here, so any non-empty (trimmed, when there is no
			// picture) text enables send.
			if(len == 0 ){
				bSendActive = false;
			}else{
				bSendActive = true;
			}
		}

		// Switches between the enabled and disabled child views and sets the clickable state of
		// the send-button container.
		if(bSendActive == true){
			mSendButtonView.findViewWithTag("hsp.topbar.sendbutton.enable").setVisibility(View.VISIBLE);
			mSendButtonView.findViewWithTag("hsp.topbar.sendbutton.disable").setVisibility(View.GONE);
			
			mSendButtonView.setClickable(true);
		}else{
			mSendButtonView.findViewWithTag("hsp.topbar.sendbutton.enable").setVisibility(View.GONE);
			mSendButtonView.findViewWithTag("hsp.topbar.sendbutton.disable").setVisibility(View.VISIBLE);
			
			mSendButtonView.setClickable(false);
		}
	}
	
	/**
	 * Runs once per layout, with orientation 1 for portrait and 2 for landscape. It sets the
	 * title, the picture or link preview, and the edit-box height in dp, which BitmapUtil.dipToPx
	 * converts to pixels.
	 */
	private void setViewInitialize(final View view, int orientation){
		EditText currentTag = (EditText)view.findViewWithTag("hsp.sns.feed.content.edit");
		
		Object image = AppBundle.getBundle("picture");
		
		// The watcher is attached before setText, so setting mMessage immediately sets the initial
		// counter and send state. It depends on mPortView and mLandView already being assigned,
		// because getCurrentView reads them.
		currentTag.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setInputText(s.toString(), getCurrentView());
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		currentTag.setText(mMessage);
		
		if(mSnsIdpCode.equals("twitter")){
			setTitle(ResourceUtil.getString("hsp.sns.feed.title.twitter"));
			
			// Twitter with no picture hides the image and its stroke and gives the text box the
			// freed space: 175.5 dp in portrait, or 210.14 dp plus a 10 dp top margin in
			// landscape.
			if(image == null){
				view.findViewWithTag("hsp.sns.feed.image").setVisibility(View.GONE);
				view.findViewWithTag("hsp.sns.feed.image.stroke").setVisibility(View.GONE);
				
				if(orientation == 1){
					currentTag.setHeight(BitmapUtil.dipToPx((float)175.5));
				}else{
					currentTag.setHeight(BitmapUtil.dipToPx((float)210.14));
					// Margins are first copied from the current params, then setMargins makes them
					// 0, 10 dp, 0, 0, so the left, right and bottom margins become 0.
					ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(currentTag.getLayoutParams());
					int testSize = BitmapUtil.dipToPx((float)10);
					margin.setMargins(0, testSize, 0, 0);
					
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(margin);
					currentTag.setLayoutParams(params);
				}
					
			}else{
				((ImageView)view.findViewWithTag("hsp.sns.feed.image")).setImageBitmap((Bitmap)image);
				currentTag.setHeight(BitmapUtil.dipToPx((float)120.6));
			}
		}else if(mSnsIdpCode.equals("facebook")){
			setTitle(ResourceUtil.getString("hsp.sns.feed.title.facebook"));
			
			view.findViewWithTag("hsp.sns.feed.input.length").setVisibility(View.GONE);
			
			// Facebook with no picture shows the link-preview block instead. Each null field among
			// picture URL, name, caption and description hides its own view.
			if(image == null){
				view.findViewWithTag("hsp.sns.feed.image.layout").setVisibility(View.GONE);
				view.findViewWithTag("hsp.sns.feed.facebook.layout").setVisibility(View.VISIBLE);
				
				if(orientation == 2){
					ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(currentTag.getLayoutParams());
					int testSize = BitmapUtil.dipToPx((float)10);
					margin.setMargins(0, testSize, 0, 0);
					
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(margin);
					currentTag.setLayoutParams(params);
				}
				
				if(mImageURL == null){
					view.findViewWithTag("hsp.sns.feed.facebook.image.stroke").setVisibility(View.GONE);
					view.findViewWithTag("hsp.sns.feed.facebook.image").setVisibility(View.GONE);
				}else{
					// The download is asynchronous. On failure the result is only logged and the
					// image view keeps its layout default.
					HSPUtil.downloadImage(mImageURL, new HSPUtil.HSPDownloadImageCB(){
						@Override
						public void onImageDownload(Bitmap image, HSPResult result) {
							if(result.isSuccess()){
								((ImageView)view.findViewWithTag("hsp.sns.feed.facebook.image")).setImageBitmap(image);
							}else{
								Log.d(TAG, result.toString());
							}
						}
					});
				}
					
				if(mName == null){
					view.findViewWithTag("hsp.sns.feed.facebook.text.name").setVisibility(View.GONE);
				}else{
					((TextView)view.findViewWithTag("hsp.sns.feed.facebook.text.name")).setText(mName);
				}
					
				if(mCaption == null){
					view.findViewWithTag("hsp.sns.feed.facebook.text.caption").setVisibility(View.GONE);
				}else{
					((TextView)view.findViewWithTag("hsp.sns.feed.facebook.text.caption")).setText(mCaption);
				}
					
				if(mDescription == null){
					view.findViewWithTag("hsp.sns.feed.facebook.text.decription").setVisibility(View.GONE);
				}else{
					((TextView)view.findViewWithTag("hsp.sns.feed.facebook.text.decription")).setText(mDescription);
				}
				
				// The edit box gets 229.14 dp only when the whole preview is empty; otherwise it
				// shrinks to 120.6 dp so the preview fits.
				if(mImageURL == null && mName == null && mCaption == null && mDescription == null){
					currentTag.setHeight(BitmapUtil.dipToPx((float)229.14));
				}else{
					currentTag.setHeight(BitmapUtil.dipToPx((float)120.6));
				}
			}else{
				((ImageView)view.findViewWithTag("hsp.sns.feed.image")).setImageBitmap((Bitmap)image);
				
				// With a picture the box is 120.6 dp in portrait and 229.14 dp in landscape.
				if(orientation == 1){
					currentTag.setHeight(BitmapUtil.dipToPx((float)120.6));
				}else{
					currentTag.setHeight(BitmapUtil.dipToPx((float)229.14));
				}
			}
		}
	}
	
	/**
	 * Shows the progress dialog, then posts the text from the current orientation's edit box,
	 * which onRotate keeps in sync. Every network callback closes the dialog before passing the
	 * result to feedResult.
	 */
	private void sendFeed()
	{
		Object image = AppBundle.getBundle("picture");
		
		DialogManager.showProgressDialog(null, ResourceUtil.getString("hsp.common.progress.message"), true, PROGRESS_TIMER_DELAY_TIME);
		
		if(mSnsIdpCode.equals("twitter")){
			Bitmap twitterImage = null;
			
			// Twitter always uses feed, with the picture or with null when there is none.
			if(image != null)
				twitterImage = (Bitmap)image;
			
			HSPTwitter.feed(mDoAuthentication, ((EditText)(getCurrentView().findViewWithTag("hsp.sns.feed.content.edit"))).getText().toString(), twitterImage, new HSPTwitter.HSPTwitterFeedCB() {
				@Override
				public void onFeed(HSPResult result) {
					DialogManager.closeProgressDialog();
					feedResult(result);
				}
			});
		}else if(mSnsIdpCode.equals("facebook")){
			// Without a picture, Facebook gets the text plus the link fields. With a picture it
			// uses uploadImage, which sends only the text and bitmap.
			if(image == null){
				HSPFacebook.feed(mDoAuthentication, ((EditText)(getCurrentView().findViewWithTag("hsp.sns.feed.content.edit"))).getText().toString(), mImageURL, mName, mLink, mCaption, mDescription, new HSPFacebook.HSPFacebookFeedCB() {
					
					@Override
					public void onFeed(HSPResult result) {
						DialogManager.closeProgressDialog();
						feedResult(result);
					}
				});
			}else{
				HSPFacebook.uploadImage(mDoAuthentication, ((EditText)(getCurrentView().findViewWithTag("hsp.sns.feed.content.edit"))).getText().toString(), (Bitmap)image, new HSPFacebook.HSPFacebookUploadImageCB()
				{

					@Override
					public void onImageUpload(HSPResult result) {
						DialogManager.closeProgressDialog();
						feedResult(result);
					}
				});
			}
		}
	}
	/**
	 * On success it sets feedSuccess and closes the view. On failure the cancel button only
	 * dismisses the alert and leaves the draft on screen, while retry calls sendFeed again, which
	 * re-reads the current text and shows a new progress dialog.
	 */
	private void feedResult(HSPResult result)
	{

		if (result.isSuccess()) {
			
			AppBundle.setBundle("feedSuccess", new Boolean(true));
			
			closeView();
		} else {
			DialogManager.showAlertDialogWithOkCancelButton(ResourceUtil.getString("hsp.sns.feed.alert.send.fail"), ResourceUtil.getString("hsp.common.alert.negative.button"), new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
				}
			}, ResourceUtil.getString("hsp.common.alert.retry.button"), new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int whichButton) {
					sendFeed();
				}
			});
		}
	}

	@Override
	protected void onBackButtonPressed() {
		super.onBackButtonPressed();
		
		// Flags the close as a user cancel for whoever reads AppBundle after the view is gone.
		AppBundle.setBundle("userCancel", new Boolean(true));
	}
	
}
