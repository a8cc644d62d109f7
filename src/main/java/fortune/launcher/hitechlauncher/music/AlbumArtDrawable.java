/*
 * Fills a circle with the bitmap through a shader, centred in the bounds with half the shorter
 * side as radius. The shader's matrix is rebuilt whenever the bounds change, and alpha and colour
 * filter go to the same paint.
 */
package fortune.launcher.hitechlauncher.music;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * The album art cut to a circle, for the home page's music ring. A null bitmap throws, so the
 * caller falls back to its play icon.
 */
public class AlbumArtDrawable extends Drawable {

    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AlbumArtDrawable(Bitmap bitmap) {
        if (bitmap == null) {
            throw new IllegalArgumentException("no album art");
        }
        this.bitmap = bitmap;
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        Matrix matrix = new Matrix();
        // Each axis is scaled on its own to fill the bounds, so art that is not square stretches:
        // 200×100 into 100×100 scales by 0.5 and 1.
        matrix.setScale((float) bounds.width() / bitmap.getWidth(), (float) bounds.height() / bitmap.getHeight());
        // Shader coordinates are canvas coordinates, so the art has to move to the bounds' corner.
        matrix.postTranslate(bounds.left, bounds.top);
        paint.getShader().setLocalMatrix(matrix);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), Math.min(bounds.width(), bounds.height()) / 2f, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Outside the circle stays transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
