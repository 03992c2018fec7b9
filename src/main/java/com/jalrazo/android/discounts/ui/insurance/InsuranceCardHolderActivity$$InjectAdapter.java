/*
 * Injects an InsuranceCardHolderActivity using Dagger's linker-based bindings. attach looks up
 * bindings for the event bus, the shared preferences and BaseActivity's members, and
 * getDependencies reports all three as member-injection dependencies. injectMembers assigns the
 * bus and preferences fields and then hands the same object to the BaseActivity binding. get
 * builds an activity with the no-arg constructor and injects it. attach must run before get or
 * injectMembers, because the binding fields start as null.
 */
package com.jalrazo.android.discounts.ui.insurance;

import android.content.SharedPreferences;

import com.jalrazo.android.discounts.ui.base.BaseActivity;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class InsuranceCardHolderActivity$$InjectAdapter extends Binding<InsuranceCardHolderActivity> implements Provider<InsuranceCardHolderActivity>, MembersInjector<InsuranceCardHolderActivity> {
  private Binding<Bus> mBus;
  private Binding<SharedPreferences> mSharedPreferences;
  private Binding<BaseActivity> supertype;

  public InsuranceCardHolderActivity$$InjectAdapter() {
    // The first key serves plain lookups and the "members/" key serves field injection; the false
    // flag marks the binding as not a singleton, so each get call makes a new activity.
    super("com.jalrazo.android.discounts.ui.insurance.InsuranceCardHolderActivity", "members/com.jalrazo.android.discounts.ui.insurance.InsuranceCardHolderActivity", false, InsuranceCardHolderActivity.class);
  }

  @Override 
  public void attach(Linker linker) {
    mBus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", InsuranceCardHolderActivity.class, getClass().getClassLoader());
    mSharedPreferences = (Binding<SharedPreferences>)linker.requestBinding("android.content.SharedPreferences", InsuranceCardHolderActivity.class, getClass().getClassLoader());
    // BaseActivity is requested by its members key, so only its field injection is reused, not its
    // construction.
    supertype = (Binding<BaseActivity>)linker.requestBinding("members/com.jalrazo.android.discounts.ui.base.BaseActivity", InsuranceCardHolderActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override 
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(mSharedPreferences);
    injectMembersBindings.add(supertype);
  }

  @Override 
  public InsuranceCardHolderActivity get() {
    InsuranceCardHolderActivity result = new InsuranceCardHolderActivity();
    injectMembers(result);
    return result;
  }

  @Override 
  public void injectMembers(InsuranceCardHolderActivity object) {
    object.mBus = mBus.get();
    object.mSharedPreferences = mSharedPreferences.get();
    // This class's own fields are set first; the superclass fields are filled after them on the
    // same instance.
    supertype.injectMembers(object);
  }

}
