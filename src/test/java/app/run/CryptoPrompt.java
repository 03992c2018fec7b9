package app.run;

import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.concurrent.Executor;

/** The device's prompt as a phone answers a crypto prompt: success hands back the CryptoObject it authorised (Robolectric's drops it) and closes it. */
@Implements(value = BiometricPrompt.class, minSdk = Build.VERSION_CODES.P)
public class CryptoPrompt extends ShadowBiometricPrompt {
    /** A recognised finger on the current crypto prompt; null while the current prompt holds no crypto. */
    public static Runnable success;

    @Implementation
    @Override
    protected void authenticate(CancellationSignal cancel, Executor executor, BiometricPrompt.AuthenticationCallback callback) {
        super.authenticate(cancel, executor, callback);
        success = null;
    }

    @Implementation
    @Override
    protected void authenticate(BiometricPrompt.CryptoObject crypto, CancellationSignal cancel, Executor executor, BiometricPrompt.AuthenticationCallback callback) {
        super.authenticate(crypto, cancel, executor, callback);
        success = () -> {
            reset(); // the prompt closes on the answer
            executor.execute(() -> callback.onAuthenticationSucceeded(ReflectionHelpers.callConstructor(BiometricPrompt.AuthenticationResult.class,
                    ClassParameter.from(BiometricPrompt.CryptoObject.class, crypto), ClassParameter.from(int.class, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC))));
        };
    }
}
