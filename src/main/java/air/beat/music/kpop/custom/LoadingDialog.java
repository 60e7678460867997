/*
 * Full-screen dialog that shows a progress wheel, spinning from the moment it is built, over a 60%
 * dim of the screen behind it.
 */
package air.beat.music.kpop.custom;

import air.beat.music.kpop.ProgressWheel;
import air.beat.music.kpop.R;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

        setContentView(R.layout.dialog_loading);
        getWindow().getAttributes().dimAmount = 0.6f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Not touch-modal, so touches outside the dialog's window reach the windows behind it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        final ProgressWheel wheel = (ProgressWheel) findViewById(R.id.loadingProgress);
        wheel.spin();

        // The back key does not dismiss it, so whoever shows it must call dismiss.
        setCancelable(false);
    }

}
