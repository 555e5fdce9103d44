// Stand-in for Mapbox Maps SDK 9.x LocationComponentOptions (native SDK, can't load on the JVM): the
// two puck options MapActivity sets.
package com.mapbox.mapboxsdk.location;

import android.content.Context;

public class LocationComponentOptions {
    private final boolean compassAnimationEnabled;
    private final String layerBelow;

    LocationComponentOptions(boolean compassAnimationEnabled, String layerBelow) {
        this.compassAnimationEnabled = compassAnimationEnabled;
        this.layerBelow = layerBelow;
    }

    /**
     * The context is ignored here, while Mapbox reads the default puck options from its location
     * component style resource through it.
     */
    public static Builder builder(Context context) {
        return new Builder();
    }

    public boolean compassAnimationEnabled() {
        return compassAnimationEnabled;
    }

    public String layerBelow() {
        return layerBelow;
    }

    public static final class Builder {
        private boolean compassAnimationEnabled = true;
        private String layerBelow;

        Builder() {
        }

        public Builder compassAnimationEnabled(Boolean enabled) {
            compassAnimationEnabled = enabled;
            return this;
        }

        public Builder layerBelow(String layerId) {
            layerBelow = layerId;
            return this;
        }

        public LocationComponentOptions build() {
            return new LocationComponentOptions(compassAnimationEnabled, layerBelow);
        }
    }
}
