/*
 * Builds a FaqRepo for Toothpick by fetching a repository context, a RepositoryDb and an API
 * client from the requesting scope and passing them to the constructor; the flag methods report
 * that the class has no scope, singleton or releasable annotation.
 */
package com.drarorio.repository.faqs;

import com.drarorio.repository.internal.ApiClient;
import com.drarorio.repository.internal.RepositoryContext;
import com.drarorio.repository.internal.RepositoryDb;

import toothpick.Factory;
import toothpick.Scope;

public final class FaqRepo__Factory implements Factory<com.drarorio.repository.faqs.FaqRepo> {
  @Override
  public FaqRepo createInstance(Scope scope) {
    // getTargetScope returns the scope unchanged, so all three lookups run against the caller's
    // scope, in the constructor's parameter order.
    Scope targetScope = getTargetScope(scope);
    RepositoryContext repositoryContext = targetScope.getInstance(com.drarorio.repository.internal.RepositoryContext.class);
    RepositoryDb repositoryDb = targetScope.getInstance(com.drarorio.repository.internal.RepositoryDb.class);
    ApiClient apiClient = targetScope.getInstance(com.drarorio.repository.internal.ApiClient.class);
    return new FaqRepo(repositoryContext, repositoryDb, apiClient);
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
