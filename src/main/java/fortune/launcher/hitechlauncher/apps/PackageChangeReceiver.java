package fortune.launcher.hitechlauncher.apps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import fortune.launcher.hitechlauncher.Launcher;

/**
 * Flags IS_PACKAGE_ADDED_REMOVED when an app is installed or removed, so the all-apps page and
 * the bind screen reload on their next resume.
 */
public class PackageChangeReceiver extends BroadcastReceiver {

    public static IntentFilter filter() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI; without this scheme the filter matches none of
        // them.
        filter.addDataScheme("package");
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the flag is set here; the screens reload and clear it when they resume.
        Launcher.preferences.edit().putBoolean("IS_PACKAGE_ADDED_REMOVED", true).apply();
    }
}
