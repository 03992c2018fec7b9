package rso2.aaa.com.rso2app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.run.Screens;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import rso2.aaa.com.rso2app.controller.map.activity.AARTowLocationSelectorMapActivity;
import rso2.aaa.com.rso2app.controller.map.activity.BreakdownSelectorMapActivity;

/** A problem that needs a tow asks where to: an approved repair shop, or a place searched for. */
public class TowDestinationTest extends Rso2Flow {

    /** The request form at its tow destination step (downtown Chicago, the member's Civic, an engine that won't start). */
    private static BreakdownSelectorMapActivity formAtTowStep() throws Exception {
        BreakdownSelectorMapActivity map = Rso2Flow.openBreakdownMap();
        Rso2Flow.setBreakdownAtMapCentre(map);
        Rso2Flow.advance(Duration.ofMillis(600));
        Rso2Flow.tapWhenShown(map, "2019 Honda Civic");
        Rso2Flow.advance(Duration.ofMillis(600));
        Rso2Flow.tapWhenShown(map, "Mechanical problem");
        Rso2Flow.tapWhenShown(map, "Engine will not start");
        Rso2Flow.advance(Duration.ofMillis(600));
        return map;
    }

    @Test
    public void approvedShopIsPickedFromTheListAfterItsDetails() throws Exception {
        BreakdownSelectorMapActivity map = formAtTowStep();
        Rso2Flow.tapWhenShown(map, "AAA Approved Auto Repair Facility");
        ShadowActivity.IntentForResult request = shadowOf(map).getNextStartedActivityForResult();
        AARTowLocationSelectorMapActivity shops = Rso2Flow.open(AARTowLocationSelectorMapActivity.class, request.intent);

        // the shops of the region the map shows around the breakdown
        Rso2Flow.tapWhenShown(shops, "Loop Auto Care");
        Rso2Flow.waitFor(() -> shops.findViewById(R.id.detailsWebView) != null);
        WebView details = shops.findViewById(R.id.detailsWebView);
        assertTrue(shadowOf(details).getLastLoadedUrl(), shadowOf(details).getLastLoadedUrl().contains("AAR101"));
        Rso2Flow.tapWhenShown(shops, "Select this shop");
        assertEquals(Activity.RESULT_OK, shadowOf(shops).getResultCode());

        shadowOf(map).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(shops).getResultIntent());
        Rso2Flow.waitFor(() -> "Loop Auto Care".equals(((TextView) map.findViewById(R.id.towDestinationName)).getText().toString()));
        assertEquals("401 S Wells St, Chicago IL", ((TextView) map.findViewById(R.id.towDestinationAddress)).getText().toString());
    }

    /** The shops' map's My location brings it back to the device after the member has moved it away. */
    @Test
    public void shopsMapsMyLocationBringsItBackToTheDevice() throws Exception {
        BreakdownSelectorMapActivity map = formAtTowStep();
        Rso2Flow.tapWhenShown(map, "AAA Approved Auto Repair Facility");
        AARTowLocationSelectorMapActivity shops = Rso2Flow.open(AARTowLocationSelectorMapActivity.class, shadowOf(map).getNextStartedActivityForResult().intent);
        GoogleMap[] google = new GoogleMap[1];
        ((MapView) shops.findViewById(R.id.rsoMap)).getMapAsync(ready -> google[0] = ready);
        Rso2Flow.waitFor(() -> google[0] != null && google[0].getCameraPosition().target.latitude != 0); // at the breakdown place
        google[0].moveCamera(CameraUpdateFactory.newLatLng(new LatLng(41.9, -87.7)));

        Screens.finger(shops.getWindow().getDecorView(), shops.findViewById(R.id.myLocationButton));

        Rso2Flow.waitFor(() -> new LatLng(41.877, -87.634).equals(google[0].getCameraPosition().target));
    }

    /** The shops' map leaves the volume keys to the system. */
    @Test
    public void volumeKeysStillReachTheSystemOnTheShopsMap() throws Exception {
        BreakdownSelectorMapActivity map = formAtTowStep();
        Rso2Flow.tapWhenShown(map, "AAA Approved Auto Repair Facility");
        AARTowLocationSelectorMapActivity shops = Rso2Flow.open(AARTowLocationSelectorMapActivity.class, shadowOf(map).getNextStartedActivityForResult().intent);
        assertFalse(shops.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
    }

    @Test
    public void placeSearchedForBecomesTheTowDestination() throws Exception {
        BreakdownSelectorMapActivity map = formAtTowStep();
        Rso2Flow.tapWhenShown(map, "Select Address");
        Rso2Flow.advance(Duration.ofMillis(300));
        ((EditText) map.findViewById(R.id.locationSearchBoxRSO2)).setText("Harbor");
        Rso2Flow.tapWhenShown(map, "Harbor Grill\n120 Harbor Way, Springfield, IL");
        Rso2Flow.waitFor(() -> "Harbor Grill".equals(((TextView) map.findViewById(R.id.towDestinationName)).getText().toString()));
    }

    @Test
    public void clearedSearchStaysEmptyWhenItsSuggestionsComeBack() throws Exception {
        BreakdownSelectorMapActivity map = formAtTowStep();
        Rso2Flow.tapWhenShown(map, "Select Address");
        Rso2Flow.advance(Duration.ofMillis(300));
        ((EditText) map.findViewById(R.id.locationSearchBoxRSO2)).setText("Harbor");
        View clear = map.findViewById(R.id.clearSearchRSO2);
        while (clear.getVisibility() != View.VISIBLE) { // until the search starts, before its suggestions come back
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        clear.performClick();
        for (int i = 0; i < 50; i++) { // its suggestions come back meanwhile
            Thread.sleep(20);
            Rso2Flow.advance(Duration.ofMillis(20));
        }
        assertEquals(0, ((ListView) map.findViewById(R.id.searchSuggestionsLocationsRSO2)).getCount());
    }
}
