package fortune.launcher.hitechlauncher.music;

import android.content.Context;

import fortune.launcher.hitechlauncher.ui.SideIndexView;

/**
 * The song list's side index under the name the music code uses; see SideIndexView.
 */
public class AlphabetListView extends SideIndexView {

    /**
     * It adds nothing to SideIndexView.
     */
    public AlphabetListView(Context context) {
        super(context);
    }
}
