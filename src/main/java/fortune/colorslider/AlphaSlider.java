/*
 * Lets the user choose the alpha of a color on a horizontal slider. The track is drawn over a
 * shader background and fades the current color from transparent on the left to opaque on the
 * right. The handle shows the color at the chosen alpha. BaseSlider handles layout, touch and
 * compositing. This class draws the track and handle and passes each new fraction to the attached
 * ColorPickerListener through setAlphaValue. setColor stores the color and moves the handle to
 * match its alpha.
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

public class AlphaSlider extends BaseSlider {

    private ColorPickerListener colorPicker;
    private Paint shaderPaint = PaintBuilder.newPaint().build();
    private Paint trackPaint = PaintBuilder.newPaint().build();
    private Paint handlePaint = PaintBuilder.newPaint().build();
    private Paint borderPaint = PaintBuilder.newPaint()
            .color(Color.WHITE)
            .xfermode(PorterDuff.Mode.CLEAR)
            .build();


    public int color;

    public AlphaSlider(Context context) {
        super(context);
    }

    @Override
    protected void applyValue(float value) {
        if (colorPicker != null)
            colorPicker.setAlphaValue(value);
    }

    @Override
    protected void drawTrack(Canvas canvas) {
        int width = canvas.getWidth();
        float height = canvas.getHeight();
        canvas.drawRect(0, 0, width, height, shaderPaint);

        // Bands are at least 2 px wide, otherwise width/256, so a wide bar gets about 256 bands;
        // e.g. width 600 gives step 2, width 1024 gives step 4.
        int step = Math.max(2, width / 256);
        for (int x = 0; x <= width; x += step) {
            trackPaint.setColor(color);
            // Alpha grows linearly with x; e.g. with width 256, x 0 gives alpha 0 and x 128 gives
            // round(128/255*255) = 128.
            trackPaint.setAlpha(Math.round(x / (float) (width - 1) * 255));
            canvas.drawRect(x, 0, x + step, height, trackPaint);
        }
    }

    @Override
    protected void drawHandle(Canvas canvas, float x, float y) {
        handlePaint.setColor(color);
        handlePaint.setAlpha(Math.round(255 * fraction));

        // The CLEAR transfer mode erases a full-radius circle of the overlay, so the track does
        // not show around the handle.
        canvas.drawCircle(x, y, handlerRadius, borderPaint);

        // A partly transparent handle would let the erased hole show through, so the shader
        // background is painted under it first.
        if (fraction < 1)
            canvas.drawCircle(x, y, handlerRadius * 0.75f, shaderPaint);

        canvas.drawCircle(x, y, handlerRadius * 0.75f, handlePaint);
    }

    @Override
    protected void createBuffers() {
        super.createBuffers();
        // The shader is rebuilt after each buffer creation, using half of the barHeight just read
        // from resources.
        shaderPaint.setShader(PaintBuilder.createShader(barHeight / 2));
    }

    public void setColor(int color) {
        this.color = color;
        // The handle position follows the alpha of the new color.
        this.fraction = ColorUtils.alphaFraction(color);

        // Before the first refreshLayout there are no buffers, so the color is only stored and
        // gets drawn once layout happens.
        if (barBitmap != null) {
            refreshLayout();
            invalidate();
        }
    }


    public void setColorPicker(ColorPickerListener colorPicker) {
        this.colorPicker = colorPicker;
    }
}
