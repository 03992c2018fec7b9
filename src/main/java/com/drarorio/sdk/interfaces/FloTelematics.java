package com.drarorio.sdk.interfaces;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.drarorio.servicemode.ServiceModeStore;
import com.drarorio.core.ApiTrace;
import com.drarorio.core.ApiUrlFetcher;
import com.drarorio.core.BaseTelematicsService;
import com.drarorio.core.BuildInfo;
import com.drarorio.util.PermissionChecker;
import com.drarorio.util.ZipUtil;
import com.drarorio.listeners.ResultListenerAdapter;
import com.drarorio.settings.SettingsStore;
import com.drarorio.sdk.FloService;
import com.drarorio.sdk.callbacks.FloResultListener;
import com.drarorio.sdk.enums.FloErrorCode;
import com.drarorio.sdk.exceptions.FloInvalidParameterException;
import com.drarorio.sdk.exceptions.FloInvalidStateException;
import com.drarorio.sdk.exceptions.FloUnknownException;
import com.drarorio.logging.Logger2;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * Static entry points for the SDK. Calls that reach FloService.getInstance() first go through
 * checkService(), or the isServiceReady() test in startup(), so a missing or unready instance
 * gives a FloInvalidStateException rather than a null dereference.
 */
public class FloTelematics {

	private static final String LOG_TAG = "FloTelematics";

	public static boolean areCachedCredentialsPresent(Context context, boolean checkSecure) {
		return BaseTelematicsService.hasCachedCredentials(context, checkSecure);
	}

	/**
	 * Checks whether the SDK has the required permissions to run.
	 *
	 * @param context
	 *            A context object belonging to the calling app (e.g. activity)
	 * @param ignoreLocationBackgroundPermission
	 *            Passed on to the permission check.
	 * @return
	 * 		True if the necessary permissions are granted; false otherwise.
	 */
	public static boolean checkPermissions(Context context, boolean ignoreLocationBackgroundPermission) {
		ApiTrace.traceWithContext(context, "checkPermissions", context, ignoreLocationBackgroundPermission);
		return PermissionChecker.hasPermissions(context, true, ignoreLocationBackgroundPermission);
	}

	/**
	 * Blocks the calling thread for up to about 5 seconds (5 polls, 1000 ms apart) while the
	 * battery-optimisation prompt is open. The wait ends early once the exemption is granted. When
	 * the app is already exempt, or no prompt is shown, it returns at once.
	 */
	private static void dozeCheck(Context context) {
		PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		if (powerManager != null && !powerManager.isIgnoringBatteryOptimizations(context.getApplicationContext().getPackageName())) {
			Logger2.debug(LOG_TAG, "Ignoring battery optimisations: false - requesting from user");

			// True means no prompt was launched, so waiting for the user would be pointless.
			if (skipDozePrompt(context)) {
				return;
			}

			// give the user up to 5 seconds to accept the prompt
			for (int i = 0; i < 5 && !powerManager.isIgnoringBatteryOptimizations(context.getApplicationContext().getPackageName()); i++) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			Logger2.debug(LOG_TAG, "The user didn't ignore battery optimisations within 5 seconds - continuing without further nag screens");
		} else {
			Logger2.debug(LOG_TAG, "Ignoring battery optimisations: true");
		}
	}


	/**
	 * Requires both a ready service and a logged-in user.
	 */
	public static void checkService() throws FloInvalidStateException {
		checkService(true);
	}

	public static void checkService(boolean checkForLogin) throws FloInvalidStateException {
		if (!isServiceReady()) {
			throw new FloInvalidStateException(FloErrorCode.SERVICE_NOT_READY);
		}

		// Readiness is checked first, so getInstance() is non-null here. logout() passes false so
		// it still works after the session has ended.
		if (checkForLogin && !FloService.getInstance().getSession().isLoggedIn()) {
			throw new FloInvalidStateException(FloErrorCode.NOT_LOGGED_IN);
		}
	}

	/**
	 * Returns a list of the required manifest permissions.
	 * 
	 * @param appOnForeground
	 * 		Selects which set of permissions is returned.
	 * @return a string array with the required permissions
	 */
	public static String[] getRequiredPermissions(boolean appOnForeground) {
		ApiTrace.traceCall("getRequiredPermissions", appOnForeground);
		return PermissionChecker.getRequiredPermissions(appOnForeground);
	}

	/**
	 * Gets the SDK version.
	 *
	 * @return Returns the version of the SDK as a string
	 */
	public static String getVersion() {
		return BuildInfo.getVersion();
	}

	/**
	 * Used to query whether the {@link FloService} is currently started and ready to be used.
	 *
	 * @return True if the service is ready, false otherwise.
	 */
	public static boolean isServiceReady() {
		boolean reply = (FloService.getInstance() != null) && FloService.getInstance().isReady();
		Logger2.info(LOG_TAG, "FloTelematics.isServiceReady() called - version " + BuildInfo.getVersion() + " reply: " + reply);
		return reply;
	}

	private static boolean isServiceRegistered() {
		// Registration is only queried once the service is ready.
		boolean reply = (FloService.getInstance() != null) && FloService.getInstance().isReady() &&
				FloService.getInstance().getSession().isRegistered();
		Logger2.info(LOG_TAG, "FloTelematics.isServiceRegistered() called - version " + BuildInfo.getVersion() + " reply: " + reply);
		return reply;
	}
	
	/**
	 * Returns false only when the settings prompt was actually started. It returns true when the
	 * manifest does not request the permission, when the package lookup fails, or when
	 * requestedPermissions is null (Arrays.asList then throws the NullPointerException caught
	 * below).
	 */
	private static boolean skipDozePrompt(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
			if (Arrays.asList(packageInfo.requestedPermissions).contains("android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")) {
				Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
				intent.setData(Uri.parse("package:" + context.getApplicationContext().getPackageName()));
				// Needed because the context passed in may not be an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				return false;
			}
		} catch (PackageManager.NameNotFoundException | NullPointerException ignored) {
		}

		Logger2.warn(LOG_TAG, "Skipping battery optimisations prompt!");

		return true;
	}

	/**
	 * Calls {@link FloService#startSharedForeground(Service, FloResultListener)}
	 * @param self instance of the parent service
	 * @param listener listener that will respond to the result of the operation
	 * @throws FloInvalidStateException if the service isn't ready or the user isn't logged in
	 * @see FloService#startSharedForeground(Service, FloResultListener)
	 */
	public static void startSharedForeground(Service self, FloResultListener listener) throws FloInvalidStateException {
		checkService();

		ApiTrace.traceCall("startSharedForeground", self, listener);
		FloService.getInstance().startSharedForeground(self, listener);
	}

	/**
	 * Starts the {@link FloService} in the application if the service isn't already started.
	 * This call is asynchronous: {@link FloResultListener#onSuccess()} is called once the
	 * service is ready, otherwise {@link FloResultListener#onFailure} is called.
	 *
	 * @param apiKey
	 *            The API key used to start the service.
	 * @param context
	 *            A context object belonging to the calling app (e.g. activity)
	 * @param listener
	 *            This is the listener's callback that will deliver the result
	 *            of the operation to the calling app.
	 *
	 * @throws FloInvalidStateException
	 *             if the required permissions have not been granted.
	 * @throws FloInvalidParameterException
	 *             if the API key is empty or the notification channel has not been created.
	 */
	public static void startup(String apiKey, final Context context, FloResultListener listener) throws FloInvalidStateException , FloUnknownException, FloInvalidParameterException {
		ApiTrace.traceWithContext(context, "startup", apiKey, context, listener);

		// Background location is ignored here, as in checkPermissions(): both check the set for
		// an app on the foreground.
		if (!PermissionChecker.hasPermissions(context, true, true)) {
			throw new FloInvalidStateException(FloErrorCode.SERVICE_PERMISSIONS_NOT_GRANTED);
		}

		if (TextUtils.isEmpty(apiKey)) {
			throw new FloInvalidParameterException(FloErrorCode.INVALID_PARAMETER, "apiKey is too short or null");
		}

		FloService.validateNotificationResources(context);

		// Channels exist only from API 26, so the check runs only when both the target SDK and the
		// device are at 26 or higher. A missing channel is rejected. An importance below LOW is
		// only logged.
		if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O &&
			Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager mNotificationManager =
					(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

			if (mNotificationManager != null) {
				NotificationChannel channel = mNotificationManager.getNotificationChannel(FloService.getChannelId(context));

				if (channel == null) {
					throw new FloInvalidParameterException(
							FloErrorCode.INVALID_PARAMETER,
							"NotificationChannel has not been created");
				} else if (channel.getImportance() < NotificationManager.IMPORTANCE_LOW) {
					Logger2.warn(LOG_TAG, "Startup called with invalid (if default) notification channel importance " + channel.getImportance());
					ApiTrace.traceLevel("INFO", "Default (developer-set) notification channel importance must be LOW or above");
					ApiTrace.traceLevel("INFO", "Startup called with notification channel importance " + channel.getImportance());
				}
			}
		}

		// Already running: success is reported synchronously, and both API-key resolution and the
		// battery prompt are skipped.
		if (isServiceReady()) {
			listener.onSuccess();
			return;
		}

		final ResultListenerAdapter handledListener = new ResultListenerAdapter(listener);

		// The first Runnable runs once the key resolves and the second runs on failure. All
		// outcomes after this point reach the caller through handledListener.
		ApiUrlFetcher.resolveApiKey(context, apiKey, new Runnable() {
			@Override
			public void run() {
				dozeCheck(context);

				Intent intent = new Intent(context, FloService.class);
				Object component = null;
				try {
					// On API 26+ a background app may be refused a plain startService. The
					// fallback then starts a foreground service, but only when cached credentials
					// and stored settings credentials both exist.
					component = context.startService(intent);
				} catch (Exception e) {
					// starting a background service may be rejected; fall back to a foreground service
					try {
						// Below API 26 there is no fallback, so component stays null and the
						// result is SERVICE_NONEXISTENT.
						if (Build.VERSION.SDK_INT >= 26) {
							SettingsStore settingsStore = new SettingsStore(context);

							if (!areCachedCredentialsPresent(context, false) || !settingsStore.hasCredentials()) {
								handledListener.onFailure(new FloInvalidStateException(
										FloErrorCode.START_FOREGROUND_SERVICE_REJECTED
								));
								return;
							}

							ApiTrace.trace("Starting foreground service from .startup");

							// The foreground flag is stored before the service is started.
							ServiceModeStore.setForegroundMode(context, true);

							component = context.startForegroundService(intent);
						}
					} catch (Exception ignored) {}
				}

				// Null means neither start attempt returned a component, including when the
				// fallback itself threw.
				if (component == null) {
					handledListener.onFailure(new FloInvalidStateException(
							FloErrorCode.SERVICE_NONEXISTENT
					));

					return;
				}

				Logger2.info(LOG_TAG, "FloService start requested - v" + BuildInfo.getVersion());

				long startTime = System.currentTimeMillis();
				// 60 000 ms. With 100 ms sleeps this is roughly 600 readiness checks.
				final long maxWaitDurationMillis = 1000 * 60;

				while (System.currentTimeMillis() - startTime < maxWaitDurationMillis) {
					if (isServiceReady()) {
						// A registered session waits until the user is logged in. An unregistered
						// one counts as started as soon as it is ready.
						if (isServiceRegistered()) {
							if (FloUserApi.isLoggedIn()) {
								handledListener.onSuccess();
								return;
							} // else keep waiting until logged in
						} else {
							handledListener.onSuccess();
							return;
						}
					}

					try {
						Thread.sleep(100);
					} catch (Exception ignored) {}
				}

				// Reached only after the full minute passes without a success.
				handledListener.onFailure(new FloInvalidStateException(
						FloErrorCode.SERVICE_START_FAILED
				));
			}
		}, new Runnable() {
			@Override
			public void run() {
				handledListener.onFailure(new FloInvalidStateException(
						FloErrorCode.API_KEY_RESOLUTION_FAILURE
				));
			}
		});
	}

	/**
	 * Calls {@link FloService#stopSharedForeground(Service)}
	 * @param self instance of the parent service
	 * @throws FloInvalidStateException if the service isn't ready or the user isn't logged in
	 * @see FloService#stopSharedForeground(Service)
	 */
	public static void stopSharedForeground(Service self) throws FloInvalidStateException {
		checkService();

		ApiTrace.traceCall("stopSharedForeground", self);
		FloService.getInstance().stopSharedForeground(self);
	}

	/**
	 * Generates a zip file of the logs of the background service in the
	 * given path.
	 *
	 * @param context the app context
	 * @param path the path to write the zip file to
	 * @throws FloInvalidParameterException where the context or provided path are invalid
	 * @throws IOException in case of exceptions during the writing of the zip file
	 */
	public static void writeLogZip(Context context, final String path) throws FloInvalidParameterException, IOException {
		if (context == null) {
			throw new FloInvalidParameterException(FloErrorCode.INVALID_PARAMETER, "A valid context must be provided");
		}
		if (path == null || path.isEmpty()) {
			throw new FloInvalidParameterException(FloErrorCode.INVALID_PARAMETER, "A valid path must be provided");
		}
		// Logging is set up before getLogPath() is read, so the path is available even when the
		// service has not started.
		Logger2.setup(context, true, false);

		ZipUtil.zipDirectory(new File(Logger2.getLogPath()), new File(path));
	}

}
