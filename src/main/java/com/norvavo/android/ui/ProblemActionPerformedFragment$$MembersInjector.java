/*
 * Injects a ProblemActionPerformedFragment. After rejecting null, injectMembers lets the Fragment
 * supertype injector fill inherited members and then assigns bug from its provider. create is a
 * static factory that returns a new injector built from the same two arguments.
 */
package com.norvavo.android.ui;

import android.app.Fragment;

import com.norvavo.android.model.BugModel;

import ext.dagger.MembersInjector;
import ext.javax.inject.Provider;

public final class ProblemActionPerformedFragment$$MembersInjector
    implements MembersInjector<ProblemActionPerformedFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<BugModel> bugProvider;

  public ProblemActionPerformedFragment$$MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<BugModel> bugProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert bugProvider != null;
    this.bugProvider = bugProvider;
  }

  @Override
  public void injectMembers(ProblemActionPerformedFragment instance) {
    // A null instance throws before the supertype injector or the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot javax.inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The bug field is set after the supertype injection.
    instance.bug = bugProvider.get();
  }

  public static MembersInjector<ProblemActionPerformedFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<BugModel> bugProvider) {
    return new ProblemActionPerformedFragment$$MembersInjector(
        supertypeInjector, bugProvider);
  }
}
