/*
 * Checks the ImageFilters effects on small solid pictures: a shared helper runs an effect on a
 * 20x10 bitmap of one colour, asserting the input is unchanged, the size is kept and alpha is kept
 * across a row, then returns the output. Expected colours are worked from each filter's formula
 * with a tolerance of 2 per channel; speckles and noise are checked by counting changed pixels.
 */
package com.draronor.tulipphotoframes;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.draronor.tulipphotoframes.vq4.ImageFilters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.UnaryOperator;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ImageFiltersTest {

    /**
     * One instance for the class; its Random drives speckles and noise.
     */
    private final ImageFilters filters = new ImageFilters();

    /** Runs the effect on a 20x10 picture of that colour: checks size, alpha and input, returns a pixel. */
    private static Bitmap run(UnaryOperator<Bitmap> effect, int color) {
        Bitmap in = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        in.eraseColor(color);
        // The pixel is read before the effect so the test can show the input bitmap was left as it
        // was.
        int before = in.getPixel(3, 3);
        Bitmap out = effect.apply(in);
        assertNotSame(in, out);
        assertEquals(before, in.getPixel(3, 3));
        assertEquals(20, out.getWidth());
        assertEquals(10, out.getHeight());
        for (int x = 0; x < 20; x++) {
            assertEquals(Color.alpha(color), Color.alpha(out.getPixel(x, 5)));
        }
        return out;
    }

    /** The effect gives that colour, within the rounding of a translucent pixel. */
    private static void assertGives(int expected, UnaryOperator<Bitmap> effect, int color) {
        int p = run(effect, color).getPixel(3, 3);
        // Each of the four bytes (blue, green, red, alpha) is compared with a tolerance of 2, as a
        // translucent pixel loses precision when stored.
        for (int shift = 0; shift < 32; shift += 8) {
            assertEquals(expected >>> shift & 0xFF, p >>> shift & 0xFF, 2);
        }
    }

    @Test
    public void eachEffectChangesThePixelsAsItSaysAndKeepsChannelsInRange() {
        int color = Color.argb(200, 100, 128, 250);
        // 0.3*100 + 0.59*128 + 0.11*250 = 133.02, rounded to 133.
        assertGives(Color.argb(200, 133, 133, 133), filters::grayscale, color);
        // XOR with 0xFFFFFF gives 255 minus each channel: 155, 127, 5.
        assertGives(Color.argb(200, 155, 127, 5), filters::invert, color);
        assertGives(Color.argb(200, 140, 128, 250), b -> filters.boost(b, 1, 40), color);
        // Blue 250 times 1.4 is 350, clamped to 255.
        assertGives(Color.argb(200, 100, 128, 255), b -> filters.boost(b, 3, 40), color);
        // Adding 128 gives 228, 256 and 378; the last two clamp to 255.
        assertGives(Color.argb(200, 228, 255, 255), b -> filters.adjustBrightness(b, 128), color);
        // Factor (170/100)^2 = 2.89; red (100-128)*2.89+128 = 47.08, green stays 128, blue
        // 122*2.89+128 clamps to 255.
        assertGives(Color.argb(200, 47, 128, 255), b -> filters.adjustContrast(b, 70), color);
        // Grey 133.02 plus 10 times 1.5, 0.6 and 0.12 gives 148, 139 and 134 after rounding.
        assertGives(Color.argb(200, 148, 139, 134), b -> filters.tint(b, 10, 1.5, 0.6, 0.12), color);
        // Red's hue 0 turned by 100 degrees, at full saturation and value, comes out as
        // (85,255,0).
        assertGives(Color.argb(200, 85, 255, 0), b -> filters.adjustHue(b, 100), Color.argb(200, 255, 0, 0));
    }

    @Test
    public void speckleAndNoiseChangeScatteredPixelsOnly() {
        int color = Color.argb(255, 100, 128, 250);
        for (boolean speckles : new boolean[]{true, false}) {
            Bitmap out = run(b -> speckles ? filters.addSpeckles(b) : filters.addNoise(b), color);
            int changed = 0;
            for (int x = 0; x < 20; x++) {
                for (int y = 0; y < 10; y++) {
                    int p = out.getPixel(x, y);
                    if (p != color) {
                        changed++;
                        // With an opaque colour, speckles keep alpha 255 and zero the rest, which
                        // is exactly BLACK.
                        assertTrue(!speckles || p == Color.BLACK);
                    }
                }
            }
            // About one pixel in ten of 200 should change, near 20; none or half or more would
            // show the wrong rate.
            assertTrue(changed > 0 && changed < 100);
        }
    }
}
