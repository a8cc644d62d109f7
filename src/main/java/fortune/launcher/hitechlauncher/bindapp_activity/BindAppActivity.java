/*
 * Lets the user pick one of the launchable apps, shown grouped by first letter either as a
 * sectioned list or as a grid, depending on the LIST_SELECTED_TYPE preference. onCreate sizes the
 * views from the screen width and starts a load task. That task fetches the apps in the background
 * and then, back on the UI thread, rebuilds the shared static section tables and sets the list
 * adapter. Those tables map each letter to a list position, and the search box and the side index
 * use them to jump through the list. Tapping a row passes its tags to LauncherUtils.changeTileApp
 * and closes the activity, and onResume reloads when the package-change flag is set.
 */
package fortune.launcher.hitechlauncher.bindapp_activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import fortune.launcher.hitechlauncher.Launcher;
import fortune.launcher.hitechlauncher.LauncherUtils;
import fortune.launcher.hitechlauncher.OverlayHolder;
import fortune.launcher.hitechlauncher.R;
import fortune.launcher.hitechlauncher.apps.AppInfo;
import fortune.launcher.hitechlauncher.apps.ListEntries;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * All state is static so the static load tasks and the listeners can reach it. Each onCreate
 * reassigns the views and the context, so a task's result lands on the most recently created
 * instance.
 */
public class BindAppActivity extends  ListActivity {


    /**
     * Set to this activity in onCreate and used by the static tasks and by the item click handler.
     */
    public static Context context;
    public static Activity activity;
    public static SharedPreferences preferences;
    /**
     * Pixel sizes set in onCreate. screenHeight leaves out the status bar when the bar is shown,
     * and sideMargin is a fortieth of the width.
     */
    static int screenWidth,screenHeight,sideMargin;
    public static String themeColor,statusBarColor;
    private static LinearLayout searchLayout;
    static LinearLayout sideIndexLayout;
    static TextView sideIndexText;
    private static LinearLayout progressLayout;
    private static AppListAdapter listAdapter = new AppListAdapter();
    /**
     * Holds one entry per run of apps sharing an initial: {upper-cased letter, position of its
     * header, position of its last app} in the built rows. Its size becomes sectionCount, and its
     * order drives the side index.
     */
    private static List<Object[]> sectionIndex = new ArrayList<Object[]>();
    /**
     * Maps an upper-cased letter to the list position selected when jumping to it. In list mode
     * that is the header row; in grid mode it is the number of grid rows before the letter.
     */
    private static HashMap<String,Integer> sectionPositions = new HashMap<String, Integer>();
    private static Set<String> visitedKeys = new LinkedHashSet<String>();
    public static ArrayList<AppInfo> apps;
    public static RelativeLayout mainLayout;
    private static LinearLayout searchBackLayout;
    private static ImageView closeIcon,searchIcon;
    public static EditText searchEdit;
    /**
     * Used in grid mode only. Maps each upper-cased initial to its apps, kept in first-seen order,
     * and the grid adapter renders from it.
     */
    static HashMap<String,ArrayList<AppInfo>> appsByLetter;
    /**
     * Used in grid mode only. Holds the number of grid rows each letter fills, and these are
     * summed to get sectionPositions.
     */
    private static LinkedHashMap<String,Integer> sectionSizes;
    private static ListView listView;

    static AppGridAdapter gridAdapter;

    /**
     * Running offsets built from the gesture detector's scroll callbacks; scrollY picks the side
     * index section.
     */
    private static float scrollX;
    private static float scrollY;
    /**
     * Total scroll distance, divided evenly among the sections in updateSideIndex.
     */
    private static int scrollRange;
    private static int sectionCount;
    private GestureDetector gestureDetector;

    /**
     * Selects the section for the search text. Empty text returns to the top, and a character with
     * no section leaves the list where it is.
     */
    public static void scrollToLetter(String letter){

        if(letter.equals("")){
            listView.setSelection(0);
            return;
        }

        // Only the first typed character is used, upper-cased to match the section keys. Typing
        // "ca" jumps to the "C" section, and a digit to the "#" section.
        String searchedLetter = letter.substring(0,1).toUpperCase();
        if(searchedLetter.matches("[0-9]"))
            searchedLetter = "#";
        // Scans the keys for an exact match, so this acts like a map lookup that does nothing on a
        // miss.
        for(String key : sectionPositions.keySet()){
            if(key.equals(searchedLetter)){
                listView.setSelection(sectionPositions.get(searchedLetter));
            }
        }
    }


    /**
     * Runs after every load. It stores the section count that updateSideIndex divides by, then
     * gives the search box a white rounded outline and the side index bubble a rounded fill in
     * Launcher.themeColor, a hex string to which the '#' is added.
     */
    private static void applyThemeColors() {
        //style the search box and side index only when there is at least one section
        visitedKeys.clear();
        sectionCount = sectionIndex.size();
        if(sectionCount < 1)
            return;
        //---------------------------------
        GradientDrawable backDrawable = new GradientDrawable();
        backDrawable.setShape(GradientDrawable.RECTANGLE);
        backDrawable.setColor(Color.TRANSPARENT);
        backDrawable.setStroke(5, Color.parseColor("#FFFFFF"));
        backDrawable.setCornerRadius(25);
        searchBackLayout.setBackgroundDrawable(backDrawable);

        //----------------------------------------
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setStroke(0, Color.parseColor("#FFFFFF"));
        gd.setColor(Color.parseColor("#"+Launcher.themeColor));
        gd.setCornerRadius(25);
        sideIndexLayout.setBackgroundDrawable(gd);

    }

    /**
     * update side index text based on list scroll progress;
     */
    private static void updateSideIndex() {
        // Integer division first gives each section's share of scrollRange, and scrollY is then
        // divided by that share. With scrollRange 2600 and 26 sections each share is 100, so a
        // scrollY of 250 gives pos 2, the third section. This needs sectionCount above zero, which
        // a load with at least one app provides.
        int pos = (int)(scrollY/(scrollRange/sectionCount));
        if(pos >= 0 && pos < sectionIndex.size()){
            Object[] section = sectionIndex.get(pos);
            listView.setSelection(sectionPositions.get(section[0]));
            sideIndexText.setText(String.valueOf(section[0]));
        }

    }

    /**
     * Stores the dialog layout in OverlayHolder, makes any tap on it hide it, and starts it
     * hidden.
     */
    private void setupDialog(){
        OverlayHolder.dialogLayout = (RelativeLayout)findViewById(R.id.bindAppActivityDialogLayout);
        OverlayHolder.dialogLayout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                OverlayHolder.dialogLayout.setVisibility(View.GONE);
            }});
        OverlayHolder.dialogLayout.setVisibility(View.GONE);
    }
    Bundle savedState;
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android does not accept window features once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bindapp);

        // From here on the shared statics point at this instance, so later task results use these
        // views.
        context = this;
        activity = this;

        //-----------------
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // For example, a 1080-pixel-wide screen gives a side margin of 27.
        sideMargin = screenWidth/40;

        setupDialog();
        //----------------

        preferences = getSharedPreferences("fortune.launcher.hitechlauncher", 0);
        // Colors are stored as six-digit hex strings without '#'. The defaults apply when no theme
        // has been saved.
        themeColor = preferences.getString("RUNNING_THEME_COLOR", "43a047");
        statusBarColor = preferences.getString("RUNNING_STATUS_BAR_COLOR", "000000");




        //check to hide status bar
        boolean isVisible = preferences.getBoolean("IS_STATUS_BAR_VISIBLE",true);
        // With the status bar hidden, the window goes fullscreen and uses the full display height.
        // Otherwise the status bar height is subtracted, so screenHeight is the usable area.
        if(!isVisible){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            screenHeight = getResources().getDisplayMetrics().heightPixels;
        }
        else{
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            screenHeight = getResources().getDisplayMetrics().heightPixels
                    - LauncherUtils.getStatusBarHeight(context);

            //check to set status bar color
            if(Build.VERSION.SDK_INT >= 21){
                // Coloring the status bar needs API 21 or later. The color comes from
                // Launcher.statusBarColor.
                getWindow().setStatusBarColor(Color.parseColor("#"+Launcher.statusBarColor));
            }
        }

        mainLayout = (RelativeLayout)findViewById(R.id.mainLayFragTwo);

        //------------------search layout----------------
        int searchHeight = screenWidth/7;
        searchLayout = (LinearLayout) findViewById(R.id.searchLay);
        // The search row is a seventh of the screen width high, 154 pixels on a 1080-wide screen,
        // and both icons are half that size.
        searchLayout.getLayoutParams().height = searchHeight;
        searchBackLayout = (LinearLayout) findViewById(R.id.searchViewBack);
        searchIcon = (ImageView) findViewById(R.id.searchIv);
        searchIcon.getLayoutParams().width = (int)(searchHeight*0.5);
        searchIcon.getLayoutParams().height = (int)(searchHeight*0.5);
        searchEdit = (EditText)findViewById(R.id.bindappsearchEt);
        //------------------set font size--------------
        LauncherUtils.setTextStyle(Launcher.appContext,screenWidth/20, searchEdit,true);

        // Each edit jumps to the section of the first typed character, and shows the close icon
        // unless the box is empty. closeIcon is assigned below; this works because the watcher
        // fires only on text changes, and onCreate makes none.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(sectionPositions != null && s != null)
                    scrollToLetter(s.toString());

                if(s != null && s.toString().isEmpty())
                    closeIcon.setVisibility(View.GONE);
                else
                    closeIcon.setVisibility(View.VISIBLE);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        closeIcon = (ImageView)findViewById(R.id.imageViewClose);
        closeIcon.getLayoutParams().width = (int)(searchHeight*0.5);
        closeIcon.getLayoutParams().height = (int)(searchHeight*0.5);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing the text fires onTextChanged with an empty string, which scrolls back
                // to the top and hides the icon again.
                closeIcon.setVisibility(View.GONE);
                searchEdit.setText("");
            }
        });

        //-------------------------------------------------------
        sideIndexLayout = (LinearLayout)findViewById(R.id.alphabetSideIndex);
        // Makes the side index bubble a square, a sixth of the screen width on each side, centered
        // over the list.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth/6, screenWidth/6);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        sideIndexLayout.setLayoutParams(params);
        //-----------------------------------------------
        sideIndexText = (TextView) findViewById(R.id.alphabetSideIndexTextView);
        LauncherUtils.setTextStyle(Launcher.appContext, screenWidth/15, sideIndexText, false);
        //---------------------------------------------------------
        progressLayout = (LinearLayout)findViewById(R.id.progressBarLay);
        // Gives each new instance fresh tables. Insertion order in appsByLetter and sectionSizes
        // fixes the order of the grid sections.
        visitedKeys = new HashSet<String>();
        appsByLetter = new LinkedHashMap<String, ArrayList<AppInfo>>();
        sectionSizes = new LinkedHashMap<String, Integer>();

        // Grid is the default when no layout type is saved. Both tasks clear sectionIndex and
        // sectionPositions before refilling them.
        if(preferences.getString("LIST_SELECTED_TYPE", "GRID_TYPE").equals("GRID_TYPE")){
            new GridLoadTask(this.context).execute();

        }
        else
            new ListLoadTask(this.context).execute();

        // Each onScroll subtracts the reported distances, so dragging downward raises scrollY. The
        // side index updates only while both offsets are zero or more.
        gestureDetector = new GestureDetector(this.context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

                scrollX-=distanceX;
                scrollY-=distanceY;

                if(scrollX >= 0 && scrollY >= 0)
                    updateSideIndex();

                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        });

        listView = getListView();
        // Any change of scroll state hides the side index bubble, and every scroll callback resets
        // the list background to fully transparent.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if(sideIndexLayout != null)
                    sideIndexLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                getListView().setBackgroundColor(Color.parseColor("#00000000"));
            }
        });

    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Reads the tags the adapter put on the row view and passes them to
        // LauncherUtils.changeTileApp, then hides the overlay, finishes and shows a toast. If
        // anything throws, the activity still closes and hides the overlay, but no toast appears.
        try {

            LauncherUtils.changeTileApp(context,
                    String.valueOf(v.getTag(R.string.ACTIVITY_AND_PKG_STR_TAG)),
                    String.valueOf(v.getTag(R.string.ALL_APP_APP_NAME)));

            if(OverlayHolder.overlayView != null)
                OverlayHolder.overlayView.setVisibility(View.GONE);
            activity.finish();
            Toast.makeText(context, v.getTag(R.string.ALL_APP_APP_NAME) + " " +
                    context.getResources().getString(R.string.changedAppMsg), Toast.LENGTH_SHORT).show();
        }
        catch (Exception e){
            activity.finish();
            if(OverlayHolder.overlayView != null)
                OverlayHolder.overlayView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume(){
        super.onResume();

        if(Launcher.preferences.getBoolean("IS_PACKAGE_ADDED_REMOVED", false)){
            Launcher.preferences.edit().putBoolean("IS_PACKAGE_ADDED_REMOVED", false).apply();;
            // Reloads after an app is installed or removed, in the chosen layout. The flag is reset
            // first so the reload runs once.
            if(preferences.getString("LIST_SELECTED_TYPE", "GRID_TYPE").equals("GRID_TYPE"))
                new GridLoadTask(context).execute();
            else
                new ListLoadTask(context).execute();
        }
    }

    /**
     * Loads the apps for list mode. onPreExecute clears the section tables on the UI thread,
     * doInBackground fills the static apps list off it, and onPostExecute builds the rows and sets
     * the adapter on the UI thread. The string result is always null and is only passed along.
     */
    private static class ListLoadTask extends AsyncTask<String, Void, String> {

        Context context;

        public ListLoadTask(Context context) {
            this.context = context;
        }

        /**
         * Clears the section data before loading
         * */
        @Override
        protected void onPreExecute() {
            sectionIndex.clear();
            sectionPositions.clear();
        }

        /**
         * Loads the installed apps
         * */
        protected String fetchApps(String... args) {
            // Replaces the shared apps list. buildList reads it only afterwards, because
            // onPostExecute runs after doInBackground returns.
            apps = LauncherUtils.getLaunchableApps(Launcher.appContext);
            return null;
        }

        /**
         * After completing background task
         * **/
        @Override
        protected void onPostExecute(String result) {
            /*update the UI after background process completed*/
            buildList(result);
        }

        /**
         * Progress updates are not used
         * */
        protected void ignoreProgress(Void... params){
        }

        @Override
        protected String doInBackground(String... args) {
            return fetchApps(args);
        }

        @Override
        protected void onProgressUpdate(Void... param) {
            ignoreProgress(param);

        }

        /**
         * Walks the apps in order and starts a new header whenever the first character changes, so
         * grouping follows the order of the apps. A letter that shows up again after another gets
         * a second header, and sectionPositions then points at the later one.
         */
        protected void buildList(String result) {
            ArrayList<AppListAdapter.ListItem> listItems = new ArrayList<AppListAdapter.ListItem>();

            /*Pattern to test first character is number or not*/
            Pattern p = Pattern.compile("[0-9]");
            String sectionLabel = null;
            String label;
            String lastSectionLabel = null;
            int lastSectionIndex = 0;

            for(AppInfo app : apps){

                //get one letter label
                label = ".";
                // An app with an empty label goes into a '.' section.
                if(!app.getLabel().isEmpty())
                    label = app.getLabel().substring(0, 1);

                // Upper-casing the previous label here makes both comparisons below
                // case-insensitive, since lastSectionLabel is taken from it. This is how 'apple'
                // and 'Avocado' end up in one section.
                if(sectionLabel != null )
                    sectionLabel = sectionLabel.toUpperCase();

                // check if label starts with number add it to # group
                if (p.matcher(label).matches()) {
                    label="#";
                }

                //first check if we came a new letter
                if (sectionLabel != null && !label.toUpperCase().equals(sectionLabel)) {

                    // Closes the previous section. For Apple then Bee, the rows are header A at 0
                    // and Apple at 1, so when Bee arrives the entry {A, 0, 1} is added and the
                    // next section starts at 2.
                    int sectionStartIndex = lastSectionIndex;
                    int sectionEndIndex = listItems.size() - 1;

                    String sectionFirstLetter = sectionLabel.toUpperCase(Locale.UK);
                    sectionIndex.add(new Object[] {sectionFirstLetter, sectionStartIndex, sectionEndIndex});
                    lastSectionIndex = listItems.size();
                }
                lastSectionLabel = sectionLabel;
                sectionLabel = label;

                // declare start of a new section
                if (!sectionLabel.toUpperCase().equals(lastSectionLabel)) {
                    /*position at which a letter group starts*/
                    int sectionStartPosition = lastSectionIndex;
                    // The header keeps the raw character, which may be lower-case, while the
                    // position key is upper-cased to match scrollToLetter.
                    listItems.add(new AppListAdapter.SectionItem(sectionLabel));
                    sectionPositions.put(sectionLabel.toUpperCase(), sectionStartPosition);
                }

                listItems.add(new AppListAdapter.AppItem(app));
            }

            // Closes the last section. With no apps, sectionLabel stays null, nothing is added,
            // and applyThemeColors then returns early.
            if(sectionLabel != null){
                int sectionStartIndex = lastSectionIndex;
                int sectionEndIndex = listItems.size() - 1;

                String sectionFirstLetter = sectionLabel.toUpperCase(Locale.UK);
                sectionIndex.add(new Object[] {sectionFirstLetter, sectionStartIndex, sectionEndIndex});
            }

            progressLayout.setVisibility(View.GONE);
            /*finally set built list*/
            listAdapter.setItems(listItems);
            listView.setAdapter(listAdapter);
            applyThemeColors();
        }

    }

    /**
     * The grid counterpart of ListLoadTask. Before loading it also empties the per-letter maps and
     * shows the progress bar, and afterwards it hands per-letter app groups to AppGridAdapter.
     */
    private static class GridLoadTask extends AsyncTask<String, Void, String> {

        Context context;

        public GridLoadTask(Context context) {
            this.context = context;
        }

        /**
         * Clears the section data and shows the progress bar
         * */
        @Override
        protected void onPreExecute() {
            // Clearing here on the UI thread keeps stale sections from surviving a reload.
            sectionIndex.clear();
            sectionPositions.clear();
            appsByLetter.clear();
            sectionSizes.clear();

            progressLayout.setVisibility(View.VISIBLE);
        }

        /**
         * Loads the installed apps
         * */
        protected String fetchApps(String... args) {
            apps = LauncherUtils.getLaunchableApps(BindAppActivity.context);
            return null;
        }

        /**
         * After completing background task
         * **/
        @Override
        protected void onPostExecute(String result) {
            /*update the UI after background process completed*/
            buildGrid(result);
        }

        /**
         * Progress updates are not used
         * */
        protected void ignoreProgress(Void... params){
        }

        @Override
        protected String doInBackground(String... args) {
            return fetchApps(args);
        }

        @Override
        protected void onProgressUpdate(Void... param) {
            ignoreProgress(param);

        }

        /**
         * Stores for each letter the number of list rows it takes: the header plus rows of four apps.
         */
        private void fillSectionSizes(){

            for(String key : appsByLetter.keySet()){
                int appNumber = appsByLetter.get(key).size();
                // Divides by four, rounds up, and adds one header row. For 9 apps, 9/4 gives 2,
                // the remainder raises it to 3, and the header makes 4. Exactly 8 apps give 2 plus
                // 1, which is 3.
                int rows = (appNumber/4) ;
                if(appNumber % 4 != 0)
                    rows++;
                rows++;
                sectionSizes.put(key, rows);
            }

        }

        /**
         * Finds sections the same way buildList does, comparing initials upper-cased. It also
         * collects each section's apps into appsByLetter, which is what the grid adapter draws.
         */
        protected void buildGrid(String result) {

            ArrayList<ListEntries.Entry> listItems = new ArrayList<ListEntries.Entry>();
            ArrayList<AppInfo> curList = null;

            /*Pattern to test first character is number or not*/
            Pattern p = Pattern.compile("[0-9]");
            String sectionLabel = null;
            String label;
            String lastSectionLabel = null;
            int lastSectionIndex = 0;

            for(int i=0;i<apps.size();i++){

                AppInfo app = apps.get(i);

                //get one letter label
                label = ".";
                if(!app.getLabel().isEmpty())
                    label = app.getLabel().substring(0, 1);


                if(sectionLabel != null )
                    sectionLabel = sectionLabel.toUpperCase();

                // check if label starts with number add it to # group
                if (p.matcher(label).matches()) {
                    label="#";
                }

                //first check if we came a new letter
                if (sectionLabel != null && !label.toUpperCase().equals(sectionLabel)) {

                    int sectionStartIndex = lastSectionIndex;
                    int sectionEndIndex = listItems.size() - 1;

                    String sectionFirstLetter = sectionLabel.toUpperCase(Locale.UK);
                    sectionIndex.add(new Object[] {sectionFirstLetter, sectionStartIndex, sectionEndIndex});
                    lastSectionIndex = listItems.size();
                }
                lastSectionLabel = sectionLabel;
                sectionLabel = label;

                // declare start of a new section
                if (!sectionLabel.toUpperCase().equals(lastSectionLabel)) {

                    //create new list, or go on with the letter's list when it comes back
                    curList = appsByLetter.containsKey(sectionLabel.toUpperCase()) ? appsByLetter.get(sectionLabel.toUpperCase()) : new ArrayList<AppInfo>();
                    listItems.add(new ListEntries.SectionEntry(sectionLabel));
                }

                curList.add(app);
                // The same curList is put again for every app of a section. Because appsByLetter
                // keeps insertion order, the first put fixes the letter's position. A letter that
                // comes back later in the list, as an accented letter sorts between plain ones,
                // adds to its earlier list.
                appsByLetter.put(sectionLabel.toUpperCase(), curList);
                listItems.add(new ListEntries.AppEntry(app));

            }

            // Closes the last section. With no apps nothing is added, so applyThemeColors returns
            // early.
            if(sectionLabel != null){
                int sectionStartIndex = lastSectionIndex;
                int sectionEndIndex = listItems.size() - 1;

                String sectionFirstLetter = sectionLabel.toUpperCase(Locale.UK);
                sectionIndex.add(new Object[] {sectionFirstLetter, sectionStartIndex, sectionEndIndex});
            }

            fillSectionSizes();

            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.OVAL);
            gd.setColor(Color.parseColor("#" + Launcher.themeColor));
            int strokeWidth = (Launcher.screenWidth / 160);
            gd.setStroke(strokeWidth, Color.WHITE);
            progressLayout.setVisibility(View.GONE);

            // The grid content is nine tenths of the screen wide, which is 972 pixels on a
            // 1080-wide screen.
            gridAdapter = new AppGridAdapter(BindAppActivity.context, appsByLetter, screenWidth - screenWidth/10, Launcher.themeColor);
            listView.setAdapter(gridAdapter);

            // Each letter's position is the sum of the rows before it, in appsByLetter order. If A
            // fills 3 rows and B fills 4, then A maps to 0, B to 3 and C to 7.
            int total=0;
            for(String letter : sectionSizes.keySet()){
                sectionPositions.put(letter, total);
                total +=sectionSizes.get(letter);
            }
            // Reads sectionIndex, which was filled above, so the side index division has a
            // non-zero count whenever there were apps.
            applyThemeColors();
        }

    }

}
