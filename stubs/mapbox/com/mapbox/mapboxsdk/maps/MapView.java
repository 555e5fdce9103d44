// Stand-in for Mapbox Maps SDK 9.x MapView (native SDK, can't load on the JVM): a FrameLayout that owns
// one MapboxMap, hands it out on the next main-loop turn, keeps the camera across a saved instance
// state, turns a tap into a map click and draws the style plainly (background, lines, icon images).
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import java.util.List;

public class MapView extends FrameLayout {
    private static final String STATE_CAMERA = "com.mapbox.mapboxsdk.stand-in.camera";

    private final MapboxMap map = new MapboxMap(this);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean destroyed;
    private float downX;
    private float downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        // The callback is always posted to a later main-loop turn and dropped after onDestroy,
        // while Mapbox's MapView calls back at once when its map is already ready.
        mainHandler.post(() -> {
            if (!destroyed) callback.onMapReady(map);
        });
    }

    // --- lifecycle ---

    public void onCreate(Bundle savedInstanceState) {
        double[] saved = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(STATE_CAMERA);
        if (saved != null && saved.length == 9) {
            map.setCameraPosition(new CameraPosition(new LatLng(saved[0], saved[1]), saved[2], saved[3], saved[4],
                    new double[] {saved[5], saved[6], saved[7], saved[8]}));
        }
    }

    /**
     * These do nothing here, while in Mapbox's MapView they start, pause and stop rendering and
     * free resources on low memory.
     */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition c = map.getCameraPosition();
        double[] p = c.padding == null ? new double[4] : c.padding;
        outState.putDoubleArray(STATE_CAMERA, new double[] {c.target.getLatitude(), c.target.getLongitude(),
                c.zoom, c.tilt, c.bearing, p[0], p[1], p[2], p[3]});
    }

    // --- taps ---

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a tap within the touch slop reaches the map, and drags, pinches and flings leave
        // the camera where it is, unlike Mapbox's MapView, which pans, zooms and rotates on those
        // gestures.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    performClick();
                    map.onTap(new PointF(event.getX(), event.getY()));
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    // --- plain drawing ---

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Style style = map.getStyle();
        if (style == null) {
            canvas.drawColor(Color.rgb(0xE0, 0xE0, 0xE0));
            return;
        }
        boolean satellite = style.getUri() != null && style.getUri().contains("satellite");
        canvas.drawColor(satellite ? Color.rgb(0x2F, 0x3D, 0x2C) : Color.rgb(0xEE, 0xEA, 0xDF));
        Projection projection = map.getProjection();
        for (Layer layer : style.getLayers()) {
            for (Feature feature : map.featuresOf(style, layer)) {
                if (layer instanceof LineLayer && feature.geometry() instanceof LineString) {
                    drawLine(canvas, projection, layer, feature);
                } else if (layer instanceof SymbolLayer && feature.geometry() instanceof Point) {
                    Point p = (Point) feature.geometry();
                    PointF at = projection.toScreenLocation(new LatLng(p.latitude(), p.longitude()));
                    RectF box = map.iconBox(style, layer, feature, at);
                    Bitmap icon = map.iconOf(style, layer, feature);
                    if (box != null && icon != null) canvas.drawBitmap(icon, null, box, null);
                }
            }
        }
    }

    private void drawLine(Canvas canvas, Projection projection, Layer layer, Feature feature) {
        List<Point> points = ((LineString) feature.geometry()).coordinates();
        if (points.size() < 2) return;
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF at = projection.toScreenLocation(new LatLng(points.get(i).latitude(), points.get(i).longitude()));
            if (i == 0) path.moveTo(at.x, at.y); else path.lineTo(at.x, at.y);
        }
        Object width = MapboxMap.valueOf(layer, "line-width");
        Object color = MapboxMap.valueOf(layer, "line-color");
        if (color instanceof Expression) {
            color = ((Expression) color).evaluate(feature);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth((width instanceof Number ? ((Number) width).floatValue() : 1f) * getResources().getDisplayMetrics().density);
        paint.setColor(parseColor(color));
        canvas.drawPath(path, paint);
    }

    private static int parseColor(Object color) {
        if (color instanceof Integer) return (Integer) color;
        if (color instanceof String) {
            try {
                return Color.parseColor((String) color);
            } catch (IllegalArgumentException notAColor) {
                // falls through to the default
            }
        }
        return Color.DKGRAY;
    }
}
