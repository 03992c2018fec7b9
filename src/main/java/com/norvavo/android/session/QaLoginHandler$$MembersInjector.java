package com.norvavo.android.session;

import android.content.Context;
import android.os.Handler;

import ext.dagger.MembersInjector;
import ext.javax.inject.Provider;

public final class QaLoginHandler$$MembersInjector implements MembersInjector<QaLoginHandler> {
  private final Provider<Handler> uiHandlerProvider;
  private final Provider<Context> contextProvider;

  public QaLoginHandler$$MembersInjector(Provider<Handler> uiHandlerProvider, Provider<Context> contextProvider) {
    assert uiHandlerProvider != null;
    this.uiHandlerProvider = uiHandlerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override public void injectMembers(QaLoginHandler instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot javax.inject members into a null reference");
    }
    instance.uiHandler = uiHandlerProvider.get();
    instance.context = contextProvider.get();
  }

  public static MembersInjector<QaLoginHandler> create(Provider<Handler> uiHandlerProvider, Provider<Context> contextProvider) {
      return new QaLoginHandler$$MembersInjector(uiHandlerProvider, contextProvider);
  }
}
