package app.run;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's tap on a map's marker, found by its title on the shown screen (start command step "marker", the tests), or at
 * a latitude,longitude of the shown map (step "map").
 */
public final class MapTap {

    private MapTap() {
    }

    /** Taps the first shown map's marker with this title, as a finger does at its place on the screen; false when none shows it. */
    public static boolean marker(View root, String title) {
        for (MapView view : shownMaps(root, new ArrayList<>())) {
            GoogleMap map = map(view);
            for (Marker marker : map == null ? new ArrayList<Marker>() : map.getMarkers()) { // none: a destroyed map
                if (marker.isVisible() && title.equals(marker.getTitle())) {
                    finger(view, map.getProjection().toScreenLocation(marker.getPosition()));
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the first shown map at a latitude,longitude, as a finger does at that place on the screen; false when no map shows it. */
    public static boolean at(View root, double latitude, double longitude) {
        for (MapView view : shownMaps(root, new ArrayList<>())) {
            GoogleMap map = map(view);
            Point at = map == null ? null : map.getProjection().toScreenLocation(new LatLng(latitude, longitude));
            if (at != null && at.x >= 0 && at.y >= 0 && at.x < view.getWidth() && at.y < view.getHeight()) {
                finger(view, at);
                return true;
            }
        }
        return false;
    }

    private static List<MapView> shownMaps(View v, List<MapView> found) {
        if (v instanceof MapView && v.isShown()) found.add((MapView) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) shownMaps(((ViewGroup) v).getChildAt(i), found);
        return found;
    }

    /** The view's map, answered after the window's due frame. */
    private static GoogleMap map(MapView view) {
        GoogleMap[] map = new GoogleMap[1];
        view.getMapAsync(ready -> map[0] = ready);
        // a map that lays a shown place out on each frame (the V2 map's card) keeps the window's traversal barrier ahead of
        // the answer, which idle() alone never reaches
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        return map[0];
    }

    /** A finger's tap at a point of the map view. */
    private static void finger(MapView view, Point at) {
        int[] origin = new int[2];
        view.getLocationInWindow(origin);
        Screens.finger(view.getRootView(), origin[0] + at.x, origin[1] + at.y);
    }
}
