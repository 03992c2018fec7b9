/*
 * Dagger 1 binding that builds ConnectionUtils and fills its ConnectivityManager field. The Linker
 * calls attach to resolve the manager binding, and getDependencies reports it as a
 * members-injection dependency. Both get and injectMembers read that binding, so attach must run
 * first.
 */
package com.jalrazo.android.discounts.util;

import android.net.ConnectivityManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding adapter for {@link ConnectionUtils}.
 */
public final class ConnectionUtils$$InjectAdapter extends Binding<ConnectionUtils> implements Provider<ConnectionUtils>, MembersInjector<ConnectionUtils> {
  private Binding<ConnectivityManager> mConnectivityManager;

  public ConnectionUtils$$InjectAdapter() {
    // The provide key and members key both name the class; false marks the binding as not a
    // singleton, so each get builds a new instance.
    super("com.jalrazo.android.discounts.util.ConnectionUtils", "members/com.jalrazo.android.discounts.util.ConnectionUtils", false, ConnectionUtils.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mConnectivityManager = (Binding<ConnectivityManager>) linker.requestBinding("android.net.ConnectivityManager", ConnectionUtils.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mConnectivityManager);
  }

  @Override
  public ConnectionUtils get() {
    ConnectionUtils result = new ConnectionUtils();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ConnectionUtils object) {
    object.mConnectivityManager = mConnectivityManager.get();
  }
}
