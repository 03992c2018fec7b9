/*
 * Supplies Toothpick with a RepositoryApi made by its no-argument constructor; the flag methods
 * report no scope, singleton or releasable annotation.
 */
package com.drarorio.repository.internal;

import toothpick.Factory;
import toothpick.Scope;

public final class RepositoryApi__Factory implements Factory<RepositoryApi> {
  @Override
  public RepositoryApi createInstance(Scope scope) {
    // The scope argument is never read, and nothing here caches the object, so each call returns a
    // new one.
    return new RepositoryApi();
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
