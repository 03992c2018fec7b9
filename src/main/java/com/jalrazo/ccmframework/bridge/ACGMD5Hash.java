package com.jalrazo.ccmframework.bridge;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ACGMD5Hash {
    String md5Hash;

    String TAG = ACGMD5Hash.class.getSimpleName();

    // Returns the hex MD5 hash of the ID, or the ID itself if MD5 is unavailable
    public String ACGMD5Hash(String acgID) {

        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(acgID.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String, two digits per byte
            StringBuffer hexString = new StringBuffer();
            for (int i=0; i<messageDigest.length; i++) {
                // Masking with 0xFF stops negative bytes from sign-extending. Padding keeps two
                // digits per byte, for example 0x0A gives "a" and then "0a". The 16-byte MD5
                // result always gives 32 hex characters.
                String hex = Integer.toHexString(0xFF & messageDigest[i]);
                while (hex.length() < 2){
                    hex = "0" + hex;
                }
                hexString.append(hex);
            }

            Log.d(TAG, "MD5Hash: " + hexString);

            acgID = hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return acgID;
    }

    public void setMd5Hash(String memberACGMemberID) {
        md5Hash = ACGMD5Hash(memberACGMemberID);
    }

    public String getMd5Hash() {
        return md5Hash;
    }
}
