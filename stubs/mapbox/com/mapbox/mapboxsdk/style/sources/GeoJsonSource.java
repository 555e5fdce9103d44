// Stand-in for Mapbox Maps SDK 9.x GeoJsonSource (native SDK, can't load on the JVM): keeps a copy of
// the GeoJSON last set, as the renderer would; later changes to the caller's features show only after
// the next setGeoJson. Each set prints the source's id and feature count (standard output).
package com.mapbox.mapboxsdk.style.sources;

import com.google.gson.JsonParser;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeoJsonSource extends Source {
    private volatile List<Feature> features = Collections.emptyList();

    public GeoJsonSource(String id) {
        super(id);
    }

    public GeoJsonSource(String id, FeatureCollection features) {
        super(id);
        setGeoJson(features);
    }

    public void setGeoJson(FeatureCollection featureCollection) {
        List<Feature> copy = new ArrayList<>();
        if (featureCollection != null && featureCollection.features() != null) {
            for (Feature feature : featureCollection.features()) {
                copy.add(copyOf(feature));
            }
        }
        keep(copy);
    }

    public void setGeoJson(Feature feature) {
        keep(feature == null ? Collections.<Feature>emptyList() : Collections.singletonList(copyOf(feature)));
    }

    private void keep(List<Feature> copy) {
        features = Collections.unmodifiableList(copy);
        System.out.println("Map stand-in: source " + getId() + ", " + copy.size() + " features");
    }

    public void setGeoJson(String json) {
        String type = JsonParser.parseString(json).getAsJsonObject().get("type").getAsString();
        if (type.equals("FeatureCollection")) {
            setGeoJson(FeatureCollection.fromJson(json));
        } else if (type.equals("Feature")) {
            setGeoJson(Feature.fromJson(json));
        } else {
            throw new IllegalArgumentException("GeoJSON of type " + type + " is not handled by the stand-in");
        }
    }

    /** Copies of the features last set that pass {@code filter} (all of them when null). */
    public List<Feature> querySourceFeatures(Expression filter) {
        List<Feature> result = new ArrayList<>();
        for (Feature feature : features) {
            if (filter == null || Boolean.TRUE.equals(filter.evaluate(feature))) {
                result.add(copyOf(feature));
            }
        }
        return result;
    }

    private static Feature copyOf(Feature feature) {
        return Feature.fromGeometry(feature.geometry(),
                feature.properties() == null ? null : feature.properties().deepCopy(), feature.id(), feature.bbox());
    }
}
