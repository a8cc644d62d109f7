/*
 * Exercises the launcher's home page: the clock and status dial texts, the search, apps and
 * song-widget buttons, the settings card entries, the order in which back closes layers, and
 * swipes between the two pager pages. Each test starts the launcher through LauncherTestCase and
 * acts by taps, clicks or raw touch events. It reads results from static fields of Launcher,
 * HomeFragment and OverlayHolder, and from Robolectric shadows of started intents, toasts and
 * canvases. returnToLauncher resumes the host and swipeLeft drags the pager. The locale goes back
 * to US after every test because the language test changes it.
 */
package fortune.launcher.hitechlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import fortune.launcher.hitechlauncher.drawing.CardIconView;
import fortune.launcher.hitechlauncher.drawing.DashedCircleView;
import fortune.launcher.hitechlauncher.drawing.HexOutlineView;
import fortune.launcher.hitechlauncher.drawing.InfoPanelView;
import fortune.launcher.hitechlauncher.drawing.MarkerLayout;
import fortune.launcher.hitechlauncher.drawing.PatternTextLayout;
import fortune.launcher.hitechlauncher.drawing.StatusLayout;
import fortune.launcher.hitechlauncher.fragments.HomeFragment;
import fortune.launcher.hitechlauncher.wallpapers.Wallpaper_Activity;
import fortune.launcher.hitechlauncher.widget.ChevronView;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends LauncherTestCase {

    @After
    public void englishAgain() {
        // languagePickedIsAppliedAndShownInTheCard leaves the default locale French, and resetting
        // it keeps later tests' English labels and date pattern matching.
        Locale.setDefault(Locale.US);
    }

    /** The texts the status dial draws, as the device reports its state. */
    private static List<String> dialTexts() {
        // The dial is drawn onto an off-screen 1080 by 1920 bitmap. The texts are then read from
        // the ShadowCanvas of the dial's own "canvas" field, not from the canvas passed to draw.
        View dial = find(page(0), v -> v instanceof StatusLayout).get(0);
        dial.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        ShadowCanvas canvas = Shadow.extract(field(dial, "canvas"));
        List<String> texts = new ArrayList<>();
        // Texts are collected in drawing order, and the list may hold repeats.
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            texts.add(canvas.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    @Test
    public void clockDateAndStatusDialShowTheDevice() {
        Context app = RuntimeEnvironment.getApplication();
        // Before start, the device gets an operator name, Wi-Fi off, Bluetooth on and a
        // disconnected mobile network. The dial is expected to show each of these in its own line.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("Acme Mobile");
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        start();
        // The clock must read AM or PM, a three-letter day, then two-digit day, three-letter month
        // and four-digit year joined by hyphens, with a comma and two spaces between parts.
        assertTrue(Launcher.clockText.getText().toString().matches("(AM|PM),  \\w{3},  \\d\\d-\\w{3}-\\d{4}"));
        List<String> texts = dialTexts();
        // Passing texts.toString() as the message prints every drawn text when one is missing.
        assertTrue(texts.toString(), texts.contains("Acme Mobile"));
        assertTrue(texts.toString(), texts.contains("Wifi : Off"));
        assertTrue(texts.toString(), texts.contains("Bluetooth : On"));
        assertTrue(texts.toString(), texts.contains("Mobile data : Off"));
    }

    /**
     * The timeout makes the test fail rather than hang if drawing at these tiny sizes never
     * returns.
     */
    @Test(timeout = 60000)
    public void viewsWithoutRoomToDrawDrawNothing() {
        Launcher launcher = start();
        Canvas canvas = new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        // A 3 by 3 card, a 20 by 20 pattern and a panel and circle that were never laid out must
        // all draw without throwing.
        View card = new CardIconView(launcher, "London", "Showers");
        card.layout(0, 0, 3, 3);
        card.draw(canvas);
        View pattern = new PatternTextLayout(launcher, "43a047");
        pattern.layout(0, 0, 20, 20);
        pattern.draw(canvas);
        new InfoPanelView(launcher, "Wed", "1 - 2", "Thu", "3 - 4", "Fri", "5 - 6", "").draw(canvas);
        new DashedCircleView(launcher).draw(canvas);
    }

    @Test
    public void searchButtonAndAppsButton() {
        // The search package is installed before start so that the clickable MarkerLayout has an
        // app to start.
        installApp("com.google.android.googlequicksearchbox", "Search");
        start();
        find(page(0), v -> v instanceof MarkerLayout && v.hasOnClickListeners()).get(0).performClick();
        assertEquals("com.google.android.googlequicksearchbox", nextStarted().getPackage());

        // The clickable HexOutlineView moves the pager to page 1, and idle lets the page change
        // finish.
        find(page(0), v -> v instanceof HexOutlineView && v.hasOnClickListeners()).get(0).performClick();
        idle();
        assertEquals(1, Launcher.viewPager.getCurrentItem());
    }

    @Test
    public void songWidgetLongPressChoosesThePlayerItOpensFromThenOn() {
        installApp("com.example.player", "Player");
        // The player also answers audio ACTION_VIEW intents, besides being a launcher app through
        // installApp.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(
                new ComponentName("com.example.player", "com.example.player.Main"), audioFilter());
        start();
        View widget = find(page(0), v -> v instanceof ChevronView).get(0);
        widget.performLongClick();
        idle();
        // The long press opens the overlay, and tapping the player's label stores its package
        // under MUSIC_PLAYER_SELECTED.
        assertEquals(View.VISIBLE, OverlayHolder.overlayView.getVisibility());
        tap(OverlayHolder.overlayView, "Player");
        assertEquals("com.example.player", Launcher.preferences.getString("MUSIC_PLAYER_SELECTED", ""));
        // This drains any intent started by the pick, so the next call returns the one started by
        // the plain click.
        nextStarted();
        widget.performClick();
        assertEquals("com.example.player", nextStarted().getPackage());
    }

    private static IntentFilter audioFilter() {
        try {
            // This constructor declares MalformedMimeTypeException, so the exception is rethrown
            // below as an AssertionError.
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW, "audio/*");
            return filter;
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void statusBarSwitchShowsOrHidesTheBarAfterTheRestart() {
        Launcher before = start();
        // By default the launcher window is full screen.
        assertTrue((before.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        openSettings();
        // The switch stores IS_STATUS_BAR_VISIBLE as true. The back press then restarts the
        // launcher, and the new window lacks FLAG_FULLSCREEN.
        find(OverlayHolder.overlayView, v -> v instanceof android.widget.Switch).get(0).performClick();
        assertTrue(Launcher.preferences.getBoolean("IS_STATUS_BAR_VISIBLE", false));
        Launcher.instance.onBackPressed();
        idle();
        assertNotSame(before, Launcher.instance);
        assertEquals(0, Launcher.instance.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void backgroundPickedIsTheHomeBackgroundOnReturn() {
        start();
        openSettings();
        tap(OverlayHolder.overlayView, "Background");
        // openStarted asserts that the last started intent names Wallpaper_Activity, then builds
        // that activity from the intent.
        Activity wallpapers = openStarted(Wallpaper_Activity.class);
        tap(wallpapers.getWindow().getDecorView(), "Pattern 2");
        assertTrue(wallpapers.isFinishing());
        // The pick is applied only after the pause, resume and short delay in returnToLauncher.
        // The wallpaper view's private pattern field must then hold 2 for "Pattern 2".
        returnToLauncher();
        assertEquals(2, field(Launcher.wallpaperView, "pattern"));
    }

    @Test
    public void languagePickedIsAppliedAndShownInTheCard() {
        start();
        openSettings();
        tap(OverlayHolder.overlayView, "Languages");
        LanguageActivity languages = openStarted(LanguageActivity.class);
        // the status bar is hidden on the launcher, so the language screen is full screen too
        assertFalse(Launcher.preferences.getBoolean("IS_STATUS_BAR_VISIBLE", true));
        assertTrue((languages.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        ListView list = languages.findViewById(R.id.listViewLanguage);
        // Position 4 of the list is expected to be French, as the locale check below confirms.
        shadowOf(list).performItemClick(4);
        idle();
        assertEquals("Language set", ShadowToast.getTextOfLatestToast());
        assertTrue(languages.isFinishing());
        assertEquals("fr", Locale.getDefault().getLanguage());
        // The settings card must then show the language's own name with its English name.
        returnToLauncher();
        openSettings();
        text(OverlayHolder.overlayView, "français (French)");

        // opened while the launcher has not set its preferences, it reads its own file
        Launcher.preferences = null;
        // Building LanguageActivity on its own must succeed when Launcher.preferences is null.
        Robolectric.buildActivity(LanguageActivity.class).setup();
    }

    @Test
    public void animationCardStopsAndStartsTheDial() {
        start();
        // The ring's animation is the shared Launcher.spinAnimation object. Stop clears it, shows
        // a toast and hides the settings view, and Start puts the same object back.
        assertSame(Launcher.spinAnimation, HomeFragment.outerRing.getAnimation());
        openSettings();
        tap(OverlayHolder.overlayView, "Animation");
        tap(OverlayHolder.settingsView, "Stop");
        assertNull(HomeFragment.outerRing.getAnimation());
        assertEquals("Animations disabled", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, OverlayHolder.settingsView.getVisibility());

        // The overlay stays up after Stop, so "Animation" can be tapped again without reopening
        // settings.
        tap(OverlayHolder.overlayView, "Animation");
        tap(OverlayHolder.settingsView, "Start");
        assertSame(Launcher.spinAnimation, HomeFragment.outerRing.getAnimation());
    }

    @Test
    public void refreshControlCentreRebuildsTheDial() {
        start();
        View dial = find(page(0), v -> v instanceof StatusLayout).get(0);
        openSettings();
        tap(OverlayHolder.overlayView, "Refresh control centre");
        assertEquals("Control centre refreshed", ShadowToast.getTextOfLatestToast());
        View rebuilt = find(page(0), v -> v instanceof StatusLayout).get(0);
        // The dial is compared by identity: the rebuilt one must be a new object and child 1 of
        // HomeFragment.mainLayout, and the overlay must close.
        assertNotSame(dial, rebuilt);
        assertSame(rebuilt, HomeFragment.mainLayout.getChildAt(1));
        assertEquals(View.GONE, OverlayHolder.overlayView.getVisibility());
    }

    @Test
    public void storePagesAndFeedback() {
        start();
        openSettings();
        tap(OverlayHolder.overlayView, "More apps");
        // Only the host of the more-apps link is checked, while the rate link must be the exact
        // market URI for this package.
        assertEquals("play.google.com", nextStarted().getData().getHost());
        tap(OverlayHolder.overlayView, "Rate now");
        assertEquals("market://details?id=fortune.launcher.hitechlauncher", nextStarted().getDataString());
        // offline from here on
        Context app = RuntimeEnvironment.getApplication();
        // A null active network puts the device offline for the feedback step.
        shadowOf((android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(OverlayHolder.overlayView, "Feedback");
        PrivacyPolicyActivity policy = openStarted(PrivacyPolicyActivity.class);
        WebView web = policy.findViewById(R.id.webView1);
        // The feedback screen's WebView must load the bundled asset page.
        assertEquals("file:///android_asset/Privacypolicy.html", shadowOf(web).getLastLoadedUrl());
        // opened from the launcher, the page is not its task's root
        shadowOf(policy).setIsTaskRoot(false);
        // With the page not its task's root, the fback button must finish the activity.
        policy.findViewById(R.id.fback).performClick();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void backClosesLayersInOrderThenReturnsHome() {
        Launcher launcher = start();
        Launcher.preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED", false).apply();
        Launcher.viewPager.setCurrentItem(1);
        HomeFragment.allSongsLayout.setVisibility(View.VISIBLE);
        openSettings();
        tap(OverlayHolder.overlayView, "Animation");

        // Four layers are open: page 1, the song list, the overlay and its settings view. Each
        // back press must close exactly one, first the song list, then the settings view, then the
        // overlay, then page 1 back to page 0.
        launcher.onBackPressed();
        assertEquals(View.GONE, HomeFragment.allSongsLayout.getVisibility());
        launcher.onBackPressed();
        assertEquals(View.GONE, OverlayHolder.settingsView.getVisibility());
        assertEquals(View.VISIBLE, OverlayHolder.overlayView.getVisibility());
        launcher.onBackPressed();
        assertEquals(View.GONE, OverlayHolder.overlayView.getVisibility());
        assertEquals(1, Launcher.viewPager.getCurrentItem());
        launcher.onBackPressed();
        assertEquals(0, Launcher.viewPager.getCurrentItem());
    }

    @Test
    public void swipingToAllAppsClosesTheSongListAndThenTheMusicPanel() {
        start();
        HomeFragment.allSongsLayout.setVisibility(View.VISIBLE);
        HomeFragment.musicPanelOverlay.setVisibility(View.VISIBLE);
        // From page 0 with both open, the swipe reaches page 1 and hides only the song list. A
        // second swipe with only the music panel open then hides the panel.
        swipeLeft();
        assertEquals(1, Launcher.viewPager.getCurrentItem());
        assertEquals(View.GONE, HomeFragment.allSongsLayout.getVisibility());
        assertEquals(View.VISIBLE, HomeFragment.musicPanelOverlay.getVisibility());

        Launcher.viewPager.setCurrentItem(0);
        swipeLeft();
        assertEquals(View.GONE, HomeFragment.musicPanelOverlay.getVisibility());
    }

    /** The launcher comes back to the front; its delayed restart runs. */
    private static void returnToLauncher() {
        // Pausing and then resuming stands for the launcher coming back to the front. 50 ms of
        // main looper time lets its delayed restart run.
        controller.pause().resume();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    /** A finger dragged from right to left across the pager. */
    private static void swipeLeft() {
        View pager = Launcher.viewPager;
        // All events share one down time. The moves step 100 px left every 10 ms from x 900 to x
        // 100 at y 800, so the up at 100 ms ends an 800 px drag.
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 900, 800, 0));
        for (int i = 1; i <= 8; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, 900 - i * 100, 800, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 800, 0));
        idle();
    }
}
