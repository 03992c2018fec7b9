/*
 * Registers the AndroidModule provider methods with the Dagger 1 object graph without reflection.
 * getBindings adds one binding per provided type, keyed by its fully qualified name. When the
 * linker attaches a binding, it asks for the Context binding, and then get() calls the matching
 * module method with that Context. The Context binding is the root that all the others depend on,
 * so the order of calls is: register, attach to resolve the Context, then get.
 */
package com.jalrazo.android.discounts.core.module;

import android.accounts.AccountManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link AndroidModule}.
 */
public final class AndroidModule$$ModuleAdapter extends ModuleAdapter<AndroidModule> {
  /**
   * Members-injection keys, marked by the "members/" prefix, for the two tagging classes named in
   * the module annotation; they are the entry points this module declares for the graph.
   */
  private static final String[] INJECTS = { "members/com.jalrazo.android.discounts.WebTrendsApplicationTagging", "members/com.jalrazo.android.discounts.GoogleAnalyticsApplicationTagging", };
  /**
   * The module asks for no static injection and includes no other modules, so both arrays are
   * empty.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public AndroidModule$$ModuleAdapter() {
    // Arguments are the module class, the injection keys, the static injections, no overriding,
    // the includes, incomplete, and library, matching the annotation on AndroidModule.
    super(AndroidModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  /**
   * The graph calls this when no module instance is supplied; the constructor takes no arguments,
   * so it creates a fresh module.
   */
  @Override public AndroidModule newModule() {
    return new AndroidModule();
  }

  /**
   * Adds twelve provider bindings, one per type. Each key string must match the key that injection
   * sites request exactly, or the lookup finds nothing; every adapter receives the same module
   * instance.
   */
  @Override public void getBindings(BindingsGroup map, AndroidModule module) {
    map.contributeProvidesBinding("android.accounts.AccountManager", new ProvideAccountManagerProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.Context", new ProvideApplicationContextProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.pm.ApplicationInfo", new ProvideApplicationInfoProvidesAdapter(module));
    map.contributeProvidesBinding("java.lang.ClassLoader", new ProvideClassLoaderProvidesAdapter(module));
    map.contributeProvidesBinding("android.net.ConnectivityManager", new ProvideConnectivityManagerProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.SharedPreferences", new ProvideDefaultSharedPreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("android.view.inputmethod.InputMethodManager", new ProvideInputMethodManagerProvidesAdapter(module));
    map.contributeProvidesBinding("android.location.LocationManager", new ProvideLocationManagerProvidesAdapter(module));
    map.contributeProvidesBinding("android.app.NotificationManager", new ProvideNotificationManagerProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.pm.PackageInfo", new ProvidePackageInfoProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.pm.PackageManager", new ProvidePackageManagerProvidesAdapter(module));
    map.contributeProvidesBinding("android.telephony.TelephonyManager", new ProvideTelephonyManagerProvidesAdapter(module));
  }

  /**
   * Provides the binding for {@link android.accounts.AccountManager}.
   */
  public static final class ProvideAccountManagerProvidesAdapter extends ProvidesBinding<AccountManager>
      implements Provider<AccountManager> {
    /**
     * Module whose method get() calls; it is fixed when the adapter is built.
     */
    private final AndroidModule module;
    /**
     * Null until attach runs, so get() must not be called before the linker has attached this
     * binding.
     */
    private Binding<Context> context;

    public ProvideAccountManagerProvidesAdapter(AndroidModule module) {
      // Key, not singleton, and the module class and method name that the linker uses in its error
      // messages; unscoped, so every injection builds a new AccountManager.
      super("android.accounts.AccountManager", false, "com.jalrazo.android.discounts.core.module.AndroidModule", "provideAccountManager");
      this.module = module;
      // Library binding: the graph does not report it as unused when nothing injects an
      // AccountManager.
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Resolves the Context dependency through the linker using this class's loader; in practice
      // this is the singleton binding registered for the same key.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", AndroidModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      // Reports the Context binding as a provision dependency so the graph can check it and detect
      // cycles; it contributes no members-injection dependency.
      getBindings.add(context);
    }

    @Override public AccountManager get() {
      // Asks the Context binding for its value on each call, then builds the result from it.
      return module.provideAccountManager(context.get());
    }
  }

  /**
   * Provides the binding for {@link android.content.Context}.
   */
  public static final class ProvideApplicationContextProvidesAdapter extends ProvidesBinding<Context>
      implements Provider<Context> {
    private final AndroidModule module;

    public ProvideApplicationContextProvidesAdapter(AndroidModule module) {
      // Only this binding passes true for singleton, so the graph caches the first Context and
      // hands the same one to every dependent provider. It needs nothing else, so it overrides
      // neither attach nor getDependencies.
      super("android.content.Context", true, "com.jalrazo.android.discounts.core.module.AndroidModule", "provideApplicationContext");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      // Called through the singleton wrapper, so in practice the module method runs once per
      // graph.
      return module.provideApplicationContext();
    }
  }

  /**
   * Provides the binding for {@link android.content.pm.ApplicationInfo}.
   */
  public static final class ProvideApplicationInfoProvidesAdapter extends ProvidesBinding<ApplicationInfo>
      implements Provider<ApplicationInfo> {
    private final AndroidModule module;
    private Binding<Context> context;

    public ProvideApplicationInfoProvidesAdapter(AndroidModule module) {
      super("android.content.pm.ApplicationInfo", false, "com.jalrazo.android.discounts.core.module.AndroidModule", "provideApplicationInfo");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Same Context lookup as the other dependent adapters; the key has to match the one
      // registered by the Context adapter.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", AndroidModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public ApplicationInfo get() {
      // A new ApplicationInfo lookup runs on each injection, because this binding is not
      // singleton.
      return module.provideApplicationInfo(context.get());
    }
  }

  /**
   * Provides the binding for {@link java.lang.ClassLoader}.
   */
  public static final class ProvideClassLoaderProvidesAdapter extends ProvidesBinding<ClassLoader>
      implements Provider<ClassLoader> {
    private final AndroidModule module;
    private Binding<Context> context;

    public ProvideClassLoaderProvidesAdapter(AndroidModule module) {
      super("java.lang.ClassLoader", false, "com.jalrazo.android.discounts.core.module.AndroidModule", "provideClassLoader");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Requests the Context that provideClassLoader reads the loader from.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", AndroidModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public ClassLoader get() {
      // Returns the Context's class loader; not cached, so each injection calls it again.
      return module.provideClassLoader(context.get());
    }
  }

  /**
   * Provides the binding for {@link android.net.ConnectivityManager}.
   */
  public static final class ProvideConnectivityManagerProvidesAdapter extends ProvidesBinding<ConnectivityManager>
      implements Provider<ConnectivityManager> {
    private final AndroidModule module;
    private Binding<Context> context;

    public ProvideConnectivityManagerProvidesAdapter(AndroidModule module) {
      super("android.net.ConnectivityManager", false, "com.jalrazo.android.discounts.core.module.AndroidModule", "provideConnectivityManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Context is the only input needed to look up the connectivity system service.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", AndroidModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public ConnectivityManager get() {
      // A new system service lookup runs on each injection; the module casts the result to
      // ConnectivityManager.
      return module.provideConnectivityManager(context.get());
    }
  }

  /**
   * Provides the binding for {@link android.content.SharedPreferences}.
   */
  public static final class ProvideDefaultSharedPreferencesProvidesAdapter extends ProvidesBinding<SharedPreferences>
      implements Provider<SharedPreferences> {
    private final AndroidModule module;
    private Binding<Context> context;

    public ProvideDefaultSharedPreferencesProvidesAdapter(AndroidModule module) {
      super("android.content.SharedPreferences", false, "com.jalrazo.android.discounts.core.module.AndroidModule", "provideDefaultSharedPreferences");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Resolves the Context from which the default preferences file is opened.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", AndroidModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public SharedPreferences get() {
      // Each call asks PreferenceManager again for the default preferences of the Context.
      return module.provideDefaultSharedPreferences(context.get());
    }
  }

  /**
   * Provides the binding for {@link android.view.inputmethod.InputMethodManager}.
   */
  public static final class ProvideInputMethodManagerProvidesAdapter extends ProvidesBinding<InputMethodManager>
      implements Provider<InputMethodManager> {
    private final AndroidModule module;
    private Binding<Context> context;

    public ProvideInputMethodManagerProvidesAdapter(AndroidModule module) {
      super("android.view.inputmethod.InputMethodManager", false, "com.jalrazo.android.discounts.core.module.AndroidModule", "provideInputMethodManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Context dependency for the input method service lookup.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", AndroidModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public InputMethodManager get() {
      // Unscoped, so each injection calls getSystemService again with INPUT_METHOD_SERVICE.
      return module.provideInputMethodManager(context.get());
    }
  }

  /**
   * Provides the binding for {@link android.location.LocationManager}.
   */
  public static final class ProvideLocationManagerProvidesAdapter extends ProvidesBinding<LocationManager>
      implements Provider<LocationManager> {
    private final AndroidModule module;
    private Binding<Context> context;

    public ProvideLocationManagerProvidesAdapter(AndroidModule module) {
      super("android.location.LocationManager", false, "com.jalrazo.android.discounts.core.module.AndroidModule", "provideLocationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Context dependency for the location service lookup.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", AndroidModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public LocationManager get() {
      // Runs provideLocationManager on each request, with the Context fetched just before.
      return module.provideLocationManager(context.get());
    }
  }

  /**
   * Provides the binding for {@link android.app.NotificationManager}.
   */
  public static final class ProvideNotificationManagerProvidesAdapter extends ProvidesBinding<NotificationManager>
      implements Provider<NotificationManager> {
    private final AndroidModule module;
    private Binding<Context> context;

    public ProvideNotificationManagerProvidesAdapter(AndroidModule module) {
      super("android.app.NotificationManager", false, "com.jalrazo.android.discounts.core.module.AndroidModule", "provideNotificationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Context dependency for the notification service lookup.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", AndroidModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public NotificationManager get() {
      // Unscoped, so each injection performs a new NOTIFICATION_SERVICE lookup.
      return module.provideNotificationManager(context.get());
    }
  }

  /**
   * Provides the binding for {@link android.content.pm.PackageInfo}.
   */
  public static final class ProvidePackageInfoProvidesAdapter extends ProvidesBinding<PackageInfo>
      implements Provider<PackageInfo> {
    private final AndroidModule module;
    private Binding<Context> context;

    public ProvidePackageInfoProvidesAdapter(AndroidModule module) {
      super("android.content.pm.PackageInfo", false, "com.jalrazo.android.discounts.core.module.AndroidModule", "providePackageInfo");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Context supplies both the package name and the package manager used for the lookup.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", AndroidModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public PackageInfo get() {
      // Any failure in providePackageInfo surfaces here as a RuntimeException and aborts the
      // injection that asked for PackageInfo.
      return module.providePackageInfo(context.get());
    }
  }

  /**
   * Provides the binding for {@link android.content.pm.PackageManager}.
   */
  public static final class ProvidePackageManagerProvidesAdapter extends ProvidesBinding<PackageManager>
      implements Provider<PackageManager> {
    private final AndroidModule module;
    private Binding<Context> context;

    public ProvidePackageManagerProvidesAdapter(AndroidModule module) {
      super("android.content.pm.PackageManager", false, "com.jalrazo.android.discounts.core.module.AndroidModule", "providePackageManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Context dependency for reading the package manager.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", AndroidModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public PackageManager get() {
      // Returns the Context's package manager; each injection calls it again.
      return module.providePackageManager(context.get());
    }
  }

  /**
   * Provides the binding for {@link android.telephony.TelephonyManager}.
   */
  public static final class ProvideTelephonyManagerProvidesAdapter extends ProvidesBinding<TelephonyManager>
      implements Provider<TelephonyManager> {
    private final AndroidModule module;
    private Binding<Context> context;

    public ProvideTelephonyManagerProvidesAdapter(AndroidModule module) {
      super("android.telephony.TelephonyManager", false, "com.jalrazo.android.discounts.core.module.AndroidModule", "provideTelephonyManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Context dependency for the telephony service lookup.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", AndroidModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public TelephonyManager get() {
      // Builds the TelephonyManager on each request through the module's TELEPHONY_SERVICE lookup.
      return module.provideTelephonyManager(context.get());
    }
  }
}
