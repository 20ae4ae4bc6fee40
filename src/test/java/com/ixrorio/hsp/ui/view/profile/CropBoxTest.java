package com.ixrorio.hsp.ui.view.profile;

import static org.junit.Assert.assertEquals;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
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
        hv.setup(halfSize, new Rect(0, 0, 200, 100), new RectF(20, 20, 60, 60), true);

        hv.handleMotion(HighlightView.HIT_GROW, 10, 0);
        assertEquals(new Rect(20, 20, 80, 80), hv.getCropRect());
        hv.handleMotion(HighlightView.HIT_MOVE, 10, 500);
        assertEquals(new Rect(40, 40, 100, 100), hv.getCropRect());
        hv.handleMotion(HighlightView.HIT_GROW, 100, 0);
        assertEquals(new Rect(40, 40, 100, 100), hv.getCropRect());
    }
}
