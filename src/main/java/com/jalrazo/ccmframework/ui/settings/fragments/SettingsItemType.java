/*
 * Identifies each settings destination; SettingsHomeFragment chooses a navigation callback by it,
 * and header rows carry none.
 */
package com.jalrazo.ccmframework.ui.settings.fragments;

public enum SettingsItemType {
    Home,
    PushNotifications,
    PushNotificationsHelp,
    Login,
    RoadsideAssistance,
    MapPreferences,
    AAADrive,
    IDTheftMonitoring,
    WeatherFX,
    About,
    FAQ,
    RateUs,
    SendFeedback,
    LogOut,
    TermsOfUse,
    DebugTool,
    ChangeUserID,
    ChangePassword,
    ChangeUserIDOrPasswordSuccess
}
