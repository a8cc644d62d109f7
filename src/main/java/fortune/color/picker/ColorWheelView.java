/*
 * Keeps the picked colour as hue, saturation, lightness and alpha, and draws it as a wheel of dots
 * whose angle gives hue and whose ring gives saturation, all at that lightness. Touches snap hue
 * and saturation to the nearest dot, the sliders set lightness and alpha through
 * ColorPickerListener, and setColor loads all four; each path ends in changed(), which redraws and
 * runs colorChanged. Only a lifted finger reports to the ColorSelectionListener.
 */
package fortune.color.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A wheel of colour dots: hue by angle, saturation by ring, density rings in all, every dot at the
 * lightness the slider gives. A touch picks the dot nearest to it.
 */
public class ColorWheelView extends View implements ColorPickerListener {

    public enum WheelStyle {
        /** Dots grow toward the rim. */
        FLOWER,
        /** Dots of one size. */
        CIRCLE
    }

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelStyle style = WheelStyle.FLOWER;
    /**
     * Ring count, centre dot included; at least 2 so ring / (density - 1) never divides by zero.
     */
    private int density = 10;
    /**
     * Degrees 0 to 360; the three fields after it run 0 to 1.
     */
    private float hue;
    private float saturation;
    private float lightness = 1;
    private float alpha = 1;
    private ColorSelectionListener listener;
    private Runnable colorChanged;

    public ColorWheelView(Context context) {
        super(context);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4);
    }

    public void setWheelStyle(WheelStyle style) {
        this.style = style;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hue = hsv[0];
        saturation = hsv[1];
        lightness = hsv[2];
        alpha = ColorUtils.alphaFraction(color);
        changed();
    }

    public int getSelectedColor() {
        // Alpha 0.5 becomes Math.round(127.5) = 128.
        return Color.HSVToColor(Math.round(alpha * 255), new float[]{hue, saturation, lightness});
    }

    public void setOnColorSelectedListener(ColorSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Run whenever the picked colour changes, so the dialog can update its sliders and field.
     */
    public void setOnColorChanged(Runnable colorChanged) {
        this.colorChanged = colorChanged;
    }

    @Override
    public void setLightness(float lightness) {
        this.lightness = lightness;
        changed();
    }

    @Override
    public void setAlphaValue(float alpha) {
        this.alpha = alpha;
        changed();
    }

    private void changed() {
        invalidate();
        if (colorChanged != null) {
            colorChanged.run();
        }
    }

    /**
     * Ring 0 is the centre dot, ring k has 6k: density 10 draws 271 dots.
     */
    private int dotsInRing(int ring) {
        return ring == 0 ? 1 : ring * 6;
    }

    /**
     * A 600 px view at density 10 steps 30 px, so the outer ring, 9, sits at 270 px.
     */
    private float ringRadius(int ring) {
        return ring * (Math.min(getWidth(), getHeight()) / 2f) / density;
    }

    /**
     * FLOWER at step 30 runs from 7.5 px at the centre to 14.25 px on ring 9.
     */
    private float dotSize(int ring) {
        float step = Math.min(getWidth(), getHeight()) / 2f / density;
        return style == WheelStyle.FLOWER ? step * (0.25f + 0.25f * ring / density) : step * 0.35f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        for (int ring = 0; ring < density; ring++) {
            int dots = dotsInRing(ring);
            for (int i = 0; i < dots; i++) {
                double angle = 2 * Math.PI * i / dots;
                float x = cx + (float) (ringRadius(ring) * Math.cos(angle));
                float y = cy + (float) (ringRadius(ring) * Math.sin(angle));
                dotPaint.setColor(Color.HSVToColor(new float[]{(float) Math.toDegrees(angle), (float) ring / (density - 1), lightness}));
                canvas.drawCircle(x, y, dotSize(ring), dotPaint);
            }
        }
        double angle = Math.toRadians(hue);
        float r = saturation * ringRadius(density - 1);
        // Black on light dots, white on dark, so the marker stays visible.
        ringPaint.setColor(lightness > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle)), dotSize(density - 1) * 1.4f, ringPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        // Nearest ring by distance over one step; touches past the rim clamp to the outer ring.
        int ring = Math.min(density - 1, Math.round((float) Math.hypot(dx, dy) / ringRadius(1)));
        int dots = dotsInRing(ring);
        // atan2's −π..π shifted to 0..2π, as onDraw measures angles.
        double angle = (Math.atan2(dy, dx) + 2 * Math.PI) % (2 * Math.PI);
        // Rounding can reach dots, which wraps to 0: 12 dots at 355° give 11.83, rounded 12, so
        // dot 0.
        int dot = (int) Math.round(angle / (2 * Math.PI) * dots) % dots;
        hue = ring == 0 ? 0 : 360f * dot / dots;
        saturation = (float) ring / (density - 1);
        changed();
        if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            listener.onColorSelected(getSelectedColor());
        }
        // Consuming the down keeps the moves and the lift coming here.
        return true;
    }
}
