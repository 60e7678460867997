/*
 * Sends Google Analytics screen views through one lazily built tracker shared by all callers. hit
 * builds the tracker on first use, sets the screen name and sends an app-view hit. clear blanks
 * the screen name and drops both references, so the next hit rebuilds them.
 */
package air.beat.music.kpop;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GATracker {
    private static GoogleAnalytics analytics = null;
    private static Tracker tracker = null;

    /**
     * Synchronized on the class so concurrent first calls build the pair only once.
     */
    private synchronized static Tracker getTracker(Context context) {
        if (analytics == null || tracker == null) {
            analytics = GoogleAnalytics.getInstance(context);
            tracker = analytics.newTracker("UA-XXXXXXXX-X");
            tracker.enableAdvertisingIdCollection(true);
            tracker.enableExceptionReporting(true);
        }

        return tracker;
    }

    public static void hit(Context context, String screenName) {
        Tracker tracker = getTracker(context);
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    public static void clear(Context context) {
        Tracker tracker = getTracker(context);
        tracker.setScreenName(null);

        // Nulling both references makes the next getTracker call create and configure a new
        // tracker.
        GATracker.tracker = null;
        GATracker.analytics = null;
    }
}
