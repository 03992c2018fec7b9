/*
 * A Dagger 1 binding that creates HybridWrapperActivity and fills its injected members. attach
 * resolves a binding for the repository and one for the supertype's members, and getDependencies
 * reports both. injectMembers sets the field first and then hands the same object to the supertype
 * binding.
 */
package com.jalrazo.android.discounts.hybrid;

import com.jalrazo.android.discounts.model.sso.oauth.AuthenticationDataRepository;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import io.ionic.starter.HybridActivity;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing dependencies for an instance.
 */
public final class HybridWrapperActivity$$InjectAdapter
    extends Binding<HybridWrapperActivity>
    implements Provider<HybridWrapperActivity>, MembersInjector<HybridWrapperActivity>
{
  private Binding<AuthenticationDataRepository> authenticationDataRepository;
  private Binding<HybridActivity> supertype;

  public HybridWrapperActivity$$InjectAdapter()
  {
    // The first key names the provided instance and the second is the members-injection key;
    // NOT_SINGLETON means each get call builds a new activity.
    super("com.jalrazo.android.discounts.hybrid.HybridWrapperActivity", "members/com.jalrazo.android.discounts.hybrid.HybridWrapperActivity", NOT_SINGLETON,
        HybridWrapperActivity.class);
  }

  @Override
  public void attach(Linker linker)
  {
    authenticationDataRepository =
        (Binding<AuthenticationDataRepository>) linker.requestBinding("com.jalrazo.android.discounts.model.sso.oauth.AuthenticationDataRepository",
            HybridWrapperActivity.class, getClass().getClassLoader());
    // The "members/" key asks only for member injection of HybridActivity, not for a way to
    // construct it.
    supertype = (Binding<HybridActivity>) linker.requestBinding("members/io.ionic.starter.HybridActivity", HybridWrapperActivity.class,
        getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    // Both bindings are member dependencies and getBindings stays empty, because get uses the
    // no-argument constructor.
    injectMembersBindings.add(authenticationDataRepository);
    injectMembersBindings.add(supertype);
  }

  @Override
  public HybridWrapperActivity get()
  {
    HybridWrapperActivity result = new HybridWrapperActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HybridWrapperActivity object)
  {
    object.authenticationDataRepository = authenticationDataRepository.get();
    // This runs after the field is set, so HybridActivity's own injected members land on the same
    // instance.
    supertype.injectMembers(object);
  }

}
