/*
 * Callbacks the settings screens use to ask their host to navigate. SettingsActivity implements
 * each one by swapping fragments, opening activities or starting logout.
 */
package com.jalrazo.ccmframework.ui.settings;

import com.jalrazo.ccmframework.model.DynamicResponse;

public interface SettingsNavigationManager {
  void onNavigateToHome();

  void onPushNotificationsItemSelected();

  void onLoginItemSelected();

  void onChangeUserId();

  void onChangePassword();

  /**
   * The response supplies the header title, titles, messages and button text shown on the success
   * screen.
   */
  void  onChangeUserIDOrPasswordSuccess(Boolean isChangeUserID, DynamicResponse response);

  void onRoadsideAssistanceItemSelected();

  void onMapPreferencesItemSelected();

  void onAAADriveItemSelected();

  void onIDTheftMonitoringItemSelected();

  void onWeatherFXItemSelected();

  void onAboutTheAAAAppItemSelected();

  void onFAQItemSelected();

  void onRateUsItemSelected();

  void onSendFeedbackItemSelected();

  void onTermsOfUseAndPrivacyPolicyItemSelected();

  void onLogoutItemSelected();

  /**
   * Starts logout without the confirmation dialog that onLogoutItemSelected shows.
   */
  void onAutoLogout();

  void onDebugToolEnabled();
}
