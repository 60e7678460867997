package air.beat.music.kpop;

/**
 * A song to pick: a bundled sample (negative id) or a track found in the device's MediaStore.
 */
public class Song {

	public int id;
	public String artist;
	public String title;
	/** Path of the audio file; null for the bundled samples. */
	public String data;
	public String displayName;
	/** Length in milliseconds. */
	public long duration;
	/** Null when the song has no album art. */
	public Album album;

}
