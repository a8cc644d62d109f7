/*
 * Paints a panel into a bitmap on the first onDraw that has usable bounds. The layers are a tinted
 * grid over black, black chamfered corners and notches, a translucent frame in the constructor's
 * colour with a white outline, a white-outlined label box, and the text field drawn along a
 * rectangle inside that box. Each use of the colour puts "#" and an alpha byte in front of it, so
 * Color.parseColor only accepts it when it is six hex digits. Later onDraw calls only copy the
 * cached bitmap.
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

public class PatternTextLayout extends RelativeLayout {

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap bitmap = null;
    Canvas canvas = null;

    String color = "";
    String text = "";


    public PatternTextLayout(Context context, String color) {
        super(context);
        this.color = color;
        this.text = text;
    }


    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();

        // For w = 300, unit is 10, the grid step unit + unit/2 is 15, borderGap is 12 and centerX
        // is 150.
        int unit = w / 30;


        int barWidth=w;
        int borderGap=w/25;

        int centerX = w / 2;

        // A zero size would make Bitmap.createBitmap throw, and a zero unit a grid step of zero,
        // so drawing waits until layout has given the view real bounds of at least 30 px wide.
        if (unit == 0 || h == 0)
            return;

        if (bitmap == null) {
            // RGB_565 has no alpha channel, so clearing it leaves every pixel black. The
            // translucent paints below blend over that black.
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
            this.canvas = new Canvas(bitmap);
            this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            gridPaint.setStrokeWidth(2);
            gridPaint.setColor(Color.parseColor("#66" + color));

            // background grid
            for (int i = unit + unit / 2; i < barWidth; i += unit + unit / 2) {
                this.canvas.drawLine(i, 0, i, h, gridPaint);
            }

            for (int i = unit + unit / 2; i < h; i += unit + unit / 2) {
                this.canvas.drawLine(0, i, barWidth, i, gridPaint);
            }

            Paint rPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            rPaint.setStrokeWidth(2);
            rPaint.setColor(Color.BLACK);
            rPaint.setStyle(Paint.Style.FILL);

            int sideGap = w / 6;

            // black cut-outs: top notch and the corners
            Path tempPath = new Path();
            // In the w = 300 example, the top notch runs from x = 62 to 238 on the top edge and
            // narrows to 74 to 226 one borderGap down. The corner triangles that follow have legs
            // of borderGap. Painted after the grid, these shapes hide the grid wherever the frame
            // is cut away.
            tempPath.moveTo(sideGap + borderGap + 5, 0);
            tempPath.lineTo(barWidth - borderGap - sideGap, 0);
            tempPath.lineTo(barWidth - (2 * borderGap) - sideGap, borderGap);
            tempPath.lineTo((2 * borderGap) + sideGap, borderGap);
            tempPath.lineTo(sideGap + borderGap, 0);
            tempPath.lineTo(sideGap + borderGap + 7, 0);


            this.canvas.drawPath(tempPath, rPaint);

            tempPath = new Path();
            tempPath.moveTo(w - borderGap, 0);
            tempPath.lineTo(barWidth, 0);
            tempPath.lineTo(barWidth, borderGap);
            tempPath.lineTo(w - borderGap, 0);
            this.canvas.drawPath(tempPath, rPaint);

            tempPath = new Path();
            tempPath.moveTo(barWidth, h - borderGap);
            tempPath.lineTo(barWidth, h);
            tempPath.lineTo(w - borderGap, h);
            tempPath.lineTo(barWidth, h - borderGap);
            this.canvas.drawPath(tempPath, rPaint);

            tempPath = new Path();
            // For w = 300, the bottom notch spans x = 198 to 264 on the bottom edge and 210 to 252
            // one borderGap up.
            tempPath.moveTo(w - (3 * borderGap), h);
            tempPath.lineTo(centerX + (w / 5) - (borderGap), h);
            tempPath.lineTo(centerX + (w / 5), h - borderGap);
            tempPath.lineTo(w - (4 * borderGap), h - borderGap);

            tempPath.lineTo(w - (3 * borderGap), h);
            this.canvas.drawPath(tempPath, rPaint);

            tempPath = new Path();
            tempPath.moveTo(0, h - borderGap);
            tempPath.lineTo(borderGap, h);
            tempPath.lineTo(0, h);
            tempPath.lineTo(0, h - borderGap);
            this.canvas.drawPath(tempPath, rPaint);

            tempPath = new Path();
            tempPath.moveTo(0, 0);
            tempPath.lineTo(borderGap, 0);
            tempPath.lineTo(0, borderGap);
            tempPath.lineTo(0, 0);
            this.canvas.drawPath(tempPath, rPaint);

            // Alpha A6 is about 65% opacity, so the grid shows through the frame.
            rPaint.setColor(Color.parseColor("#A6" + color));
            rPaint.setStyle(Paint.Style.FILL);

            // frame outline, filled and then stroked in white
            tempPath = new Path();
            // The outline follows the same chamfers and notches as the black cut-outs, so the fill
            // meets them edge to edge. The white stroke uses the 2 px width set on rPaint earlier.
            tempPath.moveTo(borderGap + 20, 0);
            tempPath.lineTo(sideGap + borderGap, 0);
            tempPath.lineTo((2 * borderGap) + sideGap, borderGap);
            tempPath.lineTo(barWidth - (2 * borderGap) - sideGap, borderGap);
            tempPath.lineTo(barWidth - (2 * borderGap) - sideGap + borderGap, 0);
            tempPath.lineTo(w - borderGap, 0);
            tempPath.lineTo(barWidth, borderGap);
            tempPath.lineTo(barWidth, h - borderGap);
            tempPath.lineTo(w - borderGap, h);
            tempPath.lineTo(w - (3 * borderGap), h);
            tempPath.lineTo(w - (4 * borderGap), h - borderGap);
            tempPath.lineTo(centerX + (barWidth / 5) + (borderGap), h - borderGap);
            tempPath.lineTo(centerX + (barWidth / 5), h - borderGap);
            tempPath.lineTo(centerX + (barWidth / 5) - (borderGap), h);
            tempPath.lineTo(borderGap, h);
            tempPath.lineTo(0, h - borderGap);
            tempPath.lineTo(0, borderGap);
            tempPath.lineTo(borderGap, 0);
            tempPath.lineTo(borderGap + 40, 0);
            this.canvas.drawPath(tempPath, rPaint);
            rPaint.setStyle(Paint.Style.STROKE);
            rPaint.setColor(Color.WHITE);
            this.canvas.drawPath(tempPath, rPaint);


            // inner label box
            tempPath = new Path();
            // The box spans y = 2*borderGap to 5*borderGap (24 to 60 in the example). Its top edge
            // dips to 3*borderGap between about w/4 and w - w/4, and its bottom has a tab reaching
            // 6*borderGap between sideGap and w - sideGap.
            tempPath.moveTo(borderGap + 5, 2 * borderGap);
            tempPath.lineTo((barWidth / 4) + borderGap, 2 * borderGap);
            tempPath.lineTo((2 * borderGap) + (barWidth / 4), 3 * borderGap);
            tempPath.lineTo(barWidth - (2 * borderGap) - (barWidth / 4), 3 * borderGap);
            tempPath.lineTo(barWidth - borderGap - (barWidth / 4), 2 * borderGap);
            tempPath.lineTo(w - borderGap, 2 * borderGap);
            tempPath.lineTo(w - borderGap, 5 * borderGap);
            tempPath.lineTo(w - sideGap, 5 * borderGap);
            tempPath.lineTo(w - sideGap - borderGap, 6 * borderGap);
            tempPath.lineTo(sideGap + borderGap, 6 * borderGap);
            tempPath.lineTo(sideGap, 5 * borderGap);
            tempPath.lineTo(borderGap, 5 * borderGap);
            tempPath.lineTo(borderGap, 2 * borderGap);
            tempPath.lineTo(borderGap + 6, 2 * borderGap);


            rPaint.setStyle(Paint.Style.STROKE);
            rPaint.setColor(Color.WHITE);
            rPaint.setStrokeWidth(3);
            this.canvas.drawPath(tempPath, rPaint);


            RectF rectf = new RectF();
            rectf.set(borderGap, 2 * borderGap, w - (borderGap), 6 * borderGap);

            Path textPath = new Path();
            textPath.addRect(rectf, Path.Direction.CCW);

            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(w/15);
            // hOffset centerX is a distance measured along the rectangle's outline from where
            // addRect starts it, not an x coordinate. The negative vOffset lifts the glyphs
            // borderGap above the path. Text size is w/15, which is 20 px at w = 300.
            this.canvas.drawTextOnPath(text, textPath, centerX, -borderGap, textPaint);



            // The plain canvas is the screen passed to onDraw, while this.canvas writes into the
            // cached bitmap.
            canvas.drawBitmap(bitmap, 0, 0, paint);
        } else {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }

    }
}
