/*
 * Dagger member injector for CSIRegisterPushTask. attach asks the linker for bindings of the event
 * bus, the shared preferences and the SafeAsyncTask members. getDependencies reports the same
 * three bindings for graph checks, and injectMembers copies their current values into the task's
 * fields. attach must run before injectMembers, because the binding fields stay null until then.
 */
package com.jalrazo.android.discounts.service;

import android.content.SharedPreferences;

import com.jalrazo.android.discounts.util.SafeAsyncTask;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for com.jalrazo.android.discounts.service.CSIRegisterPushTask members.
 */
public final class CSIRegisterPushTask$$InjectAdapter extends Binding<CSIRegisterPushTask>
        implements MembersInjector<CSIRegisterPushTask> {
    private Binding<Bus> mBus;
    private Binding<SharedPreferences> sharedPreferences;
    private Binding<SafeAsyncTask> supertype;

    public CSIRegisterPushTask$$InjectAdapter() {
        // Registered under a members key only, so this binding fills the fields of a task built
        // elsewhere and never constructs one.
        super(null, "members/com.jalrazo.android.discounts.service.CSIRegisterPushTask", false, CSIRegisterPushTask.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", CSIRegisterPushTask.class, getClass().getClassLoader());
        sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", CSIRegisterPushTask.class, getClass().getClassLoader());
        // The trailing flags request members injection for the superclass without requiring it to
        // have injectable fields.
        supertype = (Binding<SafeAsyncTask>) linker.requestBinding("members/com.jalrazo.android.discounts.util.SafeAsyncTask", CSIRegisterPushTask.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graph detection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mBus);
        injectMembersBindings.add(sharedPreferences);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(CSIRegisterPushTask object) {
        object.mBus = mBus.get();
        object.sharedPreferences = sharedPreferences.get();
        // Superclass members are filled after this class's own fields, through the same object.
        supertype.injectMembers(object);
    }

}
