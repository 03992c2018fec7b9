/*
 * Fills the injected fields of an existing ETRegisterPushTask for Dagger. attach requests the Bus
 * binding and the SafeAsyncTask members binding from the Linker, and getDependencies reports both.
 * injectMembers assigns mBus before delegating to the supertype, and it needs attach to have run
 * first.
 */
package com.jalrazo.android.discounts.service;

import com.jalrazo.android.discounts.util.SafeAsyncTask;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ETRegisterPushTask$$InjectAdapter extends Binding<ETRegisterPushTask>implements MembersInjector<ETRegisterPushTask> {
  private Binding<Bus> mBus;
  private Binding<SafeAsyncTask> supertype;

  public ETRegisterPushTask$$InjectAdapter() {
    super(null, "members/com.jalrazo.android.discounts.service.ETRegisterPushTask", false, ETRegisterPushTask.class);
  }

  @Override public void attach(Linker linker) {
    mBus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", ETRegisterPushTask.class, getClass().getClassLoader());
    supertype = (Binding<SafeAsyncTask>)linker.requestBinding("members/com.jalrazo.android.discounts.util.SafeAsyncTask", ETRegisterPushTask.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Both bindings go in injectMembersBindings rather than getBindings because they serve field
   * injection, not construction.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(ETRegisterPushTask object) {
    object.mBus = mBus.get();
    supertype.injectMembers(object);
  }
}
