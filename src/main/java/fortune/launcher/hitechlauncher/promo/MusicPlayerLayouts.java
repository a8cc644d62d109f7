/*
 * Builds a selection view for choosing which installed music player to use. A single static method
 * assembles a bordered vertical container with a theme-colored title bar above a scrolling list.
 * The list has one row per entry of the given list plus a final "default" row. Each row gets a tag
 * and a click listener, and the stored MUSIC_PLAYER_SELECTED preference decides which row shows
 * the selection marker. It reads static Launcher state (instance, preferences, themeColor), so
 * that state must be set before calling.
 */
package fortune.launcher.hitechlauncher.promo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import fortune.launcher.hitechlauncher.Launcher;
import fortune.launcher.hitechlauncher.R;
import fortune.launcher.hitechlauncher.LauncherUtils;
import fortune.launcher.hitechlauncher.apps.AppInfo;

import java.util.ArrayList;

public class MusicPlayerLayouts {
	
	/**
	 * All sizes come from screenSize, and screenHeight is not read. For screenSize 1080, itemSize
	 * is 216, so rows are 216/2+216/8 = 135 px tall and icon boxes are 108 px square.
	 */
	public static LinearLayout buildMusicPlayerView(Context context, int screenSize, int screenHeight, ArrayList<AppInfo> musicPlayers){
		final int itemSize = screenSize/5;
		final int listItemMargin = 10;
		
		final LinearLayout mainCont = new LinearLayout(context);
		mainCont.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		mainCont.setOrientation(LinearLayout.VERTICAL);
		mainCont.setGravity(Gravity.CENTER);
        
        GradientDrawable gd = new GradientDrawable();
        gd.setColor((Color.parseColor("#191919")));
        // The border width uses integer division, so 1080/150 gives 7 px. The theme color is
        // stored without its leading '#', which is prepended before parsing.
        gd.setStroke(screenSize/150, Color.parseColor("#"+Launcher.themeColor));
        gd.setShape(GradientDrawable.RECTANGLE);
        mainCont.setBackgroundDrawable(gd);
		
		final LinearLayout catLayout = new LinearLayout(context);
		final LinearLayout.LayoutParams catlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		catLayout.setLayoutParams(catlp);
		catLayout.setGravity(Gravity.CENTER);
		catLayout.setBackgroundColor(Color.parseColor("#"+Launcher.themeColor));
		mainCont.addView(catLayout);
		
		// When nothing is stored, the value is "default", which never equals a package name, so no
		// player row matches and the final default row gets the marker.
		final String musicPlayerSelected = Launcher.preferences.getString("MUSIC_PLAYER_SELECTED", "default");
		// This flag is set when a player row matches the stored value. It is checked only on the
		// last row, so the default row must stay the last one built.
		boolean musicPlayerFound = false;

		final TextView categoryTitle = new TextView(context);
		
		// The title width leaves one item width free, for example 1080-216 = 864 px.
		final LayoutParams clp = new  LayoutParams(screenSize - itemSize, LayoutParams.WRAP_CONTENT);
		categoryTitle.setLayoutParams(clp);
		categoryTitle.setPadding(0, screenSize/30, 0, screenSize/30);
		categoryTitle.setText(Launcher.instance.getResources().getString(R.string.SetMusicPlayer));
		LauncherUtils.setTextStyle(context, screenSize/14, categoryTitle, true);
		categoryTitle.setTextColor(Color.WHITE);
		categoryTitle.setGravity(Gravity.CENTER);

        catLayout.addView(categoryTitle);

        ScrollView sv = new ScrollView(context);
		LinearLayout.LayoutParams lista = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        lista.setMargins(0, 10, 0, 10);
        sv.setLayoutParams(lista);
		mainCont.addView(sv);

		LinearLayout itemsCont = new LinearLayout(context);
		LinearLayout.LayoutParams ica = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		ica.setMargins(0, 10, 0, 10);
		itemsCont.setLayoutParams(ica);
		itemsCont.setOrientation(LinearLayout.VERTICAL);

		sv.addView(itemsCont);
		
		// One row per music player plus a last row for the default player
		for (int i=0; i<=musicPlayers.size(); i++) {
			
			// List item container of this item
			LinearLayout iCont = new LinearLayout(context);
			// The loop runs size()+1 times. With an empty list, only the default row is built, and
			// it is marked.
			final LayoutParams icontp = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemSize/2+itemSize/8);
			iCont.setLayoutParams(icontp);
			iCont.setPadding(15, listItemMargin, 5, listItemMargin);
			itemsCont.addView(iCont);
			iCont.setBackgroundColor(Color.TRANSPARENT);
			iCont.setGravity(Gravity.CENTER_VERTICAL);
			iCont.setOrientation(LinearLayout.HORIZONTAL);
			iCont.setOnClickListener(new MusicPlayerClickListener());
			
			// The row's identity is stored as a tag keyed by R.string.TAG_TEXT. It holds the
			// package name for player rows and "default" for the extra row.
			if (i<musicPlayers.size()) {
				iCont.setTag(R.string.TAG_TEXT, musicPlayers.get(i).getPackageName());
			}
			if (i == musicPlayers.size()) {
				iCont.setTag(R.string.TAG_TEXT, "default");
			}
			
			// App icon image container
			LinearLayout appIconCont = new LinearLayout(context);
			final LayoutParams ldp = new LayoutParams(itemSize/2,itemSize/2);
			appIconCont.setLayoutParams(ldp);
			iCont.addView(appIconCont);
			appIconCont.setBackgroundColor(Color.parseColor("#"+Launcher.themeColor));
			appIconCont.setGravity(Gravity.CENTER);
			appIconCont.setOrientation(LinearLayout.HORIZONTAL);
			
			ImageView appIcon = new ImageView(context);
			final LayoutParams iconlp = new LayoutParams(itemSize/2,itemSize/2);
			appIcon.setLayoutParams(iconlp);
			appIcon.setPadding(10, 10, 10, 10);
			appIconCont.addView(appIcon);

			// The default row shows a bundled drawable, while player rows load that app's icon by
			// package name.
			if (i == musicPlayers.size()) {
				appIcon.setImageResource(R.drawable.music);
			}else {
				LauncherUtils.loadIcon(context, appIcon, musicPlayers.get(i).getPackageName());
			}
			
			// Application title
			TextView appTitle = new TextView(context);
			// A weight of 1 lets the title fill the space between the icon and the marker. Long
			// labels are cut to one line with a trailing ellipsis.
			appTitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, itemSize/2, 1.0f));
			appTitle.setPadding(screenSize/40, 0, 0, 0);
			iCont.addView(appTitle);

			appTitle.setTextColor(Color.WHITE);
			appTitle.setEllipsize(TextUtils.TruncateAt.END);
			appTitle.setGravity(Gravity.CENTER_VERTICAL);
			appTitle.setMaxLines(1);
			LauncherUtils.setTextStyle(context, screenSize/18, appTitle, true);

            if (i == musicPlayers.size()) {
                appTitle.setText(Launcher.instance.getResources().getString(R.string.DefaultScreenPlayer));
            }else {
                appTitle.setText(musicPlayers.get(i).getLabel());
            }

			// Selection marker, shown for the selected player or for the default row when none matches
			final LinearLayout dotC = new LinearLayout(context);
			LinearLayout.LayoutParams hInd = new LinearLayout.LayoutParams(screenSize/15, screenSize/15);
			hInd.setMargins(0, 0, 10, 0);
			dotC.setLayoutParams(hInd);
			dotC.setGravity(Gravity.CENTER);
			iCont.addView(dotC);
			// The marker starts INVISIBLE rather than GONE, so every row reserves the same width
			// for it. If the stored package is absent from the list, no player row matches and the
			// default row is marked instead.
			dotC.setVisibility(View.INVISIBLE);
			if (i < musicPlayers.size() && musicPlayerSelected.equals(musicPlayers.get(i).getPackageName())) {
				dotC.setVisibility(View.VISIBLE);
				musicPlayerFound = true;
			}
			if (i == musicPlayers.size() && musicPlayerFound==false) {
				dotC.setVisibility(View.VISIBLE);
			}
			
			GradientDrawable gdp = new GradientDrawable();
	    	gdp.setShape(GradientDrawable.OVAL);
	    	gdp.setColor(Color.WHITE);
	    	gdp.setStroke(1, Color.BLACK);
	        dotC.setBackgroundDrawable(gdp);
			
			ImageView dotImg = new ImageView(context);
			dotImg.setLayoutParams(new LayoutParams(screenSize/20, screenSize/20));
			dotImg.setImageResource(R.drawable.right_black);
			dotC.addView(dotImg);
			
		}
		
		// The root container is returned without being added to any parent here.
		return mainCont;
	}
	
}
