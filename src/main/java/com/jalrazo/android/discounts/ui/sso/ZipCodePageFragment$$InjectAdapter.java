/*
 * Supplies ZipCodePageFragment instances to a Dagger object graph and fills their injected field.
 * attach asks the Linker for the PostalCodeTextWatcher binding and for the members binding of
 * LoginPageFragment, and getDependencies reports both as members dependencies. get builds a
 * fragment with its no-arg constructor and then calls injectMembers, which sets
 * postalCodeTextWatcher and then passes the object on to the parent's members injection.
 */
package com.jalrazo.android.discounts.ui.sso;

import com.jalrazo.android.discounts.ui.watcher.PostalCodeTextWatcher;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ZipCodePageFragment$$InjectAdapter extends Binding<ZipCodePageFragment>
		implements
			Provider<ZipCodePageFragment>,
			MembersInjector<ZipCodePageFragment> {
	private Binding<PostalCodeTextWatcher> postalCodeTextWatcher;
	private Binding<LoginPageFragment> supertype;

	public ZipCodePageFragment$$InjectAdapter() {
		// The first key is the provider key and the second the members key; false marks the
		// binding as not a singleton, so each get builds a new fragment.
		super("com.jalrazo.android.discounts.ui.sso.ZipCodePageFragment",
				"members/com.jalrazo.android.discounts.ui.sso.ZipCodePageFragment",
				false, ZipCodePageFragment.class);
	}

	@Override
	public void attach(Linker linker) {
		postalCodeTextWatcher = (Binding<PostalCodeTextWatcher>) linker
				.requestBinding(
						"com.jalrazo.android.discounts.ui.watcher.PostalCodeTextWatcher",
						ZipCodePageFragment.class, getClass().getClassLoader());
		supertype = (Binding<LoginPageFragment>) linker
				.requestBinding(
						"members/com.jalrazo.android.discounts.ui.sso.LoginPageFragment",
						ZipCodePageFragment.class, getClass().getClassLoader(),
						false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(postalCodeTextWatcher);
		injectMembersBindings.add(supertype);
	}

	@Override
	public ZipCodePageFragment get() {
		ZipCodePageFragment result = new ZipCodePageFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(ZipCodePageFragment object) {
		object.postalCodeTextWatcher = postalCodeTextWatcher.get();
		supertype.injectMembers(object);
	}
}
