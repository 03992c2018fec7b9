package com.salesforce.android.smi.ui.internal.screens.form.components

/** Where the form goes from the current section. */
internal enum class SectionDirection {
    Back,
    Next,
    Submit,
}
