/*
 * Checks HighlightView's crop box against a CropImageView under Robolectric. The first test calls
 * handleMotion directly. The second dispatches touch events to the view, with the box set up from
 * the image matrix before layout and added after it. Drags are given in view pixels, and the
 * expected rectangles are in image pixels.
 */
package com.ixrorio.hsp.ui.view.profile;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The crop box follows drags in view pixels, stays inside the image and keeps its 1:1 aspect. */
@RunWith(RobolectricTestRunner.class)
public class CropBoxTest {

    @Test
    public void dragsMoveAndGrowTheBoxInsideTheImage() {
        HighlightView hv = new HighlightView(new CropImageView(RuntimeEnvironment.getApplication(), null));
        Matrix halfSize = new Matrix();
        halfSize.setScale(0.5f, 0.5f);
        // The matrix halves the image, so one view pixel covers two image pixels. The image is 200
        // by 100, and the box starts 40 square at (20,20).
        hv.setup(halfSize, new Rect(0, 0, 200, 100), new RectF(20, 20, 60, 60), true);

        hv.handleMotion(HighlightView.HIT_GROW, 10, 0);
        // Growing by 10 view pixels, which is 20 image pixels, widens the box from 40 to 60. It
        // stays square, and its top-left corner stays put.
        assertEquals(new Rect(20, 20, 80, 80), hv.getCropRect());
        hv.handleMotion(HighlightView.HIT_MOVE, 10, 500);
        // A move of (10,500) is 20 image pixels right and 1000 down. The box goes right by 20 but
        // down only until its bottom meets the image's edge at 100.
        assertEquals(new Rect(40, 40, 100, 100), hv.getCropRect());
        hv.handleMotion(HighlightView.HIT_GROW, 100, 0);
        // A grow that would pass the bottom edge leaves the box unchanged.
        assertEquals(new Rect(40, 40, 100, 100), hv.getCropRect());
    }

    @Test
    public void aBoxAddedAfterLayoutIsDraggedWhereTheFittedImageShowsIt() {
        // as the crop screen does: the matrix is read before layout, the box added after it
        CropImageView view = new CropImageView(RuntimeEnvironment.getApplication(), null);
        // The bitmap is 300 by 120, and the box (102,12)-(198,108) is 96 square.
        view.setImageBitmapResetBase(Bitmap.createBitmap(300, 120, Bitmap.Config.ARGB_8888), true);
        HighlightView hv = new HighlightView(view);
        hv.setup(view.getImageMatrix(), new Rect(0, 0, 300, 120), new RectF(102, 12, 198, 108), true);
        view.layout(0, 0, 320, 302);
        view.add(hv);

        drag(view, hv, -1000);
        // A drag far left stops at the left edge, so x runs 0 to 96. A drag far right stops at
        // 300, so x runs 204 to 300, and y stays 12 to 108 in both.
        assertEquals(new Rect(0, 12, 96, 108), hv.getCropRect());
        drag(view, hv, 1000);
        assertEquals(new Rect(204, 12, 300, 108), hv.getCropRect());
    }

    /** Drags from the middle of the box as the image shows it. */
    private static void drag(CropImageView view, HighlightView hv, float dx) {
        // The box centre is mapped from image to view pixels through the view's current matrix, so
        // the down event lands inside the box as shown after layout.
        float[] p = {hv.getCropRect().exactCenterX(), hv.getCropRect().exactCenterY()};
        view.getImageMatrix().mapPoints(p);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, p[0] + dx, p[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p[0] + dx, p[1], 0));
    }
}
