package air.beat.music.kpop;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Shows the licences of the libraries and fonts that the app ships.
 */
public class LicenseDialog extends Dialog {

	public LicenseDialog(Activity activity) {
		super(activity);

		setTitle(R.string.licenses);
		setContentView(R.layout.dialog_license);

		findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundEffectManager.play();
				dismiss();
			}
		});
	}
}
