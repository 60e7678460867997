/*
 * Gives static access to the app's on/off settings in one SharedPreferences file. load must run
 * first: the getters read the cached pref field, which stays null until then. Setters commit at
 * once. The three that take a Context open the file by name, while setSignIn writes through the
 * cached field.
 */
package air.beat.music.kpop;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's settings, kept in the same "music_line_sp" preferences as the list's last tab.
 */
public class PrefManager {

	private static final String PREF_NAME = "music_line_sp";

	private static SharedPreferences pref;

	/**
	 * Called when MainActivity starts, before any setting is read.
	 */
	public static void load(Context context) {
		pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * BGM, preview and sound effects default to on; sign-in defaults to off.
	 */
	public static boolean isBgmOn() {
		return pref.getBoolean("sp_bgm_on", true);
	}

	public static boolean isPreviewOn() {
		return pref.getBoolean("sp_preview_on", true);
	}

	public static boolean isSfOn() {
		return pref.getBoolean("sp_sf_on", true);
	}

	public static boolean isSignIn() {
		return pref.getBoolean("sp_sign_in", false);
	}

	public static void setBgm(Context context, boolean isBgmOn) {
		save(context, "sp_bgm_on", isBgmOn);
	}

	public static void setPreview(Context context, boolean isPreviewOn) {
		save(context, "sp_preview_on", isPreviewOn);
	}

	public static void setSf(Context context, boolean isSfOn) {
		save(context, "sp_sf_on", isSfOn);
	}

	public static void setSignIn(boolean isSignIn) {
		pref.edit().putBoolean("sp_sign_in", isSignIn).commit();
	}

	private static void save(Context context, String key, boolean value) {
		context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}
}
