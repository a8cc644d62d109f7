/*
 * Builds a theme-color chooser panel: a title, twelve preset circular swatches in three rows of
 * four, and a "more colors" button that opens a color wheel dialog. Every pixel size is derived
 * from parentMeasure through innerMargin, so the whole panel scales with the one width passed in.
 * Each swatch click, and the dialog's OK button, follow the same path: write a six-digit hex
 * string with no '#' under RUNNING_THEME_COLOR in Launcher.preferences, make sure
 * IS_STATUS_BAR_CHANGED ends up false, then recreate Launcher.activity. The class keeps no state
 * of its own and shares everything through Launcher's static preferences and activity.
 */
package fortune.launcher.hitechlauncher.promo;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fortune.color.picker.ColorSelectionListener;
import fortune.color.picker.ColorWheelView;
import fortune.color.picker.builder.ColorClickListener;
import fortune.color.picker.builder.ColorDialogBuilder;
import fortune.launcher.hitechlauncher.Launcher;
import fortune.launcher.hitechlauncher.LauncherUtils;
import fortune.launcher.hitechlauncher.OverlayHolder;
import fortune.launcher.hitechlauncher.R;
import fortune.launcher.hitechlauncher.drawing.CornerFlagView;
import fortune.launcher.hitechlauncher.drawing.PatternTextLayout;

/**
 * Package-private holder for static helpers only; nothing here is ever instantiated or cached, so
 * every call to buildPalette creates a fresh tree of views and listeners.
 */
class ColorPalette {

    /**
     * Returns a vertical LinearLayout that the caller attaches; it is parentMeasure minus two
     * inner margins wide and wraps its height. With parentMeasure = 800 the panel is 760 px wide,
     * and all worked numbers below use that same input.
     */
    static LinearLayout buildPalette(final Context context,int parentMeasure,String title){
        // Integer division, so 800 gives 20; any parentMeasure below 40 gives 0 and collapses
        // every margin-based offset in this method.
        int innerMargin = parentMeasure/40;
        LinearLayout mainView = new LinearLayout(context);
        mainView.setLayoutParams(new LinearLayout.LayoutParams(parentMeasure - innerMargin * 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        mainView.setOrientation(LinearLayout.VERTICAL);
        mainView.setGravity(Gravity.CENTER);

        // titleLayout is the real container: the title text and the swatch block are both added to
        // it and placed with setX/setY rather than by flow. For 800 it is 680 wide and 760 high.
        PatternTextLayout titleLayout = new PatternTextLayout(context,title);
        titleLayout.setLayoutParams(new RelativeLayout.LayoutParams(parentMeasure - innerMargin * 6, parentMeasure - innerMargin * 2));
        titleLayout.setBackgroundColor(Color.TRANSPARENT);
        mainView.addView(titleLayout);

        // Only rowHeight is used later, for the "more colors" row. For 800: horizontalMargin =
        // 680/10 = 68, totalHeight = 340 + 68 = 408, rowHeight = 408/7 = 58.
        int horizontalMargin = (parentMeasure - innerMargin * 6)/10;
        int totalHeight = ((parentMeasure - innerMargin * 6) / 2) + horizontalMargin;
        int rowsCount=7;
        int rowHeight = totalHeight / rowsCount;

        LinearLayout swatchesContainer = new LinearLayout(context);
        swatchesContainer.setLayoutParams(new RelativeLayout.LayoutParams(parentMeasure - innerMargin * 6, parentMeasure - innerMargin * 2));
        swatchesContainer.setBackgroundColor(Color.TRANSPARENT);
        swatchesContainer.setOrientation(LinearLayout.VERTICAL);
        titleLayout.addView(swatchesContainer);
        swatchesContainer.setX(0);
        // Pushes the swatch block a quarter of the way down the title area, 760/4 = 190 px for
        // 800. This leaves room for the title text, which sits at 760/10 = 76 px with a height of
        // 760/8 = 95 px.
        swatchesContainer.setY((parentMeasure - innerMargin * 2)/4);

        TextView titleTV = new TextView(context);
        titleTV.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (parentMeasure - innerMargin * 2)/8));
        titleTV.setText(context.getResources().getString(R.string.themes));
        titleTV.setX(0);
        titleTV.setY((parentMeasure - innerMargin * 2)/10);
        titleTV.setTextColor(Color.WHITE);
        titleTV.setEllipsize(TextUtils.TruncateAt.END);
        // Single line with end ellipsis, so a long translated "themes" string is cut off instead
        // of wrapping into the swatches below.
        titleTV.setMaxLines(1);
        titleTV.setGravity(Gravity.CENTER);
        titleLayout.addView(titleTV);
        // Font size follows the inner width, 680/12 = 56 for 800. The value is passed straight to
        // LauncherUtils.setTextStyle, which decides how it is applied.
        int titleFontSize = (parentMeasure - innerMargin * 6)/12;
        LauncherUtils.setTextStyle(context,titleFontSize,titleTV,true);


        // Width left after six inner margins and four more for spacing, shared by five slots. For
        // 800: (800 - 120 - 80)/5 = 120 px per swatch, so a row of four with margins takes 4 ×
        // (120 + 30) = 600 px, fitting in the 680 px container.
        int colorSize = (parentMeasure - innerMargin * 6 - innerMargin * 4)/5;


        LinearLayout colorsRow1 = new LinearLayout(context);
        colorsRow1.setOrientation(LinearLayout.HORIZONTAL);
        swatchesContainer.addView(colorsRow1);
        colorsRow1.setGravity(Gravity.CENTER);

        TextView color1 = new TextView(context);
        // One LayoutParams object is shared by all twelve swatches. The margins set a few lines
        // down therefore apply to every swatch, and any later change to it resizes them all at
        // once.
        LinearLayout.LayoutParams colorParams = new LinearLayout.LayoutParams(colorSize,colorSize);
        color1.setLayoutParams(colorParams);
        GradientDrawable color1Circle = new GradientDrawable();
        color1Circle.setShape(GradientDrawable.OVAL);
        color1Circle.setColor(Color.parseColor("#e53935"));
        // One-pixel white outline keeps dark swatches visible against the panel background.
        color1Circle.setStroke(1, Color.WHITE);
        // An eighth of the swatch size on every side, 120/8 = 15 px for 800.
        int colorMargin = colorSize/8;
        colorParams.setMargins(colorMargin,colorMargin,colorMargin,colorMargin);
        color1.setBackgroundDrawable(color1Circle);
        colorsRow1.addView(color1);

        TextView color2 = new TextView(context);
        color2.setLayoutParams(colorParams);
        color2.setTextColor(Color.WHITE);
        GradientDrawable color2Circle = new GradientDrawable();
        color2Circle.setShape(GradientDrawable.OVAL);
        color2Circle.setColor(Color.parseColor("#d81a60"));
        color2Circle.setStroke(1, Color.WHITE);
        color2.setBackgroundDrawable(color2Circle);
        colorsRow1.addView(color2);

        TextView color3 = new TextView(context);
        color3.setLayoutParams(colorParams);
        color3.setTextColor(Color.WHITE);
        GradientDrawable color3Circle = new GradientDrawable();
        color3Circle.setShape(GradientDrawable.OVAL);
        color3Circle.setColor(Color.parseColor("#8e24aa"));
        color3Circle.setStroke(1, Color.WHITE);
        color3.setBackgroundDrawable(color3Circle);
        colorsRow1.addView(color3);

        TextView color4 = new TextView(context);
        color4.setLayoutParams(colorParams);
        color4.setTextColor(Color.WHITE);
        GradientDrawable color4Circle = new GradientDrawable();
        color4Circle.setShape(GradientDrawable.OVAL);
        color4Circle.setColor(Color.parseColor("#5d35b0"));
        color4Circle.setStroke(1, Color.WHITE);
        color4.setBackgroundDrawable(color4Circle);
        colorsRow1.addView(color4);






        // Second row of four, centered the same way as the first; rows stack because
        // swatchesContainer is vertical.
        LinearLayout colorsRow2 = new LinearLayout(context);
        colorsRow2.setOrientation(LinearLayout.HORIZONTAL);
        swatchesContainer.addView(colorsRow2);
        colorsRow2.setGravity(Gravity.CENTER);

        TextView color5 = new TextView(context);
        color5.setLayoutParams(colorParams);
        GradientDrawable color5Circle = new GradientDrawable();
        color5Circle.setShape(GradientDrawable.OVAL);
        color5Circle.setColor(Color.parseColor("#3949ab"));
        color5Circle.setStroke(1, Color.WHITE);
        color5.setBackgroundDrawable(color5Circle);
        colorsRow2.addView(color5);

        TextView color6 = new TextView(context);
        color6.setLayoutParams(colorParams);
        GradientDrawable color6Circle = new GradientDrawable();
        color6Circle.setShape(GradientDrawable.OVAL);
        color6Circle.setColor(Color.parseColor("#1d89e4"));
        color6Circle.setStroke(1, Color.WHITE);
        color6.setBackgroundDrawable(color6Circle);
        colorsRow2.addView(color6);

        TextView color7 = new TextView(context);
        color7.setLayoutParams(colorParams);
        GradientDrawable color7Circle = new GradientDrawable();
        color7Circle.setShape(GradientDrawable.OVAL);
        color7Circle.setColor(Color.parseColor("#00acc2"));
        color7Circle.setStroke(1, Color.WHITE);
        color7.setBackgroundDrawable(color7Circle);
        colorsRow2.addView(color7);

        TextView color8 = new TextView(context);
        color8.setLayoutParams(colorParams);
        GradientDrawable color8Circle = new GradientDrawable();
        color8Circle.setShape(GradientDrawable.OVAL);
        color8Circle.setColor(Color.parseColor("#43a047"));
        color8Circle.setStroke(1, Color.WHITE);
        color8.setBackgroundDrawable(color8Circle);
        colorsRow2.addView(color8);





        // Third and last swatch row. The order in which the rows are added here is the order they
        // appear top to bottom.
        LinearLayout colorsRow3 = new LinearLayout(context);
        colorsRow3.setOrientation(LinearLayout.HORIZONTAL);
        swatchesContainer.addView(colorsRow3);
        colorsRow3.setGravity(Gravity.CENTER);

        TextView color9 = new TextView(context);
        color9.setLayoutParams(colorParams);
        GradientDrawable color9Circle = new GradientDrawable();
        color9Circle.setShape(GradientDrawable.OVAL);
        color9Circle.setColor(Color.parseColor("#fdd734"));
        color9Circle.setStroke(1, Color.WHITE);
        color9.setBackgroundDrawable(color9Circle);
        colorsRow3.addView(color9);

        TextView color10 = new TextView(context);
        color10.setLayoutParams(colorParams);
        GradientDrawable color10Circle = new GradientDrawable();
        color10Circle.setShape(GradientDrawable.OVAL);
        color10Circle.setColor(Color.parseColor("#fb8b00"));
        color10Circle.setStroke(1, Color.WHITE);
        color10.setBackgroundDrawable(color10Circle);
        colorsRow3.addView(color10);

        TextView color11 = new TextView(context);
        color11.setLayoutParams(colorParams);
        GradientDrawable color11Circle = new GradientDrawable();
        color11Circle.setShape(GradientDrawable.OVAL);
        color11Circle.setColor(Color.parseColor("#f5511e"));
        color11Circle.setStroke(1, Color.WHITE);
        color11.setBackgroundDrawable(color11Circle);
        colorsRow3.addView(color11);

        TextView color12 = new TextView(context);
        color12.setLayoutParams(colorParams);
        GradientDrawable color12Circle = new GradientDrawable();
        color12Circle.setShape(GradientDrawable.OVAL);
        color12Circle.setColor(Color.parseColor("#6d4d42"));
        color12Circle.setStroke(1, Color.WHITE);
        color12.setBackgroundDrawable(color12Circle);
        colorsRow3.addView(color12);




        LinearLayout moreColorsRow  = new LinearLayout(context);
        LinearLayout.LayoutParams moreColorsParams = new LinearLayout.LayoutParams(parentMeasure - innerMargin * 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gap above the button row is parentMeasure/25, 32 px for 800, independent of innerMargin.
        moreColorsParams.setMargins(0,parentMeasure/25,0,0);
        moreColorsRow.setLayoutParams(moreColorsParams);
        moreColorsRow.setGravity(Gravity.CENTER);
        swatchesContainer.addView(moreColorsRow);

        // "More colors" button opens the free color picker
        CornerFlagView moreColors = new CornerFlagView(context);
        // Two thirds of the inner width and one rowHeight tall: 680 - 680/3 = 680 - 226 = 454 by
        // 58 px for 800. setX then shifts it by one innerMargin, 20 px.
        moreColors.setLayoutParams(new RelativeLayout.LayoutParams((parentMeasure - innerMargin*6) - (parentMeasure - innerMargin*6)/3, rowHeight));
        moreColors.setX(innerMargin);
        moreColors.setBackgroundColor(Color.TRANSPARENT);
        moreColorsRow.addView(moreColors);
        moreColors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showColorPicker(context);
            }
        });
        TextView moreColorsTextView = new TextView(context);
        // The label is given the same size as its CornerFlagView parent so the centered text fills
        // the whole clickable area.
        moreColorsTextView.setLayoutParams(new LinearLayout.LayoutParams((parentMeasure - innerMargin*6) - (parentMeasure - innerMargin*6)/3, rowHeight));
        moreColorsTextView.setText(context.getResources().getString(R.string.moreColors));
        moreColorsTextView.setTextColor(Color.BLACK);
        moreColorsTextView.setGravity(Gravity.CENTER);
        moreColors.addView(moreColorsTextView);
        // Smaller than the title, at 680/18 = 37 for 800.
        int fontSize = (parentMeasure - innerMargin * 6)/18;
        LauncherUtils.setTextStyle(context,fontSize,moreColorsTextView,true);



        // Each handler below stores the hex of its own swatch without '#', matching the format the
        // picker dialog writes. apply() updates the in-memory preferences at once, so the
        // recreated activity reads the new value even before the disk write finishes. The flag is
        // read with a default of true and written false only when it reads true, so afterwards it
        // is false whether it was missing, true or already false. recreate comes last so both
        // preference writes precede the rebuild.
        color1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String hexString = "e53935";
                Launcher.preferences.edit().putString("RUNNING_THEME_COLOR",hexString).apply();
                if (Launcher.preferences.getBoolean("IS_STATUS_BAR_CHANGED",true)){
                    Launcher.preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED",false).apply();
                }
                Launcher.activity.recreate();
            }
        });

        // The hex string here must stay equal to the color given to color2Circle above, or tapping
        // the swatch would apply a different color than the one shown. The same pairing holds for
        // every handler that follows.
        color2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String hexString = "d81a60";
                Launcher.preferences.edit().putString("RUNNING_THEME_COLOR",hexString).apply();
                if (Launcher.preferences.getBoolean("IS_STATUS_BAR_CHANGED",true)){
                    Launcher.preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED",false).apply();
                }
                Launcher.activity.recreate();
            }
        });

        color3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String hexString = "8e24aa";
                Launcher.preferences.edit().putString("RUNNING_THEME_COLOR",hexString).apply();
                if (Launcher.preferences.getBoolean("IS_STATUS_BAR_CHANGED",true)){
                    Launcher.preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED",false).apply();
                }
                Launcher.activity.recreate();
            }
        });

        color4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String hexString = "5d35b0";
                Launcher.preferences.edit().putString("RUNNING_THEME_COLOR",hexString).apply();
                if (Launcher.preferences.getBoolean("IS_STATUS_BAR_CHANGED",true)){
                    Launcher.preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED",false).apply();
                }
                Launcher.activity.recreate();
            }
        });

        // First swatch of the second row; the same pattern applies, with the hex taken from
        // color5Circle.
        color5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String hexString = "3949ab";
                Launcher.preferences.edit().putString("RUNNING_THEME_COLOR",hexString).apply();
                if (Launcher.preferences.getBoolean("IS_STATUS_BAR_CHANGED",true)){
                    Launcher.preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED",false).apply();
                }
                Launcher.activity.recreate();
            }
        });

        color6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String hexString = "1d89e4";
                Launcher.preferences.edit().putString("RUNNING_THEME_COLOR",hexString).apply();
                if (Launcher.preferences.getBoolean("IS_STATUS_BAR_CHANGED",true)){
                    Launcher.preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED",false).apply();
                }
                Launcher.activity.recreate();
            }
        });

        color7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String hexString = "00acc2";
                Launcher.preferences.edit().putString("RUNNING_THEME_COLOR",hexString).apply();
                if (Launcher.preferences.getBoolean("IS_STATUS_BAR_CHANGED",true)){
                    Launcher.preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED",false).apply();
                }
                Launcher.activity.recreate();
            }
        });

        color8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String hexString = "43a047";
                Launcher.preferences.edit().putString("RUNNING_THEME_COLOR",hexString).apply();
                if (Launcher.preferences.getBoolean("IS_STATUS_BAR_CHANGED",true)){
                    Launcher.preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED",false).apply();
                }
                Launcher.activity.recreate();
            }
        });

        // First swatch of the third row; its hex must match color9Circle.
        color9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String hexString = "fdd734";
                Launcher.preferences.edit().putString("RUNNING_THEME_COLOR",hexString).apply();
                if (Launcher.preferences.getBoolean("IS_STATUS_BAR_CHANGED",true)){
                    Launcher.preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED",false).apply();
                }
                Launcher.activity.recreate();
            }
        });

        color10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String hexString = "fb8b00";
                Launcher.preferences.edit().putString("RUNNING_THEME_COLOR",hexString).apply();
                if (Launcher.preferences.getBoolean("IS_STATUS_BAR_CHANGED",true)){
                    Launcher.preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED",false).apply();
                }
                Launcher.activity.recreate();
            }
        });

        color11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String hexString = "f5511e";
                Launcher.preferences.edit().putString("RUNNING_THEME_COLOR",hexString).apply();
                if (Launcher.preferences.getBoolean("IS_STATUS_BAR_CHANGED",true)){
                    Launcher.preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED",false).apply();
                }
                Launcher.activity.recreate();
            }
        });

        // Last preset. Adding a thirteenth swatch means adding its view to a row and a matching
        // handler here, since nothing loops over the presets.
        color12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String hexString = "6d4d42";
                Launcher.preferences.edit().putString("RUNNING_THEME_COLOR",hexString).apply();
                if (Launcher.preferences.getBoolean("IS_STATUS_BAR_CHANGED",true)){
                    Launcher.preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED",false).apply();
                }
                Launcher.activity.recreate();
            }
        });

        // Click listeners are attached after every view exists, so each handler can capture its
        // final local view without any forward reference.
        return mainView;

    }

    /**
     * Builds and shows the wheel dialog in one chain, and nothing is returned to the caller. The
     * initial color -1 is the int 0xFFFFFFFF, opaque white. All theme changes happen only in the
     * positive button's handler.
     */
    private static void showColorPicker(Context context){
        ColorDialogBuilder.create(context)
                .setTitle("Choose color")
                .setInitialColor(-1)
                .setWheelStyle(ColorWheelView.WheelStyle.FLOWER)
                .setDensity(12)
                .setOnColorSelectedListener(new ColorSelectionListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                    }
                })
                .setPositiveButton("ok", new ColorClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // Stored without the leading '#', like the preset swatches
                        Launcher.preferences.edit().putString("RUNNING_THEME_COLOR", String.format("#%06X", (0xFFFFFF & selectedColor)).substring(1)).apply();
                        if (Launcher.preferences.getBoolean("IS_STATUS_BAR_CHANGED",true)){
                            Launcher.preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED",false).apply();
                        }
                        // The activity is recreated before the overlay is hidden and the dialog
                        // dismissed. Those two later steps act on objects still held here, and
                        // OverlayHolder.overlayView is checked for null first because it may not
                        // be set.
                        Launcher.activity.recreate();
                        if (OverlayHolder.overlayView!=null){
                            OverlayHolder.overlayView.setVisibility(View.GONE);
                        }
                        dialog.dismiss();

                        if (allColors != null) {
                            StringBuilder sb = null;
                            for (Integer color : allColors) {
                                if (color != null) {
                                    if (sb == null)
                                        sb = new StringBuilder("Color List:");

                                    sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());

                                }
                            }


                        }
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    // Cancel writes no preferences and does not recreate the activity, so the
                    // current theme color is left as it was.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setEditable(true)
                .setAccentColor(context.getResources().getColor(android.R.color.holo_blue_bright))
                .build()
                .show();
    }
}
