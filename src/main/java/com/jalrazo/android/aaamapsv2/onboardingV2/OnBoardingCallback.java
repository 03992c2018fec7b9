package com.jalrazo.android.aaamapsv2.onboardingV2;

/** Closes the onboarding pages. */
public interface OnBoardingCallback {
    void closeMe();
}
