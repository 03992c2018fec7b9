/*
 * Supplies AutoZipGateIPConfigTask instances to Dagger and fills their injected fields. attach
 * resolves two bindings from the linker: the Bus and the members binding of the SafeAsyncTask
 * superclass. get builds a task with the no-argument constructor and passes it to injectMembers,
 * which sets mBus and then lets the superclass binding fill inherited fields. getDependencies
 * reports both bindings as members-injection dependencies so the object graph can check them.
 */
package com.jalrazo.android.discounts.service;

import com.jalrazo.android.discounts.util.SafeAsyncTask;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Dagger members injector for {@link AutoZipGateIPConfigTask}.
 */
public final class AutoZipGateIPConfigTask$$InjectAdapter extends Binding<AutoZipGateIPConfigTask> implements Provider<AutoZipGateIPConfigTask>, MembersInjector<AutoZipGateIPConfigTask> {
    /**
     * Null until attach runs, so get and injectMembers need attach to have been called first.
     */
    private Binding<Bus> mBus;
    private Binding<SafeAsyncTask> supertype;

    public AutoZipGateIPConfigTask$$InjectAdapter() {
        super("com.jalrazo.android.discounts.service.AutoZipGateIPConfigTask", "members/com.jalrazo.android.discounts.service.AutoZipGateIPConfigTask", false, AutoZipGateIPConfigTask.class);
    }

    @Override
    public void attach(Linker linker) {
        mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AutoZipGateIPConfigTask.class, getClass().getClassLoader());
        // The "members/" key asks for the injector of SafeAsyncTask's own fields rather than a
        // provider of SafeAsyncTask.
        supertype = (Binding<SafeAsyncTask>) linker.requestBinding("members/com.jalrazo.android.discounts.util.SafeAsyncTask", AutoZipGateIPConfigTask.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mBus);
        injectMembersBindings.add(supertype);
    }

    @Override
    public AutoZipGateIPConfigTask get() {
        AutoZipGateIPConfigTask result = new AutoZipGateIPConfigTask();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(AutoZipGateIPConfigTask object) {
        object.mBus = mBus.get();
        // Runs after mBus is assigned, so fields declared in SafeAsyncTask are filled last.
        supertype.injectMembers(object);
    }
}
