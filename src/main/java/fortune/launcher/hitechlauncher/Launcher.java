/*
 * Runs a home-screen Activity that pages between a home page and an all-apps page, and also drives
 * a built-in music player whose state lives in public static fields shared with the fragments.
 * onCreate fills that shared state in a fixed order: preferences and context first, then saved
 * tiles, theme and status-bar settings, the pager, the MediaPlayer and the seek bar, and on older
 * platforms the audio scan. AudioScanTask fills the song list and restores the last song paused.
 * prepareSong, playSong and SongCompletionListener then move through the list, writing title,
 * artist and index to preferences. ProgressUpdater polls the player every 100 milliseconds to keep
 * the seek bar and time labels current, and the static table at the end maps launcher component
 * keys to app categories.
 */
package fortune.launcher.hitechlauncher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import fortune.launcher.hitechlauncher.apps.AppInfo;
import fortune.launcher.hitechlauncher.apps.PackageChangeReceiver;
import fortune.launcher.hitechlauncher.data.TileDatabase;
import fortune.launcher.hitechlauncher.data.TileInfo;
import fortune.launcher.hitechlauncher.fragments.AllAppsFragment;
import fortune.launcher.hitechlauncher.fragments.HomeFragment;
import fortune.launcher.hitechlauncher.homekey.HomeKeyListener;
import fortune.launcher.hitechlauncher.homekey.HomeKeyReceiver;
import fortune.launcher.hitechlauncher.music.AlbumArtDrawable;
import fortune.launcher.hitechlauncher.music.AlphabetListView;
import fortune.launcher.hitechlauncher.music.Song;
import fortune.launcher.hitechlauncher.music.SongAdapter;
import fortune.launcher.hitechlauncher.wallpapers.WallPaperView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Launcher extends Activity implements SeekBar.OnSeekBarChangeListener {

	/**
	 * Set in onCreate and read by the back, home-key and page handlers, which move it to page 0;
	 * those handlers check it for null first.
	 */
	public static ViewPager viewPager;
	/**
	 * Shared store opened in onCreate under a private name; every static helper below reads or
	 * writes it, so none of them may run before onCreate has assigned it.
	 */
	public static SharedPreferences preferences;

	/**
	 * ********************** Theme related variables ************************
	 */
	public static String themeColor = "43a047";
	/**
	 * Six hex digits with no leading '#': onCreate loads it with a default of 000000 and prefixes
	 * '#' before Color.parseColor, so the stored value must omit the '#'.
	 */
	public static String statusBarColor;

	public static Typeface digitalFont;

	public static WallPaperView wallpaperView;

	/**
	 * Tiles read from TileDatabase in onCreate; the database is closed right after loadTiles
	 * returns.
	 */
	public static List<TileInfo> installedApps;
	/**
	 * The list the player walks by songIndex. onCreate replaces it with a new empty list on every
	 * creation, and AudioScanTask then appends songs with a non-empty path in title order.
	 */
	public static ArrayList<Song> songs;

	/**
	 * The permissions ensureStoragePermission checks. It holds one entry, which is why
	 * onRequestPermissionsResult looks only at the first grant result.
	 */
	static String[] requiredPermissions = {
			android.Manifest.permission.READ_EXTERNAL_STORAGE};
	/**
	 * Request code passed to requestPermissions and matched in onRequestPermissionsResult; answers
	 * carrying any other code are ignored there.
	 */
	public static int permissionRequestCode = 23;
	public static int screenWidth;
	public static Context appContext;
	public static Activity activity;
	/**
	 * Playback position in milliseconds, the unit MediaPlayer uses for seekTo and
	 * getCurrentPosition. ProgressUpdater refreshes it while its loop runs, and saveSongPosition
	 * stores it as an int under seekTimerKey, from which onCreate reads it back.
	 */
	public static long playbackPosition;

	/**
	 * Index into songs of the current song, persisted under songIndexKey;
	 * AudioScanTask.onPostExecute resets it to 0 when it lies past the end of a freshly scanned
	 * list.
	 */
	public static int songIndex;

	/**
	 * Handler for the progress loop, bound to the Looper of the thread that initialises this
	 * class.
	 */
	private static Handler progressHandler = new Handler();
	/**
	 * One shared ProgressUpdater instance, so removeCallbacks(progressRunnable) cancels both the
	 * run posted by scheduleProgressUpdate and the reposts the runnable makes of itself.
	 */
	private static Runnable progressRunnable = new ProgressUpdater();
	/**
	 * Static, so it survives activity recreation; onCreate and prepareSong build it only when null
	 * and attach SongCompletionListener at that moment.
	 */
	public static MediaPlayer mediaPlayer;
	static SongAdapter songAdapter;

	public static SeekBar progressBar;
	public static Launcher instance;

	public static RotateAnimation spinAnimation;

	public static RotateAnimation spinAnimationReverse;

	public static ScaleAnimation scaleAnimation;
	/**
	 * Layout unit of one fortieth of the screen width, e.g. 1080 / 40 = 27 pixels; integer
	 * division drops any remainder.
	 */
	public static int unitSize;

	/**
	 * Audio player apps found by PlaylistLoadTask; it is an empty list from onPreExecute until the
	 * background load replaces it.
	 */
	public static ArrayList<AppInfo> listItems;

	public static TextView clockText;

	/**
	 * Usable height in pixels: the full display height, less the status bar height when the bar is
	 * shown.
	 */
	public static int contentHeight;

	/**
	 * Maps a component key, either "activityClass##package" or a bare package name, to a category
	 * name; the static block at the end fills it.
	 */
	public static Map<String, String> packageCategories = new HashMap<>();

	/**
	 * Loads the song at index into the player and leaves it paused at playbackPosition, then
	 * updates the home-page labels, the album art and the stored title, artist and index. When
	 * index is past the end or its path is empty, the first song that has a path is used instead
	 * and the position starts from 0. Only the three caught exception types are logged; any other
	 * passes to the caller.
	 */
	public static void prepareSong(int index, ArrayList<Song> songs) {
		try {
			// The player is built only when absent; an existing one keeps the listener it was
			// given at creation.
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setOnCompletionListener(new SongCompletionListener());
			}
			// reset returns the player to the idle state, the only state from which setDataSource
			// is allowed, so the previous song is dropped first.
			mediaPlayer.reset();

			// Example: with three songs and index 5 this test fails, and the loop below picks the
			// first song whose path is set, moving songIndex and index to it.
			if (songs != null && index < songs.size() && songs.get(index).getPath() != null && !songs.get(index).getPath().equals("")) {
				mediaPlayer.setDataSource(songs.get(index).getPath());
			}
			else if (songs != null) {
				for (int i = 0; i < songs.size(); i++) {
					if (songs.get(i).getPath() != null && !songs.get(i).getPath().equals("")) {
						mediaPlayer.setDataSource(songs.get(i).getPath());
						playbackPosition = 0;
						songIndex = i;
						index = i;
						break;
					}
				}
			}
			// prepare is synchronous. start followed by seekTo and pause leaves the player
			// positioned at playbackPosition without sound, so a later start resumes from there.
			mediaPlayer.prepare();
			mediaPlayer.start();
			mediaPlayer.seekTo((int) playbackPosition);
			mediaPlayer.pause();
			HomeFragment.playButton.setImageResource(R.drawable.play);

			// Art, labels and stored values use index, which the fallback loop may have changed.
			loadAlbumArt(Launcher.songs.get(index).getAlbumId());

			HomeFragment.noSongsText.setText(songs.get(index).getTitle());
			HomeFragment.songTitleText.setText(songs.get(index).getTitle());
			HomeFragment.singerNameText.setText(songs.get(index).getArtist());

			preferences.edit().putString(OverlayHolder.tempSongNameKey, songs.get(index).getTitle()).apply();
			preferences.edit().putString(OverlayHolder.tempArtistNameKey, songs.get(index).getArtist()).apply();
			preferences.edit().putInt(OverlayHolder.songIndexKey, index).apply();
			// SongCompletionListener advances to the next song only while this flag is true; when
			// it is false the listener re-prepares songIndex at the saved position.
			preferences.edit().putBoolean(OverlayHolder.songCompletedKey, true).apply();
		} catch (IllegalArgumentException | IllegalStateException | IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the album art for the album id through the media store's albumart content URI, decodes
	 * it and shows it wrapped in AlbumArtDrawable on the play icon. Any exception on the way, such
	 * as an album with no art, falls back to the plain play drawable.
	 */
	public static void loadAlbumArt(long songAlbumID) {
		try {
			ContentResolver musicResolver = appContext.getContentResolver();
			Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
			// withAppendedId adds the id as the last path segment, so album 42 gives the albumart
			// URI ending in /42.
			Uri albumArtUri = ContentUris.withAppendedId(sArtworkUri, songAlbumID);

			InputStream in = musicResolver.openInputStream(albumArtUri);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			HomeFragment.playIcon.setImageDrawable(new AlbumArtDrawable(bitmap));
		} catch (Exception e) {
			HomeFragment.playIcon.setImageResource(R.drawable.play);
		}
	}

	/**
	 * Works like prepareSong but leaves the song playing from playbackPosition and shows the pause
	 * icon. It expects mediaPlayer to exist already, which onCreate ensures. A song whose path is
	 * empty is replaced by the first song with a path, starting at 0. The progress loop is started
	 * here only on the first play after onCreate has cleared firstTimePlayedKey, so repeated plays
	 * do not post more progress runnables.
	 */
	public static void playSong(int index, ArrayList<Song> songs) {
		try {
			mediaPlayer.reset();
			// Callers must pass an index inside songs: get throws IndexOutOfBoundsException for
			// any other index, and the catch below does not take it.
			if (songs.get(index).getPath() == null || songs.get(index).getPath().equals("")) {
				for (int i = 0; i < songs.size(); i++) {
					if (songs.get(i).getPath() != null && !songs.get(i).getPath().equals("")) {
						mediaPlayer.setDataSource(songs.get(i).getPath());
						playbackPosition = 0;
						songIndex = i;
						index = i;
						break;
					}
				}
			}
			else {
				mediaPlayer.setDataSource(songs.get(index).getPath());
			}

			// A runtime failure in prepare is logged and passed over, so control still goes on to
			// start().
			try {
				mediaPlayer.prepare();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}

			mediaPlayer.start();
			mediaPlayer.seekTo((int) playbackPosition);
			HomeFragment.playButton.setImageResource(R.drawable.pause);

			loadAlbumArt(Launcher.songs.get(index).getAlbumId());

			HomeFragment.noSongsText.setText(songs.get(index).getTitle());
			HomeFragment.songTitleText.setText(songs.get(index).getTitle());
			HomeFragment.singerNameText.setText(songs.get(index).getArtist());

			preferences.edit().putString(OverlayHolder.tempSongNameKey, songs.get(index).getTitle()).apply();
			preferences.edit().putString(OverlayHolder.tempArtistNameKey, songs.get(index).getArtist()).apply();
			preferences.edit().putInt(OverlayHolder.songIndexKey, index).apply();

			preferences.edit().putBoolean(OverlayHolder.songCompletedKey, true).apply();

			// After the first play this sets the key, so scheduleProgressUpdate runs once per
			// creation and ProgressUpdater keeps reposting itself after that.
			if (!preferences.getBoolean(OverlayHolder.firstTimePlayedKey, false)) {
				scheduleProgressUpdate();
				preferences.edit().putBoolean(OverlayHolder.firstTimePlayedKey, true).apply();
			}
		} catch (IllegalArgumentException | IllegalStateException | IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called from AudioScanTask.onPostExecute to bring back the saved song and position after a
	 * scan. It finds a replacement when the stored song has a null path, reloads the player only
	 * when it is not playing, and then refreshes the labels, album art, play or pause icon, seek
	 * bar and time texts from playbackPosition.
	 */
	private static void restoreSongPaused(int index, ArrayList<Song> songsList) {
		try {
			String songPath = songsList.get(index).getPath();

			// Only a null path starts this search, unlike the empty-string test elsewhere;
			// AudioScanTask keeps only songs with a non-empty path, so scanned entries pass it.
			if (songPath == null) {
				for (int i = 0; i < songsList.size(); i++) {
					songPath = songsList.get(i).getPath();
					if (songPath != null) {
						songIndex = i;
						playbackPosition = 0;
						index = i;
						break;
					}
				}
			}

			// The same start, seekTo and pause sequence as in prepareSong. It leaves the player
			// positioned but silent. A song still playing through a recreate goes on playing.
			if (!mediaPlayer.isPlaying()) {
				mediaPlayer.reset();
				mediaPlayer.setDataSource(songPath);
				mediaPlayer.prepare();
				mediaPlayer.start();
				mediaPlayer.seekTo((int) playbackPosition);
				mediaPlayer.pause();
			}

			HomeFragment.noSongsText.setText(songsList.get(index).getTitle());
			HomeFragment.songTitleText.setText(songsList.get(index).getTitle());
			HomeFragment.singerNameText.setText(songsList.get(index).getArtist());

			preferences.edit().putString(OverlayHolder.tempSongNameKey, songsList.get(index).getTitle()).apply();
			preferences.edit().putString(OverlayHolder.tempArtistNameKey, songsList.get(index).getArtist()).apply();

			loadAlbumArt(songs.get(index).getAlbumId());

			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				HomeFragment.playButton.setImageResource(R.drawable.pause);
			}
			else {
				HomeFragment.playButton.setImageResource(R.drawable.play);
			}
			// The seek bar runs from 0 to 100, and its value comes from LauncherUtils.percentage
			// applied to the saved position and the song's duration.
			long totalDur = mediaPlayer.getDuration();
			progressBar.setProgress(LauncherUtils.percentage(playbackPosition, totalDur));
			progressBar.setMax(100);
			// The time labels belong to the home fragment and may not exist yet, so all three are
			// checked before use.
			if (HomeFragment.durationText != null && HomeFragment.elapsedTimeText != null && HomeFragment.currentTimeText != null) {
				HomeFragment.durationText.setText("" + LauncherUtils.formatDuration(totalDur));
				HomeFragment.elapsedTimeText.setText("" + LauncherUtils.formatDuration(playbackPosition));
				HomeFragment.currentTimeText.setText("" + LauncherUtils.formatDuration(playbackPosition));
			}
		} catch (IllegalArgumentException | IllegalStateException | IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Main-thread handler for the ten-second clock loop; onDestroy removes clockRunnable from it.
	 */
	Handler handler = new Handler();
	final Runnable clockRunnable = new ClockUpdater(this);
	HomeKeyReceiver homeKeyReceiver;
	/**
	 * Registered at the end of onCreate with PackageChangeReceiver.filter() and unregistered in
	 * onDestroy, one registration per activity instance.
	 */
	final PackageChangeReceiver packageChangeReceiver = new PackageChangeReceiver();
	TabPagerAdapter pagerAdapter;

	/**
	 * Stores the current position under seekTimerKey as an int, enough for about 24 days of
	 * milliseconds, then pauses. mediaPlayer must already exist.
	 */
	public static void saveSongPosition() {
		preferences.edit().putInt(OverlayHolder.seekTimerKey, (int) playbackPosition).apply();
		mediaPlayer.pause();
	}

	/**
	 * Posts the shared progress runnable 100 ms from now. Two calls without a removeCallbacks
	 * between them would leave two copies in the queue, each reposting itself.
	 */
	public static void scheduleProgressUpdate() {
		progressHandler.postDelayed(progressRunnable, 100);
	}

	/**
	 * Returns true when every permission in requiredPermissions is already granted. Otherwise it
	 * asks for the missing ones through the activity and returns false; the answer arrives later
	 * in onRequestPermissionsResult, which starts the scan on a grant.
	 */
	public static boolean ensureStoragePermission() {
		List<String> permissionsNeeded = new ArrayList<String>();

		for (String perm : requiredPermissions) {
			if (appContext.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
				permissionsNeeded.add(perm);
			}
		}

		if (permissionsNeeded.isEmpty()) {
			return true;
		}
		else {
			// toArray fills this sized array, so the request carries only the permissions still
			// missing.
			String[] permissionArray = new String[permissionsNeeded.size()];
			activity.requestPermissions(permissionsNeeded.toArray(permissionArray), permissionRequestCode);
		}
		return false;
	}

	/**
	 * Position 0 builds the home fragment and any other position builds the all-apps fragment,
	 * each given its own position.
	 */
	public static class TabPagerAdapter extends FragmentPagerAdapter {

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
				case 0:
					return HomeFragment.newInstance(position);
				case 1:
					return AllAppsFragment.newInstance(position);
				default:
					return AllAppsFragment.newInstance(position);
			}
		}

		@Override
		public int getCount() {
			// The page count bounds the positions passed to getItem to 0 and 1.
			return 2;
		}
	}

	/**
	 * Runs when a song ends. If songCompletedKey is false it re-prepares the current song paused
	 * at the saved position; otherwise it moves on, unless IS_REPEAT_ON holds songIndex in place.
	 * Example with five songs and repeat off: ending song 2 plays song 3 from the start, while
	 * ending song 4 makes songIndex 5, past the end, so the index wraps to 0 and song 0 is
	 * prepared paused with the bar at 0.
	 */
	public static class SongCompletionListener implements MediaPlayer.OnCompletionListener {

		@Override
		public void onCompletion(MediaPlayer mp) {
			if (!preferences.getBoolean(OverlayHolder.songCompletedKey, false)) {
				// The song is reloaded only once the player has stopped, using the position stored
				// by saveSongPosition.
				if (!mediaPlayer.isPlaying()) {
					playbackPosition = preferences.getInt(OverlayHolder.seekTimerKey, 0);
					if (songIndex < songs.size()) {
						preferences.edit().putInt(OverlayHolder.songIndexKey, songIndex).apply();
						prepareSong(songIndex, songs);
					}
				}

				return;
			}
			if (!preferences.getBoolean("IS_REPEAT_ON", false)) {
				songIndex++;
			}
			if (songIndex < songs.size()) {
				playbackPosition = 0;
				preferences.edit().putInt(OverlayHolder.songIndexKey, songIndex).apply();
				if (songs.size() > 0) {
					playSong(songIndex, songs);
				}
			}
			else {
				// Wrapping uses prepareSong rather than playSong, so after the last song the
				// player rests on the first song, paused.
				songIndex = 0;
				playbackPosition = 0;
				progressBar.setProgress(0);
				prepareSong(songIndex, songs);
				preferences.edit().putInt(OverlayHolder.songIndexKey, songIndex).apply();
			}
		}
	}

	/**
	 * Fills listItems with audio player apps off the main thread. onPreExecute sets an empty list
	 * first so the field holds a list while the load runs; the string parameters and the result
	 * are not used.
	 */
	public class PlaylistLoadTask extends AsyncTask<String, Void, String> {

		final Launcher launcher;
		Context context;

		public PlaylistLoadTask(Launcher launcher, Context context) {
			this.launcher = launcher;
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			listItems = new ArrayList<>();
		}

		@Override
		protected String doInBackground(String... params) {

			return loadPlaylist(params);
		}

		protected String loadPlaylist(String... params) {
			listItems = LauncherUtils.getAudioPlayerApps(context);
			return null;
		}
	}

	/**
	 * Queries the media store for audio sorted by title, and appends each entry that has a file
	 * path to the static songs list as it was when the scan was made; a recreate meanwhile makes a
	 * new list, which the old scan leaves alone. The scan returns at once when storage permission
	 * is missing.
	 * It must start only after onCreate has created songs.
	 */
	public static class AudioScanTask extends AsyncTask<Void, Void, Void> {

		final ArrayList<Song> scannedSongs = songs;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Runs on a background thread and reads appContext, so onCreate must have set it. The
		 * projection lists the fields copied into each Song.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			ContentResolver musicResolver = appContext.getContentResolver();

			Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			int permissionCheck = appContext.checkSelfPermission(
					android.Manifest.permission.READ_EXTERNAL_STORAGE);

			String[] columnsNames2 = {MediaStore.Audio.Media.TITLE,
					MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST,
					MediaStore.Audio.Media.DURATION,
					MediaStore.Audio.Media.DATA,
					MediaStore.Audio.Media.ALBUM,
					MediaStore.Audio.Media.ALBUM_ID,
					MediaStore.Audio.Media.ALBUM_KEY};

			// Without read permission the scan adds nothing, and onPostExecute then shows the
			// empty-list text if the song views exist.
			boolean noAudioSelected = permissionCheck != PackageManager.PERMISSION_GRANTED;
			if (noAudioSelected) {
				return null;

			}

			Cursor musicCursor;

			// Rows come back in ascending title order, the order the song list shows.
			musicCursor = musicResolver.query(musicUri, columnsNames2, null,
					null, MediaStore.Audio.Media.TITLE + " ASC");

			// An empty result skips the loop; either branch closes the cursor.
			if (musicCursor != null && musicCursor.moveToFirst()) {
				Song songObj = null;
				int titleColumn = musicCursor
						.getColumnIndex(android.provider.MediaStore.Audio.Media.TITLE);
				int idColumn = musicCursor
						.getColumnIndex(android.provider.MediaStore.Audio.Media._ID);
				int artistColumn = musicCursor
						.getColumnIndex(android.provider.MediaStore.Audio.Media.ARTIST);
				int indexDurationColumn = musicCursor
						.getColumnIndex(android.provider.MediaStore.Audio.Media.DURATION);
				int dataIndexColumn = musicCursor
						.getColumnIndex(android.provider.MediaStore.Audio.Media.DATA);
				int albumNameIndexColumn = musicCursor
						.getColumnIndex(android.provider.MediaStore.Audio.Media.ALBUM);
				int albumIDIndexColumn = musicCursor
						.getColumnIndex(android.provider.MediaStore.Audio.Media.ALBUM_ID);

				int albumKeyIndexColumn = musicCursor
						.getColumnIndex(android.provider.MediaStore.Audio.Media.ALBUM_KEY);
				do {
					long thisId = musicCursor.getLong(idColumn);
					String thisTitle = musicCursor.getString(titleColumn);
					String thisArtist = musicCursor.getString(artistColumn);
					String thisTime = musicCursor
							.getString(indexDurationColumn);
					String thisDataString = musicCursor
							.getString(dataIndexColumn);

					String albumName = musicCursor
							.getString(albumNameIndexColumn);
					long albumID = musicCursor.getLong(albumIDIndexColumn);
					String albumKey = musicCursor
							.getString(albumKeyIndexColumn);

					// Section letter: "Z" when the title is null or empty, else the first
					// character upper-cased. Examples: "hello" gives "H", a one-letter title "a"
					// gives "A", and a null title stays "Z".
					String a = "Z";

					if (thisTitle != null && thisTitle.length() >= 2) {
						a = thisTitle.substring(0, 1);
						a = a.toUpperCase();
					}
					else if (thisTitle != null && thisTitle.length() == 1) {
						a = thisTitle.toUpperCase();
					}
					songObj = new Song();

					songObj.setId(thisId);

					songObj.setAlbumId(albumID);

					songObj.setTitle(thisTitle);

					songObj.setArtist(thisArtist);

					songObj.setDuration(thisTime);

					songObj.setPath(thisDataString);

					songObj.setAlbum(albumName);

					// The pattern matches one ASCII capital only, so a digit, an accented letter
					// or a non-Latin first character maps to "#", e.g. "99 Red" gives "#".
					a = a.matches("[A-Z]") ? a.toUpperCase() : "#";
					songObj.setSectionLetter(a);

					// Rows with a null or empty path are built but not kept, so every song the
					// player later loads has a path.
					if (thisDataString != null && !thisDataString.equals("")) {
						scannedSongs.add(songObj);
					}
				}
				while (musicCursor.moveToNext());

				if (musicCursor != null) {
					musicCursor.close();
				}
			}
			else {
				if (musicCursor != null) {
					musicCursor.close();
				}
			}

			return null;
		}

		/**
		 * Runs on the main thread after the scan. With songs present it installs a new
		 * SongAdapter, clamps songIndex into range, restores the saved song paused and records its
		 * index; with none it hides the list and side index and shows the empty text. Click and
		 * letter listeners are attached whenever the list view exists.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (HomeFragment.songList != null) {
				HomeFragment.songList.setVisibility(View.VISIBLE);
			}
			if (songs.size() > 0 && HomeFragment.songList != null) {
				HomeFragment.emptyListText.setVisibility(View.GONE);
				HomeFragment.songList.setVisibility(View.VISIBLE);
				HomeFragment.sideIndexView.setVisibility(View.VISIBLE);
				songAdapter = new SongAdapter(songs, appContext);
				HomeFragment.songList.setAdapter(songAdapter);
				// Example: a saved index of 12 with 8 songs found resets to 0, so the restore
				// below reads inside the list.
				if (songIndex >= songs.size()) {
					songIndex = 0;
				}

				// Restoring here puts the player on the saved song without starting playback,
				// unless it is already playing.
				restoreSongPaused(songIndex, songs);

				preferences.edit().putInt(OverlayHolder.songIndexKey, songIndex).apply();
				loadAlbumArt(songs.get(songIndex).getAlbumId());

			}
			else if (HomeFragment.emptyListText != null && HomeFragment.sideIndexView != null
					&& HomeFragment.songList != null) {
				HomeFragment.songList.setVisibility(View.GONE);
				HomeFragment.emptyListText.setVisibility(View.VISIBLE);
				HomeFragment.sideIndexView.setVisibility(View.GONE);
			}
			if (HomeFragment.songList != null) {
				HomeFragment.songList.setOnItemClickListener(new SongClickListener(this));
			}

			if (HomeFragment.songList != null && HomeFragment.sideIndexView != null) {
				HomeFragment.sideIndexView
						.setOnTouchingLetterChangedListener(new SectionScrollListener(this));
			}
		}
		/**
		 * Tapping a row turns repeat off, plays that row from 0 and hides the all-songs layout.
		 * The row position serves as the index into songs, which holds because the adapter is
		 * built on that same list.
		 */
		class SongClickListener implements AdapterView.OnItemClickListener {

			final AudioScanTask scanTask;

			SongClickListener(AudioScanTask scanTask) {
				this.scanTask = scanTask;
			}
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				preferences.edit().putBoolean("IS_REPEAT_ON", false).apply();
				playbackPosition = 0;

				songIndex = position;
				preferences.edit().putInt(OverlayHolder.songIndexKey, songIndex).apply();
				playSong(songIndex, songs);
				HomeFragment.allSongsLayout.setVisibility(View.GONE);
			}
		}

		/**
		 * Jumps the song list to the row the adapter gives for the first character of the touched
		 * letter.
		 */
		class SectionScrollListener
				implements AlphabetListView.OnTouchingLetterChangedListener {
			final AudioScanTask scanTask;

			SectionScrollListener(AudioScanTask scanTask) {
				this.scanTask = scanTask;
			}

			@Override
			public void onTouchingLetterChanged(String s) {
				int position = songAdapter
						.getPositionForSection(s.charAt(0));
				// A result of -1 leaves the list where it is.
				if (position != -1) {
					HomeFragment.songList.setSelection(position);
				}

			}
		}
	}

	/**
	 * Posted by scheduleProgressUpdate, it reads duration and position, updates the duration and
	 * elapsed labels and the 0 to 100 bar, and reposts itself every 100 ms for as long as
	 * mediaPlayer is non-null. The home fragment's time labels must exist when it runs.
	 */
	static class ProgressUpdater implements Runnable {

		@Override
		public void run() {
			if (mediaPlayer != null) {
				long totalDuration = mediaPlayer.getDuration();
				long currentDuration = mediaPlayer.getCurrentPosition();

				HomeFragment.durationText.setText("" + LauncherUtils.formatDuration(totalDuration));

				playbackPosition = currentDuration;
				// At the very end the position equals the duration; it then counts as 0, so the
				// labels and bar show the start rather than the end.
				if (totalDuration == currentDuration) {
					playbackPosition = 0;
				}
				HomeFragment.elapsedTimeText.setText("" + LauncherUtils.formatDuration(playbackPosition));
				HomeFragment.currentTimeText.setText("" + LauncherUtils.formatDuration(playbackPosition));

				progressBar.setProgress(LauncherUtils.percentage(playbackPosition, totalDuration));

				// Run again after 100 milliseconds
				progressHandler.postDelayed(this, 100);
			}
		}
	}

	/**
	 * Sets the clock text from LauncherUtils.getCurrentDate and reposts itself on the activity
	 * handler every 10 seconds; onCreate runs it once directly to start the loop and onDestroy
	 * cancels it.
	 */
	class ClockUpdater implements Runnable {

		final Launcher launcher;

		ClockUpdater(Launcher launcher) {
			this.launcher = launcher;
		}

		@Override
		public void run() {
			if (clockText != null) {
				clockText.setText(LauncherUtils.getCurrentDate());
			}

			handler.postDelayed(this, 10000);
		}
	}

	/**
	 * The 1 ms post makes the recreate run after the current callback, such as onResume or
	 * onBackPressed, has returned, rather than inside it.
	 */
	private void recreateDelayed() {
		new Handler().postDelayed(new RecreateRunnable(this), 1);
	}
	class RecreateRunnable implements Runnable {

		final Launcher launcher;

		RecreateRunnable(Launcher launcher) {
			this.launcher = launcher;
		}

		@Override
		public void run() {
			// Below API 11 there is no recreate(), so the activity finishes and restarts itself
			// with its own intent.
			if (android.os.Build.VERSION.SDK_INT < 11) {
				// pre honeycomb
				launcher.finish();
				launcher.startActivity(launcher.getIntent());
			}
			else {
				launcher.recreate();
			}
		}
	}

	/**
	 * Looks up the overlay layout, stores it in OverlayHolder for other code, hides it and makes a
	 * tap on it close it.
	 */
	private void setupLauncherDialog() {
		OverlayHolder.overlayView = (RelativeLayout) findViewById(R.id.launcherActivityDialogLayout);

		OverlayHolder.overlayView.setOnClickListener(new DialogDismissListener(this));
		OverlayHolder.overlayView.setVisibility(View.GONE);
	}

	class DialogDismissListener implements View.OnClickListener {

		final Launcher launcher;

		DialogDismissListener(Launcher launcher) {
			this.launcher = launcher;
		}

		@Override
		public void onClick(View v) {
			// A pending status-bar change, with the key defaulting to true when absent, is cleared
			// and the activity recreated at once so the new bar setting takes effect as the
			// overlay closes.
			if (preferences.getBoolean("IS_STATUS_BAR_CHANGED", true)) {
				preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED", false).apply();
				activity.recreate();
			}
			OverlayHolder.overlayView.setVisibility(View.GONE);
		}
	}

	/**
	 * Same pattern for the settings layout: stored in OverlayHolder, hidden, and closed by a tap.
	 */
	private void setupSettingsDialog() {
		OverlayHolder.settingsView = (RelativeLayout) findViewById(R.id.settingsDialogLayout);

		OverlayHolder.settingsView.setOnClickListener(new SettingsCloseListener(this));

		OverlayHolder.settingsView.setVisibility(View.GONE);
	}

	class SettingsCloseListener implements View.OnClickListener {

		final Launcher launcher;

		SettingsCloseListener(Launcher launcher) {
			this.launcher = launcher;
		}

		@Override
		public void onClick(View v) {
			OverlayHolder.settingsView.setVisibility(View.GONE);
		}
	}

	/**
	 * Applies LANGUAGE_CODE when one is stored, with NOT_FOUND marking its absence. "zh-rTW" and
	 * "zh-rCN" map to the traditional and simplified Chinese locale constants; any other code
	 * becomes a plain language locale, e.g. "fr" gives new Locale("fr"). It sets the default
	 * locale and updates the base context's resources.
	 */
	public void applySavedLanguage() {
		if (!preferences.getString("LANGUAGE_CODE", "NOT_FOUND").equals("NOT_FOUND")) {
			String languageCodeValue = preferences.getString("LANGUAGE_CODE", "NOT_FOUND");

			Locale locale = new Locale(languageCodeValue);
			if (languageCodeValue.equals("zh-rTW")) {
				locale = Locale.TRADITIONAL_CHINESE;
			}
			else if (languageCodeValue.equals("zh-rCN")) {
				locale = Locale.SIMPLIFIED_CHINESE;
			}
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getBaseContext().getResources().updateConfiguration(config,
					getBaseContext().getResources().getDisplayMetrics());
		}
	}


	public void openPrivacyPolicy() {
		Intent intentAbout = new Intent(getApplicationContext(), PrivacyPolicyActivity.class);
		startActivity(intentAbout);
	}


	/**
	 * Back closes the innermost open layer: the all-songs layout first, then the settings view or
	 * the overlay, and otherwise moves the pager to page 0; super is not called, so back does not
	 * leave the launcher here.
	 */
	@Override
	public void onBackPressed() {

		if (HomeFragment.allSongsLayout != null && HomeFragment.allSongsLayout.getVisibility() == View.VISIBLE) {
			HomeFragment.allSongsLayout.setVisibility(View.GONE);

		} else {

			// With settings open only settings closes and the overlay stays. In both branches a
			// pending status-bar change is cleared and applied through a delayed recreate.
			if (OverlayHolder.overlayView != null && OverlayHolder.overlayView.getVisibility() == View.VISIBLE) {
				if (OverlayHolder.settingsView != null && OverlayHolder.settingsView.getVisibility() == View.VISIBLE) {
					OverlayHolder.settingsView.setVisibility(View.GONE);
					if (preferences.getBoolean("IS_STATUS_BAR_CHANGED", true)) {
						preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED", false).apply();
						recreateDelayed();
					}
				} else {

					if (preferences.getBoolean("IS_STATUS_BAR_CHANGED", true)) {
						preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED", false).apply();
						recreateDelayed();
					}
					OverlayHolder.overlayView.setVisibility(View.GONE);
				}
			}
			else {
				if (viewPager != null) {
					viewPager.setCurrentItem(0);
				}
			}
		}
	}


	/**
	 * Order matters here: preferences and the static context are set before anything reads them,
	 * songs is created before any AudioScanTask is built, and the player exists before the seek
	 * bar and the scan use it.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		instance = this;
		appContext = this;
		activity = this;

		preferences = getSharedPreferences("fortune.launcher.hitechlauncher", MODE_PRIVATE);
		digitalFont = Typeface.createFromAsset(appContext.getAssets(), "fonts/digital-7.ttf");

		screenWidth = getResources().getDisplayMetrics().widthPixels;
		unitSize = screenWidth / 40;
		// Tiles are read once per creation, and the database is closed right after the load.
		TileDatabase db = new TileDatabase(appContext);
		db.open();
		installedApps = db.loadTiles();
		db.close();

		// Runs on the first launch or when the installed version code is higher than the stored
		// one, which defaults to 1. It resets the status-bar, rating and counter preferences and
		// records the current version, so it runs once per upgrade.
		if (preferences.getBoolean("IS_FIRST_TIME_INITIALIZATION", true) ||
				LauncherUtils.getVersionCode(this) > preferences.getInt("APP_STORE_VERSION_CODE", 1)) {

			preferences.edit().putBoolean("IS_FIRST_TIME_INITIALIZATION", false).apply();
			preferences.edit().putInt("ADS_COUNT_VALUE_KEY", 1).apply();
			preferences.edit().putBoolean("IS_RATING_DONE", false).apply();

			preferences.edit().putBoolean("IS_STATUS_BAR_VISIBLE", false).apply();
			preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED", false).apply();

			preferences.edit().putInt("APP_RATER_RUNNING_INDEX", 1).apply();
			preferences.edit().putInt("APP_RATER_TARGET_INDEX", 4).apply();

			preferences.edit().putInt("APP_STORE_VERSION_CODE", LauncherUtils.getVersionCode(this)).apply();

			themeColor = preferences.getString("RUNNING_THEME_COLOR", "GREEN_THEME");
		}

		themeColor = preferences.getString("RUNNING_THEME_COLOR", "43a047");

		statusBarColor = preferences.getString("RUNNING_STATUS_BAR_COLOR", "000000");
		// With the bar shown, content height excludes it, e.g. 1920 − 72 = 1848 pixels for a
		// 72-pixel bar; hiding it sets the fullscreen flag and uses the whole height. First-time
		// setup stores false for this key, so a new install starts fullscreen.
		if (preferences.getBoolean("IS_STATUS_BAR_VISIBLE", true)) {

			getWindow().getDecorView().setSystemUiVisibility(0);
			contentHeight = getResources().getDisplayMetrics().heightPixels - LauncherUtils.getStatusBarHeight(appContext);
		}
		else {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			contentHeight = getResources().getDisplayMetrics().heightPixels;
		}

		// setStatusBarColor exists only from API 21, so older devices keep the system colour.
		if (preferences.getBoolean("IS_STATUS_BAR_VISIBLE", true) && Build.VERSION.SDK_INT >= 21) {

			getWindow().setStatusBarColor(Color.parseColor("#" + statusBarColor));
		}

		// The audio-player app list loads in the background while the rest of startup continues.
		new PlaylistLoadTask(this, appContext).execute(new String[0]);

		viewPager = (ViewPager) findViewById(R.id.pager);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		viewPager.setLayoutParams(layoutParams);

		wallpaperView = (WallPaperView) findViewById(R.id.baseLayout);
		wallpaperView.setPattern(themeColor, preferences.getInt("SELECTED_WALLPAPER", 4));

		// A new empty list on each creation; a scan started earlier keeps filling the list it
		// captured.
		songs = new ArrayList<>();

		// The saved index and position come back from preferences, so restoreSongPaused can put
		// the player where it was.
		songIndex = preferences.getInt(OverlayHolder.songIndexKey, 0);
		playbackPosition = preferences.getInt(OverlayHolder.seekTimerKey, 0);
		// Clearing this lets the first playSong after this creation start the progress loop.
		preferences.edit().putBoolean(OverlayHolder.firstTimePlayedKey, false).apply();

		// Kept across recreations because the field is static; only a missing player is rebuilt.
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnCompletionListener(new SongCompletionListener());
		}
		// The seek bar comes from its own inflated layout, its range is fixed at 0 to 100, and
		// this activity receives its drag events.
		View seekbarLayout = ((LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.seekbar_layout, null);
		progressBar = (SeekBar) seekbarLayout.findViewById(R.id.songProgressBar);
		progressBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		progressBar.setOnSeekBarChangeListener(this);
		progressBar.setProgress(0);
		progressBar.setMax(100);

		pagerAdapter = new TabPagerAdapter(getFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// Startup always opens on the home page.
		viewPager.setCurrentItem(0);

		// Both overlays start hidden.
		setupLauncherDialog();
		setupSettingsDialog();

		viewPager.setOnPageChangeListener(new PageChangeListener(this));

		// Before API 23 storage permission is granted at install time, so the scan starts here;
		// from 23 on it starts from onRequestPermissionsResult after a grant.
		if (Build.VERSION.SDK_INT < 23) {
			preferences.edit().putBoolean(OverlayHolder.readWritePermGrantedKey, true).apply();
			new AudioScanTask().execute();
		}

		// First clock update now; ClockUpdater then reposts itself every 10 seconds.
		clockRunnable.run();

		applySavedLanguage();

		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(packageChangeReceiver, PackageChangeReceiver.filter());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(packageChangeReceiver);
		// Stops the clock loop so the handler keeps no pending callback for this destroyed
		// activity.
		handler.removeCallbacks(clockRunnable);
	}

	class PageChangeListener implements ViewPager.OnPageChangeListener {

		final Launcher launcher;

		PageChangeListener(Launcher launcher) {
			this.launcher = launcher;
		}

		@Override
		public void onPageScrollStateChanged(int state) {}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

		/**
		 * Arriving on page 1 closes one open music layer: the all-songs layout if shown, otherwise
		 * the music panel overlay.
		 */
		@Override
		public void onPageSelected(int position) {

			switch (position) {
				case 1:
					if (HomeFragment.allSongsLayout != null && HomeFragment.allSongsLayout.getVisibility() == View.VISIBLE) {
						HomeFragment.allSongsLayout.setVisibility(View.GONE);
					}
					else if (HomeFragment.musicPanelOverlay != null && HomeFragment.musicPanelOverlay.getVisibility() == View.VISIBLE) {
						HomeFragment.musicPanelOverlay.setVisibility(View.GONE);
					}
					break;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Zero animation resources turn off the transition when the activity is left.
		overridePendingTransition(0, 0);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}

	/**
	 * Starts the audio scan when the first, and only requested, permission is granted, and records
	 * the answer under readWritePermGrantedKey. A denial shows the empty-list text when the song
	 * views exist.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {

		if (requestCode == permissionRequestCode) {

			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				preferences.edit().putBoolean(OverlayHolder.readWritePermGrantedKey, true).apply();
				new AudioScanTask().execute();

			}
			else {
				// permission denied!
				preferences.edit().putBoolean(OverlayHolder.readWritePermGrantedKey, false).apply();

				if (HomeFragment.emptyListText != null && HomeFragment.sideIndexView != null
						&& HomeFragment.songList != null) {
					HomeFragment.songList.setVisibility(View.GONE);
					HomeFragment.emptyListText.setVisibility(View.VISIBLE);
					HomeFragment.sideIndexView.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Shows the rating prompt, then handles pending changes: if a status-bar or language change is
	 * flagged, with both keys defaulting to true when absent, the flag is cleared and the activity
	 * recreated after a 1 ms delay to apply it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		LauncherUtils.showRatingPrompt(appContext, themeColor);

		// A status-bar change also clears any language flag, so one recreate covers both.
		if (preferences.getBoolean("IS_STATUS_BAR_CHANGED", true)) {
			preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED", false).apply();
			if (preferences.getBoolean("IS_LANGUAGE_CHANGED", true)) {
				preferences.edit().putBoolean("IS_LANGUAGE_CHANGED", false).apply();
			}
			recreateDelayed();
		}
		else if (preferences.getBoolean("IS_LANGUAGE_CHANGED", true)) {
			preferences.edit().putBoolean("IS_LANGUAGE_CHANGED", false).apply();
			recreateDelayed();
		}

		if (preferences.getBoolean("IS_LANGUAGE_CHANGED", true)) {
			preferences.edit().putBoolean("IS_LANGUAGE_CHANGED", false).apply();
			wallpaperView.setPattern(themeColor, preferences.getInt("SELECTED_WALLPAPER", 4));
			recreateDelayed();
		}
	}

	/**
	 * A fresh HomeKeyReceiver is built and started on every start and stopped in onStop, so it
	 * watches only while the activity is started.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		homeKeyReceiver = new HomeKeyReceiver(this);
		homeKeyReceiver.setListener(new NavigationListener(this));
		homeKeyReceiver.startWatch();
		overridePendingTransition(0, 0);
	}

	class NavigationListener implements HomeKeyListener {

		final Launcher launcher;

		NavigationListener(Launcher launcher) {
			this.launcher = launcher;
		}

		@Override
		public void onHomePressed() {
			// Home on the all-apps page returns to the home page; on page 0 it does nothing.
			if (viewPager != null && viewPager.getCurrentItem() == 1) {
				viewPager.setCurrentItem(0);
			}
		}

		@Override
		public void onHomeLongPressed() {}
	}

	/**
	 * Stops the progress loop while the user drags, so ProgressUpdater does not move the thumb
	 * under the finger.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		progressHandler.removeCallbacks(progressRunnable);
	}

	@Override
	protected void onStop() {
		super.onStop();
		homeKeyReceiver.stopWatch();
	}

	/**
	 * On release the bar's 0 to 100 value and the song duration go through
	 * LauncherUtils.applyPercent, the player seeks to the result, and the progress loop starts
	 * again; removing the callback first keeps a single loop.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		progressHandler.removeCallbacks(progressRunnable);
		int totalDuration = mediaPlayer.getDuration();
		int currentPosition = LauncherUtils.applyPercent(seekBar.getProgress(), totalDuration);
		mediaPlayer.seekTo(currentPosition);
		scheduleProgressUpdate();
	}
	/**
	 * Opens this app's store page through the market scheme; if no app can handle the intent,
	 * startActivity throws ActivityNotFoundException.
	 */
	public void openMarketPage() {
		Intent myAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
		startActivity(myAppIntent);
	}

	/**
	 * Opens the developer web page with ACTION_VIEW in whatever app handles it.
	 */
	public void openDeveloperPage() {
		Intent developerIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
		startActivity(developerIntent);
	}

	static {
		// Filled once when the class loads. Keys of the form "activityClass##package" name one
		// launcher activity, while bare package names give a coarser entry for the same category;
		// a repeated key keeps the last value put.
		packageCategories.put(
				"com.android.dialer.DialtactsActivity##com.samsung.android.phone",
				"phone");
		packageCategories
				.put("com.oneplus.contacts.activities.OPDialtactsActivity##com.android.contacts",
						"phone");
		packageCategories
				.put("com.android.contacts.activities.TwelveKeyDialer##com.android.contacts",
						"phone");
		packageCategories
				.put("com.android.dialer.DialtactsActivity##com.android.dialer",
						"phone");
		packageCategories
				.put("com.oneplus.contacts.activities.OPDialtactsActivity##com.android.dialer",
						"phone");
		packageCategories
				.put("com.android.dialer.TwelveKeyDialer##com.android.dialer",
						"phone");
		packageCategories
				.put("com.android.contacts.activities.DialtactsActivity##com.lewa.PIM",
						"phone");
		packageCategories
				.put("com.android.dialer.DialtactsActivity##com.android.contacts",
						"phone");

		packageCategories.put("com.samsung.android.phone", "phone");
		packageCategories.put("com.android.contacts", "phone");
		packageCategories.put("com.android.dialer", "phone");
		packageCategories.put("com.lewa.PIM", "phone");
		packageCategories.put("com.samsung.android.contacts", "phone");

		// add list of contacts apps
		packageCategories
				.put("com.android.contacts.activities.PeopleActivity##com.samsung.android.contacts",
						"contacts");
		packageCategories
				.put("com.android.contacts.activities.PeopleActivity##com.android.contacts",
						"contacts");
		packageCategories
				.put("com.oneplus.contacts.activities.OPPeopleActivity##com.android.contacts",
						"contacts");
		packageCategories
				.put("com.android.contacts.activities.PeopleActivity##com.android.dialer",
						"contacts");
		packageCategories
				.put("com.android.contacts.DialtactsContactsEntryActivity##com.android.contacts",
						"contacts");
		packageCategories
				.put("com.android.contacts.activities.ContactsEntryActivity##com.lewa.PIM",
						"contacts");

		// add list of messaging apps
		packageCategories
				.put("com.android.mms.ui.ConversationComposer##com.samsung.android.messaging",
						"messaging");
		packageCategories
				.put("com.android.mms.ui.MmsTabActivity##com.android.mms",
						"messaging");
		packageCategories
				.put("com.android.messaging.ui.conversationlist.ConversationListActivity##com.android.messaging",
						"messaging");
		packageCategories
				.put("com.android.mms.ui.ConversationList##com.android.mms",
						"messaging");
		packageCategories
				.put("com.android.mms.ui.ConversationList##com.android.dialer",
						"messaging");
		packageCategories.put("com.android.mms.ui.BootActivity##com.android.mms",
				"messaging");
		packageCategories
				.put("com.android.contacts.activities.MessageActivity##com.lewa.PIM",
						"messaging");
		packageCategories
				.put("com.android.mms.ui.ConversationComposer##com.android.mms",
						"messaging");

		packageCategories.put("com.samsung.android.messaging", "messaging");
		packageCategories.put("com.android.mms", "messaging");
		packageCategories.put("com.android.messaging", "messaging");

		// add list of calculator apps

		packageCategories
				.put("com.sec.android.app.popupcalculator.Calculator##com.sec.android.app.popupcalculator",
						"calculator");
		packageCategories
				.put("com.miui.calculator.cal.CalculatorActivity##com.miui.calculator",
						"calculator");
		packageCategories
				.put("com.android.calculator2.Calculator##com.android.calculator2",
						"calculator");
		packageCategories
				.put("com.oneplus.calculator.Calculator##com.oneplus.calculator",
						"calculator");
		packageCategories
				.put("com.android.bbkcalculator.Calculator##com.android.bbkcalculator",
						"calculator");
		packageCategories
				.put("com.android.calculator2.Calculator##com.google.android.calculator",
						"calculator");

		packageCategories.put("com.sec.android.app.popupcalculator", "calculator");
		packageCategories.put("com.miui.calculator", "calculator");
		packageCategories.put("com.android.calculator2", "calculator");
		packageCategories.put("com.oneplus.calculator", "calculator");
		packageCategories.put("com.android.bbkcalculator", "calculator");
		packageCategories.put("com.google.android.calculator", "calculator");

		// add list of camera apps
		packageCategories.put(
				"com.sec.android.app.camera.Camera##com.sec.android.app.camera",
				"camera");
		packageCategories
				.put("com.android.camera.Camera##com.android.camera", "camera");
		packageCategories
				.put("com.android.camera.CameraLauncher##com.cyngn.cameranext",
						"camera");

		packageCategories
				.put("com.oneplus.camera.OPCameraActivity##com.oneplus.camera",
						"camera");
		packageCategories.put("com.huawei.camera##com.huawei.camera",
				"camera");
		packageCategories
				.put("com.android.camera.CameraLauncher##com.android.gallery3d",
						"camera");
		packageCategories
				.put("com.android.camera.CameraActivity##com.android.camera",
						"camera");

		packageCategories
				.put("com.android.camera.CameraLauncher##com.lewa.gallery3d",
						"camera");
		packageCategories
				.put("com.motorola.camera.Camera##com.motorola.camera",
						"camera");

		packageCategories.put("com.sec.android.app.camera", "camera");
		packageCategories.put("com.android.camera", "camera");
		packageCategories.put("com.cyngn.cameranext", "camera");
		packageCategories.put("com.oneplus.camera", "camera");
		packageCategories.put("com.huawei.camera", "camera");
		packageCategories.put("com.android.gallery3d", "camera");
		packageCategories.put("com.lewa.gallery3d", "camera");
		packageCategories.put("com.motorola.camera", "camera");

		// add list of calendar apps
		packageCategories
				.put("com.android.calendar.AllInOneActivity##com.samsung.android.calendar",
						"calendar");
		packageCategories
				.put("com.android.calendar.homepage.AllInOneActivity##com.android.calendar",
						"calendar");
		packageCategories
				.put("com.android.calendar.AllInOneActivity##com.boxer.calendar",
						"calendar");
		packageCategories
				.put("com.android.calendar.AllInOneActivity##com.google.android.calendar",
						"calendar");
		packageCategories
				.put("com.android.calendar.AllInOneActivity##com.android.calendar",
						"calendar");
		packageCategories
				.put("com.bbk.calendar.MainActivity##com.bbk.calendar",
						"calendar");

		packageCategories.put("com.samsung.android.calendar", "calendar");
		packageCategories.put("com.android.calendar", "calendar");
		packageCategories.put("com.boxer.calendar", "calendar");
		packageCategories.put("com.google.android.calendar", "calendar");
		packageCategories.put("com.bbk.calendar", "calendar");

		// add list of clock apps
		packageCategories
				.put("com.sec.android.app.clockpackage.ClockPackage##com.sec.android.app.clockpackage",
						"clock");
		packageCategories
				.put("com.android.deskclock.DeskClockTabActivity##com.android.deskclock",
						"clock");
		packageCategories
				.put("com.android.deskclock.DeskClock##com.android.deskclock",
						"clock");
		packageCategories
				.put("com.oneplus.deskclock.DeskClock##com.oneplus.deskclock",
						"clock");
		packageCategories
				.put("com.android.deskclock.AlarmsMainActivity##com.android.deskclock",
						"clock");
		packageCategories.put("com.android.BBKClock.Timer##com.android.BBKClock",
				"clock");
		packageCategories
				.put("com.android.deskclock.DeskClockMainActivity##com.android.deskclock",
						"clock");
		packageCategories
				.put("com.android.deskclock.DeskClock##com.google.android.deskclock",
						"clock");

		packageCategories.put("com.sec.android.app.clockpackage", "clock");
		packageCategories.put("com.android.deskclock", "clock");
		packageCategories.put("com.oneplus.deskclock", "clock");
		packageCategories.put("com.android.BBKClock", "clock");
		packageCategories.put("com.google.android.deskclock", "clock");

		// add list of music apps
		packageCategories
				.put("com.android.music.activitymanagement.TopLevelActivity##com.google.android.music",
						"music");
		packageCategories
				.put("com.miui.player.ui.MusicBrowserActivity##com.miui.player",
						"music");
		packageCategories
				.put("com.android.music.activitymanagement.TopLevelActivity##com.google.android.music",
						"music");
		packageCategories
				.put("net.oneplus.music.launcherActivityCtx.MainActivity##net.oneplus.music",
						"music");
		packageCategories
				.put("com.android.mediacenter.PageActivity##com.android.mediacenter",
						"music");
		packageCategories
				.put("com.android.bbkmusic.WidgetToTrackActivity##com.android.bbkmusic",
						"music");

		packageCategories
				.put("com.lewa.player.ui.outer.MusicMainEntryActivity##com.lewa.player",
						"music");
		packageCategories
				.put("com.sec.android.mimage.sstudio.StudioActivity##com.sec.android.mimage.sstudio",
						"music");

		packageCategories.put("com.google.android.music", "music");
		packageCategories.put("com.miui.player", "music");
		packageCategories.put("net.oneplus.music", "music");
		packageCategories.put("com.android.mediacenter", "music");
		packageCategories.put("com.android.bbkmusic", "music");
		packageCategories.put("com.lewa.player", "music");
		packageCategories.put("com.sec.android.mimage.sstudio", "music");

		// add list of gallery apps
		packageCategories
				.put("com.sec.android.gallery3d.app.GalleryOpaqueActivity##com.sec.android.gallery3d",
						"gallery");
		packageCategories
				.put("com.miui.gallery.launcherActivityCtx.HomePageActivity##com.miui.gallery",
						"gallery");
		packageCategories
				.put("com.cyngn.gallerynext.app.GalleryActivity##com.cyngn.gallerynext",
						"gallery");
		packageCategories
				.put("com.oneplus.gallery.OPGalleryActivity##com.oneplus.gallery",
						"gallery");
		packageCategories
				.put("com.huawei.gallery.app.GalleryActivity##com.android.gallery3d",
						"gallery");
		packageCategories
				.put("com.android.gallery3d.app.GalleryActivity##com.android.gallery3d",
						"gallery");
		packageCategories
				.put("com.android.gallery3d.vivo.GalleryTabActivity##com.vivo.gallery",
						"gallery");
		packageCategories
				.put("com.android.gallery3d.app.LewaGalleryActivity##com.lewa.gallery3d",
						"gallery");
		packageCategories
				.put("com.android.gallery3d.app.GalleryActivity##com.motorola.MotGallery2",
						"gallery");

		packageCategories.put("com.sec.android.gallery3d", "gallery");
		packageCategories.put("com.miui.gallery", "gallery");
		packageCategories.put("com.cyngn.gallerynext", "gallery");
		packageCategories.put("com.oneplus.gallery", "gallery");
		packageCategories.put("com.android.gallery3d", "gallery");
		packageCategories.put("com.vivo.gallery", "gallery");
		packageCategories.put("com.lewa.gallery3d", "gallery");
		packageCategories.put("com.motorola.MotGallery2", "gallery");

		// add list of settings apps
		packageCategories
				.put("com.android.settings.Settings##com.android.settings",
						"settings");
		packageCategories
				.put("com.android.settings.MainSettings##com.android.settings",
						"settings");
		packageCategories
				.put("com.android.settings.SettingsActivity##com.android.settings",
						"settings");
		packageCategories
				.put("com.android.settings.LewaSettings##com.android.settings",
						"settings");
		packageCategories
				.put("com.android.settings.GridSettings##com.android.settings",
						"settings");

		packageCategories.put("com.android.settings", "settings");

		// add list of mail apps
		packageCategories
				.put("com.samsung.android.email.ui.launcherActivityCtx.MessageListXL##com.samsung.android.email.provider",
						"mail");
		packageCategories
				.put("com.android.email.launcherActivityCtx.Welcome##com.android.email",
						"mail");
		packageCategories
				.put("com.boxer.email.launcherActivityCtx.Welcome##com.boxer.email",
						"mail");
		packageCategories
				.put("com.google.android.gm.ConversationListActivityGmail##com.google.android.gm",
						"mail");
		packageCategories
				.put("com.vivo.email.launcherActivityCtx.Welcome##com.vivo.email",
						"mail");

		packageCategories.put("com.samsung.android.email.provider", "mail");
		packageCategories.put("com.android.email", "mail");
		packageCategories.put("com.boxer.email", "mail");
		packageCategories.put("com.google.android.gm", "mail");
		packageCategories.put("com.vivo.email", "mail");

		// add list of Internet browser apps
		packageCategories
				.put("com.android.browser.BrowserActivity##com.android.browser",
						"browser");
		packageCategories
				.put("com.android.browser.BrowserLauncher##com.cyngn.browser",
						"browser");
		packageCategories
				.put("com.appsgeyser.multiTabApp.MainNavigationActivity##com.wIndianBrowser_4974621",
						"browser");
		packageCategories
				.put("com.google.android.apps.chrome.Main##com.android.browser",
						"browser");
		packageCategories
				.put("com.vivo.browser.BrowserActivity##com.vivo.browser",
						"browser");
		packageCategories.put("com.android.browser", "browser");
		packageCategories.put("com.cyngn.browser", "browser");
		packageCategories.put("com.vivo.browser", "browser");

		// add list of File Explorer apps
		packageCategories
				.put("com.sec.android.app.myfiles.common.MainActivity##com.sec.android.app.myfiles",
						"file_manager");
		packageCategories
				.put("com.android.fileexplorer.FileExplorerTabActivity##com.android.fileexplorer",
						"file_manager");
		packageCategories
				.put("com.cyanogenmod.filemanager.activities.NavigationActivity##com.cyanogenmod.filemanager",
						"file_manager");
		packageCategories
				.put("com.android.documentsui.LauncherActivity##com.android.documentsui",
						"file_manager");
		packageCategories
				.put("com.oneplus.filemanager.HomePageActivity##com.oneplus.filemanager",
						"file_manager");
		packageCategories
				.put("com.huawei.hidisk.filemanager.FileManager##com.huawei.hidisk",
						"file_manager");
		packageCategories
				.put("com.mediatek.filemanager.FileManagerOperationActivity##com.mediatek.filemanager",
						"file_manager");
		packageCategories
				.put("com.android.filemanager.FileManagerActivity##com.android.filemanager",
						"file_manager");
		packageCategories
				.put("com.lewa.filemanager.FileManagerMainActivity##com.lewa.filemanager",
						"file_manager");
		packageCategories
				.put("com.nimblesoft.filemanager.FileExplorerTabActivity##com.nimblesoft.filemanager",
						"file_manager");
		packageCategories
				.put("com.sec.android.app.myfiles.MainActivity##com.sec.android.app.myfiles",
						"file_manager");

		packageCategories.put("com.sec.android.app.myfiles", "file_manager");
		packageCategories.put("com.android.fileexplorer", "file_manager");
		packageCategories.put("com.cyanogenmod.filemanager", "file_manager");
		packageCategories.put("com.android.documentsui", "file_manager");
		packageCategories.put("com.oneplus.filemanager", "file_manager");
		packageCategories.put("com.huawei.hidisk", "file_manager");
		packageCategories.put("com.mediatek.filemanager", "file_manager");
		packageCategories.put("com.android.filemanager", "file_manager");
		packageCategories.put("com.lewa.filemanager", "file_manager");
		packageCategories.put("com.nimblesoft.filemanager", "file_manager");

		// The two download keys are packed in one string and split on '|'. The pattern is escaped
		// because a bare '|' is regex alternation and would split between every character.
		String[] packages = "com.android.providers.downloads.ui.DownloadList##com.android.providers.downloads.ui|com.android.providers.downloads.ui.DownloadPagerActivity##com.lewa.providers.downloads.ui"
				.split("\\|");
		for (String pack : packages) {
			packageCategories.put(pack, "downloads");
		}

		packageCategories.put("com.android.providers.downloads.ui", "downloads");
		packageCategories.put("com.lewa.providers.downloads.ui", "downloads");

		// These two keys use underscores rather than dots, so they match only lookups written in
		// that form, not dotted package names.
		packageCategories.put("com_uc_browser_en", "uc_browser");
		packageCategories.put("com_ucmobile_intl", "uc_browser");
	}
}
