package com.jalrazo.android.discounts;

import com.jalrazo.android.discounts.util.SafeAsyncTask;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class for Dagger to inject the dependencies of MyAAACard$RequestMemberCardTask.
 * This class is used for static compilation of the injected data structures.
 */
public final class MyAAACard$RequestMemberCardTask$$InjectAdapter extends Binding<MyAAACard.RequestMemberCardTask> implements MembersInjector<MyAAACard.RequestMemberCardTask> {
  private Binding<Bus> bus;
  private Binding<SafeAsyncTask> supertype;

  public MyAAACard$RequestMemberCardTask$$InjectAdapter() {
    // The null provide key means the task cannot be supplied from the graph. It can only have
    // members injected after construction, as onPreExecute does.
    super(null, "members/com.jalrazo.android.discounts.MyAAACard$RequestMemberCardTask", false, MyAAACard.RequestMemberCardTask.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    bus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", MyAAACard.RequestMemberCardTask.class, getClass().getClassLoader());
    supertype = (Binding<SafeAsyncTask>)linker.requestBinding("members/com.jalrazo.android.discounts.util.SafeAsyncTask", MyAAACard.RequestMemberCardTask.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally retrieve a set of member bindings
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  /**
   * Inject any available dependencies into the given object, then into its supertype members
   */
  @Override public void injectMembers(MyAAACard.RequestMemberCardTask object) {
    // The bus is set before SafeAsyncTask's own members are injected.
    object.bus = bus.get();
    supertype.injectMembers(object);
  }

}
