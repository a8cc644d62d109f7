/*
 * Draws concentric arcs in the theme color, plus a drawable in the top-right corner. Everything is
 * rendered once into a bitmap the size of the view and copied on every later draw. Radii shrink in
 * steps from half the smaller side, and arc angles follow Android's convention of degrees
 * clockwise from the positive x axis.
 */
package fortune.launcher.hitechlauncher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import fortune.launcher.hitechlauncher.Launcher;
import fortune.launcher.hitechlauncher.R;

public class RingView extends RelativeLayout {

    Paint paint;
    Bitmap bitmap;
    Canvas canvas;

    public RingView(Context context) {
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
        // Example: a 300 by 300 view gives b = 20, and the radius is 150 - 20 = 130, which leaves
        // room for the strokes.
        int barThickness = width/15;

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
        radius -= barThickness;

        // The rings are rendered once into a cached bitmap
        if (bitmap == null) {
            // As in ChevronView, the size and theme color are captured only on this first draw.
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            this.canvas = new Canvas(bitmap);
            this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            Paint localPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            localPaint.setColor(Color.parseColor("#" + Launcher.themeColor));
            localPaint.setStrokeWidth(3.0f);
            localPaint.setStyle(Paint.Style.STROKE);

            Drawable d = getResources().getDrawable(R.drawable.music_node1);
            // Covers the top-right third of the width as a square, (200, 0) to (300, 100) for
            // width 300.
            d.setBounds(width - width/3, 0, width, width/3);
            d.draw(this.canvas);

            RectF rect = new RectF();
            rect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            // The outer arc sweeps 300 degrees clockwise from 345, leaving a 60-degree gap.
            this.canvas.drawArc(rect, 345.0f, 300.0f, false, localPaint);

            // In the example radius2 = 130 - 20 - 5 = 105. A translucent track is drawn first,
            // then a brighter 160-degree arc over its start.
            int radius2 = radius - barThickness - barThickness/4;
            RectF rect2 = new RectF();
            rect2.set(centerX - radius2, centerY - radius2, centerX + radius2, centerY + radius2);
            localPaint.setStrokeWidth(7.0f);
            // Prefixing 73 as the alpha byte gives a valid eight-digit color only when themeColor
            // has six digits.
            localPaint.setColor(Color.parseColor("#73" + Launcher.themeColor));
            this.canvas.drawArc(rect2, 345.0f, 300.0f, false, localPaint);
            localPaint.setStrokeWidth(9.0f);
            localPaint.setColor(Color.parseColor("#" + Launcher.themeColor));
            this.canvas.drawArc(rect2, 345.0f, 160.0f, false, localPaint);

            // In the example radius3 = 130 - 40 - 10 = 80. This arc sweeps 160 degrees
            // counterclockwise from 280, and the closing circle has radius 80 - 20 = 60.
            int radius3 = radius - barThickness*2 - barThickness/2;
            RectF rect3 = new RectF();
            rect3.set(centerX - radius3, centerY - radius3, centerX + radius3, centerY + radius3);
            localPaint.setStrokeWidth(8.0f);
            localPaint.setColor(Color.parseColor("#" + Launcher.themeColor));
            this.canvas.drawArc(rect3, 280.0f, -160.0f, false, localPaint);

            localPaint.setStrokeWidth(2.0f);
            this.canvas.drawCircle(centerX, centerY, radius3 - barThickness, localPaint);
        }

        canvas.drawBitmap(bitmap, 0, 0, paint);
    }
}
