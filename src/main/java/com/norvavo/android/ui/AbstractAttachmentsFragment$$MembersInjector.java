/*
 * Fills the injected field of an attachments fragment. injectMembers first lets the injector for
 * the Fragment supertype fill inherited members, then sets imageOperationManager from its
 * provider. create is a static factory that wraps the constructor, and both collaborators are kept
 * for the injector's lifetime.
 */
package com.norvavo.android.ui;

import android.app.Fragment;

import com.norvavo.android.logic.ImageOperationManager;

import ext.dagger.MembersInjector;
import ext.javax.inject.Provider;

public final class AbstractAttachmentsFragment$$MembersInjector implements MembersInjector<AbstractAttachmentsFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<ImageOperationManager> imageOperationManagerProvider;

  public AbstractAttachmentsFragment$$MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<ImageOperationManager> imageOperationManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert imageOperationManagerProvider != null;
    this.imageOperationManagerProvider = imageOperationManagerProvider;
  }

  @Override
  public void injectMembers(AbstractAttachmentsFragment instance) {
    // A null instance fails at once, before either the supertype injector or the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot javax.inject members into a null reference");
    }
    // Inherited members are filled before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.imageOperationManager = imageOperationManagerProvider.get();
  }

  public static MembersInjector<AbstractAttachmentsFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<ImageOperationManager> imageOperationManagerProvider) {
    return new AbstractAttachmentsFragment$$MembersInjector(
        supertypeInjector, imageOperationManagerProvider);
  }
}
