package com.jalrazo.android.discounts.ui.base;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing injections of fields and methods for a class.
 */
public final class BaseWebViewWithMenu$$InjectAdapter extends Binding<BaseWebViewWithMenu>
    implements Provider<BaseWebViewWithMenu>, MembersInjector<BaseWebViewWithMenu> {
  private Binding<SharedPreferences> mSharedPreferences;
  private Binding<BaseActivityWithMenu> supertype;

  public BaseWebViewWithMenu$$InjectAdapter() {
    // Keyed by the class name and its "members/" form. NOT_SINGLETON means every get() builds a
    // new instance.
    super("com.jalrazo.android.discounts.ui.base.BaseWebViewWithMenu",
        "members/com.jalrazo.android.discounts.ui.base.BaseWebViewWithMenu", NOT_SINGLETON,
        BaseWebViewWithMenu.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    mSharedPreferences =
        (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences",
            BaseWebViewWithMenu.class, getClass().getClassLoader());
    // Requests the superclass members binding so that BaseActivityWithMenu's own @Inject fields
    // are filled as well.
    supertype =
        (Binding<BaseActivityWithMenu>) linker.requestBinding(
            "members/com.jalrazo.android.discounts.ui.base.BaseActivityWithMenu",
            BaseWebViewWithMenu.class, getClass().getClassLoader(),
            /* necessary */false, /* mustHaveInjections */true);
  }

  /**
   * Used internally retrieve bindings from the injection graph at run time.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both dependencies are for member injection only. The no-argument constructor needs none of
    // them.
    injectMembersBindings.add(mSharedPreferences);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally to create instances of {@link BaseWebViewWithMenu} as
   * requested.
   */
  @Override
  public BaseWebViewWithMenu get() {
    BaseWebViewWithMenu result = new BaseWebViewWithMenu();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject the specified {@code object}'s fields.
   */
  @Override
  public void injectMembers(BaseWebViewWithMenu object) {
    // This class's field is set first, then the superclass's fields.
    object.mSharedPreferences = mSharedPreferences.get();
    supertype.injectMembers(object);
  }

}
