package com.zendania.android;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.zendania.android.iawebservices.IAWebServicesApi;
import com.zendania.android.iawebservices.bus.IAWebServicesBusProvider;
import com.zendania.android.iawebservices.datamanager.UserDataManager;
import com.zendania.android.iawebservices.exception.IAWebServicesException;
import com.zendania.android.iawebservices.iawebservicesmodels.car.GetCarDetailsResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.car.GetDTCsResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.car.GetLocalisedDriveLogResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.car.GetPIDsResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.car.GetPendingVehiclesResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.car.GetTripDetailsResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.car.GetUBIDriveScoreResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.car.GetVehiclesByVinResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.connectedmembership.user.CMChangePasswordResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.connectedmembership.user.CMResetPasswordResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.device.ActivateDeviceForVehicleResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.device.GetDeviceInstallationLocationResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.device.GetDevicePasswordResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.device.SendDeviceDataResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.device.SetDeviceSerialNumberResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.era.CancelERAResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.era.CreateSessionResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.era.ERAGatewayResultCode;
import com.zendania.android.iawebservices.iawebservicesmodels.era.GetCurrentERARequestListResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.era.GetTriageQuestionsResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.era.GetValidationInputFieldsResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.era.SubmitERAResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.era.UpdateERAStatusResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.era.ValidateEntitlementResponse;
import com.zendania.android.iawebservices.model.era.CredentialItem;
import com.zendania.android.iawebservices.model.era.ValidationInputFields;
import com.zendania.android.iawebservices.iawebservicesmodels.fuel.GetFuelBrandsAndTypesResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.fuel.GetFuelListResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.user.CompleteRegistrationResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.user.GetCMAccountDetailsResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.user.GetCMMembershipDetailsResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.user.GetEnrollmentStatusResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.user.GetMembershipDetailsResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.user.LoginResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.user.ResetPinResponse;
import com.zendania.android.iawebservices.interfaces.IAWebServicesCallBack;
import com.zendania.android.iawebservices.model.diagnostic.DTCCategory;
import com.zendania.android.iawebservices.model.diagnostic.DTCFilter;
import com.zendania.android.iawebservices.model.diagnostic.DTCFilterFaultType;
import com.zendania.android.iawebservices.model.drivescore.DriveScore;
import com.zendania.android.iawebservices.model.era.RequestStatus;
import com.zendania.android.iawebservices.model.era.Select;
import com.zendania.android.iawebservices.model.era.Triage;
import com.zendania.android.iawebservices.model.fuel.FuelDetails;
import com.zendania.android.iawebservices.model.fuel.FuelType;
import com.zendania.android.iawebservices.model.membership.CMMembershipDetail;
import com.zendania.android.iawebservices.model.membership.EnrollmentStatus;
import com.zendania.android.iawebservices.model.membership.Vehicle;
import com.zendania.android.liveparking.LiveParking;
import com.zendania.android.liveparking.LiveParkingActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/** The web-service SDK's device service and roadside-request gateway, for the member of a screen. */
@RunWith(RobolectricTestRunner.class)
public class WebServicesGatewayTest {

    /** Everything the SDK posts on its bus. */
    public static class Answers {
        final List<Object> all = Collections.synchronizedList(new ArrayList<>());

        @Subscribe
        public void onEvent(Object answer) {
            all.add(answer);
        }

        <T> T next(Class<T> type) throws Exception {
            waitFor(() -> all.stream().anyMatch(type::isInstance));
            Object found = all.stream().filter(type::isInstance).findFirst().get();
            all.remove(found);
            return type.cast(found);
        }
    }

    private final Answers answers = new Answers();

    private IAWebServicesApi api() throws Exception {
        return api(Zen.MEMBER, Zen.CLUB);
    }

    private IAWebServicesApi api(String member, String club) throws Exception {
        LiveParkingActivity activity = Zen.open(LiveParkingActivity.class,
                LiveParking.MEMBERSHIP_NUMBER_KEY, member, LiveParking.CLUB_ID_KEY, club);
        IAWebServicesBusProvider.register(answers);
        return IAWebServicesApi.getInstance(activity);
    }

    /** The member's core-service session, as the SDK's calls open it. */
    private static void login() throws Exception {
        final boolean[] loggedIn = new boolean[1];
        UserDataManager.getInstance(Zen.context()).singleLogin(new IAWebServicesCallBack<LoginResponse>() {
            @Override
            public void onResponse(LoginResponse response) {
                loggedIn[0] = true;
            }

            @Override
            public void onError(IAWebServicesException exception) {
                throw new AssertionError(exception.getMessage());
            }
        });
        waitFor(() -> loggedIn[0]);
    }

    @After
    public void stopListening() {
        IAWebServicesBusProvider.unregister(answers);
    }

    @Test
    public void deviceGetsItsPasswordAndSendsData() throws Exception {
        IAWebServicesApi api = api();
        login();
        api.getDevicePassword("obd-7", "dongle");
        GetDevicePasswordResponse password = answers.next(GetDevicePasswordResponse.class);
        assertNull(password.getIaWebServicesException());
        assertEquals("obd-7", password.getDeviceId());
        assertFalse(password.getDeviceDetails().getDevicePassword().isEmpty());

        api.sendDeviceMessage("status", "obd-7", "dongle", new byte[] {1, 2, (byte) 250});
        SendDeviceDataResponse sent = answers.next(SendDeviceDataResponse.class);
        assertEquals("3:253", sent.getData()); // byte count and checksum, as the service received them
    }

    /** A roadside request from the gateway session to its cancelling; the member's session is kept throughout. */
    @Test
    public void roadsideRequestIsTriagedSubmittedFollowedAndCancelled() throws Exception {
        IAWebServicesApi api = api();
        api.createSession(null);
        CreateSessionResponse first = answers.next(CreateSessionResponse.class);
        assertEquals(ERAGatewayResultCode.SUCCESS, first.getResultCode());
        assertFalse(first.isPreviousSession());
        api.getValidationInputFields();
        assertEquals(List.of("membershipNumber", "lastName"), answers.next(GetValidationInputFieldsResponse.class).getField().stream()
                .map(ValidationInputFields::getName).collect(Collectors.toList())); // what the clubs check, for the app's home club
        api.validateEntitlement(List.of(new CredentialItem("membershipNumber", "4382121111222233"), new CredentialItem("lastName", "Okafor")));
        ValidateEntitlementResponse other = answers.next(ValidateEntitlementResponse.class);
        assertEquals("true", other.getValid()); // a member of club 212, the club taken from the number
        assertEquals(2, other.getEntitlements().size());
        api.validateEntitlement(List.of(new CredentialItem("membershipNumber", "4290575555666677"), new CredentialItem("lastName", "Alvarez")));
        assertEquals("false", answers.next(ValidateEntitlementResponse.class).getValid()); // club 057: not the gateway's
        api.validateEntitlement(List.of(new CredentialItem("membershipNumber", Zen.MEMBER), new CredentialItem("lastName", "Smith")));
        assertEquals("false", answers.next(ValidateEntitlementResponse.class).getValid()); // not the member's name
        api.validateEntitlement(List.of(new CredentialItem("membershipNumber", Zen.MEMBER), new CredentialItem("lastName", "Rivera")));
        ValidateEntitlementResponse entitled = answers.next(ValidateEntitlementResponse.class);
        assertEquals("true", entitled.getValid());
        assertEquals("TOW", entitled.getEntitlements().get(0).getType());
        assertEquals(4, entitled.getEntitlements().size());

        api.getTriageList();
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(answers.next(GetTriageQuestionsResponse.class).getTriage(), 0);
        parcel.setDataPosition(0);
        Select question = ((Triage) parcel.readParcelable(Triage.class.getClassLoader())).getSelect();
        assertEquals("What is wrong with the vehicle?", question.getQuestion());
        assertEquals(List.of("Flat tyre", "Flat battery", "Locked out", "Out of fuel", "Won't start"), question.getOptions());

        api.submitERA(37.7880, -122.4075, new ArrayList<>(), "7ABC123", "CA", "Honda", "Accord", "2003", "Blue",
                "Pat Rivera", null, "Level 2", "4155550100", "false");
        SubmitERAResponse submitted = answers.next(SubmitERAResponse.class);
        assertEquals("004", submitted.getServicingClub()); // the club nearest to the point
        api.getCurrentERARequestList();
        assertTrue(answers.next(GetCurrentERARequestListResponse.class).getRequestIdList().contains(submitted.getEraRequestId()));
        api.updateERAStatus(submitted.getEraRequestId(), 37.7880f, -122.4075f, true);
        UpdateERAStatusResponse status = answers.next(UpdateERAStatusResponse.class);
        assertEquals(RequestStatus.PROCESSING, status.getRequestStatus());
        assertTrue(status.getLat() > 37.7880);
        api.cancelERA(submitted.getEraRequestId());
        assertTrue(answers.next(CancelERAResponse.class).isSuccess());
        api.getCurrentERARequestList();
        List<String> open = answers.next(GetCurrentERARequestListResponse.class).getRequestIdList();
        assertTrue(String.valueOf(open), open == null || !open.contains(submitted.getEraRequestId()));
        api.createSession(null);
        assertTrue(answers.next(CreateSessionResponse.class).isPreviousSession());
    }

    /** A member still enrolling: the car waiting for its device, registration, the device connected, the account. */
    @Test
    public void memberCompletesRegistrationAndConnectsTheirCar() throws Exception {
        IAWebServicesApi api = api("4382121111222233", "212");
        login();
        api.getPendingVehicles();
        Vehicle car = answers.next(GetPendingVehiclesResponse.class).getVehiclePackageEntitlements().get(0).getVehicle();
        assertEquals("1FAFP40492F172825", car.getVin());
        api.completeRegistration("2468", "REG-9999");
        assertEquals(7, answers.next(CompleteRegistrationResponse.class).getIaWebServicesException().getIaWebServiceResultCode());
        api.completeRegistration("2468", "REG-0002");
        assertEquals("4382121111222233", answers.next(CompleteRegistrationResponse.class).getMembershipId());
        api.getEnrollmentStatus();
        assertEquals(EnrollmentStatus.ACTIVATED, answers.next(GetEnrollmentStatusResponse.class).getEnrollmentStatus());

        api.setDeviceSerialNumber("OBD-4001"); // another member's device
        assertEquals(21, answers.next(SetDeviceSerialNumberResponse.class).getIaWebServicesException().getIaWebServiceResultCode());
        api.setDeviceSerialNumber("OBD-2121");
        assertNull(answers.next(SetDeviceSerialNumberResponse.class).getIaWebServicesException());
        api.activateDeviceForVehicle(List.of(car), null, "dongle");
        assertNull(answers.next(ActivateDeviceForVehicleResponse.class).getIaWebServicesException());
        api.getMembershipDetails();
        GetMembershipDetailsResponse details = answers.next(GetMembershipDetailsResponse.class);
        assertEquals(EnrollmentStatus.FULLY_ENROLLED, details.getEnrollmentStatus());
        assertEquals("OBD-2121", details.getDevices().get(0).getDeviceSerialNumber());
        assertTrue(details.getExtensions().contains("CONNECTED_CAR"));
        api.getCMMembershipDetails();
        CMMembershipDetail account = answers.next(GetCMMembershipDetailsResponse.class).getMembershipDetail();
        assertEquals(1, account.getLevel());
        assertTrue(account.isAcceptedTC());

        UserDataManager.getInstance(Zen.context()).cmChangePassword("Monday1", "Tuesday22");
        assertEquals(3, answers.next(CMChangePasswordResponse.class).getIaWebServicesException().getIaWebServiceResultCode());
        UserDataManager.getInstance(Zen.context()).cmChangePassword("Sunday1", "Tuesday22");
        assertNull(answers.next(CMChangePasswordResponse.class).getIaWebServicesException());
        api.cmResetPassword("4290000000000099");
        assertEquals(22, answers.next(CMResetPasswordResponse.class).getIaWebServicesException().getIaWebServiceResultCode());
        api.getCMAccountDetails();
        assertNull(answers.next(GetCMAccountDetailsResponse.class).getIaWebServicesException());
        api.resetPin();
        assertNull(answers.next(ResetPinResponse.class).getIaWebServicesException());
    }

    /** The member's car from its VIN: where its port is, its fault codes, trips and drive score. */
    @Test
    public void carIsDecodedAndItsDiagnosticsTripsAndScoreRead() throws Exception {
        IAWebServicesApi api = api();
        login();
        api.getVehiclesByVin("1HGCM82633A004351"); // check digit wrong
        assertEquals(2, answers.next(GetVehiclesByVinResponse.class).getIaWebServicesException().getIaWebServiceResultCode());
        api.getVehiclesByVin("1HGCM82633A004352");
        assertEquals("1HGCM82633A004352", answers.next(GetVehiclesByVinResponse.class).getVehicles().get(0).getVin());
        api.getDeviceInstallationLocation("1HGCM82633A004352");
        assertEquals("Under the dashboard, left of the steering column",
                answers.next(GetDeviceInstallationLocationResponse.class).getOdbInstallLocation());
        api.getCarDetails();
        assertNotNull(answers.next(GetCarDetailsResponse.class).getCarDetail());

        api.getPIDs("OBD-4001");
        assertEquals("true", answers.next(GetPIDsResponse.class).getMilOn()); // a current fault lights the lamp
        DTCFilter current = new DTCFilter();
        current.setFaultType(DTCFilterFaultType.CURRENT);
        api.getDTCs("OBD-4001", current, null, null);
        assertEquals(List.of("P0301"), answers.next(GetDTCsResponse.class).getDtcs());
        api.getDTCs("OBD-2793", current, null, null); // not this member's device
        assertEquals(20, answers.next(GetDTCsResponse.class).getIaWebServicesException().getIaWebServiceResultCode());

        api.getLocalisedDriveLog(null, null, null);
        assertEquals(3, answers.next(GetLocalisedDriveLogResponse.class).getTripLog().size());
        api.getTripDetails("102");
        assertEquals("102", answers.next(GetTripDetailsResponse.class).getTripId());
        api.getUBIDriveScore("1HGCM82633A004352");
        DriveScore score = answers.next(GetUBIDriveScoreResponse.class).getDriverScore();
        assertEquals(83f, score.getScore(), 0); // 5 harsh events in 57.5 km
        assertEquals(10f, score.getDiscountRangeFrom(), 0);
        assertEquals(3, score.getHardBrakes());
    }

    /** Fuel brands and types, and the stations near a place cheapest first; what the answers carry survives parcelling. */
    @Test
    public void fuelBrandsTypesAndStationPrices() throws Exception {
        IAWebServicesApi api = api();
        login();
        api.getFuelBrandsAndTypes();
        FuelDetails all = parcelled(answers.next(GetFuelBrandsAndTypesResponse.class).getFuelDetails());
        assertEquals("Arco", all.getAvailableFuelBrands().get(0).getName());
        assertEquals("DSL", all.getAvailableFuelTypes().get(0).getId());
        assertEquals(3, all.getAvailableFuelTypes().size());

        com.zendania.android.iawebservices.model.Location civic = new com.zendania.android.iawebservices.model.Location();
        civic.setLat(37.7800);
        civic.setLon(-122.4180);
        api.getFuelList("PUL", null, "cheapest", 5000, civic, "OBD-4001");
        List<FuelDetails> stations = answers.next(GetFuelListResponse.class).getStations();
        assertEquals(2, stations.size()); // Arco sells no premium, Oakland is beyond 5 km
        FuelType premium = parcelled(stations.get(0)).getAvailableFuelTypes().get(0);
        assertEquals("1.70", premium.getPrice());
        assertEquals("Chevron", stations.get(0).getAvailableFuelBrands().get(0).getName());
    }

    /** A code that no constant has gives UNKNOWN, whose own code and prefix stay as they were for the next caller. */
    @Test
    public void unknownCodesLeaveTheSharedUnknownAsItWas() {
        assertEquals(EnrollmentStatus.UNKNOWN, EnrollmentStatus.fromCode(5));
        assertEquals(117, EnrollmentStatus.UNKNOWN.getCode());
        assertEquals(DTCCategory.UNKNOWN, DTCCategory.fromDTC("x0100"));
        assertNull(DTCCategory.UNKNOWN.getCodePrefix());
    }

    private static FuelDetails parcelled(FuelDetails details) {
        Parcel parcel = Parcel.obtain();
        details.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return FuelDetails.CREATOR.createFromParcel(parcel);
    }
}
