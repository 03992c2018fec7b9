/*
 * Fills a Session's five injected fields from the providers it was built with. The static create
 * factory and the constructor take the same five providers in the same order. injectMembers calls
 * get on each provider once per injected instance, so whether sessions share these objects depends
 * on the providers.
 */
package com.norvavo.android.session;

import com.norvavo.android.auth.AuthStorage;
import com.norvavo.android.db.DbInterface;
import com.norvavo.android.executors.DatabaseExecutor;
import com.norvavo.android.protocol.ApiResponseCache;
import com.norvavo.android.session.packet.PacketUploader;

import ext.dagger.MembersInjector;
import ext.javax.inject.Provider;

public final class Session$$MembersInjector implements MembersInjector<Session> {
  private final Provider<ApiResponseCache> apiResponseCacheProvider;
  private final Provider<PacketUploader> packetUploaderProvider;
  private final Provider<DbInterface> daoProvider;
  private final Provider<AuthStorage> authStorageProvider;
  private final Provider<DatabaseExecutor> dbExecutorProvider;

  public Session$$MembersInjector(Provider<ApiResponseCache> apiResponseCacheProvider, Provider<PacketUploader> packetUploaderProvider, Provider<DbInterface> daoProvider, Provider<AuthStorage> authStorageProvider, Provider<DatabaseExecutor> dbExecutorProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later when injectMembers calls get on it.
    assert apiResponseCacheProvider != null;
    this.apiResponseCacheProvider = apiResponseCacheProvider;
    assert packetUploaderProvider != null;
    this.packetUploaderProvider = packetUploaderProvider;
    assert daoProvider != null;
    this.daoProvider = daoProvider;
    assert authStorageProvider != null;
    this.authStorageProvider = authStorageProvider;
    assert dbExecutorProvider != null;
    this.dbExecutorProvider = dbExecutorProvider;
  }

  @Override public void injectMembers(Session instance) {
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot javax.inject members into a null reference");
    }
    // Direct field assignment works because the injector sits in Session's package and these
    // fields are not private.
    instance.apiResponseCache = apiResponseCacheProvider.get();
    instance.packetUploader = packetUploaderProvider.get();
    instance.dao = daoProvider.get();
    instance.authStorage = authStorageProvider.get();
    instance.dbExecutor = dbExecutorProvider.get();
  }

  public static MembersInjector<Session> create(Provider<ApiResponseCache> apiResponseCacheProvider, Provider<PacketUploader> packetUploaderProvider, Provider<DbInterface> daoProvider, Provider<AuthStorage> authStorageProvider, Provider<DatabaseExecutor> dbExecutorProvider) {
      return new Session$$MembersInjector(apiResponseCacheProvider, packetUploaderProvider, daoProvider, authStorageProvider, dbExecutorProvider);
  }
}
