package rso2.aaa.com.rso2app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.squareup.okhttp.Request;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;

import rso2.aaa.com.rso2app.controller.map.activity.AARTowLocationSelectorMapActivity;
import rso2.aaa.com.rso2app.controller.map.activity.BreakdownSelectorMapActivity;
import rso2.aaa.com.rso2app.models.geo.MapCameraBounds;
import rso2.aaa.com.rso2app.models.poi.PoiCardsResponse;
import rso2.aaa.com.rso2app.service.poi.MapPoiApiCalls;

/** A problem that needs a tow asks where to: an approved repair shop, or a place searched for. */
public class TowDestinationTest extends Rso2Flow {

    /** The request form at its tow destination step (downtown Chicago, the member's Civic, an engine that won't start). */
    private static BreakdownSelectorMapActivity formAtTowStep() throws Exception {
        BreakdownSelectorMapActivity map = Rso2Flow.openBreakdownMap();
        map.onDataBundleMessage(RequestFormTest.breakdownAt("401 S Wells St, Chicago, IL 60607, USA", 41.877, -87.634));
        Rso2Flow.advance(Duration.ofMillis(600));
        Rso2Flow.tapWhenShown(map, "2018 Honda Civic");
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

        // what the map asks for once its camera settles over the breakdown (no map surface here)
        MapCameraBounds view = new MapCameraBounds();
        view.setNearLeft(new LatLng(41.80, -87.75));
        view.setNearRight(new LatLng(41.80, -87.55));
        view.setFarLeft(new LatLng(41.95, -87.75));
        view.setFarRight(new LatLng(41.95, -87.55));
        PoiCardsResponse[] found = new PoiCardsResponse[1];
        MapPoiApiCalls.getArrayOfPOIsWithCardsInRegion(new MapPoiApiCalls.MarkerPoiResultListener() {
            public void success(PoiCardsResponse response) {
                found[0] = response;
            }
            public void success(String response) {
            }
            public void failure(String errorMsg) {
                throw new AssertionError(errorMsg);
            }
            public void failure(Request request, IOException ioe) {
                throw new AssertionError(ioe);
            }
        }, Collections.singletonList("CAT017"), view, 1000, 12, "en", false, null);
        Rso2Flow.waitFor(() -> found[0] != null);
        Bundle cards = new Bundle();
        cards.putBoolean("HAS_POI_CARDS_RESPONSE", true);
        cards.putSerializable("KEY_POI_CARDS_RESPONSE", found[0]);
        shops.onDataBundleMessage(cards);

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

    @Test
    public void placeSearchedForBecomesTheTowDestination() throws Exception {
        BreakdownSelectorMapActivity map = formAtTowStep();
        Rso2Flow.tapWhenShown(map, "Select Address");
        Rso2Flow.advance(Duration.ofMillis(300));
        ((EditText) map.findViewById(R.id.locationSearchBoxRSO2)).setText("Harbor");
        Rso2Flow.tapWhenShown(map, "Harbor Grill\n120 Harbor Way, Springfield, IL");
        Rso2Flow.waitFor(() -> "Harbor Grill".equals(((TextView) map.findViewById(R.id.towDestinationName)).getText().toString()));
    }
}
