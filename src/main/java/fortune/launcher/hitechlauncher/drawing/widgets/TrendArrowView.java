/*
 * Draws a theme-colored stroke that starts a little above the bottom edge at a quarter of the
 * width, slopes down to near the bottom, runs right and ends in a small ring. It is rendered once
 * into a cached bitmap that later draws copy.
 */
package fortune.launcher.hitechlauncher.drawing.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.widget.RelativeLayout;

import fortune.launcher.hitechlauncher.Launcher;

public class TrendArrowView extends RelativeLayout {

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap bitmap = null;
    Canvas canvas = null;

    public TrendArrowView(Context context) {
        super(context);
    }



    @Override
    protected void onDraw(Canvas canvas_) {
        super.onDraw(canvas_);

        int width = getWidth();
        int height = getHeight();
        int unit = width/20;

        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            Paint paint_ = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint_.setColor(Color.parseColor("#" + Launcher.themeColor));
            paint_.setStrokeWidth(2);
            paint_.setStyle(Paint.Style.STROKE);

            Path path = new Path();
            // For width 200, unit is 10, so the path starts at (50, height-27), slopes to (70,
            // height-5) and runs to (190, height-5).
            path.moveTo(width/4, height-unit*2-unit/2-unit/4);
            path.lineTo(width/4+unit*2, height-unit/2);
            path.lineTo(width-unit, height-unit/2);
            canvas.drawPath(path, paint_);
            // The ring's centre is at width-unit+unit/3 (193 for width 200) and its radius is
            // unit/3, so its left edge touches the line's end; the paint is still STROKE, so the
            // ring is drawn as an outline.
            canvas.drawCircle(width-unit+unit/3, height-unit/2, unit/3, paint_);
        }
        canvas_.drawBitmap(bitmap, 0, 0, paint);
    }

}
