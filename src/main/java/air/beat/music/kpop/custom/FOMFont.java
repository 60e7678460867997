/*
 * Lazily loads two typefaces from assets, regular and light, and caches each one in a static field
 * for the rest of the process.
 */
package air.beat.music.kpop.custom;

import android.content.Context;
import android.graphics.Typeface;

public enum FOMFont {
    INSTANCE;

    private static Typeface typeface = null;
    private static Typeface typefaceLight = null;

    /**
     * The first call reads the font file; later calls return the cached typeface, whichever
     * context they pass.
     */
    public static Typeface getTypeFace(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "font/TitilliumWeb-Regular.ttf");
        }
        return typeface;
    }

    public static Typeface getTypeFaceLight(Context context) {
        if (typefaceLight == null) {
            typefaceLight = Typeface.createFromAsset(context.getAssets(), "font/TitilliumWeb-Light.ttf");
        }
        return typefaceLight;
    }

}
