package com.zendania.android.iawebservices.datamanager;

import android.content.Context;
import android.location.Location;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zendania.android.iawebservices.accountmanager.TSHAuthenticationManager;
import com.zendania.android.iawebservices.adapters.IATrafficServiceAdapter;
import com.zendania.android.iawebservices.bus.IAWebServicesBusProvider;
import com.zendania.android.iawebservices.exception.IAWebServicesException;
import com.zendania.android.iawebservices.exception.IAWebServicesResultCode;
import com.zendania.android.iawebservices.iawebservicesmodels.traffic.GetTrafficRouteResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.user.LoginResponse;
import com.zendania.android.iawebservices.interfaces.IATrafficService;
import com.zendania.android.iawebservices.interfaces.IAWebServicesCallBack;
import com.zendania.android.iawebservices.model.rest.traffic.FavoriteDestination;
import com.zendania.android.iawebservices.model.rest.traffic.FavoriteDestinationsResponse;
import com.zendania.android.iawebservices.model.rest.traffic.TrafficRequest;
import com.zendania.android.iawebservices.model.rest.traffic.TrafficRequestError;
import com.zendania.android.iawebservices.model.rest.traffic.TrafficResponse;
import com.zendania.android.iawebservices.util.IAWebServicesUtils;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Process-wide singleton that fetches favorite destinations and traffic routes. It logs in again
 * when no session exists and delivers each result either to a callback or to the event bus.
 */
public class TrafficDataManager {
    private Context appContext;
    private static TrafficDataManager instance;

    /**
     * Only the context passed on the first call is stored. Contexts passed on later calls are
     * ignored, because the instance is created once and reused.
     */
    public static synchronized TrafficDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new TrafficDataManager();
            instance.appContext = context;
        }
        return instance;
    }

    /**
     * Gets the favorite destinations.
     */
    public void getFavoriteDestinations() {

        // Passing no callback makes the result, success or failure, go to the event bus.
        getFavoriteDestinationsWithCallBack(null);
    }

    /**
     * Gets favorite destinations with call back.
     *
     * @param callBack callback
     */
    public void getFavoriteDestinationsWithCallBack(final IAWebServicesCallBack<FavoriteDestinationsResponse> callBack) {

        String sessionId = TSHAuthenticationManager.getInstance(appContext).getSessionId();

        // A new response object is created on every call, including the retry after login.
        // Callbacks fill the object created by their own call.
        final FavoriteDestinationsResponse favoriteDestinationsResponse = new FavoriteDestinationsResponse();

        // A null or empty session id triggers a login first. On success the same call runs again
        // from the top; on failure the login error is delivered as this call's result.
        if (TextUtils.isEmpty(sessionId)) {
            UserDataManager.getInstance(appContext).singleLogin(new IAWebServicesCallBack<LoginResponse>() {
                @Override
                public void onResponse(LoginResponse loginResponse) {
                    getFavoriteDestinationsWithCallBack(callBack);
                }

                @Override
                public void onError(IAWebServicesException error) {
                    favoriteDestinationsResponse.setIaWebServicesException(error);
                    sendFavoriteDestinationResponse(false, favoriteDestinationsResponse, callBack);
                }
            });
        } else {

            IATrafficService iaTrafficService = IATrafficServiceAdapter.getInstance(appContext).getIaTrafficService();

            iaTrafficService.getFavoriteDestinations(new Callback<List<FavoriteDestination>>() {
                @Override
                public void success(List<FavoriteDestination> favoriteDestinations, Response response) {
                    // The list is stored as returned, and the call is reported as a success even
                    // if the list is empty.
                    favoriteDestinationsResponse.setFavoriteDestinations(favoriteDestinations);
                    sendFavoriteDestinationResponse(true, favoriteDestinationsResponse, callBack);
                }

                @Override
                public void failure(RetrofitError error) {
                    // HTTP and CONVERSION failures carry a server response, so its status code is
                    // reported. Other kinds, such as NETWORK, have no response, so UNKNOWN is used
                    // instead of reading the status.
                    if (error.getKind() == RetrofitError.Kind.HTTP || error.getKind() == RetrofitError.Kind.CONVERSION) {
                        IAWebServicesException IAWebServicesException = new IAWebServicesException(error.getResponse().getStatus(), error.getMessage());
                        favoriteDestinationsResponse.setIaWebServicesException(IAWebServicesException);
                    } else {
                        IAWebServicesException IAWebServicesException = new IAWebServicesException(IAWebServicesResultCode.UNKNOWN.getCode(), error.getMessage());
                        favoriteDestinationsResponse.setIaWebServicesException(IAWebServicesException);
                    }
                    sendFavoriteDestinationResponse(false, favoriteDestinationsResponse, callBack);
                }
            });
        }
    }

    /**
     * Use this method to obtain traffic information for route.
     *
     * @param from                       Location from which travel is originated
     * @param to                         Location at which travel is terminated
     * @param clientRequestId            String unique identifier of request client.
     * @param wayPoints                  Location points
     * @param routeType                  refers to type of route instructions
     * @param trafficType                refers to type of the Traffic (Fast or Complete)
     * @param avoidTollway               Avoid predicted tollways. true if path prediction
     *                                   must try to avoid tollways
     * @param avoidFreeway               Avoid predicted Highways. true if path prediction
     *                                   must try to avoid Highways
     * @param avoidClosedRoads           Avoid predicted closed Roads. True if path prediction
     *                                   must try to avoid Closed Roads
     */
    public void getTrafficRoute(Location from,
                                Location to,
                                String clientRequestId,
                                @Nullable Location[] wayPoints,
                                String routeType,
                                String trafficType,
                                boolean avoidTollway,
                                boolean avoidFreeway,
                                boolean avoidClosedRoads) {

        // Without a callback the route result, success or failure, is posted to the event bus.
        getTrafficRouteWithCallBack(from, to, clientRequestId, wayPoints, routeType, trafficType, avoidTollway, avoidFreeway, avoidClosedRoads, null);
    }

    /**
     * Use this method to obtain traffic information for route with callbacks.
     *
     * @param from                       Location from which travel is originated
     * @param to                         Location at which travel is terminated
     * @param clientRequestId            String unique identifier of request client.
     * @param wayPoints                  Location points
     * @param routeType                  refers to type of route instructions
     * @param trafficType                refers to type of the Traffic (Fast or Complete)
     * @param avoidTollway               Avoid predicted tollways. true if path prediction
     *                                   must try to avoid tollways
     * @param avoidFreeway               Avoid predicted Highways. true if path prediction
     *                                   must try to avoid Highways
     * @param avoidClosedRoads           Avoid predicted closed Roads. True if path prediction
     *                                   must try to avoid Closed Roads
     * @param iaWebServicesCallBack      CallBack
     */
    public void getTrafficRouteWithCallBack(final Location from,
                                            final Location to,
                                            final String clientRequestId,
                                            @Nullable final Location[] wayPoints,
                                            final String routeType,
                                            final String trafficType,
                                            final boolean avoidTollway,
                                            final boolean avoidFreeway,
                                            final boolean avoidClosedRoads,
                                            final IAWebServicesCallBack<GetTrafficRouteResponse> iaWebServicesCallBack) {
        getTrafficRouteWithCallBack(from, to, clientRequestId, wayPoints, routeType, trafficType, avoidTollway, avoidFreeway, avoidClosedRoads, iaWebServicesCallBack, false);
    }

    private void getTrafficRouteWithCallBack(final Location from,
                                             final Location to,
                                             final String clientRequestId,
                                             @Nullable final Location[] wayPoints,
                                             final String routeType,
                                             final String trafficType,
                                             final boolean avoidTollway,
                                             final boolean avoidFreeway,
                                             final boolean avoidClosedRoads,
                                             final IAWebServicesCallBack<GetTrafficRouteResponse> iaWebServicesCallBack,
                                             final boolean retried) {

        String sessionId = TSHAuthenticationManager.getInstance(appContext).getSessionId();

        final GetTrafficRouteResponse getTrafficRouteResponse = new GetTrafficRouteResponse();

        // Same login-then-retry flow as for favorite destinations. No request is built until a
        // session id exists.
        if (TextUtils.isEmpty(sessionId)) {
            UserDataManager.getInstance(appContext).singleLogin(new IAWebServicesCallBack<LoginResponse>() {
                @Override
                public void onResponse(LoginResponse loginResponse) {
                    getTrafficRouteWithCallBack(from, to, clientRequestId, wayPoints, routeType, trafficType, avoidTollway, avoidFreeway, avoidClosedRoads, iaWebServicesCallBack, retried);
                }

                @Override
                public void onError(IAWebServicesException error) {
                    getTrafficRouteResponse.setIaWebServicesException(error);
                    sendTrafficRouteResponse(false, getTrafficRouteResponse, iaWebServicesCallBack);
                }
            });
        } else {
            TrafficRequest trafficRequest = new TrafficRequest();
            // The application tag is a fixed literal sent with every traffic request.
            trafficRequest.setApplication("H2T");
            // The device id is the platform's ANDROID_ID for this device and user, read from
            // secure settings.
            trafficRequest.setDeviceId(Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID));

            // Speed and bearing come from the origin and are truncated toward zero, not rounded.
            // For example, 13.9 m/s becomes 13 and a bearing of 359.7 degrees becomes 359.
            trafficRequest.setSpeed((int) from.getSpeed());
            trafficRequest.setBearing((int) from.getBearing());

            trafficRequest.setRouteType(routeType);
            trafficRequest.setTrafficType(trafficType);
            trafficRequest.setAvoidTollway(avoidTollway);

            trafficRequest.setFromLatitude(from.getLatitude());
            trafficRequest.setFromLongitude(from.getLongitude());
            trafficRequest.setToLatitude(to.getLatitude());
            trafficRequest.setToLongitude(to.getLongitude());
            trafficRequest.setWaypoints(IAWebServicesUtils.convertLocationArray(wayPoints));
            trafficRequest.setAvoidClosedRoad(avoidClosedRoads);
            trafficRequest.setAvoidFreeway(avoidFreeway);
            // The session id read at the start of this call is sent inside the request body.
            trafficRequest.setSessionId(sessionId);

            IATrafficService iaTrafficService = IATrafficServiceAdapter.getInstance(appContext).getIaTrafficService();

            iaTrafficService.getTrafficRoute(trafficRequest, new Callback<TrafficResponse>() {
                @Override
                public void success(TrafficResponse trafficResponse, Response response) {
                    // The server response is copied field by field into the result type handed to
                    // callers. A field added to one type must also be copied here.
                    getTrafficRouteResponse.setRouteLength(trafficResponse.getRouteLength());
                    getTrafficRouteResponse.setRouteServiceLength(trafficResponse.getRouteServiceLength());
                    getTrafficRouteResponse.setTmcLinkCoverage(trafficResponse.getTmcLinkCoverage());
                    getTrafficRouteResponse.setEmptyTmcLinkCoverage(trafficResponse.getEmptyTmcLinkCoverage());
                    getTrafficRouteResponse.setFakedLinksLength(trafficResponse.getFakedLinksLength());
                    getTrafficRouteResponse.setEstimatedTime(trafficResponse.getEstimatedTime());
                    getTrafficRouteResponse.setRouteServiceTime(trafficResponse.getRouteServiceTime());
                    getTrafficRouteResponse.setZeroInformationLinksCount(trafficResponse.getZeroInformationLinksCount());
                    getTrafficRouteResponse.setTotalLinksCount(trafficResponse.getTotalLinksCount());
                    getTrafficRouteResponse.setTotalDeltaTravelTime(trafficResponse.getTotalDeltaTravelTime());
                    getTrafficRouteResponse.setTotalFreeFlowTravelTime(trafficResponse.getTotalFreeFlowTravelTime());
                    getTrafficRouteResponse.setOverallTrend(trafficResponse.getOverallTrend());
                    getTrafficRouteResponse.setLinks(trafficResponse.getLinks());
                    getTrafficRouteResponse.setTimeStamp(trafficResponse.getTimeStamp());
                    // The client request id is not returned by the server. The caller's own value
                    // is copied in so that responses posted to the bus can be matched to their
                    // requests.
                    getTrafficRouteResponse.setClientRequestId(clientRequestId);
                    sendTrafficRouteResponse(true, getTrafficRouteResponse, iaWebServicesCallBack);
                }

                @Override
                public void failure(RetrofitError error) {

                    // Only a NETWORK failure gets the generic traffic code and description up
                    // front. Every other kind starts with an empty error, whose code stays at its
                    // default unless a body is parsed.
                    TrafficRequestError trafficRequestError = new TrafficRequestError();

                    if (error.getKind() == RetrofitError.Kind.NETWORK) {
                        trafficRequestError.setCode(IAWebServicesResultCode.TRAFFIC_ERROR_CODE.getCode());
                        trafficRequestError.setMessage(IAWebServicesResultCode.TRAFFIC_ERROR_CODE.getDescription());
                    }

                    // When the error carries a body, the parsed body replaces the object built
                    // above, so the preset network code and message are discarded. The parse
                    // result may be null, which is why both branches below test for null.
                    if (error != null && error.getBody() != null)
                        trafficRequestError = trafficRequestError.getErrorBody(error, TrafficRequestError.class);

                    // An invalid or unauthorized session triggers a new login and a single retry
                    if (!retried && trafficRequestError != null
                            && ((trafficRequestError.getCode() == IAWebServicesResultCode.TRAFFIC_ERROR_CODE.getCode()
                                && trafficRequestError.getSubcode() == IAWebServicesResultCode.INVALID_SESSION_ID.getCode())
                                || trafficRequestError.getCode() == IAWebServicesResultCode.TRAFFIC_ERROR_UNAUTHORIZED_CODE.getCode())) {

                        // After a successful login the whole call is repeated with the same
                        // arguments. The request is rebuilt from scratch, so it picks up the new
                        // session id rather than the rejected one.
                        UserDataManager.getInstance(appContext).singleLogin(new IAWebServicesCallBack<LoginResponse>() {
                            @Override
                            public void onResponse(LoginResponse loginResponse) {
                                getTrafficRouteWithCallBack(from, to, clientRequestId, wayPoints, routeType, trafficType, avoidTollway, avoidFreeway, avoidClosedRoads, iaWebServicesCallBack, true);
                            }

                            @Override
                            public void onError(IAWebServicesException error) {
                                getTrafficRouteResponse.setIaWebServicesException(error);
                                sendTrafficRouteResponse(false, getTrafficRouteResponse, iaWebServicesCallBack);
                            }
                        });

                    } else {
                        // The code comes from the parsed or preset error, and falls back to
                        // UNKNOWN only when parsing returned null. The message always comes from
                        // the RetrofitError, not from the body.
                        IAWebServicesException IAWebServicesException = new IAWebServicesException(trafficRequestError != null
                                ? trafficRequestError.getCode() : IAWebServicesResultCode.UNKNOWN.getCode(), error.getMessage());
                        getTrafficRouteResponse.setIaWebServicesException(IAWebServicesException);
                        sendTrafficRouteResponse(false, getTrafficRouteResponse, iaWebServicesCallBack);
                    }
                }
            });
        }
    }

    /**
     * Sends the response to the callback, or to the bus if there is no callback
     *
     * @param success                 false if any error occur, else true
     * @param favoriteDestinationsResponse      Response object if method call is to be made with {@code getFavoriteDestinationsWithCallBack}
     * @param iaWebServicesCallBack      CallBack
     */
    private void sendFavoriteDestinationResponse(boolean success, FavoriteDestinationsResponse favoriteDestinationsResponse, IAWebServicesCallBack<FavoriteDestinationsResponse> iaWebServicesCallBack) {

        // With no callback, the response object is posted to the bus on both success and failure.
        // Subscribers must check its exception to tell the two apart. With a callback, only the
        // exception is passed on error.
        if (iaWebServicesCallBack == null) {
            IAWebServicesBusProvider.getBus().post(favoriteDestinationsResponse);
        } else {
            if (success) {
                iaWebServicesCallBack.onResponse(favoriteDestinationsResponse);
            } else {
                iaWebServicesCallBack.onError(favoriteDestinationsResponse.getIaWebServicesException());
            }
        }
    }

    /**
     * Sends the response to the callback, or to the bus if there is no callback
     *
     * @param success                 false if any error occur, else true
     * @param getTrafficRouteResponse GetTrafficRouteResponse object if method call is to be made with {@code getTrafficRouteWithCallBack}
     * @param iaWebServicesCallBack      CallBack
     */
    private void sendTrafficRouteResponse(final boolean success, final GetTrafficRouteResponse getTrafficRouteResponse, final IAWebServicesCallBack<GetTrafficRouteResponse> iaWebServicesCallBack) {

        // Same delivery rule as for favorite destinations. Bus subscribers receive the response
        // whether or not it failed, and must inspect its exception.
        if (iaWebServicesCallBack == null) {
            IAWebServicesBusProvider.getBus().post(getTrafficRouteResponse);
        } else {
            if (success) {
                iaWebServicesCallBack.onResponse(getTrafficRouteResponse);
            } else {
                iaWebServicesCallBack.onError(getTrafficRouteResponse.getIaWebServicesException());
            }
        }
    }
}
