/*
 * Fills the injected fields of an existing LocationManagerLatLngAsyncTask for Dagger. attach
 * resolves SharedPreferences, Bus and the SafeAsyncTask members binding through the Linker, and
 * getDependencies lists all three for graph validation. injectMembers assigns sharedPreferences
 * and mBus, then delegates to the supertype. attach must run before injectMembers.
 */
package com.jalrazo.android.discounts.service;

import android.content.SharedPreferences;

import com.jalrazo.android.discounts.util.SafeAsyncTask;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LocationManagerLatLngAsyncTask$$InjectAdapter extends Binding<LocationManagerLatLngAsyncTask>implements MembersInjector<LocationManagerLatLngAsyncTask> {
  private Binding<SharedPreferences> sharedPreferences;
  private Binding<Bus> mBus;
  private Binding<SafeAsyncTask> supertype;

  public LocationManagerLatLngAsyncTask$$InjectAdapter() {
    super(null, "members/com.jalrazo.android.discounts.service.LocationManagerLatLngAsyncTask", false, LocationManagerLatLngAsyncTask.class);
  }

  @Override public void attach(Linker linker) {
    sharedPreferences = (Binding<SharedPreferences>)linker.requestBinding("android.content.SharedPreferences", LocationManagerLatLngAsyncTask.class, getClass().getClassLoader());
    mBus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", LocationManagerLatLngAsyncTask.class, getClass().getClassLoader());
    // The trailing false, true flags ask for a superclass members binding that may have no
    // injected fields of its own.
    supertype = (Binding<SafeAsyncTask>)linker.requestBinding("members/com.jalrazo.android.discounts.util.SafeAsyncTask", LocationManagerLatLngAsyncTask.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(sharedPreferences);
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(LocationManagerLatLngAsyncTask object) {
    // call() reassigns sharedPreferences to the default preferences, so this injected value is
    // replaced once the task runs.
    object.sharedPreferences = sharedPreferences.get();
    object.mBus = mBus.get();
    supertype.injectMembers(object);
  }
}
