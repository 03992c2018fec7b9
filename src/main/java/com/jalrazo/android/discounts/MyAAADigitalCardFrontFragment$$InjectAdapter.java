/*
 * A dependency binding that creates MyAAADigitalCardFrontFragment objects and fills their Bus and
 * ConnectionUtils fields. The linker calls attach first, which looks up one binding per dependency
 * by its fully qualified class name. getDependencies then reports both bindings as field-injection
 * needs. get builds a new fragment and injectMembers copies each binding's current value into it,
 * so attach must have run before either of them.
 */
package com.jalrazo.android.discounts;

import com.jalrazo.android.discounts.util.ConnectionUtils;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MyAAADigitalCardFrontFragment$$InjectAdapter
        extends Binding<MyAAADigitalCardFrontFragment>
        implements Provider<MyAAADigitalCardFrontFragment>,
        MembersInjector<MyAAADigitalCardFrontFragment> {
    private Binding<Bus> mBus;
    private Binding<ConnectionUtils> mConnectionUtils;

    public MyAAADigitalCardFrontFragment$$InjectAdapter() {
        // The two keys are the provide key and the members-injection key. The false flag marks the
        // binding as not a singleton, so every get() returns a new fragment.
        super(
                "com.jalrazo.android.discounts.MyAAADigitalCardFrontFragment",
                "members/com.jalrazo.android.discounts.MyAAADigitalCardFrontFragment",
                false,
                MyAAADigitalCardFrontFragment.class
        );
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // The fragment class is passed as the requiring object, and the adapter's own class loader
        // is used to resolve the key.
        mBus = (Binding<Bus>)
                linker.requestBinding(
                        "com.squareup.otto.Bus",
                        MyAAADigitalCardFrontFragment.class,
                        getClass().getClassLoader()
                );
        mConnectionUtils = (Binding<ConnectionUtils>)
                linker.requestBinding(
                        "com.jalrazo.android.discounts.util.ConnectionUtils",
                        MyAAADigitalCardFrontFragment.class,
                        getClass().getClassLoader()
                );
    }

    /**
     * Used internally get dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both bindings go into injectMembersBindings and not getBindings, because they fill
        // fields rather than constructor arguments.
        injectMembersBindings.add(mBus);
        injectMembersBindings.add(mConnectionUtils);
    }

    /**
     * Returns the fully injected instance with dependencies.
     */
    @Override
    public MyAAADigitalCardFrontFragment get() {
        // Uses the fragment's no-argument constructor; all injection happens afterwards, in
        // injectMembers.
        MyAAADigitalCardFrontFragment result = new MyAAADigitalCardFrontFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects dependencies into the fields of {@code object}.
     */
    @Override
    public void injectMembers(MyAAADigitalCardFrontFragment object) {
        // Each call reads the binding's value at that moment, so every new fragment gets whatever
        // Bus and ConnectionUtils the graph currently provides.
        object.mBus = mBus.get();
        object.mConnectionUtils = mConnectionUtils.get();
    }

}
