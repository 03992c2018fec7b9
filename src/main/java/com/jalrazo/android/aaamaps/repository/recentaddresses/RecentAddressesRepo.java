/*
 * Stores one RecentSelectedAddresses object as a Gson JSON string under a single preferences key,
 * so the whole set is read and replaced together rather than entry by entry.
 */
package com.jalrazo.android.aaamaps.repository.recentaddresses;

import android.content.SharedPreferences;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.model.geo.RecentSelectedAddresses;
import com.google.gson.Gson;

public class RecentAddressesRepo {
    private static String Key_RecentAddresses  = "RecentAddressesRepo";
    private Gson gson = new Gson();
    private SharedPreferences sharedPreferences;

    public RecentAddressesRepo(AAAMapsApplicationContext appContext) {
        this.sharedPreferences = appContext.getSharedPreferences();
    }

    /**
     * Returns null when nothing has been stored or after a clear. Otherwise Gson builds a new
     * object from the JSON on each call, so changes to it are not saved until it is passed back to
     * setRecentSelectedAddresses.
     */
    public RecentSelectedAddresses getRecentSelectedAddresses(){
        RecentSelectedAddresses recentSelectedAddresses = null;
        String json = sharedPreferences.getString(Key_RecentAddresses,null);
        if(json != null) {
            recentSelectedAddresses = gson.fromJson(json, RecentSelectedAddresses.class);
        }
        return recentSelectedAddresses;
    }

    public void setRecentSelectedAddresses(RecentSelectedAddresses recentSelectedAddresses){
        if(recentSelectedAddresses != null) {
            String json = gson.toJson(recentSelectedAddresses);
            this.sharedPreferences.edit().putString(Key_RecentAddresses, json).apply();
        } else {
            // Putting a null string through the editor removes the key, which is why the getter
            // then sees null.
            this.sharedPreferences.edit().putString(Key_RecentAddresses, null).apply();
        }
    }

    public void clearRecentSelectedAddresses(){
        this.setRecentSelectedAddresses(null);
    }

}
