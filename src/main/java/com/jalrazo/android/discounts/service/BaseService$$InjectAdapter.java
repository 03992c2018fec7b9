/*
 * Supplies BaseService instances to Dagger and injects their mBus field. attach looks up the Bus
 * binding, getDependencies reports it as a members-injection dependency, and get creates a service
 * with the no-argument constructor and passes it to injectMembers. Unlike the task adapters, it
 * requests no superclass binding, so mBus is the only field it sets.
 */
package com.jalrazo.android.discounts.service;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Dagger members injector for {@link BaseService}.
 */
public final class BaseService$$InjectAdapter extends Binding<BaseService> implements Provider<BaseService>, MembersInjector<BaseService> {
    /**
     * Null until attach runs, so get and injectMembers need attach to have been called first.
     */
    private Binding<Bus> mBus;

    public BaseService$$InjectAdapter() {
        super("com.jalrazo.android.discounts.service.BaseService", "members/com.jalrazo.android.discounts.service.BaseService", false, BaseService.class);
    }

    @Override
    public void attach(Linker linker) {
        mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", BaseService.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mBus);
    }

    @Override
    public BaseService get() {
        BaseService result = new BaseService();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(BaseService object) {
        // Takes the value from the Bus binding on each call.
        object.mBus = mBus.get();
    }
}
