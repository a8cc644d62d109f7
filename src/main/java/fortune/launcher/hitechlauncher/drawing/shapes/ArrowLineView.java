/*
 * Draws a theme-colored horizontal line across the view's vertical middle that ends in a small
 * filled dot. The shape is rendered once into a cached bitmap, which every onDraw then copies.
 */
package fortune.launcher.hitechlauncher.drawing.shapes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.widget.RelativeLayout;

import fortune.launcher.hitechlauncher.Launcher;

public class ArrowLineView extends RelativeLayout {

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap bitmap = null;
    Canvas canvas = null;

    public ArrowLineView(Context context) {
        super(context);
    }



    @Override
    protected void onDraw(Canvas canvas_) {
        super.onDraw(canvas_);

        int width = getWidth();
        int height = getHeight();
        // unit is one twentieth of the width; for width 400 it is 20, so the line ends at x = 390
        // and the dot sits at x = 390 + 20/12 = 391 with radius 6.
        int unit = width/20;

        if (bitmap == null) {
            // The bitmap is created at the size the view has on its first draw and reused from
            // then on.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            Paint paint_ = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint_.setColor(Color.parseColor("#" + Launcher.themeColor));
            paint_.setStrokeWidth(3);
            paint_.setStyle(Paint.Style.STROKE);

            Path path = new Path();
            path.moveTo(0, height / 2);
            path.lineTo(width-unit/2, height/2);
            canvas.drawPath(path, paint_);
            // Switching to FILL after drawing the line makes the end marker a solid dot rather
            // than a ring.
            paint_.setStyle(Paint.Style.FILL);
            canvas.drawCircle(width-unit/2+unit/12, height/2, unit/3, paint_);
        }
        canvas_.drawBitmap(bitmap, 0, 0, paint);
    }

}
