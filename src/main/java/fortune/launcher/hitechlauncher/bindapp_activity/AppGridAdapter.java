/*
 * Shows apps grouped into sections as a list of rows: each section is one header row followed by
 * rows of four app icons, and tapping an icon binds that app to a launcher tile. getCount fills
 * sectionRowCounts. The position helpers read that map while walking the sections in key order, so
 * getCount must run before getView. getView builds a header or an icon row, fills it from the
 * section's app list, and tags each icon with its app. A tap reaches onClick, which saves the
 * choice, hides the overlay, closes the bind activity and shows a toast.
 */
package fortune.launcher.hitechlauncher.bindapp_activity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import fortune.launcher.hitechlauncher.Launcher;
import fortune.launcher.hitechlauncher.LauncherUtils;
import fortune.launcher.hitechlauncher.OverlayHolder;
import fortune.launcher.hitechlauncher.R;
import fortune.launcher.hitechlauncher.apps.AppInfo;
import fortune.launcher.hitechlauncher.drawing.SpokeCircleView;
import fortune.launcher.hitechlauncher.drawing.TriArcView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class AppGridAdapter extends BaseAdapter implements View.OnClickListener{

    private String label;

    /**
     * Width handed in by the caller; cellSize is derived from it, for example 1080 / 4 gives
     * 270-pixel cells.
     */
    private int gridWidth = -1;
    private int cellSize = -1;
    /**
     * Fixed at four in the constructor; the row building, binding and hiding code all use it.
     */
    private int columnCount = -1;
    /**
     * Maps a section title to its apps. Every helper walks keySet in the same order, so positions
     * stay consistent within one pass.
     */
    private HashMap<String, ArrayList<AppInfo>> sections = null;
    /**
     * Number of item rows in each section, not counting its header; cleared and rebuilt on every
     * getCount call.
     */
    private LinkedHashMap<String, Integer> sectionRowCounts = new LinkedHashMap<>();
    private Context context;
    int headerHeight = 0;

    public AppGridAdapter(Context context,
                          HashMap<String, ArrayList<AppInfo>> sections,
                          int width,
                          String label) {

        this.sections = sections;
        this.gridWidth = width;
        this.columnCount = 4;
        this.label = label;
        this.context = context;

        // 45 scaled by xdpi / 160, so an xdpi of 320 gives 90.
        this.headerHeight = Math.round(context.getResources().getDisplayMetrics().xdpi / 160.0f * 45);


        this.cellSize = this.gridWidth / columnCount;

    }


    /**
     * Subtracts each section's rows plus its header until position lands on a section's final row.
     * With A of 2 rows and B of 1 row (positions 0 A header, 1-2 A rows, 3 B header, 4 B row),
     * position 4 becomes 1 after A and equals B's last index 1.
     */
    private boolean isLastRowOfSection(int position) {
        int hOffset = 0;
        Iterator<String> it = sections.keySet().iterator();

        while (it.hasNext()) {
            int rowCount = sectionRowCounts.get(it.next()) + 1; // + 1 for section headers

            if (position == (hOffset + rowCount - 1))
                return true;

            position = position - rowCount;
        }

        return false;
    }

    /**
     * Attached to each icon image for onClick; componentKey and label stay null for a cell that
     * lies past the end of its section.
     */
    private static class GridItemTag {
        String sectionKey;
        int position;
        View view;
        String componentKey, label;
    }

    /**
     * Subtracts each section's rows plus one header until position reaches 0 at a section start;
     * in the A/B example, 3 becomes 0 after A, so it is B's header.
     */
    private boolean isSectionHeader(int position) {
        int hOffset = 0;
        Iterator<String> it = sections.keySet().iterator();

        while (it.hasNext()) {
            int rowCount = sectionRowCounts.get(it.next());

            if (position == hOffset)
                return true;

            position = position - (rowCount + 1);
        }

        return false;
    }

    /**
     * Returns the section that holds position, header included; for example, 4 becomes 1 after A's
     * 3 rows, which is below B's 2, giving B. Returns null past the end.
     */
    private String getSectionAt(int position) {
        Iterator<String> it = sections.keySet().iterator();

        while (it.hasNext()) {
            String key = it.next();
            int rowCount = sectionRowCounts.get(key) + 1;

            if (position < rowCount) {
                return key;
            }

            position = position - rowCount;
        }

        return null;
    }

    /**
     * Returns the item row index inside the section, so a header gives -1 and B's first item row
     * (position 4) gives 0.
     */
    private int getRowInSection(int position) {
        Iterator<String> it = sections.keySet().iterator();

        while (it.hasNext()) {
            int rowCount = sectionRowCounts.get(it.next()) + 1;

            if (position < rowCount) {
                return (position - 1);
            }

            position = position - rowCount;
        }

        return -1;
    }

    @Override
    public int getCount() {
        // For sections of 6 and 4 items, this yields 2 + 1 item rows plus 2 headers, which is 5.
        int count = 0;
        sectionRowCounts.clear();

        Iterator<String> it = sections.keySet().iterator();

        // for each section
        while (it.hasNext()) {
            String key = it.next();
            int itemCount = sections.get(key).size();
            // Rounds up, so 6 items give 1 full row and a remainder of 2, making 2 rows.
            int rowCount = itemCount / columnCount;

            if ((itemCount % columnCount) != 0)
                rowCount++;

            // remember the number of item rows of this section
            sectionRowCounts.put(key, rowCount);
            count += rowCount;
        }

        // each section header is one more row in the list
        count += sections.size();

        return count;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows themselves cannot be selected; taps come only through the click listener set on
        // each icon image.
        return false; // disable all items
    }

    @Override
    public int getItemViewType(int position) {
        // These two values must stay below getViewTypeCount so that a recycled convertView always
        // matches the kind of row being bound.
        return isSectionHeader(position) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Shared by all instances; holds the position of the last getView call.
     */
    static int currentPosition;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        currentPosition = position;

        String section = null;
        boolean isSectionHeader = false;

        // get section header state
        isSectionHeader = isSectionHeader(position);

        // get view state
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The header view is later cast to TextView to show the section title.
            if (isSectionHeader) {
                convertView = new SpokeCircleView(context);
                convertView.setLayoutParams(new AbsListView.LayoutParams(Launcher.screenWidth, Launcher.screenWidth/10));
                convertView.setBackgroundColor(Color.TRANSPARENT);
            } else {
                // Row children end up alternating: icon cells at even indices and spacers at odd
                // indices, 2 * columnCount - 1 in all.
                convertView = inflater.inflate(R.layout.gridview_list_row, null);

                LinearLayout llRowItem = (LinearLayout) convertView.findViewById(R.id.gridview_row_item);

                llRowItem.setLayoutParams(new LinearLayout.LayoutParams(Launcher.screenWidth,ViewGroup.LayoutParams.WRAP_CONTENT));
                llRowItem.setOrientation(LinearLayout.HORIZONTAL);
                llRowItem.setGravity(Gravity.CENTER);

                // add icons
                RelativeLayout icon;
                TriArcView iconBack;
                ImageView iconImage;
                TextView iconLabel;

                // Each cell is a RelativeLayout whose child 0 is the TriArcView holding the
                // ImageView and whose child 1 is the label; the binding code reads these indices.
                for (int i = 0; i < columnCount; i++) {

                    // A fifth of the screen width, for example 216 for 1080. The background and
                    // image then take 216 - 72 = 144 pixels, and the label sits at y = 162.
                    int imageSize=Launcher.screenWidth/5;
                    icon = new RelativeLayout(context);
                    icon.setLayoutParams(new RelativeLayout.LayoutParams(imageSize, imageSize));

                    // add icon background
                    iconBack = new TriArcView(context);
                    RelativeLayout.LayoutParams iconBackParam = new RelativeLayout.LayoutParams(imageSize - imageSize/3, imageSize - imageSize/3);
                    iconBackParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    iconBack.setLayoutParams(iconBackParam);
                    iconBack.setY(imageSize/15);
                    iconBack.setBackgroundColor(Color.TRANSPARENT);
                    icon.addView(iconBack);

                    // add real icon
                    RelativeLayout.LayoutParams imageParam= new RelativeLayout.LayoutParams(imageSize-imageSize/3,imageSize-imageSize/3);
                    iconImage = new ImageView(context);
                    imageParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                    iconImage.setLayoutParams(imageParam);
                    iconImage.setPadding(Launcher.screenWidth/30, Launcher.screenWidth/30*3/4, Launcher.screenWidth/30, Launcher.screenWidth/30*5/4);
                    iconBack.addView(iconImage);


                    // add label
                    iconLabel = new TextView(context);
                    iconLabel.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    iconLabel.setTextColor(Color.WHITE);
                    iconLabel.setMaxLines(1);
                    iconLabel.setEllipsize(TextUtils.TruncateAt.END);
                    iconLabel.setY(imageSize - imageSize/4);
                    iconLabel.setGravity(Gravity.CENTER);
                    iconLabel.setPadding(gridWidth / 60, 0, gridWidth / 60, 0);
                    LauncherUtils.setTextStyle(context, Launcher.screenWidth/30, iconLabel, true);
                    icon.addView(iconLabel);

                    // add to view
                    llRowItem.addView(icon, new LinearLayout.LayoutParams(cellSize, cellSize));

                    // zero-size spacer between two icons
                    if (i < (columnCount - 1)) {
                        llRowItem.addView(new RelativeLayout(context), new RelativeLayout.LayoutParams(0, 0));
                    }
                }
            }
        }

        // get section title
        section = getSectionAt(position);

        // are we working with header view?
        if (isSectionHeader) {
            TextView sectionTitle = (TextView) convertView;
            sectionTitle.setGravity(Gravity.CENTER);
            sectionTitle.setText(section);
            sectionTitle.setTextColor(Color.WHITE);

        } else { // we aren't working with header view
            LinearLayout llRowItem = (LinearLayout) convertView.findViewById(R.id.gridview_row_item);
            boolean isLastRow = isLastRowOfSection(position);
            // Row 1 of a section gives offset 4, so its cells show items 4 to 7.
            int rowInSection = getRowInSection(position);
            ArrayList<AppInfo> rowData = sections.get(section);
            int offset = rowInSection * columnCount;

            // Walks icons and spacers alike, but only even indices are bound and advance offset.
            for (int i = 0; i < ((columnCount * 2) - 1); i++) {
                RelativeLayout child = (RelativeLayout) llRowItem.getChildAt(i);
                // Resets visibility because a recycled row may have had cells hidden as a last
                // row.
                child.setVisibility(View.VISIBLE);

                if ((i % 2) == 0) {
                    // next label gets text
                    if (rowData.size() > offset) {
                        TextView textviewLabel = (TextView) child.getChildAt(1);
                        textviewLabel.setText(rowData.get(offset).getLabel());
                    }

                    // next imageview gets image data
                    ImageView igvAppImage = (ImageView) ((RelativeLayout) child.getChildAt(0)).getChildAt(0);
                    if (rowData.size() > offset)
                        LauncherUtils.loadIcon(parent.getContext(), igvAppImage, (rowData.get(offset).getActivityName() + "##" + rowData.get(offset).getPackageName()));

                    GridItemTag gridItemTag = new GridItemTag();
                    gridItemTag.sectionKey = section;
                    gridItemTag.position = offset;
                    gridItemTag.view = child;
                    if (rowData.size() > offset) {
                        gridItemTag.componentKey = (rowData.get(offset).getActivityName() + "##" + rowData.get(offset).getPackageName());
                        gridItemTag.label = rowData.get(offset).getLabel();
                    }

                    igvAppImage.setTag(gridItemTag);
                    igvAppImage.setOnClickListener(this);

                    offset++;
                }

            }

            // if this is last row of section, we need to hide some childs for sake of design
            if (isLastRow) {
                int itemCount = sections.get(section).size();
                int columnVisibleCount = itemCount % columnCount;

                if (columnVisibleCount > 0) {
                    // 1 2 3 layouts are visible
                    int columnInvisibleCount = columnVisibleCount - 1;
                    columnVisibleCount = columnVisibleCount + columnInvisibleCount;

                    // we will hide remaining child views
                    for (int i = columnVisibleCount; i < llRowItem.getChildCount(); i++) {
                        View v = llRowItem.getChildAt(i);
                        v.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }


        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Saves the tapped app's "activity##package" key and label for the tile, hides the overlay
        // if present, finishes the bind activity, then confirms with a toast.
        try{
            final GridItemTag gridItemTag = (GridItemTag) v.getTag();
            LauncherUtils.changeTileApp(context, gridItemTag.componentKey, gridItemTag.label);
            if (OverlayHolder.overlayView != null)
                OverlayHolder.overlayView.setVisibility(View.GONE);
            BindAppActivity.activity.finish();

            String message = gridItemTag.label + " " + context.getResources().getString(R.string.changedAppMsg);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();


        }catch (Exception e){
            // On any exception the activity still closes and the overlay is hidden, but no toast
            // is shown.
            BindAppActivity.activity.finish();
            if (OverlayHolder.overlayView != null)
                OverlayHolder.overlayView.setVisibility(View.GONE);
        }
    }
}
