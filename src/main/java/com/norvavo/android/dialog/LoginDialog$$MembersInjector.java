/*
 * Fills LoginDialog's injectable fields. It first delegates to the ApplauseDialog injector, which
 * sets the inherited fields. It then assigns appInfo, sdkProperties and loginHandler, asking each
 * provider for a value on every injection. create only wraps the constructor.
 */
package com.norvavo.android.dialog;

import com.norvavo.android.common.AppInfo;
import com.norvavo.android.common.SdkProperties;
import com.norvavo.android.session.QaLoginHandler;

import ext.dagger.MembersInjector;
import ext.javax.inject.Provider;

public final class LoginDialog$$MembersInjector implements MembersInjector<LoginDialog> {
  private final MembersInjector<ApplauseDialog> supertypeInjector;
  private final Provider<AppInfo> appInfoProvider;
  private final Provider<SdkProperties> sdkPropertiesProvider;
  private final Provider<QaLoginHandler> loginHandlerProvider;

  public LoginDialog$$MembersInjector(MembersInjector<ApplauseDialog> supertypeInjector,
      Provider<AppInfo> appInfoProvider,
      Provider<SdkProperties> sdkPropertiesProvider,
      Provider<QaLoginHandler> loginHandlerProvider) {  
    // Enforced only with assertions enabled; otherwise a null provider surfaces later as an
    // exception inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert appInfoProvider != null;
    this.appInfoProvider = appInfoProvider;
    assert sdkPropertiesProvider != null;
    this.sdkPropertiesProvider = sdkPropertiesProvider;
    assert loginHandlerProvider != null;
    this.loginHandlerProvider = loginHandlerProvider;
  }

  @Override public void injectMembers(LoginDialog instance) {
    // Rejected before any injection starts, so no provider is asked for a value on behalf of a
    // null target.
    if (instance == null) {
      throw new NullPointerException("Cannot javax.inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.appInfo = appInfoProvider.get();
    instance.sdkProperties = sdkPropertiesProvider.get();
    instance.loginHandler = loginHandlerProvider.get();
  }

  public static MembersInjector<LoginDialog> create(MembersInjector<ApplauseDialog> supertypeInjector,
      Provider<AppInfo> appInfoProvider,
      Provider<SdkProperties> sdkPropertiesProvider,
      Provider<QaLoginHandler> loginHandlerProvider) {  
    return new LoginDialog$$MembersInjector(supertypeInjector, appInfoProvider, sdkPropertiesProvider, loginHandlerProvider);
  }
}
