/*
 * Android service base that asks Injector for its Bus when created and stays registered on that
 * bus until onDestroy unregisters it. onBind returns null, so the service cannot be bound.
 */
package com.jalrazo.android.discounts.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jalrazo.android.discounts.Injector;
import com.jalrazo.android.discounts.util.Ln;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class BaseService extends Service {

    @Inject
    Bus mBus;

    @Override
    public void onCreate() {
        super.onCreate();
        Ln.d("Service Created");
        //Inject dependencies, then register on the event bus
        Injector.inject(this);
        // Must follow the inject call, because this class relies on that call to fill mBus.
        mBus.register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Ln.d("Service Started");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        Ln.d("Service Destroyed");
        // Undoes the register call from onCreate before the service is torn down.
        mBus.unregister(this);
        super.onDestroy();
    }

}
