package air.beat.music.kpop;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Plays the click of every screen's buttons, when sound effects are on.
 */
public class SoundEffectManager {

	private static SoundPool soundPool;
	private static int clickSoundId;

	/**
	 * Called when MainActivity starts.
	 */
	public static void init(Context context) {
		if (soundPool == null) {
			soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
			clickSoundId = soundPool.load(context.getApplicationContext(), R.raw.click, 1);
		}
	}

	public static void play() {
		if (PrefManager.isSfOn()) {
			soundPool.play(clickSoundId, 1f, 1f, 1, 0, 1f);
		}
	}
}
