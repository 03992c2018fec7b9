/*
 * Declares the session values that implementations must expose, namely the user, branding, device
 * identifier, token expiry and secret key name, plus fingerprint enrollment prompt counters.
 */
package com.elririo.omv.model;

public interface ApplicationState {
    void setTokenExpirationDate(String tokenExpirationDate);
    String getUserName();
    String getBrandingLogo();
    String getLoggedInUserId();

    boolean shouldAutoEnrollFingerprintAuthentication();
    String getDeviceIdentifier();
    String getSecretKeyName();
    void setSecretKeyName(String secretKeyName);

    void setFingerprintPromptCounter(int counter);
    void setFingerprintPromptSelection(int selection);
    int getFingerprintDeclinedCount();
}
