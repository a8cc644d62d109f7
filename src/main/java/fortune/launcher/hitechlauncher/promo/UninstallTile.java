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

/**
 * Builds the overlay tile with buttons that uninstall an app or open its details screen.
 */
public class UninstallTile {
    public static LinearLayout createUninstallTile(final Context context, int screenWidth, String tileColor, String tileText, String packageName) {
        int tileSpacing = screenWidth/40;
        LinearLayout overlayTile1 = new LinearLayout(context);
        LinearLayout.LayoutParams overlayPरologueParms = new LinearLayout.LayoutParams(screenWidth - tileSpacing*2,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        overlayTile1.setLayoutParams(overlayPरologueParms);
        overlayTile1.setOrientation(LinearLayout.VERTICAL);

        PatternTextLayout overlayView1 = new PatternTextLayout(context, tileColor);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth - tileSpacing*2,
                (screenWidth - tileSpacing*2)/2 + (screenWidth - tileSpacing*2)/3);
        overlayView1.setLayoutParams(params);
        overlayView1.setBackgroundColor(Color.TRANSPARENT);
        overlayTile1.addView(overlayView1);


        // Expected format: "activity##package"
        final String[] parts = packageName.split("##");

        // The button width is half plus an eighth of the tile width; for 1026 that is 513 + 128 =
        // 641, and its height is 91.
        int newWidth = (screenWidth - tileSpacing*2)/2 + (screenWidth - tileSpacing*2)/8;
        int newHeight = newWidth/7;

        TextView prologueAppNameInField = new TextView(context);
        RelativeLayout.LayoutParams appText2Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The side margins are about a third of the button width, which keeps long names inside
        // the centre area before they are ellipsized.
        appText2Params.setMargins(newWidth/4 + newWidth/12, 0, newWidth/4 + newWidth/12, 0);
        prologueAppNameInField.setLayoutParams(appText2Params);
        prologueAppNameInField.setText(tileText);
        prologueAppNameInField.setX(0);
        prologueAppNameInField.setY(((screenWidth - tileSpacing*2)/2 + (screenWidth - tileSpacing*2)/3)/6);
        prologueAppNameInField.setTextColor(Color.WHITE);
        prologueAppNameInField.setEllipsize(TextUtils.TruncateAt.END);
        prologueAppNameInField.setMaxLines(1);
        prologueAppNameInField.setGravity(Gravity.CENTER);
        overlayView1.addView(prologueAppNameInField);
        LauncherUtils.setTextStyle(context, (screenWidth - tileSpacing*2)/12, prologueAppNameInField, true);

        CornerFlagView prologueInstallButton = new CornerFlagView(context);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(newWidth, newHeight);
        prologueInstallButton.setLayoutParams(params2);
        prologueInstallButton.setBackgroundColor(Color.TRANSPARENT);
        overlayView1.addView(prologueInstallButton);
        prologueInstallButton.setX((screenWidth - tileSpacing*2)/2 - newWidth/2);
        prologueInstallButton.setY(((screenWidth - tileSpacing*2)/2 + (screenWidth - tileSpacing*2)/3)/2 - ((screenWidth - tileSpacing*2)/2 + (screenWidth - tileSpacing*2)/3)/12);

        TextView prologueInstallInsideButton = new TextView(context);
        RelativeLayout.LayoutParams installInsideParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        installInsideParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        prologueInstallInsideButton.setLayoutParams(installInsideParams);
        prologueInstallInsideButton.setText(context.getResources().getString(R.string.uninstallApp));
        prologueInstallInsideButton.setTextColor(Color.BLACK);
        prologueInstallInsideButton.setGravity(Gravity.CENTER);
        prologueInstallButton.addView(prologueInstallInsideButton);
        LauncherUtils.setTextStyle(context, (screenWidth - tileSpacing*2)/18, prologueInstallInsideButton, true);

        prologueInstallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Uri packageURI = Uri.parse("package:" + parts[1]);

                Intent uninstallIntent = null;

                // Below level 14 the intent stays null and startActivity fails.
                if (Build.VERSION.SDK_INT >= 14)
                {
                    uninstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageURI);
                }

                context.startActivity(uninstallIntent);

                // This flag is set once the uninstall screen is asked for, before it is known
                // whether the user confirms.
                OverlayHolder.uninstallRequested = true;

                if (OverlayHolder.overlayView != null) {
                    OverlayHolder.overlayView.setVisibility(View.GONE);
                }
            }
        });

        CornerFlagView prologueProfileButton = new CornerFlagView(context);
        // The second button takes its own params so it doesn't share a layout object with the
        // first.
        RelativeLayout.LayoutParams param4 = new RelativeLayout.LayoutParams(newWidth, newHeight);
        prologueProfileButton.setLayoutParams(param4);
        prologueProfileButton.setBackgroundColor(Color.TRANSPARENT);
        overlayView1.addView(prologueProfileButton);
        prologueProfileButton.setX((screenWidth - tileSpacing*2)/2 - newWidth/2);
        prologueProfileButton.setY(((screenWidth - tileSpacing*2)/2 + (screenWidth - tileSpacing*2)/3)/2 + newHeight + newHeight/2);

        TextView prologueProfileTextInsideButton = new TextView(context);
        RelativeLayout.LayoutParams profileInsideParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        profileInsideParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        prologueProfileTextInsideButton.setLayoutParams(profileInsideParams);
        prologueProfileTextInsideButton.setText(context.getResources().getString(R.string.appInfo));
        prologueProfileTextInsideButton.setTextColor(Color.BLACK);
        prologueProfileTextInsideButton.setGravity(Gravity.CENTER);
        prologueProfileButton.addView(prologueProfileTextInsideButton);
        LauncherUtils.setTextStyle(context, (screenWidth - tileSpacing*2)/18, prologueProfileTextInsideButton, true);

        prologueProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This opens the details of the package after "##", not the activity name before
                // it.
                LauncherUtils.openAppSettings(context, parts[1]);

                if (OverlayHolder.overlayView != null) {
                    OverlayHolder.overlayView.setVisibility(View.GONE);
                }
            }
        });

        return overlayTile1;
    }
}
