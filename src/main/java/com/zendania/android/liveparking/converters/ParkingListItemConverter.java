/*
 * Builds the short ParkingListItem rows used in the list view from CarPark objects: distance from
 * the current position in ParkingUtil, the car park name, and its cost as text with two decimals.
 * The distance uses the same static current-location fields as the detail converter, so rows made
 * at different times can use different start points.
 */
package com.zendania.android.liveparking.converters;

import com.zendania.android.iawebservices.model.CarPark;
import com.zendania.android.iawebservices.model.Location;
import com.zendania.android.liveparking.models.ui.ParkingListItem;
import com.zendania.android.liveparking.utils.ParkingUtil;

import java.util.ArrayList;
import java.util.List;

public final class ParkingListItemConverter {

    /**
     * For example, a cost of 3.5 becomes "3.50". String.format uses the default locale, so the
     * decimal separator can be a comma.
     */
    public static final String PRICE_FORMAT = "%.2f";

    private ParkingListItemConverter() {
    }

    /**
     * Returns null for a null car park.
     */
    public static ParkingListItem toModelFromCarPark(final CarPark carPark) {
        ParkingListItem parkingListItem = null;

        if (carPark != null) {
            parkingListItem = new ParkingListItem();
            Location from = new Location();
            from.setLat(ParkingUtil.currentLocationLat);
            from.setLon(ParkingUtil.currentLocationLon);
            parkingListItem.setDistance(ParkingUtil.getDistanceLocations(from, carPark.getLocation()));
            parkingListItem.setPlace(carPark.getName());

            String price = String.format(PRICE_FORMAT, carPark.getCost());
            parkingListItem.setPrice(price);
        }

        return parkingListItem;
    }

    /**
     * A null or empty list gives null, not an empty list, so callers must check for null. A null
     * element becomes a null entry.
     */
    public static List<ParkingListItem> toModelFromCarParks(final List<CarPark> carParks) {
        List<ParkingListItem> parkingList = null;

        if (carParks != null && carParks.size() != 0) {
            parkingList = new ArrayList<>();

            for (CarPark carPark : carParks) {
                parkingList.add(ParkingListItemConverter.toModelFromCarPark(carPark));
            }
        }

        return parkingList;
    }
}
