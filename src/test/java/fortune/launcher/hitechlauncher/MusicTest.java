/*
 * Tests the launcher's music widget against MediaStoreProvider, registered under the media store's
 * authority. Most tests add three songs in non-alphabetical order, start the launcher and grant
 * storage permission. They then drive the song list, the panel buttons, the seek bar and the main
 * looper's clock. Results are read from static fields on Launcher and HomeFragment and from the
 * stored preferences.
 */
package fortune.launcher.hitechlauncher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import fortune.launcher.hitechlauncher.fragments.HomeFragment;
import fortune.launcher.hitechlauncher.music.AlbumArtDrawable;
import fortune.launcher.hitechlauncher.widget.ChevronView;

@RunWith(RobolectricTestRunner.class)
public class MusicTest extends LauncherTestCase {

    @Before
    public void mediaStore() {
        // The provider's songs and art are static, so they are reset before each test; otherwise
        // songs from an earlier test would be scanned again.
        MediaStoreProvider.songs.clear();
        MediaStoreProvider.albumArt = null;
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    private static Launcher startWithSongs() {
        // Ids follow insertion order, but the list sorts by title into Alpha (4000 ms), Comet
        // (5000 ms), Echo (3000 ms); list positions and Launcher.songIndex below refer to this
        // sorted order.
        MediaStoreProvider.addSong("Echo", "Ann", 3000);
        MediaStoreProvider.addSong("Alpha", "Bob", 4000);
        MediaStoreProvider.addSong("Comet", "Cy", 5000);
        Launcher launcher = start();
        grant(launcher);
        return launcher;
    }

    /** The storage permission is asked on the first tap of the song widget; the user allows it. */
    private static void grant(Launcher launcher) {
        // The first tap on the page-0 chevron only triggers the permission request, so callers
        // that want the panel tap it a second time.
        click(find(page(0), v -> v instanceof ChevronView).get(0));
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(launcher).getLastRequestedPermission().requestedPermissions);
        // The permission is granted on the shadow application before onRequestPermissionsResult is
        // called directly, so later permission checks also pass; idle() then runs the work the
        // result posts, such as the song scan.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        launcher.onRequestPermissionsResult(Launcher.permissionRequestCode,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
    }

    private static String title(int row) {
        return ((fortune.launcher.hitechlauncher.music.Song) HomeFragment.songList.getAdapter().getItem(row)).getTitle();
    }

    @Test
    public void grantedScanFillsSortedListWithLetterIndex() {
        startWithSongs();
        assertEquals(3, HomeFragment.songList.getAdapter().getCount());
        assertEquals("Alpha", title(0));
        assertEquals("Comet", title(1));
        assertEquals("Echo", title(2));
        // the first song is loaded, paused
        assertEquals("Alpha", HomeFragment.noSongsText.getText().toString());
        assertFalse(Launcher.mediaPlayer.isPlaying());

        // touching E on the side index jumps to the first song of E
        HomeFragment.sideIndexView.layout(0, 0, 40, 270);
        touch(HomeFragment.sideIndexView, MotionEvent.ACTION_DOWN, 20, 55);
        assertEquals(2, HomeFragment.songList.getSelectedItemPosition());
    }

    @Test
    public void tappingASongPlaysItFromTheStartAndClosesTheList() {
        startWithSongs();
        HomeFragment.allSongsLayout.setVisibility(View.VISIBLE);
        // A nonzero saved position shows that tapping a song starts it from 0 rather than
        // resuming.
        Launcher.playbackPosition = 1500;
        // Position 1 of the sorted list is Comet.
        HomeFragment.songList.performItemClick(null, 1, 1);
        idle();
        assertTrue(Launcher.mediaPlayer.isPlaying());
        assertEquals(1, Launcher.songIndex);
        assertEquals(0, Launcher.mediaPlayer.getCurrentPosition());
        assertEquals("Comet", HomeFragment.noSongsText.getText().toString());
        assertEquals(View.GONE, HomeFragment.allSongsLayout.getVisibility());
    }

    @Test
    public void panelControlsPlayPauseSkipSeekAndRepeat() {
        Launcher launcher = startWithSongs();
        click(find(page(0), v -> v instanceof ChevronView).get(0));
        assertEquals(View.VISIBLE, HomeFragment.musicPanelOverlay.getVisibility());

        View play = (View) HomeFragment.playButton;
        click(play);
        assertTrue(Launcher.mediaPlayer.isPlaying());
        click(play);
        assertFalse(Launcher.mediaPlayer.isPlaying());

        // The buttons are found by child index in the play button's grandparent, so reordering
        // that layout breaks this test.
        View controls = (View) HomeFragment.playButton.getParent().getParent();
        View previous = ((android.view.ViewGroup) controls).getChildAt(0);
        View next = ((android.view.ViewGroup) controls).getChildAt(2);
        View repeat = ((android.view.ViewGroup) controls).getChildAt(3);

        click(previous);
        // At index 0, previous only shows a toast and keeps the song.
        assertEquals("No previous song to play", ShadowToast.getTextOfLatestToast());

        click(next);
        assertEquals(1, Launcher.songIndex);
        assertEquals("Comet", HomeFragment.noSongsText.getText().toString());
        assertTrue(Launcher.mediaPlayer.isPlaying());
        click(previous);
        assertEquals(0, Launcher.songIndex);

        // seeking to 50% of a 4000 ms song
        Launcher.progressBar.setProgress(50);
        launcher.onStopTrackingTouch(Launcher.progressBar);
        idle();
        // Progress 50 on the 4000 ms Alpha gives 50 / 100 × 4000 = 2000, which holds only while
        // the bar's maximum is 100; onStopTrackingTouch is called by hand because setProgress
        // alone does not seek.
        assertEquals(2000, Launcher.mediaPlayer.getCurrentPosition());

        click(repeat);
        assertTrue(Launcher.preferences.getBoolean("IS_REPEAT_ON", false));
        click(repeat);
        assertFalse(Launcher.preferences.getBoolean("IS_REPEAT_ON", false));
    }

    @Test
    public void trackEndPlaysTheNextAndAfterTheLastLoadsTheFirstPaused() {
        startWithSongs();
        HomeFragment.songList.performItemClick(null, 2, 2);
        idle();
        assertEquals("Echo", HomeFragment.noSongsText.getText().toString());
        // Echo lasts 3000 ms, so 3100 ms lets it complete; after the last song the first is loaded
        // but not played.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(0, Launcher.songIndex);
        assertEquals("Alpha", HomeFragment.noSongsText.getText().toString());
        assertFalse(Launcher.mediaPlayer.isPlaying());

        HomeFragment.songList.performItemClick(null, 0, 0);
        idle();
        // Alpha lasts 4000 ms, so after 4100 ms its completion moves on to Comet at index 1 and
        // plays it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        assertEquals(1, Launcher.songIndex);
        assertTrue(Launcher.mediaPlayer.isPlaying());
    }

    @Test
    public void nextStartRestoresTheLastSongPausedAtItsPosition() {
        startWithSongs();
        Launcher.preferences.edit().putInt(OverlayHolder.songIndexKey, 2).putInt(OverlayHolder.seekTimerKey, 1200).apply();
        // Clearing the static player makes the next start() build a new one, which must restore
        // Echo (index 2) at 1200 ms from the preferences.
        Launcher.mediaPlayer = null;
        start();
        assertEquals("Echo", HomeFragment.noSongsText.getText().toString());
        assertEquals(1200, Launcher.mediaPlayer.getCurrentPosition());
        assertFalse(Launcher.mediaPlayer.isPlaying());
    }

    @Test
    public void recreatedLauncherListsEachSongOnceWithItsProgressBar() {
        startWithSongs();
        controller.recreate();
        idle();
        assertEquals(3, HomeFragment.songList.getAdapter().getCount());
        // Recreating must not add a second copy of the songs or of the progress bar to page 0.
        assertEquals(1, find(page(0), v -> v == Launcher.progressBar).size());
    }

    @Test
    public void noSongsShowsTheEmptyListText() {
        Launcher launcher = start();
        grant(launcher);
        assertEquals(View.VISIBLE, HomeFragment.emptyListText.getVisibility());
        assertEquals("No song in the list", HomeFragment.emptyListText.getText().toString());
        assertEquals(View.GONE, HomeFragment.songList.getVisibility());
    }

    @Test
    public void albumArtShowsInTheMusicRingElseThePlayIcon() throws Exception {
        startWithSongs();
        // Before any art is set, the play drawable is shown.
        assertEquals(R.drawable.play, shadowOf(HomeFragment.playIcon.getDrawable()).getCreatedFromResId());

        File art = File.createTempFile("art", ".png");
        try (FileOutputStream out = new FileOutputStream(art)) {
            // A real 8 by 8 PNG is written so the art decodes; it is set after start, so it is
            // picked up when the next song is chosen.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaStoreProvider.albumArt = art;
        HomeFragment.songList.performItemClick(null, 1, 1);
        idle();
        assertTrue(HomeFragment.playIcon.getDrawable() instanceof AlbumArtDrawable);
    }
}
