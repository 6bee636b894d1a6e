package com.draronor.tulipphotoframes.vq4;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.IntUnaryOperator;

/**
 * The photo effects. Each returns a new Bitmap of the same size and leaves the given one as it is;
 * channels stay within 0..255 and alpha is kept.
 */
public class ImageFilters {

    private final Random random = new Random();
    private int mode;

    /** The ids of the filter buttons, in the order of fragment_filters. */
    public static List<Integer> getButtonIds() {
        return Arrays.asList(R.id.original, R.id.grayscale, R.id.invert, R.id.boost, R.id.brightness,
                R.id.contrast, R.id.sepia, R.id.black, R.id.flea, R.id.tint);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public Bitmap grayscale(Bitmap src) {
        return map(src, p -> {
            double grey = gray(p);
            return argb(p, grey, grey, grey);
        });
    }

    public Bitmap invert(Bitmap src) {
        // XOR with 0x00FFFFFF turns each colour channel into 255 minus itself and leaves alpha
        // alone, so a red of 100 becomes 155.
        return map(src, p -> p ^ 0x00FFFFFF);
    }

    /** Raises one channel by percent: type 1 red, 2 green, 3 blue. */
    public Bitmap boost(Bitmap src, int type, float percent) {
        // A percent of 40 gives a factor of 1.4, so a channel of 100 becomes 140; anything past
        // 255 is clamped.
        double factor = 1 + percent / 100;
        return map(src, p -> argb(p, Color.red(p) * (type == 1 ? factor : 1),
                Color.green(p) * (type == 2 ? factor : 1), Color.blue(p) * (type == 3 ? factor : 1)));
    }

    public Bitmap adjustBrightness(Bitmap src, int value) {
        return map(src, p -> argb(p, Color.red(p) + value, Color.green(p) + value, Color.blue(p) + value));
    }

    /** Stretches each channel away from the middle grey. */
    public Bitmap adjustContrast(Bitmap src, double value) {
        // A value of 70 gives (170/100)^2 = 2.89, so a red of 100 goes to (100-128)*2.89+128 ≈ 47.
        // A value of -100 gives factor 0 and makes every channel 128.
        double factor = Math.pow((100 + value) / 100, 2);
        return map(src, p -> argb(p, (Color.red(p) - 128) * factor + 128,
                (Color.green(p) - 128) * factor + 128, (Color.blue(p) - 128) * factor + 128));
    }

    /** Sepia toning: grey, then each channel raised by depth times its factor. */
    public Bitmap tint(Bitmap src, int depth, double red, double green, double blue) {
        return map(src, p -> {
            double grey = gray(p);
            return argb(p, grey + depth * red, grey + depth * green, grey + depth * blue);
        });
    }

    /** Sets scattered pixels to black. */
    public Bitmap addSpeckles(Bitmap src) {
        // Hits one pixel in ten on average. Keeping only the alpha byte makes it black at its own
        // opacity.
        return map(src, p -> random.nextInt(10) == 0 ? p & 0xFF000000 : p);
    }

    /** Sets scattered pixels to random colours. */
    public Bitmap addNoise(Bitmap src) {
        // nextInt(0x1000000) gives any 24-bit RGB; the pixel's alpha byte is kept.
        return map(src, p -> random.nextInt(10) == 0 ? (p & 0xFF000000) | random.nextInt(0x1000000) : p);
    }

    /** Turns each pixel's hue by degrees. */
    public Bitmap adjustHue(Bitmap src, float degrees) {
        // map applies the effect one pixel after another in a single loop, so one array serves
        // every pixel.
        float[] hsv = new float[3];
        return map(src, p -> {
            Color.colorToHSV(p, hsv);
            // A hue of 300 turned by 100 wraps to 40.
            hsv[0] = (hsv[0] + degrees) % 360;
            return Color.HSVToColor(Color.alpha(p), hsv);
        });
    }

    private static double gray(int p) {
        // The weights add up to 1, so white stays 255. For (100,128,250): 30 + 75.52 + 27.5 =
        // 133.02, which rounds to 133.
        return 0.3 * Color.red(p) + 0.59 * Color.green(p) + 0.11 * Color.blue(p);
    }

    private static int argb(int p, double red, double green, double blue) {
        return Color.argb(Color.alpha(p), clamp(red), clamp(green), clamp(blue));
    }

    private static int clamp(double value) {
        // Rounds before clamping, so 254.6 gives 255 and -3 gives 0.
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }

    private static Bitmap map(Bitmap src, IntUnaryOperator effect) {
        int width = src.getWidth(), height = src.getHeight();
        // Holds the whole picture at one int, four bytes, a pixel, next to the source and the
        // result.
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = effect.applyAsInt(pixels[i]);
        }
        // The result is a new bitmap built from the array, so src is never written to.
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
