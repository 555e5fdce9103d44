// Stand-in for Mapbox Maps SDK 9.x LocationComponentActivationOptions (native SDK, can't load on the
// JVM): the context, the loaded style and the puck options a LocationComponent is activated with.
package com.mapbox.mapboxsdk.location;

import android.content.Context;
import com.mapbox.mapboxsdk.maps.Style;

public class LocationComponentActivationOptions {
    private final Context context;
    private final Style style;
    private final LocationComponentOptions locationComponentOptions;

    LocationComponentActivationOptions(Context context, Style style, LocationComponentOptions options) {
        this.context = context;
        this.style = style;
        this.locationComponentOptions = options;
    }

    public static Builder builder(Context context, Style style) {
        return new Builder(context, style);
    }

    public Context context() {
        return context;
    }

    public Style style() {
        return style;
    }

    public LocationComponentOptions locationComponentOptions() {
        return locationComponentOptions;
    }

    public static final class Builder {
        private final Context context;
        private final Style style;
        private LocationComponentOptions options;

        Builder(Context context, Style style) {
            this.context = context;
            this.style = style;
        }

        public Builder locationComponentOptions(LocationComponentOptions options) {
            this.options = options;
            return this;
        }

        public LocationComponentActivationOptions build() {
            if (!style.isFullyLoaded()) {
                // IllegalStateException here, while Mapbox throws IllegalArgumentException for a
                // style that is not fully loaded.
                throw new IllegalStateException("The style given to the location component is not fully loaded");
            }
            return new LocationComponentActivationOptions(context, style,
                    options != null ? options : LocationComponentOptions.builder(context).build());
        }
    }
}
