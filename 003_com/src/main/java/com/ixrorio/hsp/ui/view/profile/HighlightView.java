package com.ixrorio.hsp.ui.view.profile;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * One crop box over a CropImageView. The box is kept in bitmap coordinates (what getCropRect
 * returns) and drawn through the view's image matrix; it never leaves the image.
 */
class HighlightView {
	static final int HIT_NONE = 0;
	static final int HIT_MOVE = 1;
	static final int HIT_GROW = 2;

	/** Smallest side of the box, in bitmap pixels. */
	private static final float MIN_SIZE = 16f;

	/** Side of the resize handle at the lower right corner, in dip. */
	private static final float HANDLE_DIP = 24f;

	private final View mContext;

	/** Bitmap to screen; CropImageView sets it when the box is added and when the fit changes. */
	Matrix mMatrix;

	private RectF mImageRect;

	private RectF mCropRect;

	private boolean mMaintainAspectRatio;

	private float mAspect;

	private boolean mIsFocused;

	private final Paint mOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Paint mDimPaint = new Paint();

	HighlightView(View context) {
		mContext = context;
		mOutlinePaint.setStyle(Paint.Style.STROKE);
		mOutlinePaint.setStrokeWidth(3f);
		mDimPaint.setColor(0x88000000);
	}

	void setup(Matrix m, Rect imageRect, RectF cropRect, boolean maintainAspectRatio) {
		mMatrix = new Matrix(m);
		mImageRect = new RectF(imageRect);
		// Kept by reference, not copied, so moves and resizes change the caller's RectF too.
		mCropRect = cropRect;
		mMaintainAspectRatio = maintainAspectRatio;
		// Taken from the first box and used for every later resize, e.g. a 300x200 box keeps 1.5.
		mAspect = cropRect.width() / cropRect.height();
	}

	void setFocus(boolean focus) {
		mIsFocused = focus;
		mContext.invalidate();
	}

	/**
	 * The box in bitmap pixels.
	 */
	Rect getCropRect() {
		// The casts cut toward zero, e.g. 10.7 becomes 10.
		return new Rect((int) mCropRect.left, (int) mCropRect.top, (int) mCropRect.right, (int) mCropRect.bottom);
	}

	private RectF computeLayout() {
		RectF r = new RectF(mCropRect);
		mMatrix.mapRect(r);
		return r;
	}

	/**
	 * Dims the view around the focused box, then outlines the box (with its resize handle when
	 * focused).
	 */
	void draw(Canvas canvas) {
		RectF r = computeLayout();
		if (mIsFocused) {
			float w = mContext.getWidth();
			float h = mContext.getHeight();
			// Four strips cover the view outside the box without overlap. Full-width bands go
			// above and below, and side pieces run only between r.top and r.bottom.
			canvas.drawRect(0, 0, w, r.top, mDimPaint);
			canvas.drawRect(0, r.bottom, w, h, mDimPaint);
			canvas.drawRect(0, r.top, r.left, r.bottom, mDimPaint);
			canvas.drawRect(r.right, r.top, w, r.bottom, mDimPaint);

			// The handle is drawn at half its size, but getHit takes touches up to a full
			// handleSize from the corner. At density 2 that is a 24 px square drawn inside a 96x96
			// px touch area.
			float handle = handleSize() / 2f;
			mOutlinePaint.setColor(Color.WHITE);
			canvas.drawRect(r.right - handle, r.bottom - handle, r.right, r.bottom, mOutlinePaint);
		} else {
			mOutlinePaint.setColor(Color.GRAY);
		}
		canvas.drawRect(r, mOutlinePaint);
	}

	private float handleSize() {
		return HANDLE_DIP * mContext.getResources().getDisplayMetrics().density;
	}

	/**
	 * What a touch at view point (x, y) grabs: the resize handle, the box, or nothing.
	 */
	int getHit(float x, float y) {
		RectF r = computeLayout();
		float handle = handleSize();
		// The handle is tested first, so a touch near the corner resizes even when it is inside
		// the box.
		if (Math.abs(x - r.right) < handle && Math.abs(y - r.bottom) < handle) {
			return HIT_GROW;
		}
		return r.contains(x, y) ? HIT_MOVE : HIT_NONE;
	}

	/**
	 * Moves or resizes the box by a drag of (dx, dy) view pixels, keeping it inside the image.
	 */
	void handleMotion(int hit, float dx, float dy) {
		Matrix inverse = new Matrix();
		// A matrix that cannot be inverted (e.g. scale 0) makes the drag do nothing.
		if (hit == HIT_NONE || !mMatrix.invert(inverse)) {
			return;
		}
		float[] delta = { dx, dy };
		// mapVectors applies scale but not translation, so a 10 view pixel drag at scale 0.5
		// becomes 20 bitmap pixels.
		inverse.mapVectors(delta);
		dx = delta[0];
		dy = delta[1];

		if (hit == HIT_MOVE) {
			// Clamps the step so the box stays in the image. With the box 5 px right of the
			// image's left edge, a drag of -8 moves only -5.
			dx = Math.max(mImageRect.left - mCropRect.left, Math.min(dx, mImageRect.right - mCropRect.right));
			dy = Math.max(mImageRect.top - mCropRect.top, Math.min(dy, mImageRect.bottom - mCropRect.bottom));
			mCropRect.offset(dx, dy);
		} else {
			// Only the right and bottom edges move; left and top stay fixed during a resize.
			float w = mCropRect.width() + dx;
			float h = mCropRect.height() + dy;
			if (mMaintainAspectRatio) {
				// The axis with the larger drag leads, and the other side follows from the aspect.
				if (Math.abs(dx) >= Math.abs(dy)) {
					h = w / mAspect;
				} else {
					w = h * mAspect;
				}
			}
			float maxW = mImageRect.right - mCropRect.left;
			float maxH = mImageRect.bottom - mCropRect.top;
			if (w > maxW) {
				w = maxW;
				if (mMaintainAspectRatio) {
					h = w / mAspect;
				}
			}
			// Width is clamped first. Clamping height afterwards can only shrink w, so both limits
			// hold without a second pass.
			if (h > maxH) {
				h = maxH;
				if (mMaintainAspectRatio) {
					w = h * mAspect;
				}
			}
			// A resize below MIN_SIZE on either side is dropped whole, not clamped, so the box
			// keeps its last size.
			if (w < MIN_SIZE || h < MIN_SIZE) {
				return;
			}
			mCropRect.right = mCropRect.left + w;
			mCropRect.bottom = mCropRect.top + h;
		}
		mContext.invalidate();
	}
}
