package com.jalrazo.android.aaamaps.service.dhi;

import com.google.android.gms.maps.model.LatLng;
import com.jalrazo.android.aaamaps.model.dhi.DHIProjects;
import java.util.Locale;
import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.http.GET;
import retrofit.http.Query;

/** The road-projects service: construction (DNC) and scenic byways in the visible area. */
public class DHIAPI {

    /** The kinds of road project. */
    public enum DHIProjectType {
        DNC,
        SCENIC
    }

    private static final String SERVER = System.getProperty("stub.server.url", "http://gis.mapsvendor.example") + "/servlet";

    interface DHIService {
        @GET("/tptserver.Engine?reqType=DHI&command=GETPROJECTSBYEXTENT")
        void fetchByExtent(@Query("extent") String extent, Callback<DHIProjects> callback);
    }

    private final DHIService service = new RestAdapter.Builder().setEndpoint(SERVER).build().create(DHIService.class);

    /** Projects inside the four corners of the visible map ("lng,lat" pairs, ';'-separated). */
    public void fetchDHIProjectsByExtent(LatLng nearLeft, LatLng farLeft, LatLng nearRight, LatLng farRight, Callback<DHIProjects> callback) {
        String extent = point(nearLeft) + ";" + point(farLeft) + ";" + point(farRight) + ";" + point(nearRight);
        service.fetchByExtent(extent, callback);
    }

    private static String point(LatLng latLng) {
        return String.format(Locale.US, "%.6f,%.6f", latLng.longitude, latLng.latitude);
    }
}
