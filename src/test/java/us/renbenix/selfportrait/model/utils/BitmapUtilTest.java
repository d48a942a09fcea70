/*
 * Tests BitmapUtil on solid-colour images written as PNG files into a temporary folder. It covers
 * how MergeBitmap blends and where it places the watermark, and how transImage shrinks a large
 * picture and what it answers on failure.
 */
package us.renbenix.selfportrait.model.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static Bitmap solid(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    private String png(int w, int h, int color) throws Exception {
        File f = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(f)) {
            solid(w, h, color).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    @Test
    public void mergeDrawsArtAtAlphaAndWatermarkInCorner() throws Exception {
        String src = png(200, 100, Color.RED);
        String art = png(100, 50, Color.BLUE);
        // Art of 100x50 is merged over a 200x100 source at alpha 128 with a 20x10 green watermark;
        // the result keeps the source size.
        Bitmap merged = BitmapUtil.MergeBitmap(src, art, 128, solid(20, 10, Color.GREEN));
        assertEquals(200, merged.getWidth());
        assertEquals(100, merged.getHeight());
        int c = merged.getPixel(50, 50);
        // Pixel (50,50) lies under the art. At alpha 128, red falls to about 255*127/255 = 127 and
        // blue rises to 128, with 2 of slack for rounding.
        assertEquals(127, Color.red(c), 2);
        assertEquals(128, Color.blue(c), 2);
        // watermark: 20x10 with a 200/40 = 5 px margin from the bottom-right corner
        assertEquals(Color.GREEN, merged.getPixel(185, 90));
        // The 5 px margin puts the watermark at x 175 to 194 and y 85 to 94, so (185, 90) is
        // inside it. Alpha 0 leaves the source unchanged, 255 shows the art alone, and a null
        // watermark is accepted.
        assertEquals(Color.RED, BitmapUtil.MergeBitmap(src, art, 0, null).getPixel(50, 50));
        assertEquals(Color.BLUE, BitmapUtil.MergeBitmap(src, art, 255, null).getPixel(50, 50));
    }

    @Test
    public void transImageShrinksLargePicturesAndAnswersEmptyOnFailure() throws Exception {
        String dst = new File(tmp.getRoot(), "cache/out.jpg").getPath();
        // A 3000x1500 picture comes out 1280x640, the long side cut to 1280 with the 2:1 ratio
        // kept. The cache folder does not exist beforehand, yet the path is returned.
        assertEquals(dst, BitmapUtil.transImage(png(3000, 1500, Color.RED), dst));
        int[] bound = BitmapUtil.getImgBound(dst);
        assertEquals(1280, bound[0]);
        assertEquals(640, bound[1]);
        // An empty file is not a picture, so transImage answers the empty string instead of a
        // path.
        assertEquals("", BitmapUtil.transImage(tmp.newFile("no-picture.jpg").getPath(), dst + "2"));
    }
}
