// Stand-in for Mapbox Maps SDK 9.x RenderMode (native SDK, can't load on the JVM): how the location
// puck is drawn.
package com.mapbox.mapboxsdk.location.modes;

public final class RenderMode {
    public static final int NORMAL = 0;
    public static final int COMPASS = 1;
    public static final int GPS = 2;

    private RenderMode() {
    }
}
