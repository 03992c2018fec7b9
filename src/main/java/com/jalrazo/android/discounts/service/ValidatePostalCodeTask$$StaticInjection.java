/*
 * Dagger static injection for ValidatePostalCodeTask: attach must run first to request the
 * SharedPreferences binding, and inject then reads that binding and stores its value in the task's
 * static sharedPreferences field.
 */
package com.jalrazo.android.discounts.service;

import android.content.SharedPreferences;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

public final class ValidatePostalCodeTask$$StaticInjection extends StaticInjection {

  private Binding<SharedPreferences> sharedPreferences;

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ValidatePostalCodeTask.class, getClass().getClassLoader());
  }

  @Override public void inject() {
    ValidatePostalCodeTask.sharedPreferences = sharedPreferences.get();
  }
}
