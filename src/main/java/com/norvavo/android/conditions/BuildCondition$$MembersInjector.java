/*
 * Sets the preferencesStore field of a BuildCondition from a Provider. The factory uses it after
 * construction, and injectMembers rejects a null target with NullPointerException.
 */
package com.norvavo.android.conditions;

import com.norvavo.android.ui.util.PreferencesStore;

import ext.dagger.MembersInjector;
import ext.javax.inject.Provider;

public final class BuildCondition$$MembersInjector implements MembersInjector<BuildCondition> {
  private final Provider<PreferencesStore> preferencesStoreProvider;

  public BuildCondition$$MembersInjector(Provider<PreferencesStore> preferencesStoreProvider) {  
    // This check is active only when assertions are enabled, so a null provider is otherwise
    // accepted here.
    assert preferencesStoreProvider != null;
    this.preferencesStoreProvider = preferencesStoreProvider;
  }

  @Override public void injectMembers(BuildCondition instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot javax.inject members into a null reference");
    }
    // The provider is asked again on each call, so the binding decides whether every
    // BuildCondition shares one store.
    instance.preferencesStore = preferencesStoreProvider.get();
  }

  public static MembersInjector<BuildCondition> create(Provider<PreferencesStore> preferencesStoreProvider) {  
    return new BuildCondition$$MembersInjector(preferencesStoreProvider);
  }
}
