package air.beat.music.kpop;

import android.app.Activity;

import java.util.List;

/**
 * The sample list's adapter: a search list adapter that never has a keyword to highlight.
 */
public class SongListAdapter extends SearchListAdapter {

	public SongListAdapter(Activity activity, List<Song> songList) {
		super(activity, songList);
	}
}
