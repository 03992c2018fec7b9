/*
 * Adapter for ServiceModule: its only entry point is members-injection of BaseService, and it
 * supplies no bindings, so BaseService's injected fields are filled from bindings in the other
 * modules RootModule includes.
 */
package com.jalrazo.android.discounts.core.module;

import dagger.internal.ModuleAdapter;

public final class ServiceModule$$ModuleAdapter extends ModuleAdapter<ServiceModule> {
  private static final String[] INJECTS = { "members/com.jalrazo.android.discounts.service.BaseService" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ServiceModule$$ModuleAdapter() {
    super(com.jalrazo.android.discounts.core.module.ServiceModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public ServiceModule newModule() {
    return new ServiceModule();
  }
}
