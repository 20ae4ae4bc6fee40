/*
 * Checks two BitmapUtil helpers under Robolectric's native graphics, so real pixels are drawn: an
 * EXIF orientation turned into degrees and applied with rotateBitmap, and getRoundPicture cutting
 * a circle out of a bitmap that is not square.
 */
package com.ixrorio.hsp.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import com.ixrorio.hsp.util.BitmapUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** BitmapUtil: photos turned upright by their EXIF orientation, and round pictures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilTest {

    @Test
    public void exifOrientationTurnsThePhoto() {
        Bitmap wide = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        int degrees = (int) BitmapUtil.exifOrientationToDegrees(ExifInterface.ORIENTATION_ROTATE_90);
        Bitmap turned = BitmapUtil.rotateBitmap(wide, degrees);
        // A 40 by 20 bitmap turned by the degrees for ORIENTATION_ROTATE_90 comes out 20 by 40, so
        // width and height swap.
        assertEquals(20, turned.getWidth());
        assertEquals(40, turned.getHeight());
        // A normal orientation needs no turn, so it gives 0 degrees.
        assertEquals(0, (int) BitmapUtil.exifOrientationToDegrees(ExifInterface.ORIENTATION_NORMAL));
    }

    @Test
    public void roundPictureIsTheCentredCircle() {
        Bitmap wide = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.RED);
        Bitmap round = ((BitmapDrawable) BitmapUtil.getRoundPicture(wide)).getBitmap();
        // The circle takes the shorter side, 20, as its diameter, so the result is 20 by 20.
        assertEquals(20, round.getWidth());
        assertEquals(20, round.getHeight());
        // The corner (0,0) lies outside the circle and stays transparent, while the centre (10,10)
        // keeps the red of the source.
        assertEquals(Color.TRANSPARENT, round.getPixel(0, 0));
        assertEquals(Color.RED, round.getPixel(10, 10));
    }
}
