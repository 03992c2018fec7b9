package com.lanvaria.IdentityVault;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.biometric.BiometricManager;

/**
 * What the device offers for device security vaults: a screen lock, enrolled biometrics, secure
 * key hardware, and the biometric lockout that the prompt reported (a temporary lockout ends after
 * 30 seconds, as the system's does; a permanent one lasts until a prompt succeeds).
 */
public class Device {
    private static final long TEMPORARY_LOCKOUT_MILLIS = 30000;

    public static final Device device = new Device();

    private boolean permanentlyLocked;
    private long lockedAt;

    public static Device getInstance() {
        return device;
    }

    public synchronized boolean isLockedOutOfBiometrics() {
        return permanentlyLocked || (lockedAt > 0 && System.currentTimeMillis() - lockedAt < TEMPORARY_LOCKOUT_MILLIS);
    }

    public synchronized void setBiometricsLock() {
        lockedAt = System.currentTimeMillis();
    }

    public synchronized void setPermanentBiometricsLock() {
        permanentlyLocked = true;
    }

    public synchronized void clearBiometricsLock() {
        permanentlyLocked = false;
        lockedAt = 0;
    }

    public boolean hasSecureHardware(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_HARDWARE_KEYSTORE);
    }

    public boolean isSystemPasscodeSet(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isDeviceSecure();
    }

    /** authenticators: BiometricManager.Authenticators.BIOMETRIC_STRONG or BIOMETRIC_WEAK. */
    public boolean hasBiometrics(Context context, int authenticators) {
        return BiometricManager.from(context).canAuthenticate(authenticators) == BiometricManager.BIOMETRIC_SUCCESS;
    }
}
