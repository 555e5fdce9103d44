// Stand-in for Mapbox Maps SDK 9.x PropertyValue (native SDK, can't load on the JVM): one layer
// property, a style-spec name with its value.
package com.mapbox.mapboxsdk.style.layers;

import java.util.Arrays;

public class PropertyValue<T> {
    public final String name;
    public final T value;

    public PropertyValue(String name, T value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        Object shown = value instanceof Object[] ? Arrays.toString((Object[]) value) : value;
        return name + ": " + shown;
    }
}
