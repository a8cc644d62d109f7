/*
 * Draws a themed line-art panel around a title and a subtitle. Along the bottom are base lines,
 * handles and flaps; near the top are an angled flap with an arc and dots; down both sides run
 * vertical flags. Every shape is laid out from a unit u, one fortieth of the drawing width, except
 * that the side flags take their height from the shared Launcher.contentHeight. The art is drawn
 * once into an offscreen bitmap on the first draw that has a usable size, and that bitmap is
 * copied to the screen on every later draw.
 */
package fortune.launcher.hitechlauncher.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import fortune.launcher.hitechlauncher.Launcher;

public class CardIconView extends RelativeLayout
{
	/**
	 * Paint used only to copy the cached bitmap onto the view's canvas.
	 */
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Offscreen image built on the first usable draw and reused after that; it keeps the size from
	 * that draw even if the view is later resized.
	 */
	Bitmap bitmap = null;
	/**
	 * Canvas that wraps the bitmap; it is only drawn into while the bitmap is being built.
	 */
	Canvas canvas = null;
	String title = "";
	String subtitle = "";

	/**
	 * The title and subtitle are read only when the bitmap is first built, so their values at the
	 * first usable draw are the ones shown.
	 */
	public CardIconView (Context context, String t, String s)
	{
		super(context);

		title = t;
		subtitle = s;

	}

	@Override
	protected void onDraw(Canvas c)
	{
		super.onDraw(c);

		// Five pixels are taken off each side, so the bitmap leaves a 5 px strip on the right and
		// bottom; a 405×305 view gives h=400, v=300 and u=10.
		int h = this.getWidth() - 5;
		int v = this.getHeight() - 5;

		// Integer division: any width under 40 makes u zero, which shrinks most shapes to points.
		int u = h/40;

		// Views 5 px or smaller give zero or less here and are skipped.
		if (h > 0 && v > 0)
		{
			if (bitmap == null)
			{
				bitmap = Bitmap.createBitmap(h, v, Bitmap.Config.ARGB_8888);
				this.canvas = new Canvas(bitmap);
				canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

				Paint pp = new Paint(Paint.ANTI_ALIAS_FLAG);
				// The theme color must be a value parseColor accepts after a '#', such as six or
				// eight hex digits; otherwise it throws IllegalArgumentException.
				pp.setColor(Color.parseColor("#"+Launcher.themeColor));
				pp.setStrokeWidth(2);
				pp.setStyle(Paint.Style.STROKE);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				{
					this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				}

				// two base lines
				canvas.drawLine(h/12-u/2, v-u*3, h/3, v-u*3, pp);
				// Mirror of the left line across the centre; with h=400 and u=10 the left line
				// runs from x 28 to 133 and this one from 372 to 267, both at y=v-30.
				canvas.drawLine(h-h/12+u/2,v-u*3, h-h/3,v-u*3, pp);

				// left handle
				Path handleLeft = new Path();
				// Each handle steps down from the base-line height v-3u to v-u, and the right
				// handle mirrors it across x=h/2.
				handleLeft.moveTo(h/4, v-u*3);
				handleLeft.lineTo(h/4+u, v-u*2);
				handleLeft.lineTo(h/2-u*3, v-u*2);
				handleLeft.lineTo(h/2-u*2, v-u);

				canvas.drawPath(handleLeft, pp);

				// right handle
				Path handleRight = new Path();
				handleRight.moveTo(h-h/4, v-u*3);
				handleRight.lineTo(h-h/4-u, v-u*2);
				handleRight.lineTo(h/2+u*3, v-u*2);
				handleRight.lineTo(h/2+u*2, v-u);

				canvas.drawPath(handleRight, pp);

				// draw closed flap
				Path flapLeft = new Path();
				// The two flaps run outward along y=v-u from just either side of the centre, rise
				// by u/2 near the quarter points, and end u from each edge.
				flapLeft.moveTo(h/2-u/2, v-u);
				flapLeft.lineTo(h/4, v-u);
				flapLeft.lineTo(h/4-u/2, v-u-u/2);
				flapLeft.lineTo(h/4-u/2-h/12,v-u-u/2);
				flapLeft.lineTo(h/4-u-h/12,v-u);
				flapLeft.lineTo(u,v-u);

				canvas.drawPath(flapLeft, pp);

				Path flapRight = new Path();
				flapRight.moveTo(h/2+u/2, v-u);
				flapRight.lineTo(h-h/4, v-u);
				flapRight.lineTo(h-h/4+u/2, v-u-u/2);
				flapRight.lineTo(h-h/4+u/2+h/12,v-u-u/2);
				flapRight.lineTo(h-h/4+u+h/12,v-u);
				flapRight.lineTo(h-u,v-u);

				canvas.drawPath(flapRight, pp);

				// Hinge circle at the bottom centre, with a stem running up to the filled knob at
				// y=v-3u+u/6.
				canvas.drawCircle(h/2, v-u, u/2, pp);
				canvas.drawLine(h/2, v-u-u/2, h/2, v-u*3+u/6, pp);
				pp.setStyle(Paint.Style.FILL);

				canvas.drawCircle(h/2, v-u*3+u/6, u/4, pp);
				pp.setStyle(Paint.Style.STROKE);

				// upper right arc bounds
				RectF rec = new RectF();
				// A square of side h/5+u centred on (h-u-h/10, h/10+u), so the top shapes scale
				// with the width only; for h=400, u=10 it spans x 305–395 and y 5–95, and drawArc
				// later sweeps its lower part from 40° to 164°.
				rec.set(h-u-h/10-u/2-h/10, h/10+u-u/2-h/10, h-u-h/10+u/2+h/10, h/10+u+u/2+h/10);

				Path flap = new Path();

				flap.moveTo(h-u/2-h/5, h/10+u);
				flap.lineTo(h-u-h/5-h/5, h/10+u);
				flap.lineTo(h-u-h/5-h/5, h/10+u);
				flap.lineTo(h-u*3-h/5-h/5, h/20+u);
				flap.lineTo(h-h*2/6, h/20+u);
				flap.lineTo(h/2-u*3, h/20+u);

				canvas.drawPath(flap, pp);

				canvas.drawCircle(h-h*2/6+u/3, h/20+u, u/3, pp);
				canvas.drawLine(h/2-u*3, h/20+u, h/2-u*5, u, pp);
				canvas.drawArc(rec, 40, 124, false, pp);

				// Integer value of 1.25u, e.g. 12 for u=10; it moves the dot and the barricade
				// down and to the left of the flap.
				int offset = u/4+u;
				pp.setStyle(Paint.Style.FILL);
				canvas.drawCircle(h-u/6-h/5-offset, h/10+u+offset, u/3, pp);
				pp.setStyle(Paint.Style.STROKE);

				Path barricade = new Path();
				barricade.moveTo(h-u/6-h/5-offset, h/10+u+offset);
				barricade.lineTo(h-u-h/5-h/5-offset/2, h/10+u+offset);
				barricade.lineTo(h-u*3-h/5-h/5-offset/2, h/20+u+offset);
				barricade.lineTo(h/2-u*2, h/20+u+offset);

				canvas.drawPath(barricade, pp);


				Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				textPaint.setColor(Color.parseColor("#"+Launcher.themeColor));
				textPaint.setTextSize(u);
				// The title baseline sits at y=2u, starting 3u left of centre; the text size
				// equals u, so a narrow view gives small text.
				canvas.drawText(title, h/2-u*3, u*2, textPaint);

				Paint textPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
				textPaint2.setColor(Color.parseColor("#"+Launcher.themeColor));
				textPaint2.setTextSize(u);
				canvas.drawText(subtitle, h-h/5-h/5-offset/2, u/2+h/10, textPaint2);

				pp.setStyle(Paint.Style.FILL);
				canvas.drawCircle(u-u/4, h/6-u/3, u/3, pp);
				pp.setStyle(Paint.Style.STROKE);

				// left flap
				Path leftFlap = new Path();
				leftFlap.moveTo(u-u/4,h/6-u/4);
				// The side flags are placed from Launcher.contentHeight, not from this view's
				// height, so they follow that shared value and can fall outside the bitmap when it
				// is larger than v.
				leftFlap.lineTo(u-u/4, Launcher.contentHeight/5);
				canvas.drawPath(leftFlap, pp);

				canvas.drawCircle(u-u/4, Launcher.contentHeight/5+u/3, u/3, pp);

				Path leftFlap2 = new Path();
				leftFlap2.moveTo(u-u/4, Launcher.contentHeight/2);
				leftFlap2.lineTo(u-u/4, Launcher.contentHeight/5+u*2);
				leftFlap2.lineTo(u*2-u/4, Launcher.contentHeight/5+u);
				leftFlap2.lineTo(u*2-u/4, Launcher.contentHeight/5-u*2);
				canvas.drawPath(leftFlap2, pp);

				pp.setStyle(Paint.Style.FILL);
				// Three white dots, u apart, are drawn on the left flag; after them the paint goes
				// back to the theme-coloured stroke.
				pp.setColor(Color.WHITE);
				canvas.drawCircle(u*2-u/2, Launcher.contentHeight/5+u*3, u/4, pp);
				canvas.drawCircle(u*2-u/2, Launcher.contentHeight/5+u*4, u/4, pp);
				canvas.drawCircle(u*2-u/2, Launcher.contentHeight/5+u*5, u/4, pp);

				pp.setStyle(Paint.Style.STROKE);
				pp.setColor(Color.parseColor("#"+Launcher.themeColor));

				canvas.drawCircle(u-u/4, Launcher.contentHeight/2+u/3, u/3, pp);

				// right flag
				Path rightFlag = new Path();
				rightFlag.moveTo(h-u/4, Launcher.contentHeight/3);
				rightFlag.lineTo(h-u/4, Launcher.contentHeight/3+u*3);
				rightFlag.lineTo(h-u-u/4, Launcher.contentHeight/3+u*4);
				rightFlag.lineTo(h-u-u/4, Launcher.contentHeight/3+u*10);

				canvas.drawPath(rightFlag, pp);

				canvas.drawCircle(h-u-u/4, Launcher.contentHeight/3+u*10+u/3, u/3, pp);


				// The first build draws the new bitmap at once, so the first frame is not blank.
				c.drawBitmap(bitmap, 0, 0, paint);

			}
			else
				c.drawBitmap(bitmap, 0, 0, paint);
		}
		
	}
	
}
