/*
 * Facade over the web-service data managers: a process-wide singleton keeps an application Context
 * and passes each call to the matching manager singleton (user, parking, fuel, car, device, log,
 * traffic or ERA). Most data calls first check that IAWebServicesUtils holds a current membership
 * id. A login that stores that id, such as the callback variants of login and loginWithPin, must
 * therefore run before them. Every method returns nothing, and only the login variants that take a
 * callback pass one through. The saved-credential and setPin calls read the stored password from
 * TSHAuthenticationManager in decrypted form.
 */
package com.zendania.android.iawebservices;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zendania.android.iawebservices.accountmanager.TSHAuthenticationManager;
import com.zendania.android.iawebservices.datamanager.CarDataManager;
import com.zendania.android.iawebservices.datamanager.DeviceDataManager;
import com.zendania.android.iawebservices.datamanager.ERADataManager;
import com.zendania.android.iawebservices.datamanager.FuelDataManager;
import com.zendania.android.iawebservices.datamanager.LogDataManager;
import com.zendania.android.iawebservices.datamanager.ParkingDataManager;
import com.zendania.android.iawebservices.datamanager.TrafficDataManager;
import com.zendania.android.iawebservices.datamanager.UserDataManager;
import com.zendania.android.iawebservices.iawebservicesmodels.user.LoginResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.user.LoginWithPinResponse;
import com.zendania.android.iawebservices.interfaces.IAPIProvider;
import com.zendania.android.iawebservices.interfaces.IAWebServicesCallBack;
import com.zendania.android.iawebservices.model.Filter;
import com.zendania.android.iawebservices.model.Location;
import com.zendania.android.iawebservices.model.diagnostic.DTCFilter;
import com.zendania.android.iawebservices.model.era.Address;
import com.zendania.android.iawebservices.model.era.CredentialItem;
import com.zendania.android.iawebservices.model.era.TriageResponse;
import com.zendania.android.iawebservices.model.membership.Vehicle;
import com.zendania.android.iawebservices.model.rest.log.Log;
import com.zendania.android.iawebservices.model.rest.log.LogType;
import com.zendania.android.iawebservices.model.rest.traffic.RouteType;
import com.zendania.android.iawebservices.model.rest.traffic.TrafficType;
import com.zendania.android.iawebservices.model.sorting.Pagination;
import com.zendania.android.iawebservices.model.sorting.SortField;
import com.zendania.android.iawebservices.util.IAWebServicesUtils;

import java.util.List;

public final class IAWebServicesApi implements IAPIProvider {

    /**
     * Set only on the call that creates the instance; every manager lookup below uses it.
     */
    private Context applicationContext;

    /**
     * Created lazily, under the class lock, in getInstance.
     */
    private static IAWebServicesApi instance;
    
    private IAWebServicesApi() {
        //no instances
    }

    /**
     * Synchronized so that two threads cannot both create the instance. Only the first call's
     * context is kept. Later calls still null-check their argument but otherwise ignore it, so a
     * different context passed later has no effect.
     */
    public static synchronized IAWebServicesApi getInstance(@NonNull Context applicationContext) {
        IAWebServicesUtils.checkNotNull(applicationContext, "applicationContext == null");
        if (instance == null) {
            instance = new IAWebServicesApi();
            instance.applicationContext = applicationContext;
        }
        return instance;
    }

    /**
     * login with membershipId and clubId and with no callback.
     * @param memberId provided by member
     * @param clubId provided by member
     */
    @Override
    public void login(String memberId, String clubId) {
        // Passes the ids straight to the manager and does not store them in IAWebServicesUtils
        // here, unlike the callback overload further down.
        UserDataManager.getInstance(applicationContext).loginWithoutPin(memberId, clubId);
    }

    /**
     * login with membershipId, clubId and pin and with no callback.
     * @param memberId provided by member
     * @param clubId provided by member
     * @param pin provided by member
     */
    @Override
    public void loginWithPin(String memberId, String clubId, String pin) {
        // Same pattern as the callback-free login, with the pin added as a third argument.
        UserDataManager.getInstance(applicationContext).loginWithPin(memberId, clubId, pin);
    }

    /**
     * Logs in a membership with or without PIN.
     *
     * @param memberId provided by member
     * @param clubId provided by member
     * @param pin provided by member
     */
    @Override
    public void singleLogin(@NonNull String memberId, @NonNull String clubId, @Nullable String pin) {
        // Fills the shared singleLogin signature by position: membership id, no username, club id,
        // the optional pin, and no password.
        UserDataManager.getInstance(applicationContext).singleLogin(memberId, null, clubId, pin, null);
    }

    /**
     * Logs in a member with username and password.
     *
     * @param memberUsername  provided by member
     * @param password provided by member
     */
    @Override
    public void singleLogin(@NonNull String memberUsername, @NonNull String password) {
        // The username goes in the second slot and the password in the fifth; the id, club and pin
        // slots are null.
        UserDataManager.getInstance(applicationContext).singleLogin(null, memberUsername, null, null, password);
    }

    /**
     * login with membershipId and clubId and with callback.
     * @param memberId provided by member
     * @param clubId provided by member
     * @param iaWebServicesCallBack callback
     */
    @Override
    public void login(String memberId, String clubId, IAWebServicesCallBack<LoginResponse> iaWebServicesCallBack) {
        // The club and membership ids are stored before delegating because this manager call
        // receives neither of them. The membership-id guard used by most methods below reads the
        // id stored here.
        IAWebServicesUtils.getInstance(applicationContext).setCurrentClubId(clubId);
        IAWebServicesUtils.getInstance(applicationContext).setCurrentMembershipId(memberId);
        UserDataManager.getInstance(applicationContext).loginWithoutPin(iaWebServicesCallBack);
    }

    /**
     * login with membershipId, clubId, pin and with callback.
     * @param memberId provided by member
     * @param clubId provided by member
     * @param pin provided by member
     * @param iaWebServicesCallBack callback
     */
    @Override
    public void loginWithPin(String memberId, String clubId, String pin, IAWebServicesCallBack<LoginWithPinResponse> iaWebServicesCallBack) {
        // As in the callback login, the ids are stored first, because this manager overload
        // receives only the pin and the callback.
        IAWebServicesUtils.getInstance(applicationContext).setCurrentClubId(clubId);
        IAWebServicesUtils.getInstance(applicationContext).setCurrentMembershipId(memberId);
        UserDataManager.getInstance(applicationContext).loginWithPin(pin, iaWebServicesCallBack);
    }

    /**
     * Login with the saved password
     *
     * @param iaWebServicesCallBack callback
     */
    @Override
    public void loginWithSavedCredentials(IAWebServicesCallBack<LoginWithPinResponse> iaWebServicesCallBack) {
        // Passes no ids, only the decrypted saved password as the pin, and skips the membership-id
        // guard that the callback-free overload below applies.
        UserDataManager.getInstance(applicationContext).loginWithPin(TSHAuthenticationManager.getInstance(applicationContext).getDecryptedPassword(), iaWebServicesCallBack);
    }

    /**
     * Guard used by most methods below: checkNotNull on the current membership id, with its
     * message read from the iawebservices_init_error string resource, before any manager is
     * touched. The parameters then go to ParkingDataManager unchanged and in order.
     */
    @Override
    public void getParkingList(String sortBy, int radius, int minutes, Location location, int maxResults) {
        IAWebServicesUtils.checkNotNull(IAWebServicesUtils.getInstance(applicationContext).getCurrentMembershipId(), applicationContext.getString(R.string.iawebservices_init_error));
        ParkingDataManager.getInstance(applicationContext).getParkingList(sortBy, radius, minutes, location, maxResults);
    }

    @Override
    public void getFuelList(String fuelType, String fuelBrand, String sortBy, int radius, Location location, String deviceId) {
        // Same guard; all six parameters, including the optional device id, are forwarded in
        // declaration order.
        IAWebServicesUtils.checkNotNull(IAWebServicesUtils.getInstance(applicationContext).getCurrentMembershipId(), applicationContext.getString(R.string.iawebservices_init_error));
        FuelDataManager.getInstance(applicationContext).getFuelList(fuelType, fuelBrand, sortBy, radius, location, deviceId);
    }

    @Override
    public void getFuelBrandsAndTypes() {
        // Takes no arguments, yet still requires a stored membership id before asking for the
        // brand and type lists.
        IAWebServicesUtils.checkNotNull(IAWebServicesUtils.getInstance(applicationContext).getCurrentMembershipId(), applicationContext.getString(R.string.iawebservices_init_error));
        FuelDataManager.getInstance(applicationContext).getFuelBrandsAndTypes();
    }

    @Override
    public void getMembershipDetails() {
        // Passes no id; the manager is given nothing here, so the call only goes ahead once the
        // guard finds a current membership.
        IAWebServicesUtils.checkNotNull(IAWebServicesUtils.getInstance(applicationContext).getCurrentMembershipId(), applicationContext.getString(R.string.iawebservices_init_error));
        UserDataManager.getInstance(applicationContext).getMembershipDetails();
    }

    /**
     * get detail of available PIDs of a car
     * @param deviceSerialNumber
     */
    @Override
    public void getPIDs(String deviceSerialNumber) {
        // The serial number is forwarded unchecked; only the membership id is validated here.
        IAWebServicesUtils.checkNotNull(IAWebServicesUtils.getInstance(applicationContext).getCurrentMembershipId(), applicationContext.getString(R.string.iawebservices_init_error));
        CarDataManager.getInstance(applicationContext).getPIDs(deviceSerialNumber);
    }

    /**
     * get detail of available DTCs of a car
     * @param deviceSerialNumber
     */
    @Override
    public void getDTCs(String deviceSerialNumber, DTCFilter dtcFilter, Pagination pagination, List<SortField> sortFields) {
        // Filter, pagination and sort fields are passed as given, and none of them is null-checked
        // here.
        IAWebServicesUtils.checkNotNull(IAWebServicesUtils.getInstance(applicationContext).getCurrentMembershipId(), applicationContext.getString(R.string.iawebservices_init_error));
        CarDataManager.getInstance(applicationContext).getDTCs(deviceSerialNumber, dtcFilter, pagination, sortFields);
    }

    /**
     * @param vin
     */
    @Override
    public void getUBIDriveScore(String vin) {
        // Only the VIN identifies the car, and it is forwarded without any check.
        IAWebServicesUtils.checkNotNull(IAWebServicesUtils.getInstance(applicationContext).getCurrentMembershipId(), applicationContext.getString(R.string.iawebservices_init_error));
        CarDataManager.getInstance(applicationContext).getUBIDriveScore(vin);
    }

    @Override
    public void getLocalisedDriveLog(Filter filter, Pagination pagination, List<SortField> sortFields) {
        // Takes no device or vehicle id; only the filter, pagination and sort fields reach the
        // manager.
        IAWebServicesUtils.checkNotNull(IAWebServicesUtils.getInstance(applicationContext).getCurrentMembershipId(), applicationContext.getString(R.string.iawebservices_init_error));
        CarDataManager.getInstance(applicationContext).getLocalisedDriveLog(filter, pagination, sortFields);
    }

    /**
     * @param tripId
     */
    @Override
    public void getTripDetails(String tripId) {
        IAWebServicesUtils.checkNotNull(IAWebServicesUtils.getInstance(applicationContext).getCurrentMembershipId(), applicationContext.getString(R.string.iawebservices_init_error));
        CarDataManager.getInstance(applicationContext).getTripDetails(tripId);
    }

    /**
     * sets a new pin, using the saved password as the current one
     * @param clientType
     * @param newPassword
     */
    @Override
    public void setPin(String clientType, String newPassword) {
        // The current password sent to the manager is not a parameter but the saved password
        // decrypted by TSHAuthenticationManager, so the request depends on what that manager has
        // stored. The newPassword argument becomes the new pin.
        IAWebServicesUtils.checkNotNull(IAWebServicesUtils.getInstance(applicationContext).getCurrentMembershipId(), applicationContext.getString(R.string.iawebservices_init_error));
        UserDataManager.getInstance(applicationContext).setPin(clientType, TSHAuthenticationManager.getInstance(applicationContext).getDecryptedPassword(), newPassword);
    }

    @Override
    public void resetPin() {
        // Takes no arguments; the guard is its only check before the manager call.
        IAWebServicesUtils.checkNotNull(IAWebServicesUtils.getInstance(applicationContext).getCurrentMembershipId(), applicationContext.getString(R.string.iawebservices_init_error));
        UserDataManager.getInstance(applicationContext).resetPin();
    }

    /**
     * @param vin
     */
    @Override
    public void getVehiclesByVin(String vin) {
        IAWebServicesUtils.checkNotNull(IAWebServicesUtils.getInstance(applicationContext).getCurrentMembershipId(), applicationContext.getString(R.string.iawebservices_init_error));
        // Device lookup by VIN goes to DeviceDataManager, whereas the VIN-based calls above go to
        // CarDataManager.
        DeviceDataManager.getInstance(applicationContext).getVehiclesByVin(vin);
    }

    /**
     * @param vehicles
     * @param deviceSerialNumber
     * @param deviceTypeId
     */
    @Override
    public void activateDeviceForVehicle(List<Vehicle> vehicles, String deviceSerialNumber, String deviceTypeId) {
        // The vehicle list, serial number and type id are forwarded after the guard, and the list
        // is passed as is.
        IAWebServicesUtils.checkNotNull(IAWebServicesUtils.getInstance(applicationContext).getCurrentMembershipId(), applicationContext.getString(R.string.iawebservices_init_error));
        DeviceDataManager.getInstance(applicationContext).activateDeviceForVehicle(vehicles, deviceSerialNumber, deviceTypeId);
    }

    /**
     * @param pin
     * @param token
     */
    @Override
    public void completeRegistration(String pin, String token) {
        IAWebServicesUtils.checkNotNull(IAWebServicesUtils.getInstance(applicationContext).getCurrentMembershipId(), applicationContext.getString(R.string.iawebservices_init_error));
        // The pin and token are passed straight through; registration still needs a stored
        // membership id.
        UserDataManager.getInstance(applicationContext).completeRegistration(pin, token);
    }

    @Override
    public void getEnrollmentStatus() {
        IAWebServicesUtils.checkNotNull(IAWebServicesUtils.getInstance(applicationContext).getCurrentMembershipId(), applicationContext.getString(R.string.iawebservices_init_error));
        // Both enrollment queries pass no arguments and rely on the membership stored earlier.
        UserDataManager.getInstance(applicationContext).getEnrollmentStatus();
    }

    @Override
    public void getPendingVehicles() {
        IAWebServicesUtils.checkNotNull(IAWebServicesUtils.getInstance(applicationContext).getCurrentMembershipId(), applicationContext.getString(R.string.iawebservices_init_error));
        UserDataManager.getInstance(applicationContext).getPendingVehicles();
    }

    /**
     * get installation location of a device
     * @param vin
     */
    @Override
    public void getDeviceInstallationLocation(String vin) {
        // Delegates to CarDataManager.getInstalledLocation, not to DeviceDataManager, despite the
        // device wording.
        IAWebServicesUtils.checkNotNull(IAWebServicesUtils.getInstance(applicationContext).getCurrentMembershipId(), applicationContext.getString(R.string.iawebservices_init_error));
        CarDataManager.getInstance(applicationContext).getInstalledLocation(vin);
    }


    /**
     * confirm the password of a device
     * @param confirmFlag
     * @param deviceId
     * @param deviceType
     */
    @Override
    public void confirmDevicePassword(boolean confirmFlag, String deviceId, String deviceType) {
        // The flag, device id and type are forwarded in the same order they are received.
        IAWebServicesUtils.checkNotNull(IAWebServicesUtils.getInstance(applicationContext).getCurrentMembershipId(), applicationContext.getString(R.string.iawebservices_init_error));
        DeviceDataManager.getInstance(applicationContext).confirmDevicePassword(confirmFlag, deviceId, deviceType);
    }

    /**
     * send message of data to remote device
     * @param deviceChannel
     * @param deviceId
     * @param deviceType
     * @param payload
     */
    @Override
    public void sendDeviceMessage(String deviceChannel, String deviceId, String deviceType, byte[] payload) {
        IAWebServicesUtils.checkNotNull(IAWebServicesUtils.getInstance(applicationContext).getCurrentMembershipId(), applicationContext.getString(R.string.iawebservices_init_error));
        // Maps onto the manager's sendDeviceData; the payload array reference is handed over
        // without any copy made here.
        DeviceDataManager.getInstance(applicationContext).sendDeviceData(deviceChannel, deviceId, deviceType, payload);
    }

    /**
     * get the password of a remote device
     * @param deviceId
     * @param deviceType
     */
    @Override
    public void getDevicePassword(String deviceId, String deviceType) {
        IAWebServicesUtils.checkNotNull(IAWebServicesUtils.getInstance(applicationContext).getCurrentMembershipId(), applicationContext.getString(R.string.iawebservices_init_error));
        DeviceDataManager.getInstance(applicationContext).getDevicePassword(deviceId, deviceType);
    }

    /**
     *  method for sending device logs
     * @param logType
     * @param logs
     * @param deviceType
     */
    @Override
    public void sendDeviceErrorLog(LogType logType, List<Log> logs, String deviceType) {
        // Has no membership guard, so logs can be sent before any login. The log type is converted
        // with toString, so a null logType throws a NullPointerException at this line.
        LogDataManager.getInstance(applicationContext).sendEventLog(logType.toString(), logs, deviceType);
    }

    /**
     *  method for requesting a traffic route
     * @param source,destination
     * @param clientRequestId,wayPoints
     * @param routeType
     * @param trafficType
     * @param avoidTollway,avoidFreeway,avoidClosedRoads
     */
    @Override
    public void getTrafficRoute(android.location.Location source, android.location.Location destination, String clientRequestId, @Nullable android.location.Location[] wayPoints, RouteType routeType, TrafficType trafficType, boolean avoidTollway, boolean avoidFreeway, boolean avoidClosedRoads) {
        IAWebServicesUtils.checkNotNull(IAWebServicesUtils.getInstance(applicationContext).getCurrentMembershipId(), applicationContext.getString(R.string.iawebservices_init_error));
        // Both enums are converted with toString before forwarding, so a null routeType or
        // trafficType throws a NullPointerException. wayPoints may be null, as its annotation
        // allows, and is passed through as is.
        TrafficDataManager.getInstance(applicationContext).getTrafficRoute(source, destination, clientRequestId, wayPoints, routeType.toString(), trafficType.toString(), avoidTollway, avoidFreeway, avoidClosedRoads);
    }

    @Override
    public void loginWithSavedCredentials() {
        // Unlike the callback overload, this one reads both the membership id and the club id back
        // from IAWebServicesUtils, and it also guards the membership id. The decrypted saved
        // password is used as the pin.
        IAWebServicesUtils.checkNotNull(IAWebServicesUtils.getInstance(applicationContext).getCurrentMembershipId(), applicationContext.getString(R.string.iawebservices_init_error));
        UserDataManager.getInstance(applicationContext).loginWithPin(IAWebServicesUtils.getInstance(applicationContext).getCurrentMembershipId(), IAWebServicesUtils.getInstance(applicationContext).getCurrentClubId(), TSHAuthenticationManager.getInstance(applicationContext).getDecryptedPassword());
    }

    @Override
    public void getCMMembershipDetails() {
        IAWebServicesUtils.checkNotNull(IAWebServicesUtils.getInstance(applicationContext).getCurrentMembershipId(), applicationContext.getString(R.string.iawebservices_init_error));
        // The CM membership and account queries follow the same guard-then-delegate pattern and
        // take no arguments.
        UserDataManager.getInstance(applicationContext).getCMMembershipDetails();
    }

    @Override
    public void getCMAccountDetails() {
        IAWebServicesUtils.checkNotNull(IAWebServicesUtils.getInstance(applicationContext).getCurrentMembershipId(), applicationContext.getString(R.string.iawebservices_init_error));
        UserDataManager.getInstance(applicationContext).getCMAccountDetails();
    }

    @Override
    public void getCarDetails() {
        IAWebServicesUtils.checkNotNull(IAWebServicesUtils.getInstance(applicationContext).getCurrentMembershipId(), applicationContext.getString(R.string.iawebservices_init_error));
        // Takes no arguments; which car is queried is decided by the manager, not here.
        CarDataManager.getInstance(applicationContext).getCarDetails();
    }

    @Override
    public void setDeviceSerialNumber(String deviceSerialNumber) {
        // Requires a current membership id even though only the serial number is passed on.
        IAWebServicesUtils.checkNotNull(IAWebServicesUtils.getInstance(applicationContext).getCurrentMembershipId(), applicationContext.getString(R.string.iawebservices_init_error));
        DeviceDataManager.getInstance(applicationContext).setDeviceSerialNumber(deviceSerialNumber);
    }

    @Override
    public void cmResetPassword(String membershipId) {
        // Has no guard because the membership id is supplied by the caller, so it can run before
        // any login stores one.
        UserDataManager.getInstance(applicationContext).cmResetPassword(membershipId);
    }

    @Override
    public void cmChangePasswordPassword(String oldPassword, String newPassword) {
        // Guarded like the other account calls.
        IAWebServicesUtils.checkNotNull(IAWebServicesUtils.getInstance(applicationContext).getCurrentMembershipId(), applicationContext.getString(R.string.iawebservices_init_error));
        // The current password sent is the one supplied by the caller.
        UserDataManager.getInstance(applicationContext).cmChangePassword(oldPassword, newPassword);
    }

    @Override
    public void createSession(@Nullable String phoneNo) {
        // Every ERA method below skips the membership-id guard and passes null for one manager
        // argument. Here the null is second, after the phone number, which may itself be null.
        ERADataManager.getInstance(applicationContext).requestSession(phoneNo, null);
    }

    @Override
    public void getValidationInputFields() {
        // The single manager argument is null.
        ERADataManager.getInstance(applicationContext).requestValidationFeild(null);
    }

    @Override
    public void validateEntitlement(List<CredentialItem> credentialItems) {
        // Null goes first, ahead of the credential list.
        ERADataManager.getInstance(applicationContext).validateEntitlement(null, credentialItems);
    }

    @Override
    public void submitERA(double lat, double lon, List<TriageResponse> triageResponseList, String registration, String registrationState, String vehicleMake, String vehicleModel, String vehicleYear, String vehicleColour, String contactName, Address vehicleAddress, String addressComment, String contactPhone, String isTowing) {
        // Null goes first, followed by all fourteen parameters in their declared order.
        ERADataManager.getInstance(applicationContext).submitERA(null, lat, lon, triageResponseList, registration, registrationState, vehicleMake, vehicleModel, vehicleYear, vehicleColour, contactName, vehicleAddress, addressComment, contactPhone, isTowing);
    }

    @Override
    public void getTriageList() {
        // Both ERA list queries pass only null to their manager methods.
        ERADataManager.getInstance(applicationContext).getTriageList(null);
    }

    @Override
    public void getCurrentERARequestList() {
        ERADataManager.getInstance(applicationContext).getCurrentERARequestList(null);
    }

    @Override
    public void updateERAStatus(@NonNull String requestId, float lat, float lon) {
        // This overload sends false for keepSession; callers that need the session kept use the
        // four-argument form.
        ERADataManager.getInstance(applicationContext).updateERAStatus(requestId, lat, lon, false, null);
    }
    @Override
    public void updateERAStatus(@NonNull String requestId, float lat, float lon, boolean keepSession) {
        // Same call as the overload above, but with the caller's keepSession flag in place of
        // false.
        ERADataManager.getInstance(applicationContext).updateERAStatus(requestId, lat, lon, keepSession, null);
    }

    @Override
    public void cancelERA(String requestId) {
        // Null goes before the request id, matching the leading-null order used by
        // validateEntitlement and submitERA.
        ERADataManager.getInstance(applicationContext).cancelERA(null, requestId);
    }
}
