/*
 * Fills the injectable fields of an ApplauseDialog. injectMembers first hands the instance to the
 * FrameLayout-level injector. It then sets navigationCenter, context and handler, asking each
 * provider for a value on every call. create is a static shortcut for the constructor.
 */
package com.norvavo.android.dialog;

import android.content.Context;
import android.os.Handler;
import android.widget.FrameLayout;

import com.norvavo.android.navigation.NavigationCenter;

import ext.dagger.MembersInjector;
import ext.javax.inject.Provider;

public final class ApplauseDialog$$MembersInjector implements MembersInjector<ApplauseDialog> {
  private final MembersInjector<FrameLayout> supertypeInjector;
  private final Provider<NavigationCenter> navigationCenterProvider;
  private final Provider<Context> contextProvider;
  private final Provider<Handler> handlerProvider;

  public ApplauseDialog$$MembersInjector(MembersInjector<FrameLayout> supertypeInjector,
      Provider<NavigationCenter> navigationCenterProvider,
      Provider<Context> contextProvider,
      Provider<Handler> handlerProvider) {  
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later when injectMembers calls get on it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert navigationCenterProvider != null;
    this.navigationCenterProvider = navigationCenterProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
  }

  @Override public void injectMembers(ApplauseDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot javax.inject members into a null reference");
    }
    // Supertype members are injected before this class's own fields, so base-class state is in
    // place first.
    supertypeInjector.injectMembers(instance);
    instance.navigationCenter = navigationCenterProvider.get();
    instance.context = contextProvider.get();
    instance.handler = handlerProvider.get();
  }

  public static MembersInjector<ApplauseDialog> create(MembersInjector<FrameLayout> supertypeInjector,
      Provider<NavigationCenter> navigationCenterProvider,
      Provider<Context> contextProvider,
      Provider<Handler> handlerProvider) {  
    return new ApplauseDialog$$MembersInjector(supertypeInjector, navigationCenterProvider, contextProvider, handlerProvider);
  }
}
