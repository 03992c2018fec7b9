/*
 * Adapter for the empty MapsModule: it declares no entry points, static injections or includes and
 * adds no bindings, so including it only registers the module class.
 */
package com.jalrazo.android.discounts.core.module;

import dagger.internal.ModuleAdapter;

public final class MapsModule$$ModuleAdapter extends ModuleAdapter<MapsModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public MapsModule$$ModuleAdapter() {
    super(com.jalrazo.android.discounts.core.module.MapsModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public MapsModule newModule() {
    return new MapsModule();
  }
}
