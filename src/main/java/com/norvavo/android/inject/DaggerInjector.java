package com.norvavo.android.inject;

import android.content.Context;

import com.norvavo.android.auth.AuthStorage;
import com.norvavo.android.auth.AuthStorage$$MembersInjector;
import com.norvavo.android.conditions.BuildCondition;
import com.norvavo.android.conditions.BuildCondition$$Factory;
import com.norvavo.android.conditions.BuildCondition$$MembersInjector;
import com.norvavo.android.conditions.ManifestProvider;
import com.norvavo.android.conditions.ManifestProvider$$Factory;
import com.norvavo.android.config.Configuration;
import com.norvavo.android.ui.util.PreferencesStore;

import ext.dagger.MembersInjector;
import ext.javax.inject.Provider;

/**
 * The SDK's component: made once by Applause from its module, it hands out the SDK's objects and
 * fills the fields of those that inject themselves, through the generated injectors and factories.
 */
public class DaggerInjector {
	private static volatile DaggerInjector instance;

	final DaggerModule module;
	final Provider<Context> contextProvider;
	final Provider<PreferencesStore> preferencesStoreProvider;
	final MembersInjector<AuthStorage> authStorageInjector;
	final MembersInjector<BuildCondition> buildConditionInjector;
	final Provider<BuildCondition> buildConditionProvider;
	final Provider<ManifestProvider> manifestProvider;

	DaggerInjector(final DaggerModule module) {
		this.module = module;
		contextProvider = new Provider<Context>() {
			@Override
			public Context get() {
				return module.provideContext();
			}
		};
		preferencesStoreProvider = singleton(new Provider<PreferencesStore>() {
			@Override
			public PreferencesStore get() {
				return new PreferencesStore(module.provideContext());
			}
		});
		authStorageInjector = AuthStorage$$MembersInjector.create(preferencesStoreProvider);
		buildConditionInjector = BuildCondition$$MembersInjector.create(preferencesStoreProvider);
		buildConditionProvider = singleton(BuildCondition$$Factory.create(buildConditionInjector));
		manifestProvider = ManifestProvider$$Factory.create(contextProvider);
	}

	static <T> Provider<T> singleton(final Provider<T> provider) {
		return new Provider<T>() {
			T value;

			@Override
			public synchronized T get() {
				if (value == null) {
					value = provider.get();
				}
				return value;
			}
		};
	}

	public static void start(DaggerModule module) {
		instance = new DaggerInjector(module);
	}

	public static DaggerInjector get() {
		return instance;
	}

	public static boolean isReady() {
		return instance != null;
	}

	public Context getContext() {
		return contextProvider.get();
	}

	public Configuration getConfiguration() {
		return module.provideConfiguration();
	}

	public PreferencesStore getPreferencesStore() {
		return preferencesStoreProvider.get();
	}

	public AuthStorage getAuthStorage() {
		return new AuthStorage();
	}

	public BuildCondition getBuildCondition() {
		return buildConditionProvider.get();
	}

	public ManifestProvider getManifestProvider() {
		return manifestProvider.get();
	}

	public void inject(AuthStorage authStorage) {
		authStorageInjector.injectMembers(authStorage);
	}

	public void inject(BuildCondition buildCondition) {
		buildConditionInjector.injectMembers(buildCondition);
	}
}
