/*
 * Sends a user registration request to a server servlet through a lazily built Retrofit REST
 * adapter. register gets the shared service proxy and issues a GET whose query carries the user
 * key, member indicator and club code, and the asynchronous result goes to the given callback.
 * TPT_REGISTRATION_STATUS names the preference key that the callback implementation writes.
 */
package com.jalrazo.android.aaamaps.service.registration;

import com.jalrazo.android.aaamaps.model.registration.Registration;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;
import retrofit.http.GET;
import retrofit.http.Query;

public final class TPTRegistrationAPI {
    /**
     * Key under which a successful registration is stored as true in SharedPreferences.
     */
    public static final String TPT_REGISTRATION_STATUS = "TPT_REGISTRATION_STATUS";
    private static RegistrationServiceInterface registrationServiceInterface = null;
    private static final String ROUTE_MASTER_SERVER = System.getProperty("stub.server.url", "https://gis.example") + "/servlet";

    private TPTRegistrationAPI() {}

    public static void register(String customerKey, String memberIndicator, String clubcode, TPTRegistrationServiceCallback callback) {
        RegistrationServiceInterface service = getRegistrationServiceInterface();
        service.register(customerKey, memberIndicator, clubcode, callback);
    }

    /**
     * The proxy is built on the first call and reused for every later call.
     */
    private static RegistrationServiceInterface getRegistrationServiceInterface() {

        if (registrationServiceInterface == null) {
            Gson gson = new GsonBuilder().create();
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setEndpoint(ROUTE_MASTER_SERVER)
                    .setConverter(new GsonConverter(gson))
                    .build();

            registrationServiceInterface = restAdapter.create(RegistrationServiceInterface.class);
        }

        return registrationServiceInterface;
    }

    private interface RegistrationServiceInterface {

        /**
         * The path is appended to the "/servlet" base URL and already carries the fixed reqType
         * and command parameters.
         */
        String REGISTRATION_END_POINT = "/tptserver.Engine?reqType=TPT&command=REGISTERTPTUSER";

        /**
         * A void method with a Callback parameter makes Retrofit run the request asynchronously
         * and report through that callback.
         */
        @GET(REGISTRATION_END_POINT)
        void register(@Query("userKey") String customerKey,
                      @Query("memberIndicator") String memberIndicator,
                      @Query("clubCode") String clubCode,
                      TPTRegistrationServiceCallback callback);
    }

    public interface TPTRegistrationServiceCallback extends Callback<Registration> {

    }
}
