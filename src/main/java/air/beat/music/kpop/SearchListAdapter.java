/*
 * Binds a caller-owned song list to search result rows, drawing title, artist, duration and album
 * art. When a keyword has been set, the first case-insensitive match in the title and in the
 * artist is wrapped in an HTML font tag so it shows in a highlight color. The list is held by
 * reference, so the owner fills it and then calls notifyDataSetChanged. setKeyword should come
 * before that call so the redrawn rows use the new keyword.
 */
package air.beat.music.kpop;

import air.beat.music.kpop.custom.ResourceHolder;
import air.beat.music.kpop.util.DateUtil;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class SearchListAdapter extends BaseAdapter {
	
	private Activity activity;
	private List<Song> songList;
	private String keyword;
	
	public SearchListAdapter(Activity activity, List<Song> songList) {
		
		this.activity = activity;
		this.songList = songList;
	}
	
	public void setKeyword(String keyword) {
		System.out.println("Set:" + keyword);
		this.keyword = keyword;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		
		// Rows are inflated only when no recycled view is given; for each non-null song every
		// field is set again below, so recycled rows carry no stale text.
		if(v == null)
		    v = activity.getLayoutInflater().inflate(R.layout.list_song_item, null);
		
		Song song = songList.get(position);
		
		if(song != null) {
			
			TextView titleText = (TextView)v.findViewById(R.id.titleText);
			
			if(keyword != null)
				System.out.println(keyword);
			else
				System.out.println("null");
			
			// The keyword is matched against the lowercased title, so it must already be
			// lowercase; the index found there is applied to the original title. Example: title
			// "Fire" with keyword "ir" gives index 1, which splits into "F", a highlighted "ir",
			// and "e".
			int keywordIndex = keyword == null ? -1 : song.title.toLowerCase().indexOf(keyword);
			
			if(keyword != null && keywordIndex > -1) {
				
				String taggedTitlePart1 = song.title.substring(0, keywordIndex);
				String taggedTitlePart2 = "<font color='#A0FCFC'>" + song.title.substring(keywordIndex, keyword.length() + keywordIndex) + "</font>";
				String taggedTitlePart3 = song.title.substring(keyword.length() + keywordIndex);
				
				titleText.setText(Html.fromHtml(taggedTitlePart1 + taggedTitlePart2 + taggedTitlePart3));
			}
			else
				titleText.setText(song.title);
			
			TextView artistText = (TextView)v.findViewById(R.id.artistText);

			keywordIndex = keyword == null ? -1 : song.artist.toLowerCase().indexOf(keyword);
			
			if(keyword != null && keywordIndex > -1) {
				
				String taggedArtistPart1 = song.artist.substring(0, keywordIndex);
				String taggedArtistPart2 = "<font color='#A0FCFC'>" + song.artist.substring(keywordIndex, keyword.length() + keywordIndex) + "</font>";
				String taggedArtistPart3 = song.artist.substring(keyword.length() + keywordIndex);
				
				artistText.setText(Html.fromHtml(taggedArtistPart1 + taggedArtistPart2 + taggedArtistPart3));
			}
			else
				artistText.setText(song.artist);
			
			TextView durationText = (TextView)v.findViewById(R.id.durationText);
			durationText.setText(DateUtil.longToTimeText(song.duration));
			
			ImageView songAlbumImage = (ImageView)v.findViewById(R.id.songAlbumImage);
			
			if (song.album != null && song.album.path != null) {
				
				// Album art is decoded from the file path and center-cropped to 196 by 196 pixels;
				// entries without a path get the shared empty-art bitmap instead.
				Picasso.with(activity)
				   .load(new File(song.album.path))
				   .resize(196, 196)
				   .centerCrop()
				   .into(songAlbumImage);
			} else {
				
				songAlbumImage.setImageBitmap(ResourceHolder.getEmptyAlbumArt(activity));
				
			}
		}

		return v;
		
	}

	@Override
	public int getCount() {
		return songList.size();
	}

	@Override
	public Object getItem(int location) {
		return songList.get(location);
	}

	@Override
	public long getItemId(int location) {
		// Ids are the row positions, not song ids.
		return location;
	}
	
	/**
	 * Clears the list, which is the caller's own list, and releases the activity; the adapter must
	 * not draw rows afterwards.
	 */
	public void dispose() {
		
		songList.clear();
		activity = null;
		
	}
}
