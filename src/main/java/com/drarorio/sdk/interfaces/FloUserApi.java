package com.drarorio.sdk.interfaces;

import com.drarorio.core.ApiTrace;
import com.drarorio.core.ApiUrlFetcher;
import com.drarorio.listeners.ResultListenerAdapter;
import com.drarorio.settings.SettingsStore;
import com.drarorio.sdk.FloService;
import com.drarorio.sdk.callbacks.FloDeauthListener;
import com.drarorio.sdk.callbacks.FloResultListener;
import com.drarorio.sdk.enums.FloErrorCode;
import com.drarorio.sdk.enums.FloPreferenceKey;
import com.drarorio.sdk.enums.FloRegistrationFields;
import com.drarorio.sdk.exceptions.FloException;
import com.drarorio.sdk.exceptions.FloInvalidParameterException;
import com.drarorio.sdk.exceptions.FloInvalidStateException;
import com.drarorio.sdk.wrappers.FloRegistrationData;
import com.drarorio.logging.Logger2;
import com.drarorio.apikey.InvalidApiKeyException;

import java.util.HashMap;
import java.util.Map;

/**
 * User-level calls. Log entries share the "FloTelematics" tag with FloTelematics.
 */
public class FloUserApi {
	
	private static final String LOG_TAG = "FloTelematics";

	/**
	 * Returns the current user of the {@link FloService}.
	 * 
	 * @return a string representing the current user, or an empty string if there is none.
	 * 
	 * @throws FloInvalidStateException
	 * 		If the service isn't ready or the user isn't logged in.
	 *            
	 */
	public static String getCurrentUser() throws FloInvalidStateException {
        // Requires a ready service and a logged-in user. A null id is returned as "", and only its
        // length is traced.
        FloTelematics.checkService();
        String userToken = FloService.getInstance().getCurrentUserId();
        if (userToken == null) {
            userToken = "";
        }
        ApiTrace.traceCall("getCurrentUser", "len:" + userToken.length());
        return userToken;
    }

	/**
	 * Used to retrieve a predefined SDK preference.
	 *
	 * @param key
	 * 		A {@link FloPreferenceKey} which is required to retrieve the preference.
	 * @return
	 * 		The current value of the preference.
	 */
	public static Object getPreference(FloPreferenceKey key) throws FloInvalidStateException {
		FloTelematics.checkService();

		ApiTrace.traceCall("getPreference", key);

		return FloService.getInstance().getPreferences().get(key);
	}

	/**
	 * Used to check whether the user is currently logged in.
	 *
	 * @return True if the user is logged in, false otherwise.
	 */
	public static boolean isLoggedIn() {
		ApiTrace.traceCall("isLoggedIn");

		// True only when the session is both logged in and registered. Readiness is not checked
		// here.
		return FloService.getInstance() != null && FloService.getInstance().getSession().isLoggedIn() &&
				FloService.getInstance().getSession().isRegistered();
	}

	/**
	 * Logs in the driver to the service with the given credentials and notifies the calling application
	 * of the result of the operation via a callback. The service must have been started with
	 * {@link FloTelematics#startup(String, android.content.Context, FloResultListener)} first.
	 *
	 * @param username
	 *            The username (or other identifier).
	 * @param password
	 *            The password or PIN.
	 * @param listener
	 * 			  The callback that shall be notified of the result of the operation.
	 * @throws FloInvalidStateException
	 *             if the service isn't ready, the user is already logged in or the API key can't be retrieved.
	 */
	public static void login(final String username, final String password, final FloResultListener listener) throws FloInvalidStateException, FloInvalidParameterException {
		// Username and password are deliberately left out of the trace.
		ApiTrace.traceCall("login");

		// The RuntimeException exists only to record the caller's stack trace in the log.
		if (!FloTelematics.isServiceReady()) {
			Logger2.errorWithThrowable(LOG_TAG, "login called when service not ready",
					new RuntimeException("Stacktrace follows"));

			throw new FloInvalidStateException(FloErrorCode.SERVICE_NOT_READY);
		}

		if (isLoggedIn()) {
			Logger2.errorWithThrowable(LOG_TAG, "login called when already logged in",
					new RuntimeException("Stacktrace follows"));

			throw new FloInvalidStateException(FloErrorCode.LOGIN_ALREADY_LOGGED_IN);
		}

		try {
			// The stored API key is resolved again before logging in. InvalidApiKeyException is
			// thrown synchronously, while a later resolution failure reaches the listener
			// asynchronously.
			SettingsStore settingsStore = new SettingsStore(FloService.getInstance());
			String apiKey = settingsStore.getApiKey();

			final ResultListenerAdapter resultListener = new ResultListenerAdapter(listener);

			ApiUrlFetcher.resolveApiKey(FloService.getInstance(), apiKey, new Runnable() {
				@Override
				public void run() {
					FloService.getInstance().login(username, password, resultListener);
				}
			}, new Runnable() {
				@Override
				public void run() {
					resultListener.onFailure(new FloInvalidStateException(FloErrorCode.API_KEY_RESOLUTION_FAILURE));
				}
			});
		} catch (InvalidApiKeyException ex) {
			Logger2.error(LOG_TAG, "Failed to retrieve API key");
			throw new FloInvalidStateException(FloErrorCode.API_KEY_RESOLUTION_FAILURE);
		}
	}

	/**
	 * Logs out the driver. The user must log in again with
	 * {@link FloUserApi#login(String, String, FloResultListener)} afterwards.
	 *
	 * @throws FloInvalidStateException
	 *             if the service isn't ready.
	 */
	public static void logout() throws FloInvalidStateException {
		// Needs only a ready service, so logging out while not logged in is still allowed.
		FloTelematics.checkService(false);

		ApiTrace.traceCall("logout");
		FloService.getInstance().logout(false);
	}

	/**
	 * Registers the user with the SDK using a map of field names to values.
	 *
	 * @param fields
	 *            A String-to-String map with the user's registration data.
	 * @param listener
	 *            This is the listener's callback that will deliver the result
	 *            of the operation to the calling app.
	 * @throws FloInvalidStateException
	 *             if the service isn't ready.
	 * @throws FloInvalidParameterException
	 *             if the fields or the listener are missing.
	 */
	@Deprecated
	public static void register(final Map<String, String> fields, final FloResultListener listener) throws FloInvalidParameterException, FloInvalidStateException {
		ApiTrace.traceDeprecatedCall("register", fields, listener);

		// Readiness is tested first, so a service that is not ready reports SERVICE_NOT_READY even
		// when fields or listener is null.
		if (!FloTelematics.isServiceReady()) {
			throw new FloInvalidStateException(FloErrorCode.SERVICE_NOT_READY);
		} else if (fields == null) {
			throw new FloInvalidParameterException(FloErrorCode.REGISTRATION_MISSING_REQUIRED_FIELDS, "fields == null");
		} else if (listener == null) {
			// A null listener reuses the missing-fields code, with no message.
			throw new FloInvalidParameterException(FloErrorCode.REGISTRATION_MISSING_REQUIRED_FIELDS);
		} else {
			FloService.getInstance().register(fields, new ResultListenerAdapter(listener));
		}
	}

	/**
	 * Registers an intent action with the service for heartbeat updates.
	 *
	 * @param intentAction
	 * 		The intent action that the updates will be sent with.
	 * @throws FloInvalidStateException
	 * 		if the service isn't ready or the user isn't logged in.
	 */
	public static void registerForHeartBeat(String intentAction) throws FloInvalidStateException {
		FloTelematics.checkService();

		ApiTrace.traceCall("registerForHeartBeat", intentAction);
		FloService.getInstance().registerForHeartBeat(intentAction);
	}

	/**
	 * Sets a listener that is notified in case the user is deauthorized.
	 * @param deauthListener the listener that reports the deauthorization of the user
	 * @throws FloInvalidStateException if the service isn't ready or the user isn't logged in.
	 * @see FloDeauthListener
	 */
	public static void setDeauthorizedUserListener(FloDeauthListener deauthListener) throws FloInvalidStateException {
		FloTelematics.checkService();

		ApiTrace.traceCall("setDeauthorizedUserListener", deauthListener);
		FloService.getInstance().setDeauthorizedUserListener(deauthListener);
	}

	public static void setPreference(FloPreferenceKey key, Object value) throws FloInvalidStateException {
		FloTelematics.checkService();

		ApiTrace.traceCall("setPreference", key, value);
		FloService.getInstance().getPreferences().set(key, value);
	}

    /**
     * Registers the user with the SDK.
     *
     * @param data
     *          The user's registration data.
     * @param listener
     * 			This is the listener's callback that will deliver the result
     * 			of the operation to the calling app.
     *
     * @throws FloInvalidStateException
     *          if the service isn't ready.
     * @throws FloInvalidParameterException
     *          if the data can't be used for registration.
     */
    public static void register(FloRegistrationData data, FloResultListener listener) throws FloInvalidParameterException, FloInvalidStateException {

        ApiTrace.traceCall("register", data, listener);

		// Enum keys are converted to their string keys. If two enums share a key, the value that
		// wins depends on HashMap iteration order. A null data or registration map surfaces as
		// REGISTRATION_FAILURE.
		try {
			Map<String, String> registrationFields = new HashMap<>();

			Map<FloRegistrationFields, String> floRegistrationFieldsStringMap = data.getRegistrationData();

			for (FloRegistrationFields r :
					floRegistrationFieldsStringMap.keySet()) {
				registrationFields.put(r.getKey(), floRegistrationFieldsStringMap.get(r));
			}

			register(registrationFields, listener);
		} catch (Exception ex) {
			// FloExceptions, including those thrown by register(Map), pass through unchanged. Any
			// other exception is replaced by REGISTRATION_FAILURE, and its cause is dropped.
			if (ex instanceof FloException) {
				throw ex;
			} else {
				throw new FloInvalidParameterException(FloErrorCode.REGISTRATION_FAILURE);
			}
		}
    }

}
