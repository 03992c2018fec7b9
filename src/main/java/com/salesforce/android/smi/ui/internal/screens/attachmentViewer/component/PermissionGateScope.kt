package com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component

/**
 * Carries one callback that starts a permission request when it is invoked.
 */
data class PermissionGateScope(val requestPermissions: () -> Unit)
