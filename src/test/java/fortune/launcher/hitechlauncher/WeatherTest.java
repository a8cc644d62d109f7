/*
 * Tests the weather screen against a local WeatherServer bound to a free port, with a new server
 * per test that is stopped afterwards. Each test starts the launcher and points the
 * weather-service preference at the server. It then sets the city and opens WeatherActivity
 * through the home card. The test taps views by their label and checks the screen's static text
 * fields, toasts and stored preferences. The server's London row is Showers at 14°C, with lows and
 * highs of 9–15, 8–14, 10–16 and 11–17 over four days.
 */
package fortune.launcher.hitechlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import fortune.launcher.hitechlauncher.drawing.CardIconView;
import fortune.launcher.hitechlauncher.fragments.HomeFragment;
import fortune.launcher.hitechlauncher.weather_activity.CityPanel;
import fortune.launcher.hitechlauncher.weather_activity.WeatherActivity;
import weather.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest extends LauncherTestCase {

    private WeatherServer server;
    private WeatherActivity screen;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; baseUrl reads back the real one.
        server = new WeatherServer(0);
    }

    @After
    public void stopServer() {
        // Stopping frees the port and the server's thread before the next test makes a new one.
        server.stop();
    }

    /** Starts the launcher pointed at the stand-in and taps the home weather card. */
    private void openWeather(String city) {
        start();
        // The service address and city are stored before the card is tapped, so the screen opened
        // by the tap sees them.
        Launcher.preferences.edit().putString(OverlayHolder.weatherServiceKey, server.baseUrl())
                .putString("TEMP_CITY_NAME", city).apply();
        // The card is the first view whose class is exactly RelativeLayout, not a subclass, that
        // sits directly in mainLayout and has a click listener.
        click(find(page(0), v -> v.getClass() == RelativeLayout.class
                && v.getParent() == HomeFragment.mainLayout && v.hasOnClickListeners()).get(0));
        screen = openStarted(WeatherActivity.class);
    }

    private void tap(String label) {
        tap(screen.getWindow().getDecorView(), label);
    }

    @Test
    public void refreshShowsStoresAndUpdatesTheHomeWidgets() {
        openWeather("London");
        tap("Refresh");
        assertEquals("Weather refreshed", ShadowToast.getTextOfLatestToast());
        assertEquals("London, England, United Kingdom", WeatherActivity.cityLabel.getText().toString());
        assertEquals("14°C", WeatherActivity.temperatureText.getText().toString());
        assertEquals("Showers", WeatherActivity.conditionText.getText().toString());
        // The summary is the first forecast day's low and high; the stored day-two and day-four
        // texts come from the second and fourth days, and the stored temperature carries no unit
        // letter.
        assertEquals("9 - 15°C", WeatherActivity.summaryText.getText().toString());
        assertEquals("14°", Launcher.preferences.getString(OverlayHolder.weatherTempKey, ""));
        assertEquals("8 - 14°C", Launcher.preferences.getString(OverlayHolder.tempDayTwoKey, ""));
        assertEquals("11 - 17°C", Launcher.preferences.getString(OverlayHolder.tempDayFourKey, ""));

        // the home weather card draws the stored city and condition
        View card = find(page(0), v -> v instanceof CardIconView).get(0);
        assertEquals("London, England, United Kingdom", field(card, "title"));
        assertEquals("Showers", field(card, "subtitle"));
    }

    @Test
    public void changeCityFindsAKnownCityAndMakesItTheCity() {
        openWeather("London");
        tap("Change city");
        assertEquals(View.VISIBLE, OverlayHolder.dialogLayout.getVisibility());
        // Lower case still matches, since the server compares names ignoring case; the preference
        // keeps the typed text while the label shows the server's full name.
        CityPanel.cityInput.setText("paris");
        click(CityPanel.checkButton);
        assertEquals("Paris, Ile-de-France, France", CityPanel.cityNameText.getText().toString());
        assertEquals("Is this correct?", CityPanel.cityInfoText.getText().toString());
        click(text(CityPanel.confirmRow, "Yes"));
        assertEquals("paris", Launcher.preferences.getString("TEMP_CITY_NAME", ""));
        assertEquals("Paris, Ile-de-France, France", WeatherActivity.cityLabel.getText().toString());
        assertEquals(View.GONE, OverlayHolder.dialogLayout.getVisibility());
    }

    @Test
    public void changeCityRejectsUnknownAndEmptyNames() {
        openWeather("London");
        tap("Change city");
        CityPanel.cityInput.setText("Atlantis");
        click(CityPanel.checkButton);
        assertEquals("Unable to find city", CityPanel.cityNameText.getText().toString());
        assertEquals(View.VISIBLE, CityPanel.clearButton.getVisibility());

        // Clearing empties the input, so the second check has no name; the stored city stays
        // London.
        click(CityPanel.clearButton);
        click(CityPanel.checkButton);
        assertEquals("Please enter a city name", ShadowToast.getTextOfLatestToast());
        assertEquals("London", Launcher.preferences.getString("TEMP_CITY_NAME", ""));
    }

    @Test
    public void unitPanelSwitchesToFahrenheit() {
        openWeather("London");
        tap("Unit");
        RadioButton fahrenheit = (RadioButton) text(OverlayHolder.dialogLayout, "Fahrenheit");
        fahrenheit.performClick();
        idle();
        assertEquals("F", Launcher.preferences.getString("TEMP_UNIT", ""));
        assertEquals("Fahrenheit", WeatherActivity.unitText.getText().toString());
        // 14°C × 9 / 5 + 32 = 57.2, shown as 57; the lows and highs 9 and 15 give 48.2 and 59,
        // shown as 48 and 59.
        assertEquals("57°F", WeatherActivity.temperatureText.getText().toString());
        assertEquals("48 - 59°F", WeatherActivity.summaryText.getText().toString());
        assertEquals(View.GONE, OverlayHolder.dialogLayout.getVisibility());
    }

    @Test
    public void withoutNetworkRefreshAsksToConnect() {
        openWeather("London");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the refresh is refused; the label keeps its earlier text
        // starting with New York, showing that nothing was fetched for London.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap("Refresh");
        assertEquals("Please connect to the internet", ShadowToast.getTextOfLatestToast());
        assertTrue(WeatherActivity.cityLabel.getText().toString().startsWith("New York"));
    }
}
