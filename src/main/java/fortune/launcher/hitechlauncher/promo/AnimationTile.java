/*
 * Builds a settings tile with a title and two buttons that switch the home screen's ring
 * animations on or off. Sizes derive from screenWidth: a margin of screenWidth/40, an inner width
 * of screenWidth minus four margins, and a panel height of half plus a third of that inner width.
 * The start button restarts the three shared animations on HomeFragment's views, and the stop
 * button clears and cancels them. Both persist the choice under OverlayHolder.animationStatusKey
 * in Launcher.preferences and then hide OverlayHolder.settingsView.
 */
package fortune.launcher.hitechlauncher.promo;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import fortune.launcher.hitechlauncher.Launcher;
import fortune.launcher.hitechlauncher.LauncherUtils;
import fortune.launcher.hitechlauncher.OverlayHolder;
import fortune.launcher.hitechlauncher.R;
import fortune.launcher.hitechlauncher.drawing.CornerFlagView;
import fortune.launcher.hitechlauncher.drawing.PatternTextLayout;
import fortune.launcher.hitechlauncher.fragments.HomeFragment;

public class AnimationTile {
    /**
     * Returns the outer vertical LinearLayout for the caller to place. Example with screenWidth
     * 1080: tileSpacing 27, outer tile width 1026, inner width 972, and panel 972 by 810.
     */
    public static LinearLayout createAnimationTile(final Context context, int screenWidth, String tileColor) {
        int tileSpacing = screenWidth/40;
        LinearLayout tile = new LinearLayout(context);
        LinearLayout.LayoutParams tileParams = new LinearLayout.LayoutParams(screenWidth - tileSpacing*2,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tile.setLayoutParams(tileParams);
        tile.setOrientation(LinearLayout.VERTICAL);
        tile.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

        PatternTextLayout tilePattern = new PatternTextLayout(context, tileColor);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth - tileSpacing*4,
                (screenWidth - tileSpacing*4)/2 + (screenWidth - tileSpacing*4)/3);
        tilePattern.setLayoutParams(params);
        tilePattern.setBackgroundColor(Color.TRANSPARENT);
        tile.addView(tilePattern);

        // Button geometry for inner width 972: newWidth = 486 + 97 = 583 and newHeight = 583/7 =
        // 83.
        int newWidth = (screenWidth - tileSpacing*4)/2 + (screenWidth - tileSpacing*4)/10;
        int newHeight = newWidth/7;

        TextView titleText = new TextView(context);
        // The title band is a sixth of the panel height (810/6 = 135). It is pushed down by an
        // eighth of the panel (101) and has side margins of newWidth/8 (72).
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                ((screenWidth - tileSpacing*4)/2 + (screenWidth - tileSpacing*4)/3)/6);
        titleParams.setMargins(newWidth/8, 0, newWidth/8, 0);
        titleText.setLayoutParams(titleParams);
        titleText.setText(context.getResources().getString(R.string.animation));
        titleText.setX(0);
        titleText.setY(((screenWidth - tileSpacing*4)/2 + (screenWidth - tileSpacing*4)/3)/8);
        titleText.setTextColor(Color.WHITE);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setMaxLines(1);
        titleText.setGravity(Gravity.CENTER);
        tilePattern.addView(titleText);
        // The size argument is inner width / 12, which is 81 for an inner width of 972.
        LauncherUtils.setTextStyle(context, (screenWidth - tileSpacing*4)/12, titleText, true);

        CornerFlagView startButton = new CornerFlagView(context);
        // buttonParams is one LayoutParams object shared by both buttons and both labels, so
        // changing its size resizes all four views.
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(newWidth, newHeight);
        startButton.setLayoutParams(buttonParams);
        startButton.setBackgroundColor(Color.TRANSPARENT);
        tilePattern.addView(startButton);
        // Centred horizontally at 486 - 291 = 195. Vertically it sits a twelfth of the panel above
        // the panel's middle, at 405 - 67 = 338.
        startButton.setX((screenWidth - tileSpacing*4)/2 - newWidth/2);
        startButton.setY(((screenWidth - tileSpacing*4)/2 + (screenWidth - tileSpacing*4)/3)/2 - ((screenWidth - tileSpacing*4)/2 + (screenWidth - tileSpacing*4)/3)/12);

        TextView startButtonText = new TextView(context);
        startButtonText.setLayoutParams(buttonParams);
        startButtonText.setText(context.getResources().getString(R.string.startAnim));
        startButtonText.setTextColor(Color.BLACK);
        startButtonText.setGravity(Gravity.CENTER);
        startButton.addView(startButtonText);
        LauncherUtils.setTextStyle(context, (screenWidth - tileSpacing*4)/20, startButtonText, false);

        // The listener is on the label, which has the same size as the button, not on the
        // CornerFlagView itself.
        startButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three animations must already exist on Launcher; until then a click only
                // hides the settings view.
                if (Launcher.spinAnimation != null &&
                        Launcher.spinAnimationReverse != null &&
                        Launcher.scaleAnimation != null) {

                    // A missing key reads as enabled, so the animations count as running until the
                    // stop button stores false.
                    boolean animationEnabled = Launcher.preferences.getBoolean(OverlayHolder.animationStatusKey, true);

                    // Restarts only from the stopped state, so a second press does not restart
                    // running animations; the toast below still shows on every press.
                    if (!animationEnabled) {
                        HomeFragment.outerRing.startAnimation(Launcher.spinAnimation);
                        HomeFragment.innerRing.startAnimation(Launcher.spinAnimationReverse);
                        HomeFragment.pulseDot.startAnimation(Launcher.scaleAnimation);

                        // update preferences
                        Launcher.preferences.edit().putBoolean(OverlayHolder.animationStatusKey, true).apply();
                    }

                    Toast.makeText(context, context.getResources().getString(R.string.animEnable), Toast.LENGTH_LONG).show();
                }

                // The settings overlay is hidden after the click whether or not the animations
                // exist.
                if (OverlayHolder.settingsView != null) {
                    OverlayHolder.settingsView.setVisibility(View.GONE);
                }
            }
        });

        CornerFlagView stopButton = new CornerFlagView(context);
        stopButton.setLayoutParams(buttonParams);
        stopButton.setBackgroundColor(Color.TRANSPARENT);
        tilePattern.addView(stopButton);
        stopButton.setX((screenWidth - tileSpacing*4)/2 - newWidth/2);
        // Placed one and a half button heights below the panel middle: 405 + 83 + 41 = 529, which
        // leaves 529 - 338 - 83 = 108 between the two buttons.
        stopButton.setY(((screenWidth - tileSpacing*4)/2 + (screenWidth - tileSpacing*4)/3)/2 + newHeight + newHeight/2);

        TextView stopButtonText = new TextView(context);
        stopButtonText.setLayoutParams(buttonParams);
        stopButtonText.setText(context.getResources().getString(R.string.animStopped));
        stopButtonText.setTextColor(Color.BLACK);
        stopButtonText.setGravity(Gravity.CENTER);
        stopButton.addView(stopButtonText);
        LauncherUtils.setTextStyle(context, (screenWidth - tileSpacing*4)/20, stopButtonText, false);

        stopButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Launcher.spinAnimation != null &&
                        Launcher.spinAnimationReverse != null &&
                        Launcher.scaleAnimation != null) {

                    boolean animationEnabled = Launcher.preferences.getBoolean(OverlayHolder.animationStatusKey, true);

                    // Acts only when currently enabled, so the toast and the preference write
                    // happen only on an actual change.
                    if (animationEnabled) {
                        // clearAnimation detaches each animation from its view and cancel stops
                        // the shared animation objects, so the rings stay still until start is
                        // pressed.
                        HomeFragment.outerRing.clearAnimation();
                        HomeFragment.innerRing.clearAnimation();
                        HomeFragment.pulseDot.clearAnimation();
                        Launcher.spinAnimation.cancel();
                        Launcher.spinAnimationReverse.cancel();
                        Launcher.scaleAnimation.cancel();

                        Toast.makeText(context, context.getResources().getString(R.string.animDisable), Toast.LENGTH_LONG).show();

                        // update preferences
                        Launcher.preferences.edit().putBoolean(OverlayHolder.animationStatusKey, false).apply();
                    }
                }

                // Hidden here too regardless of state, matching the start button.
                if (OverlayHolder.settingsView != null) {
                    OverlayHolder.settingsView.setVisibility(View.GONE);
                }
            }
        });

        return tile;
    }
}
