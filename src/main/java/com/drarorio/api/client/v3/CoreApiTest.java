/*
 * Drives a CoreApi through a fixed sequence of re-authentication attempts and checks each result
 * and its timing. The public entry point installs a provider that hands out one fixed bad token,
 * then runs four private checks in a set order. All four work on the shared coreApi field and the
 * API's failed-attempt counter. Later checks depend on the state earlier ones leave behind: the
 * counter is set to 3 and then to 0, and the first okay-token check expects to wait out the
 * cooldown built up by the failures before it.
 */
package com.drarorio.api.client.v3;

import android.os.SystemClock;

import com.f.core.diagnostics.f;
import com.drarorio.api.client.v3.interfaces.IAuthenticationProviderV3;
import com.drarorio.api.v3.definition.exceptions.AuthenticationException;
import com.drarorio.api.v3.definition.services.Core;

import org.apache.thrift.TException;

/**
 * Test methods for CoreApi to simulate particular types of server interaction
 */
public class CoreApiTest {

    private static final String LOG_TAG = "CoreApiTest";
    private CoreApi coreApi;

    /**
     * Simulates authentication errors with an invalid token provider and checks how re-authentication behaves
     *
     * @return true if all tests pass
     */
    public boolean simulateAuthenticationError(CoreApi coreApi) {

        // Stored so the private checks, which take no arguments, all work on the same instance.
        this.coreApi = coreApi;

        f.e(LOG_TAG, "simulateAuthenticationError: Warning - testing server interaction auth error");
        // Cleared first so counters and cooldown left by earlier traffic cannot skew the timing
        // checks that follow.
        coreApi.testResetInternals();
        // Reports itself registered and returns the same fixed token on every request, so
        // re-authentication always has a token to try, and the checks expect that token to be
        // rejected.
        coreApi.setAuthenticationProvider(new IAuthenticationProviderV3() {

            @Override
            public void clearCredentials() {

            }

            @Override
            public boolean isRegistered() {
                return true;
            }

            @Override
            public String requestNewToken(Core.Client client) throws TException {
                return "this-is-an-invalid-token";
            }

            @Override
            public AuthenticationProviderType getType() {
                return AuthenticationProviderType.CORE;
            }
        });

        boolean testPassed = false;

        // The short-circuit order matters: testOkayTokens(true) expects a wait of at least 5000
        // ms, which relies on the failures from the two checks before it. testOkayTokens(false)
        // then expects the next success in under 5000 ms.
        if (testBadToken() &&
                testPermanentlyBadToken() &&
                testOkayTokens(true) &&
                testOkayTokens(false)) {

            //hook up the token grabber again
            coreApi.setAuthenticationProvider(AuthenticationProviderType.CORE);

            // Reached only when all four checks pass; if any fails, the invalid provider set above
            // stays installed.
            testPassed = true;
        }

        return testPassed;
    }

    //Test we get a permanent auth failure
    private boolean testPermanentlyBadToken() {

        boolean testPassed = false;

        // With the counter seeded at 3, the first call below is expected to give TEMPORARY_FAILURE
        // and the second FAILURE, with the counter above 3 after each.
        coreApi.testResetAttemptCounter(3);

        AuthenticationException authenticationException = new AuthenticationException("i don't exist");

        CoreApi.AuthenticationResult authenticationResult = coreApi.reAuthenticate(authenticationException);
        if (authenticationResult == CoreApi.AuthenticationResult.TEMPORARY_FAILURE &&
                coreApi.getFailedAuthAttemptCounter() > 3) {
            f.e(LOG_TAG, "testPermanentlyBadToken: Expected result: " + authenticationResult);

            // The same exception is sent again; this second rejection in a row is the one that
            // must come back as a permanent FAILURE.
            authenticationResult = coreApi.reAuthenticate(authenticationException);
            if (authenticationResult == CoreApi.AuthenticationResult.FAILURE &&
                    coreApi.getFailedAuthAttemptCounter() > 3) {
                f.e(LOG_TAG, "testPermanentlyBadToken: Expected result: " + authenticationResult);

                testPassed = true;

            } else {
                f.e(LOG_TAG, "testPermanentlyBadToken: Unexpected result: " + authenticationResult);
            }
        } else {
            f.e(LOG_TAG, "testPermanentlyBadToken: Unexpected result: " + authenticationResult);
        }

        return testPassed;
    }

    // Test we don't go overboard on authentication when getting bad tokens
    private boolean testBadToken() {
        boolean testPassed = false;
        // elapsedRealtime is monotonic, so the measured duration is not affected by wall-clock
        // changes.
        long before = SystemClock.elapsedRealtime();
        CoreApi.AuthenticationResult authenticationResult = coreApi.reAuthenticate(new AuthenticationException("this exception isn't real"));
        long after = SystemClock.elapsedRealtime();
        long elapsed = after - before;
        // Passes only if the bad token fails temporarily, returns within 5000 ms instead of
        // waiting, and leaves the API inside its platform cooldown window. For example,
        // TEMPORARY_FAILURE after 120 ms with the cooldown active passes, while the same result
        // after 6000 ms fails.
        if (authenticationResult == CoreApi.AuthenticationResult.TEMPORARY_FAILURE && elapsed < 5000L && coreApi.isLastAuthWithinPlatformCooldown()) {
            f.e(LOG_TAG, "testBadToken: Expected result: " + authenticationResult + " within expected timeframe " + elapsed);
            testPassed = true;
        } else {
            f.e(LOG_TAG, "testBadToken: Unexpected result: " + authenticationResult + " or expected timeframe exeeded: " + elapsed);
        }

        return testPassed;
    }

    //Finally test some good tokens
    private boolean testOkayTokens(boolean cooldown) {
        boolean testPassed = true;
        //reset the attempt counter
        coreApi.testResetAttemptCounter(0);
        // Puts the regular CORE provider back, with the counter already reset to 0, so this
        // attempt is expected to succeed.
        coreApi.setAuthenticationProvider(AuthenticationProviderType.CORE);
        long before = SystemClock.elapsedRealtime();
        CoreApi.AuthenticationResult authenticationResult = coreApi.reAuthenticate(new AuthenticationException(""));
        long after = SystemClock.elapsedRealtime();
        long elapsed = after - before;
        if (authenticationResult == CoreApi.AuthenticationResult.SUCCESS) {
            // cooldown decides which side of 5000 ms counts as correct: with cooldown true,
            // SUCCESS after 5200 ms passes and after 800 ms fails; with cooldown false the reverse
            // holds.
            if (cooldown && elapsed >= 5000L) {
                f.e(LOG_TAG, "Expected result: " + authenticationResult + " elapsed: " + elapsed);
            } else if (!cooldown && elapsed < 5000L) {
                f.e(LOG_TAG, "Expected result: " + authenticationResult + " elapsed: " + elapsed);
            } else {
                f.e(LOG_TAG, "Unexpected duration: " + elapsed);
                testPassed = false;
            }
        } else {
            // Any result other than SUCCESS fails, however long it took.
            f.e(LOG_TAG, "Unexpected result: " + authenticationResult + " elapsed: " + elapsed);
            testPassed = false;
        }
        return testPassed;
    }


}
