/*
 * Builds a booking URL string for a car-rental point of interest. One of two builders is chosen by
 * the provider name. "PCL" leads to a club booking page that carries the club's association, code
 * and postal code along with the POI's id, name and vendor code. Any other provider leads to a
 * search URL on the given domain, with pickup one hour from now and dropoff one day after that.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.reservationsv2;

import android.app.Activity;
import android.net.Uri;

import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.common.model.Club;
import com.jalrazo.android.common.util.Strings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HertzLaunchHelper {

    /**
     * equalsIgnoreCase matches "pcl" in any case and returns false for null, so a null provider
     * takes the search branch.
     */
    public static String launchHertzReservationChrometab(
            Activity activity,
            MarkerPoiItem markerPoiItem,
            String bookingMobileSRC,
            String bookingProvider,
            String bookingDomain
    ) {

        String launchUrl;

        if ("PCL".equalsIgnoreCase(bookingProvider)) {
            launchUrl = getAAAReservationURL(activity, markerPoiItem, bookingMobileSRC);
        } else {
            launchUrl = getTSTReservationUrl(markerPoiItem, bookingDomain);
        }

        return launchUrl;
    }

    private static String getAAAReservationURL(
            Activity activity,
            MarkerPoiItem markerPoiItem,
            String bookingMobileSRC
    ) {
        Uri.Builder urlBuilder = new Uri.Builder();
        Club club = Club.getInstance(activity);
        String clubcode = club.getClubcode();
        String association = club.getAssociation();
        String zipCode = club.getPostalCode();

        // Empty club values fall back to fixed defaults, so the booking URL always carries a club
        // code and an association.
        if (Strings.isEmpty(clubcode)) {
            clubcode = "014";
        }

        if (Strings.isEmpty(association)) {
            association = "AAA";
        }

        String id = markerPoiItem.getPoi().getId();
        String vCode = markerPoiItem.getPoi().getType();

        // The vendor code comes from the POI type. A type of exactly "CAR RENTAL" becomes "ZE",
        // while "CAR RENTAL_XY" has its prefix stripped to give "XY".
        if ("CAR RENTAL".equals(vCode)) {
            vCode = "ZE";
        } else {
            vCode = vCode.replace("CAR RENTAL_", "");
        }

        String locationName = markerPoiItem.getPoi()
                                           .getName();


        // Only the authority of the stub.server.url system property (or its default) is used. The
        // scheme is forced to http and the path is built here, and appendQueryParameter encodes
        // each value.
        urlBuilder.scheme("http")
                  .encodedAuthority(Uri.parse(System.getProperty("stub.server.url", "http://www.motorclub.example")).getEncodedAuthority())
                  .appendPath("travelinfo")
                  .appendPath("carbooking")
                  .appendPath("book")
                  .appendQueryParameter("association", association)
                  .appendQueryParameter("club", clubcode)
                  .appendQueryParameter("postalcode", zipCode)
                  .appendQueryParameter("id", id)
                  .appendQueryParameter("appid","ANDROIDMOBILE")
                  .appendQueryParameter("locationname", locationName)
                  .appendQueryParameter("vendorcode", vCode)
                  .appendQueryParameter("webapp", "1");
        return urlBuilder.build()
                         .toString();
    }

    private static String getTSTReservationUrl(
            MarkerPoiItem markerPoiItem,
            String bookingDomain
    ) {
        Uri.Builder urlBuilder = new Uri.Builder();
        // These formatters use the default locale and time zone, so "MMM" gives a localized month
        // abbreviation. "h aa" drops minutes, turning 3:20 PM into "3 PM".
        SimpleDateFormat day = new SimpleDateFormat("dd");
        SimpleDateFormat month = new SimpleDateFormat("MMM");
        SimpleDateFormat year = new SimpleDateFormat("yyyy");
        SimpleDateFormat time = new SimpleDateFormat("h aa");
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Pickup is now plus one hour, and dropoff is 24 hours after pickup. At 11:30 PM, pickup
        // falls at 12:30 AM the next day and formats as "12 AM".
        cal.add(Calendar.HOUR_OF_DAY, 1);
        Date pickupDate = cal.getTime();
        cal.add(Calendar.DATE, 1);
        Date dropoffDate = cal.getTime();

        String pickupDay = day.format(pickupDate);
        String pickupMonth = month.format(pickupDate);
        String pickupYear = year.format(pickupDate);
        String pickupTime = time.format(pickupDate);
        String dropoffDay = day.format(dropoffDate);
        String dropoffMonth = month.format(dropoffDate);
        String dropoffYear = year.format(dropoffDate);
        String dropoffTime = time.format(dropoffDate);
        // bookingDomain is used as the raw authority with https, and the POI id is passed as the
        // pickup city.
        urlBuilder.scheme("https")
                  .authority(bookingDomain)
                  .appendPath("car")
                  .appendPath("TripTikSearch")
                  .appendQueryParameter("devicecd", "PC")
                  .appendQueryParameter("advancedSearch", "NO")
                  .appendQueryParameter("searchBy", "P")
                  .appendQueryParameter("searchType", "CAR")
                  .appendQueryParameter("referer", "localhost")
                  .appendQueryParameter("pickupCity", markerPoiItem.getPoi()
                                                                   .getId())
                  .appendQueryParameter("pickupDay", pickupDay)
                  .appendQueryParameter("pickupMonth", pickupMonth)
                  .appendQueryParameter("pickupYear", pickupYear)
                  .appendQueryParameter("pickupTime", pickupTime)
                  .appendQueryParameter("dropoffDay", dropoffDay)
                  .appendQueryParameter("dropoffMonth", dropoffMonth)
                  .appendQueryParameter("dropoffYear", dropoffYear)
                  .appendQueryParameter("dropoffTime", dropoffTime)
                  .appendQueryParameter("refclickid", "TTP")
                  .appendQueryParameter("aaaMobileWrapped", "true");



        return urlBuilder.build()
                         .toString();
    }


}
