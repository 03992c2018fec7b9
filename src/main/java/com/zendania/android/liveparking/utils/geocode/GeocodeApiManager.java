/*
 * Lazily builds one Retrofit RestAdapter for the geocoding endpoint and a GeocodeWebService proxy
 * from it, each guarded by double-checked locking on the class. getGeocodeWebService always runs
 * initialisation first. Because initialisation builds only when the field is null, a proxy set
 * through setGeocodeWebService is kept.
 */
package com.zendania.android.liveparking.utils.geocode;

import com.zendania.android.iawebservices.util.IAWebServicesUtils;
import retrofit.RestAdapter;

public class GeocodeApiManager {

    private static final String GEOCODE_END_POINT = "https://maps.googleapis.com/maps/api/geocode";
    /**
     * volatile so that double-checked locking publishes a fully built adapter to other threads.
     */
    private static volatile RestAdapter restAdapter = null;

    private static GeocodeWebService geocodeWebService;

    private GeocodeApiManager() { };

    public static RestAdapter getAdapter()
    {
        if (restAdapter == null) {
            synchronized (GeocodeApiManager.class) {
                if (restAdapter == null) {
                    // The base URL passes through IAWebServicesUtils.getEndpoint before use.
                    restAdapter = new RestAdapter.Builder().setEndpoint(IAWebServicesUtils.getEndpoint(GEOCODE_END_POINT)).build();
                }
            }
        }
        return restAdapter;
    }

    public static void initGeocodeWebService() {
        if( geocodeWebService == null) {
            synchronized (GeocodeApiManager.class) {
                if( geocodeWebService == null ) {
                    geocodeWebService = getAdapter().create(GeocodeWebService.class);
                }
            }
        }
    }

    public static GeocodeWebService getGeocodeWebService() {
        initGeocodeWebService();
        return geocodeWebService;
    }

    /**
     * Setting null makes the next getGeocodeWebService build a new proxy.
     */
    public static void setGeocodeWebService(GeocodeWebService geocodeWebService) {
        GeocodeApiManager.geocodeWebService = geocodeWebService;
    }
}
