package com.zendania.android.iawebservices.accountmanager.util;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5) encryption of the passwords kept in the AccountManager. The key is derived from
 * a random secret made once and kept in the given preferences, together with the account name, so
 * a password only decrypts under the account it was stored for. The output is Base64 of IV and
 * cipher text.
 */
public class AESCrypto implements Crypto {

    private static final String PREF_SECRET = "aes_secret";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private final SharedPreferences preferences;

    public AESCrypto(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @NonNull
    @Override
    public String encrypt(@NonNull String data, @NonNull String password) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key(data), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(password.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[IV_LENGTH + encrypted.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    @NonNull
    @Override
    public String decrypt(@NonNull String data, @NonNull String password) throws Exception {
        byte[] in = Base64.decode(password, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key(data), new IvParameterSpec(in, 0, IV_LENGTH));
        return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
    }

    private SecretKeySpec key(String accountName) throws Exception {
        String secret = preferences.getString(PREF_SECRET, null);
        if (secret == null) {
            byte[] random = new byte[32];
            new SecureRandom().nextBytes(random);
            secret = Base64.encodeToString(random, Base64.NO_WRAP);
            preferences.edit().putString(PREF_SECRET, secret).commit();
        }
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(Base64.decode(secret, Base64.NO_WRAP));
        digest.update(accountName.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest.digest(), "AES");
    }
}
