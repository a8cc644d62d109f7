/*
 * Click handler for choosing a music player. It saves the tapped view's R.string.TAG_TEXT tag as
 * MUSIC_PLAYER_SELECTED, hides the overlay if one exists, and shows a confirmation toast.
 */
package fortune.launcher.hitechlauncher.promo;

import android.view.View;
import android.widget.Toast;

import fortune.launcher.hitechlauncher.Launcher;
import fortune.launcher.hitechlauncher.OverlayHolder;
import fortune.launcher.hitechlauncher.R;

public class MusicPlayerClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // String.valueOf turns a missing tag into the text "null", which is then stored as it is.
        Launcher.preferences.edit().putString("MUSIC_PLAYER_SELECTED", String.valueOf(v.getTag(R.string.TAG_TEXT))).apply();
        if (OverlayHolder.overlayView != null)
            OverlayHolder.overlayView.setVisibility(View.GONE);
        Toast.makeText(Launcher.appContext, Launcher.appContext.getResources().getString(R.string.Musicplayerchanged), Toast.LENGTH_SHORT).show();
    }
}
