/*
 * Shows a flat list mixing section headers and apps, built from ListItem entries supplied through
 * setItems. getItemViewType picks the section or app kind from each item's class, and getView
 * inflates or reuses a matching row and fills it. App rows take their sizes from Launcher's screen
 * values on every bind, load the icon by an "activity##package" key, and store that key and the
 * label as view tags under resource ids.
 */
package fortune.launcher.hitechlauncher.bindapp_activity;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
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
import fortune.launcher.hitechlauncher.apps.AppInfo;
import fortune.launcher.hitechlauncher.drawing.TriArcView;

import java.util.List;

public class AppListAdapter extends BaseAdapter {

    /**
     * Must be set through setItems before the list asks for a count; getCount reads its size
     * directly.
     */
    private List<ListItem> items;

    public ListItem getItemAt(int position) {
        return items.get(position);
    }

    public void setItems(List<ListItem> items) {
        this.items = items;
    }

    // All of the app items are the same type.
    private static final int APP_ITEM_TYPE = 0;
    // The section header type is different than the app item type so we can use different layouts
    private static final int SECTION_TYPE = 1;

    // The number of view types.
    private static final int VIEW_TYPE_COUNT = 2;

    @Override
    public int getViewTypeCount() {
        // Return the total number of view types. (Should be 2: section and app item)
        return VIEW_TYPE_COUNT;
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
    public int getItemViewType(int position) {
        // Any item that is not a SectionItem counts as an app row, and getView then casts it to
        // AppItem.
        return (getItemAt(position) instanceof SectionItem) ? SECTION_TYPE : APP_ITEM_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (getItemViewType(position) == APP_ITEM_TYPE) {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.listview_list_row, parent, false);
            }

            AppItem appItem = (AppItem) getItemAt(position);

            LinearLayout llContainer = (LinearLayout) convertView.findViewById(R.id.llContainer);
            RelativeLayout listrow = (RelativeLayout) convertView.findViewById(R.id.listrow);
            // Layout params are rebuilt on every bind, so recycled rows end up with the same sizes
            // as new ones.
            LinearLayout.LayoutParams listrowParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Launcher.contentHeight/10);
            listrowParam.setMargins(0, Launcher.unitSize / 2, 0, Launcher.unitSize / 2);
            listrow.setLayoutParams(listrowParam);
            listrow.setGravity(Gravity.CENTER_VERTICAL);

            RelativeLayout addLayoutForIconDesign = (RelativeLayout) convertView.findViewById(R.id.add_Layout_for_icon_background_design);
            RelativeLayout.LayoutParams addLayoutForIconDesignParam = new RelativeLayout.LayoutParams(Launcher.screenWidth/7,Launcher.screenWidth/7);
            addLayoutForIconDesignParam.setMargins(Launcher.unitSize, Launcher.unitSize, 0, 0);
            addLayoutForIconDesign.setLayoutParams(addLayoutForIconDesignParam);
            // The arc view is made once, for a new row; a recycled row has it already.
            if (addLayoutForIconDesign.getChildCount() == 0) {
                TriArcView triArcView = new TriArcView(Launcher.appContext);
                triArcView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                triArcView.setBackgroundColor(Color.TRANSPARENT);
                addLayoutForIconDesign.addView(triArcView);
            }


            // Icon
            ImageView appIcon = (ImageView) convertView.findViewById(R.id.appIconImageView);
            // A seventh of the screen width, for example 154 for 1080, matching the arc background
            // behind it.
            RelativeLayout.LayoutParams appIconParam = new RelativeLayout.LayoutParams(Launcher.screenWidth/7, Launcher.screenWidth/7);
            appIconParam.setMargins(Launcher.unitSize, Launcher.unitSize / 2, 0, 0);
            appIcon.setLayoutParams(appIconParam);
            appIcon.setPadding(Launcher.unitSize * 3 / 2, Launcher.unitSize * 3 / 2, Launcher.unitSize * 3 / 2, Launcher.unitSize * 3 / 2);

            LauncherUtils.loadIcon(Launcher.appContext, appIcon, (appItem.appInfo.getActivityName() + "##" + appItem.appInfo.getPackageName()));

            // App Name
            TextView appName = (TextView) convertView.findViewById(R.id.appNameTextView);
            RelativeLayout.LayoutParams appNameParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Launcher.screenWidth/7);
            appNameParam.setMargins(0 , Launcher.unitSize, 0, Launcher.unitSize);
            appName.setLayoutParams(appNameParam);
            // Moves the name past the icon width plus two units, for example 154 + 20 = 174 with a
            // unit size of 10.
            appName.setX(Launcher.screenWidth / 7 + Launcher.unitSize*2);
            appName.setTextColor(Color.parseColor("#FFFFFF"));
            appName.setText(appItem.appInfo.getLabel());
            appName.setGravity(Gravity.CENTER_VERTICAL);
            LauncherUtils.setTextStyle(Launcher.appContext, Launcher.screenWidth/22, appName, true);

            // The component key and the label are stored under resource-id keys so that code
            // holding only the row view can read which app it shows.
            convertView.setTag(R.string.ACTIVITY_AND_PKG_STR_TAG, (appItem.appInfo.getActivityName() + "##" + appItem.appInfo.getPackageName()));
            convertView.setTag(R.string.ALL_APP_APP_NAME, appItem.appInfo.getLabel());
        } else {
            // Section rows show the SectionItem title.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.listview_row_section, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.sectionTitleTextView)).setText(((SectionItem) getItemAt(position)).title);
        }

        return convertView;
    }

    /**
     * Base type for list entries; getView handles only SectionItem and AppItem.
     */
    public abstract static class ListItem {
    }

    public static final class SectionItem extends ListItem {
        public final String title;

        public SectionItem(String title) {
            this.title = title;
        }
    }

    public static final class AppItem extends ListItem {

        public final AppInfo appInfo;

        public AppItem(AppInfo appInfo) {
            this.appInfo = appInfo;
        }
    }


}
