package fortune.launcher.hitechlauncher.promo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import fortune.launcher.hitechlauncher.LanguageActivity;
import fortune.launcher.hitechlauncher.Launcher;
import fortune.launcher.hitechlauncher.LauncherUtils;
import fortune.launcher.hitechlauncher.OverlayHolder;
import fortune.launcher.hitechlauncher.R;
import fortune.launcher.hitechlauncher.fragments.HomeFragment;
import fortune.launcher.hitechlauncher.drawing.PatternTextLayout;
import fortune.launcher.hitechlauncher.wallpapers.Wallpaper_Activity;

/**
 * Builds the launcher's settings card: a title, then a scrolling list of tappable rows split by
 * thin white lines. Sizes come from the width argument and from Launcher.screenWidth.
 */
public class SettingsPanel {

    /**
     * Returns the outer card and keeps no reference to it. The click listeners hold context, width
     * and themeColor, so each card shows the theme colour it was built with. themeColor must be
     * hex digits without a leading '#'; Color.parseColor throws IllegalArgumentException
     * otherwise.
     */
    @SuppressLint("NewApi")
    public static RelativeLayout createSettingsView(Context context, int width, String themeColor) {
        // All spacing derives from unit = width / 40. For width 1080: unit 27, inset 162,
        // contentWidth 918.
        int unit = width / 40;
        int inset = unit * 6;
        int contentWidth = width - inset;
        PatternTextLayout cardWithShadowColor = new PatternTextLayout(context, themeColor);
        // -2 is WRAP_CONTENT and gravity 17 is CENTER, so the card sizes to the inner column and
        // centres it.
        cardWithShadowColor.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
        cardWithShadowColor.setGravity(17);
        cardWithShadowColor.setBackgroundColor(0);
        LinearLayout linearLayout = new LinearLayout(context);
        // The height is fixed at 9/8 of the screen width (1215 px for 1080), so rows past that
        // height are reached by scrolling.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(contentWidth, Launcher.screenWidth + Launcher.screenWidth / 8));
        linearLayout.setGravity(1);
        linearLayout.setOrientation(1);
        cardWithShadowColor.addView(linearLayout);
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(Launcher.screenWidth / 2, Launcher.screenWidth / 6);
        titleParams.setMargins(0, unit * 5 / 2, 0, 0);
        textView.setLayoutParams(titleParams);
        textView.setGravity(17);
        textView.setText(context.getResources().getString(R.string.setting));
        // -1 is opaque white, the text colour used by every row.
        textView.setTextColor(-1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        LauncherUtils.setTextStyle(context, Launcher.screenWidth / 14, textView, false);
        linearLayout.addView(textView);
        LinearLayout divider = new LinearLayout(context);
        divider.setLayoutParams(new LinearLayout.LayoutParams(-1, 5));
        divider.setBackgroundColor(Color.parseColor("#FFFFFF"));
        divider.setGravity(17);
        ScrollView scrollView = new ScrollView(context);
        // The scroll area is two units narrower than the column and has the same bottom margin.
        // For 1080: 918 - 54 = 864.
        int scrollMargin = unit * 2;
        int scrollWidth = contentWidth - scrollMargin;
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(scrollWidth, -2);
        scrollParams.setMargins(0, 0, 0, scrollMargin);
        scrollView.setLayoutParams(scrollParams);
        scrollView.setVerticalScrollBarEnabled(false);
        linearLayout.addView(scrollView);
        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(scrollWidth, -2));
        linearLayout2.setGravity(1);
        linearLayout2.setOrientation(1);
        scrollView.addView(linearLayout2);
        LinearLayout linearLayout3 = new LinearLayout(context);
        LinearLayout.LayoutParams themeRowParams = new LinearLayout.LayoutParams(-1, Launcher.screenWidth / 7);
        themeRowParams.setMargins(unit, 0, unit, 0);
        linearLayout3.setLayoutParams(themeRowParams);
        linearLayout3.setGravity(17);
        linearLayout3.setOrientation(0);
        linearLayout2.addView(linearLayout3);
        // Tapping swaps in a fresh palette and shows the shared panel overlay. It replaces all
        // children of the overlay's first child, so only one palette is ever attached. That child
        // must be a RelativeLayout or the cast throws.
        linearLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RelativeLayout container = (RelativeLayout) OverlayHolder.settingsView.getChildAt(0);
                container.removeAllViews();
                container.addView(ColorPalette.buildPalette(context, width, themeColor));
                OverlayHolder.settingsView.setVisibility(0);
            }
        });
        TextView textView3 = new TextView(context);
        // rowWidth is the column minus four units (810 for 1080). The label takes rowWidth minus
        // screenWidth/10, which leaves room for the swatch of width screenWidth/10.
        int rowWidth = contentWidth - unit * 4;
        textView3.setLayoutParams(new LinearLayout.LayoutParams(rowWidth - Launcher.screenWidth / 10, -1));
        textView3.setText(context.getResources().getString(R.string.themeColor));
        textView3.setTextColor(-1);
        textView3.setGravity(16);
        textView3.setEllipsize(TextUtils.TruncateAt.END);
        textView3.setMaxLines(1);
        LauncherUtils.setTextStyle(context, Launcher.screenWidth / 20, textView3, false);
        linearLayout3.addView(textView3);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.screenWidth / 10, Launcher.screenWidth / 20));
        // 8388629 is END | CENTER_VERTICAL.
        relativeLayout.setGravity(8388629);
        relativeLayout.setBackgroundColor(Color.parseColor("#" + themeColor));
        linearLayout3.addView(relativeLayout);
        GradientDrawable themeDrawable = new GradientDrawable();
        themeDrawable.setShape(0);
        themeDrawable.setColor(Color.parseColor("#" + themeColor));
        themeDrawable.setStroke(1, Color.parseColor("#26FFFFFF"));
        themeDrawable.setCornerRadius(25.0f);
        // This drawable replaces the plain background colour set above. The swatch ends up with
        // rounded corners and a faint outline.
        relativeLayout.setBackgroundDrawable(themeDrawable);
        LinearLayout themeSeparator = new LinearLayout(context);
        // One LayoutParams instance is reused by every separator in the list, so a change to it
        // reaches all of them. Its width is screenWidth - inset, and its height is 2 px.
        LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(Launcher.screenWidth - inset, 2);
        themeSeparator.setLayoutParams(separatorParams);
        themeSeparator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        themeSeparator.setGravity(17);
        linearLayout2.addView(themeSeparator);
        TextView backgroundView = new TextView(context);
        LinearLayout.LayoutParams backgroundParams = new LinearLayout.LayoutParams(-1, Launcher.screenWidth / 7);
        backgroundParams.setMargins(unit, 0, unit, 0);
        backgroundView.setLayoutParams(backgroundParams);
        backgroundView.setText(context.getResources().getString(R.string.background));
        backgroundView.setTextColor(-1);
        backgroundView.setGravity(16);
        backgroundView.setEllipsize(TextUtils.TruncateAt.END);
        backgroundView.setMaxLines(1);
        LauncherUtils.setTextStyle(context, Launcher.screenWidth / 20, backgroundView, false);
        linearLayout2.addView(backgroundView);
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, Wallpaper_Activity.class));
            }
        });
        LinearLayout backgroundSeparator = new LinearLayout(context);
        backgroundSeparator.setLayoutParams(separatorParams);
        backgroundSeparator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        backgroundSeparator.setGravity(17);
        linearLayout2.addView(backgroundSeparator);
        RelativeLayout statusBarRow = new RelativeLayout(context);
        LinearLayout.LayoutParams statusBarRowParams = new LinearLayout.LayoutParams(-1, Launcher.screenWidth / 7);
        statusBarRowParams.setMargins(unit, 0, unit, 0);
        statusBarRow.setLayoutParams(statusBarRowParams);
        linearLayout2.addView(statusBarRow);
        // The title takes the top 3/5 of the row and the state text the bottom 2/5. For
        // screenWidth 1080 the row is 154 px: title 92, state 61.
        TextView textView5 = new TextView(context);
        textView5.setLayoutParams(new LinearLayout.LayoutParams(rowWidth - Launcher.screenWidth / 6, Launcher.screenWidth / 7 * 3 / 5));
        textView5.setText(context.getResources().getString(R.string.statusBarSetting));
        textView5.setTextColor(-1);
        textView5.setGravity(80);
        textView5.setEllipsize(TextUtils.TruncateAt.END);
        textView5.setMaxLines(1);
        LauncherUtils.setTextStyle(context, Launcher.screenWidth / 20, textView5, false);
        statusBarRow.addView(textView5);
        TextView textView8 = new TextView(context);
        textView8.setLayoutParams(new LinearLayout.LayoutParams(rowWidth - Launcher.screenWidth / 6, Launcher.screenWidth / 7 * 2 / 5));
        // A missing preference counts as visible. The checks below use the same default, so the
        // label and the switch agree on first run.
        textView8.setText(context.getResources().getString(Launcher.preferences.getBoolean("IS_STATUS_BAR_VISIBLE", true) ? R.string.visible : R.string.invisible));
        textView8.setTextColor(Color.parseColor("#66FFFFFF"));
        textView8.setGravity(48);
        textView8.setEllipsize(TextUtils.TruncateAt.END);
        textView8.setMaxLines(1);
        LauncherUtils.setTextStyle(context, Launcher.screenWidth / 30, textView8, false);
        // A RelativeLayout places children at the top-left, so this Y offset of the title height
        // puts the state text under the title.
        textView8.setY(Launcher.screenWidth / 7 * 3 / 5);
        statusBarRow.addView(textView8);
        LinearLayout statusBarColorRow = new LinearLayout(context);
        statusBarColorRow.setLayoutParams(new RelativeLayout.LayoutParams(-1, Launcher.screenWidth / 8));
        // The colour row sits one row height down. It only becomes visible when the status bar row
        // is grown by screenWidth/8 to make room for it.
        statusBarColorRow.setY(Launcher.screenWidth / 7);
        statusBarColorRow.setGravity(16);
        statusBarColorRow.setOrientation(0);
        statusBarColorRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RelativeLayout container = (RelativeLayout) OverlayHolder.overlayView.getChildAt(0);
                container.removeAllViews();
                container.addView(ColorPaletteViews.buildColorPalette(context, width, themeColor));
                OverlayHolder.overlayView.setVisibility(0);
            }
        });
        TextView textView9 = new TextView(context);
        textView9.setLayoutParams(new LinearLayout.LayoutParams(rowWidth - Launcher.screenWidth / 10, -1));
        textView9.setText(context.getResources().getString(R.string.ChangeStatusBarColor));
        textView9.setTextColor(-1);
        textView9.setGravity(16);
        textView9.setEllipsize(TextUtils.TruncateAt.END);
        textView9.setMaxLines(1);
        LauncherUtils.setTextStyle(context, Launcher.screenWidth / 20, textView9, false);
        statusBarColorRow.addView(textView9);
        RelativeLayout relativeLayout3 = new RelativeLayout(context);
        relativeLayout3.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.screenWidth / 10, Launcher.screenWidth / 20));
        relativeLayout3.setGravity(8388629);
        statusBarColorRow.addView(relativeLayout3);
        GradientDrawable statusBarDrawable = new GradientDrawable();
        statusBarDrawable.setShape(0);
        statusBarDrawable.setColor(Color.parseColor("#" + Launcher.statusBarColor));
        statusBarDrawable.setStroke(1, Color.parseColor("#26FFFFFF"));
        statusBarDrawable.setCornerRadius(25.0f);
        relativeLayout3.setBackgroundDrawable(statusBarDrawable);
        Switch statusBarSwitch = new Switch(context);
        statusBarSwitch.setLayoutParams(new LinearLayout.LayoutParams(Launcher.screenWidth / 6, Launcher.screenWidth / 7));
        // The switch is pushed to the right edge: its left equals rowWidth minus its own width.
        statusBarSwitch.setX(rowWidth - Launcher.screenWidth / 6);
        statusBarSwitch.setTextColor(-1);
        // setSwitchMinWidth needs API 16.
        if (Build.VERSION.SDK_INT >= 16) {
            statusBarSwitch.setSwitchMinWidth(Launcher.screenWidth / 8);
        }
        statusBarSwitch.setPadding(20, 0, 0, 0);
        LauncherUtils.setTextStyle(context, Launcher.screenWidth / 24, statusBarSwitch, false);
        statusBarRow.addView(statusBarSwitch);
        // The status bar colour row is only offered on API 23+ while the status bar is visible
        if (Launcher.preferences.getBoolean("IS_STATUS_BAR_VISIBLE", true)) {
            // The checked state is set before the listener is attached, so building the card
            // writes no preferences.
            statusBarSwitch.setChecked(true);
            if (Build.VERSION.SDK_INT >= 23) {
                LinearLayout.LayoutParams expandedParams = new LinearLayout.LayoutParams(-1, Launcher.screenWidth / 7 + Launcher.screenWidth / 8);
                expandedParams.setMargins(unit, 0, unit, 0);
                statusBarRow.setLayoutParams(expandedParams);
                statusBarRow.addView(statusBarColorRow);
                // Clearing both tint lists (API 23+) drops the theme's default switch tint.
                statusBarSwitch.setTrackTintList(null);
                statusBarSwitch.setThumbTintList(null);
            }
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                statusBarSwitch.setTrackTintList(null);
                statusBarSwitch.setThumbTintList(null);
            }
            statusBarSwitch.setChecked(false);
        }
        statusBarSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // Every toggle records IS_STATUS_BAR_CHANGED alongside the new visibility,
                    // whichever way it goes.
                    Launcher.preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED", true).apply();
                    Launcher.preferences.edit().putBoolean("IS_STATUS_BAR_VISIBLE", true).apply();
                    textView8.setText(context.getResources().getString(R.string.visible));
                    if (Build.VERSION.SDK_INT >= 23) {
                        // Grows the row to hold the colour row, then attaches it as the fourth
                        // child.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, Launcher.screenWidth / 7 + Launcher.screenWidth / 8);
                        statusBarRow.setLayoutParams(layoutParams);
                        layoutParams.setMargins(unit, 0, unit, 0);
                        statusBarRow.addView(statusBarColorRow);
                        // Returning here ends the listener. Below API 23 only the preferences and
                        // the label change.
                        return;
                    }
                } else {
                    Launcher.preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED", true).apply();
                    Launcher.preferences.edit().putBoolean("IS_STATUS_BAR_VISIBLE", false).apply();
                    textView8.setText(context.getResources().getString(R.string.invisible));
                    if (Build.VERSION.SDK_INT >= 23) {
                        // the colour row is the fourth child, after title, state and switch
                        statusBarRow.getChildAt(3);
                        // The colour row was appended after the title, state text and switch, so
                        // it is at index 3. Removing it and restoring the single-row height
                        // reverses the expansion above.
                        statusBarRow.removeViewAt(3);
                        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, Launcher.screenWidth / 7);
                        layoutParams2.setMargins(unit, 0, unit, 0);
                        statusBarRow.setLayoutParams(layoutParams2);
                    }
                }
            }
        });
        LinearLayout statusBarSeparator = new LinearLayout(context);
        statusBarSeparator.setLayoutParams(separatorParams);
        statusBarSeparator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        statusBarSeparator.setGravity(17);
        linearLayout2.addView(statusBarSeparator);
        LinearLayout languageRow = new LinearLayout(context);
        LinearLayout.LayoutParams languageParams = new LinearLayout.LayoutParams(-1, Launcher.screenWidth / 7);
        languageParams.setMargins(unit, 0, unit, 0);
        languageRow.setLayoutParams(languageParams);
        languageRow.setGravity(16);
        languageRow.setOrientation(1);
        linearLayout2.addView(languageRow);
        languageRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current theme colour is passed on as the "themeColor" extra.
                Intent intent = new Intent(context, LanguageActivity.class);
                intent.putExtra("themeColor", themeColor);
                context.startActivity(intent);
                // The overlay is hidden when leaving for the language screen.
                if (OverlayHolder.overlayView != null) {
                    OverlayHolder.overlayView.setVisibility(8);
                }
            }
        });
        TextView textView12 = new TextView(context);
        textView12.setLayoutParams(new LinearLayout.LayoutParams(-1, Launcher.screenWidth / 7 * 3 / 5));
        textView12.setText(context.getResources().getString(R.string.langauges));
        textView12.setTextColor(-1);
        textView12.setGravity(16);
        textView12.setEllipsize(TextUtils.TruncateAt.END);
        textView12.setMaxLines(1);
        LauncherUtils.setTextStyle(context, Launcher.screenWidth / 20, textView12, false);
        languageRow.addView(textView12);
        TextView textView13 = new TextView(context);
        textView13.setLayoutParams(new LinearLayout.LayoutParams(-1, Launcher.screenWidth / 7 * 2 / 5));
        // "English" is shown when no language name has been stored.
        textView13.setText(Launcher.preferences.getString("LANGUAGE_NAME", "English"));
        textView13.setTextColor(Color.parseColor("#66FFFFFF"));
        textView13.setGravity(48);
        LauncherUtils.setTextStyle(context, Launcher.screenWidth / 30, textView13, false);
        languageRow.addView(textView13);
        LinearLayout languageSeparator = new LinearLayout(context);
        languageSeparator.setLayoutParams(separatorParams);
        languageSeparator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        languageSeparator.setGravity(17);
        linearLayout2.addView(languageSeparator);
        LinearLayout extraSeparator = new LinearLayout(context);
        extraSeparator.setLayoutParams(separatorParams);
        extraSeparator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        extraSeparator.setGravity(17);
        linearLayout2.addView(extraSeparator);
        TextView animationView = new TextView(context);
        LinearLayout.LayoutParams animationParams = new LinearLayout.LayoutParams(-1, Launcher.screenWidth / 7);
        animationParams.setMargins(unit, 0, unit, 0);
        animationView.setLayoutParams(animationParams);
        animationView.setText(context.getResources().getString(R.string.animation));
        animationView.setTextColor(-1);
        animationView.setGravity(16);
        animationView.setEllipsize(TextUtils.TruncateAt.END);
        animationView.setMaxLines(1);
        LauncherUtils.setTextStyle(context, Launcher.screenWidth / 20, animationView, false);
        linearLayout2.addView(animationView);
        animationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same replace-then-show sequence as the theme colour row. The tile is
                // sized from Launcher.screenWidth, not from width.
                RelativeLayout container = (RelativeLayout) OverlayHolder.settingsView.getChildAt(0);
                container.removeAllViews();
                container.addView(AnimationTile.createAnimationTile(context, Launcher.screenWidth, themeColor));
                OverlayHolder.settingsView.setVisibility(0);
            }
        });
        LinearLayout animationSeparator = new LinearLayout(context);
        animationSeparator.setLayoutParams(separatorParams);
        animationSeparator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        animationSeparator.setGravity(17);
        linearLayout2.addView(animationSeparator);
        TextView refreshView = new TextView(context);
        LinearLayout.LayoutParams refreshParams = new LinearLayout.LayoutParams(-1, Launcher.screenWidth / 7);
        refreshParams.setMargins(unit, 0, unit, 0);
        refreshView.setLayoutParams(refreshParams);
        refreshView.setText(context.getResources().getString(R.string.refreshCtrlCenter));
        refreshView.setTextColor(-1);
        refreshView.setGravity(16);
        refreshView.setEllipsize(TextUtils.TruncateAt.END);
        refreshView.setMaxLines(1);
        LauncherUtils.setTextStyle(context, Launcher.screenWidth / 20, refreshView, false);
        linearLayout2.addView(refreshView);
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is rebuilt until the home layout exists.
                if (HomeFragment.mainLayout != null) {
                    int dialOffset = width / 6;
                    int unitSize = Launcher.unitSize;
                    // Child index 1 of the home layout is removed and a new spinning dial is
                    // added. The dial offset is width/6 plus three Launcher unit sizes. The
                    // removal takes whatever view sits at index 1.
                    HomeFragment.mainLayout.removeViewAt(1);
                    HomeFragment.addSpinningDial(dialOffset + unitSize * 3, HomeFragment.mainLayout);
                    OverlayHolder.refreshed = false;
                    OverlayHolder.refreshed = true;
                    // A duration of 1 is Toast.LENGTH_LONG.
                    Toast.makeText(context, context.getResources().getString(R.string.infoRefreshedSuccess), 1).show();
                }
                // Runs even when the home layout was absent, so the overlay still closes after a
                // tap.
                if (OverlayHolder.overlayView != null) {
                    OverlayHolder.overlayView.setVisibility(8);
                }
            }
        });
        LinearLayout refreshSeparator = new LinearLayout(context);
        refreshSeparator.setLayoutParams(separatorParams);
        refreshSeparator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        refreshSeparator.setGravity(17);
        linearLayout2.addView(refreshSeparator);
        TextView moreAppView = new TextView(context);
        LinearLayout.LayoutParams moreAppParams = new LinearLayout.LayoutParams(-1, Launcher.screenWidth / 7);
        moreAppParams.setMargins(unit, 0, unit, 0);
        moreAppView.setLayoutParams(moreAppParams);
        moreAppView.setText(context.getResources().getString(R.string.moreApp));
        moreAppView.setTextColor(-1);
        moreAppView.setGravity(16);
        moreAppView.setEllipsize(TextUtils.TruncateAt.END);
        moreAppView.setMaxLines(1);
        LauncherUtils.setTextStyle(context, Launcher.screenWidth / 20, moreAppView, false);
        linearLayout2.addView(moreAppView);
        moreAppView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates to the running Launcher instance, which must be set when this row is
                // tapped.
                Launcher.instance.openDeveloperPage();
            }
        });
        LinearLayout moreAppSeparator = new LinearLayout(context);
        moreAppSeparator.setLayoutParams(separatorParams);
        moreAppSeparator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        moreAppSeparator.setGravity(17);
        linearLayout2.addView(moreAppSeparator);
        TextView rateView = new TextView(context);
        LinearLayout.LayoutParams rateParams = new LinearLayout.LayoutParams(-1, Launcher.screenWidth / 7);
        rateParams.setMargins(unit, 0, unit, 0);
        rateView.setLayoutParams(rateParams);
        rateView.setText(context.getResources().getString(R.string.rateNow));
        rateView.setTextColor(-1);
        rateView.setGravity(16);
        rateView.setEllipsize(TextUtils.TruncateAt.END);
        rateView.setMaxLines(1);
        LauncherUtils.setTextStyle(context, Launcher.screenWidth / 20, rateView, false);
        linearLayout2.addView(rateView);
        rateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Also relies on Launcher.instance being set.
                Launcher.instance.openMarketPage();
            }
        });
        LinearLayout rateSeparator = new LinearLayout(context);
        rateSeparator.setLayoutParams(separatorParams);
        rateSeparator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rateSeparator.setGravity(17);
        linearLayout2.addView(rateSeparator);
        TextView feedbackView = new TextView(context);
        LinearLayout.LayoutParams feedbackParams = new LinearLayout.LayoutParams(-1, Launcher.screenWidth / 7);
        feedbackParams.setMargins(unit, 0, unit, 0);
        feedbackView.setLayoutParams(feedbackParams);
        feedbackView.setText(context.getResources().getString(R.string.feedback));
        feedbackView.setTextColor(-1);
        feedbackView.setGravity(16);
        feedbackView.setEllipsize(TextUtils.TruncateAt.END);
        feedbackView.setMaxLines(1);
        LauncherUtils.setTextStyle(context, Launcher.screenWidth / 20, feedbackView, false);
        linearLayout2.addView(feedbackView);
        feedbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This row's label is the feedback string, but tapping it calls openPrivacyPolicy
                // on the running Launcher instance.
                Launcher.instance.openPrivacyPolicy();
            }
        });
        return cardWithShadowColor;
    }
}
