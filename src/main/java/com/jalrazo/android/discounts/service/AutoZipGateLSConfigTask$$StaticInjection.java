/*
 * Fills the static sharedPreferences field of AutoZipGateLSConfigTask. attach looks up the
 * SharedPreferences binding, and inject copies its value into the static field, so inject needs
 * attach to have run first.
 */
package com.jalrazo.android.discounts.service;

import android.content.SharedPreferences;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

/**
 * A Dagger static injector for {@link AutoZipGateLSConfigTask}.
 */
public final class AutoZipGateLSConfigTask$$StaticInjection extends StaticInjection {

    private Binding<SharedPreferences> sharedPreferences;

    @Override
    public void attach(Linker linker) {
        sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", AutoZipGateLSConfigTask.class, getClass().getClassLoader());
    }

    @Override
    public void inject() {
        AutoZipGateLSConfigTask.sharedPreferences = sharedPreferences.get();
    }
}
