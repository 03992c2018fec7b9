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

/**
 * A user's tap on a map's marker, found by its title on the shown screen (start command step "marker", the tests), or at
 * a latitude,longitude of the shown map (step "map").
 */
public final class MapTap {

    private MapTap() {
    }

    /** Taps the first shown map's marker with this title, as a finger does at its place on the screen; false when none shows it. */
    public static boolean marker(View root, String title) {
        if (root instanceof MapView && root.isShown()) {
            MapView view = (MapView) root;
            GoogleMap[] map = new GoogleMap[1];
            view.getMapAsync(ready -> map[0] = ready);
            // answered after the window's due frame: a map that lays a shown place out on each frame (the V2 map's card) keeps
            // the window's traversal barrier ahead of the answer, which idle() alone never reaches
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            for (Marker marker : map[0] == null ? new ArrayList<Marker>() : map[0].getMarkers()) { // none: a destroyed map
                if (marker.isVisible() && title.equals(marker.getTitle())) {
                    Point at = map[0].getProjection().toScreenLocation(marker.getPosition());
                    int[] origin = new int[2];
                    view.getLocationInWindow(origin);
                    float x = origin[0] + at.x, y = origin[1] + at.y;
                    Screens.finger(view.getRootView(), x, y);
                    return true;
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (marker(((ViewGroup) root).getChildAt(i), title)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the first shown map at a latitude,longitude, as a finger does at that place on the screen; false when no map shows it. */
    public static boolean at(View root, double latitude, double longitude) {
        if (root instanceof MapView && root.isShown()) {
            GoogleMap[] map = new GoogleMap[1];
            ((MapView) root).getMapAsync(ready -> map[0] = ready);
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay()); // after the window's due frame, as above
            Point at = map[0] == null ? null : map[0].getProjection().toScreenLocation(new LatLng(latitude, longitude));
            if (at != null && at.x >= 0 && at.y >= 0 && at.x < root.getWidth() && at.y < root.getHeight()) {
                int[] origin = new int[2];
                root.getLocationInWindow(origin);
                Screens.finger(root.getRootView(), origin[0] + at.x, origin[1] + at.y);
                return true;
            }
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (at(((ViewGroup) root).getChildAt(i), latitude, longitude)) return true;
        }
        return false;
    }
}
