/*
 * Issues the car-related web-service calls and reports every outcome by posting a response object
 * on the shared bus, never by returning a value. Each public method wraps a command object in a
 * BaseTshRequest tagged with an app name. It sends the request through the IATshWebService from
 * IATshWebServiceAdapter with a Retrofit callback. Most methods first read the session id from
 * TSHAuthenticationManager and post a NO_SESSION error, with no network call, when it is empty.
 * When the server answers INVALID_SESSION_ID, they call UserDataManager.singleLogin and then rerun
 * themselves with the same arguments. Callers register on the bus for the matching response type
 * and check its exception field to tell success from failure.
 */
package com.zendania.android.iawebservices.datamanager;

import android.content.Context;
import android.text.TextUtils;

import com.zendania.android.iawebservices.accountmanager.TSHAuthenticationManager;
import com.zendania.android.iawebservices.adapters.IATshWebServiceAdapter;
import com.zendania.android.iawebservices.bus.IAWebServicesBusProvider;
import com.zendania.android.iawebservices.exception.IAWebServicesException;
import com.zendania.android.iawebservices.exception.IAWebServicesResultCode;
import com.zendania.android.iawebservices.iawebservicesmodels.car.GetCarDetailsResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.car.GetDTCsResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.car.GetLocalisedDriveLogResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.car.GetPIDsResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.car.GetTripDetailsResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.car.GetUBIDriveScoreResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.device.GetDeviceInstallationLocationResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.user.LoginResponse;
import com.zendania.android.iawebservices.interfaces.IATshWebService;
import com.zendania.android.iawebservices.interfaces.IAWebServicesCallBack;
import com.zendania.android.iawebservices.model.Filter;
import com.zendania.android.iawebservices.model.diagnostic.DTCFilter;
import com.zendania.android.iawebservices.model.sorting.Pagination;
import com.zendania.android.iawebservices.model.sorting.SortField;
import com.zendania.android.iawebservices.model.xml.request.BaseTshRequest;
import com.zendania.android.iawebservices.model.xml.request.GetCarDetailsRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.GetDTCsRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.GetDeviceInstallationLocationRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.GetDriverLogRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.GetPIDsRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.GetTripDetailsRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.GetUBIDriveScoreRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.RequestCommandDevice;
import com.zendania.android.iawebservices.model.xml.response.GetCarResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.GetDTCsResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.GetDeviceInstallationLocationResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.GetDriverLogResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.GetPIDsResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.GetTripDetailsResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.GetUBIDriveScoreResponseImpl;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Keeps no per-call state in fields; each request holds its own response object inside its
 * callbacks, so results of overlapping calls never land in the same object.
 */
public class CarDataManager {

    /**
     * Created lazily by getInstance and never reset in this class, so once built it stays for the
     * life of the process.
     */
    private static CarDataManager instance;

    /**
     * Assigned only once, from the context given to the first getInstance call; every other
     * manager reached from this class receives this same context.
     */
    private Context appContext;

    /**
     * Synchronized so two threads calling at once cannot both see null and build two instances.
     * The context argument is used only on the first call; later calls return the existing
     * instance and ignore the context they pass.
     */
    public static synchronized CarDataManager getInstance(Context applicationContext) {
        if (instance == null) {
            instance = new CarDataManager();
            instance.appContext = applicationContext;
        }
        return instance;
    }

    /**
     * To get the PIDs of the car device.
     */
    public void getPIDs(final String deviceSerialNumber) {
        // Read afresh on every call, including the rerun after re-login, so a rerun uses whatever
        // session id TSHAuthenticationManager holds at that moment.
        String sessionId = TSHAuthenticationManager.getInstance(appContext).getSessionId();
        // Created before the branch so every outcome below, whether missing session, server error,
        // transport failure or success, is reported through this one object; the anonymous
        // callbacks capture it, which is why it is final.
        final GetPIDsResponse pidsResponse = new GetPIDsResponse();
        // TextUtils.isEmpty counts both null and a zero-length string as missing. The NO_SESSION
        // error is then posted synchronously, before getPIDs returns, and no request is sent, so a
        // subscriber must already be registered to see it.
        if (TextUtils.isEmpty(sessionId)) {
            IAWebServicesException iaWebServicesException = new IAWebServicesException(IAWebServicesResultCode.NO_SESSION.getCode(), IAWebServicesResultCode.NO_SESSION.getDescription());
            pidsResponse.setIaWebServicesException(iaWebServicesException);
            IAWebServicesBusProvider.getBus().post(pidsResponse);
        } else {
            // The command carries only the device serial number, wrapped in a RequestCommandDevice
            // object.
            GetPIDsRequestCommand command = new GetPIDsRequestCommand();
            RequestCommandDevice device = new RequestCommandDevice();
            device.setSerialNumber(deviceSerialNumber);
            command.setDevice(device);

            // The session id goes into the request itself; "carhealth" is the app name shared with
            // getDTCs and getUBIDriveScore.
            BaseTshRequest<GetPIDsRequestCommand> request = new BaseTshRequest<GetPIDsRequestCommand>(sessionId);
            request.setAppName("carhealth");
            request.setCommand(command);
            IATshWebService tshWebService = IATshWebServiceAdapter.getInstance(appContext).getTshWebService();
            // The call returns at once; the outcome arrives later through success or failure
            // below.
            tshWebService.getPIDs(request, new Callback<GetPIDsResponseImpl>() {
                @Override
                public void success(GetPIDsResponseImpl getPIDsResponse, Response response) {
                    // Reaching success only means a reply was received and parsed; the result code
                    // inside the command still decides whether the data can be used. Comparing
                    // with == works because the codes are IAWebServicesResultCode constants.
                    IAWebServicesResultCode resultCode = getPIDsResponse.getCommand().getResultCode();
                    if (resultCode == IAWebServicesResultCode.SUCCESS) {
                        // On SUCCESS only the MIL flag and the PID list are copied into the bus
                        // object, and no exception is set on it, which is how subscribers tell
                        // this case apart.
                        pidsResponse.setMilOn(getPIDsResponse.getCommand().getMilOn());
                        pidsResponse.setPids(getPIDsResponse.getCommand().getPIDs());
                        IAWebServicesBusProvider.getBus().post(pidsResponse);
                    } else if (resultCode == IAWebServicesResultCode.INVALID_SESSION_ID) {
                        UserDataManager.getInstance(appContext).singleLogin(new IAWebServicesCallBack<LoginResponse>() {
                            @Override
                            public void onResponse(LoginResponse loginResponse) {
                                // After login the whole call is repeated with the same serial
                                // number. The rerun builds and posts its own new response object,
                                // so this attempt's pidsResponse is not posted on this path.
                                // Example: a call made with a stale session sends two requests,
                                // and the bus sees only the second one's result.
                                getPIDs(deviceSerialNumber);

                            }

                            @Override
                            public void onError(IAWebServicesException iaWebServicesException) {
                                // If the login fails, its exception is posted in place of the
                                // INVALID_SESSION_ID code, so subscribers see the login error
                                // rather than the server's original answer.
                                pidsResponse.setIaWebServicesException(iaWebServicesException);
                                IAWebServicesBusProvider.getBus().post(pidsResponse);
                            }
                        });
                    } else {
                        // Any other result code becomes an exception holding that code and its
                        // description.
                        IAWebServicesException iaWebServicesException = new IAWebServicesException(resultCode.getCode(), resultCode.getDescription());
                        pidsResponse.setIaWebServicesException(iaWebServicesException);
                        IAWebServicesBusProvider.getBus().post(pidsResponse);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // failure covers transport and conversion errors, when no server result code
                    // exists; only the error's message is kept here, not the RetrofitError itself.
                    IAWebServicesException iaWebServicesException = new IAWebServicesException(error.getMessage());
                    pidsResponse.setIaWebServicesException(iaWebServicesException);
                    IAWebServicesBusProvider.getBus().post(pidsResponse);
                }
            });
        }
    }

    /**
     * To get the DTCS of the car device.
     *
     * @param dtcFilter  this is to specify which DTCs you are interested in.
     * @param pagination this indicates how many DTCS, and from which starting point, to be returned.
     * @param sortFields The sorting used for the DTCs.
     */
    public void getDTCs(final String deviceSerialNumber, final DTCFilter dtcFilter, final Pagination pagination, final List<SortField> sortFields) {
        // Same flow as getPIDs: session check, request build, then SUCCESS, INVALID_SESSION_ID
        // with login and rerun, any other code, and transport failure.
        String sessionId = TSHAuthenticationManager.getInstance(appContext).getSessionId();
        final GetDTCsResponse dtcsResponse = new GetDTCsResponse();
        if (TextUtils.isEmpty(sessionId)) {
            IAWebServicesException iaWebServicesException = new IAWebServicesException(IAWebServicesResultCode.NO_SESSION.getCode(), IAWebServicesResultCode.NO_SESSION.getDescription());
            dtcsResponse.setIaWebServicesException(iaWebServicesException);
            IAWebServicesBusProvider.getBus().post(dtcsResponse);
        } else {
            GetDTCsRequestCommand command = new GetDTCsRequestCommand();
            RequestCommandDevice device = new RequestCommandDevice();
            device.setSerialNumber(deviceSerialNumber);
            command.setDevice(device);
            // Filter, pagination and sort fields go into the command exactly as given, with no
            // checks or defaults here, so null arguments are sent as null.
            command.setFilter(dtcFilter);
            command.setPagination(pagination);
            command.setSortFields(sortFields);

            BaseTshRequest<GetDTCsRequestCommand> request = new BaseTshRequest<GetDTCsRequestCommand>(sessionId);
            // Shares the "carhealth" app name with getPIDs.
            request.setAppName("carhealth");
            request.setCommand(command);
            IATshWebService tshWebService = IATshWebServiceAdapter.getInstance(appContext).getTshWebService();
            tshWebService.getDTCs(request, new Callback<GetDTCsResponseImpl>() {
                @Override
                public void success(GetDTCsResponseImpl getDTCsResponse, Response response) {
                    IAWebServicesResultCode resultCode = getDTCsResponse.getCommand().getResultCode();
                    if (resultCode == IAWebServicesResultCode.SUCCESS) {
                        // On SUCCESS the DTC list is copied along with the sort fields, pagination
                        // and filter taken from the reply rather than from the arguments, so
                        // subscribers see the values the server returned and can build the next
                        // page from them.
                        dtcsResponse.setDtcs(getDTCsResponse.getCommand().getDTCs());
                        dtcsResponse.setSortFields(getDTCsResponse.getCommand().getSortFields());
                        dtcsResponse.setPagination(getDTCsResponse.getCommand().getPagination());
                        dtcsResponse.setFilter(getDTCsResponse.getCommand().getFilter());
                        IAWebServicesBusProvider.getBus().post(dtcsResponse);
                    } else if (resultCode == IAWebServicesResultCode.INVALID_SESSION_ID) {
                        UserDataManager.getInstance(appContext).singleLogin(new IAWebServicesCallBack<LoginResponse>() {
                            @Override
                            public void onResponse(LoginResponse loginResponse) {
                                // The rerun reuses the arguments captured by the callbacks, so the
                                // same device, page, filter and sort order are requested again,
                                // and the rerun posts its own response object.
                                getDTCs(deviceSerialNumber, dtcFilter, pagination, sortFields);

                            }

                            @Override
                            public void onError(IAWebServicesException iaWebServicesException) {
                                // A failed login is reported through this call's response object
                                // with the login's exception.
                                dtcsResponse.setIaWebServicesException(iaWebServicesException);
                                IAWebServicesBusProvider.getBus().post(dtcsResponse);
                            }
                        });
                    } else {
                        // Other result codes become an exception with that code and description.
                        IAWebServicesException iaWebServicesException = new IAWebServicesException(resultCode.getCode(), resultCode.getDescription());
                        dtcsResponse.setIaWebServicesException(iaWebServicesException);
                        IAWebServicesBusProvider.getBus().post(dtcsResponse);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Transport or conversion failure: only the error message reaches the
                    // exception.
                    IAWebServicesException iaWebServicesException = new IAWebServicesException(error.getMessage());
                    dtcsResponse.setIaWebServicesException(iaWebServicesException);
                    IAWebServicesBusProvider.getBus().post(dtcsResponse);
                }
            });
        }
    }

    /**
     * To get the UBIDriveScore
     *
     * @param vin the cars vin number
     */
    public void getUBIDriveScore(final String vin) {
        // Same session check, login and rerun flow as the methods above, keyed by the VIN instead
        // of a device serial number.
        String sessionId = TSHAuthenticationManager.getInstance(appContext).getSessionId();
        final GetUBIDriveScoreResponse ubiResponse = new GetUBIDriveScoreResponse();
        if (TextUtils.isEmpty(sessionId)) {
            IAWebServicesException iaWebServicesException = new IAWebServicesException(IAWebServicesResultCode.NO_SESSION.getCode(), IAWebServicesResultCode.NO_SESSION.getDescription());
            ubiResponse.setIaWebServicesException(iaWebServicesException);
            IAWebServicesBusProvider.getBus().post(ubiResponse);
        } else {
            GetUBIDriveScoreRequestCommand command = new GetUBIDriveScoreRequestCommand();
            // Only the VIN is sent; no device object is set, unlike getPIDs and getDTCs.
            command.setVin(vin);
            BaseTshRequest<GetUBIDriveScoreRequestCommand> request = new BaseTshRequest<GetUBIDriveScoreRequestCommand>(sessionId);
            request.setCommand(command);
            request.setAppName("carhealth");
            IATshWebService tshWebService = IATshWebServiceAdapter.getInstance(appContext).getTshWebService();
            tshWebService.getUBIDriveScore(request, new Callback<GetUBIDriveScoreResponseImpl>() {
                @Override
                public void success(GetUBIDriveScoreResponseImpl getUBIDriveScoreResponse, Response response) {
                    IAWebServicesResultCode resultCode = getUBIDriveScoreResponse.getCommand().getResultCode();
                    if (resultCode == IAWebServicesResultCode.SUCCESS) {
                        // On SUCCESS four values are copied from the reply: driver score, max
                        // results, minutes and trip id; nothing else is set on the response.
                        ubiResponse.setDriverScore(getUBIDriveScoreResponse.getCommand().getDriverScore());
                        ubiResponse.setMaxResults(getUBIDriveScoreResponse.getCommand().getMaxResults());
                        ubiResponse.setMinutes(getUBIDriveScoreResponse.getCommand().getMinutes());
                        ubiResponse.setTripId(getUBIDriveScoreResponse.getCommand().getTripId());
                        IAWebServicesBusProvider.getBus().post(ubiResponse);
                    } else if (resultCode == IAWebServicesResultCode.INVALID_SESSION_ID) {
                        UserDataManager.getInstance(appContext).singleLogin(new IAWebServicesCallBack<LoginResponse>() {
                            @Override
                            public void onResponse(LoginResponse loginResponse) {
                                // Rerun with the same VIN after login; the rerun posts its own
                                // response object.
                                getUBIDriveScore(vin);

                            }

                            @Override
                            public void onError(IAWebServicesException iaWebServicesException) {
                                // The login error replaces the server's INVALID_SESSION_ID code in
                                // what subscribers receive.
                                ubiResponse.setIaWebServicesException(iaWebServicesException);
                                IAWebServicesBusProvider.getBus().post(ubiResponse);
                            }
                        });
                    } else {
                        // Any other result code is turned into an exception with that code and
                        // description.
                        IAWebServicesException iaWebServicesException = new IAWebServicesException(resultCode.getCode(), resultCode.getDescription());
                        ubiResponse.setIaWebServicesException(iaWebServicesException);
                        IAWebServicesBusProvider.getBus().post(ubiResponse);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Only the message of the RetrofitError is kept.
                    IAWebServicesException iaWebServicesException = new IAWebServicesException(error.getMessage());
                    ubiResponse.setIaWebServicesException(iaWebServicesException);
                    IAWebServicesBusProvider.getBus().post(ubiResponse);
                }
            });
        }
    }

    /**
     * To get the Localised drive log
     *
     * @param filter     this is to specify which trips you are interested in.
     * @param pagination this indicates how many trips, and from which starting point, to be returned.
     * @param sortFields The sorting used for the trip log.
     */
    public void getLocalisedDriveLog(final Filter filter, final Pagination pagination, final List<SortField> sortFields) {
        // Same session check and rerun flow, but the command names no device, VIN or trip; it
        // holds only the filter, pagination and sort fields, which are passed through unchecked.
        String sessionId = TSHAuthenticationManager.getInstance(appContext).getSessionId();
        final GetLocalisedDriveLogResponse driveLogResponse = new GetLocalisedDriveLogResponse();
        if (TextUtils.isEmpty(sessionId)) {
            IAWebServicesException iaWebServicesException = new IAWebServicesException(IAWebServicesResultCode.NO_SESSION.getCode(), IAWebServicesResultCode.NO_SESSION.getDescription());
            driveLogResponse.setIaWebServicesException(iaWebServicesException);
            IAWebServicesBusProvider.getBus().post(driveLogResponse);
        } else {
            GetDriverLogRequestCommand command = new GetDriverLogRequestCommand();
            command.setFilter(filter);
            command.setPagination(pagination);
            command.setSortFields(sortFields);

            BaseTshRequest<GetDriverLogRequestCommand> request = new BaseTshRequest<GetDriverLogRequestCommand>(sessionId);
            // Tagged "localised", the app name shared with getTripDetails, rather than
            // "carhealth".
            request.setAppName("localised");
            request.setCommand(command);
            IATshWebService tshWebService = IATshWebServiceAdapter.getInstance(appContext).getTshWebService();
            tshWebService.getLocalisedDriveLog(request, new Callback<GetDriverLogResponseImpl>() {
                @Override
                public void success(GetDriverLogResponseImpl getDriverLogResponse, Response response) {
                    IAWebServicesResultCode resultCode = getDriverLogResponse.getCommand().getResultCode();
                    if (resultCode == IAWebServicesResultCode.SUCCESS) {
                        // Six values are copied on SUCCESS: the trip log, the pagination, sort
                        // fields and filter as returned by the server, plus max results and
                        // minutes.
                        driveLogResponse.setTripLog(getDriverLogResponse.getCommand().getTripLog());
                        driveLogResponse.setPagination(getDriverLogResponse.getCommand().getPagination());
                        driveLogResponse.setSortFields(getDriverLogResponse.getCommand().getSortFields());
                        driveLogResponse.setMaxResults(getDriverLogResponse.getCommand().getMaxResults());
                        driveLogResponse.setFilter(getDriverLogResponse.getCommand().getFilter());
                        driveLogResponse.setMinutes(getDriverLogResponse.getCommand().getMinutes());
                        IAWebServicesBusProvider.getBus().post(driveLogResponse);
                    } else if (resultCode == IAWebServicesResultCode.INVALID_SESSION_ID) {
                        UserDataManager.getInstance(appContext).singleLogin(new IAWebServicesCallBack<LoginResponse>() {
                            @Override
                            public void onResponse(LoginResponse loginResponse) {
                                // Rerun with the same filter, pagination and sort fields after
                                // login, so the same page of the log is requested again.
                                getLocalisedDriveLog(filter, pagination, sortFields);

                            }

                            @Override
                            public void onError(IAWebServicesException iaWebServicesException) {
                                // The login error is posted through this attempt's response
                                // object.
                                driveLogResponse.setIaWebServicesException(iaWebServicesException);
                                IAWebServicesBusProvider.getBus().post(driveLogResponse);
                            }
                        });
                    } else {
                        // Other result codes become an exception with that code and description.
                        IAWebServicesException iaWebServicesException = new IAWebServicesException(resultCode.getCode(), resultCode.getDescription());
                        driveLogResponse.setIaWebServicesException(iaWebServicesException);
                        IAWebServicesBusProvider.getBus().post(driveLogResponse);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Only the error message is kept for transport or conversion failures.
                    IAWebServicesException iaWebServicesException = new IAWebServicesException(error.getMessage());
                    driveLogResponse.setIaWebServicesException(iaWebServicesException);
                    IAWebServicesBusProvider.getBus().post(driveLogResponse);
                }
            });
        }
    }

    /**
     * To get the trip details
     *
     * @param tripId the trip id
     */
    public void getTripDetails(final String tripId) {
        // Same session check and rerun flow, keyed by a single trip id.
        String sessionId = TSHAuthenticationManager.getInstance(appContext).getSessionId();
        final GetTripDetailsResponse tripDetailsResponse = new GetTripDetailsResponse();
        if (TextUtils.isEmpty(sessionId)) {
            IAWebServicesException iaWebServicesException = new IAWebServicesException(IAWebServicesResultCode.NO_SESSION.getCode(), IAWebServicesResultCode.NO_SESSION.getDescription());
            tripDetailsResponse.setIaWebServicesException(iaWebServicesException);
            IAWebServicesBusProvider.getBus().post(tripDetailsResponse);
        } else {
            GetTripDetailsRequestCommand command = new GetTripDetailsRequestCommand();
            // Only the trip id is set on the command.
            command.setTripId(tripId);
            BaseTshRequest<GetTripDetailsRequestCommand> request = new BaseTshRequest<GetTripDetailsRequestCommand>(sessionId);
            request.setAppName("localised");
            request.setCommand(command);
            IATshWebService tshWebService = IATshWebServiceAdapter.getInstance(appContext).getTshWebService();
            tshWebService.getTripDetails(request, new Callback<GetTripDetailsResponseImpl>() {
                @Override
                public void success(GetTripDetailsResponseImpl getTripDetailsResponse, Response response) {
                    IAWebServicesResultCode resultCode = getTripDetailsResponse.getCommand().getResultCode();
                    if (resultCode == IAWebServicesResultCode.SUCCESS) {
                        // On SUCCESS the trip id, minutes, max results and trip log are all taken
                        // from the reply; the trip id comes from the server, not from the
                        // argument.
                        tripDetailsResponse.setTripId(getTripDetailsResponse.getCommand().getTripId());
                        tripDetailsResponse.setMinutes(getTripDetailsResponse.getCommand().getMinutes());
                        tripDetailsResponse.setMaxResults(getTripDetailsResponse.getCommand().getMaxResults());
                        tripDetailsResponse.setTripLog(getTripDetailsResponse.getCommand().getTripLog());
                        IAWebServicesBusProvider.getBus().post(tripDetailsResponse);
                    } else if (resultCode == IAWebServicesResultCode.INVALID_SESSION_ID) {
                        UserDataManager.getInstance(appContext).singleLogin(new IAWebServicesCallBack<LoginResponse>() {
                            @Override
                            public void onResponse(LoginResponse loginResponse) {
                                // Rerun with the same trip id once login succeeds; the rerun posts
                                // its own response object.
                                getTripDetails(tripId);

                            }

                            @Override
                            public void onError(IAWebServicesException iaWebServicesException) {
                                // A failed login is reported here with the login's exception.
                                tripDetailsResponse.setIaWebServicesException(iaWebServicesException);
                                IAWebServicesBusProvider.getBus().post(tripDetailsResponse);
                            }
                        });
                    } else {
                        // Other result codes are wrapped with their code and description.
                        IAWebServicesException iaWebServicesException = new IAWebServicesException(resultCode.getCode(), resultCode.getDescription());
                        tripDetailsResponse.setIaWebServicesException(iaWebServicesException);
                        IAWebServicesBusProvider.getBus().post(tripDetailsResponse);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Transport or conversion failure keeps only the message text.
                    IAWebServicesException iaWebServicesException = new IAWebServicesException(error.getMessage());
                    tripDetailsResponse.setIaWebServicesException(iaWebServicesException);
                    IAWebServicesBusProvider.getBus().post(tripDetailsResponse);
                }
            });
        }
    }

    /**
     * To get the installed location of car device
     *
     * @param vin the cars vin number
     */
    public void getInstalledLocation(String vin) {

        // Unlike the other methods, this one never reads the session id and has no NO_SESSION
        // branch; the request is built with a null session id and sent whether or not a session
        // exists.
        final GetDeviceInstallationLocationResponse installLocationResponse = new GetDeviceInstallationLocationResponse();
        IATshWebService tshWebService = IATshWebServiceAdapter.getInstance(appContext).getTshWebService();
        BaseTshRequest<GetDeviceInstallationLocationRequestCommand> request = new BaseTshRequest<GetDeviceInstallationLocationRequestCommand>(null);
        // Uses the app name "vehicleinfo", used by no other method in this class.
        request.setAppName("vehicleinfo");
        GetDeviceInstallationLocationRequestCommand command = new GetDeviceInstallationLocationRequestCommand();
        // vin is not final because no callback refers to it: with no login-and-rerun branch below,
        // nothing needs to resend it.
        command.setVin(vin);
        request.setCommand(command);

        tshWebService.getDeviceInstallationLocation(request, new Callback<GetDeviceInstallationLocationResponseImpl>() {
            @Override
            public void success(GetDeviceInstallationLocationResponseImpl getDeviceInstallationLocationResponse, Response response) {
                IAWebServicesResultCode resultCode = getDeviceInstallationLocationResponse.getCommand().getResultCode();
                // On SUCCESS only the install location and the install image are copied to the
                // response.
                if (resultCode == IAWebServicesResultCode.SUCCESS) {
                    installLocationResponse.setOdbInstallLocation(getDeviceInstallationLocationResponse.getCommand().getOdbInstallLocation());
                    installLocationResponse.setOdbInstallImage(getDeviceInstallationLocationResponse.getCommand().getOdbInstallImage());
                    IAWebServicesBusProvider.getBus().post(installLocationResponse);
                } else {
                    IAWebServicesException iaWebServicesException = new IAWebServicesException(resultCode.getCode(), resultCode.getDescription());
                    installLocationResponse.setIaWebServicesException(iaWebServicesException);
                    IAWebServicesBusProvider.getBus().post(installLocationResponse);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Unlike the other failure handlers, the RetrofitError itself is passed to the
                // exception constructor along with its message.
                IAWebServicesException iaWebServicesException = new IAWebServicesException(error.getMessage(), error);
                installLocationResponse.setIaWebServicesException(iaWebServicesException);
                IAWebServicesBusProvider.getBus().post(installLocationResponse);
            }
        });
    }

    /**
     * To get the car details
     */
    public void getCarDetails() {
        // Same session check and rerun flow as the other session-based methods, but it takes no
        // arguments.
        String sessionId = TSHAuthenticationManager.getInstance(appContext).getSessionId();
        final GetCarDetailsResponse getCarDetailsResponse = new GetCarDetailsResponse();
        if (TextUtils.isEmpty(sessionId)) {
            IAWebServicesException iaWebServicesException = new IAWebServicesException(IAWebServicesResultCode.NO_SESSION.getCode(), IAWebServicesResultCode.NO_SESSION.getDescription());
            getCarDetailsResponse.setIaWebServicesException(iaWebServicesException);
            IAWebServicesBusProvider.getBus().post(getCarDetailsResponse);
        } else {
            IATshWebService tshWebService = IATshWebServiceAdapter.getInstance(appContext).getTshWebService();
            // No fields are set on the command, so the session id is the only caller-specific data
            // in the request.
            GetCarDetailsRequestCommand command = new GetCarDetailsRequestCommand();
            BaseTshRequest<GetCarDetailsRequestCommand> request = new BaseTshRequest<GetCarDetailsRequestCommand>(sessionId);
            // The app name "carservice" is used only by this method.
            request.setAppName("carservice");
            request.setCommand(command);
            tshWebService.getCarDetails(request, new Callback<GetCarResponseImpl>() {
                @Override
                public void success(GetCarResponseImpl getCarResponse, Response response) {
                    IAWebServicesResultCode resultCode = getCarResponse.getCommand().getResultCode();
                    if (resultCode == IAWebServicesResultCode.SUCCESS) {
                        // On SUCCESS only the car details are copied into the response before it
                        // is posted.
                        getCarDetailsResponse.setCarDetail(getCarResponse.getCommand().getCarDetails());
                        IAWebServicesBusProvider.getBus().post(getCarDetailsResponse);
                    } else if (resultCode == IAWebServicesResultCode.INVALID_SESSION_ID) {
                        UserDataManager.getInstance(appContext).singleLogin(new IAWebServicesCallBack<LoginResponse>() {
                            @Override
                            public void onResponse(LoginResponse loginResponse) {
                                // The rerun takes no arguments, so it repeats this call exactly
                                // and posts its own response object.
                                getCarDetails();

                            }

                            @Override
                            public void onError(IAWebServicesException iaWebServicesException) {
                                // If login fails, its exception is posted through this call's
                                // response object.
                                getCarDetailsResponse.setIaWebServicesException(iaWebServicesException);
                                IAWebServicesBusProvider.getBus().post(getCarDetailsResponse);
                            }
                        });
                    } else {
                        // Other result codes become an exception with that code and description.
                        IAWebServicesException iaWebServicesException = new IAWebServicesException(resultCode.getCode(), resultCode.getDescription());
                        getCarDetailsResponse.setIaWebServicesException(iaWebServicesException);
                        IAWebServicesBusProvider.getBus().post(getCarDetailsResponse);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Transport or conversion failure keeps only the error message.
                    IAWebServicesException iaWebServicesException = new IAWebServicesException(error.getMessage());
                    getCarDetailsResponse.setIaWebServicesException(iaWebServicesException);
                    IAWebServicesBusProvider.getBus().post(getCarDetailsResponse);
                }
            });
        }
    }
}
