package com.salesforce.android.smi.ui.internal.common.component

/** The one permission-gate scope, that of the attachment viewer. */
typealias PermissionGateScope = com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component.PermissionGateScope
