package app.run;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

/** A user's tap on a map's marker, found by its title on the shown screen (start command step "marker", the tests). */
public final class MapTap {

    private MapTap() {
    }

    /** Taps the first shown map's marker with this title, as a finger does at its place on the map; false when none shows it. */
    public static boolean marker(View root, String title) {
        if (root instanceof MapView && root.isShown()) {
            MapView view = (MapView) root;
            GoogleMap[] map = new GoogleMap[1];
            view.getMapAsync(ready -> map[0] = ready);
            shadowOf(Looper.getMainLooper()).idle();
            for (Marker marker : map[0].getMarkers()) {
                if (marker.isVisible() && title.equals(marker.getTitle())) {
                    Point at = map[0].getProjection().toScreenLocation(marker.getPosition());
                    long now = SystemClock.uptimeMillis();
                    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
                    view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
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
}
