/*
 * Dagger member injector for DownloadClubConfiguration. attach requests bindings for the event
 * bus, the Context and the SafeAsyncTask members, and getDependencies reports them for graph
 * validation. injectMembers writes the bus and context into the task, then delegates to the
 * superclass binding. The binding fields are null until attach has run.
 */
package com.jalrazo.android.discounts.service;

import android.content.Context;

import com.jalrazo.android.discounts.util.SafeAsyncTask;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for com.jalrazo.android.discounts.service.DownloadClubConfiguration members.
 */
public final class DownloadClubConfiguration$$InjectAdapter extends Binding<DownloadClubConfiguration>
        implements MembersInjector<DownloadClubConfiguration> {
    private Binding<Bus> mBus;
    private Binding<Context> context;
    private Binding<SafeAsyncTask> supertype;

    public DownloadClubConfiguration$$InjectAdapter() {
        // Only a members key is registered, so this binding fills a task constructed elsewhere
        // rather than creating one.
        super(null, "members/com.jalrazo.android.discounts.service.DownloadClubConfiguration", false, DownloadClubConfiguration.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", DownloadClubConfiguration.class, getClass().getClassLoader());
        context = (Binding<Context>) linker.requestBinding("android.content.Context", DownloadClubConfiguration.class, getClass().getClassLoader());
        // The trailing flags request members injection for the superclass without requiring it to
        // have injectable fields.
        supertype = (Binding<SafeAsyncTask>) linker.requestBinding("members/com.jalrazo.android.discounts.util.SafeAsyncTask", DownloadClubConfiguration.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graph detection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mBus);
        injectMembersBindings.add(context);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(DownloadClubConfiguration object) {
        object.mBus = mBus.get();
        // The injected Context is what call later passes to Configuration.getInstance and persist.
        object.context = context.get();
        supertype.injectMembers(object);
    }

}
