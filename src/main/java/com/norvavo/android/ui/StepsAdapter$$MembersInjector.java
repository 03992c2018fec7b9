/*
 * Fills the two injected fields of a StepsAdapter, taking one value from each provider on every
 * injectMembers call. There is no supertype injector, so only layoutInflater and bug are set, and
 * create is a static factory for the constructor.
 */
package com.norvavo.android.ui;

import android.view.LayoutInflater;

import com.norvavo.android.model.BugModel;

import ext.dagger.MembersInjector;
import ext.javax.inject.Provider;

public final class StepsAdapter$$MembersInjector implements MembersInjector<StepsAdapter> {
  private final Provider<LayoutInflater> layoutInflaterProvider;
  private final Provider<BugModel> bugProvider;

  public StepsAdapter$$MembersInjector(Provider<LayoutInflater> layoutInflaterProvider,
      Provider<BugModel> bugProvider) {  
    // These asserts run only when assertions are enabled, so a null provider may be stored and
    // fail on the first injectMembers call.
    assert layoutInflaterProvider != null;
    this.layoutInflaterProvider = layoutInflaterProvider;  
    assert bugProvider != null;
    this.bugProvider = bugProvider;
  }

  @Override public void injectMembers(StepsAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot javax.inject members into a null reference");
    }
    instance.layoutInflater = layoutInflaterProvider.get();
    instance.bug = bugProvider.get();
  }

  public static MembersInjector<StepsAdapter> create(Provider<LayoutInflater> layoutInflaterProvider,
      Provider<BugModel> bugProvider) {  
    return new StepsAdapter$$MembersInjector(layoutInflaterProvider, bugProvider);
  }
}
