/*
 * Fills the static LoginFragmentActivity.bus field from the object graph. attach must run first to
 * look up the Bus binding; inject then replaces the default Bus with that binding's instance.
 */
package com.jalrazo.android.discounts.ui.sso;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

public final class LoginFragmentActivity$$StaticInjection extends StaticInjection {
    private Binding<Bus> bus;

    @Override
    public void attach(Linker linker) {
        bus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", LoginFragmentActivity.class, getClass().getClassLoader());
    }

    @Override
    public void inject() {
        LoginFragmentActivity.bus = bus.get();
    }
}
