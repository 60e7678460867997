/*
 * Robolectric tests of the search tab, run against AppStart's MediaStore provider. Rows are
 * inserted into the audio and album tables, and a keyword is typed and sent by button or by
 * keyboard action. The tests then check the result list, the empty text, the loading dialog and
 * the kept tab. openSearchTab makes AsyncTask work run at once, so each search ends when the main
 * looper idles.
 */
package air.beat.music.kpop;

import static air.beat.music.kpop.AppStart.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.beat.music.kpop.custom.LoadingDialog;
import air.beat.music.kpop.custom.ResourceHolder;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	private MainActivity activity;

	@Before
	public void openSearchTab() {
		// The search's background work runs at once, its result when the main looper idles.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		activity = AppStart.start().get();
		activity.findViewById(R.id.searchTabButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Each song gets the path /music/<title>.mp3 and a length of 195000 ms, shown as 3:15. isMusic
	 * 0 marks a track that the search leaves out.
	 */
	private void insertSong(String title, String artist, int albumId, int isMusic) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("artist", artist);
		values.put("_data", "/music/" + title + ".mp3");
		values.put("_display_name", title);
		values.put("duration", 195000);
		values.put("album_id", albumId);
		values.put("is_music", isMusic);
		activity.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
	}

	/**
	 * Sends the keyword by the search button or, when byButton is false, by the keyboard's search
	 * action.
	 */
	private void search(String keyword, boolean byButton) {
		EditText keywordEdit = activity.findViewById(R.id.keywordEdit);
		keywordEdit.setText(keyword);
		if (byButton)
			activity.findViewById(R.id.searchButton).performClick();
		else
			keywordEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	/**
	 * Requires exactly one coloured span, running from start up to end.
	 */
	private static void assertHighlighted(CharSequence text, int start, int end) {
		ForegroundColorSpan[] spans = ((Spanned)text).getSpans(0, text.length(), ForegroundColorSpan.class);
		assertEquals(1, spans.length);
		assertEquals(start, ((Spanned)text).getSpanStart(spans[0]));
		assertEquals(end, ((Spanned)text).getSpanEnd(spans[0]));
	}

	@Test
	public void findsSongsAndPicksOne() {
		ContentValues album = new ContentValues();
		album.put("_id", 7);
		album.put("album_art", "/music/art.png");
		// Album 7 has art. Album 3, Psycho's, has no row, so Psycho gets the placeholder.
		activity.getContentResolver().insert(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, album);
		insertSong("Psycho", "Red Velvet", 3, 1);
		insertSong("Love Shot", "EXO", 7, 1);
		// Voice Memo contains "ve" but is not music, and Dope has no "ve", so only two songs
		// match.
		insertSong("Voice Memo", "Me", 0, 0);
		insertSong("Dope", "BTS", 0, 1);

		// Upper-case "VE" still matches. It is found at 2 to 4 in "Love Shot" and at 4 to 6 in
		// Psycho's artist "Red Velvet". Only the first match is coloured, although "Velvet" has a
		// second one at 7.
		search("VE", true);
		// The loading dialog shows while the result waits on the main looper, and it is gone once
		// the looper idles.
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		ListView list = activity.findViewById(R.id.searchResultView);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.searchEmptyText).getVisibility());
		// Love Shot comes first even though it was inserted after Psycho.
		assertEquals(2, list.getAdapter().getCount());
		View love = list.getAdapter().getView(0, null, list);
		View psycho = list.getAdapter().getView(1, null, list);
		assertEquals("Love Shot EXO 3:15", text(love, R.id.titleText) + " " + text(love, R.id.artistText) + " " + text(love, R.id.durationText));
		assertHighlighted(((TextView)love.findViewById(R.id.titleText)).getText(), 2, 4);
		assertHighlighted(((TextView)psycho.findViewById(R.id.artistText)).getText(), 4, 6);
		assertSame(ResourceHolder.getEmptyAlbumArt(activity), ((BitmapDrawable)((ImageView)psycho.findViewById(R.id.songAlbumImage)).getDrawable()).getBitmap());
		// The art that the album has is Picasso's to load: the placeholder is not shown.
		assertNull(((ImageView)love.findViewById(R.id.songAlbumImage)).getDrawable());

		// Picking from search keeps tab index 1, which the next start reopens.
		shadowOf(list).performItemClick(1);
		assertEquals(1, activity.getSharedPreferences("music_line_sp", Context.MODE_PRIVATE).getInt("sp_last_tab_index", -1));
		assertEquals("Psycho", text(activity.getWindow().getDecorView(), R.id.songTitleText));
		assertEquals(View.GONE, activity.findViewById(R.id.fileListLayout).getVisibility());

		// A fresh start shows the search tab's keyword box and no sample list.
		MainActivity next = AppStart.start().get();
		assertTrue(next.findViewById(R.id.keywordEdit) != null);
		assertNull(next.findViewById(R.id.songListView));
	}

	@Test
	public void showsEmptyResultAndGuidesShortKeywords() {
		// A one-letter keyword only shows the guide toast. No dialog appears, so no search ran.
		search("a", false);
		assertEquals(activity.getString(R.string.search_guide), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		insertSong("Dope", "BTS", 0, 1);
		// With no match, the list is hidden and the empty text is shown.
		search("zz", false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, activity.findViewById(R.id.searchResultView).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.searchEmptyText).getVisibility());
	}

	@Test
	public void leavingWhileSearchingClosesTheDialogWithoutACrash() {
		List<Runnable> background = new ArrayList<Runnable>();
		// Background work is queued, not run, so the search is still pending when the tab changes.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		insertSong("Dope", "BTS", 0, 1);
		search("dope", true);
		// The loading dialog lets touches through, so the sample tab can be opened meanwhile.
		activity.findViewById(R.id.sampleTabButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Leaving the tab closes the loading dialog.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Running the queued work and delivering its result afterwards must not crash, and the
		// sample list stays.
		background.forEach(Runnable::run);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.findViewById(R.id.songListView) != null);
	}
}
