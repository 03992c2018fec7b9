/*
 * Models one travel-data detail entry whose optional text fields are filled according to its
 * dataType. JSON decoding goes through TraveldataDetailsDataSerializer, which sets dataType from
 * the JSON's shape before the generated serializer reads the fields. Equality, hashing and text
 * form all use dataType alone.
 */
package com.jalrazo.common.discounts.shared

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.Serializable

/**
 * KeepGeneratedSerializer keeps generatedSerializer() available so the custom serializer can
 * delegate to it, and this experimental annotation needs the OptIn.
 */
@OptIn(ExperimentalSerializationApi::class)
@KeepGeneratedSerializer
@Serializable(with = TraveldataDetailsDataSerializer::class)
class TraveldataDetailsData constructor(
    private val dataType: TraveldataDetailsDataType,
    private val value: String? = null,
    private val oem: String? = null,
    private val ref: String? = null,
    private val amps: String? = null,
    private val date: String? = null,
    private val mode: String? = null,
    private val type: String? = null,
    private val cable: String? = null,
    private val phase: String? = null,
    private val power: String? = null,
    private val volts: String? = null,
    private val status: String? = null,
    private val station: String? = null,
    private val connectorId: String? = null,
    private val icon: String? = null,
    private val name: String? = null,
    val level: Int? = null,
    val modCode: String? = null,
    private val parentModCode: String? = null,
) {
    /**
     * Instances with the same dataType are equal even when every other field differs, so a set
     * keeps only one per dataType.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TraveldataDetailsData) return false
        return dataType == other.dataType
    }

    override fun hashCode(): Int {
        return dataType.hashCode()
    }

    override fun toString(): String {
        return "TraveldataDetailsData(dataType=$dataType)"
    }
}
