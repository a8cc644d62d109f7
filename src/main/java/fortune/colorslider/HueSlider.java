/*
 * Despite its name, this slider sets lightness, not hue. The track keeps the current color's hue
 * and saturation and raises its HSV value from 0 on the left toward 1 on the right. The handle is
 * filled with ColorUtils.colorAtLightness of the color at the current fraction. applyValue
 * forwards the fraction to the ColorPickerListener as lightness. setColor takes the starting
 * fraction from ColorUtils.lightness.
 */
package fortune.colorslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;

import fortune.color.picker.ColorPickerListener;
import fortune.color.picker.ColorUtils;
import fortune.color.picker.paint.PaintBuilder;

public class HueSlider extends BaseSlider {

    private ColorPickerListener colorPicker;
    private int color;
    private Paint trackPaint = PaintBuilder.newPaint().build();
    private Paint handlePaint = PaintBuilder.newPaint().build();
    private Paint borderPaint = PaintBuilder.newPaint()
            .color(Color.WHITE)
            .xfermode(PorterDuff.Mode.CLEAR)
            .build();

    public HueSlider(Context context) {
        super(context);
    }

    @Override
    protected void applyValue(float value) {
        if (colorPicker != null)
            colorPicker.setLightness(value);
    }

    @Override
    protected void drawTrack(Canvas canvas) {

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        float[] hsvColor = new float[3];
        // The color is converted once; only the value component is replaced inside the loop.
        Color.colorToHSV(color, hsvColor);

        // Bands are at least 2 px wide, otherwise width/256, so a wide track gets about 256 bands.
        int step = Math.max(2, width / 256);
        for (int x = 0; x <= width; x += step) {
            // E.g. with width 256, x 0 gives value 0 and x 128 gives about 0.5.
            hsvColor[2] = x / (float) (width - 1);
            trackPaint.setColor(Color.HSVToColor(hsvColor));
            canvas.drawRect(x, 0, x + step, height, trackPaint);
        }
    }

    @Override
    protected void drawHandle(Canvas canvas, float x, float y) {
        handlePaint.setColor(ColorUtils.colorAtLightness(color, fraction));

        // Erases a full-radius circle of the overlay, leaving a transparent ring around the
        // 0.75-radius fill.
        canvas.drawCircle(x, y, handlerRadius, borderPaint);
        canvas.drawCircle(x, y, handlerRadius * 0.75f, handlePaint);
    }


    public void setColor(int color) {
        this.color = color;
        // The handle position follows the lightness of the new color.
        this.fraction = ColorUtils.lightness(color);

        // Before the first refreshLayout there are no buffers, so the color is only stored until
        // layout happens.
        if (barBitmap != null) {
            refreshLayout();
            invalidate();
        }
    }


    public void setColorPicker(ColorPickerListener colorPicker) {
        this.colorPicker = colorPicker;
    }
}
