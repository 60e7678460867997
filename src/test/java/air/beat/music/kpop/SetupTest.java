/*
 * Robolectric tests of the setup screen, which openSetup opens over a started MainActivity before
 * each test. They check that the BGM, preview and sound-effect choices act at once, show again on
 * reopening and hold after a restart. They also check that the language switch recreates the
 * screen in Korean and keeps it. The rest cover sign-in and sign-out, the store link, the paid and
 * unpaid outcomes of the donation, and the licence dialog.
 */
package air.beat.music.kpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.beat.music.kpop.service.BGMService;

import android.app.Dialog;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.android.vending.billing.InAppBilling;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SetupTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void openSetup() {
		controller = AppStart.start();
		activity = controller.get();
		activity.findViewById(R.id.setupButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Idling after each click lets fragment transactions and posted work finish before the checks.
	 */
	private void click(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id) {
		return AppStart.text(activity.getWindow().getDecorView(), id);
	}

	@Test
	public void keepsAndObeysBgmPreviewAndSoundEffects() {
		assertTrue(text(R.id.versionText).endsWith("Version 1.0"));
		// The setup screen logs its view under the "Tracker" tag.
		assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.endsWith("screen=Setup"));
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

		// BGM off stops the service and starts nothing.
		click(R.id.bgmOffButton);
		assertEquals(BGMService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
		assertNull(app.getNextStartedService());
		// BGM on starts it again with START_PLAY.
		click(R.id.bgmOnButton);
		Intent bgm = app.getNextStartedService();
		assertTrue(bgm.getBooleanExtra(BGMService.START_PLAY, false));
		click(R.id.bgmOffButton);
		click(R.id.previewOffButton);
		click(R.id.sfOffButton);
		click(R.id.backButton);
		// The back button closes setup, so getSetupFragment is null.
		assertNull(activity.getSetupFragment());

		click(R.id.setupButton);
		// Once setup is reopened, the radios show the kept off choices.
		assertTrue(((RadioButton)activity.findViewById(R.id.bgmOffButton)).isChecked());
		assertTrue(((RadioButton)activity.findViewById(R.id.previewOffButton)).isChecked());
		assertTrue(((RadioButton)activity.findViewById(R.id.sfOffButton)).isChecked());
		activity.onBackPressed();

		// Cleared so that only services started by the pick below are seen.
		app.clearStartedServices();
		SoundPool sounds = ReflectionHelpers.getStaticField(SoundEffectManager.class, "soundPool");
		shadowOf(sounds).clearPlayed();
		shadowOf((ListView)activity.findViewById(R.id.songListView)).performItemClick(0);
		assertEquals("Dope", text(R.id.songTitleText));
		// With preview off, the pick starts no service; with sound effects off, no click plays.
		assertNull(app.getNextStartedService());
		assertFalse(shadowOf(sounds).wasResourcePlayed(R.raw.click));

		controller.destroy();
		// With BGM kept off, a fresh start starts no service.
		AppStart.start();
		assertNull(app.getNextStartedService());
	}

	@Test
	public void switchesLanguage() {
		click(R.id.languageButton);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof LocaleDialog);
		// The Korean button keeps "ko" and recreates the activity.
		dialog.findViewById(R.id.koreanButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// controller.get() now returns the recreated activity, whose strings are Korean.
		activity = controller.get();
		assertEquals("설정", text(R.id.setupButton));
		assertEquals("언어", text(R.id.languageButton));
		// A fresh start shows Korean too, because applyLocale reads the kept language before the
		// layout is inflated.
		activity = AppStart.start().get();
		assertEquals("설정", text(R.id.setupButton));
	}

	@Test
	public void signsInAndOut() {
		assertEquals(View.VISIBLE, activity.findViewById(R.id.signinButton).getVisibility());
		click(R.id.signinButton);
		// The sign-in state goes to PrefManager and the buttons swap; sign-out swaps them back.
		assertTrue(PrefManager.isSignIn());
		assertEquals(View.GONE, activity.findViewById(R.id.signinButton).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.signoutButton).getVisibility());
		click(R.id.signoutButton);
		assertFalse(PrefManager.isSignIn());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.signinButton).getVisibility());
	}

	@Test
	public void opensTheStorePage() {
		click(R.id.rateButton);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The store link carries the app's package name.
		assertEquals("market://details?id=air.beat.music.kpop", intent.getDataString());
	}

	@Test
	public void donatesOnlyWhenPaid() {
		click(R.id.removeAdsButton);
		ShadowDialog.getLatestDialog().findViewById(R.id.donateButton).performClick();
		// When unpaid, a toast shows and the button stays enabled.
		assertEquals(activity.getString(R.string.donate_unpaid), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.findViewById(R.id.removeAdsButton).isEnabled());
		assertFalse(activity.isAdFree());

		// The item is set as purchased here and reset in finally, so the other tests start unpaid.
		InAppBilling.setPurchased(MainActivity.SKU_REMOVE_ADS, true);
		try {
			click(R.id.removeAdsButton);
			ShadowDialog.getLatestDialog().findViewById(R.id.donateButton).performClick();
			assertTrue(activity.isAdFree());
			// When paid, the button shows after_donate and is disabled, and it stays so after
			// setup is reopened.
			assertEquals(activity.getString(R.string.after_donate), text(R.id.removeAdsButton));
			assertFalse(activity.findViewById(R.id.removeAdsButton).isEnabled());

			activity.onBackPressed();
			click(R.id.setupButton);
			assertEquals(activity.getString(R.string.after_donate), text(R.id.removeAdsButton));
			assertFalse(activity.findViewById(R.id.removeAdsButton).isEnabled());
		} finally {
			InAppBilling.setPurchased(MainActivity.SKU_REMOVE_ADS, false);
		}
	}

	@Test
	public void showsAndClosesTheLicences() {
		click(R.id.licenseButton);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof LicenseDialog);
		String licences = AppStart.text(dialog.getWindow().getDecorView(), R.id.licenseText);
		// The licence text names Picasso, the Support Library and DejaVu.
		assertTrue(licences.contains("Picasso") && licences.contains("Support Library") && licences.contains("DejaVu"));
		dialog.findViewById(R.id.closeButton).performClick();
		assertFalse(dialog.isShowing());
	}
}
