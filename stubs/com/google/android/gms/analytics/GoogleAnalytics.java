/*
 * Stand-in for Google Analytics, which no registry here serves: it sends nothing anywhere, and its
 * trackers log each hit instead.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
