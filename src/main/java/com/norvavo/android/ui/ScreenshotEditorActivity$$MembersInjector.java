/*
 * Fills the injected fields of a ScreenshotEditorActivity from four providers held since
 * construction. injectMembers first hands the instance to the Activity-level injector, then takes
 * one value from each remaining provider into navigationCenter, bitmapUtils and imageLoader.
 * create is a static factory that only calls the constructor.
 */
package com.norvavo.android.ui;

import android.app.Activity;

import com.norvavo.android.navigation.NavigationCenter;
import com.norvavo.android.ui.util.LocalAsyncImageLoader;
import com.norvavo.android.util.bitmap.BitmapUtils;

import ext.dagger.MembersInjector;
import ext.javax.inject.Provider;

public final class ScreenshotEditorActivity$$MembersInjector implements MembersInjector<ScreenshotEditorActivity> {
  private final MembersInjector<Activity> supertypeInjector;
  private final Provider<NavigationCenter> navigationCenterProvider;
  private final Provider<BitmapUtils> bitmapUtilsProvider;
  private final Provider<LocalAsyncImageLoader> imageLoaderProvider;

  public ScreenshotEditorActivity$$MembersInjector(MembersInjector<Activity> supertypeInjector,
      Provider<NavigationCenter> navigationCenterProvider,
      Provider<BitmapUtils> bitmapUtilsProvider,
      Provider<LocalAsyncImageLoader> imageLoaderProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails with a NullPointerException on the first injectMembers call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert navigationCenterProvider != null;
    this.navigationCenterProvider = navigationCenterProvider;  
    assert bitmapUtilsProvider != null;
    this.bitmapUtilsProvider = bitmapUtilsProvider;  
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override public void injectMembers(ScreenshotEditorActivity instance) {
    // A null instance is rejected before any field is touched, so a failure never leaves an
    // instance half injected.
    if (instance == null) {
      throw new NullPointerException("Cannot javax.inject members into a null reference");
    }
    // The supertype injector runs first, so members declared for Activity are set before this
    // class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.navigationCenter = navigationCenterProvider.get();
    instance.bitmapUtils = bitmapUtilsProvider.get();
    instance.imageLoader = imageLoaderProvider.get();
  }

  public static MembersInjector<ScreenshotEditorActivity> create(MembersInjector<Activity> supertypeInjector,
      Provider<NavigationCenter> navigationCenterProvider,
      Provider<BitmapUtils> bitmapUtilsProvider,
      Provider<LocalAsyncImageLoader> imageLoaderProvider) {  
    return new ScreenshotEditorActivity$$MembersInjector(supertypeInjector, navigationCenterProvider, bitmapUtilsProvider, imageLoaderProvider);
  }
}
