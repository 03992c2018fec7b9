/*
 * Identifies the system behind a status by an id string and an organization object, and both are
 * required when decoding. equals and hashCode use both fields, with the organization compared
 * through its own equals and hashCode. toString prints both because the properties are private and
 * otherwise hidden.
 */
package com.jalrazo.common.discounts.shared

import kotlinx.serialization.Serializable

@Serializable
public class TraveldataResponseStatusSourceSystem(
    private val systemId: String,
    private val systemOrganization: TraveldataResponseStatusSourceSystemOrg,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TraveldataResponseStatusSourceSystem) return false

        if (this.systemId != other.systemId) return false
        if (this.systemOrganization != other.systemOrganization) return false
        return true
    }

    override fun hashCode(): Int {
        var result = systemId.hashCode()
        result = 31 * result + systemOrganization.hashCode()
        return result
    }

    override fun toString(): String {
        return "TraveldataResponseStatusSourceSystem(systemId=$systemId, systemOrganization=$systemOrganization)"
    }
}
