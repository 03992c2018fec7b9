package com.jalrazo.ccmframework.network.api;

import android.os.Handler;
import android.text.TextUtils;

import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.api.RSOStatus;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.configuration.LocalConfig;
import com.jalrazo.ccmframework.configuration.preferences.CurrentUser;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.model.RSOCall;
import com.jalrazo.ccmframework.model.RSOCallResponse;
import com.jalrazo.ccmframework.network.HttpConstants;
import com.jalrazo.ccmframework.network.Scheme;
import com.jalrazo.ccmframework.network.handlers.RestHandler;
import com.jalrazo.ccmframework.network.listeners.NetworkListener;
import com.jalrazo.ccmframework.network.listeners.RSOStatusListener;
import com.jalrazo.ccmframework.network.requestmodel.RSOCallRequest;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Executor;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Roadside call status for the map banner: asks the roadside banner server
 * (BaseURLConfig.getRSOBannerURL) for the member's active call and turns the newest one into an
 * RSOStatus. A service error code (2002 token refused, 1501 no active call) reaches the listener
 * as the ApiError's code.
 */
public class RSOApi {

    static final String[] STATUS_PATH = {"rso", "v1", "callstatus"};

    private final Executor mExecutor;
    private final Handler mHandler;
    private final AppConfig mAppConfig;
    private final Gson mGson;

    public RSOApi(Executor executor, Handler handler, AppConfig appConfig, Gson gson) {
        mExecutor = executor;
        mHandler = handler;
        mAppConfig = appConfig;
        mGson = gson;
    }

    /**
     * The status of the member's newest call; token is the member's oAuth token.
     */
    public void requestRSOCallStatus(final String token, final RSOStatusListener listener,
                                     final Request.Builder builder, final Object passthrough) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                CurrentUser user = mAppConfig.getCurrentUser();
                RSOCallRequest body = RSOCallRequest.getDefaultRequest(user.getClubCode(), user.getMemberNumber());
                body.setTrackingToken(token);
                builder.header(HttpConstants.HEADER_RSO_CLUB_CODE, String.valueOf(user.getClubCode()));
                RestHandler rest = restHandler(listener);
                rest.post(FrameworkApi.getInstance().getAppURLConfig().getRSOBannerURL(), RSOCallResponse.class,
                        mGson.toJson(body), Arrays.asList(STATUS_PATH), builder, passthrough);
            }
        });
    }

    /**
     * The status of one call by its ticket, from the given server.
     */
    public void getActiveCall(final String serverUrl, final String ticketId, final RSOStatusListener listener,
                              final Request.Builder builder, final Object passthrough) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                restHandler(listener).get(serverUrl, RSOCallResponse.class, null,
                        Collections.singletonList(ticketId), builder, passthrough);
            }
        });
    }

    private RestHandler restHandler(final RSOStatusListener listener) {
        RestHandler rest = new RestHandler(mGson, new NetworkListener() {
            @Override
            public void onSuccess(Response response, Object result, Type type, Object passthrough) {
                RSOCallResponse answer = (RSOCallResponse) result;
                if (answer != null && !TextUtils.isEmpty(answer.getRsoStatusErrorCode())) {
                    int code;
                    try {
                        code = Integer.parseInt(answer.getRsoStatusErrorCode());
                    } catch (NumberFormatException e) {
                        code = response.code();
                    }
                    listener.onFailure(new ApiError().setHttpStatus(response.code()).setErrorCode(code)
                            .setException(new Exception(answer.getRsoStatusMessage())), passthrough);
                    return;
                }
                listener.onSuccess(toStatus(answer), passthrough);
            }

            @Override
            public void onFailure(ApiError apiError, Object passthrough) {
                listener.onFailure(apiError, passthrough);
            }

            @Override
            public void onCancelled(Object passthrough) {
                listener.onCancelled(passthrough);
            }
        }, mHandler, mAppConfig);
        if (FrameworkApi.getInstance().getAppURLConfig() instanceof LocalConfig) {
            rest.setScheme(Scheme.http);
        }
        return rest;
    }

    /**
     * The first call of the answer (the server lists the newest first); none gives NO_CALL.
     */
    static RSOStatus toStatus(RSOCallResponse answer) {
        RSOStatus status = new RSOStatus();
        if (answer == null || answer.getRsoCalls() == null || answer.getRsoCalls().isEmpty()) {
            status.setNOCallStatus();
            return status;
        }
        RSOCall call = answer.getRsoCalls().get(0);
        status.setStatus(call.getCallStatus());
        status.setRequestID(call.getCallId());
        status.setRsoETA(call.getETA());
        return status;
    }
}
