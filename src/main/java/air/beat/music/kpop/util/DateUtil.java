package air.beat.music.kpop.util;

import java.util.Locale;

public class DateUtil {

    /**
     * Milliseconds as minutes and seconds, "m:ss": 75000 is "1:15".
     */
    public static String longToTimeText(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
