/*
 * Builds an overlay tile for one app, showing the app's name and two buttons. One button asks the
 * system to uninstall the app and the other opens its settings page through LauncherUtils. The
 * layout uses an inner width of screenWidth minus two margins of screenWidth/40, with a panel
 * height of half plus a third of that width. Both buttons take the package from packageName and
 * then hide OverlayHolder.overlayView. The uninstall button also sets
 * OverlayHolder.uninstallRequested.
 */
package fortune.launcher.hitechlauncher.promo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fortune.launcher.hitechlauncher.LauncherUtils;
import fortune.launcher.hitechlauncher.OverlayHolder;
import fortune.launcher.hitechlauncher.R;
import fortune.launcher.hitechlauncher.drawing.CornerFlagView;
import fortune.launcher.hitechlauncher.drawing.PatternTextLayout;

public class UninstallTile {
    /**
     * packageName must contain "##". The button actions use parts[1], the text after the first
     * "##" up to the next one or the end. A value without "##" splits into one element, and either
     * click then throws ArrayIndexOutOfBoundsException. Example with screenWidth 1080: margin 27,
     * inner width 1026, and panel 1026 by 855 (513 + 342).
     */
    public static LinearLayout createUninstallTile(final Context context, int screenWidth, String tileColor, String tileText, String packageName) {
        int tileSpacing = screenWidth/40;
        LinearLayout tile = new LinearLayout(context);
        LinearLayout.LayoutParams tileParams = new LinearLayout.LayoutParams(screenWidth - tileSpacing*2,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tile.setLayoutParams(tileParams);
        tile.setOrientation(LinearLayout.VERTICAL);

        PatternTextLayout tilePattern = new PatternTextLayout(context, tileColor);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth - tileSpacing*2,
                (screenWidth - tileSpacing*2)/2 + (screenWidth - tileSpacing*2)/3);
        tilePattern.setLayoutParams(params);
        tilePattern.setBackgroundColor(Color.TRANSPARENT);
        tile.addView(tilePattern);


        // Expected format: "activity##package"
        final String[] parts = packageName.split("##");

        // For inner width 1026, newWidth = 513 + 128 = 641 and newHeight = 91.
        int newWidth = (screenWidth - tileSpacing*2)/2 + (screenWidth - tileSpacing*2)/8;
        int newHeight = newWidth/7;

        TextView appNameText = new TextView(context);
        RelativeLayout.LayoutParams appNameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Side margins of newWidth/4 + newWidth/12 (160 + 53 = 213) keep the name away from the
        // panel edges; the name sits a sixth of the way down the panel (142).
        appNameParams.setMargins(newWidth/4 + newWidth/12, 0, newWidth/4 + newWidth/12, 0);
        appNameText.setLayoutParams(appNameParams);
        appNameText.setText(tileText);
        appNameText.setX(0);
        appNameText.setY(((screenWidth - tileSpacing*2)/2 + (screenWidth - tileSpacing*2)/3)/6);
        appNameText.setTextColor(Color.WHITE);
        appNameText.setEllipsize(TextUtils.TruncateAt.END);
        appNameText.setMaxLines(1);
        appNameText.setGravity(Gravity.CENTER);
        tilePattern.addView(appNameText);
        LauncherUtils.setTextStyle(context, (screenWidth - tileSpacing*2)/12, appNameText, true);

        CornerFlagView uninstallButton = new CornerFlagView(context);
        RelativeLayout.LayoutParams uninstallButtonParams = new RelativeLayout.LayoutParams(newWidth, newHeight);
        uninstallButton.setLayoutParams(uninstallButtonParams);
        uninstallButton.setBackgroundColor(Color.TRANSPARENT);
        tilePattern.addView(uninstallButton);
        uninstallButton.setX((screenWidth - tileSpacing*2)/2 - newWidth/2);
        // Centred horizontally at 513 - 320 = 193. Vertically it is a twelfth of the panel above
        // the middle, at 427 - 71 = 356.
        uninstallButton.setY(((screenWidth - tileSpacing*2)/2 + (screenWidth - tileSpacing*2)/3)/2 - ((screenWidth - tileSpacing*2)/2 + (screenWidth - tileSpacing*2)/3)/12);

        TextView uninstallButtonText = new TextView(context);
        RelativeLayout.LayoutParams installInsideParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        installInsideParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        uninstallButtonText.setLayoutParams(installInsideParams);
        uninstallButtonText.setText(context.getResources().getString(R.string.uninstallApp));
        uninstallButtonText.setTextColor(Color.BLACK);
        uninstallButtonText.setGravity(Gravity.CENTER);
        uninstallButton.addView(uninstallButtonText);
        LauncherUtils.setTextStyle(context, (screenWidth - tileSpacing*2)/18, uninstallButtonText, true);

        // Here the listener is on the CornerFlagView; its label fills it through MATCH_PARENT and
        // is centred.
        uninstallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The package: scheme URI is the form ACTION_UNINSTALL_PACKAGE takes to name its
                // target.
                final Uri packageURI = Uri.parse("package:" + parts[1]);

                Intent uninstallIntent = null;

                if (Build.VERSION.SDK_INT >= 14)
                {
                    uninstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageURI);
                }

                context.startActivity(uninstallIntent);

                // Records in shared state that an uninstall was started, then hides the overlay.
                OverlayHolder.uninstallRequested = true;

                if (OverlayHolder.overlayView != null) {
                    OverlayHolder.overlayView.setVisibility(View.GONE);
                }
            }
        });

        CornerFlagView appInfoButton = new CornerFlagView(context);
        RelativeLayout.LayoutParams appInfoButtonParams = new RelativeLayout.LayoutParams(newWidth, newHeight);
        appInfoButton.setLayoutParams(appInfoButtonParams);
        appInfoButton.setBackgroundColor(Color.TRANSPARENT);
        tilePattern.addView(appInfoButton);
        appInfoButton.setX((screenWidth - tileSpacing*2)/2 - newWidth/2);
        // Placed one and a half button heights below the middle: 427 + 91 + 45 = 563.
        appInfoButton.setY(((screenWidth - tileSpacing*2)/2 + (screenWidth - tileSpacing*2)/3)/2 + newHeight + newHeight/2);

        TextView appInfoButtonText = new TextView(context);
        RelativeLayout.LayoutParams profileInsideParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        profileInsideParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        appInfoButtonText.setLayoutParams(profileInsideParams);
        appInfoButtonText.setText(context.getResources().getString(R.string.appInfo));
        appInfoButtonText.setTextColor(Color.BLACK);
        appInfoButtonText.setGravity(Gravity.CENTER);
        appInfoButton.addView(appInfoButtonText);
        LauncherUtils.setTextStyle(context, (screenWidth - tileSpacing*2)/18, appInfoButtonText, true);

        appInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the same package segment to LauncherUtils and then hides the overlay,
                // without setting any flag.
                LauncherUtils.openAppSettings(context, parts[1]);

                if (OverlayHolder.overlayView != null) {
                    OverlayHolder.overlayView.setVisibility(View.GONE);
                }
            }
        });

        return tile;
    }
}
