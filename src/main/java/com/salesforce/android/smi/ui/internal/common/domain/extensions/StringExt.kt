package com.salesforce.android.smi.ui.internal.common.domain.extensions

/** The empty string, as String.EMPTY_STRING. */
val String.Companion.EMPTY_STRING: String get() = ""

/** A text to show: a first line and an optional second one. */
data class SMIStringResource(val primaryText: String, val secondaryText: String? = null)
