/*
 * Draws a themed circular gauge as the view's background: an outer ring, a thicker
 * half-transparent dashed ring inside it, a solid arc of random length over that dashed ring, and
 * a short tick at the middle of each view edge. Everything is rendered into an offscreen bitmap on
 * the first onDraw, sized to the view at that moment. Every later onDraw only copies that bitmap,
 * so the arc length, the theme colour and the geometry stay fixed for the life of the view
 * instance.
 */
package fortune.launcher.hitechlauncher.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.widget.RelativeLayout;

import fortune.launcher.hitechlauncher.Launcher;
import fortune.launcher.hitechlauncher.LauncherUtils;

public class CircleGaugeLayout extends RelativeLayout {

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap bitmap = null;
    Canvas canvas = null;


    public CircleGaugeLayout(Context context) {
        super(context);
    }


    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();


        // All sizes scale with the width. For a 300x300 view, unit is 20, borderWidth is 7 and
        // radius is 150 - 20 = 130, so the outer ring's left edge sits at x = 20, exactly where
        // the left tick ends.
        int unit = w / 15;
        int borderWidth = w / 40;

        if(borderWidth<0)
        borderWidth=2;

        int centerX = w / 2;
        int centerY = h / 2;

        int gap = unit;

        int radius = 0;
        int margin = gap;

        if (w < h) {
            radius = (w / 2) - gap;
        } else {
            radius = (h / 2) - gap;
        }


        if (this.bitmap == null) {
            this.bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            this.canvas = new Canvas(bitmap);
            this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);


            // outer ring
              Paint rPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
              rPaint.setColor(Color.parseColor("#" + Launcher.themeColor));
              rPaint.setStrokeWidth(borderWidth);
              rPaint.setStyle(Paint.Style.STROKE);

            this.canvas.drawCircle(centerX, centerY, radius, rPaint);

            // dashed inner ring
            rPaint.setPathEffect(new DashPathEffect(new float[]{16, 5}, 1));

            // The "80" puts an alpha byte in front of the six-digit theme colour, so this ring
            // draws at about half opacity. In the 300 px example its radius is 130 - 20 - 5 = 105
            // and its stroke is 3 + 14 = 17.
            rPaint.setColor(Color.parseColor("#80" + Launcher.themeColor));
            rPaint.setStrokeWidth((borderWidth / 2) + (2 * borderWidth));
            this.canvas.drawCircle(centerX, centerY, radius - margin - (unit / 4), rPaint);


            Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            arcPaint.setColor(Color.parseColor("#" + Launcher.themeColor));
            arcPaint.setStrokeWidth((borderWidth / 2) + (3 * borderWidth));
            arcPaint.setStyle(Paint.Style.STROKE);

            // The sweep in degrees is picked only while the bitmap is being built, so it is chosen
            // once per view. The arc starts at 0 degrees (3 o'clock) and runs clockwise.
            int rt = LauncherUtils.randomInt(90, 270);
            RectF rectF = new RectF();
            // The half-size radius - unit - unit/4 equals the dashed ring's radius, so the arc
            // (stroke 24 in the example) lies over that ring.
            rectF.set(
                    centerX - (radius - unit - (unit / 4)),
                    centerY - (radius - unit - (unit / 4)),
                    centerX + (radius - unit - (unit / 4)),
                    centerY + (radius - unit - (unit / 4)));

            this.canvas.drawArc(rectF, 0, rt, false, arcPaint);

            // The ticks reuse the arc paint, keeping its colour but taking the thinner outer-ring
            // width.
            arcPaint.setStrokeWidth(borderWidth);

            // tick marks at left, top, right and bottom
            this.canvas.drawLine(
                    0,
                    h / 2,
                    (unit),
                    h / 2,
                    arcPaint);

            this.canvas.drawLine(
                    w / 2,
                    0,
                    (w / 2),
                    (unit),
                    arcPaint);

            this.canvas.drawLine(
                    w - (unit),
                    h / 2,
                    w,
                    h / 2,
                    arcPaint);

            this.canvas.drawLine(
                    w / 2,
                    (h - (unit)),
                    (w / 2),
                    h,
                    arcPaint);


        }


        // The plain canvas here is the onDraw parameter (the screen); this.canvas is the field
        // that drew into the bitmap.
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }
}
