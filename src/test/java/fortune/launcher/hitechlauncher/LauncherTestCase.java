package fortune.launcher.hitechlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import fortune.launcher.hitechlauncher.drawing.StatusLayout;

/**
 * Starts the launcher as the host does and finds views in it; the apps it shows are installed
 * through the host's package manager.
 */
public abstract class LauncherTestCase {

    @Before
    public void runTasksInline() {
        // AsyncTasks run on the calling thread, so their results exist as soon as the call
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The player is static in the launcher and outlives a test's host.
        Launcher.mediaPlayer = null;
    }

    /** The host's handle on the running launcher; it follows the launcher's own restarts. */
    protected static ActivityController<Launcher> controller;

    protected static Launcher start() {
        // The returned Launcher.instance, rather than controller.get(), follows the launcher when
        // it replaces itself.
        controller = Robolectric.buildActivity(Launcher.class).setup();
        idle();
        return Launcher.instance;
    }

    /** Taps the nearest clickable view around the shown text. */
    protected static void tap(View root, String label) {
        View view = text(root, label);
        // The label must have a clickable ancestor. Without one, the climb fails once it passes
        // the root view.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    protected static Intent nextStarted() {
        // Each call removes the intent it returns, and returns null when nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens, as the host would, the screen that the launcher just asked for. */
    protected static <T extends Activity> T openStarted(Class<T> screen) {
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen gets the same intent, so the extras the launcher put in reach it.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    protected static void installApp(String packageName, String label) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        try {
            packageInfo.applicationInfo.sourceDir = File.createTempFile(packageName, ".apk").getPath();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo);
        // For example, com.example.zebra gets the activity com.example.zebra.Main.
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        ActivityInfo activity = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addActivityIfNotPresent(component);
        activity.nonLocalizedLabel = label;
        // MAIN with LAUNCHER is the pair a launcher queries, so the app appears among the apps.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static List<View> find(View root, Predicate<View> predicate) {
        List<View> found = new ArrayList<>();
        // The search is depth first with the parent before its children, so get(0) is the first
        // match in that order.
        if (predicate.test(root)) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), predicate));
            }
        }
        return found;
    }

    /** The first shown view whose text is the given one. */
    protected static TextView text(View root, String text) {
        // contentEquals matches styled text by its characters, and isShown leaves out hidden
        // views.
        List<View> found = find(root, v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()));
        if (found.isEmpty()) {
            throw new AssertionError("no text " + text);
        }
        return (TextView) found.get(0);
    }

    /** Lays a window out on a 1080 x 1920 phone screen. */
    protected static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    protected static View page(int index) {
        return Launcher.viewPager.getChildAt(index);
    }

    /** The home tile of the given number. */
    protected static View tile(int number) {
        // Comparing from the Integer side makes views without this tag (null) simply not match.
        return find(page(0), v -> Integer.valueOf(number).equals(v.getTag(R.string.TILE_NUM))).get(0);
    }

    protected static void click(View view) {
        // performClick returns true only when a click listener ran.
        assertTrue(view.performClick());
        idle();
    }

    protected static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Taps the status dial, which opens the settings card. */
    protected static void openSettings() {
        // The settings opener is the clickable direct child of the status dial.
        click(find(page(0), v -> v.getParent() instanceof StatusLayout && v.hasOnClickListeners()).get(0));
        assertEquals(View.VISIBLE, OverlayHolder.overlayView.getVisibility());
    }

    /** A field of a view or tag that the screen shows but keeps to itself. */
    protected static Object field(Object object, String name) {
        // getDeclaredField sees only the class's own fields, so the superclasses are searched in
        // turn. The result is null both when no class declares the name and when the field holds
        // null.
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        return null;
    }
}
