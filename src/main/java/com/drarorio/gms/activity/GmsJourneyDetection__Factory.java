/*
 * Toothpick factory that creates GmsJourneyDetection through its package-private @Inject
 * constructor, which is reachable because the factory shares its package. It uses the requesting
 * scope and reports no singleton, scope or releasable annotations.
 */
package com.drarorio.gms.activity;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({"internal", "unused"})
public final class GmsJourneyDetection__Factory implements Factory<GmsJourneyDetection> {

  @Override public GmsJourneyDetection createInstance(Scope scope) {
    return new GmsJourneyDetection(
    );
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
