/*
 * Injects a BugModel into a StepsTextWatcher: create wraps a provider, and each injectMembers call
 * takes a value from it and writes it to the instance's bug field, rejecting a null instance.
 */
package com.norvavo.android.ui;

import com.norvavo.android.model.BugModel;

import ext.dagger.MembersInjector;
import ext.javax.inject.Provider;

public final class StepsTextWatcher$$MembersInjector implements MembersInjector<StepsTextWatcher> {
  private final Provider<BugModel> bugProvider;

  public StepsTextWatcher$$MembersInjector(Provider<BugModel> bugProvider) {  
    // The null check runs only when Java assertions are enabled; otherwise a null provider fails
    // later, in injectMembers.
    assert bugProvider != null;
    this.bugProvider = bugProvider;
  }

  @Override
  public void injectMembers(StepsTextWatcher instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot javax.inject members into a null reference");
    }
    instance.bug = bugProvider.get();
  }

  public static MembersInjector<StepsTextWatcher> create(Provider<BugModel> bugProvider) {  
    return new StepsTextWatcher$$MembersInjector(bugProvider);
  }
}
