package air.beat.music.kpop;

public class Album {

	public int id;
	/** Path of the album-art file. */
	public String path;

}
