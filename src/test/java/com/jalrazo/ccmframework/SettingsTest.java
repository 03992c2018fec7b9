package com.jalrazo.ccmframework;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrazo.android.discounts.receivers.GCMBroadcastReceiver;
import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.ui.debug.DebugActivity;
import com.jalrazo.ccmframework.ui.settings.SettingsActivity;
import com.jalrazo.ccmframework.ui.settings.fragments.ChangeUserIDOrPasswordSuccessFragment;
import com.jalrazo.ccmframework.ui.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings: change password (a wrong current password is refused and shown; the right one is taken), push switches, terms page, the debug screen's push console. */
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

    @Test
    public void feedbackPageGetsTheAviaParameter() throws Exception {
        Ccm.create();
        Ccm.signIn();
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        screen.onSendFeedbackItemSelected();
        String url = shadowOf(screen).getNextStartedActivity().getStringExtra("url");
        assertEquals("avia", android.net.Uri.parse(url).getQueryParameter("avia"));
    }

    /** The debug tool's push console sends a savings and a roadside test push through the console; the device shows each. */
    @Test
    public void pushConsoleSendsSavingsAndRoadsideTestPushesToTheDevice() throws Exception {
        Ccm.create();
        Ccm.signIn();
        FrameworkApi.getInstance().registerPushToken("device-token-1"); // the device's push token, as the host app hands it on
        Robolectric.buildActivity(SettingsActivity.class).setup().get().onDebugToolEnabled();
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class, Ccm.started(DebugActivity.class)).setup().get();
        ((ListView) ((ViewGroup) debug.findViewById(R.id.debug_frame)).getChildAt(0)).performItemClick(null, 4, 4); // "Push console"
        waitFor(() -> debug.findViewById(R.id.btnSavingsPush) != null);
        NotificationManager device = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

        for (int button : new int[] {R.id.btnSavingsPush, R.id.btnRSOPush}) {
            debug.findViewById(button).performClick();
            Intent[] push = new Intent[1];
            waitFor(() -> (push[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
            assertEquals(button == R.id.btnRSOPush ? "RSO" : "ASF", push[0].getStringExtra("pushIdentifier"));
            Robolectric.buildService(GCMBroadcastReceiver.class, push[0]).create().startCommand(0, 1); // the push service hands it on
            Notification shown = shadowOf(device).getNotification(1);
            assertEquals("Save 10% On Food & Nonalcoholic Beverages", shown.extras.getString(Notification.EXTRA_TEXT));
            waitFor(() -> debug.findViewById(R.id.btnSavingsPush).isEnabled());
        }
    }
}
