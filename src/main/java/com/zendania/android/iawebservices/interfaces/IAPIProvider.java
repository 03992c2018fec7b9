/*
 * Defines the operations the app calls on the web-services layer. Every method returns void, so no
 * result is handed back directly, and only the overloads that take an IAWebServicesCallBack name
 * where the outcome goes. Several operations come in pairs that differ by one optional argument or
 * by that callback.
 */
package com.zendania.android.iawebservices.interfaces;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zendania.android.iawebservices.iawebservicesmodels.user.LoginResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.user.LoginWithPinResponse;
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

import java.util.List;

// The methods of this public interface are called by the App to perform the required operations
// implemented by the concrete class.
public interface IAPIProvider {
    /**
     * This form has no username; the three-argument overload below takes one as nullable.
     */
    void singleLogin(@NonNull String secret, @NonNull String clientType);

    void singleLogin(@NonNull String secret, @NonNull String clientType, @Nullable String username);

    /**
     * username is marked nullable, so a session can be requested without one.
     */
    void createSession(@Nullable String username);

    void getDeviceInstallationLocation(String serialNumber);

    void getCMAccountDetails();

    void getCMMembershipDetails();

    void getVehiclesByVin(String vin);

    void getCarDetails();

    void getLocalisedDriveLog(Filter filter, Pagination pagination, List<SortField> sortFields);

    void getFuelBrandsAndTypes();

    /**
     * Takes the library's own Location model, unlike getTrafficRoute, which uses
     * android.location.Location.
     */
    void getFuelList(String fuelTypeId, String fuelBrandId, String postcode, int suburb, Location location, String vehicleId);

    void getParkingList(String vehicleId, int startDay, int duration, Location location, int distance);

    void getTripDetails(String tripId);

    void getPendingVehicles();

    /**
     * android.location.Location is fully qualified because the imported model Location already
     * holds the simple name. waypoints may be null. The three booleans come in tollways,
     * motorways, ferries order, so swapping two of them still compiles.
     */
    void getTrafficRoute(android.location.Location startLocation,
                         android.location.Location endLocation,
                         String fromAddress,
                         @Nullable android.location.Location[] waypoints,
                         RouteType route,
                         TrafficType traffic,
                         boolean tollways,
                         boolean motorways,
                         boolean ferries);

    void activateDeviceForVehicle(List<Vehicle> vehicleList, String serialNumber, String accountType);

    void setDeviceSerialNumber(String serialNumber);

    void getPIDs(String vin);

    /**
     * Filter, pagination and sort list come in the same order as in getLocalisedDriveLog.
     */
    void getDTCs(String vin, DTCFilter dtcFilter, Pagination pagination, List<SortField> sortFields);

    void sendDeviceErrorLog(LogType diagnostic, List<Log> logs ,String vin);

    void cmChangePasswordPassword(String oldPassword, String newPassword);

    void cmResetPassword(String vehicleId);

    void completeRegistration(String code, String newPassword);

    void getUBIDriveScore(String vin);

    void getMembershipDetails();

    void getEnrollmentStatus();

    void loginWithPin(String username, String password, String pin);

    void setPin(String password, String pin);

    void resetPin();

    void sendDeviceMessage(String serializedMessage, String protocolName, String protocolVersion, byte[] data);

    void getDevicePassword(String serialNumber, String vin);

    void confirmDevicePassword(boolean confirmAction, String start, String vin);

    /**
     * Longitude precedes latitude here, both as doubles. Every argument is positional, so swapping
     * two Strings such as firstName and lastName compiles without error.
     */
    void submitERA(
            double longitude, double latitude, List<TriageResponse> triageResponses,
            String vehicleMake, String vehicleModel, String vehicleYear,
            String licencePlate, String vin, String firstName, String lastName,
            Address address, String phone, String email, String notes);

    void validateEntitlement(List<CredentialItem> credentials);

    void getTriageList();

    void getCurrentERARequestList();

    void cancelERA(String eraId);

    /**
     * Coordinates are floats here, so a double value needs an explicit cast and loses precision,
     * and longitude again comes first. The shorter overload below leaves out action_complete.
     */
    void updateERAStatus(@NonNull String eraId, float longitude, float latitude, boolean action_complete);

    void updateERAStatus(@NonNull String eraId, float longitude, float latitude);

    /**
     * The callback overload delivers a LoginResponse through onResponse or an
     * IAWebServicesException through onError; the two-argument form below has no such parameter.
     */
    void login(String username, String password, IAWebServicesCallBack<LoginResponse> callBack);

    void login(String username, String password);

    /**
     * Shares its name with the three-String loginWithPin above, but its third argument differs and
     * it adds a callback; Java tells the two apart by argument count.
     */
    void loginWithPin(String username, String pinEnteredByUser, String existingFCM, IAWebServicesCallBack<LoginWithPinResponse> callBack);

    void loginWithSavedCredentials();

    /**
     * Callback variant of loginWithSavedCredentials, typed to LoginWithPinResponse rather than
     * LoginResponse.
     */
    void loginWithSavedCredentials(IAWebServicesCallBack<LoginWithPinResponse> callBack);

    void getValidationInputFields();

}
