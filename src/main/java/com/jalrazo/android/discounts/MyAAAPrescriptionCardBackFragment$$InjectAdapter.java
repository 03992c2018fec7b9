package com.jalrazo.android.discounts;

import com.jalrazo.android.discounts.util.ConnectionUtils;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing injectable fields type
 *
 * @generated
 */
public final class MyAAAPrescriptionCardBackFragment$$InjectAdapter extends Binding<MyAAAPrescriptionCardBackFragment> implements Provider<MyAAAPrescriptionCardBackFragment>, MembersInjector<MyAAAPrescriptionCardBackFragment> {
    private Binding<Bus> mBus;
    private Binding<ConnectionUtils> mConnectionUtils;

    public MyAAAPrescriptionCardBackFragment$$InjectAdapter() {
        super("com.jalrazo.android.discounts.MyAAAPrescriptionCardBackFragment", "members/com.jalrazo.android.discounts.MyAAAPrescriptionCardBackFragment", false, MyAAAPrescriptionCardBackFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings({"unchecked", "deprecation"})
    public void attach(Linker linker) {
        mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", MyAAAPrescriptionCardBackFragment.class, getClass().getClassLoader());
        mConnectionUtils = (Binding<ConnectionUtils>) linker.requestBinding("com.jalrazo.android.discounts.util.ConnectionUtils", MyAAAPrescriptionCardBackFragment.class, getClass().getClassLoader());
    }

    /**
     * Used internally to obtain dependency information, such as for cyclical
     * graph detection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mBus);
        injectMembersBindings.add(mConnectionUtils);
    }

    @Override
    public MyAAAPrescriptionCardBackFragment get() {
        MyAAAPrescriptionCardBackFragment result = new MyAAAPrescriptionCardBackFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(MyAAAPrescriptionCardBackFragment object) {
        object.mBus = mBus.get();
        object.mConnectionUtils = mConnectionUtils.get();
    }

}
