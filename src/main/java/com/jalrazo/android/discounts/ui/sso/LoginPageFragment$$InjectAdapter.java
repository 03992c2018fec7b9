/*
 * Fills the three injected fields of a login page fragment. attach looks up bindings for the bus,
 * the shared preferences and the connection helper, and getDependencies reports them to the graph.
 * injectMembers then copies each binding's value into the fragment, so attach must run first or
 * the bindings are still null.
 */
package com.jalrazo.android.discounts.ui.sso;

import android.content.SharedPreferences;

import com.jalrazo.android.discounts.util.ConnectionUtils;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that injects the members of a LoginPageFragment.
 */
public final class LoginPageFragment$$InjectAdapter extends Binding<LoginPageFragment> implements MembersInjector<LoginPageFragment> {
	private Binding<Bus> mBus;
	private Binding<SharedPreferences> sharedPreferences;
	private Binding<ConnectionUtils> connectionUtils;

	public LoginPageFragment$$InjectAdapter() {
		// A null provide key together with a members key means this binding only fills the fields
		// of an existing instance and never creates one; false marks it as not a singleton.
		super(null, "members/com.jalrazo.android.discounts.ui.sso.LoginPageFragment", false, LoginPageFragment.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", LoginPageFragment.class, getClass().getClassLoader());
		sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", LoginPageFragment.class, getClass().getClassLoader());
		connectionUtils = (Binding<ConnectionUtils>) linker.requestBinding("com.jalrazo.android.discounts.util.ConnectionUtils", LoginPageFragment.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(mBus);
		injectMembersBindings.add(sharedPreferences);
		injectMembersBindings.add(connectionUtils);
	}

	@Override
	public void injectMembers(LoginPageFragment object) {
		// Fields are assigned directly, so they must stay visible to this package; here they are
		// protected.
		object.mBus = mBus.get();
		object.sharedPreferences = sharedPreferences.get();
		object.connectionUtils = connectionUtils.get();
	}
}
