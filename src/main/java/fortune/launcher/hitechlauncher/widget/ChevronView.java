/*
 * Draws a decorative outline in the theme color: an angled line bending into a horizontal bar that
 * ends in a small circle, with three small stroked marks beneath the bar. Everything is drawn once
 * into an ARGB bitmap the size of the view on the first onDraw; later draws only copy that bitmap.
 * Horizontal positions are mostly offsets from the height, and the bar extends right to the width
 * minus two bar thicknesses.
 */
package fortune.launcher.hitechlauncher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.widget.RelativeLayout;

import fortune.launcher.hitechlauncher.Launcher;

public class ChevronView extends RelativeLayout {

    /**
     * paint only copies the cached bitmap; bitmap and canvas stay null until the first onDraw.
     */
    Paint paint;
    Bitmap bitmap;
    Canvas canvas;

    public ChevronView(Context context) {
        super(context);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmap = null;
        canvas = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        // Bar thickness is a fifteenth of the height; for a 600 by 150 view it is 10.
        int barThickness = height/15;

        int right, bottom, centerX, centerY, radius;

        right = width;
        bottom = height;
        centerX = right/2;
        centerY = bottom/2;

        if (width < height) {
            radius = width/2;
        } else {
            radius = height/2;
        }

        // The shape is rendered once into a cached bitmap
        if (bitmap == null) {
            // Size and Launcher.themeColor are captured only at this first draw, so later size or
            // theme changes do not alter this instance. The width and height must be non-zero
            // here, or createBitmap throws IllegalArgumentException.
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            this.canvas = new Canvas(bitmap);
            this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            Paint localPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // themeColor must be six or eight hex digits for Color.parseColor, which throws
            // IllegalArgumentException otherwise.
            localPaint.setColor(Color.parseColor("#" + Launcher.themeColor));
            localPaint.setStrokeWidth(2.0f);
            localPaint.setStyle(Paint.Style.STROKE);

            Path chevron = new Path();
            // For 600 by 150 (bar 10): the line runs from (139, 93) down to (160, 113), then
            // across to (580, 113).
            chevron.moveTo(height - barThickness - barThickness/6, centerY + height/8);
            chevron.lineTo(height + barThickness, height - height/4);
            chevron.lineTo(width - barThickness*2, height - height/4);
            this.canvas.drawPath(chevron, localPaint);

            // The circle has radius 5 and is centred at (585, 113), just past the end of the bar.
            this.canvas.drawCircle(width - barThickness*2 + barThickness/2, height - height/4, barThickness/2, localPaint);

            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(width/25);
            this.canvas.drawText("", height + barThickness*2, height - height/4 - barThickness, textPaint);

            Path pathTxt = new Path();
            // The marks share a step of b/4 + b/2, which is 7 for a bar of 10. They are a
            // left-pointing angle at x 180, a 14-pixel square starting at x 210 and a
            // right-pointing angle at x 255, each starting 10 below the bar.
            pathTxt.moveTo(height + barThickness*3, height - height/4 + barThickness);
            pathTxt.lineTo(height + barThickness*3 - barThickness/4 - barThickness/2, height - height/4 + barThickness + barThickness/4 + barThickness/2);
            pathTxt.lineTo(height + barThickness*3, height - height/4 + barThickness + (barThickness/4 + barThickness/2)*2);
            this.canvas.drawPath(pathTxt, localPaint);

            Path pathTxt2 = new Path();
            pathTxt2.moveTo(height + barThickness*6, height - height/4 + barThickness);
            pathTxt2.lineTo(height + barThickness*6 + (barThickness/4 + barThickness/2)*2, height - height/4 + barThickness);
            pathTxt2.lineTo(height + barThickness*6 + (barThickness/4 + barThickness/2)*2, height - height/4 + barThickness + (barThickness/4 + barThickness/2)*2);
            pathTxt2.lineTo(height + barThickness*6, height - height/4 + barThickness + (barThickness/4 + barThickness/2)*2);
            pathTxt2.lineTo(height + barThickness*6, height - height/4 + barThickness);
            this.canvas.drawPath(pathTxt2, localPaint);

            Path pathTxt3 = new Path();
            pathTxt3.moveTo(height + barThickness*11 - barThickness/2, height - height/4 + barThickness);
            pathTxt3.lineTo(height + barThickness*11 - barThickness/2 + barThickness/4 + barThickness/2, height - height/4 + barThickness + barThickness/4 + barThickness/2);
            pathTxt3.lineTo(height + barThickness*11 - barThickness/2, height - height/4 + barThickness + (barThickness/4 + barThickness/2)*2);
            this.canvas.drawPath(pathTxt3, localPaint);
        }

        canvas.drawBitmap(bitmap, 0, 0, paint);
    }
}
