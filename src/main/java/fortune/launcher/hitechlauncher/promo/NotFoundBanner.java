/*
 * Builds the panel shown when the bound app is not installed: a translucent, white-bordered box
 * with a header, an explanation and a centered row of two buttons. The Change button opens
 * BindAppActivity. The Install button opens the store page for appPackageName through a market:
 * URI and then hides OverlayHolder.overlayView when one is set. Widths come from mainWidth =
 * screenWidth - screenWidth/8 and text sizes from screenWidth, while the fixed paddings and
 * margins are raw pixels. The returned layout is not attached to any parent.
 */
package fortune.launcher.hitechlauncher.promo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fortune.launcher.hitechlauncher.LauncherUtils;
import fortune.launcher.hitechlauncher.OverlayHolder;
import fortune.launcher.hitechlauncher.R;
import fortune.launcher.hitechlauncher.bindapp_activity.BindAppActivity;

/**
 * "Application Not Found" banner displayed when the bound app is not installed.
 */
public class NotFoundBanner {

    public static LinearLayout createNotFoundView(final Context context, int screenWidth,
                                                   int screenHeight, final String appPackageName,
                                                   final String color) {
        // For screenWidth 1080, transition is 135, mainWidth is 945 and padding is 47.
        int transition = screenWidth / 8;
        int mainWidth = screenWidth - transition;
        int padding = mainWidth / 20;

        LinearLayout parent = new LinearLayout(context);
        LayoutParams params = new LayoutParams(mainWidth, LayoutParams.WRAP_CONTENT);
        parent.setLayoutParams(params);
        parent.setOrientation(LinearLayout.VERTICAL);

        GradientDrawable dialogShap = new GradientDrawable();
        dialogShap.setCornerRadius(0);
        dialogShap.setStroke(3, Color.parseColor("#FFFFFF"));
        // color must be six hex digits. The "BF" prefix becomes the ARGB alpha 0xBF, about 75%
        // opaque. Color.parseColor throws IllegalArgumentException on any other form, so a bad
        // color aborts building the banner.
        dialogShap.setColor(Color.parseColor("#BF" + color));
        parent.setBackgroundDrawable(dialogShap);

        LinearLayout.LayoutParams layParam = new LinearLayout.LayoutParams(mainWidth, LayoutParams.WRAP_CONTENT);

        // The header and explanation go into this padded inner column. The button rows are added
        // straight to parent, so they sit outside its padding.
        LinearLayout child = new LinearLayout(context);
        child.setLayoutParams(layParam);
        child.setPadding(20, 20, 20, 10);
        child.setOrientation(LinearLayout.VERTICAL);
        parent.addView(child);

        TextView headerText = new TextView(context);
        headerText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        headerText.setText(context.getResources().getString(R.string.application_not_found));
        int sp = screenWidth / 15;
        // The header uses screenWidth/15 (72 at 1080), the explanation screenWidth/22 (49) and the
        // button labels screenWidth/20 (54).
        LauncherUtils.setTextStyle(context, sp, headerText, false);
        headerText.setTextColor(Color.WHITE);
        headerText.setGravity(Gravity.LEFT);
        headerText.setPadding(7, 7, 7, 10);
        child.addView(headerText);

        TextView subExplanationText = new TextView(context);
        subExplanationText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        subExplanationText.setText(context.getResources().getString(R.string.messageappnotfnd));
        int explanationTextSize = screenWidth / 22;
        LauncherUtils.setTextStyle(context, explanationTextSize, subExplanationText, false);
        subExplanationText.setTextColor(Color.WHITE);
        subExplanationText.setGravity(Gravity.LEFT);
        subExplanationText.setPadding(7, 7, 7, 0);
        child.addView(subExplanationText);

        // No children are added to this layout, so it only adds its 10-pixel top and bottom
        // margins between the text and the buttons.
        LinearLayout adMainLinearLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams Imgparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        Imgparams.setMargins(0, 10, 0, 10);
        adMainLinearLayout.setLayoutParams(Imgparams);
        adMainLinearLayout.setGravity(Gravity.LEFT);
        adMainLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        parent.addView(adMainLinearLayout);

        LinearLayout adLinearLayout = new LinearLayout(context);
        adLinearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        adLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Centers both buttons as a group within the row.
        adLinearLayout.setGravity(Gravity.CENTER);
        parent.addView(adLinearLayout);

        LinearLayout changeUrlLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams changeUrlLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 40-pixel right margin is the gap between the two buttons. The top margin
        // mainWidth/25 (37 at 945) and the bottom margin padding separate the row from the text
        // and from the panel edge.
        changeUrlLayoutParams.setMargins(0, mainWidth / 25, 40, padding);
        changeUrlLayout.setLayoutParams(changeUrlLayoutParams);
        changeUrlLayout.setOrientation(LinearLayout.HORIZONTAL);
        changeUrlLayout.setBackgroundResource(R.drawable.all_corner_white);
        changeUrlLayout.setGravity(Gravity.CENTER);
        adLinearLayout.addView(changeUrlLayout);
        changeUrlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the Install button, this listener leaves the overlay visible.
                context.startActivity(new Intent(context, BindAppActivity.class));
            }
        });

        TextView changeUrlButtonText = new TextView(context);
        // Each label is mainWidth/3 + mainWidth/10 wide, which is 315 + 94 = 409 at 945. Both
        // labels plus the 40-pixel gap take 858 of the 945 pixels.
        changeUrlButtonText.setLayoutParams(new LinearLayout.LayoutParams(mainWidth / 3 + mainWidth / 10, LayoutParams.WRAP_CONTENT));
        changeUrlButtonText.setText(context.getResources().getString(R.string.changeApp));
        // Shared by both button labels.
        int buttonTextSize = screenWidth / 20;
        LauncherUtils.setTextStyle(context, buttonTextSize, changeUrlButtonText, false);
        changeUrlButtonText.setTextColor(Color.WHITE);
        changeUrlButtonText.setGravity(Gravity.CENTER);
        changeUrlButtonText.setPadding(10, 10, 10, 10);
        changeUrlLayout.addView(changeUrlButtonText);

        LinearLayout multicastOn = new LinearLayout(context);
        RelativeLayout.LayoutParams multiOn = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        multiOn.setMargins(0, mainWidth / 25, 0, padding);
        multicastOn.setLayoutParams(multiOn);
        multicastOn.setOrientation(LinearLayout.HORIZONTAL);
        multicastOn.setBackgroundResource(R.drawable.all_corner_white);
        multicastOn.setGravity(Gravity.CENTER);
        adLinearLayout.addView(multicastOn);
        multicastOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startActivity throws when no installed app handles market: links. The exception
                // is swallowed, and the overlay is hidden either way.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + appPackageName)));
                } catch (Exception ignored) {
                }
                if (OverlayHolder.overlayView != null)
                    OverlayHolder.overlayView.setVisibility(View.GONE);
            }
        });

        TextView multicastButtontext = new TextView(context);
        multicastButtontext.setLayoutParams(new LinearLayout.LayoutParams(mainWidth / 3 + mainWidth / 10, LayoutParams.WRAP_CONTENT));
        multicastButtontext.setText(context.getResources().getString(R.string.installApp));
        LauncherUtils.setTextStyle(context, buttonTextSize, multicastButtontext, false);
        multicastButtontext.setTextColor(Color.WHITE);
        multicastButtontext.setGravity(Gravity.CENTER);
        multicastButtontext.setPadding(10, 10, 10, 10);
        multicastOn.addView(multicastButtontext);

        return parent;
    }
}
