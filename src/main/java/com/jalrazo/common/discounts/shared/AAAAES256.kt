/*
 * Contract for decrypting bytes with a key and IV into text, returning null on failure.
 */
package com.jalrazo.common.discounts.shared

interface AAAAES256 {
    fun decrypt(encryptedText: ByteArray, key: ByteArray, iv: ByteArray): String?
}
