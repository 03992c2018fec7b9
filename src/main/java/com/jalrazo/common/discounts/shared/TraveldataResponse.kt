/*
 * Holds one decoded travel-data reply: an optional status, an optional category list, and error
 * text read from the "error" key or its alternative name "message". Every property has a default,
 * so partial JSON still decodes, and isError defaults to whether error is non-null.
 */
package com.jalrazo.common.discounts.shared

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
public class TraveldataResponse(
    private val response: TraveldataResponseStatus? = null,
    public val categories: List<TraveldataCategory>? = null,
    @JsonNames("message")
    public val error: String? = null,
    public val isError: Boolean = error != null,
) {
    /**
     * isError is skipped here, in hashCode and in toString, so replies that differ only in isError
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TraveldataResponse) return false

        if (this.response != other.response) return false
        if (this.categories != other.categories) return false
        if (this.error != other.error) return false
        return true
    }

    override fun hashCode(): Int {
        var result = response?.hashCode() ?: 0
        result = 31 * result + (categories?.hashCode() ?: 0)
        result = 31 * result + (error?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TraveldataResponse(response=$response, categories=$categories, error=$error)"
    }
}
