/*
 * Draws a see-through white flag shape with two cut corners and a white outline; it builds it into
 * a cached bitmap on the first draw and copies that bitmap on every draw.
 */
package fortune.launcher.hitechlauncher.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.widget.RelativeLayout;

public class CornerFlagView extends RelativeLayout
{
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Bitmap bitmap = null;
	Canvas canvas = null;

	public CornerFlagView(Context context)
	{
		super(context);
	}

	@Override
	protected void onDraw (Canvas c)
	{
		super.onDraw(c);
		int h = this.getWidth();
		int v = this.getHeight();

		if (bitmap == null)
		{
			bitmap = Bitmap.createBitmap(h, v, Bitmap.Config.ARGB_8888);
			this.canvas = new Canvas(bitmap);
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
			p.setColor(Color.parseColor("#66FFFFFF"));
			p.setStrokeWidth(4);
			p.setStyle(Paint.Style.FILL);

			//draw a flag
			Path path = new Path();
			// The outline cuts the top-right and bottom-left corners by a quarter of the height; a
			// 200×80 view gives 20 px cuts. The path starts at x=20 and ends at x=30, going past
			// its start instead of calling close().
			path.moveTo (20, 0);
			path.lineTo(h-v/4, 0);
			path.lineTo(h, v/4);
			path.lineTo(h, v);
			path.lineTo(v/4, v);
			path.lineTo(0, v-v/4);
			path.lineTo(0, 0);
			path.lineTo(30, 0);

			canvas.drawPath(path, p);

			p.setColor(Color.WHITE);
			p.setStyle(Paint.Style.STROKE);
			canvas.drawPath(path, p);
		}
		c.drawBitmap(bitmap, 0, 0, paint);
	}

}
