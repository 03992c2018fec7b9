/*
 * Dagger binding for PredictiveRSOCardManager. attach looks up bindings for the Bus, the
 * AuthenticationProvider and the CardListManager member injector. get builds a new instance and
 * passes it to injectMembers, which sets the two fields and then lets the superclass binding fill
 * the inherited members.
 */
package com.jalrazo.android.discounts.controller;

import com.jalrazo.android.discounts.model.sso.oauth.AuthenticationProvider;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dependency injection adapter used for this Manager.
 */
public final class PredictiveRSOCardManager$$InjectAdapter extends Binding<PredictiveRSOCardManager> implements
        Provider<PredictiveRSOCardManager>, MembersInjector<PredictiveRSOCardManager> {

    private Binding<Bus> bus;
    private Binding<AuthenticationProvider> authenticationProvider;
    private Binding<CardListManager> supertype;

    public PredictiveRSOCardManager$$InjectAdapter() {
        // The first key serves get() and the "members/" key serves injectMembers; false marks the
        // binding as not a singleton, so every get() builds a fresh manager.
        super("com.jalrazo.android.discounts.controller.PredictiveRSOCardManager", "members/com.jalrazo.android.discounts.controller.PredictiveRSOCardManager",
                false, PredictiveRSOCardManager.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", PredictiveRSOCardManager.class, getClass().getClassLoader());
        authenticationProvider = (Binding<AuthenticationProvider>) linker.requestBinding("com.jalrazo.android.discounts.model.sso.oauth.AuthenticationProvider", PredictiveRSOCardManager.class, getClass().getClassLoader());
        // Asks for CardListManager's member injector rather than a provider; the trailing flags
        // let it have no injectable members and treat it as a library binding.
        supertype = (Binding<CardListManager>) linker.requestBinding("members/com.jalrazo.android.discounts.controller.CardListManager", PredictiveRSOCardManager.class,
                getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every dependency is listed as a members-injection dependency, since the manager is made
        // with its no-argument constructor rather than through constructor injection.
        injectMembersBindings.add(bus);
        injectMembersBindings.add(authenticationProvider);
        injectMembersBindings.add(supertype);
    }

    @Override
    public PredictiveRSOCardManager get() {
        PredictiveRSOCardManager result = new PredictiveRSOCardManager();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(PredictiveRSOCardManager object) {
        object.bus = bus.get();
        object.authenticationProvider = authenticationProvider.get();
        // Runs after this class's fields are set and fills whatever CardListManager itself
        // declares for injection.
        supertype.injectMembers(object);
    }

}
