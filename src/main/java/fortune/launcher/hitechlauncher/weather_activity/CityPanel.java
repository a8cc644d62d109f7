/*
 * Builds the change-city dialog panel and runs a check-then-confirm flow on it. buildPanel lays
 * out a title, a search field, two result lines, Check and Clear buttons and a hidden Yes/No row,
 * all at offsets computed from the screen width, and keeps the interactive views in static fields
 * so the listeners below can reach them. Check copies the typed name into pendingCityName and
 * starts WeatherActivity.CityLookupTask. Yes saves that name under TEMP_CITY_NAME, refreshes the
 * weather and hides the overlay dialog. Editing after a check, Clear and No each move the panel
 * back toward its starting state: Check visible, Clear and the confirm row hidden, result lines
 * empty.
 */
package fortune.launcher.hitechlauncher.weather_activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import fortune.launcher.hitechlauncher.LauncherUtils;
import fortune.launcher.hitechlauncher.OverlayHolder;
import fortune.launcher.hitechlauncher.R;
import fortune.launcher.hitechlauncher.drawing.PatternTextLayout;

/**
 * City selection panel: search input + check/clear buttons + confirm row.
 */
public class CityPanel {

    /**
     * These are static so the nested listener classes and other code in the package can reach the
     * views without holding the panel. Each buildPanel call replaces them, so listeners from an
     * earlier panel act on the views of the newest one.
     */
    public static EditText cityInput;
    public static TextView clearButton, checkButton, cityNameText, cityInfoText;
    public static LinearLayout confirmRow;
    /**
     * Holds the name captured when Check was last pressed with non-empty input. Yes writes this
     * value, not whatever the field holds at the moment Yes is pressed.
     */
    public static String pendingCityName;

    /**
     * Every size comes from screenWidth with integer division. For a width of 1080 this gives
     * panelPadding 27, panelWidth 1080 - 162 = 918, panelHeight 459 + 114 = 573 and rowHeight 573
     * / 7 = 81.
     */
    public static RelativeLayout buildPanel(final Context context, int screenWidth,
                                      String gradientColorBg) {
        RelativeLayout container = new RelativeLayout(context);
        int panelPadding = screenWidth / 40;
        int panelWidth = screenWidth - panelPadding * 6;
        int panelHeight = panelWidth / 2 + panelWidth / 8;
        int rowHeight = panelHeight / 7;

        container.setLayoutParams(new RelativeLayout.LayoutParams(panelWidth, RelativeLayout.LayoutParams.WRAP_CONTENT));

        PatternTextLayout city_panel = new PatternTextLayout(context, gradientColorBg);
        // The pattern layout is square, panelWidth on each side; panelHeight is used only to
        // derive rowHeight. Each row below is placed on it with absolute setX/setY offsets rather
        // than relative layout rules.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(panelWidth, panelWidth);
        city_panel.setLayoutParams(params);
        city_panel.setBackgroundColor(Color.TRANSPARENT);
        container.addView(city_panel);

        // city panel title
        RelativeLayout headTitleLayout = new RelativeLayout(context);
        // The title box is inset by two paddings on each side. At a width of 1080 it is 918 - 108
        // = 810 wide and 183 + 27 = 210 tall.
        int subWidth = panelWidth - panelPadding * 4;
        int lnh = panelWidth / 5;
        RelativeLayout.LayoutParams headTitleparams = new RelativeLayout.LayoutParams(
                subWidth, lnh + panelPadding);
        headTitleLayout.setLayoutParams(headTitleparams);
        headTitleLayout.setX(panelPadding * 2);
        headTitleLayout.setY(panelPadding * 2);
        headTitleLayout.setGravity(Gravity.CENTER);
        city_panel.addView(headTitleLayout);

        GradientDrawable headTitleBackground = new GradientDrawable();
        headTitleBackground.setShape(GradientDrawable.RECTANGLE);
        // gradientColorBg must be a hex colour without the leading '#'. Color.parseColor throws
        // IllegalArgumentException for anything else, and it is parsed this way for every button
        // background below.
        headTitleBackground.setColor(Color.parseColor("#" + gradientColorBg));
        headTitleBackground.setStroke(0, Color.parseColor("#888888"));
        headTitleBackground.setCornerRadius(25);
        TextView headTitleTextView = new TextView(context);
        headTitleTextView.setText(context.getResources().getString(R.string.changeCity));
        headTitleTextView.setGravity(Gravity.CENTER);
        headTitleTextView.setTextColor(Color.WHITE);
        headTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        headTitleTextView.setMaxLines(1);
        LauncherUtils.setTextStyle(context, panelWidth / 14, headTitleTextView, true);
        headTitleLayout.addView(headTitleTextView);

        // city search input
        RelativeLayout inputLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams inputLayoutParams =
                new RelativeLayout.LayoutParams(subWidth, rowHeight * 3 / 2);
        inputLayout.setLayoutParams(inputLayoutParams);
        inputLayout.setX(panelPadding * 2);
        inputLayout.setY(panelWidth / 3 - panelWidth / 30);
        city_panel.addView(inputLayout);
        inputLayout.setBackgroundColor(Color.YELLOW);

        GradientDrawable inputBackground = new GradientDrawable();
        inputBackground.setShape(GradientDrawable.RECTANGLE);
        inputBackground.setColor(Color.TRANSPARENT);
        inputBackground.setStroke(panelPadding / 4, Color.WHITE);
        inputBackground.setCornerRadius(25);
        inputLayout.setBackgroundDrawable(inputBackground);

        cityInput = new EditText(context);
        RelativeLayout.LayoutParams cityInputParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        cityInputParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        cityInput.setLayoutParams(cityInputParams);
        cityInput.setBackgroundColor(Color.TRANSPARENT);
        cityInput.setHint(context.getResources().getString(R.string.search));
        cityInput.setHintTextColor(Color.parseColor("#80000000"));
        cityInput.setInputType(InputType.TYPE_CLASS_TEXT);
        cityInput.setEllipsize(TextUtils.TruncateAt.END);
        // Typed input is capped at 50 characters, which also bounds the name passed to the lookup
        // task and later saved by Yes.
        cityInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        cityInput.setMaxLines(1);
        cityInput.setTextColor(Color.WHITE);
        cityInput.setGravity(Gravity.CENTER);
        inputLayout.addView(cityInput);
        LauncherUtils.setTextStyle(context, panelWidth / 20, cityInput, false);

        // city name display
        RelativeLayout cityNameLayout = new RelativeLayout(context);
        cityNameLayout.setLayoutParams(new RelativeLayout.LayoutParams(panelWidth, rowHeight));
        cityNameLayout.setGravity(Gravity.CENTER);
        // The name line starts two paddings above the panel's vertical midpoint, and the info line
        // starts exactly one rowHeight lower, so the two result lines stack without a gap.
        cityNameLayout.setY(panelWidth / 2 - panelPadding * 2);
        city_panel.addView(cityNameLayout);
        cityNameText = new TextView(context);
        RelativeLayout.LayoutParams cityNameTextParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        cityNameTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        cityNameText.setLayoutParams(cityNameTextParams);
        cityNameText.setText("");
        cityNameText.setTextColor(Color.parseColor("#ffffff"));
        cityNameText.setGravity(Gravity.CENTER);
        cityNameLayout.addView(cityNameText);
        LauncherUtils.setTextStyle(context, panelWidth / 24, cityNameText, false);

        // city info display
        RelativeLayout cityInfoLayout = new RelativeLayout(context);
        cityInfoLayout.setLayoutParams(new RelativeLayout.LayoutParams(panelWidth, rowHeight));
        cityInfoLayout.setGravity(Gravity.CENTER);
        cityInfoLayout.setY(panelWidth / 2 + rowHeight - panelPadding * 2);
        city_panel.addView(cityInfoLayout);
        cityInfoText = new TextView(context);
        RelativeLayout.LayoutParams cityInfoTextParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        cityInfoTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        cityInfoText.setLayoutParams(cityInfoTextParams);
        cityInfoText.setTextColor(Color.parseColor("#ffffff"));
        cityInfoText.setGravity(Gravity.CENTER);
        cityInfoLayout.addView(cityInfoText);
        LauncherUtils.setTextStyle(context, panelWidth / 24, cityInfoText, false);

        // action buttons
        RelativeLayout buttonLayout = new RelativeLayout(context);
        buttonLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, rowHeight));
        buttonLayout.setGravity(Gravity.CENTER);
        // The button row starts two rows below the midpoint: 459 + 162 = 621 at a width of 1080.
        buttonLayout.setY(panelWidth / 2 + rowHeight * 2);
        city_panel.addView(buttonLayout);
        clearButton = new TextView(context);
        clearButton.setLayoutParams(new RelativeLayout.LayoutParams(panelWidth / 3,
                ViewGroup.LayoutParams.MATCH_PARENT));
        clearButton.setText(context.getResources().getString(R.string.clear));
        clearButton.setTextColor(Color.BLACK);
        clearButton.setGravity(Gravity.CENTER);
        clearButton.setPadding(20, 5, 20, 5);
        buttonLayout.addView(clearButton);
        // At start only Check is shown; Clear stays hidden until other code makes it visible.
        clearButton.setVisibility(View.GONE);
        LauncherUtils.setTextStyle(context, panelWidth / 20, clearButton, false);

        GradientDrawable clearBackground = new GradientDrawable();
        clearBackground.setShape(GradientDrawable.RECTANGLE);
        clearBackground.setColor(Color.parseColor("#" + gradientColorBg));
        clearBackground.setStroke(0, Color.parseColor("#888888"));
        clearBackground.setCornerRadius(25);
        clearButton.setBackgroundDrawable(clearBackground);

        checkButton = new TextView(context);
        checkButton.setLayoutParams(new RelativeLayout.LayoutParams(panelWidth / 3,
                ViewGroup.LayoutParams.MATCH_PARENT));
        checkButton.setText(context.getResources().getString(R.string.checkCity));
        checkButton.setTextColor(Color.BLACK);
        checkButton.setGravity(Gravity.CENTER);
        checkButton.setPadding(20, 5, 20, 5);
        buttonLayout.addView(checkButton);
        LauncherUtils.setTextStyle(context, panelWidth / 20, checkButton, false);

        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setShape(GradientDrawable.RECTANGLE);
        buttonBackground.setColor(Color.parseColor("#" + gradientColorBg));
        buttonBackground.setStroke(0, Color.parseColor("#888888"));
        buttonBackground.setCornerRadius(25);
        checkButton.setBackgroundDrawable(buttonBackground);

        // confirm / cancel row
        confirmRow = new LinearLayout(context);
        confirmRow.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
        confirmRow.setOrientation(LinearLayout.HORIZONTAL);
        confirmRow.setGravity(Gravity.CENTER);
        // The confirm row starts at the midpoint plus 7/4 rows, 459 + 141 = 600 at a width of
        // 1080. That places it over much the same band as the button row, and it starts hidden.
        int y = panelWidth / 2 + rowHeight * 7 / 4;
        confirmRow.setY(y);
        confirmRow.setVisibility(View.GONE);
        city_panel.addView(confirmRow);
        TextView yes = new TextView(context);
        LinearLayout.LayoutParams llp =
                new LinearLayout.LayoutParams(panelWidth / 3, LinearLayout.LayoutParams.MATCH_PARENT);
        // The opposite 40px margins on Yes (right) and No (left) leave an 80px gap between the two
        // centred buttons.
        llp.setMargins(0, 0, 40, 0);
        yes.setLayoutParams(llp);
        yes.setText(context.getResources().getString(R.string.yes));
        yes.setTextColor(Color.BLACK);
        yes.setGravity(Gravity.CENTER);
        LauncherUtils.setTextStyle(context, panelWidth / 18, yes, false);
        confirmRow.addView(yes);
        GradientDrawable foreBackground = new GradientDrawable();
        foreBackground.setShape(GradientDrawable.RECTANGLE);
        foreBackground.setColor(Color.parseColor("#" + gradientColorBg));
        foreBackground.setStroke(0, Color.parseColor("#888888"));
        foreBackground.setCornerRadius(25);
        yes.setBackgroundDrawable(foreBackground);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the name captured by the last Check press. Edits made after that press go
                // through CityTextWatcher, which hides this row again.
                WeatherActivity.preferences.edit().putString("TEMP_CITY_NAME", pendingCityName).apply();

                // The flag is set and the fetch is started, and then the dialog is hidden at once.
                // WeatherInfo.refresh fetches asynchronously and updates the views only when its
                // task finishes.
                OverlayHolder.weatherLoaded = true;
                WeatherInfo.refresh(context);
                // hides the overlay view layout
                OverlayHolder.dialogLayout.setVisibility(View.GONE);
            }
        });
        TextView no = new TextView(context);
        LinearLayout.LayoutParams noParams =
                new LinearLayout.LayoutParams(panelWidth / 3, LinearLayout.LayoutParams.MATCH_PARENT);
        noParams.setMargins(40, 0, 0, 0);
        no.setLayoutParams(noParams);
        no.setText(context.getResources().getString(R.string.no));
        no.setTextColor(Color.BLACK);
        no.setGravity(Gravity.CENTER);
        LauncherUtils.setTextStyle(context, panelWidth / 18, no, false);
        confirmRow.addView(no);
        GradientDrawable noBackground = new GradientDrawable();
        noBackground.setShape(GradientDrawable.RECTANGLE);
        noBackground.setColor(Color.parseColor("#" + gradientColorBg));
        noBackground.setStroke(0, Color.parseColor("#888888"));
        noBackground.setCornerRadius(25);
        no.setBackgroundDrawable(noBackground);
        no.setOnClickListener(new CancelCityListener());

        // check availability of city
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is captured before validation, so the lookup and a later Yes both use
                // this exact text. It is not trimmed, so input made only of spaces passes the
                // empty check.
                pendingCityName = cityInput.getText().toString();
                if (pendingCityName.equals("")) {
                    Toast.makeText(context, context.getResources().getString(R.string.enterCityName),
                            Toast.LENGTH_SHORT).show();
                } else {
                    WeatherActivity.CityLookupTask cityTask =
                            new WeatherActivity.CityLookupTask();
                    // The task receives the city name, the unit "c" and an empty third value.
                    // Hiding Check blocks a second lookup until an edit, Clear or No shows it
                    // again.
                    cityTask.execute(pendingCityName, "c", "");
                    checkButton.setVisibility(View.GONE);
                }
            }
        });

        clearButton.setOnClickListener(new ClearCityListener());

        cityInput.addTextChangedListener(new CityTextWatcher());

        return container;
    }

    /**
     * Hidden Check marks that a lookup was started. Only in that state does a text change reset
     * the buttons and both result lines, so edits typed before any Check press change nothing
     * here.
     */
    static class CityTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (checkButton.getVisibility() != View.VISIBLE) {
                confirmRow.setVisibility(View.GONE);
                checkButton.setVisibility(View.VISIBLE);
                clearButton.setVisibility(View.GONE);
                cityInfoText.setText("");
                cityNameText.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {}
    }

    /**
     * Empties the input and brings back Check. The setText call also runs CityTextWatcher, which
     * hides the confirm row and clears both result lines when Check was hidden.
     */
    static class ClearCityListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            cityInput.setText("");
            clearButton.setVisibility(View.GONE);
            checkButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the same reset as an edit after a check. pendingCityName keeps its old value until
     * the next Check press overwrites it.
     */
    static class CancelCityListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            cityInput.setText("");
            confirmRow.setVisibility(View.GONE);
            checkButton.setVisibility(View.VISIBLE);
            cityInfoText.setText("");
            cityNameText.setText("");
        }
    }
}
