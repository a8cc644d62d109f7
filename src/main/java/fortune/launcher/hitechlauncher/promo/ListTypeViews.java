/*
 * Builds a small menu that switches the all-apps view between grid and list. It is a full-size
 * backdrop holding a white rounded card with a grid row and a list row. The choice lives in the
 * LIST_SELECTED_TYPE preference. The menu reads it to decide which row shows its check mark.
 * Tapping a row writes it, hides OverlayHolder.overlayView and calls AllAppsFragment.reloadApps().
 * Tapping the backdrop only hides the overlay and leaves the preference unchanged.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import fortune.launcher.hitechlauncher.Launcher;
import fortune.launcher.hitechlauncher.LauncherUtils;
import fortune.launcher.hitechlauncher.OverlayHolder;
import fortune.launcher.hitechlauncher.R;
import fortune.launcher.hitechlauncher.fragments.AllAppsFragment;

public class ListTypeViews {

    /**
     * Sizes come from the two overlay dimensions passed in plus the static Launcher.contentHeight
     * and Launcher.screenWidth, which are read while the views are built. The returned layout is
     * not attached to any parent.
     */
    public static RelativeLayout buildTypeSelector(Context context, int overlayViewWidth, int overlayViewHeight, String title) {

        RelativeLayout gridAndListLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams gridandLayoutParams = new RelativeLayout.LayoutParams(overlayViewWidth, overlayViewHeight);
        gridAndListLayout.setLayoutParams(gridandLayoutParams);
        // The backdrop covers the whole overlay area and has no background of its own. A tap on it
        // hides the overlay without writing any preference.
        gridAndListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OverlayHolder.overlayView.setVisibility(View.GONE);
            }
        });

        LinearLayout contEnd = new LinearLayout(context);
        // The card is half the overlay width and as tall as its two rows. setX puts its left edge
        // at the midpoint, so a width of 1080 gives a 540-wide card at x = 540, and setY drops it
        // a tenth of the overlay height.
        LinearLayout.LayoutParams cElayoutParams = new LinearLayout.LayoutParams(overlayViewWidth/2, LinearLayout.LayoutParams.WRAP_CONTENT);
        contEnd.setLayoutParams(cElayoutParams);
        contEnd.setOrientation(LinearLayout.VERTICAL);
        contEnd.setBackgroundColor(Color.WHITE);

        contEnd.setX(overlayViewWidth/2);
        contEnd.setY(overlayViewHeight / 10);

        gridAndListLayout.addView(contEnd);

        GradientDrawable closeDrawable = new GradientDrawable();
        closeDrawable.setShape(GradientDrawable.RECTANGLE);
        closeDrawable.setColor(Color.WHITE);
        closeDrawable.setStroke(0, Color.WHITE);
        // The card has rounded corners of radius 20 and a zero-width stroke in the same white as
        // its fill.
        closeDrawable.setCornerRadius(20);
        contEnd.setBackgroundDrawable(closeDrawable);

        LinearLayout listandgridLayout = new LinearLayout(context);
        // Each row is a twelfth of Launcher.contentHeight tall, so the card's height follows the
        // content area rather than the overlay size passed in.
        LinearLayout.LayoutParams listgridLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Launcher.contentHeight/12);
        listandgridLayout.setLayoutParams(listgridLayoutParams);

        contEnd.addView(listandgridLayout);
        listandgridLayout.setOrientation(LinearLayout.HORIZONTAL);
        listandgridLayout.setGravity(Gravity.CENTER_VERTICAL);

        TextView grid = new TextView(context);
        // Weight 1 lets the label take all the width the check circle does not use, which pushes
        // the circle to the row's right end.
        LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Launcher.contentHeight/12,1f);
        grid.setLayoutParams(gridParams);
        grid.setText(context.getResources().getString(R.string.gridView));
        grid.setTextColor(Color.DKGRAY);
        grid.setEllipsize(TextUtils.TruncateAt.END);
        grid.setMaxLines(1);
        grid.setGravity(Gravity.CENTER);
        // Both rows use the same text size, Launcher.screenWidth / 22.
        LauncherUtils.setTextStyle(context, Launcher.screenWidth/22, grid, true);

        listandgridLayout.addView(grid);

        grid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is written before the overlay is hidden and before reloadApps
                // runs.
                Launcher.preferences.edit().putString("LIST_SELECTED_TYPE", "GRID_TYPE").apply();
                OverlayHolder.overlayView.setVisibility(View.GONE);
                AllAppsFragment.reloadApps();
            }
        });

        RelativeLayout gridCheckMark = new RelativeLayout(context);
        // The check circle is a fifteenth of the overlay width (72 for 1080) with a right margin
        // of a fortieth (27). The tick icon inside it is a twentieth (54). Only the grid circle
        // gets a top margin of 10.
        LinearLayout.LayoutParams gridCheckParams = new LinearLayout.LayoutParams(overlayViewWidth/15 ,overlayViewWidth/15);
        gridCheckParams.setMargins(0, 10, overlayViewWidth/40, 0);
        gridCheckMark.setLayoutParams(gridCheckParams);
        gridCheckMark.setGravity(Gravity.CENTER);
        listandgridLayout.addView(gridCheckMark);

        GradientDrawable gridCheckShape = new GradientDrawable();
        gridCheckShape.setShape(GradientDrawable.OVAL);
        gridCheckShape.setColor(Color.WHITE);
        gridCheckShape.setStroke(1,Color.BLACK);
        gridCheckMark.setBackgroundDrawable(gridCheckShape);


        ImageView gridCheckIcon = new ImageView(context);
        gridCheckIcon.setLayoutParams(new RelativeLayout.LayoutParams(overlayViewWidth/20, overlayViewWidth/20));
        gridCheckIcon.setImageResource(R.drawable.right_black);
        gridCheckMark.addView(gridCheckIcon);
        // A missing preference counts as GRID_TYPE, so with nothing stored the grid row shows its
        // check.
        if(Launcher.preferences.getString("LIST_SELECTED_TYPE", "GRID_TYPE").equals("GRID_TYPE")) {
            gridCheckMark.setVisibility(View.VISIBLE);
        }
        else {
            gridCheckMark.setVisibility(View.INVISIBLE);
        }

        // Second layout
        LinearLayout listView = new LinearLayout(context);
        LinearLayout.LayoutParams listLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Launcher.contentHeight/12);
        listView.setLayoutParams(listLayoutParams);
        contEnd.addView(listView);
        listView.setOrientation(LinearLayout.HORIZONTAL);
        listView.setGravity(Gravity.CENTER_VERTICAL);

        TextView list = new TextView(context);
        // This label takes MATCH_PARENT width with weight 1, unlike the grid label's WRAP_CONTENT.
        // The margins set on the next line still apply because the view keeps this same params
        // object.
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Launcher.contentHeight/12,1f);
        list.setLayoutParams(listParams);
        listParams.setMargins(5,5,5,5);
        list.setText(context.getResources().getString(R.string.listView));
        list.setTextColor(Color.DKGRAY);
        list.setGravity(Gravity.CENTER);
        // The padding is 20 at the top and 10 at the bottom, so the centered text sits a little
        // lower in the row.
        list.setPadding(0,20,10,10);
        LauncherUtils.setTextStyle(context, Launcher.screenWidth/22, list, true);

        listView.addView(list);

        list.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This row always stores LIST_TYPE, then hides the overlay and reloads apps, in
                // the same order as the grid row.
                Launcher.preferences.edit().putString("LIST_SELECTED_TYPE", "LIST_TYPE").apply();
                OverlayHolder.overlayView.setVisibility(View.GONE);
                AllAppsFragment.reloadApps();
            }
        });

        RelativeLayout listCheckMark = new RelativeLayout(context);
        LinearLayout.LayoutParams listCheckParams = new LinearLayout.LayoutParams(overlayViewWidth/15 ,overlayViewWidth/15);
        listCheckParams.setMargins(0,0, overlayViewWidth/40, 0);

        listCheckMark.setLayoutParams(listCheckParams);
        listCheckMark.setGravity(Gravity.CENTER);
        listView.addView(listCheckMark);

        GradientDrawable listCheckShape = new GradientDrawable();
        listCheckShape.setShape(GradientDrawable.OVAL);
        listCheckShape.setColor(Color.WHITE);
        listCheckShape.setStroke(1,Color.BLACK);
        listCheckMark.setBackgroundDrawable(listCheckShape);


        ImageView listCheckIcon = new ImageView(context);
        listCheckIcon.setLayoutParams(new RelativeLayout.LayoutParams(overlayViewWidth/20, overlayViewWidth/20));
        listCheckIcon.setImageResource(R.drawable.right_black);
        listCheckMark.addView(listCheckIcon);
        // This is the same test as the grid mark with the results swapped. Any stored value other
        // than GRID_TYPE shows the list check, so exactly one of the two marks is visible.
        if(Launcher.preferences.getString("LIST_SELECTED_TYPE", "GRID_TYPE").equals("GRID_TYPE")) {
            listCheckMark.setVisibility(View.INVISIBLE);
        }
        else {
            listCheckMark.setVisibility(View.VISIBLE);
        }

        // Only the backdrop is returned; the card and both rows reach the screen through it.
        return gridAndListLayout;
    }
}
