/*
 * Builds the rate prompt: a translucent, white-bordered panel with a title, a message, a row of
 * five stars and Rate Now / Remind Later buttons. Tapping the stars or Rate Now calls
 * openMarketPage, which opens this launcher's store listing and records rater state in
 * Launcher.preferences only if that launch succeeds. Remind Later opens nothing and records a
 * different rater state in the preferences passed in. All three handlers then hide
 * OverlayHolder.overlayView when one is set.
 */
package fortune.launcher.hitechlauncher.promo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fortune.launcher.hitechlauncher.Launcher;
import fortune.launcher.hitechlauncher.LauncherUtils;
import fortune.launcher.hitechlauncher.OverlayHolder;
import fortune.launcher.hitechlauncher.R;

/**
 * "Rate Us" dialog view with "Rate Now" and "Remind Later" options.
 */
public class RateDialog {

    /**
     * Reads the width from the context's display metrics instead of taking it as an argument. For
     * 1080 pixels, mainWidth is 945 and padding is 945/12 = 78.
     */
    public static LinearLayout createRateView(final Context context,
                                               final SharedPreferences preferences,
                                               final String color) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        int transition = screenWidth / 8;
        int mainWidth = screenWidth - transition;
        int padding = mainWidth / 12;

        // The star edge is (mainWidth - mainWidth/10)/6, so (945 - 94)/6 = 141. Five stars with
        // 10-pixel left margins take 755 of the 945 pixels.
        int starSize = mainWidth - mainWidth / 10;
        starSize = starSize / 6;

        LinearLayout parent = new LinearLayout(context);
        LayoutParams params = new LayoutParams(mainWidth, LayoutParams.WRAP_CONTENT);
        parent.setLayoutParams(params);
        parent.setOrientation(LinearLayout.VERTICAL);

        GradientDrawable dialogShap = new GradientDrawable();
        dialogShap.setCornerRadius(2);
        dialogShap.setStroke(3, Color.parseColor("#FFFFFF"));
        // color must be six hex digits, and "BF" is the alpha byte, about 75% opaque. Any other
        // form makes Color.parseColor throw and stops the build.
        dialogShap.setColor(Color.parseColor("#BF" + color));
        parent.setBackgroundDrawable(dialogShap);

        LinearLayout.LayoutParams layParam = new LinearLayout.LayoutParams(mainWidth, LayoutParams.WRAP_CONTENT);

        // Only the title goes into this column. The message, stars and buttons are added straight
        // to parent.
        LinearLayout child = new LinearLayout(context);
        child.setLayoutParams(layParam);
        child.setPadding(0, 0, 0, 0);
        child.setOrientation(LinearLayout.VERTICAL);
        parent.addView(child);

        TextView text = new TextView(context);
        text.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        text.setText(context.getResources().getString(R.string.rateUs));
        // The title size is mainWidth/15 (63 at 945). The message and both button labels share
        // mainWidth/20 (47).
        int sp = mainWidth / 15;
        LauncherUtils.setTextStyle(context, sp, text, false);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.LEFT);
        text.setPadding(20, 15, 15, 15);
        child.addView(text);

        TextView textSpace = new TextView(context);
        textSpace.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textSpace.setText(context.getResources().getString(R.string.rateOurApp));
        int textSize = mainWidth / 20;
        LauncherUtils.setTextStyle(context, textSize, textSpace, false);
        textSpace.setTextColor(Color.WHITE);
        textSpace.setGravity(Gravity.LEFT);
        textSpace.setPadding(20, 15, 15, 15);
        parent.addView(textSpace);

        LinearLayout starLayout = new LinearLayout(context);
        // The row height is fixed at one star edge, while each star also has a 10-pixel top
        // margin.
        RelativeLayout.LayoutParams starParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, starSize);
        starParam.setMargins(0, 0, 0, 0);
        starLayout.setLayoutParams(starParam);
        starLayout.setOrientation(LinearLayout.HORIZONTAL);
        starLayout.setGravity(Gravity.CENTER);
        parent.addView(starLayout);

        for (int i = 0; i < 5; i++) {
            ImageView starview = new ImageView(context);
            RelativeLayout.LayoutParams starparams = new RelativeLayout.LayoutParams(starSize, starSize);
            starparams.setMargins(10, 10, 0, 0);
            starview.setLayoutParams(starparams);
            starview.setImageResource(fortune.launcher.hitechlauncher.R.drawable.star_rate);
            starLayout.addView(starview);
        }

        // ImageViews are not clickable by default, so a tap on any star falls through to this row
        // listener, as does a tap between stars.
        starLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMarketPage(context);
                if (OverlayHolder.overlayView != null)
                    OverlayHolder.overlayView.setVisibility(View.GONE);
            }
        });

        LinearLayout adMainLinearLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams Imgparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The gap above the buttons is mainWidth/14 (67) and the gap below is mainWidth/28 (33).
        Imgparams.setMargins(0, mainWidth / 14, 0, mainWidth / 28);
        adMainLinearLayout.setLayoutParams(Imgparams);
        adMainLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        adMainLinearLayout.setGravity(Gravity.CENTER);
        parent.addView(adMainLinearLayout);

        LinearLayout rateNowMainLL = new LinearLayout(context);
        RelativeLayout.LayoutParams rateNowMain = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The right margin, padding (78), separates Rate Now from Remind Later.
        rateNowMain.setMargins(0, 0, padding, 0);
        rateNowMainLL.setLayoutParams(rateNowMain);
        rateNowMainLL.setOrientation(LinearLayout.HORIZONTAL);
        rateNowMainLL.setBackgroundResource(R.drawable.all_corner_white);
        rateNowMainLL.setGravity(Gravity.CENTER);
        adMainLinearLayout.addView(rateNowMainLL);

        rateNowMainLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMarketPage(context);
                if (OverlayHolder.overlayView != null)
                    OverlayHolder.overlayView.setVisibility(View.GONE);
            }
        });

        TextView rateNowButtonText = new TextView(context);
        // Each label is mainWidth/2 - mainWidth/14 wide, which is 472 - 67 = 405 at 945. Two
        // labels plus the 78-pixel gap take 888 pixels.
        rateNowButtonText.setLayoutParams(new LinearLayout.LayoutParams(mainWidth / 2 - mainWidth / 14, LayoutParams.WRAP_CONTENT));
        rateNowButtonText.setText(context.getResources().getString(R.string.rateNow));
        LauncherUtils.setTextStyle(context, textSize, rateNowButtonText, false);
        rateNowButtonText.setTextColor(Color.WHITE);
        rateNowButtonText.setGravity(Gravity.CENTER);
        rateNowButtonText.setPadding(10, 10, 10, 10);
        rateNowMainLL.addView(rateNowButtonText);

        LinearLayout remindMeLaterMainLL = new LinearLayout(context);
        RelativeLayout.LayoutParams rateNowRemindMainLayLay = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rateNowRemindMainLayLay.setMargins(0, 0, 0, 0);
        remindMeLaterMainLL.setLayoutParams(rateNowRemindMainLayLay);
        remindMeLaterMainLL.setOrientation(LinearLayout.HORIZONTAL);
        remindMeLaterMainLL.setBackgroundResource(R.drawable.all_corner_white);
        remindMeLaterMainLL.setGravity(Gravity.CENTER);
        adMainLinearLayout.addView(remindMeLaterMainLL);

        TextView remindMeLaterText = new TextView(context);
        remindMeLaterText.setLayoutParams(new LinearLayout.LayoutParams(mainWidth / 2 - mainWidth / 14, LayoutParams.WRAP_CONTENT));
        remindMeLaterText.setText(context.getResources().getString(R.string.remindLater));
        LauncherUtils.setTextStyle(context, textSize, remindMeLaterText, false);
        remindMeLaterText.setTextColor(Color.WHITE);
        remindMeLaterText.setGravity(Gravity.CENTER);
        remindMeLaterText.setPadding(10, 10, 10, 10);
        remindMeLaterMainLL.addView(remindMeLaterText);

        remindMeLaterMainLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes rater state (0, 1) to the caller's preferences. openMarketPage instead
                // writes (0, 3) to Launcher.preferences, which need not be the same object.
                LauncherUtils.setRaterState(0, 1, preferences);
                if (OverlayHolder.overlayView != null)
                    OverlayHolder.overlayView.setVisibility(View.GONE);
            }
        });

        return parent;
    }

    /**
     * Opens the store listing for the launcher's own package through a market: URI.
     */
    public static void openMarketPage(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=fortune.launcher.hitechlauncher")));
            // Runs only after startActivity returns. If no app handles market: links, the
            // exception skips this state write and is swallowed, so the prompt's state stays as it
            // was.
            LauncherUtils.setRaterState(0, 3, Launcher.preferences);
        } catch (Exception ignored) {
        }
    }
}
