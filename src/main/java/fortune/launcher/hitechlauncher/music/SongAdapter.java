/*
 * BaseAdapter over a list it holds by reference, building two-line rows and finding where a
 * section letter starts.
 */
package fortune.launcher.hitechlauncher.music;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the home page's song list: the title over the artist.
 */
public class SongAdapter extends BaseAdapter {

    /**
     * Shared with the caller; the list view sees changes once it is told the data changed.
     */
    private final ArrayList<Song> songs;
    private final Context context;

    public SongAdapter(ArrayList<Song> songs, Context context) {
        this.songs = songs;
        this.context = context;
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Object getItem(int position) {
        return songs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as id, so ids follow rows, not songs, when the list changes.
        return position;
    }

    /**
     * Returns the first row whose section letter is the given one, or -1 when none is.
     */
    public int getPositionForSection(int letter) {
        // Linear scan that returns the first match, so songs of one letter must sit together for
        // the jump to land at their start; letter is compared as a char code, 'K' being 75.
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i).getSectionLetter().charAt(0) == letter) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        // Builds a row only when none is recycled; title is child 0 and artist child 1, the order
        // the rebinding lines below rely on.
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(20, 12, 0, 12);
            TextView title = new TextView(context);
            title.setTextColor(Color.BLACK);
            title.setTextSize(16);
            row.addView(title);
            TextView artist = new TextView(context);
            artist.setTextColor(Color.DKGRAY);
            row.addView(artist);
        }
        ((TextView) row.getChildAt(0)).setText(songs.get(position).getTitle());
        ((TextView) row.getChildAt(1)).setText(songs.get(position).getArtist());
        return row;
    }
}
