/*
 * Draws a themed circle centred over the TextView's own text, with a horizontal spoke on each side
 * made of a line between two small circles. Nothing is cached: each draw works out the shapes
 * again and makes a new Paint.
 */
package fortune.launcher.hitechlauncher.drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.widget.TextView;

import fortune.launcher.hitechlauncher.Launcher;

public class SpokeCircleView extends TextView
{
	public SpokeCircleView (Context context)
	{
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		int h = this.getWidth();
		int v = this.getHeight();

		int u = v/14;	// unit value
		int r = v < h ? v/2 : h/2;	// radius
		r -= u/2;

		// the center of the card view
		int hc = h / 2;
		int vc = v / 2;

		Paint pp = new Paint(Paint.ANTI_ALIAS_FLAG);
		pp.setColor(Color.parseColor("#"+Launcher.themeColor));
		pp.setStrokeWidth(2);
		pp.setStyle(Paint.Style.STROKE);
		pp.setStrokeJoin(Paint.Join.ROUND);
		pp.setStrokeCap(Paint.Cap.ROUND);
		pp.setPathEffect(new CornerPathEffect(2));
		pp.setAntiAlias(true);

		canvas.drawCircle(hc, vc, r, pp);

		// spokes 

		pp.setStrokeWidth(2);
		canvas.drawCircle(u*4, vc, u, pp);
		// The line ends touch the edges of the small circles, whose centres lie u beyond them; for
		// a 1000×280 view (u=20, r=130) the left circles are at x=80 and 290 with a line from 100
		// to 270, and the right circles are at 710 and 920.
		canvas.drawLine(u*5, vc, hc-r-u*5, vc, pp);
		canvas.drawCircle(hc-r-u*4, vc, u, pp);

		// right
		canvas.drawCircle(hc+r+u*4, vc, u, pp);
		canvas.drawLine(hc+r+u*5, vc, h-u*5, vc, pp);
		canvas.drawCircle(h-u*4, vc, u, pp);

	}

}
