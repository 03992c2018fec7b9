package com.jalrazo.ccmframework.drive.wrapper;

import android.webkit.JavascriptInterface;

import com.drarorio.sdk.enums.FloPreferenceKey;
import com.drarorio.sdk.interfaces.FloUserApi;

import timber.log.Timber;

/**
 * Provides access to the drive preferences during a web session. Allows the web content to
 * get/set the following preferences:
 * <p><ul> <li>{@link #getAutoStartStop()}</li>
 * <li>{@link #setAutoStartStop(boolean)}</li> <li>{@link #get3GDataAccess()}</li> <li>{@link
 * #set3GDataAccess(boolean)}</li> <li>{@link #getDiagnosticMode()}</li> <li>{@link
 * #setDiagnosticMode(boolean)}</li> </ul>
 */
@SuppressWarnings("unused") // exposes methods that are used in JavaScript
public class AAADriveAppPreferencesWrapper {

  /**
   * Shared instance handed out by newInstance. Only the package-private helpers below replace or
   * clear it.
   */
  private static AAADriveAppPreferencesWrapper instance;
  private static final String LOG_TAG = AAADriveAppPreferencesWrapper.class.getName();

  private AAADriveAppPreferencesWrapper() {
  }

  /**
   * Return a single instance of the {@link AAADriveAppPreferencesWrapper} class.
   *
   * @return the single instance of this class
   */
  public static AAADriveAppPreferencesWrapper newInstance() {
    // Created on the first call. Every later call returns the same object until clearSingleton or
    // setSingleton changes it.
    if (instance == null) {
      instance = new AAADriveAppPreferencesWrapper();
    }

    return instance;
  }

  /**
   * Get the auto start/stop (journey detection) preference.
   *
   * @return the preference value, or <code>false</code> if it could not be read
   */
  @JavascriptInterface
  public boolean getAutoStartStop() {
    Timber.d("calling AAADrivePreferencesWrapper.getAutoStartStop wrapper method with no "
        + "parameters");
    boolean canUserStartStopDrives = false;
    // Any failure is logged and leaves the default false. This includes a null or non-Boolean
    // stored value, which breaks the cast and unboxing.
    try {
      canUserStartStopDrives =
          (Boolean) FloUserApi.getPreference(FloPreferenceKey.JOURNEY_DETECTION);
    } catch (Exception e) {
      Timber.e(e, "Error getting Auto Start Preference");
    }

    return canUserStartStopDrives;
  }

  /**
   * Set the auto start/stop (journey detection) preference.
   *
   * @param toSet the new preference value
   */
  @JavascriptInterface
  public void setAutoStartStop(boolean toSet) {
    Timber.d("calling AAADrivePreferencesWrapper.setAutoStartStop wrapper method with parameters: "
        + "toSet=" + toSet);

    // Failures are only logged. The JavaScript caller gets no result or error, so it cannot tell
    // that the write did not happen.
    try {
      FloUserApi.setPreference(FloPreferenceKey.JOURNEY_DETECTION, toSet);
    } catch (Exception e) {
      Timber.e(e, "Error setting Auto Start Preference");
    }
  }

  /**
   * Get the preference that allows upload of drive sessions on 3G data.
   *
   * @return {@code true} if 3G data upload enabled
   */
  @JavascriptInterface
  public boolean get3GDataAccess() {
    boolean threeGDataEnabled = false;
    Timber.d("calling AAADrivePreferencesWrapper.get3GDataAccess wrapper method with no "
        + "parameters");

    // Same rule as getAutoStartStop: any read failure yields false.
    try {
      threeGDataEnabled = (Boolean) FloUserApi.getPreference(FloPreferenceKey.MOBILE_UPLOAD);
    } catch (Exception e) {
      Timber.e(e, "Error getting 3G Data Access Preference");
    }

    return threeGDataEnabled;
  }

  /**
   * Set the preference that allows upload of drive sessions on 3G data.
   *
   * @param toSet {@code true} to allow drive sessions to be uploaded on 3G data
   */
  @JavascriptInterface
  public void set3GDataAccess(boolean toSet) {
    Timber.d("calling AAADrivePreferencesWrapper.set3GDataAccess wrapper method with parameters: "
        + "toSet=" + toSet);

    try {
      // As with setAutoStartStop, a failed write is only logged.
      FloUserApi.setPreference(FloPreferenceKey.MOBILE_UPLOAD, toSet);

    } catch (Exception e) {
      Timber.e(e, "Error setting 3G Data Access Preference");
    }
  }

  /**
   * Get the preference that turn on/off the logging of verbose diagnostic messages.
   *
   * @return {@code true} if diagnostic mode is on
   */
  @JavascriptInterface
  public boolean getDiagnosticMode() {
    boolean diagnosticModeOn = false;
    Timber.d("calling AAADrivePreferencesWrapper.getDiagnosticMode wrapper method with no "
        + "parameters");

    // Same rule as getAutoStartStop: any read failure yields false.
    try {
      diagnosticModeOn = (Boolean) FloUserApi.getPreference(FloPreferenceKey.VERBOSE_LOGGING);
    } catch (Exception e) {
      Timber.e(e, "Error getting Diagnostic Mode Preference");
    }

    return diagnosticModeOn;
  }

  /**
   * Set the preference that controls the logging of verbose diagnostic messages.
   *
   * @param toSet {@code true} to turn on diagnostic mode
   */
  @JavascriptInterface
  public void setDiagnosticMode(boolean toSet) {
    Timber.d(
        "calling AAADrivePreferencesWrapper.setDiagnosticMode wrapper method with parameters: "
            + "toSet=" + toSet);

    try {
      // As with setAutoStartStop, a failed write is only logged.
      FloUserApi.setPreference(FloPreferenceKey.VERBOSE_LOGGING, toSet);
    } catch (Exception e) {
      Timber.e(e, "Error setting Diagnostic Mode Preference");
    }
  }

  /**
   * After this, the next newInstance call creates a new object.
   */
  static void clearSingleton() {
    AAADriveAppPreferencesWrapper.instance = null;
  }

  /**
   * Makes newInstance return the given instance from then on.
   */
  static void setSingleton(AAADriveAppPreferencesWrapper instance) {
    AAADriveAppPreferencesWrapper.instance = instance;
  }
}
