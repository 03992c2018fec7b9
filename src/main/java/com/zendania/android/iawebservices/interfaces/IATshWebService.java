/*
 * Declares the Retrofit 1 client for the BaseTshRequest service. Each method wraps one command
 * object in BaseTshRequest, POSTs it to the root path of the configured endpoint and delivers the
 * matching response type asynchronously through a Callback. All methods share "/", so the command
 * type inside the body is the only thing that selects the operation. Each command must stay paired
 * with its response class, and several login-related commands share LoginResponseImpl as their
 * response.
 */
package com.zendania.android.iawebservices.interfaces;

import com.zendania.android.iawebservices.model.xml.request.BaseTshRequest;
import com.zendania.android.iawebservices.model.xml.request.CMChangePasswordRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.CMResetPasswordRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.CompleteRegistrationRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.GetActivateDeviceForVehicleRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.GetCMAccountDetailsRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.GetCMMembershipDetailsRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.GetCarDetailsRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.GetDTCsRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.GetDeviceInstallationLocationRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.GetDriverLogRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.GetEnrollmentStatusRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.GetFuelBrandsAndTypesRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.GetFuelListRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.GetMembershipDetailsRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.GetPIDsRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.GetParkingPriceListRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.GetPendingVehiclesRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.GetTripDetailsRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.GetUBIDriveScoreRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.GetVehiclesByVinRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.LoginRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.PinLoginCommand;
import com.zendania.android.iawebservices.model.xml.request.ResetPinCommand;
import com.zendania.android.iawebservices.model.xml.request.SetDeviceSerialNumberRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.SetPinCommand;
import com.zendania.android.iawebservices.model.xml.request.SingleLoginRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.ValidateSessionRequestCommand;
import com.zendania.android.iawebservices.model.xml.response.CMChangePasswordResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.CMResetPasswordResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.CompleteRegistrationResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.GetActiveDeviceForVehicleResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.GetCMAccountResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.GetCMMembershipResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.GetCarResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.GetDTCsResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.GetDeviceInstallationLocationResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.GetDriverLogResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.GetEnrollmentStatusResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.GetFuelBrandsAndTypesResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.GetFuelListResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.GetMembershipDetailsResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.GetPIDsResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.GetParkingPriceListResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.GetPendingVehiclesResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.GetTripDetailsResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.GetUBIDriveScoreResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.GetVehiclesByVinResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.LoginResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.ResetPinResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.SetDeviceSerialNumberResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.ValidateSessionResponseCommandImpl;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Both keys are IDE inspection names that javac ignores; they only hide warnings about members
 * seen as unused and about overloads, and have no runtime effect.
 */
@SuppressWarnings({"UnusedDeclaration", "OverloadedMethodsWithSameNumberOfParameters"})
public interface IATshWebService {

    // Path "/" is relative to the endpoint the RestAdapter was built with; changing it here would
    // move this one operation away from all the others.
    @POST("/")
    void getLocalisedDriveLog(@Body BaseTshRequest<GetDriverLogRequestCommand> body,
                              Callback<GetDriverLogResponseImpl> cb);

    // Command and response names follow different patterns (GetCarDetailsRequestCommand against
    // GetCarResponseImpl), so pair them from these declarations rather than by name.
    @POST("/")
    void getCarDetails(@Body BaseTshRequest<GetCarDetailsRequestCommand> body,
                       Callback<GetCarResponseImpl> cb);

	// Any lookup value has to travel inside the command, because the method has no other parameter
	// and the path is fixed.
	@POST("/")
    void getVehiclesByVin(@Body BaseTshRequest<GetVehiclesByVinRequestCommand> body,
                       Callback<GetVehiclesByVinResponseImpl> cb);
	
	@POST("/")
    void getDeviceInstallationLocation(@Body BaseTshRequest<GetDeviceInstallationLocationRequestCommand> body,
                       Callback<GetDeviceInstallationLocationResponseImpl> cb);

	 // Account details come back as GetCMAccountResponseImpl and the membership call below as
	 // GetCMMembershipResponseImpl; the request names contain Details but the responses do not.
	 @POST("/")
    void getCMAccountDetails(@Body BaseTshRequest<GetCMAccountDetailsRequestCommand> body,
                       Callback<GetCMAccountResponseImpl> cb);
	
    @POST("/")
    void getCMMembershipDetails(@Body BaseTshRequest<GetCMMembershipDetailsRequestCommand> body,
                          Callback<GetCMMembershipResponseImpl> cb);

    @POST("/")
    void getFuelBrandsAndTypes(@Body BaseTshRequest<GetFuelBrandsAndTypesRequestCommand> body,
                               Callback<GetFuelBrandsAndTypesResponseImpl> callback);

    @POST("/")
    void getFuelList(@Body BaseTshRequest<GetFuelListRequestCommand> body,
                     Callback<GetFuelListResponseImpl> callback);

    @POST("/")
    void getParkingPriceList(@Body BaseTshRequest<GetParkingPriceListRequestCommand> body,
                             Callback<GetParkingPriceListResponseImpl> callback);

    @POST("/")
    void getTripDetails(@Body BaseTshRequest<GetTripDetailsRequestCommand> body,
                        Callback<GetTripDetailsResponseImpl> callback);

    @POST("/")
    void getPendingVehicles(@Body BaseTshRequest<GetPendingVehiclesRequestCommand> body,
                            Callback<GetPendingVehiclesResponseImpl> callback);

    // The command is GetActivateDeviceForVehicleRequestCommand while the response is
    // GetActiveDeviceForVehicleResponseImpl; both must be written exactly as declared.
    @POST("/")
    void activateDeviceForVehicle(@Body BaseTshRequest<GetActivateDeviceForVehicleRequestCommand> body,
                                          Callback<GetActiveDeviceForVehicleResponseImpl> callback);

    // Setting the serial number is a write on the same "/" path as the reads, so neither the HTTP
    // method nor the path shows a side effect; only the command does.
    @POST("/")
    void setDeviceSerialNumber(@Body BaseTshRequest<SetDeviceSerialNumberRequestCommand> body,
                       Callback<SetDeviceSerialNumberResponseImpl> cb);

    @POST("/")
    void getPIDs(@Body BaseTshRequest<GetPIDsRequestCommand> body,
                       Callback<GetPIDsResponseImpl> cb);

    // This method takes no filter, paging or sort parameters itself, so any such data has to be
    // carried inside the command.
    @POST("/")
    void getDTCs(@Body BaseTshRequest<GetDTCsRequestCommand> body,
                 Callback<GetDTCsResponseImpl> cb);

    @POST("/")
    void cmChangePassword(@Body BaseTshRequest<CMChangePasswordRequestCommand> body,
                 Callback<CMChangePasswordResponseImpl> cb);

    @POST("/")
    void cmResetPassword(@Body BaseTshRequest<CMResetPasswordRequestCommand> body,
                 Callback<CMResetPasswordResponseImpl> cb);

    @POST("/")
    void getUBIDriveScore(@Body BaseTshRequest<GetUBIDriveScoreRequestCommand> body,
                          Callback<GetUBIDriveScoreResponseImpl> cb);

    // Registration completion, membership and enrollment calls each have their own command and
    // response pair, none shared with the login family.
    @POST("/")
    void completeRegistration(@Body BaseTshRequest<CompleteRegistrationRequestCommand> body,
                          Callback<CompleteRegistrationResponseImpl> cb);

    @POST("/")
    void getMembershipDetails(@Body BaseTshRequest<GetMembershipDetailsRequestCommand> body,
                              Callback<GetMembershipDetailsResponseImpl> cb);

    @POST("/")
    void getEnrollmentStatus(@Body BaseTshRequest<GetEnrollmentStatusRequestCommand> body,
                             Callback<GetEnrollmentStatusResponseImpl> cb);

    // setPin answers with LoginResponseImpl, the same type as the login calls, while resetPin
    // below has its own ResetPinResponseImpl.
    @POST("/")
    void setPin(@Body BaseTshRequest<SetPinCommand> body,
                      Callback<LoginResponseImpl> cb);

    // The final modifier on a parameter of an abstract interface method has no effect on
    // implementations or on Retrofit's proxy.
    @POST("/")
    void pinLogin(@Body BaseTshRequest<PinLoginCommand> body,
                final Callback<LoginResponseImpl> callback);

    @POST("/")
    void resetPin(@Body BaseTshRequest<ResetPinCommand> body,
                  Callback<ResetPinResponseImpl> cb);

    // singleLogin, login and pinLogin all share LoginResponseImpl, so code handling any login
    // result can reuse one callback type.
    @POST("/")
    void singleLogin(@Body BaseTshRequest<SingleLoginRequestCommand> body,
                final Callback<LoginResponseImpl> cb);

    @POST("/")
    void login(@Body BaseTshRequest<LoginRequestCommand> body,
             final Callback<LoginResponseImpl> cb);

    // validateSession is the one call here whose response type ends in ResponseCommandImpl rather
    // than ResponseImpl.
    @POST("/")
    void validateSession(@Body BaseTshRequest<ValidateSessionRequestCommand> body,
        final Callback<ValidateSessionResponseCommandImpl> cb);

}
