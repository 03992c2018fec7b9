package com.jalrazo.android.discounts.core.module;

import com.jalrazo.android.discounts.service.BaseService;

import dagger.Module;

/**
 * A module used to inject services.
 */
@Module(library = true, complete = false, injects = { BaseService.class })
public class ServiceModule {
}
