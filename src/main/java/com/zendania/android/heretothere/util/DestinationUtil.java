/*
 * Helpers for the destination screens: two alert dialogs, building widget icon data from a
 * destination and its route response, and converting between Destination and LocalizedDestination.
 * getLocalizedDestination merges display data from an existing LocalizedDestination with the
 * identity, address and coordinates of a Destination. getDestination goes the other way and copies
 * only the name, the coordinates and the address parts.
 */
package com.zendania.android.heretothere.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.zendania.android.heretothere.R;
import com.zendania.android.heretothere.data.model.Address;
import com.zendania.android.heretothere.data.model.Destination;
import com.zendania.android.heretothere.data.model.LocalizedDestination;
import com.zendania.android.heretothere.data.model.Location;
import com.zendania.android.hubspokewidget.model.DestinationIconData;
import com.zendania.android.iawebservices.iawebservicesmodels.traffic.GetTrafficRouteResponse;

import java.math.BigDecimal;
import java.util.List;

public class DestinationUtil {
    private static final String TAG = DestinationUtil.class.getSimpleName();

    /**
     * The "no" button only closes the dialog. The caller's listener runs only for "yes".
     */
    public static void showDeleteDestinationDialog(Context context, DialogInterface.OnClickListener onYesClickListener) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.htt_destination_edit_activity_delete_prompt_title)
                .setMessage(R.string.htt_destination_edit_activity_delete_prompt_message)
                .setPositiveButton(android.R.string.yes, onYesClickListener)
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    public static void showErrorDestinationDialog(Context context, String msg) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.htt_destination_error_occurred)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * A null routeResponse gives an empty duration text. The null response is still passed to
     * TrafficUtil.getCongestionTextColor for the colour.
     */
    public static DestinationIconData createIconData(Context context, LocalizedDestination destination, GetTrafficRouteResponse routeResponse) {
        return new DestinationIconData(destination.getId(),
                destination.getName(),
                routeResponse == null ? "" : TrafficUtil.formatDuration(context, routeResponse, false),
                ContextCompat.getDrawable(context, destination.getDestinationType().getIconResourceId()),
                TrafficUtil.getCongestionTextColor(context, routeResponse),
                destination.getImageUri());
    }

    /**
     * Values such as tollway avoidance, type, congestion, image and traffic time come from
     * localizedDestination when it is given, and otherwise keep their defaults. Id, driver, name,
     * address and coordinates always come from destination, whose address and location must be
     * non-null.
     */
    public static LocalizedDestination getLocalizedDestination(LocalizedDestination localizedDestination, Destination destination) {
        LocalizedDestination LD = new LocalizedDestination();

        if (localizedDestination != null) {
            LD.setAvoidTollway(localizedDestination.isAvoidTollway());
            LD.setDestinationTypeCode(localizedDestination.getDestinationTypeCode());
            LD.setCongestion(localizedDestination.getCongestion());
            LD.setEstimatedTime(localizedDestination.getEstimatedTime());
            LD.setDestinatypeType(localizedDestination.getDestinationType());
            LD.setFavourite(localizedDestination.getIsFavourite());
            LD.setImageId(localizedDestination.getImageId());
            LD.setImageUrl(localizedDestination.getImageUrl());
            LD.setSmartAddressId(localizedDestination.getSmartAddressId());
            LD.setTrafficUpdateTime(localizedDestination.getTrafficUpdateTime());
        }

        //append address
        String address = destination.getAddress().getStreetLine1();
        // Parts that are null are skipped together with their separator. For example, street "1
        // Main St", locality "Springfield" and the rest null give "1 Main St, Springfield".
        address += destination.getAddress().getLocality() == null ? "" : ", " + destination.getAddress().getLocality();
        address += destination.getAddress().getStateRegion() == null ? "" : ", " + destination.getAddress().getStateRegion();
        address += destination.getAddress().getCountry() == null ? "" : ", " + destination.getAddress().getCountry();
        address += destination.getAddress().getAreaCode() == null ? "" : ", " + destination.getAddress().getAreaCode();

        LD.setId(destination.getId());
        LD.setDriverId(destination.getDriverId());
        LD.setName(destination.getName());

        LD.setAddressCountry(destination.getAddress().getCountry());
        LD.setAddressPostcode(destination.getAddress().getAreaCode());
        LD.setAddressState(destination.getAddress().getStateRegion());
        LD.setAddressStreet(destination.getAddress().getStreetLine1());
        LD.setAddressSuburb(destination.getAddress().getLocality());

        // The BigDecimal coordinates are narrowed to double, so digits beyond double precision are
        // dropped.
        LD.setLatitude(destination.getLocation().getLatitude().doubleValue());
        LD.setLongitude(destination.getLocation().getLongitude().doubleValue());

        LD.setAddress(address);

        return LD;
    }

    /**
     * The id and driver id are not set. A single Location object is shared by the destination and
     * its address.
     */
    public static Destination getDestination(LocalizedDestination localizedDestination) {
        Destination destination = new Destination();

        destination.setName(localizedDestination.getName());

        Location location = new Location();
        location.setLatitude(BigDecimal.valueOf(localizedDestination.getLatitude()));
        location.setLongitude(BigDecimal.valueOf(localizedDestination.getLongitude()));
        destination.setLocation(location);

        Address destinationAddress = new Address();
        destinationAddress.setLocation(location);
        destinationAddress.setStreetLine1(localizedDestination.getAddressStreet());
        destinationAddress.setStateRegion(localizedDestination.getAddressState());
        destinationAddress.setAreaCode(localizedDestination.getAddressPostcode());
        destinationAddress.setCountry(localizedDestination.getAddressCountry());
        destinationAddress.setLocality(localizedDestination.getAddressSuburb());

        destination.setAddress(destinationAddress);

        return destination;
    }
    
    public static List<LocalizedDestination> getDestinationsFromCache() {
        return null;
    }
}
