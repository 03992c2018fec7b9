/*
 * Builds ParkingMapItem markers from CarPark objects. Each marker wraps the list row made by
 * ParkingListItemConverter, so it has the same distance, name and price text, together with a UI
 * Location parsed from the car park's coordinates. Callers can therefore show the same summary on
 * the map and in the list.
 */
package com.zendania.android.liveparking.converters;

import com.zendania.android.iawebservices.model.CarPark;
import com.zendania.android.liveparking.models.ui.Location;
import com.zendania.android.liveparking.models.ui.ParkingMapItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public final class ParkingMapItemConverter {

    private ParkingMapItemConverter() {
    }

    /**
     * A null list gives null, but an empty list gives an empty list. A null car park becomes a
     * null entry.
     */
    public static List<ParkingMapItem> toModelFromCarParks(final List<CarPark> carParks) {
        List<ParkingMapItem> parkingMapItems = null;

        if (carParks != null) {
            parkingMapItems = new ArrayList<>();

            for (CarPark carPark : carParks) {
                parkingMapItems.add(ParkingMapItemConverter.toModelFromCarPark(carPark));
            }
        }

        return parkingMapItems;
    }

    /**
     * Returns null for a null car park. The row is built first, and the coordinates are then
     * converted as text and parsed back by toModel.
     */
    public static ParkingMapItem toModelFromCarPark(final CarPark carPark) {
        ParkingMapItem parkingMapItem = null;

        if (carPark != null) {
            parkingMapItem = new ParkingMapItem();
            parkingMapItem.setItem(ParkingListItemConverter.toModelFromCarPark(carPark));
            Location location = toModel(String.valueOf(carPark.getLocation().getLat()), String.valueOf(carPark.getLocation().getLon()));
            parkingMapItem.setLocation(location);
        }

        return parkingMapItem;
    }

    /**
     * Returns null when either text is empty. Otherwise it parses both with Double.parseDouble,
     * which throws NumberFormatException on text that is not numeric.
     */
    private static Location toModel(final String latitude, final String longitude) {
        Location location = null;

        if (!StringUtils.isEmpty(latitude) && !StringUtils.isEmpty(longitude)) {
            location = new Location();
            location.setLatitude(Double.parseDouble(latitude));
            location.setLongitude(Double.parseDouble(longitude));
        }

        return location;
    }
}
