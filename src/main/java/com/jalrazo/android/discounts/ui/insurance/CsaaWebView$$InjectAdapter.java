/*
 * Supplies CsaaWebView instances to Dagger and fills their injected fields. attach asks the Linker
 * for the SharedPreferences binding, the AuthenticationProvider binding and the BaseActivity
 * members binding. getDependencies reports those three to the graph. get builds a new activity and
 * passes it to injectMembers, which sets both fields and then hands the object to the BaseActivity
 * binding. attach must run before get or injectMembers, because the three binding fields stay null
 * until then.
 */
package com.jalrazo.android.discounts.ui.insurance;

import android.content.SharedPreferences;

import com.jalrazo.android.discounts.model.sso.oauth.AuthenticationProvider;
import com.jalrazo.android.discounts.ui.base.BaseActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CsaaWebView$$InjectAdapter extends Binding<CsaaWebView>
        implements Provider<CsaaWebView>, MembersInjector<CsaaWebView> {
    private Binding<SharedPreferences> mSharedPreferences;
    private Binding<AuthenticationProvider> authenticationProvider;
    private Binding<BaseActivity> supertype;

    public CsaaWebView$$InjectAdapter() {
        // The first key is the provide key and the second is the members key; false makes this
        // binding unscoped, so each get call builds a new instance.
        super("com.jalrazo.android.discounts.ui.insurance.CsaaWebView", "members/com.jalrazo.android.discounts.ui.insurance.CsaaWebView", false, CsaaWebView.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        mSharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", CsaaWebView.class, getClass().getClassLoader());
        authenticationProvider = (Binding<AuthenticationProvider>) linker.requestBinding("com.jalrazo.android.discounts.model.sso.oauth.AuthenticationProvider", CsaaWebView.class, getClass().getClassLoader());
        // The "members/" key asks only for BaseActivity's field injection, not for a way to
        // construct a BaseActivity.
        supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.jalrazo.android.discounts.ui.base.BaseActivity", CsaaWebView.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three go into injectMembersBindings because every dependency is a field and none is
        // a constructor argument, so getBindings stays empty.
        injectMembersBindings.add(mSharedPreferences);
        injectMembersBindings.add(authenticationProvider);
        injectMembersBindings.add(supertype);
    }

    @Override
    public CsaaWebView get() {
        CsaaWebView result = new CsaaWebView();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(CsaaWebView object) {
        object.mSharedPreferences = mSharedPreferences.get();
        object.authenticationProvider = authenticationProvider.get();
        // The supertype runs last so that the fields declared on BaseActivity are filled on the
        // same object.
        supertype.injectMembers(object);
    }

}
