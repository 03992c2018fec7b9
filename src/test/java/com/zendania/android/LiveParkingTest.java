package com.zendania.android;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.location.Location;

import com.zendania.android.iawebservices.datamanager.ParkingDataManager;
import com.zendania.android.iawebservices.exception.IAWebServicesException;
import com.zendania.android.iawebservices.iawebservicesmodels.parking.GetParkingListResponse;
import com.zendania.android.iawebservices.interfaces.IAWebServicesCallBack;
import com.zendania.android.iawebservices.model.CarPark;
import com.zendania.android.liveparking.LiveParking;
import com.zendania.android.liveparking.LiveParkingActivity;
import com.zendania.android.liveparking.interfaces.ListResponseHandler;
import com.zendania.android.liveparking.services.RaptureService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Live parking: the car parks near a place, through the member's login and the core service. */
@RunWith(RobolectricTestRunner.class)
public class LiveParkingTest {

    @Test
    public void carParksNearAPlaceClosestFirst() throws Exception {
        LiveParkingActivity activity = Zen.open(LiveParkingActivity.class,
                LiveParking.MEMBERSHIP_NUMBER_KEY, Zen.MEMBER, LiveParking.CLUB_ID_KEY, Zen.CLUB);
        Location unionSquare = new Location("gps");
        unionSquare.setLatitude(37.7880);
        unionSquare.setLongitude(-122.4075);
        final List<CarPark> found = new ArrayList<>();
        RaptureService.getInstance(activity).getParkingListFromLocation(unionSquare, new ListResponseHandler<CarPark>() {
            @Override
            public void success(List<CarPark> result) {
                found.addAll(result);
            }

            @Override
            public void failure(String description) {
                throw new AssertionError(description);
            }
        }, 1000);
        waitFor(() -> !found.isEmpty());
        assertEquals("Union Square Garage", found.get(0).getName());
        assertEquals(3, found.size()); // the Civic Center and Embarcadero garages lie beyond 1 km
        assertEquals(12.0, found.get(0).getCost(), 0.001); // 2 hours at 6.00
        assertEquals("333 Post St", found.get(0).getAddress().getStreet());
    }

    @Test
    public void cheapestSortAndUnknownMember() throws Exception {
        LiveParkingActivity activity = Zen.open(LiveParkingActivity.class,
                LiveParking.MEMBERSHIP_NUMBER_KEY, Zen.MEMBER, LiveParking.CLUB_ID_KEY, Zen.CLUB);
        com.zendania.android.iawebservices.model.Location civic = new com.zendania.android.iawebservices.model.Location();
        civic.setLat(37.7800);
        civic.setLon(-122.4180);
        final GetParkingListResponse[] answer = new GetParkingListResponse[1];
        final IAWebServicesException[] error = new IAWebServicesException[1];
        IAWebServicesCallBack<GetParkingListResponse> callBack = new IAWebServicesCallBack<GetParkingListResponse>() {
            @Override
            public void onResponse(GetParkingListResponse response) {
                answer[0] = response;
            }

            @Override
            public void onError(IAWebServicesException exception) {
                error[0] = exception;
            }
        };
        ParkingDataManager.getInstance(activity).getParkingList("cheapest", 3000, 600, civic, 2, callBack);
        waitFor(() -> answer[0] != null);
        assertEquals(2, answer[0].getParking().size());
        assertEquals("Civic Center Garage", answer[0].getParking().get(0).getName()); // 10 h: 25.00 daily cap
        assertNull(error[0]);

        com.zendania.android.iawebservices.util.IAWebServicesUtils.getInstance(activity).setCurrentMembershipId("9999");
        com.zendania.android.iawebservices.util.IAWebServicesUtils.getInstance(activity).setCurrentClubId(Zen.CLUB);
        ParkingDataManager.getInstance(activity).getParkingList("cheapest", 3000, 60, civic, 2, callBack);
        waitFor(() -> error[0] != null);
        assertEquals(3, error[0].getIaWebServiceResultCode()); // authentication failed: no such member
    }
}
