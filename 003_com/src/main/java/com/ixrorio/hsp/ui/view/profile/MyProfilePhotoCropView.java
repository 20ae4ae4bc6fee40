/*
 * Lets the user crop a local image file, whose path comes in as a URI parameter, and save it as
 * their profile photo. The constructor sets a 1:1 aspect before showView, so the crop box is
 * square when makeDefault builds it. showView loads a rotated bitmap and then runs
 * mRunFaceDetection, which adds one centered highlight and stores it in mCropView. Save needs both
 * mBitmap and mCropView. It copies the highlighted region into a new bitmap, then either hands it
 * back through AppBundle or uploads it through HSPMyProfile.
 */
package com.ixrorio.hsp.ui.view.profile;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.ixrorio.hsp.HSPMyProfile;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.ui.AppBundle;
import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.BitmapUtil;
import com.ixrorio.hsp.util.ExternalDeviceInfoUtil;
import com.ixrorio.hsp.util.Log;

public class MyProfilePhotoCropView extends ContentViewContainer {
	private static final String TAG = "MyProfilePhotoCropView";

	/**
	 * Key under which the caller, such as the pick view, passes the absolute file path of the
	 * image.
	 */
	static final String UriParameterImagePath = "UriParameterImagePath";

	private final View mMainView;

	private final CropImageView mImageView;

	private final String mImagePath;

	private Bitmap mBitmap;

	private final Handler mHandler = new Handler();

	/**
	 * Stays null until the posted setup finds exactly one highlight; save refuses to run while it
	 * is null.
	 */
	private HighlightView mCropView;

	/**
	 * Both aspect values nonzero means the crop box is locked to that ratio; both zero means it is
	 * free.
	 */
	private int mAspectX;

	private int mAspectY;

	/**
	 * Builds the default crop highlight for the loaded bitmap; it performs no detection of any
	 * kind.
	 */
	private Runnable mRunFaceDetection = new Runnable() {
		Matrix imageMatrix;

		private void makeDefault() {
			HighlightView hv = new HighlightView(mImageView);
			final int width = mBitmap.getWidth();
			final int height = mBitmap.getHeight();

			Rect imageRect = new Rect(0, 0, width, height);

			// Make the default size about 4/5 of the width or height
			int cropWidth = Math.min(width, height) * 4 / 5;

			// Example: a 1000x600 bitmap gives min 600*4/5 = 480, so with 1:1 aspect the box is
			// 480x480 at x = (1000-480)/2 = 260, y = (600-480)/2 = 60.
			int cropHeight = cropWidth;
			if (mAspectX != 0 && mAspectY != 0) {
				// The larger aspect side keeps the base length and the other shrinks, e.g. 4:3
				// from 480 gives 480x360.
				if (mAspectX > mAspectY) {
					cropHeight = cropWidth * mAspectY / mAspectX;
				} else {
					cropWidth = cropHeight * mAspectX / mAspectY;
				}
			}

			int x = (width - cropWidth) / 2;
			int y = (height - cropHeight) / 2;

			RectF cropRect = new RectF(x, y, x + cropWidth, y + cropHeight);
			// The last argument locks the aspect ratio only when both aspect values are set.
			hv.setup(imageMatrix, imageRect, cropRect, mAspectX != 0
					&& mAspectY != 0);
			mImageView.add(hv);
		}

		public void run() {
			// The matrix is read when run is called, but the highlight is built in the posted
			// block, which runs later on the handler's thread after the current message, so after
			// the constructor has returned.
			imageMatrix = mImageView.getImageMatrix();
			mHandler.post(new Runnable() {
				public void run() {
					makeDefault();

					mImageView.invalidate();
					// Only a single highlight becomes the focused crop view; any other count
					// leaves mCropView unchanged.
					if (mImageView.mHighlightViews.size() == 1) {
						mCropView = mImageView.mHighlightViews.get(0);
						mCropView.setFocus(true);
					}

					DialogManager.closeProgressDialog();
				}
			});
		}
	};

	public MyProfilePhotoCropView(HSPUiUri uri) {
		super(uri);
		mMainView = ResourceUtil.getLayout("hsp_profile_myprofile_photocrop");
		mImageView = (CropImageView) mMainView.findViewWithTag("hsp.profile.myprofile.photocrop.imageview");
		mImagePath = uri.getParameter(UriParameterImagePath);
		wireUpControls();
		setIsometricCrop(true);
		setView(mMainView);
		showView();
	}

	private void showView() {
		DialogManager.showProgressDialog();
		// If loading fails, the user only gets an OK alert that closes this view, and no crop box
		// is ever set up.
		mBitmap = loadImage(mImagePath);
		if (mBitmap == null) {
			DialogManager.closeProgressDialog();
			DialogManager.showAlertDialogWithOkButton(
					ResourceUtil.getString("hsp.profile.myprofile.photocrop.image.cannotload"), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							closeView();
						}
					});
		} else {
			mImageView.setImageBitmapResetBase(mBitmap, true);
			mRunFaceDetection.run();
		}
	}

	/**
	 * Returns null for a null or empty path. Any exception is logged and whatever bitmap was
	 * loaded is kept, so a failed EXIF read yields an unrotated image.
	 */
	private Bitmap loadImage(String imagePath) {
		if (TextUtils.isEmpty(imagePath)) {
			return null;
		}

		Bitmap bitmap = null;
		int rotation = 0;
		try {
			bitmap = BitmapUtil
					.loadBitmapFromLocalUri("file://" + imagePath, 1024,
							1024);
			ExifInterface exif = new ExifInterface(imagePath);
			rotation = (int) BitmapUtil.exifOrientationToDegrees(exif
					.getAttributeInt(ExifInterface.TAG_ORIENTATION,
							ExifInterface.ORIENTATION_NORMAL));
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
		}

		// Only a nonzero EXIF rotation, in degrees, creates a rotated copy.
		if (bitmap != null && rotation != 0.0F) {
			bitmap = BitmapUtil.rotateBitmap(bitmap, rotation);
		}

		return bitmap;
	}

	/**
	 * The crop rect is used as the source rect in mBitmap's coordinates and copied 1:1 into an
	 * RGB_565 bitmap of the same size. Any Throwable, including a zero-sized rect or running out
	 * of memory, returns null.
	 */
	private Bitmap getCropImage() {
		try {
			Rect r = mCropView.getCropRect();

			final int width = r.width();
			final int height = r.height();

			Bitmap croppedImage = Bitmap.createBitmap(width, height,
					Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(croppedImage);
			Rect dstRect = new Rect(0, 0, width, height);

			canvas.drawBitmap(mBitmap, r, dstRect, null);
			return croppedImage;
		} catch (Throwable t) {
			return null;
		}
	}

	private void wireUpControls() {
		mMainView.findViewWithTag("hsp.profile.myprofile.photocrop.button.save").setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						onSaveButtonClick();
					}
				});
		mMainView.findViewWithTag("hsp.profile.myprofile.photocrop.button.cancel").setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						onCancelButtonClick();
					}
				});
	}

	/**
	 * Passing false sets both values to zero, which gives a free crop box of the same default
	 * size.
	 */
	private void setIsometricCrop(boolean isometric) {
		if (isometric) {
			mAspectY = 1;
			mAspectX = 1;
		} else {
			mAspectX = mAspectY = 0;
		}
	}

	/**
	 * Checks run in order: SD card usable, then bitmap and crop box present, then crop succeeded.
	 * Each failure shows an alert and leaves the view open.
	 */
	private void onSaveButtonClick() {
		if (!ExternalDeviceInfoUtil.isSdcardUsable()) {
			DialogManager.showAlertDialogWithOkButton(ResourceUtil.getString("hsp.view.sdcard.notusable"), null);
			return;
		}

		if (mBitmap == null || mCropView == null) {
			DialogManager.showAlertDialogWithOkButton(
					ResourceUtil.getString("hsp.profile.myprofile.photocrop.image.cannotsave"), null);
			return;
		}

		final Bitmap croppedImage = getCropImage();
		if (croppedImage == null) {
			DialogManager.showAlertDialogWithOkButton(
					ResourceUtil.getString("hsp.profile.myprofile.photocrop.image.cannotcrop"), null);
			return;
		}

		// Stays open across the async load and upload; closed on the utility return, on a failure,
		// or when the success alert is dismissed.
		DialogManager.showProgressDialog();

		// When invoked as a utility call, hand the cropped image back through AppBundle instead of uploading
		String utilCallCheck = String.valueOf(AppBundle.getBundle("_util_call"));
		// String.valueOf turns a missing bundle entry into "null", so only a stored value that
		// reads "true" takes this path.
		if ("true".equalsIgnoreCase(utilCallCheck)) {
			AppBundle.setBundle("_crop_image", croppedImage);
			DialogManager.closeProgressDialog();
			closeAllView();
			return;
		}

		HSPMyProfile.loadMyProfile(new HSPMyProfile.HSPLoadMyProfileCB() {
			public void onMyProfileLoad(HSPMyProfile profile, HSPResult result) {
				// If the profile load fails, nothing is uploaded and the user stays here so they
				// can retry.
				if (!result.isSuccess()) {
					DialogManager.closeProgressDialog();
					DialogManager.showAlertDialogWithOkButton(
							ResourceUtil.getString("hsp.profile.myprofile.photocrop.image.cannotsave"), null);
					return;
				}

				profile.uploadProfileImage(croppedImage, new HSPMyProfile.HSPUploadProfileImageCB() {
					public void onUpload(HSPResult result) {
						if (result.isSuccess()) {
							DialogManager.showAlertDialogWithOkButton(
									ResourceUtil.getString("hsp.profile.myprofile.photocrop.image.save"),
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											// The previous view is flagged before this view closes
											// so the flag is set when that view comes back.
											getPreviousView().setParameter("_history", "false");
											DialogManager.closeProgressDialog();
											closeView();
										}
									});

						} else {
							DialogManager.closeProgressDialog();
							DialogManager.showAlertDialogWithOkButton(
									ResourceUtil.getString("hsp.profile.myprofile.photocrop.image.cannotsave"), null);
						}
					}
				});
			}
		});
	}

	private void onCancelButtonClick() {
		closeView();
	}
}
