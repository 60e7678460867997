/*
 * RadioButton that uses the shared regular typeface and multiplies its resolved pixel text size by
 * the float parsed from the text_size_unit string resource.
 */
package air.beat.music.kpop.custom;

import air.beat.music.kpop.R;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RadioButton;

public class FOMRadioButton extends RadioButton {

    public FOMRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FOMFont.getTypeFace(context));

        Float scaleFactor = Float.parseFloat(context.getString(R.string.text_size_unit));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() * scaleFactor);
    }

}
