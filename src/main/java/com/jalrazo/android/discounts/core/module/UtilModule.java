/*
 * Declares how two util classes and two text watchers are built, plus which util classes may be
 * injected directly.
 */
package com.jalrazo.android.discounts.core.module;

import com.jalrazo.android.discounts.ui.watcher.MembershipNumberTextWatcher;
import com.jalrazo.android.discounts.ui.watcher.PostalCodeTextWatcher;
import com.jalrazo.android.discounts.util.ConnectionUtils;
import com.jalrazo.android.discounts.util.PhoneUtils;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * complete=false lets these bindings depend on ones defined in other modules, and library=true
 * allows bindings that go unused.
 */
@Module(
    complete = false,
    library = true,
    injects = {
        ConnectionUtils.class,
        PhoneUtils.class
    }
)
public class UtilModule {

  @Provides @Singleton ConnectionUtils provideConnectionUtils() {
    return new ConnectionUtils();
  }

  @Provides @Singleton PhoneUtils providePhoneUtils() { return new PhoneUtils(); }

  // Not @Singleton, so each request builds a new watcher and no state is shared between fields.
  @Provides MembershipNumberTextWatcher provideMembershipNumberTextWatcher() {
    return new MembershipNumberTextWatcher();
  }

  @Provides PostalCodeTextWatcher providePostalCodeTextWatcher() {
    return new PostalCodeTextWatcher();
  }
  
}
