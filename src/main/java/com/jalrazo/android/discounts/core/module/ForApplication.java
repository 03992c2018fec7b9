/*
 * Qualifier annotation, kept at runtime, used to tell apart bindings of one type.
 */
package com.jalrazo.android.discounts.core.module;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface ForApplication {
}
