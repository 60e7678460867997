/*
 * Button that uses the shared regular typeface and scales its text size, as resolved from XML in
 * pixels, by a factor parsed from a string resource.
 */
package air.beat.music.kpop.custom;

import air.beat.music.kpop.R;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

/**
 * FOMButton
 * <p/>
 * A {@link android.widget.Button} with custom font
 */
public class FOMButton extends Button {

    public FOMButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FOMFont.getTypeFace(context));

        // The resource must parse as a float, or the constructor throws; a value of 1.5, for
        // example, turns a 20px size into 30px.
        Float scaleFactor = Float.parseFloat(context.getString(R.string.text_size_unit));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() * scaleFactor);
    }

}
