/*
 * Shows a biometric or device-credential prompt for one vault and reports the outcome to the
 * caller through the activity result. onCreate picks the vault and builds the prompt and its
 * options; on a fresh start it calls authenticate. For a strong vault, authenticate prepares a
 * keystore cipher that the prompt unlocks. On success the unlocked cipher goes to a strong vault,
 * or a weak vault is marked authenticated, and the result is RESULT_OK. On failure the prompt's
 * error code becomes a vault error, returned with RESULT_CANCELED as JSON under errorJson.
 */
package com.lanvaria.IdentityVault;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

import java.util.concurrent.Executor;

import javax.crypto.Cipher;

public class  BiometricPromptActivity extends AppCompatActivity {
    private BiometricPrompt.PromptInfo promptInfo;
    private BiometricPrompt biometricPrompt;
    private VaultBase vault;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The vault is first looked up by the key passed in the intent.
        this.vault = VaultManager.getVault(getIntent().getStringExtra("key"));

        // A pending vault that still needs unlocking replaces it: a strong vault without a master
        // key cipher, or a weak vault that is not yet authenticated.
        if (StateStore.pendingVault != null) {
            if (StateStore.pendingVault instanceof DeviceSecurityStrongVault) {
                DeviceSecurityStrongVault vault = (DeviceSecurityStrongVault) StateStore.pendingVault;
                if (vault.masterKeyCipher == null) {
                    this.vault = vault;
                }
            }

            if (StateStore.pendingVault instanceof DeviceSecurityWeakVault) {
                DeviceSecurityWeakVault vault = (DeviceSecurityWeakVault) StateStore.pendingVault;
                if (!vault.isAuthed()) {
                    this.vault = vault;
                }
            }
        }

        setTitle(null);
        // Every instance registers its callback, so a recreated activity gets the result of the
        // prompt that is still showing; only a fresh start shows the prompt.
        biometricPrompt = createBiometricPrompt();
        promptInfo = createPromptInfo(vault.config);
        if (savedInstanceState != null) {
            return;
        }


        authenticate();
    }

    private void authenticate() {
        try {
            // A known lockout is reported at once, without showing a prompt.
            boolean isLockedOut = Device.getInstance().isLockedOutOfBiometrics();
            if (isLockedOut) { throw new BiometricsLockedOutError(); }

            // The vault is recorded as using biometric authentication before the prompt is shown.
            StateStore.isBioAuth.put(this.vault.config.key, true);

            if (vault instanceof DeviceSecurityStrongVault) {
                DeviceSecurityStrongVault dssVault = (DeviceSecurityStrongVault) vault;
                Cipher cipher;
                // The cipher follows vault state. Paired AES keys use their own decryption cipher.
                // Otherwise stored master key data is decrypted with its saved IV, or, when there
                // is none, an encryption cipher is prepared to create it.
                if (dssVault.isAESPairedKeyEncrypted()) {
                    String encryptedKeyIV = dssVault.getIVString();
                    cipher = PairedAESKeysHelper.getDecryptionCipher(vault.biometricCypherKey, encryptedKeyIV);
                } else {
                    CryptoData masterKeyCryptoData = dssVault.getMasterKeyCryptoData();
                    if (masterKeyCryptoData != null) {
                        // Decyrption
                        cipher = BiometricCipherHelper.getCypherForDecryption(vault.biometricCypherKey, vault.config.deviceSecurityType, masterKeyCryptoData.iv, this);
                    } else {
                        // Encrption
                        cipher = BiometricCipherHelper.getCypherForEncryption(vault.biometricCypherKey, vault.config.deviceSecurityType, this);
                    }
                }

                // Wrapping the cipher in a CryptoObject ties the keystore key to this prompt; the
                // weak-vault path authenticates without a cipher.
                BiometricPrompt.CryptoObject cryptoObject = new BiometricPrompt.CryptoObject(cipher);
                biometricPrompt.authenticate(promptInfo, cryptoObject);
            } else {
                biometricPrompt.authenticate(promptInfo);
            }
        } catch (VaultError e) {
            // An invalidated key leaves the stored data unreadable, so the vault is cleared and
            // its key removed; the next encryption creates a new key.
            if (e instanceof InvalidatedCredentialsError) {
                try {
                    vault.clear();
                    BiometricCipherHelper.removeKey(vault.biometricCypherKey);
                } catch (VaultError vaultError) {
                    vaultError.printStackTrace();
                }
            }

            vault.handleError(e);

            System.out.println(e.getErrorCode());
            Intent intent = new Intent();
            intent.putExtra("errorJson", VaultErrors.toJSON(e).toString());
            // The caller reads errorJson from the canceled result.
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }

    private BiometricPrompt createBiometricPrompt() {
        // Callbacks run on the main thread, where setResult and finish are called.
        Executor executor = new Handler(Looper.getMainLooper())::post;
        BiometricPrompt.AuthenticationCallback callback = new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                onPromptError(errorCode, errString);
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                try {
                    onPromptSuccess(result);
                } catch (VaultError error) {
                    Intent intent = new Intent();
                    intent.putExtra("errorJson", VaultErrors.toJSON(error).toString());
                    setResult(RESULT_CANCELED, intent);
                    finish();
                }
            }
        };
        return new BiometricPrompt(this, executor, callback);
    }

    private BiometricPrompt.PromptInfo createPromptInfo(IdentityVaultConfig config) {
        boolean isStrongVault = vault instanceof DeviceSecurityStrongVault;
        BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder()
                .setConfirmationRequired(false);

        if (config.androidBiometricsPromptDescription != null) {
            builder.setDescription(config.androidBiometricsPromptDescription);
        }

        if (config.androidBiometricsPromptSubtitle != null) {
            builder.setSubtitle(config.androidBiometricsPromptSubtitle);
        }

        if (config.androidBiometricsPromptTitle != null) {
            builder.setTitle(config.androidBiometricsPromptTitle);
        }

        // Allowed authenticators follow the security type: strong vaults, whose keystore keys need
        // strong authentication, get BIOMETRIC_STRONG, and other vaults get BIOMETRIC_WEAK.
        if(vault.config.deviceSecurityType.equals("SystemPasscode")){
            if (isStrongVault) {
                builder.setAllowedAuthenticators(BiometricManager.Authenticators.DEVICE_CREDENTIAL);
            } else {
                builder.setAllowedAuthenticators(BiometricManager.Authenticators.DEVICE_CREDENTIAL |
                        BiometricManager.Authenticators.BIOMETRIC_WEAK);
            }
        } else if(vault.config.deviceSecurityType.equals("Biometrics")){
            if (isStrongVault) {
                builder.setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG);
            } else {
                builder.setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK);
            }
            // Only this branch sets a negative button, because androidx requires negative button
            // text when device credential is not allowed and rejects it when it is.
            builder.setNegativeButtonText(config.androidBiometricsNegativeButtonText);
        } else if(vault.config.deviceSecurityType.equals("Both")) {
            if (isStrongVault) {
                    builder.setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG |
                            BiometricManager.Authenticators.DEVICE_CREDENTIAL);
            } else {
                builder.setAllowedAuthenticators(BiometricManager.Authenticators.DEVICE_CREDENTIAL |
                        BiometricManager.Authenticators.BIOMETRIC_WEAK);
            }
        }

        return builder.build();
    }

    private void onPromptError(int errorCode, CharSequence errString) {
        VaultError error;
        // The lockout codes also record a permanent or a temporary biometrics lock on Device
        // before reporting the lockout error.
        switch (errorCode) {
            case BiometricPrompt.ERROR_LOCKOUT_PERMANENT:
                Device.device.setPermanentBiometricsLock();
                error = new BiometricsLockedOutError();
                break;
            case BiometricPrompt.ERROR_LOCKOUT:
                Device.device.setBiometricsLock();
                error = new BiometricsLockedOutError();
                break;
            case BiometricPrompt.ERROR_CANCELED:
            case BiometricPrompt.ERROR_NEGATIVE_BUTTON:
            case BiometricPrompt.ERROR_USER_CANCELED:
                error = new UserCanceledAuthError();
                break;
            case BiometricPrompt.ERROR_NO_BIOMETRICS:
            case BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL:
                error = new BiometricsNotEnabledError();
                break;
            case BiometricPrompt.ERROR_HW_NOT_PRESENT:
                error = new SecurityNotAvailableError();
                break;
            // Any other code becomes a generic vault error carrying the prompt's message.
            default:
                error = new VaultError(errString.toString());
                break;
        }

        vault.handleError(error);
        Intent intent = new Intent();
        intent.putExtra("errorJson", VaultErrors.toJSON(error).toString());
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    private void onPromptSuccess(BiometricPrompt.AuthenticationResult authResult) throws VaultError {
        // A successful prompt clears any recorded biometrics lock.
        Device.device.clearBiometricsLock();

        if (vault instanceof DeviceSecurityStrongVault) {
            DeviceSecurityStrongVault deviceSecurityStrongVault = (DeviceSecurityStrongVault) vault;
            // The cipher unlocked by the prompt goes to the strong vault; a vault of neither type
            // gets no update but still returns RESULT_OK.
            deviceSecurityStrongVault.setMasterKeyCipher(authResult.getCryptoObject().getCipher());
        } else if (vault instanceof DeviceSecurityWeakVault) {
            DeviceSecurityWeakVault deviceSecurityWeakVault = (DeviceSecurityWeakVault) vault;
            deviceSecurityWeakVault.setAuthed();
        }

        setResult(RESULT_OK);
        finish();
    }
}
