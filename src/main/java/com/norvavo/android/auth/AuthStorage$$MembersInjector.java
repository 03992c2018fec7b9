/*
 * Fills the preferencesStore field of an AuthStorage from a Provider. create builds an injector
 * around the given provider, and injectMembers throws NullPointerException for a null target.
 */
package com.norvavo.android.auth;

import com.norvavo.android.ui.util.PreferencesStore;

import ext.dagger.MembersInjector;
import ext.javax.inject.Provider;

public final class AuthStorage$$MembersInjector implements MembersInjector<AuthStorage> {
  private final Provider<PreferencesStore> preferencesStoreProvider;

  public AuthStorage$$MembersInjector(Provider<PreferencesStore> preferencesStoreProvider) {  
    // This check runs only when assertions are enabled, so a null provider can otherwise get
    // through and fail later in injectMembers.
    assert preferencesStoreProvider != null;
    this.preferencesStoreProvider = preferencesStoreProvider;
  }

  @Override public void injectMembers(AuthStorage instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot javax.inject members into a null reference");
    }
    // get() is called on each injection, so the binding behind the provider decides whether
    // instances are shared.
    instance.preferencesStore = preferencesStoreProvider.get();
  }

  public static MembersInjector<AuthStorage> create(Provider<PreferencesStore> preferencesStoreProvider) {  
    return new AuthStorage$$MembersInjector(preferencesStoreProvider);
  }
}
