/*
 * Holds one authentication token and one selected provider shared by all threads, and hands out
 * API clients kept separately for each thread. The constructor picks the first registered
 * provider. loginForType and reAuthenticate ask a provider for a token through the calling
 * thread's CoreApiClient and store it through setAuthenticationToken, which also clears the
 * failure counter. reAuthenticate sorts each failure as permanent, network or countable, stops
 * after too many countable ones, and tests every new token with getScopeId; an "Invalid" reply
 * there starts a 5000 ms cooldown. Plugin clients are built by reflection and cached per thread
 * ID, next to one core client per thread.
 */
package com.drarorio.api.client.v3;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.LruCache;

import com.f.core.Core;
import com.f.core.diagnostics.diagnostics.DiagnosticEvent;
import com.f.core.diagnostics.diagnostics.b;
import com.f.core.diagnostics.f;
import com.f.core.service.a_2;
import com.drarorio.api.client.v3.interfaces.IAuthenticationProviderV3;
import com.drarorio.api.client.v3.plugins.BadgesApiClient;
import com.drarorio.api.client.v3.plugins.BleDevicesApiClient;
import com.drarorio.api.client.v3.plugins.CodanApiClient;
import com.drarorio.api.client.v3.plugins.ContentApiClient;
import com.drarorio.api.client.v3.plugins.DevicesApiClient;
import com.drarorio.api.client.v3.plugins.DiagnosticsApiClient;
import com.drarorio.api.client.v3.plugins.DirectLineApiClient;
import com.drarorio.api.client.v3.plugins.DiscountApiClient;
import com.drarorio.api.client.v3.plugins.DriverApiClient;
import com.drarorio.api.client.v3.plugins.EmailApiClient;
import com.drarorio.api.client.v3.plugins.EventTrackingApiClient;
import com.drarorio.api.client.v3.plugins.FaqApiClient;
import com.drarorio.api.client.v3.plugins.FidelidadeApiClient;
import com.drarorio.api.client.v3.plugins.FormsApiClient;
import com.drarorio.api.client.v3.plugins.GeocodeApiClient;
import com.drarorio.api.client.v3.plugins.GreenFlagApiClient;
import com.drarorio.api.client.v3.plugins.InviteApiClient;
import com.drarorio.api.client.v3.plugins.JourneysApiClient;
import com.drarorio.api.client.v3.plugins.LeaderboardsApiClient;
import com.drarorio.api.client.v3.plugins.MessagesApiClient;
import com.drarorio.api.client.v3.plugins.NotificationsApiClient;
import com.drarorio.api.client.v3.plugins.PausesApiClient;
import com.drarorio.api.client.v3.plugins.PoisApiClient;
import com.drarorio.api.client.v3.plugins.PoliciesApiClient;
import com.drarorio.api.client.v3.plugins.RewardsApiClient;
import com.drarorio.api.client.v3.plugins.ScoresApiClient;
import com.drarorio.api.client.v3.plugins.ServiceApiClient;
import com.drarorio.api.client.v3.plugins.SocialApiClient;
import com.drarorio.api.client.v3.plugins.TermsApiClient;
import com.drarorio.api.client.v3.plugins.TimeApiClient;
import com.drarorio.api.client.v3.plugins.TrialApiClient;
import com.drarorio.api.client.v3.plugins.TriggersApiClient;
import com.drarorio.api.client.v3.plugins.UsersApiClient;
import com.drarorio.api.client.v3.plugins.VehiclesApiClient;
import com.drarorio.api.v3.definition.exceptions.AuthenticationException;
import com.drarorio.core.SdkAuthenticationProvider;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.thrift.TException;
import org.apache.thrift.transport.TTransportException;

public class CoreApi {

	private static final String LOG_TAG = "CoreApi";

	/**
	 * The same 5000 ms is both the sleep before the token check in reAuthenticate and the window
	 * that isLastAuthWithinPlatformCooldown measures from lastAuthentication.
	 */
	public static final long REAUTHENTICATION_SYNC_ERROR_NO_TRANSACTION_PERIOD = 5000 /* msec */;
	/**
	 * reAuthenticate compares with <=, so it still tries when the counter equals 3. Starting from
	 * 0, four countable failures in a row (0→1→2→3→4) are needed before the next call returns
	 * FAILURE without trying.
	 */
	public static final int MAX_FAILED_AUTH_ATTEMPTS = 3;
	/**
	 * Key the constructor uses to read the stored last-authentication time, defaulting to 0 when
	 * absent.
	 */
	private static final String LAST_AUTHENTICATION_PREFERENCE = "coreapi_lap";

	/**
	 * TEMPORARY_FAILURE tells the caller to retry later, and FAILURE tells it to stop. Network
	 * errors, blank tokens and the "Invalid" check reply all give TEMPORARY_FAILURE.
	 */
	public enum AuthenticationResult {
		SUCCESS,
		FAILURE,
		TEMPORARY_FAILURE
	};

	private final Core core;
	/**
	 * Passed to every new CoreApiClient, one per thread.
	 */
	private final String apiEndpoint;

	/**
	 * Searched in list order by getProviderForType and checkForLoggedInProviders, so an earlier
	 * entry of a given type or registration state wins over later ones.
	 */
	private List<IAuthenticationProviderV3> authenticationProviders;

	// The single authentication provider used to request new tokens
	private IAuthenticationProviderV3 currentAuthenticationProvider;
	/**
	 * An empty string means no token. Readers outside the lock see the latest write because the
	 * field is volatile.
	 */
	private volatile String currentAuthenticationToken = "";

	/**
	 * Zero means no authentication is known, and isLastAuthWithinPlatformCooldown then returns
	 * false. Both setAuthenticationToken and the retry-later path in reAuthenticate set it to the
	 * current elapsedRealtime.
	 */
	private volatile long lastAuthentication = 0;
	/**
	 * Only setAuthenticationToken with a non-empty token and the test reset methods bring this
	 * back to 0.
	 */
	private volatile int failedAuthenticationAttempts = 0;
	/**
	 * Set when the getScopeId check rejects a new token with "Invalid", and cleared on the next
	 * successful reAuthenticate. It also makes the next reAuthenticate sleep before its check.
	 */
	private volatile boolean platformCooldown = false;

	/**
	 * Holds at most 30 threads. Each thread ID maps to that thread's plugin clients by class name,
	 * and an evicted thread simply gets new clients on its next call.
	 */
	private LruThreadCache clientMap = new LruThreadCache(30);
	/**
	 * One CoreApiClient per thread ID, for up to 30 threads. A get for an unknown thread builds
	 * one through create().
	 */
	private LruCoreThreadCache coreClientMap = new LruCoreThreadCache(30);

	/**
	 * The caller's list is modified in place when the extra provider is appended, so it must be
	 * mutable unless its first entry is an SdkAuthenticationProvider. An empty list also gets the
	 * extra provider, so get(0) below always has an entry.
	 */
	public CoreApi(String endPoint, Core core, List<IAuthenticationProviderV3> providers) {
		this.apiEndpoint = endPoint;
		this.core = core;

		// Restores the last authentication time stored under LAST_AUTHENTICATION_PREFERENCE, or 0
		// when none is stored.
		lastAuthentication = core.i().s().getLong(LAST_AUTHENTICATION_PREFERENCE, 0);

		// Automatically allow the CoreAuthenticationProvider when one isn't being passed in
		if (providers != null
				&& providers.size() > 0
				&& providers.get(0) instanceof SdkAuthenticationProvider) {

			// In this branch the caller's list is used as given, with nothing appended.
			f.d(LOG_TAG, "Refusing to add CoreAuthenticationProvider - SdkAuthenticationProvider replaces it");
		} else {

			// A null list is replaced so a_2 can be appended. The new list then holds only that
			// provider.
			if (providers == null) {
				providers = new ArrayList<IAuthenticationProviderV3>();
			}

			// Appended at the end, so a_2 becomes current only when no earlier entry is
			// registered, or when the list was null or empty.
			providers.add(new a_2(core));
		}

		// The default when nothing is registered. For example, with [A, B] neither registered and
		// a_2 appended but not registered, A stays current.
		currentAuthenticationProvider = providers.get(0);

		for (IAuthenticationProviderV3 provider : providers) {
			if (provider.isRegistered()) {
				currentAuthenticationProvider = provider;
				break;
			}
		}

		// When the caller passed a list, this is the caller's own list object, including the
		// appended entry.
		this.authenticationProviders = providers;
	}

	/**
	 * Synchronized together with clearAuthenticationToken and getAuthenticationToken. The time is
	 * stamped even for an empty token, but the failure counter resets only when the token is
	 * non-empty.
	 */
	private synchronized void setAuthenticationToken(String token) {
		f.a(LOG_TAG, "stt");
		lastAuthentication = SystemClock.elapsedRealtime();
		currentAuthenticationToken = token;

		if (hasValidAuthenticationToken()) {
			failedAuthenticationAttempts = 0;
		}
	}

	public synchronized void clearAuthenticationToken() {
		f.a(LOG_TAG, "clr");
		currentAuthenticationToken = "";
	}

	/**
	 * Makes the first registered provider in list order current and returns true. Returns false
	 * and leaves the current provider unchanged when none is registered.
	 */
	public boolean checkForLoggedInProviders() {
		for (IAuthenticationProviderV3 provider : authenticationProviders) {
			if (provider.isRegistered()) {
				setAuthenticationProvider(provider);
				return true;
			}
		}

		return false;
	}

	/**
	 * False for both null and "".
	 */
	public boolean hasValidAuthenticationToken() {
		return (currentAuthenticationToken != null && currentAuthenticationToken.length() > 0);
	}

	/**
	 * Returns the first provider whose type is identical to the argument, or null when none
	 * matches.
	 */
	public IAuthenticationProviderV3 getProviderForType(AuthenticationProviderType type) {
		for (IAuthenticationProviderV3 provider : authenticationProviders) {
			if (provider.getType() == type) {
				return provider;
			}
		}

		return null;
	}

	/**
	 * Returns null when setAuthenticationProvider(type) found no match and stored null.
	 */
	public AuthenticationProviderType getCurrentAuthenticationProviderType() {
		IAuthenticationProviderV3 provider = getAuthenticationProvider();

		return (provider == null) ? null : provider.getType();
	}

	/**
	 * Login for the currently selected authentication provider type
	 * @return boolean true if the login was successful
	 * @throws TException
	 */
	public boolean loginForType() throws TException {
		return loginForType(getCurrentAuthenticationProviderType());
	}

	/**
	 * Login for a specific authentication provider type - changes the
	 * selected provider if the login is successful
	 * @param providerType
	 * @return boolean true if the login was successful
	 * @throws TException
	 */
	public boolean loginForType(AuthenticationProviderType providerType) throws TException {
		// Die on main threads
		if (Looper.getMainLooper() == Looper.myLooper()) {
			// The check runs before any provider lookup, so a call from the main looper always
			// throws.
			throw new TException("Can't do network activity from a main thread");
		}

		boolean success = false;

		// A missing provider or an unregistered one returns false without touching the network or
		// any stored state.
		IAuthenticationProviderV3 provider = getProviderForType(providerType);

		if (provider == null) {
			f.e(LOG_TAG, "Can't authenticate as provider: " + providerType + " (missing from provider list)");
		} else if (provider.isRegistered()) {
			CoreApiClient coreApiClient = getCoreApiClient();
			if (coreApiClient == null) {
				// Null here means newCoreClient failed for this thread. Because LruCache does not
				// store null, the next call tries to build the client again.
				throw new TTransportException("Core client unavailable");
			}
			// A null token leaves the token and the provider unchanged and returns false. A
			// non-null empty token is still stored and reported as success.
			String authToken = provider.requestNewToken(coreApiClient.getClient());

			if (authToken != null) {
				setAuthenticationToken(authToken);
				// The token is stored before the provider is switched, and only after a token was
				// actually returned.
				setAuthenticationProvider(provider);

				success = true;
			}
		}

		return success;
	}

	/**
	 * Sets the active authentication provider
	 * @param provider
	 */
	void setAuthenticationProvider(IAuthenticationProviderV3 provider) {
		// Accepts null without a check, and reAuthenticate then dereferences the stored value.
		currentAuthenticationProvider = provider;
	}

	/**
	 * Changes the current authentication provider to the one matching the specified type,
	 * setting it to null if there's no matching provider
	 * @param type
	 */
	public void setAuthenticationProvider(AuthenticationProviderType type) {
		// Stores null when no provider has this type.
		setAuthenticationProvider(getProviderForType(type));
	}

	/**
	 * Returns the authentication provider currently in-use 
	 * @return IAuthenticationProviderV3 the currently selected provider
	 */
	public IAuthenticationProviderV3 getAuthenticationProvider() {
		return currentAuthenticationProvider;
	}

	/**
	 * Silent re-authentication using the currently selected provider
	 * @param authenticationException AuthenticationException that caused REA to be triggered
	 * @return SUCCESS on recovery, TEMPORARY_FAILURE on retry later, FAILURE on permanent failure or retry limit exceeded
	 */
	public AuthenticationResult reAuthenticate(AuthenticationException authenticationException) {
		f.d(LOG_TAG, "rea triggered", new Exception());

		AuthenticationResult authResult = AuthenticationResult.FAILURE;

		// All three gates must pass before a network call is made. The else branch tells which one
		// failed. See MAX_FAILED_AUTH_ATTEMPTS for how the count limits attempts.
		if (!isAuthenticationExceptionPermanent(authenticationException)
				&& failedAuthenticationAttempts <= MAX_FAILED_AUTH_ATTEMPTS
				&& currentAuthenticationProvider.isRegistered()) {

			String token = null;
			CoreApiClient coreApiClient = null;

			try {
				coreApiClient = getCoreApiClient();
				if (coreApiClient == null) {
					throw new TTransportException("Core client unavailable");
				}
				token = currentAuthenticationProvider.requestNewToken(coreApiClient.getClient());

				// A null or whitespace-only token is thrown as a plain TException. The catch below
				// then sorts it like any other error: it is never permanent, because it is not an
				// AuthenticationException.
				if (token == null || token.trim().length() == 0) {
					b.a(DiagnosticEvent.AUTH_NULL);
					throw new TException("Null token");
				}

				// A counter above 0 means this token ends a run of failures.
				if (failedAuthenticationAttempts > 0) {
					b.a(DiagnosticEvent.AUTH_RECOVERY);
				}
			} catch (TException cause) {
				// A permanent cause returns FAILURE at once and leaves the counter unchanged.
				if (isAuthenticationExceptionPermanent(cause)) {
					f.d(LOG_TAG, "PERM REA F: " + cause);

					b.a(DiagnosticEvent.AUTH_FAILURE);

					return AuthenticationResult.FAILURE;
				}

				// Network errors do not increment the counter, so a lost connection never uses up
				// the attempts.
				if (BaseApiClient.isNetworkException(cause)) {
					f.d(LOG_TAG, "NE - IGNORE - C: " + cause);
					b.a(DiagnosticEvent.AUTH_NETWORK);

					return AuthenticationResult.TEMPORARY_FAILURE;
				}

				// ++ on a volatile field is not atomic, so the increment holds the CoreApi lock.
				synchronized (this) {
					failedAuthenticationAttempts++;
				}
				f.e(LOG_TAG, "FA: " + failedAuthenticationAttempts +  " C: " + cause);

				Bundle extras = new Bundle();
				extras.putInt("Retries", failedAuthenticationAttempts);

				b.a(DiagnosticEvent.AUTH_RETRY, extras);

				return AuthenticationResult.TEMPORARY_FAILURE;
			}

			// Set by an earlier "Invalid" check. The wait runs on the calling thread, and an
			// interrupt only ends it early because the catch swallows it.
			if (platformCooldown) {
				b.a(DiagnosticEvent.AUTH_COOLDOWN);

				try {
					Thread.sleep(REAUTHENTICATION_SYNC_ERROR_NO_TRANSACTION_PERIOD);
				} catch (InterruptedException e) {
					// Ignore
				}
			}

			// Check call with the new token - an "Invalid" authentication failure means retry later
			Exception postAuthProjectCall = null;

			try {
				// The new token is tested before it is stored. Any TException is captured, but
				// only an AuthenticationException with the message "Invalid" changes the outcome.
				// Any other error falls through to the success branch.
				coreApiClient.getClient().getScopeId(token);
			} catch (TException e) {
				postAuthProjectCall = e;
			}

			// Retry-later path: the token is discarded, the counter rises, and the cooldown starts
			// from now. inPlatformCooldown then reports true for the next 5000 ms.
			if (shouldRetryLaterWorkaround(postAuthProjectCall)) {
				synchronized (this) {
					failedAuthenticationAttempts++;
				}
				platformCooldown = true;
				lastAuthentication = SystemClock.elapsedRealtime();

				f.e(LOG_TAG, "AC-1129 PTF: " + failedAuthenticationAttempts + " C: " + postAuthProjectCall);
				b.a(DiagnosticEvent.AUTH_RETRY_LATER);
				authResult = AuthenticationResult.TEMPORARY_FAILURE;
			} else {
				// The token passed the blank check above, so setAuthenticationToken also resets
				// the counter to 0.
				platformCooldown = false;

				setAuthenticationToken(token);
				authResult = AuthenticationResult.SUCCESS;
			}
		} else {

			// A logged-out provider gets its own event, whatever the exception or the counter.
			if (!currentAuthenticationProvider.isRegistered()) {
				b.a(DiagnosticEvent.AUTH_ALREADY_LOGGED_OUT);

				f.e(LOG_TAG, "rea early f - preg: " + currentAuthenticationProvider.isRegistered());
			} else {
				// If the exception was not permanent, the counter gate must be the one that
				// failed.
				b.a(isAuthenticationExceptionPermanent(authenticationException)
						? DiagnosticEvent.AUTH_FAILURE
								: DiagnosticEvent.AUTH_RETRIES_EXCEEDED);

				f.e(LOG_TAG, "rea early f - mfaa: " + (failedAuthenticationAttempts > MAX_FAILED_AUTH_ATTEMPTS) + " preg: " + currentAuthenticationProvider.isRegistered());
			}

			authResult = AuthenticationResult.FAILURE;
		}

		return authResult;
	}

	/**
	 * Both the flag and the time window must hold. For example, with the flag set at t=10000, this
	 * is true at 12000 and false at 16000 even though the flag is still set.
	 */
	public boolean inPlatformCooldown() {
		return (platformCooldown && isLastAuthWithinPlatformCooldown());
	}

	public boolean isLastAuthWithinPlatformCooldown() {
		// Elapsed time is measured with SystemClock.elapsedRealtime, the same clock used to stamp
		// lastAuthentication.
		return lastAuthentication != 0
				&& (SystemClock.elapsedRealtime() - lastAuthentication < REAUTHENTICATION_SYNC_ERROR_NO_TRANSACTION_PERIOD);
	}

	private boolean shouldRetryLaterWorkaround(Exception e) {
		// The message must match "Invalid" exactly, with the same case. A null exception returns
		// false.
		return (e != null && e instanceof AuthenticationException && "Invalid".equals(e.getMessage()));
	}

	/**
	 * Only an AuthenticationException whose message is exactly one of these four strings is
	 * permanent. Other messages, a null message or other exception types count as non-permanent.
	 */
	public static boolean isAuthenticationExceptionPermanent(TException e) {
		return (e instanceof AuthenticationException 
				&& e.getMessage() != null
				&& ("invalid_credentials".equals(e.getMessage())
				|| "locked_out".equals(e.getMessage())
				|| "insufficient_permissions".equals(e.getMessage())
				|| "password_expired".equals(e.getMessage())));
	}

	/**
	 * Returns null when the transport cannot be built. LruCache stores nothing for null, so each
	 * later get for the thread tries again.
	 */
	private CoreApiClient newCoreClient() {
		CoreApiClient client = null;

		try {
			client = new CoreApiClient(this.apiEndpoint, this.core);
		} catch (TTransportException e) {
			f.e(LOG_TAG, e.getMessage(), e);
			com.f.core.diagnostics.a.b.a(e);
		}

		return client;
	}

	/**
	 * The plugin class must have a public static getInstance(CoreApiClient), which is invoked with
	 * no receiver. Any of the four reflection failures returns null. The CoreApiClient passed in
	 * may itself be null.
	 */
	private PluginApiClient newClient(Class<?> pluginClient, CoreApiClient coreApiClient) {
		try {
			Method getInstanceMethod = pluginClient.getMethod("getInstance", CoreApiClient.class);
			return (PluginApiClient) getInstanceMethod.invoke(null, coreApiClient);
		} catch (NoSuchMethodException e) {
			f.e(LOG_TAG, e.getMessage(), e);
		} catch (IllegalAccessException e) {
			f.e(LOG_TAG, e.getMessage(), e);
		} catch (InvocationTargetException e) {
			f.e(LOG_TAG, e.getMessage(), e);
		} catch (SecurityException e) {
			f.e(LOG_TAG, e.getMessage(), e);
		}

		return null;
	}

	/**
	 * Gets the relevant plugin API client
	 * @param pluginClient is the plugin client that we want
	 * @return an instance of the plugin client.
	 */
	@SuppressWarnings("unchecked")
	public PluginApiClient getClient(Class<?> pluginClient) {
		// The thread ID is the cache key, so each thread gets its own client instances.
		Long currentThreadID = Thread.currentThread().getId();
		Map<String, PluginApiClient> threadClientMap = clientMap.get(currentThreadID);

		// The map only gains entries, so an empty map usually means create() has just made it for
		// this thread.
		if (threadClientMap.size() == 0) {
			f.a(LOG_TAG, "Created new threadClientMap - clientMap is now: " + clientMap.size());
		}

		PluginApiClient client;

		// Cached by fully qualified class name.
		if (threadClientMap.containsKey(pluginClient.getName())) {

			client = threadClientMap.get(pluginClient.getName());

		} else {

			client = newClient(pluginClient, getCoreApiClient());
		}

		// configure() runs on every call, for cached clients as well as new ones. The put stores a
		// client again after a cache hit.
		if (client != null) {
			client.configure();
			threadClientMap.put(pluginClient.getName(), client);

		} else {
			// A null client is never stored, and ConcurrentHashMap would reject one anyway. Every
			// later call for this class retries reflection and raises the event again.
			Bundle extras = new Bundle();
			extras.putString("Client", pluginClient.getName());

			b.a(DiagnosticEvent.API_CLIENT_NULL, extras);
		}

		return client;
	}

	public CoreApiClient getCoreApiClient() {
		// May return null when this thread's client could not be built.
		return coreClientMap.get(Thread.currentThread().getId());
	}

	public SocialApiClient getSocialApiClient() {
		return (SocialApiClient) getClient(SocialApiClient.class);
	}

	public DiscountApiClient getDiscountApiClient() {
		return (DiscountApiClient) getClient(DiscountApiClient.class);
	}

	/**
	 * This is the only accessor that is synchronized, so it waits on the same lock as the token
	 * methods.
	 */
	public synchronized ScoresApiClient getScoresApiClient() {
		return (ScoresApiClient) getClient(ScoresApiClient.class);
	}

	public JourneysApiClient getJourneysApiClient() {
		return (JourneysApiClient) getClient(JourneysApiClient.class);
	}

	public FaqApiClient getFaqApiClient() {
		return (FaqApiClient) getClient(FaqApiClient.class);
	}

	public PoisApiClient getPoisApiClient() {
		return (PoisApiClient) getClient(PoisApiClient.class);
	}

	public MessagesApiClient getMessagesApiClient() {
		return (MessagesApiClient) getClient(MessagesApiClient.class);
	}

	public NotificationsApiClient getNotificationsApiClient() {
		return (NotificationsApiClient) getClient(NotificationsApiClient.class);
	}

	public BadgesApiClient getBadgesApiClient() {
		return (BadgesApiClient) getClient(BadgesApiClient.class);
	}

	public UsersApiClient getUsersApiClient() {
		return (UsersApiClient) getClient(UsersApiClient.class);
	}

	public EmailApiClient getEmailApiClient() {
		return (EmailApiClient) getClient(EmailApiClient.class);
	}

	public CodanApiClient getCodanApiClient() {
		return (CodanApiClient) getClient(CodanApiClient.class);
	}

	public DirectLineApiClient getDirectLineApiClient() {
		return (DirectLineApiClient) getClient(DirectLineApiClient.class);
	}

	public GeocodeApiClient getGeocodeApiClient() {
		return (GeocodeApiClient) getClient(GeocodeApiClient.class);
	}

	public DiagnosticsApiClient getDiagnosticsApiClient() {
		return (DiagnosticsApiClient) getClient(DiagnosticsApiClient.class);
	}

	public PoliciesApiClient getPoliciesApiClient() {
		return (PoliciesApiClient) getClient(PoliciesApiClient.class);
	}

	public TermsApiClient getTermsApiClient() {
		return (TermsApiClient) getClient(TermsApiClient.class);
	}

	public ServiceApiClient getServiceApiClient() {
		return (ServiceApiClient) getClient(ServiceApiClient.class);
	}

	public BleDevicesApiClient getBleDevicesApiClient() {
		return (BleDevicesApiClient) getClient(BleDevicesApiClient.class);
	}

	public VehiclesApiClient getVehiclesApiClient() {
		return (VehiclesApiClient) getClient(VehiclesApiClient.class);
	}

	public InviteApiClient getInviteApiClient() {
		return (InviteApiClient) getClient(InviteApiClient.class);
	}

	public DriverApiClient getDriverApiClient() {
		return (DriverApiClient) getClient(DriverApiClient.class);
	}

	public DevicesApiClient getDevicesApiClient() {
		return (DevicesApiClient) getClient(DevicesApiClient.class);
	}

	public TriggersApiClient getTriggersApiClient() {
		return (TriggersApiClient) getClient(TriggersApiClient.class);
	}

	public TimeApiClient getTimeApiClient() {
		return (TimeApiClient) getClient(TimeApiClient.class);
	}

	public ContentApiClient getContentApiClient() {
		return (ContentApiClient) getClient(ContentApiClient.class);
	}

	public GreenFlagApiClient getGreenFlagApiClient() {
		return (GreenFlagApiClient) getClient(GreenFlagApiClient.class);
	}

	public TrialApiClient getTrialApiClient() {
		return (TrialApiClient) getClient(TrialApiClient.class);
	}

	public FormsApiClient getFormsApiClient() {
		return (FormsApiClient) getClient(FormsApiClient.class);
	}

	public PausesApiClient getPausesApiClient() {
		return (PausesApiClient) getClient(PausesApiClient.class);
	}

	public RewardsApiClient getRewardsApiClient() {
		return (RewardsApiClient) getClient(RewardsApiClient.class);
	}

	public LeaderboardsApiClient getLeaderboardsApiClient() {
		return (LeaderboardsApiClient) getClient(LeaderboardsApiClient.class);
	}

	public EventTrackingApiClient getEventTrackingApiClient() {
		return (EventTrackingApiClient) getClient(EventTrackingApiClient.class);
	}

	public FidelidadeApiClient getFidelidadeApiClient() {
		return (FidelidadeApiClient) getClient(FidelidadeApiClient.class);
	}

	/**
	 * Synchronized read; the writers of the token are synchronized as well.
	 */
	public synchronized String getAuthenticationToken() {
		return currentAuthenticationToken;
	}

	/**
	 * Sets the core credential authentication token
	 * @param authenticationToken to be set for all core clients
	 * @deprecated This is an internal method and may be removed in a future version
	 */
	@Deprecated
	public void setCredentialsAuthToken(String authenticationToken) {
		// Goes through the same path as a login: the time is stamped, and the counter is reset
		// when the token is non-empty.
		f.d(LOG_TAG, "cat - core only!");
		setAuthenticationToken(authenticationToken);
	}

	/**
	 * Gets the current failed auth attempt count
	 * @return number of failed reauths - resets when a valid authentication token is set
	 */
	public int getFailedAuthAttemptCounter() {
		// A plain volatile read taken without the lock, so it may already be out of date while
		// reAuthenticate runs.
		return failedAuthenticationAttempts;
	}

	@Deprecated
	void testResetInternals() {
		f.e(LOG_TAG, "Caution: CoreApi internals are being modified externally");

		// Clears the counter, the cooldown and the token, but leaves the provider and both client
		// caches as they are.
		failedAuthenticationAttempts = 0;
		platformCooldown = false;
		lastAuthentication = 0;
		clearAuthenticationToken();
	}

	@Deprecated
	void testResetAttemptCounter(int newAttemptCount) {
		f.e(LOG_TAG, "Caution: CoreApi internals are being modified externally");

		// Lets a caller set the counter directly, for example to 4 to force the early FAILURE
		// branch.
		failedAuthenticationAttempts = newAttemptCount;
	}

	private static class LruThreadCache extends LruCache<Long, Map<String, PluginApiClient>> {
		public LruThreadCache(int maxSize) {
			super(maxSize);
		}
		/**
		 * Called by LruCache on a miss, so get on clientMap returns a new empty map instead of
		 * null.
		 */
		protected Map<String, PluginApiClient> create(Long key) { return new ConcurrentHashMap<String, PluginApiClient>(); }
	}

	/**
	 * Non-static so that create() can call the outer newCoreClient with this CoreApi's endpoint
	 * and core.
	 */
	private class LruCoreThreadCache extends LruCache<Long, CoreApiClient> {

		public LruCoreThreadCache(int maxSize) {
			super(maxSize);
		}

		@Override
		protected CoreApiClient create(Long arg0) {
			// Each thread gets its own core client
			return newCoreClient();
		}
	}
}
