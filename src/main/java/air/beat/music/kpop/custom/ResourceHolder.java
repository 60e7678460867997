package air.beat.music.kpop.custom;

import air.beat.music.kpop.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ResourceHolder {

    private static Bitmap emptyAlbumArt = null;

    /**
     * The placeholder art for songs without album art, decoded once and shared by every row.
     */
    public static Bitmap getEmptyAlbumArt(Context context) {
        if (emptyAlbumArt == null) {
            emptyAlbumArt = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_album_art);
        }
        return emptyAlbumArt;
    }
}
