// Stand-in for Mapbox Maps SDK 9.x MapboxMap (native SDK, can't load on the JVM): keeps the camera,
// zoom limits, UI switches, the current style and the listeners. Camera changes apply at once (no
// animation) and then tell the move and idle listeners; a style "loads" on the next main-loop turn.
// queryRenderedFeatures hit-tests the GeoJSON sources' features that pass each layer's filter.
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.PropertyValue;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MapboxMap {
    /** A tap this close (dp) to a point or line counts as a hit when there is no icon to test. */
    private static final float TOUCH_RADIUS_DP = 12;
    private static final Pattern TOKEN = Pattern.compile("\\{([^}]+)\\}");

    private final MapView mapView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final LocationComponent locationComponent = new LocationComponent();
    private final List<OnCameraMoveListener> moveListeners = new CopyOnWriteArrayList<>();
    private final List<OnCameraIdleListener> idleListeners = new CopyOnWriteArrayList<>();
    private final List<OnMapClickListener> clickListeners = new CopyOnWriteArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0, 0, 0, new double[4]);
    private double minZoom = 0;
    private double maxZoom = 25.5;
    private Style style;

    MapboxMap(MapView mapView) {
        this.mapView = mapView;
    }

    // --- style ---

    public void setStyle(String uri, final Style.OnStyleLoaded callback) {
        if (style != null) style.setFullyLoaded(false);
        final Style next = new Style(uri);
        style = next;
        mapView.invalidate();
        mainHandler.post(() -> {
            if (style != next || mapView.isDestroyed()) return;
            next.setFullyLoaded(true);
            mapView.invalidate();
            if (callback != null) callback.onStyleLoaded(next);
        });
    }

    public void setStyle(String uri) {
        setStyle(uri, null);
    }

    /** The current style once it has loaded, else null. */
    public Style getStyle() {
        return style != null && style.isFullyLoaded() ? style : null;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    public Projection getProjection() {
        return projection;
    }

    // --- camera ---

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setCameraPosition(CameraPosition cameraPosition) {
        apply(cameraPosition);
    }

    public void moveCamera(CameraUpdate update) {
        apply(update.getCameraPosition(this));
    }

    public void easeCamera(CameraUpdate update) {
        apply(update.getCameraPosition(this));
    }

    public void animateCamera(CameraUpdate update) {
        apply(update.getCameraPosition(this));
    }

    public void setMinZoomPreference(double zoom) {
        minZoom = zoom;
    }

    public void setMaxZoomPreference(double zoom) {
        maxZoom = zoom;
    }

    public double getMinZoomLevel() {
        return minZoom;
    }

    public double getMaxZoomLevel() {
        return maxZoom;
    }

    /** The camera that shows {@code bounds} inside the view less {@code padding} (pixels: left, top, right, bottom). */
    public CameraPosition getCameraForLatLngBounds(LatLngBounds bounds, int[] padding) {
        int width = viewWidth();
        int height = viewHeight();
        double availableWidth = width - padding[0] - padding[2];
        double availableHeight = height - padding[1] - padding[3];
        double zoom = camera.zoom;
        if (availableWidth > 0 && availableHeight > 0) {
            double scale0 = projection.scale(0);
            double spanX = Projection.worldX(bounds.getLonEast(), scale0) - Projection.worldX(bounds.getLonWest(), scale0);
            double spanY = Projection.worldY(bounds.getLatSouth(), scale0) - Projection.worldY(bounds.getLatNorth(), scale0);
            double zoomX = spanX > 0 ? log2(availableWidth / spanX) : maxZoom;
            double zoomY = spanY > 0 ? log2(availableHeight / spanY) : maxZoom;
            zoom = clampZoom(Math.min(zoomX, zoomY));
        }
        // The bounds' middle goes to the middle of the padded area; the target goes to the camera's centre.
        double scale = projection.scale(zoom);
        double midX = (Projection.worldX(bounds.getLonWest(), scale) + Projection.worldX(bounds.getLonEast(), scale)) / 2;
        double midY = (Projection.worldY(bounds.getLatNorth(), scale) + Projection.worldY(bounds.getLatSouth(), scale)) / 2;
        double[] center = projection.screenCenter(camera);
        double wantedX = (width + padding[0] - padding[2]) / 2.0;
        double wantedY = (height + padding[1] - padding[3]) / 2.0;
        LatLng target = Projection.fromWorld(midX - (wantedX - center[0]), midY - (wantedY - center[1]), scale);
        return new CameraPosition(target, zoom, camera.tilt, camera.bearing, camera.padding);
    }

    private void apply(CameraPosition next) {
        camera = new CameraPosition(
                next.target != null ? next.target : camera.target,
                next.zoom >= 0 ? clampZoom(next.zoom) : camera.zoom,
                next.tilt >= 0 ? next.tilt : camera.tilt,
                next.bearing >= 0 ? next.bearing : camera.bearing,
                next.padding != null ? next.padding.clone() : camera.padding);
        mapView.invalidate();
        // Both listener lists run synchronously inside every camera call, move then idle. In
        // Mapbox's SDK, onCameraIdle comes only after the map has rendered the change, not before
        // moveCamera returns.
        for (OnCameraMoveListener listener : moveListeners) listener.onCameraMove();
        for (OnCameraIdleListener listener : idleListeners) listener.onCameraIdle();
    }

    private double clampZoom(double zoom) {
        return Math.max(minZoom, Math.min(maxZoom, zoom));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    // --- listeners ---

    public void addOnCameraMoveListener(OnCameraMoveListener listener) {
        moveListeners.add(listener);
    }

    public void removeOnCameraMoveListener(OnCameraMoveListener listener) {
        moveListeners.remove(listener);
    }

    public void addOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListeners.add(listener);
    }

    public void removeOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListeners.remove(listener);
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        clickListeners.add(listener);
    }

    public void removeOnMapClickListener(OnMapClickListener listener) {
        clickListeners.remove(listener);
    }

    /** A tap on the map view at {@code point}: listeners are asked in order until one consumes it. */
    void onTap(PointF point) {
        LatLng latLng = projection.fromScreenLocation(point);
        for (OnMapClickListener listener : clickListeners) {
            if (listener.onMapClick(latLng)) return;
        }
    }

    // --- rendered features ---

    /** Copies of the features drawn at {@code point} by the named layers (all layers when none), top layer first. */
    public List<Feature> queryRenderedFeatures(PointF point, String... layerIds) {
        List<Feature> result = new ArrayList<>();
        Style current = getStyle();
        if (current == null) return result;
        List<String> wanted = Arrays.asList(layerIds);
        List<Layer> layers = current.getLayers();
        for (int i = layers.size() - 1; i >= 0; i--) {
            Layer layer = layers.get(i);
            // No visibility or zoom-range check is made, so hidden layers still return hits.
            // Mapbox's native query returns only features that were actually rendered.
            if (!wanted.isEmpty() && !wanted.contains(layer.getId())) continue;
            for (Feature feature : featuresOf(current, layer)) {
                if (hits(current, layer, feature, point)) result.add(feature);
            }
        }
        return result;
    }

    /** The features of the layer's GeoJSON source that pass its filter. */
    List<Feature> featuresOf(Style current, Layer layer) {
        Source source = current.getSource(layer.getSourceId());
        if (!(source instanceof GeoJsonSource)) return new ArrayList<>();
        return ((GeoJsonSource) source).querySourceFeatures(layer.getFilter());
    }

    private boolean hits(Style current, Layer layer, Feature feature, PointF tap) {
        float radius = TOUCH_RADIUS_DP * density();
        if (feature.geometry() instanceof Point) {
            Point p = (Point) feature.geometry();
            PointF at = projection.toScreenLocation(new LatLng(p.latitude(), p.longitude()));
            RectF iconBox = layer instanceof SymbolLayer ? iconBox(current, layer, feature, at) : null;
            if (iconBox != null) return iconBox.contains(tap.x, tap.y);
            return Math.hypot(at.x - tap.x, at.y - tap.y) <= radius;
        }
        if (feature.geometry() instanceof LineString) {
            Object width = valueOf(layer, "line-width");
            float halfWidth = width instanceof Number ? ((Number) width).floatValue() * density() / 2 : 0;
            List<Point> points = ((LineString) feature.geometry()).coordinates();
            for (int i = 1; i < points.size(); i++) {
                PointF a = projection.toScreenLocation(new LatLng(points.get(i - 1).latitude(), points.get(i - 1).longitude()));
                PointF b = projection.toScreenLocation(new LatLng(points.get(i).latitude(), points.get(i).longitude()));
                if (distanceToSegment(tap, a, b) <= Math.max(radius, halfWidth)) return true;
            }
        }
        // Polygons and other geometries never hit in this stub. Mapbox's native query also returns
        // fill features drawn under the tap.
        return false;
    }

    /** Where a symbol's icon is drawn: the image centred on the point, moved by icon-offset (dp). */
    RectF iconBox(Style current, Layer layer, Feature feature, PointF at) {
        Bitmap icon = iconOf(current, layer, feature);
        if (icon == null) return null;
        float dx = 0, dy = 0;
        Object offset = valueOf(layer, "icon-offset");
        if (offset instanceof Float[] && ((Float[]) offset).length == 2) {
            dx = ((Float[]) offset)[0] * density();
            dy = ((Float[]) offset)[1] * density();
        }
        float cx = at.x + dx, cy = at.y + dy;
        return new RectF(cx - icon.getWidth() / 2f, cy - icon.getHeight() / 2f, cx + icon.getWidth() / 2f, cy + icon.getHeight() / 2f);
    }

    /** The style image named by the layer's icon-image, with {property} tokens filled from the feature. */
    Bitmap iconOf(Style current, Layer layer, Feature feature) {
        Object name = valueOf(layer, "icon-image");
        return name instanceof String ? current.getImage(fillTokens((String) name, feature)) : null;
    }

    static String fillTokens(String template, Feature feature) {
        Matcher matcher = TOKEN.matcher(template);
        StringBuffer out = new StringBuffer();
        JsonObject properties = feature.properties();
        while (matcher.find()) {
            JsonElement value = properties == null ? null : properties.get(matcher.group(1));
            String text = "";
            if (value != null && value.isJsonPrimitive()) {
                text = value.getAsJsonPrimitive().isNumber() && value.getAsDouble() == Math.rint(value.getAsDouble())
                        ? String.valueOf(value.getAsLong()) : value.getAsString();
            }
            matcher.appendReplacement(out, Matcher.quoteReplacement(text));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    static Object valueOf(Layer layer, String property) {
        PropertyValue<?> value = layer.getProperty(property);
        return value == null ? null : value.value;
    }

    private static double distanceToSegment(PointF p, PointF a, PointF b) {
        double dx = b.x - a.x, dy = b.y - a.y;
        double lengthSquared = dx * dx + dy * dy;
        double t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, ((p.x - a.x) * dx + (p.y - a.y) * dy) / lengthSquared));
        return Math.hypot(p.x - (a.x + t * dx), p.y - (a.y + t * dy));
    }

    int viewWidth() {
        return mapView.getWidth();
    }

    int viewHeight() {
        return mapView.getHeight();
    }

    float density() {
        return mapView.getResources().getDisplayMetrics().density;
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }
}
