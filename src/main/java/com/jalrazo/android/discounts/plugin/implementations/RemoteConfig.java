/*
 * Wraps the Firebase Remote Config singleton. onStart must run first, because every other method
 * uses the activity and instance it stores. activate and fetchAndActivate block the calling thread
 * on the Firebase tasks and return true or false, logging any exception. A "REMOTE_CONFIG_STALE"
 * flag in default shared preferences controls fetching: markAsStale sets it, and a successful
 * fetchAndActivate clears it. getValues and getInfo copy the active values and the fetch metadata
 * into JSObject maps.
 */
package com.jalrazo.android.discounts.plugin.implementations;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.jalrazo.android.discounts.plugin.infos.LastFetchStatus;
import com.getcapacitor.JSObject;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.Map;

public class RemoteConfig {
    public static final String TAG = "RemoteConfig";
    public static final int DEFAULT_CACHE_EXPIRATION = 43200; //12 hours
    private Activity activity;
    private FirebaseRemoteConfig firebaseRemoteConfig;

    public void onStart(Activity activity){

        Log.d(TAG, "Starting Firebase Remote Config plugin");

        this.activity = activity;
        this.firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    }

    public boolean activate(){
        try{

            Tasks.await(firebaseRemoteConfig.activate()); //Need to await to ensure that cache gets activated before fetching
            return true;

        }catch (Exception ex){
            Log.e(TAG, ex.getMessage());
        }

        return false;
    }

    public boolean fetchAndActivate(int cacheExpiration){
        try {

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
            // The flag defaults to true when it is absent, so the first call on a fresh install
            // always fetches.
            boolean isStale = sharedPreferences.getBoolean("REMOTE_CONFIG_STALE",true);

            if(isStale){
                // Firebase treats the argument as a minimum fetch interval in seconds, so cached
                // values younger than that may be reused instead of a network fetch.
                Tasks.await(firebaseRemoteConfig.fetch(cacheExpiration)); //Need to await to ensure that fetch occurs before activate
                Tasks.await(firebaseRemoteConfig.activate());

                // The flag is cleared only after both awaits succeed; if either one throws, it
                // stays set and the next call fetches again. When the flag is not set, the method
                // returns true without contacting Firebase.
                sharedPreferences.edit().putBoolean("REMOTE_CONFIG_STALE", false).apply();
            }

            return true;

        }catch (Exception ex){
            Log.e(TAG, ex.getMessage());
        }

        return false;
    }

    public void markAsStale(){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        sharedPreferences.edit().putBoolean("REMOTE_CONFIG_STALE",true).apply();
    }

    public JSObject getValues(){
        JSObject jsObject = new JSObject();

        for(Map.Entry<String, FirebaseRemoteConfigValue> entry : firebaseRemoteConfig.getAll().entrySet()){
            String key = entry.getKey();
            // Each value is converted with asString, so numbers and booleans reach JavaScript as
            // strings.
            String value = entry.getValue().asString();

            jsObject.put(key, value);
        }

        return jsObject;
    }

    public JSObject getInfo(){
        JSObject jsObject = new JSObject();

        FirebaseRemoteConfigInfo info = firebaseRemoteConfig.getInfo();

        jsObject.put("fetchTimeoutInSeconds", info.getConfigSettings().getFetchTimeoutInSeconds());
        jsObject.put("minimumFetchIntervalInSeconds", info.getConfigSettings().getMinimumFetchIntervalInSeconds());
        jsObject.put("fetchTimeMillis",info.getFetchTimeMillis());

        // The numeric status becomes its enum name, for example -1 becomes
        // "LAST_FETCH_STATUS_SUCCESS".
        jsObject.put("lastFetchStatus", LastFetchStatus.from(info.getLastFetchStatus()).name());

        return jsObject;
    }
}
