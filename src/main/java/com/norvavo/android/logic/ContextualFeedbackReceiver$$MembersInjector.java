/*
 * Fills the injectable fields of a ContextualFeedbackReceiver. injectMembers first runs the
 * BroadcastReceiver supertype injector, then sets the receiver's context from the provider, which
 * the receiver's register and getIntentFilter rely on.
 */
package com.norvavo.android.logic;

import android.content.BroadcastReceiver;
import android.content.Context;

import ext.dagger.MembersInjector;
import ext.javax.inject.Provider;

public final class ContextualFeedbackReceiver$$MembersInjector implements MembersInjector<ContextualFeedbackReceiver> {
  private final MembersInjector<BroadcastReceiver> supertypeInjector;
  private final Provider<Context> contextProvider;

  public ContextualFeedbackReceiver$$MembersInjector(MembersInjector<BroadcastReceiver> supertypeInjector, Provider<Context> contextProvider) {    
    // Java assert statements run only when assertions are enabled; otherwise null arguments are
    // stored unchecked.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(ContextualFeedbackReceiver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot javax.inject members into a null reference");
    }
    // Supertype fields are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.context = contextProvider.get();
  }

  public static MembersInjector<ContextualFeedbackReceiver> create(MembersInjector<BroadcastReceiver> supertypeInjector, Provider<Context> contextProvider) {    
    return new ContextualFeedbackReceiver$$MembersInjector(supertypeInjector, contextProvider);
  }
}
