/*
 * Draws two stepped traces in the theme color, cached as a bitmap at the first draw. Each trace
 * runs along the bottom, rises on a diagonal and climbs the right side. The first trace reaches
 * the top edge, while the second stops short of it.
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

public class ZigzagView extends RelativeLayout {

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap bitmap = null;
    Canvas canvas = null;

    public ZigzagView(Context context) {
        super(context);
    }



    @Override
    protected void onDraw(Canvas canvas_) {
        super.onDraw(canvas_);

        int width = getWidth();
        int height = getHeight();
        // All points are whole multiples or halves of unit, one twentieth of the width, so the
        // traces keep their shape as the view scales.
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
            // For a 200x300 view, with unit 10, the first trace visits (10,280), (30,280),
            // (40,270), (160,270), (170,260), (170,30), (180,20) and (180,0).
            path.moveTo(unit, height-unit*2);
            path.lineTo(unit*3, height-unit*2);
            path.lineTo(unit*4, height-unit*3);
            path.lineTo(width-unit*4, height-unit*3);
            path.lineTo(width-unit*3, height-unit*4);
            path.lineTo(width-unit*3, unit*3);
            path.lineTo(width-unit*2, unit*2);
            path.lineTo(width-unit*2, 0);
            canvas.drawPath(path, paint_);

            Path path2 = new Path();
            // For the same size, the second trace runs (45,280), (165,280), (180,265), (180,35);
            // its bottom leg lies one unit below the first trace's long horizontal, and its
            // vertical is on x = width-2*unit, the column where the first trace finishes.
            path2.moveTo(unit*5-unit/2, height-unit*2);
            path2.lineTo(width-unit*3-unit/2, height-unit*2);
            path2.lineTo(width-unit*2, height-unit*3-unit/2);
            path2.lineTo(width-unit*2, unit*4-unit/2);
            canvas.drawPath(path2, paint_);
        }
        canvas_.drawBitmap(bitmap, 0, 0, paint);
    }

}
