/*
 * Serializable, mutable set of five optional TraveldataOptions slots, with equals, hashCode and
 * toString written by hand over all five fields.
 */
package com.jalrazo.common.discounts.shared

import kotlinx.serialization.Serializable

@Serializable
class TraveldataRequestBodyTypes(
    var fuel: TraveldataOptions? = null,
    var evcs: TraveldataOptions? = null,
    var discount: TraveldataOptions? = null,
    var aar: TraveldataOptions? = null,
    var office: TraveldataOptions? = null
) {

    /**
     * Two instances are equal only when every slot matches by its own equals, with null matching
     * only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TraveldataRequestBodyTypes) return false
        if (fuel != other.fuel) return false
        if (evcs != other.evcs) return false
        if (discount != other.discount) return false
        if (aar != other.aar) return false
        if (office != other.office) return false
        return true
    }

    override fun hashCode(): Int {
        // A null slot counts as 0 and each later slot folds in after multiplying by 31, so all
        // slots null gives a hash of 0.
        var result = fuel?.hashCode() ?: 0
        result = 31 * result + (evcs?.hashCode() ?: 0)
        result = 31 * result + (discount?.hashCode() ?: 0)
        result = 31 * result + (aar?.hashCode() ?: 0)
        result = 31 * result + (office?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TraveldataRequestBodyTypes(fuel=$fuel, evcs=$evcs, discount=$discount, aar=$aar, office=$office)"
    }

}
