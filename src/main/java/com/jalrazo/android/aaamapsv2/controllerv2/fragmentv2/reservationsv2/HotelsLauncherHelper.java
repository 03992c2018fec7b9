/*
 * Builds the booking URL for a hotel stay from a provider code, vendor id, check-in date, nights
 * and guest counts. getReservationUrl chooses one of two private builders by provider name and
 * returns null for any other provider. Both builders work out check-out by adding the nights to
 * check-in on a separate Calendar and append the caller's ref click id and an HHmmss timestamp of
 * the current time.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.reservationsv2;

import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HotelsLauncherHelper {

    /**
     * Sends dates as MM/dd/yyyy strings under a fixed host. For example, check-in on the 30th of a
     * 30-day month plus 2 nights gives check-out on the 2nd of the next month, because
     * Calendar.add rolls the month over.
     */
    private static String getPCLReservationUrl(String mobileSrc, String vendorId, String refClickId, Date checkInDate, int numberOfNights, int numberOfAdults, int numberOfChildern) {
        Uri.Builder ub = new Uri.Builder();
        // Default-locale formatter of the current time only, such as "143005" at 2:30:05 pm; no
        // date part is included.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss");
        String timeStampStr = timeFormat.format(new Date());
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        String checkInDateStr = dateFormat.format(checkInDate);
        // local calendar, so the passed check in date is left untouched
        Calendar checkOutCalendar = Calendar.getInstance();
        checkOutCalendar.setTime(checkInDate);
        checkOutCalendar.add(Calendar.DATE, numberOfNights);
        String checkOutDateStr = dateFormat.format(checkOutCalendar.getTime());
        ub.scheme("https")
                .authority("secure.rezserver.com")
                .appendPath("hotels").appendPath("hotel")
                .appendQueryParameter("refid", mobileSrc)
                .appendQueryParameter("refclickid", refClickId)
                .appendQueryParameter("web_app", "1")
                .appendQueryParameter("hotel_id", vendorId)
                .appendQueryParameter("num_rooms", "1")
                .appendQueryParameter("num_adults", String.valueOf(numberOfAdults))
                .appendQueryParameter("num_children", String.valueOf(numberOfChildern))
                .appendQueryParameter("check_in", checkInDateStr)
                .appendQueryParameter("check_out", checkOutDateStr)
                .appendQueryParameter("timestamp", timeStampStr);
        return ub.build().toString();
    }

    /**
     * Uses the caller's domain as the host and sends month and day as separate numbers. It puts
     * adults plus children into one adults parameter, so 2 adults and 1 child go out as "3".
     */
    private static String getTSTReservationUrl(String vendorId, String domain, String refClickId, Date checkInDate, int numberOfNights, int numberOfAdults, int numberOfChildern) {
        Uri.Builder ub = new Uri.Builder();
        SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss");
        String timeStampStr = timeFormat.format(new Date());
        Calendar checkInCalendar = Calendar.getInstance();
        checkInCalendar.setTime(checkInDate);
        // local calendar, so the passed check in date is left untouched
        Calendar checkOutCalendar = Calendar.getInstance();
        checkOutCalendar.setTime(checkInDate);
        checkOutCalendar.add(Calendar.DATE, numberOfNights);
        ub.scheme("https").authority(domain)
                .appendPath("hotel").appendPath("TripTikSearch")
                .appendQueryParameter("devicecd", "SP")
                .appendQueryParameter("propID", vendorId)
                .appendQueryParameter("checkinMonth", String.valueOf(checkInCalendar.get(Calendar.MONTH) + 1))  // these months are returning N-1
                .appendQueryParameter("checkinDay", String.valueOf(checkInCalendar.get(Calendar.DAY_OF_MONTH)))
                .appendQueryParameter("checkoutMonth", String.valueOf(checkOutCalendar.get(Calendar.MONTH) + 1)) // since calendar is indexed 0-11
                .appendQueryParameter("checkoutDay", String.valueOf(checkOutCalendar.get(Calendar.DAY_OF_MONTH)))
                .appendQueryParameter("adults",String.valueOf(numberOfAdults + numberOfChildern))
                .appendQueryParameter("aaaMobileWrapped", "true")
                .appendQueryParameter("refclickid", refClickId)
                .appendQueryParameter("timestamp", timeStampStr);
        return ub.build().toString();
    }

    /**
     * Compares the provider code ignoring case, so "pcl" and "PCL" both pick the first builder. A
     * null or unknown provider returns null without building anything; domain is used only by TST
     * and mobileSrc only by PCL.
     */
    public static String getReservationUrl(String bookingProvider, String mobileSrc, String vendorId, String domain, String refClickId, Date checkinDate, int numberOfNights, int numberOfAdults, int numberOfChildern) {
        String bookingProviderUlr = null;
        if (bookingProvider!=null && bookingProvider.equalsIgnoreCase("PCL")) {
            bookingProviderUlr = getPCLReservationUrl(mobileSrc, vendorId, refClickId, checkinDate, numberOfNights, numberOfAdults, numberOfChildern);
        } else if (bookingProvider!=null && bookingProvider.equalsIgnoreCase("TST")) {
            bookingProviderUlr = getTSTReservationUrl(vendorId, domain, refClickId, checkinDate, numberOfNights, numberOfAdults, numberOfChildern);
        }
        return bookingProviderUlr;
    }
}
