/*
 * Enumerates device classes, each with a readable name and a two-letter code, and looks a constant
 * up by either one.
 */
package com.jalrazo.android.discounts.core;

public enum WebDeviceType {

    TABLET("Tablet","TB"),
    PHONE("Phone","SP"),
    DESKTOP("Desktop","PC");

    String description ;
    String code ;

    private WebDeviceType(final String description, String code){
        this.description = description ;
        this.code = code ;
    }

    public String description(){
        return this.description ;
    }

    public String code(){
        return this.code ;
    }

    /**
     * Matches the short code ignoring case, so "sp" gives PHONE; returns null when nothing
     * matches, including for null input.
     */
    public static WebDeviceType byCode(String code){
        for(WebDeviceType webDeviceType: WebDeviceType.values()){
            if(webDeviceType.code.equalsIgnoreCase(code)){
                return webDeviceType ;
            }
        }
        return null ;
    }

    /**
     * Same scan over the readable name instead of the code, so "tablet" gives TABLET.
     */
    public static WebDeviceType byDescription(String description){
        for(WebDeviceType webDeviceType: WebDeviceType.values()){
            if(webDeviceType.description.equalsIgnoreCase(description)){
                return webDeviceType ;
            }
        }
        return null ;
    }

}
