package com.lanvaria.IdentityVault;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encrypted bytes with their IV, and the vault's encryption of stored data. Data is sealed in up
 * to two AES-GCM layers: with a passcode (a custom passcode or a strong vault's master passcode)
 * into {"data","iv","salt"}, then always with the vault's own AndroidKeyStore key (alias = the
 * vault's data preference name) into {"data","iv"}. Decryption removes the layers it finds; a
 * wrong passcode is an AuthFailedError.
 */
public class CryptoData {
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int TAG_BITS = 128;
    private static final int PBKDF2_ITERATIONS = 10000;

    public final byte[] data;
    public final byte[] iv;

    public CryptoData(byte[] data, byte[] iv) {
        this.data = data;
        this.iv = iv;
    }

    public static String encrypt(String keyAlias, String plainText, @Nullable String passcode, Context context) throws VaultError {
        try {
            String inner = plainText;
            if (passcode != null) {
                byte[] salt = new byte[16];
                new SecureRandom().nextBytes(salt);
                Cipher cipher = Cipher.getInstance(TRANSFORMATION);
                cipher.init(Cipher.ENCRYPT_MODE, passcodeKey(passcode, salt));
                inner = new JSONObject()
                        .put("data", encode(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8))))
                        .put("iv", encode(cipher.getIV()))
                        .put("salt", encode(salt))
                        .toString();
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getOrCreateStorageKey(keyAlias));
            return new JSONObject()
                    .put("data", encode(cipher.doFinal(inner.getBytes(StandardCharsets.UTF_8))))
                    .put("iv", encode(cipher.getIV()))
                    .toString();
        } catch (Exception e) {
            throw new VaultError("CryptoData.encrypt, " + e);
        }
    }

    public static String decrypt(String keyAlias, String encrypted, @Nullable String passcode, Context context) throws VaultError {
        String inner;
        try {
            JSONObject outer = new JSONObject(encrypted);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, getOrCreateStorageKey(keyAlias),
                    new GCMParameterSpec(TAG_BITS, decode(outer.getString("iv"))));
            inner = new String(cipher.doFinal(decode(outer.getString("data"))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new VaultError("CryptoData.decrypt, " + e);
        }
        if (passcode == null) {
            return inner;
        }
        try {
            JSONObject sealed = new JSONObject(inner);
            if (sealed.length() != 3 || !sealed.has("data") || !sealed.has("iv") || !sealed.has("salt")) {
                return inner;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, passcodeKey(passcode, decode(sealed.getString("salt"))),
                    new GCMParameterSpec(TAG_BITS, decode(sealed.getString("iv"))));
            return new String(cipher.doFinal(decode(sealed.getString("data"))), StandardCharsets.UTF_8);
        } catch (AEADBadTagException e) {
            throw new AuthFailedError();
        } catch (JSONException e) {
            return inner;
        } catch (Exception e) {
            throw new VaultError("CryptoData.decrypt, " + e);
        }
    }

    static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    private static SecretKey passcodeKey(String passcode, byte[] salt) throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
        byte[] key = factory.generateSecret(new PBEKeySpec(passcode.toCharArray(), salt, PBKDF2_ITERATIONS, 256)).getEncoded();
        return new SecretKeySpec(key, "AES");
    }

    private static SecretKey getOrCreateStorageKey(String keyAlias) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        SecretKey key = (SecretKey) keyStore.getKey(keyAlias, null);
        if (key != null) {
            return key;
        }
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        keyGenerator.init(new KeyGenParameterSpec.Builder(keyAlias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return keyGenerator.generateKey();
    }
}
