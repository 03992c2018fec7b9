package com.jalrazo.ccmframework;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.ui.aaa_maps_home.ACGMapsActivity;
import com.jalrazo.ccmframework.ui.deals.DealsDetailActivity;
import com.quararo.acgdeals.screens.DealDetailScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The map home and the screens of its tab bar, for a signed-in member. */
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
}
