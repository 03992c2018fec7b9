/*
 * Sets the four injectable fields of an IdentifyFinishedListener (navigation center, API response
 * cache, auth storage and QA login handler), each from its own provider. Unlike the feedback
 * receiver's injector, it has no supertype injector, so only these fields are filled. create is a
 * static factory that passes the providers straight to the constructor.
 */
package com.norvavo.android.logic;

import com.norvavo.android.auth.AuthStorage;
import com.norvavo.android.navigation.NavigationCenter;
import com.norvavo.android.protocol.ApiResponseCache;
import com.norvavo.android.session.QaLoginHandler;

import ext.dagger.MembersInjector;
import ext.javax.inject.Provider;

public final class IdentifyFinishedListener$$MembersInjector implements MembersInjector<IdentifyFinishedListener> {
  private final Provider<NavigationCenter> navigationCenterProvider;
  private final Provider<ApiResponseCache> apiResponseCacheProvider;
  private final Provider<AuthStorage> authStorageProvider;
  private final Provider<QaLoginHandler> qaLoginHandlerProvider;

  /**
   * The null checks are Java asserts, active only when assertions are enabled.
   */
  public IdentifyFinishedListener$$MembersInjector(Provider<NavigationCenter> navigationCenterProvider, Provider<ApiResponseCache> apiResponseCacheProvider, Provider<AuthStorage> authStorageProvider, Provider<QaLoginHandler> qaLoginHandlerProvider) {    
    assert navigationCenterProvider != null;
    this.navigationCenterProvider = navigationCenterProvider;
    assert apiResponseCacheProvider != null;
    this.apiResponseCacheProvider = apiResponseCacheProvider;
    assert authStorageProvider != null;
    this.authStorageProvider = authStorageProvider;
    assert qaLoginHandlerProvider != null;
    this.qaLoginHandlerProvider = qaLoginHandlerProvider;
  }

  @Override
  public void injectMembers(IdentifyFinishedListener instance) {
    // A null instance is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot javax.inject members into a null reference");
    }
    // Each provider's get is called on every injectMembers call, so each instance receives
    // whatever the provider returns at that moment, one field at a time in this order.
    instance.navigationCenter = navigationCenterProvider.get();
    instance.apiResponseCache = apiResponseCacheProvider.get();
    instance.authStorage = authStorageProvider.get();
    instance.qaLoginHandler = qaLoginHandlerProvider.get();
  }

  public static MembersInjector<IdentifyFinishedListener> create(Provider<NavigationCenter> navigationCenterProvider, Provider<ApiResponseCache> apiResponseCacheProvider, Provider<AuthStorage> authStorageProvider, Provider<QaLoginHandler> qaLoginHandlerProvider) {    
    return new IdentifyFinishedListener$$MembersInjector(navigationCenterProvider, apiResponseCacheProvider, authStorageProvider, qaLoginHandlerProvider);
  }
}
