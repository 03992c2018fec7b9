/*
 * Dagger binding that builds and fills an AutoZipCodeConfirmFragment. attach asks the Linker for
 * the PostalCodeTextWatcher binding and for the members binding of LoginPageFragment.
 * getDependencies reports both of them as member-injection dependencies. get builds the fragment
 * with its no-argument constructor and hands it to injectMembers. attach has to run before get or
 * injectMembers, because both binding fields stay null until it does.
 */
package com.jalrazo.android.discounts.ui.sso;

import com.jalrazo.android.discounts.ui.watcher.PostalCodeTextWatcher;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding that injects the members of {@link AutoZipCodeConfirmFragment}.
 */
public final class AutoZipCodeConfirmFragment$$InjectAdapter extends Binding<AutoZipCodeConfirmFragment> implements Provider<AutoZipCodeConfirmFragment>, MembersInjector<AutoZipCodeConfirmFragment> {
  private Binding<PostalCodeTextWatcher> postalCodeTextWatcher;
  private Binding<LoginPageFragment> supertype;

  public AutoZipCodeConfirmFragment$$InjectAdapter() {
    // The adapter is registered under the plain key and under the members/ key, so one adapter
    // answers both provide requests and field-injection requests.
    super("com.jalrazo.android.discounts.ui.sso.AutoZipCodeConfirmFragment", "members/com.jalrazo.android.discounts.ui.sso.AutoZipCodeConfirmFragment", false, AutoZipCodeConfirmFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    postalCodeTextWatcher = (Binding<PostalCodeTextWatcher>) linker.requestBinding("com.jalrazo.android.discounts.ui.watcher.PostalCodeTextWatcher", AutoZipCodeConfirmFragment.class, getClass().getClassLoader());
    // The members/ key asks only for field injection of the superclass, so LoginPageFragment's own
    // fields are filled by that class's binding.
    supertype = (Binding<LoginPageFragment>) linker.requestBinding("members/com.jalrazo.android.discounts.ui.sso.LoginPageFragment", AutoZipCodeConfirmFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(postalCodeTextWatcher);
    injectMembersBindings.add(supertype);
  }

  @Override public AutoZipCodeConfirmFragment get() {
    AutoZipCodeConfirmFragment result = new AutoZipCodeConfirmFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(AutoZipCodeConfirmFragment object) {
    object.postalCodeTextWatcher = postalCodeTextWatcher.get();
    // The subclass field is set first, and then the superclass fields are injected on the same
    // object.
    supertype.injectMembers(object);
  }

}
