/*
 * Reports device event logs to the device service and posts the outcome on the shared event bus as
 * a SendEventLogResponse. The single request method fills an ErrorLogEventRequest with fixed app
 * and protocol names, the current session id and a reported time, then sends it asynchronously.
 * Unlike the TSH-based managers, it does not check for a missing session and does not retry a
 * login.
 */
package com.zendania.android.iawebservices.datamanager;

import android.content.Context;

import com.zendania.android.iawebservices.accountmanager.TSHAuthenticationManager;
import com.zendania.android.iawebservices.adapters.IADeviceServiceAdapter;
import com.zendania.android.iawebservices.bus.IAWebServicesBusProvider;
import com.zendania.android.iawebservices.exception.IAWebServicesException;
import com.zendania.android.iawebservices.exception.IAWebServicesResultCode;
import com.zendania.android.iawebservices.iawebservicesmodels.log.SendEventLogResponse;
import com.zendania.android.iawebservices.interfaces.IADeviceService;
import com.zendania.android.iawebservices.model.rest.log.ErrorLogEventRequest;
import com.zendania.android.iawebservices.model.rest.log.ErrorLogResponse;
import com.zendania.android.iawebservices.model.rest.log.Log;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LogDataManager {
    private static LogDataManager instance;
    private Context appContext;

    /**
     * Same singleton rule as the other managers: only the first Context passed in is kept.
     */
    public static synchronized LogDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new LogDataManager();
            instance.appContext = context;
        }
        return instance;
    }

    /**
     * baseCommandName, the logs list and device_type are passed into the request without checks,
     * so null values go out as they are.
     */
    public void sendEventLog(final String baseCommandName, List<Log> logs, String device_type) {
        String sessionId = TSHAuthenticationManager.getInstance(appContext).getSessionId();
        final SendEventLogResponse sendEventLogResponse = new SendEventLogResponse();

        ErrorLogEventRequest eventLogRequest = new ErrorLogEventRequest();
        // App name and protocol fields are fixed constants for every log upload.
        eventLogRequest.setAppName("device_integration");
        eventLogRequest.setCommandName(baseCommandName);
        eventLogRequest.setDeviceType(device_type);
        // Reported time is the epoch in milliseconds, written as a decimal string.
        eventLogRequest.setReportedDate(String.valueOf(System.currentTimeMillis()));
        // Sent even when it is null or empty, because this method has no session check.
        eventLogRequest.setSessionId(sessionId);
        eventLogRequest.setLogs(logs);
        eventLogRequest.setProtocolVersion("1.0.0");
        eventLogRequest.setProtocolName("danlaw_aaa_ble");

        IADeviceService iaDeviceService =
                IADeviceServiceAdapter.getInstance(appContext).getIaDeviceService();

        iaDeviceService.sendErrorLog(eventLogRequest, new Callback<ErrorLogResponse>() {
            @Override
            public void success(ErrorLogResponse eventLogResponse, Response response) {
                // This REST response carries a plain int code, so it is compared with the enum's
                // numeric code rather than with the enum itself.
                int resultCode = eventLogResponse.getResultCode();
                if (resultCode == IAWebServicesResultCode.SUCCESS.getCode()) {
                    // On success the fields echoed by the server, not the values that were sent,
                    // are copied into the bus response.
                    sendEventLogResponse.setAppName(eventLogResponse.getAppName());
                    sendEventLogResponse.setCommandName(eventLogResponse.getCommandName());
                    sendEventLogResponse.setReportedDate(eventLogResponse.getReportedDate());
                    sendEventLogResponse.setSessionId(eventLogResponse.getSessionId());
                    sendEventLogResponse.setDeviceId(eventLogResponse.getDeviceId());
                    sendEventLogResponse.setProtocolVersion(eventLogResponse.getProtocolVersion());
                    sendEventLogResponse.setProtocolName(eventLogResponse.getProtocolName());

                    IAWebServicesBusProvider.getBus().post(sendEventLogResponse);
                } else {
                    // The int code is converted back to the enum only to look up a description for
                    // the exception.
                    IAWebServicesException exception = new IAWebServicesException(resultCode,
                            IAWebServicesResultCode.fromInt(resultCode).getDescription());
                    sendEventLogResponse.setIaWebServicesException(exception);
                    IAWebServicesBusProvider.getBus().post(sendEventLogResponse);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Only the error message is kept; the RetrofitError itself is not attached as a
                // cause.
                IAWebServicesException exception = new IAWebServicesException(error.getMessage());
                sendEventLogResponse.setIaWebServicesException(exception);
                IAWebServicesBusProvider.getBus().post(sendEventLogResponse);
            }
        });
    }
}
