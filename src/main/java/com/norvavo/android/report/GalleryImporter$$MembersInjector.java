package com.norvavo.android.report;

import android.content.Context;
import android.os.Handler;

import com.norvavo.android.model.BugModel;
import com.norvavo.android.util.bitmap.BitmapUtils;

import ext.dagger.MembersInjector;
import ext.javax.inject.Provider;

/**
 * Assigns GalleryImporter's injected fields directly, which is why those fields cannot be private.
 */
public final class GalleryImporter$$MembersInjector implements MembersInjector<GalleryImporter> {
  private final Provider<Handler> handlerProvider;
  private final Provider<BugModel> bugProvider;
  private final Provider<BitmapUtils> bitmapUtilsProvider;
  private final Provider<Context> contextProvider;

  public GalleryImporter$$MembersInjector(Provider<Handler> handlerProvider, Provider<BugModel> bugProvider, Provider<BitmapUtils> bitmapUtilsProvider, Provider<Context> contextProvider) {    
    // Assertions run only when enabled. Otherwise a null provider fails later, at get().
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;    
    assert bugProvider != null;
    this.bugProvider = bugProvider;    
    assert bitmapUtilsProvider != null;
    this.bitmapUtilsProvider = bitmapUtilsProvider;    
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(GalleryImporter instance) {
    // A null instance fails fast, before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot javax.inject members into a null reference");
    }
    // Each call takes a fresh get() from every provider. Whether that yields a shared instance
    // depends on the provider.
    instance.handler = handlerProvider.get();
    instance.bug = bugProvider.get();
    instance.bitmapUtils = bitmapUtilsProvider.get();
    instance.context = contextProvider.get();
  }

  public static MembersInjector<GalleryImporter> create(Provider<Handler> handlerProvider, Provider<BugModel> bugProvider, Provider<BitmapUtils> bitmapUtilsProvider, Provider<Context> contextProvider) {  
    // Static factory equivalent to calling the constructor.
    return new GalleryImporter$$MembersInjector(handlerProvider, bugProvider, bitmapUtilsProvider, contextProvider);
  }
}
