package me.calrolix.mobile.app;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.calrolix.mobile.R;

/** The way in: the tile builds the SDK and starts it; the permission gate; the home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Test
    public void tileStartsThePermissionGateWhichOpensHomeOnceGranted() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Sdk.build().startCalrolixActivity(host);
        Intent gate = shadowOf(host).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), gate.getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, gate).setup().get();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(permissions).getNextStartedActivity().getComponent().getClassName());
        assertTrue(permissions.isFinishing());
    }

    @Test
    public void homeShowsTheProvidersTextsTermsAndImportantNote() {
        Sdk.build();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> home.findViewById(R.id.home_buttons).getVisibility() == View.VISIBLE);

        assertEquals("Call AAA Northern California",
                ((TextView) home.findViewById(R.id.btn_home_call_help)).getText().toString());
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag(SDKImportantNoteDialog.TAG));
        assertEquals("8005550104", new me.calrolix.mobile.sdk.Phone(CalrolixData.getCarrierPhone().getPhone()).getPhone());
    }

    @Test
    public void signInWithPhoneAndPinContinuesTheLatestClaim() throws Exception {
        Sdk.build();
        me.calrolix.mobile.sdk.model.User user = Sdk.signUp();
        me.calrolix.mobile.sdk.model.Claim claim = Sdk.claimWithEstimate(user);
        CalrolixManager.getInstance().getAccountManager().logout();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> home.findViewById(R.id.home_buttons).getVisibility() == View.VISIBLE);

        Sdk.tap(home, R.id.btn_home_estimates);
        View login = EstimateFlowTest.dialogView(home, LoginDialog.TAG);
        Sdk.type(login, R.id.login_phone, user.phone);
        Sdk.type(login, R.id.login_pin, "1234");
        Sdk.tap(login, R.id.dialog_button_positive);
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent resumed = shadowOf(home).getNextStartedActivity();
        assertEquals(EstimateActivity.class.getName(), resumed.getComponent().getClassName());
        assertEquals(claim.id, ((me.calrolix.mobile.sdk.model.Claim) resumed.getParcelableExtra(CalrolixData.EXTRA_CLAIM_PARCEL)).id);
    }

    @Test
    public void aClaimStillMissingPhotosContinuesInTheCamera() {
        Sdk.build();
        me.calrolix.mobile.sdk.model.Claim claim = Sdk.claim(Sdk.signUp());
        CalrolixManager.getInstance().getAccountManager().prefs().edit().putLong(HomeActivity.RESUME_ID, claim.id).apply();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent camera = shadowOf(home).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(4, camera.getParcelableArrayListExtra(
                me.calrolix.mobile.sdk.photos.PhotoIntentBuilder.EXTRA_OVERLAYS).size());
    }

    @Test
    public void aClaimWhosePhotosCannotBeAskedForLeavesTheUserHomeWithoutReloadingIt() {
        Sdk.build();
        me.calrolix.mobile.sdk.model.Claim claim = Sdk.claim(Sdk.signUp());
        CalrolixManager.getInstance().getAccountManager().prefs().edit().putLong(HomeActivity.RESUME_ID, claim.id).apply();
        me.calrolix.mobile.sdk.model.Provider before = CalrolixData.getProvider();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null && CalrolixData.getProvider() != before);
        shadowOf(home).getNextStartedActivity();
        me.calrolix.mobile.sdk.model.Provider provider = CalrolixData.getProvider();
        me.calrolix.mobile.sdk.model.VehicleType type = provider.vehicleType;
        provider.vehicleType = null; // a provider without vehicle type data
        try {
            Sdk.tap(home, R.id.btn_home_estimates);
            waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(ProgressDialog.TAG) == null);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            assertNull(shadowOf(home).getNextStartedActivity());
        } finally {
            provider.vehicleType = type; // the provider is shared with the class's other tests
        }
    }
}
