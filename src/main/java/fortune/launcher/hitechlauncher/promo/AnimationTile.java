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

/**
 * Builds the overlay tile that turns the home ring animations on or off and saves that choice in
 * preferences.
 */
public class AnimationTile {
    public static LinearLayout createAnimationTile(final Context context, int screenWidth, String tileColor) {
        // The spacing is 1/40 of the screen; for a 1080 screen that is 27, so the outer layout is
        // 1026 wide.
        int tileSpacing = screenWidth/40;
        LinearLayout overlayTile1 = new LinearLayout(context);
        LinearLayout.LayoutParams overlayPरologueParms = new LinearLayout.LayoutParams(screenWidth - tileSpacing*2,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        overlayTile1.setLayoutParams(overlayPरologueParms);
        overlayTile1.setOrientation(LinearLayout.VERTICAL);
        overlayTile1.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

        PatternTextLayout overlayView1 = new PatternTextLayout(context, tileColor);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth - tileSpacing*4,
                (screenWidth - tileSpacing*4)/2 + (screenWidth - tileSpacing*4)/3);
        overlayView1.setLayoutParams(params);
        overlayView1.setBackgroundColor(Color.TRANSPARENT);
        overlayTile1.addView(overlayView1);

        // The button width is half plus a tenth of the inner width, 486 + 97 = 583 for 972, and
        // its height is a seventh of that, 83.
        int newWidth = (screenWidth - tileSpacing*4)/2 + (screenWidth - tileSpacing*4)/10;
        int newHeight = newWidth/7;

        TextView prologueAppNameInField = new TextView(context);
        RelativeLayout.LayoutParams appText2Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                ((screenWidth - tileSpacing*4)/2 + (screenWidth - tileSpacing*4)/3)/6);
        appText2Params.setMargins(newWidth/8, 0, newWidth/8, 0);
        prologueAppNameInField.setLayoutParams(appText2Params);
        prologueAppNameInField.setText(context.getResources().getString(R.string.animation));
        prologueAppNameInField.setX(0);
        prologueAppNameInField.setY(((screenWidth - tileSpacing*4)/2 + (screenWidth - tileSpacing*4)/3)/8);
        prologueAppNameInField.setTextColor(Color.WHITE);
        prologueAppNameInField.setEllipsize(TextUtils.TruncateAt.END);
        prologueAppNameInField.setMaxLines(1);
        prologueAppNameInField.setGravity(Gravity.CENTER);
        overlayView1.addView(prologueAppNameInField);
        LauncherUtils.setTextStyle(context, (screenWidth - tileSpacing*4)/12, prologueAppNameInField, true);

        CornerFlagView prologueInstallButton = new CornerFlagView(context);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(newWidth, newHeight);
        prologueInstallButton.setLayoutParams(params2);
        prologueInstallButton.setBackgroundColor(Color.TRANSPARENT);
        overlayView1.addView(prologueInstallButton);
        prologueInstallButton.setX((screenWidth - tileSpacing*4)/2 - newWidth/2);
        // The start button sits a twelfth of the panel height above the middle of the panel.
        prologueInstallButton.setY(((screenWidth - tileSpacing*4)/2 + (screenWidth - tileSpacing*4)/3)/2 - ((screenWidth - tileSpacing*4)/2 + (screenWidth - tileSpacing*4)/3)/12);

        TextView prologueInstallInsideButton = new TextView(context);
        prologueInstallInsideButton.setLayoutParams(params2);
        prologueInstallInsideButton.setText(context.getResources().getString(R.string.startAnim));
        prologueInstallInsideButton.setTextColor(Color.BLACK);
        prologueInstallInsideButton.setGravity(Gravity.CENTER);
        prologueInstallButton.addView(prologueInstallInsideButton);
        LauncherUtils.setTextStyle(context, (screenWidth - tileSpacing*4)/20, prologueInstallInsideButton, false);

        prologueInstallInsideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler does nothing to the animations until all three are created, but it
                // still hides the panel.
                if (Launcher.spinAnimation != null &&
                        Launcher.spinAnimationReverse != null &&
                        Launcher.scaleAnimation != null) {

                    // A missing preference counts as enabled, so on a first run the start button
                    // only shows the toast.
                    boolean animationEnabled = Launcher.preferences.getBoolean(OverlayHolder.animationStatusKey, true);

                    if (!animationEnabled) {
                        // The HomeFragment views are used without null checks, so the home
                        // fragment has to be built before this runs.
                        HomeFragment.outerRing.startAnimation(Launcher.spinAnimation);
                        HomeFragment.innerRing.startAnimation(Launcher.spinAnimationReverse);
                        HomeFragment.pulseDot.startAnimation(Launcher.scaleAnimation);

                        // update preferences
                        Launcher.preferences.edit().putBoolean(OverlayHolder.animationStatusKey, true).apply();
                    }

                    // The toast shows whenever the animations exist, even if they were already
                    // running.
                    Toast.makeText(context, context.getResources().getString(R.string.animEnable), Toast.LENGTH_LONG).show();
                }

                if (OverlayHolder.settingsView != null) {
                    OverlayHolder.settingsView.setVisibility(View.GONE);
                }
            }
        });

        CornerFlagView prologueProfileButton = new CornerFlagView(context);
        prologueProfileButton.setLayoutParams(params2);
        prologueProfileButton.setBackgroundColor(Color.TRANSPARENT);
        overlayView1.addView(prologueProfileButton);
        prologueProfileButton.setX((screenWidth - tileSpacing*4)/2 - newWidth/2);
        // The stop button sits one and a half button heights below the middle, leaving a gap below
        // the start button.
        prologueProfileButton.setY(((screenWidth - tileSpacing*4)/2 + (screenWidth - tileSpacing*4)/3)/2 + newHeight + newHeight/2);

        TextView prologueProfileTextInsideButton = new TextView(context);
        prologueProfileTextInsideButton.setLayoutParams(params2);
        prologueProfileTextInsideButton.setText(context.getResources().getString(R.string.animStopped));
        prologueProfileTextInsideButton.setTextColor(Color.BLACK);
        prologueProfileTextInsideButton.setGravity(Gravity.CENTER);
        prologueProfileButton.addView(prologueProfileTextInsideButton);
        LauncherUtils.setTextStyle(context, (screenWidth - tileSpacing*4)/20, prologueProfileTextInsideButton, false);

        prologueProfileTextInsideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Launcher.spinAnimation != null &&
                        Launcher.spinAnimationReverse != null &&
                        Launcher.scaleAnimation != null) {

                    boolean animationEnabled = Launcher.preferences.getBoolean(OverlayHolder.animationStatusKey, true);

                    if (animationEnabled) {
                        // Each view's animation is cleared and then each shared animation is
                        // cancelled, so none is left attached or running.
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

                if (OverlayHolder.settingsView != null) {
                    OverlayHolder.settingsView.setVisibility(View.GONE);
                }
            }
        });

        return overlayTile1;
    }
}
