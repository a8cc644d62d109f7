/*
 * Fakes the audio media store for tests. Song rows live in a static list, so they are shared by
 * every instance and every test until cleared. addSong appends a row and registers the song's
 * length with Robolectric's ShadowMediaPlayer under the same path, so a MediaPlayer given that
 * path can prepare it. query returns every row whatever the uri or selection is. openFile serves
 * the single albumArt file, and the write methods change nothing.
 */
package fortune.launcher.hitechlauncher;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's media store as a test gives it: the songs a test puts in, sorted as asked.
 */
public class MediaStoreProvider extends ContentProvider {

    /**
     * Column order is title, id, artist, duration, path, album, album id and the last string;
     * MatrixCursor.addRow takes values by position and throws when the count differs, so a query's
     * projection must name eight columns in this order.
     */
    static final List<Object[]> songs = new ArrayList<>();
    /** The album art the store has for every album, or null for none. */
    static File albumArt;

    /** Adds a song of the given length that the host's player can play. */
    static void addSong(String title, String artist, int durationMs) {
        String path = "/sdcard/Music/" + title + ".mp3";
        songs.add(new Object[]{title, (long) songs.size() + 1, artist, durationMs, path, "Album", 7L, "album"});
        // MediaInfo(duration, 0) gives the song that length in milliseconds and a preparation
        // delay of zero.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        List<Object[]> rows = new ArrayList<>(songs);
        // Only an order starting with the title column sorts, always ascending and case-sensitive,
        // so a DESC suffix is ignored; for example Echo, Alpha, Comet becomes Alpha, Comet, Echo.
        if (sortOrder != null && sortOrder.startsWith(MediaStore.Audio.Media.TITLE)) {
            rows.sort(Comparator.comparing(row -> (String) row[0]));
        }
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Every album-art uri gives the same file, since every row has album id 7.
        if (albumArt == null || !uri.getPath().startsWith("/external/audio/albumart/")) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(albumArt, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
