package air.beat.music.kpop;

import static org.robolectric.Shadows.shadowOf;

import air.beat.music.kpop.service.BGMService;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start under Robolectric, its host here: registers the MediaStore stand-in, launches
 * MainActivity, runs the BGM service it starts and saves a picture of the screen to
 * target/main-screen.png. Run it with: mvn -B test -Dtest=AppStart
 * The tests start the app through it too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	private static ServiceController<BGMService> bgmService;

	public static ActivityController<MainActivity> start() {
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		// Robolectric's MediaPlayer plays nothing until it knows each source's length.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		bgmService = null;

		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		runServices();
		return controller;
	}

	/**
	 * Robolectric records the services that the app starts and stops without running them; this
	 * runs BGMService as Android would, then lets the main looper catch up.
	 */
	public static void runServices() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		boolean stopped = false;
		while (app.getNextStoppedService() != null)
			stopped = true;
		if (stopped && bgmService != null) {
			bgmService.destroy();
			bgmService = null;
		}
		for (Intent intent; (intent = app.getNextStartedService()) != null; ) {
			if (bgmService == null)
				bgmService = Robolectric.buildService(BGMService.class, intent).create();
			bgmService.withIntent(intent).startCommand(0, 0);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String text(View parent, int id) {
		return ((TextView)parent.findViewById(id)).getText().toString();
	}

	public static void saveScreen(View view, String name) throws IOException {
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void startsTheApp() throws IOException {
		MainActivity activity = start().get();
		saveScreen(activity.getWindow().getDecorView(), "main-screen");
		System.out.println("Started MainActivity; now playing: " + text(activity.getWindow().getDecorView(), R.id.bgmTitleText)
				+ "; screen saved to target/main-screen.png");
	}
}
