/*
 * Lets Dagger create and inject AutoZipCodePageFragment. attach looks up the binding for
 * PostalCodeTextWatcher and the members binding of LoginPageFragment, and getDependencies reports
 * both as member-injection needs. get builds a fragment with the no-argument constructor and hands
 * it to injectMembers. attach must run before get or injectMembers, because both read the bindings
 * it stores.
 */
package com.jalrazo.android.discounts.ui.sso;

import com.jalrazo.android.discounts.ui.watcher.PostalCodeTextWatcher;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that provides and member-injects
 * com.jalrazo.android.discounts.ui.sso.AutoZipCodePageFragment.
 */
public final class AutoZipCodePageFragment$$InjectAdapter extends Binding<AutoZipCodePageFragment> implements Provider<AutoZipCodePageFragment>, MembersInjector<AutoZipCodePageFragment> {
    private Binding<PostalCodeTextWatcher> postalCodeTextWatcher;
    private Binding<LoginPageFragment> supertype;

    public AutoZipCodePageFragment$$InjectAdapter() {
        // Registers under both the type key and the members/ key; false marks the binding as not a
        // singleton, so each get() returns a new fragment.
        super("com.jalrazo.android.discounts.ui.sso.AutoZipCodePageFragment", "members/com.jalrazo.android.discounts.ui.sso.AutoZipCodePageFragment", false, AutoZipCodePageFragment.class);
    }

    /**
     * Used internally to link bindings/providers together
     */
    @Override
    public void attach(Linker linker) {
        postalCodeTextWatcher = (Binding<PostalCodeTextWatcher>) linker.requestBinding("com.jalrazo.android.discounts.ui.watcher.PostalCodeTextWatcher", AutoZipCodePageFragment.class, getClass().getClassLoader());
        supertype = (Binding<LoginPageFragment>) linker.requestBinding("members/com.jalrazo.android.discounts.ui.sso.LoginPageFragment", AutoZipCodePageFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to get dependencies for the members injector
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(postalCodeTextWatcher);
        injectMembersBindings.add(supertype);
    }

    /**
     * Used at runtime as the factory impl for Provider<AutoZipCodePageFragment>
     */
    @Override
    public AutoZipCodePageFragment get() {
        AutoZipCodePageFragment result = new AutoZipCodePageFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Used by the injection framework to inject the fields of the fragment
     */
    @Override
    public void injectMembers(AutoZipCodePageFragment object) {
        object.postalCodeTextWatcher = postalCodeTextWatcher.get();
        // After this class's own field is set, the superclass binding fills the fields declared in
        // LoginPageFragment.
        supertype.injectMembers(object);
    }
}
