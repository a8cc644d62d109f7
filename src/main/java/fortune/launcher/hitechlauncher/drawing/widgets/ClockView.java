/*
 * Shows the current time as text, refreshed by a Handler-driven runnable that reschedules itself
 * at each whole second of uptime. Ticking starts in onAttachedToWindow, and the runnable checks
 * the detached flag, set by onDetachedFromWindow, before each update so that it stops after
 * detachment.
 */
package fortune.launcher.hitechlauncher.drawing.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.widget.TextView;

import java.util.Calendar;

public class ClockView extends TextView {

    private Handler handler;
    private Runnable tickTask;
    /**
     * In this pattern "h" is the hour in 12-hour form without a leading zero, and there is no
     * AM/PM field.
     */
    String timeFormat = "h:mm";
    private boolean detached = false;
    /**
     * Shared by every tick; only its time is reset before each format.
     */
    Calendar calendar;

    public ClockView(Context context) {
        super(context);
        initCalendar(context);
    }

    private void initCalendar(Context context) {
        context.getResources();

        if (calendar == null)
            calendar = Calendar.getInstance();
    }

    @Override
    protected void onAttachedToWindow() {
        detached = false;
        super.onAttachedToWindow();
        // The handler exists only after attachment, so no tick can be posted before the view is
        // attached.
        handler = new Handler();
        tickTask = new TickRunnable(this);
        // The first update runs immediately instead of waiting for the next second.
        tickTask.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
    }

    class TickRunnable implements Runnable {
        final ClockView view;
        TickRunnable(ClockView view_) {
            view = view_;
        }
        @Override
        public void run()
        {
            if (view.detached) return;

            calendar.setTimeInMillis(System.currentTimeMillis());
            view.setText(DateFormat.format(timeFormat, calendar));
            view.invalidate();
            // schedule the next update at the start of the next full second
            long now = SystemClock.uptimeMillis();
            // For now = 12345, now % 1000 is 345 and next is 13000; when now is already a whole
            // second, the next tick comes a full second later.
            long next = now + (1000 - now % 1000);
            // postAtTime works on the uptimeMillis clock, which is why the target is computed from
            // SystemClock.uptimeMillis and not from wall time.
            view.handler.postAtTime(tickTask, next);
        }
    }
}
