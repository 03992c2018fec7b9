/*
 * Holds one provider for each injectable field of NavigationCenter and copies a value from each
 * provider into the matching package-private field when asked. The static create factory builds
 * the injector, and the constructor only stores the providers. injectMembers is the only step that
 * touches a NavigationCenter. It calls get() on all ten providers in a fixed order on every
 * injection, so any side effects of the providers happen in that order.
 */
package com.norvavo.android.navigation;

import android.content.Context;
import android.os.Handler;

import com.norvavo.android.auth.AuthStorage;
import com.norvavo.android.common.AppInfo;
import com.norvavo.android.config.Configuration;
import com.norvavo.android.notification.Notifier;
import com.norvavo.android.protocol.ApiResponseCache;
import com.norvavo.android.ui.util.PreferencesStore;
import com.norvavo.android.util.ShakeDetector;
import com.norvavo.android.util.monitor.WindowManagerWrapper;

import ext.dagger.MembersInjector;
import ext.javax.inject.Provider;

public final class NavigationCenter$$MembersInjector implements MembersInjector<NavigationCenter> {
  /**
   * Ten providers, one for each injected field. They are final, so only the constructor sets them.
   */
  private final Provider<Notifier> notifierProvider;
  private final Provider<AuthStorage> authStorageProvider;
  private final Provider<Context> contextProvider;
  private final Provider<ShakeDetector> shakeDetectorProvider;
  private final Provider<Configuration> configurationProvider;
  private final Provider<AppInfo> appInfoProvider;
  private final Provider<Handler> handlerProvider;
  private final Provider<WindowManagerWrapper> windowManagerWrapperProvider;
  private final Provider<PreferencesStore> preferencesStoreProvider;
  private final Provider<ApiResponseCache> apiResponseCacheProvider;

  public NavigationCenter$$MembersInjector(Provider<Notifier> notifierProvider,
      Provider<AuthStorage> authStorageProvider,
      Provider<Context> contextProvider,
      Provider<ShakeDetector> shakeDetectorProvider,
      Provider<Configuration> configurationProvider,
      Provider<AppInfo> appInfoProvider,
      Provider<Handler> handlerProvider,
      Provider<WindowManagerWrapper> windowManagerWrapperProvider,
      Provider<PreferencesStore> preferencesStoreProvider,
      Provider<ApiResponseCache> apiResponseCacheProvider) {  
    // These asserts only run when the VM has assertions enabled. Without that, a null provider is
    // stored and causes a NullPointerException at its get() call in injectMembers.
    assert notifierProvider != null;
    this.notifierProvider = notifierProvider;
    assert authStorageProvider != null;
    this.authStorageProvider = authStorageProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert shakeDetectorProvider != null;
    this.shakeDetectorProvider = shakeDetectorProvider;
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;
    assert appInfoProvider != null;
    this.appInfoProvider = appInfoProvider;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
    assert windowManagerWrapperProvider != null;
    this.windowManagerWrapperProvider = windowManagerWrapperProvider;
    assert preferencesStoreProvider != null;
    this.preferencesStoreProvider = preferencesStoreProvider;
    assert apiResponseCacheProvider != null;
    this.apiResponseCacheProvider = apiResponseCacheProvider;
  }

  @Override
  public void injectMembers(NavigationCenter instance) {
    // Rejects a null target up front, so the exception names the cause instead of failing on the
    // first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot javax.inject members into a null reference");
    }
    instance.notifier = notifierProvider.get();
    instance.authStorage = authStorageProvider.get();
    instance.context = contextProvider.get();
    instance.shakeDetector = shakeDetectorProvider.get();
    instance.configuration = configurationProvider.get();
    instance.appInfo = appInfoProvider.get();
    instance.handler = handlerProvider.get();
    instance.windowManagerWrapper = windowManagerWrapperProvider.get();
    instance.preferencesStore = preferencesStoreProvider.get();
    instance.apiResponseCache = apiResponseCacheProvider.get();
  }

  /**
   * Static factory taking the same arguments in the same order as the constructor. Every parameter
   * has a different Provider type argument, so passing two of them in swapped positions does not
   * compile.
   */
  public static MembersInjector<NavigationCenter> create(Provider<Notifier> notifierProvider,
      Provider<AuthStorage> authStorageProvider,
      Provider<Context> contextProvider,
      Provider<ShakeDetector> shakeDetectorProvider,
      Provider<Configuration> configurationProvider,
      Provider<AppInfo> appInfoProvider,
      Provider<Handler> handlerProvider,
      Provider<WindowManagerWrapper> windowManagerWrapperProvider,
      Provider<PreferencesStore> preferencesStoreProvider,
      Provider<ApiResponseCache> apiResponseCacheProvider) {  
      return new NavigationCenter$$MembersInjector(notifierProvider, authStorageProvider, contextProvider, shakeDetectorProvider, configurationProvider, appInfoProvider, handlerProvider, windowManagerWrapperProvider, preferencesStoreProvider, apiResponseCacheProvider);
  }
}
