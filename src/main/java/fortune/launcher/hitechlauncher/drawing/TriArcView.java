/*
 * Draws a white circle with three filled bands in the theme color along its inside edge; each band
 * is 100° long and starts 120° after the last, leaving 20° gaps. The centre is moved up by u, one
 * fourteenth of the height. onDraw builds the art once into a bitmap and must set the canvas field
 * before calling drawArcSegment, which draws onto that field.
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
import android.graphics.RectF;
import android.widget.RelativeLayout;

import fortune.launcher.hitechlauncher.Launcher;

public class TriArcView extends RelativeLayout
{
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Bitmap bitmap = null;
	Canvas canvas = null;

	public TriArcView (Context context)
	{
		super(context);
	}

	/**
	 * Traces the outer arc forward, then the inner arc backward from the same end angle, and
	 * closes the path, giving a filled band between the two ovals; arcTo joins each arc to the
	 * current point with a straight line, which makes the ends of the band.
	 */
	private void drawArcSegment (Canvas canvas,
								 RectF oval1, RectF oval2, 
								 int startAngle, int sweepAngle, int stroke, String colorString)
	{
		Path path = new Path();
		path.arcTo(oval1, startAngle, sweepAngle);
		path.arcTo(oval2, startAngle+sweepAngle, -sweepAngle);
		path.close();

		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(Color.parseColor(colorString));

		this.canvas.drawPath(path, p);

	}
    @Override
	protected void onDraw(Canvas c)
	{
		super.onDraw(c);

		int h  		= this.getWidth();
		int v 		= this.getHeight();

		int u 		= v/14; // unit value
		int r 		= v < h ? v/2 : h/2;
		r = r - u;
		int hc		= h/2; // center
		int vc 		= v/2 - u;


		if (bitmap == null)
		{
			bitmap = Bitmap.createBitmap(h, v, Bitmap.Config.ARGB_8888);
			this.canvas = new Canvas(bitmap);
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

			// make an circle
			Paint cs = new Paint(Paint.ANTI_ALIAS_FLAG);
			cs.setColor(Color.WHITE);
			cs.setStrokeWidth(2);
			cs.setStyle(Paint.Style.STROKE);
			cs.setStrokeJoin(Paint.Join.ROUND);
			cs.setStrokeCap(Paint.Cap.ROUND);
			cs.setPathEffect(new CornerPathEffect(3));
			cs.setAntiAlias(true);

			canvas.drawCircle(hc, vc, r, cs);
			// three arc segments around the ring
			int angleDiff = 100;		//degrees

			RectF outerOval1 = new RectF();
			outerOval1.set(hc-r, vc-r, hc+r, vc+r);

			RectF innerOval1 = new RectF();
			innerOval1.set(hc-r+u/2, vc-r+u/2, hc+r-u/2, vc+r-u/2);

			// Angles are degrees clockwise from three o'clock, so the bands cover 280–20, 40–140
			// and 160–260; each is u/2 thick and sits just inside the white circle.
			drawArcSegment(c, outerOval1, innerOval1, 280, angleDiff, 2, "#"+Launcher.themeColor);
			drawArcSegment(c, outerOval1, innerOval1, 40, angleDiff, 2, "#"+Launcher.themeColor);
			drawArcSegment(c, outerOval1, innerOval1, 160, angleDiff, 2, "#"+Launcher.themeColor);

		}
		c.drawBitmap(bitmap, 0, 0, paint);

	}

}
