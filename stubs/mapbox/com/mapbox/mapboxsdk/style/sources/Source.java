// Stand-in for Mapbox Maps SDK 9.x Source (native SDK, can't load on the JVM): a style source's id.
package com.mapbox.mapboxsdk.style.sources;

public abstract class Source {
    private final String id;

    protected Source(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
