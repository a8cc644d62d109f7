/*
 * Builds a promo card whose patterned panel shows a one-line caption above two stacked,
 * horizontally centered buttons. One button opens BindAppActivity to choose a different app; the
 * other opens the system settings page for the value resolved from packageName. Every size comes
 * from screenWidth through the inner width w = screenWidth - 2 * (screenWidth / 40), using integer
 * division. Both click handlers start their activity first and then hide OverlayHolder.overlayView
 * when one is set.
 */
package fortune.launcher.hitechlauncher.promo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fortune.launcher.hitechlauncher.Launcher;
import fortune.launcher.hitechlauncher.LauncherUtils;
import fortune.launcher.hitechlauncher.OverlayHolder;
import fortune.launcher.hitechlauncher.R;
import fortune.launcher.hitechlauncher.bindapp_activity.BindAppActivity;
import fortune.launcher.hitechlauncher.drawing.CornerFlagView;
import fortune.launcher.hitechlauncher.drawing.PatternTextLayout;

/**
 * "Change Application" card.
 * Lets the user re-bind to a different app.
 * Also has an "App Info" button for the bound app.
 */
public class ChangeAppCard {

    /**
     * Returns the outer layout, not attached to any parent. Its only child is the
     * PatternTextLayout, and the caption and both buttons are placed inside it with absolute
     * setX/setY offsets rather than layout rules.
     */
    public static LinearLayout createAppCard(final Context context,
                                              int screenWidth,
                                              String color,
                                              final String text,
                                              final String packageName) {
        int padding = screenWidth / 40;

        LinearLayout mainLinearLayout = new LinearLayout(context);
        LayoutParams mainLayoutParam = new LayoutParams(screenWidth - padding * 2, LayoutParams.WRAP_CONTENT);
        mainLinearLayout.setLayoutParams(mainLayoutParam);
        mainLinearLayout.setOrientation(LinearLayout.VERTICAL);

        PatternTextLayout patternTextLayout = new PatternTextLayout(context, color);
        // Panel height is w/2 + w/3. For screenWidth 1080, padding is 27 and w is 1026, so the
        // height is 513 + 342 = 855 pixels.
        RelativeLayout.LayoutParams relativeParam = new RelativeLayout.LayoutParams(screenWidth - padding * 2, (screenWidth - padding * 2) / 2 + (screenWidth - padding * 2) / 3);
        patternTextLayout.setLayoutParams(relativeParam);
        patternTextLayout.setBackgroundColor(Color.TRANSPARENT);
        mainLinearLayout.addView(patternTextLayout);

        // Button height is (w/2 + w/8)/7, which is (513 + 128)/7 = 91 for w 1026. The same w/2 +
        // w/8 (641) is used as the button width.
        int height = (((screenWidth - padding * 2) / 2 + (screenWidth - padding * 2) / 8) / 7);
        // Resolved once while the card is built. The App Info listener uses this value, not
        // packageName, and does not resolve it again on click.
        String url = LauncherUtils.resolvePackage(context, packageName);

        TextView adCategoryTextView = new TextView(context);
        RelativeLayout.LayoutParams adCategoryParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Side margins are a quarter plus a twelfth of 641, so 160 + 53 = 213 pixels on each side.
        // Together with the end ellipsis, this keeps the caption on one line clear of the panel
        // edges.
        int paddingText = (((screenWidth - padding * 2) / 2 + (screenWidth - padding * 2) / 8) / 4) + (((screenWidth - padding * 2) / 2 + (screenWidth - padding * 2) / 8) / 12);
        adCategoryParam.setMargins(paddingText, 0, paddingText, 0);
        adCategoryTextView.setLayoutParams(adCategoryParam);
        adCategoryTextView.setText(text);
        adCategoryTextView.setX(0);
        // The caption sits a sixth of the panel height down: 855/6 = 142.
        adCategoryTextView.setY(((screenWidth - padding * 2) / 2 + (screenWidth - padding * 2) / 3) / 6);
        adCategoryTextView.setTextColor(Color.WHITE);
        adCategoryTextView.setEllipsize(TextUtils.TruncateAt.END);
        adCategoryTextView.setMaxLines(1);
        adCategoryTextView.setGravity(Gravity.CENTER);
        patternTextLayout.addView(adCategoryTextView);
        LauncherUtils.setTextStyle(context, (screenWidth - padding * 2) / 12, adCategoryTextView, true);

        CornerFlagView changeAppButton = new CornerFlagView(context);
        changeAppButton.setLayoutParams(new RelativeLayout.LayoutParams((screenWidth - padding * 2) / 2 + (screenWidth - padding * 2) / 8, height));
        changeAppButton.setBackgroundColor(Color.TRANSPARENT);
        patternTextLayout.addView(changeAppButton);
        // This left offset centers a 641-wide button in the 1026-wide panel: 513 - 320 = 193,
        // leaving 192 on the right.
        float offSet = ((screenWidth - padding * 2) / 2) - ((screenWidth - padding * 2) / 2 + (screenWidth - padding * 2) / 8) / 2;
        changeAppButton.setX(offSet);
        // The Change button's top is half the panel height less a twelfth: 427 - 71 = 356, so the
        // button ends at 447.
        changeAppButton.setY(((screenWidth - padding * 2) / 2 + (screenWidth - padding * 2) / 3) / 2 - ((screenWidth - padding * 2) / 2 + (screenWidth - padding * 2) / 3) / 12);

        TextView changeAppTextView = new TextView(context);
        RelativeLayout.LayoutParams changeAppParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        changeAppParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        changeAppTextView.setLayoutParams(changeAppParam);
        changeAppTextView.setText(context.getResources().getString(R.string.changeApp));
        changeAppTextView.setTextColor(Color.BLACK);
        changeAppTextView.setGravity(Gravity.CENTER);
        changeAppButton.addView(changeAppTextView);
        // Shared text size for both button labels, w/18 (57 for w 1026).
        int sp = (screenWidth - padding * 2) / 18;
        LauncherUtils.setTextStyle(context, sp, changeAppTextView, true);

        // The static listener starts the activity from Launcher.appContext rather than from this
        // method's context.
        changeAppButton.setOnClickListener(new BindAppClickListener());

        CornerFlagView appInfoButton = new CornerFlagView(context);
        appInfoButton.setLayoutParams(new RelativeLayout.LayoutParams((screenWidth - padding * 2) / 2 + (screenWidth - padding * 2) / 8, height));
        appInfoButton.setBackgroundColor(Color.TRANSPARENT);
        patternTextLayout.addView(appInfoButton);
        appInfoButton.setX(offSet);
        // The App Info button starts one and a half button heights below the panel's middle: 427 +
        // 45 + 91 = 563, leaving 116 pixels under the Change button.
        appInfoButton.setY(((screenWidth - padding * 2) / 2 + (screenWidth - padding * 2) / 3) / 2 + ((height / 2) + height));

        TextView appInfoTextView = new TextView(context);
        RelativeLayout.LayoutParams appInfoAdCardParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        appInfoAdCardParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        appInfoTextView.setLayoutParams(appInfoAdCardParam);
        appInfoTextView.setText(context.getResources().getString(R.string.appInfo));
        appInfoTextView.setTextColor(Color.BLACK);
        appInfoTextView.setGravity(Gravity.CENTER);
        appInfoButton.addView(appInfoTextView);
        LauncherUtils.setTextStyle(context, sp, appInfoTextView, true);
        appInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LauncherUtils.openAppSettings(context, url);
                // The overlay is hidden only when OverlayHolder holds one; otherwise the click
                // just opens settings.
                if (OverlayHolder.overlayView != null)
                    OverlayHolder.overlayView.setVisibility(View.GONE);
            }
        });

        return mainLinearLayout;
    }

    /**
     * Because the class is static, it holds no reference to the card or its context.
     * Launcher.appContext must therefore be set before a click reaches it.
     */
    static class BindAppClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Launcher.appContext.startActivity(new Intent(Launcher.appContext,
                    BindAppActivity.class));
            if (OverlayHolder.overlayView != null)
                OverlayHolder.overlayView.setVisibility(View.GONE);
        }
    }
}
