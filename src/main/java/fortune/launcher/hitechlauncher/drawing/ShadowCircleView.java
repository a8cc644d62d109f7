/*
 * Draws a small half-transparent disc in the theme color, with a glow of the theme color around
 * it, at the view's centre; it is cached in a bitmap built on the first draw.
 */
package fortune.launcher.hitechlauncher.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.RelativeLayout;

import fortune.launcher.hitechlauncher.Launcher;

public class ShadowCircleView extends RelativeLayout
{
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Bitmap bitmap = null;
	Canvas canvas = null;

	public ShadowCircleView (Context context)
	{
		super(context);
	}

	@Override
	protected void onDraw(Canvas c)
	{
		super.onDraw(c);
		int h = this.getWidth();
		int v = this.getHeight();

		int u = h/40;
		int hc = h/2;
		int vc = v/2;
		int r = h < v ? h/2 : v/2;
		r = r-u;
		if (bitmap == null)
		{
			bitmap = Bitmap.createBitmap(h, v, Bitmap.Config.ARGB_8888);
			this.canvas = new Canvas(bitmap);
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

			Paint ss = new Paint(Paint.ANTI_ALIAS_FLAG);
			// Here themeColor must be six hex digits, because the added 80 alpha prefix must turn
			// it into an #AARRGGBB string.
			ss.setColor(Color.parseColor("#80"+Launcher.themeColor));
			ss.setStyle(Paint.Style.FILL);

			ss.setAntiAlias(true);
			// r/4 is worked out in integers and then widened to float; a 400×400 view gives u=10,
			// r=190, a blur radius of 47 and a disc radius of 27.
			float radius = r/4;
			ss.setShadowLayer(radius, 0,0, Color.parseColor("#"+Launcher.themeColor));
			// shadow layers need software rendering
			this.setLayerType(View.LAYER_TYPE_SOFTWARE, ss);
			
			canvas.drawCircle(hc, vc, r/4-u*2, ss);

		}

		c.drawBitmap(bitmap, 0,0,paint);
		
	}
	
	
}
