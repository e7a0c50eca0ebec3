// Stand-in for Firebase Analytics (not the real SDK): keeps what was logged for tests to read.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    /** Names of the logged events, in order. */
    public static final List<String> loggedEventNames = new ArrayList<>();
    /** Params of the logged events, same order as loggedEventNames. */
    public static final List<Bundle> loggedEventParams = new ArrayList<>();
    /** Current user properties. */
    public static final Map<String, String> userProperties = new HashMap<>();

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {}

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        // Keeps every name and bundle as given; the real SDK checks event names and sends events
        // off.
        loggedEventNames.add(name);
        loggedEventParams.add(params);
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }

    public static void reset() {
        loggedEventNames.clear();
        loggedEventParams.clear();
        userProperties.clear();
    }
}
