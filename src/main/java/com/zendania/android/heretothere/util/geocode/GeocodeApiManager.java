/*
 * Lazily builds one shared Retrofit RestAdapter for the Google geocoding endpoint, and one
 * GeocodeWebService proxy from it. Both use double-checked locking on the class with volatile
 * fields. getGeocodeWebService creates the proxy on demand. setGeocodeWebService replaces the
 * shared proxy, and later getters return the replacement.
 */
package com.zendania.android.heretothere.util.geocode;

import com.zendania.android.iawebservices.util.IAWebServicesUtils;
import retrofit.RestAdapter;

public class GeocodeApiManager {
	private final static String GEOCODE_END_POINT = "https://maps.googleapis.com/maps/api/geocode";

	private GeocodeApiManager() {
	}

	/**
	 * Volatile so the unsynchronized first null check sees either null or a fully built adapter.
	 */
	private static volatile RestAdapter restAdapter = null;

	/**
	 * Initialize REST adapter if required
	 *
	 * @return REST adapter
	 */
	public static RestAdapter getAdapter() {
		if (restAdapter == null) {
			synchronized (GeocodeApiManager.class) {
				if (restAdapter == null) {
					// The geocode URL is passed through IAWebServicesUtils.getEndpoint before the
					// adapter is built.
					restAdapter = new RestAdapter.Builder()
							.setEndpoint(IAWebServicesUtils.getEndpoint(GEOCODE_END_POINT))
							.build();
				}
			}
		}
		return restAdapter;
	}

	private static volatile GeocodeWebService geocodeWebService;

	public static void initGeocodeWebService() {
		if (geocodeWebService == null) {
			synchronized (GeocodeApiManager.class) {
				if (geocodeWebService == null) {
					geocodeWebService = getAdapter().create(GeocodeWebService.class);
				}
			}
		}
	}

	/**
	 * Get geocode web service instance, initialize it if required
	 *
	 * @return geocode WS instance
	 */
	public static GeocodeWebService getGeocodeWebService() {
		initGeocodeWebService();
		return geocodeWebService;
	}

	public static synchronized void setGeocodeWebService(GeocodeWebService geocodeWebService) {
		// A non-null value stops initGeocodeWebService from building one. Setting null makes the
		// next getter rebuild it from the adapter.
		GeocodeApiManager.geocodeWebService = geocodeWebService;
	}
}
