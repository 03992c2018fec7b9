/*
 * Encrypts a token string with an RSA key pair kept in the Android KeyStore, stores the ciphertext
 * through TokenContentProvider, and decrypts it again on fetch. storeToken first makes sure an
 * alias exists in shared preferences, generates a key pair under that alias, encrypts with its
 * public key and inserts the bytes. fetchToken reads the first stored blob back and decrypts it
 * with the private key found under the same alias. The alias in shared preferences is the state
 * that links the two paths, so fetchToken can only decrypt what was stored under the alias it
 * reads. Checked crypto and keystore exceptions are rethrown as RuntimeException.
 */
package com.elririo.omv.support;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;

import com.elririo.omv.ElanApplication;
import com.elririo.omv.model.TokenContentProvider;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

public class KeyStoreUtils {

    /**
     * Holds the single instance; it is set on the first getInstance call and then kept for the
     * life of the process.
     */
    private static KeyStoreUtils keyStoreUtils;

    private KeyStoreUtils(){

    }

    /**
     * Builds the instance lazily on the first call and returns that same object on every later
     * call.
     */
    public static KeyStoreUtils getInstance(){
        if(null == keyStoreUtils){
            keyStoreUtils = new KeyStoreUtils();
        }
        return keyStoreUtils;

    }

    // Creates the key alias once and keeps it in the shared preferences
    private void generateSecretKeyName() {
        Context context = ElanApplication.getInstance();
        SharedPreferences preferences
                = context.getSharedPreferences(Constants.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // An empty default stands for "no alias yet", so the null-or-empty check below covers both
        // a missing key and a blank value.
        String secretKeyName = preferences.getString("current_secret_key_alias","");
        if(secretKeyName==null || secretKeyName.isEmpty()){
            // The alias is the constant prefix, an underscore and a random UUID, so each install
            // gets its own name that is reused on later calls.
            secretKeyName = Constants.SECRET_KEY_ALIAS+"_"+String.valueOf(UUID.randomUUID());
            // commit() writes synchronously, so the alias is persisted before the key is generated
            // under it.
            preferences.edit().putString("current_secret_key_alias",secretKeyName).commit();
        }
    }

    /**
     * Returns an empty string until generateSecretKeyName has stored an alias; both key lookups
     * use whatever this returns.
     */
    private String getSecretKeyName() {
        Context context = ElanApplication.getInstance();
        SharedPreferences preferences
                = context.getSharedPreferences(Constants.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        return preferences.getString("current_secret_key_alias","");
    }


    public void generateKeyInKeyStore(Context context) {
        KeyPairGenerator keyPairGenerator = null;
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        // Adding 90 months gives a certificate end date 7 years and 6 months after the start date.
        end.add(Calendar.MONTH, 90);
        // Must run before the builder below, which reads the alias back through getSecretKeyName.
        generateSecretKeyName();
        AlgorithmParameterSpec algorithmParameterSpec = null;
        try {
            // setKeyType declares NoSuchAlgorithmException, which is why this builder sits in its
            // own try block.
            algorithmParameterSpec = new KeyPairGeneratorSpec.Builder(context)
                    .setAlias(getSecretKeyName())
                    .setKeyType(KeyProperties.KEY_ALGORITHM_RSA)
                    .setKeySize(2048)
                    .setSubject(new X500Principal("CN=test"))
                    .setSerialNumber(BigInteger.ONE)
                    .setStartDate(start.getTime())
                    .setEndDate(end.getTime())
                    .build();
        } catch (NoSuchAlgorithmException ex) {
            throw new RuntimeException("NoSuchAlgorithmException while generating Key :" + ex.getLocalizedMessage());
        }
        try {
            // The "AndroidKeyStore" provider keeps the generated pair inside the platform keystore
            // under the spec's alias rather than handing it to the caller.
            keyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException while generating Key :" + e.getLocalizedMessage());
        } catch (NoSuchProviderException e) {
            throw new RuntimeException("NoSuchProviderException while generating Key :" + e.getLocalizedMessage());
        }

        try {
            keyPairGenerator.initialize(algorithmParameterSpec);
        } catch (InvalidAlgorithmParameterException e) {
            throw new RuntimeException("InvalidAlgorithmParameterException while generating Key :" + e.getLocalizedMessage());
        }
        // The returned pair is not used here; getPublicKey and getPrivateKey later read it back
        // from the keystore by alias.
        keyPairGenerator.generateKeyPair();

    }

    /**
     * Encrypts data with RSA PKCS#1 v1.5 padding and returns null on any failure. With a 2048-bit
     * key the input can be at most 256 - 11 = 245 bytes, so a longer token makes doFinal throw and
     * this returns null.
     */
    private byte[] getBytesEncrypted(PublicKey key, byte[] data) {
        byte[] cipherbytes = null;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            cipherbytes = cipher.doFinal(data);
        } catch (Exception ex) {
            System.out.println("exception encoding key: " + ex.getMessage());
            ex.printStackTrace();
        }
        return cipherbytes;
    }

    /**
     * Decrypts with the matching private key and returns null instead of throwing when anything
     * fails, including ciphertext made under a different key pair.
     */
    private byte[] getBytesDecrypted(PrivateKey key, byte[] data) {
        byte[] cipherbytes = null;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            cipherbytes = cipher.doFinal(data);
        } catch (Exception ex) {
            System.out.println("exception decrypting the the token" + ex.getMessage());
        }
        return cipherbytes;
    }

    private KeyStore getAndroidKeyStore() {
        KeyStore androidKeyStore = null;
        try {
            androidKeyStore = KeyStore.getInstance("AndroidKeyStore");
            try {
                // An AndroidKeyStore instance must be loaded before use, and it takes a null
                // parameter because no store file or password is involved.
                androidKeyStore.load(null);
            } catch (IOException ex) {
                Log.d("KeyStoreUtilities", "IOException while getting android keystore :" + ex.getLocalizedMessage());
                throw new RuntimeException("IOException while getting android keystore" + ex.getLocalizedMessage());
            } catch (NoSuchAlgorithmException ex) {
                Log.d("KeyStoreUtilities", "NoSuchAlgorithmException while getting android keystore :" + ex.getLocalizedMessage());
                throw new RuntimeException("NoSuchAlgorithmException while getting android keystore" + ex.getLocalizedMessage());
            } catch (CertificateException ex) {
                Log.d("KeyStoreUtilities", "CertificateException while getting android keystore :" + ex.getLocalizedMessage());
                throw new RuntimeException("CertificateException while getting android keystore" + ex.getLocalizedMessage());
            }
        } catch (KeyStoreException ex) {
            Log.d("KeyStoreUtilities", "KeyStoreException while getting android keystore :" + ex.getLocalizedMessage());
            throw new RuntimeException("KeyStoreException while getting android keystore" + ex.getLocalizedMessage());
        }
        return androidKeyStore;
    }

    private PublicKey getPublicKey() {
        PublicKey publicKey = null;
        KeyStore androidKeyStore = getAndroidKeyStore();
        KeyStore.PrivateKeyEntry privateKeyEntry = null;
        try {
            // The entry is fetched with no protection parameter and cast to a private-key entry,
            // whose certificate carries the public half of the pair.
            privateKeyEntry = (KeyStore.PrivateKeyEntry) androidKeyStore.getEntry(getSecretKeyName(), null);
        } catch (NoSuchAlgorithmException ex) {
            Log.d("KeyStoreUtilities", "NoSuchAlgorithmException while getting public key :" + ex.getLocalizedMessage());
            throw new RuntimeException("NoSuchAlgorithmException while getting public key" + ex.getLocalizedMessage());
        } catch (UnrecoverableEntryException ex) {
            Log.d("KeyStoreUtilities", "UnrecoverableEntryException while getting public key :" + ex.getLocalizedMessage());
            throw new RuntimeException("UnrecoverableEntryException while getting public key" + ex.getLocalizedMessage());
        } catch (KeyStoreException ex) {
            Log.d("KeyStoreUtilities", "KeyStoreException while getting public key :" + ex.getLocalizedMessage());
            throw new RuntimeException("KeyStoreException while getting public key" + ex.getLocalizedMessage());
        }
        publicKey = privateKeyEntry.getCertificate().getPublicKey();
        return publicKey;
    }

    private PrivateKey getPrivateKey() {
        PrivateKey privateKey = null;
        KeyStore androidKeyStore = getAndroidKeyStore();
        try {
            // getKey on the same alias returns the private half; a null password is passed because
            // keystore entries here are not password protected.
            privateKey = (PrivateKey) androidKeyStore.getKey(getSecretKeyName(), null);
        } catch (NoSuchAlgorithmException ex) {
            Log.d("KeyStoreUtilities", "NoSuchAlgorithmException while getting private key :" + ex.getLocalizedMessage());
            throw new RuntimeException("NoSuchAlgorithmException while getting private key" + ex.getLocalizedMessage());
        } catch (UnrecoverableEntryException ex) {
            Log.d("KeyStoreUtilities", "UnrecoverableEntryException while getting private key :" + ex.getLocalizedMessage());
            throw new RuntimeException("UnrecoverableEntryException while getting private key" + ex.getLocalizedMessage());
        } catch (KeyStoreException ex) {
            Log.d("KeyStoreUtilities", "KeyStoreException while getting private key :" + ex.getLocalizedMessage());
            throw new RuntimeException("KeyStoreException while getting private key" + ex.getLocalizedMessage());
        }
        return privateKey;
    }

    /**
     * Generates the key pair before encrypting on every call, then inserts one row whose "token"
     * column holds the ciphertext. Any RuntimeException, including a NullPointerException from a
     * null token, is logged and rethrown with a "storing token" prefix.
     */
    public void storeToken(String token, Context context) {
        try {
            generateKeyInKeyStore(context);
            // getBytes uses the platform default charset, which is UTF-8 on Android and so matches
            // the UTF-8 decoding in fetchToken.
            byte[] encryptedBytes = getBytesEncrypted(getPublicKey(), token.getBytes());
            // getBytesEncrypted signals failure with null, so this turns that into an exception
            // the catch below reports.
            if (encryptedBytes == null) throw new RuntimeException("Token could not be encrypted");
            ContentValues contentValues = new ContentValues();
            contentValues.put("token", encryptedBytes);
            context.getContentResolver().insert(TokenContentProvider.getContentUri(), contentValues);
        } catch (RuntimeException ex) {
            Log.d("KeyStoreUtilities", "Exception while storing token:" + ex.getLocalizedMessage());
            throw new RuntimeException("Exception while storing token: " + ex.getLocalizedMessage());
        }
    }

    /**
     * Reads the "token" column of the first row only, decrypts it with the private key and decodes
     * it as UTF-8. A null cursor or an empty result returns "". Inner failures are wrapped twice,
     * so a query error reaches the caller as "Exception while fetching token:Exception while
     * fetching token:...".
     */
    public String fetchToken(Context context) {
        Cursor cursor = null;
        byte[] key_value_bytes = null;
        try {
            try {
                cursor = context.getContentResolver().query(TokenContentProvider.getContentUri(),
                        new String[]{"token"}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    key_value_bytes = cursor.getBlob(0);
                }

            } catch (Exception ex) {
                throw new RuntimeException("Exception while fetching token:" + ex.getLocalizedMessage());
            } finally {
                // Closing in finally releases the cursor on both the success and the exception
                // path.
                if (cursor != null) cursor.close();
            }
            // An empty string, not null, tells the caller no token is stored.
            if (key_value_bytes == null) return "";
            byte[] decryptedBytes = getBytesDecrypted(getPrivateKey(), key_value_bytes);
            try {
                String decryptedValue = new String(decryptedBytes, "UTF-8");
                return decryptedValue;
            } catch (UnsupportedEncodingException ex) {
                Log.d("KeyStoreUtilities", "Exception while converting token bytes to string :" + ex.getLocalizedMessage());
                throw new RuntimeException("Exception while converting token bytes to string:" + ex.getLocalizedMessage());
            }
        } catch (RuntimeException ex) {
            Log.d("KeyStoreUtilities", "Exception while fetching token:" + ex.getLocalizedMessage());
            throw new RuntimeException("Exception while fetching token:" + ex.getLocalizedMessage());
        }


    }
}
