/*
 * Empty library module that adds no bindings, entry points or includes.
 */
package com.jalrazo.android.discounts.core.module;

import dagger.Module;

@Module(library = true, complete = false, injects = {})
public class MapsModule {
}
