/*
 * Renders a gauge-like badge once into a cached bitmap and only copies that bitmap on later draws.
 * The badge is a thin outer arc, an inner translucent track, a thicker solid arc over part of that
 * track, and the title and subtitle joined as white text near the centre. Because of the caching,
 * the strings and the theme color stay as they were at the first draw.
 */
package fortune.launcher.hitechlauncher.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.widget.RelativeLayout;

import fortune.launcher.hitechlauncher.Launcher;

public class RingLabelView extends RelativeLayout {

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap bitmap = null;
    Canvas canvas = null;
    String title, subtitle;

    public RingLabelView(Context context, String _title, String _subtitle) {
        super(context);
        title = _title;
        subtitle = _subtitle;
    }

    @Override
    protected void onDraw(Canvas canvas_) {
        super.onDraw(canvas_);

        int width = getWidth();
        int height = getHeight();
        int unit = width/15;
        int centerX = width/2;
        int centerY = height/2;
        // The radius fits the shorter side less one unit; for a 300x400 view, unit is 20 and the
        // radius is 150-20 = 130.
        int radius = (width < height)? (width/2) - unit :  (height/2) - unit;

        if (width == 0 || height == 0)
            return;

        if (bitmap == null) {
            // ARGB_4444 stores fewer bits per pixel than ARGB_8888, which saves memory but gives
            // less color precision.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            canvas = new Canvas(bitmap);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            Paint paint_ = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint_.setColor(Color.parseColor("#" + Launcher.themeColor));
            paint_.setStrokeWidth(3);
            paint_.setStyle(Paint.Style.STROKE);
            RectF rf = new RectF();
            rf.set(centerX-radius, centerY-radius, centerX+radius, centerY+radius);
            // Android measures angles clockwise from three o'clock, so starting at 345 and
            // sweeping 300 degrees leaves a 60-degree gap in the ring.
            canvas.drawArc(rf, 345, 300, false, paint_);
            // For radius 130 and unit 20, the inner ring's radius is 130-20-10 = 100.
            int radius2 = radius - unit - unit/2;
            rf = new RectF();
            rf.set(centerX-radius2, centerY-radius2, centerX+radius2, centerY+radius2);
            paint_.setStrokeWidth(7);
            // Two hex digits placed before a six-digit theme color are read by parseColor as the
            // alpha byte of an #AARRGGBB value.
            paint_.setColor(Color.parseColor("#73"+Launcher.themeColor));
            canvas.drawArc(rf, 345, 300, false, paint_);
            paint_.setStrokeWidth(9);
            paint_.setColor(Color.parseColor("#" + Launcher.themeColor));
            // Same start angle with a shorter 240-degree sweep, so the solid arc covers four
            // fifths of the track beneath it.
            canvas.drawArc(rf, 345, 240, false, paint_);
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(width / 5);
            canvas.drawText(title + subtitle, centerX - unit * 3, centerY + unit, textPaint);

            canvas_.drawBitmap(bitmap, 0, 0, paint);
        }
        else {
            canvas_.drawBitmap(bitmap, 0, 0, paint);
        }

    }

}
