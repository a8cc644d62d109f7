package fortune.color.picker;

import android.graphics.Color;

public class ColorUtils {

    public static float alphaFraction(int color) {
        // Alpha as a fraction: 255 gives 1, and 128 gives about 0.5.
        return Color.alpha(color) / 255f;
    }

    /**
     * The HSV value of the colour, from 0 to 1.
     */
    public static float lightness(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv[2];
    }

    /**
     * The colour with its HSV value replaced by lightness; its alpha is kept.
     */
    public static int colorAtLightness(int color, float lightness) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = lightness;
        // Alpha is taken from the original colour.
        return Color.HSVToColor(Color.alpha(color), hsv);
    }
}
