package com.jalrazo.android.discounts.controller;

import android.content.SharedPreferences;

import com.jalrazo.android.discounts.model.sso.oauth.AuthenticationProvider;
import com.jalrazo.android.discounts.ui.base.BaseFragmentActivityWithMenu;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Fills CardsHome's injected fields, then hands the instance to the superclass binding so the
 * superclass's own fields are filled too.
 */
public final class CardsHome$$InjectAdapter extends Binding<CardsHome> implements Provider<CardsHome>, MembersInjector<CardsHome> {
  private Binding<AuthenticationProvider> authenticationProvider;

  private Binding<BaseFragmentActivityWithMenu> supertype;

  private Binding<SharedPreferences> mSharedPreferences;

  public CardsHome$$InjectAdapter() {
    super("com.jalrazo.android.discounts.controller.CardsHome", "members/com.jalrazo.android.discounts.controller.CardsHome", false, CardsHome.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    mSharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", CardsHome.class, getClass().getClassLoader());
    authenticationProvider = (Binding<AuthenticationProvider>) linker.requestBinding("com.jalrazo.android.discounts.model.sso.oauth.AuthenticationProvider", CardsHome.class, getClass().getClassLoader());
    // Requested under the members key, so only field injection of the superclass is linked, not a
    // way to construct it.
    supertype = (Binding<BaseFragmentActivityWithMenu>) linker.requestBinding("members/com.jalrazo.android.discounts.ui.base.BaseFragmentActivityWithMenu", CardsHome.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graphs.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mSharedPreferences);
    injectMembersBindings.add(authenticationProvider);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying this binding.
   */
  @Override
  public CardsHome get() {
    // Each call builds a new instance and injects it.
    CardsHome result = new CardsHome();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@link javax.inject.Inject @Inject} annotated fields
   * in the given instance, corresponding to this binding's key.
   */
  @Override
  public void injectMembers(CardsHome object) {
    object.mSharedPreferences = mSharedPreferences.get();
    object.authenticationProvider = authenticationProvider.get();
    // Superclass fields are injected after this class's own fields.
    supertype.injectMembers(object);
  }

}
