/*
 * Fills LogoutReceiver's static sharedPreferences field through Dagger. attach() looks up the
 * SharedPreferences binding from the linker, and inject(), which must come after attach, copies
 * its value into the static field.
 */
package com.jalrazo.android.discounts.receivers;

import android.content.SharedPreferences;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

public final class LogoutReceiver$$StaticInjection extends StaticInjection {

    private Binding<SharedPreferences> sharedPreferences;

    @Override
    public void attach(Linker linker) {
        sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", LogoutReceiver.class, getClass().getClassLoader());
    }

    @Override
    public void inject() {
        LogoutReceiver.sharedPreferences = sharedPreferences.get();
    }
}
