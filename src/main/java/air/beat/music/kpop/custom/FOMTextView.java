/*
 * TextView that uses the shared regular typeface and applies the same text_size_unit scale factor
 * as the other custom widgets here.
 */
package air.beat.music.kpop.custom;

import air.beat.music.kpop.R;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * FOMTextView
 * <p/>
 * A {@link android.widget.TextView} with custom font
 */
public class FOMTextView extends TextView {

    public FOMTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setTypeface(FOMFont.getTypeFace(context));

        Float scaleFactor = Float.parseFloat(context.getString(R.string.text_size_unit));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() * scaleFactor);
    }

    /**
     * Always reports edit mode, even on a device, so any code that checks isInEditMode for this
     * view takes its design-time branch.
     */
    @Override
    public boolean isInEditMode() {
        return true;
    }
}
