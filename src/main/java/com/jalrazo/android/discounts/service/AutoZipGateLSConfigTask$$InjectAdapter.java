/*
 * Supplies AutoZipGateLSConfigTask instances to Dagger and fills their injected fields. attach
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
 * A Dagger members injector for {@link AutoZipGateLSConfigTask}.
 */
public final class AutoZipGateLSConfigTask$$InjectAdapter extends Binding<AutoZipGateLSConfigTask> implements Provider<AutoZipGateLSConfigTask>, MembersInjector<AutoZipGateLSConfigTask> {
    /**
     * Null until attach runs, so get and injectMembers need attach to have been called first.
     */
    private Binding<Bus> mBus;
    private Binding<SafeAsyncTask> supertype;

    public AutoZipGateLSConfigTask$$InjectAdapter() {
        super("com.jalrazo.android.discounts.service.AutoZipGateLSConfigTask", "members/com.jalrazo.android.discounts.service.AutoZipGateLSConfigTask", false, AutoZipGateLSConfigTask.class);
    }

    @Override
    public void attach(Linker linker) {
        mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AutoZipGateLSConfigTask.class, getClass().getClassLoader());
        // The "members/" key asks for the injector of SafeAsyncTask's own fields rather than a
        // provider of SafeAsyncTask.
        supertype = (Binding<SafeAsyncTask>) linker.requestBinding("members/com.jalrazo.android.discounts.util.SafeAsyncTask", AutoZipGateLSConfigTask.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mBus);
        injectMembersBindings.add(supertype);
    }

    @Override
    public AutoZipGateLSConfigTask get() {
        AutoZipGateLSConfigTask result = new AutoZipGateLSConfigTask();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(AutoZipGateLSConfigTask object) {
        object.mBus = mBus.get();
        // Runs after mBus is assigned, so fields declared in SafeAsyncTask are filled last.
        supertype.injectMembers(object);
    }
}
