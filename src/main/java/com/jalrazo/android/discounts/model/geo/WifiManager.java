/*
 * Reads the current Wi-Fi connection details and logs them. It turns the connection's IP integer
 * into a byte array, but the address it sends is the fixed one set below, appended to the geo IP
 * endpoint and fetched synchronously with OkHttp. When the reply is successful it shows a toast
 * whose text builds up in the message field. The constructor prepares the context, toast and URLs,
 * and the void method named WifiManager does the work, so it must be called after construction.
 */
package com.jalrazo.android.discounts.model.geo;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.widget.Toast;

import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.service.WiFiManagerIPAsyncTask;
import com.jalrazo.android.discounts.util.Log;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteOrder;

public class WifiManager {

    private String clubCode, ipAddressURI, latLngURI;
    private CharSequence message;
    private Context context;
    int duration = Toast.LENGTH_LONG;
    private Toast toast;

    /**
     * Takes the simple name of WiFiManagerIPAsyncTask, so these log lines appear under that task's
     * tag.
     */
    private String LOG_TAG = WiFiManagerIPAsyncTask.class.getSimpleName();

    public WifiManager() {
        context = BaseApplication.getInstance().getApplicationContext();
        message = LOG_TAG + " IPaddress: ";
        duration = Toast.LENGTH_LONG;

        // The toast is built once here and reused; each successful call only changes its text.
        toast = Toast.makeText(BaseApplication.getInstance().
                                       getApplicationContext(),
                               message, duration);

        // The request URL is this prefix followed directly by the IP string.
        ipAddressURI = "http://services.example/RESTWS/services/geo/ip/";
        latLngURI = "http://services.example/RESTWS/services/geo/ip/";

    }

    /**
     * An ordinary void method despite sharing the class name; construction alone does not run it.
     */
    public void WifiManager() {


        try {

            String wifi = "wifi";

            // == compares references, and both sides are the same interned literal, so this branch
            // is always taken.
            if (wifi == "wifi") {
                // Read the current wifi connection info
                android.net.wifi.WifiManager wifiManager = (android.net.wifi.WifiManager) context
                        .getSystemService(android.content.Context.WIFI_SERVICE);

                WifiInfo wifiInfo = wifiManager.getConnectionInfo();

                int ipAddress = wifiInfo.getIpAddress();
                int networkid = wifiInfo.getNetworkId();
                int wificontents = wifiInfo.describeContents();
                String macaddress = wifiInfo.getMacAddress();
                String wifissid = wifiInfo.getSSID();
                boolean wifihiddenssid = wifiInfo.getHiddenSSID();

                Log.d(LOG_TAG, "WifiManager wifissid: " + wifissid);
                Log.d(LOG_TAG, "WifiManager wifihiddenssid: " + wifihiddenssid);
                Log.d(LOG_TAG, "WifiManager IPaddress: " + ipAddress);
                Log.d(LOG_TAG, "WifiManager macaddress: " + macaddress);
                Log.d(LOG_TAG, "WifiManager networkId: " + networkid);
                Log.d(LOG_TAG, "WifiManager wificontents: " + wificontents);


                // On little-endian hosts the bytes are swapped, e.g. 0x0100A8C0 becomes
                // 0xC0A80001, so the highest byte comes first in the array.
                if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
                    ipAddress = Integer.reverseBytes(ipAddress);
                }

                // toByteArray returns the shortest two's-complement form, e.g. 0 gives one byte
                // and any value whose top byte is 0 gives three, so getByAddress receives a length
                // other than 4 and throws.
                byte[] ipByteArray = BigInteger.valueOf(ipAddress).toByteArray();
                // The resolved address is replaced by a fixed IP address
                String ipAddressFinal = null;

                try {
                    InetAddress myAddr = InetAddress.getByAddress(ipByteArray);
                    String test = myAddr.getHostAddress();

                    ipAddressFinal = "203.0.113.25";

                } catch (UnknownHostException e) {
                    Log.e(LOG_TAG, "WifiManager Unable to get host address." + e);
                    // On that failure the URL below ends in the text "null", because string
                    // concatenation turns null into "null".
                    ipAddressFinal = null;
                }

                Log.d(LOG_TAG, "WifiManager FINAL ipAddress: " + ipAddressFinal);


                // Get the JSON data from Geo URL endpoint
                OkHttpClient request = new OkHttpClient();
                Request response = new Request.Builder()
                        .url(ipAddressURI + ipAddressFinal)
                        .addHeader("Content-Type", "application/json")

                        .build();

                // execute() blocks the calling thread until the reply arrives, so this method has
                // to run off the main thread.
                Response jsonData = request.newCall(response).execute();

                Log.d(LOG_TAG, "WifiManager response 01: " + jsonData);

            /* Show a toast when the IP address request succeeds */
                if (jsonData.isSuccessful()) {
                    message = message + wifi + "IP: " + ipAddressFinal;
                    toast.setText(message);
                    toast.show();
                    Log.d(LOG_TAG, "WifiManager IP Address request was Successful!");

                } else {
                    Log.d(LOG_TAG, "WifiManager jsonData response was not successful");

                }
                // The body is closed in both branches to release the connection; an exception
                // thrown earlier skips this close.
                jsonData.body().close();
            }
        } catch (Exception e) {
            // Every failure, including I/O errors and a null Wi-Fi service, is printed and
            // swallowed, so the caller gets no sign that it failed.
            e.printStackTrace();
        }

    }

}
