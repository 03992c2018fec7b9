/*
 * Adapter for RootModule, the module that gathers the others: INCLUDES names the five modules the
 * graph pulls in, each built through its own adapter's newModule. RootModule adds no entry points,
 * static injections or bindings of its own.
 */
package com.jalrazo.android.discounts.core.module;

import dagger.internal.ModuleAdapter;

public final class RootModule$$ModuleAdapter extends ModuleAdapter<RootModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { com.jalrazo.android.discounts.core.module.AndroidModule.class, com.jalrazo.android.discounts.core.module.ApplicationModule.class, com.jalrazo.android.discounts.core.module.MapsModule.class, com.jalrazo.android.discounts.core.module.ServiceModule.class, com.jalrazo.android.discounts.core.module.UtilModule.class };

  public RootModule$$ModuleAdapter() {
    // Unlike the included modules, complete is true and library false here, so validation of the
    // combined graph expects every dependency of the included modules to be bound.
    super(com.jalrazo.android.discounts.core.module.RootModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public RootModule newModule() {
    return new RootModule();
  }
}
