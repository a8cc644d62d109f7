/*
 * Builds the weather screen in code on top of the activity_weather layout. It fills the screen
 * with the location, temperature, condition and forecast range from the launcher's shared
 * preferences, plus three tappable rows that refresh the data, pick a city and pick a temperature
 * unit. Widgets are kept in public static fields, so other classes and the nested lookup task can
 * update them after onCreate has run. The city and unit rows put a panel into the shared
 * OverlayHolder.dialogLayout and show it, and tapping that overlay or pressing back hides it and
 * calls WeatherInfo.refresh. CityLookupTask queries the weather service for typed text on a worker
 * thread, turns the JSON reply into a "city, region, country" string and writes the outcome into
 * the CityPanel widgets.
 */
package fortune.launcher.hitechlauncher.weather_activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import fortune.launcher.hitechlauncher.R;
import fortune.launcher.hitechlauncher.OverlayHolder;
import fortune.launcher.hitechlauncher.LauncherUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Views are created in code. Only the background container and the overlay come from the inflated
 * layout.
 */
public class WeatherActivity extends Activity {

    // weather activity context
    public static Context context;

    // activity owner
    private Activity activity;

    // preferences
    static SharedPreferences preferences;

    // progress dialog
    static ProgressDialog progressDialog;

    // weather location
    public static LinearLayout locationRow;

    // last refresh date
    public static LinearLayout lastRefreshRow;
    /**
     * Caption under the refresh button. RefreshClickListener rewrites the value text after each
     * successful refresh.
     */
    public static TextView lastRefreshText;
    public static TextView lastRefreshLabel;

    // weather unit
    public static LinearLayout unitRow;
    public static TextView unitText;

    // temperature
    public static TextView temperatureText;

    // weather condition
    public static TextView conditionText;

    // weather forecast
    public static TextView summaryText;

    // weather city
    public static String city;
    public static LinearLayout cityRow;
    public static TextView cityLabel;

    // weather location
    public static TextView locationText;

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        // The content view must be set before initDialog and the background lookup, because
        // findViewById only resolves views once the layout is inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);

        // initialize context
        context = this;
        activity = this;

        // screen width
        final int screenWidth = getResources().getDisplayMetrics().widthPixels;

        // define UI margin
        final int margin = screenWidth / 40;

        // initialize preferences
        preferences = getSharedPreferences("fortune.launcher.hitechlauncher", Context.MODE_PRIVATE);

        // assign dialog layout and its on click listener
        initDialog();

        // define running theme color
        final String runningThemeColor = preferences.getString("RUNNING_THEME_COLOR", "43a047");

        // screen height
        int height;

        // assign status bar
        boolean isStatusBarVisible = preferences.getBoolean("IS_STATUS_BAR_VISIBLE", true);
        // With the status bar shown, the system UI flags are cleared and the bar's height is
        // subtracted from the display height. Otherwise the window goes fullscreen and the whole
        // display height is used.
        if (isStatusBarVisible) {
            getWindow().getDecorView().setSystemUiVisibility(0);
            // set window height with subtracting status bar height from total screen height
            height = getResources().getDisplayMetrics().heightPixels - LauncherUtils.getStatusBarHeight(WeatherActivity.context);
            if (Build.VERSION.SDK_INT >= 21) {
                // ARGB value: black with alpha D9, so the bar stays mostly opaque.
                getWindow().setStatusBarColor(Color.parseColor("#D9000000"));
            }
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            height = getResources().getDisplayMetrics().heightPixels;
        }

        // weather container
        RelativeLayout weatherBackground = (RelativeLayout) findViewById(R.id.weatherBackground);
        // The background fills its parent. Views below are placed on it with setY rather than
        // relative layout rules.
        weatherBackground.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // assign weather location row
        locationRow = new LinearLayout(context);
        final LinearLayout.LayoutParams locationRowParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth / 14);
        locationRow.setLayoutParams(locationRowParams);
        locationRow.setGravity(android.view.Gravity.CENTER);
        locationRow.setOrientation(LinearLayout.HORIZONTAL);
        // Row height is screenWidth / 14, e.g. 77 pixels on a 1080-wide screen. The row sits three
        // margins (81 pixels there) from the top.
        locationRow.setY(margin * 3);
        weatherBackground.addView(locationRow);

        // location icon
        ImageView locationIcon = new ImageView(context);
        // Square icon whose side equals the row height.
        final RelativeLayout.LayoutParams locationIconParams = new RelativeLayout.LayoutParams(locationRowParams.height, locationRowParams.height);
        locationIcon.setLayoutParams(locationIconParams);
        locationIcon.setImageResource(R.drawable.location);
        locationRow.addView(locationIcon);

        // assign location text value from preferences and declare its properties
        String location = preferences.getString(OverlayHolder.weatherLocationKey, "New York, NY, United States");
        locationText = new TextView(context);
        final LinearLayout.LayoutParams locationTextParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        locationText.setLayoutParams(locationTextParams);
        locationText.setGravity(android.view.Gravity.CENTER);
        locationText.setText(location);
        locationText.setTextColor(Color.WHITE);
        LauncherUtils.setTextStyle(context, screenWidth / 22, locationText, false);
        locationRow.addView(locationText);

        // assign temperature value from preferences and declare its properties
        String temperature = preferences.getString(OverlayHolder.weatherTempKey, "22\u00b0") + preferences.getString(OverlayHolder.weatherDegreeTempKey, "C");
        temperatureText = new TextView(context);
        final RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height / 5);
        temperatureText.setLayoutParams(temperatureParams);
        temperatureText.setText(temperature);
        temperatureText.setGravity(android.view.Gravity.CENTER);
        temperatureText.setTextColor(Color.parseColor("#" + runningThemeColor));
        // Placed one sixth down the usable height and one fifth of it tall. E.g. with a 1920-pixel
        // height it starts at 320 and is 384 tall.
        temperatureText.setY(height / 6);
        LauncherUtils.setTextStyle(context, screenWidth / 4, temperatureText, false);
        weatherBackground.addView(temperatureText);

        // assign weather condition value from preferences and declare its properties
        String condition = preferences.getString(OverlayHolder.weatherConditionKey, "Clear");
        conditionText = new TextView(context);
        final LinearLayout.LayoutParams conditionTextParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, locationRowParams.height);
        conditionText.setLayoutParams(conditionTextParams);
        conditionText.setText(condition);
        conditionText.setGravity(android.view.Gravity.CENTER);
        conditionText.setTextColor(Color.parseColor("#" + runningThemeColor));
        // Stacked directly below the temperature: 320 + 384 = 704 in the 1920-pixel example.
        conditionText.setY((height / 6) + temperatureParams.height);
        LauncherUtils.setTextStyle(context, screenWidth / 22, conditionText, false);
        weatherBackground.addView(conditionText);

        // get weather forecast
        summaryText = new TextView(context);
        RelativeLayout.LayoutParams summaryTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, locationRowParams.height);
        summaryText.setLayoutParams(summaryTextParams);
        // Read from WeatherInfo's static field at build time rather than from preferences, so it
        // shows whatever that field holds when the activity is created.
        summaryText.setText(WeatherInfo.dayOneRange);
        summaryText.setGravity(android.view.Gravity.CENTER);
        summaryText.setTextColor(Color.parseColor("#" + runningThemeColor));
        // Next in the stack, below the condition line: 704 + 77 = 781 in the running example.
        summaryText.setY((height / 6) + temperatureParams.height + conditionTextParams.height);
        LauncherUtils.setTextStyle(context, screenWidth / 24, summaryText, false);
        weatherBackground.addView(summaryText);

        // declare container for launches UI
        final int launchesContainerHeight = height / 3;
        LinearLayout launchesContainer = new LinearLayout(context);
        LinearLayout.LayoutParams launchesContainerParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, launchesContainerHeight);
        launchesContainer.setLayoutParams(launchesContainerParams);
        launchesContainer.setOrientation(LinearLayout.VERTICAL);
        // The container's bottom edge is lifted height / 40 above the screen bottom: 1920 - 640 -
        // 48 = 1232 in the example.
        launchesContainer.setY((height - launchesContainerHeight) - (height / 40));
        launchesContainer.setGravity(android.view.Gravity.CENTER);
        weatherBackground.addView(launchesContainer);

        // divider
        LinearLayout divider_1 = new LinearLayout(context);
        // Width leaves two margins on each side (1080 - 108 = 972), and thickness is screenWidth /
        // 200 (5 pixels). All three buttons reuse this width.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(screenWidth - margin * 4, screenWidth / 200);
        divider_1.setLayoutParams(dividerParams);
        divider_1.setBackgroundColor(Color.parseColor("#80" + runningThemeColor));
        divider_1.setGravity(android.view.Gravity.CENTER);
        launchesContainer.addView(divider_1);

        // container for manual refresh
        LinearLayout refreshButton = new LinearLayout(context);
        // Each button takes a third of the container minus one divider: 640 / 3 - 5 = 208. Three
        // dividers and three buttons then use 3 * (208 + 5) = 639 of the 640 pixels.
        LinearLayout.LayoutParams refreshButtonParams = new LinearLayout.LayoutParams(dividerParams.width, ((launchesContainerHeight / 3) - dividerParams.height));
        refreshButton.setLayoutParams(refreshButtonParams);
        refreshButton.setGravity(android.view.Gravity.CENTER);
        refreshButton.setOrientation(LinearLayout.VERTICAL);
        launchesContainer.addView(refreshButton);
        refreshButton.setOnClickListener(new RefreshClickListener(this));

        // label of refresh button
        TextView refreshLabel = new TextView(context);
        // The title gets three fifths of a third of the container after subtracting 3: ((213 - 3)
        // * 3) / 5 = 126 in the example. The caption row below uses two fifths of the same amount,
        // 84.
        final LinearLayout.LayoutParams refreshLabelParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (((launchesContainerHeight / 3) - 3) * 3) / 5);
        refreshLabel.setLayoutParams(refreshLabelParams);
        refreshLabel.setText(context.getResources().getString(R.string.refresh));
        refreshLabel.setTextColor(Color.WHITE);
        refreshLabel.setPadding(20, 0, 0, 0);
        // Bottom gravity pulls the title down against the caption row beneath it, which uses top
        // gravity.
        refreshLabel.setGravity(Gravity.BOTTOM);
        LauncherUtils.setTextStyle(context, screenWidth / 15, refreshLabel, false);
        refreshButton.addView(refreshLabel);

        // label of last refresh date
        lastRefreshRow = new LinearLayout(context);
        LinearLayout.LayoutParams lastRefreshRowParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (((launchesContainerHeight / 3) - 3) * 2) / 5);
        lastRefreshRow.setLayoutParams(lastRefreshRowParams);
        lastRefreshRow.setOrientation(LinearLayout.HORIZONTAL);
        refreshButton.addView(lastRefreshRow);

        // last refresh label
        lastRefreshLabel = new TextView(context);
        LinearLayout.LayoutParams lastRefreshLabelParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lastRefreshLabelParams.setMargins(25, 0, 0, 0);
        lastRefreshLabel.setLayoutParams(lastRefreshLabelParams);
        lastRefreshLabel.setText(context.getResources().getString(R.string.lastRefresh));
        lastRefreshLabel.setTextColor(Color.parseColor("#66FFFFFF"));
        lastRefreshLabel.setGravity(Gravity.TOP);
        LauncherUtils.setTextStyle(context, screenWidth / 30, lastRefreshLabel, false);
        lastRefreshRow.addView(lastRefreshLabel);

        // last refresh date value
        String lastRefresh = preferences.getString(OverlayHolder.lastRefreshKey, "Mar 1,2018  10:10:40 AM");
        lastRefreshText = new TextView(context);
        LinearLayout.LayoutParams lastRefreshTextParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lastRefreshTextParams.setMargins(10, 0, 0, 0);
        lastRefreshText.setLayoutParams(lastRefreshTextParams);
        lastRefreshText.setText(lastRefresh);
        lastRefreshText.setTextColor(Color.parseColor("#66FFFFFF"));
        lastRefreshText.setGravity(Gravity.TOP);
        LauncherUtils.setTextStyle(context, screenWidth / 30, lastRefreshText, false);
        lastRefreshRow.addView(lastRefreshText);

        // divider
        LinearLayout divider_2 = new LinearLayout(context);
        LinearLayout.LayoutParams divider_2Params = new LinearLayout.LayoutParams(dividerParams.width, dividerParams.height);
        divider_2.setLayoutParams(divider_2Params);
        divider_2.setBackgroundColor(Color.parseColor("#80" + runningThemeColor));
        divider_2.setGravity(android.view.Gravity.CENTER);
        launchesContainer.addView(divider_2);

        // container for change city button
        LinearLayout changeCityButton = new LinearLayout(context);
        LinearLayout.LayoutParams changeCityButtonParams = new LinearLayout.LayoutParams(dividerParams.width, (launchesContainerHeight / 3) - dividerParams.height);
        changeCityButton.setLayoutParams(changeCityButtonParams);
        changeCityButton.setGravity(android.view.Gravity.CENTER);
        launchesContainer.addView(changeCityButton);
        changeCityButton.setOrientation(LinearLayout.VERTICAL);
        // Connectivity is checked at tap time. Without it only a toast is shown and the overlay
        // stays hidden.
        changeCityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // check network connection
                if (LauncherUtils.hasNetworkConnection(context)) {
                    // update dialog content
                    RelativeLayout cityPanel = (RelativeLayout) OverlayHolder.dialogLayout.getChildAt(0);
                    cityPanel.removeAllViews();
                    cityPanel.addView(CityPanel.buildPanel(context, screenWidth, runningThemeColor));
                    OverlayHolder.dialogLayout.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.connectToInternet), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // label of change city button
        TextView changeCityLabel = new TextView(context);
        changeCityLabel.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, refreshLabelParams.height));
        changeCityLabel.setText(context.getResources().getString(R.string.changeCity));
        changeCityLabel.setTextColor(Color.WHITE);
        changeCityLabel.setPadding(20, 0, 0, 0);
        changeCityLabel.setGravity(Gravity.BOTTOM);
        LauncherUtils.setTextStyle(context, screenWidth / 15, changeCityLabel, false);
        changeCityButton.addView(changeCityLabel);

        // city name's row
        cityRow = new LinearLayout(context);
        cityRow.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, lastRefreshRowParams.height));
        cityRow.setOrientation(LinearLayout.HORIZONTAL);
        changeCityButton.addView(cityRow);

        // city name's label
        cityLabel = new TextView(context);
        LinearLayout.LayoutParams cityLabelParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        cityLabelParams.setMargins(25, 0, 0, 0);
        cityLabel.setLayoutParams(cityLabelParams);
        // Starts as the same saved location string shown in the top row.
        cityLabel.setText(location);
        cityLabel.setTextColor(Color.parseColor("#66FFFFFF"));
        cityLabel.setGravity(Gravity.TOP);
        LauncherUtils.setTextStyle(context, screenWidth / 30, cityLabel, false);
        cityRow.addView(cityLabel);

        // divider
        LinearLayout divider_3 = new LinearLayout(context);
        LinearLayout.LayoutParams divider_3Params = new LinearLayout.LayoutParams(dividerParams.width, dividerParams.height);
        divider_3.setLayoutParams(divider_3Params);
        divider_3.setBackgroundColor(Color.parseColor("#80" + runningThemeColor));
        divider_3.setGravity(android.view.Gravity.CENTER);
        launchesContainer.addView(divider_3);

        // container for temperature unit button
        LinearLayout tempUnitButton = new LinearLayout(context);
        LinearLayout.LayoutParams tempUnitButtonParams = new LinearLayout.LayoutParams(dividerParams.width, (launchesContainerHeight / 3) - dividerParams.height);
        tempUnitButton.setLayoutParams(tempUnitButtonParams);
        tempUnitButton.setGravity(android.view.Gravity.CENTER);
        tempUnitButton.setOrientation(LinearLayout.VERTICAL);
        launchesContainer.addView(tempUnitButton);
        tempUnitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // check network connection
                if (LauncherUtils.hasNetworkConnection(context)) {
                    // update dialog content
                    RelativeLayout tempUnitPanel = (RelativeLayout) OverlayHolder.dialogLayout.getChildAt(0);
                    tempUnitPanel.removeAllViews();
                    tempUnitPanel.addView(TempUnitPanel.buildPanel(context, screenWidth, runningThemeColor));
                    OverlayHolder.dialogLayout.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.connectToInternet), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // temperature unit button label
        TextView unitLabel = new TextView(context);
        unitLabel.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, refreshLabelParams.height));
        unitLabel.setText(context.getResources().getString(R.string.tempUnit));
        unitLabel.setTextColor(Color.WHITE);
        unitLabel.setPadding(20, 0, 0, 0);
        unitLabel.setGravity(Gravity.BOTTOM);
        LauncherUtils.setTextStyle(context, screenWidth / 15, unitLabel, false);
        tempUnitButton.addView(unitLabel);

        // temperature button's row
        unitRow = new LinearLayout(context);
        LinearLayout.LayoutParams unitRowParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, lastRefreshRowParams.height);
        unitRow.setLayoutParams(unitRowParams);
        unitRow.setOrientation(LinearLayout.HORIZONTAL);
        tempUnitButton.addView(unitRow);

        // temperature unit value
        unitText = new TextView(context);
        LinearLayout.LayoutParams unitTextParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        unitTextParams.setMargins(25, 0, 0, 0);
        unitText.setLayoutParams(unitTextParams);
        // The stored unit is compared after lowercasing. Only "c" shows Celsius; any other value
        // shows Fahrenheit.
        String unit = preferences.getString("TEMP_UNIT", "c").toLowerCase();
        if (unit.equals("c")) {
            unitText.setText(context.getResources().getString(R.string.celsius));
        } else {
            unitText.setText(context.getResources().getString(R.string.fahrenheit));
        }
        unitText.setTextColor(Color.parseColor("#66FFFFFF"));
        unitText.setGravity(Gravity.TOP);
        LauncherUtils.setTextStyle(context, screenWidth / 30, unitText, false);
        unitRow.addView(unitText);
    }

    // assign dialog layout, hide it and close it on click
    private void initDialog() {
        // Stored in the shared OverlayHolder field, so each WeatherActivity creation points that
        // field at its own overlay.
        OverlayHolder.dialogLayout = (RelativeLayout) findViewById(R.id.weatherActivityDialogLayout);
        OverlayHolder.dialogLayout.setVisibility(View.GONE);
        // Tapping the overlay itself closes it through DialogCloseListener.
        OverlayHolder.dialogLayout.setOnClickListener(new DialogCloseListener(this));
    }

    // dialog closer listener
    class DialogCloseListener implements View.OnClickListener {

        WeatherActivity weatherActivityOwner;

        DialogCloseListener(WeatherActivity weatherActivityOwner) {
            this.weatherActivityOwner = weatherActivityOwner;
        }

        @Override
        public void onClick(View view) {
            // hide dialog
            OverlayHolder.dialogLayout.setVisibility(View.GONE);
            WeatherInfo.refresh(context);
        }
    }

    // refresh button click listener
    class RefreshClickListener implements View.OnClickListener {

        WeatherActivity activityOwner;

        RefreshClickListener(WeatherActivity activityOwner) {
            this.activityOwner = activityOwner;
        }

        @Override
        public void onClick(View view) {
            String result;

            // check network connection
            if (LauncherUtils.hasNetworkConnection(context)) {
                // refresh weather content
                WeatherInfo.refresh(context);

                // update UI with the new date time
                DateFormat dateFormat = DateFormat.getDateTimeInstance();
                Date date = new Date();
                // apply writes in the background without blocking the click, and the saved text is
                // what the next onCreate shows.
                preferences.edit().putString(OverlayHolder.lastRefreshKey, dateFormat.format(date)).apply();
                lastRefreshText.setText(dateFormat.format(date));
                result = context.getResources().getString(R.string.weatherRefeshSuccess);
            }
            // inform user to connect to the internet
            else {
                // Offline, there is no refresh and the timestamp is unchanged; only the toast is
                // shown.
                result = context.getResources().getString(R.string.connectToInternet);
            }
            Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // check if dialog is visible
        if (OverlayHolder.dialogLayout != null && OverlayHolder.dialogLayout.getVisibility() == View.VISIBLE) {
            OverlayHolder.dialogLayout.setVisibility(View.GONE);
            WeatherInfo.refresh(context);
        } else {
            activity.finish();
        }
    }

    // find city location as per given keyword in Yahoo API
    public static class CityLookupTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread. params[0] is the search text and params[1] a second query
            // value; both pass through to queryCity.
            return lookupCity(params);
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread, so it can touch the CityPanel views.
            showLookupResult(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Built from the static context, so it attaches to the most recently created
            // WeatherActivity.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getResources().getString(R.string.loading));
            progressDialog.show();
        }

        protected String lookupCity(String... params) {
            // The empty string is the failure marker that showLookupResult checks for.
            String city = "";
            try {
                // A network error, a malformed reply or a missing key all throw and land in the
                // catch. The catch prints the message and returns the empty string.
                String response = queryCity(params);

                // parse the response
                JSONObject json = (JSONObject) new JSONObject(response).get("query");
                json = (JSONObject) json.get("results");
                json = (JSONObject) json.get("channel");
                json = (JSONObject) json.get("location");

                // assign city name
                city = json.get("city") + ", " + json.get("region") + ", " + json.get("country");
                WeatherActivity.city = city;
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
            return city;
        }

        protected String queryCity(String... params) throws Exception {
            // The search text is appended, URL-encoded, inside an opening quote.
            String queryString = WeatherInfo.serviceUrl() + "?q=select%20*%20from%20weather.forecast%20where%20woeid%20in%20(select%20woeid%20from%20geo.places(1)%20where%20text%3D%22" + Uri.encode(params[0]);
            // Any literal space left in the built string becomes %20; the search text itself was
            // already encoded by Uri.encode.
            queryString = queryString.replace(" ", "%20");
            // Closes the quoted text and the sub-select, puts params[1] between single quotes and
            // asks for a JSON reply.
            queryString = queryString + "%22)%20and%20u=%27" + params[1] + "%27&format=json";
            // connect to the web site
            URL url = new URL(queryString);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            // getInputStream throws on a connection failure or an HTTP error status, and
            // lookupCity's catch handles it.
            InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
            // read response
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            StringBuilder responseStringBuilder = new StringBuilder();
            String responseString;
            // Lines are joined without separators. This is harmless for JSON, where line breaks
            // are only whitespace.
            while ((responseString = bufferedReader.readLine()) != null) {
                responseStringBuilder.append(responseString);
            }
            bufferedReader.close();
            urlConnection.disconnect();
            return responseStringBuilder.toString();
        }

        /**
         * Dismisses the progress dialog only when it exists and is still showing, then updates the
         * city panel.
         */
        protected void showLookupResult(String city) {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            // Failure state: shows the not-found message, clears the info line, hides the check
            // button and shows the clear button.
            if (city.equals("")) {
                CityPanel.cityNameText.setText(context.getResources().getString(R.string.unableToFindCity));
                CityPanel.cityInfoText.setText("");
                CityPanel.checkButton.setVisibility(View.GONE);
                CityPanel.clearButton.setVisibility(View.VISIBLE);
            } else {
                // Success state: shows the name with a confirmation question and reveals the
                // confirm row. The check and clear buttons keep their current visibility.
                CityPanel.cityNameText.setText(city);
                CityPanel.cityInfoText.setText(context.getResources().getString(R.string.isThisCorrect));
                CityPanel.confirmRow.setVisibility(View.VISIBLE);
            }
        }
    }
}
