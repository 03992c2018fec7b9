/*
 * Fetches priced parking lots near a location from the TSH web service. The result goes either to
 * an optional caller-supplied callback or, when none is given, to the shared event bus. The main
 * method builds a GetParkingPriceListRequestCommand stamped with the current local time and wraps
 * it in a "parking" envelope. When there is no session, or the server rejects it, the method logs
 * in through UserDataManager and calls itself again. Every outcome is routed through
 * sendParkingListResponse, so choosing between callback and bus happens in one place.
 */
package com.zendania.android.iawebservices.datamanager;

import android.content.Context;
import android.text.TextUtils;

import com.zendania.android.iawebservices.accountmanager.TSHAuthenticationManager;
import com.zendania.android.iawebservices.adapters.IATshWebServiceAdapter;
import com.zendania.android.iawebservices.bus.IAWebServicesBusProvider;
import com.zendania.android.iawebservices.exception.IAWebServicesException;
import com.zendania.android.iawebservices.exception.IAWebServicesResultCode;
import com.zendania.android.iawebservices.iawebservicesmodels.parking.GetParkingListResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.user.LoginResponse;
import com.zendania.android.iawebservices.interfaces.IATshWebService;
import com.zendania.android.iawebservices.interfaces.IAWebServicesCallBack;
import com.zendania.android.iawebservices.model.Location;
import com.zendania.android.iawebservices.model.xml.request.BaseTshRequest;
import com.zendania.android.iawebservices.model.xml.request.GetParkingPriceListRequestCommand;
import com.zendania.android.iawebservices.model.xml.response.GetParkingPriceListResponseImpl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ParkingDataManager {
    /**
     * Local wall-clock time with no zone offset, used for the request's start time.
     */
    public static final String START_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    private static ParkingDataManager instance;
    private Context appContext;

    /**
     * Synchronized lazy singleton; a Context passed on any later call is ignored.
     */
    public static synchronized ParkingDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new ParkingDataManager();
            instance.appContext = context;
        }
        return instance;
    }

    /**
     * Bus-only variant: passing a null callback makes every outcome go out as a bus post.
     */
    public void getParkingList(final String sortBy, final int radius, final int minutes, final Location location,
                               final int max_results) {
        getParkingList(sortBy, radius, minutes, location, max_results, null);
    }

    /**
     * The callback may be null. When it is not null, it receives exactly one onResponse or onError
     * call for the attempt that completes.
     */
    public void getParkingList(final String sortBy, final int radius, final int minutes, final Location location,
                               final int max_results, final IAWebServicesCallBack<GetParkingListResponse> iaWebServicesCallBack) {
        String sessionId = TSHAuthenticationManager.getInstance(appContext).getSessionId();
        final GetParkingListResponse getParkingListResponse = new GetParkingListResponse();

        // Unlike the fuel requests, an empty session here triggers a login instead of an immediate
        // NO_SESSION error.
        if (TextUtils.isEmpty(sessionId)) {
            //No session Id. So we will log in first
            //After success login we will execute this function again.
            UserDataManager.getInstance(appContext).singleLogin(new IAWebServicesCallBack<LoginResponse>() {
                @Override
                public void onResponse(LoginResponse loginResponse) {
                    // The retry runs with the same arguments and the same callback, so the caller
                    // sees only the final outcome.
                    getParkingList(sortBy, radius, minutes, location, max_results, iaWebServicesCallBack);
                }

                @Override
                public void onError(IAWebServicesException exception) {
                    // A login failure is passed on as the error of this request.
                    getParkingListResponse.setIaWebServicesException(exception);
                    sendParkingListResponse(getParkingListResponse, iaWebServicesCallBack);
                }
            });
        } else {
            GetParkingPriceListRequestCommand parkingListRequestCommand = new GetParkingPriceListRequestCommand();

            parkingListRequestCommand.setLocation(location);
            parkingListRequestCommand.setRadius(radius);
            parkingListRequestCommand.setMinutes(minutes);
            parkingListRequestCommand.setMaxResults(max_results);
            parkingListRequestCommand.setSortBy(sortBy);
            // A new formatter is made per call. Locale.US keeps the digits ASCII, and the device's
            // default time zone decides the hour written.
            SimpleDateFormat timeFormat = new SimpleDateFormat(START_TIME_FORMAT, Locale.US);
            parkingListRequestCommand.setStartDateTime(timeFormat.format(new Date()));

            BaseTshRequest<GetParkingPriceListRequestCommand> parkingListRequest =
                    new BaseTshRequest<GetParkingPriceListRequestCommand>(sessionId);
            // "parking" here, where the fuel requests use "carservice", selects a different app on
            // the same TSH service.
            parkingListRequest.setAppName("parking");
            parkingListRequest.setCommand(parkingListRequestCommand);

            IATshWebService tshWebService = IATshWebServiceAdapter.getInstance(appContext).getTshWebService();

            tshWebService.getParkingPriceList(parkingListRequest, new Callback<GetParkingPriceListResponseImpl>() {
                @Override
                public void success(GetParkingPriceListResponseImpl getParkingPriceListResponse, Response response) {
                    IAWebServicesResultCode resultCode =
                            getParkingPriceListResponse.getCommand().getResultCode();
                    if (resultCode == IAWebServicesResultCode.SUCCESS) {

                        // On success the parking list is returned together with the max-results
                        // and minutes values the server echoes back.
                        getParkingListResponse.setParking(getParkingPriceListResponse.getCommand().getParking());
                        getParkingListResponse.setMaxResults(getParkingPriceListResponse.getCommand().getMaxResults());
                        getParkingListResponse.setMinutes(getParkingPriceListResponse.getCommand().getMinutes());

                        sendParkingListResponse(getParkingListResponse, iaWebServicesCallBack);
                    } else if (getParkingPriceListResponse.getCommand()
                            .getResultCode() == IAWebServicesResultCode.INVALID_SESSION_ID) {
                        //Session ID expired. So logging in again.
                        //After success login we will execute this function again.
                        UserDataManager.getInstance(appContext).singleLogin(new IAWebServicesCallBack<LoginResponse>() {
                            // Handles an expired session: a successful login reruns the whole
                            // request with the new session id.
                            @Override
                            public void onResponse(LoginResponse loginResponse) {
                                getParkingList(sortBy, radius, minutes, location, max_results, iaWebServicesCallBack);
                            }

                            @Override
                            public void onError(IAWebServicesException exception) {
                                getParkingListResponse.setIaWebServicesException(exception);
                                sendParkingListResponse(getParkingListResponse, iaWebServicesCallBack);
                            }
                        });

                    } else {
                        // Any other result code becomes an exception built from the enum's code
                        // and description.
                        IAWebServicesException exception =
                                new IAWebServicesException(resultCode.getCode(),
                                        resultCode.getDescription());
                        getParkingListResponse.setIaWebServicesException(exception);
                        sendParkingListResponse(getParkingListResponse, iaWebServicesCallBack);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Only the message of the RetrofitError is kept.
                    IAWebServicesException exception = new IAWebServicesException(error.getMessage());
                    getParkingListResponse.setIaWebServicesException(exception);
                    sendParkingListResponse(getParkingListResponse, iaWebServicesCallBack);
                }
            });
        }
    }

    /**
     * Single exit point for every outcome. A set exception means error, and a null exception means
     * success.
     */
    private void sendParkingListResponse(final GetParkingListResponse getParkingListResponse,
                                         final IAWebServicesCallBack<GetParkingListResponse> iaWebServicesCallBack) {
        // With no callback the response, successful or not, goes to the bus. Otherwise it is
        // passed to onError or onResponse, never both.
        if (iaWebServicesCallBack == null)
            IAWebServicesBusProvider.getBus().post(getParkingListResponse);
        else if (getParkingListResponse.getIaWebServicesException() != null)
            iaWebServicesCallBack.onError(getParkingListResponse.getIaWebServicesException());
        else
            iaWebServicesCallBack.onResponse(getParkingListResponse);
    }
}
