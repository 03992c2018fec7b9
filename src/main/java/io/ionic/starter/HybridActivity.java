package io.ionic.starter;

import android.os.Bundle;

import org.apache.cordova.CordovaActivity;

/** The Cordova host of the Ionic web app: loads the start page that res/xml/config.xml names. */
public class HybridActivity extends CordovaActivity {

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUrl(launchUrl);
    }
}
