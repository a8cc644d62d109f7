/*
 * Draws a themed panel of three labelled rows into an offscreen bitmap the first time the view is
 * drawn with a non-zero size, then copies that bitmap on every later onDraw. Each row is a
 * horizontal rule at a quarter, a half or three quarters of the height, with a ring at its left
 * end and two white text lines, one above and one below the rule. A filled dot and a vertical line
 * at the right side join the rules. The strings and the theme color are read only during that
 * first render, so changes made afterwards are not shown.
 */
package fortune.launcher.hitechlauncher.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.widget.RelativeLayout;

import fortune.launcher.hitechlauncher.Launcher;

public class InfoPanelView extends RelativeLayout {

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Cached render, sized to the view at its first non-empty draw; it is not rebuilt if the view
     * later changes size.
     */
    Bitmap bitmap = null;
    Canvas canvas = null;
    String row1Top, row2Top, row3Top, row1Bottom, row2Bottom, row3Bottom, extra;

    public InfoPanelView(Context context, String _row1Top, String _row1Bottom, String _row2Top, String _row2Bottom,
                         String _row3Top, String _row3Bottom, String _extra) {
        super(context);

        row1Top = _row1Top;
        row2Top = _row2Top;
        row3Top = _row3Top;
        row1Bottom = _row1Bottom;
        row2Bottom = _row2Bottom;
        row3Bottom = _row3Bottom;
        extra = _extra;
    }



    @Override
    protected void onDraw(Canvas canvas_) {
        super.onDraw(canvas_);

        int width = getWidth();
        int height = getHeight();

        // All geometry scales from unit, one fifteenth of the width; for width 300, unit is 20,
        // the ring radius unit/2+unit/5 is 14, and text starts at x = 20+10+4+20 = 54, just right
        // of the left rings.
        int unit = width/15;
        // A zero size would make createBitmap fail, so drawing waits until layout has given the
        // view real bounds.
        if (width == 0 || height == 0)
            return;
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            Paint paint_ = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Launcher.themeColor is prefixed with "#", so it must hold bare hex digits for
            // parseColor to accept it.
            paint_.setColor(Color.parseColor("#" + Launcher.themeColor));
            paint_.setStrokeWidth(2);
            paint_.setStyle(Paint.Style.FILL);
            canvas.drawCircle(width - unit - unit / 2, unit, unit / 2 + unit / 5, paint_);  //right top
            paint_.setStyle(Paint.Style.STROKE);
            canvas.drawLine(width - unit - unit / 2, unit + unit / 2 + unit / 5, width - unit - unit / 2, height, paint_);   //right vertical
            // Each rule runs leftward from the right vertical line to the edge of the left ring,
            // at x = unit plus the ring radius.
            canvas.drawLine(width - unit - unit / 2, height / 4, unit + unit / 2 + unit / 5, height / 4, paint_);   //right horizontal
            canvas.drawCircle(unit, height / 4, unit / 2 + unit / 5, paint_);   //left top
            Paint row1TopPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            row1TopPaint.setColor(Color.WHITE);
            row1TopPaint.setTextSize(width / 8);
            // Top text sits one unit above its rule and bottom text two units below it; with
            // height 400 and unit 20, row 1's baselines are at 80 and 140 around the rule at 100.
            canvas.drawText(row1Top, unit + unit / 2 + unit / 5 + unit, height / 4 - unit, row1TopPaint);
            Paint row1BottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            row1BottomPaint.setColor(Color.WHITE);
            row1BottomPaint.setTextSize(width / 8);
            canvas.drawText(row1Bottom, unit + unit / 2 + unit / 5 + unit, height / 4 + unit * 2, row1BottomPaint);

            canvas.drawLine(width - unit - unit / 2, height * 2 / 4, unit + unit / 2 + unit / 5, height * 2 / 4, paint_);   //right horizontal
            canvas.drawCircle(unit, height * 2 / 4, unit / 2 + unit / 5, paint_);   //left middle
            Paint row2TopPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            row2TopPaint.setColor(Color.WHITE);
            row2TopPaint.setTextSize(width / 8);
            canvas.drawText(row2Top, unit + unit / 2 + unit / 5 + unit, height * 2 / 4 - unit, row2TopPaint);
            Paint row2BottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            row2BottomPaint.setColor(Color.WHITE);
            row2BottomPaint.setTextSize(width / 8);
            canvas.drawText(row2Bottom, unit + unit / 2 + unit / 5 + unit, height * 2 / 4 + unit * 2, row2BottomPaint);

            canvas.drawLine(width - unit - unit / 2, height * 3 / 4, unit + unit / 2 + unit / 5, height * 3 / 4, paint_);   //right horizontal
            canvas.drawCircle(unit, height * 3 / 4, unit / 2 + unit / 5, paint_);   //left bottom
            // The third row reuses row2BottomPaint, which has the same white color and width/8
            // text size as the other text paints.
            canvas.drawText(row3Top, unit + unit / 2 + unit / 5 + unit, height * 3 / 4 - unit, row2BottomPaint);
            canvas.drawText(row3Bottom, unit + unit / 2 + unit / 5 + unit, height * 3 / 4 + unit * 2, row2BottomPaint);

            canvas_.drawBitmap(bitmap, 0, 0, paint);
        }
        else {
            canvas_.drawBitmap(bitmap, 0, 0, paint);
        }

    }

}
