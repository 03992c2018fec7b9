/*
 * Builds and fills SatelliteAppTask instances for the object graph. get() calls the no-argument
 * constructor and then injectMembers, which sets the bus and then runs the SafeAsyncTask members
 * binding on the same object. attach must run before either, because both read the bindings it
 * requests.
 */
package com.jalrazo.android.discounts.service;

import com.jalrazo.android.discounts.util.SafeAsyncTask;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger Injection Class
 */
@SuppressWarnings("ALL")
public final class SatelliteAppTask$$InjectAdapter extends Binding<SatelliteAppTask> implements Provider<SatelliteAppTask>, MembersInjector<SatelliteAppTask> {
  private Binding<Bus> mBus;
  private Binding<SafeAsyncTask> supertype;

  public SatelliteAppTask$$InjectAdapter() {
    // This adapter has a provide key, so the graph can supply a SatelliteAppTask directly; each
    // instance is new, not a singleton.
    super("com.jalrazo.android.discounts.service.SatelliteAppTask", "members/com.jalrazo.android.discounts.service.SatelliteAppTask", false, SatelliteAppTask.class);
  }

  @Override
  public void attach(Linker linker) {
    mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SatelliteAppTask.class, getClass().getClassLoader());
    supertype = (Binding<SafeAsyncTask>) linker.requestBinding("members/com.jalrazo.android.discounts.util.SafeAsyncTask", SatelliteAppTask.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SatelliteAppTask get() {
    // The no-argument constructor leaves clubCode empty, so the URL that call() builds ends with
    // the resource value alone.
    SatelliteAppTask result = new SatelliteAppTask();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SatelliteAppTask object) {
    object.mBus = mBus.get();
    supertype.injectMembers(object);
  }

}
