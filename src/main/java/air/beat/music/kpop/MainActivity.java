/*
 * Hosts the app's main screen. onCreate loads the settings, the click sound and the kept language
 * before it inflates the layout, starts BGMService when BGM is on, and reopens the last list tab.
 * setSong shows a picked song and may preview it, and hideFileList hides the list again. The setup
 * screen is opened over everything in setupContainer and is reached through getSetupFragment. A
 * broadcast receiver shows each BGM title it is sent, and onDestroy removes the receiver and stops
 * the service.
 */
package air.beat.music.kpop;

import air.beat.music.kpop.model.BGM;
import air.beat.music.kpop.service.BGMService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.InAppBilling;
import com.google.example.games.basegameutils.BaseGameActivity;

/**
 * The main screen: the picked song, the BGM now playing, and the song list with its sample and
 * search tabs. The setup screen opens over it.
 */
public class MainActivity extends BaseGameActivity implements View.OnClickListener {

	/** The in-app item whose purchase removes the ads. */
	public static final String SKU_REMOVE_ADS = "remove_ads";

	private Song song;

	private TextView songTitleText;
	private TextView songArtistText;
	private TextView bgmTitleText;
	private View fileListLayout;
	private View sampleTabButton;
	private View searchTabButton;

	/**
	 * Registered in onCreate for "refresh_bgm" and unregistered in onDestroy; each broadcast's
	 * "title" extra becomes the now-playing text.
	 */
	private BroadcastReceiver bgmReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			bgmTitleText.setText(intent.getStringExtra("title"));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// These three run before super.onCreate and setContentView. The settings must be loaded
		// before isBgmOn below is read, and the locale must be set before the layout's strings are
		// inflated.
		PrefManager.load(this);
		SoundEffectManager.init(this);
		LocaleDialog.applyLocale(this);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		songTitleText = (TextView)findViewById(R.id.songTitleText);
		songArtistText = (TextView)findViewById(R.id.songArtistText);
		bgmTitleText = (TextView)findViewById(R.id.bgmTitleText);
		fileListLayout = findViewById(R.id.fileListLayout);
		sampleTabButton = findViewById(R.id.sampleTabButton);
		searchTabButton = findViewById(R.id.searchTabButton);

		sampleTabButton.setOnClickListener(this);
		searchTabButton.setOnClickListener(this);
		findViewById(R.id.songListButton).setOnClickListener(this);
		findViewById(R.id.setupButton).setOnClickListener(this);

		registerReceiver(bgmReceiver, new IntentFilter("refresh_bgm"));

		if (PrefManager.isBgmOn()) {
			Intent intent = new Intent(this, BGMService.class);
			intent.putExtra(BGMService.START_PLAY, true);
			startService(intent);
		}

		// Reopens the tab kept under "sp_last_tab_index"; when nothing is kept it is 0, the
		// samples.
		showTab(getSharedPreferences("music_line_sp", MODE_PRIVATE).getInt("sp_last_tab_index", 0));
	}

	@Override
	public void onClick(View v) {

		SoundEffectManager.play();

		// The tabs are matched by reference. The setup button is the only other view given this
		// listener, so it falls to the last branch.
		if (v == sampleTabButton) {
			showTab(0);
		} else if (v == searchTabButton) {
			showTab(1);
		} else if (v.getId() == R.id.songListButton) {
			fileListLayout.setVisibility(View.VISIBLE);
		} else {
			// It goes on the back stack so that the back key removes the setup screen again; while
			// it is open, getSetupFragment finds it in setupContainer.
			getSupportFragmentManager().beginTransaction()
				.add(R.id.setupContainer, new SetupFragment())
				.addToBackStack(null)
				.commit();
		}
	}

	/**
	 * Opens the song list on the samples (0) or the search (1) tab; the open tab's button is
	 * disabled.
	 */
	private void showTab(int index) {
		sampleTabButton.setEnabled(index != 0);
		searchTabButton.setEnabled(index != 1);

		// It uses replace, not add, so only one list fragment sits in fileListContainer at a time.
		getSupportFragmentManager().beginTransaction()
			.replace(R.id.fileListContainer, index == 0 ? new SampleListFragment() : new SearchResultFragment())
			.commit();
	}

	/**
	 * Keeps and shows the picked song and, with preview on, plays it in place of the BGM.
	 */
	public void setSong(Song song) {
		this.song = song;
		songTitleText.setText(song.title);
		songArtistText.setText(song.artist);

		if (PrefManager.isPreviewOn()) {
			Intent intent = new Intent(this, BGMService.class);
			// The running service is stopped first, which ends the BGM before the preview request
			// is sent.
			stopService(intent);
			intent.putExtra(BGMService.START_SELECTED_PLAY, true);
			// BGM is Serializable, which lets the track travel as an intent extra.
			intent.putExtra("selectedBgm", new BGM(song.id, song.data, song.title));
			startService(intent);
		}
	}

	public void hideFileList() {
		fileListLayout.setVisibility(View.GONE);
	}

	/**
	 * The setup screen, while it is open; else null.
	 */
	public SetupFragment getSetupFragment() {
		return (SetupFragment)getSupportFragmentManager().findFragmentById(R.id.setupContainer);
	}

	@Override
	public void onSignInSucceeded() {
		PrefManager.setSignIn(true);

		SetupFragment setupFragment = getSetupFragment();
		if (setupFragment != null)
			setupFragment.setSignInButton();
	}

	@Override
	public void onSignInFailed() {
		PrefManager.setSignIn(false);
	}

	public void startRateActivity() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
	}

	/**
	 * Asks InAppBilling on every call; nothing is cached here.
	 */
	public boolean isAdFree() {
		return InAppBilling.isPurchased(SKU_REMOVE_ADS);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(bgmReceiver);
		// Stops the BGM together with the screen, so the music does not outlive the activity.
		stopService(new Intent(this, BGMService.class));
		GATracker.clear(getApplicationContext());

		super.onDestroy();
	}
}
