// Stand-in for Mapbox Maps SDK 9.x Projection (native SDK, can't load on the JVM): Web Mercator with
// 512-dp tiles; the camera target sits at the centre of the view less the camera padding. Bearing and
// tilt are not applied (the app turns those gestures off).
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

public class Projection {
    private static final double TILE_SIZE_DP = 512;
    private static final double MAX_LATITUDE = 85.05112878;

    private final MapboxMap map;

    Projection(MapboxMap map) {
        this.map = map;
    }

    public PointF toScreenLocation(LatLng latLng) {
        return toScreen(latLng, map.getCameraPosition());
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = map.getCameraPosition();
        double[] center = screenCenter(camera);
        double scale = scale(camera.zoom);
        return fromWorld(worldX(camera.target.getLongitude(), scale) + point.x - center[0],
                worldY(camera.target.getLatitude(), scale) + point.y - center[1], scale);
    }

    PointF toScreen(LatLng latLng, CameraPosition camera) {
        double[] center = screenCenter(camera);
        double scale = scale(camera.zoom);
        return new PointF(
                (float) (center[0] + worldX(latLng.getLongitude(), scale) - worldX(camera.target.getLongitude(), scale)),
                (float) (center[1] + worldY(latLng.getLatitude(), scale) - worldY(camera.target.getLatitude(), scale)));
    }

    /** Screen pixel where the camera target is drawn: the middle of the view less the padding. */
    double[] screenCenter(CameraPosition camera) {
        double[] p = camera.padding == null ? new double[4] : camera.padding;
        return new double[] {(map.viewWidth() + p[0] - p[2]) / 2, (map.viewHeight() + p[1] - p[3]) / 2};
    }

    /** World size in screen pixels at the zoom. */
    double scale(double zoom) {
        return TILE_SIZE_DP * map.density() * Math.pow(2, zoom);
    }

    static double worldX(double longitude, double scale) {
        return (longitude + 180) / 360 * scale;
    }

    static double worldY(double latitude, double scale) {
        double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return (1 - Math.log(Math.tan(Math.PI / 4 + lat / 2)) / Math.PI) / 2 * scale;
    }

    static LatLng fromWorld(double x, double y, double scale) {
        double longitude = x / scale * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / scale))));
        return new LatLng(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)), longitude);
    }
}
