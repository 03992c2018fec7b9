package com.zendania.android;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.widget.TextView;

import com.zendania.android.heretothere.R;
import com.zendania.android.heretothere.api.DestinationApiManager;
import com.zendania.android.heretothere.data.model.LocalizedDestination;
import com.zendania.android.heretothere.ui.HereToThereMainActivity;
import com.zendania.android.iawebservices.datamanager.TrafficDataManager;
import com.zendania.android.iawebservices.exception.IAWebServicesException;
import com.zendania.android.iawebservices.iawebservicesmodels.traffic.GetTrafficRouteResponse;
import com.zendania.android.iawebservices.interfaces.IAWebServicesCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Here to there: the saved destinations hub, their local cache and the route's traffic. */
@RunWith(RobolectricTestRunner.class)
public class HereToThereTest {

    private HereToThereMainActivity openHub() throws Exception {
        return Zen.open(HereToThereMainActivity.class, "EXTRA_CUSTKEY", "cust-1",
                "EXTRA_MEMBERSHIP_NUMBER", Zen.MEMBER, "EXTRA_CLUB_ID", Zen.CLUB);
    }

    @Test
    public void hubShowsSavedDestinationsAndKeepsTheMembersChoices() throws Exception {
        HereToThereMainActivity activity = openHub();
        waitFor(() -> DestinationApiManager.getInstance().getDestinations().size() == 2);
        LocalizedDestination home = DestinationApiManager.getInstance().getDestinations().get(0);
        assertEquals("Home", home.getName());
        assertEquals("1200 Lake St, San Francisco, CA, US, 94118", home.getAddress());

        // the member's own choice (type) is kept in the local cache across the server's answers
        home.setDestinationTypeCode(LocalizedDestination.DestinationType.HOME.getCode());
        DestinationApiManager.getInstance().makeRequest(activity, DestinationApiManager.UPDATE_DESTINATION, home);
        waitFor(() -> DestinationApiManager.getInstance().getDestination(home.getId()) != home);
        LocalizedDestination updated = DestinationApiManager.getInstance().getDestination(home.getId());
        assertEquals(LocalizedDestination.DestinationType.HOME, updated.getDestinationType());
        DestinationApiManager.getInstance().makeRequest(activity, DestinationApiManager.GET_DESTINATION, null);
        waitFor(() -> DestinationApiManager.getInstance().getDestination(home.getId()) != updated);
        assertEquals(LocalizedDestination.DestinationType.HOME,
                DestinationApiManager.getInstance().getDestination(home.getId()).getDestinationType());

        DestinationApiManager.getInstance().makeRequest(activity, DestinationApiManager.DELETE_DESTINATION, home.getId());
        waitFor(() -> DestinationApiManager.getInstance().getDestinations().size() == 1);
        assertEquals("My destinations", ((TextView) activity.findViewById(R.id.htt_header_text_view)).getText().toString());
    }

    @Test
    public void launchWithoutCustomerKeyShowsInvalidUser() throws Exception {
        Zen.open(HereToThereMainActivity.class, "EXTRA_CUSTKEY", "", "EXTRA_MEMBERSHIP_NUMBER", Zen.MEMBER,
                "EXTRA_CLUB_ID", Zen.CLUB);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != null || ShadowAlertDialog.getLatestDialog() != null);
    }

    @Test
    public void routeTrafficFromTheTrafficService() throws Exception {
        HereToThereMainActivity activity = openHub();
        Location from = new Location("gps");
        from.setLatitude(37.7866);
        from.setLongitude(-122.4700);
        Location to = new Location("gps");
        to.setLatitude(37.7941);
        to.setLongitude(-122.3950);
        final List<GetTrafficRouteResponse> answers = new ArrayList<>();
        TrafficDataManager.getInstance(activity).getTrafficRouteWithCallBack(from, to, "d1", null, "fastest", "current",
                false, false, true, new IAWebServicesCallBack<GetTrafficRouteResponse>() {
                    @Override
                    public void onResponse(GetTrafficRouteResponse response) {
                        answers.add(response);
                    }

                    @Override
                    public void onError(IAWebServicesException exception) {
                        throw new AssertionError(exception.getMessage());
                    }
                });
        waitFor(() -> !answers.isEmpty());
        GetTrafficRouteResponse route = answers.get(0);
        assertEquals(3, route.getLinks().length);
        assertTrue(route.getEstimatedTime() > route.getTotalFreeFlowTravelTime());
        assertEquals("d1", route.getClientRequestId());
    }
}
