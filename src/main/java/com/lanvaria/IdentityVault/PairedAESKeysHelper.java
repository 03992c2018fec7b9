package com.lanvaria.IdentityVault;

import android.security.keystore.KeyPermanentlyInvalidatedException;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Opens a strong vault's master key, which is sealed with the AES key paired with the vault in
 * the AndroidKeyStore (alias = the vault's biometric cypher key) and stored with its IV as text.
 */
public class PairedAESKeysHelper {

    public static Cipher getDecryptionCipher(String keyAlias, String ivString) throws VaultError {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(keyAlias, null);
            if (key == null) {
                // The paired key is gone, so the stored master key can never be opened again.
                throw new InvalidatedCredentialsError();
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, CryptoData.decode(ivString)));
            return cipher;
        } catch (VaultError e) {
            throw e;
        } catch (KeyPermanentlyInvalidatedException e) {
            throw new InvalidatedCredentialsError();
        } catch (Exception e) {
            throw new UnexpectedKeystoreError(e.getLocalizedMessage());
        }
    }
}
