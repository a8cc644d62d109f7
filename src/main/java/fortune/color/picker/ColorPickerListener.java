package fortune.color.picker;

/**
 * What the sliders move: the lightness (HSV value) and the alpha of the picked colour.
 */
public interface ColorPickerListener {

    /**
     * The wheel reads both values as fractions from 0 to 1.
     */
    void setLightness(float lightness);

    void setAlphaValue(float alpha);
}
