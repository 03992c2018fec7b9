/*
 * Adapts ApplicationModule to the Dagger graph: the adapter hands the graph the module's
 * entry-point keys, its static-injection classes and a way to build the module, and getBindings
 * registers one ProvidesBinding per provider method. Each binding keeps the module instance and
 * forwards get() to the matching module method. The AuthenticationProvider binding depends on the
 * AuthenticationDataRepository binding, so the linker must call attach on it before get is used,
 * and getDependencies reports that edge so the graph can check it. The Bus and repository bindings
 * need no other bindings, so they keep the default attach and getDependencies.
 */
package com.jalrazo.android.discounts.core.module;

import com.jalrazo.android.discounts.model.sso.oauth.AuthenticationDataRepository;
import com.jalrazo.android.discounts.model.sso.oauth.AuthenticationProvider;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
  /**
   * Members-injection keys, "members/" plus the binary class name, for the entry points in the
   * module's injects list; the nested task is written with "$" as in
   * MyAAACard$RequestMemberCardTask, the runtime form of its name. The order and the repeated
   * names follow the injects list as written.
   */
  private static final String[] INJECTS = { "members/com.jalrazo.android.discounts.MyAAACard", "members/com.jalrazo.android.acg.ACGMyCards", "members/com.jalrazo.android.discounts.MyAAACardDetails", "members/com.jalrazo.android.discounts.MyAAADigitalCard", "members/com.jalrazo.android.discounts.MyAAADigitalCardFrontFragment", "members/com.jalrazo.android.discounts.MyAAADigitalCardBackFragment", "members/com.jalrazo.android.discounts.MyAAAPrescriptionCard", "members/com.jalrazo.android.discounts.MyAAAPrescriptionCardFrontFragment", "members/com.jalrazo.android.discounts.MyAAAPrescriptionCardBackFragment", "members/com.jalrazo.android.discounts.ui.base.BaseActivity", "members/com.jalrazo.android.discounts.ui.base.BaseActivityWithMenu", "members/com.jalrazo.android.discounts.ui.base.BaseFragmentActivity", "members/com.jalrazo.android.discounts.ui.base.BaseFragmentActivityWithMenu", "members/com.jalrazo.android.discounts.BaseApplication", "members/com.jalrazo.android.discounts.ui.base.BaseWebViewWithMenu", "members/com.jalrazo.android.discounts.MembershipStatusDetails", "members/com.jalrazo.android.discounts.receivers.MCNotificationReceiver", "members/com.jalrazo.android.discounts.controller.CardsHome", "members/com.jalrazo.android.discounts.ui.base.BaseWebView", "members/com.jalrazo.android.discounts.model.card.TwitterCard", "members/com.jalrazo.android.discounts.model.card.VideoCard", "members/com.jalrazo.android.discounts.ui.DiscountDetails", "members/com.jalrazo.android.discounts.receivers.NetworkStateReceiver", "members/com.jalrazo.android.discounts.ui.sso.LoginFragmentActivity", "members/com.jalrazo.android.discounts.ui.sso.SSOWebViewFragment", "members/com.jalrazo.android.discounts.ui.sso.LoginPageFragment", "members/com.jalrazo.android.discounts.ui.sso.AutoZipCodePageFragment", "members/com.jalrazo.android.discounts.ui.sso.AutoZipCodeConfirmFragment", "members/com.jalrazo.android.discounts.ui.sso.ZipCodePageFragment", "members/com.jalrazo.android.discounts.ui.sso.SSOWebViewFragment", "members/com.jalrazo.android.discounts.ui.sso.LoginFragmentActivity", "members/com.jalrazo.android.discounts.ui.DiscountListActivity", "members/com.jalrazo.android.discounts.ui.insurance.InsuranceCardHolderActivity", "members/com.jalrazo.android.discounts.ui.insurance.CsaaWebView", "members/com.jalrazo.android.discounts.model.csaa.Passbook", "members/com.jalrazo.android.discounts.model.xmlparser.XmlParserAAA", "members/com.jalrazo.android.discounts.ui.sso.SatelliteAppActivity", "members/com.jalrazo.android.discounts.ui.sso.LocationServicesActivity", "members/com.jalrazo.android.discounts.util.TileUtils", "members/com.jalrazo.android.discounts.hybrid.HybridWrapperActivity", "members/com.jalrazo.android.discounts.service.AutoZipGateIPConfigTask", "members/com.jalrazo.android.discounts.service.AutoZipGateLSConfigTask", "members/com.jalrazo.android.discounts.service.WiFiManagerIPAsyncTask", "members/com.jalrazo.android.discounts.service.LocationManagerLatLngAsyncTask", "members/com.jalrazo.android.discounts.service.ValidatePostalCodeTask", "members/com.jalrazo.android.discounts.service.DownloadClubConfiguration", "members/com.jalrazo.android.discounts.MyAAACard$RequestMemberCardTask", "members/com.jalrazo.android.discounts.service.MemberSubscriptionCardTask", "members/com.jalrazo.android.discounts.controller.PredictiveRSOCardManager", "members/com.jalrazo.android.discounts.service.PredictiveRSOCardTask", "members/com.jalrazo.android.discounts.service.OauthUserAuthenticationRequestTask", "members/com.jalrazo.android.discounts.service.SatelliteAppTask", "members/com.jalrazo.android.discounts.service.DownloadIonicConfiguration", "members/com.jalrazo.android.discounts.service.UserLookupRequestTask", "members/com.jalrazo.android.discounts.service.CSIRegisterPushTask", "members/com.jalrazo.android.discounts.service.ETCredentialsRequestTask", "members/com.jalrazo.android.discounts.service.ETRegisterPushTask", "members/com.jalrazo.android.discounts.service.MemberSubscriptionTSPTask", "members/com.jalrazo.android.discounts.receivers.ETNotificationReceiver", "members/com.jalrazo.android.discounts.receivers.MCNotificationReceiver", "members/com.jalrazo.android.discounts.push.PushDialogActivity", "members/com.jalrazo.android.discounts.service.MemberSubscriptionTSPTask", "members/com.jalrazo.android.discounts.util.RSO2Context2", "members/com.jalrazo.android.discounts.hybrid.RSOHybridContext", "members/com.jalrazo.android.discounts.push.RSODetailsIntentPredicate", "members/com.jalrazo.android.discounts.receivers.GCMBroadcastReceiver" };
  private static final Class<?>[] STATIC_INJECTIONS = { com.jalrazo.android.discounts.model.api.ModuleApi.class, com.jalrazo.android.discounts.ui.sso.LoginFragmentActivity.class, com.jalrazo.android.discounts.receivers.LogoutReceiver.class, com.jalrazo.android.discounts.service.SatelliteAppTask.class, com.jalrazo.android.discounts.service.WiFiManagerIPAsyncTask.class, com.jalrazo.android.discounts.service.ValidatePostalCodeTask.class, com.jalrazo.android.discounts.service.ETCredentialsRequestTask.class, com.jalrazo.android.discounts.service.AutoZipGateLSConfigTask.class, com.jalrazo.android.discounts.service.AutoZipGateIPConfigTask.class };
  /**
   * Empty because ApplicationModule includes no other modules; its bindings reach the full graph
   * through RootModule's include list.
   */
  private static final Class<?>[] INCLUDES = { };

  /**
   * Passes the module class and the INJECTS keys, so the graph knows which entry points this
   * module declares.
   */
  public ApplicationModule$$ModuleAdapter() {
    // Arguments: the classes with static @Inject fields, overrides false, complete false, library true, matching the
    // annotation.
    super(com.jalrazo.android.discounts.core.module.ApplicationModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public ApplicationModule newModule() {
    // Builds the module with its no-argument constructor; this is how the graph gets an instance
    // when the module is reached through an include list, such as RootModule's, rather than passed
    // in.
    return new ApplicationModule();
  }

  /**
   * Registers the three provider bindings under keys that are the plain fully qualified type
   * names, with no qualifier; the same module instance backs all of them.
   */
  @Override
  public void getBindings(BindingsGroup map, ApplicationModule module) {
    map.contributeProvidesBinding("com.squareup.otto.Bus", new ProvideOttoBusProvidesAdapter(module));
    map.contributeProvidesBinding("com.jalrazo.android.discounts.model.sso.oauth.AuthenticationDataRepository", new ProvideAuthenticationDataRepositoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.jalrazo.android.discounts.model.sso.oauth.AuthenticationProvider", new ProvideAuthenticationProviderProvidesAdapter(module));
  }

  /**
   * Binding for Bus that needs no other binding, so attach and getDependencies keep their
   * defaults.
   */
  public static final class ProvideOttoBusProvidesAdapter extends ProvidesBinding<Bus> implements Provider<Bus> {
    private final ApplicationModule module;

    public ProvideOttoBusProvidesAdapter(ApplicationModule module) {
      // The true flag marks the binding singleton, so the graph keeps the first Bus and later
      // injections share it; the last two strings name the module and method for error messages.
      super("com.squareup.otto.Bus", true, "com.jalrazo.android.discounts.core.module.ApplicationModule", "provideOttoBus");
      this.module = module;
      // Marks the binding as library, so graph validation does not report it when nothing injects
      // a Bus.
      setLibrary(true);
    }

    @Override
    public Bus get() {
      // Each call runs the module method anew; the shared instance comes from the singleton flag,
      // not from this method.
      return module.provideOttoBus();
    }
  }

  /**
   * Same shape as the Bus binding, for AuthenticationDataRepository, also singleton and library.
   */
  public static final class ProvideAuthenticationDataRepositoryProvidesAdapter extends ProvidesBinding<AuthenticationDataRepository> implements Provider<AuthenticationDataRepository> {
    private final ApplicationModule module;

    public ProvideAuthenticationDataRepositoryProvidesAdapter(ApplicationModule module) {
      super("com.jalrazo.android.discounts.model.sso.oauth.AuthenticationDataRepository", true, "com.jalrazo.android.discounts.core.module.ApplicationModule", "provideAuthenticationDataRepository");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public AuthenticationDataRepository get() {
      return module.provideAuthenticationDataRepository();
    }
  }

  /**
   * Binding for AuthenticationProvider; its module method takes the repository as an argument, so
   * this binding holds a link to the repository binding.
   */
  public static final class ProvideAuthenticationProviderProvidesAdapter extends ProvidesBinding<AuthenticationProvider> implements Provider<AuthenticationProvider> {
    private final ApplicationModule module;
    /**
     * Null until attach runs; get and getDependencies both rely on attach having set it first.
     */
    private Binding<AuthenticationDataRepository> authenticationDataRepository;

    public ProvideAuthenticationProviderProvidesAdapter(ApplicationModule module) {
      super("com.jalrazo.android.discounts.model.sso.oauth.AuthenticationProvider", true, "com.jalrazo.android.discounts.core.module.ApplicationModule", "provideAuthenticationProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Asks the linker for the repository binding by key, naming ApplicationModule as the
      // requester so a missing binding is reported against it; the cast narrows the binding
      // returned for that key.
      authenticationDataRepository = (Binding<AuthenticationDataRepository>) linker.requestBinding("com.jalrazo.android.discounts.model.sso.oauth.AuthenticationDataRepository", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports the repository as a provision dependency so validation and cycle checks see the
      // edge; injectMembersBindings gets nothing because the module method needs no injected
      // fields.
      getBindings.add(authenticationDataRepository);
    }

    @Override
    public AuthenticationProvider get() {
      // Resolves the repository through its binding, which with the singleton flag gives the
      // graph's shared repository, and hands it to the module method.
      return module.provideAuthenticationProvider(authenticationDataRepository.get());
    }
  }
}
