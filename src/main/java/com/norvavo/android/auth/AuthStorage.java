/*
 * Saves, reads and clears a username and password through an injected PreferencesStore. The
 * constructor fills that field through DaggerInjector, so the injector must already be started
 * when an AuthStorage is created.
 */
package com.norvavo.android.auth;

import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.ui.util.PreferencesStore;

import ext.javax.inject.Inject;

public class AuthStorage {

	@Inject
	PreferencesStore preferencesStore;

	public AuthStorage() {
		DaggerInjector.get().inject(this);
	}

	public void setAuth(CharSequence username, CharSequence pass) {
		// A null or empty username returns without writing anything, which leaves stored
		// credentials unchanged, while the password is passed on even when null.
		if (username == null || username.length() == 0)
			return;

		preferencesStore.putUsernameAndPassword(username, pass);
	}

	public String getUsername() {
		return preferencesStore.getUsername();
	}

	public String getPassword() {
		return preferencesStore.getPassword();
	}

	public void clean() {
		preferencesStore.cleanUsernameAndPassword();
	}
}
