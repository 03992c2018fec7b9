/*
 * Creates a BuildCondition by calling its constructor and then running the members injector on it.
 * The constructor also injects through DaggerInjector, so preferencesStore is assigned a second
 * time here.
 */
package com.norvavo.android.conditions;

import ext.dagger.Factory;
import ext.dagger.MembersInjector;

public final class BuildCondition$$Factory implements Factory<BuildCondition> {
  private final MembersInjector<BuildCondition> membersInjector;
  public BuildCondition$$Factory(MembersInjector<BuildCondition> membersInjector) {  
    // This check runs only with assertions enabled, so get() is where a null injector would fail.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override public BuildCondition get() {  
    BuildCondition instance = new BuildCondition();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BuildCondition> create(MembersInjector<BuildCondition> membersInjector) {  
    return new BuildCondition$$Factory(membersInjector);
  }
}
