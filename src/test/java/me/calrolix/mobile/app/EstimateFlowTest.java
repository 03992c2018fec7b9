package me.calrolix.mobile.app;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import app.stub.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import me.calrolix.mobile.R;
import me.calrolix.mobile.sdk.model.Claim;
import me.calrolix.mobile.sdk.model.User;
import me.calrolix.mobile.sdk.networking.CalrolixAPI;

/** From a new estimate to the estimate: account, VIN, claim, photos, estimate total, PDF, email. */
@RunWith(RobolectricTestRunner.class)
public class EstimateFlowTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Before
    public void sdk() {
        Sdk.build();
    }

    @Test
    public void newEstimateCreatesAnAccountAndOpensVinEntry() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> CalrolixData.getProvider() != null);
        Sdk.tap(home, R.id.btn_home_estimate_new);
        Intent create = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(CreateAccountActivity.class.getName(), create.getComponent().getClassName());

        CreateAccountActivity account = Robolectric.buildActivity(CreateAccountActivity.class, create).setup().get();
        Sdk.type(account, R.id.create_account_phone, "(415) 555-0199");
        Sdk.type(account, R.id.create_account_pin, "4321");
        Sdk.tap(account, R.id.create_account_submit);
        waitFor(account::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(account).getResultCode());
        assertEquals("4155550199", CalrolixManager.getInstance().getAccountManager().getUser().phone);

        shadowOf(home).receiveResult(create, Activity.RESULT_OK, null);
        assertEquals(VehicleActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vinLookupConfirmedCreatesTheClaimAndOpensTheCamera() {
        Sdk.signUp();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> CalrolixData.getProvider() != null);
        VehicleActivity vehicle = Robolectric.buildActivity(VehicleActivity.class).setup().get();
        Sdk.type(vehicle, R.id.vehicle_vin_edit, Sdk.VIN.toLowerCase());
        Sdk.tap(vehicle, R.id.vehicle_vin_submit);
        waitFor(() -> vehicle.getSupportFragmentManager().findFragmentByTag(VinConfirmDialog.TAG) != null
                && vehicle.getSupportFragmentManager().findFragmentByTag(VinConfirmDialog.TAG).getView() != null);
        android.view.View confirm = vehicle.getSupportFragmentManager().findFragmentByTag(VinConfirmDialog.TAG).getView();
        assertEquals("Honda", ((TextView) confirm.findViewById(R.id.vin_confirm_make)).getText().toString());
        assertEquals("2003", ((TextView) confirm.findViewById(R.id.vin_confirm_year)).getText().toString());

        Sdk.tap(confirm, R.id.dialog_button_positive);
        waitFor(vehicle::isFinishing);
        Intent camera = shadowOf(vehicle).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
    }

    @Test
    public void cameraTakesEachOverlayAndTheServiceWritesTheEstimate() throws Exception {
        User user = Sdk.signUp();
        Claim claim = Sdk.claim(user);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> CalrolixData.getProvider() != null);
        Intent intent = new me.calrolix.mobile.sdk.photos.PhotoIntentBuilder(home).forClass(CameraActivity.class)
                .withApiConfig(CalrolixManager.getInstance().getApiConfig()).withClaim(claim)
                .withOverlays(CalrolixData.getProvider().vehicleType.overlays).withProvider(CalrolixData.getProvider())
                .withUser(user).build();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        for (int shot = 0; shot < 4; shot++) {
            Sdk.tap(camera, R.id.camera_capture);
            Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
            // the device's camera app writes its photo into the file behind EXTRA_OUTPUT
            Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            File file = new File(camera.getFilesDir(), out.getPath().substring("/files/".length()));
            Files.copy(Sdk.PHOTO.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        }
        Intent estimate = shadowOf(camera).getNextStartedActivity();
        assertEquals(EstimateActivity.class.getName(), estimate.getComponent().getClassName());
        waitFor(() -> CalrolixAPI.getPhotosPendingUpload(camera).isEmpty());
        Claim written = Sdk.call(cb -> Sdk.api().getClaim(user, claim.id, cb));
        assertEquals(1740.0, written.estimate.cost, 0.001);
        assertEquals(1240.0, written.estimate.amount, 0.001);
    }

    @Test
    public void estimateShowsItsTotalLoadsThePdfAndEmailsIt() throws Exception {
        Claim claim = Sdk.claimWithEstimate(Sdk.signUp());
        EstimateActivity activity = Robolectric.buildActivity(EstimateActivity.class, Sdk.with(EstimateActivity.class, claim)).setup().get();
        waitFor(() -> dialogView(activity, EstimateDialog.TAG) != null);
        Sdk.tap(dialogView(activity, EstimateDialog.TAG), R.id.dialog_button_positive);   // ready -> note
        waitFor(() -> dialogView(activity, EstimateDialog.TAG) != null);
        Sdk.tap(dialogView(activity, EstimateDialog.TAG), R.id.dialog_button_positive);   // view the estimate
        waitFor(() -> dialogView(activity, EstimateFragment.TAG) != null);
        android.view.View estimate = dialogView(activity, EstimateFragment.TAG);
        assertEquals("$1,740.00", ((TextView) estimate.findViewById(R.id.estimate_total_dollars)).getText().toString());
        waitFor(() -> new File(activity.getFilesDir(), "estimate.pdf").length() > 0);
        waitFor(() -> "file:///android_asset/pdfviewer/index.html".equals(
                shadowOf((android.webkit.WebView) estimate.findViewById(R.id.estimate_pdf_view)).getLastLoadedUrl()));

        Sdk.tap(estimate, R.id.estimate_email);
        android.view.View email = dialogView(activity, EmailEstimateDialog.TAG);
        Sdk.type(email, R.id.email_estimate_address, "driver@mail.example");
        Sdk.tap(email, R.id.dialog_button_positive);
        waitFor(() -> "Your estimate has been emailed.".equals(ShadowToast.getTextOfLatestToast()));
    }

    static android.view.View dialogView(android.support.v4.app.FragmentActivity a, String tag) {
        Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null ? f.getView() : null;
    }
}
