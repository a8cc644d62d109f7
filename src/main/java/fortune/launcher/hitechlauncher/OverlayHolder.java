/*
 * Static holder for launcher state shared across classes. It keeps the layout layers that stack
 * the page, overlay, settings and dialogs. It also holds the currently selected tile and flags for
 * animation, music playback, weather loading and uninstall requests. The rest are the
 * SharedPreferences key strings the other classes read and write.
 */
package fortune.launcher.hitechlauncher;

import android.view.View;
import android.widget.RelativeLayout;

public class OverlayHolder
{
    public static RelativeLayout rootLayout;
    public static RelativeLayout overlayLayout;
    public static RelativeLayout pageLayout;
    /**
     * NoOpListener fills its first child with an app card and makes it visible.
     */
    public static RelativeLayout overlayView;
    /**
     * The layer above overlayView that holds the settings card's sub-dialogs.
     */
    public static RelativeLayout settingsView;
    /**
     * The dialog layer of BindAppActivity and WeatherActivity.
     */
    public static RelativeLayout dialogLayout;
    /**
     * Set by NoOpListener before it launches an app or opens its card.
     */
    public static View selectedTile;
    /**
     * Static flags like this start false and return to that value whenever the process restarts.
     */
    public static boolean songPlaying = false;

    public static String animationStatusKey = "ANIMATION_STATUS";
    public static String weatherLocationKey = "WEATHER_LOCATION_STR";
    public static String firstTimePlayedKey = "IS_FIRST_TIME_PLAYED";
    public static String lastRefreshKey = "LAST_REFRESH_DATE_TIME";
    /**
     * Base address of the weather service that WeatherInfo and WeatherActivity ask.
     */
    public static String weatherServiceKey = "WEATHER_SERVICE_URL";
    public static boolean animationRunning = false;

    /**
     * Holds the same string as weatherLocationKey, so both name one preference entry.
     */
    public static String weatherLocationPrefKey = "WEATHER_LOCATION_STR";

    public static String weatherTempKey = "WEATHER_TEMP_STR";

    public static String weatherDegreeTempKey = "WEATHER_DEGREE_TEMP_STR";

    //Condition for current day (Sunny, Cloudy, Rain etc)
    public static String weatherConditionKey = "WEATHER_CONDITION_STR";

    /**
     * Day keys cover the present day and the next three; the matching temperature keys below start
     * at day two.
     */
    public static String weatherPresentDayKey = "WEATHER_PRESENT_DAY";
    public static String weatherDayTwoKey = "WEATHER_DAY_TWO";
    public static String weatherDayThreeKey = "WEATHER_DAY_THREE";
    public static String weatherDayFourKey = "WEATHER_DAY_FOUR";

    public static String tempDayTwoKey = "TEMP_DAY_TWO";
    public static String tempDayThreeKey = "TEMP_DAY_THREE";
    public static String tempDayFourKey = "TEMP_DAY_FOUR";

    public static boolean weatherLoaded = false;
    public static boolean refreshed = false;
    public static boolean uninstallRequested = false;

    public static String readWritePermGrantedKey = "IS_READ_WRITE_PERM_GRANTED";

    /**
     * Keys for saving music playback position, song index, completion and the names of the current
     * track.
     */
    public static String seekTimerKey = "SEEK_TIMER";
    public static String songIndexKey = "SONG_INDEX";
    public static String songCompletedKey = "IS_PLAY_SONG_COMPLETED";
    public static String tempSongNameKey = "TEMP_SONG_NAME";
    public static String tempArtistNameKey = "TEMP_ARTIST_NAME";

}
