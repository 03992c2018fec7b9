package com.zendania.android.liveparking.interfaces;

import android.location.Address;
import android.location.Location;
import android.support.annotation.Nullable;

/**
 * Looks up parkings by device location or by geocoded address. Results come back through the
 * handler instead of a return value, so callers must not expect them synchronously.
 */
public interface ParkingService<T> {

	/**
	 * Get a list of parkings near a {@link Location}.
	 *
	 * @param location The location to search near.
	 * @param handler  The handler for the response.
	 */
    void getParkingListFromLocation(Location location, ListResponseHandler<T> handler, @Nullable Integer top);


	/**
	 * Get a list of parkings near an {@link Address}.
	 *
	 * @param address The address provided.
	 * @param handler The {@link com.zendania.android.liveparking.interfaces.ListResponseHandler}.
	 */
    void getParkingListFromAddress(Address address, ListResponseHandler<T> handler, @Nullable Integer top);

    /**
     * Get a parking near the location given.
     *
     * @param location the location to find the parkings near.
     * @param handler  the handler for the response.
     */
    void getParkingFromLocation(Location location, ResponseHandler<T> handler, @Nullable Integer top);

    /**
     * Get a parking near the address given.
     *
     * @param address the address to find the parkings near.
     * @param handler the handler for the response.
     */
    void getParkingFromAddress(Address address, ResponseHandler<T> handler, @Nullable Integer top);

    /**
     * Closes the service.
     */
    public void close();
}
