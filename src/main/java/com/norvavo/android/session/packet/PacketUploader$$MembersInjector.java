/*
 * Fills a PacketUploader's four injected fields (network executor, database interface, API
 * interface and preferences store) from providers given to the constructor or to the static create
 * factory. Each injectMembers call asks every provider once, so whether uploaders share these
 * objects depends on the providers.
 */
package com.norvavo.android.session.packet;

import com.norvavo.android.db.DbInterface;
import com.norvavo.android.executors.NetworkExecutor;
import com.norvavo.android.protocol.ApiInterface;
import com.norvavo.android.ui.util.PreferencesStore;

import ext.dagger.MembersInjector;
import ext.javax.inject.Provider;

public final class PacketUploader$$MembersInjector implements MembersInjector<PacketUploader> {
  private final Provider<NetworkExecutor> executorServiceProvider;
  private final Provider<DbInterface> daoProvider;
  private final Provider<ApiInterface> apiInterfaceProvider;
  private final Provider<PreferencesStore> preferencesStoreProvider;

  public PacketUploader$$MembersInjector(Provider<NetworkExecutor> executorServiceProvider, Provider<DbInterface> daoProvider, Provider<ApiInterface> apiInterfaceProvider, Provider<PreferencesStore> preferencesStoreProvider) {
    // Enforced only when assertions are enabled; otherwise a null provider is kept and fails later
    // when get is called on it.
    assert executorServiceProvider != null;
    this.executorServiceProvider = executorServiceProvider;
    assert daoProvider != null;
    this.daoProvider = daoProvider;
    assert apiInterfaceProvider != null;
    this.apiInterfaceProvider = apiInterfaceProvider;
    assert preferencesStoreProvider != null;
    this.preferencesStoreProvider = preferencesStoreProvider;
  }

  @Override public void injectMembers(PacketUploader instance) {
    // A null uploader is refused before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot javax.inject members into a null reference");
    }
    // The field name differs from its type; this is the executor that trigger submits send runs
    // to.
    instance.executorService = executorServiceProvider.get();
    instance.dao = daoProvider.get();
    instance.apiInterface = apiInterfaceProvider.get();
    instance.preferencesStore = preferencesStoreProvider.get();
  }

  public static MembersInjector<PacketUploader> create(Provider<NetworkExecutor> executorServiceProvider, Provider<DbInterface> daoProvider, Provider<ApiInterface> apiInterfaceProvider, Provider<PreferencesStore> preferencesStoreProvider) {
      return new PacketUploader$$MembersInjector(executorServiceProvider, daoProvider, apiInterfaceProvider, preferencesStoreProvider);
  }
}
