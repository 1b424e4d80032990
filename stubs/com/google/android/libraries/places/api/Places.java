// Stand-in for the Places SDK (its search runs on a Google server that can't be had here): keeps the
// key that the application hands in; the stand-in's search runs on android.location.Geocoder.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static void initialize(Context context, String key) {
        apiKey = key;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }
}
