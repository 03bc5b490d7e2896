/*
 * Logs named analytics events through one static FirebaseAnalytics instance, which
 * initAnalyticsSdk must set before any event method runs.
 */
package com.welmero.garden;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsManagerChannel {
    private static FirebaseAnalytics firebaseAnalytics;

    public static void initAnalyticsSdk(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public void customEvent(String name) {
        // Passes no parameters, while customEventWithBundle sends an empty bundle; AnalyticsTest
        // shows both log alike.
        firebaseAnalytics.logEvent(name, null);
    }

    public void customEventWithBundle(String name) {
        firebaseAnalytics.logEvent(name, new Bundle());
    }

    public void customEventWithParam(String name, String key, String value) {
        Bundle params = new Bundle();
        params.putString(key, value);
        firebaseAnalytics.logEvent(name, params);
    }
}
