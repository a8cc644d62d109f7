/*
 * Handles taps and long presses on launcher tiles. A tap on a view tagged with a package name and
 * tile number marks it as the selected tile and launches that app. A long press also needs an
 * app-name tag; it marks the tile and shows a ChangeAppCard for the app in the overlay. Views
 * without these tags are ignored.
 */
package fortune.launcher.hitechlauncher;

import android.view.View;
import android.widget.RelativeLayout;

import fortune.launcher.hitechlauncher.promo.ChangeAppCard;

public class NoOpListener implements View.OnClickListener, View.OnLongClickListener
{
    @Override
    public void onClick(View view)
    {
        if (view.getTag(R.string.APP_PACKAGE_NAME) != null && view.getTag(R.string.TILE_NUM) != null)
        {
            OverlayHolder.selectedTile = view;
            LauncherUtils.launchApp(Launcher.appContext, String.valueOf(view.getTag(R.string.APP_PACKAGE_NAME)));
        }
    }

    @Override
    public boolean onLongClick(View view)
    {
        if (view.getTag(R.string.APP_NAME) != null && view.getTag(R.string.APP_PACKAGE_NAME) != null && view.getTag(R.string.TILE_NUM) != null)
        {
            OverlayHolder.selectedTile = view;
            String appName = String.valueOf(view.getTag(R.string.APP_NAME));
            String appPackageName = String.valueOf(view.getTag(R.string.APP_PACKAGE_NAME));
            // The overlay's first child must be a RelativeLayout; it is emptied so only the new
            // card shows.
            RelativeLayout popupRoot = (RelativeLayout) OverlayHolder.overlayView.getChildAt(0);
            popupRoot.removeAllViews();
            popupRoot.addView(ChangeAppCard.createAppCard(Launcher.appContext, Launcher.screenWidth, Launcher.themeColor
                    , appName, appPackageName));
            OverlayHolder.overlayView.setVisibility(View.VISIBLE);
        }

        // Returning true consumes every long press, tagged or not, so no click follows it.
        return true;
    }
}
