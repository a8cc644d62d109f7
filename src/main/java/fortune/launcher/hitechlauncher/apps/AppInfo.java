package fortune.launcher.hitechlauncher.apps;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

import java.io.File;

/**
 * Holds one launchable activity with its application info; the label is loaded lazily by
 * loadLabel.
 */
public class AppInfo {

	 
	private final Context context;

	private final ApplicationInfo appInfo;
	private final File sourceFile;
	private final ResolveInfo resolveInfo;
	private String label;
	private String fallbackLabel;
	private String customLabel;
	private String activityName;

	private boolean labelLoaded;

	/**
	 * Create a new instance for the given application info and resolve info.
	 */
	public AppInfo(Context ctx, ApplicationInfo appInfo, ResolveInfo resolveInfo) {
	    this.context = ctx;
	    this.appInfo = appInfo;
	    this.resolveInfo = resolveInfo;
	    // Resolved once here; loadLabel checks this file to tell whether the APK still exists on
	    // disk.
	    sourceFile = new File(appInfo.sourceDir);
	}

	public ApplicationInfo getApplicationInfo() {
	    return appInfo;
	}

	/**
	 * Set the custom label.
	 * 
	 * @param label
	 *            custom label
	 */
	public void setCustomLabel(String label) {
	    this.customLabel = label;
	}

	public String getPackageName() {
	    return getApplicationInfo().packageName;
	}

	/**
	 * Return the label set by loadLabel.
	 * 
	 * @return label, or null if it has not been loaded yet
	 */
	public String getLabel() {
	    return this.label;
	}

	public void setLabel(String label) {
	    this.label = label;
	}

	/**
	 * Load the label of the launcher activity. Falls back to the package name
	 * when the APK is missing or the activity has no label.
	 */
	public void loadLabel() {
	    // Retries while labelLoaded is false, so a package-name fallback set while the APK was
	    // missing is replaced once the file appears.
	    if ((label == null && fallbackLabel == null) || !labelLoaded) {
	        if (!sourceFile.exists()) {
	            // Kept false so the next loadLabel call looks up the real label again.
	            labelLoaded = false;
	            label = appInfo.packageName;
	        } else {
	            labelLoaded = true;
	            CharSequence lbl = resolveInfo.activityInfo.loadLabel(context
	                    .getPackageManager());
	            // Uses the package name whenever loadLabel returns null.
	            label = lbl != null ? lbl.toString() : appInfo.packageName;
	        }
	    }
	}

	public String getActivityName() {
		return activityName;
	}

	/**
	 * Must run before getActivityName is used in icon and launch keys, or those keys start with
	 * "null".
	 */
	public void loadActivityName() {
		activityName = resolveInfo.activityInfo.name;
	    }
}
