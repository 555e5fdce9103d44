// Stand-in for Mapbox Maps SDK 9.x CameraUpdate (native SDK, can't load on the JVM): computes the
// camera to move to from the map's current state.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public interface CameraUpdate {
    CameraPosition getCameraPosition(MapboxMap mapboxMap);
}
