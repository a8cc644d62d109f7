/*
 * Shows a flat list of section title rows and app rows, built from the ListItem list given to
 * setItems. getItemViewType marks app rows as type 0 and sections as type 1, so a recycled view is
 * always the layout getView inflated for that type. App rows get sizes from the launcher's screen
 * width, a TriArcView behind the icon, the app's icon and label, and two view tags.
 */
package fortune.launcher.hitechlauncher.apps;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fortune.launcher.hitechlauncher.Launcher;
import fortune.launcher.hitechlauncher.LauncherUtils;
import fortune.launcher.hitechlauncher.R;
import fortune.launcher.hitechlauncher.drawing.TriArcView;

import java.util.List;

public class AppListAdapter extends BaseAdapter {
    /**
     * Unset until setItems is called, so setItems must come before the adapter is used for
     * counting or binding.
     */
    private List<ListItem> items;
    
public abstract static class ListItem {}
    
public final static class SectionItem extends ListItem{
    public final String title;

    public SectionItem(String title){
        this.title = title;
        }
}

public final static class AppItem extends ListItem{
    public final AppInfo app;

    public AppItem(AppInfo app){
	this.app = app;
    }
}

public void setItems(List<ListItem> touchedItems){
    // Holds the caller's list itself rather than a copy.
    items = touchedItems;    
    }

public ListItem getItemAt(int position) {
    return items.get(position);
}

@Override
public int getCount() {
    return items.size();
}

@Override
public Object getItem(int position) {
return getItemAt(position);
}

@Override
public long getItemId(int position) {
return position;
}

@Override
public int getViewTypeCount()
{
return 2;
}

@Override
public int getItemViewType(int position)
{
    ListItem item = getItemAt(position);

    // These values must stay in step with getViewTypeCount, which allows types 0 and 1.
    if(item instanceof SectionItem)
    return 1;
    else return 0;
}

@Override
public View getView(int position, View convertView, ViewGroup parent) {
    View v = convertView;

    if(getItemViewType(position) == 0) {
	if(v == null){
	LayoutInflater vi = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	v= (LinearLayout) vi.inflate(R.layout.row_item, parent, false);
	}
	AppItem appItem = (AppItem)getItemAt(position);
	    
	TextView appName = (TextView) v.findViewById(R.id.appNameTextView);
	// With a 1080-pixel screen, text is 49 px and the icon box below is 154 px.
	int fontSize = Launcher.screenWidth/22;
	LauncherUtils.setTextStyle(Launcher.appContext, fontSize, appName, true);
		
	int size = Launcher.screenWidth/7;
	LinearLayout listRow = (LinearLayout) v.findViewById(R.id.listrow);
	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,size);
	// The row is pushed one unit from the left and two units from the top.
	params.setMargins(Launcher.unitSize, (Launcher.unitSize*2), 0, 0);
	listRow.setLayoutParams(params);
	
	RelativeLayout iconBackground = (RelativeLayout) v.findViewById(R.id.allappsiconbackground);
	iconBackground.getLayoutParams().width = size;
	iconBackground.getLayoutParams().height = size;
	
	// The TriArcView is made once, for a new row; a recycled row has it already.
	if (convertView == null) {
		TriArcView triArc = new TriArcView(Launcher.appContext);
		RelativeLayout.LayoutParams triparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		triparams.setMargins(0, (Launcher.unitSize*3)/4,0, 0);
		triArc.setLayoutParams(triparams);
		
		triArc.setBackgroundColor(Color.TRANSPARENT);
		
		iconBackground.addView(triArc);
	}
	
	RelativeLayout iconLayout = (RelativeLayout) v.findViewById(R.id.allappsicon);
	iconLayout.getLayoutParams().width = size;
	iconLayout.getLayoutParams().height = size;
	// With a unitSize of 40, the icon is padded by 70 on every side.
	int padding = (Launcher.unitSize*7)/4;
	iconLayout.setPadding(padding,padding,padding,padding);
	iconLayout.setBackgroundColor(Color.TRANSPARENT);
	
	ImageView appIL = (ImageView)v.findViewById(R.id.appIconImageView);
	LauncherUtils.loadIcon(Launcher.appContext, appIL, appItem.app.getActivityName()+"##"+appItem.app.getPackageName());
		
	appName.setTextColor(Color.parseColor("#FFFFFF"));
	appName.setText(appItem.app.getLabel());
	// Stores the activity##package key and the label on the row view under resource-id keys, so
	// other code can read which app a row shows.
	v.setTag(R.string.ACTIVITY_AND_PKG_STR_TAG, appItem.app.getActivityName()+"##"+appItem.app.getPackageName());
	v.setTag(R.string.ALL_APP_APP_NAME,appItem.app.getLabel());
       }else{
	// Section rows show the SectionItem title.
	if(v == null) {  
		 LayoutInflater vi = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
	     v = (LinearLayout)vi.inflate(R.layout.row_section, parent, false);  
	   }  
	((TextView) v.findViewById(R.id.sectionTitleTextView)).setText(((SectionItem) getItemAt(position)).title);
	 }
    return v;
}
}
