/*
 * Builds the status-bar color chooser for the launcher overlay. It is a titled panel with three
 * rows of four preset color circles and a button that opens a color-wheel dialog. Tapping a preset
 * circle, or confirming the dialog, writes a six-digit hex string to RUNNING_STATUS_BAR_COLOR,
 * resets IS_STATUS_BAR_CHANGED to false and calls Launcher.instance.recreate(). The state this
 * code touches is Launcher.preferences and, from the dialog only, OverlayHolder.overlayView. Every
 * size comes from the single int passed to buildColorPalette, so the whole panel scales with that
 * value.
 */
package fortune.launcher.hitechlauncher.promo;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fortune.launcher.hitechlauncher.Launcher;
import fortune.launcher.hitechlauncher.LauncherUtils;
import fortune.launcher.hitechlauncher.OverlayHolder;
import fortune.launcher.hitechlauncher.R;
import fortune.launcher.hitechlauncher.drawing.CornerFlagView;
import fortune.launcher.hitechlauncher.drawing.PatternTextLayout;
import fortune.color.picker.ColorSelectionListener;
import fortune.color.picker.ColorWheelView;
import fortune.color.picker.builder.ColorClickListener;
import fortune.color.picker.builder.ColorDialogBuilder;

class ColorPaletteViews {
    /**
     * Returns the finished panel without attaching it anywhere, so the caller adds it to its own
     * parent. Although the argument is named overlayViewHeight, it also drives every width below,
     * so one value sets the panel's whole scale.
     */
    static LinearLayout buildColorPalette(Context context, int overlayViewHeight, String title) {
        int OverlayVW = overlayViewHeight;
        // The margin is one fortieth of the size. A size of 800 gives 20, and any size under 40
        // gives 0, which removes the insets below instead of making them negative.
        int margin = (OverlayVW / 40);
        LinearLayout overlayColorPalette = new LinearLayout(context);
        // The outer column is the size minus one margin on each side, so 800 gives 800 - 40 = 760
        // wide, and its height follows its content.
        LinearLayout.LayoutParams paletteLayoutParams = new LinearLayout.LayoutParams(OverlayVW - (margin * 2), LinearLayout.LayoutParams.WRAP_CONTENT);
        overlayColorPalette.setLayoutParams(paletteLayoutParams);
        overlayColorPalette.setOrientation(LinearLayout.VERTICAL);
        overlayColorPalette.setGravity(Gravity.CENTER);
        PatternTextLayout paletteHeader = new PatternTextLayout(context, title);
        // The header is six margins narrower than the size and two margins shorter, so 800 gives
        // 680 by 760. The grid, the label and the button all sit inside it.
        RelativeLayout.LayoutParams paletteHeaderLayoutParams = new RelativeLayout.LayoutParams(OverlayVW - (margin * 6), OverlayVW - (margin * 2));

        paletteHeader.setLayoutParams(paletteHeaderLayoutParams);
        paletteHeader.setBackgroundColor(Color.TRANSPARENT);
        // The header is the only direct child of the outer column; every other view built here is
        // nested somewhere beneath it.
        overlayColorPalette.addView(paletteHeader);

        // This height is shared by the more-colors button and its label. It is (w/2 + w/10)/7 with
        // w = size - 6*margin, so w = 680 gives (340 + 68) / 7 = 58 after integer division.
        int corHeight = ((OverlayVW - (margin * 6))/2 + (OverlayVW - (margin * 6))/10)/7;

        LinearLayout paletteLayout = new LinearLayout(context);
        // The grid column takes the header's size and is placed with setX/setY inside the header
        // rather than by layout rules.
        RelativeLayout.LayoutParams paletteLayoutParams1 = new RelativeLayout.LayoutParams(OverlayVW - (margin * 6), OverlayVW - (margin * 2));

        paletteLayout.setLayoutParams(paletteLayoutParams1);
        paletteLayout.setBackgroundColor(Color.TRANSPARENT);
        paletteLayout.setOrientation(LinearLayout.VERTICAL);
        paletteHeader.addView(paletteLayout);
        paletteLayout.setX(0);
        // Moves the grid down a quarter of the header height (760 / 4 = 190 for a size of 800) so
        // it starts below the label.
        paletteLayout.setY((OverlayVW - (margin * 2)) / 4);


        TextView statusBarText = new TextView(context);
        RelativeLayout.LayoutParams paletteHeaderLayoutParams1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, (OverlayVW - (margin * 2)) / 8);
        statusBarText.setLayoutParams(paletteHeaderLayoutParams1);

        // The label text comes from a string resource, so its length can vary by language; the
        // single-line ellipsis set below cuts long text instead of wrapping it.
        String text = context.getResources().getString(R.string.StatusBarColor);

        statusBarText.setText(text);
        statusBarText.setX(0);
        // The label sits a tenth of the header height down (76 for a size of 800), and its
        // 95-pixel height ends above the grid, which starts at 190.
        statusBarText.setY((OverlayVW - (margin * 2)) / 10);
        statusBarText.setTextColor(Color.WHITE);
        statusBarText.setEllipsize(TextUtils.TruncateAt.END);
        statusBarText.setMaxLines(1);
        statusBarText.setGravity(Gravity.CENTER);

        paletteHeader.addView(statusBarText);
        // The label's text size is one twelfth of the inner width, so 680 gives 56. The style is
        // applied after the label has been added to the header.
        LauncherUtils.setTextStyle(context,(OverlayVW-(margin*6))/12, statusBarText, true);
        // The circle diameter reserves four margins across the inner width and splits the rest by
        // five, so (680 - 80) / 5 = 120.
        int colorViewWidth = ((OverlayVW-(margin*6)-4*margin)/5);

        LinearLayout firstRowColorLayout = new LinearLayout(context);
        firstRowColorLayout.setOrientation(LinearLayout.HORIZONTAL);
        paletteLayout.addView(firstRowColorLayout);
        firstRowColorLayout.setGravity(Gravity.CENTER);

        TextView colorView1 = new TextView(context);
        LinearLayout.LayoutParams colorViewlayoutParams = new LinearLayout.LayoutParams(colorViewWidth, colorViewWidth);
        // Each circle gets an eighth of its diameter (15) as margin on every side, so a row of
        // four takes 4 × (120 + 30) = 600 of the 680 available. All twelve circles share this one
        // params object, so a change to its size or margins changes every circle.
        colorViewlayoutParams.setMargins(colorViewWidth/8,colorViewWidth/8,colorViewWidth/8,colorViewWidth/8);
        colorView1.setLayoutParams(colorViewlayoutParams);
        // Each circle is a TextView whose background is its own oval GradientDrawable, with a
        // 1-pixel white ring. Because the drawables are not shared, each circle keeps its own
        // fill.
        GradientDrawable statusbar = new GradientDrawable();
        statusbar.setShape(GradientDrawable.OVAL);
        // Each circle's fill is the same hex as the string its click handler stores, minus the
        // '#'. When you edit a preset, change both places together.
        statusbar.setColor(Color.parseColor("#FF5E3A"));
        statusbar.setStroke(1,Color.WHITE);
        colorView1.setBackgroundDrawable(statusbar);
        firstRowColorLayout.addView(colorView1);

        TextView colorView2 = new TextView(context);
        colorView2.setLayoutParams(colorViewlayoutParams);
        colorView2.setTextColor(Color.WHITE);
        GradientDrawable statusbar2 = new GradientDrawable();
        statusbar2.setShape(GradientDrawable.OVAL);
        statusbar2.setColor(Color.parseColor("#FFCD02"));
        statusbar2.setStroke(1,Color.WHITE);
        colorView2.setBackgroundDrawable(statusbar2);
        firstRowColorLayout.addView(colorView2);

        TextView colorView3 = new TextView(context);
        colorView3.setLayoutParams(colorViewlayoutParams);
        colorView3.setTextColor(Color.WHITE);
        GradientDrawable statusbar3 = new GradientDrawable();
        statusbar3.setShape(GradientDrawable.OVAL);
        statusbar3.setColor(Color.parseColor("#0BD318"));
        statusbar3.setStroke(1,Color.WHITE);
        colorView3.setBackgroundDrawable(statusbar3);
        firstRowColorLayout.addView(colorView3);

        TextView colorView4 = new TextView(context);
        colorView4.setLayoutParams(colorViewlayoutParams);
        colorView4.setTextColor(Color.WHITE);
        GradientDrawable statusbar4 = new GradientDrawable();
        statusbar4.setShape(GradientDrawable.OVAL);
        statusbar4.setColor(Color.parseColor("#87cefa"));
        statusbar4.setStroke(1,Color.WHITE);
        colorView4.setBackgroundDrawable(statusbar4);
        firstRowColorLayout.addView(colorView4);

        // The second and third rows repeat the first: a centered horizontal LinearLayout appended
        // to the grid column, holding four circles that use the shared params.
        LinearLayout secondRowColorLayout = new LinearLayout(context);
        secondRowColorLayout.setOrientation(LinearLayout.HORIZONTAL);
        paletteLayout.addView(secondRowColorLayout);
        secondRowColorLayout.setGravity(Gravity.CENTER);

        TextView colorView5 = new TextView(context);
        colorView5.setLayoutParams(colorViewlayoutParams);
        GradientDrawable statusbar5 = new GradientDrawable();
        statusbar5.setShape(GradientDrawable.OVAL);
        statusbar5.setColor(Color.parseColor("#5856D6"));
        statusbar5.setStroke(1,Color.WHITE);
        colorView5.setBackgroundDrawable(statusbar5);
        secondRowColorLayout.addView(colorView5);

        TextView colorView6 = new TextView(context);
        colorView6.setLayoutParams(colorViewlayoutParams);
        GradientDrawable statusbar6 = new GradientDrawable();
        statusbar6.setShape(GradientDrawable.OVAL);
        statusbar6.setColor(Color.parseColor("#FF2D55"));
        statusbar6.setStroke(1,Color.WHITE);
        colorView6.setBackgroundDrawable(statusbar6);
        secondRowColorLayout.addView(colorView6);

        TextView colorView7 = new TextView(context);
        colorView7.setLayoutParams(colorViewlayoutParams);
        GradientDrawable statusbar7 = new GradientDrawable();
        statusbar7.setShape(GradientDrawable.OVAL);
        statusbar7.setColor(Color.parseColor("#C86EDF"));
        statusbar7.setStroke(1,Color.WHITE);
        colorView7.setBackgroundDrawable(statusbar7);
        secondRowColorLayout.addView(colorView7);

        TextView colorView8 = new TextView(context);
        colorView8.setLayoutParams(colorViewlayoutParams);
        GradientDrawable statusbar8 = new GradientDrawable();
        statusbar8.setShape(GradientDrawable.OVAL);
        statusbar8.setColor(Color.parseColor("#FF3B30"));
        statusbar8.setStroke(1,Color.WHITE);
        colorView8.setBackgroundDrawable(statusbar8);
        secondRowColorLayout.addView(colorView8);

        LinearLayout thirdRowColorLayout = new LinearLayout(context);
        thirdRowColorLayout.setOrientation(LinearLayout.HORIZONTAL);
        paletteLayout.addView(thirdRowColorLayout);
        thirdRowColorLayout.setGravity(Gravity.CENTER);

        TextView colorView9 = new TextView(context);
        colorView9.setLayoutParams(colorViewlayoutParams);
        GradientDrawable statusbar9 = new GradientDrawable();
        statusbar9.setShape(GradientDrawable.OVAL);
        statusbar9.setColor(Color.parseColor("#A4E786"));
        statusbar9.setStroke(1,Color.WHITE);
        colorView9.setBackgroundDrawable(statusbar9);
        thirdRowColorLayout.addView(colorView9);

        TextView colorView10 = new TextView(context);
        colorView10.setLayoutParams(colorViewlayoutParams);
        GradientDrawable statusbar10 = new GradientDrawable();
        statusbar10.setShape(GradientDrawable.OVAL);
        statusbar10.setColor(Color.parseColor("#D1EEFC"));
        statusbar10.setStroke(1,Color.WHITE);
        colorView10.setBackgroundDrawable(statusbar10);
        thirdRowColorLayout.addView(colorView10);

        TextView colorView11 = new TextView(context);
        colorView11.setLayoutParams(colorViewlayoutParams);
        GradientDrawable statusbar11 = new GradientDrawable();
        statusbar11.setShape(GradientDrawable.OVAL);
        statusbar11.setColor(Color.parseColor("#E4DDCA"));
        statusbar11.setStroke(1,Color.WHITE);
        colorView11.setBackgroundDrawable(statusbar11);
        thirdRowColorLayout.addView(colorView11);

        TextView colorView12 = new TextView(context);
        colorView12.setLayoutParams(colorViewlayoutParams);
        GradientDrawable statusbar12 = new GradientDrawable();
        statusbar12.setShape(GradientDrawable.OVAL);
        statusbar12.setColor(Color.parseColor("#EF4DB6"));
        statusbar12.setStroke(1,Color.WHITE);
        colorView12.setBackgroundDrawable(statusbar12);
        thirdRowColorLayout.addView(colorView12);

        LinearLayout thumbsUpAndDownLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParamsToh = new LinearLayout.LayoutParams((OverlayVW-(margin*6)), LinearLayout.LayoutParams.WRAP_CONTENT);
        // This row holds the more-colors button. It spans the inner width and is pushed a
        // twenty-fifth of the size (32 for 800) below the last color row.
        layoutParamsToh.setMargins(0,OverlayVW/25,0,0);
        thumbsUpAndDownLayout.setLayoutParams(layoutParamsToh);
        thumbsUpAndDownLayout.setGravity(Gravity.CENTER);

        paletteLayout.addView(thumbsUpAndDownLayout);

        final CornerFlagView thumbsUp = new CornerFlagView(context);
        // The button is two thirds of the inner width, computed as w - w/3, so 680 gives 680 - 226
        // = 454. Its height is the shared 58.
        RelativeLayout.LayoutParams btnLayoutParams = new RelativeLayout.LayoutParams((OverlayVW-(margin*6))-((OverlayVW-(margin*6))/3), corHeight);
        thumbsUp.setLayoutParams(btnLayoutParams);

        // setX places the button's left edge one margin from the row's left edge, which overrides
        // the row's centering for this view.
        thumbsUp.setX(margin);
        thumbsUp.setBackgroundColor(Color.TRANSPARENT);

        thumbsUpAndDownLayout.addView(thumbsUp);

        // This is the only path into the color-wheel dialog; none of the preset circle handlers
        // open it.
        thumbsUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorDialog(context);
            }
        });

        TextView thumbsUpText = new TextView(context);
        // The label has exactly the button's size, so its centered text sits in the middle of the
        // button it is added to.
        LinearLayout.LayoutParams thumbsuptextParams = new LinearLayout.LayoutParams(((OverlayVW-(margin*6))-((OverlayVW-(margin*6))/3)), corHeight);
        thumbsUpText.setLayoutParams(thumbsuptextParams);
        String tu = context.getResources().getString(R.string.moreColors);
        thumbsUpText.setText(tu);
        thumbsUpText.setTextColor(Color.BLACK);
        thumbsUpText.setGravity(Gravity.CENTER);
        thumbsUp.addView(thumbsUpText);


        // The button text is smaller than the heading: the inner width divided by 18, so 680 gives
        // 37.
        LauncherUtils.setTextStyle(context, (OverlayVW-(margin*6))/18, thumbsUpText, true);

        // Handlers are attached only after every view exists. Each of the twelve follows the same
        // three steps with its own hex string, written in the form the dialog also stores.
        colorView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // apply() updates the in-memory preferences immediately and writes to disk later,
                // so any read made after the recreate below already sees the new value.
                Launcher.preferences.edit().putString("RUNNING_STATUS_BAR_COLOR", "FF5E3A").apply();
                // The flag is reset to false together with every new color, and both writes come
                // before recreate.
                Launcher.preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED",false).apply();
                // recreate is called only after both preference writes, so the values are in place
                // before the rebuild it starts.
                Launcher.instance.recreate();


            }
        });

        colorView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Launcher.preferences.edit().putString("RUNNING_STATUS_BAR_COLOR", "FFCD02").apply();
                Launcher.preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED",false).apply();
                Launcher.instance.recreate();
            }
        });
        colorView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Launcher.preferences.edit().putString("RUNNING_STATUS_BAR_COLOR", "0BD318").apply();
                Launcher.preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED",false).apply();
                Launcher.instance.recreate();
            }
        });

        colorView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Launcher.preferences.edit().putString("RUNNING_STATUS_BAR_COLOR", "87cefa").apply();
                Launcher.preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED",false).apply();
                Launcher.instance.recreate();
            }
        });
        colorView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Launcher.preferences.edit().putString("RUNNING_STATUS_BAR_COLOR", "5856D6").apply();
                Launcher.preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED",false).apply();
                Launcher.instance.recreate();
            }
        });
        colorView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Launcher.preferences.edit().putString("RUNNING_STATUS_BAR_COLOR", "FF2D55").apply();
                Launcher.preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED",false).apply();
                Launcher.instance.recreate();
            }
        });
        colorView7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Launcher.preferences.edit().putString("RUNNING_STATUS_BAR_COLOR", "C86EDF").apply();
                Launcher.preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED",false).apply();
                Launcher.instance.recreate();
            }
        });
        colorView8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Launcher.preferences.edit().putString("RUNNING_STATUS_BAR_COLOR", "FF3B30").apply();
                Launcher.preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED",false).apply();
                Launcher.instance.recreate();
            }
        });
        colorView9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Launcher.preferences.edit().putString("RUNNING_STATUS_BAR_COLOR", "A4E786").apply();
                Launcher.preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED",false).apply();
                Launcher.instance.recreate();
            }
        });
        colorView10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Launcher.preferences.edit().putString("RUNNING_STATUS_BAR_COLOR", "D1EEFC").apply();
                Launcher.preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED",false).apply();
                Launcher.instance.recreate();
            }
        });
        colorView11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Launcher.preferences.edit().putString("RUNNING_STATUS_BAR_COLOR", "E4DDCA").apply();
                Launcher.preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED",false).apply();
                Launcher.instance.recreate();
            }
        });
        colorView12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Launcher.preferences.edit().putString("RUNNING_STATUS_BAR_COLOR", "EF4DB6").apply();
                Launcher.preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED",false).apply();
                Launcher.instance.recreate();
            }
        });
       // Only the outer column is returned; the header, grid and button reach the screen through
       // the addView chain above.
       return overlayColorPalette;
    }

    /**
     * Builds and shows a new dialog on every call. Nothing is kept between calls, so the dialog
     * always opens on white.
     */
    private static void showColorDialog(Context context) {
        final ColorDialogBuilder colorPickerDialogBuilder = ColorDialogBuilder.create(context);

        // The dialog uses the flower wheel style, density 12, editable input and the platform's
        // bright holo blue as its accent color. Only the positive button changes any state.
        colorPickerDialogBuilder.setTitle("Choose color").setInitialColor(Color.WHITE)
                .setWheelStyle(ColorWheelView.WheelStyle.FLOWER).setDensity(12).setOnColorSelectedListener(new ColorSelectionListener() {
            @Override
            public void onColorSelected(int selectedColor) {

            }
        }).setPositiveButton("ok", new ColorClickListener() {
            // selectedColor is an Android color int; allColors may be null, which the code checks
            // before looping over it.
            @Override
            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                // Stored as six hex digits without the leading '#'
                Launcher.preferences.edit().putString("RUNNING_STATUS_BAR_COLOR", String.format("#%06X", (0xFFFFFF & selectedColor)).substring(1)).apply();
                Launcher.preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED",false).apply();
                // This follows the same order as the presets: both preference writes first, then
                // recreate.
                Launcher.instance.recreate();
                // overlayView is checked for null before it is hidden. The preset circle handlers
                // do not touch the overlay at all; only this dialog path hides it.
                if (OverlayHolder.overlayView != null){
                    OverlayHolder.overlayView.setVisibility(View.GONE);
                }

                // The dialog is dismissed last, after recreate has been requested and the overlay
                // hidden.
                dialog.dismiss();

                if (allColors != null) {
                    StringBuilder sb = null;
                    for (Integer color : allColors) {
                        if (color != null) {
                            if (sb == null) {
                                sb = new StringBuilder("Color List:");
                            }
                            sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                        }
                    }
                }
            }
        }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        })
                .setEditable(true)
                .setAccentColor(context.getResources().getColor(android.R.color.holo_blue_bright)).build().show();

    }
}
