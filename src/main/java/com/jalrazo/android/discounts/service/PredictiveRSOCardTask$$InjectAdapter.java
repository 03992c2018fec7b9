/*
 * Fills the Bus, Context and SharedPreferences fields of a PredictiveRSOCardTask from the object
 * graph, then hands the same object to the SafeAsyncTask members binding so its inherited injected
 * fields are filled too. The linker calls attach first to resolve the four bindings, and
 * getDependencies reports them. Only after that may injectMembers run, since it reads each binding
 * with get().
 */
package com.jalrazo.android.discounts.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrazo.android.discounts.util.SafeAsyncTask;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger Injection Class
 */
@SuppressWarnings("ALL")
public final class PredictiveRSOCardTask$$InjectAdapter extends Binding<PredictiveRSOCardTask> implements MembersInjector<PredictiveRSOCardTask> {
  private Binding<Bus> mBus;
  private Binding<Context> context;
  private Binding<SharedPreferences> sharedPreferences;
  private Binding<SafeAsyncTask> supertype;

  public PredictiveRSOCardTask$$InjectAdapter() {
    // The provide key is null, so this binding can only inject members into a task built elsewhere
    // and never constructs one; it is not a singleton.
    super(null, "members/com.jalrazo.android.discounts.service.PredictiveRSOCardTask", false, PredictiveRSOCardTask.class);
  }

  @Override
  public void attach(Linker linker) {
    mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", PredictiveRSOCardTask.class, getClass().getClassLoader());
    context = (Binding<Context>) linker.requestBinding("android.content.Context", PredictiveRSOCardTask.class, getClass().getClassLoader());
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", PredictiveRSOCardTask.class, getClass().getClassLoader());
    // The trailing false and true flags let the supertype members binding resolve even when
    // SafeAsyncTask declares no injected fields.
    supertype = (Binding<SafeAsyncTask>) linker.requestBinding("members/com.jalrazo.android.discounts.util.SafeAsyncTask", PredictiveRSOCardTask.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(context);
    injectMembersBindings.add(sharedPreferences);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(PredictiveRSOCardTask object) {
    object.mBus = mBus.get();
    object.context = context.get();
    object.sharedPreferences = sharedPreferences.get();
    supertype.injectMembers(object);
  }

}
