/*
 * Dagger members injector for Passbook: attach gets the Bus binding from the linker,
 * getDependencies reports it, and injectMembers writes its value into Passbook.mBus, so attach
 * must run first.
 */
package com.jalrazo.android.discounts.model.csaa;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class Passbook$$InjectAdapter extends Binding<Passbook> implements MembersInjector<Passbook> {
  private Binding<Bus> mBus;

  public Passbook$$InjectAdapter() {
    // The null provide key means this binding only fills members of an existing Passbook and never
    // constructs one.
    super(null, "members/com.jalrazo.android.discounts.model.csaa.Passbook", false, Passbook.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", Passbook.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBus);
  }

  @Override public void injectMembers(Passbook object) {
    object.mBus = mBus.get();
  }

}
