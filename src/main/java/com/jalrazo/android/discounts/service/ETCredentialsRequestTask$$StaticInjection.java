/*
 * Dagger static injection for ETCredentialsRequestTask. attach resolves a SharedPreferences
 * binding, and inject stores its value in the static field, so attach must run first.
 */
package com.jalrazo.android.discounts.service;

import android.content.SharedPreferences;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

public final class ETCredentialsRequestTask$$StaticInjection extends StaticInjection {
  private Binding<SharedPreferences> sharedPreferences;

  @Override public void attach(Linker linker) {
    sharedPreferences = (Binding<SharedPreferences>)linker.requestBinding("android.content.SharedPreferences", ETCredentialsRequestTask.class, getClass().getClassLoader());
  }

  @Override public void inject() {
    // Every task instance shares this field, and call() replaces it with the default preferences.
    ETCredentialsRequestTask.sharedPreferences = sharedPreferences.get();
  }
}
