/*
 * Draws a polygon with rounded corners, filled and then outlined, centred in the view and cached
 * in a bitmap at the first non-empty draw. PolygonDrawer builds the path from the centre, the
 * radius and the point count. Both paints use the same CornerPathEffect radius, so the fill and
 * the outline round their corners the same way.
 */
package fortune.launcher.hitechlauncher.drawing.shapes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.widget.RelativeLayout;

import fortune.launcher.hitechlauncher.drawing.PolygonDrawer;

public class ShapeView extends RelativeLayout {
    PolygonDrawer shape;
    /**
     * The fraction of the view's shorter side used as the polygon radius.
     */
    float ratio = 0.49f;
    /**
     * The constructor does not set this, so every instance is built with 6 points.
     */
    int points = 6;
    float radius = 0.0f;
    int strokeWidth = 0;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap bitmap = null;
    Canvas canvas = null;
    String fillColor;
    String strokeColor;

    public ShapeView(Context context, String _fillColor, float _radius, String _strokeColor, int _strokeWidth, float _ratio) {
        super(context);
        fillColor = _fillColor;
        radius = _radius;
        strokeColor = _strokeColor;
        strokeWidth = _strokeWidth;
        ratio = _ratio;
        initShape();
    }

    public void initShape() {
        shape = new PolygonDrawer();
    }



    @Override
    protected void onDraw(Canvas canvas_) {
        super.onDraw(canvas_);

        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0)
            return;
        float centerX = (float)width/2.0f;
        float centerY = (float)height/2.0f;
        // Using the shorter side keeps the polygon inside both dimensions; for a 200x300 view with
        // ratio 0.49, the radius is 98.
        float polyserviceRadius = width > height ? (float)height*ratio : (float)width*ratio;

        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            shape.buildPolygon(centerX, centerY, polyserviceRadius, points);
            Paint paint_ = new Paint(Paint.ANTI_ALIAS_FLAG);
            // fillColor and strokeColor go straight to Color.parseColor, so each needs a leading
            // "#" or must be a color name parseColor knows; a bad string throws here at the first
            // draw, not in the constructor.
            paint_.setColor(Color.parseColor(fillColor));
            paint_.setStyle(Paint.Style.FILL);
            CornerPathEffect cornerPathEffect = new CornerPathEffect(radius);
            paint_.setPathEffect(cornerPathEffect);
            canvas.drawPath(shape.getPath(), paint_);
            Paint Spaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Spaint.setStrokeWidth(strokeWidth);
            Spaint.setColor(Color.parseColor(strokeColor));
            Spaint.setStyle(Paint.Style.STROKE);
            CornerPathEffect Corner = new CornerPathEffect(radius);
            Spaint.setPathEffect(Corner);
            // The stroke is drawn after the fill so the outline stays on top; half of its width
            // falls outside the path.
            canvas.drawPath(shape.getPath(), Spaint);

            canvas_.drawBitmap(bitmap, 0, 0, paint);
        }
        else {
            canvas_.drawBitmap(bitmap, 0, 0, paint);
        }
    }
}
