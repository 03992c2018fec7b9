/*
 * Extends the background login with a UI step: after the base result handling, the response is
 * posted to the injected handler, where a permission of NONE shows a long toast and kills the app
 * process and any other permission goes to the finish listener. The handler and context are filled
 * in the constructor, before any login can post.
 */
package com.norvavo.android.session;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.norvavo.android.R;
import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.logic.AbstractClient;
import com.norvavo.android.protocol.login.LoginResponse;
import com.norvavo.android.protocol.model.Permission;

import ext.javax.inject.Inject;

public class QaLoginHandler extends LoginHandler {

    @Inject
    Handler uiHandler;

    @Inject
    Context context;

    /**
     * Starts as the no-op NULL listener, and the setter ignores null, so dispatch needs no null
     * check.
     */
    OnLoginFinishedListener finishedListener = OnLoginFinishedListener.NULL;

    public interface OnLoginFinishedListener {
        void onLoginFinished(LoginResponse loginResponse);

        OnLoginFinishedListener NULL = new OnLoginFinishedListener() {
            @Override
            public void onLoginFinished(LoginResponse loginResponse) {
            }
        };
    }

    @Inject
    public QaLoginHandler(AbstractClient client) {
        super(client);
        DaggerInjector.get().inject(this);
    }

    public void setOnLoginFinishedListener(OnLoginFinishedListener onLoginFinishedListener) {
        if (onLoginFinishedListener != null) {
            this.finishedListener = onLoginFinishedListener;
        }
    }

    @Override
    void postResult(final LoginResponse loginResponse) {
        super.postResult(loginResponse);

        // Posting moves the listener call and the toast onto the handler's thread, while
        // postResult itself runs on the login thread.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                handleLoginResult(loginResponse);
            }
        });
    }

    void handleLoginResult(final LoginResponse loginResponse) {
        if (loginResponse.bootstrap.permission == Permission.NONE) {
            killSwitch();
        } else {
            dispatchLoginFinished(loginResponse);
        }
    }

    void dispatchLoginFinished(LoginResponse loginResponse) {
        finishedListener.onLoginFinished(loginResponse);
    }

    private void killSwitch() {
        Toast.makeText(context, R.string.applause_toast_application_blocked, Toast.LENGTH_LONG).show();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
