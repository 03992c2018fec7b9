/*
 * Wraps the remote account service's login, PIN, registration, membership, vehicle and password
 * requests behind one shared object, sending each request through Retrofit's asynchronous
 * Callback. Each public method builds a command, wraps it in a BaseTshRequest with an app name
 * and, where needed, the stored session ID, and then turns the result code into either filled
 * response fields or an IAWebServicesException. Results reach the caller in one of two ways:
 * through an IAWebServicesCallBack passed in, or as a response object posted on the bus from
 * IAWebServicesBusProvider, with any error set on that same object. Shared state lives outside
 * this class: TSHAuthenticationManager holds the session ID, login type and stored secret, and
 * IAWebServicesUtils holds the current membership and club IDs, both updated after a successful
 * login. Methods that need a session start a login through singleLogin(callback) when the session
 * is empty or rejected, and then call themselves again.
 */
package com.zendania.android.iawebservices.datamanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zendania.android.iawebservices.accountmanager.TSHAuthenticationManager;
import com.zendania.android.iawebservices.adapters.IATshWebServiceAdapter;
import com.zendania.android.iawebservices.bus.IAWebServicesBusProvider;
import com.zendania.android.iawebservices.exception.IAWebServicesException;
import com.zendania.android.iawebservices.exception.IAWebServicesResultCode;
import com.zendania.android.iawebservices.iawebservicesmodels.car.GetPendingVehiclesResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.connectedmembership.user.CMChangePasswordResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.connectedmembership.user.CMResetPasswordResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.user.CompleteRegistrationResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.user.GetCMAccountDetailsResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.user.GetCMMembershipDetailsResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.user.GetEnrollmentStatusResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.user.GetMembershipDetailsResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.user.LoginResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.user.LoginWithPinResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.user.ResetPinResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.user.SetPinResponse;
import com.zendania.android.iawebservices.interfaces.IATshWebService;
import com.zendania.android.iawebservices.interfaces.IAWebServicesCallBack;
import com.zendania.android.iawebservices.model.membership.Device;
import com.zendania.android.iawebservices.model.membership.EndUser;
import com.zendania.android.iawebservices.model.xml.request.BaseTshRequest;
import com.zendania.android.iawebservices.model.xml.request.CMChangePasswordRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.CMResetPasswordRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.CompleteRegistrationRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.GetCMAccountDetailsRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.GetCMMembershipDetailsRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.GetEnrollmentStatusRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.GetMembershipDetailsRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.GetPendingVehiclesRequestCommand;
import com.zendania.android.iawebservices.model.xml.request.PinLoginCommand;
import com.zendania.android.iawebservices.model.xml.request.ResetPinCommand;
import com.zendania.android.iawebservices.model.xml.request.SetPinCommand;
import com.zendania.android.iawebservices.model.xml.request.SingleLoginRequestCommand;
import com.zendania.android.iawebservices.model.xml.response.CMChangePasswordResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.CMResetPasswordResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.CompleteRegistrationResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.GetCMAccountResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.GetCMMembershipResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.GetEnrollmentStatusResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.GetMembershipDetailsResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.GetPendingVehiclesResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.LoginResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.ResetPinResponseImpl;
import com.zendania.android.iawebservices.util.IAWebServicesUtils;

import java.util.HashSet;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Holds no per-request state of its own; each call creates a fresh response object captured by its
 * anonymous callbacks, so two requests in flight never fill the same result. The only shared field
 * is the application context used to reach the other singletons and SharedPreferences.
 */
public class UserDataManager {
    /**
     * Created lazily by getInstance and replaceable through setInstance; every retry path that
     * goes through getInstance runs on whatever object is stored here at that moment.
     */
    private static UserDataManager instance;
    /**
     * Assigned only when getInstance creates the object, so the context passed on later calls is
     * ignored.
     */
    private Context appContext;

    /**
     * Synchronized so two threads calling at once cannot create two instances. The context
     * argument matters only on the first call: if the first call passes context A and a later call
     * passes B, the returned object still uses A.
     */
    public static synchronized UserDataManager getInstance(Context appContext) {
        if (instance == null) {
            instance = new UserDataManager();
            instance.appContext = appContext;
        }
        return instance;
    }

    /**
     * Replaces the shared object outright; getInstance then returns it as is and never assigns its
     * context, so the object passed here must already carry the context it needs.
     */
    public static synchronized void setInstance(UserDataManager dataManager) {
        instance = dataManager;
    }

    /**
     * Records a successful login and picks the login type from which secret is present, checking
     * the PIN first. For example, pin "1234" with any password gives PIN; a null pin with password
     * "pw" gives PASSWORD; both null give SIMPLE with no stored secret. The chosen ID and club ID
     * then become the current member details through saveMemberDetails.
     */
    private void saveAccountDetails(@NonNull String sessionId, @Nullable String clientId, @Nullable String memberId, @Nullable String clubId, @Nullable String pin, @Nullable String password) {
        String passOrPin = null;
        TSHAuthenticationManager.LoginType loginType = null;

        if (pin != null) {
            passOrPin = pin;
            loginType = TSHAuthenticationManager.LoginType.PIN;
        } else if (password != null) {
            passOrPin = password;
            // In the password case the account is keyed by the memberId argument, which
            // singleLogin fills with the member username, so a password account is stored under
            // the name it logged in with rather than under a membership ID.
            clientId = memberId;
            loginType = TSHAuthenticationManager.LoginType.PASSWORD;
        } else {
            // Neither secret was given, so passOrPin stays null and the account is stored without
            // one.
            loginType = TSHAuthenticationManager.LoginType.SIMPLE;
        }

        // The account manager entry is written before the member details, and both use the same
        // clientId, so the stored account and the current membership ID stay in step. A null
        // clientId is passed on to the account manager, but saveMemberDetails skips it because
        // TextUtils.isEmpty treats null as empty.
        TSHAuthenticationManager.getInstance(appContext).addAccountToAccountManager(loginType, clientId, sessionId, clubId, passOrPin);
        saveMemberDetails(clientId, clubId);
    }

    /**
     * Logs in with a PIN against the membership ID already stored in IAWebServicesUtils and
     * reports to the given callback. Only the membership ID and PIN are put on the command here;
     * no club ID or client type is set.
     */
    public void loginWithPin(String pin, final IAWebServicesCallBack<LoginWithPinResponse> caller) {

        IATshWebService service = IATshWebServiceAdapter.getInstance(appContext).getTshWebService();

        final LoginWithPinResponse userLoginResponse = new LoginWithPinResponse();

        PinLoginCommand pinCommand = new PinLoginCommand();

        pinCommand.setMembershipId(IAWebServicesUtils.getInstance(appContext).getCurrentMembershipId());
        pinCommand.setPin(pin);

        // The request is built with a null session ID because a login is what creates the session.
        final BaseTshRequest<PinLoginCommand> pinLoginRequest = new BaseTshRequest<>(null);
        // PIN login is sent under the app name "device", while the other requests in this class
        // use "usermanagement".
        pinLoginRequest.setAppName("device");
        pinLoginRequest.setCommand(pinCommand);

        // Captured by the callback so the PIN stored on success is exactly the one sent.
        final String finalPin = pin;
        service.pinLogin(pinLoginRequest, new Callback<LoginResponseImpl>() {
            @Override
            public void success(LoginResponseImpl pinLoginResponse, Response response) {
                // Three outcomes: SUCCESS saves the account and returns the session details,
                // LOGIN_SUCCESS_WITH_PASSWORD_RESET also saves the account but reports the code as
                // an error, and every other code is reported as an error without saving anything.
                IAWebServicesResultCode resultCode = pinLoginResponse.getCommand().getResultCode();
                if (resultCode == IAWebServicesResultCode.SUCCESS) {
                    String sessionId = pinLoginResponse.getCommand().getSessionId();
                    // Membership and club IDs are read again when the response arrives, not when
                    // the request was sent, so a change to IAWebServicesUtils in between is what
                    // gets stored with the new session.
                    saveAccountDetails(sessionId, IAWebServicesUtils.getInstance(appContext).getCurrentMembershipId(), null, IAWebServicesUtils.getInstance(appContext).getCurrentClubId(), finalPin, null);
                    userLoginResponse.setSessionId(sessionId);
                    userLoginResponse.setMinutes(pinLoginResponse.getCommand().getMinutes());
                    userLoginResponse.setMaxResults(pinLoginResponse.getCommand().getMaxResults());
                    caller.onResponse(userLoginResponse);
                } else if (resultCode == IAWebServicesResultCode.LOGIN_SUCCESS_WITH_PASSWORD_RESET) {
                    String sessionId = pinLoginResponse.getCommand().getSessionId();
                    saveAccountDetails(sessionId, IAWebServicesUtils.getInstance(appContext).getCurrentMembershipId(), null, IAWebServicesUtils.getInstance(appContext).getCurrentClubId(), finalPin, null);
                    caller.onError(new IAWebServicesException(resultCode.getCode(), resultCode.getDescription()));
                } else {
                    caller.onError(new IAWebServicesException(resultCode.getCode(), resultCode.getDescription()));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Transport or parsing failures keep both the message and the RetrofitError itself
                // as the cause.
                caller.onError(new IAWebServicesException(error.getMessage(), error));
            }
        });
    }

    /**
     * Same PIN login as the callback overload, but with explicit IDs, a club ID and client type
     * "Handset", and every outcome is posted on the bus as a LoginWithPinResponse. Subscribers
     * cannot tell success from failure by the event type alone; they have to check whether an
     * exception was set on it.
     */
    public void loginWithPin(final String membershipId, final String clubId, final String pin) {

        IATshWebService service = IATshWebServiceAdapter.getInstance(appContext).getTshWebService();

        final LoginWithPinResponse userLoginResponse = new LoginWithPinResponse();

        final PinLoginCommand pinCommand = new PinLoginCommand();
        pinCommand.setMembershipId(membershipId);
        pinCommand.setClubId(clubId);
        pinCommand.setPin(pin);
        pinCommand.setClientType("Handset");

        final BaseTshRequest<PinLoginCommand> pinLoginRequest = new BaseTshRequest<>(null);
        pinLoginRequest.setAppName("device");
        pinLoginRequest.setCommand(pinCommand);

        service.pinLogin(pinLoginRequest, new Callback<LoginResponseImpl>() {
            @Override
            public void success(LoginResponseImpl pinLoginResponse, Response response) {
                IAWebServicesResultCode resultCode = pinLoginResponse.getCommand().getResultCode();
                if (resultCode == IAWebServicesResultCode.SUCCESS) {
                    String sessionId = pinLoginResponse.getCommand().getSessionId();
                    // Saves the account with the membership and club IDs passed in, so after this
                    // call they also become the current IDs in IAWebServicesUtils.
                    saveAccountDetails(sessionId, membershipId, null, clubId, pin, null);
                    userLoginResponse.setSessionId(sessionId);
                    userLoginResponse.setMinutes(pinLoginResponse.getCommand().getMinutes());
                    userLoginResponse.setMaxResults(pinLoginResponse.getCommand().getMaxResults());
                    IAWebServicesBusProvider.getBus().post(userLoginResponse);
                } else if (resultCode == IAWebServicesResultCode.LOGIN_SUCCESS_WITH_PASSWORD_RESET) {
                    String sessionId = pinLoginResponse.getCommand().getSessionId();
                    saveAccountDetails(sessionId, membershipId, null, clubId, pin, null);
                    IAWebServicesException exception = new IAWebServicesException(resultCode.getCode(), resultCode.getDescription());
                    userLoginResponse.setIaWebServicesException(exception);
                    IAWebServicesBusProvider.getBus().post(userLoginResponse);
                } else {
                    IAWebServicesException exception = new IAWebServicesException(resultCode.getCode(), resultCode.getDescription());
                    userLoginResponse.setIaWebServicesException(exception);
                    IAWebServicesBusProvider.getBus().post(userLoginResponse);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the same response object is posted with the exception set, so exactly
                // one event reaches the bus for every call.
                IAWebServicesException exception = new IAWebServicesException(error.getMessage(), error);
                userLoginResponse.setIaWebServicesException(exception);
                IAWebServicesBusProvider.getBus().post(userLoginResponse);
            }
        });
    }

    /**
     * Logs in again for the given member and reuses the stored PIN only when the current account's
     * login type is PIN. For any other type, or none, the PIN stays null and no password is sent,
     * so a successful login is saved as SIMPLE under membershipId. For example, a stored PASSWORD
     * account that calls this gets turned into a SIMPLE account.
     */
    public void loginWithoutPin(String membershipId, String clubId) {
        String pin = null;
        TSHAuthenticationManager.LoginType loginType = TSHAuthenticationManager.getInstance(appContext).getLoginTypeForCurrentAccount();
        if (loginType != null) {
            if (loginType.equals(TSHAuthenticationManager.LoginType.PIN)) {
                pin = TSHAuthenticationManager.getInstance(appContext).getDecryptedPassword();
            }
        }
        // The result is posted on the bus by the five-argument singleLogin; no username or
        // password is passed.
        singleLogin(membershipId, null, clubId, pin, null);
    }

    /**
     * Callback form; the credentials come entirely from the stored account inside
     * singleLogin(callback).
     */
    public void loginWithoutPin(IAWebServicesCallBack<LoginResponse> callerActivity) {
        singleLogin(callerActivity);
    }

    /**
     * Re-login used by every session-dependent method in this class when the session is empty or
     * rejected. It rebuilds the credentials from the stored login type, sends them, saves the new
     * session on success and reports to the callback.
     */
    public void singleLogin(final IAWebServicesCallBack<LoginResponse> callerActivity) {
        IATshWebService service = IATshWebServiceAdapter.getInstance(appContext).getTshWebService();

        final LoginResponse singleLoginResponse = new LoginResponse();

        final SingleLoginRequestCommand command = new SingleLoginRequestCommand();

        String membershipId = null, memberUserName = null, clubId = null, pin = null, password = null;

        // call using membership Id in case use pin.
        TSHAuthenticationManager.LoginType loginType = TSHAuthenticationManager.getInstance(appContext).getLoginTypeForCurrentAccount();
        // PIN sends membership ID, stored PIN and club ID. PASSWORD sends the current membership
        // ID as the member username plus the stored password and no club ID. SIMPLE, and any other
        // type, send membership ID and club ID only, as the null branch below does.
        if (loginType != null) {
            switch (loginType) {
                case PIN:
                    membershipId = IAWebServicesUtils.getInstance(appContext).getCurrentMembershipId();
                    pin = TSHAuthenticationManager.getInstance(appContext).getDecryptedPassword();
                    clubId = IAWebServicesUtils.getInstance(appContext).getCurrentClubId();
                    break;
                case PASSWORD:
                    // The stored current ID is sent as a username; because saveAccountDetails keys
                    // password accounts by that same value, the ID it saves back matches the one
                    // read here.
                    memberUserName = IAWebServicesUtils.getInstance(appContext).getCurrentMembershipId();
                    password = TSHAuthenticationManager.getInstance(appContext).getDecryptedPassword();
                    break;
                default:
                    membershipId = IAWebServicesUtils.getInstance(appContext).getCurrentMembershipId();
                    clubId = IAWebServicesUtils.getInstance(appContext).getCurrentClubId();
                    break;
            }
        } else {
            membershipId = IAWebServicesUtils.getInstance(appContext).getCurrentMembershipId();
            clubId = IAWebServicesUtils.getInstance(appContext).getCurrentClubId();
        }

        // Final copies are captured by the callback so the success branch stores exactly the
        // credentials that were sent. For example, a PASSWORD login passes memberId null and
        // memberUsername X, and saveAccountDetails then stores the account under X again.
        final String finalClubId = clubId;
        final String finalPin = pin;
        final String finalPassword = password;
        final String finalMemberId = membershipId;
        final String finalMemberUserName = memberUserName;

        command.setMembershipId(finalMemberId);
        command.setMemberUsername(finalMemberUserName);
        command.setClubId(finalClubId);
        command.setPin(finalPin);
        command.setPassword(finalPassword);
        command.setClientType("Handset");

        final BaseTshRequest<SingleLoginRequestCommand> singleLoginRequest = new BaseTshRequest<>(null);
        // Login goes through the "usermanagement" app name, unlike the PIN login overloads.
        singleLoginRequest.setAppName("usermanagement");
        singleLoginRequest.setCommand(command);

        service.singleLogin(singleLoginRequest, new Callback<LoginResponseImpl>() {
            @Override
            public void success(LoginResponseImpl loginResponse, Response response) {
                IAWebServicesResultCode resultCode = loginResponse.getCommand().getResultCode();
                if (resultCode == IAWebServicesResultCode.SUCCESS) {
                    String sessionId = loginResponse.getCommand().getSessionId();
                    // The new session reaches storage only through addAccountToAccountManager
                    // here; some callers also call saveSessionId with the returned session before
                    // retrying.
                    saveAccountDetails(sessionId, finalMemberId, finalMemberUserName, finalClubId, finalPin, finalPassword);
                    singleLoginResponse.setSessionId(sessionId);
                    singleLoginResponse.setMaxResults(loginResponse.getCommand().getMaxResults());
                    singleLoginResponse.setMinutes(loginResponse.getCommand().getMinutes());
                    callerActivity.onResponse(singleLoginResponse);
                } else if (resultCode == IAWebServicesResultCode.LOGIN_SUCCESS_WITH_PASSWORD_RESET) {
                    String sessionId = loginResponse.getCommand().getSessionId();
                    saveAccountDetails(sessionId, finalMemberId, finalMemberUserName, finalClubId, finalPin, finalPassword);
                    IAWebServicesException exception = new IAWebServicesException(resultCode.getCode(), resultCode.getDescription());
                    callerActivity.onError(exception);
                } else {
                    IAWebServicesException exception = new IAWebServicesException(resultCode.getCode(), resultCode.getDescription());
                    callerActivity.onError(exception);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                IAWebServicesException exception = new IAWebServicesException(error.getMessage(), error);
                callerActivity.onError(exception);
            }
        });
    }

    /**
     * Logs in with explicitly given credentials, any of which may be null, and posts the outcome
     * on the bus. The login type saved on success follows the saveAccountDetails rules: a non-null
     * pin gives PIN, otherwise a non-null password gives PASSWORD keyed by memberUsername,
     * otherwise SIMPLE.
     */
    public void singleLogin(@Nullable final String memberId, @Nullable final String memberUsername, @Nullable final String clubId,
                            @Nullable final String pin, @Nullable final String password) {
        IATshWebService service = IATshWebServiceAdapter.getInstance(appContext).getTshWebService();

        final LoginResponse singleLoginResponse = new LoginResponse();

        final SingleLoginRequestCommand command = new SingleLoginRequestCommand();
        command.setMembershipId(memberId);
        command.setMemberUsername(memberUsername);
        command.setClubId(clubId);
        command.setPin(pin);
        command.setPassword(password);
        command.setClientType("Handset");

        final BaseTshRequest<SingleLoginRequestCommand> singleLoginRequest = new BaseTshRequest<>(null);
        singleLoginRequest.setAppName("usermanagement");
        singleLoginRequest.setCommand(command);

        service.singleLogin(singleLoginRequest, new Callback<LoginResponseImpl>() {
            @Override
            public void success(LoginResponseImpl loginResponse, Response response) {
                IAWebServicesResultCode resultCode = loginResponse.getCommand().getResultCode();
                if (resultCode == IAWebServicesResultCode.SUCCESS) {
                    String sessionId = loginResponse.getCommand().getSessionId();
                    saveAccountDetails(sessionId, memberId, memberUsername, clubId, pin, password);
                    singleLoginResponse.setSessionId(sessionId);
                    singleLoginResponse.setMaxResults(loginResponse.getCommand().getMaxResults());
                    singleLoginResponse.setMinutes(loginResponse.getCommand().getMinutes());
                    // One LoginResponse is posted whatever the outcome; on errors its exception is
                    // set and its session fields are left empty.
                    IAWebServicesBusProvider.getBus().post(singleLoginResponse);
                } else if (resultCode == IAWebServicesResultCode.LOGIN_SUCCESS_WITH_PASSWORD_RESET) {
                    String sessionId = loginResponse.getCommand().getSessionId();
                    saveAccountDetails(sessionId, memberId, memberUsername, clubId, pin, password);
                    IAWebServicesException exception = new IAWebServicesException(resultCode.getCode(), resultCode.getDescription());
                    singleLoginResponse.setIaWebServicesException(exception);
                    IAWebServicesBusProvider.getBus().post(singleLoginResponse);
                } else {
                    IAWebServicesException exception = new IAWebServicesException(resultCode.getCode(), resultCode.getDescription());
                    singleLoginResponse.setIaWebServicesException(exception);
                    IAWebServicesBusProvider.getBus().post(singleLoginResponse);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                IAWebServicesException exception = new IAWebServicesException(error.getMessage(), error);
                singleLoginResponse.setIaWebServicesException(exception);
                IAWebServicesBusProvider.getBus().post(singleLoginResponse);
            }
        });
    }

    /**
     * Fetches the member's devices, enrollment status and extensions and posts them on the bus.
     * With no stored session it posts a NO_SESSION error at once and does not attempt a login,
     * unlike resetPin and getEnrollmentStatus.
     */
    public void getMembershipDetails() {
        String sessionId = TSHAuthenticationManager.getInstance(appContext).getSessionId();

        final GetMembershipDetailsResponse getMembershipDetailsResponse = new GetMembershipDetailsResponse();

        if (TextUtils.isEmpty(sessionId)) {
            // session id is not there. So broadcast none existence of
            // sessionId
            IAWebServicesException exception = new IAWebServicesException(IAWebServicesResultCode.NO_SESSION.getCode(),
                    IAWebServicesResultCode.NO_SESSION.getDescription());
            getMembershipDetailsResponse.setIaWebServicesException(exception);
            IAWebServicesBusProvider.getBus().post(getMembershipDetailsResponse);
        } else {
            IATshWebService webService = IATshWebServiceAdapter.getInstance(appContext).getTshWebService();

            GetMembershipDetailsRequestCommand getMembershipDetailsRequestCommand = new GetMembershipDetailsRequestCommand();
            getMembershipDetailsRequestCommand.setMembershipId(IAWebServicesUtils.getInstance(appContext).getCurrentMembershipId());

            // The stored session ID goes on the request; the membership ID is taken from
            // IAWebServicesUtils when the call is made.
            BaseTshRequest<GetMembershipDetailsRequestCommand> getMembershipDetailsRequest = new BaseTshRequest<>(sessionId);
            getMembershipDetailsRequest.setAppName("usermanagement");
            getMembershipDetailsRequest.setCommand(getMembershipDetailsRequestCommand);

            webService.getMembershipDetails(getMembershipDetailsRequest, new Callback<GetMembershipDetailsResponseImpl>() {
                @Override
                public void success(GetMembershipDetailsResponseImpl getMembershipDetailsResponseImpl, Response response) {
                    IAWebServicesResultCode resultCode = getMembershipDetailsResponseImpl.getCommand().getResultCode();
                    if (resultCode == IAWebServicesResultCode.SUCCESS) {
                        // The end user's details are saved to SharedPreferences before the event
                        // is posted; saveEndUserDetails writes with commit(), so the stored VINs
                        // and serials are already updated when subscribers run.
                        EndUser endUser = getMembershipDetailsResponseImpl.getCommand().getEndUser();
                        getMembershipDetailsResponse.setDevices(endUser.getDevices());
                        getMembershipDetailsResponse.setEnrollmentStatus(endUser.getEnrollmentStatus());
                        getMembershipDetailsResponse.setExtensions(endUser.getExtensions());
                        getMembershipDetailsResponse.setMembershipId(endUser.getMembershipId());
                        saveEndUserDetails(endUser);
                        IAWebServicesBusProvider.getBus().post(getMembershipDetailsResponse);
                    } else if (resultCode == IAWebServicesResultCode.INVALID_SESSION_ID) {
                        getInstance(appContext).singleLogin(new IAWebServicesCallBack<LoginResponse>() {
                            @Override
                            public void onResponse(LoginResponse userLoginResponse) {
                                TSHAuthenticationManager.getInstance(appContext).saveSessionId(userLoginResponse.getSessionId());
                                getMembershipDetails();
                            }

                            @Override
                            public void onError(IAWebServicesException error) {
                                getMembershipDetailsResponse.setIaWebServicesException(error);
                                IAWebServicesBusProvider.getBus().post(getMembershipDetailsResponse);
                            }
                        });
                    } else {
                        IAWebServicesException exception = new IAWebServicesException(resultCode.getCode(), resultCode.getDescription());
                        getMembershipDetailsResponse.setIaWebServicesException(exception);
                        IAWebServicesBusProvider.getBus().post(getMembershipDetailsResponse);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Only the message is wrapped here, not the RetrofitError, unlike the login
                    // methods.
                    IAWebServicesException exception = new IAWebServicesException(error.getMessage());
                    getMembershipDetailsResponse.setIaWebServicesException(exception);
                    IAWebServicesBusProvider.getBus().post(getMembershipDetailsResponse);
                }
            });
        }
    }

    /**
     * Changes the PIN: oldPassword and newPassword are sent as the old and new PIN for the current
     * membership and club, with a caller-chosen client type. With no stored session it posts a
     * NO_SESSION error without trying to log in.
     */
    public void setPin(final String clientType, final String oldPassword, final String newPassword) {
        final String sessionId = TSHAuthenticationManager.getInstance(appContext).getSessionId();

        final SetPinResponse setPinResponse = new SetPinResponse();

        if (TextUtils.isEmpty(sessionId)) {
            // session id is not there. So broadcast none existence of
            // sessionId
            IAWebServicesException exception = new IAWebServicesException(IAWebServicesResultCode.NO_SESSION.getCode(),
                    IAWebServicesResultCode.NO_SESSION.getDescription());
            setPinResponse.setIaWebServicesException(exception);
            IAWebServicesBusProvider.getBus().post(setPinResponse);
        } else {
            final SetPinCommand setPinCommand = new SetPinCommand();
            setPinCommand.setMembershipId(IAWebServicesUtils.getInstance(appContext).getCurrentMembershipId());
            setPinCommand.setClubId(IAWebServicesUtils.getInstance(appContext).getCurrentClubId());
            setPinCommand.setClientType(clientType);
            setPinCommand.setOldPin(oldPassword);
            setPinCommand.setNewPin(newPassword);

            final BaseTshRequest<SetPinCommand> setPinRequest = new BaseTshRequest<>(sessionId);
            setPinRequest.setAppName("usermanagement");
            setPinRequest.setCommand(setPinCommand);

            IATshWebService webService = IATshWebServiceAdapter.getInstance(appContext).getTshWebService();

            // The server's reply is read as a LoginResponseImpl, so a successful PIN change also
            // returns a session ID, minutes and max results.
            webService.setPin(setPinRequest, new Callback<LoginResponseImpl>() {
                @Override
                public void success(LoginResponseImpl loginResponse, Response response) {

                    IAWebServicesResultCode resultCode = loginResponse.getCommand().getResultCode();

                    if (resultCode == IAWebServicesResultCode.SUCCESS) {

                        setPinResponse.setMaxResults(loginResponse.getCommand().getMaxResults());
                        setPinResponse.setMinutes(loginResponse.getCommand().getMinutes());
                        setPinResponse.setSessionId(loginResponse.getCommand().getSessionId());

                        // The account is rewritten as a PIN account holding newPassword and the
                        // returned session, so later singleLogin(callback) calls send the new PIN.
                        // The current member details in IAWebServicesUtils are left as they are.
                        TSHAuthenticationManager.getInstance(appContext).addAccountToAccountManager(TSHAuthenticationManager.LoginType.PIN,
                                IAWebServicesUtils.getInstance(appContext).getCurrentMembershipId(), setPinResponse.getSessionId(),
                                IAWebServicesUtils.getInstance(appContext).getCurrentClubId(), newPassword);
                        IAWebServicesBusProvider.getBus().post(setPinResponse);
                    } else if (resultCode == IAWebServicesResultCode.INVALID_SESSION_ID) {
                        // After a successful re-login the same three arguments are sent again; the
                        // retried call builds a fresh response object and posts its own outcome.
                        getInstance(appContext).singleLogin(new IAWebServicesCallBack<LoginResponse>() {
                            @Override
                            public void onResponse(LoginResponse userLoginResponse) {
                                setPin(clientType, oldPassword, newPassword);
                            }

                            @Override
                            public void onError(IAWebServicesException error) {
                                setPinResponse.setIaWebServicesException(error);
                                IAWebServicesBusProvider.getBus().post(setPinResponse);
                            }
                        });
                    } else {
                        IAWebServicesException exception = new IAWebServicesException(resultCode.getCode(), resultCode.getDescription());
                        setPinResponse.setIaWebServicesException(exception);
                        IAWebServicesBusProvider.getBus().post(setPinResponse);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    IAWebServicesException exception = new IAWebServicesException(error.getMessage());
                    setPinResponse.setIaWebServicesException(exception);
                    IAWebServicesBusProvider.getBus().post(setPinResponse);
                }
            });
        }
    }

    /**
     * Requests a PIN reset for the current membership ID. Unlike setPin, an empty session triggers
     * a login first and then a repeat of this method, which by then reads the newly saved session.
     */
    public void resetPin() {
        String session = TSHAuthenticationManager.getInstance(appContext).getSessionId();

        final ResetPinResponse resetResponse = new ResetPinResponse();

        if (TextUtils.isEmpty(session)) {
            // After getting session id automatically reset should call method again
            loginWithoutPin(new IAWebServicesCallBack<LoginResponse>() {
                @Override
                public void onResponse(LoginResponse userLoginResponse) {
                    resetPin();
                }

                @Override
                public void onError(IAWebServicesException error) {
                    resetResponse.setIaWebServicesException(error);
                    IAWebServicesBusProvider.getBus().post(resetResponse);
                }
            });
        } else {
            IATshWebService webService = IATshWebServiceAdapter.getInstance(appContext).getTshWebService();

            final ResetPinCommand resetPinCommand = new ResetPinCommand();
            resetPinCommand.setMembershipId(IAWebServicesUtils.getInstance(appContext).getCurrentMembershipId());

            final BaseTshRequest<ResetPinCommand> resetPinRequest = new BaseTshRequest<>(session);
            resetPinRequest.setAppName("usermanagement");
            resetPinRequest.setCommand(resetPinCommand);

            webService.resetPin(resetPinRequest, new Callback<ResetPinResponseImpl>() {
                @Override
                public void success(ResetPinResponseImpl resetPinResponse, Response response) {

                    IAWebServicesResultCode resultCode = resetPinResponse.getCommand().getResultCode();

                    if (resultCode == IAWebServicesResultCode.SUCCESS) {
                        // Success posts the response with no fields filled; the event itself is
                        // the signal that the reset was accepted.
                        IAWebServicesBusProvider.getBus().post(resetResponse);
                    } else if (resultCode == IAWebServicesResultCode.INVALID_SESSION_ID){
                        singleLogin(new IAWebServicesCallBack<LoginResponse>() {
                            @Override
                            public void onResponse(LoginResponse userLoginResponse) {
                                resetPin();
                            }

                            @Override
                            public void onError(IAWebServicesException error) {
                                resetResponse.setIaWebServicesException(error);
                                IAWebServicesBusProvider.getBus().post(resetResponse);
                            }
                        });
                    } else {
                        IAWebServicesException exception = new IAWebServicesException(resultCode.getCode(), resultCode.getDescription());
                        resetResponse.setIaWebServicesException(exception);
                        IAWebServicesBusProvider.getBus().post(resetResponse);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    IAWebServicesException exception = new IAWebServicesException(error.getMessage());
                    resetResponse.setIaWebServicesException(exception);
                    IAWebServicesBusProvider.getBus().post(resetResponse);
                }
            });
        }
    }

    /**
     * Finishes registration by sending the current membership ID, the chosen PIN and an optional
     * token. An empty session leads to a login and then a repeat with the same pin and token.
     */
    public void completeRegistration(final String pin, final String token) {

        final String sessionId = TSHAuthenticationManager.getInstance(appContext).getSessionId();

        final CompleteRegistrationResponse completeRegResponse = new CompleteRegistrationResponse();

        if (TextUtils.isEmpty(sessionId)) {
            loginWithoutPin(new IAWebServicesCallBack<LoginResponse>() {

                @Override
                public void onResponse(LoginResponse loginResponse) {
                    completeRegistration(pin, token);
                }

                @Override
                public void onError(IAWebServicesException exception) {
                    completeRegResponse.setIaWebServicesException(exception);
                    IAWebServicesBusProvider.getBus().post(completeRegResponse);
                }
            });

        } else {
            final IATshWebService webService = IATshWebServiceAdapter.getInstance(appContext).getTshWebService();

            CompleteRegistrationRequestCommand command = new CompleteRegistrationRequestCommand();
            command.setMembershipId(IAWebServicesUtils.getInstance(appContext).getCurrentMembershipId());
            command.setPin(pin);
            // Both null and empty tokens leave the token unset on the command, since
            // TextUtils.isEmpty treats them the same way.
            if (!TextUtils.isEmpty(token)) {
                command.setToken(token);
            }

            BaseTshRequest<CompleteRegistrationRequestCommand> request = new BaseTshRequest<>(sessionId);
            request.setAppName("usermanagement");
            request.setCommand(command);

            webService.completeRegistration(request, new Callback<CompleteRegistrationResponseImpl>() {
                @Override
                public void success(CompleteRegistrationResponseImpl completeRegistrationResponse, Response response) {
                    IAWebServicesResultCode resultCode = completeRegistrationResponse.getCommand().getResultCode();
                    if (resultCode == IAWebServicesResultCode.SUCCESS) {
                        // The membership ID comes from the response command, while the session ID
                        // is read from the outer response object rather than from its command.
                        completeRegResponse.setMembershipId(completeRegistrationResponse.getCommand().getMembershipId());
                        completeRegResponse.setSessionId(completeRegistrationResponse.getSessionId());
                        // The account is stored as a PIN account with the pin just registered, so
                        // a later singleLogin(callback) logs in with that PIN.
                        TSHAuthenticationManager.getInstance(appContext).addAccountToAccountManager(TSHAuthenticationManager.LoginType.PIN, IAWebServicesUtils.getInstance(appContext).getCurrentMembershipId(),
                                completeRegResponse.getSessionId(), IAWebServicesUtils.getInstance(appContext).getCurrentClubId(), pin);
                        IAWebServicesBusProvider.getBus().post(completeRegResponse);
                    } else if (resultCode == IAWebServicesResultCode.INVALID_SESSION_ID) {
                        singleLogin(new IAWebServicesCallBack<LoginResponse>() {
                            @Override
                            public void onResponse(LoginResponse loginResponse) {
                                completeRegistration(pin, token);
                            }

                            @Override
                            public void onError(IAWebServicesException exception) {
                                completeRegResponse.setIaWebServicesException(exception);
                                IAWebServicesBusProvider.getBus().post(completeRegResponse);
                            }
                        });
                    } else {
                        IAWebServicesException exception = new IAWebServicesException(resultCode.getCode(), resultCode.getDescription());
                        completeRegResponse.setIaWebServicesException(exception);
                        IAWebServicesBusProvider.getBus().post(completeRegResponse);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    IAWebServicesException exception = new IAWebServicesException(error.getMessage());
                    completeRegResponse.setIaWebServicesException(exception);
                    IAWebServicesBusProvider.getBus().post(completeRegResponse);
                }
            });
        }
    }

    /**
     * Fetches the enrollment status for the current membership ID and posts it on the bus; the
     * empty-session and rejected-session cases both log in and then rerun this method.
     */
    public void getEnrollmentStatus() {
        String session = TSHAuthenticationManager.getInstance(appContext).getSessionId();

        final GetEnrollmentStatusResponse enrollmentStatusResponse = new GetEnrollmentStatusResponse();

        if (TextUtils.isEmpty(session)) {

            loginWithoutPin(new IAWebServicesCallBack<LoginResponse>() {

                @Override
                public void onResponse(LoginResponse loginResponse) {
                    getEnrollmentStatus();
                }

                @Override
                public void onError(IAWebServicesException exception) {
                    enrollmentStatusResponse.setIaWebServicesException(exception);
                    IAWebServicesBusProvider.getBus().post(enrollmentStatusResponse);
                }
            });
        } else {
            IATshWebService webService = IATshWebServiceAdapter.getInstance(appContext).getTshWebService();

            GetEnrollmentStatusRequestCommand command = new GetEnrollmentStatusRequestCommand();
            command.setMembershipId(IAWebServicesUtils.getInstance(appContext).getCurrentMembershipId());

            BaseTshRequest<GetEnrollmentStatusRequestCommand> getEnrollmentStatusRequest = new BaseTshRequest<>(session);
            getEnrollmentStatusRequest.setAppName("usermanagement");
            getEnrollmentStatusRequest.setCommand(command);

            webService.getEnrollmentStatus(getEnrollmentStatusRequest, new Callback<GetEnrollmentStatusResponseImpl>() {
                @Override
                public void success(GetEnrollmentStatusResponseImpl getEnrollmentStatusResponse, Response response) {
                    IAWebServicesResultCode resultCode = getEnrollmentStatusResponse.getCommand().getResultCode();
                    if (resultCode == IAWebServicesResultCode.SUCCESS) {
                        // Both values are copied from the server's command; nothing is saved
                        // locally, unlike getMembershipDetails, which stores the enrollment code
                        // in SharedPreferences.
                        enrollmentStatusResponse.setMembershipId(getEnrollmentStatusResponse.getCommand().getMembershipId());
                        enrollmentStatusResponse.setEnrollmentStatus(getEnrollmentStatusResponse.getCommand().getEnrollmentStatus());
                        IAWebServicesBusProvider.getBus().post(enrollmentStatusResponse);
                    } else if (resultCode == IAWebServicesResultCode.INVALID_SESSION_ID) {
                        singleLogin(new IAWebServicesCallBack<LoginResponse>() {

                            @Override
                            public void onResponse(LoginResponse loginResponse) {
                                getEnrollmentStatus();
                            }

                            @Override
                            public void onError(IAWebServicesException exception) {
                                enrollmentStatusResponse.setIaWebServicesException(exception);
                                IAWebServicesBusProvider.getBus().post(enrollmentStatusResponse);
                            }
                        });
                    } else {
                        IAWebServicesException exception = new IAWebServicesException(resultCode.getCode(), resultCode.getDescription());
                        enrollmentStatusResponse.setIaWebServicesException(exception);
                        IAWebServicesBusProvider.getBus().post(enrollmentStatusResponse);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    IAWebServicesException exception = new IAWebServicesException(error.getMessage());
                    enrollmentStatusResponse.setIaWebServicesException(exception);
                    IAWebServicesBusProvider.getBus().post(enrollmentStatusResponse);
                }
            });
        }
    }

    /**
     * Fetches the vehicle package entitlements still pending for the current membership and posts
     * them on the bus, logging in first when there is no session and again if the server rejects
     * it.
     */
    public void getPendingVehicles() {
        final String session = TSHAuthenticationManager.getInstance(appContext).getSessionId();

        final GetPendingVehiclesResponse getPendingVehicleResp = new GetPendingVehiclesResponse();

        if (TextUtils.isEmpty(session)) {
            getInstance(appContext).loginWithoutPin(new IAWebServicesCallBack<LoginResponse>() {

                @Override
                public void onResponse(LoginResponse loginResponse) {
                    getPendingVehicles();
                }

                @Override
                public void onError(IAWebServicesException exception) {
                    getPendingVehicleResp.setIaWebServicesException(exception);
                    IAWebServicesBusProvider.getBus().post(getPendingVehicleResp);
                }
            });
        } else {
            final IATshWebService service = IATshWebServiceAdapter.getInstance(appContext).getTshWebService();

            final GetPendingVehiclesRequestCommand cmd = new GetPendingVehiclesRequestCommand();
            cmd.setMembershipId(IAWebServicesUtils.getInstance(appContext).getCurrentMembershipId());

            final BaseTshRequest<GetPendingVehiclesRequestCommand> request = new BaseTshRequest<>(session);
            request.setAppName("usermanagement");
            request.setCommand(cmd);

            service.getPendingVehicles(request, new Callback<GetPendingVehiclesResponseImpl>() {
                @Override
                public void success(GetPendingVehiclesResponseImpl getPendingVehiclesResponse, Response response) {
                    IAWebServicesResultCode iaWebServicesResultCode = getPendingVehiclesResponse.getCommand().getResultCode();
                    if (iaWebServicesResultCode == IAWebServicesResultCode.SUCCESS) {
                        // Only the entitlements list is copied onto the event; it is not written
                        // to preferences.
                        getPendingVehicleResp.setVehiclePackageEntitlements(getPendingVehiclesResponse.getCommand().getVehiclePackageEntitlements());
                        IAWebServicesBusProvider.getBus().post(getPendingVehicleResp);
                    } else if (iaWebServicesResultCode == IAWebServicesResultCode.INVALID_SESSION_ID) {
                        getInstance(appContext).singleLogin(new IAWebServicesCallBack<LoginResponse>() {
                            @Override
                            public void onResponse(LoginResponse loginResponse) {
                                getPendingVehicles();
                            }

                            @Override
                            public void onError(IAWebServicesException exception) {
                                getPendingVehicleResp.setIaWebServicesException(exception);
                                IAWebServicesBusProvider.getBus().post(getPendingVehicleResp);
                            }
                        });
                    } else {
                        IAWebServicesException exception = new IAWebServicesException(iaWebServicesResultCode.getCode(),
                                iaWebServicesResultCode.getDescription());
                        getPendingVehicleResp.setIaWebServicesException(exception);
                        IAWebServicesBusProvider.getBus().post(getPendingVehicleResp);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    IAWebServicesException exception = new IAWebServicesException(error.getMessage());
                    getPendingVehicleResp.setIaWebServicesException(exception);
                    IAWebServicesBusProvider.getBus().post(getPendingVehicleResp);
                }
            });
        }
    }

    /**
     * Fetches membership details from the CM service and posts them on the bus. An empty session
     * calls singleLogin(callback) directly, which has the same effect as the
     * loginWithoutPin(callback) used elsewhere because that method only delegates.
     */
    public void getCMMembershipDetails() {

        final String session = TSHAuthenticationManager.getInstance(appContext).getSessionId();

        final GetCMMembershipDetailsResponse getCMMembershipDetailsResponse = new GetCMMembershipDetailsResponse();

        if (TextUtils.isEmpty(session)) {
            singleLogin(new IAWebServicesCallBack<LoginResponse>() {

                @Override
                public void onResponse(LoginResponse loginResponse) {
                    getCMMembershipDetails();
                }

                @Override
                public void onError(IAWebServicesException exception) {
                    getCMMembershipDetailsResponse.setIaWebServicesException(exception);
                    IAWebServicesBusProvider.getBus().post(getCMMembershipDetailsResponse);
                }
            });
        } else {
            IATshWebService webService = IATshWebServiceAdapter.getInstance(appContext).getTshWebService();

            // No fields are set on this command; the only identifying value this code supplies is
            // the session ID on the request.
            GetCMMembershipDetailsRequestCommand command = new GetCMMembershipDetailsRequestCommand();
            BaseTshRequest<GetCMMembershipDetailsRequestCommand> getCMMembershipDetailsRequest = new BaseTshRequest<>(session);
            getCMMembershipDetailsRequest.setAppName("usermanagement");
            getCMMembershipDetailsRequest.setCommand(command);

            webService.getCMMembershipDetails(getCMMembershipDetailsRequest, new Callback<GetCMMembershipResponseImpl>() {
                @Override
                public void success(GetCMMembershipResponseImpl getCMMembershipResponse, Response response) {
                    IAWebServicesResultCode resultCode = getCMMembershipResponse.getCommand().getResultCode();
                    if (resultCode == IAWebServicesResultCode.SUCCESS) {
                        getCMMembershipDetailsResponse.setMembershipDetail(getCMMembershipResponse.getCommand().getMembershipDetail());
                        IAWebServicesBusProvider.getBus().post(getCMMembershipDetailsResponse);
                    } else if (resultCode == IAWebServicesResultCode.INVALID_SESSION_ID) {
                        getInstance(appContext).singleLogin(new IAWebServicesCallBack<LoginResponse>() {
                            @Override
                            public void onResponse(LoginResponse loginResponse) {
                                getCMMembershipDetails();
                            }

                            @Override
                            public void onError(IAWebServicesException exception) {
                                getCMMembershipDetailsResponse.setIaWebServicesException(exception);
                                IAWebServicesBusProvider.getBus().post(getCMMembershipDetailsResponse);
                            }
                        });
                    } else {
                        IAWebServicesException exception = new IAWebServicesException(resultCode.getCode(), resultCode.getDescription());
                        getCMMembershipDetailsResponse.setIaWebServicesException(exception);
                        IAWebServicesBusProvider.getBus().post(getCMMembershipDetailsResponse);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    IAWebServicesException exception = new IAWebServicesException(error.getMessage());
                    getCMMembershipDetailsResponse.setIaWebServicesException(exception);
                    IAWebServicesBusProvider.getBus().post(getCMMembershipDetailsResponse);
                }
            });
        }
    }

    /**
     * Fetches CM account details in the same way as getCMMembershipDetails: log in when the
     * session is empty, retry once the re-login succeeds, and post exactly one event per completed
     * attempt.
     */
    public void getCMAccountDetails() {

        final String session = TSHAuthenticationManager.getInstance(appContext).getSessionId();

        final GetCMAccountDetailsResponse getCMAccountDetailsResponse = new GetCMAccountDetailsResponse();

        if (TextUtils.isEmpty(session)) {
            singleLogin(new IAWebServicesCallBack<LoginResponse>() {

                @Override
                public void onResponse(LoginResponse loginResponse) {
                    getCMAccountDetails();
                }

                @Override
                public void onError(IAWebServicesException exception) {
                    getCMAccountDetailsResponse.setIaWebServicesException(exception);
                    IAWebServicesBusProvider.getBus().post(getCMAccountDetailsResponse);
                }
            });
        } else {
            IATshWebService webService = IATshWebServiceAdapter.getInstance(appContext).getTshWebService();

            GetCMAccountDetailsRequestCommand command = new GetCMAccountDetailsRequestCommand();
            BaseTshRequest<GetCMAccountDetailsRequestCommand> getCMAccountDetailsRequest = new BaseTshRequest<>(session);
            getCMAccountDetailsRequest.setAppName("usermanagement");
            getCMAccountDetailsRequest.setCommand(command);

            webService.getCMAccountDetails(getCMAccountDetailsRequest, new Callback<GetCMAccountResponseImpl>() {
                @Override
                public void success(GetCMAccountResponseImpl getCMAccountResponse, Response response) {
                    IAWebServicesResultCode resultCode = getCMAccountResponse.getCommand().getResultCode();
                    if (resultCode == IAWebServicesResultCode.SUCCESS) {
                        // The account details from the server command are copied onto the event as
                        // they are; nothing is stored locally.
                        getCMAccountDetailsResponse.setAccountDetail(getCMAccountResponse.getCommand().getAccountDetails());
                        IAWebServicesBusProvider.getBus().post(getCMAccountDetailsResponse);
                    } else if (resultCode == IAWebServicesResultCode.INVALID_SESSION_ID) {
                        getInstance(appContext).singleLogin(new IAWebServicesCallBack<LoginResponse>() {
                            @Override
                            public void onResponse(LoginResponse loginResponse) {
                                getCMAccountDetails();
                            }

                            @Override
                            public void onError(IAWebServicesException exception) {
                                getCMAccountDetailsResponse.setIaWebServicesException(exception);
                                IAWebServicesBusProvider.getBus().post(getCMAccountDetailsResponse);
                            }
                        });
                    } else {
                        IAWebServicesException exception = new IAWebServicesException(resultCode.getCode(), resultCode.getDescription());
                        getCMAccountDetailsResponse.setIaWebServicesException(exception);
                        IAWebServicesBusProvider.getBus().post(getCMAccountDetailsResponse);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    IAWebServicesException exception = new IAWebServicesException(error.getMessage());
                    getCMAccountDetailsResponse.setIaWebServicesException(exception);
                    IAWebServicesBusProvider.getBus().post(getCMAccountDetailsResponse);
                }
            });
        }
    }

    /**
     * Changes the CM password using the stored session. With no session it posts a NO_SESSION
     * error without trying to log in. On success it stores the new password and logs in again
     * before posting, so the event arrives only after the stored credentials have been used
     * successfully.
     */
    public void cmChangePassword(final String oldPassword, final String newPassword) {

        final String session = TSHAuthenticationManager.getInstance(appContext).getSessionId();

        final CMChangePasswordResponse cmChangePasswordResponse = new CMChangePasswordResponse();

        if (TextUtils.isEmpty(session)) {
            // session id is not there. So broadcast none existence of
            // sessionId
            IAWebServicesException exception = new IAWebServicesException(IAWebServicesResultCode.NO_SESSION.getCode(),
                    IAWebServicesResultCode.NO_SESSION.getDescription());
            cmChangePasswordResponse.setIaWebServicesException(exception);
            IAWebServicesBusProvider.getBus().post(cmChangePasswordResponse);
        } else {
            IATshWebService webService = IATshWebServiceAdapter.getInstance(appContext).getTshWebService();

            CMChangePasswordRequestCommand command = new CMChangePasswordRequestCommand();
            BaseTshRequest<CMChangePasswordRequestCommand> cmChangePwdRequest = new BaseTshRequest<>(session);
            cmChangePwdRequest.setAppName("usermanagement");
            command.setOldPassword(oldPassword);
            command.setNewPassword(newPassword);
            cmChangePwdRequest.setCommand(command);

            webService.cmChangePassword(cmChangePwdRequest, new Callback<CMChangePasswordResponseImpl>() {
                @Override
                public void success(CMChangePasswordResponseImpl cmChangePwdResponse, Response response) {
                    IAWebServicesResultCode resultCode = cmChangePwdResponse.getCommand().getResultCode();
                    if (resultCode == IAWebServicesResultCode.SUCCESS) {
                        // The new password must be stored before singleLogin runs, because
                        // singleLogin reads the stored secret; in the other order a PASSWORD
                        // account would log in with the old password.
                        TSHAuthenticationManager.getInstance(appContext).setNewPassword(newPassword);
                        UserDataManager.getInstance(appContext).singleLogin(new IAWebServicesCallBack<LoginResponse>() {
                            @Override
                            public void onResponse(LoginResponse loginResponse) {
                                // Already updated account in account manager set action to POST
                                IAWebServicesBusProvider.getBus().post(cmChangePasswordResponse);
                            }

                            @Override
                            public void onError(IAWebServicesException exception) {
                                // A failed re-login is posted as an error even though the server
                                // had already accepted the password change.
                                cmChangePasswordResponse.setIaWebServicesException(exception);
                                IAWebServicesBusProvider.getBus().post(cmChangePasswordResponse);
                            }
                        });
                    } else if (resultCode == IAWebServicesResultCode.INVALID_SESSION_ID) {
                        getInstance(appContext).singleLogin(new IAWebServicesCallBack<LoginResponse>() {
                            @Override
                            public void onResponse(LoginResponse loginResponse) {
                                cmChangePassword(oldPassword, newPassword);
                            }

                            @Override
                            public void onError(IAWebServicesException exception) {
                                cmChangePasswordResponse.setIaWebServicesException(exception);
                                IAWebServicesBusProvider.getBus().post(cmChangePasswordResponse);
                            }
                        });
                    } else {
                        IAWebServicesException exception = new IAWebServicesException(resultCode.getCode(), resultCode.getDescription());
                        cmChangePasswordResponse.setIaWebServicesException(exception);
                        IAWebServicesBusProvider.getBus().post(cmChangePasswordResponse);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    IAWebServicesException exception = new IAWebServicesException(error.getMessage());
                    cmChangePasswordResponse.setIaWebServicesException(exception);
                    IAWebServicesBusProvider.getBus().post(cmChangePasswordResponse);
                }
            });
        }
    }

    /**
     * Asks the server to reset the CM password for the given membership ID. No session is attached
     * (the request is built with null), and there is no re-login branch: every result other than
     * SUCCESS is posted as an error.
     */
    public void cmResetPassword(String membershipId) {

        final CMResetPasswordResponse cmResetPasswordResponse = new CMResetPasswordResponse();

        IATshWebService webService = IATshWebServiceAdapter.getInstance(appContext).getTshWebService();

        CMResetPasswordRequestCommand command = new CMResetPasswordRequestCommand();
        BaseTshRequest<CMResetPasswordRequestCommand> cmResetPwdRequest = new BaseTshRequest<>(null);
        cmResetPwdRequest.setAppName("usermanagement");
        command.setMembershipID(membershipId);
        cmResetPwdRequest.setCommand(command);

        webService.cmResetPassword(cmResetPwdRequest, new Callback<CMResetPasswordResponseImpl>() {
            @Override
            public void success(CMResetPasswordResponseImpl cmResetPwdResponse, Response response) {
                IAWebServicesResultCode resultCode = cmResetPwdResponse.getCommand().getResultCode();
                if (resultCode == IAWebServicesResultCode.SUCCESS) {
                    // Success posts the empty response object; no local credentials are changed.
                    IAWebServicesBusProvider.getBus().post(cmResetPasswordResponse);
                } else {
                    IAWebServicesException exception = new IAWebServicesException(resultCode.getCode(), resultCode.getDescription());
                    cmResetPasswordResponse.setIaWebServicesException(exception);
                    IAWebServicesBusProvider.getBus().post(cmResetPasswordResponse);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                IAWebServicesException exception = new IAWebServicesException(error.getMessage());
                cmResetPasswordResponse.setIaWebServicesException(exception);
                IAWebServicesBusProvider.getBus().post(cmResetPasswordResponse);
            }
        });
    }

    /**
     * Saves the distinct VINs and device serial numbers of the end user's devices, plus the
     * enrollment status code, to SharedPreferences and mirrors the sets in IAWebServicesUtils.
     * HashSet removes duplicates: devices with VINs "A", "A" and one with no vehicle give {"A"}. A
     * null endUser writes nothing.
     */
    private void saveEndUserDetails(EndUser endUser) {
        // save VIN list and device number list
        Set<String> vinSet = new HashSet<>();
        Set<String> deviceSerialNumberSet = new HashSet<>();

        if (endUser != null) {
            for (Device device : endUser.getDevices()) {
                // A device with no vehicle, or a vehicle whose VIN is null or empty, adds nothing
                // to the VIN set, but its serial number is still checked on its own.
                if (device.getVehicle() != null && !TextUtils.isEmpty(device.getVehicle().getVin())) {
                    vinSet.add(device.getVehicle().getVin());
                }
                if (!TextUtils.isEmpty(device.getDeviceSerialNumber())) {
                    deviceSerialNumberSet.add(device.getDeviceSerialNumber());
                }
            }

            // Kept in a preferences file separate from the member IDs that saveMemberDetails
            // writes.
            SharedPreferences preferences = appContext.getSharedPreferences("com.zendania.android.iawebservices.enduserdetails",
                    Context.MODE_PRIVATE);

            if (endUser.getEnrollmentStatus() != null) {
                // The enrollment status is stored as its integer code; commit() writes it
                // synchronously before the method continues.
                preferences.edit().putInt("enduser_enrollment_status", endUser.getEnrollmentStatus().getCode()).commit();
            }

            // An empty set is never written, so VINs stored by an earlier call stay in both
            // preferences and IAWebServicesUtils when the latest reply lists none.
            if (vinSet.size() > 0) {
                preferences.edit().putStringSet("enduser_vins", vinSet).commit();
                IAWebServicesUtils.getInstance(appContext).setEndUserVins(vinSet);
            }

            // Same rule for serial numbers: the stored set is replaced only by a non-empty one,
            // and the in-memory copy is updated along with it.
            if (deviceSerialNumberSet.size() > 0) {
                preferences.edit().putStringSet("enduser_device_serials", deviceSerialNumberSet).commit();
                IAWebServicesUtils.getInstance(appContext).setEndUserSerialNumbers(deviceSerialNumberSet);
            }
        }
    }

    /**
     * Stores the current membership and club IDs in preferences and in IAWebServicesUtils; a null
     * or empty value is skipped, so the previous value stays. For example, a PASSWORD login passes
     * a null club ID, which leaves the earlier club ID in place.
     */
    private void saveMemberDetails(@NonNull String memberId, @Nullable String clubId) {
        SharedPreferences preferences = appContext.getSharedPreferences("com.zendania.android.iawebservices.userdetails",
                Context.MODE_PRIVATE);

        if (!TextUtils.isEmpty(memberId)) {
            // apply() writes to disk in the background, but IAWebServicesUtils is updated at once,
            // so getCurrentMembershipId returns the new ID right after this call.
            preferences.edit().putString("current_membership_id", memberId).apply();
            IAWebServicesUtils.getInstance(appContext).setCurrentMembershipId(memberId);
        }
        if (!TextUtils.isEmpty(clubId)) {
            preferences.edit().putString("current_club_id", clubId).apply();
            IAWebServicesUtils.getInstance(appContext).setCurrentClubId(clubId);
        }
    }
}
