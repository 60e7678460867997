/*
 * Shows a fixed list of eight built-in sample songs in a ListView. The songs are built in onCreate
 * and handed to a SongListAdapter. Tapping a row plays the click sound and stores tab index 0
 * under "sp_last_tab_index" in the "music_line_sp" preferences. It then passes the chosen Song to
 * the hosting MainActivity and asks it to hide the file list. onDestroy disposes the adapter and
 * empties the list.
 */
package air.beat.music.kpop;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 샘플 곡 리스트
 */
public class SampleListFragment extends Fragment {

	private ListView songListView;
	private SongListAdapter songListAdapter;
	/**
	 * Filled once per fragment instance in onCreate; row positions in the ListView index straight
	 * into this list.
	 */
	private List<Song> songs = new ArrayList<Song>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Song song = new Song();
		// Each sample entry has a negative id, with null data and album fields.
		song.id = -8;
		song.artist = "BTS";
		song.title = "Dope";
		song.data = null;
		song.displayName = "Dope";
		song.duration = 120000L;
		song.album = null;
		songs.add(song);

		song = new Song();
		song.id = -1;
		song.artist = "BTS";
		song.title = "Fire";
		song.data = null;
		song.displayName = "Fire";
		song.duration = 60000L;
		song.album = null;
		songs.add(song);

		song = new Song();
		song.id = -2;
		song.artist = "EXO";
		song.title = "Call Me Baby";
		song.data = null;
		song.displayName = "Call Me Baby";
		song.duration = 60000L;
		song.album = null;
		songs.add(song);

		song = new Song();
		song.id = -3;
		song.artist = "EXO";
		song.title = "Growl";
		song.data = null;
		song.displayName = "Growl";
		song.duration = 75000L;
		song.album = null;
		songs.add(song);

		song = new Song();
		song.id = -4;
		song.artist = "GOT7";
		song.title = "If You Do";
		song.data = null;
		song.displayName = "If You Do";
		song.duration = 74000L;
		song.album = null;
		songs.add(song);

		song = new Song();
		song.id = -5;
		song.artist = "INFINITE";
		song.title = "Bad";
		song.data = null;
		song.displayName = "Bad";
		song.duration = 64000L;
		song.album = null;
		songs.add(song);

		song = new Song();
		song.id = -6;
		song.artist = "SDND";
		song.title = "Party";
		song.data = null;
		song.displayName = "Party";
		song.duration = 81000L;
		song.album = null;
		songs.add(song);

		song = new Song();
		song.id = -7;
		song.artist = "Twice";
		song.title = "Knock Knock";
		song.data = null;
		song.displayName = "Knock Knock";
		song.duration = 96000L;
		song.album = null;
		songs.add(song);

		// The list is complete before the adapter is built below, so the adapter receives all
		// eight entries at construction.
		super.onCreate(savedInstanceState);

		songListAdapter = new SongListAdapter(getActivity(), songs);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_album_list, container, false);

		songListView = (ListView)v.findViewById(R.id.songListView);
		songListView.setVisibility(View.VISIBLE);
		songListView.setAdapter(songListAdapter);
		songListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				SoundEffectManager.play();

				// Tab index 0 marks the sample list; the search screen writes 1 to the same key.
				// commit() writes synchronously before the song is handed off.
				SharedPreferences pref = getActivity().getSharedPreferences("music_line_sp", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putInt("sp_last_tab_index", 0);
				editor.commit();

				// position maps directly into songs because the adapter is built on this list; the
				// host activity must be a MainActivity or the cast throws.
				Song song = songs.get(position);
				((MainActivity)getActivity()).setSong(song);
				((MainActivity)getActivity()).hideFileList();
			}
		});

		return v;
	}
	
	@Override
	public void onDestroy() {
		// Releases the adapter before the backing list is cleared.
		songListAdapter.dispose();
		songs.clear();

		super.onDestroy();
	}
}
