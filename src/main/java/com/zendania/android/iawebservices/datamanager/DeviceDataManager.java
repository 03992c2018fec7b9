/*
 * Sends device and vehicle requests to two remote services and reports each outcome by posting a
 * response object on a shared event bus, not by returning it. Every public method follows the same
 * path. It reads the current session id and, if that id is empty, posts a NO_SESSION error at
 * once. Otherwise it builds a request and sends it asynchronously with a Retrofit callback, which
 * maps the server's result code. On success the reply fields are copied and the response is
 * posted; INVALID_SESSION_ID triggers a single login through UserDataManager and then calls the
 * same method again with the same arguments; any other code, or a transport failure, posts the
 * response with an exception attached. Three methods wrap a command in a BaseTshRequest for
 * IATshWebService and three send flat request objects through IADeviceService, so callers must
 * subscribe on the bus for the matching response type.
 */
package com.zendania.android.iawebservices.datamanager;

import android.content.Context;
import android.text.TextUtils;

import com.zendania.android.iawebservices.accountmanager.TSHAuthenticationManager;
import com.zendania.android.iawebservices.adapters.IADeviceServiceAdapter;
import com.zendania.android.iawebservices.adapters.IATshWebServiceAdapter;
import com.zendania.android.iawebservices.bus.IAWebServicesBusProvider;
import com.zendania.android.iawebservices.exception.IAWebServicesException;
import com.zendania.android.iawebservices.exception.IAWebServicesResultCode;
import com.zendania.android.iawebservices.iawebservicesmodels.car.GetVehiclesByVinResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.device.ActivateDeviceForVehicleResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.device.ConfirmDevicePasswordResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.device.GetDevicePasswordResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.device.SendDeviceDataResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.device.SetDeviceSerialNumberResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.user.LoginResponse;
import com.zendania.android.iawebservices.interfaces.IADeviceService;
import com.zendania.android.iawebservices.interfaces.IATshWebService;
import com.zendania.android.iawebservices.interfaces.IAWebServicesCallBack;
import com.zendania.android.iawebservices.model.membership.Vehicle;
import com.zendania.android.iawebservices.model.rest.device.ConfirmPasswordRequest;
import com.zendania.android.iawebservices.model.rest.device.ConfirmPasswordResponse;
import com.zendania.android.iawebservices.model.rest.device.DanLawMessageRequest;
import com.zendania.android.iawebservices.model.rest.device.DanlawGetPasswordRequest;
import com.zendania.android.iawebservices.model.rest.device.DanlawGetPasswordResponse;
import com.zendania.android.iawebservices.model.rest.device.DanlawMessageResponse;
import com.zendania.android.iawebservices.model.xml.request.BaseTshRequest;
import com.zendania.android.iawebservices.model.xml.request.GetActivateDeviceForVehicleRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.GetVehiclesByVinRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.SetDeviceSerialNumberRequestCommand;
import com.zendania.android.iawebservices.model.xml.response.GetActiveDeviceForVehicleResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.GetVehiclesByVinResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.SetDeviceSerialNumberResponseImpl;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Keeps no per-request state in fields: each call holds its own response object in its callbacks'
 * closures, so several calls can be in flight at once without sharing results.
 */
public class DeviceDataManager {

  /**
   * Assigned once, by the first getInstance call, and then used by every method to reach the
   * authentication manager, the two service adapters and UserDataManager.
   */
  private Context appContext;
  /**
   * Lazily created process-wide instance, read and written only inside the synchronized
   * getInstance.
   */
  private static DeviceDataManager instance;
  /**
   * Synchronized so that concurrent first calls create exactly one instance. Only the Context from
   * the very first call is stored; contexts passed on later calls are ignored, even if they
   * differ.
   */
  public static synchronized DeviceDataManager getInstance(Context context) {
    if (instance == null) {
      instance = new DeviceDataManager();
      instance.appContext = context;
    }
    return instance;
  }

  /**
   * Posts an ActivateDeviceForVehicleResponse when done. On success it posts the response without
   * copying any field from the server reply and without setting an exception, so subscribers can
   * tell success only from the missing exception.
   */
  public void activateDeviceForVehicle(final List<Vehicle> vehicles, final String deviceSerialNumber, final String deviceTypeId) {

    // Read at call time rather than cached, so that a retry after re-login picks up the session id
    // that the login just stored.
    final String sessionId = TSHAuthenticationManager.getInstance(appContext).getSessionId();
    // Created once per call and captured by every callback below, so whichever branch finishes
    // posts this same object; a retry builds a fresh one of its own.
    final ActivateDeviceForVehicleResponse activateDeviceForVehicleResponse = new ActivateDeviceForVehicleResponse();

    // TextUtils.isEmpty treats null and "" alike; in that case no network call is made and the
    // error is posted synchronously on the caller's thread before this method returns.
    if(TextUtils.isEmpty(sessionId)){
      IAWebServicesException iaWebServicesException = new IAWebServicesException(
              IAWebServicesResultCode.NO_SESSION.getCode(),
              IAWebServicesResultCode.NO_SESSION.getDescription()
      );
      activateDeviceForVehicleResponse.setIaWebServicesException(iaWebServicesException);
      IAWebServicesBusProvider.getBus().post(activateDeviceForVehicleResponse);
    }
    else {

      GetActivateDeviceForVehicleRequestCommand command = new GetActivateDeviceForVehicleRequestCommand();
      command.setVehicles(vehicles);
      command.setDeviceSerialNo(deviceSerialNumber);
      command.setDeviceTypeId(deviceTypeId);

      // The session id travels in the envelope, not in the command; the app name "device" set here
      // differs from the "usermanagement" used by setDeviceSerialNumber on the same service.
      BaseTshRequest<GetActivateDeviceForVehicleRequestCommand> baseTshRequest = new BaseTshRequest<>(sessionId);
      baseTshRequest.setAppName("device");
      baseTshRequest.setCommand(command);

      // Fetched from the adapter's own singleton on every call instead of being held in a field.
      IATshWebService tshWebService = IATshWebServiceAdapter.getInstance(appContext).getTshWebService();

      Callback<GetActiveDeviceForVehicleResponseImpl> callback = new Callback<GetActiveDeviceForVehicleResponseImpl>() {
        @Override
        public void success(GetActiveDeviceForVehicleResponseImpl getActiveDeviceForVehicleResponse, Response response) {

          // The result code sits inside the reply's command element, not on the envelope, so the
          // reply must carry a command.
          IAWebServicesResultCode iaWebServicesResultCode = getActiveDeviceForVehicleResponse.getCommand().getResultCode();
          // Compared by enum identity, because this service's reply already yields an
          // IAWebServicesResultCode rather than a raw int.
          if (iaWebServicesResultCode == IAWebServicesResultCode.SUCCESS) {
            IAWebServicesBusProvider.getBus().post(activateDeviceForVehicleResponse);
          } else if (iaWebServicesResultCode == IAWebServicesResultCode.INVALID_SESSION_ID) {
            // Session expired: log in again, then retry the request
            IAWebServicesCallBack<LoginResponse> loginResponseIAWebServicesCallback = new IAWebServicesCallBack<LoginResponse>() {
              @Override
              public void onResponse(LoginResponse response) {
                // Re-invoking the public method instead of resending baseTshRequest is what makes
                // the retry work: the old envelope still holds the expired session id, while the
                // new call reads the refreshed one at its start.
                activateDeviceForVehicle(vehicles, deviceSerialNumber, deviceTypeId);
              }
              @Override
              public void onError(IAWebServicesException iaWebServicesException) {
                // If re-login fails, the login's own exception is what the subscriber receives,
                // not the INVALID_SESSION_ID that started the retry.
                activateDeviceForVehicleResponse.setIaWebServicesException(iaWebServicesException);
                IAWebServicesBusProvider.getBus().post(activateDeviceForVehicleResponse);
              }
            };
            UserDataManager.getInstance(appContext).singleLogin(loginResponseIAWebServicesCallback);
          } else {
            // Both the code and the description come from the enum constant the reply was mapped
            // to.
            IAWebServicesException iaWebServicesException = new IAWebServicesException(
                    iaWebServicesResultCode.getCode(),
                    iaWebServicesResultCode.getDescription()
            );
            activateDeviceForVehicleResponse.setIaWebServicesException(iaWebServicesException);
            IAWebServicesBusProvider.getBus().post(activateDeviceForVehicleResponse);
          }
        }

        @Override
        public void failure(RetrofitError error) {
          // Transport failures (network, HTTP status, conversion) carry only Retrofit's message
          // and no result code, so subscribers cannot compare them against IAWebServicesResultCode
          // values.
          IAWebServicesException iaWebServicesException = new IAWebServicesException(error.getMessage());
          activateDeviceForVehicleResponse.setIaWebServicesException(iaWebServicesException);
          IAWebServicesBusProvider.getBus().post(activateDeviceForVehicleResponse);
        }
      };
      // Asynchronous: this returns before any bus post, and the post happens later from inside the
      // callback.
      tshWebService.activateDeviceForVehicle(baseTshRequest, callback);
    }
  }


  /**
   * Same flow as activateDeviceForVehicle, but on success it fills the posted
   * GetVehiclesByVinResponse from the reply's command before posting it.
   */
  public void getVehiclesByVin(final String vin) {

    final String sessionId = TSHAuthenticationManager.getInstance(appContext).getSessionId();
    final GetVehiclesByVinResponse vehiclesByVinResponse = new GetVehiclesByVinResponse();

    if(TextUtils.isEmpty(sessionId)){
      IAWebServicesException iaWebServicesException = new IAWebServicesException(
              IAWebServicesResultCode.NO_SESSION.getCode(),
              IAWebServicesResultCode.NO_SESSION.getDescription()
      );
      vehiclesByVinResponse.setIaWebServicesException(iaWebServicesException);
      IAWebServicesBusProvider.getBus().post(vehiclesByVinResponse);
    }
    else {

      GetVehiclesByVinRequestCommand command = new GetVehiclesByVinRequestCommand();
      // The VIN is passed through unchanged, with no format or null check here.
      command.setVin(vin);

      BaseTshRequest<GetVehiclesByVinRequestCommand> baseTshRequest = new BaseTshRequest<>(sessionId);
      baseTshRequest.setAppName("device");
      baseTshRequest.setCommand(command);

      IATshWebService tshWebService = IATshWebServiceAdapter.getInstance(appContext).getTshWebService();

      Callback<GetVehiclesByVinResponseImpl> callback = new Callback<GetVehiclesByVinResponseImpl>() {
        @Override
        public void success(GetVehiclesByVinResponseImpl getVehiclesByVinResponse, Response response) {

          IAWebServicesResultCode iaWebServicesResultCode = getVehiclesByVinResponse.getCommand().getResultCode();
          if (iaWebServicesResultCode == IAWebServicesResultCode.SUCCESS) {
            // Four fields (maxResults, minutes, sessionId, vehicles) are copied from the reply
            // command; anything else in the reply is dropped.
            vehiclesByVinResponse.setMaxResults(getVehiclesByVinResponse.getCommand().getMaxResults());
            vehiclesByVinResponse.setMinutes(getVehiclesByVinResponse.getCommand().getMinutes());
            vehiclesByVinResponse.setSessionId(getVehiclesByVinResponse.getCommand().getSessionId());
            vehiclesByVinResponse.setVehicles(getVehiclesByVinResponse.getCommand().getVehicles());

            IAWebServicesBusProvider.getBus().post(vehiclesByVinResponse);
          } else if (iaWebServicesResultCode == IAWebServicesResultCode.INVALID_SESSION_ID) {
            // Session expired: log in again, then retry the request
            IAWebServicesCallBack<LoginResponse> loginResponseIAWebServicesCallback = new IAWebServicesCallBack<LoginResponse>() {
              @Override
              public void onResponse(LoginResponse response) {
                // Retries with the same VIN once login succeeds; the new call posts its own
                // response object.
                getVehiclesByVin(vin);
              }

              @Override
              public void onError(IAWebServicesException iaWebServicesException) {
                vehiclesByVinResponse.setIaWebServicesException(iaWebServicesException);
                IAWebServicesBusProvider.getBus().post(vehiclesByVinResponse);
              }
            };
            UserDataManager.getInstance(appContext).singleLogin(loginResponseIAWebServicesCallback);
          } else {
            IAWebServicesException iaWebServicesException = new IAWebServicesException(
                    iaWebServicesResultCode.getCode(),
                    iaWebServicesResultCode.getDescription()
            );
            vehiclesByVinResponse.setIaWebServicesException(iaWebServicesException);
            IAWebServicesBusProvider.getBus().post(vehiclesByVinResponse);
          }
        }

        @Override
        public void failure(RetrofitError error) {
          IAWebServicesException iaWebServicesException = new IAWebServicesException(error.getMessage());
          vehiclesByVinResponse.setIaWebServicesException(iaWebServicesException);
          IAWebServicesBusProvider.getBus().post(vehiclesByVinResponse);
        }
      };
      tshWebService.getVehiclesByVin(baseTshRequest, callback);
    }
  }

  /**
   * Talks to IADeviceService with a flat request whose session id sits in the body. The boolean is
   * sent as text, so data=true goes out as "true" and data=false as "false".
   */
  public void confirmDevicePassword(boolean data, String deviceId, String deviceType) {

    final String sessionId = TSHAuthenticationManager.getInstance(appContext).getSessionId();
    final ConfirmDevicePasswordResponse confirmDevicePasswordResponse = new ConfirmDevicePasswordResponse();

    if(TextUtils.isEmpty(sessionId)){
      IAWebServicesException iaWebServicesException = new IAWebServicesException(
              IAWebServicesResultCode.NO_SESSION.getCode(),
              IAWebServicesResultCode.NO_SESSION.getDescription()
      );
      confirmDevicePasswordResponse.setIaWebServicesException(iaWebServicesException);
      IAWebServicesBusProvider.getBus().post(confirmDevicePasswordResponse);
    }
    else {

      final ConfirmPasswordRequest request = new ConfirmPasswordRequest();
      // "device_integration" is the app name shared by all three IADeviceService calls in this
      // class.
      request.setAppName("device_integration");
      request.setDeviceType(deviceType);
      // The current epoch milliseconds, turned into decimal text by string concatenation, taken
      // when the request is built and not when it is sent.
      request.setReportedDate(System.currentTimeMillis() + "");
      request.setSessionId(sessionId);
      request.setDeviceId(deviceId);
      request.setCommandName("confirmDevicePassword");
      // Protocol version "0.1" and name "danlaw_aaa_ble" are repeated verbatim in
      // getDevicePassword and sendDeviceData; changing one call's values alone would make the
      // three requests disagree.
      request.setProtocolVersion("0.1");
      request.setProtocolName("danlaw_aaa_ble");
      // Boolean.toString yields exactly "true" or "false", never null.
      request.setData(Boolean.toString(data));

      IADeviceService deviceService = IADeviceServiceAdapter.getInstance(appContext).getIaDeviceService();
      Callback<ConfirmPasswordResponse> callback = new Callback<ConfirmPasswordResponse>() {
        @Override
        public void success(ConfirmPasswordResponse confirmPasswordResponse, Response response) {

          // This reply exposes a raw int, so every branch below compares it against getCode() of
          // an enum constant instead of comparing enums.
          int code = confirmPasswordResponse.getResultCode();

          if (code == IAWebServicesResultCode.SUCCESS.getCode()) {
            // Eight fields are echoed back from the reply; the boolean sent in data is not copied
            // into the posted response.
            confirmDevicePasswordResponse.setAppName(confirmPasswordResponse.getAppName());
            confirmDevicePasswordResponse.setDeviceType(confirmPasswordResponse.getDeviceType());
            confirmDevicePasswordResponse.setReportedDate(confirmPasswordResponse.getReportedDate());
            confirmDevicePasswordResponse.setSessionId(confirmPasswordResponse.getSessionId());
            confirmDevicePasswordResponse.setDeviceId(confirmPasswordResponse.getDeviceId());
            confirmDevicePasswordResponse.setCommandName(confirmPasswordResponse.getCommandName());
            confirmDevicePasswordResponse.setProtocolVersion(confirmPasswordResponse.getProtocolVersion());
            confirmDevicePasswordResponse.setProtocolName(confirmPasswordResponse.getProtocolName());

            IAWebServicesBusProvider.getBus().post(confirmDevicePasswordResponse);
          } else if (code == IAWebServicesResultCode.INVALID_SESSION_ID.getCode()) {
            // Session expired: log in again, then retry the request
            IAWebServicesCallBack<LoginResponse> loginResponseIAWebServicesCallback = new IAWebServicesCallBack<LoginResponse>() {
              @Override
              public void onResponse(LoginResponse response) {
                // Captures parameters that are not declared final, which Java accepts only while
                // they stay effectively final; assigning to any of them in this method would stop
                // it compiling.
                confirmDevicePassword(data, deviceId, deviceType);
              }

              @Override
              public void onError(IAWebServicesException iaWebServicesException) {
                confirmDevicePasswordResponse.setIaWebServicesException(iaWebServicesException);
                IAWebServicesBusProvider.getBus().post(confirmDevicePasswordResponse);
              }
            };
            UserDataManager.getInstance(appContext).singleLogin(loginResponseIAWebServicesCallback);
          } else {
            // The raw code is kept as the server sent it, and fromInt is used only to supply its
            // description.
            IAWebServicesException iaWebServicesException = new IAWebServicesException(
                    code,
                    IAWebServicesResultCode.fromInt(code).getDescription()
            );
            confirmDevicePasswordResponse.setIaWebServicesException(iaWebServicesException);
            IAWebServicesBusProvider.getBus().post(confirmDevicePasswordResponse);
          }
        }

        @Override
        public void failure(RetrofitError error) {
          IAWebServicesException iaWebServicesException = new IAWebServicesException(error.getMessage());
          confirmDevicePasswordResponse.setIaWebServicesException(iaWebServicesException);
          IAWebServicesBusProvider.getBus().post(confirmDevicePasswordResponse);
        }
      };
      deviceService.confirmPassword(request, callback);
    }
  }
  
  /**
   * Mirrors confirmDevicePassword with command name "getDevicePassword" and no data field. On
   * success it also copies deviceDetails, the one reply field the confirm call does not carry.
   */
  public void getDevicePassword(String deviceId, String deviceType) {

    final String sessionId = TSHAuthenticationManager.getInstance(appContext).getSessionId();
    final GetDevicePasswordResponse getDevicePasswordResponse = new GetDevicePasswordResponse();

    if(TextUtils.isEmpty(sessionId)){
      IAWebServicesException iaWebServicesException = new IAWebServicesException(
              IAWebServicesResultCode.NO_SESSION.getCode(),
              IAWebServicesResultCode.NO_SESSION.getDescription()
      );
      getDevicePasswordResponse.setIaWebServicesException(iaWebServicesException);
      IAWebServicesBusProvider.getBus().post(getDevicePasswordResponse);
    }
    else {

      final DanlawGetPasswordRequest request = new DanlawGetPasswordRequest();
      request.setAppName("device_integration");
      request.setDeviceType(deviceType);
      request.setReportedDate(System.currentTimeMillis() + "");
      request.setSessionId(sessionId);
      request.setDeviceId(deviceId);
      request.setCommandName("getDevicePassword");
      request.setProtocolVersion("0.1");
      request.setProtocolName("danlaw_aaa_ble");

      IADeviceService deviceService = IADeviceServiceAdapter.getInstance(appContext).getIaDeviceService();
      Callback<DanlawGetPasswordResponse> callback = new Callback<DanlawGetPasswordResponse>() {
        @Override
        public void success(DanlawGetPasswordResponse danlawGetPasswordResponse, Response response) {

          int code = danlawGetPasswordResponse.getResultCode();

          if (code == IAWebServicesResultCode.SUCCESS.getCode()) {

            getDevicePasswordResponse.setAppName(danlawGetPasswordResponse.getAppName());
            getDevicePasswordResponse.setDeviceType(danlawGetPasswordResponse.getDeviceType());
            getDevicePasswordResponse.setReportedDate(danlawGetPasswordResponse.getReportedDate());
            getDevicePasswordResponse.setSessionId(danlawGetPasswordResponse.getSessionId());
            getDevicePasswordResponse.setDeviceId(danlawGetPasswordResponse.getDeviceId());
            getDevicePasswordResponse.setCommandName(danlawGetPasswordResponse.getCommandName());
            // deviceDetails is taken from the reply as is; whatever it holds is passed on to
            // subscribers unchanged.
            getDevicePasswordResponse.setDeviceDetails(danlawGetPasswordResponse.getDeviceDetails());
            getDevicePasswordResponse.setProtocolVersion(danlawGetPasswordResponse.getProtocolVersion());
            getDevicePasswordResponse.setProtocolName(danlawGetPasswordResponse.getProtocolName());

            IAWebServicesBusProvider.getBus().post(getDevicePasswordResponse);
          } else if (code == IAWebServicesResultCode.INVALID_SESSION_ID.getCode()) {
            // Session expired: log in again, then retry the request
            IAWebServicesCallBack<LoginResponse> loginResponseIAWebServicesCallback = new IAWebServicesCallBack<LoginResponse>() {
              @Override
              public void onResponse(LoginResponse response) {
                // The retry reuses deviceId and deviceType, but a new reportedDate and session id
                // are stamped when the request is rebuilt.
                getDevicePassword(deviceId, deviceType);
              }

              @Override
              public void onError(IAWebServicesException iaWebServicesException) {
                getDevicePasswordResponse.setIaWebServicesException(iaWebServicesException);
                IAWebServicesBusProvider.getBus().post(getDevicePasswordResponse);
              }
            };
            UserDataManager.getInstance(appContext).singleLogin(loginResponseIAWebServicesCallback);
          } else {
            IAWebServicesException iaWebServicesException = new IAWebServicesException(
                    code,
                    IAWebServicesResultCode.fromInt(code).getDescription()
            );
            getDevicePasswordResponse.setIaWebServicesException(iaWebServicesException);
            IAWebServicesBusProvider.getBus().post(getDevicePasswordResponse);
          }
        }

        @Override
        public void failure(RetrofitError error) {
          IAWebServicesException iaWebServicesException = new IAWebServicesException(error.getMessage());
          getDevicePasswordResponse.setIaWebServicesException(iaWebServicesException);
          IAWebServicesBusProvider.getBus().post(getDevicePasswordResponse);
        }
      };
      // Sent through the same IADeviceService instance as confirmPassword, but to its getPassword
      // endpoint.
      deviceService.getPassword(request, callback);
    }
  }

  /**
   * Forwards a raw byte payload to the device service. The channel argument becomes the request's
   * command name, so one method serves any command the caller names instead of a fixed one.
   */
  public void sendDeviceData(final String channel, final String deviceId, final String deviceType, final byte[] data) {

    final String sessionId = TSHAuthenticationManager.getInstance(appContext).getSessionId();
    final SendDeviceDataResponse sendDeviceMessageResponse = new SendDeviceDataResponse();

    if(TextUtils.isEmpty(sessionId)){
      IAWebServicesException iaWebServicesException = new IAWebServicesException(
              IAWebServicesResultCode.NO_SESSION.getCode(),
              IAWebServicesResultCode.NO_SESSION.getDescription()
      );
      sendDeviceMessageResponse.setIaWebServicesException(iaWebServicesException);
      IAWebServicesBusProvider.getBus().post(sendDeviceMessageResponse);
    }
    else {

      final DanLawMessageRequest request = new DanLawMessageRequest();
      request.setAppName("device_integration");
      // The other two REST calls in this class fix the command name; here the caller's channel
      // string is sent as given, with no check.
      request.setCommandName(channel);
      // The byte array is handed to the request as is; its encoding on the wire is left to the
      // request class and its converter.
      request.setData(data);
      request.setDeviceType(deviceType);
      request.setReportedDate(System.currentTimeMillis() + "");
      request.setSessionId(sessionId);
      request.setDeviceId(deviceId);
      request.setProtocolVersion("0.1");
      request.setProtocolName("danlaw_aaa_ble");

      IADeviceService deviceService = IADeviceServiceAdapter.getInstance(appContext).getIaDeviceService();
      Callback<DanlawMessageResponse> callback = new Callback<DanlawMessageResponse>() {
        @Override
        public void success(DanlawMessageResponse danlawMessageResponse, Response response) {

          int code = danlawMessageResponse.getResultCode();

          if (code == IAWebServicesResultCode.SUCCESS.getCode()) {
            sendDeviceMessageResponse.setAppName(danlawMessageResponse.getAppName());
            sendDeviceMessageResponse.setCommandName(danlawMessageResponse.getCommandName());
            // The reply's data is copied into the posted response, so subscribers get the
            // service's answer payload. Unlike the two password calls, deviceType is not copied
            // from this reply.
            sendDeviceMessageResponse.setData(danlawMessageResponse.getData());
            sendDeviceMessageResponse.setReportedDate(danlawMessageResponse.getReportedDate());
            sendDeviceMessageResponse.setSessionId(danlawMessageResponse.getSessionId());
            sendDeviceMessageResponse.setDeviceId(danlawMessageResponse.getDeviceId());
            sendDeviceMessageResponse.setProtocolVersion(danlawMessageResponse.getProtocolVersion());
            sendDeviceMessageResponse.setProtocolName(danlawMessageResponse.getProtocolName());

            IAWebServicesBusProvider.getBus().post(sendDeviceMessageResponse);
          } else if (code == IAWebServicesResultCode.INVALID_SESSION_ID.getCode()) {
            // Session expired: log in again, then retry the request
            IAWebServicesCallBack<LoginResponse> loginResponseIAWebServicesCallback = new IAWebServicesCallBack<LoginResponse>() {
              @Override
              public void onResponse(LoginResponse response) {
                // The retry resends the same channel and byte array after login, with a fresh
                // timestamp and session id.
                sendDeviceData(channel, deviceId, deviceType, data);
              }

              @Override
              public void onError(IAWebServicesException iaWebServicesException) {
                sendDeviceMessageResponse.setIaWebServicesException(iaWebServicesException);
                IAWebServicesBusProvider.getBus().post(sendDeviceMessageResponse);
              }
            };
            UserDataManager.getInstance(appContext).singleLogin(loginResponseIAWebServicesCallback);
          } else {
            IAWebServicesException iaWebServicesException = new IAWebServicesException(
                    code,
                    IAWebServicesResultCode.fromInt(code).getDescription()
            );
            sendDeviceMessageResponse.setIaWebServicesException(iaWebServicesException);
            IAWebServicesBusProvider.getBus().post(sendDeviceMessageResponse);
          }
        }

        @Override
        public void failure(RetrofitError error) {
          IAWebServicesException iaWebServicesException = new IAWebServicesException(error.getMessage());
          sendDeviceMessageResponse.setIaWebServicesException(iaWebServicesException);
          IAWebServicesBusProvider.getBus().post(sendDeviceMessageResponse);
        }
      };
      // Uses the sendMessage endpoint; like the other calls, the outcome reaches subscribers only
      // as a posted SendDeviceDataResponse.
      deviceService.sendMessage(request, callback);
    }
  }

  /**
   * Sends one serial number in a BaseTshRequest whose app name is "usermanagement". On success it
   * posts the response with no reply fields copied, the same as activateDeviceForVehicle.
   */
  public void setDeviceSerialNumber(final String deviceSerialNumber) {

    final String sessionId = TSHAuthenticationManager.getInstance(appContext).getSessionId();
    final SetDeviceSerialNumberResponse setDeviceSerialNumberResponse = new SetDeviceSerialNumberResponse();

    if(TextUtils.isEmpty(sessionId)){
      IAWebServicesException iaWebServicesException = new IAWebServicesException(
              IAWebServicesResultCode.NO_SESSION.getCode(),
              IAWebServicesResultCode.NO_SESSION.getDescription()
      );
      setDeviceSerialNumberResponse.setIaWebServicesException(iaWebServicesException);
      IAWebServicesBusProvider.getBus().post(setDeviceSerialNumberResponse);
    }
    else {

      SetDeviceSerialNumberRequestCommand command = new SetDeviceSerialNumberRequestCommand();
      // The serial number goes into the command unchanged, with no empty or null check here.
      command.setDeviceSerialNumber(deviceSerialNumber);

      BaseTshRequest<SetDeviceSerialNumberRequestCommand> baseTshRequest = new BaseTshRequest<>(sessionId);
      baseTshRequest.setAppName("usermanagement");
      baseTshRequest.setCommand(command);

      IATshWebService tshWebService = IATshWebServiceAdapter.getInstance(appContext).getTshWebService();

      Callback<SetDeviceSerialNumberResponseImpl> callback = new Callback<SetDeviceSerialNumberResponseImpl>() {
        @Override
        public void success(SetDeviceSerialNumberResponseImpl setDeviceSerialNoResponse, Response response) {

          // As with the other IATshWebService calls, the result code is read from the reply's
          // command and compared by enum identity.
          IAWebServicesResultCode iaWebServicesResultCode = setDeviceSerialNoResponse.getCommand().getResultCode();
          if (iaWebServicesResultCode == IAWebServicesResultCode.SUCCESS) {
            IAWebServicesBusProvider.getBus().post(setDeviceSerialNumberResponse);
          } else if (iaWebServicesResultCode == IAWebServicesResultCode.INVALID_SESSION_ID) {
            // Session expired: log in again, then retry the request
            IAWebServicesCallBack<LoginResponse> loginResponseIAWebServicesCallback = new IAWebServicesCallBack<LoginResponse>() {
              @Override
              public void onResponse(LoginResponse response) {
                // On a fresh session the whole method runs again, so a second
                // SetDeviceSerialNumberResponse is posted by that call and this call's object is
                // posted only if login fails.
                setDeviceSerialNumber(deviceSerialNumber);
              }
              @Override
              public void onError(IAWebServicesException iaWebServicesException) {
                setDeviceSerialNumberResponse.setIaWebServicesException(iaWebServicesException);
                IAWebServicesBusProvider.getBus().post(setDeviceSerialNumberResponse);
              }
            };
            UserDataManager.getInstance(appContext).singleLogin(loginResponseIAWebServicesCallback);
          } else {
            IAWebServicesException iaWebServicesException = new IAWebServicesException(
                    iaWebServicesResultCode.getCode(),
                    iaWebServicesResultCode.getDescription()
            );
            setDeviceSerialNumberResponse.setIaWebServicesException(iaWebServicesException);
            IAWebServicesBusProvider.getBus().post(setDeviceSerialNumberResponse);
          }
        }

        @Override
        public void failure(RetrofitError error) {
          IAWebServicesException iaWebServicesException = new IAWebServicesException(error.getMessage());
          setDeviceSerialNumberResponse.setIaWebServicesException(iaWebServicesException);
          IAWebServicesBusProvider.getBus().post(setDeviceSerialNumberResponse);
        }
      };
      // Dispatched asynchronously; the method returns at once and the outcome arrives only on the
      // bus.
      tshWebService.setDeviceSerialNumber(baseTshRequest, callback);
    }
  }
}
