/*
 * Builds the dependency-injection bindings for UtilModule without reflection. The constructor
 * registers the module class, its entry-point keys and its flags with the ModuleAdapter base.
 * getBindings then registers four provider adapters with the BindingsGroup, each keyed by the
 * fully qualified name of the type it supplies. Every adapter holds the same module instance, and
 * its get() calls the matching UtilModule method. The two util types are bound as singletons and
 * the two text watchers are not.
 */
package com.jalrazo.android.discounts.core.module;

import com.jalrazo.android.discounts.ui.watcher.MembershipNumberTextWatcher;
import com.jalrazo.android.discounts.ui.watcher.PostalCodeTextWatcher;
import com.jalrazo.android.discounts.util.ConnectionUtils;
import com.jalrazo.android.discounts.util.PhoneUtils;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for UtilModule.
 */
public final class UtilModule$$ModuleAdapter extends ModuleAdapter<UtilModule> {
  /**
   * The "members/" prefix marks members-injection keys, so ConnectionUtils and PhoneUtils can be
   * injected as entry points; this mirrors the injects list on UtilModule.
   */
  private static final String[] INJECTS = {"members/com.jalrazo.android.discounts.util.ConnectionUtils", "members/com.jalrazo.android.discounts.util.PhoneUtils", };
  /**
   * Both arrays are empty, so the module asks for no static field injection and pulls in no other
   * modules.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public UtilModule$$ModuleAdapter() {
    // The booleans are, in order, overrides (false), complete (false) and library (true), matching
    // the @Module attributes on UtilModule.
    super(UtilModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public UtilModule newModule() {
    // Creates a fresh module through its no-arg constructor; every adapter built in getBindings
    // shares whatever instance is passed there.
    return new UtilModule();
  }

  @Override
  public void getBindings(BindingsGroup map, UtilModule module) {
    // Each key string must equal the class's fully qualified name, or an injection site asking for
    // that type will not find this binding.
    map.contributeProvidesBinding("com.jalrazo.android.discounts.util.ConnectionUtils", new ProvideConnectionUtilsProvidesAdapter(module));
    map.contributeProvidesBinding("com.jalrazo.android.discounts.util.PhoneUtils", new ProvidePhoneUtilsProvidesAdapter(module));
    map.contributeProvidesBinding("com.jalrazo.android.discounts.ui.watcher.MembershipNumberTextWatcher", new ProvideMembershipNumberTextWatcherProvidesAdapter(module));
    map.contributeProvidesBinding("com.jalrazo.android.discounts.ui.watcher.PostalCodeTextWatcher", new ProvidePostalCodeTextWatcherProvidesAdapter(module));
  }

  /**
   * Provides a Dagger binding using the {@code @Provides}-annotated method:
   * {@link com.jalrazo.android.discounts.core.module.UtilModule#provideConnectionUtils()}.
   */
  public static final class ProvideConnectionUtilsProvidesAdapter extends ProvidesBinding<ConnectionUtils>
      implements Provider<ConnectionUtils> {
    private final UtilModule module;

    public ProvideConnectionUtilsProvidesAdapter(UtilModule module) {
      // The true flag makes this a singleton binding, so the graph caches the first
      // ConnectionUtils it gets and reuses it, matching @Singleton on the module method.
      super("com.jalrazo.android.discounts.util.ConnectionUtils", true, "com.jalrazo.android.discounts.core.module.UtilModule", "provideConnectionUtils");
      this.module = module;
      // Library mode means the graph does not report this binding as an error when nothing uses
      // it.
      setLibrary(true);
    }

    @Override
    public ConnectionUtils get() {
      // Calls the module method each time; any caching comes from the singleton flag passed to
      // super, not from this method.
      return module.provideConnectionUtils();
    }
  }

  /**
   * Provides a Dagger binding using the {@code @Provides}-annotated method:
   * {@link com.jalrazo.android.discounts.core.module.UtilModule#providePhoneUtils()}.
   */
  public static final class ProvidePhoneUtilsProvidesAdapter extends ProvidesBinding<PhoneUtils>
      implements Provider<PhoneUtils> {
    private final UtilModule module;

    public ProvidePhoneUtilsProvidesAdapter(UtilModule module) {
      super("com.jalrazo.android.discounts.util.PhoneUtils", true, "com.jalrazo.android.discounts.core.module.UtilModule", "providePhoneUtils");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public PhoneUtils get() {
      return module.providePhoneUtils();
    }
  }

  /**
   * Provides a Dagger binding using the {@code @Provides}-annotated method:
   * {@link com.jalrazo.android.discounts.core.module.UtilModule#provideMembershipNumberTextWatcher()}.
   */
  public static final class ProvideMembershipNumberTextWatcherProvidesAdapter extends ProvidesBinding<MembershipNumberTextWatcher>
      implements Provider<MembershipNumberTextWatcher> {
    private final UtilModule module;

    public ProvideMembershipNumberTextWatcherProvidesAdapter(UtilModule module) {
      // The false flag leaves the binding unscoped, so every injection of
      // MembershipNumberTextWatcher gets a new object from the module method.
      super("com.jalrazo.android.discounts.ui.watcher.MembershipNumberTextWatcher", false, "com.jalrazo.android.discounts.core.module.UtilModule", "provideMembershipNumberTextWatcher");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public MembershipNumberTextWatcher get() {
      return module.provideMembershipNumberTextWatcher();
    }
  }

  /**
   * Provides a Dagger binding using the {@code @Provides}-annotated method:
   * {@link com.jalrazo.android.discounts.core.module.UtilModule#providePostalCodeTextWatcher()}.
   */
  public static final class ProvidePostalCodeTextWatcherProvidesAdapter extends ProvidesBinding<PostalCodeTextWatcher>
      implements Provider<PostalCodeTextWatcher> {
    private final UtilModule module;

    public ProvidePostalCodeTextWatcherProvidesAdapter(UtilModule module) {
      // Also unscoped, so each injection site gets its own PostalCodeTextWatcher.
      super("com.jalrazo.android.discounts.ui.watcher.PostalCodeTextWatcher", false, "com.jalrazo.android.discounts.core.module.UtilModule", "providePostalCodeTextWatcher");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public PostalCodeTextWatcher get() {
      return module.providePostalCodeTextWatcher();
    }
  }
}
