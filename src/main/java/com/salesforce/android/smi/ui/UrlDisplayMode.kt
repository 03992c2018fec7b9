package com.salesforce.android.smi.ui

/** Where links in messages open: in an in-app browser tab or in the device's browser. */
enum class UrlDisplayMode {
    InlineBrowser,
    ExternalBrowser,
}
