/*
 * Reads key=value pairs from a bundled resource and turns three hex values into ciphertext, key
 * and IV. It decrypts them into JSON and copies the result into the shared environment. load must
 * run before anything reads the credentials or blinkDomainConfigs, which stay null or empty until
 * then, and it blocks the calling thread while the resource is read.
 */
package com.jalrazo.common.discounts.shared

import android.aaa_shared.generated.resources.Res
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal class AAAEnvironmentLoader private constructor() {

    companion object {
        private var obj = AAAEnvironmentLoader()

        fun load() {
            obj.loadInternal()
        }
    }

    /**
     * runBlocking is needed because Res.readBytes is a suspend function.
     */
    private fun loadInternal() = runBlocking {
        val codeFile = readFile("files/code.txt")
        val code = hexStringToByteArray(codeFile["CODE"] ?: "")
        // Bytes 5 through 36 inclusive give the 32-byte AES-256 key; a shorter value makes
        // sliceArray throw.
        val codeInject = hexStringToByteArray(codeFile["CODE_INJECT"] ?: "").sliceArray(5..36)
        // Bytes 2 through 17 inclusive give the 16-byte IV.
        val codeSour = hexStringToByteArray(codeFile["CODE_SOUR"] ?: "").sliceArray(2..17)
        // A failed decryption yields an empty object, so every credential becomes an empty string
        // and no blink configs are added.
        val decrypted = getAES256().decrypt(code, codeInject, codeSour) ?: "{}"
        val data = Json.parseToJsonElement(decrypted)
        with (AAAEnvironment().default) {
            awsCredentialsProd = AwsCredentials(
                retrieveValue(data, "awsProdOauthClientId"),
                retrieveValue(data, "awsProdOauthSecret")
            )
            awsCredentialsDev = AwsCredentials(
                retrieveValue(data, "awsDevOauthClientId"),
                retrieveValue(data, "awsDevOauthSecret")
            )
            // Each key starting with blink holds domain,first,second, and fewer than three fields
            // throws at config[2].
            val blinkKeys = data.jsonObject.keys.filter { it.startsWith("blink") }.toSet()
            for (key in blinkKeys) {
                val config = retrieveValue(data, key).split(",")
                blinkDomainConfigs[config[0]] = BlinkDomainConfig(config[1], config[2])
            }
        }
    }

    private suspend fun readFile(path: String): Map<String, String> {
        // The key is the text before the first '=' on each line and the value is everything after
        // it, so values may themselves contain '='.
        return Res.readBytes(path).decodeToString().split("\n").map { pair ->
            val index = pair.indexOf("=")
            arrayOf(pair.substring(0, index), pair.substring(index + 1, pair.length))
        }.associate { it[0] to it[1] }
    }

    private fun retrieveValue(jsonElement: JsonElement, fieldName: String): String {
        // A missing field comes back as an empty string.
        return jsonElement.jsonObject[fieldName]?.jsonPrimitive?.content ?: ""
    }

    /**
     * Reads two hex digits per byte, high nibble first, so "1f" gives 31. An odd length throws on
     * the last character.
     */
    private fun hexStringToByteArray(hexString: String): ByteArray {
        val len = hexString.length
        val data = ByteArray(len / 2)
        var i = 0
        while (i < len) {
            data[i / 2] = ((hexString[i].digitToInt(16) shl 4) + hexString[i + 1].digitToInt(16)).toByte()
            i += 2
        }
        return data
    }
}
