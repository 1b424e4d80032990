// Stand-in for the Google Maps SDK's MapView (the renderer needs Play services on a device): a plain
// view that owns one GoogleMap, hands it to getMapAsync on the main thread once created, and shows the
// map type as its background colour. It draws no tiles.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    private boolean created;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (created) callback.onMapReady(map);
        });
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        created = false;
    }

    public void onLowMemory() {
    }
}
