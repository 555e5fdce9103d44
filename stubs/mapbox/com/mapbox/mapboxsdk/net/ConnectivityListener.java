// Stand-in for Mapbox Maps SDK 9.x ConnectivityListener (native SDK, can't load on the JVM).
package com.mapbox.mapboxsdk.net;

public interface ConnectivityListener {
    void onNetworkStateChanged(boolean connected);
}
