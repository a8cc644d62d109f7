/*
 * Paint helpers: a fluent holder around one anti-aliased Paint, and a checkerboard shader to draw
 * behind translucent colours.
 */
package fortune.color.picker.paint;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

public class PaintBuilder {

    public static PaintHolder newPaint() {
        return new PaintHolder();
    }

    /**
     * A grey and white checkerboard of squares of the given size, behind see-through colours.
     */
    public static Shader createShader(int size) {
        // Bitmap.createBitmap needs positive sizes, so 0 or less becomes 1.
        size = Math.max(1, size);
        // One tile is two squares wide: size 8 gives 16×16, grey at top-left and bottom-right,
        // white elsewhere, and REPEAT tiles it across.
        Bitmap bitmap = Bitmap.createBitmap(size * 2, size * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint grey = new Paint();
        grey.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, size, size, grey);
        canvas.drawRect(size, size, size * 2, size * 2, grey);
        return new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    }

    public static class PaintHolder {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public PaintHolder color(int color) {
            paint.setColor(color);
            return this;
        }

        public PaintHolder xfermode(PorterDuff.Mode mode) {
            paint.setXfermode(new PorterDuffXfermode(mode));
            return this;
        }

        public Paint build() {
            // Returns the held Paint itself, so later holder calls change a paint already handed
            // out.
            return paint;
        }
    }
}
