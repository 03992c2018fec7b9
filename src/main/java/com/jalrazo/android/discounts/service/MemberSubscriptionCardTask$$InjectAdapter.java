/*
 * Dagger members-injection binding for MemberSubscriptionCardTask. attach looks up bindings for
 * the three injected fields and for the SafeAsyncTask supertype, and getDependencies reports them
 * to the graph. injectMembers then copies each provided instance into the task before handing the
 * object to the supertype binding.
 */
package com.jalrazo.android.discounts.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrazo.android.discounts.util.SafeAsyncTask;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MemberSubscriptionCardTask$$InjectAdapter
        extends Binding<MemberSubscriptionCardTask>
        implements MembersInjector<MemberSubscriptionCardTask> {
    private Binding<SharedPreferences> sharedPreferences;
    private Binding<Bus> mBus;
    private Binding<Context> context;
    private Binding<SafeAsyncTask> supertype;

    public MemberSubscriptionCardTask$$InjectAdapter() {
        // The members/ key with a null provide key means this binding only fills fields of an
        // existing task and is never used to construct one.
        super(null, "members/com.jalrazo.android.discounts.service.MemberSubscriptionCardTask", false, MemberSubscriptionCardTask.class);
    }

    @Override public void attach(Linker linker) {
        sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", MemberSubscriptionCardTask.class, getClass().getClassLoader());
        mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", MemberSubscriptionCardTask.class, getClass().getClassLoader());
        context = (Binding<Context>) linker.requestBinding("android.content.Context", MemberSubscriptionCardTask.class, getClass().getClassLoader());
        // Requested by its members key so that SafeAsyncTask's own injected fields are filled too.
        supertype = (Binding<SafeAsyncTask>) linker.requestBinding("members/com.jalrazo.android.discounts.util.SafeAsyncTask", MemberSubscriptionCardTask.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(sharedPreferences);
        injectMembersBindings.add(mBus);
        injectMembersBindings.add(context);
        injectMembersBindings.add(supertype);
    }

    @Override public void injectMembers(MemberSubscriptionCardTask object) {
        object.sharedPreferences = sharedPreferences.get();
        object.mBus = mBus.get();
        object.context = context.get();
        // Field values are assigned first, then the supertype runs; attach must have run earlier
        // or these bindings are null.
        supertype.injectMembers(object);
    }
}
