/*
 * Builds the temperature-unit dialog panel: a title and a Celsius/Fahrenheit radio pair on a
 * rounded, translucent background, sized from the screen width. The pair starts from the TEMP_UNIT
 * preference. Picking a button while online writes "C" or "F" to that preference, updates
 * WeatherActivity.unitText and calls WeatherInfo.refresh; offline, it only shows a toast. In both
 * cases the overlay dialog is then hidden.
 */
package fortune.launcher.hitechlauncher.weather_activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import fortune.launcher.hitechlauncher.LauncherUtils;
import fortune.launcher.hitechlauncher.OverlayHolder;
import fortune.launcher.hitechlauncher.R;
import fortune.launcher.hitechlauncher.drawing.PatternTextLayout;

class TempUnitPanel {

    /**
     * A scratch value shared by both radio listeners. It only carries the chosen letter into the
     * preference write.
     */
    private static String tempUnit;

    static RelativeLayout buildPanel(final Context context, int screenWidth,
                                      String gradientColorBg) {
        int panelPadding = screenWidth / 40;
        int panelWidth = screenWidth - panelPadding * 6;
        // For a width of 1080 this gives panelPadding 27, panelWidth 918 and panelHeight 918 * 4 /
        // 5 = 734.
        int panelHeight = panelWidth * 4 / 5;

        RelativeLayout container = new RelativeLayout(context);
        container.setLayoutParams(new RelativeLayout.LayoutParams(
                panelWidth, RelativeLayout.LayoutParams.WRAP_CONTENT));

        PatternTextLayout tempPanel = new PatternTextLayout(context, gradientColorBg);
        tempPanel.setLayoutParams(new RelativeLayout.LayoutParams(panelWidth, panelHeight));
        container.addView(tempPanel);

        GradientDrawable tempBg = new GradientDrawable();
        tempBg.setShape(GradientDrawable.RECTANGLE);
        // The "59" prefix is the alpha byte of an ARGB colour, so the grey fill is partly
        // transparent.
        int blend = Color.parseColor("#59" + "888888");
        tempBg.setColor(blend);
        tempBg.setStroke(panelPadding * 3 / 2, Color.TRANSPARENT);
        tempBg.setCornerRadius(50);
        tempPanel.setBackgroundDrawable(tempBg);

        // temperature panel title
        TextView tempUnitHeading = new TextView(context);
        tempUnitHeading.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, panelWidth / 6));
        tempUnitHeading.setText(context.getResources().getString(R.string.changeUnit));
        int fromHeight = screenWidth / 13;
        // The title starts screenWidth/13 from the top (83 at a width of 1080) and is panelWidth/6
        // tall (153).
        tempUnitHeading.setY(fromHeight);
        tempUnitHeading.setGravity(Gravity.CENTER);
        tempUnitHeading.setTextColor(Color.WHITE);
        tempUnitHeading.setEllipsize(TextUtils.TruncateAt.END);
        tempUnitHeading.setMaxLines(1);
        LauncherUtils.setTextStyle(context, panelWidth / 14, tempUnitHeading, true);
        tempPanel.addView(tempUnitHeading);

        // temperature unit options
        RadioGroup unitGroup = new RadioGroup(context);
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
                panelWidth - panelPadding * 6, RadioGroup.LayoutParams.WRAP_CONTENT);
        unitGroup.setLayoutParams(lp);
        unitGroup.setX(panelPadding * 9 / 2);
        // The radio group sits 121px in from the left and starts at 734 / 2 - 54 = 313 at a width
        // of 1080.
        unitGroup.setY(panelHeight / 2 - panelPadding * 2);
        tempPanel.addView(unitGroup);

        RadioButton celsius = new RadioButton(context);
        celsius.setLayoutParams(new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
        // The stored unit is lower-cased and compared with "c", so both "c" and "C" mean Celsius
        // and any other value checks Fahrenheit. Checked states are set before the listeners are
        // attached, so building the panel does not trigger a refresh.
        if (WeatherActivity.preferences.getString("TEMP_UNIT", "c").toLowerCase().equals("c")) {
            celsius.setChecked(true);
        } else {
            celsius.setChecked(false);
        }
        celsius.setText(context.getResources().getString(R.string.celsius));
        celsius.setTextColor(Color.WHITE);
        LauncherUtils.setTextStyle(context, panelWidth / 14, celsius, true);
        unitGroup.addView(celsius);
        // The buttons share a RadioGroup, so selecting one unchecks the other and a single tap
        // runs both listeners. An unchecked Celsius maps to "F" here, so both listeners arrive at
        // the same unit, and each one writes the preference and starts a refresh.
        celsius.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                boolean internetOn = LauncherUtils.hasNetworkConnection(context);
                if (internetOn) {
                    if (buttonView.isChecked()) {
                        tempUnit = "C";
                    } else {
                        tempUnit = "F";
                    }
                    WeatherActivity.unitText.setText(
                            context.getResources().getString(isChecked ? R.string.celsius : R.string.fahrenheit));
                    WeatherActivity.preferences.edit().putString("TEMP_UNIT", tempUnit).apply();
                    WeatherInfo.refresh(context);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.connectToInternet),
                            Toast.LENGTH_SHORT).show();
                }
                // hides the overlay view layout
                OverlayHolder.dialogLayout.setVisibility(View.GONE);
            }
        });

        RadioButton fahrenheit = new RadioButton(context);
        RadioGroup.LayoutParams fahrenheitLayoutParams = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        // The 50px top margin puts vertical space between the Fahrenheit button and the Celsius
        // button.
        fahrenheitLayoutParams.setMargins(0, 50, 0, 0);
        fahrenheit.setLayoutParams(fahrenheitLayoutParams);
        if (WeatherActivity.preferences.getString("TEMP_UNIT", "c").toLowerCase().equals("c")) {
            fahrenheit.setChecked(false);
        } else {
            fahrenheit.setChecked(true);
        }
        fahrenheit.setText(context.getResources().getString(R.string.fahrenheit));
        fahrenheit.setTextColor(Color.WHITE);
        LauncherUtils.setTextStyle(context, panelWidth / 14, fahrenheit, true);
        unitGroup.addView(fahrenheit);
        // Mirrors the Celsius listener with the letters swapped: checked means "F", unchecked
        // means "C".
        fahrenheit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                boolean hasInternet = LauncherUtils.hasNetworkConnection(context);
                if (hasInternet) {
                    if (buttonView.isChecked()) {
                        tempUnit = "F";
                    } else {
                        tempUnit = "C";
                    }
                    WeatherActivity.unitText.setText(
                            context.getResources().getString(isChecked ? R.string.fahrenheit : R.string.celsius));
                    WeatherActivity.preferences.edit().putString("TEMP_UNIT", tempUnit).apply();
                    WeatherInfo.refresh(context);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.connectToInternet),
                            Toast.LENGTH_SHORT).show();
                }
                // hides the overlay view layout
                OverlayHolder.dialogLayout.setVisibility(View.GONE);
            }
        });

        return container;
    }
}
