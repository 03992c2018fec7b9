/*
 * Turns a web-service CarPark into the ParkingDetailItem shown on the detail screen: its name,
 * distance, rates, opening hours, coordinates and one address line. The distance is measured from
 * the device position held in ParkingUtil's static currentLocationLat and currentLocationLon, so
 * those must be set before converting. The private helpers each read one part of the CarPark and
 * swap null or empty text for "", so the UI models get non-null strings. toModelFromCarParks maps
 * a list one element at a time and keeps the order.
 */
package com.zendania.android.liveparking.converters;

import com.zendania.android.iawebservices.model.Address;
import com.zendania.android.iawebservices.model.CarPark;
import com.zendania.android.iawebservices.model.OpenHourDetail;
import com.zendania.android.iawebservices.model.RateType;
import com.zendania.android.liveparking.models.OpeningHour;
import com.zendania.android.liveparking.models.Rate;
import com.zendania.android.liveparking.models.ui.Location;
import com.zendania.android.liveparking.models.ui.ParkingDetailItem;
import com.zendania.android.liveparking.utils.ParkingUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ParkingDetailItemConverter {

    /**
     * Returns null for a null car park. Otherwise it fills every field of a new item by calling
     * the helpers below.
     */
    public static ParkingDetailItem toModelFromCarPark(CarPark carPark) {
        ParkingDetailItem parkingDetailItem = null;

        if (carPark != null) {
            parkingDetailItem = new ParkingDetailItem();
            parkingDetailItem.setName(carPark.getName());

            String distance = getDistance(carPark);
            parkingDetailItem.setDistance(distance);

            List<Rate> prices = getRates(carPark);
            parkingDetailItem.setPrices(prices);

            List<OpeningHour> openingHourDetails = getOpeningHours(carPark);
            parkingDetailItem.setOpeningHours(openingHourDetails);

            // The coordinates are turned into text and then parsed back by toModel, which gives
            // null only when either text is empty.
            Location location = toModel(String.valueOf(carPark.getLocation().getLat()), String.valueOf(carPark.getLocation().getLon()));
            parkingDetailItem.setLocation(location);

            String address = getAddress(carPark);
            parkingDetailItem.setAddress(address);
        }

        return parkingDetailItem;
    }

    private static List<OpeningHour> getOpeningHours(final CarPark carPark) {
        List<OpeningHour> openingHours = new ArrayList<>();
        // A null or empty list of opening hours gives an empty list, never null.
        if (carPark.getOpeningHourDetails() != null && carPark.getOpeningHourDetails().size() != 0) {
            for (OpenHourDetail openHourDetail : carPark.getOpeningHourDetails()) {
                // StringUtils.isEmpty is true for both null and "", so each OpeningHour gets
                // non-null text.
                String day = StringUtils.isEmpty(openHourDetail.getDay()) ? "" : openHourDetail.getDay();
                String startTime = StringUtils.isEmpty(openHourDetail.getStartTime()) ? "" : openHourDetail.getStartTime();
                String endTime = StringUtils.isEmpty(openHourDetail.getEndTime()) ? "" : openHourDetail.getEndTime();
                OpeningHour hour = new OpeningHour(day, startTime, endTime);
                openingHours.add(hour);
            }
        }
        return openingHours;
    }

    private static List<Rate> getRates(final CarPark carPark) {
        List<Rate> prices = new ArrayList<>();
        // Puts the rates of all rate types into one list, in order. For example, two rate types
        // with 2 and 3 rates give 5 Rate entries.
        if (carPark.getRateTypes() != null && carPark.getRateTypes().size() != 0) {
            for (RateType rateType : carPark.getRateTypes()) {
                for (com.zendania.android.iawebservices.model.Rate rate : rateType.getRates()) {
                    String detail = StringUtils.isEmpty(rate.getDetail()) ? "" : rate.getDetail();
                    String description = StringUtils.isEmpty(rate.getDescription()) ? "" : rate.getDescription();
                    Rate price = new Rate(detail, description);
                    prices.add(price);
                }
            }
        }
        return prices;
    }

    /**
     * Uses the shared static current position as the start point. Whatever values ParkingUtil
     * holds at call time are used.
     */
    private static String getDistance(final CarPark carPark) {
        com.zendania.android.iawebservices.model.Location from = new com.zendania.android.iawebservices.model.Location();
        from.setLat(ParkingUtil.currentLocationLat);
        from.setLon(ParkingUtil.currentLocationLon);

        return ParkingUtil.getDistanceLocations(from, carPark.getLocation());
    }

    /**
     * Joins the parts that are not empty, each followed by a space, with the postcode last and no
     * space after it. For example, street "1 Main St", empty suburb, state "NSW", empty country
     * and postcode "2000" give "1 Main St NSW 2000". With an empty postcode the result keeps a
     * trailing space. A null address gives "".
     */
    private static String getAddress(final CarPark carPark) {
        String address = "";
        if (carPark.getAddress() != null) {
            Address addr = carPark.getAddress();
            StringBuilder addressString = new StringBuilder();
            addressString.append(StringUtils.isEmpty(addr.getStreet()) ? "" : addr.getStreet() + " ");
            addressString.append(StringUtils.isEmpty(addr.getSuburb()) ? "" : addr.getSuburb() + " ");
            addressString.append(StringUtils.isEmpty(addr.getState()) ? "" : addr.getState() + " ");
            addressString.append(StringUtils.isEmpty(addr.getCountry()) ? "" : addr.getCountry() + " ");
            addressString.append(StringUtils.isEmpty(addr.getPostcode()) ? "" : addr.getPostcode());

            address = addressString.toString();
        }
        return address;
    }

    /**
     * A null list gives null, and an empty list gives an empty list. A null element becomes a null
     * entry, because toModelFromCarPark returns null for it.
     */
    public static List<ParkingDetailItem> toModelFromCarParks(List<CarPark> carParks) {
        List<ParkingDetailItem> parkingDetailItems = null;

        if (carParks != null) {
            parkingDetailItems = new ArrayList<>();

            for (CarPark carPark : carParks) {
                parkingDetailItems.add(toModelFromCarPark(carPark));
            }
        }

        return parkingDetailItems;
    }

    /**
     * Double.parseDouble throws NumberFormatException if either text is not numeric.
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
