package me.calrolix.mobile.app;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import app.stub.StubServer;

import com.jalrazo.android.discounts.BaseApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import me.calrolix.mobile.R;
import me.calrolix.mobile.sdk.model.Claim;
import me.calrolix.mobile.sdk.model.User;

/** Rules the jobs rest on: the builder's checks, VIN checks, an expired session, permission denial. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Test
    public void builderNeedsEnvironmentProviderAndApplicationAndJoinsTheServiceUrl() throws Exception {
        assertThrows(IllegalArgumentException.class, () -> new Calrolix.Builder().forProvider("004").build());
        assertThrows(IllegalArgumentException.class, () -> new Calrolix.Builder()
                .withApplicationContext(BaseApplication.getInstance()).build());
        assertThrows(IllegalArgumentException.class, () -> new Calrolix.Builder().inEnvironment(null)
                .withApplicationContext(BaseApplication.getInstance()).forProvider("004").build());

        new Calrolix.Builder().withApplicationContext(BaseApplication.getInstance()).forProvider("212").inState("NY").build();
        assertTrue(Calrolix.isTestingEnvironment());
        assertEquals(StubServer.url() + "/calrolix/en/api/", CalrolixManager.getInstance().getApiConfig().apiUrl);
        assertEquals("AAA Northeast", CalrolixManager.getInstance().api().synchronous().getProvider().name);
    }

    @Test
    public void vinEntryRejectsSpacesForbiddenLettersAndABadCheckDigit() {
        Sdk.build();
        VehicleActivity vehicle = Robolectric.buildActivity(VehicleActivity.class).setup().get();
        assertEquals("A VIN has no spaces.", submitVin(vehicle, "1HGCM82633A00435 "));
        assertEquals("A VIN has only digits and the letters A to Z other than I, O and Q.", submitVin(vehicle, "1HGCM82633A0O4352"));
        assertEquals("This VIN is not valid. Check it and try again.", submitVin(vehicle, "1HGCM82643A004352"));
        vehicle.findViewById(R.id.vehicle_vin_submit).performClick();
        waitFor(() -> EstimateFlowTest.dialogView(vehicle, ErrorDialog.TAG) != null);
        assertEquals("Retry", ((TextView) EstimateFlowTest.dialogView(vehicle, ErrorDialog.TAG)
                .findViewById(R.id.dialog_button_positive_text)).getText().toString());
    }

    private static String submitVin(VehicleActivity vehicle, String vin) {
        Sdk.type(vehicle, R.id.vehicle_vin_edit, vin);
        Sdk.tap(vehicle, R.id.vehicle_vin_submit);
        waitFor(() -> EstimateFlowTest.dialogView(vehicle, ErrorDialog.TAG) != null);
        String message = ((TextView) EstimateFlowTest.dialogView(vehicle, ErrorDialog.TAG).findViewById(R.id.error_message)).getText().toString();
        vehicle.getSupportFragmentManager().beginTransaction()
                .remove(vehicle.getSupportFragmentManager().findFragmentByTag(ErrorDialog.TAG)).commitNow();
        return message;
    }

    @Test
    public void anUnknownSessionSignsTheUserOutAndAsksToSignInAgain() throws Exception {
        Sdk.build();
        User user = Sdk.signUp();
        Claim claim = Sdk.claimWithEstimate(user);
        user.token = "expired";
        CalrolixManager.getInstance().getAccountManager().saveUser(user);
        FinishedActivity finished = Robolectric.buildActivity(FinishedActivity.class, Sdk.with(FinishedActivity.class, claim)).setup().get();
        waitFor(() -> EstimateFlowTest.dialogView(finished, LoginDialog.TAG) != null);
        assertFalse(CalrolixManager.getInstance().getAccountManager().isLoggedIn());
        assertEquals("Please sign in again.", ((TextView) EstimateFlowTest.dialogView(finished, LoginDialog.TAG)
                .findViewById(R.id.login_message)).getText().toString());
    }

    @Test
    public void aDeniedPermissionOffersTheSettingsOrExit() {
        PermissionsActivity gate = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        assertNotNull(shadowOf(gate).getLastRequestedPermission());
        gate.onRequestPermissionsResult(PermissionsActivity.PERMISSION_REQUEST_CALROLIX_PERMISSIONS,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Settings", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertFalse(gate.isFinishing());
    }
}
