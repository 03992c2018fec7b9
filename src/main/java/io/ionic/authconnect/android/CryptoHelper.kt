/*
 * Helpers for random, hashing and base64url work in a PKCE-style exchange. Random bytes become a
 * URL-safe string, and generateCodeChallenge hashes such a string with SHA-256 and encodes the
 * digest the same unpadded, URL-safe way.
 */
package io.ionic.authconnect.android

import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom

fun getRandom(len: Int) : ByteArray{
    val random = SecureRandom()
    val ret = ByteArray(len)
    random.nextBytes(ret)
    return ret
}

/**
 * Calls itself until the encoded text contains no "--"; for example, 32 random bytes encode to 43
 * characters.
 */
fun getRandomString(len: Int) : String {
    val string = encodeAsBase64(getRandom(len))
    if (string.contains("--")) {
        return getRandomString(len)
    }
    return string
}

fun getASCIIBytes(value: String) : ByteArray {
    return value.toByteArray(Charsets.US_ASCII)
}

@Throws(AuthConnectErrors.CryptoError::class)
fun hashSHA256(input: ByteArray): ByteArray {
    try {
        val messageDigest = MessageDigest.getInstance("SHA-256")
        messageDigest.update(input, 0, input.size)
        return messageDigest.digest()
    } catch (e: NoSuchAlgorithmException) {
        throw AuthConnectErrors.CryptoError("Failed to get SHA-256 signature")
    }
}

fun encodeAsBase64(bytes: ByteArray): String {
    // Uses the URL-safe alphabet with no padding or line breaks, so the output can go into URLs
    // unchanged.
    return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}

@Throws(AuthConnectErrors.CryptoError::class)
fun generateCodeChallenge(verifier: String): String {
    // The SHA-256 digest is always 32 bytes, so the challenge is always 43 characters long.
    return encodeAsBase64(hashSHA256(getASCIIBytes(verifier)))
}

fun decodeFromBase64URL(input: String): String {
    val inputB = input.toByteArray(Charsets.UTF_8)
    return String(Base64.decode(inputB, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP), Charsets.UTF_8)
}
