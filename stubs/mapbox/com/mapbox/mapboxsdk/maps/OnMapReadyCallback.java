// Stand-in for Mapbox Maps SDK 9.x OnMapReadyCallback (native SDK, can't load on the JVM).
package com.mapbox.mapboxsdk.maps;

public interface OnMapReadyCallback {
    void onMapReady(MapboxMap mapboxMap);
}
