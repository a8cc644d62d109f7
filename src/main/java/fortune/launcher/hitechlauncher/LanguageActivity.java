/*
 * Shows the supported languages in a list. A tap stores the choice in shared preferences, switches
 * the locale, recreates the launcher activity and closes this screen. languageNames and
 * languageCodes are parallel arrays, and the tapped list position indexes both, so they must keep
 * the same length and order. Preferences come from Launcher.preferences when that is set,
 * otherwise from a private preferences file. The stored status bar visibility and color also shape
 * this window before its content is set.
 */
package fortune.launcher.hitechlauncher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class LanguageActivity extends Activity {

    /**
     * Static handle to this screen's root layout, assigned in onCreate.
     */
    static public LinearLayout mainLayout = null;
    ListView languageList;
    /**
     * Assigned in onCreate before any item can be tapped; both setLanguage and the click listener
     * write through it.
     */
    public static SharedPreferences prefs = null;
    public static Context currentContext = null;

    /**
     * Entry i is the label for languageCodes[i]; e.g. position 3, "English", maps to "en".
     */
    String[] languageNames =
            {
            "العربية(Arabic) " // ar
      , "简体中文 (Chinese simplified)" // zh-rCN
      , "中國傳統的 (Chinese traditional)" // zh-rTW

                    , "English" // en

      , "français (French)" // fr
      , "Deutsche (German)" // de
      , "ελληνικά (Greek)" // el
      , "हिंदी (Hindi)" // hi
      , "Magyar (Hungarian)" // hu
      , "bahasa Indonesia (Indonesian)" // in
      , "italiano (Italian)" // it

      , "日本語 (Japanese)"  // ja

      , "Melayu (Malay)" // ms

      , "Polskie (Polish)" // pl
      , "português (Portugues)"  // pt
      , "Română (Romanian)" // ro
      , "русский (Russian)" // ru
      , "Српски (Serbian)" // sr
      , "Español (Spanish)" // es

      , "ไทย (Thai)" // th
      , "Türk (Turkish)" // tr
      , "український (Ukrainian)" // uk
      , "Tiếng Việt (Vietnamese)" // vi
    };
    /**
     * Passed to setLanguage. The two Chinese entries are not plain language codes and are mapped
     * to Locale constants there.
     */
    String[] languageCodes =
        {
            "ar" // ar
          , "zh-rCN" // zh-rCN
          , "zh-rTW" // zh-rTW
          , "en" // en (English)

          , "fr" // fr (French)
          , "de" // de (German)
          , "el" // el (Greek)
          , "hi" // hi (Hindi)
          , "hu" // hu (Hungarian)
          , "in" // in (Indonesian)
          , "it" // it (Italian)
          , "ja" // ja (Japanese)

          , "ms" // ms

          , "pl" // pl (Polish)
          , "pt" // pt (Portugues)
          , "ro" // ro (Romanian)
          , "ru" // ru (Russian)
          , "sr" // sr (Serbian)
          , "es" // es (Spanish)

          , "th" // th
          , "tr" // tr (Turkish)
          , "uk" // uk (Ukrainian)
          , "vi" // vi (Vietnamese)
        };

    private void setLanguage(String languageCode)
    {
        // apply() queues the write asynchronously, so the stored code need not be on disk before
        // the activity finishes.
        prefs.edit().putString("LANGUAGE_CODE", languageCode).apply();

        // The code is used as the language part of the locale; for the two Chinese entries this is
        // replaced just below.
        Locale locale = new Locale(languageCode);

        if (languageCode.equals("zh-rTW"))
            locale = Locale.TRADITIONAL_CHINESE;
        else if (languageCode.equals("zh-rCN"))
            locale = Locale.SIMPLIFIED_CHINESE;

        // The new Configuration carries only the locale, and it is pushed into the base context's
        // resources along with the current display metrics.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        // The launcher activity is recreated so it reloads its resources, then this screen closes.
        Launcher.activity.recreate();
        Toast.makeText(currentContext, getResources().getString(R.string.languageset), Toast.LENGTH_SHORT).show();
        finish();
    }

    class LanguageItemClickListener implements AdapterView.OnItemClickListener
    {
        /**
         * Explicit reference to the owning activity, used to reach its arrays and setLanguage.
         */
        final LanguageActivity activity;

        LanguageItemClickListener(LanguageActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // Both preference writes happen before setLanguage, which finishes the activity.
            prefs.edit().putBoolean("IS_LANGUAGE_CHANGED", true).apply();
            prefs.edit().putString("LANGUAGE_NAME", activity.languageNames[position]).apply();

            activity.setLanguage(activity.languageCodes[position]);
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = (Launcher.preferences == null) ? getSharedPreferences("fortune.launcher.hitechlauncher", Context.MODE_PRIVATE) : Launcher.preferences;
        // requestWindowFeature must run before setContentView, so the fullscreen choice is made
        // first.
        if (!prefs.getBoolean("IS_STATUS_BAR_VISIBLE", true)) {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.language_locale);
        currentContext = this;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The stored color is hex without a leading '#', default "000000". setStatusBarColor
            // exists only from Lollipop.
            getWindow().setStatusBarColor(Color.parseColor("#"+prefs.getString("RUNNING_STATUS_BAR_COLOR", "000000")));
        }
        mainLayout = (LinearLayout)findViewById(R.id.mainBackLang);
        languageList = (ListView) this.findViewById(R.id.listViewLanguage);

        LinearLayout header = (LinearLayout) this.findViewById(R.id.languageheadr);
        // Launcher.themeColor is likewise hex without '#'.
        header.setBackgroundColor(Color.parseColor("#" + Launcher.themeColor));

        TextView activityHeader = (TextView)this.findViewById(R.id.languageActivityHeader);
        // Passes a fourteenth of the screen width; e.g. 1080 px gives 77 by integer division.
        LauncherUtils.setTextStyle(currentContext, Launcher.screenWidth / 14, activityHeader, true);

        ArrayList<String> items = new ArrayList<>();
        // Copying in array order keeps each list position equal to its index in both arrays.
        Collections.addAll(items, this.languageNames);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_item_textview,items)
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                View view = super.getView(position,convertView,parent);
                // The cast requires simple_item_textview to be a TextView, which ArrayAdapter with
                // only a resource id also expects.
                return (TextView) view;
            }
        };

        // Use the adapter
        languageList.setAdapter(adapter);

        // Click Items
        languageList.setOnItemClickListener(new LanguageItemClickListener(this));
    }
}
