package me.calrolix.mobile.app;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalrazo.android.discounts.BaseApplication;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import me.calrolix.mobile.sdk.model.CalrolixException;
import me.calrolix.mobile.sdk.model.Claim;
import me.calrolix.mobile.sdk.model.Photo;
import me.calrolix.mobile.sdk.model.User;
import me.calrolix.mobile.sdk.model.Vehicle;
import me.calrolix.mobile.sdk.networking.CalrolixAPI;

/** Test helpers: the SDK built as the legacy tiles build it, waiting for the service, taps. */
final class Sdk {
    static final String VIN = "1HGCM82633A004352";

    private Sdk() {
    }

    /** As the SNAP_SHEET tile does (TileUtils). */
    static Calrolix build() {
        new Calrolix.Builder().withApplicationContext(BaseApplication.getInstance()).forProvider("004")
                .inEnvironment(Calrolix.Environment.PRODUCTION).build();
        return Calrolix.getInstance();
    }

    /** The chosen image file that stands for a camera photo. */
    static final File PHOTO = new File("src/main/res/drawable/autorepair_pin_v2.png");
    private static int sPhones = 1000;

    /** A new account (each test its own phone number: the stub server lives as long as the JVM). */
    static User signUp() {
        String phone = "415555" + (sPhones++);
        User user = call(cb -> api().createUser(phone, "1234", cb));
        CalrolixManager.getInstance().getAccountManager().saveUser(user);
        return user;
    }

    static Claim claim(User user) {
        Vehicle vehicle = call(cb -> api().getVehicle(VIN, Vehicle.EntryMode.MANUAL, cb));
        return call(cb -> api().createClaim(user, vehicle, 1L, cb));
    }

    /** A claim with a photo for each of the four overlays, so the service has written its estimate. */
    static Claim claimWithEstimate(User user) throws IOException {
        Claim claim = claim(user);
        for (long overlay = 1; overlay <= 4; overlay++) {
            Photo photo = new Photo();
            photo.claimId = claim.id;
            photo.overlayId = overlay;
            File file = File.createTempFile("photo", ".jpg");
            Files.copy(PHOTO.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            photo.path = file.getPath();
            api().queuePhoto(user, photo);
        }
        waitFor(() -> CalrolixAPI.getPhotosPendingUpload(RuntimeEnvironment.getApplication()).isEmpty());
        return call(cb -> api().getClaim(user, claim.id, cb));
    }

    static Intent with(Class<?> screen, Claim claim) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(CalrolixData.EXTRA_CLAIM_PARCEL, claim);
    }

    static CalrolixAPI api() {
        return CalrolixManager.getInstance().api();
    }

    /** One API call's result; fails on an error. */
    static <T> T call(Consumer<CalrolixAPI.Callback<T>> request) {
        AtomicReference<Object> result = new AtomicReference<>();
        request.accept(new CalrolixAPI.Callback<T>() {
            public void onSuccess(T aResult) {
                result.set(aResult);
            }

            public void onError(CalrolixException e) {
                result.set(e);
            }
        });
        waitFor(() -> result.get() != null);
        if (result.get() instanceof CalrolixException) {
            throw new AssertionError(result.get());
        }
        @SuppressWarnings("unchecked") T t = (T) result.get();
        return t;
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static void tap(Activity a, int id) {
        assertTrue(a.findViewById(id).performClick());
        ShadowLooper.idleMainLooper();
    }

    static void tap(View root, int id) {
        assertTrue(root.findViewById(id).performClick());
        ShadowLooper.idleMainLooper();
    }
}
