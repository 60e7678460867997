/*
 * Searches the device's music library for a typed keyword and lists the matches. A search starts
 * from the keyboard's search action or the button, needs at least two characters, and runs a
 * ShowSearchResultList task. The task's background step maps album ids to album art paths and
 * queries MediaStore for music whose lowercased title or artist contains the keyword. Its
 * completion step turns the cursor into Songs in the list the adapter shares, then switches
 * between the list and the empty message. Tapping a result records tab index 1 and hands the song
 * to the hosting MainActivity.
 */
package air.beat.music.kpop;

import air.beat.music.kpop.custom.LoadingDialog;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Albums;
import android.provider.MediaStore.Audio.Media;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 음악 검색 결과
 */
public class SearchResultFragment extends Fragment {
	
	private EditText keywordEdit;
	private ListView searchResultView;
	private SearchListAdapter songListAdapter;
	/**
	 * Shared by reference with songListAdapter; the search task clears and refills it on the main
	 * thread.
	 */
	private List<Song> songs = new ArrayList<Song>();
	private LoadingDialog loadingDialog;
	private TextView searchEmptyText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		songListAdapter = new SearchListAdapter(getActivity(), songs);
		loadingDialog = new LoadingDialog(getActivity());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_search_result, container, false);
		
		searchEmptyText = (TextView)v.findViewById(R.id.searchEmptyText);

		searchResultView = (ListView)v.findViewById(R.id.searchResultView);
		searchResultView.setAdapter(songListAdapter);
		
		Button searchButton = (Button)v.findViewById(R.id.searchButton);
		
		keywordEdit = (EditText)v.findViewById(R.id.keywordEdit);
		
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    handled = true;
                }
                // Returning false for other actions leaves them to the default handling.
                return handled;
            }
        });
        
        searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				performSearch();
			}
		});
        
		searchResultView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				SoundEffectManager.play();

				// Same preference key the sample list uses, with 1 marking the search tab.
				SharedPreferences pref = getActivity().getSharedPreferences("music_line_sp", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putInt("sp_last_tab_index", 1);
				editor.commit();

				Song song = songs.get(position);
				((MainActivity)getActivity()).setSong(song);
				((MainActivity)getActivity()).hideFileList();
			}
		});

		// onCreateView can run again while songs still holds earlier results, so visibility
		// follows the current contents.
		if(songs.size() == 0) {
			
			searchResultView.setVisibility(View.GONE);
			searchEmptyText.setVisibility(View.VISIBLE);
			
		} else {
			
			searchEmptyText.setVisibility(View.GONE);
			searchResultView.setVisibility(View.VISIBLE);
		}

		return v;
	}
	
	private void performSearch() {
		
        SoundEffectManager.play();
        
		String keyword = keywordEdit.getText().toString();
        keywordEdit.clearFocus();
        
        // Requires at least two characters, untrimmed: "a" only shows the guide toast, while "ab"
        // starts a search and hides the keyboard.
        if(keyword.length() > 1) {
        	
			startSearch(keyword);
			
			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(keywordEdit.getWindowToken(), 0);
			
        }
        else
        	Toast.makeText(getActivity(), getString(R.string.search_guide), Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onDestroy() {
		
		songListAdapter.dispose();
		songs.clear();
		
		if(loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}

		super.onDestroy();
	}

	public void startSearch(String keyword) {
		
		// A fresh task each time, since an AsyncTask instance can only execute once.
		new ShowSearchResultList(keyword).execute();

	}
	
	private class ShowSearchResultList extends AsyncTask<String, String, Boolean> {
		
		/**
		 * Holds the album cursor first, then the song cursor, which is left open for onPostExecute
		 * to read and close.
		 */
		private Cursor cursor = null;
		/**
		 * Album id to Album, holding only albums that have an art path.
		 */
		private Map<Integer, Album> albumMap = new HashMap<Integer, Album>();
		private String keyword;
		// Taken while the fragment is attached; the activity may be gone when the query runs.
		private ContentResolver resolver = getActivity().getContentResolver();
		
		public ShowSearchResultList(String keyword) {
			
			// Lowercased to match the LOWER(title) and LOWER(artist) comparisons and the adapter's
			// lowercased matching.
			this.keyword = keyword.toLowerCase();
		}
		
		@Override
		protected void onPreExecute() {
			
			loadingDialog.show();
			// Cleared on the main thread before the background step starts, so old results do not
			// mix with new ones.
			songs.clear();
			
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			
			String albumProjection[] = { Albums._ID, Albums.ALBUM_ART };
			cursor = resolver.query(Albums.EXTERNAL_CONTENT_URI, albumProjection, null, null, null);

			if(cursor != null){
				while(cursor.moveToNext()) {
					Album album = new Album();
					album.id = cursor.getInt(0);
					album.path = cursor.getString(1);
					
					if(album.path != null)
						albumMap.put(album.id, album);
				}

				cursor.close();
			}
			
			// Quotes are removed because the keyword is placed inside single-quoted SQL literals,
			// where a quote would end the literal; "don't" becomes "dont".
			keyword = keyword.replaceAll("'", "");

			String selection = Media.IS_MUSIC + " != 0 AND (LOWER(title) LIKE ";
			
			// Example: keyword "call" gives is_music != 0 AND (LOWER(title) LIKE '%call%' OR
			// LOWER(artist) LIKE '%call%').
			selection += "'%" + keyword + "%' OR LOWER(artist) LIKE '%" + keyword + "%')";

			// The column order here fixes the indexes 0 to 6 read in onPostExecute.
			String media[] = {
					Media._ID,
					Media.ARTIST,
					Media.TITLE,
					Media.DATA,
					Media.DISPLAY_NAME,
					Media.DURATION,
					Media.ALBUM_ID
			};

			String sortOrder = Media.TITLE + " ASC";

			cursor = resolver.query( MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, media, selection, null, sortOrder );
						
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			// Set before notifyDataSetChanged so the redrawn rows highlight the quote-free keyword
			// the query used.
			songListAdapter.setKeyword(keyword);
			
			if(cursor != null){
				while(cursor.moveToNext()) {
					Song song = new Song();
					song.id = cursor.getInt(0);
					song.artist = cursor.getString(1);

					// Any artist name containing "unknown", matched case-sensitively, is shown as
					// "Unknown Artist".
					if(song.artist.contains("unknown"))
						song.artist = "Unknown Artist";

					song.title = cursor.getString(2);
					song.data = cursor.getString(3);
					song.displayName = cursor.getString(4);
					song.duration = cursor.getLong(5);
					int albumId = cursor.getInt(6);
					// Null when the album has no art path or is not in the map; the adapter then
					// draws the empty album art.
					song.album = albumMap.get(albumId);
					songs.add(song);
				}

				cursor.close();
			}
			
			if(songs.size() == 0) {
				
				searchResultView.setVisibility(View.GONE);
				searchEmptyText.setVisibility(View.VISIBLE);
				
			} else {
				
				searchEmptyText.setVisibility(View.GONE);
				searchResultView.setVisibility(View.VISIBLE);
			}
			
			songListAdapter.notifyDataSetChanged();
			// Scrolls back to the first row so a new result set starts at its top.
			searchResultView.setSelection(0);
			
			// The fragment may have been destroyed meanwhile; it dismissed the dialog then.
			if(loadingDialog != null)
				loadingDialog.dismiss();
			
			super.onPostExecute(result);
		}
	}
}
