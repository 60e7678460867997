/*
 * Robolectric tests of the background music through the real MainActivity and BGMService, started
 * by AppStart. Time is advanced on the main looper, where the placeholder media lasts one second.
 * The tests check that random samples follow one another, that a picked sample's preview gives way
 * to BGM again, and that with BGM off every MediaPlayer ends released.
 */
package air.beat.music.kpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.beat.music.kpop.service.BGMService;

import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BGMTest {

	/**
	 * The sample titles the random BGM may play. Growl, the sample picked below, is not among
	 * them.
	 */
	private static final List<String> RANDOM_TITLES = Arrays.asList("Dope", "Fire", "Call Me Babby", "Bad", "Party", "knock Knock");

	private static String nowPlaying(MainActivity activity) {
		return AppStart.text(activity.getWindow().getDecorView(), R.id.bgmTitleText);
	}

	@Test
	public void playsRandomSamplesOneAfterAnother() {
		ActivityController<MainActivity> controller = AppStart.start();
		String first = nowPlaying(controller.get());
		assertTrue(first, RANDOM_TITLES.contains(first));

		// Each placeholder track lasts a second; the next follows two seconds after it ends.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		String second = nowPlaying(controller.get());
		assertTrue(second, RANDOM_TITLES.contains(second));
		assertNotEquals(first, second);

		// onDestroy stops BGMService, which Robolectric records as a stopped service.
		controller.destroy();
		assertEquals(BGMService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void previewsThePickedSampleThenResumesBgm() {
		MainActivity activity = AppStart.start().get();
		// Row 3 is the Growl sample; picking it starts the preview.
		shadowOf((ListView)activity.findViewById(R.id.songListView)).performItemClick(3);
		// setSong stops and restarts the service, and runServices carries that out.
		AppStart.runServices();
		assertEquals("Growl", nowPlaying(activity));

		// The preview ends after a second; the BGM resumes two seconds later, the main thread free meanwhile.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals("Growl", nowPlaying(activity));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(nowPlaying(activity), RANDOM_TITLES.contains(nowPlaying(activity)));
	}

	@Test
	public void releasesThePlayerOfAnEndedPreviewWithBgmOff() {
		List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Collects the shadow of every MediaPlayer that the app creates.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		ActivityController<MainActivity> controller = AppStart.start();
		MainActivity activity = controller.get();
		activity.findViewById(R.id.setupButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Turning BGM off in setup stops the service. Back then closes setup, and runServices
		// destroys the BGM service.
		activity.findViewById(R.id.bgmOffButton).performClick();
		activity.onBackPressed();
		AppStart.runServices();

		shadowOf((ListView)activity.findViewById(R.id.songListView)).performItemClick(3);
		AppStart.runServices();
		// With BGM off, nothing follows the ended preview, so Growl stays the title.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals("Growl", nowPlaying(activity));

		controller.destroy();
		AppStart.runServices();
		// There is one player for the first BGM and one for the preview; both must be released by
		// now.
		assertEquals(2, players.size());
		for (ShadowMediaPlayer player : players)
			assertEquals(ShadowMediaPlayer.State.END, player.getState());
	}
}
