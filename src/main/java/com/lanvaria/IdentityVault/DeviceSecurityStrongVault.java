package com.lanvaria.IdentityVault;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;

/**
 * A device security vault whose data is sealed with a random master passcode; the master passcode
 * itself is sealed with an AndroidKeyStore key that only works after the user authenticates
 * (BiometricCipherHelper). BiometricPromptActivity hands over the authenticated cipher
 * (setMasterKeyCipher): with no master key stored yet it seals a new one, else it opens it.
 */
class DeviceSecurityStrongVault extends VaultBase {
    private static final String MASTER_KEY = "masterKey";
    private static final String MASTER_KEY_IV = "masterKeyIV";

    boolean invalidated;
    Cipher masterKeyCipher;
    String masterPasscode;

    DeviceSecurityStrongVault(IdentityVaultConfig config, AppCompatActivity activity) {
        super(config, activity);
    }

    @Override
    protected String getVaultType() {
        return "DeviceSecurity";
    }

    @Override
    protected String getVaultStrength() {
        return "Strong";
    }

    void setIsInvalidated(boolean invalidated) {
        this.invalidated = invalidated;
    }

    void setMasterKeyCipher(Cipher cipher) {
        this.masterKeyCipher = cipher;
    }

    boolean isAESPairedKeyEncrypted() {
        SharedPreferences prefs = prefs();
        return prefs.contains(MASTER_KEY) && prefs.contains(MASTER_KEY_IV);
    }

    String getIVString() {
        return prefs().getString(MASTER_KEY_IV, null);
    }

    CryptoData getMasterKeyCryptoData() {
        SharedPreferences prefs = prefs();
        if (!isAESPairedKeyEncrypted()) {
            return null;
        }
        return new CryptoData(CryptoData.decode(prefs.getString(MASTER_KEY, "")), CryptoData.decode(prefs.getString(MASTER_KEY_IV, "")));
    }

    @Override
    public void clear() throws VaultError {
        super.clear();
        prefs().edit().remove(MASTER_KEY).remove(MASTER_KEY_IV).apply();
        this.masterPasscode = null;
        this.masterKeyCipher = null;
    }

    @Override
    public void lock(boolean isManual) {
        super.lock(isManual);
        this.masterPasscode = null;
        this.masterKeyCipher = null;
    }

    @Override
    protected void getData() throws VaultError {
        if (this.masterPasscode == null) {
            if (this.masterKeyCipher == null) {
                throw new AuthFailedError("Device authentication is required to unlock this vault");
            }
            openMasterKey();
        }
        super.getData();
    }

    // The authenticated cipher is good for one operation: it opens the stored master key, or
    // seals a new random one when none is stored yet.
    private void openMasterKey() throws VaultError {
        Cipher cipher = this.masterKeyCipher;
        this.masterKeyCipher = null;
        try {
            CryptoData stored = getMasterKeyCryptoData();
            if (stored != null) {
                this.masterPasscode = new String(cipher.doFinal(stored.data), StandardCharsets.UTF_8);
            } else {
                byte[] secret = new byte[32];
                new SecureRandom().nextBytes(secret);
                String passcode = CryptoData.encode(secret);
                byte[] sealed = cipher.doFinal(passcode.getBytes(StandardCharsets.UTF_8));
                prefs().edit()
                        .putString(MASTER_KEY, CryptoData.encode(sealed))
                        .putString(MASTER_KEY_IV, CryptoData.encode(cipher.getIV()))
                        .apply();
                this.masterPasscode = passcode;
            }
        } catch (GeneralSecurityException e) {
            throw new AuthFailedError();
        }
    }

    private SharedPreferences prefs() {
        return this.activity.getSharedPreferences(this.persistedValuesSharedPrefsName, Context.MODE_PRIVATE);
    }
}
