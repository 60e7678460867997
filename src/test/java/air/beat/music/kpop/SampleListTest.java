/*
 * Robolectric test of the samples tab. It checks the list's rows and the shared placeholder art.
 * It also checks what a pick does to the click sound, the kept tab, the picked song's text and the
 * list's visibility.
 */
package air.beat.music.kpop;

import static air.beat.music.kpop.AppStart.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.beat.music.kpop.custom.ResourceHolder;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.media.SoundPool;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SampleListTest {

	@Test
	public void picksASampleFromTheList() {
		MainActivity activity = AppStart.start().get();
		ListView list = activity.findViewById(R.id.songListView);
		// There are eight bundled samples. The rows below are built fresh, with a null convert
		// view.
		assertEquals(8, list.getAdapter().getCount());

		View dope = list.getAdapter().getView(0, null, list);
		// Durations show as m:ss, so Growl's 1:15 is 75 seconds.
		assertEquals("Dope BTS 2:00", text(dope, R.id.titleText) + " " + text(dope, R.id.artistText) + " " + text(dope, R.id.durationText));
		View growl = list.getAdapter().getView(3, null, list);
		assertEquals("Growl EXO 1:15", text(growl, R.id.titleText) + " " + text(growl, R.id.artistText) + " " + text(growl, R.id.durationText));
		ImageView art = growl.findViewById(R.id.songAlbumImage);
		// assertSame holds because ResourceHolder decodes the placeholder once and hands out that
		// one bitmap.
		assertSame(ResourceHolder.getEmptyAlbumArt(activity), ((BitmapDrawable)art.getDrawable()).getBitmap());

		// soundPool is private. Reflection reaches it so that its record of played sounds can be
		// cleared and checked.
		SoundPool sounds = ReflectionHelpers.getStaticField(SoundEffectManager.class, "soundPool");
		shadowOf(sounds).clearPlayed();
		shadowOf(list).performItemClick(3);

		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.click));
		// A pick from the samples keeps tab index 0.
		assertEquals(0, activity.getSharedPreferences("music_line_sp", Context.MODE_PRIVATE).getInt("sp_last_tab_index", -1));
		View main = activity.getWindow().getDecorView();
		assertEquals("Growl EXO", text(main, R.id.songTitleText) + " " + text(main, R.id.songArtistText));
		// The pick hides the list, and the song-list button shows it again.
		assertEquals(View.GONE, activity.findViewById(R.id.fileListLayout).getVisibility());

		activity.findViewById(R.id.songListButton).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.fileListLayout).getVisibility());
	}
}
