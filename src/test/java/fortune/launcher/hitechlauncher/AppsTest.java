/*
 * Robolectric tests for the launcher's all-apps page (page 1 of Launcher.viewPager), its overlay
 * cards, the bind screen and the home tiles. Each test installs fake apps in the shadow package
 * manager, starts the launcher and idles the main looper, then acts on views and checks the texts
 * shown, the intents started, the shared preferences and the tile database. Apps installed after
 * start are checked only after a package broadcast and a pause and resume. Launcher and
 * OverlayHolder are read through static fields.
 */
package fortune.launcher.hitechlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import fortune.launcher.hitechlauncher.bindapp_activity.BindAppActivity;
import fortune.launcher.hitechlauncher.data.TileDatabase;
import fortune.launcher.hitechlauncher.data.TileInfo;
import fortune.launcher.hitechlauncher.drawing.TriArcView;
import fortune.launcher.hitechlauncher.fragments.AllAppsFragment;

@RunWith(RobolectricTestRunner.class)
public class AppsTest extends LauncherTestCase {

    /**
     * Installed out of alphabetical order; the list check later finds Abacus first.
     */
    private static void startOnAllApps() {
        installApp("com.example.zebra", "Zebra");
        installApp("com.example.abacus", "Abacus");
        installApp("com.example.apex", "Apex");
        start();
        Launcher.viewPager.setCurrentItem(1);
        idle();
    }

    private static ListView appList() {
        return (ListView) page(1).findViewById(android.R.id.list);
    }

    /** The grid icon of an app, which carries its launch key. */
    private static View gridIcon(View root, String label) {
        // Matches clickable views whose tag's label field equals the label; get(0) throws when
        // none matches, so each call also asserts the icon exists.
        return find(root, v -> v.hasOnClickListeners() && v.getTag() != null
                && label.equals(field(v.getTag(), "label"))).get(0);
    }

    /** The host tells of an installed or removed package, then the screen comes back to the front. */
    private static void packageChangedThenReturn(String action, String packageName, ActivityController<?> screen) {
        // A real broadcast reaches PackageChangeReceiver, which sets IS_PACKAGE_ADDED_REMOVED; the
        // pause and resume lets the screen reload on that flag.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(action, android.net.Uri.parse("package:" + packageName)));
        idle();
        screen.pause().resume();
        idle();
    }

    /** The host uninstalls an app that installApp put there. */
    private static void removeApp(String packageName) {
        // Both the .Main activity and the package go, so no launchable entry stays behind.
        ShadowPackageManager host = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        host.removeActivity(new ComponentName(packageName, packageName + ".Main"));
        host.removePackage(packageName);
    }

    /** The host opened the details screen of the package. */
    private static void assertDetailsOpened(String packageName) {
        // Takes the next started intent, so calls must follow the order of launches.
        Intent info = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals("package:" + packageName, info.getDataString());
    }

    private static void saveTile(int number, String name, String packageName) {
        // Writes straight into the tile table; the tests call it before start so the launcher
        // reads it at startup.
        TileDatabase db = new TileDatabase(RuntimeEnvironment.getApplication()).open();
        db.updateTile(number, name, packageName);
        db.close();
    }

    /** Long-presses a home tile and taps Change App on its card: the bind screen opens. */
    private static BindAppActivity openBindScreen(int tileNumber) {
        tile(tileNumber).performLongClick();
        idle();
        tap(OverlayHolder.overlayView, "Change App");
        return openStarted(BindAppActivity.class);
    }

    @Test
    public void gridAndListShowAppsUnderTheirLetterAndTheCardSwitchesMode() {
        startOnAllApps();
        text(page(1), "A");
        text(page(1), "Z");
        text(page(1), "Abacus");
        text(page(1), "Apex");
        text(page(1), "Zebra");

        // The settings button opens the card offering grid or list.
        page(1).findViewById(R.id.settingBgLay).performClick();
        idle();
        tap(OverlayHolder.overlayView, "List view");
        // The choice is stored under LIST_SELECTED_TYPE and the card closes.
        assertEquals("LIST_TYPE", Launcher.preferences.getString("LIST_SELECTED_TYPE", ""));
        assertEquals(View.GONE, OverlayHolder.overlayView.getVisibility());
        List<View> names = find(appList(), v -> v.getId() == R.id.appNameTextView);
        // Sorted rows put Abacus first though Zebra was installed first.
        assertEquals("Abacus", ((android.widget.TextView) names.get(0)).getText().toString());
        // the four launchable apps, this launcher among them
        assertEquals(4, names.size());
        text(appList(), "A");
        // Rows 1 and 2 are Abacus and Apex, after the A header.
        assertRowsKeepOneArc(appList(), 1, 2);
    }

    /** A row bound again to another app, as the list recycles it while scrolling, keeps one arc. */
    private static void assertRowsKeepOneArc(ListView list, int app, int otherApp) {
        // A fresh row is bound, then reused for another app as a scrolling list would; it must not
        // stack a second TriArcView.
        View row = list.getAdapter().getView(app, null, list);
        list.getAdapter().getView(otherApp, row, list);
        assertEquals(1, find(row, v -> v instanceof TriArcView).size());
    }

    @Test
    public void sideIndexAndSearchJumpInGridAndSearchFiltersInList() {
        startOnAllApps();
        android.widget.EditText search = page(1).findViewById(R.id.bindappsearchEt);
        // rows: A, Abacus and Apex, H, Hi-Tech Launcher, Z, Zebra
        search.setText("z");
        idle();
        // In grid mode "z" jumps to row 4, the Z header, rather than filtering.
        assertEquals(4, appList().getSelectedItemPosition());
        View close = page(1).findViewById(R.id.imageViewClose);
        assertEquals(View.VISIBLE, close.getVisibility());
        // The close icon shows while there is text and clears it.
        close.performClick();
        assertEquals("", search.getText().toString());

        // A layout pass gives the bar a height; without it getHeight() is 0 and the touch below
        // lands at y -1.
        layOut(Launcher.instance.getWindow().getDecorView());
        View bar = page(1).findViewById(R.id.sideIndex);
        // One pixel above the bottom falls in the last cell, Z, and jumps to the same row 4.
        touch(bar, android.view.MotionEvent.ACTION_DOWN, 10, bar.getHeight() - 1);
        assertEquals("Z", ((android.widget.TextView) page(1).findViewById(R.id.alphabetSideIndexTextView)).getText().toString());
        assertEquals(4, appList().getSelectedItemPosition());

        Launcher.preferences.edit().putString("LIST_SELECTED_TYPE", "LIST_TYPE").apply();
        // Reloading applies the list mode just stored.
        AllAppsFragment.reloadApps();
        idle();
        search.setText("ap");
        idle();
        // Only Apex contains "ap", and the count of 1 shows no header row is kept.
        assertEquals(1, appList().getAdapter().getCount());
        search.setText("");
        idle();
        // A, Abacus, Apex, H, Hi-Tech Launcher, Z, Zebra
        assertEquals(7, appList().getAdapter().getCount());
    }

    @Test
    public void aLetterThatComesBackAfterAnAccentedOneKeepsAllItsApps() {
        installApp("com.example.eagle", "Eagle");
        installApp("com.example.emile", "\u00c9mile");
        installApp("com.example.etna", "Etna");
        start();
        Launcher.viewPager.setCurrentItem(1);
        idle();
        // Each lookup throws if its icon is absent, so all three E apps must appear.
        gridIcon(page(1), "Eagle");
        gridIcon(page(1), "Etna");
        gridIcon(page(1), "\u00c9mile");
    }

    @Test
    public void tappingAnAppStartsIt() {
        startOnAllApps();
        // The app's .Main activity is launched, and the null check rules out a second launch.
        gridIcon(page(1), "Zebra").performClick();
        Intent started = nextStarted();
        assertEquals("com.example.zebra.Main", started.getComponent().getClassName());
        assertNull(nextStarted());
    }

    @Test
    public void longPressOffersUninstallAndAppInfo() {
        startOnAllApps();
        gridIcon(page(1), "Zebra").performLongClick();
        idle();
        tap(OverlayHolder.overlayView, "Uninstall");
        Intent uninstall = nextStarted();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        // The Uninstall item starts the system uninstall action for the package URI.
        assertEquals("package:com.example.zebra", uninstall.getDataString());

        gridIcon(page(1), "Zebra").performLongClick();
        idle();
        tap(OverlayHolder.overlayView, "App info");
        assertDetailsOpened("com.example.zebra");
    }

    @Test
    public void installedAppShowsAfterReturning() {
        startOnAllApps();
        installApp("com.example.mango", "Mango");
        // Mango comes after start, so it can show only after the broadcast and resume.
        packageChangedThenReturn(Intent.ACTION_PACKAGE_ADDED, "com.example.mango", controller);
        text(page(1), "Mango");
        // With default true, this passes only if the key exists and is false: the reload cleared
        // the flag.
        assertTrue(!Launcher.preferences.getBoolean("IS_PACKAGE_ADDED_REMOVED", true));
    }

    @Test
    public void removedAppLeavesTheGridAfterReturning() {
        installApp("com.example.banjo", "banjo");
        installApp("com.example.kite", "Kite Runner");
        start();
        Launcher.viewPager.setCurrentItem(1);
        idle();
        text(page(1), "banjo");
        removeApp("com.example.banjo");
        packageChangedThenReturn(Intent.ACTION_PACKAGE_REMOVED, "com.example.banjo", controller);
        // Kite Runner still showing proves the page was rebuilt, not emptied.
        text(page(1), "Kite Runner");
        assertTrue(find(page(1), v -> v instanceof android.widget.TextView
                && "banjo".contentEquals(((android.widget.TextView) v).getText())).isEmpty());
    }

    @Test
    public void sideIndexAfterTheFirstStartHoldsEachSectionOnce() {
        // the loads run on a slower thread than the first start's recreate
        List<Runnable> loads = new ArrayList<>();
        // AsyncTask work is queued instead of run, so the loads finish only after the start has
        // settled.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        installApp("com.example.kite", "Kite Runner");
        installApp("com.example.otter", "Otter Mail");
        installApp("com.example.yak", "Yak Shaver");
        start();
        // 50 ms of main-looper time lets the start-up recreate happen before any load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Queued loads run in the order they were posted.
        while (!loads.isEmpty()) {
            loads.remove(0).run();
        }
        idle();
        Launcher.viewPager.setCurrentItem(1);
        layOut(Launcher.instance.getWindow().getDecorView());
        // sections H, K, O, Y: the touch falls in the third
        View bar = page(1).findViewById(R.id.sideIndex);
        // Four sections share the bar, so 5/8 of its height is 2.5 cells in: index 2, O.
        touch(bar, android.view.MotionEvent.ACTION_DOWN, 10, bar.getHeight() * 5 / 8);
        assertEquals("O", ((android.widget.TextView) page(1).findViewById(R.id.alphabetSideIndexTextView)).getText().toString());
    }

    @Test
    public void changeAppBindsTheChosenAppToTheTile() {
        installApp("com.example.zebra", "Zebra");
        Launcher launcher = start();
        // Tile 5's Change App opens the bind screen.
        BindAppActivity bind = openBindScreen(5);
        gridIcon(bind.getWindow().getDecorView(), "Zebra").performClick();
        idle();
        assertTrue(bind.isFinishing());
        assertEquals("Zebra is set on the tile", ShadowToast.getTextOfLatestToast());
        assertEquals("Zebra", tile(5).getTag(R.string.APP_NAME));
        TileDatabase db = new TileDatabase(launcher).open();
        // loadTiles is zero-based here, so tile 5 is index 4.
        TileInfo saved = db.loadTiles().get(4);
        // A bound app is stored as activity class, ##, package.
        assertEquals("com.example.zebra.Main##com.example.zebra", saved.getPackageName());
    }

    @Test
    public void bindScreenListModeBindsTheTappedRow() {
        installApp("com.example.zebra", "Zebra");
        start();
        // Set before opening, so the bind screen starts in list mode.
        Launcher.preferences.edit().putString("LIST_SELECTED_TYPE", "LIST_TYPE").apply();
        BindAppActivity bind = openBindScreen(2);
        ListView list = bind.getListView();
        int row = -1;
        // Scans every row for the one tagged Zebra, making each row fresh rather than reusing one.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View view = list.getAdapter().getView(i, null, list);
            if ("Zebra".equals(view.getTag(R.string.ALL_APP_APP_NAME))) {
                row = i;
            }
        }
        // The row just before Zebra must be its Z section header.
        View section = list.getAdapter().getView(row - 1, null, list);
        assertEquals("Z", ((android.widget.TextView) section.findViewById(R.id.sectionTitleTextView)).getText().toString());
        // H, Hi-Tech Launcher, Z, Zebra
        assertRowsKeepOneArc(list, 1, 3);
        // Clicking the row binds Zebra to tile 2 and closes the bind screen.
        shadowOf(list).performItemClick(row);
        idle();
        assertEquals("Zebra", tile(2).getTag(R.string.APP_NAME));
        assertTrue(bind.isFinishing());
    }

    @Test
    public void bindScreenDropsTheLetterOfARemovedAppWhenItComesBack() {
        installApp("com.example.zebra", "Zebra");
        start();
        tile(5).performLongClick();
        idle();
        tap(OverlayHolder.overlayView, "Change App");
        // Built by hand from the started intent so the test holds a controller it can pause and
        // resume.
        ActivityController<BindAppActivity> bind = Robolectric.buildActivity(BindAppActivity.class, nextStarted()).setup();
        idle();
        gridIcon(bind.get().getWindow().getDecorView(), "Zebra");
        removeApp("com.example.zebra");
        packageChangedThenReturn(Intent.ACTION_PACKAGE_REMOVED, "com.example.zebra", bind);
        // With Zebra gone, the Z header must go too rather than stay as an empty section.
        assertTrue(find(bind.get().getWindow().getDecorView(), v -> v instanceof android.widget.TextView
                && "Z".contentEquals(((android.widget.TextView) v).getText())).isEmpty());
    }

    @Test
    public void changeAppCardOpensTheTileAppsDetails() {
        installApp("com.example.zebra", "Zebra");
        installApp("com.android.contacts", "Contacts");
        // A plain package name, without the activity part.
        saveTile(5, "Zebra", "com.example.zebra");
        // of plain alternatives, the installed one
        saveTile(6, "Phone", "com.example.none|com.android.contacts");
        start();
        tile(5).performLongClick();
        idle();
        tap(OverlayHolder.overlayView, "App info");
        assertDetailsOpened("com.example.zebra");
        tile(6).performLongClick();
        idle();
        tap(OverlayHolder.overlayView, "App info");
        // com.example.none is not installed, so App info goes to contacts, the second alternative.
        assertDetailsOpened("com.android.contacts");
    }

    @Test
    public void missingTileAppShowsNotFoundBanner() {
        // No app was installed for tile 5, so tapping it shows the not-found banner.
        start();
        tile(5).performClick();
        idle();
        assertEquals(View.VISIBLE, OverlayHolder.overlayView.getVisibility());
        text(OverlayHolder.overlayView, "Application not found");
        tap(OverlayHolder.overlayView, "Install App");
        // Install App opens a market details link.
        assertTrue(nextStarted().getDataString().startsWith("market://details?id="));

        tile(5).performClick();
        idle();
        tap(OverlayHolder.overlayView, "Change App");
        // Change App on the banner starts the bind screen.
        assertEquals(BindAppActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void tileWithSeveralAlternativesOpensOnlyOne() {
        installApp("com.example.one", "One");
        installApp("com.example.two", "Two");
        // Alternatives are separated by |, each written activity##package; both are installed.
        saveTile(6, "Mail", "com.example.one.Main##com.example.one|com.example.two.Main##com.example.two");
        start();
        tile(6).performClick();
        assertEquals("com.example.one.Main", nextStarted().getComponent().getClassName());
        // Only the first alternative launches.
        assertNull(nextStarted());
    }

    @Test
    public void rateCardRateNowAndRemindLater() {
        start();
        // Running index 9 past target 4 makes the rate card show on the next resume.
        Launcher.preferences.edit().putInt("APP_RATER_RUNNING_INDEX", 9).putInt("APP_RATER_TARGET_INDEX", 4).apply();
        controller.pause().resume();
        idle();
        tap(OverlayHolder.overlayView, "Remind later");
        // Remind later moves the target from 4 to 6 and restarts the running count at 0.
        assertEquals(6, Launcher.preferences.getInt("APP_RATER_TARGET_INDEX", 0));
        assertEquals(0, Launcher.preferences.getInt("APP_RATER_RUNNING_INDEX", -1));

        // Back to 9, past the new target 6, so the card shows again.
        Launcher.preferences.edit().putInt("APP_RATER_RUNNING_INDEX", 9).apply();
        controller.pause().resume();
        idle();
        tap(OverlayHolder.overlayView, "Rate now");
        // Rate now opens the store page of this launcher's own package and records the rating as
        // done.
        assertEquals("market://details?id=fortune.launcher.hitechlauncher", nextStarted().getDataString());
        assertTrue(Launcher.preferences.getBoolean("IS_RATING_DONE", false));
    }
}
