package com.lanvaria.IdentityVault;

import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager.Authenticators;

/**
 * Builds the device security vault that the device can hold for a config: a strong vault (its
 * master key bound to an authenticated AndroidKeyStore key) where the device can authenticate such
 * a key for the config's deviceSecurityType, else a weak one. Without the security the type needs,
 * a vault is only built when creation is allowed (to clear it or ask about it).
 */
public class DeviceSecurityFactory {

    public static VaultBase getDeviceSecurityVault(AppCompatActivity activity, IdentityVaultConfig config, Device device, boolean allowCreate) throws VaultError {
        boolean passcode = device.isSystemPasscodeSet(activity);
        boolean credentialKeys = passcode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
        boolean available;
        boolean strong;
        switch (config.deviceSecurityType) {
            case "SystemPasscode":
                available = passcode;
                strong = credentialKeys;
                break;
            case "Biometrics":
                available = device.hasBiometrics(activity, Authenticators.BIOMETRIC_WEAK);
                strong = device.hasBiometrics(activity, Authenticators.BIOMETRIC_STRONG);
                if (!available && !allowCreate) {
                    throw new MissingBiometricsError();
                }
                break;
            case "Both":
                available = passcode || device.hasBiometrics(activity, Authenticators.BIOMETRIC_WEAK);
                strong = credentialKeys;
                break;
            default:
                available = false;
                strong = false;
        }
        if (!available && !allowCreate) {
            throw new SecurityNotAvailableError();
        }
        return strong ? new DeviceSecurityStrongVault(config, activity) : new DeviceSecurityWeakVault(config, activity);
    }
}
