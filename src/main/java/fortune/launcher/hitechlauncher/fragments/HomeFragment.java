/*
 * Builds the launcher's home page as one RelativeLayout whose widgets are mostly placed with
 * setX/setY. The page holds a weather card, a spinning dial that opens settings, a digital clock
 * with the date, a temperature badge with a three-day forecast, a music tile, a search button,
 * eight app tiles and a box that switches to the app page. onCreateView adds these in a fixed
 * order, and refreshWeatherViews later swaps the three weather views by their child positions, so
 * that order must be kept. Views used elsewhere are held in public static fields, and playback
 * state (songs, index, position, media player, progress bar, animations) lives in static members
 * of Launcher. A hidden music dialog and a hidden song browser sit above the page, and taps on the
 * music tile and the dialog's playlist button show them.
 */
package fortune.launcher.hitechlauncher.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import fortune.launcher.hitechlauncher.LauncherUtils;
import fortune.launcher.hitechlauncher.Launcher;
import fortune.launcher.hitechlauncher.NoOpListener;
import fortune.launcher.hitechlauncher.OverlayHolder;
import fortune.launcher.hitechlauncher.R;
import fortune.launcher.hitechlauncher.data.TileInfo;
import fortune.launcher.hitechlauncher.drawing.CardIconView;
import fortune.launcher.hitechlauncher.drawing.CircleGaugeLayout;
import fortune.launcher.hitechlauncher.drawing.DashedCircleView;
import fortune.launcher.hitechlauncher.drawing.HexOutlineView;
import fortune.launcher.hitechlauncher.drawing.InfoPanelView;
import fortune.launcher.hitechlauncher.drawing.MarkerLayout;
import fortune.launcher.hitechlauncher.drawing.ShadowCircleView;
import fortune.launcher.hitechlauncher.drawing.StatusLayout;
import fortune.launcher.hitechlauncher.drawing.TargetView;
import fortune.launcher.hitechlauncher.drawing.RingLabelView;
import fortune.launcher.hitechlauncher.drawing.widgets.ClockView;
import fortune.launcher.hitechlauncher.drawing.widgets.TrendArrowView;
import fortune.launcher.hitechlauncher.drawing.widgets.ZigzagView;
import fortune.launcher.hitechlauncher.widget.ChevronView;
import fortune.launcher.hitechlauncher.widget.RingView;
import fortune.launcher.hitechlauncher.drawing.shapes.ArrowLineView;
import fortune.launcher.hitechlauncher.drawing.shapes.ShapeView;
import fortune.launcher.hitechlauncher.promo.MusicPlayerLayouts;
import fortune.launcher.hitechlauncher.promo.SettingsPanel;
import fortune.launcher.hitechlauncher.ui.SideIndexView;
import fortune.launcher.hitechlauncher.weather_activity.WeatherActivity;

import java.util.List;

public class HomeFragment extends Fragment {
    /**
     * Page value read from the "val" argument, or 1 when the fragment has no arguments; nothing
     * else in this class reads it.
     */
    int argVal;
    /**
     * Bundle handed to onCreate, kept as is; it is null on a fresh start.
     */
    Bundle savedState;
    /**
     * Shared as statics so the static builders and refreshWeatherViews can reach them without an
     * instance. This code assigns them only while onCreateView runs, so they are null before the
     * first build and point at the latest build afterwards.
     */
    public static DashedCircleView outerRing;
    public static TargetView innerRing;
    public static ShadowCircleView pulseDot;
    public static RelativeLayout mainLayout;
    public static RelativeLayout allSongsLayout;
    public static ListView songList;
    public static SideIndexView sideIndexView;
    public static TextView letterView;
    public static TextView emptyListText,elapsedTimeText,durationText,currentTimeText;
    public static TextView singerNameText;
    public static TextView songTitleText;
    public static TextView noSongsText;
    public static ImageView playIcon;
    public static ImageView playButton;
    public static ImageView repeatButton;
    public static LinearLayout musicPanelOverlay;
    public static LinearLayout musicPanel;
    /**
     * Starts a background song scan once storage permission has been recorded in preferences. From
     * Android M on, the scan runs on every activity creation while the flag is set. On older
     * versions it runs only while Launcher.songs is still empty, so a list from an earlier scan is
     * kept.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Launcher.preferences.getBoolean(OverlayHolder.readWritePermGrantedKey, false)) {
                new Launcher.AudioScanTask().execute();
            }
        } else if (Launcher.preferences.getBoolean(OverlayHolder.readWritePermGrantedKey, false) && Launcher.songs.size() <= 0) {
            new Launcher.AudioScanTask().execute();
        }
    }
    /**
     * Saves the incoming state before super.onCreate and reads the "val" argument written by
     * newInstance, falling back to 1.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.argVal = getArguments().getInt("val");
        } else {
            this.argVal = 1;
        }
    }
    /**
     * Stores val under the "val" key in the argument bundle, which Android keeps across fragment
     * re-creation, so onCreate can read it back.
     */
    public static HomeFragment newInstance(int val) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt("val", val);
        fragment.setArguments(args);
        return fragment;
    }

    // Rebuilds the weather views once new weather data has been stored.
    public static void refreshWeatherViews() {
        // Runs only while OverlayHolder.weatherLoaded is set and clears the flag at the end, so
        // each weather load causes one rebuild. The indices follow the build order in
        // onCreateView: the weather card at 0, the dial bar at 1, the clock at 2, the temperature
        // badge at 3 and the forecast panel at 4. Each old view is removed and its replacement is
        // inserted at the same index, so the later indices stay valid. Inserting a view ahead of
        // these in onCreateView would make this remove the wrong child.
        if (OverlayHolder.weatherLoaded) {
            mainLayout.removeViewAt(0);
            addWeatherWidget(mainLayout);
            mainLayout.removeViewAt(3);
            addForecastWidget(mainLayout);
            mainLayout.removeViewAt(4);
            addWeekForecast(mainLayout);
            OverlayHolder.weatherLoaded = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Top margin handed to addSpinningDial as startYPos; with screenWidth 1080 and unitSize 20
        // it is 1080/6 + 60 = 240.
        int shapeImgSlotSize = Launcher.screenWidth / 6 + Launcher.unitSize * 3;

        // The root is sized to the full screen width and the content height; most widgets are then
        // positioned on it with setX/setY rather than layout rules.
        mainLayout = new RelativeLayout(Launcher.appContext);
        mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.screenWidth, Launcher.contentHeight));

        // The call order fixes the child indices. The weather card goes to 0, the dial bar to 1
        // and the clock appends at 2, then the two forecast views are inserted at 3 and 4.
        // refreshWeatherViews depends on these slots.
        addWeatherWidget(mainLayout);
        addSpinningDial(shapeImgSlotSize, mainLayout);
        addClockWidget(mainLayout);
        addForecastWidget(mainLayout);
        addWeekForecast(mainLayout);
        // The music tile's handlers use musicPanelOverlay, playButton and repeatButton, which
        // addMusicPanel assigns later in this method; taps can only arrive after both calls have
        // run.
        addSongWidget(mainLayout);
        addSearchButton(mainLayout);
        // Tiles 4 to 7 of Launcher.installedApps fill the app row and tiles 0 to 3 fill the bottom
        // buttons. The list therefore needs at least eight entries, or List.get throws
        // IndexOutOfBoundsException.
        addAppIcons(mainLayout, Launcher.installedApps);
        addMusicButtons(mainLayout, Launcher.installedApps);

        // Full-screen song browser, hidden until the music dialog's playlist button shows it; it
        // is added after the widgets so it draws above them.
        allSongsLayout = new RelativeLayout(Launcher.appContext);
        allSongsLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        allSongsLayout.setVisibility(View.GONE);
        allSongsLayout.setBackgroundColor(Color.WHITE);
        mainLayout.addView(allSongsLayout);

        // Header bar one seventh of the screen width high; it gets a fixed id so the list and the
        // index strip can be placed BELOW it.
        TextView allSongsTextview = new TextView(Launcher.appContext);
        RelativeLayout.LayoutParams tvItemsNumParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Launcher.screenWidth / 7);
        tvItemsNumParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        allSongsTextview.setLayoutParams(tvItemsNumParams);
        allSongsTextview.setId(R.id.all_song_tv_id);
        allSongsTextview.setGravity(Gravity.CENTER_VERTICAL);
        allSongsTextview.setBackgroundColor(Color.parseColor("#" + Launcher.themeColor));
        allSongsTextview.setText(Launcher.appContext.getResources().getString(R.string.AllSongs));
        allSongsTextview.setPadding(20, 0, 0, 0);
        LauncherUtils.setTextStyle(Launcher.appContext, Launcher.screenWidth / 20, allSongsTextview, false);
        allSongsTextview.setTextColor(Color.WHITE);
        allSongsLayout.addView(allSongsTextview);

        // The song list takes nine tenths of the width and leaves the rightmost tenth for the
        // letter index; a width of 1080 gives 972 and 108 pixels.
        songList = new ListView(Launcher.appContext);
        RelativeLayout.LayoutParams lvItemsParams = new RelativeLayout.LayoutParams(Launcher.screenWidth - Launcher.screenWidth / 10, Launcher.contentHeight);
        lvItemsParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lvItemsParams.addRule(RelativeLayout.BELOW, allSongsTextview.getId());
        songList.setLayoutParams(lvItemsParams);
        songList.setVerticalScrollBarEnabled(false);
        allSongsLayout.addView(songList);

        // Alphabet strip at the right edge, the same height as the list.
        sideIndexView = new SideIndexView(Launcher.appContext);
        RelativeLayout.LayoutParams lvIndexParams = new RelativeLayout.LayoutParams(Launcher.screenWidth / 10, Launcher.contentHeight);
        lvIndexParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lvIndexParams.addRule(RelativeLayout.BELOW, allSongsTextview.getId());
        sideIndexView.setLayoutParams(lvIndexParams);
        allSongsLayout.addView(sideIndexView);
        // Centered message for an empty song list, hidden by default.
        emptyListText = new TextView(Launcher.appContext);
        RelativeLayout.LayoutParams tvEmptyListParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvEmptyListParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        emptyListText.setLayoutParams(tvEmptyListParams);
        emptyListText.setVisibility(View.GONE);
        emptyListText.setText(getResources().getString(R.string.NoSongInThelist));
        LauncherUtils.setTextStyle(Launcher.appContext, Launcher.screenWidth / 20, emptyListText, false);
        emptyListText.setTextColor(Color.BLACK);
        allSongsLayout.addView(emptyListText);
        // Large centered letter bubble, hidden by default and starting with "A" as its text; the
        // oval drawable below gives it a circular background in the theme color.
        letterView = new TextView(Launcher.appContext);
        RelativeLayout.LayoutParams tvLetterIndexParams = new RelativeLayout.LayoutParams(Launcher.screenWidth / 6, Launcher.screenWidth / 6);
        tvLetterIndexParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        letterView.setLayoutParams(tvLetterIndexParams);
        letterView.setVisibility(View.GONE);
        letterView.setText("A");
        letterView.setGravity(Gravity.CENTER);
        LauncherUtils.setTextStyle(Launcher.appContext, Launcher.screenWidth / 15, letterView, false);
        letterView.setTextColor(Color.WHITE);
        allSongsLayout.addView(letterView);
        // The oval shape makes the square letter view appear as a circle.
        GradientDrawable gDsong = new GradientDrawable();
        gDsong.setShape(GradientDrawable.OVAL);

        gDsong.setColor(Color.parseColor("#" + Launcher.themeColor));
        letterView.setBackgroundDrawable(gDsong);

        // Built after the song browser so the dimmed music overlay draws above it.
        addMusicPanel();
        // Restores the last song index and playback position from preferences, 0 when nothing was
        // saved.
        Launcher.songIndex = Launcher.preferences.getInt(OverlayHolder.songIndexKey, 0);
        Launcher.playbackPosition = Launcher.preferences.getInt(OverlayHolder.seekTimerKey, 0);
        // Invisible tap area over the top of the page that opens WeatherActivity. With width 1080
        // and unitSize 20 it spans x 412 to 844 and is 174 pixels high. Because it is added last,
        // it receives touches in that area before the views beneath it.
        RelativeLayout weatherOverlay = new RelativeLayout(Launcher.appContext);
        weatherOverlay.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.screenWidth * 2 / 5, Launcher.screenWidth / 7 + Launcher.unitSize));
        weatherOverlay.setX(Launcher.screenWidth - Launcher.screenWidth * 3 / 5 - Launcher.unitSize);
        weatherOverlay.setY(0);
        weatherOverlay.setBackgroundColor(Color.TRANSPARENT);
        mainLayout.addView(weatherOverlay);
        weatherOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Launcher.appContext.startActivity(new Intent(Launcher.appContext, WeatherActivity.class));
            }
        });
        return mainLayout;
    }

    /**
     * Restarts or stops the three dial animations when the page becomes visible, following the
     * animation preference. With the preference on, it restarts the shared Launcher animations on
     * the rings and the dot. With the preference off, it clears the views and cancels the
     * animations. Nothing happens when the page is hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (Launcher.preferences.getBoolean(OverlayHolder.animationStatusKey, true)) {
                // Returning here avoids starting animations that addSpinningDial has not yet
                // created.
                if (Launcher.spinAnimation == null || Launcher.spinAnimationReverse == null || Launcher.scaleAnimation == null) {
                    return;
                }

                outerRing.startAnimation(Launcher.spinAnimation);
                innerRing.startAnimation(Launcher.spinAnimationReverse);
                pulseDot.startAnimation(Launcher.scaleAnimation);
            } else if (Launcher.spinAnimation != null && Launcher.spinAnimationReverse != null && Launcher.scaleAnimation != null) {
                outerRing.clearAnimation();
                innerRing.clearAnimation();
                pulseDot.clearAnimation();
                Launcher.spinAnimation.cancel();
                Launcher.spinAnimationReverse.cancel();
                Launcher.scaleAnimation.cancel();
            }
        }
    }

    /**
     * Builds the settings dial: a transparent StatusLayout bar across the screen holds a square
     * container with a dashed outer ring, a target inner ring and a pulsing dot, all the same size
     * and stacked. The bar height is the circle diameter plus startYPos above and below, which
     * centers the circle. Example with contentHeight 1600, screenWidth 1080 and unitSize 20:
     * diameter 400, startYPos 240, bar height 880, bar top 1600 - 880 - 40 - 10 = 670, circle at x
     * 340 and y 240 inside the bar. It also creates the three shared animations that
     * setUserVisibleHint reuses.
     */
    public static void addSpinningDial(int startYPos, RelativeLayout parentView) {
        int circleContainerWith = Launcher.contentHeight / 4;
        int linearLayoutBarHeight = circleContainerWith + (startYPos * 2);
        StatusLayout linearLayoutBar = new StatusLayout(Launcher.appContext, circleContainerWith);
        linearLayoutBar.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.screenWidth, linearLayoutBarHeight));
        linearLayoutBar.setBackgroundColor(Color.TRANSPARENT);
        linearLayoutBar.setX(0);
        linearLayoutBar.setY(Launcher.contentHeight - linearLayoutBarHeight - Launcher.unitSize * 2 - Launcher.unitSize / 2);
        // Index 1 places the bar directly above the weather card in draw order;
        // refreshWeatherViews expects it in that slot.
        parentView.addView(linearLayoutBar, 1);
        int centerXPos = Launcher.screenWidth / 2;
        int centerYPos = linearLayoutBarHeight / 2;
        int circleX = centerXPos - circleContainerWith / 2;
        int circleY = centerYPos - circleContainerWith / 2;
        final RelativeLayout settingsContainer = new RelativeLayout(Launcher.appContext);
        RelativeLayout.LayoutParams circleContainerParams = new RelativeLayout.LayoutParams(circleContainerWith, circleContainerWith);
        settingsContainer.setLayoutParams(circleContainerParams);
        settingsContainer.setBackgroundColor(Color.TRANSPARENT);
        settingsContainer.setX(circleX);
        settingsContainer.setY(circleY);
        linearLayoutBar.addView(settingsContainer);
        settingsContainer.setClickable(true);
        // The pressed state uses the theme color behind an 80 alpha prefix. For Color.parseColor
        // to accept the eight-digit string, themeColor must be six hex digits. Both gradient stops
        // match, so the pressed circle is a flat tint.
        int outerCircleColor = Color.parseColor("#80" + Launcher.themeColor);
        int innerCircleColor = Color.parseColor("#80" + Launcher.themeColor);
        // Fully transparent for the resting and focused states, so the dial shows no background
        // until it is pressed.
        int outerCircleColor1 = Color.parseColor("#" + "00000000");
        int innerCircleColor1 = Color.parseColor("#" + "00000000");
        GradientDrawable circleA = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{outerCircleColor, innerCircleColor});
        circleA.setShape(GradientDrawable.OVAL);
        circleA.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        GradientDrawable circleB = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{outerCircleColor1, innerCircleColor1});
        circleB.setCornerRadius(0);
        circleB.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        // StateListDrawable uses the first entry whose states match. The empty array matches every
        // state, so it must stay last or it would hide the pressed tint.
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, circleA);
        states.addState(new int[]{android.R.attr.state_focused}, circleB);
        states.addState(new int[]{}, circleB);
        settingsContainer.setBackgroundDrawable(states);
        // Replaces whatever the shared overlay's first child holds with a freshly built settings
        // view, then shows the overlay.
        settingsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelativeLayout vgOverlay = (RelativeLayout) OverlayHolder.overlayView.getChildAt(0);
                vgOverlay.removeAllViews();
                vgOverlay.addView(SettingsPanel.createSettingsView(Launcher.appContext, Launcher.screenWidth, Launcher.themeColor));
                OverlayHolder.overlayView.setVisibility(View.VISIBLE);
            }
        });
        // The three rings share circleContainerParams and are stacked in the container, drawn in
        // the order they are added, with the dot on top.
        outerRing = new DashedCircleView(Launcher.appContext);
        outerRing.setLayoutParams(circleContainerParams);
        outerRing.setBackgroundColor(Color.TRANSPARENT);
        settingsContainer.addView(outerRing);
        innerRing = new TargetView(Launcher.appContext);
        innerRing.setLayoutParams(circleContainerParams);
        innerRing.setBackgroundColor(Color.TRANSPARENT);
        settingsContainer.addView(innerRing);
        pulseDot = new ShadowCircleView(Launcher.appContext);
        pulseDot.setLayoutParams(circleContainerParams);
        pulseDot.setBackgroundColor(Color.TRANSPARENT);
        settingsContainer.addView(pulseDot);
        // Rotation pivot in pixels: the center of the dial.
        float pivot = circleContainerWith / 2;
        // One clockwise turn every 30 seconds, repeated without end at constant speed through
        // LinearInterpolator. A 400-pixel dial gives a pivot of 200, the center in the view's own
        // coordinates.
        Launcher.spinAnimation = new RotateAnimation(0.0f, 360.0f, pivot, pivot);

        Launcher.spinAnimation.setInterpolator(new LinearInterpolator());
        Launcher.spinAnimation.setRepeatCount(Animation.INFINITE);
        Launcher.spinAnimation.setDuration(30 * 1000);


        // startAnimation replaces a view's current animation. The inner ring therefore ends up on
        // the reverse spin started a few lines down, and the outer ring on this forward spin.
        if (Launcher.preferences.getBoolean(OverlayHolder.animationStatusKey, true)) {
            innerRing.startAnimation(Launcher.spinAnimation);
        }

        // Counter-clockwise twin with the same 30-second period and the same pivot.
        Launcher.spinAnimationReverse = new RotateAnimation(360.0f, 0.0f, pivot, pivot);
        Launcher.spinAnimationReverse.setInterpolator(new LinearInterpolator());
        Launcher.spinAnimationReverse.setRepeatCount(Animation.INFINITE);
        Launcher.spinAnimationReverse.setDuration(30 * 1000);
        if (Launcher.preferences.getBoolean(OverlayHolder.animationStatusKey, true)) {
            innerRing.startAnimation(Launcher.spinAnimationReverse);
        }
        if (Launcher.preferences.getBoolean(OverlayHolder.animationStatusKey, true)) {
            outerRing.startAnimation(Launcher.spinAnimation);
        }
        // Pulses the dot between 80% and 115% of its size around its own center. REVERSE mode with
        // a 1000 ms duration makes one grow-and-shrink cycle last two seconds, and fillAfter keeps
        // the last scale if the animation stops.
        Launcher.scaleAnimation = new ScaleAnimation(0.8f, 1.15f, 0.8f, 1.15f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        Launcher.scaleAnimation.setFillAfter(true);
        Launcher.scaleAnimation.setRepeatCount(Animation.INFINITE);
        Launcher.scaleAnimation.setRepeatMode(ScaleAnimation.REVERSE);
        Launcher.scaleAnimation.setDuration(1000);
        if (Launcher.preferences.getBoolean(OverlayHolder.animationStatusKey, true)) {
            pulseDot.startAnimation(Launcher.scaleAnimation);
        }
    }
    /**
     * Full-page weather card built from the stored location and condition strings, with fixed
     * defaults before any weather has been saved. It is inserted at index 0 so it draws behind
     * every other widget. refreshWeatherViews calls this again after removing the old card.
     */
    private static void addWeatherWidget(RelativeLayout mainLayout) {
        CardIconView wiiCityWeatherView = new CardIconView(Launcher.appContext, Launcher.preferences.getString(OverlayHolder.weatherLocationKey, "New York, NY, United States"),
                Launcher.preferences.getString(OverlayHolder.weatherConditionKey, "Clear"));
        wiiCityWeatherView.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.screenWidth, Launcher.contentHeight));
        wiiCityWeatherView.setBackgroundColor(Color.TRANSPARENT);
        wiiCityWeatherView.setX(0);
        wiiCityWeatherView.setY(0);
        mainLayout.addView(wiiCityWeatherView, 0);
    }

    /**
     * Clock block in the top-left corner: a container half the screen wide holding the digital
     * clock and the current date. It is an instance method because the alarm tap calls the
     * fragment's startActivity.
     */
    private void addClockWidget(RelativeLayout mainLayout) {
        int containerHeight = Launcher.screenWidth / 5 + Launcher.unitSize;
        int containerWidth = Launcher.screenWidth / 2;
        // Appended as child 2 of the root, between the dial bar and the forecast views.
        TrendArrowView clockContainerView = new TrendArrowView(Launcher.appContext);
        clockContainerView.setLayoutParams(new RelativeLayout.LayoutParams(containerWidth, containerHeight));
        clockContainerView.setBackgroundColor(Color.TRANSPARENT);
        mainLayout.addView(clockContainerView);
        ZigzagView introClockView = new ZigzagView(Launcher.appContext);
        introClockView.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.screenWidth / 3, Launcher.screenWidth / 6));
        introClockView.setBackgroundColor(Color.TRANSPARENT);
        introClockView.setX(0);
        introClockView.setY(Launcher.unitSize);
        clockContainerView.addView(introClockView);

        ClockView digitalClockView = new ClockView(Launcher.appContext);
        digitalClockView.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.screenWidth / 3 - Launcher.unitSize, RelativeLayout.LayoutParams.WRAP_CONTENT));
        digitalClockView.setTextColor(Color.parseColor("#" + Launcher.themeColor));
        digitalClockView.setGravity(Gravity.CENTER);
        digitalClockView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Launcher.screenWidth / 9);
        // The clock and the date each load the same bundled digital font from assets.
        Typeface clockFont = Typeface.createFromAsset(Launcher.appContext.getAssets(), "fonts/digital-7.ttf");
        digitalClockView.setTypeface(clockFont, Typeface.BOLD);
        introClockView.addView(digitalClockView);
        digitalClockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the alarm screen only when some activity resolves ACTION_SET_ALARM.
                // Without this check, startActivity would throw ActivityNotFoundException on a
                // device with no alarm app.
                Intent i = new Intent(AlarmClock.ACTION_SET_ALARM);
                PackageManager pm = Launcher.appContext.getPackageManager();
                ResolveInfo infos = pm.resolveActivity(i, 0);
                if (infos != null) {
                    startActivity(i);
                }
            }
        });

        // Stored in the static Launcher.clockText, replacing any earlier label; here it is filled
        // once with LauncherUtils.getCurrentDate().
        Launcher.clockText = new TextView(Launcher.appContext);
        Launcher.clockText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        Launcher.clockText.setText(LauncherUtils.getCurrentDate());
        Launcher.clockText.setTextColor(Color.WHITE);
        Launcher.clockText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Launcher.screenWidth / 35);
        Typeface dateFont = Typeface.createFromAsset(Launcher.appContext.getAssets(), "fonts/digital-7.ttf");
        Launcher.clockText.setTypeface(dateFont, Typeface.BOLD);
        clockContainerView.addView(Launcher.clockText);
        // Positioned after it is added. With width 1080 and unitSize 20, x = 1080/2/4 + 60 = 195.
        // For a container height of 236, y = 236 - 59 + 10 = 187, near the bottom of the clock
        // block.
        Launcher.clockText.setX(Launcher.screenWidth / 2 / 4 + Launcher.unitSize * 3);
        Launcher.clockText.setY(containerHeight - containerHeight / 4 + (Launcher.unitSize / 2));
    }
    /**
     * Square temperature badge one fifth of the screen wide, placed so its right edge sits
     * unitSize from the screen edge; width 1080 and unit 20 give x = 1080 - 20 - 216 = 844. The
     * temperature and unit come from preferences with fixed defaults, and the unit is uppercased.
     * A tap opens WeatherActivity, and the badge is inserted at index 3 for refreshWeatherViews.
     */
    private static void addForecastWidget(RelativeLayout layout) {
        RingLabelView weatherView = new RingLabelView(
                Launcher.appContext,
                Launcher.preferences.getString(OverlayHolder.weatherTempKey, "22"),
                Launcher.preferences.getString(OverlayHolder.weatherDegreeTempKey, "c").toUpperCase()
        );
        weatherView.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.screenWidth / 5, Launcher.screenWidth / 5));
        weatherView.setBackgroundColor(Color.TRANSPARENT);
        weatherView.setX((Launcher.screenWidth - Launcher.unitSize) - (Launcher.screenWidth / 5));
        weatherView.setY(Launcher.unitSize);
        layout.addView(weatherView, 3);
        weatherView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Launcher.appContext.startActivity(new Intent(Launcher.appContext, WeatherActivity.class));
            }
        });
        // Cloud image placed one tenth of the screen width from the badge's left edge, with
        // padding on its left and bottom.
        ImageView iv = new ImageView(Launcher.appContext);
        iv.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.screenWidth / 10, Launcher.screenWidth / 10));
        iv.setX(Launcher.screenWidth / 10);
        iv.setPadding(20, 0, 0, 15);
        iv.setImageResource(R.drawable.cloud);
        weatherView.addView(iv);
    }
    /**
     * Forecast panel for three days, built from the day-two, day-three and day-four names and
     * temperature ranges in preferences (with fixed defaults), plus the shared unit letter. It
     * shares the badge's x and starts at y = screenWidth/5 - unitSize/2, which is 206 for 1080 and
     * 20. It is inserted at index 4, and a tap also opens WeatherActivity.
     */
    private static void addWeekForecast(RelativeLayout layout) {
        InfoPanelView infoPanelView = new InfoPanelView(Launcher.appContext,
                Launcher.preferences.getString(OverlayHolder.weatherDayTwoKey, "Wed"),Launcher.preferences.getString(OverlayHolder.tempDayTwoKey, "21 - 27 "),
                Launcher.preferences.getString(OverlayHolder.weatherDayThreeKey, "Thu"),Launcher.preferences.getString(OverlayHolder.tempDayThreeKey, "18 - 25 "),
                Launcher.preferences.getString(OverlayHolder.weatherDayFourKey, "Fri"),Launcher.preferences.getString(OverlayHolder.tempDayFourKey, "13 - 22 "),Launcher.preferences.getString(OverlayHolder.weatherDegreeTempKey, "c").toUpperCase()
        );
        infoPanelView.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.screenWidth / 5, Launcher.contentHeight / 4));
        infoPanelView.setBackgroundColor(Color.TRANSPARENT);
        infoPanelView.setX((Launcher.screenWidth - Launcher.unitSize) - (Launcher.screenWidth / 5));
        infoPanelView.setY(Launcher.screenWidth / 5 - Launcher.unitSize / 2);
        layout.addView(infoPanelView, 4);
        infoPanelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Launcher.appContext.startActivity(new Intent(Launcher.appContext, WeatherActivity.class));
            }
        });
    }
    /**
     * Row of four app tiles on an ArrowLineView strip, filled from tiles 4 to 7. The strip is four
     * icons plus six units wide, and the tiles step by one icon plus one unit. Example with width
     * 1080 and unitSize 20: icons of 135, a strip 660 wide at x = 1080 - 660 - 20 + 6 = 406, and
     * tiles at x 0, 155, 310 and 465, the last ending at 600.
     */
    private void addAppIcons(RelativeLayout layout, List<TileInfo> tiles) {
        int iconSize = Launcher.screenWidth / 8;
        int abovePanelWidth = iconSize * 4 + Launcher.unitSize * 6;
        int topMargin = Launcher.screenWidth / 8;
        int bottomMargin = Launcher.unitSize * 5;
        ArrowLineView bottomPanel = new ArrowLineView(Launcher.appContext);
        bottomPanel.setLayoutParams(new RelativeLayout.LayoutParams(abovePanelWidth, topMargin));
        bottomPanel.setBackgroundColor(Color.TRANSPARENT);
        bottomPanel.setX((Launcher.screenWidth - abovePanelWidth) - Launcher.unitSize + Launcher.unitSize / 3);
        bottomPanel.setY(Launcher.contentHeight / 2 - Launcher.screenWidth / 10 - bottomMargin);
        layout.addView(bottomPanel);
        // Inset that keeps each icon inside its tile's shape; with unitSize 20 it is 25 pixels on
        // each side.
        int topShapePadding = Launcher.unitSize + Launcher.unitSize / 4;
        ShapeView appTile1 = new ShapeView(Launcher.appContext, "#000000",
                0, "#" + Launcher.themeColor, 3, 0.48f);
        RelativeLayout.LayoutParams appTileParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        appTile1.setLayoutParams(appTileParams);
        appTile1.setX(0);
        appTile1.setBackgroundColor(Color.TRANSPARENT);
        bottomPanel.addView(appTile1);
        // Stores the app name, package and tile number on the tile through
        // LauncherUtils.setTileTags.
        LauncherUtils.setTileTags(appTile1, tiles.get(4).getAppName(), tiles.get(4).getPackageName(), tiles.get(4).getTileNo());
        appTile1.setOnClickListener(new NoOpListener());
        appTile1.setOnLongClickListener(new NoOpListener());
        ImageView appIcon1 = new ImageView(Launcher.appContext);
        RelativeLayout.LayoutParams appIcon1Params = new RelativeLayout.LayoutParams(iconSize, iconSize);
        appIcon1Params.addRule(RelativeLayout.CENTER_IN_PARENT);
        appIcon1.setLayoutParams(appIcon1Params);
        appIcon1.setBackgroundColor(Color.TRANSPARENT);
        appIcon1.setPadding(topShapePadding, topShapePadding, topShapePadding, topShapePadding);
        appTile1.addView(appIcon1);
        // The icon is looked up by package name through LauncherUtils.loadIcon.
        LauncherUtils.loadIcon(Launcher.appContext, appIcon1, tiles.get(4).getPackageName());
        // The other three tiles repeat the same block with the next tile index, and each shifts x
        // by iconSize + unitSize.
        ShapeView appTile2 = new ShapeView(Launcher.appContext, "#000000",
                0, "#" + Launcher.themeColor, 3, 0.48f);
        appTile2.setLayoutParams(appTileParams);
        appTile2.setX(iconSize + Launcher.unitSize);
        appTile2.setBackgroundColor(Color.TRANSPARENT);
        bottomPanel.addView(appTile2);
        LauncherUtils.setTileTags(appTile2, tiles.get(5).getAppName(), tiles.get(5).getPackageName(), tiles.get(5).getTileNo());
        appTile2.setOnClickListener(new NoOpListener());
        appTile2.setOnLongClickListener(new NoOpListener());
        ImageView appIcon2 = new ImageView(Launcher.appContext);
        RelativeLayout.LayoutParams appIcon2Params = new RelativeLayout.LayoutParams(iconSize, iconSize);
        appIcon2Params.addRule(RelativeLayout.CENTER_IN_PARENT);
        appIcon2.setLayoutParams(appIcon2Params);
        appIcon2.setBackgroundColor(Color.TRANSPARENT);
        appIcon2.setPadding(topShapePadding, topShapePadding, topShapePadding, topShapePadding);
        appTile2.addView(appIcon2);
        LauncherUtils.loadIcon(Launcher.appContext, appIcon2, tiles.get(5).getPackageName());
        ShapeView appTile3 = new ShapeView(Launcher.appContext, "#000000",
                0, "#" + Launcher.themeColor, 3, 0.48f);
        appTile3.setLayoutParams(appTileParams);
        appTile3.setX(iconSize * 2 + Launcher.unitSize * 2);
        appTile3.setBackgroundColor(Color.TRANSPARENT);
        bottomPanel.addView(appTile3);
        LauncherUtils.setTileTags(appTile3, tiles.get(6).getAppName(), tiles.get(6).getPackageName(), tiles.get(6).getTileNo());
        appTile3.setOnClickListener(new NoOpListener());
        appTile3.setOnLongClickListener(new NoOpListener());
        ImageView appIcon3 = new ImageView(Launcher.appContext);
        RelativeLayout.LayoutParams appIcon3Params = new RelativeLayout.LayoutParams(iconSize, iconSize);
        appIcon3Params.addRule(RelativeLayout.CENTER_IN_PARENT);
        appIcon3.setLayoutParams(appIcon3Params);
        appIcon3.setBackgroundColor(Color.TRANSPARENT);
        appIcon3.setPadding(topShapePadding, topShapePadding, topShapePadding, topShapePadding);
        appTile3.addView(appIcon3);
        LauncherUtils.loadIcon(Launcher.appContext, appIcon3, tiles.get(6).getPackageName());
        ShapeView appTile4 = new ShapeView(Launcher.appContext, "#000000",
                0, "#" + Launcher.themeColor, 3, 0.48f);
        appTile4.setLayoutParams(appTileParams);
        appTile4.setX(iconSize * 3 + Launcher.unitSize * 3);
        appTile4.setBackgroundColor(Color.TRANSPARENT);
        bottomPanel.addView(appTile4);
        LauncherUtils.setTileTags(appTile4, tiles.get(7).getAppName(), tiles.get(7).getPackageName(), tiles.get(7).getTileNo());
        appTile4.setOnClickListener(new NoOpListener());
        appTile4.setOnLongClickListener(new NoOpListener());
        ImageView appIcon4 = new ImageView(Launcher.appContext);
        RelativeLayout.LayoutParams appIcon4Params = new RelativeLayout.LayoutParams(iconSize, iconSize);
        appIcon4Params.addRule(RelativeLayout.CENTER_IN_PARENT);
        appIcon4.setLayoutParams(appIcon4Params);
        appIcon4.setBackgroundColor(Color.TRANSPARENT);
        appIcon4.setPadding(topShapePadding, topShapePadding, topShapePadding, topShapePadding);
        appTile4.addView(appIcon4);
        LauncherUtils.loadIcon(Launcher.appContext, appIcon4, tiles.get(7).getPackageName());
    }
    /**
     * Music tile: a ChevronView strip with a round RingView on its left that holds a play icon,
     * plus a song-name line and an elapsed-time line. With width 1080 and unitSize 20 the strip is
     * 540 + 196 = 736 wide and 270 high, placed at x 50 and y 276.
     */
    private void addSongWidget(RelativeLayout layout) {
        int circleSize = Launcher.screenWidth / 2;
        int circleMargin = Launcher.screenWidth / 5 - Launcher.unitSize;
        int bottomMargin = Launcher.screenWidth / 5 + Launcher.unitSize * 3;
        ChevronView rocketShip = new ChevronView(Launcher.appContext);
        rocketShip.setLayoutParams(new RelativeLayout.LayoutParams(circleSize + circleMargin, Launcher.screenWidth / 4));
        rocketShip.setBackgroundColor(Color.TRANSPARENT);
        rocketShip.setX(Launcher.unitSize * 2 + Launcher.unitSize / 2);
        rocketShip.setY(bottomMargin);
        layout.addView(rocketShip);
        RingView shipRound = new RingView(Launcher.appContext);
        shipRound.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.screenWidth / 4, Launcher.screenWidth / 4));
        shipRound.setBackgroundColor(Color.TRANSPARENT);
        shipRound.setX(0);
        shipRound.setY(0);
        rocketShip.addView(shipRound);
        // If an external player is stored under MUSIC_PLAYER_SELECTED, a tap launches it by
        // package; the "default" value opens the built-in dialog instead. From Android M on, the
        // dialog also needs the storage flag in preferences; without it,
        // Launcher.ensureStoragePermission is called and nothing is shown. Before showing, the
        // repeat and play icons are set from the repeat preference and the player state, since the
        // dialog keeps whatever icons it had when it was last closed.
        rocketShip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Launcher.preferences.getString("MUSIC_PLAYER_SELECTED", "default").equals("default")) {
                    String music_player_selected = Launcher.preferences.getString("MUSIC_PLAYER_SELECTED", "default");
                    LauncherUtils.launchApp(Launcher.appContext, music_player_selected);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Launcher.preferences.getBoolean(OverlayHolder.readWritePermGrantedKey, false)) {
                        musicPanelOverlay.setVisibility(View.VISIBLE);
                        if (Launcher.preferences.getBoolean("IS_REPEAT_ON", false)) {
                            repeatButton.setImageResource(R.drawable.repeat_red);
                        } else {
                            repeatButton.setImageResource(R.drawable.repeat_white);
                        }
                        // The null check leaves the play icon in place before any song has been
                        // played.
                        if (Launcher.mediaPlayer != null && Launcher.mediaPlayer.isPlaying()) {
                            playButton.setImageResource(R.drawable.pause);
                        } else {
                            playButton.setImageResource(R.drawable.play);
                        }
                    } else {
                        Launcher.ensureStoragePermission();
                    }
                } else {
                    musicPanelOverlay.setVisibility(View.VISIBLE);
                    if (Launcher.mediaPlayer != null && Launcher.mediaPlayer.isPlaying()) {
                        playButton.setImageResource(R.drawable.pause);
                    } else {
                        playButton.setImageResource(R.drawable.play);
                    }
                    if (Launcher.preferences.getBoolean("IS_REPEAT_ON", false)) {
                        repeatButton.setImageResource(R.drawable.repeat_red);
                    } else {
                        repeatButton.setImageResource(R.drawable.repeat_white);
                    }
                }
            }
        });
        // A long press opens the full player view in the shared overlay, built from
        // Launcher.listItems; with a null or empty list it does nothing. Returning true consumes
        // the press so the tap handler does not also run.
        rocketShip.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (Launcher.listItems != null && Launcher.listItems.size() > 0) {
                    RelativeLayout vgOverlay = (RelativeLayout) OverlayHolder.overlayView.getChildAt(0);
                    vgOverlay.removeAllViews();
                    vgOverlay.addView(MusicPlayerLayouts.buildMusicPlayerView(Launcher.appContext, Launcher.screenWidth, Launcher.contentHeight, Launcher.listItems));
                    OverlayHolder.overlayView.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
        playIcon = new ImageView(Launcher.appContext);
        RelativeLayout.LayoutParams ppc = new RelativeLayout.LayoutParams(Launcher.screenWidth / 14, Launcher.screenWidth / 14);
        ppc.addRule(RelativeLayout.CENTER_IN_PARENT);
        playIcon.setLayoutParams(ppc);
        playIcon.setBackgroundColor(Color.TRANSPARENT);
        playIcon.setImageResource(R.drawable.play);
        shipRound.addView(playIcon);
        // One-line song label that ends in an ellipsis, starting with the no-songs text.
        noSongsText = new TextView(Launcher.appContext);
        noSongsText.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.screenWidth / 3 + Launcher.unitSize * 2, RelativeLayout.LayoutParams.WRAP_CONTENT));
        noSongsText.setBackgroundColor(Color.TRANSPARENT);
        noSongsText.setX(Launcher.unitSize + Launcher.screenWidth / 4);
        noSongsText.setText(Launcher.appContext.getResources().getString(R.string.Nosongs));
        noSongsText.setTextColor(Color.WHITE);
        noSongsText.setY(Launcher.screenWidth / 8 + Launcher.unitSize / 2);
        noSongsText.setEllipsize(TextUtils.TruncateAt.END);
        noSongsText.setMaxLines(1);

        LauncherUtils.setTextStyle(Launcher.appContext, Launcher.screenWidth / 32, noSongsText, false);
        rocketShip.addView(noSongsText);
        // Elapsed-time label, set at the end of this method from Launcher.playbackPosition through
        // LauncherUtils.formatDuration.
        currentTimeText = new TextView(Launcher.appContext);
        currentTimeText.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.screenWidth / 4, RelativeLayout.LayoutParams.WRAP_CONTENT));
        currentTimeText.setBackgroundColor(Color.TRANSPARENT);
        currentTimeText.setX(Launcher.unitSize * 6 + Launcher.screenWidth / 3);
        currentTimeText.setText("00:00");
        currentTimeText.setTextColor(Color.WHITE);
        currentTimeText.setY(Launcher.screenWidth / 8 + Launcher.unitSize * 3 - Launcher.unitSize / 4);
        currentTimeText.setSingleLine(true);
        LauncherUtils.setTextStyle(Launcher.appContext, Launcher.screenWidth / 32, currentTimeText, false);
        rocketShip.addView(currentTimeText);
        String position = "" + LauncherUtils.formatDuration(Launcher.playbackPosition);
        currentTimeText.setText(position);
    }

    /**
     * Search button near the left edge at mid-height that launches a fixed search package through
     * LauncherUtils.launchApp.
     */
    private void addSearchButton(RelativeLayout layout) {
        int containerWidth = Launcher.screenWidth / 5 - Launcher.unitSize;
        MarkerLayout searchContainerView = new MarkerLayout(Launcher.appContext);
        searchContainerView.setLayoutParams(new RelativeLayout.LayoutParams(containerWidth, Launcher.screenWidth / 10));
        searchContainerView.setBackgroundColor(Color.TRANSPARENT);
        searchContainerView.setX(Launcher.unitSize / 3);
        searchContainerView.setY(Launcher.contentHeight / 2 - Launcher.screenWidth / 10 - Launcher.unitSize * 3);
        layout.addView(searchContainerView);
        searchContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LauncherUtils.launchApp(Launcher.appContext, "com.google.android.googlequicksearchbox");
            }
        });
        ImageView searchIcon = new ImageView(Launcher.appContext);
        searchIcon.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.screenWidth / 10, Launcher.screenWidth / 10));
        searchIcon.setImageResource(R.drawable.search);
        searchContainerView.addView(searchIcon);
        // Right-aligns the icon inside the container with half a unit to spare; width 1080 and
        // unitSize 20 give 196 - 108 - 10 = 78.
        searchIcon.setX((Launcher.screenWidth / 5 - Launcher.unitSize) - (Launcher.screenWidth / 10) - (Launcher.unitSize / 2));
        int bm = Launcher.unitSize - Launcher.unitSize / 4;
        searchIcon.setPadding(bm, bm, bm, bm);
    }

    /**
     * Bottom row: four round buttons for tiles 0 to 3 (two measured from the left edge and two
     * from the right, all at the same y) plus a centered box. Example with width 1080, height 1600
     * and unitSize 20: button size 180, x 20 and 220 on the left, 880 and 680 on the right, and y
     * = 1600 - 60 - 180 = 1360.
     */
    private void addMusicButtons(RelativeLayout layout, List<TileInfo> tiles) {
        int abovePanelWidth = Launcher.screenWidth / 6;
        int topMargin = Launcher.unitSize * 3;
        int bottomMargin = abovePanelWidth;
        int picSize = Launcher.screenWidth / 6;
        addMusicButton(layout, picSize, Launcher.unitSize, Launcher.contentHeight - topMargin - bottomMargin, tiles.get(0).getAppName(), tiles.get(0).getPackageName(),tiles.get(0).getTileNo());
        addMusicButton(layout, picSize, (picSize + Launcher.unitSize * 2), Launcher.contentHeight - topMargin - bottomMargin, tiles.get(1).getAppName(), tiles.get(1).getPackageName(),tiles.get(1).getTileNo());
        addMusicButton(layout, picSize, Launcher.screenWidth - Launcher.unitSize - picSize, Launcher.contentHeight - topMargin - bottomMargin, tiles.get(2).getAppName(), tiles.get(2).getPackageName(),tiles.get(2).getTileNo());
        addMusicButton(layout, picSize, Launcher.screenWidth - Launcher.unitSize * 2 - picSize * 2, Launcher.contentHeight - topMargin - bottomMargin, tiles.get(3).getAppName(), tiles.get(3).getPackageName(),tiles.get(3).getTileNo());
        // The box is one and a half buttons wide and half a button high, 270 by 90 for a 180-pixel
        // button, and centered horizontally at x 405.
        int picBarBoxSize = picSize / 2;
        HexOutlineView picBarBox = new HexOutlineView(Launcher.appContext);
        picBarBox.setLayoutParams(new RelativeLayout.LayoutParams(picBarBoxSize + picSize, picBarBoxSize));
        picBarBox.setBackgroundColor(Color.TRANSPARENT);
        picBarBox.setX(Launcher.screenWidth / 2 - (picBarBoxSize + picSize) / 2);
        picBarBox.setY((Launcher.contentHeight) - topMargin - (Launcher.unitSize / 2) - (Launcher.unitSize / 4) - picSize / 3);
        layout.addView(picBarBox);
        TextView picCountText = new TextView(Launcher.appContext);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
        picCountText.setLayoutParams(textParams);
        picBarBox.addView(picCountText);
        picCountText.setTextColor(Color.WHITE);
        picCountText.setText(getResources().getString(R.string.apps));
        LauncherUtils.setTextStyle(Launcher.appContext, Launcher.screenWidth / 30, picCountText, false);
        picCountText.setSingleLine(true);
        picCountText.setEllipsize(TextUtils.TruncateAt.END);
        // Jumps to page 1 of Launcher.viewPager; the null check skips the jump while no pager has
        // been set.
        picBarBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Launcher.viewPager != null) {
                    Launcher.viewPager.setCurrentItem(1);
                }
            }
        });
    }

    /**
     * Adds one round button of the given size at the given position and tags it with the tile's
     * name, package and number. It sets the generic music image before asking
     * LauncherUtils.loadIcon for the package's icon. The padding is a third of the size minus a
     * quarter unit, so a 180-pixel button with unitSize 20 leaves a 70-pixel icon area.
     */
    private void addMusicButton(RelativeLayout layout, int size, int leftMargin, int topMargin, String appName, String packageName,int tileNumber) {
        CircleGaugeLayout musicPanel = new CircleGaugeLayout(Launcher.appContext);
        musicPanel.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
        musicPanel.setBackgroundColor(Color.TRANSPARENT);
        musicPanel.setX(leftMargin);
        musicPanel.setY(topMargin);
        layout.addView(musicPanel);
        LauncherUtils.setTileTags(musicPanel, appName, packageName, tileNumber);
        musicPanel.setOnClickListener(new NoOpListener());
        musicPanel.setOnLongClickListener(new NoOpListener());
        ImageView musicIcon = new ImageView(Launcher.appContext);
        RelativeLayout.LayoutParams musicIconParams = new RelativeLayout.LayoutParams(size, size);
        musicIcon.setLayoutParams(musicIconParams);
        int iconPadding = size / 3 - Launcher.unitSize / 4;
        musicIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        musicIcon.setImageResource(R.drawable.music);
        musicPanel.addView(musicIcon);
        LauncherUtils.loadIcon(Launcher.appContext, musicIcon, packageName);
    }

    /**
     * Builds the hidden music dialog: a dimmed full-screen overlay centered on a bordered black
     * panel. The panel holds a title bar, song and singer lines, a playlist button, a seek row
     * with the shared Launcher.progressBar between two time labels, and a row of previous, play,
     * next and repeat buttons. All sizes derive from panelWidth. A width of 1080 gives 1080 - 27*4
     * = 972, so the buttons are 194 pixels square, the title bar is (486 + 324)/6 = 135 high and
     * the seek row margin is 32.
     */
    private void addMusicPanel() {
        int panelWidth = Launcher.screenWidth - (Launcher.screenWidth / 40) * 4;
        int btnSizeUp = panelWidth / 2;
        int btnSize = panelWidth / 3;
        int txtPadding = panelWidth / 50;
        int btnPadding = panelWidth / 20;
        int btnPaddingPlayer = panelWidth / 15;
        int seekMargin = panelWidth / 30;
        musicPanelOverlay = new LinearLayout(Launcher.appContext);
        RelativeLayout.LayoutParams musicPanelOverlayparam = new RelativeLayout.LayoutParams(Launcher.screenWidth, Launcher.contentHeight);
        musicPanelOverlayparam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        musicPanelOverlay.setLayoutParams(musicPanelOverlayparam);
        musicPanelOverlay.setOrientation(LinearLayout.VERTICAL);
        musicPanelOverlay.setGravity(Gravity.CENTER);
        mainLayout.addView(musicPanelOverlay);
        // Semi-transparent black dims the page; a tap anywhere on the overlay hides the dialog.
        musicPanelOverlay.setBackgroundColor(Color.parseColor("#80000000"));
        musicPanelOverlay.setVisibility(View.GONE);
        musicPanelOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                musicPanelOverlay.setVisibility(View.GONE);
            }
        });
        musicPanel = new LinearLayout(Launcher.appContext);
        RelativeLayout.LayoutParams musicPanelparam = new RelativeLayout.LayoutParams(panelWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        musicPanelparam.addRule(RelativeLayout.CENTER_IN_PARENT);
        musicPanel.setLayoutParams(musicPanelparam);
        musicPanel.setOrientation(LinearLayout.VERTICAL);
        // Clickable so taps on the panel itself are consumed and never reach the overlay's hide
        // listener.
        musicPanel.setClickable(true);
        musicPanelOverlay.addView(musicPanel);
        GradientDrawable gD = new GradientDrawable();
        gD.setShape(GradientDrawable.RECTANGLE);
        gD.setStroke(panelWidth / 120, Color.parseColor("#" + Launcher.themeColor));
        gD.setColor(Color.BLACK);
        musicPanel.setBackgroundDrawable(gD);
        TextView musicPlayerTitle = new TextView(Launcher.appContext);
        musicPlayerTitle.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (btnSizeUp + btnSize) / 6));
        musicPlayerTitle.setText(getResources().getString(R.string.Musicplayer));
        musicPlayerTitle.setTextSize(22);
        musicPlayerTitle.setTextColor(Color.WHITE);
        musicPlayerTitle.setEllipsize(TextUtils.TruncateAt.END);
        musicPlayerTitle.setBackgroundColor(Color.parseColor("#" + Launcher.themeColor));
        musicPlayerTitle.setMaxLines(1);
        musicPlayerTitle.setGravity(Gravity.CENTER);
        musicPanel.addView(musicPlayerTitle);
        LinearLayout musicInfoHolder = new LinearLayout(Launcher.appContext);
        musicInfoHolder.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        musicInfoHolder.setOrientation(LinearLayout.HORIZONTAL);
        musicInfoHolder.setGravity(Gravity.CENTER);
        musicPanel.addView(musicInfoHolder);
        // Weight 1 lets the text column fill the space left beside the playlist button.
        LinearLayout musicinfo = new LinearLayout(Launcher.appContext);
        musicinfo.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT,1));
        musicinfo.setOrientation(LinearLayout.VERTICAL);
        musicinfo.setGravity(Gravity.CENTER);
        musicInfoHolder.addView(musicinfo);
        songTitleText = new TextView(Launcher.appContext);
        songTitleText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // Each label combines a string resource with the last song or artist name saved in
        // preferences.
        songTitleText.setText(getResources().getString(R.string.Song) + Launcher.preferences.getString(OverlayHolder.tempSongNameKey, "New Songs"));
        songTitleText.setTextSize(16);
        songTitleText.setTextColor(Color.WHITE);
        songTitleText.setEllipsize(TextUtils.TruncateAt.END);
        songTitleText.setMaxLines(1);
        songTitleText.setPadding(20, 10, 20, 10);
        songTitleText.setGravity(Gravity.CENTER_VERTICAL);
        musicinfo.addView(songTitleText);
        singerNameText = new TextView(Launcher.appContext);
        singerNameText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        singerNameText.setText(getResources().getString(R.string.Singer) + Launcher.preferences.getString(OverlayHolder.tempArtistNameKey, "Unknown"));
        singerNameText.setTextSize(16);
        singerNameText.setTextColor(Color.WHITE);
        singerNameText.setEllipsize(TextUtils.TruncateAt.END);
        singerNameText.setMaxLines(1);
        singerNameText.setPadding(20, 10, 20, 10);
        singerNameText.setGravity(Gravity.CENTER_VERTICAL);
        musicinfo.addView(singerNameText);

        LinearLayout playlistIconHolder = new LinearLayout(Launcher.appContext);
        playlistIconHolder.setLayoutParams(new LinearLayout.LayoutParams(panelWidth / 5, panelWidth / 5));
        playlistIconHolder.setOrientation(LinearLayout.HORIZONTAL);
        playlistIconHolder.setGravity(Gravity.CENTER);
        playlistIconHolder.setBackgroundResource(R.drawable.custom_bg);
        playlistIconHolder.setClickable(true);
        musicInfoHolder.addView(playlistIconHolder);
        // Replaces the dialog with the full song browser.
        playlistIconHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allSongsLayout.setVisibility(View.VISIBLE);
                musicPanelOverlay.setVisibility(View.GONE);
            }
        });

        ImageView playListIcon = new ImageView(Launcher.appContext);
        playListIcon.setLayoutParams(new LinearLayout.LayoutParams(panelWidth / 4, panelWidth / 4));
        playListIcon.setPadding(panelWidth / 12, panelWidth / 12, panelWidth / 12, panelWidth / 12);
        playListIcon.setImageResource(R.drawable.playlist);
        playlistIconHolder.addView(playListIcon);
        LinearLayout musicSeekbarHolder = new LinearLayout(Launcher.appContext);
        LinearLayout.LayoutParams llms = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        llms.setMargins(0, seekMargin, 0, 0);
        musicSeekbarHolder.setLayoutParams(llms);
        musicSeekbarHolder.setOrientation(LinearLayout.HORIZONTAL);
        musicSeekbarHolder.setGravity(Gravity.CENTER);
        musicPanel.addView(musicSeekbarHolder);
        elapsedTimeText = new TextView(Launcher.appContext);
        LinearLayout.LayoutParams telp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        telp.setMargins(txtPadding, 0, 0, 0);
        elapsedTimeText.setLayoutParams(telp);
        elapsedTimeText.setGravity(Gravity.CENTER);
        elapsedTimeText.setText("00:00");

        elapsedTimeText.setTextColor(Color.WHITE);
        musicSeekbarHolder.addView(elapsedTimeText);
        // A view can have only one parent, and addView throws IllegalStateException for a view
        // that already has one.
        if (Launcher.progressBar != null && Launcher.progressBar.getParent() == null) {

            musicSeekbarHolder.addView(Launcher.progressBar);
        } else {

            // The progress bar is still in an earlier panel: move it here, between the two time labels.
            LinearLayout progressParent = (LinearLayout) Launcher.progressBar.getParent();
            progressParent.removeView(Launcher.progressBar);
            musicSeekbarHolder.addView(Launcher.progressBar);

        }
        // Clears the song-completed flag each time the dialog is built.
        Launcher.preferences.edit().putBoolean(OverlayHolder.songCompletedKey, false).apply();
        durationText = new TextView(Launcher.appContext);
        LinearLayout.LayoutParams tdtp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tdtp.setMargins(0, 0, txtPadding, 0);
        durationText.setLayoutParams(tdtp);

        durationText.setGravity(Gravity.CENTER);
        durationText.setText("00:00");

        durationText.setTextColor(Color.WHITE);
        musicSeekbarHolder.addView(durationText);
        LinearLayout musicControlHolder = new LinearLayout(Launcher.appContext);
        musicControlHolder.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, panelWidth / 5));
        musicControlHolder.setOrientation(LinearLayout.HORIZONTAL);
        musicControlHolder.setGravity(Gravity.CENTER);
        musicPanel.addView(musicControlHolder);
        LinearLayout previous = new LinearLayout(Launcher.appContext);
        previous.setLayoutParams(new LinearLayout.LayoutParams(panelWidth / 5, panelWidth / 5));
        previous.setOrientation(LinearLayout.HORIZONTAL);
        previous.setGravity(Gravity.CENTER);
        previous.setBackgroundResource(R.drawable.custom_bg);
        previous.setClickable(true);
        musicControlHolder.addView(previous);
        ImageView previousIcon = new ImageView(Launcher.appContext);
        previousIcon.setLayoutParams(new LinearLayout.LayoutParams(panelWidth / 5, panelWidth / 5));
        previousIcon.setPadding(btnPaddingPlayer, btnPaddingPlayer, btnPaddingPlayer, btnPaddingPlayer);
        previousIcon.setImageResource(R.drawable.previous);
        previous.addView(previousIcon);
        // Steps back one song. At index 0 it shows a toast and stays put. Otherwise, with songs
        // loaded, it turns repeat off, moves to the previous index at position 0, saves the index
        // and plays it.
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Launcher.songIndex - 1 < 0) {

                    Toast.makeText(Launcher.appContext, getResources().getString(R.string.Noprevioussongtoplay), Toast.LENGTH_SHORT).show();

                } else {
                    if (Launcher.songs.size() > 0) {

                        Launcher.preferences.edit().putBoolean("IS_REPEAT_ON", false).apply();
                        if (repeatButton != null) {
                            repeatButton.setImageResource(R.drawable.repeat_white);
                        }
                        Launcher.songIndex = Launcher.songIndex - 1;
                        Launcher.playbackPosition = 0;
                        Launcher.preferences.edit().putInt(OverlayHolder.songIndexKey, Launcher.songIndex).apply();
                        Launcher.playSong(Launcher.songIndex, Launcher.songs);
                    } else {
                        Toast.makeText(Launcher.appContext, getResources().getString(R.string.Nosongtoplay), Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });

        LinearLayout playIconHolder = new LinearLayout(Launcher.appContext);
        playIconHolder.setLayoutParams(new LinearLayout.LayoutParams(panelWidth / 5, panelWidth / 5));
        playIconHolder.setOrientation(LinearLayout.HORIZONTAL);
        playIconHolder.setGravity(Gravity.CENTER);
        playIconHolder.setClickable(true);
        playIconHolder.setBackgroundResource(R.drawable.custom_bg);
        musicControlHolder.addView(playIconHolder);
        playButton = new ImageView(Launcher.appContext);
        playButton.setLayoutParams(new LinearLayout.LayoutParams(panelWidth / 5, panelWidth / 5));
        playButton.setPadding(btnPadding, btnPadding, btnPadding, btnPadding);
        if (Launcher.mediaPlayer != null) {
            Launcher.mediaPlayer.isPlaying();
        }
        // The button starts on the play icon; the music tile's tap handler sets it from the player
        // state when the dialog opens.
        playButton.setImageResource(R.drawable.play);
        playIconHolder.addView(playButton);
        // While a song is playing, a tap calls Launcher.saveSongPosition and shows the play icon.
        // Otherwise it plays the current index, after checking that it lies inside the song list,
        // and shows the pause icon. With nothing to play, it shows a toast instead.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Launcher.mediaPlayer.isPlaying()) {
                    Launcher.saveSongPosition();
                    playButton.setImageResource(R.drawable.play);
                } else {
                    if (Launcher.songs.size() > 0 && Launcher.songIndex < Launcher.songs.size()) {
                        Launcher.playSong(Launcher.songIndex, Launcher.songs);

                        playButton.setImageResource(R.drawable.pause);
                    } else {
                        Toast.makeText(Launcher.appContext, getResources().getString(R.string.Nosongtoplay), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        LinearLayout next = new LinearLayout(Launcher.appContext);
        next.setLayoutParams(new LinearLayout.LayoutParams(panelWidth / 5, panelWidth / 5));
        next.setOrientation(LinearLayout.HORIZONTAL);
        next.setGravity(Gravity.CENTER);
        next.setBackgroundResource(R.drawable.custom_bg);
        next.setClickable(true);
        musicControlHolder.addView(next);
        ImageView nextIcon = new ImageView(Launcher.appContext);
        nextIcon.setLayoutParams(new LinearLayout.LayoutParams(panelWidth / 5, panelWidth / 5));
        nextIcon.setPadding(btnPaddingPlayer, btnPaddingPlayer, btnPaddingPlayer, btnPaddingPlayer);
        nextIcon.setImageResource(R.drawable.next);
        next.addView(nextIcon);
        // Advances one song with repeat turned off and playback from position 0. Past the last
        // song it wraps to index 0, saves that index, starts the song and pauses it at once, so
        // the first song is loaded but silent. Example with 5 songs: index 3 moves to 4 and plays;
        // at index 4, 4 + 1 = 5 is not below 5, so it wraps. With no songs, the wrap branch shows
        // a toast.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((Launcher.songIndex + 1) < Launcher.songs.size()) {

                    Launcher.songIndex = Launcher.songIndex + 1;
                    Launcher.playbackPosition = 0;
                    Launcher.preferences.edit().putBoolean("IS_REPEAT_ON", false).apply();
                    if (repeatButton != null) {
                        repeatButton.setImageResource(R.drawable.repeat_white);
                    }
                    if (Launcher.songs.size() > 0) {
                        Launcher.playSong(Launcher.songIndex, Launcher.songs);
                    } else {
                        Toast.makeText(Launcher.appContext, getResources().getString(R.string.Nosongtoplaynext), Toast.LENGTH_SHORT).show();
                    }
                    playButton.setImageResource(R.drawable.pause);

                } else {

                    if (Launcher.songs.size() > 0) {
                        Launcher.preferences.edit().putBoolean("IS_REPEAT_ON", false).apply();
                        if (repeatButton != null) {
                            repeatButton.setImageResource(R.drawable.repeat_white);
                        }
                        Launcher.songIndex = 0;
                        Launcher.preferences.edit().putInt(OverlayHolder.songIndexKey, Launcher.songIndex).apply();
                        Launcher.playbackPosition = 0;
                        Launcher.playSong(Launcher.songIndex, Launcher.songs);
                        Launcher.mediaPlayer.pause();
                        playButton.setImageResource(R.drawable.play);

                    } else {

                        Toast.makeText(Launcher.appContext, getResources().getString(R.string.Nosongtoplaynext), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        LinearLayout repeat = new LinearLayout(Launcher.appContext);
        repeat.setLayoutParams(new LinearLayout.LayoutParams(panelWidth / 5, panelWidth / 5));
        repeat.setOrientation(LinearLayout.HORIZONTAL);
        repeat.setGravity(Gravity.CENTER);
        repeat.setBackgroundResource(R.drawable.custom_bg);
        repeat.setClickable(true);
        musicControlHolder.addView(repeat);
        repeatButton = new ImageView(Launcher.appContext);
        repeatButton.setLayoutParams(new LinearLayout.LayoutParams(panelWidth / 5, panelWidth / 5));
        repeatButton.setPadding(btnPaddingPlayer, btnPaddingPlayer, btnPaddingPlayer, btnPaddingPlayer);
        repeat.addView(repeatButton);
        repeatButton.setImageResource(R.drawable.repeat_white);
        // Flips the IS_REPEAT_ON preference and switches the icon between red and white; the
        // previous and next buttons clear the flag again whenever they change songs.
        repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Launcher.preferences.getBoolean("IS_REPEAT_ON", false)) {
                    repeatButton.setImageResource(R.drawable.repeat_white);
                    Launcher.preferences.edit().putBoolean("IS_REPEAT_ON", false).apply();

                } else {
                    repeatButton.setImageResource(R.drawable.repeat_red);
                    Launcher.preferences.edit().putBoolean("IS_REPEAT_ON", true).apply();

                }
            }
        });
    }
}
