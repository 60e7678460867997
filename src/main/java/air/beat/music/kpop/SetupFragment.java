/*
 * Builds the settings screen. It shows the app version and sets the background music, preview and
 * sound effect radio groups from PrefManager. It also wires buttons for language, sign-in,
 * sign-out, rating, ad removal, licenses and back. Each radio group is checked from its saved
 * value before its change listener is attached, so drawing the screen writes no preferences and
 * does not restart the music service. signInButton, signOutButton and removeAdsButton are kept as
 * fields so the public setSignInButton and setRemoveAdsButton can refresh them after onCreateView
 * has run.
 */
package air.beat.music.kpop;

import air.beat.music.kpop.service.BGMService;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * 환경설정
 */
public class SetupFragment extends Fragment {
	
	private Button signInButton;
	private Button signOutButton;
	private LinearLayout setupLayout;
	private Button removeAdsButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.fragment_setup, container, false);
		
		//구글 분석 추적
		GATracker.hit(getActivity().getApplicationContext(), "Setup");
		
		// Only plays the click sound; the actual setting changes come from the radio group
		// listeners below.
		View.OnClickListener soundOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundEffectManager.play();
			}
		};
		
		TextView versionText = (TextView)v.findViewById(R.id.versionText);
		
		try {
			
			// Reads the versionName of this app's own package; if the package lookup fails, the
			// version is left off the text.
			String version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0 ).versionName;
			versionText.setText("(c)2016 Example Studio / Version " + version);
			
		} catch (PackageManager.NameNotFoundException e) {
			versionText.setText("(c)2016 Example Studio");
		}
		
		setupLayout = (LinearLayout)v.findViewById(R.id.setupLayout);
		
		RadioButton bgmOnRadio = (RadioButton)v.findViewById(R.id.bgmOnButton);
		RadioButton bgmOffRadio = (RadioButton)v.findViewById(R.id.bgmOffButton);
		RadioButton previewOnRadio = (RadioButton)v.findViewById(R.id.previewOnButton);
		RadioButton previewOffRadio = (RadioButton)v.findViewById(R.id.previewOffButton);
		RadioButton sfOnRadio = (RadioButton)v.findViewById(R.id.sfOnButton);
		RadioButton sfOffRadio = (RadioButton)v.findViewById(R.id.sfOffButton);
		
		bgmOnRadio.setOnClickListener(soundOnClickListener);
		bgmOffRadio.setOnClickListener(soundOnClickListener);
		previewOnRadio.setOnClickListener(soundOnClickListener);
		previewOffRadio.setOnClickListener(soundOnClickListener);
		sfOnRadio.setOnClickListener(soundOnClickListener);
		sfOffRadio.setOnClickListener(soundOnClickListener);
		
		RadioGroup bgmRadioGroup = (RadioGroup)v.findViewById(R.id.bgmRadioGroup);
		
		// Checked before setOnCheckedChangeListener below, so this initial check does not reach
		// the listener.
		if(PrefManager.isBgmOn())
			bgmRadioGroup.check(R.id.bgmOnButton);
		else
			bgmRadioGroup.check(R.id.bgmOffButton);

		RadioGroup previewRadioGroup = (RadioGroup)v.findViewById(R.id.previewRadioGroup);
		
		if(PrefManager.isPreviewOn())
			previewRadioGroup.check(R.id.previewOnButton);
		else
			previewRadioGroup.check(R.id.previewOffButton);

		RadioGroup sfRadioGroup = (RadioGroup)v.findViewById(R.id.sfRadioGroup);
		
		if(PrefManager.isSfOn())
			sfRadioGroup.check(R.id.sfOnButton);
		else
			sfRadioGroup.check(R.id.sfOffButton);
		
		bgmRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				boolean isBgmOn = false;
				
				// The music service is always stopped first, and started again with START_PLAY set
				// only when On is chosen, so turning it on begins from a stopped service.
				Intent intent = new Intent(getActivity().getApplicationContext(), BGMService.class);
				getActivity().stopService(intent);
				
				if(checkedId == R.id.bgmOnButton) {
					isBgmOn = true;
					intent.putExtra(BGMService.START_PLAY, true);
					getActivity().startService(intent);
				}
				
				// The preference is written after the service change, whichever button was chosen.
				PrefManager.setBgm(getActivity(), isBgmOn);
			}
		});
		
		previewRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				boolean isPreviewOn = false;
				
				if(checkedId == R.id.previewOnButton)
					isPreviewOn = true;

				// The preview setting only changes the preference.
				PrefManager.setPreview(getActivity(), isPreviewOn);
			}
		});
		
		sfRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				boolean isSfOn = false;
				
				// Any id other than the On button counts as off.
				if(checkedId == R.id.sfOnButton)
					isSfOn = true;

				PrefManager.setSf(getActivity(), isSfOn);
			}
		});
		
		Button languageButton = (Button)v.findViewById(R.id.languageButton);
		languageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				SoundEffectManager.play();
				
				LocaleDialog localeDialog = new LocaleDialog(getActivity());
				localeDialog.show();
			}
		});
		
		signInButton = (Button)v.findViewById(R.id.signinButton);
		signOutButton = (Button)v.findViewById(R.id.signoutButton);
		
		// Starting sign-in leaves the buttons as they are; setSignInButton is public so they can
		// be refreshed once the sign-in flag changes.
		signInButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				SoundEffectManager.play();
				
				((MainActivity)getActivity()).beginUserInitiatedSignIn();
				
			}
		});
		
		signOutButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				SoundEffectManager.play();
				
				((MainActivity)getActivity()).signOut();
				// The saved flag is cleared before setSignInButton reads it, so the sign-in button
				// shows again.
				PrefManager.setSignIn(false);
				
				setSignInButton();
			}
		});
		
		Button rateButton = (Button)v.findViewById(R.id.rateButton);
		rateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				SoundEffectManager.play();
				
				((MainActivity)getActivity()).startRateActivity();
			}
		});
		
		removeAdsButton = (Button)v.findViewById(R.id.removeAdsButton);
		
		// When ad-free, the button is disabled with the after-donate text and never gets a click
		// listener.
		if(((MainActivity)getActivity()).isAdFree())
			setRemoveAdsButton();
		else {
			removeAdsButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					SoundEffectManager.play();
					
					new DonateDialog(getActivity()).show();
				}
			});
		}
		
		Button licenseButton = (Button)v.findViewById(R.id.licenseButton);
		licenseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				SoundEffectManager.play();
				
				new LicenseDialog(getActivity()).show();
			}
		});
		
		LinearLayout backButton = (LinearLayout)v.findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaves the screen through the activity's normal back handling.
				getActivity().onBackPressed();
			}
		});

		// The initial choice between the sign-in and sign-out button comes from the saved flag.
		setSignInButton();
		
		return v;
	}
	
	/**
	 * Uses removeAdsButton, which is only set in onCreateView, so this must not be called before
	 * the view exists.
	 */
	public void setRemoveAdsButton() {
		removeAdsButton.setText(getActivity().getString(R.string.after_donate));
		removeAdsButton.setEnabled(false);
	}
	
	/**
	 * Shows exactly one of the two buttons, according to PrefManager.isSignIn().
	 */
	public void setSignInButton() {

		if(PrefManager.isSignIn()) {

			signInButton.setVisibility(View.GONE);
			signOutButton.setVisibility(View.VISIBLE);
		}
		else {

			signOutButton.setVisibility(View.GONE);
			signInButton.setVisibility(View.VISIBLE);
		}
	}
}
