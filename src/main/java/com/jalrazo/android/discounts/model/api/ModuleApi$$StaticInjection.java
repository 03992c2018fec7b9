package com.jalrazo.android.discounts.model.api;

import android.content.SharedPreferences;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

/**
 * Static Injection to acquire the SharedPreference instance need for binding a SharedPreference in a static context.
 */
public final class ModuleApi$$StaticInjection extends StaticInjection {
  private Binding<SharedPreferences> sharedPreferences;

  @Override public void attach(Linker linker) {
    // Keyed by the plain SharedPreferences type, so whichever module binds that type supplies it.
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ModuleApi.class, getClass().getClassLoader());
  }

  @Override public void inject() {
    // Sets the static field shared by all ModuleApi instances. onCreate may overwrite it later.
    ModuleApi.sharedPreferences = sharedPreferences.get();
  }
}
