/*
 * Builds the launcher's settings card entirely in code and wires each row to its action.
 * createSettingsView derives every size from the width it is given and from Launcher.screenWidth,
 * reads saved preferences for status bar visibility and the language name, and returns the
 * finished card. Rows act through shared static state: they fill and show
 * OverlayHolder.settingsView or OverlayHolder.overlayView, start other activities, call methods on
 * Launcher.instance, or rebuild part of HomeFragment.mainLayout. The status bar switch writes its
 * preferences at once and grows or shrinks its own row to show or hide the colour option.
 */
package fortune.launcher.hitechlauncher.promo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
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
 * Holds no state of its own; its only member is the static factory below, so each call builds a
 * new, independent view tree.
 */
public class SettingsPanel {

    /**
     * Returns a transparent PatternTextLayout holding a fixed-height column with the title and a
     * scrolling list of rows, each row followed by a white separator. themeColor must be a hex
     * colour without the leading hash, because it is prefixed with "#" and passed to
     * Color.parseColor, which throws IllegalArgumentException on anything else.
     * Launcher.preferences and Launcher.screenWidth must already be set, since both are read while
     * the rows are built. Clicks are handled later through the static holders, so those must also
     * be in place by the time the user taps.
     */
    @SuppressLint("NewApi")
    public static RelativeLayout createSettingsView(Context context, int width, String themeColor) {
        // Every inset and margin below is a multiple of this unit, so the layout scales with the
        // given width; for example a width of 1080 gives unit 27.
        int unit = width / 40;
        int inset = unit * 6;
        // With width 1080 the inset is 162, leaving a 918-pixel column for the card contents.
        int contentWidth = width - inset;
        PatternTextLayout cardWithShadowColor = new PatternTextLayout(context, themeColor);
        // The card sizes to the inner column and centres it.
        cardWithShadowColor.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        cardWithShadowColor.setGravity(Gravity.CENTER);
        cardWithShadowColor.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout cardColumn = new LinearLayout(context);
        // The column height comes from the screen width rather than the given width, 9/8 of it; a
        // 1080-pixel screen gives 1080 + 135 = 1215 pixels, and the list scrolls inside this fixed
        // height.
        cardColumn.setLayoutParams(new LinearLayout.LayoutParams(contentWidth, Launcher.screenWidth + Launcher.screenWidth / 8));
        cardColumn.setGravity(Gravity.CENTER_HORIZONTAL);
        cardColumn.setOrientation(LinearLayout.VERTICAL);
        cardWithShadowColor.addView(cardColumn);
        TextView titleText = new TextView(context);
        // The title box is half the screen wide and a sixth of it tall, and a single line with end
        // ellipsis keeps long translations from wrapping.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(Launcher.screenWidth / 2, Launcher.screenWidth / 6);
        titleParams.setMargins(0, unit * 5 / 2, 0, 0);
        titleText.setLayoutParams(titleParams);
        titleText.setGravity(Gravity.CENTER);
        titleText.setText(context.getResources().getString(R.string.setting));
        titleText.setTextColor(Color.WHITE);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setMaxLines(1);
        LauncherUtils.setTextStyle(context, Launcher.screenWidth / 14, titleText, false);
        cardColumn.addView(titleText);
        LinearLayout divider = new LinearLayout(context);
        divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 5));
        divider.setBackgroundColor(Color.parseColor("#FFFFFF"));
        divider.setGravity(Gravity.CENTER);
        ScrollView scrollView = new ScrollView(context);
        // The scroll view is two units narrower than the column and keeps the same two units as a
        // bottom margin; with width 1080 that is 918 - 54 = 864 pixels wide.
        int scrollMargin = unit * 2;
        int scrollWidth = contentWidth - scrollMargin;
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(scrollWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        scrollParams.setMargins(0, 0, 0, scrollMargin);
        scrollView.setLayoutParams(scrollParams);
        scrollView.setVerticalScrollBarEnabled(false);
        cardColumn.addView(scrollView);
        // Each row and separator is added to this vertical list in order, and that order is the
        // order shown on screen.
        LinearLayout rowList = new LinearLayout(context);
        rowList.setLayoutParams(new LinearLayout.LayoutParams(scrollWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        rowList.setGravity(Gravity.CENTER_HORIZONTAL);
        rowList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(rowList);
        LinearLayout themeRow = new LinearLayout(context);
        // Rows are a seventh of the screen width tall with one unit of side margin; on a
        // 1080-pixel screen that is 154 pixels.
        LinearLayout.LayoutParams themeRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Launcher.screenWidth / 7);
        themeRowParams.setMargins(unit, 0, unit, 0);
        themeRow.setLayoutParams(themeRowParams);
        themeRow.setGravity(Gravity.CENTER);
        themeRow.setOrientation(LinearLayout.HORIZONTAL);
        rowList.addView(themeRow);
        themeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The palette goes into the first child of OverlayHolder.settingsView after that
                // child is cleared, so whatever that overlay showed before is replaced;
                // settingsView must be non-null and its first child must be a RelativeLayout, or
                // the cast fails.
                RelativeLayout container = (RelativeLayout) OverlayHolder.settingsView.getChildAt(0);
                container.removeAllViews();
                container.addView(ColorPalette.buildPalette(context, width, themeColor));
                OverlayHolder.settingsView.setVisibility(View.VISIBLE);
            }
        });
        TextView themeLabel = new TextView(context);
        // rowWidth is the column width less four units, 918 - 108 = 810 with width 1080, and
        // labels take this minus the swatch or switch width so they stop before the control.
        int rowWidth = contentWidth - unit * 4;
        themeLabel.setLayoutParams(new LinearLayout.LayoutParams(rowWidth - Launcher.screenWidth / 10, LinearLayout.LayoutParams.MATCH_PARENT));
        themeLabel.setText(context.getResources().getString(R.string.themeColor));
        themeLabel.setTextColor(Color.WHITE);
        themeLabel.setGravity(Gravity.CENTER_VERTICAL);
        themeLabel.setEllipsize(TextUtils.TruncateAt.END);
        themeLabel.setMaxLines(1);
        LauncherUtils.setTextStyle(context, Launcher.screenWidth / 20, themeLabel, false);
        themeRow.addView(themeLabel);
        RelativeLayout themeSwatch = new RelativeLayout(context);
        themeSwatch.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.screenWidth / 10, Launcher.screenWidth / 20));
        themeSwatch.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        // The rounded GradientDrawable set a few lines below replaces this plain background, so
        // the colour shown is the drawable's.
        themeSwatch.setBackgroundColor(Color.parseColor("#" + themeColor));
        themeRow.addView(themeSwatch);
        GradientDrawable themeDrawable = new GradientDrawable();
        themeDrawable.setShape(GradientDrawable.RECTANGLE);
        themeDrawable.setColor(Color.parseColor("#" + themeColor));
        themeDrawable.setStroke(1, Color.parseColor("#26FFFFFF"));
        // The corner radius is a fixed 25 pixels and does not scale with the screen, while the
        // 1-pixel stroke at 15 percent white outlines the swatch on dark backgrounds.
        themeDrawable.setCornerRadius(25.0f);
        themeSwatch.setBackgroundDrawable(themeDrawable);
        LinearLayout themeSeparator = new LinearLayout(context);
        // This single LayoutParams object is reused by every separator below, so a change to it
        // affects all of them at once; the width is based on the screen width, not the width
        // argument.
        LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(Launcher.screenWidth - inset, 2);
        themeSeparator.setLayoutParams(separatorParams);
        themeSeparator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        themeSeparator.setGravity(Gravity.CENTER);
        rowList.addView(themeSeparator);
        // The background row is a plain TextView, so the whole row area is the tap target.
        TextView backgroundView = new TextView(context);
        LinearLayout.LayoutParams backgroundParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Launcher.screenWidth / 7);
        backgroundParams.setMargins(unit, 0, unit, 0);
        backgroundView.setLayoutParams(backgroundParams);
        backgroundView.setText(context.getResources().getString(R.string.background));
        backgroundView.setTextColor(Color.WHITE);
        backgroundView.setGravity(Gravity.CENTER_VERTICAL);
        backgroundView.setEllipsize(TextUtils.TruncateAt.END);
        backgroundView.setMaxLines(1);
        LauncherUtils.setTextStyle(context, Launcher.screenWidth / 20, backgroundView, false);
        rowList.addView(backgroundView);
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the wallpaper screen from the given context; this must be a context that
                // can start activities.
                context.startActivity(new Intent(context, Wallpaper_Activity.class));
            }
        });
        LinearLayout backgroundSeparator = new LinearLayout(context);
        backgroundSeparator.setLayoutParams(separatorParams);
        backgroundSeparator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        backgroundSeparator.setGravity(Gravity.CENTER);
        rowList.addView(backgroundSeparator);
        // A RelativeLayout is used so the title, state text, switch and optional colour row can
        // overlap and be placed with setX and setY instead of in a line.
        RelativeLayout statusBarRow = new RelativeLayout(context);
        LinearLayout.LayoutParams statusBarRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Launcher.screenWidth / 7);
        statusBarRowParams.setMargins(unit, 0, unit, 0);
        statusBarRow.setLayoutParams(statusBarRowParams);
        rowList.addView(statusBarRow);
        TextView statusBarTitle = new TextView(context);
        // The title takes the top three fifths of the row and the state text the bottom two
        // fifths, with integer division applied left to right; a 1080-pixel screen gives 154 * 3 /
        // 5 = 92 and 154 * 2 / 5 = 61.
        statusBarTitle.setLayoutParams(new LinearLayout.LayoutParams(rowWidth - Launcher.screenWidth / 6, Launcher.screenWidth / 7 * 3 / 5));
        statusBarTitle.setText(context.getResources().getString(R.string.statusBarSetting));
        statusBarTitle.setTextColor(Color.WHITE);
        statusBarTitle.setGravity(Gravity.BOTTOM);
        statusBarTitle.setEllipsize(TextUtils.TruncateAt.END);
        statusBarTitle.setMaxLines(1);
        LauncherUtils.setTextStyle(context, Launcher.screenWidth / 20, statusBarTitle, false);
        statusBarRow.addView(statusBarTitle);
        TextView statusBarState = new TextView(context);
        statusBarState.setLayoutParams(new LinearLayout.LayoutParams(rowWidth - Launcher.screenWidth / 6, Launcher.screenWidth / 7 * 2 / 5));
        // The state text is taken from the saved visibility flag, which defaults to true when it
        // was never written, and is updated by the switch listener below.
        statusBarState.setText(context.getResources().getString(Launcher.preferences.getBoolean("IS_STATUS_BAR_VISIBLE", true) ? R.string.visible : R.string.invisible));
        statusBarState.setTextColor(Color.parseColor("#66FFFFFF"));
        statusBarState.setGravity(Gravity.TOP);
        statusBarState.setEllipsize(TextUtils.TruncateAt.END);
        statusBarState.setMaxLines(1);
        LauncherUtils.setTextStyle(context, Launcher.screenWidth / 30, statusBarState, false);
        // Moving the state text down by the title's height puts it directly under the title inside
        // the relative row.
        statusBarState.setY(Launcher.screenWidth / 7 * 3 / 5);
        statusBarRow.addView(statusBarState);
        LinearLayout statusBarColorRow = new LinearLayout(context);
        statusBarColorRow.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Launcher.screenWidth / 8));
        // Placed one row height down, so it only shows when the status bar row is enlarged to hold
        // both bands.
        statusBarColorRow.setY(Launcher.screenWidth / 7);
        statusBarColorRow.setGravity(Gravity.CENTER_VERTICAL);
        statusBarColorRow.setOrientation(LinearLayout.HORIZONTAL);
        statusBarColorRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the theme row this uses OverlayHolder.overlayView, so the status bar
                // palette and the theme palette open in different overlays.
                RelativeLayout container = (RelativeLayout) OverlayHolder.overlayView.getChildAt(0);
                container.removeAllViews();
                container.addView(ColorPaletteViews.buildColorPalette(context, width, themeColor));
                OverlayHolder.overlayView.setVisibility(View.VISIBLE);
            }
        });
        TextView statusBarColorLabel = new TextView(context);
        statusBarColorLabel.setLayoutParams(new LinearLayout.LayoutParams(rowWidth - Launcher.screenWidth / 10, LinearLayout.LayoutParams.MATCH_PARENT));
        statusBarColorLabel.setText(context.getResources().getString(R.string.ChangeStatusBarColor));
        statusBarColorLabel.setTextColor(Color.WHITE);
        statusBarColorLabel.setGravity(Gravity.CENTER_VERTICAL);
        statusBarColorLabel.setEllipsize(TextUtils.TruncateAt.END);
        statusBarColorLabel.setMaxLines(1);
        LauncherUtils.setTextStyle(context, Launcher.screenWidth / 20, statusBarColorLabel, false);
        statusBarColorRow.addView(statusBarColorLabel);
        RelativeLayout statusBarSwatch = new RelativeLayout(context);
        statusBarSwatch.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.screenWidth / 10, Launcher.screenWidth / 20));
        statusBarSwatch.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        statusBarColorRow.addView(statusBarSwatch);
        GradientDrawable statusBarDrawable = new GradientDrawable();
        statusBarDrawable.setShape(GradientDrawable.RECTANGLE);
        statusBarDrawable.setColor(Color.parseColor("#" + Launcher.statusBarColor));
        statusBarDrawable.setStroke(1, Color.parseColor("#26FFFFFF"));
        statusBarDrawable.setCornerRadius(25.0f);
        statusBarSwatch.setBackgroundDrawable(statusBarDrawable);
        Switch statusBarSwitch = new Switch(context);
        statusBarSwitch.setLayoutParams(new LinearLayout.LayoutParams(Launcher.screenWidth / 6, Launcher.screenWidth / 7));
        // The switch sits at the right edge of the row by shifting it right by rowWidth minus its
        // own width of a sixth of the screen.
        statusBarSwitch.setX(rowWidth - Launcher.screenWidth / 6);
        statusBarSwitch.setTextColor(Color.WHITE);
        // setSwitchMinWidth exists only from API 16, so older devices keep the default track
        // width.
        if (Build.VERSION.SDK_INT >= 16) {
            statusBarSwitch.setSwitchMinWidth(Launcher.screenWidth / 8);
        }
        statusBarSwitch.setPadding(20, 0, 0, 0);
        LauncherUtils.setTextStyle(context, Launcher.screenWidth / 24, statusBarSwitch, false);
        statusBarRow.addView(statusBarSwitch);
        // The status bar colour row is only offered on API 23+ while the status bar is visible
        if (Launcher.preferences.getBoolean("IS_STATUS_BAR_VISIBLE", true)) {
            statusBarSwitch.setChecked(true);
            if (Build.VERSION.SDK_INT >= 23) {
                LinearLayout.LayoutParams expandedParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Launcher.screenWidth / 7 + Launcher.screenWidth / 8);
                expandedParams.setMargins(unit, 0, unit, 0);
                statusBarRow.setLayoutParams(expandedParams);
                statusBarRow.addView(statusBarColorRow);
                // Clearing both tint lists on API 23 and later drops the default tinting of the
                // track and thumb; these setters need API 23, hence the version check in both
                // branches.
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
        // The listener is attached only after the initial setChecked calls, so building the panel
        // neither writes preferences nor adds the colour row a second time.
        statusBarSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // Both flags are written with separate edit and apply calls, which save
                    // asynchronously; IS_STATUS_BAR_CHANGED is set to true whichever way the
                    // switch moves.
                    Launcher.preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED", true).apply();
                    Launcher.preferences.edit().putBoolean("IS_STATUS_BAR_VISIBLE", true).apply();
                    statusBarState.setText(context.getResources().getString(R.string.visible));
                    if (Build.VERSION.SDK_INT >= 23) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Launcher.screenWidth / 7 + Launcher.screenWidth / 8);
                        statusBarRow.setLayoutParams(layoutParams);
                        layoutParams.setMargins(unit, 0, unit, 0);
                        // Adding the colour row relies on it not already being a child; this holds
                        // because the listener fires only on a change and the unchecked branch
                        // removed it.
                        statusBarRow.addView(statusBarColorRow);
                        return;
                    }
                } else {
                    // Turning the switch off records the change and the hidden state, then updates
                    // the state text to match.
                    Launcher.preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED", true).apply();
                    Launcher.preferences.edit().putBoolean("IS_STATUS_BAR_VISIBLE", false).apply();
                    statusBarState.setText(context.getResources().getString(R.string.invisible));
                    if (Build.VERSION.SDK_INT >= 23) {
                        // the colour row is the fourth child, after title, state and switch
                        statusBarRow.getChildAt(3);
                        // Removing by index depends on the child order title, state, switch,
                        // colour row; adding any other child to this row before the colour row
                        // would remove the wrong view.
                        statusBarRow.removeViewAt(3);
                        LinearLayout.LayoutParams collapsedParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Launcher.screenWidth / 7);
                        collapsedParams.setMargins(unit, 0, unit, 0);
                        // The row returns to the standard one-seventh height and margins once the
                        // colour option is gone.
                        statusBarRow.setLayoutParams(collapsedParams);
                    }
                }
            }
        });
        LinearLayout statusBarSeparator = new LinearLayout(context);
        statusBarSeparator.setLayoutParams(separatorParams);
        statusBarSeparator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        statusBarSeparator.setGravity(Gravity.CENTER);
        rowList.addView(statusBarSeparator);
        // The language row stacks a title over the current language name, using the same
        // three-fifths and two-fifths split as the status bar row.
        LinearLayout languageRow = new LinearLayout(context);
        LinearLayout.LayoutParams languageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Launcher.screenWidth / 7);
        languageParams.setMargins(unit, 0, unit, 0);
        languageRow.setLayoutParams(languageParams);
        languageRow.setGravity(Gravity.CENTER_VERTICAL);
        languageRow.setOrientation(LinearLayout.VERTICAL);
        rowList.addView(languageRow);
        languageRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current theme colour is passed along as the themeColor extra.
                Intent intent = new Intent(context, LanguageActivity.class);
                intent.putExtra("themeColor", themeColor);
                context.startActivity(intent);
                // The shared overlay is hidden only when it exists, so tapping this row works even
                // if no overlay was ever created.
                if (OverlayHolder.overlayView != null) {
                    OverlayHolder.overlayView.setVisibility(View.GONE);
                }
            }
        });
        TextView languageTitle = new TextView(context);
        languageTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Launcher.screenWidth / 7 * 3 / 5));
        languageTitle.setText(context.getResources().getString(R.string.langauges));
        languageTitle.setTextColor(Color.WHITE);
        languageTitle.setGravity(Gravity.CENTER_VERTICAL);
        languageTitle.setEllipsize(TextUtils.TruncateAt.END);
        languageTitle.setMaxLines(1);
        LauncherUtils.setTextStyle(context, Launcher.screenWidth / 20, languageTitle, false);
        languageRow.addView(languageTitle);
        TextView languageName = new TextView(context);
        languageName.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Launcher.screenWidth / 7 * 2 / 5));
        // Shows the saved language name, or the English default when none has been stored.
        languageName.setText(Launcher.preferences.getString("LANGUAGE_NAME", "English"));
        languageName.setTextColor(Color.parseColor("#66FFFFFF"));
        languageName.setGravity(Gravity.TOP);
        LauncherUtils.setTextStyle(context, Launcher.screenWidth / 30, languageName, false);
        languageRow.addView(languageName);
        LinearLayout languageSeparator = new LinearLayout(context);
        languageSeparator.setLayoutParams(separatorParams);
        languageSeparator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        languageSeparator.setGravity(Gravity.CENTER);
        rowList.addView(languageSeparator);
        // A second separator follows the language one directly, so two white lines appear between
        // these rows.
        LinearLayout extraSeparator = new LinearLayout(context);
        extraSeparator.setLayoutParams(separatorParams);
        extraSeparator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        extraSeparator.setGravity(Gravity.CENTER);
        rowList.addView(extraSeparator);
        // The animation row reuses the settings overlay in the same way the theme row does.
        TextView animationView = new TextView(context);
        LinearLayout.LayoutParams animationParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Launcher.screenWidth / 7);
        animationParams.setMargins(unit, 0, unit, 0);
        animationView.setLayoutParams(animationParams);
        animationView.setText(context.getResources().getString(R.string.animation));
        animationView.setTextColor(Color.WHITE);
        animationView.setGravity(Gravity.CENTER_VERTICAL);
        animationView.setEllipsize(TextUtils.TruncateAt.END);
        animationView.setMaxLines(1);
        LauncherUtils.setTextStyle(context, Launcher.screenWidth / 20, animationView, false);
        rowList.addView(animationView);
        animationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RelativeLayout container = (RelativeLayout) OverlayHolder.settingsView.getChildAt(0);
                container.removeAllViews();
                // This passes Launcher.screenWidth instead of the width argument, so the animation
                // tile is sized to the full screen width.
                container.addView(AnimationTile.createAnimationTile(context, Launcher.screenWidth, themeColor));
                OverlayHolder.settingsView.setVisibility(View.VISIBLE);
            }
        });
        LinearLayout animationSeparator = new LinearLayout(context);
        animationSeparator.setLayoutParams(separatorParams);
        animationSeparator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        animationSeparator.setGravity(Gravity.CENTER);
        rowList.addView(animationSeparator);
        TextView refreshView = new TextView(context);
        LinearLayout.LayoutParams refreshParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Launcher.screenWidth / 7);
        refreshParams.setMargins(unit, 0, unit, 0);
        refreshView.setLayoutParams(refreshParams);
        refreshView.setText(context.getResources().getString(R.string.refreshCtrlCenter));
        refreshView.setTextColor(Color.WHITE);
        refreshView.setGravity(Gravity.CENTER_VERTICAL);
        refreshView.setEllipsize(TextUtils.TruncateAt.END);
        refreshView.setMaxLines(1);
        LauncherUtils.setTextStyle(context, Launcher.screenWidth / 20, refreshView, false);
        rowList.addView(refreshView);
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The refresh works only while the home layout exists; otherwise it skips straight
                // to hiding the overlay and shows no toast.
                if (HomeFragment.mainLayout != null) {
                    int dialOffset = width / 6;
                    int unitSize = Launcher.unitSize;
                    // The child at index 1 of the home layout is removed and a new spinning dial
                    // is added with an offset of a sixth of the width plus three launcher units;
                    // with width 1080 that is 180 plus three times Launcher.unitSize.
                    HomeFragment.mainLayout.removeViewAt(1);
                    HomeFragment.addSpinningDial(dialOffset + unitSize * 3, HomeFragment.mainLayout);
                    // The shared refreshed flag ends up true after this click.
                    OverlayHolder.refreshed = false;
                    OverlayHolder.refreshed = true;
                    Toast.makeText(context, context.getResources().getString(R.string.infoRefreshedSuccess), Toast.LENGTH_LONG).show();
                }
                // The overlay is hidden whether or not the home layout was refreshed.
                if (OverlayHolder.overlayView != null) {
                    OverlayHolder.overlayView.setVisibility(View.GONE);
                }
            }
        });
        LinearLayout refreshSeparator = new LinearLayout(context);
        refreshSeparator.setLayoutParams(separatorParams);
        refreshSeparator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        refreshSeparator.setGravity(Gravity.CENTER);
        rowList.addView(refreshSeparator);
        TextView moreAppView = new TextView(context);
        LinearLayout.LayoutParams moreAppParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Launcher.screenWidth / 7);
        moreAppParams.setMargins(unit, 0, unit, 0);
        moreAppView.setLayoutParams(moreAppParams);
        moreAppView.setText(context.getResources().getString(R.string.moreApp));
        moreAppView.setTextColor(Color.WHITE);
        moreAppView.setGravity(Gravity.CENTER_VERTICAL);
        moreAppView.setEllipsize(TextUtils.TruncateAt.END);
        moreAppView.setMaxLines(1);
        LauncherUtils.setTextStyle(context, Launcher.screenWidth / 20, moreAppView, false);
        rowList.addView(moreAppView);
        moreAppView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls openDeveloperPage on the shared Launcher instance, which must be set when
                // the row is tapped.
                Launcher.instance.openDeveloperPage();
            }
        });
        LinearLayout moreAppSeparator = new LinearLayout(context);
        moreAppSeparator.setLayoutParams(separatorParams);
        moreAppSeparator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        moreAppSeparator.setGravity(Gravity.CENTER);
        rowList.addView(moreAppSeparator);
        TextView rateView = new TextView(context);
        LinearLayout.LayoutParams rateParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Launcher.screenWidth / 7);
        rateParams.setMargins(unit, 0, unit, 0);
        rateView.setLayoutParams(rateParams);
        rateView.setText(context.getResources().getString(R.string.rateNow));
        rateView.setTextColor(Color.WHITE);
        rateView.setGravity(Gravity.CENTER_VERTICAL);
        rateView.setEllipsize(TextUtils.TruncateAt.END);
        rateView.setMaxLines(1);
        LauncherUtils.setTextStyle(context, Launcher.screenWidth / 20, rateView, false);
        rowList.addView(rateView);
        rateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls openMarketPage on the shared Launcher instance.
                Launcher.instance.openMarketPage();
            }
        });
        LinearLayout rateSeparator = new LinearLayout(context);
        rateSeparator.setLayoutParams(separatorParams);
        rateSeparator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rateSeparator.setGravity(Gravity.CENTER);
        rowList.addView(rateSeparator);
        TextView feedbackView = new TextView(context);
        LinearLayout.LayoutParams feedbackParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Launcher.screenWidth / 7);
        feedbackParams.setMargins(unit, 0, unit, 0);
        feedbackView.setLayoutParams(feedbackParams);
        feedbackView.setText(context.getResources().getString(R.string.feedback));
        feedbackView.setTextColor(Color.WHITE);
        feedbackView.setGravity(Gravity.CENTER_VERTICAL);
        feedbackView.setEllipsize(TextUtils.TruncateAt.END);
        feedbackView.setMaxLines(1);
        LauncherUtils.setTextStyle(context, Launcher.screenWidth / 20, feedbackView, false);
        rowList.addView(feedbackView);
        feedbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The feedback row calls openPrivacyPolicy on the shared Launcher instance.
                Launcher.instance.openPrivacyPolicy();
            }
        });
        // The caller receives the card; its layout params are RelativeLayout ones, set to wrap its
        // content.
        return cardWithShadowColor;
    }
}
