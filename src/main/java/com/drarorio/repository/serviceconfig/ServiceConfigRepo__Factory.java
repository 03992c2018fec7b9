/*
 * Creates a ServiceConfigRepo for Toothpick, resolving a repository context, an h2
 * DatabaseConnection and an API client from the scope it is called with; the flag methods report
 * that no scope, singleton or releasable annotation is present.
 */
package com.drarorio.repository.serviceconfig;

import com.drarorio.h2.DatabaseConnection;
import com.drarorio.repository.internal.ApiClient;
import com.drarorio.repository.internal.RepositoryContext;

import toothpick.Factory;
import toothpick.Scope;

public final class ServiceConfigRepo__Factory implements Factory<com.drarorio.repository.serviceconfig.ServiceConfigRepo> {
  @Override
  public ServiceConfigRepo createInstance(Scope scope) {
    // The target scope is the given scope itself, so each lookup below uses the caller's bindings.
    Scope targetScope = getTargetScope(scope);
    RepositoryContext repositoryContext = targetScope.getInstance(com.drarorio.repository.internal.RepositoryContext.class);
    // As in the score details factory, the database dependency is DatabaseConnection, not
    // RepositoryDb.
    DatabaseConnection databaseConnection = targetScope.getInstance(com.drarorio.h2.DatabaseConnection.class);
    ApiClient apiClient = targetScope.getInstance(com.drarorio.repository.internal.ApiClient.class);
    return new ServiceConfigRepo(repositoryContext, databaseConnection, apiClient);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
