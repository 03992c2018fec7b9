package com.jalrazo.ccmframework;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrazo.ccmframework.ui.settings.SettingsActivity;
import com.jalrazo.ccmframework.ui.settings.fragments.ChangeUserIDOrPasswordSuccessFragment;
import com.jalrazo.ccmframework.ui.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings: change password (a wrong current password is refused and shown; the right one is taken), push switches, terms page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static void submit(SettingsActivity screen, String password) {
        ((EditText) screen.findViewById(R.id.userid_edit)).setText("member");
        ((EditText) screen.findViewById(R.id.password_edit)).setText(password);
        ((EditText) screen.findViewById(R.id.new_password_edit)).setText("Passw0rd!");
        screen.findViewById(R.id.save_userid_button).performClick();
    }

    @Test
    public void changePasswordRefusesWrongPasswordThenSucceeds() throws Exception {
        Ccm.create();
        Ccm.signIn();
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        screen.onChangePassword();
        waitFor(() -> screen.findViewById(R.id.save_userid_button) != null);

        submit(screen, "wrong-one");
        waitFor(() -> "Incorrect password".equals(((TextView) screen.findViewById(R.id.error_title)).getText().toString()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_view).getVisibility());

        submit(screen, "Passw0rd!");
        waitFor(() -> screen.getFragmentManager()
                .findFragmentByTag(ChangeUserIDOrPasswordSuccessFragment.class.getCanonicalName()) != null);
    }

    @Test
    public void pushSwitchIsSavedAndReadBackFromTheServer() throws Exception {
        Ccm.create();
        Ccm.signIn();
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        screen.onPushNotificationsItemSelected();
        waitFor(() -> savings(screen).isChecked());

        savings(screen).setChecked(false);
        Thread.sleep(1000); // the update goes out on the REST executor; nothing on screen marks its answer
        screen.onPushNotificationsItemSelected();
        waitFor(() -> ((CompoundButton) screen.findViewById(R.id.push_roadside_toggle)).isChecked() && !savings(screen).isChecked());
        savings(screen).setChecked(true);
    }

    private static CompoundButton savings(SettingsActivity screen) {
        return screen.findViewById(R.id.push_saving_toggle);
    }

    @Test
    public void termsAndPrivacyOpenInTheFrameworksWebView() throws Exception {
        Ccm.create();
        Ccm.signIn();
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        screen.onTermsOfUseAndPrivacyPolicyItemSelected();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        waitFor(() -> shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl() != null);
        assertEquals(screen.getString(R.string.terms_and_privacy_url),
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
