/*
 * Assembles a colour dialog around one ColorWheelView, which holds the picked colour for
 * everything else: the two sliders write lightness and alpha into it, the optional hex field
 * writes whole colours, and its colorChanged callback pushes each change back out to the sliders
 * and field. Setters only store options or hand them to the wheel and the AlertDialog.Builder;
 * build() wires the views and applies the initial colour, so it comes last.
 */
package fortune.color.picker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import fortune.color.picker.ColorSelectionListener;
import fortune.color.picker.ColorWheelView;
import fortune.colorslider.AlphaSlider;
import fortune.colorslider.HueSlider;

/**
 * Builds the colour dialog: the wheel, the lightness slider and the alpha slider under it, and a
 * hex field when editable. OK hands the picked colour to its ColorClickListener.
 */
public class ColorDialogBuilder {

    private final Context context;
    private final AlertDialog.Builder builder;
    private final ColorWheelView wheel;
    private final HueSlider lightnessSlider;
    private final AlphaSlider alphaSlider;
    /**
     * Null unless setEditable(true); build adds and wires the field only then.
     */
    private EditText colorEdit;
    private int accentColor = Color.BLACK;
    private int initialColor = Color.WHITE;

    private ColorDialogBuilder(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
        wheel = new ColorWheelView(context);
        lightnessSlider = new HueSlider(context);
        alphaSlider = new AlphaSlider(context);
    }

    public static ColorDialogBuilder create(Context context) {
        return new ColorDialogBuilder(context);
    }

    public ColorDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorDialogBuilder setInitialColor(int color) {
        initialColor = color;
        return this;
    }

    public ColorDialogBuilder setWheelStyle(ColorWheelView.WheelStyle style) {
        wheel.setWheelStyle(style);
        return this;
    }

    public ColorDialogBuilder setDensity(int density) {
        wheel.setDensity(density);
        return this;
    }

    public ColorDialogBuilder setOnColorSelectedListener(ColorSelectionListener listener) {
        wheel.setOnColorSelectedListener(listener);
        return this;
    }

    public ColorDialogBuilder setPositiveButton(String text, final ColorClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reads the wheel at tap time, not when the dialog was built.
                int color = wheel.getSelectedColor();
                listener.onClick(dialog, color, new Integer[]{color});
            }
        });
        return this;
    }

    public ColorDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public ColorDialogBuilder setEditable(boolean editable) {
        // Each call replaces the field, so setEditable(false) after true drops it again.
        colorEdit = editable ? new EditText(context) : null;
        return this;
    }

    public ColorDialogBuilder setAccentColor(int color) {
        accentColor = color;
        return this;
    }

    public AlertDialog build() {
        // The wheel band is two thirds of the screen width tall, e.g. 720 px on a 1080 px screen;
        // sliders are 36 dp, 108 px at density 3.
        int size = context.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        int sliderHeight = (int) (36 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        layout.addView(lightnessSlider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sliderHeight));
        layout.addView(alphaSlider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sliderHeight));
        // The sliders drive the wheel through its ColorPickerListener methods.
        lightnessSlider.setColorPicker(wheel);
        alphaSlider.setColorPicker(wheel);
        if (colorEdit != null) {
            colorEdit.setTextColor(accentColor);
            colorEdit.setSingleLine(true);
            layout.addView(colorEdit);
            colorEdit.addTextChangedListener(new HexWatcher());
        }
        // Set before setColor below, so the initial colour already reaches the sliders and the
        // field.
        wheel.setOnColorChanged(new Runnable() {
            @Override
            public void run() {
                int color = wheel.getSelectedColor();
                lightnessSlider.setColor(color);
                alphaSlider.setColor(color);
                // %08X gives AARRGGBB in capitals, also for colours with the top bit set: opaque
                // red is FFFF0000.
                String hex = String.format("%08X", color);
                // Writing only when the text differs keeps the field and HexWatcher from setting
                // each other over and over.
                if (colorEdit != null && !hex.equalsIgnoreCase(colorEdit.getText().toString())) {
                    colorEdit.setText(hex);
                }
            }
        });
        // Applied here rather than in setInitialColor, so it passes through changed() with the
        // callback in place.
        wheel.setColor(initialColor);
        builder.setView(layout);
        return builder.create();
    }

    /**
     * Picks the colour typed as eight or six hex digits.
     */
    class HexWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            // Six digits parse as opaque RRGGBB, eight as AARRGGBB; the callback then rewrites the
            // field in eight-digit form, so 00FF00 becomes FF00FF00.
            if (text.matches("[0-9a-fA-F]{6}|[0-9a-fA-F]{8}")
                    && !text.equalsIgnoreCase(String.format("%08X", wheel.getSelectedColor()))) {
                // Only reached when the text differs from the wheel's colour, which ends the round
                // trip started by the field update.
                wheel.setColor(Color.parseColor("#" + text));
            }
        }
    }
}
