/*
 * Dagger members-injection binding for ValidatePostalCodeTask. attach resolves a Bus binding and
 * the SafeAsyncTask members binding through the linker, and getDependencies reports both.
 * injectMembers fills mBus and then lets the superclass binding inject the inherited fields.
 */
package com.jalrazo.android.discounts.service;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Used internally by Dagger to inject the fields annotated with {@code @Inject}.
 */
public final class ValidatePostalCodeTask$$InjectAdapter extends Binding<ValidatePostalCodeTask>
    implements MembersInjector<ValidatePostalCodeTask> {
  private Binding<com.squareup.otto.Bus> mBus;
  private Binding<com.jalrazo.android.discounts.util.SafeAsyncTask> supertype;

  public ValidatePostalCodeTask$$InjectAdapter() {
    // The null provider key means this adapter only injects an existing task and never constructs
    // one, which matches the task's single constructor that takes a postal code.
    super(null, "members/com.jalrazo.android.discounts.service.ValidatePostalCodeTask", false, ValidatePostalCodeTask.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mBus = (Binding<com.squareup.otto.Bus>) linker.requestBinding("com.squareup.otto.Bus", ValidatePostalCodeTask.class, getClass().getClassLoader());
    supertype = (Binding<com.jalrazo.android.discounts.util.SafeAsyncTask>) linker.requestBinding("members/com.jalrazo.android.discounts.util.SafeAsyncTask", ValidatePostalCodeTask.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(ValidatePostalCodeTask object) {
    object.mBus = mBus.get();
    supertype.injectMembers(object);
  }
}
