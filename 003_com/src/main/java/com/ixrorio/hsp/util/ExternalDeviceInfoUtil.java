package com.ixrorio.hsp.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import com.ixrorio.hsp.ui.ResourceUtil;

public final class ExternalDeviceInfoUtil {

	private static final String TAG = "ExternalDeviceInfoUtil";

	public static boolean isSdcardUsable() {
		// Only a fully mounted state counts; read-only media count as unusable.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())? true: false;
	}

	/**
	 * Check if SD card has at least 1 saved image.
	 * @return true if there are images on SD card. false otherwise.
	 */
	public static boolean hasImages() {
		// The query may return null, for example when the provider is unavailable, and that is
		// reported as no images.
		Cursor cur = queryAllImagesOnMediaStore();
		if(cur != null) {
			try {
				return cur.getCount() > 0;
			} finally {
				// Closed in finally so the cursor is released even if getCount throws.
				cur.close();
			}
		}else{
			return false;
		}
	}

	private static Cursor queryAllImagesOnMediaStore() {
		final ContentResolver contentResolver = ResourceUtil.getContext().getContentResolver();
		return contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
	}
}
