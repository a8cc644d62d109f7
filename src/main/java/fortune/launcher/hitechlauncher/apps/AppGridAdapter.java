/*
 * Shows grouped apps as a list in which each section has one header row followed by rows of four
 * app cells. getCount fills rowCounts with the number of rows in each section. The position
 * helpers walk the sections in the map's key order over those counts to turn a list position into
 * a header, a section and a row, so getCount must run before getView. getView builds or reuses a
 * row, binds each cell's label, icon and tag, and hides the unused trailing cells on a section's
 * last row. Clicking an icon launches its app, and a long press shows an uninstall tile in the
 * shared overlay.
 */
package fortune.launcher.hitechlauncher.apps;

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

import fortune.launcher.hitechlauncher.LauncherUtils;
import fortune.launcher.hitechlauncher.Launcher;
import fortune.launcher.hitechlauncher.OverlayHolder;
import fortune.launcher.hitechlauncher.R;
import fortune.launcher.hitechlauncher.drawing.SpokeCircleView;
import fortune.launcher.hitechlauncher.drawing.TriArcView;
import fortune.launcher.hitechlauncher.promo.UninstallTile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class AppGridAdapter extends BaseAdapter implements View.OnClickListener,View.OnLongClickListener {

	//Private variables
	private int columns = -1;
	/**
	 * Size of each app cell, set by the constructor from columns and dpPadding.
	 */
	private int columnWidth = -1;
	private int columnsPerRow = -1;
	/**
	 * Maps each section name to its apps in display order; the adapter reads this map and does not
	 * change it.
	 */
	private HashMap<String, ArrayList<AppInfo>> sections = null;
	/**
	 * Rows per section, without the header, rebuilt on every getCount call.
	 */
	private LinkedHashMap<String, Integer> rowCounts = new LinkedHashMap<String, Integer>();
	private Context context = null;
	String title;
	public interface OnAppClickListener {
		void onAppClick(final String section, final int position, final View view);
	}
	/**
	 * Attached to each cell's icon so the click handlers know which app was hit; key and label
	 * stay null for a cell past the end of its section.
	 */
	public static class AppTag {
		String section;
		int position;
		View view;
		String key;
		String label;
	}
	private OnAppClickListener listener = null;
	int dpPadding = 0;
	public AppGridAdapter(Context ctx, HashMap<String, ArrayList<AppInfo>> sections, int numcolumns, String title) {
		this.sections = sections;
		columns = numcolumns;
		this.columnsPerRow=4;
		this.title = title;
		context = ctx;
		// Scales 45 by the horizontal dpi over 160; for example, an xdpi of 320 gives 90.
		dpPadding = Math.round(ctx.getResources().getDisplayMetrics().xdpi / 160 * 45);
		
		// With columns 1080 and dpPadding 90, this is 270 - 22 = 248.
		columnWidth = (columns/columnsPerRow)-(dpPadding/4);
	}
	
	/**
	 * Each section takes rows+1 positions, and its last row is at offset rows; with sections of 2
	 * and 2 rows, positions 2 and 5 are ends.
	 */
	private boolean isSectionEnd(int location) {
		for (String section : sections.keySet()) {
			int size = rowCounts.get(section) + 1;
			if (location == size - 1)
				return true;
			location -= size;
		}
		return false;
	}

	/**
	 * A header is at offset 0 of each block of rows+1 positions; with sections of 2 and 2 rows,
	 * headers are at 0 and 3.
	 */
	private boolean isSectionHeader(int location) {
		for (String section : sections.keySet()) {
			int size = rowCounts.get(section);
			if (location == 0)
				return true;
			location -= size + 1;
		}

		return false;
	}

	/**
	 * Returns null when the position is past the last section.
	 */
	private String getSectionAt(int location) {
		for (String section : sections.keySet()) {
			int size = rowCounts.get(section) + 1;

			if (location < size)
				return section;

			location -= size;
		}

		return null;
	}

	/**
	 * Subtracts 1 for the header, so a header position gives -1; with two 2-row sections, position
	 * 5 gives row 1 of the second section.
	 */
	private int getRowInSection(int location) {
		for (String section : sections.keySet()) {
			int size = rowCounts.get(section) + 1;

			if (location < size)
				return location - 1;

			location -= size;
		}

		return -1;
	}

	@Override
	public int getCount() {
		rowCounts.clear();
		// Starts with one row per section for its header.
		int total = sections.size();
		for (String section : sections.keySet()) {
			int size = sections.get(section).size();
			// Rounds up, so 5 apps give 2 rows and 8 apps give 2 rows; with both sections the
			// total is 2 + 4 = 6.
			int rowSize = size / columnsPerRow;
			if (size % columnsPerRow != 0)
				rowSize++;

			rowCounts.put(section, rowSize);
			total += rowSize;
		}

		return total;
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
	public int getItemViewType(int position) {
		if(isSectionHeader(position)){
			return 0;
		}else{
			return 1;
		}
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	/**
	 * Rows are not selectable; clicks go only to the icon listeners set in getView.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}
	
	@Override
	public View getView(int position, View sourceView, ViewGroup parent) {
		View view = sourceView;

		boolean isSectionHeader = isSectionHeader(position);

		// A new view is built only when none is recycled; the two view types keep headers and app
		// rows from being recycled into each other.
		if (view == null) {
			String inflater = Context.LAYOUT_INFLATER_SERVICE;
			LayoutInflater li = (LayoutInflater)this.context.getSystemService(inflater);
			if (isSectionHeader){
				view =  new SpokeCircleView(this.context);
				view.setLayoutParams(new AbsListView.LayoutParams(Launcher.screenWidth-dpPadding,Launcher.screenWidth/10));
				view.setBackgroundColor(Color.TRANSPARENT);
			}
			else {
				view = li.inflate(R.layout.list_row, null);
				
				LinearLayout rowItem = (LinearLayout) view.findViewById(R.id.row_item);
				rowItem.setLayoutParams(new LinearLayout.LayoutParams(Launcher.screenWidth-dpPadding, LinearLayout.LayoutParams.WRAP_CONTENT));
				rowItem.setOrientation(LinearLayout.HORIZONTAL);
				rowItem.setGravity(Gravity.CENTER);
				
				// Each row gets four cells with a zero-size spacer between them, giving seven
				// children: cells at even indexes and spacers at odd ones, as the binding loop
				// expects.
				for(int i=0;i<columnsPerRow;i++)
				{
					int size = Launcher.screenWidth/5;
					RelativeLayout rl = new RelativeLayout(context);
					rl.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
					rl.setBackgroundColor(Color.TRANSPARENT);
					
					TriArcView inner = new TriArcView(context);
					// The icon box is two thirds of the cell, and its ImageView goes inside the
					// TriArcView, so it is child 0 of the cell's child 0.
					RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(size - (size/3),size - (size/3));
					params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
					inner.setLayoutParams(params2);
					inner.setY(size/15);
					inner.setBackgroundColor(Color.TRANSPARENT);
					rl.addView(inner);
					
					ImageView img = new ImageView(context);
					RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(size - (size/3),size - (size/3));
					params3.addRule(RelativeLayout.CENTER_IN_PARENT);
					img.setLayoutParams(params3);
					img.setPadding(Launcher.screenWidth/30, Launcher.screenWidth/30*3/4, Launcher.screenWidth/30, Launcher.screenWidth/30*5/4);
					inner.addView(img);
					
					TextView txt = new TextView(context);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					txt.setLayoutParams(params);
					txt.setTextColor(Color.WHITE);
					txt.setMaxLines(1);
					txt.setEllipsize(TextUtils.TruncateAt.END);
					txt.setGravity(Gravity.CENTER);
					txt.setPadding((columns/60), 0,  (columns/60), 0);
					LauncherUtils.setTextStyle(context,Launcher.screenWidth/30, txt, true);
					rl.addView(txt);
					
					// The columnWidth square set here replaces the size-by-size params set on the
					// cell above.
					rowItem.addView(rl,new LinearLayout.LayoutParams(columnWidth,columnWidth));
					if(i<columnsPerRow-1)
						rowItem.addView(new RelativeLayout(context),new RelativeLayout.LayoutParams(0,0));
				}
			}
		}

		String section = getSectionAt(position);

		if (isSectionHeader) {
			TextView txt = (TextView) view;
			txt.setGravity(Gravity.CENTER);
			txt.setText(section);
			txt.setTextColor(Color.WHITE);
		} else {
			LinearLayout rowItem = (LinearLayout) ((LinearLayout)view).findViewById(R.id.row_item);
			boolean isSectionEnds = isSectionEnd(position);
			int rowInSection = getRowInSection(position);
			ArrayList<AppInfo> sectionCount = sections.get(section);
			
			int pos =0;
			// Walks all seven children and makes each visible first, since a recycled row may have
			// had cells hidden as a section end.
			for(int i=0;i<(columnsPerRow*2)-1;i+=1)
			{
				
				RelativeLayout item = (RelativeLayout) rowItem.getChildAt(i);
				item.setVisibility(View.VISIBLE);
				// Even children are app cells, odd ones are spacers
				if(i%2==0)
				{
					// App index within the section; row 1, cell 2 gives 1*4 + 1 = 5.
					pos = (rowInSection*(columnsPerRow))+(i/2);
					// The label is the cell's child 1, after the TriArcView.
					TextView labelText = ((TextView)item.getChildAt(1));
					if(sectionCount.size() > pos)
						labelText.setText(sectionCount.get(pos).getLabel());
					
					ImageView iconImage = (ImageView) ((RelativeLayout)item.getChildAt(0)).getChildAt(0);

					if(sectionCount.size() > pos)
						LauncherUtils.loadIcon(parent.getContext(), iconImage, sectionCount.get(pos).getActivityName()+"##"+sectionCount.get(pos).getPackageName());
						
					// A new tag is made on each bind, so a reused icon never keeps the app of its
					// old row.
					AppTag tag = new AppTag();
					tag.section = section;
					tag.position = pos;
					tag.view = item;
					
					if(sectionCount.size() > pos){
						// The key joins activity name and package name with "##", the same form
						// used for loadIcon and launchApp.
						tag.key = sectionCount.get(pos).getActivityName()+"##"+sectionCount.get(pos).getPackageName();
						tag.label = sectionCount.get(pos).getLabel();
					}

					iconImage.setTag(tag);
					iconImage.setOnClickListener(this);
					iconImage.setOnLongClickListener(this);
				}
			}
			// On a section's last row, cells beyond the remaining apps are hidden; when the count
			// is a multiple of four the row is full and nothing is hidden.
			if(isSectionEnds){
				int count = sections.get(section).size() % (columnsPerRow);
				if(count>0){
					// 2*count-1 is the index of the spacer after the last filled cell; 7 apps give
					// count 3 and index 5, so children 5 and 6 are hidden, and 5 apps hide
					// children 1 to 6. INVISIBLE keeps their space, so the visible cells do not
					// move.
					int startPos = (count+(count-1));
					for(int i = 0;i<(rowItem.getChildCount()-startPos);i+=1)
					{
						View item = rowItem.getChildAt(i+(startPos));
						item.setVisibility(View.INVISIBLE);
					}
				}
			}
		}
		return view;
	}
	
	@Override
	public void onClick(View v) {
		AppTag tag = (AppTag) v.getTag();
		if (listener != null)
			listener.onAppClick(tag.section, tag.position, tag.view);

		// An empty cell has no key, so clicking it launches nothing.
		if (tag.key != null){
			LauncherUtils.launchApp(context, tag.key);
		}
	}
	
	@Override
	public boolean onLongClick(View v) {
		AppTag tag = (AppTag) v.getTag();
		if (listener != null)
			listener.onAppClick(tag.section, tag.position, tag.view);
		// Replaces whatever the overlay's first child holds with an uninstall tile for the tagged
		// app.
		RelativeLayout hLayout = (RelativeLayout) OverlayHolder.overlayView.getChildAt(0);
		hLayout.removeAllViews();
		LinearLayout llDialog = UninstallTile.createUninstallTile(Launcher.appContext, Launcher.screenWidth, Launcher.themeColor, tag.label, tag.key);
		hLayout.addView(llDialog);
		OverlayHolder.overlayView.setVisibility(View.VISIBLE);
		// Returning true uses up the long press, so onClick does not also run and launch the app.
		return true;
	}
}
