package com.jalrazo.android.discounts.model.api.gimbal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.gimbal.android.BeaconManager;
import com.gimbal.android.CommunicationManager;
import com.gimbal.android.Gimbal;

/**
 * Runs the beacon SDK while the cards home wants it (CardsHome.gimbalInit starts it for members
 * of the beacon clubs): starts Gimbal, its communications and beacon listening; stops them when
 * the service ends.
 */
public class GimbalService extends Service {

    private BeaconManager beaconManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!Gimbal.isStarted()) {
            Gimbal.start();
        }
        CommunicationManager.getInstance().startReceivingCommunications();
        if (beaconManager == null) {
            beaconManager = new BeaconManager();
            beaconManager.startListening();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (beaconManager != null) {
            beaconManager.stopListening();
        }
        CommunicationManager.getInstance().stopReceivingCommunications();
        Gimbal.stop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
