/*
 * Dagger binding for WiFiManagerIPAsyncTask that can both construct and inject it. attach requests
 * the Bus binding and the SafeAsyncTask members binding, and getDependencies lists both as
 * members-injection dependencies. get builds a task and injects it, and injectMembers sets mBus
 * before handing the inherited fields to the superclass binding.
 */
package com.jalrazo.android.discounts.service;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Used internally by Dagger to inject the fields annotated with {@code @Inject}.
 */
public final class WiFiManagerIPAsyncTask$$InjectAdapter extends Binding<WiFiManagerIPAsyncTask>
    implements Provider<WiFiManagerIPAsyncTask>, MembersInjector<WiFiManagerIPAsyncTask> {
  private Binding<com.squareup.otto.Bus> mBus;
  private Binding<com.jalrazo.android.discounts.util.SafeAsyncTask> supertype;

  public WiFiManagerIPAsyncTask$$InjectAdapter() {
    // Unlike the members-only adapter for the postal code task, this one passes a provider key, so
    // the graph can supply new instances through get.
    super("com.jalrazo.android.discounts.service.WiFiManagerIPAsyncTask", "members/com.jalrazo.android.discounts.service.WiFiManagerIPAsyncTask", false, WiFiManagerIPAsyncTask.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mBus = (Binding<com.squareup.otto.Bus>) linker.requestBinding("com.squareup.otto.Bus", WiFiManagerIPAsyncTask.class, getClass().getClassLoader());
    supertype = (Binding<com.jalrazo.android.discounts.util.SafeAsyncTask>) linker.requestBinding("members/com.jalrazo.android.discounts.util.SafeAsyncTask", WiFiManagerIPAsyncTask.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public WiFiManagerIPAsyncTask get() {
    // The no-arg constructor is used, so a provided task holds an empty postalCode until call
    // runs.
    WiFiManagerIPAsyncTask result = new WiFiManagerIPAsyncTask();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WiFiManagerIPAsyncTask object) {
    object.mBus = mBus.get();
    supertype.injectMembers(object);
  }
}
