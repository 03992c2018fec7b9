/*
 * Fetches fuel station lists and the fuel brand and type catalogue from the TSH web service, and
 * delivers each outcome by posting a response object on the shared event bus. Both request methods
 * follow the same path. They read the current session id, wrap a command in a BaseTshRequest
 * tagged "carservice", and send it asynchronously through the service adapter. The callback then
 * maps the server result code onto the response object. When the server reports
 * INVALID_SESSION_ID, the method runs a single login through UserDataManager and calls itself
 * again with the same arguments, so the caller still receives exactly one bus post for that
 * attempt.
 */
package com.zendania.android.iawebservices.datamanager;

import android.content.Context;
import android.text.TextUtils;

import com.zendania.android.iawebservices.accountmanager.TSHAuthenticationManager;
import com.zendania.android.iawebservices.adapters.IATshWebServiceAdapter;
import com.zendania.android.iawebservices.bus.IAWebServicesBusProvider;
import com.zendania.android.iawebservices.exception.IAWebServicesException;
import com.zendania.android.iawebservices.exception.IAWebServicesResultCode;
import com.zendania.android.iawebservices.iawebservicesmodels.fuel.GetFuelBrandsAndTypesResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.fuel.GetFuelListResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.user.LoginResponse;
import com.zendania.android.iawebservices.interfaces.IATshWebService;
import com.zendania.android.iawebservices.interfaces.IAWebServicesCallBack;
import com.zendania.android.iawebservices.model.Location;
import com.zendania.android.iawebservices.model.membership.ConnectedDevice;
import com.zendania.android.iawebservices.model.xml.request.BaseTshRequest;
import com.zendania.android.iawebservices.model.xml.request.GetFuelBrandsAndTypesRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.GetFuelListRequestCommand;
import com.zendania.android.iawebservices.model.xml.response.GetFuelBrandsAndTypesResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.GetFuelListResponseImpl;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Process-wide singleton; every caller shares the Context captured by the first getInstance call.
 */
public class FuelDataManager {
    private static FuelDataManager instance;
    /**
     * Set only once, inside getInstance, and used afterwards to reach the authentication manager,
     * the service adapter and UserDataManager.
     */
    private Context appContext;

    /**
     * Synchronized so that concurrent first calls cannot create two instances. A Context passed on
     * any later call is ignored.
     */
    public static synchronized FuelDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new FuelDataManager();
            instance.appContext = context;
        }
        return instance;
    }

    /**
     * Returns nothing to the caller; the result always arrives later as a GetFuelListResponse on
     * the bus, carrying either stations or an exception.
     */
    public void getFuelList(final String fuelType, final String fuelBrand, final String sortBy,
                            final int radius, Location location, final String deviceId) {
        // Read again on every call, so a retry after re-login picks up the new session id.
        String sessionId = TSHAuthenticationManager.getInstance(appContext).getSessionId();
        // Created before the request and captured by the callbacks below; it is filled and posted
        // only for the branch that finishes this attempt.
        final GetFuelListResponse fuelListResponse = new GetFuelListResponse();

        // Without a session no request is sent. The NO_SESSION error is posted synchronously,
        // before this method returns, so subscribers must already be registered.
        if (TextUtils.isEmpty(sessionId)) {
            IAWebServicesException exception =
                    new IAWebServicesException(IAWebServicesResultCode.NO_SESSION.getCode(),
                            IAWebServicesResultCode.NO_SESSION.getDescription());
            fuelListResponse.setIaWebServicesException(exception);
            IAWebServicesBusProvider.getBus().post(fuelListResponse);
        } else {
            GetFuelListRequestCommand fuelListRequestCommand = new GetFuelListRequestCommand();

            fuelListRequestCommand.setSortBy(sortBy);
            fuelListRequestCommand.setRadius(radius);
            fuelListRequestCommand.setFuelType(fuelType);
            fuelListRequestCommand.setFuelBrand(fuelBrand);
            fuelListRequestCommand.setLocation(location);
            // Double-brace initialisation creates an anonymous ConnectedDevice subclass whose
            // instance initialiser sets the id from the captured deviceId.
            fuelListRequestCommand.setConnectedDevice(new ConnectedDevice() {{
                setId(deviceId);
            }});

            // The session id travels in the request envelope rather than in the command.
            BaseTshRequest<GetFuelListRequestCommand> fuelListRequest =
                    new BaseTshRequest<GetFuelListRequestCommand>(sessionId);
            fuelListRequest.setAppName("carservice");
            fuelListRequest.setCommand(fuelListRequestCommand);

            IATshWebService tshWebService = IATshWebServiceAdapter.getInstance(appContext).getTshWebService();

            // Asynchronous: this returns at once, and success or failure runs later on the thread
            // Retrofit uses for callbacks.
            tshWebService.getFuelList(fuelListRequest, new Callback<GetFuelListResponseImpl>() {
                @Override
                public void success(GetFuelListResponseImpl getFuelListResponse, Response response) {
                    // The HTTP call can succeed while the service still reports a failure, so the
                    // command's own result code decides which branch runs.
                    IAWebServicesResultCode resultCode =
                            getFuelListResponse.getCommand().getResultCode();
                    if (resultCode == IAWebServicesResultCode.SUCCESS) {
                        // Only the station list is copied from the server command into the bus
                        // response.
                        fuelListResponse.setStations(getFuelListResponse.getCommand().getStations());
                        IAWebServicesBusProvider.getBus().post(fuelListResponse);
                    } else if (getFuelListResponse.getCommand()
                            .getResultCode() == IAWebServicesResultCode.INVALID_SESSION_ID) {
                        //Session ID expired. So logging in again.
                        //After success login we will execute this function again.
                        UserDataManager.getInstance(appContext).singleLogin(new IAWebServicesCallBack<LoginResponse>() {
                            // Runs only after a successful re-login. The original fuelListResponse
                            // is dropped, and the recursive call creates and posts its own
                            // response.
                            @Override
                            public void onResponse(LoginResponse loginResponse) {
                                getFuelList(fuelType, fuelBrand, sortBy, radius, location, deviceId);
                            }

                            // A failed login ends the attempt, and the login error is posted in
                            // place of a fuel list.
                            @Override
                            public void onError(IAWebServicesException exception) {
                                fuelListResponse.setIaWebServicesException(exception);
                                IAWebServicesBusProvider.getBus().post(fuelListResponse);
                            }
                        });

                    } else {
                        // Any other result code becomes an exception built from that code and its
                        // description.
                        IAWebServicesException exception =
                                new IAWebServicesException(resultCode.getCode(),
                                        resultCode.getDescription());
                        fuelListResponse.setIaWebServicesException(exception);
                        IAWebServicesBusProvider.getBus().post(fuelListResponse);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Network or conversion failures keep the RetrofitError as the cause next to
                    // its message.
                    IAWebServicesException exception =
                            new IAWebServicesException(error.getMessage(), error);
                    fuelListResponse.setIaWebServicesException(exception);
                    IAWebServicesBusProvider.getBus().post(fuelListResponse);
                }
            });
        }
    }

    /**
     * Takes no filters. The reply arrives on the bus as a GetFuelBrandsAndTypesResponse holding
     * either fuel details or an exception.
     */
    public void getFuelBrandsAndTypes() {
        String sessionId = TSHAuthenticationManager.getInstance(appContext).getSessionId();
        final GetFuelBrandsAndTypesResponse fuelBrandsResponse = new GetFuelBrandsAndTypesResponse();

        // Same no-session rule as getFuelList: an immediate NO_SESSION post with no network call.
        if (TextUtils.isEmpty(sessionId)) {
            IAWebServicesException exception =
                    new IAWebServicesException(IAWebServicesResultCode.NO_SESSION.getCode(),
                            IAWebServicesResultCode.NO_SESSION.getDescription());
            fuelBrandsResponse.setIaWebServicesException(exception);
            IAWebServicesBusProvider.getBus().post(fuelBrandsResponse);
        } else {
            // Sent without any fields set; only the envelope carries the session id and app name.
            GetFuelBrandsAndTypesRequestCommand fuelBrandsRequestCommand =
                    new GetFuelBrandsAndTypesRequestCommand();

            BaseTshRequest<GetFuelBrandsAndTypesRequestCommand> fuelListRequest =
                    new BaseTshRequest<>(sessionId);
            fuelListRequest.setAppName("carservice");
            fuelListRequest.setCommand(fuelBrandsRequestCommand);

            IATshWebService tshWebService = IATshWebServiceAdapter.getInstance(appContext).getTshWebService();

            tshWebService.getFuelBrandsAndTypes(fuelListRequest, new Callback<GetFuelBrandsAndTypesResponseImpl>() {
                @Override
                public void success(GetFuelBrandsAndTypesResponseImpl getFuelBrandsAndTypesResponse, Response response) {
                    IAWebServicesResultCode resultCode =
                            getFuelBrandsAndTypesResponse.getCommand().getResultCode();
                    if (resultCode == IAWebServicesResultCode.SUCCESS) {
                        // On SUCCESS only the fuel details are copied across.
                        fuelBrandsResponse.setFuelDetails(getFuelBrandsAndTypesResponse.getCommand().getFuelDetails());
                        IAWebServicesBusProvider.getBus().post(fuelBrandsResponse);
                    } else if (getFuelBrandsAndTypesResponse.getCommand()
                            .getResultCode() == IAWebServicesResultCode.INVALID_SESSION_ID) {
                        //Session ID expired. So logging in again.
                        //After success login we will execute this function again.
                        UserDataManager.getInstance(appContext).singleLogin(new IAWebServicesCallBack<LoginResponse>() {
                            // After re-login the whole method runs again with a fresh response
                            // object and the new session id.
                            @Override
                            public void onResponse(LoginResponse loginResponse) {
                                getFuelBrandsAndTypes();
                            }

                            @Override
                            public void onError(IAWebServicesException exception) {
                                fuelBrandsResponse.setIaWebServicesException(exception);
                                IAWebServicesBusProvider.getBus().post(fuelBrandsResponse);
                            }
                        });

                    } else {
                        IAWebServicesException exception =
                                new IAWebServicesException(resultCode.getCode(),
                                        resultCode.getDescription());
                        fuelBrandsResponse.setIaWebServicesException(exception);
                        IAWebServicesBusProvider.getBus().post(fuelBrandsResponse);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // As in getFuelList, the transport error is kept as the cause.
                    IAWebServicesException exception =
                            new IAWebServicesException(error.getMessage(), error);
                    fuelBrandsResponse.setIaWebServicesException(exception);
                    IAWebServicesBusProvider.getBus().post(fuelBrandsResponse);
                }
            });
        }
    }
}
