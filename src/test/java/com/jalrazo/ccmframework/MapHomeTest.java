package com.jalrazo.ccmframework;

import static app.run.Wait.waitFor;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;

import com.google.android.gms.maps.model.LatLng;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.aaamaps.service.poi.SimplePOIWebservice;

import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.ui.aaa_maps_home.ACGMapsActivity;
import com.jalrazo.ccmframework.ui.aaa_maps_home.ACGMoreInfoActivity;
import com.jalrazo.ccmframework.ui.aaa_maps_home.ACGSearchActivity;
import com.jalrazo.ccmframework.ui.deals.DealsDetailActivity;
import com.quararo.acgdeals.screens.DealDetailScreen;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The map home, its sub-screens (a POI's more info, search) and the screens of its tab bar, for a signed-in member. */
@RunWith(RobolectricTestRunner.class)
public class MapHomeTest {

    @Test
    public void mapHomeOpensWithTabBarAndLoadsPushSettings() throws Exception {
        Ccm.create();
        Ccm.signIn();
        AppConfig.getInstance().setSavingsPushEnrolled(false);

        ACGMapsActivity home = Robolectric.buildActivity(ACGMapsActivity.class).setup().get();

        assertNotNull(home.findViewById(R.id.tabBarHomeImage));
        waitFor(() -> AppConfig.getInstance().getSavingsPushEnrollmentStatus());
    }

    @Test
    public void dealDetailHostShowsTheDealOfTheMapsPoi() throws Exception {
        Ccm.create();
        Ccm.signIn();
        // as ACGMapsActivity opens a savings (CAT023) POI
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DealsDetailActivity.class).putExtra("DealID", "102");

        DealsDetailActivity detail = Robolectric.buildActivity(DealsDetailActivity.class, open).setup().get();

        assertTrue(detail.getSupportFragmentManager().findFragmentById(R.id.fragments) instanceof DealDetailScreen);
        waitFor(() -> Ccm.shows(detail, "Summit Hotels"));
    }

    /** A POI of the map (a row of its list) opens its more-info screen, whose page is the POI's details. */
    @Test
    public void aMapPoiOpensItsMoreInfoPage() throws Exception {
        Ccm.create();
        Ccm.signIn();
        ACGMapsActivity home = Robolectric.buildActivity(ACGMapsActivity.class).setup().get();
        List<Poi> hotels = new ArrayList<>();
        new SimplePOIWebservice().searchPointForPOIsInCategories(Arrays.asList("CAT004"), new LatLng(39.80, -89.645), 2, "en",
                new SimplePOIWebservice.SimplePoiDataServiceResponseCallback() {
                    @Override
                    public void success(List<Poi> pois) {
                        hotels.addAll(pois);
                    }

                    @Override
                    public void failure(SimplePOIWebservice.ErrorResponseCode errorCode, String description) {
                    }
                });
        waitFor(() -> !hotels.isEmpty());
        // as a row of the map's POI list (ACGPoiListFragment) does
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("ACG_MORE_INFO_EVENT").putExtra("markerPoiItem", new MarkerPoiItem(null, hotels.get(0))));

        ACGMoreInfoActivity moreInfo = Robolectric.buildActivity(ACGMoreInfoActivity.class, Ccm.started(ACGMoreInfoActivity.class)).setup().get();
        WebView page = moreInfo.findViewById(com.jalrazo.android.aaamapsv2.R.id.detailsWebView);
        assertTrue(new String(new URL(shadowOf(page).getLastLoadedUrl()).openStream().readAllBytes(), UTF_8).contains("Lakeside Inn"));
    }

    /** The map's search screen lists the places that the typed text names. */
    @Test
    public void searchListsThePlacesOfTheTypedText() throws Exception {
        Ccm.create();
        Ccm.signIn();
        ACGMapsActivity home = Robolectric.buildActivity(ACGMapsActivity.class).setup().get();
        // as the map controls' search button opens it (launchSearch)
        ACGSearchActivity search = Robolectric.buildActivity(ACGSearchActivity.class, new Intent(home, ACGSearchActivity.class)).setup().get();
        AutoCompleteTextView box = search.findViewById(com.jalrazo.android.aaamapsv2.R.id.locationSearchBox);
        box.requestFocus();
        box.setText("Capitol");
        waitFor(() -> box.getAdapter().getCount() > 0);
        assertEquals("Club Office Springfield, 300 Capitol Ave, Springfield, IL, USA", box.getAdapter().getItem(0));
    }
}
