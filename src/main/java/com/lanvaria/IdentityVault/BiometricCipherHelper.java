/*
 * Provides AES-GCM ciphers whose keys live in the Android keystore and can be used only after the
 * user authenticates. Both public getters build the same AES/GCM/NoPadding transformation and
 * fetch the key for an alias. On first use they create it, with authentication rules taken from
 * the device security type. The returned cipher is initialized but stays unusable until a
 * biometric or credential prompt unlocks it. removeKey deletes the alias, so the next getter call
 * creates a fresh key; failures surface as VaultError or its subclasses.
 */
package com.lanvaria.IdentityVault;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import java.security.InvalidKeyException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class BiometricCipherHelper {
    private static final String ENCRYPTION_BLOCK_MODE = KeyProperties.BLOCK_MODE_GCM;
    private static final String ENCRYPTION_PADDING = KeyProperties.ENCRYPTION_PADDING_NONE;
    private static final String ENCRYPTION_ALGORITHM = KeyProperties.KEY_ALGORITHM_AES;

    /**
     * Decryption needs the IV saved at encryption time; GCM checks a 128-bit authentication tag,
     * so a wrong IV or altered data fails when the cipher finishes.
     */
    public static Cipher getCypherForDecryption(String cypherKey, String deviceSecurityType, byte[] iv, Context context) throws VaultError {
        try {
            Cipher cipher = getCipher();
            SecretKey secretKey = getOrCreateKey(cypherKey, deviceSecurityType, context);
            GCMParameterSpec spec = new GCMParameterSpec(128, iv);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, spec);
            return cipher;
        } catch (KeyPermanentlyInvalidatedException e) {
            throw new InvalidatedCredentialsError();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            throw new UnexpectedKeystoreError(e.getLocalizedMessage());
        } catch (Exception e) {
            e.printStackTrace();
            throw new VaultError("BiometricCipherHelper.getCypherForDecryption, " + e);
        }
    }

    public static Cipher getCypherForEncryption(String cypherKey, String deviceSecurityType, Context context) throws VaultError {
        try {
            Cipher cipher = getCipher();
            SecretKey secretKey = getOrCreateKey(cypherKey, deviceSecurityType, context);
            // No IV is passed, so the cipher generates one; it has to be read from the cipher and
            // kept, because decryption needs it.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            return cipher;
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            throw new UnexpectedKeystoreError(e.getLocalizedMessage());
        } catch (Exception e) {
            e.printStackTrace();
            throw new VaultError("BiometricCipherHelper.getCypherForEncryption, " + e);
        }
    }

    public static void removeKey(String cypherKey) throws VaultError {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The keystore must be loaded before aliases can be queried.
            keyStore.load(null);
            if (keyStore.containsAlias(cypherKey)) {
                try {
                    // A failed delete is only printed, and a missing alias is not an error.
                    keyStore.deleteEntry(cypherKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new VaultError("BiometricCipherHelper.removeKey, " + e);
        }
    }

    private static Cipher getCipher() throws VaultError {
        try {
            String transformation = ENCRYPTION_ALGORITHM + "/"
                    + ENCRYPTION_BLOCK_MODE + "/"
                    + ENCRYPTION_PADDING;
            return Cipher.getInstance(transformation);
        } catch (Exception e) {
            throw new VaultError("BiometricCipherHelper.getCipher, " + e);
        }
    }

    private static SecretKey getOrCreateKey(String cypherKey, String deviceSecurityType, Context context) throws VaultError {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            // An existing key under this alias is reused, so the authentication settings below
            // apply only when the key is first created.
            SecretKey existingKey = (SecretKey) keyStore.getKey(cypherKey, null);

            if (existingKey != null) {
                return existingKey;
            } else {

                KeyGenerator keyGenerator = KeyGenerator.getInstance(
                        KeyProperties.KEY_ALGORITHM_AES,
                        "AndroidKeyStore");

                KeyGenParameterSpec.Builder keyGenParamSpec =
                        new KeyGenParameterSpec.Builder(
                                cypherKey,
                                KeyProperties.PURPOSE_ENCRYPT |
                                        KeyProperties.PURPOSE_DECRYPT)
                                .setBlockModes(ENCRYPTION_BLOCK_MODE)
                                .setEncryptionPaddings(ENCRYPTION_PADDING)
                                .setUserAuthenticationRequired(true);

                // From Android 11, a timeout of 0 requires authentication for every use, limited
                // to the listed authenticator types. An unrecognized security type leaves the
                // builder's defaults.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                    if (deviceSecurityType.equals("SystemPasscode")) {
                        keyGenParamSpec.setUserAuthenticationParameters(0, KeyProperties.AUTH_DEVICE_CREDENTIAL);
                    } else if (deviceSecurityType.equals("Biometrics")) {
                        keyGenParamSpec.setUserAuthenticationParameters(0, KeyProperties.AUTH_BIOMETRIC_STRONG);
                    } else if (deviceSecurityType.equals("Both")) {
                        keyGenParamSpec.setUserAuthenticationParameters(0, KeyProperties.AUTH_DEVICE_CREDENTIAL | KeyProperties.AUTH_BIOMETRIC_STRONG);
                    }
                } else {
                    // Before Android 11, a validity of -1 likewise requires authentication for
                    // each use of the key.
                    keyGenParamSpec.setUserAuthenticationValidityDurationSeconds(-1);
                }

                // Enrolling a new biometric permanently invalidates the key, which surfaces as
                // KeyPermanentlyInvalidatedException in getCypherForDecryption.
                keyGenParamSpec.setInvalidatedByBiometricEnrollment(true);

                boolean hasSecureHardware = Device.getInstance().hasSecureHardware(context);
                // StrongBox backing is requested only on Android 9 or later, when the device
                // reports secure hardware and the StrongBox feature is present.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && hasSecureHardware) {
                    keyGenParamSpec.setIsStrongBoxBacked(
                            context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_STRONGBOX_KEYSTORE));
                }

                keyGenerator.init(keyGenParamSpec.build());
                return keyGenerator.generateKey();
            }
        } catch (Exception e) {
            throw new VaultError("BiometricCipherHelper.getOrCreateKey, " + e);
        }
    }
}
