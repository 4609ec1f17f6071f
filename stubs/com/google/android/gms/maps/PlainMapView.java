/*
 * Part of the Google Maps stand-in: the plain view a SupportMapFragment shows. It draws no tiles, only a background
 * for the map type with a graticule, the GoogleMap's lines and markers (Web Mercator around the camera), and the
 * device's last known location when "my location" is on. Dragging pans; a tap goes to the map's click listener.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;

final class PlainMapView extends View {

    private static final double TILE = 256.0;

    final GoogleMap map;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTouchSlop;
    private CameraUpdate mPending;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;
    private boolean mDragging;

    PlainMapView(Context context) {
        super(context);
        map = new GoogleMap(this);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private double scale() {
        return TILE * Math.pow(2.0, map.zoom) * getResources().getDisplayMetrics().density;
    }

    private static double worldX(double lng) {
        return (lng + 180.0) / 360.0;
    }

    private static double worldY(double lat) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, lat))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double latOf(double worldY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY))));
    }

    float[] toScreen(LatLng point) {
        double s = scale();
        float x = (float) ((worldX(point.longitude) - worldX(map.target.longitude)) * s + getWidth() / 2.0);
        float y = (float) ((worldY(point.latitude) - worldY(map.target.latitude)) * s + getHeight() / 2.0);
        return new float[]{x, y};
    }

    LatLng fromScreen(float x, float y) {
        double s = scale();
        double wx = worldX(map.target.longitude) + (x - getWidth() / 2.0) / s;
        double wy = worldY(map.target.latitude) + (y - getHeight() / 2.0) / s;
        return new LatLng(latOf(Math.max(0, Math.min(1, wy))), wx * 360.0 - 180.0);
    }

    /** Moves the camera; a fit to bounds waits until the view has a size. */
    void apply(CameraUpdate update) {
        if (update.bounds == null) {
            map.target = update.target;
            map.zoom = Math.max(2f, Math.min(21f, update.zoom));
        } else if (getWidth() == 0 || getHeight() == 0) {
            // Here a fit to bounds before layout waits for onSizeChanged, while the real GoogleMap
            // throws IllegalStateException when newLatLngBounds is applied to a map without a
            // size.
            mPending = update;
            return;
        } else {
            fit(update.bounds, update.padding);
        }
        invalidate();
    }

    private void fit(LatLngBounds bounds, int padding) {
        map.target = bounds.getCenter();
        double dx = worldX(bounds.northeast.longitude) - worldX(bounds.southwest.longitude);
        if (dx < 0) {
            dx += 1.0;
        }
        double dy = worldY(bounds.southwest.latitude) - worldY(bounds.northeast.latitude);
        double width = Math.max(1, getWidth() - 2 * padding);
        double height = Math.max(1, getHeight() - 2 * padding);
        double density = getResources().getDisplayMetrics().density;
        double zx = dx <= 0 ? 21 : Math.log(width / (dx * TILE * density)) / Math.log(2);
        double zy = dy <= 0 ? 21 : Math.log(height / (dy * TILE * density)) / Math.log(2);
        map.zoom = (float) Math.max(2, Math.min(21, Math.min(zx, zy)));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mPending != null && w > 0 && h > 0) {
            CameraUpdate pending = mPending;
            mPending = null;
            apply(pending);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean satellite = map.mapType == GoogleMap.MAP_TYPE_SATELLITE;
        canvas.drawColor(satellite ? Color.rgb(46, 64, 43) : Color.rgb(236, 232, 224));
        drawGraticule(canvas, satellite ? Color.rgb(70, 90, 66) : Color.rgb(214, 208, 198));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        for (Polyline line : map.polylines) {
            if (!line.getOptions().isVisible() || line.getPoints().size() < 2) {
                continue;
            }
            // Points are joined by straight screen segments, so the geodesic option is ignored;
            // the real map draws great-circle curves when geodesic is set.
            Path path = new Path();
            for (int i = 0; i < line.getPoints().size(); i++) {
                float[] p = toScreen(line.getPoints().get(i));
                if (i == 0) {
                    path.moveTo(p[0], p[1]);
                } else {
                    path.lineTo(p[0], p[1]);
                }
            }
            mPaint.setColor(line.getOptions().getColor());
            mPaint.setStrokeWidth(line.getOptions().getWidth());
            canvas.drawPath(path, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        for (Marker marker : map.markers) {
            MarkerOptions options = marker.getOptions();
            float[] p = toScreen(options.getPosition());
            Bitmap icon = options.getIcon() == null ? null : options.getIcon().toBitmap(getContext());
            if (icon != null) {
                canvas.drawBitmap(icon, p[0] - icon.getWidth() * options.getAnchorU(),
                        p[1] - icon.getHeight() * options.getAnchorV(), mPaint);
            } else {
                // With no icon, a red circle stands in for the default pin, with its bottom edge
                // on the position and the anchor ignored, unlike the real map.
                float r = 8 * getResources().getDisplayMetrics().density;
                mPaint.setColor(Color.rgb(234, 67, 53));
                canvas.drawCircle(p[0], p[1] - r, r, mPaint);
            }
        }
        if (map.myLocationEnabled) {
            // The dot is the newest last-known fix among LocationManager's enabled providers at
            // draw time, so it only moves when the view redraws, while the real layer follows
            // location updates.
            Location here = lastKnownLocation();
            if (here != null) {
                float[] p = toScreen(new LatLng(here.getLatitude(), here.getLongitude()));
                float r = 6 * getResources().getDisplayMetrics().density;
                mPaint.setColor(Color.WHITE);
                canvas.drawCircle(p[0], p[1], r + 2, mPaint);
                mPaint.setColor(Color.rgb(66, 133, 244));
                canvas.drawCircle(p[0], p[1], r, mPaint);
            }
        }
    }

    private void drawGraticule(Canvas canvas, int color) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1f);
        mPaint.setColor(color);
        double step = 360.0 / Math.pow(2, Math.floor(map.zoom));
        LatLng topLeft = fromScreen(0, 0);
        LatLng bottomRight = fromScreen(getWidth(), getHeight());
        for (double lng = Math.floor(topLeft.longitude / step) * step; lng <= bottomRight.longitude; lng += step) {
            float x = toScreen(new LatLng(0, lng))[0];
            canvas.drawLine(x, 0, x, getHeight(), mPaint);
        }
        for (double lat = Math.floor(bottomRight.latitude / step) * step; lat <= topLeft.latitude; lat += step) {
            float y = toScreen(new LatLng(lat, 0))[1];
            canvas.drawLine(0, y, getWidth(), y, mPaint);
        }
    }

    private Location lastKnownLocation() {
        try {
            LocationManager manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            return best;
        } catch (SecurityException e) {
            return null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only one-finger panning and taps are handled here, with no pinch or double-tap zoom,
        // which the real map offers by default.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDownY = mLastY = event.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.hypot(event.getX() - mDownX, event.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    map.target = fromScreen(getWidth() / 2f - (event.getX() - mLastX), getHeight() / 2f - (event.getY() - mLastY));
                    mLastX = event.getX();
                    mLastY = event.getY();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging && map.clickListener != null) {
                    map.clickListener.onMapClick(fromScreen(event.getX(), event.getY()));
                }
                if (!mDragging) {
                    performClick();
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
}
