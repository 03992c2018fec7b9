/*
 * Decrypts with AES in GCM mode and returns the UTF-8 text, or null when anything fails, including
 * a wrong key length or a tag mismatch.
 */
package com.jalrazo.common.discounts.shared

import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

internal class AndroidAES256: AAAAES256 {
    override fun decrypt(encryptedText: ByteArray, key: ByteArray, iv: ByteArray): String? {
        return try {
            val secretKeySpec = SecretKeySpec(key, "AES")
            // GCM checks the tag at the end of the ciphertext, so doFinal throws if the data, key
            // or IV do not match.
            val gcmSpec = GCMParameterSpec(128, iv) // 16-byte GCM Tag Length
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, gcmSpec)
            val decrypted = cipher.doFinal(encryptedText)
            String(decrypted, StandardCharsets.UTF_8)
        } catch (e: Exception) {
            null
        }
    }
}
