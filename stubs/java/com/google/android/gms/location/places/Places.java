package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in (maps) for the legacy Places API of Play services, which no registry serves:
 * the API handle that the search screens add to their GoogleApiClient, and {@link #GeoDataApi},
 * which searches the places server of this machine (see {@link GeoDataApi}).
 */
public final class Places {

    public static final Api<Api.ApiOptions.NoOptions> GEO_DATA_API = PlacesClient.api("Places.GEO_DATA_API");

    public static final GeoDataApi GeoDataApi = new GeoDataApi();

    private Places() {
    }
}
