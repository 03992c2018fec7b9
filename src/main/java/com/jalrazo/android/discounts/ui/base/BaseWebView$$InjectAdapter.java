/*
 * Supplies BaseWebView to the dependency graph. attach looks up bindings for the
 * SharedPreferences, the Bus and BaseActivity's members, and getDependencies reports all three for
 * member injection. injectMembers sets the two fields declared here and then lets the BaseActivity
 * binding fill the inherited ones, while get builds a new instance with the no-argument
 * constructor and injects it. attach must run before get or injectMembers, since the binding
 * fields stay null until then.
 */
package com.jalrazo.android.discounts.ui.base;

import android.content.SharedPreferences;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing an object's constructor. When used, this binding injects
 * the object's fields and the fields of the object's superclasses.
 *
 * "members/com.jalrazo.android.discounts.ui.base.BaseWebView"
 */
public final class BaseWebView$$InjectAdapter extends Binding<BaseWebView> implements javax.inject.Provider<BaseWebView>, MembersInjector<BaseWebView> {
  private Binding<SharedPreferences> mSharedPreferences;
  private Binding<Bus> mBus;
  private Binding<BaseActivity> supertype;

  /**
   * Creates a binding for an object's constructor.
   */
  public BaseWebView$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, so each get call creates a fresh
    // object.
    super("com.jalrazo.android.discounts.ui.base.BaseWebView", "members/com.jalrazo.android.discounts.ui.base.BaseWebView", false, BaseWebView.class);
  }

  @Override public void attach(Linker linker) {
    mSharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", BaseWebView.class, getClass().getClassLoader());
    mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", BaseWebView.class, getClass().getClassLoader());
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.jalrazo.android.discounts.ui.base.BaseActivity", BaseWebView.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mSharedPreferences);
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(supertype);
  }

  @Override public BaseWebView get() {
    BaseWebView result = new BaseWebView();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(BaseWebView object) {
    object.mSharedPreferences = mSharedPreferences.get();
    object.mBus = mBus.get();
    // Inherited fields are filled by the BaseActivity members binding.
    supertype.injectMembers(object);
  }

}
