package air.beat.music.kpop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;

import java.util.Locale;

/**
 * Lists the languages the app has strings for; the pick is kept and every screen is shown again
 * in it.
 */
public class LocaleDialog extends Dialog {

	public LocaleDialog(final Activity activity) {
		super(activity);

		setTitle(R.string.language);
		setContentView(R.layout.dialog_locale);

		findViewById(R.id.englishButton).setOnClickListener(new LanguageListener(activity, "en"));
		findViewById(R.id.koreanButton).setOnClickListener(new LanguageListener(activity, "ko"));
	}

	/**
	 * Shows the activity's strings in the kept language; MainActivity calls it when it starts.
	 */
	public static void applyLocale(Activity activity) {
		String language = activity.getSharedPreferences("music_line_sp", Context.MODE_PRIVATE).getString("sp_language", null);

		if (language != null) {
			Locale locale = new Locale(language);
			Locale.setDefault(locale);

			Resources resources = activity.getResources();
			Configuration config = resources.getConfiguration();
			config.setLocale(locale);
			resources.updateConfiguration(config, resources.getDisplayMetrics());
		}
	}

	private class LanguageListener implements View.OnClickListener {

		private Activity activity;
		private String language;

		LanguageListener(Activity activity, String language) {
			this.activity = activity;
			this.language = language;
		}

		@Override
		public void onClick(View v) {
			SoundEffectManager.play();

			activity.getSharedPreferences("music_line_sp", Context.MODE_PRIVATE).edit().putString("sp_language", language).commit();
			dismiss();
			activity.recreate();
		}
	}
}
