package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

/**
 * Stand-in for the map view of Play services maps, whose surface the Play services
 * renderer draws on a device: {@link #getMapAsync} answers on the main thread with the stand-in
 * {@link GoogleMap}; the view draws the map's shapes plainly (lines, circles, dots for markers and
 * the device's fix, each marker's title) on a plain ground, shows a marker's info window, and
 * hands a user's taps to the map.
 */
public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View infoWindow;
    private boolean destroyed;
    private float downX;
    private float downY;
    private long downTime;

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public MapView(Context context, GoogleMapOptions options) {
        this(context);
        if (options != null && options.getCamera() != null) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(options.getCamera()));
        }
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) {
                callback.onMapReady(map);
            }
        });
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        destroyed = true;
        map.destroy();
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(232, 228, 216));
        Projection projection = map.getProjection();
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : map.polylines) {
            if (!line.isVisible()) {
                continue;
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            Point from = null;
            for (LatLng point : line.getPoints()) {
                Point to = projection.toScreenLocation(point);
                if (from != null) {
                    canvas.drawLine(from.x, from.y, to.x, to.y, paint);
                }
                from = to;
            }
        }
        paint.setStyle(Paint.Style.FILL);
        for (Circle circle : map.circles) {
            if (circle.isVisible()) {
                Point centre = projection.toScreenLocation(circle.getCenter());
                Point edge = projection.toScreenLocation(new LatLng(circle.getCenter().latitude + circle.getRadius() / 111_320, circle.getCenter().longitude));
                paint.setColor(circle.getFillColor());
                canvas.drawCircle(centre.x, centre.y, Math.abs(centre.y - edge.y), paint);
            }
        }
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(11 * density);
        for (Marker marker : map.markers) {
            if (marker.isVisible()) {
                Point at = projection.toScreenLocation(marker.getPosition());
                paint.setColor(Color.rgb(198, 40, 40));
                canvas.drawCircle(at.x, at.y, 7 * density, paint);
                if (marker.getTitle() != null) {
                    paint.setColor(Color.BLACK);
                    canvas.drawText(marker.getTitle(), at.x + 9 * density, at.y + 4 * density, paint);
                }
            }
        }
        Location fix = map.myLocation();
        if (fix != null) {
            Point at = projection.toScreenLocation(new LatLng(fix.getLatitude(), fix.getLongitude()));
            paint.setColor(Color.rgb(25, 118, 210));
            canvas.drawCircle(at.x, at.y, 8 * density, paint);
        }
    }

    /** A tap (a long one: a long press) on the map goes to the map: its markers, info window and click listeners. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            downTime = event.getEventTime();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                && Math.hypot(event.getX() - downX, event.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            map.tap(new Point((int) event.getX(), (int) event.getY()), event.getEventTime() - downTime >= ViewConfiguration.getLongPressTimeout());
        }
        return true;
    }

    /** The marker's info window over it (its title when the map has no adapter's view); null: none. */
    void showInfoWindow(Marker marker, View window, final Runnable onClick) {
        if (infoWindow != null) {
            removeView(infoWindow);
            infoWindow = null;
        }
        if (marker == null || (window == null && marker.getTitle() == null)) {
            return;
        }
        if (window == null) {
            TextView title = new TextView(getContext());
            title.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            title.setBackgroundColor(Color.WHITE);
            title.setTextColor(Color.BLACK);
            window = title;
        }
        if (window.getParent() != null) {
            ((android.view.ViewGroup) window.getParent()).removeView(window);
        }
        window.setOnClickListener(v -> onClick.run());
        window.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        Point at = map.getProjection().toScreenLocation(marker.getPosition());
        window.setTranslationX(at.x - window.getMeasuredWidth() / 2f);
        window.setTranslationY(at.y - window.getMeasuredHeight() - 8 * getResources().getDisplayMetrics().density);
        infoWindow = window;
        addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
