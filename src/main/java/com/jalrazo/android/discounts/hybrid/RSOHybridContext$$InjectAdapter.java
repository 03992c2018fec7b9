/*
 * Dagger 1 binding that builds and injects RSOHybridContext. attach looks up the lazy repository
 * binding and the members binding of the RSO2Context superclass. getDependencies reports both as
 * members-injection dependencies, and get constructs an instance and then runs injectMembers on
 * it. attach must run before get or injectMembers, because both dereference the bindings it fills.
 */
package com.jalrazo.android.discounts.hybrid;

import com.jalrazo.android.discounts.model.sso.oauth.AuthenticationDataRepository;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import rso2.aaa.com.rso2app.rso2context.RSO2Context;

public final class RSOHybridContext$$InjectAdapter extends Binding<RSOHybridContext> implements Provider<RSOHybridContext>, MembersInjector<RSOHybridContext> {
  private Binding<Lazy<AuthenticationDataRepository>> authenticationDataRepository;
  private Binding<RSO2Context> supertype;

  public RSOHybridContext$$InjectAdapter() {
    // The arguments are the provider key, the members key, false for a non-singleton binding, and
    // the class; other bindings request the members key to inject an instance that already exists.
    super("com.jalrazo.android.discounts.hybrid.RSOHybridContext", "members/com.jalrazo.android.discounts.hybrid.RSOHybridContext", false, RSOHybridContext.class);
  }
  @Override public void attach(Linker linker) {
    authenticationDataRepository = (Binding<Lazy<AuthenticationDataRepository>>) linker.requestBinding("dagger.Lazy<com.jalrazo.android.discounts.model.sso.oauth.AuthenticationDataRepository>", RSOHybridContext.class, getClass().getClassLoader());
    // The trailing false lets the superclass have no @Inject members of its own, and true marks it
    // as library code, so the lookup accepts it either way.
    supertype = (Binding<RSO2Context>) linker.requestBinding("members/rso2.aaa.com.rso2app.rso2context.RSO2Context", RSOHybridContext.class, getClass().getClassLoader(), false, true);
  }
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(authenticationDataRepository);
    injectMembersBindings.add(supertype);
  }
  @Override public RSOHybridContext get() {
    RSOHybridContext result = new RSOHybridContext();
    injectMembers(result);
    return result;
  }
  @Override public void injectMembers(RSOHybridContext object) {
    object.authenticationDataRepository = authenticationDataRepository.get();
    // The subclass field is set first, then the superclass binding fills the fields declared on
    // RSO2Context.
    supertype.injectMembers(object);
  }
}
