/*
 * Mutable holder filled through setters; no value is checked, so any field may stay null or zero.
 */
package fortune.launcher.hitechlauncher.music;

/**
 * One song of the media store, as the audio scan reads it.
 */
public class Song {

    private long id;
    private long albumId;
    private String title;
    private String artist;
    /**
     * Kept as text as given, not parsed.
     */
    private String duration;
    private String path;
    private String album;
    /**
     * SongAdapter compares its first character, so the section jump needs it non-empty.
     */
    private String sectionLetter;

    public void setId(long id) {
        this.id = id;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getArtist() {
        return artist;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setSectionLetter(String sectionLetter) {
        this.sectionLetter = sectionLetter;
    }

    public String getSectionLetter() {
        return sectionLetter;
    }
}
