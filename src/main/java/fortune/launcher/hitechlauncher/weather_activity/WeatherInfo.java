/*
 * Fetches current weather and a four-day forecast for the saved city and pushes them into the
 * weather screen and the home views. refresh reads the unit and city from Launcher.preferences and
 * starts FetchWeatherTask. queryWeather runs off the UI thread: it builds the query URL, parses
 * the JSON reply into the static fields, and returns the location, or "" on failure. updateViews
 * then runs on the UI thread. On success it shows the values and caches them in preferences; on
 * failure it shows the cached values and, while no day-two entry has been stored, saves weekday
 * names and placeholder ranges. The static fields carry data between the two steps and hold
 * placeholders until a fetch succeeds.
 */
package fortune.launcher.hitechlauncher.weather_activity;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import fortune.launcher.hitechlauncher.Launcher;
import fortune.launcher.hitechlauncher.LauncherUtils;
import fortune.launcher.hitechlauncher.OverlayHolder;
import fortune.launcher.hitechlauncher.fragments.HomeFragment;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Executes a YQL query to get weather info from the Yahoo weather API.
 */
public class WeatherInfo {
    /**
     * Each range has the form "low - high°unit". For example, low 18, high 26 and unit C give "18
     * - 26°C".
     */
    public static String dayOneRange = "0 - 10°C", dayOneName = "Sun";
    public static String dayTwoRange = "18 - 26°C", dayTwoName = "Mon";
    public static String dayThreeRange = "20 - 27°C", dayThreeName = "Tue";
    public static String dayFourRange = "21 - 25°C", dayFourName = "Wed";
    public static String location = "New York, NY, United States";
    public static String temperature = "27°";
    public static String condition = "Partly Cloudy";
    /**
     * The unit shown after the current temperature. It is copied from tempUnit only after a reply
     * has been parsed.
     */
    public static String unitLabel = "C";
    public static String tempUnit = "C";
    public static Context appContext;

    /**
     * The weather service's address; a preference, so a run can point it at another server.
     */
    public static String serviceUrl() {
        // The preference is read on every query, so a change to it applies from the next fetch on.
        return Launcher.preferences.getString(OverlayHolder.weatherServiceKey,
                "https://query.yahooapis.com/v1/public/yql");
    }

    public static void refresh(Context context) {
        appContext = context;
        // Stored before the task starts, so the range strings and unitLabel built in queryWeather
        // use the unit that was in effect when this refresh began.
        tempUnit = Launcher.preferences.getString("TEMP_UNIT", "C");
        String currentLocale = Launcher.preferences.getString("TEMP_UNIT", "C");
        FetchWeatherTask fetchWeatherTask = new FetchWeatherTask();
        // params[0] is the city name (default "New York") and params[1] is the letter placed in
        // the query's u='...' clause.
        fetchWeatherTask.execute(Launcher.preferences.getString("TEMP_CITY_NAME", "New York"), currentLocale, "");
    }


    public static class FetchWeatherTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // doInBackground runs on a worker thread, and its return value is passed to
            // onPostExecute on the UI thread. Views are touched only in that second step.
            return queryWeather(params);
        }

        @Override
        protected void onPostExecute(String result) {
            updateViews(result);
        }

        protected String queryWeather(String... params) {
            // Offline, no request is made and "" is returned, which updateViews treats as a
            // failure.
            if (!LauncherUtils.hasNetworkConnection(WeatherActivity.context)) return "";
            // The city name is percent-encoded before it goes between the encoded quote marks, so
            // a name like "New York" becomes "New%20York" and cannot break the query string.
            String location = Uri.encode(params[0]);
            String tempUnit = params[1];
            // The query selects the forecast whose woeid is that of the first place matching the
            // city text, in unit params[1], and asks for a JSON reply.
            String url = serviceUrl() + "?q=select%20*%20from%20weather" +
                    ".forecast%20where%20woeid%20in%20(select%20woeid%20from%20geo.places(1)%20where%20text" +
                    "%3D%22" + location + "%22)%20" +
                    "and%20u=%27" + tempUnit + "%27&format=json";
            String weatherData = "";
            try {
                URL dataUrl = new URL(url);
                HttpURLConnection connection =
                        (HttpURLConnection) dataUrl.openConnection();
                InputStream inputStream =
                        new BufferedInputStream(connection.getInputStream());
                BufferedReader streamReader =
                        new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                StringBuilder stringBuilder = new StringBuilder();
                String inputString;
                // readLine drops the line breaks, which the JSON parser does not need.
                while ((inputString = streamReader.readLine()) != null)
                    stringBuilder.append(inputString);
                streamReader.close();
                connection.disconnect();

                // Process query JSON
                JSONObject json = new JSONObject(stringBuilder.toString());
                // The reply is read along the path query.results.channel. Any missing key or
                // non-object value on this path throws, and the catch below turns that into a
                // failed result.
                JSONObject locationInJSON = (JSONObject) ((JSONObject) ((JSONObject)
                        json.get("query")).get("results")).get("channel");
                JSONObject startLocationInJSON = (JSONObject) locationInJSON.get("location");
                WeatherInfo.location = startLocationInJSON.get("city") + ", " +
                        startLocationInJSON.get("region") + ", " + startLocationInJSON.get("country");
                JSONObject conditionInJSON = (JSONObject) ((JSONObject) ((JSONObject) ((JSONObject) ((JSONObject)
                        json.get("query")).get("results")).get("channel")).get("item")).get("condition");
                JSONObject temperatureInJSON = conditionInJSON;
                WeatherInfo.temperature = temperatureInJSON.get("temp").toString() + "°";
                JSONObject textInJSON = (conditionInJSON);
                WeatherInfo.condition = (String) textInJSON.get("text");
                WeatherInfo.unitLabel = WeatherInfo.tempUnit;
                // Only the first four forecast entries are read. With fewer than four,
                // getJSONObject throws and the whole query counts as failed, but fields assigned
                // before that point keep their new values.
                JSONArray forecast = (JSONArray) ((JSONObject) ((JSONObject) ((JSONObject) ((JSONObject)
                        json.get("query")).get("results")).get("channel")).get("item")).get("forecast");
                WeatherInfo.dayOneRange = forecast.getJSONObject(0).getString("low") + " - " +
                (forecast.getJSONObject(0)).getString("high") + "°" +
                WeatherInfo.tempUnit;
                WeatherInfo.dayOneName = (forecast.getJSONObject(0)).getString("day");
                WeatherInfo.dayTwoRange = forecast.getJSONObject(1).getString("low") + " - " +
                (forecast.getJSONObject(1)).getString("high") + "°" +
                WeatherInfo.tempUnit;
                WeatherInfo.dayTwoName = (forecast.getJSONObject(1)).getString("day");
                WeatherInfo.dayThreeRange = forecast.getJSONObject(2).getString("low") + " - " +
                (forecast.getJSONObject(2)).getString("high") + "°" +
                WeatherInfo.tempUnit;
                WeatherInfo.dayThreeName = (forecast.getJSONObject(2)).getString("day");
                WeatherInfo.dayFourRange = forecast.getJSONObject(3).getString("low") + " - " +
                (forecast.getJSONObject(3)).getString("high") + "°" +
                WeatherInfo.tempUnit;
                WeatherInfo.dayFourName = (forecast.getJSONObject(3)).getString("day");

                // The location is returned as the success marker. It always contains ", "
                // separators, so it is never the empty string that signals failure.
                weatherData = WeatherInfo.location;
            } catch (Exception ex) {
                try {
                    System.out.println(ex.getMessage());
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
                // Any failure ends here: no connection, an error status raised by getInputStream,
                // or malformed JSON. Each yields "".
                weatherData = "";
            }
            return weatherData;
        }

        protected void updateViews(String result) {
            // Failure path: the last cached values are shown instead.
            if (result.equals("")) {
                WeatherInfo.location = Launcher.preferences.getString(OverlayHolder.weatherLocationKey,
                        "New York, NY, United States");
                WeatherInfo.condition = Launcher.preferences.getString(OverlayHolder.weatherConditionKey,
                        "Partly Cloudy");
                // The cached temperature already ends in "°" (the success path stores, for
                // example, "27°"), and the unit comes from its own key, giving "27°C" just as on
                // success.
                WeatherInfo.temperature = Launcher.preferences.getString(OverlayHolder.weatherTempKey,
                        "22°") + Launcher.preferences.getString(OverlayHolder.weatherDegreeTempKey, "C");
                String dayOneSummary = WeatherInfo.temperature;
                WeatherActivity.conditionText.setText(WeatherInfo.condition);
                WeatherActivity.temperatureText.setText(dayOneSummary);
                WeatherActivity.cityLabel.setText(WeatherInfo.location);
                WeatherActivity.locationText.setText(WeatherInfo.location);

                // A day-two entry that is absent or still equal to its default string means no
                // forecast has been cached. Only then are weekday names and placeholder ranges
                // stored. Otherwise the method returns early, leaving weatherLoaded and
                // HomeFragment untouched.
                if (Launcher.preferences.getString(OverlayHolder.weatherDayTwoKey, "Day : 2, Temp : 21-27°" +
                        WeatherInfo.tempUnit).equals("Day : 2, Temp : 21-27°" +
                        WeatherInfo.tempUnit)) {
                    String date = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
                    String[] dateSplit = date.split("-");
                    int day = Integer.parseInt(dateSplit[0]);
                    int month = Integer.parseInt(dateSplit[1]);
                    int year = Integer.parseInt(dateSplit[2]);
                    // day + 1 can go past the end of the month. SimpleDateFormat is lenient by
                    // default, so day 32 of a 31-day month parses as the 1st of the next month.
                    day = day + 1;
                    // The "E" pattern formats the short weekday name in the default locale.
                    Launcher.preferences.edit().putString(OverlayHolder.weatherPresentDayKey,
                            new SimpleDateFormat("E").format(new Date())).apply();

                    Date dateTwo = null;
                    try {
                        dateTwo = new SimpleDateFormat("dd-MM-yyyy").parse(day + "-" + month + "-" + year);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Launcher.preferences.edit().putString(OverlayHolder.weatherDayTwoKey,
                            new SimpleDateFormat("E").format(dateTwo)).apply();

                    day = day + 1;
                    Date dateThree = null;
                    try {
                        dateThree = new SimpleDateFormat("dd-MM-yyyy").parse(day + "-" + month + "-" + year);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Launcher.preferences.edit().putString(OverlayHolder.weatherDayThreeKey,
                            new SimpleDateFormat("E").format(dateThree)).apply();

                    day = day + 1;
                    Date dateFour = null;
                    try {
                        dateFour = new SimpleDateFormat("dd-MM-yyyy").parse(day + "-" + month + "-" + year);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Launcher.preferences.edit().putString(OverlayHolder.weatherDayFourKey,
                            new SimpleDateFormat("E").format(dateFour)).apply();

                    // The placeholder ranges carry no unit, unlike the ranges built from a reply.
                    Launcher.preferences.edit().putString(OverlayHolder.tempDayTwoKey, "21 - 27 ").apply();
                    Launcher.preferences.edit().putString(OverlayHolder.tempDayThreeKey, "18 - 25 ").apply();
                    Launcher.preferences.edit().putString(OverlayHolder.tempDayFourKey, "13 - 22 ").apply();
                } else {
                    return;
                }
            } else {
                // temperature holds a value like "27°", and appending unitLabel "C" shows "27°C".
                // Number and unit are cached under separate keys so the failure path can rebuild
                // the same text.
                String dayOneSummary = WeatherInfo.temperature + WeatherInfo.unitLabel;
                WeatherActivity.conditionText.setText(WeatherInfo.condition);
                WeatherActivity.temperatureText.setText(dayOneSummary);
                WeatherActivity.cityLabel.setText(WeatherInfo.location);
                WeatherActivity.locationText.setText(WeatherInfo.location);
                // Today's range is shown only on this path; the failure path leaves summaryText as
                // it was.
                WeatherActivity.summaryText.setText(WeatherInfo.dayOneRange);
                WeatherActivity.preferences.edit().putString(OverlayHolder.weatherLocationKey,
                        WeatherInfo.location).apply();
                WeatherActivity.preferences.edit().putString(OverlayHolder.weatherTempKey,
                        WeatherInfo.temperature).apply();
                WeatherActivity.preferences.edit().putString(OverlayHolder.weatherDegreeTempKey,
                        WeatherInfo.unitLabel).apply();
                WeatherActivity.preferences.edit().putString(OverlayHolder.weatherConditionKey,
                        WeatherInfo.condition).apply();

                Launcher.preferences.edit().putString(OverlayHolder.weatherPresentDayKey,
                        WeatherInfo.dayOneName).apply();
                // Storing a real day name under the day-two key means a later failure no longer
                // saves placeholders, unless the name happens to equal the default string.
                Launcher.preferences.edit().putString(OverlayHolder.weatherDayTwoKey,
                        WeatherInfo.dayTwoName).apply();
                Launcher.preferences.edit().putString(OverlayHolder.weatherDayThreeKey,
                        WeatherInfo.dayThreeName).apply();
                Launcher.preferences.edit().putString(OverlayHolder.weatherDayFourKey,
                        WeatherInfo.dayFourName).apply();
                Launcher.preferences.edit().putString(OverlayHolder.tempDayTwoKey,
                        WeatherInfo.dayTwoRange).apply();
                Launcher.preferences.edit().putString(OverlayHolder.tempDayThreeKey,
                        WeatherInfo.dayThreeRange).apply();
                Launcher.preferences.edit().putString(OverlayHolder.tempDayFourKey,
                        WeatherInfo.dayFourRange).apply();
            }
            // Reached on success and on a failure that saved placeholders. The home views refresh
            // only after the fields and preferences above are up to date.
            OverlayHolder.weatherLoaded = true;
            HomeFragment.refreshWeatherViews();
        }
    }
}
