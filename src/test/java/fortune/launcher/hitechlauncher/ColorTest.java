/*
 * Drives the settings card's colour pickers and checks what each choice stores and applies.
 * openThemePalette and swatches find the theme palette's swatch TextViews. pickRedOnWheel opens
 * the wheel dialog from the palette's clickable CornerFlagView and touches its rim. Each test then
 * confirms with a swatch click or the dialog's positive button. It reads back the stored
 * preference, Launcher.themeColor, the new Launcher.instance or the window's status bar colour, so
 * every test calls start first.
 */
package fortune.launcher.hitechlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import fortune.color.picker.ColorWheelView;
import fortune.colorslider.HueSlider;
import fortune.launcher.hitechlauncher.drawing.CornerFlagView;

@RunWith(RobolectricTestRunner.class)
public class ColorTest extends LauncherTestCase {

    /** Opens the settings card and its theme palette. */
    private static void openThemePalette() {
        // openSettings asserts that the overlay is visible, so tap can then look for the label
        // under OverlayHolder.overlayView.
        openSettings();
        tap(OverlayHolder.overlayView, "Theme colour");
    }

    private static List<View> swatches(View palette) {
        // Comparing the exact class rather than using instanceof keeps out TextView subclasses
        // such as Button or Switch, so only plain clickable TextViews count as swatches.
        return find(palette, v -> v.getClass() == android.widget.TextView.class && v.hasOnClickListeners());
    }

    /** Opens the wheel dialog, picks the dot right of the centre on the rim (pure red), and gives it. */
    private static AlertDialog pickRedOnWheel(View palette) {
        // The first clickable CornerFlagView under the given palette opens the wheel, and the
        // dialog is then taken as the latest one shown.
        click(find(palette, v -> v instanceof CornerFlagView && v.hasOnClickListeners()).get(0));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        View wheel = find(dialog.getWindow().getDecorView(), v -> v instanceof ColorWheelView).get(0);
        // The wheel gets a 600 by 600 box because it has no layout of its own here. Its centre is
        // then (300, 300), so x 599 at y 300 lies on the right edge of the rim.
        wheel.layout(0, 0, 600, 600);
        // A down and then an up at the same point give the wheel one whole touch.
        touch(wheel, MotionEvent.ACTION_DOWN, 599, 300);
        touch(wheel, MotionEvent.ACTION_UP, 599, 300);
        return dialog;
    }

    @Test
    public void themeSwatchRestartsTheLauncherInThatColour() {
        Launcher before = start();
        openThemePalette();
        List<View> colours = swatches(OverlayHolder.settingsView);
        // Twelve swatches are expected, and the first must store e53935 as hex with no leading
        // '#'.
        assertEquals(12, colours.size());
        click(colours.get(0));
        assertEquals("e53935", Launcher.preferences.getString("RUNNING_THEME_COLOR", ""));
        // A different instance shows that the launcher restarted to apply the colour.
        assertNotSame(before, Launcher.instance);
        assertEquals("e53935", Launcher.themeColor);
    }

    @Test
    public void themeWheelColourRestartsTheLauncherInIt() {
        start();
        openThemePalette();
        AlertDialog dialog = pickRedOnWheel(OverlayHolder.settingsView);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // The wheel colour is stored in upper-case hex, unlike the swatch value above.
        assertEquals("FF0000", Launcher.preferences.getString("RUNNING_THEME_COLOR", ""));
        assertEquals("FF0000", Launcher.themeColor);
    }

    @Test
    public void lightnessSliderChangesTheColourOkGives() {
        start();
        openThemePalette();
        AlertDialog dialog = pickRedOnWheel(OverlayHolder.settingsView);
        HueSlider slider = (HueSlider) find(dialog.getWindow().getDecorView(), v -> v instanceof HueSlider).get(0);
        // The layout and the focus change give the slider a size before it is touched, and x 300
        // is the middle of its 600-pixel track.
        slider.layout(0, 0, 600, 80);
        slider.onWindowFocusChanged(true);
        touch(slider, MotionEvent.ACTION_DOWN, 300, 40);
        touch(slider, MotionEvent.ACTION_UP, 300, 40);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // themeColor has no '#', so one is added for parseColor. The middle of the slider must
        // leave red strictly between 0x70 and 0x90 and green at 0.
        int colour = Color.parseColor("#" + Launcher.themeColor);
        assertEquals(0, Color.green(colour));
        assertTrue(Color.red(colour) > 0x70 && Color.red(colour) < 0x90);
    }

    @Test
    public void statusBarSwatchAndWheelRestartWithThatStatusBarColour() {
        start();
        openSettings();
        // The first Switch on the overlay is the one HomeTest uses for IS_STATUS_BAR_VISIBLE, and
        // it is turned on before the colour entry is tapped.
        View statusSwitch = find(OverlayHolder.overlayView, v -> v instanceof android.widget.Switch).get(0);
        statusSwitch.performClick();
        tap(OverlayHolder.overlayView, "Change status bar colour");
        // Here the swatches are searched on the overlay rather than the settings view.
        click(swatches(OverlayHolder.overlayView).get(0));
        assertEquals("FF5E3A", Launcher.preferences.getString("RUNNING_STATUS_BAR_COLOR", ""));
        assertEquals(Color.parseColor("#FF5E3A"), Launcher.instance.getWindow().getStatusBarColor());

        // Settings are opened again because the swatch click restarted the launcher.
        openSettings();
        tap(OverlayHolder.overlayView, "Change status bar colour");
        AlertDialog dialog = pickRedOnWheel(OverlayHolder.overlayView);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // The wheel's pick reaches the window as exactly Color.RED.
        assertEquals(Color.RED, Launcher.instance.getWindow().getStatusBarColor());
    }
}
