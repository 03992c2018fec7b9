/*
 * Drives a BiometricPrompt for a caller that implements Callback. startListening shows the prompt
 * only when BiometricManager reports biometrics usable. stopListening cancels the current
 * authentication. The AuthenticationCallback overrides turn prompt events into the three Callback
 * methods. Instances come only from the nested builder, because the constructor is private.
 */
package com.elririo.omv.support;

import android.content.Context;
import android.os.CancellationSignal;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

public class FingerprintUiHelper extends BiometricPrompt.AuthenticationCallback {
    /**
     * Builder class for {@link FingerprintUiHelper}.
     */
    public static class FingerprintUiHelperBuilder {
        private final BiometricPrompt mBiometricPrompt;

        public FingerprintUiHelperBuilder(BiometricPrompt biometricPrompt) {
            mBiometricPrompt = biometricPrompt;
        }

        /**
         * The helper is built around the prompt passed here, not the one stored by the builder's
         * constructor.
         */
        public FingerprintUiHelper build(Callback callback, BiometricPrompt biometricPrompt) {
                return new FingerprintUiHelper(biometricPrompt, callback);
        }
    }

    /**
     * Callback for Fingerprint Authentication Success / Failure.
     */
    public interface Callback {
        void onFingerprintAuthenticated();

        void onFingerprintAuthError(String errMsg);

        void onFingerprintAuthFailed(String errMsg);
    }

    private BiometricPrompt mBiometricPrompt;

    private final Callback mCallback;
    /**
     * Created by each startListening and nulled by stopListening, so it is non-null only between
     * those two calls.
     */
    private CancellationSignal mCancellationSignal;

    /**
     * Set when this helper itself requested the stop.
     */
    boolean mSelfCancelled;

    private FingerprintUiHelper(BiometricPrompt biometricPrompt,
                                Callback callback) {
        mBiometricPrompt = biometricPrompt;
        mCallback = callback;
    }

    /**
     * Checks if Biometrics Authentication is enabled in device or not
     *
     */
    public boolean isFingerprintAuthAvailable(Context context) {
        BiometricManager biometricManager = BiometricManager.from(context);
        switch(biometricManager.canAuthenticate()) {
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                return false;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                return false;
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                return false;
            case BiometricManager.BIOMETRIC_SUCCESS:
                return true;
        }

        return false;
    }

    /**
     * Starts checking Biometrics authentication inputs.
     * @param cryptoObject CryptoObject.
     * @param promptInfo PromptInfo.
     */
    public void startListening(BiometricPrompt.CryptoObject cryptoObject,Context context,BiometricPrompt.PromptInfo promptInfo) {
        // When biometrics are unavailable, no prompt is shown and no Callback method is called, so
        // the caller gets no signal.
        if (!isFingerprintAuthAvailable(context)) {
            return;
        }
        mCancellationSignal = new CancellationSignal();
        mSelfCancelled = false;

        mBiometricPrompt.authenticate(promptInfo,cryptoObject);
    }

    /**
     * Stops Fingerprint Authentication Listener.
     */
    public void stopListening() {
        // The signal is nulled after cancelling, so repeated calls cancel it only once.
        if (mCancellationSignal != null) {
            mSelfCancelled = true;
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }

        // cancelAuthentication runs on every call, whether or not a prompt is showing.
        mBiometricPrompt.cancelAuthentication();
    }

    @Override
    public void onAuthenticationError(int errMsgId,
                                      CharSequence errString) {
        super.onAuthenticationError(errMsgId, errString);

        // The error code is dropped; only the message reaches the Callback.
        mCallback.onFingerprintAuthError((String) errString);
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        // Sends a fixed English message rather than a string resource.
        mCallback.onFingerprintAuthFailed("Fingerprint not recognized. Try again");
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        mCallback.onFingerprintAuthenticated();
    }
}
