package com.google.android.gms.maps;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map of Play services maps, whose renderer comes from Play services on
 * a device: this map keeps what the code puts on it (markers, polylines, circles, tile overlays,
 * padding, listeners), moves its camera and then tells the camera listeners on the main thread
 * (move started, move, change, idle), answers its projection from the camera and its view's size,
 * shows the device's fix in its my-location layer, and takes taps on its markers and on the map
 * from its {@link MapView}. It draws plain shapes only, and no tiles.
 */
public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    @Deprecated
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowLongClickListener {
        void onInfoWindowLongClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    @Deprecated
    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    final List<Circle> circles = new ArrayList<>();
    private final List<TileOverlay> tileOverlays = new ArrayList<>();
    private int ids;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private float minZoom = 2;
    private float maxZoom = 21;
    int paddingLeft;
    int paddingTop;
    int paddingRight;
    int paddingBottom;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private Marker infoWindowMarker;
    private Location myLocation;
    private LocationListener myLocationLayer;

    private OnCameraMoveStartedListener onCameraMoveStarted;
    private OnCameraMoveListener onCameraMove;
    private OnCameraIdleListener onCameraIdle;
    private OnCameraChangeListener onCameraChange;
    private OnMapClickListener onMapClick;
    private OnMapLongClickListener onMapLongClick;
    private OnMarkerClickListener onMarkerClick;
    private OnInfoWindowClickListener onInfoWindowClick;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMyLocationChangeListener onMyLocationChange;
    private final Runnable cameraIdle = () -> {
        if (onCameraChange != null) {
            onCameraChange.onCameraChange(camera);
        }
        if (onCameraIdle != null) {
            onCameraIdle.onCameraIdle();
        }
    };

    GoogleMap(MapView view) {
        this.view = view;
    }

    // --- what the map holds ---

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, "m" + ids++, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, "pl" + ids++, options);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(this, options);
        circles.add(circle);
        view.invalidate();
        return circle;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(this, options);
        tileOverlays.add(overlay);
        return overlay;
    }

    /** Takes a marker, polyline, circle or tile overlay off the map (their remove()). */
    public void remove(Object shape) {
        if (shape == infoWindowMarker) {
            showInfoWindow(null);
        }
        markers.remove(shape);
        polylines.remove(shape);
        circles.remove(shape);
        tileOverlays.remove(shape);
        view.invalidate();
    }

    public void clear() {
        showInfoWindow(null);
        markers.clear();
        polylines.clear();
        circles.clear();
        tileOverlays.clear();
        view.invalidate();
    }

    /** The markers on the map, in the order they were added (as a user sees them, for the start command's taps). */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    // --- the camera ---

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public void setMinZoomPreference(float zoom) {
        minZoom = Math.max(2, zoom);
    }

    public void setMaxZoomPreference(float zoom) {
        maxZoom = Math.min(21, zoom);
    }

    public float getMinZoomLevel() {
        return 2;
    }

    public float getMaxZoomLevel() {
        return 21;
    }

    public void moveCamera(CameraUpdate update) {
        move(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, 300, callback);
    }

    /** The camera is at the update's place once the animation's time has passed. */
    public void animateCamera(final CameraUpdate update, int durationMs, final CancelableCallback callback) {
        main.postDelayed(() -> {
            move(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
            if (callback != null) {
                callback.onFinish();
            }
        }, durationMs);
    }

    /** A move of the code or of the user's gesture: the listeners hear it on the main thread, idle last (a move to where the camera is moves nothing). */
    void move(CameraUpdate update, final int reason) {
        CameraPosition to = update.move.from(this);
        if (to.equals(camera)) {
            return;
        }
        camera = to;
        view.invalidate();
        main.removeCallbacks(cameraIdle);
        main.post(() -> {
            if (onCameraMoveStarted != null) {
                onCameraMoveStarted.onCameraMoveStarted(reason);
            }
            if (onCameraMove != null) {
                onCameraMove.onCameraMove();
            }
        });
        main.post(cameraIdle);
    }

    CameraPosition camera(LatLng target, float zoom) {
        return new CameraPosition(target, Math.max(minZoom, Math.min(maxZoom, zoom)), camera.tilt, camera.bearing);
    }

    /** The camera that shows the bounds in a view of this size, less the padding on each side. */
    CameraPosition fit(LatLngBounds bounds, int width, int height, int padding) {
        double east = bounds.northeast.longitude < bounds.southwest.longitude ? bounds.northeast.longitude + 360 : bounds.northeast.longitude;
        double spanX = Math.max(1e-9, (east - bounds.southwest.longitude) / 360);
        double spanY = Math.max(1e-9, Projection.y(bounds.southwest.latitude) - Projection.y(bounds.northeast.latitude));
        double world = Math.min((width - 2 * padding) / spanX, (height - 2 * padding) / spanY);
        float zoom = (float) (Math.log(Math.max(1, world) / (256 * density())) / Math.log(2));
        return camera(bounds.getCenter(), zoom);
    }

    int width() {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    int height() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }

    float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        onCameraMoveStarted = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        onCameraMove = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdle = listener;
    }

    @Deprecated
    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChange = listener;
    }

    // --- taps (from the map's view) ---

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClick = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        onMapLongClick = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClick = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClick = listener;
    }

    public void setOnInfoWindowLongClickListener(OnInfoWindowLongClickListener listener) {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback != null) {
            main.post(callback::onMapLoaded);
        }
    }

    /**
     * A tap at this point of the view: on a marker (the topmost within 24 dp of it) its click
     * listener hears it, and unless that consumes it the map centres the marker and shows its info
     * window; elsewhere the info window closes and the map's click listener hears the place.
     */
    void tap(Point point, boolean longPress) {
        Projection projection = getProjection();
        LatLng place = projection.fromScreenLocation(point);
        if (longPress) {
            if (onMapLongClick != null) {
                onMapLongClick.onMapLongClick(place);
            }
            return;
        }
        Marker hit = null;
        for (Marker marker : markers) {
            Point at = projection.toScreenLocation(marker.getPosition());
            if (marker.isVisible() && Math.hypot(at.x - point.x, at.y - point.y) <= 24 * density()
                    && (hit == null || marker.getZIndex() >= hit.getZIndex())) {
                hit = marker;
            }
        }
        if (hit != null) {
            if (onMarkerClick == null || !onMarkerClick.onMarkerClick(hit)) {
                animateCamera(CameraUpdateFactory.newLatLng(hit.getPosition()));
                showInfoWindow(hit);
            }
        } else {
            showInfoWindow(null);
            if (onMapClick != null) {
                onMapClick.onMapClick(place);
            }
        }
    }

    /** The marker's info window (the adapter's view, else its title) over the map, which a tap sends to the info window listener. */
    public void showInfoWindow(final Marker marker) {
        infoWindowMarker = marker;
        View window = null;
        if (marker != null && infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        view.showInfoWindow(marker, window, () -> {
            if (onInfoWindowClick != null) {
                onInfoWindowClick.onInfoWindowClick(marker);
            }
        });
    }

    public Marker infoWindowMarker() {
        return infoWindowMarker;
    }

    // --- the my-location layer ---

    /** Shows the device's fix; as on a device, this needs a location permission. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && view.getContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && view.getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        if (enabled && myLocationLayer == null) {
            myLocationLayer = location -> {
                myLocation = location;
                view.invalidate();
                if (onMyLocationChange != null) {
                    onMyLocationChange.onMyLocationChange(location);
                }
            };
            FusedLocationProviderApi.requestUpdates(view.getContext(), 1000, myLocationLayer, Looper.getMainLooper());
        } else if (!enabled && myLocationLayer != null) {
            FusedLocationProviderApi.removeUpdates(view.getContext(), myLocationLayer);
            myLocationLayer = null;
            myLocation = null;
        }
    }

    public boolean isMyLocationEnabled() {
        return myLocationLayer != null;
    }

    @Deprecated
    public Location getMyLocation() {
        if (myLocationLayer == null) {
            throw new IllegalStateException("MyLocation layer not enabled");
        }
        return myLocation;
    }

    @Deprecated
    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        onMyLocationChange = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
    }

    /** The map's view as drawn now. */
    public void snapshot(final SnapshotReadyCallback callback) {
        main.post(() -> {
            Bitmap image = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(image));
            callback.onSnapshotReady(image);
        });
    }

    Location myLocation() {
        return myLocation;
    }

    /** Ends the my-location layer's updates when the map's view goes. */
    void destroy() {
        setMyLocationEnabled(false);
    }
}
