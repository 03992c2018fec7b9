/*
 * Injects a FeedbackActivity. After a null check, injectMembers hands the instance to the
 * ReportActivity injector for inherited members and then assigns feedback from its provider.
 * create is a static factory around the constructor.
 */
package com.norvavo.android.ui;

import com.norvavo.android.model.FeedbackModel;

import ext.dagger.MembersInjector;
import ext.javax.inject.Provider;

public final class FeedbackActivity$$MembersInjector implements MembersInjector<FeedbackActivity> {
  private final MembersInjector<ReportActivity> supertypeInjector;
  private final Provider<FeedbackModel> feedbackProvider;

  public FeedbackActivity$$MembersInjector(
      MembersInjector<ReportActivity> supertypeInjector,
      Provider<FeedbackModel> feedbackProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert feedbackProvider != null;
    this.feedbackProvider = feedbackProvider;
  }

  @Override
  public void injectMembers(FeedbackActivity instance) {
    // A null instance throws before the supertype injector or the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot javax.inject members into a null reference");
    }
    // Superclass members are set first, and the feedback field is set last.
    supertypeInjector.injectMembers(instance);
    instance.feedback = feedbackProvider.get();
  }

  public static MembersInjector<FeedbackActivity> create(
      MembersInjector<ReportActivity> supertypeInjector,
      Provider<FeedbackModel> feedbackProvider) {
    return new FeedbackActivity$$MembersInjector(
        supertypeInjector, feedbackProvider);
  }
}
