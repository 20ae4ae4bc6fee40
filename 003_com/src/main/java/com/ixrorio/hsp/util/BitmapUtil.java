package com.ixrorio.hsp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;

import com.ixrorio.hsp.ui.ResourceUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers shared by the views, the contact list and the image downloads.
 */
public final class BitmapUtil {
	private static final String TAG = "BitmapUtil";

	/** Longest side, in pixels, that resizeBitmap decodes an icon image to at most. */
	private static final int MAX_ICON_SIZE = 256;

	private BitmapUtil() {
	}

	/**
	 * Converts density independent pixels to pixels of the SDK's display, rounded.
	 */
	public static int dipToPx(float dip) {
		float density = ResourceUtil.getContext().getResources().getDisplayMetrics().density;
		// The + 0.5 rounds to nearest: 11 dip at density 1.5 is 16.5, giving 17.
		return (int) (dip * density + 0.5f);
	}

	/**
	 * Degrees of clockwise turn that make an image with this EXIF orientation upright.
	 */
	public static float exifOrientationToDegrees(int exifOrientation) {
		switch (exifOrientation) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			return 90;
		case ExifInterface.ORIENTATION_ROTATE_180:
			return 180;
		case ExifInterface.ORIENTATION_ROTATE_270:
			return 270;
		default:
			// Flip and transpose orientations also give 0, so a mirrored image stays mirrored.
			return 0;
		}
	}

	/**
	 * Returns the bitmap turned clockwise by degrees; the source is recycled when a new bitmap is
	 * made. Out of memory keeps the source unturned.
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
		// Multiples of 360, including 0 and -360, return the same bitmap and recycle nothing.
		if (bitmap == null || degrees % 360 == 0) {
			return bitmap;
		}

		Matrix matrix = new Matrix();
		matrix.setRotate(degrees, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
		try {
			Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			// createBitmap can return the source itself, which must not be recycled then.
			if (rotated != bitmap) {
				bitmap.recycle();
			}
			return rotated;
		} catch (OutOfMemoryError e) {
			Log.e(TAG, "rotateBitmap() out of memory", e);
			return bitmap;
		}
	}

	/**
	 * Decodes a "file://" uri, sampled down by a power of two until it fits maxWidth x maxHeight.
	 * Returns null when the file cannot be decoded.
	 */
	public static Bitmap loadBitmapFromLocalUri(String uri, int maxWidth, int maxHeight) {
		String path = Uri.parse(uri).getPath();

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This bounds-only pass reads the size without allocating pixels. A missing or unreadable
		// file leaves outWidth at -1.
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			Log.w(TAG, "loadBitmapFromLocalUri() cannot decode: " + uri);
			return null;
		}

		// Example: a 4000x3000 file into 1000x1000 gets sample size 4 and decodes at about
		// 1000x750.
		options.inSampleSize = getSampleSize(options.outWidth, options.outHeight, maxWidth, maxHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Reads the whole stream and decodes it no larger than MAX_ICON_SIZE on its longest side.
	 * Returns null for a null stream, a read failure or undecodable data.
	 */
	public static Bitmap resizeBitmap(InputStream input) {
		if (input == null) {
			return null;
		}

		byte[] data;
		try {
			// The whole stream is held in memory because decodeByteArray runs twice and a stream
			// reads only once. The stream is not closed here.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = input.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			data = out.toByteArray();
		} catch (IOException e) {
			Log.e(TAG, "resizeBitmap() read failed", e);
			return null;
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}

		options.inSampleSize = getSampleSize(options.outWidth, options.outHeight, MAX_ICON_SIZE, MAX_ICON_SIZE);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	/**
	 * A round picture: the centred square of the bitmap, cut to a circle, as a Drawable.
	 */
	public static Drawable getRoundPicture(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		Matrix shift = new Matrix();
		// Example: a 300x200 bitmap gives size 200 and a shift of (-50, 0), so its middle 200x200
		// is drawn.
		shift.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
		shader.setLocalMatrix(shift);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(shader);
		new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return new BitmapDrawable(output);
	}

	/**
	 * Powers of two with integer division: 1001 / 2 is 500, so 1001 wide fits a max of 500 at
	 * sample size 2.
	 */
	private static int getSampleSize(int width, int height, int maxWidth, int maxHeight) {
		int sampleSize = 1;
		while (width / sampleSize > maxWidth || height / sampleSize > maxHeight) {
			sampleSize *= 2;
		}
		return sampleSize;
	}
}
