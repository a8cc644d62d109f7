/*
 * Draws a target: a see-through centre dot, an inner theme ring, a white ring, four ticks and a
 * thick outer theme ring, all centred and sized from the smaller side. It is built once into a
 * bitmap on the first draw and copied after that.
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

public class TargetView extends RelativeLayout
{
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Bitmap bitmap = null;
	Canvas canvas = null;

	public TargetView(Context context)
	{
		super(context);
	}

	@Override
	protected void onDraw(Canvas c)
	{
		super.onDraw(c);

		int h = this.getWidth();
		int v = this.getHeight();

		int u = h/40;		// a unit length
		int hc = h/2;		// center values
		int vc = v/2;
		int r = h < v ? h/2 : v/2;	// a radius
		r = r - u;


		if (bitmap == null)
		{
			bitmap = Bitmap.createBitmap(h, v, Bitmap.Config.ARGB_8888);
			this.canvas = new Canvas(bitmap);
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
			p.setStrokeWidth(5);
			p.setColor(Color.parseColor("#4DFFFFFF"));
			p.setStyle(Paint.Style.FILL);
			canvas.drawCircle(hc, vc, u, p);

			p.setStyle(Paint.Style.STROKE);
			p.setColor(Color.WHITE);
			canvas.drawCircle(hc, vc, u, p);

			p.setColor(Color.parseColor("#80"+Launcher.themeColor));
			// For a 400×400 view (u=10, r=190) the theme ring has radius 58 and the white ring 93,
			// and each tick runs from radius 73 in to 47, crossing the theme ring.
			canvas.drawCircle(hc, vc, r/3-u/2, p);
			p.setColor(Color.WHITE);
			canvas.drawCircle(hc, vc, r/3+u*3, p);

			canvas.drawLine(hc-r/3-u, vc, hc-r/4, vc, p);
			canvas.drawLine(hc+r/3+u, vc, hc+r/4, vc, p);
			canvas.drawLine(hc, vc+r/3+u, hc, vc+r/4, p);
			canvas.drawLine(hc, vc-r/3-u, hc, vc-r/4, p);

			// The outer ring is drawn last at radius r-5u with stroke width u, so it covers r-5.5u
			// to r-4.5u; the B3 alpha prefix needs a six-digit themeColor.
			p.setColor(Color.parseColor("#B3"+Launcher.themeColor));
			p.setStrokeWidth(u);
			canvas.drawCircle(hc, vc, r-u*5, p);

		}

		c.drawBitmap(bitmap, 0, 0, paint);
	}

}
