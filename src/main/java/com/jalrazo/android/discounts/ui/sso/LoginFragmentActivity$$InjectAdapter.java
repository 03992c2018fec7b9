/*
 * Dagger 1 binding that creates and injects LoginFragmentActivity. The linker calls attach first
 * to resolve the three bindings this class needs, and the fields stay null until it does.
 * getDependencies then reports those bindings as members-injection dependencies so the graph can
 * link and check them. After that, get builds a new activity, and injectMembers fills its two
 * injected fields before handing the same object to the BaseFragmentActivity members binding.
 */
package com.jalrazo.android.discounts.ui.sso;

import android.content.SharedPreferences;

import com.jalrazo.android.discounts.model.sso.oauth.AuthenticationDataRepository;
import com.jalrazo.android.discounts.ui.base.BaseFragmentActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LoginFragmentActivity$$InjectAdapter extends Binding<LoginFragmentActivity>
        implements Provider<LoginFragmentActivity>, MembersInjector<LoginFragmentActivity> {
    private Binding<SharedPreferences> sharedPreferences;
    private Binding<AuthenticationDataRepository> authenticationDataRepository;
    private Binding<BaseFragmentActivity> supertype;

    public LoginFragmentActivity$$InjectAdapter() {
        // The first string is the provide key and the second is the members-injection key. false
        // marks the binding as not a singleton, so each get() builds a new activity.
        super("com.jalrazo.android.discounts.ui.sso.LoginFragmentActivity",
                "members/com.jalrazo.android.discounts.ui.sso.LoginFragmentActivity", false,
                LoginFragmentActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        sharedPreferences = (Binding<SharedPreferences>)linker.requestBinding("android.content.SharedPreferences", LoginFragmentActivity.class,
                getClass().getClassLoader());
        authenticationDataRepository = (Binding<AuthenticationDataRepository>)linker.requestBinding(
                "com.jalrazo.android.discounts.model.sso.oauth.AuthenticationDataRepository",
                LoginFragmentActivity.class, getClass().getClassLoader());
        // The members key names the superclass, so the fields that BaseFragmentActivity declares
        // are injected as well.
        supertype = (Binding<BaseFragmentActivity>)linker.requestBinding(
                "members/com.jalrazo.android.discounts.ui.base.BaseFragmentActivity",
                LoginFragmentActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(sharedPreferences);
        injectMembersBindings.add(authenticationDataRepository);
        injectMembersBindings.add(supertype);
    }

    @Override
    public LoginFragmentActivity get() {
        LoginFragmentActivity result = new LoginFragmentActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(LoginFragmentActivity object) {
        object.sharedPreferences = sharedPreferences.get();
        object.authenticationDataRepository = authenticationDataRepository.get();
        // This class's own fields are set first. Then the superclass members binding fills the
        // inherited fields on the same object.
        supertype.injectMembers(object);
    }
}
