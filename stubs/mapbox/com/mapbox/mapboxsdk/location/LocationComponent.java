// Stand-in for Mapbox Maps SDK 9.x LocationComponent (native SDK, can't load on the JVM): the user
// location puck's state; the last known location is the one forced last, else Android's
// LocationManager's newest last-known fix.
package com.mapbox.mapboxsdk.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import com.mapbox.mapboxsdk.location.modes.RenderMode;

public final class LocationComponent {
    private LocationComponentActivationOptions activationOptions;
    private boolean enabled;
    private int renderMode = RenderMode.NORMAL;
    private Location forcedLocation;

    /** Made by MapboxMap. */
    public LocationComponent() {
    }

    public void activateLocationComponent(LocationComponentActivationOptions options) {
        activationOptions = options;
    }

    public boolean isLocationComponentActivated() {
        return activationOptions != null;
    }

    public LocationComponentActivationOptions getActivationOptions() {
        return activationOptions;
    }

    public void setLocationComponentEnabled(boolean enabled) {
        checkActivated();
        this.enabled = enabled;
    }

    public boolean isLocationComponentEnabled() {
        return enabled;
    }

    public void setRenderMode(int renderMode) {
        checkActivated();
        this.renderMode = renderMode;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public void forceLocationUpdate(Location location) {
        checkActivated();
        forcedLocation = location;
    }

    public Location getLastKnownLocation() {
        checkActivated();
        if (forcedLocation != null) return forcedLocation;
        Context context = activationOptions.context();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return null;
        Location newest = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) newest = location;
            }
        } catch (SecurityException noPermission) {
            return null;
        }
        return newest;
    }

    private void checkActivated() {
        if (activationOptions == null) {
            // IllegalStateException here, while Mapbox's LocationComponent throws
            // LocationComponentNotInitializedException before activation, so a catch written for
            // that type misses this one.
            throw new IllegalStateException("activateLocationComponent must be called first");
        }
    }
}
