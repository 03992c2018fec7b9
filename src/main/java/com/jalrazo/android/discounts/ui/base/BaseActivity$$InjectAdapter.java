/*
 * Injects the Bus and ConnectionUtils fields of a BaseActivity through Dagger's linker. The linker
 * must call attach first, which looks up both bindings by their type names. getDependencies then
 * reports them as members-injection dependencies, and injectMembers copies each binding's current
 * value into the activity's fields.
 */
package com.jalrazo.android.discounts.ui.base;

import com.jalrazo.android.discounts.util.ConnectionUtils;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.MembersInjector} implementation for {@link BaseActivity}.
 */
public final class BaseActivity$$InjectAdapter extends Binding<BaseActivity> implements MembersInjector<BaseActivity> {
  private Binding<Bus> mBus;
  private Binding<ConnectionUtils> mConnectionUtils;

  public BaseActivity$$InjectAdapter() {
    // A null provide key with a members/ key makes this a binding that only fills fields of an
    // existing instance. The false flag means it is not a singleton.
    super(null, "members/com.jalrazo.android.discounts.ui.base.BaseActivity", false, BaseActivity.class);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void attach(Linker linker) {
    mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", BaseActivity.class, getClass().getClassLoader());
    mConnectionUtils = (Binding<ConnectionUtils>) linker.requestBinding("com.jalrazo.android.discounts.util.ConnectionUtils", BaseActivity.class, getClass().getClassLoader());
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
  public void injectMembers(BaseActivity object) {
    // Direct field writes work because the fields are protected and this class is in
    // BaseActivity's package.
    object.mBus = mBus.get();
    object.mConnectionUtils = mConnectionUtils.get();
  }
}
