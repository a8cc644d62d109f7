package fortune.launcher.hitechlauncher.homekey;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Hears the system close its dialogs and tells the listener when the reason is the home key
 * ("homekey") or the recent-apps key ("recentapps").
 */
public class HomeKeyReceiver extends BroadcastReceiver {

    private final Context context;
    private HomeKeyListener listener;

    public HomeKeyReceiver(Context context) {
        this.context = context;
    }

    public void setListener(HomeKeyListener listener) {
        this.listener = listener;
    }

    /**
     * Pair with stopWatch; unregistering a receiver that was never registered throws.
     */
    public void startWatch() {
        context.registerReceiver(this, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public void stopWatch() {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String reason = intent.getStringExtra("reason");
        // Closes for other reasons, or without a reason, are ignored, as is any broadcast before a
        // listener is set.
        if (listener == null || reason == null) {
            return;
        }
        if (reason.equals("homekey")) {
            listener.onHomePressed();
        } else if (reason.equals("recentapps")) {
            listener.onHomeLongPressed();
        }
    }
}
