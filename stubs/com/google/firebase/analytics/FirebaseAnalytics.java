// Stand-in for Firebase Analytics, a service that can't be had here: it keeps what it is told.
package com.google.firebase.analytics;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseAnalytics {
    public long sessionTimeoutMillis = 1800000L;
    public String userId;
    public final Map<String, String> userProperties = new HashMap<>();

    public void setSessionTimeoutDuration(long milliseconds) {
        sessionTimeoutMillis = milliseconds;
    }

    public void setUserId(String id) {
        userId = id;
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }
}
