/*
 * Runs a login against the client on a new minimum-priority background thread and, when the
 * response status is OK, registers the contextual feedback receiver obtained from the injector.
 * login stores the credentials in fields before starting the thread, and run reads them from
 * there; postResult is the package-private hook that subclasses extend.
 */
package com.norvavo.android.session;

import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.log.LibLog;
import com.norvavo.android.logic.AbstractClient;
import com.norvavo.android.logic.ContextualFeedbackReceiver;
import com.norvavo.android.protocol.login.LoginResponse;

public class LoginHandler implements Runnable {
    private static final String TAG = LoginHandler.class.getSimpleName();

    protected String email;

    private String password;
    private AbstractClient client;

    public LoginHandler(AbstractClient client) {
        this.client = client;
    }

    public void login(String email, String password) {
        LibLog.v(TAG, "Logging in as " + email);

        this.email = email;
        this.password = password;

        Thread loginThread = new Thread(this);
        loginThread.setName("ApplauseLogin");
        loginThread.setPriority(Thread.MIN_PRIORITY);
        loginThread.start();
    }

    @Override
    public void run() {
        // Runs on the background thread, so postResult is also called off the UI thread.
        postResult(client.login(email, password));
    }

    void postResult(final LoginResponse loginResponse) {
        if (loginResponse.status == LoginResponse.Status.OK) {
            ContextualFeedbackReceiver contextualFeedbackReceiver = DaggerInjector.get().getContextualFeedbackReceiver();
            contextualFeedbackReceiver.register();
        }
    }
}
