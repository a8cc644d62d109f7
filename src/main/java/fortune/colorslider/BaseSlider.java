/*
 * Abstract horizontal slider view that holds a fraction from 0 to 1 and draws a track with a
 * movable handle. refreshLayout reads the handle radius and bar height from dimension resources
 * and creates the bitmap buffers on its first call. It then asks the subclass to paint the track
 * into the bar bitmap. It runs on every window focus change, so nothing is drawn before the first
 * one. onDraw composites the bar and the subclass's handle into a full-size overlay bitmap, then
 * copies that to the screen. Touch down and move update the fraction and call applyValue. Release
 * also reports the value to the ValueChangedListener.
 */
package fortune.colorslider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import fortune.launcher.hitechlauncher.R;

public abstract class BaseSlider extends View {

	/**
	 * Horizontal inset of the bar, kept equal to handlerRadius so the handle stays inside the view
	 * at fraction 0 and 1.
	 */
	protected int padding;

	protected int handlerRadius = 20;

	protected int barHeight = 5;

	/**
	 * Handle position from 0 to 1; touch input clamps it to that range.
	 */
	protected float fraction = 1.0f;

	protected ValueChangedListener listener;

	/**
	 * Null until the first createBuffers; onDraw and subclass setColor methods use this to tell
	 * whether layout has happened.
	 */
	protected Bitmap barBitmap;

	protected Canvas barCanvas;

	protected Bitmap overlayBitmap;

	protected Canvas overlayCanvas;

	public BaseSlider(Context context) {
		super(context);
	}

	protected abstract void applyValue(float value);

	protected abstract void drawTrack(Canvas canvas);

	protected abstract void drawHandle(Canvas canvas, float x, float y);

	protected int dimensionFromRes(int res) {
		return getResources().getDimensionPixelSize(res);
	}

	protected void refreshLayout() {
		handlerRadius = dimensionFromRes(R.dimen.default_slider_handler_radius);
		barHeight = dimensionFromRes(R.dimen.default_slider_bar_height);

		// Padding must be set before createBuffers, because the bar width is derived from it.
		padding = handlerRadius;

		// The bar bitmap is created only on the first call; later calls repaint the track into the
		// same bitmap.
		if (barBitmap == null)
			createBuffers();

		drawTrack(barCanvas);
		invalidate();
	}

	protected void createBuffers() {
		int width = getWidth();
		int height = getHeight();

		// E.g. a 400 px wide view with radius 20 gets a 360 px bar. The view must be wider than
		// two radii, because createBitmap rejects a width of zero or less.
		barBitmap = Bitmap.createBitmap(width - padding * 2, barHeight, Bitmap.Config.ARGB_8888);
		barCanvas = new Canvas(barBitmap);

		// The overlay is rebuilt only when the view size differs from the existing overlay; the
		// old bitmap is recycled to free its pixel memory.
		if (overlayBitmap == null || width != overlayBitmap.getWidth() || height != overlayBitmap.getHeight()) {
			if (overlayBitmap != null)
				overlayBitmap.recycle();

			overlayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			overlayCanvas = new Canvas(overlayBitmap);
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (barBitmap == null || overlayCanvas == null)
			return;
		// The overlay is cleared every frame, so the previous handle position and its erased
		// circle don't linger.
		overlayCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		// Centers the bar vertically; e.g. view height 60 and bar height 10 put its top at 25.
		overlayCanvas.drawBitmap(barBitmap, padding, (getHeight() - barBitmap.getHeight()) / 2, null);

		// E.g. width 400, radius 20 and fraction 0.5 give centerX = 20 + 360 * 0.5 = 200.
		float centerX = handlerRadius + (getWidth() - handlerRadius * 2) * fraction;
		float centerY = getHeight() / 2.0f;
		drawHandle(overlayCanvas, centerX, centerY);

		canvas.drawBitmap(overlayBitmap, 0, 0, null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = 0;
		int height = 0;
		int wMode = MeasureSpec.getMode(widthMeasureSpec);
		int wSize = MeasureSpec.getSize(widthMeasureSpec);
		// AT_MOST and EXACTLY both take the full offered size, so the slider fills whatever room
		// its parent gives it.
		if (wMode != MeasureSpec.UNSPECIFIED) {
			if (wMode == MeasureSpec.AT_MOST || wMode == MeasureSpec.EXACTLY)
				width = wSize;
		} else {
			// an unspecified spec carries the size by itself
			width = widthMeasureSpec;
		}
		int hMode = MeasureSpec.getMode(heightMeasureSpec);
		int hSize = MeasureSpec.getSize(heightMeasureSpec);
		if (hMode != MeasureSpec.UNSPECIFIED) {
			if (hMode == MeasureSpec.AT_MOST || hMode == MeasureSpec.EXACTLY)
				height = hSize;
		} else {
			height = heightMeasureSpec;
		}

		setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
                // The touch x is measured from the bar's left edge and divided by the bar width.
                // E.g. a touch at 200 with padding 20 and bar 360 gives 0.5, and a touch at 10
                // clamps to 0. This needs barBitmap to exist.
                float x = event.getX() - padding;
				fraction = x / barBitmap.getWidth();
				fraction = Math.max(0, Math.min(fraction, 1));
				applyValue(fraction);
				invalidate();
				break;
			// The listener is told only on release, so it receives one final value per gesture
			// while applyValue gets every move.
			case MotionEvent.ACTION_UP:
				applyValue(fraction);
				if (listener != null)
					listener.onValueChanged(fraction);
				invalidate();
				break;
		}
		// Consuming every event keeps move and up events coming after the down.
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		// Each focus change re-reads the dimensions and repaints the track; the first one also
		// creates the buffers.
		refreshLayout();
	}

	public void setOnValueChangedListener(ValueChangedListener listener) {
		this.listener = listener;
	}

}
