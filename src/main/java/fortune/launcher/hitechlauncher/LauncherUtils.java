/*
 * Static helpers for the launcher: starting apps from stored tile strings, binding tile icons and
 * tags, reading device status, formatting numbers and times, and counting toward a rating prompt.
 * A tile string is a '|'-separated list whose entries are either a package name or
 * "activity##package"; launchApp, tryLaunch, loadIcon and resolvePackage each parse that format.
 * When nothing can be launched, the first child of OverlayHolder.overlayView is cleared and filled
 * with a not-found panel, and showRatingPrompt reuses that same overlay. Icons are looked up first
 * in Launcher.packageCategories, then as a bundled drawable named after the package, then through
 * the PackageManager, and otherwise the search drawable is shown.
 */
package fortune.launcher.hitechlauncher;

import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import fortune.launcher.hitechlauncher.apps.AppInfo;
import fortune.launcher.hitechlauncher.data.TileDatabase;
import fortune.launcher.hitechlauncher.promo.NotFoundBanner;
import fortune.launcher.hitechlauncher.promo.RateDialog;

import java.io.File;
import java.text.Collator;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class LauncherUtils {

    /**
     * A single shared instance sorts both getLaunchableApps and getAudioPlayerApps by label.
     */
    public static final Comparator<AppInfo> appNameComparator = new AppNameComparator();

    private static boolean tryLaunchActivity(Context context, String packageNameWithActivity)
    {
        // Expects exactly one "activity##package" pair. Any other split length returns false
        // without touching the PackageManager.
        String[] pkgArgs = packageNameWithActivity.split("##");
        // Resolving the component first means an unknown activity gives false instead of reaching
        // startActivity. Index 0 is the class and index 1 the package, matching
        // isActivityResolvable's parameter order.
        if (pkgArgs.length != 2 || !isActivityResolvable(context, pkgArgs[0], pkgArgs[1])) return false;
        PackageManager pm = context.getPackageManager();
        // The result of launchTarget is ignored, so once the component resolves this reports true
        // even if the start then fails.
        launchTarget(context, pm, pkgArgs[0], pkgArgs[1], "OPEN_FOR_ACTIVITY");
        return true;
    }

    private static void launchPackageOrFallback(Context context, String packageName)
    {
        // With several entries, the first installed package replaces the whole string. If none is
        // installed, packageName keeps the joined text, e.g. "a.b|c.d", which then fails to launch
        // and is shown in the fallback panel.
        String[] pkgArgs = packageName.split("\\|");
        if (pkgArgs.length > 1)
        {
            for (int i = 0; i < pkgArgs.length; i++)
            {
                if (isPackageInstalled(pkgArgs[i], context))
                {
                    packageName = pkgArgs[i];
                    break;
                }
            }
        }
        PackageManager pm = context.getPackageManager();
        if (!launchTarget(context, pm, null, packageName, "OPEN_FOR_PACKAGE"))
        {
            showFallbackView(context, packageName);
        }
    }

    private static void showFallbackView(Context context, String packageName)
    {
        // Assumes the overlay's first child is a RelativeLayout. Clearing it first keeps only one
        // popup at a time, since showRatingPrompt fills the same container.
        RelativeLayout popupRoot = (RelativeLayout) OverlayHolder.overlayView.getChildAt(0);
        popupRoot.removeAllViews();
        LinearLayout panelAppNotFound = NotFoundBanner.createNotFoundView(
                context,
                Launcher.screenWidth,
                Launcher.contentHeight,
                packageName, Launcher.themeColor);
        popupRoot.addView(panelAppNotFound);
        OverlayHolder.overlayView.setVisibility(View.VISIBLE);
    }

    /**
     * Reaches the hidden PowerProfile class through reflection. Any failure while building it or
     * calling getAveragePower gives an empty string; success gives the double plus " mah", e.g.
     * "3000.0 mah".
     */
    public static String getBatteryCapacity(Context mContext) {
        Object mPowerProfile_ = null;
        final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";
        double batteryCapacity=0;
        try {
            mPowerProfile_ = Class.forName(POWER_PROFILE_CLASS)
                    .getConstructor(Context.class).newInstance(mContext);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        try {
            batteryCapacity = (Double) Class
                    .forName(POWER_PROFILE_CLASS)
                    .getMethod("getAveragePower", java.lang.String.class)
                    .invoke(mPowerProfile_, "battery.capacity");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return batteryCapacity+ " mah";
    }

    /**
     * mode picks the branch. "OPEN_FOR_PACKAGE" starts the package's launch intent and ignores
     * className. "OPEN_FOR_ACTIVITY" starts the explicit className/packageName component. Any
     * other mode returns false.
     */
    public static boolean launchTarget(Context context, PackageManager packageManager, String className, String packageName, String mode)
    {
        boolean isLaunched = false;
        if ("OPEN_FOR_PACKAGE".equals(mode))
        {
            // A null launch intent, for a package that is not installed or has no launcher
            // activity, skips the try block and leaves the result false without a toast.
            Intent mainIntent = packageManager.getLaunchIntentForPackage(packageName);
            if (null != mainIntent) {
                try {
                    // NEW_TASK is needed because context may be a non-activity context.
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mainIntent);
                    // Runs after the start, so a NameNotFoundException here turns the result false
                    // even though the activity was already started.
                    packageManager.getApplicationInfo(packageName, 0);
                    isLaunched = true;
                } catch (ActivityNotFoundException enfe) {
                    String stringValue = context.getResources().getString(R.string.application_not_found);
                    Toast.makeText(context, stringValue, Toast.LENGTH_LONG).show();
                    isLaunched = false;
                }
                catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    isLaunched = false;
                }
            }
        } else if ("OPEN_FOR_ACTIVITY".equals(mode))
        {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, className));
            try {
                // No NEW_TASK flag is set on this path, and any exception from the start only
                // yields false.
                context.startActivity(intent);
                isLaunched = true;
            } catch (Exception e) {
                e.printStackTrace();
                isLaunched = false;
            }
        }
        return isLaunched;
    }

    public static int getStatusBarHeight(Context mContext) {
        int result = 0;
        // Reads the framework's own dimension by name; an id of 0 means it was not found, and the
        // height stays 0.
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
            result = mContext.getResources().getDimensionPixelSize(resourceId);

        return result;
    }

    /**
     * SCREEN_BRIGHTNESS is on a 0–255 scale, so dividing by 2.55 gives a percent: 255 becomes 100
     * and 128 becomes about 50.2. A missing setting leaves 0.
     */
    public static float getScreenBrightnessPercent(Context context) {
        float  brightness = 0;
        try {
            brightness = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        if (brightness != 0) brightness = brightness / 2.55f;
        return brightness;
    }

    /**
     * Looks up this launcher's own package by its literal name and returns 0 if that lookup fails.
     */
    public static int getVersionCode(Context context)
    {
        int versionCode = 0;
        PackageInfo pinfo = null;
        try {
            pinfo = context.getPackageManager().getPackageInfo("fortune.launcher.hitechlauncher", 0);
            versionCode = pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        } return versionCode;
    }

    /**
     * Note the argument order: the class comes first and the package second. True only when the
     * PackageManager resolves that exact explicit component.
     */
    public static boolean isActivityResolvable(Context ctx, String componentName, String packageName)
    {
        PackageManager pm = ctx.getPackageManager();
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, componentName));
        ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
        return (null != resolveInfo);
    }

    /**
     * With isPackageNeeded, componentOrPackage must be a single "activity##package" entry, and
     * only its package part is launched by launch intent. Without it, each '|' entry is retried
     * that way until one succeeds. Plain package entries split to length 1 and never count.
     */
    public static boolean tryLaunch(Context context, String componentOrPackage, boolean isPackageNeeded)
    {
        boolean isLaunched = false;
        if (isPackageNeeded)
        {
            String[] pkgArgs = componentOrPackage.split("##");
            if (pkgArgs.length == 2)
            {
                if (isPackageInstalled(pkgArgs[1], context))
                {
                    PackageManager pm = context.getPackageManager();
                    // isLaunched becomes true once the package is installed, regardless of what
                    // launchTarget returns.
                    launchTarget(context, pm, null, pkgArgs[1], "OPEN_FOR_PACKAGE");
                    isLaunched = true;
                }
            }
        } else {
            String[] pkgArgs = componentOrPackage.split("\\|");
            for (String pkgArg : pkgArgs) {
                isLaunched = tryLaunch(context, pkgArg, true);
                if (isLaunched) break;
            }
        }
        return isLaunched;
    }

    // Entries are separated by '|'; an entry containing '##' is "activity##package".
    public static void launchApp(Context context, String componentOrPackage)
    {
        // Splitting always yields at least one element, so the else branch handles two or more
        // entries.
        String[] pkgArgs = componentOrPackage.split("\\|");
        if (pkgArgs.length == 1)
        {
            if (!pkgArgs[0].contains("##"))
            {
                // A single bare package goes through launchPackageOrFallback, which shows its own
                // fallback, so this returns at once.
                launchPackageOrFallback(context, pkgArgs[0]);
                return;
            }
            // An exact activity is tried first, then the same entry's package; only if both fail
            // does control fall through to the not-found panel.
            if (tryLaunchActivity(context, pkgArgs[0]) || tryLaunch(context, pkgArgs[0], true))
            {
                return;
            }
        } else {
            if (pkgArgs.length <= 1)
            {
                return;
            }
            // The body is empty: the condition stops at the first entry whose exact activity
            // resolves and starts it; only when none resolves is a launch by package tried.
            int i = 0;
            for (; i < pkgArgs.length && !tryLaunchActivity(context, pkgArgs[i]); i++)
            {
            }
            // i below the length means an activity was started. Otherwise the full list is retried
            // by package, and only the "##" entries can succeed there.
            if (i < pkgArgs.length || tryLaunch(context, componentOrPackage, false))
            {
                return;
            }
        }
        // The panel receives the whole original string, not one entry.
        showFallbackView(context, componentOrPackage);
    }

    /**
     * Does nothing but clear the selection when no tile is selected. The selected tile's TILE_NUM
     * tag must hold an Integer, and the tile must be a RelativeLayout.
     */
    public static void changeTileApp(Context context, String componentOrPackage, String application)
    {
        if (OverlayHolder.selectedTile != null) {
            int selectedTileNum = (Integer) OverlayHolder.selectedTile.getTag(R.string.TILE_NUM);
            // The view is rebound before the database row is written, so the screen updates even
            // if the write happens later.
            bindTile(context, (RelativeLayout) OverlayHolder.selectedTile, application, componentOrPackage, selectedTileNum);
            TileDatabase tileData = new TileDatabase(context);
            tileData.open();
            tileData.updateTile(selectedTileNum, application, componentOrPackage);
            tileData.close();
            String appAddedMsg = context.getResources().getString(R.string.changedAppMsg);
            Toast.makeText(context, application + " " + appAddedMsg, Toast.LENGTH_SHORT).show();
        }
        // The selection is always cleared, so each change needs a new tile selection.
        OverlayHolder.selectedTile = null;
    }

    /**
     * The tile's first child must be an ImageView. The icon is resolved from the same string that
     * is then stored in the APP_PACKAGE_NAME tag.
     */
    public static void bindTile(Context context, RelativeLayout layoutTile, String label, String componentOrPackage, int tag) {
        ImageView iconImage = (ImageView) layoutTile.getChildAt(0);
        loadIcon(context, iconImage, componentOrPackage);
        layoutTile.setTag(R.string.APP_NAME, label);
        layoutTile.setTag(R.string.APP_PACKAGE_NAME, componentOrPackage);
        layoutTile.setTag(R.string.TILE_NUM, tag);
    }

    /**
     * Updates only what is given: a null label or package, or a tag of -1, leaves that tag
     * unchanged.
     */
    public static void setTileTags(RelativeLayout layoutTile, String label, String componentOrPackage, int tag) {
        if (label != null) {
            layoutTile.setTag(R.string.APP_NAME, label);
        }
        if (componentOrPackage != null) {
            layoutTile.setTag(R.string.APP_PACKAGE_NAME, componentOrPackage);
        }
        if (-1 != tag) {
            layoutTile.setTag(R.string.TILE_NUM, tag);
        }
    }

    /**
     * Returns 50 whenever the level cannot be read: a null context, no sticky battery broadcast,
     * or a missing extra. Otherwise level 45 on scale 100 gives 45.0.
     */
    public static float getBatteryPercent(Context context) {
        if(context == null) {
            return 50;
        }
        // Registering a null receiver for this sticky action only returns the last battery
        // broadcast; nothing stays registered.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if(intent == null) {
            return 50;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if(level == -1 || scale == -1) {
            return 50;
        }
        return ((float)level / (float)scale) * 100.0f;
    }

    public static void openAppSettings(final Context context, String packageName) {
        try {
            //Open the specific App Info page:
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package:" URI selects that app's details page. If no activity handles it, the
            // catch opens the general app list instead.
            intent.setData(Uri.parse("package:" + packageName));
            context.startActivity(intent);

        } catch ( android.content.ActivityNotFoundException ex ) {
            //Open the generic Apps page:
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            context.startActivity(intent);
        }
    }

    /**
     * The whole entry is looked up in packageCategories first. Otherwise the text after "##" is
     * used, so an entry without "##" that is not in the map has no index 1 and throws
     * ArrayIndexOutOfBoundsException.
     */
    private static void loadIconFromName(Context context, ImageView iconImage, String componentOrPackage) {
        String pkgLayout = "";
        String[] pkgArgs = componentOrPackage.split("##");
        if (Launcher.packageCategories.get(componentOrPackage) != null)
        {
            pkgLayout = Launcher.packageCategories.get(componentOrPackage);
        } else {
            pkgLayout = pkgArgs[1].replace(".", "_");
        }
        loadDrawableIcon(context, iconImage, pkgLayout);
    }

    /**
     * The size is in raw pixels. When isBold is set, the flag turns true even if digitalFont is
     * null, so in that case the current typeface is kept instead of the bold sans-serif fallback.
     */
    public static void setBoldTextStyle(Context context, int emSize, TextView txtView, boolean isBold)
    {
        txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, emSize);
        boolean isTypefaceApplied = false;
        if (isBold) {
            try {
                if (Launcher.digitalFont != null) {
                    txtView.setTypeface(Launcher.digitalFont);
                }
                isTypefaceApplied = true;
            } catch (Exception e) {
            }
        }
        if (!isTypefaceApplied) {
            Typeface tfBold = Typeface.create("sans-serif", Typeface.BOLD);
            txtView.setTypeface(tfBold);
        }
    }

    /**
     * Same flow as setBoldTextStyle, but the fallback typeface is normal-weight sans-serif. So
     * isBold means the digital font here, not bold weight.
     */
    public static void setTextStyle(Context context, int emSize, TextView txtView, boolean isBold)
    {
        txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, emSize);
        boolean isTypefaceApplied = false;
        if (isBold) {
            try {
                if (Launcher.digitalFont != null) {
                    txtView.setTypeface(Launcher.digitalFont);
                }
                isTypefaceApplied = true;
            } catch (Exception e) {
            }
        }
        if (!isTypefaceApplied) {
            Typeface tf = Typeface.create("sans-serif", Typeface.NORMAL);
            txtView.setTypeface(tf);
        }
    }

    /**
     * The first '|' entry that has a packageCategories mapping wins and stops the loop. An empty
     * productArg afterwards means no entry matched.
     */
    public static void loadIcon(Context context, ImageView iconImage, String product) {
        String[] pkgArgs = product.split("\\|");
        String productArg = "";
        for (int i = 0; i < pkgArgs.length; i++)
        {
            if (Launcher.packageCategories.get(pkgArgs[i]) != null)
            {
                productArg = Launcher.packageCategories.get(pkgArgs[i]);
                loadDrawableIcon(context, iconImage, productArg);
                break;
            }
        }
        // A mapping to an empty string also counts as no match and falls through to the lookups
        // below.
        if (productArg.isEmpty())
        {
            if (pkgArgs.length == 1)
            {
                if (pkgArgs[0].contains("##"))
                {
                    loadIconFromComponent(context, iconImage, pkgArgs[0]);
                } else {
                    // A bare package is turned into a drawable name, e.g. "com.foo.app" becomes
                    // "com_foo_app".
                    loadDrawableIcon(context, iconImage, pkgArgs[0].replace(".", "_"));
                }
            } else if (pkgArgs.length > 1)
            {
                // Each entry loads into the same ImageView, so the last entry's icon is the one
                // left showing.
                for (int j = 0; j < pkgArgs.length; j++)
                {
                    loadIconFromName(context, iconImage, pkgArgs[j]);
                }
            }
        }
    }

    private static void loadDrawableIcon(Context context, ImageView iconImage, String pkgValue) {
        final String PREFIX_DRAWABLE = "@drawable/";
        int drawableResourceId = 0;
        pkgValue = pkgValue.toLowerCase();
        pkgValue = pkgValue.replace(".", "_");
        String pkgResource = PREFIX_DRAWABLE + pkgValue;
        drawableResourceId = context.getResources().getIdentifier(pkgResource, null, context.getPackageName());
        if (drawableResourceId == 0)
        {
            // Underscores are turned back into dots to form a package name. A package that really
            // contains underscores therefore comes back with dots, is not found, and gets the
            // search icon.
            String packageName = pkgValue.toLowerCase();
            packageName = packageName.replace("_", ".");
            try {
                Drawable icon = context.getPackageManager().getApplicationIcon(packageName);
                iconImage.setImageDrawable(icon);
            } catch (PackageManager.NameNotFoundException e) {
                iconImage.setImageResource(R.drawable.search);
                e.printStackTrace();
            }

        } else {
            iconImage.setImageResource(drawableResourceId);
        }
    }

    /**
     * Expects an "activity##package" entry. The package part picks the packageCategories key or
     * drawable name, and the full pair identifies the activity whose own icon is used as the
     * fallback.
     */
    private static void loadIconFromComponent(Context context, ImageView iconImage, String componentOrPackage) {
        String pkgLayout = "";
        String[] pkgArgs = componentOrPackage.split("##");
        if (Launcher.packageCategories.get(pkgArgs[1]) != null)
        {
            pkgLayout = Launcher.packageCategories.get(pkgArgs[1]);
        } else {
            pkgLayout = pkgArgs[1];
        }
        int drawableId = context.getResources().getIdentifier("@drawable/" + (pkgLayout.toLowerCase().replace(".", "_")), null, context.getPackageName());
        if (drawableId == 0) {
            Intent i = new Intent();
            // The ComponentName takes the package first and the activity class second, the reverse
            // of the string's order.
            i.setComponent(new ComponentName(pkgArgs[1], pkgArgs[0]));
            ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(i, 0);
            if (resolveInfo != null) {
                Drawable icon = resolveInfo.loadIcon(context.getPackageManager());
                if (icon != null) {
                    iconImage.setImageDrawable(icon);
                } else {
                    iconImage.setImageResource(R.drawable.search);
                }
            } else {
                iconImage.setImageResource(R.drawable.search);
            }
        } else {
            iconImage.setImageResource(drawableId);
        }
    }

    /**
     * Both values are divided by 1000 before the ratio is taken and truncated, e.g. 2,500,000 of
     * 10,000,000 becomes 2500/10000, which gives 25. A val2 below 1000 makes max 0, so the double
     * division gives Infinity or NaN, which intValue turns into Integer.MAX_VALUE or 0.
     */
    public static int percentage(long val1, long val2)
    {
        long l1 = val1/1000;
        long l2 = val2/1000;
        int percentage = 0;
        Double total = 0.0;
        int currentVal = (int)l1;
        int max = (int)l2;
        total = ((currentVal / (double)max) * 100);
        percentage = total.intValue();
        return percentage;
    }

    /**
     * Mode 0 stores stage as the running count. Modes 1 and 4 set the target to 6, and mode 2 sets
     * it to 15, each also resetting the running count to 0. Mode 3 marks rating as done. Any other
     * mode writes nothing.
     */
    public static void setRaterState(int stage, int mode, SharedPreferences preferences) {
        SharedPreferences.Editor pe = null;
        switch (mode) {
            case 0:
                pe = preferences.edit().putInt("APP_RATER_RUNNING_INDEX", stage);
                break;
            case 1:
                pe = preferences.edit().putInt("APP_RATER_TARGET_INDEX", 6);
                // The target and the reset are applied as two separate edits, the second by the
                // shared apply below.
                pe.apply();
                pe = preferences.edit().putInt("APP_RATER_RUNNING_INDEX", 0);
                break;
            case 3:
                pe = preferences.edit().putBoolean("IS_RATING_DONE", true);
                break;
            case 2:
                pe = preferences.edit().putInt("APP_RATER_TARGET_INDEX", 15);
                pe.apply();
                pe = preferences.edit().putInt("APP_RATER_RUNNING_INDEX", 0);
                break;
            case 4:
                pe = preferences.edit().putInt("APP_RATER_TARGET_INDEX", 6);
                pe.apply();
                pe = preferences.edit().putInt("APP_RATER_RUNNING_INDEX", 0);
                break;
            default:
                return;
        }
        pe.apply();
    }

    /**
     * Collects every activity that answers MAIN/LAUNCHER, so one package can appear once per
     * launcher activity.
     */
    public static ArrayList<AppInfo> getLaunchableApps(final Context context) {
        ArrayList<AppInfo> appList = null;
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        appList = new ArrayList<>();
        for (ResolveInfo resolveInfo : list) {
            try {
                // A package whose ApplicationInfo cannot be found is silently dropped by the empty
                // catch.
                AppInfo info = new AppInfo(
                        context,
                        pm.getApplicationInfo(resolveInfo.activityInfo.packageName,
                                PackageManager.GET_META_DATA),resolveInfo);
                info.loadLabel();
                info.loadActivityName();
                String title = "";
                if (!info.getLabel().isEmpty() && !info.getLabel().equals(""))
                {
                    title = info.getLabel();
                } else {
                    // An empty label is replaced by a run of late-alphabet letters, so under the
                    // collator such apps sort after named ones.
                    title = "zzzzzzzzzzzzzzzzzzzzyyyyxxxwwwvvvuuutttsss";
                }
                info.setLabel(title);
                appList.add(info);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        // Sorting uses the default-locale Collator, so the order follows locale rules rather than
        // raw character codes.
        Collections.sort(appList, appNameComparator);
        return appList;
    }

    /**
     * A raw Comparator that casts both arguments to AppInfo, so any other element type throws
     * ClassCastException.
     */
    static class AppNameComparator implements Comparator {
        private final Collator collator = Collator.getInstance();

        public int compareItems(AppInfo a, AppInfo b) {
            return compareNames(a, b);
        }

        public int compareNames(AppInfo a, AppInfo b) {
            return collator.compare(a.getLabel(), b.getLabel());
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareItems((AppInfo)o1, (AppInfo)o2);
        }
    }

    /**
     * Both bounds are inclusive: min 3 and max 5 gives nextInt(3) + 3, which is one of 3, 4 or 5.
     * max below min makes the bound non-positive, and nextInt throws.
     */
    public static int randomInt(int min, int max)
    {
        Random rand = new Random();
        int random = rand.nextInt((max - min) + 1) + min;
        return random;
    }

    public static String getWifiState(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // Only WIFI_STATE_ENABLED counts as on; the enabling, disabling and unknown states all
            // read as off.
            if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                return context.getResources().getString(R.string.on);
            } else {
                return context.getResources().getString(R.string.off);
            }
        } catch (Exception et) {
            // An exception returns the literal "Off" rather than the localized string.
            return "Off";
        }
    }

    public static boolean isExternalStorageMounted() {
        boolean mExternalStorageAvailable = false;
        String state = Environment.getExternalStorageState();
        // A read-only mount does not count, so both storage getters then return 0.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // We can read and write the media
            mExternalStorageAvailable = true;
        }
        return mExternalStorageAvailable;
    }

    /**
     * digitGroups is the whole number of 1024 powers in size: 1536 gives log10(1536)/log10(1024),
     * about 1.06, so group 1 and "1.5 KB". The units end at TB, so size must stay below 1024^5.
     */
    public static String formatFileSize(long size) {
        if(size <= 0) {
            return "0";
        }
        final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("###0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Same scaling as formatFileSize without the unit. A caller has to pair it with the unit for
     * the same size.
     */
    public static String formatFileSizeNumber(long size) {
        if(size <= 0) {
            return "0";
        }
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("###0.#").format(size / Math.pow(1024, digitGroups));
    }

    public static long getTotalStorageBytes()
    {
        long totalSize = 0;
        if (!isExternalStorageMounted()) {
            return totalSize;
        }
        try {
            StatFs stats = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Each int is widened before multiplying, so a large card cannot overflow: 1,000,000
            // blocks of 4096 bytes is 4,096,000,000, past the int maximum.
            totalSize = (long)stats.getBlockCount() * (long)stats.getBlockSize();
        } catch (IllegalArgumentException e) {
            // An unreadable path makes StatFs throw IllegalArgumentException, and 3 is returned
            // instead of 0.
            totalSize = 3;
        }
        return totalSize;
    }

    public static long getAvailableStorageBytes()
    {
        long availableSize;
        if (!isExternalStorageMounted()) {
            return 0;
        }
        try {
            StatFs stats = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Counts only blocks available to apps, with the same widening and the same 0 and 3
            // results as getTotalStorageBytes.
            availableSize = (long)stats.getAvailableBlocks() * (long)stats.getBlockSize();
        } catch (IllegalArgumentException e) {
            availableSize = 3;
        }
        return availableSize;
    }

    /**
     * fullValue is first reduced to whole thousands, and the result is truncated and scaled back,
     * so it is always a multiple of 1000: 50 percent of 12,345 gives 12 × 0.5 = 6, so 6000.
     */
    public static int applyPercent(int percentage, int fullValue)
    {
        Double factor = percentage/100d;
        Double newValue = (fullValue/1000) * factor;
        return newValue.intValue() * 1000;
    }

    public static String getCurrentDate()
    {
        // Uses the default locale, with the AM/PM marker first, then the weekday, then the day,
        // month and year, separated by a comma and two spaces.
        SimpleDateFormat df = new SimpleDateFormat("a,  EEE,  dd-MMM-yyyy");
        Date dateStamp = new Date();
        String formattedDate = df.format(dateStamp);
        return formattedDate;
    }

    public static boolean hasNetworkConnection(Context context) {
        ConnectivityManager conManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conManager.getActiveNetworkInfo();
        // Any active network info counts, whether or not it is connected.
        return (netInfo != null);
    }

    public static String getDeviceModel()
    {
        return Build.MODEL;
    }

    public static String getCarrierName(Context context)
    {
        TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns the registered operator's name; this may be empty when no network is registered.
        String carrierName = manager.getNetworkOperatorName();
        return carrierName;
    }

    public static String getBluetoothState(Context context) {
        // The Bluetooth adapter is read directly, so no Context is needed for it; context is used
        // only to look up the strings.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) // not support Bluetooth feature
        {
            return context.getResources().getString(R.string.off);
        }
        if (adapter.isEnabled()) // enable
        {
            return context.getResources().getString(R.string.on);
        } else // not enable
        {
            return context.getResources().getString(R.string.off);
        }
    }

    public static String getMobileDataState(Context context) {
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // A connected mobile network reads as on; none, or one not connected, as off.
        if (mobileInfo != null && mobileInfo.isConnected()) {
            return context.getResources().getString(R.string.on);
        }
        return context.getResources().getString(R.string.off);
    }

    /**
     * Hours appear only when non-zero, minutes are not padded, and seconds always have two digits:
     * 3,725,000 ms gives 1 h, 2 min and 5 s, shown as "1:2:05", and 65,000 ms gives "1:05".
     */
    public static String formatDuration(long milliseconds)
    {
        int hours = (int) (milliseconds / 3600000);
        long remaining = milliseconds % 3600000;
        int minutes = (int) (remaining / 60000);
        remaining = remaining % 60000;
        int seconds = (int) (remaining / 1000);
        String time = (hours > 0) ? hours + ":" : "";
        String secondsStr = ((seconds < 10) ? "0" + seconds : "" + seconds);
        time += minutes + ":" + secondsStr;
        return time;
    }

    public static ArrayList<AppInfo> getAudioPlayerApps(final Context context) {
        ArrayList<AppInfo> appList = null;
        Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
        // Uri.fromFile makes a file-scheme URI from the path text. Paired with the audio type, the
        // query returns activities that can view audio files.
        mediaIntent.setDataAndType(Uri.fromFile(new File("content://media/internal/audio/media")), "audio/*");
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> mediaInfoList = pm.queryIntentActivities(mediaIntent, 0);
        appList = new ArrayList<>();
        // Results are built, labeled and sorted as in getLaunchableApps, with the same dropping of
        // unknown packages and the same placeholder for empty labels.
        for (ResolveInfo resolveInfo : mediaInfoList) {
            try {
                AppInfo info = new AppInfo(
                        context,
                        pm.getApplicationInfo(resolveInfo.activityInfo.packageName,
                                PackageManager.GET_META_DATA),resolveInfo);
                info.loadLabel();
                info.loadActivityName();
                String title = "";
                if (!info.getLabel().isEmpty() && !info.getLabel().equals(""))
                {
                    title = info.getLabel();
                } else {
                    title = "zzzzzzzzzzzzzzzzzzzzyyyyxxxwwwvvvuuutttsss";
                }
                info.setLabel(title);
                appList.add(info);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        Collections.sort(appList, appNameComparator);
        return appList;
    }

    /**
     * Returns the package of the first '|' entry that is installed, using the part after "##" for
     * component entries. When none is installed, it returns the settings package.
     */
    public static String resolvePackage(Context context, String componentOrPackage)
    {
        String doubleHash = "##";
        String targetPackage = "com.android.settings";
        String[] pkgArgs = componentOrPackage.split("\\|");
        String tempArgs = "";
        for (int k = 0; k < pkgArgs.length; k++)
        {
            tempArgs = pkgArgs[k];
            if (tempArgs != null)
            {
                if (tempArgs.contains(doubleHash))
                {
                    String[] pkgSubArgs = tempArgs.split(doubleHash);
                    // An entry with "##" but nothing after it splits to one element and throws
                    // ArrayIndexOutOfBoundsException here.
                    if (isPackageInstalled(pkgSubArgs[1], context))
                    {
                        if (pkgSubArgs[1] != null)
                        {
                            targetPackage = pkgSubArgs[1];
                        }
                        break;
                    }
                } else {
                    // The first installed entry without "##" ends the search and is returned.
                    if (isPackageInstalled(tempArgs, context))
                    {
                        targetPackage = tempArgs;
                        break;
                    }
                }
            }
        } return targetPackage;
    }

    public static boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // Any NameNotFoundException means not installed; GET_META_DATA only shapes the
            // returned info, which is discarded.
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * On each call until rating is done, it either adds one to the running count or, once that
     * count reaches the target, resets and shows the rate view. With the defaults of 1 and 2, the
     * first call stores 2 and the second call shows the view.
     */
    public static void showRatingPrompt(Context context, String lastRequestedLink)
    {
        boolean isRateDone = Launcher.preferences.getBoolean("IS_RATING_DONE", false);
        if (!isRateDone) {
            int runLimit = Launcher.preferences.getInt("APP_RATER_RUNNING_INDEX", 1);
            int targetLimit = Launcher.preferences.getInt("APP_RATER_TARGET_INDEX", 2);
            if (runLimit >= targetLimit) {
                // Mode 4 resets before showing: the target becomes 6 and the count 0, so the view
                // next shows on the seventh call (the count climbs 1, …, 6, then reaches 6 ≥ 6).
                LauncherUtils.setRaterState(0, 4, Launcher.preferences);
                RelativeLayout popupRoot = (RelativeLayout) OverlayHolder.overlayView.getChildAt(0);
                popupRoot.removeAllViews();
                // Built with Launcher.appContext rather than the context passed in, in the shared
                // overlay container that showFallbackView also clears.
                LinearLayout ratingView = RateDialog.createRateView
                        (Launcher.appContext, Launcher.preferences, lastRequestedLink);
                popupRoot.addView(ratingView);
                OverlayHolder.overlayView.setVisibility(View.VISIBLE);
            } else {
                LauncherUtils.setRaterState(runLimit + 1, 0, Launcher.preferences);
            }
        }
    }

}
