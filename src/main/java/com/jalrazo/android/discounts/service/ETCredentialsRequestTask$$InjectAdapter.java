/*
 * Fills the injected fields of an existing ETCredentialsRequestTask for Dagger. attach asks the
 * Linker for the Bus binding and the SafeAsyncTask members binding, and getDependencies reports
 * both. injectMembers sets mBus, then hands the object to the supertype binding. attach must run
 * before injectMembers, or both bindings are still null.
 */
package com.jalrazo.android.discounts.service;

import com.jalrazo.android.discounts.util.SafeAsyncTask;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ETCredentialsRequestTask$$InjectAdapter extends Binding<ETCredentialsRequestTask>implements MembersInjector<ETCredentialsRequestTask> {
  private Binding<Bus> mBus;
  private Binding<SafeAsyncTask> supertype;

  public ETCredentialsRequestTask$$InjectAdapter() {
    super(null, "members/com.jalrazo.android.discounts.service.ETCredentialsRequestTask", false, ETCredentialsRequestTask.class);
  }

  @Override public void attach(Linker linker) {
    mBus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", ETCredentialsRequestTask.class, getClass().getClassLoader());
    // Passing false for the must-have-injections flag lets this superclass binding resolve even
    // when SafeAsyncTask declares no injected fields.
    supertype = (Binding<SafeAsyncTask>)linker.requestBinding("members/com.jalrazo.android.discounts.util.SafeAsyncTask", ETCredentialsRequestTask.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(ETCredentialsRequestTask object) {
    object.mBus = mBus.get();
    supertype.injectMembers(object);
  }
}
