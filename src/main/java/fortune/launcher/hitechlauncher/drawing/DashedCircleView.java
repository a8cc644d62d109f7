/*
 * Draws a white ring centred in the view: a thick dashed stroke with a thin solid stroke on top at
 * the same radius. It is drawn once into a cached bitmap, and that bitmap is copied on each draw.
 */
package fortune.launcher.hitechlauncher.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.widget.RelativeLayout;

public class DashedCircleView extends RelativeLayout
{
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Bitmap bitmap = null;
	Canvas canvas = null;

	public DashedCircleView(Context context)
	{
		super(context);
	}

	@Override
	protected void onDraw (Canvas c)
	{
		super.onDraw(c);

		int h = this.getWidth();
		int v = this.getHeight();

		int u = h/40;
		int hc = h/2;
		int vc = v/2;
		// The radius is half the smaller side minus u; a 400×300 view gives u=10 and r=140, so the
		// ring radius r/2+3u is 100.
		int r = h < v ? h/2 : v/2;

		r = r - u;

		// A zero size would make createBitmap fail, so drawing waits until layout has given the
		// view real bounds.
		if (h == 0 || v == 0)
			return;

		if(bitmap == null)
		{
			bitmap = Bitmap.createBitmap(h, v, Bitmap.Config.ARGB_8888);
			this.canvas = new Canvas(bitmap);
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

			// dashed ring
			Paint pp = new Paint(Paint.ANTI_ALIAS_FLAG);
			pp.setStyle(Paint.Style.STROKE);
			pp.setColor(Color.WHITE);
			// The dash pattern is 3 px on and 30 px off with phase 1; with stroke width 10 this
			// gives short ticks around the ring.
			pp.setPathEffect(new DashPathEffect (new float[] { 3, 30 }, 1));
			pp.setStrokeWidth(10);

			canvas.drawCircle(hc, vc, r/2+u*3, pp);


			Paint  p =new Paint(Paint.ANTI_ALIAS_FLAG);
			p.setStyle(Paint.Style.STROKE);

			p.setColor(Color.WHITE);

			p.setStrokeWidth(2);
			canvas.drawCircle(hc, vc, r/2+u*3, p);

		}

		c.drawBitmap(bitmap, 0, 0, paint);


	}

}
