/*
 * Draws a themed marker tag into a bitmap that is cached on the first onDraw. The tag is a filled
 * body whose right end is a half circle, with two small dots on its left joined to the body by
 * short lines near its top and bottom. Later onDraw calls only copy the cached bitmap, so the
 * shape keeps the size the view had when it was first drawn.
 */
package fortune.launcher.hitechlauncher.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.widget.RelativeLayout;

import fortune.launcher.hitechlauncher.Launcher;

public class MarkerLayout extends RelativeLayout {

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap bitmap = null;
    Canvas canvas = null;


    public MarkerLayout(Context context) {
        super(context);
    }


    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();


        // Example for a 400x100 view: unit is 40. The connector lines run from x = 40 to 120 at y
        // = 40 and y = 60. The dots are centred at x = 30 with radius 20, so they overlap the
        // lines' left ends.
        int unit = w / 10;

        int centerY = h / 2;


        int size = 0;
        if (w < h) {
            size = w / 2;
        } else {
            size = h / 2;
        }


        if (this.bitmap == null) {
            this.bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            this.canvas = new Canvas(bitmap);
            this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);


            Paint rPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            rPaint.setColor(Color.parseColor("#" + Launcher.themeColor));
            rPaint.setStrokeWidth(3);
            rPaint.setStyle(Paint.Style.STROKE);

            this.canvas.drawLine(
                    unit,
                    unit,
                    unit * 3,
                    unit,
                    rPaint);

            this.canvas.drawLine(
                    unit,
                    h - unit,
                    unit * 3,
                    h - unit,
                    rPaint);


            Paint xPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            xPaint.setColor(Color.parseColor("#" + Launcher.themeColor));
            xPaint.setStrokeWidth(3);
            xPaint.setStyle(Paint.Style.FILL);


            // filled body, closed on the right by a half circle
            Path s = new Path();
            // The body polygon spans x = 120 to w - h/2 - unit/4 (340 in the example) and y =
            // unit/4 to h - unit/4 (10 to 90). The fill paint closes the outline.
            s.moveTo(unit * 3, unit * 2);
            s.lineTo(unit * 3, unit / 4);


            s.lineTo((w - (h / 2) - (unit / 4)), unit / 4);

            s.lineTo((w - (h / 2) - (unit / 4)), h - (unit / 4));
            s.lineTo((unit * 3), h - (unit / 4));


            s.lineTo(unit * 3, unit / 4);
            this.canvas.drawPath(s, xPaint);


            // This is a circle of radius h/2 - unit/4 centred on the body's right edge (340, 50 in
            // the example). Sweeping 180 degrees from 270 (top) clockwise to 90 (bottom) covers
            // its right half, which meets the body's top and bottom edges.
            RectF t = new RectF();
            t.set(

                    (w - (h / 2) - (unit / 4)) - ((h / 2) - (unit / 4)),
                    centerY - ((h / 2) - (unit / 4)),
                    (w - (h / 2) - (unit / 4)) + ((h / 2) - (unit / 4)),
                    centerY + ((h / 2) - (unit / 4)));

            // With a FILL paint and no centre point, a filled 180-degree arc is a half disc.
            this.canvas.drawArc(t, 270, 180, false, xPaint);

            this.canvas.drawCircle((unit / 4) + (unit / 2), unit, unit / 2, xPaint);
            this.canvas.drawCircle((unit / 4) + (unit / 2), h - unit, unit / 2, xPaint);


            canvas.drawBitmap(bitmap, 0, 0, paint);
        } else {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }

    }
}
