/*
 * Shows the installed launchable apps in a ListFragment, either as a sectioned list or as a grid
 * of four-app rows, chosen by the LIST_SELECTED_TYPE preference. A load task reads the apps on a
 * worker thread. Back on the main thread it groups them by first character into sectionRanges and
 * sectionPositions, sets the adapter and calls buildSideIndex to fill the letter bar. Touching or
 * dragging the bar maps the finger's height to a section and scrolls there through scrollToTouch;
 * the search box jumps to a letter in grid mode and filters in list mode. Nearly all state is
 * static and shared by the tasks and listeners, so onActivityCreated must bind the views and
 * create the collections before reloadApps or any load task runs.
 */
package fortune.launcher.hitechlauncher.fragments;

import android.app.ListFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fortune.launcher.hitechlauncher.Launcher;
import fortune.launcher.hitechlauncher.LauncherUtils;
import fortune.launcher.hitechlauncher.OverlayHolder;
import fortune.launcher.hitechlauncher.R;
import fortune.launcher.hitechlauncher.apps.AppGridAdapter;
import fortune.launcher.hitechlauncher.apps.AppInfo;
import fortune.launcher.hitechlauncher.apps.AppListAdapter;
import fortune.launcher.hitechlauncher.apps.ListEntries;
import fortune.launcher.hitechlauncher.promo.ListTypeViews;
import fortune.launcher.hitechlauncher.promo.UninstallTile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

public class AllAppsFragment extends ListFragment {

    // Keeps the state
    Bundle savedState;
    /**
     * Value of the "val" argument set by newInstance; it is 1 when the fragment has no arguments
     * at all.
     */
    int argValue;
    View rootView;

    /**
     * Screen width less one eighth, computed in onActivityCreated.
     */
    int contentWidth;

    //Side Index
    static LinearLayout sideIndexLayout;
    /**
     * Text inside the popup bubble (sideIndexLayout). scrollToTouch sets it to the section it
     * jumped to. The bubble is shown on a bar touch and hidden when a finger lifts or the list
     * scroll state changes.
     */
    static TextView sideIndexText;
    public static RelativeLayout mainLayout;
    private GestureDetector gestureDetector;

    /**
     * Last touch point inside the side bar. SideIndexTouchListener sets it from the raw event and
     * GestureListener moves it by drag distances; only yAxis picks the section.
     */
    private static float xAxis;
    private static float yAxis;
    public static TextView sectionLabel;

    private static int sideIndexHeight;
    /**
     * Number of entries in sectionRanges, not of apps; scrollToTouch divides the bar height by it.
     */
    private static int appCount;

    /**
     * Apps as returned by LauncherUtils.getLaunchableApps. A load task writes this on its worker
     * thread, and buildSections, filterApps and the search watcher read it on the main thread.
     */
    public static ArrayList<AppInfo> allApps;
    private static AppListAdapter appListAdapter = new AppListAdapter();
    public static EditText searchEdit;

    public static LinearLayout sideIndexBar;
    /**
     * One {name, startIndex, endIndex} array per run of apps sharing a first character, in list
     * order. A key that returns after another key gets a second entry. scrollToTouch reads only
     * the name.
     */
    private static List<Object[]> sectionRanges = new ArrayList<>();

    public static LinearLayout searchLayout, searchBackLayout;

    public static LinearLayout progressLayout;
    public static ImageView closeImage, searchImage;
    private static ListView appList;
    /**
     * Maps an upper-cased section key to the adapter position to select. In list mode that is the
     * header item's index; in grid mode it is the cumulative row count.
     */
    private static HashMap<String, Integer> sectionPositions = new HashMap<>();
    /**
     * Grid mode only: maps an upper-cased key to every app with that key. As a LinkedHashMap it
     * keeps the order in which keys first appear.
     */
    static HashMap<String, ArrayList<AppInfo>> sectionMap;

    static AppGridAdapter gridAdapter;
    /**
     * Labels already added to the bar, so a key that has several ranges is shown once.
     */
    private static Set<String> shownSections = new LinkedHashSet<>();
    /**
     * Grid rows per section key, filled by updateSectionSizes; it must exist before a grid load
     * finishes.
     */
    private static LinkedHashMap<String, Integer> sectionSizes;

    /**
     * Turns drags over the root view into side-bar navigation by moving the stored touch point and
     * scrolling again.
     */
    static class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {

            // distanceX and distanceY are the previous position minus the current one, so
            // subtracting them moves the point with the finger. E.g. y 100 with a 15-pixel
            // downward drag (distanceY -15) gives 115.
            xAxis = (float) ((double) xAxis - distanceX);
            yAxis = (float) ((double) yAxis - distanceY);

            // A drag that takes the point above or left of the bar's origin leaves the selection
            // unchanged.
            if (AllAppsFragment.xAxis >= 0 && AllAppsFragment.yAxis >= 0) {

                scrollToTouch();
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

    }

    /**
     * Rebuilds the label strip from sectionRanges on the main thread after a load. It reads the
     * bar's current height, so a bar not yet laid out (height 0) gets a label for every range.
     */
    public static void buildSideIndex() {

        sideIndexBar.removeAllViews();
        shownSections.clear();
        appCount = sectionRanges.size();

        if (appCount >= 1) {

            int curPosition = 1;
            int height = sideIndexBar.getHeight();
            int maxWidth = 20;
            // Allows at most one label per 20 pixels of bar height. The division is already
            // integer, e.g. 300 px gives 15.
            int maxItems = (int) Math.floor(height / maxWidth);

            // Halve the section count until the labels fit into the bar
            int sectionCount;
            // E.g. 26 sections with maxItems 15: 26 halves to 13, so step is 2 and labels come
            // from ranges 1, 3, 5 ... 25, 13 in all. If halving reaches 0, step stays 1 and every
            // range gets a label.
            for (sectionCount = appCount; sectionCount > maxItems; sectionCount = sectionCount / 2) {
            }
            int step = 1;

            if (sectionCount > 0) {

                step = appCount / sectionCount;
            }

            // Transparent rounded frame with a white outline, used as the search box background.
            GradientDrawable gb = new GradientDrawable();
            gb.setShape(GradientDrawable.RECTANGLE);
            gb.setColor(Color.TRANSPARENT);
            int strokeSize = 5;
            gb.setStroke(strokeSize, Color.parseColor("#FFFFFF"));
            float radius = 25.0f;
            gb.setCornerRadius(radius);

            searchBackLayout.setBackgroundDrawable(gb);

            // Bubble background filled with the theme colour. Launcher.themeColor must be hex
            // digits without the '#', or parseColor throws.
            GradientDrawable strokeGd = new GradientDrawable();
            strokeGd.setShape(GradientDrawable.RECTANGLE);
            int strokeWidth = 0;
            strokeGd.setStroke(strokeWidth, Color.parseColor("#FFFFFF"));
            strokeGd.setColor(Color.parseColor("#" + Launcher.themeColor));
            float cornerRadius = 25.0f;
            strokeGd.setCornerRadius(cornerRadius);

            sideIndexLayout.setBackgroundDrawable(strokeGd);

            // curPosition is 1-based, hence the minus one when indexing sectionRanges.
            while (curPosition <= appCount) {

                final String curKey = sectionRanges.get(curPosition - 1)[0].toString();

                // Skips a name already shown, which happens when the same key forms more than one
                // range.
                if (shownSections.add("" + curKey)) {

                    sectionLabel = new TextView(Launcher.appContext);
                    sectionLabel.setText(curKey);
                    sectionLabel.setGravity(Gravity.CENTER);
                    LauncherUtils.setTextStyle(Launcher.appContext,
                            Launcher.screenWidth / 30, sectionLabel, true);
                    sectionLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    sectionLabel
                            .setLayoutParams(new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                    sideIndexBar.addView(sectionLabel);
                }
                curPosition += step;
            }

            // Set again on each rebuild, replacing the previous listener.
            sideIndexBar.setOnTouchListener(new SideIndexTouchListener());

            // Stored for scrollToTouch, which also reads the height again itself.
            sideIndexHeight = sideIndexBar.getHeight();
        }
    }


    /**
     * Jumps straight to the section under the finger and shows the bubble. Returning false leaves
     * the event unconsumed, so it goes on to the bar's own touch handling.
     */
    static class SideIndexTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {

            AllAppsFragment.xAxis = event.getX();
            AllAppsFragment.yAxis = event.getY();
            sideIndexLayout.setVisibility(View.VISIBLE);
            scrollToTouch();
            return false;
        }
    }

    /**
     * Maps yAxis onto sectionRanges by giving each range an equal slice of the bar, not one slice
     * per visible label. E.g. height 520 with 26 ranges gives 20 px each, so y 130 picks index 6.
     * It then selects that range's position from sectionPositions and shows its name in the
     * bubble.
     */
    public static void scrollToTouch() {

        sideIndexHeight = sideIndexBar.getHeight();
        double touchRange = yAxis / ((double) sideIndexHeight / appCount);
        int itemIndex = (int)(touchRange);

        // A touch below the last slice gives an index past the end and is ignored. With no ranges
        // the slice is infinite, the index is 0, and nothing happens.
        if (itemIndex < sectionRanges.size()) {
            Object[] section = sectionRanges.get(itemIndex);
            int pos = sectionPositions.get(section[0]);
            appList.setSelection(pos);
            sideIndexText.setText(String.valueOf(section[0]));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
        // Read the "val" argument, defaulting to 1
        argValue = (getArguments() != null) ? getArguments().getInt("val") : 1;
    }

    /**
     * Factory that passes val in the argument bundle, which onCreate reads back into argValue.
     */
    public static AllAppsFragment newInstance(int val) {

        AllAppsFragment fragmentFirst = new AllAppsFragment();
        Bundle args = new Bundle();
        args.putInt("val", val);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        // The views inside are looked up in onActivityCreated, after this returns.
        rootView = inflater.inflate(R.layout.allapps_fragment, container, false);

        return rootView;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {

        // Each row's view carries the activity-and-package string as a tag, which is handed to
        // LauncherUtils.launchApp.
        LauncherUtils.launchApp(
                        Launcher.appContext,
                        String.valueOf(v.getTag(
                                R.string.ACTIVITY_AND_PKG_STR_TAG
                        ))
                );

        super.onListItemClick(l, v, position, id);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // Binds the static view fields, sizes the search row and bubble from the screen width and
        // resets the section collections. It then starts the load that matches the stored display
        // type and wires the listeners; the rest of the class depends on these statics being set.
        super.onActivityCreated(savedInstanceState);

        mainLayout = (RelativeLayout) rootView.findViewById(R.id.mainLayFragTwo);
        sideIndexLayout = (LinearLayout) rootView.findViewById(R.id.alphabetSideIndex);
        sideIndexText = (TextView) rootView.findViewById(R.id.alphabetSideIndexTextView);

        // The fragment's own ListView; both load tasks set their adapters directly on it.
        appList = getListView();

        searchEdit = (EditText) rootView.findViewById(R.id.bindappsearchEt);
        sideIndexBar = (LinearLayout) rootView.findViewById(R.id.sideIndex);

        closeImage = (ImageView) rootView.findViewById(R.id.imageViewClose);
        searchImage = (ImageView) rootView.findViewById(R.id.searchIv);
        progressLayout = (LinearLayout) rootView.findViewById(R.id.progressBarLay);
        searchLayout = (LinearLayout) rootView.findViewById(R.id.searchLay);
        searchBackLayout = (LinearLayout) rootView.findViewById(R.id.searchViewBack);

        LinearLayout settingLayout = (LinearLayout) rootView.findViewById(R.id.settingBgLay);
        ViewGroup.LayoutParams params = settingLayout.getLayoutParams();
        // The params object is changed in place and takes effect at the next layout pass.
        params.width = Launcher.screenWidth / 10;

        settingLayout.setOnClickListener(new SettingsClickListener(this));

        // Square bubble one sixth of the screen width, centred in its parent.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                Launcher.screenWidth / 6, Launcher.screenWidth / 6);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);

        sideIndexLayout.setLayoutParams(params1);

        int gridWidth = Launcher.screenWidth;
        int space = gridWidth / 8;
        // E.g. a 1080 px screen gives 1080 - 135 = 945.
        contentWidth = Launcher.screenWidth - space;

        // Search row height is one seventh of the screen width (154 px at 1080), and each icon
        // gets half of that (77 px).
        int layoutHeight = Launcher.screenWidth / 7;

        searchLayout.getLayoutParams().height = layoutHeight;

        ViewGroup.LayoutParams paramsSearch = searchImage.getLayoutParams();
        int modWidth = layoutHeight / 2;
        paramsSearch.width = modWidth;
        paramsSearch = searchImage.getLayoutParams();
        int modHeight = layoutHeight / 2;
        paramsSearch.height = modHeight;
        paramsSearch = closeImage.getLayoutParams();
        int tempWidth = layoutHeight / 2;
        paramsSearch.width = tempWidth;
        paramsSearch = closeImage.getLayoutParams();
        int tempHeight = layoutHeight / 2;
        paramsSearch.height = tempHeight;

        LauncherUtils.setTextStyle(Launcher.appContext, Launcher.screenWidth / 20, searchEdit, true);

        int width = Launcher.screenWidth / 15;

        // Bubble text is sized in raw pixels, one fifteenth of the screen width.
        sideIndexText.setTextSize(TypedValue.COMPLEX_UNIT_PX, width);
        sideIndexText.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));

        // These must exist before a grid load finishes, since GridLoadTask clears sectionMap and
        // fills sectionSizes.
        shownSections = new HashSet<>();
        sectionMap = new LinkedHashMap<>();
        sectionSizes = new LinkedHashMap<>();

        // GRID_TYPE is the default when the preference was never set; any other stored value picks
        // the sectioned list.
        if (Launcher.preferences.
                getString("LIST_SELECTED_TYPE", "GRID_TYPE").equals("GRID_TYPE")) {

            new GridLoadTask(Launcher.appContext).execute();
        }
        else {

            new ListLoadTask(Launcher.appContext).execute();
        }

        // ViewTouchListener feeds drags over the root view to this detector.
        gestureDetector = new GestureDetector(Launcher.appContext, new GestureListener());

        rootView.setOnTouchListener(new ViewTouchListener(this));

        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        closeImage.setOnClickListener(new CloseClickListener(this));

        appList.setOnItemLongClickListener(new ItemLongClickListener(this));

        appList.setOnScrollListener(new ScrollListener(this));

    }

    //Reload apps from anywhere in the application
    public static void reloadApps() {

        // Creates fresh collections, then makes the same preference check as onActivityCreated.
        // The static views must already be bound, since the grid task shows its progress bar
        // through them before loading.
        shownSections = new HashSet<>();
        sectionMap = new LinkedHashMap<>();
        sectionSizes = new LinkedHashMap<>();

        if (Launcher.preferences
                .getString("LIST_SELECTED_TYPE", "GRID_TYPE")
                .equals("GRID_TYPE")) {

            new GridLoadTask(Launcher.appContext).execute();
        }
        else {

            new ListLoadTask(Launcher.appContext).execute();
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        // Another part of the launcher raises this flag. It is cleared before reloading so that
        // one raised flag leads to one reload.
        boolean isPackageAddedRemoved = Launcher.preferences
                .getBoolean("IS_PACKAGE_ADDED_REMOVED", false);

        if (isPackageAddedRemoved) {

            Launcher.preferences.edit()
                    .putBoolean("IS_PACKAGE_ADDED_REMOVED", false).apply();

            reloadApps();
        }
    }

    /**
     * Sectioned-list loader. It clears the shared positions, reads the apps on a worker thread,
     * then on the main thread builds header and app items, fills sectionRanges and
     * sectionPositions, sets the adapter and rebuilds the bar. Unlike the grid task it never shows
     * the progress bar.
     */
    public static class ListLoadTask extends AsyncTask<String, Void, String> {

        Context context;

        public ListLoadTask(Context context) {

            this.context = context;
        }

        @Override
        protected void onPreExecute() {

            sectionRanges.clear();
            sectionPositions.clear();
        }

        @Override
        protected String doInBackground(String... values) {

            // The String result is always null, and buildSections ignores it.
            return loadApps(values);
        }

        @Override
        protected void onProgressUpdate(Void... values) {

            onProgressEmpty(values);
        }

        protected void onProgressEmpty(Void... values) {

        }

        @Override
        protected void onPostExecute(String result) {

            buildSections(result);

        }

        /*
        Loads all installed app(s) into the allApps arraylist
         */
        protected String loadApps(String... values) {

            // Runs on the worker thread and replaces the shared list.
            allApps = LauncherUtils.getLaunchableApps(Launcher.appContext);
            return null;
        }

        /**
         * Walks allApps in the order given, without sorting, and starts a new section whenever the
         * upper-cased first character changes. Trace with Alarm, apple, Camera: header A at 0
         * (position A = 0) and apps at 1 and 2. Camera then closes range {A, 0, 2}, adds header C
         * at 3 (position C = 3) and its app at 4, and the tail adds {C, 3, 4}.
         */
        protected void buildSections(String result) {

            // An earlier load can finish after this one began, so its sections are replaced here.
            sectionRanges.clear();
            int startIndex = 0;
            int endIndex = 0;

            String previousKey = null;

            ArrayList<AppListAdapter.ListItem> items = new ArrayList<>();

            Pattern pattern = Pattern.compile("[0-9]");

            for (AppInfo app : allApps) {

                String label = ("");

                if(!app.getLabel().isEmpty())
                {
                    label = app.getLabel();
                }

                // Apps with an empty label fall under '.'.
                String key = ".";

                if(!label.isEmpty())
                {
                    key = label.substring(0, 1);
                }

                if (previousKey != null) {

                    // previousKey holds the raw key, so it is upper-cased here before comparing;
                    // that way a and A share one section.
                    previousKey = previousKey.toUpperCase();
                }

                // Matches only a single digit character, so every label starting with 0 to 9 joins
                // the '#' section.
                boolean isMatch = pattern.matcher(key).matches();

                if (isMatch)
                    key = "#";


                if (previousKey != null) {

                    if (!(key.toUpperCase()).equals(previousKey)) {
                        //Entry for a new Section added.
                        // Must collect the new End Index of previous section
                        endIndex = items.size() - 1;
                        String sectionName = previousKey.toUpperCase(Locale.UK);
                        sectionRanges.add(new Object[] {sectionName, startIndex, endIndex});
                        startIndex = endIndex + 1;
                    }
                }

                if (!key.toUpperCase().equals(previousKey)) {

                    items.add(new AppListAdapter.SectionItem(key));
                    // Positions point at the header item, so a jump puts the section title at the
                    // top.
                    sectionPositions.put(key.toUpperCase(), startIndex);
                }

                items.add(new AppListAdapter.AppItem(app));
                previousKey = key;
            }

            // Closes the last open section. With no apps nothing is added and the bar stays empty.
            if (previousKey != null) {

                String sectionName = previousKey.toUpperCase(Locale.UK);
                sectionRanges.add(new Object[] {sectionName, startIndex,
                        (items.size() - 1)});
            }

            progressLayout.setVisibility(View.GONE);
            appListAdapter.setItems(items);
            appList.setAdapter(appListAdapter);
            buildSideIndex();

        }

    }

    /**
     * Grid loader with the same first-character grouping as ListLoadTask. It also collects each
     * key's apps into sectionMap for AppGridAdapter and computes positions as row counts. It shows
     * the progress bar while loading.
     */
    public static class GridLoadTask extends AsyncTask<String, Void, String> {

        Context context;

        public GridLoadTask(Context context) {

            this.context = context;
        }

        @Override
        protected void onPreExecute() {

            sectionRanges.clear();
            sectionPositions.clear();
            progressLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... values) {

            return loadApps(values);
        }

        @Override
        protected void onProgressUpdate(Void... values) {

            onProgressEmpty(values);
        }

        protected void onProgressEmpty(Void... values) {

        }

        @Override
        protected void onPostExecute(String result) {

            buildSections(result);
        }

        protected String loadApps(String... values) {

            allApps = LauncherUtils.getLaunchableApps(Launcher.appContext);
            return null;
        }

        protected void buildSections(String result) {

            // An earlier load can finish after this one began, so its sections are replaced here.
            sectionRanges.clear();
            // Cleared so a reload does not keep apps from the previous load.
            sectionMap.clear();
            int startIndex = 0;
            int endIndex = 0;

            String previousKey = null;

            ArrayList<AppInfo> sectionApps = null;
            // These entries are built only to compute sectionRanges; the adapter is built from
            // sectionMap instead.
            ArrayList<ListEntries.Entry> sectionEntries = new ArrayList<>();

            Pattern pattern = Pattern.compile("[0-9]");

            for (int i = 0; i < allApps.size(); i++) {

                AppInfo app = allApps.get(i);

                String label = "";

                if(!app.getLabel().isEmpty()) {

                    label = app.getLabel();
                }

                String key = ".";

                if(!label.isEmpty()) {

                    key = label.substring(0, 1);
                }

                if (previousKey != null) {

                    previousKey = previousKey.toUpperCase();
                }

                boolean isMatch = pattern.matcher(key).matches();

                if (isMatch)
                {
                    key = "#";
                }

                if (previousKey != null) {

                    if (!(key.toUpperCase()).equals(previousKey)) {
                        //Entry for a new Section added.
                        // Must collect the new End Index of previous section
                        endIndex = sectionEntries.size() - 1;
                        String sectionName = previousKey.toUpperCase(Locale.UK);
                        sectionRanges.add(new Object[] {sectionName,
                                startIndex, endIndex});
                        startIndex = endIndex + 1;
                    }
                }

                if (!key.toUpperCase().equals(previousKey)) {

                    sectionEntries.add(new ListEntries.SectionEntry(key));
                    // A new list starts with each key. If the same key comes back later after
                    // another key, as an accented letter sorts between plain ones, its list goes on.
                    sectionApps = sectionMap.containsKey(key.toUpperCase()) ? sectionMap.get(key.toUpperCase()) : new ArrayList<AppInfo>();
                }
                // sectionApps is always set by the time the first app arrives, since previousKey
                // starts null and the header branch runs then.
                sectionApps.add(app);
                sectionMap.put(key.toUpperCase(), sectionApps);
                sectionEntries.add(new ListEntries.AppEntry(app));
                previousKey = key;
            }

            if (previousKey != null) {

                String sectionName = previousKey.toUpperCase(Locale.UK);
                sectionRanges.add(new Object[] {sectionName, startIndex,
                        (sectionEntries.size() - 1)});
            }

            // Row counts must exist before the positions are summed below.
            updateSectionSizes();

            GradientDrawable gd = new GradientDrawable();

            gd.setShape(GradientDrawable.OVAL);
            gd.setColor(Color.parseColor("#" + Launcher.themeColor));
            int strokeSize = (Launcher.screenWidth/160);
            gd.setStroke(strokeSize,
                    Color.WHITE);

            progressLayout.setVisibility(View.GONE);
            // Grid width is the screen less a tenth, e.g. 1080 - 108 = 972.
            gridAdapter = new AppGridAdapter(Launcher.appContext,
                    sectionMap, Launcher.screenWidth - Launcher.screenWidth/10, Launcher.themeColor);

            appList.setAdapter(gridAdapter);

            // Positions are running row totals in sectionSizes order. E.g. A with 9 apps (4 rows)
            // followed by B with 3 apps (2 rows) gives A = 0 and B = 4.
            int sum = 0;
            for (String key : sectionSizes.keySet()) {

                sectionPositions.put(key, sum);
                sum += sectionSizes.get(key);
            }
            buildSideIndex();
        }

        // Rows per section: apps in rows of four plus one header row
        private void updateSectionSizes() {

            for (String sectionKey : sectionMap.keySet()) {

                int appsCnt = sectionMap.get(sectionKey).size();

                // Rounds the app count up to whole rows of four. E.g. 9 apps give 2 full rows plus
                // 1 for the remainder, 3 rows, and the pre-increment below makes it 4.
                int numOfRows = appsCnt / 4;
                if (appsCnt % 4 != 0) {

                    numOfRows++;
                }

                (sectionSizes).put(sectionKey, ++numOfRows);
            }
        }
    }


    /**
     * Keeps apps whose label contains the query, ignoring case; e.g. "cam" keeps Camera. The
     * result has no section headers, so sectionPositions no longer fits it and the watcher hides
     * the bar. The adapter is installed through setListAdapter.
     */
    private void filterApps(String query) {
        List<AppListAdapter.ListItem> filteredItems = new ArrayList<>();
        for (AppInfo app : allApps) {
            if (app.getLabel().toLowerCase().contains(query.toLowerCase())) {
                filteredItems.add(new AppListAdapter.AppItem(app));
            }
        }
        appListAdapter.setItems(filteredItems);
        setListAdapter(appListAdapter);
    }

    /**
     * Grid search: jumps to the section of the typed first character, and empty text returns to
     * the top. E.g. "9lives" looks for "#", while a letter with no section leaves the list where
     * it is.
     */
    public void scrollToLetter(String query)
    {
        if (query.equals("")) {
            appList.setSelection(0);
            return;
        }

        // Only the first character is matched, and only against section keys exactly. A leading
        // digit goes to "#".
        String firstLetter = query.substring(0, 1).toUpperCase();
        if (firstLetter.matches("[0-9]")) {
            firstLetter = "#";
        }

        // Works as a key lookup: it selects only when a section with that key exists.
        for (String key : sectionPositions.keySet()) {
            if (key.equals(firstLetter)) {
                appList.setSelection(sectionPositions.get(firstLetter));
                break;
            }
        }
    }

    /**
     * Handles each edit according to the display type stored at that moment.
     */
    class SearchTextWatcher implements TextWatcher {

        final AllAppsFragment fragment;

        SearchTextWatcher(AllAppsFragment fragment) {

            this.fragment = fragment;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {}

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Grid mode never filters; it only scrolls and toggles the clear icon.
            if (Launcher.preferences.getString("LIST_SELECTED_TYPE", "GRID_TYPE").equals("GRID_TYPE")) {
                if (sectionPositions != null) {
                    if (charSequence != null) {
                        fragment.scrollToLetter(charSequence.toString());
                    }
                }
                if (charSequence != null && charSequence.toString().isEmpty()) {
                    closeImage.setVisibility(View.GONE);
                } else {
                    closeImage.setVisibility(View.VISIBLE);
                }
            }
            else {
                if (appListAdapter != null && allApps != null) {
                    // Filter the app list based on the search query; a cleared query brings back
                    // the list with its section headers, which the side index positions point at.
                    if (charSequence.toString().isEmpty()) {
                        // Reloading rebuilds the headers, ranges and positions that filtering
                        // dropped.
                        new ListLoadTask(Launcher.appContext).execute();
                    } else {
                        fragment.filterApps(charSequence.toString());
                    }
                    sideIndexBar.setVisibility(View.GONE);
                }
                // These run after the branch above, so an empty query ends with the bar visible
                // and any text leaves it hidden.
                if (charSequence != null && charSequence.toString().isEmpty()) {
                    closeImage.setVisibility(View.GONE);
                    sideIndexBar.setVisibility(View.VISIBLE);
                } else {
                    closeImage.setVisibility(View.VISIBLE);
                    sideIndexBar.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {}
    }


    /**
     * Handles root-view touches: hides the bubble when a finger lifts, passes every event to the
     * gesture detector and consumes them all.
     */
    class ViewTouchListener implements View.OnTouchListener {
        final AllAppsFragment fragment;
        ViewTouchListener(AllAppsFragment fragment) {

            this.fragment = fragment;
        }
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (MotionEvent.ACTION_UP == event.getAction()) {
                sideIndexLayout.setVisibility(View.INVISIBLE);
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN && sideIndexLayout == view) {
                sideIndexLayout.setVisibility(View.VISIBLE);
            }
            // getAction includes the pointer index in its upper bits, so this equality matches
            // only when the pointer at index 0 lifts.
            if (MotionEvent.ACTION_POINTER_UP == event.getAction() && sideIndexLayout != null) {
                sideIndexLayout.setVisibility(View.INVISIBLE);
            }
            fragment.gestureDetector.onTouchEvent(event);
            return true;
        }
    }


    /**
     * Clearing the text fires SearchTextWatcher with an empty string, which scrolls the grid to
     * the top or reloads the full list.
     */
    static class CloseClickListener implements View.OnClickListener {
        final AllAppsFragment fragment;
        CloseClickListener(AllAppsFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onClick(View view) {
            closeImage.setVisibility(View.GONE);
            searchEdit.setText("");
        }
    }

    /**
     * Any change of scroll state hides the bubble.
     */
    class ScrollListener implements AbsListView.OnScrollListener {
        final AllAppsFragment fragment;
        ScrollListener(AllAppsFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (sideIndexLayout != null) {
                sideIndexLayout.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            // Sets the list background to transparent on every scroll callback.
            fragment.getListView().setBackgroundColor(Color.parseColor("#00000000"));
        }
    }

    /**
     * Fills the overlay's first child, which must be a RelativeLayout, with an uninstall tile. The
     * tile is built from the pressed view's name and activity-and-package tags, and returning true
     * consumes the long press.
     */
    class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
        final AllAppsFragment fragment;
        ItemLongClickListener(AllAppsFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public boolean onItemLongClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
            RelativeLayout holder = (RelativeLayout) OverlayHolder.overlayView.getChildAt(0);
            holder.removeAllViews();
            holder.addView(UninstallTile.createUninstallTile(Launcher.appContext, Launcher.screenWidth,
                    Launcher.themeColor, String.valueOf(view.getTag(R.string.ALL_APP_APP_NAME)),
                    String.valueOf(view.getTag(R.string.ACTIVITY_AND_PKG_STR_TAG))));
            OverlayHolder.overlayView.setVisibility(View.VISIBLE);
            return true;
        }
    }

    /**
     * Shows the view from ListTypeViews.buildTypeSelector in the same overlay slot, replacing
     * whatever was there.
     */
    class SettingsClickListener implements View.OnClickListener {
        final AllAppsFragment fragment;
        SettingsClickListener(AllAppsFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onClick(View view) {
            RelativeLayout holder =
                    (RelativeLayout) OverlayHolder.overlayView.getChildAt(0);
            holder.removeAllViews();
            holder.addView(ListTypeViews.buildTypeSelector(Launcher.appContext,
                    Launcher.screenWidth,
                    Launcher.contentHeight, Launcher.themeColor));
            OverlayHolder.overlayView.setVisibility(
                    View.VISIBLE);
        }
    }
}
