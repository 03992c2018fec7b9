/*
 * Bound service that returns a new authenticator's binder on each bind, built with this service
 * and the PIN activity class.
 */
package com.zendania.android.iawebservices.accountmanager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DefaultAuthenticatorService extends Service {


    @Override
    public IBinder onBind(Intent intent) {

        return getAccountAuthenticator().getIBinder();
    }

    /**
     * Subclasses can override this to supply a different authenticator or activity.
     */
    protected AccountAuthenticator getAccountAuthenticator(){
        return new AccountAuthenticator(this,TshAccountManagerPinActivity.class);
    }
}
