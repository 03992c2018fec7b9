package com.salesforce.android.smi.ui.internal.common.preview

/** Marks preview code, which coverage reports leave out. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CLASS)
annotation class ExcludeFromJacocoGeneratedReport
