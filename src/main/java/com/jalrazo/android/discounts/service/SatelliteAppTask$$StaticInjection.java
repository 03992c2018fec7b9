/*
 * Sets the static SharedPreferences field of SatelliteAppTask from the object graph: attach
 * resolves the binding, then inject() writes its value into the one field that every
 * SatelliteAppTask instance shares.
 */
package com.jalrazo.android.discounts.service;

import android.content.SharedPreferences;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

public final class SatelliteAppTask$$StaticInjection extends StaticInjection {
  private Binding<SharedPreferences> sharedPreferences;

  @Override
  public void attach(Linker linker) {
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", SatelliteAppTask.class, getClass().getClassLoader());
  }

  @Override
  public void inject() {
    SatelliteAppTask.sharedPreferences = sharedPreferences.get();
  }
}
