package com.norvavo.android.report;

import android.content.Context;

import ext.dagger.MembersInjector;
import ext.javax.inject.Provider;

/**
 * Sets ReportImpl.context directly, so that field must stay non-private.
 */
public final class ReportImpl$$MembersInjector implements MembersInjector<ReportImpl> {
  private final Provider<Context> contextProvider;

  public ReportImpl$$MembersInjector(Provider<Context> contextProvider) {    
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(ReportImpl instance) {
    // Rejects a null instance before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot javax.inject members into a null reference");
    }
    instance.context = contextProvider.get();
  }

  public static MembersInjector<ReportImpl> create(Provider<Context> contextProvider) {  
    return new ReportImpl$$MembersInjector(contextProvider);
  }
}
