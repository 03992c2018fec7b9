package com.salesforce.android.smi.ui.internal.common.domain

import java.util.Locale

internal object LocaleUtil {
    fun getCurrentLocale(): Locale = Locale.getDefault()
}
