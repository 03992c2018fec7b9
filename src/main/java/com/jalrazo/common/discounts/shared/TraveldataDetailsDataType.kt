/*
 * Lists detail data kinds, each holding its own name as a private string.
 */
package com.jalrazo.common.discounts.shared

enum class TraveldataDetailsDataType(private val value: String) {
    StringValue("StringValue"),
    Connector("Connector"),
    Category("Category"),
    Unknown("Unknown")
}
