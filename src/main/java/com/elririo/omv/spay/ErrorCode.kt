package com.elririo.omv.spay

import com.samsung.android.sdk.samsungpay.v2.SpaySdk
import com.samsung.android.sdk.samsungpay.v2.card.CardManager

import java.util.HashMap

/**
 * Reverse lookup from integer error codes to their constant names, built by reflection over the
 * ERROR_ int fields of SpaySdk and CardManager.
 */
class ErrorCode {
    private val errorCodeMap = HashMap<Int, String>()

    init {
        createErrorCodeMap(SpaySdk::class.java)
        // CardManager is read second, so if both classes share a code value, the CardManager name
        // overwrites the SpaySdk one.
        createErrorCodeMap(CardManager::class.java)
    }

    private fun createErrorCodeMap(clazz: Class<*>) {
        for (field in clazz.declaredFields) {
            val fieldName = field.name
            if (fieldName.startsWith("ERROR_") && field.type == Int::class.javaPrimitiveType) { // check if it is an error code
                try {
                    // Reading an instance field with a null receiver throws; the catch skips it.
                    val code = field.getInt(null) // Static fields can be read with a null instance
                    errorCodeMap[code] = field.name
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    // Method to get the error code name from int
    fun getErrorCodeName(errorCode: Int): String {
        // Codes with no matching constant give "Unknown", never null.
        return errorCodeMap[errorCode] ?: "Unknown"
    }
}
