/*
 * Enumerates the platform targets, each pairing a code string with a string resource id for its
 * display label.
 */
package com.jalrazo.android.discounts.core;

import com.jalrazo.android.discounts.R;

public enum OperatingSystem {

    ALL ("All" ,R.string.operating_system_all),
    ANDROID ("Android" ,R.string.operating_system_android);

    String code ;
    int resId;

    private OperatingSystem(final String code,int resId){
        this.code = code ;
        this.resId = resId;
    }

    /**
     * Case-insensitive match on code, so "android" gives ANDROID; no match, or null, gives null.
     */
    public static OperatingSystem byCode( String code){
        for(OperatingSystem operatingSystem: OperatingSystem.values()){
            if(operatingSystem.code.equalsIgnoreCase(code)){
                return operatingSystem ;
            }
        }
        return null ;
    }

    public String code(){
        return this.code ;
    }

    public int resId(){
        return this.resId ;
    }

}
