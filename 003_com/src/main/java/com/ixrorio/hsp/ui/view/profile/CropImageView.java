package com.ixrorio.hsp.ui.view.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Image view of the photo crop screen: shows the bitmap fitted and centred in the view and draws
 * the crop boxes (HighlightView) over it. A drag inside a box moves it, a drag from its lower right
 * corner resizes it.
 */
public class CropImageView extends ImageView {

	/** Crop boxes, drawn in order; MyProfilePhotoCropView reads them directly. */
	final ArrayList<HighlightView> mHighlightViews = new ArrayList<HighlightView>();

	private Bitmap mBitmap;

	private HighlightView mMotionHighlightView;

	private int mMotionHit = HighlightView.HIT_NONE;

	private float mLastX;

	private float mLastY;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// MATRIX makes the view draw through setImageMatrix; other scale types would ignore the
		// fit.
		setScaleType(ScaleType.MATRIX);
	}

	/**
	 * Shows the bitmap fitted to the view. This view keeps no zoom of its own, so the fit is all
	 * that resetSupp can reset.
	 */
	public void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
		mBitmap = bitmap;
		setImageBitmap(bitmap);
		// Before the first layout the width is 0, so this is identity until onSizeChanged fits the
		// bitmap.
		setImageMatrix(getBaseMatrix());
	}

	public void add(HighlightView hv) {
		// The box draws through a copy of the current matrix; onSizeChanged sets it again when the
		// fit changes.
		hv.mMatrix.set(getImageMatrix());
		mHighlightViews.add(hv);
		invalidate();
	}

	/**
	 * The matrix that fits the whole bitmap into the view, centred; identity before layout.
	 */
	private Matrix getBaseMatrix() {
		Matrix matrix = new Matrix();
		float viewWidth = getWidth();
		float viewHeight = getHeight();
		if (mBitmap == null || viewWidth <= 0 || viewHeight <= 0) {
			return matrix;
		}

		// Example: a 1000x800 view and a 2000x1000 bitmap give scale min(0.5, 0.8) = 0.5. The
		// image shows at 1000x500, shifted (0, 150) to centre it.
		float scale = Math.min(viewWidth / mBitmap.getWidth(), viewHeight / mBitmap.getHeight());
		matrix.setScale(scale, scale);
		matrix.postTranslate((viewWidth - mBitmap.getWidth() * scale) / 2f,
				(viewHeight - mBitmap.getHeight() * scale) / 2f);
		return matrix;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The boxes were set up with the matrix of the moment (identity before the first layout),
		// so they follow the new fit.
		Matrix matrix = getBaseMatrix();
		setImageMatrix(matrix);
		for (HighlightView hv : mHighlightViews) {
			hv.mMatrix.set(matrix);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (HighlightView hv : mHighlightViews) {
			hv.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The first box in list order that is hit takes the gesture, even where boxes overlap.
			for (HighlightView hv : mHighlightViews) {
				int hit = hv.getHit(event.getX(), event.getY());
				if (hit != HighlightView.HIT_NONE) {
					mMotionHighlightView = hv;
					mMotionHit = hit;
					mLastX = event.getX();
					mLastY = event.getY();
					break;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mMotionHighlightView != null) {
				// Deltas run from the previous event, not the down point, so each move adds only
				// the new distance.
				mMotionHighlightView.handleMotion(mMotionHit, event.getX() - mLastX, event.getY() - mLastY);
				mLastX = event.getX();
				mLastY = event.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mMotionHighlightView = null;
			mMotionHit = HighlightView.HIT_NONE;
			break;
		}
		// Always consumes the event, since a view must accept ACTION_DOWN to receive the rest of
		// the gesture.
		return true;
	}
}
