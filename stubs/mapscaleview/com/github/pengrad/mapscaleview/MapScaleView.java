// Stand-in for the mapscaleview library view (not served by any registry): a map scale bar that
// shows a round distance for the current zoom and latitude, only the members the app calls.
package com.github.pengrad.mapscaleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MapScaleView extends View {

    /** Metres per pixel at zoom 0 on the equator for 512-pixel map tiles. */
    private static final double METERS_PER_PIXEL_AT_ZOOM_0 = 78271.517;
    private static final int[] STEPS = {1, 2, 5};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String label = "";
    private float barLength;

    public MapScaleView(Context context) {
        this(context, null);
    }

    public MapScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        paint.setTextSize(12f * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Recomputes the scale for a camera zoom level at the given latitude. */
    public void update(float zoom, double latitude) {
        double metersPerPixel = METERS_PER_PIXEL_AT_ZOOM_0 * Math.cos(Math.toRadians(latitude)) / Math.pow(2, zoom);
        float maxLength = getWidth() > 0 ? getWidth() : 100f * getResources().getDisplayMetrics().density;
        double maxMeters = metersPerPixel * maxLength;
        double meters = 1;
        for (double magnitude = 1; magnitude <= maxMeters; magnitude *= 10) {
            for (int step : STEPS) {
                if (magnitude * step <= maxMeters) {
                    meters = magnitude * step;
                }
            }
        }
        barLength = (float) (meters / metersPerPixel);
        label = meters >= 1000 ? ((long) meters / 1000) + " km" : (long) meters + " m";
        invalidate();
    }

    public String getLabel() {
        return label;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() - paint.getStrokeWidth();
        canvas.drawLine(0, y, barLength, y, paint);
        canvas.drawText(label, 0, y - paint.getStrokeWidth() * 2, paint);
    }
}
