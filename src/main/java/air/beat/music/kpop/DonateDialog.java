/*
 * A dialog that offers the remove-ads purchase. Its one button plays the click and asks
 * InAppBilling to buy SKU_REMOVE_ADS, then either refreshes the open setup screen's button or
 * toasts that nothing was paid.
 */
package air.beat.music.kpop;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.android.vending.billing.InAppBilling;

/**
 * Offers the donation that removes the ads.
 */
public class DonateDialog extends Dialog {

	public DonateDialog(final Activity activity) {
		super(activity);

		setTitle(R.string.remove_ads);
		setContentView(R.layout.dialog_donate);

		findViewById(R.id.donateButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundEffectManager.play();

				if (InAppBilling.purchase(MainActivity.SKU_REMOVE_ADS)) {
					// The cast needs the dialog to be opened from MainActivity. The setup screen
					// may be closed, and then it is null.
					SetupFragment setupFragment = ((MainActivity) activity).getSetupFragment();
					if (setupFragment != null)
						setupFragment.setRemoveAdsButton();
				} else {
					Toast.makeText(activity, R.string.donate_unpaid, Toast.LENGTH_SHORT).show();
				}
				dismiss();
			}
		});
	}
}
