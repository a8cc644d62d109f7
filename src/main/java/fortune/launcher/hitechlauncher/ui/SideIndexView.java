/*
 * Draws 27 fixed labels in equal cells down its height and maps a touch's y to a cell, reporting
 * to the listener only when the cell changes.
 */
package fortune.launcher.hitechlauncher.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical index of "#" and A to Z. While it is touched, it tells its listener the letter under
 * the finger.
 */
public class SideIndexView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    /**
     * Cell under the finger, -1 when not touched.
     */
    private int touchedIndex = -1;

    public SideIndexView(Context context) {
        super(context);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getHeight() / LETTERS.length;
        // Text fits both the cell height and the view's width.
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.6f));
        for (int i = 0; i < LETTERS.length; i++) {
            // Baseline a fifth of a cell above the cell's bottom: height 540 gives cells of 20, so
            // A sits at 36.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - cell * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Scales y to 27 cells and clamps, as a dragged finger can leave the view: y 539 of 540
        // gives 26.95, index 26, Z; y 600 gives 30, clamped to 26.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != touchedIndex && listener != null) {
                    listener.onTouchingLetterChanged(LETTERS[index]);
                }
                touchedIndex = index;
                return true;
            default:
                // Up or cancel forgets the cell, so touching the same letter again reports it
                // again.
                touchedIndex = -1;
                return true;
        }
    }
}
