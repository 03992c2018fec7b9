package com.jalrazo.android.discounts;

import com.jalrazo.android.discounts.model.sso.oauth.AuthenticationProvider;
import com.jalrazo.android.discounts.ui.base.BaseActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class for Dagger to inject the dependencies of MyAAACard, and to inject MyAAACard into other class's dependencies.
 * This class is used for static compilation of the injected data structures.
 */
public final class MyAAACard$$InjectAdapter extends Binding<MyAAACard> implements Provider<MyAAACard>, MembersInjector<MyAAACard> {
  private Binding<AuthenticationProvider> authenticationProvider;
  private Binding<BaseActivity> supertype;

  public MyAAACard$$InjectAdapter() {
    // The provide key is the class name and the members key carries the "members/" prefix. false
    // marks the binding as not a singleton.
    super("com.jalrazo.android.discounts.MyAAACard", "members/com.jalrazo.android.discounts.MyAAACard", false, MyAAACard.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    authenticationProvider = (Binding<AuthenticationProvider>)linker.requestBinding("com.jalrazo.android.discounts.model.sso.oauth.AuthenticationProvider", MyAAACard.class, getClass().getClassLoader());
    supertype = (Binding<BaseActivity>)linker.requestBinding("members/com.jalrazo.android.discounts.ui.base.BaseActivity", MyAAACard.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally retrieve a set of member bindings
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(authenticationProvider);
    injectMembersBindings.add(supertype);
  }

  /**
   * Called to get the value
   */
  @Override public MyAAACard get() {
    // Constructs the activity with its no-arg constructor, then runs member injection on it.
    MyAAACard result = new MyAAACard();
    injectMembers(result);
    return result;
  }

  /**
   * Inject any available dependencies into the given object, then into its supertype members
   */
  @Override public void injectMembers(MyAAACard object) {
    // This class's own field is set first, then the BaseActivity members are injected.
    object.authenticationProvider = authenticationProvider.get();
    supertype.injectMembers(object);
  }

}
