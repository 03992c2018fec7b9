/*
 * Fills the bus field of a UserLookupRequestTask, then lets the SafeAsyncTask members binding fill
 * the inherited fields of the same object. The provide key is null, so the graph never constructs
 * this task. attach must run before injectMembers, which reads the bindings it stored.
 */
package com.jalrazo.android.discounts.service;

import com.jalrazo.android.discounts.util.SafeAsyncTask;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger Injection Class
 */
@SuppressWarnings("ALL")
public final class UserLookupRequestTask$$InjectAdapter extends Binding<UserLookupRequestTask> implements MembersInjector<UserLookupRequestTask> {
  private Binding<Bus> bus;
  private Binding<SafeAsyncTask> supertype;

  public UserLookupRequestTask$$InjectAdapter() {
    super(null, "members/com.jalrazo.android.discounts.service.UserLookupRequestTask", false, UserLookupRequestTask.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", UserLookupRequestTask.class, getClass().getClassLoader());
    // The false and true flags let this supertype binding resolve even if SafeAsyncTask has no
    // injected fields, and injectMembers runs it after setting the bus.
    supertype = (Binding<SafeAsyncTask>) linker.requestBinding("members/com.jalrazo.android.discounts.util.SafeAsyncTask", UserLookupRequestTask.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(UserLookupRequestTask object) {
    object.bus = bus.get();
    supertype.injectMembers(object);
  }

}
