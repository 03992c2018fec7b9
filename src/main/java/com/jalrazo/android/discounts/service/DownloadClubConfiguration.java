/*
 * Downloads a club's SSO configuration from the REST configuration service and turns it into a
 * ClubConfigurationResponseEvent. The constructor checks and stores the club and postal codes, and
 * onPreExecute marks the task running and injects the bus and Context. call fetches and parses the
 * JSON, writes the SSO settings into the shared Configuration and persists it, and onSuccess posts
 * a non-null result on the bus. A thrown error instead leads onThrowable to post a
 * ConfigurationNetworkErrorEvent and log analytics events.
 */
package com.jalrazo.android.discounts.service;

import android.content.Context;

import com.jalrazo.android.common.model.Configuration;
import com.jalrazo.android.common.util.Strings;
import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.GoogleAnalyticsApplicationTagging;
import com.jalrazo.android.discounts.Injector;
import com.jalrazo.android.discounts.WebTrendsApplicationTagging;
import com.jalrazo.android.discounts.event.api.membership.ClubConfigurationResponseEvent;
import com.jalrazo.android.discounts.event.api.membership.ConfigurationNetworkErrorEvent;
import com.jalrazo.android.discounts.http.SimpleHttpRequest;
import com.jalrazo.android.discounts.model.configuration.Services;
import com.jalrazo.android.discounts.model.configuration.Services_;
import com.jalrazo.android.discounts.model.configuration.Setting;
import com.jalrazo.android.discounts.model.configuration.Settings;
import com.jalrazo.android.discounts.util.Ln;
import com.jalrazo.android.discounts.util.Protocol;
import com.jalrazo.android.discounts.util.SafeAsyncTask;
import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import java.net.HttpURLConnection;
import java.text.MessageFormat;

import javax.inject.Inject;

public class DownloadClubConfiguration extends SafeAsyncTask<Object> {

	private String clubCode;
    private String postalCode;

	/**
	 * Configuration name inserted into the service path, which yields a resource such as
	 * sso.rsoType.json.
	 */
	private static final String CONFIG_PARAMETERS = "sso.rsoType";
	
	@Inject
	protected Bus mBus;
	
	@Inject
	protected Context context;
	
	private boolean running = false;

    public boolean isRunning() {
        return running;
    }

    public String getClubCode() {
        return clubCode;
    }

    public String getPostalCode() {
        return postalCode;
    }


    /**
	 * Instantiates a new task to download json configuration from web service.
     * @param aClubCode the club code
     * @param aPostalCode the postal code
	 */
	public DownloadClubConfiguration(final String aClubCode, final String aPostalCode) {

		// The postal code is validated first, so when both values are empty the exception message
		// names the postal code.
		if (Strings.isEmpty(aPostalCode)) {
			throw new IllegalArgumentException("Illegal Empty postal code");
		}
		postalCode = aPostalCode;

		if (Strings.isEmpty(aClubCode)) {
			throw new IllegalArgumentException("Illegal Empty club code");
		}
		clubCode = aClubCode;
    }

	/* (non-Javadoc)
	 * @see java.util.concurrent.Callable#call()
	 */
	@Override
	public Object call() throws Exception {
       // Stays null for a non-200 response or an unusable body, and onSuccess then posts nothing.
       ClubConfigurationResponseEvent result = null;

        // For a base URL B and club code 004 this yields B followed by
        // /RESTWS/aaa/services/configuration/sso.rsoType.json?association=aaa&club=004.
        String ssoConfigurationServiceURL = MessageFormat.format("{0}{1}{2}{3}?association=aaa&club={4}",
                BaseApplication.getInstance().getBaseRestwsUrl(Protocol.HTTPS),
                "/RESTWS/aaa/services/configuration/", CONFIG_PARAMETERS, ".json", clubCode);

        HttpRequest httpRequest = SimpleHttpRequest.getJson(ssoConfigurationServiceURL);

        Ln.d(ssoConfigurationServiceURL, "Requesting sso configuration");

        int code = httpRequest.code();

        String body;
        // Permanent, temporary, see-other and 307 redirects are followed once by hand. If the
        // second response is also a redirect, its code is not 200 and no result is produced.
        if (code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_MOVED_TEMP
                || code == HttpURLConnection.HTTP_SEE_OTHER || code == 307) {
            // If the call is moved, use the new location.
            String location = httpRequest.location();
            // The first connection is closed before the redirect target is opened.
            httpRequest.disconnect();
            httpRequest = SimpleHttpRequest.getJson(location);
            body = httpRequest.body();
            code = httpRequest.code();
        } else {
            body = httpRequest.body();
        }
        // Closes whichever request produced the body and code.
        httpRequest.disconnect();

        if (code == HttpURLConnection.HTTP_OK) {

            Gson gson = new Gson();
            Services services = gson.fromJson(body, Services.class);

            if (services != null) {

                Services_ service = services.getServices();
                // Only the first configuration entry is read; any further entries are ignored.
                if (service.getConfiguration().size() > 0) {

                    Settings settings = service.getConfiguration().get(0).getSettings();

                    if (settings != null && settings.getSetting() != null) {


                        Configuration config = Configuration.getInstance(context);

                        result = new ClubConfigurationResponseEvent();
                        result.setClubCode(clubCode);
                        result.setPostalCode(postalCode);
                        // SSO is reset to off and the RSO version to empty before the loop, so a
                        // setting missing from the response cannot keep an older value. OAuth
                        // scopes are not reset and keep their previous value when absent.
                        result.setUseSSO(false);
                        config.setSsoEnabled( false );
                        config.setRsoVersion("");
                        for (Setting setting : settings.getSetting()) {

                            String name = setting.getName();
                            String value = setting.getValue();

                            // Names match case-insensitively. SSO is on only for a value of Y or
                            // y, and when a name repeats, its last value wins.
                            if ("ssoEnabled".equalsIgnoreCase(name)) {
                                boolean enabled = "Y".equalsIgnoreCase(value);
                                config.setSsoEnabled(enabled);
                                result.setUseSSO(enabled);
                            } else if ("rsotype".equalsIgnoreCase(name)) {
                                config.setRsoVersion(value);
                                result.setRsoVersion(value);
                            } else if ("OAuthScopes".equalsIgnoreCase(name)) {
                                config.setOauthScopes(value);
                            }
                        }

                        // Persisted once, after all settings have been applied.
                        config.persist(context);
                    }
                }
            }

        }

		return result;
	}

	/*
	 * (non-Javadoc)
	 * @see com.jalrazo.android.discounts.util.SafeAsyncTask#onSuccess(java.lang.Object)
	 */
	@Override
	protected void onSuccess(final Object result) throws Exception {
		if (result != null) {
			mBus.post(result);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.jalrazo.android.discounts.util.SafeAsyncTask#onPreExecute()
	 */
	@Override
	protected void onPreExecute() throws Exception {
		super.onPreExecute();
		Ln.d("Downloading Configuration for club: " + clubCode);
		running = true;

		// Injection must happen before call, which relies on context, and before onSuccess or
		// onThrowable use mBus.
		Injector.inject(this);
	}

	@Override
	protected void onFinally() throws RuntimeException {
		super.onFinally();
		Ln.d("Finished Downloading Configuration for club: " + clubCode);
        running = false;
	}

	/*
	 * (non-Javadoc)
	 * @see com.jalrazo.android.discounts.util.SafeAsyncTask#onThrowable(java.lang.Throwable)
	 */
	@Override
	protected void onThrowable(final Throwable t) throws RuntimeException {
		super.onThrowable(t);

		// Subscribers learn of the failure through this event, since no result object is posted in
		// this case.
		mBus.post(new ConfigurationNetworkErrorEvent());

		// Log a WebTrends event for the failed SSO check
		String wtNotes = "";
		BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeZipCodeScreenFailedSSOCheck, wtNotes);

		// Log a Google Analytics event for the failed SSO check
		BaseApplication.getInstance().logGoogleAnalyticsOnClick(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_ENTRY, GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription.APP_ENTRY_FAILED_SSO_CHECK);
	}
}
