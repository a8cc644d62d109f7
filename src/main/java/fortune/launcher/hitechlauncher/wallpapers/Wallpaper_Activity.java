/*
 * Builds, entirely in code, a scrollable white screen with a title and eleven preview cells
 * arranged two per row. Each cell pairs a text label with a WallPaperView that is given the stored
 * theme colour and the cell's number. onCreate first reads the status-bar and theme settings from
 * shared preferences, sizes the window, and computes the width, usable height and padding.
 * createWallpaperLayout then derives every size and offset from those three numbers. Tapping a
 * cell writes its number back to the same preferences and closes the activity.
 */
package fortune.launcher.hitechlauncher.wallpapers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import fortune.launcher.hitechlauncher.LauncherUtils;
import fortune.launcher.hitechlauncher.OverlayHolder;
import fortune.launcher.hitechlauncher.R;

/**
 * All state is set in onCreate before the view tree is built, and the click handlers only read it.
 * Nothing here rebuilds the layout after creation.
 */
public class Wallpaper_Activity extends Activity {

    /**
     * Hex colour string without a leading '#', read from RUNNING_THEME_COLOR on each onCreate.
     * Every WallPaperView constructor receives it, so it must be assigned before
     * createWallpaperLayout runs.
     */
    public static String themeColor;
    /**
     * Holds this activity. Every view and resource lookup below goes through it.
     */
    Context context;
    /**
     * Preferences file read during onCreate and written by every cell's click handler. It has to
     * be assigned before the layout is built, because the handlers capture the field rather than a
     * copy.
     */
    SharedPreferences prefs;
    /**
     * screenWidth and screenHeight are the usable pixel area, and padding is screenWidth / 30.
     * Every size and Y offset in createWallpaperLayout is derived from these three values.
     */
    int screenWidth, screenHeight, padding;
    /**
     * Hex colour string without '#', read from RUNNING_STATUS_BAR_COLOR. It is applied to the
     * window only when the status bar is visible and the API level is 21 or higher.
     */
    public static String statusBarColor;

    /**
     * Suppresses the lint error for setStatusBarColor. The runtime SDK_INT check further down is
     * what keeps that call off devices older than API 21.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView. Android rejects window feature requests once content has
        // been added, and calling this later throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        // Uses the same named private preferences file for reading the settings here and for
        // writing the selection in the click handlers.
        prefs = getSharedPreferences("fortune.launcher.hitechlauncher",
                Context.MODE_PRIVATE);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;

        // With a 1080-pixel-wide screen this gives padding = 36. That value inset each preview by
        // 72 pixels in both dimensions and sets the title's padding on all four sides.
        padding = screenWidth / 30;

        // The defaults apply only when the keys have never been written. Both strings are stored
        // without '#', which is prepended where the colour is parsed.
        statusBarColor = prefs.getString("RUNNING_STATUS_BAR_COLOR",
                "000000");
        themeColor = prefs.getString("RUNNING_THEME_COLOR",
                "43a047");
        // The flag defaults to true, so the status bar is shown unless it has been turned off
        // explicitly.
        if (!prefs.getBoolean("IS_STATUS_BAR_VISIBLE", true)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN); // Hide Status bar
            // In fullscreen mode the whole display height is usable. For example, 1920 stays 1920.
            screenHeight = getResources().getDisplayMetrics().heightPixels;
        } else {
            // Resets system UI visibility to the normal state so the status bar is drawn.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            // Subtracts the status bar height from the display height. For example, 1920 minus a
            // 63-pixel bar leaves screenHeight = 1857 for the layout math.
            screenHeight = getResources().getDisplayMetrics().heightPixels - LauncherUtils.getStatusBarHeight(context);
        }
        // Reads the same flag again with the same default, so this branch agrees with the earlier
        // else branch.
        if (prefs.getBoolean("IS_STATUS_BAR_VISIBLE", true)) {
            if (Build.VERSION.SDK_INT >= 21) {
                // Color.parseColor throws IllegalArgumentException if "#" plus the stored string
                // is not a recognised colour. A value such as "000000" becomes opaque black.
                getWindow().setStatusBarColor(Color.parseColor("#" + statusBarColor));
            }
        }

        // Must come after screenWidth, screenHeight, padding and themeColor are set. The builder
        // reads all of them at construction time.
        setContentView(createWallpaperLayout());

    }

    /**
     * Builds the view tree from the outside in: a white root, a ScrollView, and an oversized
     * RelativeLayout. That inner layout holds the title plus six horizontal rows placed by
     * absolute Y translation. Each row holds one or two vertical cells of label plus preview. The
     * worked numbers below assume screenWidth = 1080 and screenHeight = 1800, so padding = 36.
     */
    private RelativeLayout createWallpaperLayout() {
        RelativeLayout mainLayout = new RelativeLayout(context);
        mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                screenWidth, screenHeight));
        // The white root contrasts with the black label text and the black preview backgrounds.
        mainLayout.setBackgroundColor(Color.WHITE);

        // WRAP_CONTENT height combined with a much taller child is what makes the content scroll
        // vertically.
        ScrollView mainScrollView = new ScrollView(context);
        mainScrollView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        mainLayout.addView(mainScrollView);

        RelativeLayout scrollLayout = new RelativeLayout(context);
        // Scroll content height is screenHeight * 3 + screenHeight / 5. With 1800 this is 5400 +
        // 360 = 5760 pixels, tall enough to contain the lowest row, which ends at 5625.
        scrollLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                screenWidth, ((screenHeight * 3) + (
                screenHeight / 5))));
        mainScrollView.addView(scrollLayout);

        TextView wallpaperTitle = new TextView(context);
        // With only CENTER_HORIZONTAL and no vertical rule, the title sits at the top of the
        // scroll content. The rows below are pushed down with setY rather than layout rules.
        RelativeLayout.LayoutParams wallpaperTitleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        wallpaperTitleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        wallpaperTitle.setLayoutParams(wallpaperTitleParams);
        wallpaperTitle.setText(context.getResources()
                .getString(R.string.setWallpaper));
        wallpaperTitle.setTextColor(Color.BLACK);
        wallpaperTitle.setGravity(Gravity.CENTER_VERTICAL);
        // Padding of 36 on every side, in the worked example, gives the title space above the
        // first row.
        wallpaperTitle.setPadding(padding, padding, padding, padding);

        scrollLayout.addView(wallpaperTitle);
        // Applies the shared text styling helper with a size argument of screenWidth / 15, which
        // is 72 for a 1080-pixel width. It is called after the title is added to its parent.
        LauncherUtils.setTextStyle(context, screenWidth / 15,
                wallpaperTitle, false);
        /* wallpaper layout */

        LinearLayout wallpaperRow1 = new LinearLayout(context);
        // Each row spans the full width and half the usable height, 1080 × 900 in the example.
        // Because these rows are RelativeLayout children with no positioning rules, all of them
        // start at the top-left and only setY separates them.
        wallpaperRow1.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, (screenHeight / 2)));
        wallpaperRow1.setX(0);
        // Shifts row 1 down by screenWidth / 6 = 180 pixels so it starts below the title. This
        // offset depends on width, not height.
        wallpaperRow1.setY(screenWidth / 6);
        wallpaperRow1.setGravity(Gravity.CENTER);
        wallpaperRow1.setBackgroundColor(Color.TRANSPARENT);
        scrollLayout.addView(wallpaperRow1);

        LinearLayout wallpaper1 = new LinearLayout(context);
        // Each cell is half the row width and the full row height, 540 × 900 in the example. Two
        // cells exactly fill a row with an even screen width. The vertical orientation stacks the
        // label above the preview.
        wallpaper1.setLayoutParams(new RelativeLayout.LayoutParams((screenWidth / 2), (screenHeight / 2)));
        wallpaper1.setGravity(Gravity.CENTER);
        wallpaper1.setBackgroundColor(Color.TRANSPARENT);
        wallpaper1.setOrientation(LinearLayout.VERTICAL);
        wallpaperRow1.addView(wallpaper1);
        // The same click pattern repeats for every cell. It stores the number into
        // SELECTED_WALLPAPER, sets IS_LANGUAGE_CHANGED, hides the shared overlay view when one
        // exists, then closes. apply() writes asynchronously, so finish() does not wait for the disk write.
        wallpaper1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putInt("SELECTED_WALLPAPER", 1).apply();
                prefs.edit().putBoolean("IS_LANGUAGE_CHANGED", true).apply();
                if (OverlayHolder.overlayView != null) {
                    OverlayHolder.overlayView.setVisibility(View.GONE);
                }
                finish();
            }
        });
        TextView wallpaper1_text = new TextView(context);
        // MATCH_PARENT width lets the label's centred gravity centre the text across the whole
        // cell.
        wallpaper1_text.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        wallpaper1_text.setText(context.getResources().getString(R.string.wallpaper1));
        // The single-argument setTextSize is in scaled pixels. The padding values on the next
        // lines are raw pixels, not scaled ones.
        wallpaper1_text.setTextSize(15);
        wallpaper1_text.setPadding(0, 5, 5, 5);
        wallpaper1_text.setGravity(Gravity.CENTER);
        wallpaper1_text.setTextColor(Color.BLACK);
        wallpaper1.addView(wallpaper1_text);

        // The third argument is the cell number, and it matches the value the same cell's click
        // handler stores in SELECTED_WALLPAPER, so the preview and the saved selection stay
        // paired.
        WallPaperView wallpaperView1 = new WallPaperView(context, themeColor, 1);
        // Preview size is (screenWidth / 2 − 2 × padding) by (screenHeight / 2 − 2 × padding). In
        // the example that is 540 − 72 = 468 by 900 − 72 = 828.
        RelativeLayout.LayoutParams wallpaperViewParams = new RelativeLayout.LayoutParams((screenWidth / 2) - (padding * 2), (screenHeight / 2) - (padding * 2));
        // A top margin of padding, 36 in the example, separates the preview from the label above
        // it. The remaining vertical slack is split by the cell's centre gravity.
        wallpaperViewParams.setMargins(0, padding, 0, 0);
        wallpaperView1.setLayoutParams(wallpaperViewParams);
        wallpaperView1.setBackgroundColor(Color.BLACK);
        wallpaper1.addView(wallpaperView1);

        // Because the row is a horizontal LinearLayout, this second cell is placed directly after
        // the first, at x = 540 in the example.
        LinearLayout wallpaper2 = new LinearLayout(context);
        wallpaper2.setLayoutParams(new RelativeLayout.LayoutParams((screenWidth / 2), (screenHeight / 2)));
        wallpaper2.setGravity(Gravity.CENTER);
        wallpaper2.setBackgroundColor(Color.TRANSPARENT);
        wallpaper2.setOrientation(LinearLayout.VERTICAL);
        wallpaperRow1.addView(wallpaper2);
        wallpaper2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putInt("SELECTED_WALLPAPER", 2).apply();
                prefs.edit().putBoolean("IS_LANGUAGE_CHANGED", true).apply();
                if (OverlayHolder.overlayView != null) {
                    OverlayHolder.overlayView.setVisibility(View.GONE);
                }
                finish();
            }
        });
        TextView wallpaper2_text = new TextView(context);
        wallpaper2_text.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        wallpaper2_text.setText(context.getResources().getString(R.string.wallpaper2));
        wallpaper2_text.setTextSize(15);
        wallpaper2_text.setPadding(0, 5, 5, 5);
        wallpaper2_text.setGravity(Gravity.CENTER);
        wallpaper2_text.setTextColor(Color.BLACK);
        wallpaper2.addView(wallpaper2_text);

        WallPaperView wallpaperView2 = new WallPaperView(context, themeColor, 2);
        // A new params object is created for each preview rather than mutating the earlier one.
        // This way no two views share a layout-params instance.
        wallpaperViewParams = new RelativeLayout.LayoutParams((screenWidth / 2) - (padding * 2), (screenHeight / 2) - (padding * 2));
        wallpaperViewParams.setMargins(0, padding, 0, 0);
        wallpaperView2.setLayoutParams(wallpaperViewParams);
        wallpaperView2.setBackgroundColor(Color.BLACK);
        wallpaper2.addView(wallpaperView2);

        /* wallpaper layout */
        LinearLayout wallpaperRow2 = new LinearLayout(context);
        wallpaperRow2.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, (screenHeight / 2)));
        wallpaperRow2.setX(0);
        // Row 2 starts at screenHeight / 2 + screenWidth / 6 = 900 + 180 = 1080, which is exactly
        // where row 1 (180 + 900) ends.
        wallpaperRow2.setY(screenHeight / 2 + (screenWidth / 6));
        wallpaperRow2.setOrientation(LinearLayout.HORIZONTAL);
        wallpaperRow2.setBackgroundColor(Color.TRANSPARENT);
        wallpaperRow2.setGravity(Gravity.CENTER);
        scrollLayout.addView(wallpaperRow2);

        LinearLayout wallpaper3 = new LinearLayout(context);
        wallpaper3.setLayoutParams(new RelativeLayout.LayoutParams((screenWidth / 2), (screenHeight / 2)));
        wallpaper3.setGravity(Gravity.CENTER);
        wallpaper3.setBackgroundColor(Color.TRANSPARENT);
        wallpaper3.setOrientation(LinearLayout.VERTICAL);
        wallpaperRow2.addView(wallpaper3);
        wallpaper3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putInt("SELECTED_WALLPAPER", 3).apply();
                prefs.edit().putBoolean("IS_LANGUAGE_CHANGED", true).apply();
                if (OverlayHolder.overlayView != null) {
                    OverlayHolder.overlayView.setVisibility(View.GONE);
                }
                finish();
            }
        });
        TextView wallpaper3_text = new TextView(context);
        wallpaper3_text.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        wallpaper3_text.setText(context.getResources().getString(R.string.wallpaper3));
        wallpaper3_text.setTextSize(15);
        wallpaper3_text.setPadding(0, 5, 5, 5);
        wallpaper3_text.setGravity(Gravity.CENTER);
        wallpaper3_text.setTextColor(Color.BLACK);
        wallpaper3.addView(wallpaper3_text);

        // Same construction as the first preview. Only the cell number passed to WallPaperView
        // differs.
        WallPaperView wallpaperView3 = new WallPaperView(context, themeColor, 3);
        wallpaperViewParams = new RelativeLayout.LayoutParams((screenWidth / 2) - (padding * 2), (screenHeight / 2) - (padding * 2));
        wallpaperViewParams.setMargins(0, padding, 0, 0);
        wallpaperView3.setLayoutParams(wallpaperViewParams);
        wallpaperView3.setBackgroundColor(Color.BLACK);
        wallpaper3.addView(wallpaperView3);

        LinearLayout wallpaper4 = new LinearLayout(context);
        wallpaper4.setLayoutParams(new RelativeLayout.LayoutParams((screenWidth / 2), (screenHeight / 2)));
        wallpaper4.setGravity(Gravity.CENTER);
        wallpaper4.setBackgroundColor(Color.TRANSPARENT);
        wallpaper4.setOrientation(LinearLayout.VERTICAL);
        wallpaperRow2.addView(wallpaper4);
        wallpaper4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putInt("SELECTED_WALLPAPER", 4).apply();
                prefs.edit().putBoolean("IS_LANGUAGE_CHANGED", true).apply();
                if (OverlayHolder.overlayView != null) {
                    OverlayHolder.overlayView.setVisibility(View.GONE);
                }
                finish();
            }
        });
        TextView wallpaper4_text = new TextView(context);
        wallpaper4_text.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        wallpaper4_text.setText(context.getResources().getString(R.string.wallpaper4));
        wallpaper4_text.setTextSize(15);
        wallpaper4_text.setPadding(0, 5, 5, 5);
        wallpaper4_text.setGravity(Gravity.CENTER);
        wallpaper4_text.setTextColor(Color.BLACK);
        wallpaper4.addView(wallpaper4_text);

        WallPaperView wallpaperView4 = new WallPaperView(context, themeColor, 4);
        wallpaperViewParams = new RelativeLayout.LayoutParams((screenWidth / 2) - (padding * 2), (screenHeight / 2) - (padding * 2));
        wallpaperViewParams.setMargins(0, padding, 0, 0);
        wallpaperView4.setLayoutParams(wallpaperViewParams);
        wallpaperView4.setBackgroundColor(Color.BLACK);
        wallpaper4.addView(wallpaperView4);

        /* wallpaper layout */
        LinearLayout wallpaperRow3 = new LinearLayout(context);
        wallpaperRow3.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, (screenHeight / 2)));
        wallpaperRow3.setX(0);
        // Row 3 starts at screenHeight + screenWidth / 6 = 1800 + 180 = 1980, directly below row
        // 2, which ends at 1080 + 900.
        wallpaperRow3.setY((screenHeight) + (screenWidth / 6));
        wallpaperRow3.setOrientation(LinearLayout.HORIZONTAL);
        wallpaperRow3.setBackgroundColor(Color.TRANSPARENT);
        // Rows 3 to 6 use CENTER_VERTICAL instead of CENTER. Because two screenWidth / 2 cells
        // span the row, horizontal placement differs only by the single leftover pixel when the
        // width is odd.
        wallpaperRow3.setGravity(Gravity.CENTER_VERTICAL);
        scrollLayout.addView(wallpaperRow3);

        LinearLayout wallpaper5 = new LinearLayout(context);
        wallpaper5.setLayoutParams(new RelativeLayout.LayoutParams((screenWidth / 2), (screenHeight / 2)));
        wallpaper5.setGravity(Gravity.CENTER);
        wallpaper5.setBackgroundColor(Color.TRANSPARENT);
        wallpaper5.setOrientation(LinearLayout.VERTICAL);
        wallpaperRow3.addView(wallpaper5);
        wallpaper5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putInt("SELECTED_WALLPAPER", 5).apply();
                prefs.edit().putBoolean("IS_LANGUAGE_CHANGED", true).apply();
                if (OverlayHolder.overlayView != null) {
                    OverlayHolder.overlayView.setVisibility(View.GONE);
                }
                finish();
            }
        });
        TextView wallpaper5_text = new TextView(context);
        wallpaper5_text.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        wallpaper5_text.setText(context.getResources().getString(R.string.wallpaper5));
        wallpaper5_text.setTextSize(15);
        wallpaper5_text.setPadding(0, 5, 5, 5);
        wallpaper5_text.setGravity(Gravity.CENTER);
        wallpaper5_text.setTextColor(Color.BLACK);
        wallpaper5.addView(wallpaper5_text);

        WallPaperView wallpaperView5 = new WallPaperView(context, themeColor, 5);
        wallpaperViewParams = new RelativeLayout.LayoutParams((screenWidth / 2) - (padding * 2), (screenHeight / 2) - (padding * 2));
        wallpaperViewParams.setMargins(0, padding, 0, 0);
        wallpaperView5.setLayoutParams(wallpaperViewParams);
        wallpaperView5.setBackgroundColor(Color.BLACK);
        wallpaper5.addView(wallpaperView5);

        LinearLayout wallpaper6 = new LinearLayout(context);
        wallpaper6.setLayoutParams(new RelativeLayout.LayoutParams((screenWidth / 2), (screenHeight / 2)));
        wallpaper6.setGravity(Gravity.CENTER);
        wallpaper6.setBackgroundColor(Color.TRANSPARENT);
        wallpaper6.setOrientation(LinearLayout.VERTICAL);
        wallpaperRow3.addView(wallpaper6);
        wallpaper6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every handler also sets IS_LANGUAGE_CHANGED, so the launcher redraws the
                // pattern on return.
                prefs.edit().putInt("SELECTED_WALLPAPER", 6).apply();
                prefs.edit().putBoolean("IS_LANGUAGE_CHANGED", true).apply();
                if (OverlayHolder.overlayView != null) {
                    OverlayHolder.overlayView.setVisibility(View.GONE);
                }
                finish();
            }
        });
        TextView wallpaper6_text = new TextView(context);
        wallpaper6_text.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        wallpaper6_text.setText(context.getResources().getString(R.string.wallpaper6));
        wallpaper6_text.setTextSize(15);
        wallpaper6_text.setPadding(0, 5, 5, 5);
        wallpaper6_text.setGravity(Gravity.CENTER);
        wallpaper6_text.setTextColor(Color.BLACK);
        wallpaper6.addView(wallpaper6_text);

        WallPaperView wallpaperView6 = new WallPaperView(context, themeColor, 6);
        wallpaperViewParams = new RelativeLayout.LayoutParams((screenWidth / 2) - (padding * 2), (screenHeight / 2) - (padding * 2));
        wallpaperViewParams.setMargins(0, padding, 0, 0);
        wallpaperView6.setLayoutParams(wallpaperViewParams);
        wallpaperView6.setBackgroundColor(Color.BLACK);
        wallpaper6.addView(wallpaperView6);


        /* row 4 */
        LinearLayout wallpaperRow4 = new LinearLayout(context);
        wallpaperRow4.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, (screenHeight / 2)));
        wallpaperRow4.setX(0);
        // Row 4 uses screenHeight / 10 rather than screenWidth / 6. With 1080 × 1800 it starts at
        // 1800 + 900 + 180 = 2880, exactly where row 3 ends. With 1080 × 2000 it starts at 3200
        // while row 3 ends at 3180, leaving a 20-pixel gap.
        wallpaperRow4.setY(screenHeight + (screenHeight / 2) + (screenHeight / 10));
        wallpaperRow4.setOrientation(LinearLayout.HORIZONTAL);
        wallpaperRow4.setBackgroundColor(Color.TRANSPARENT);
        wallpaperRow4.setGravity(Gravity.CENTER_VERTICAL);
        scrollLayout.addView(wallpaperRow4);

        LinearLayout wallpaper7 = new LinearLayout(context);
        wallpaper7.setLayoutParams(new RelativeLayout.LayoutParams((screenWidth / 2), (screenHeight / 2)));
        wallpaper7.setGravity(Gravity.CENTER);
        wallpaper7.setBackgroundColor(Color.TRANSPARENT);
        wallpaper7.setOrientation(LinearLayout.VERTICAL);
        wallpaperRow4.addView(wallpaper7);
        wallpaper7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putInt("SELECTED_WALLPAPER", 7).apply();
                prefs.edit().putBoolean("IS_LANGUAGE_CHANGED", true).apply();
                if (OverlayHolder.overlayView != null) {
                    OverlayHolder.overlayView.setVisibility(View.GONE);
                }
                finish();
            }
        });
        TextView wallpaper7_text = new TextView(context);
        wallpaper7_text.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        wallpaper7_text.setText(context.getResources().getString(R.string.wallpaper7));
        wallpaper7_text.setTextSize(15);
        wallpaper7_text.setPadding(0, 5, 5, 5);
        wallpaper7_text.setGravity(Gravity.CENTER);
        wallpaper7_text.setTextColor(Color.BLACK);
        wallpaper7.addView(wallpaper7_text);

        // Preview 7 follows the same sizing as the others: 468 × 828 with a 36-pixel top margin in
        // the example.
        WallPaperView wallpaperView7 = new WallPaperView(context, themeColor, 7);
        wallpaperViewParams = new RelativeLayout.LayoutParams((screenWidth / 2) - (padding * 2), (screenHeight / 2) - (padding * 2));
        wallpaperViewParams.setMargins(0, padding, 0, 0);
        wallpaperView7.setLayoutParams(wallpaperViewParams);
        wallpaperView7.setBackgroundColor(Color.BLACK);
        wallpaper7.addView(wallpaperView7);

        LinearLayout wallpaper8 = new LinearLayout(context);
        wallpaper8.setLayoutParams(new RelativeLayout.LayoutParams((screenWidth / 2), (screenHeight / 2)));
        wallpaper8.setGravity(Gravity.CENTER);
        wallpaper8.setBackgroundColor(Color.TRANSPARENT);
        wallpaper8.setOrientation(LinearLayout.VERTICAL);
        wallpaperRow4.addView(wallpaper8);
        wallpaper8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putInt("SELECTED_WALLPAPER", 8).apply();
                prefs.edit().putBoolean("IS_LANGUAGE_CHANGED", true).apply();
                if (OverlayHolder.overlayView != null) {
                    OverlayHolder.overlayView.setVisibility(View.GONE);
                }
                finish();
            }
        });
        TextView wallpaper8_text = new TextView(context);
        wallpaper8_text.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        wallpaper8_text.setText(context.getResources().getString(R.string.wallpaper8));
        wallpaper8_text.setTextSize(15);
        wallpaper8_text.setPadding(0, 5, 5, 5);
        wallpaper8_text.setGravity(Gravity.CENTER);
        wallpaper8_text.setTextColor(Color.BLACK);
        wallpaper8.addView(wallpaper8_text);

        // The right-hand cell of row 4 receives number 8 both here and in its click handler.
        WallPaperView wallpaperView8 = new WallPaperView(context, themeColor, 8);
        wallpaperViewParams = new RelativeLayout.LayoutParams((screenWidth / 2) - (padding * 2), (screenHeight / 2) - (padding * 2));
        wallpaperViewParams.setMargins(0, padding, 0, 0);
        wallpaperView8.setLayoutParams(wallpaperViewParams);
        wallpaperView8.setBackgroundColor(Color.BLACK);
        wallpaper8.addView(wallpaperView8);


        /* row 5 */
        LinearLayout wallpaperRow5 = new LinearLayout(context);
        wallpaperRow5.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, (screenHeight / 2)));
        wallpaperRow5.setX(0);
        // Row 5 starts at 2 × screenHeight + screenWidth / 5 = 3600 + 216 = 3816. Row 4 ends at
        // 2880 + 900 = 3780, so in the example there is a 36-pixel gap between them.
        wallpaperRow5.setY((screenHeight) * 2 + (screenWidth / 5));
        wallpaperRow5.setOrientation(LinearLayout.HORIZONTAL);
        wallpaperRow5.setBackgroundColor(Color.TRANSPARENT);
        wallpaperRow5.setGravity(Gravity.CENTER_VERTICAL);
        scrollLayout.addView(wallpaperRow5);

        LinearLayout wallpaper9 = new LinearLayout(context);
        wallpaper9.setLayoutParams(new RelativeLayout.LayoutParams((screenWidth / 2), (screenHeight / 2)));
        wallpaper9.setGravity(Gravity.CENTER);
        wallpaper9.setBackgroundColor(Color.TRANSPARENT);
        wallpaper9.setOrientation(LinearLayout.VERTICAL);
        wallpaperRow5.addView(wallpaper9);
        wallpaper9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored value is a plain int from 1 to 11, following the cell order left to
                // right and top to bottom. Whatever reads SELECTED_WALLPAPER sees only that
                // number.
                prefs.edit().putInt("SELECTED_WALLPAPER", 9).apply();
                prefs.edit().putBoolean("IS_LANGUAGE_CHANGED", true).apply();
                if (OverlayHolder.overlayView != null) {
                    OverlayHolder.overlayView.setVisibility(View.GONE);
                }
                finish();
            }
        });
        TextView wallpaper9_text = new TextView(context);
        wallpaper9_text.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        wallpaper9_text.setText(context.getResources().getString(R.string.wallpaper9));
        wallpaper9_text.setTextSize(15);
        wallpaper9_text.setPadding(0, 5, 5, 5);
        wallpaper9_text.setGravity(Gravity.CENTER);
        wallpaper9_text.setTextColor(Color.BLACK);
        wallpaper9.addView(wallpaper9_text);

        // Preview 9 is the left cell of row 5 and is built the same way as the earlier previews.
        WallPaperView wallpaperView9 = new WallPaperView(context, themeColor, 9);
        wallpaperViewParams = new RelativeLayout.LayoutParams((screenWidth / 2) - (padding * 2), (screenHeight / 2) - (padding * 2));
        wallpaperViewParams.setMargins(0, padding, 0, 0);
        wallpaperView9.setLayoutParams(wallpaperViewParams);
        wallpaperView9.setBackgroundColor(Color.BLACK);
        wallpaper9.addView(wallpaperView9);

        LinearLayout wallpaper10 = new LinearLayout(context);
        wallpaper10.setLayoutParams(new RelativeLayout.LayoutParams((screenWidth / 2), (screenHeight / 2)));
        wallpaper10.setGravity(Gravity.CENTER);
        wallpaper10.setBackgroundColor(Color.TRANSPARENT);
        wallpaper10.setOrientation(LinearLayout.VERTICAL);
        wallpaperRow5.addView(wallpaper10);
        wallpaper10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putInt("SELECTED_WALLPAPER", 10).apply();
                prefs.edit().putBoolean("IS_LANGUAGE_CHANGED", true).apply();
                if (OverlayHolder.overlayView != null) {
                    OverlayHolder.overlayView.setVisibility(View.GONE);
                }
                finish();
            }
        });
        TextView wallpaper10_text = new TextView(context);
        wallpaper10_text.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        wallpaper10_text.setText(context.getResources().getString(R.string.wallpaper10));
        wallpaper10_text.setTextSize(15);
        wallpaper10_text.setPadding(0, 5, 5, 5);
        wallpaper10_text.setGravity(Gravity.CENTER);
        wallpaper10_text.setTextColor(Color.BLACK);
        wallpaper10.addView(wallpaper10_text);

        // Preview 10 is the right cell of row 5. It takes the same sizing and the same black
        // background.
        WallPaperView wallpaperView10 = new WallPaperView(context, themeColor, 10);
        wallpaperViewParams = new RelativeLayout.LayoutParams((screenWidth / 2) - (padding * 2), (screenHeight / 2) - (padding * 2));
        wallpaperViewParams.setMargins(0, padding, 0, 0);
        wallpaperView10.setLayoutParams(wallpaperViewParams);
        wallpaperView10.setBackgroundColor(Color.BLACK);
        wallpaper10.addView(wallpaperView10);

        /* row 6 */
        LinearLayout wallpaperRow6 = new LinearLayout(context);
        wallpaperRow6.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, (screenHeight / 2)));
        wallpaperRow6.setX(0);
        // Row 6 starts at 2 × screenHeight + screenHeight / 2 + screenHeight / 8 = 3600 + 900 +
        // 225 = 4725, which is 9 pixels below the end of row 5 at 4716. It ends at 5625, inside
        // the 5760-pixel scroll content.
        wallpaperRow6.setY((screenHeight) * 2 + (screenHeight / 2) + (screenHeight / 8));
        wallpaperRow6.setOrientation(LinearLayout.HORIZONTAL);
        wallpaperRow6.setBackgroundColor(Color.TRANSPARENT);
        wallpaperRow6.setGravity(Gravity.CENTER_VERTICAL);
        scrollLayout.addView(wallpaperRow6);

        // Row 6 holds only this one cell, so its right half stays empty. The cell sits at the left
        // because the row's gravity centres only vertically.
        LinearLayout wallpaper11 = new LinearLayout(context);
        wallpaper11.setLayoutParams(new RelativeLayout.LayoutParams((screenWidth / 2), (screenHeight / 2)));
        wallpaper11.setGravity(Gravity.CENTER);
        wallpaper11.setBackgroundColor(Color.TRANSPARENT);
        wallpaper11.setOrientation(LinearLayout.VERTICAL);
        wallpaperRow6.addView(wallpaper11);
        wallpaper11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Eleven is the highest value any cell can store in SELECTED_WALLPAPER.
                prefs.edit().putInt("SELECTED_WALLPAPER", 11).apply();
                prefs.edit().putBoolean("IS_LANGUAGE_CHANGED", true).apply();
                if (OverlayHolder.overlayView != null) {
                    OverlayHolder.overlayView.setVisibility(View.GONE);
                }
                finish();
            }
        });
        TextView wallpaper11_text = new TextView(context);
        wallpaper11_text.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        wallpaper11_text.setText(context.getResources().getString(R.string.wallpaper11));
        wallpaper11_text.setTextSize(15);
        wallpaper11_text.setPadding(0, 5, 5, 5);
        wallpaper11_text.setGravity(Gravity.CENTER);
        wallpaper11_text.setTextColor(Color.BLACK);
        wallpaper11.addView(wallpaper11_text);

        // The last preview is created with cell number 11, matching the value its handler writes.
        WallPaperView wallpaperView11 = new WallPaperView(context, themeColor, 11);
        wallpaperViewParams = new RelativeLayout.LayoutParams((screenWidth / 2) - (padding * 2), (screenHeight / 2) - (padding * 2));
        wallpaperViewParams.setMargins(0, padding, 0, 0);
        wallpaperView11.setLayoutParams(wallpaperViewParams);
        wallpaperView11.setBackgroundColor(Color.BLACK);
        wallpaper11.addView(wallpaperView11);

        // The root RelativeLayout is returned and handed to setContentView in onCreate. All child
        // views and click listeners are already attached at this point.
        return mainLayout;

    }

}
