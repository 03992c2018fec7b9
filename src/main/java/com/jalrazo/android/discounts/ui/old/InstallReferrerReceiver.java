package com.jalrazo.android.discounts.ui.old;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.net.URLDecoder;

/**
 * Description: This class handles the reception of an Install referrer after the application has been installed
 * from Google play
 */
public class InstallReferrerReceiver extends BroadcastReceiver {

    /** Key for the referrer */
    private static final String referrerTag = "referrer";

    @Override
    public void onReceive(Context context, Intent intent) {
        try{

            if(intent.hasExtra(referrerTag)){
                String queryString = intent.getStringExtra(referrerTag);
                // Split up the stuff in the query string
                String[] queryParts = queryString.split("&");

                for (String queryPart : queryParts) {
                    String pair[] = queryPart.split("=");
                    // A part without '=' has no pair[1]. If such a part carries the deviceId key,
                    // the decode below throws, and the catch ends the receiver.
                    String key = URLDecoder.decode(pair[0]);
                    if(key.equalsIgnoreCase("deviceId")){

                        // We found the device so register it and then return from the receiver.
                        String value = URLDecoder.decode(pair[1], "UTF-8");

                        AAAApi aaaApi = new AAAApi();
                        aaaApi.registerInstallReferrerDeviceId(context, value);

                        // Only the first deviceId part is used; later parts are never read.
                        return;
                    }
                }
            }
        }catch (Exception e){
            // Do nothing.
        }
    }
}
