/*
 * Injects the Bus and ConnectionUtils fields of a BaseFragmentActivity. Dagger's linker calls
 * attach to resolve both bindings by type name, and getDependencies reports them as
 * members-injection dependencies. injectMembers then assigns each binding's value to the matching
 * field, so attach must run before injectMembers.
 */
package com.jalrazo.android.discounts.ui.base;

import com.jalrazo.android.discounts.util.ConnectionUtils;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.MembersInjector} implementation for {@link BaseFragmentActivity}.
 */
public final class BaseFragmentActivity$$InjectAdapter extends Binding<BaseFragmentActivity> implements MembersInjector<BaseFragmentActivity> {
  private Binding<Bus> mBus;
  private Binding<ConnectionUtils> mConnectionUtils;

  public BaseFragmentActivity$$InjectAdapter() {
    // A null provide key with a members/ key means this binding only fills fields of an existing
    // instance. The false flag means it is not a singleton.
    super(null, "members/com.jalrazo.android.discounts.ui.base.BaseFragmentActivity", false, BaseFragmentActivity.class);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void attach(Linker linker) {
    mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", BaseFragmentActivity.class, getClass().getClassLoader());
    mConnectionUtils = (Binding<ConnectionUtils>) linker.requestBinding("com.jalrazo.android.discounts.util.ConnectionUtils", BaseFragmentActivity.class, getClass().getClassLoader());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(mConnectionUtils);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void injectMembers(BaseFragmentActivity object) {
    // Same-package access lets this write the protected fields directly.
    object.mBus = mBus.get();
    object.mConnectionUtils = mConnectionUtils.get();
  }
}
