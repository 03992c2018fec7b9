/*
 * Builds a ManifestProvider by asking the provider for a Context and passing it to the constructor
 * on every get() call.
 */
package com.norvavo.android.conditions;

import android.content.Context;

import ext.dagger.Factory;
import ext.javax.inject.Provider;

public final class ManifestProvider$$Factory implements Factory<ManifestProvider> {
  private final Provider<Context> contextProvider;

  public ManifestProvider$$Factory(Provider<Context> contextProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override public ManifestProvider get() {  
    return new ManifestProvider(contextProvider.get());
  }

  public static Factory<ManifestProvider> create(Provider<Context> contextProvider) {  
    return new ManifestProvider$$Factory(contextProvider);
  }
}
