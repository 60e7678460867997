/*
 * EditText that only swaps in the shared regular typeface; unlike the other custom widgets here,
 * its text size is not scaled.
 */
package air.beat.music.kpop.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class FOMEditText extends EditText {

    public FOMEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FOMFont.getTypeFace(context));
    }

}
