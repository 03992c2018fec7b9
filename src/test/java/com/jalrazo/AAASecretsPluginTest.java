package com.jalrazo;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;

import com.jalrazo.android.discounts.MainActivity;
import com.jalrazo.android.discounts.hybrid.HybridWrapperActivity;
import com.jalrazo.android.discounts.model.sso.oauth.AuthenticationDataRepository;
import com.jalrazo.android.discounts.model.sso.oauth.OAuthTokenModel;

import app.run.PluginCalls;
import app.run.Screens;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** AAASecretsPlugin's two actions through the Cordova hosts that load res/xml/config.xml. */
@RunWith(RobolectricTestRunner.class)
public class AAASecretsPluginTest {

    @Test
    public void getSecretServesOnlyTheMapsKeyAndHasNoneAssigned() throws Exception {
        MainActivity main = (MainActivity) Screens.launch(null, null).get();
        assertEquals("resolve \"NO_KEY_ASSIGNED\"",
                PluginCalls.cordova(main.getBridge(), "AAASecretsPlugin", "getSecret", "[\"GOOGLE_ACCESS_KEY\"]"));
        assertEquals("reject \"Invalid action\"",
                PluginCalls.cordova(main.getBridge(), "AAASecretsPlugin", "getSecret", "[\"OTHER_KEY\"]"));
    }

    @Test
    public void getAccessTokenAnswersWithTheTokenOfTheLegacySignIn() throws Exception {
        HybridWrapperActivity hybrid = (HybridWrapperActivity) Screens.launch(HybridWrapperActivity.class.getName(), null).get();
        Field appView = CordovaActivity.class.getDeclaredField("appView");
        appView.setAccessible(true);
        AuthenticationDataRepository repository = hybrid.authenticationDataRepository;
        // No token is stored yet, so the plugin's request waits for the sign-in; it ends as the
        // legacy sign-in ends (SSOWebViewFragment stores the token, LoginFragmentActivity finishes).
        new Handler(Looper.getMainLooper()).post(() -> {
            repository.saveOAuthToken(new OAuthTokenModel("access-1", "refresh-1", 3600.0, "Bearer", "004"), hybrid);
            repository.didFinishLogin(hybrid);
        });
        assertEquals("resolve \"access-1\"", PluginCalls.cordova(
                ((CordovaWebView) appView.get(hybrid)).getPluginManager(), "AAASecretsPlugin", "getAccessToken", "[]"));
    }
}
