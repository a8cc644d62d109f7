/*
 * Draws a themed octagon outline with rounded joins. It is built once into a bitmap when the view
 * first has a nonzero size, and that bitmap is copied on each draw. The corners sit at fractions
 * of the width and height, set in from top and bottom by u, one fourteenth of the height.
 */
package fortune.launcher.hitechlauncher.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import fortune.launcher.hitechlauncher.Launcher;

public class HexOutlineView extends RelativeLayout
{
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Bitmap bitmap = null;
	Canvas canvas = null;

	public HexOutlineView (Context context)
	{
		super(context);
	}

	@Override
	protected void onDraw(Canvas c)
	{
		super.onDraw(c);
		int h = this.getWidth();
		int v = this.getHeight();

		int u = v/14;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		if (h != 0 && v != 0)
		{
			if (bitmap == null)
			{
				bitmap = Bitmap.createBitmap(h, v, Bitmap.Config.ARGB_8888);
				this.canvas = new Canvas(bitmap);
				canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

				Paint pp = new Paint(Paint.ANTI_ALIAS_FLAG);
				pp.setColor(Color.parseColor("#"+Launcher.themeColor));
				pp.setStrokeWidth(2);
				pp.setStyle(Paint.Style.STROKE);
				pp.setStrokeJoin(Paint.Join.ROUND);
				pp.setStrokeCap(Paint.Cap.ROUND);
				pp.setPathEffect(new CornerPathEffect(2));
				pp.setAntiAlias(true);

				// draw an octagon outline, leaving a gap in the top edge
				Path path = new Path();
				// Eight corners at fractions of h and v. The path starts 50 px right of the
				// top-left corner, and its last segment ends at 70 px, 20 px past the start, so
				// the top edge is drawn with no break and without close(). These offsets are fixed
				// pixels and do not scale with the view.
				path.moveTo (h/4+50, u);
				path.lineTo(h-h/4, u);
				path.lineTo(h-h/5, v/4);
				path.lineTo(h-h/6, v-v/4-u);
				path.lineTo(h-h/4, v-u);
				path.lineTo(h/4, v-u);
				path.lineTo(h/6, v-v/4-u);
				path.lineTo(h/5, v/4);
				path.lineTo(h/4, u);
				path.lineTo(h/4+70, u);

				canvas.drawPath(path, pp);
			}
			
			c.drawBitmap(bitmap, 0, 0, paint);
		}
		
	}
	
	
}
