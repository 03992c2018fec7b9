/*
 * Maps the message-type strings sent by the web UI to enum constants. Each constant carries a wire
 * name, which for some constants differs from the constant's own name. The static block indexes
 * every constant by its wire name into a read-only map, and get looks names up there.
 */
package com.elririo.omv.model;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum TrancoreMessageType
{
    OMV_TIMEOUT("OMV_TIMEOUT"),
    OMV_TEXT_MESSAGE("OMV_TEXT_MESSAGE"),
    OMV_EXTERNAL_LINK("OMV_EXTERNAL_LINK"),
    OMV_EXTERNAL_LINK_POST("OMV_EXTERNAL_LINK_POST"),
    OMV_EXTERNAL_LINK_SSO("OMV_EXTERNAL_LINK_SSO"),
    OMV_UI_LOADED("OMV_UI_LOADED"),
    /**
     * The wire name differs here, so get("OMV_ENABLE_FINGERPRINT") returns null while
     * get("OMV_BIOMETRIC_ENABLE") returns this constant.
     */
    OMV_ENABLE_FINGERPRINT("OMV_BIOMETRIC_ENABLE"),
    OMV_BIOMETRIC_STATUS("OMV_BIOMETRIC_STATUS"),
    OMV_DISABLE_FINGERPRINT("OMV_BIOMETRIC_DISABLE"),
    OMV_LOGIN_WITH_FINGERPRINT("OMV_LOGIN_BIOMETRIC"),
    OMV_EXPIRED_MOBILE_APP("OMV_EXPIRED_MOBILE_APP"),
    OMV_BRANDING_LINK("OMV_BRANDING_LINK"),
    OMV_REENROLL_TOKEN ("OMV_REENROLL_TOKEN"),
    OMV_BIOMETRIC_REMIND_LATER ("OMV_BIOMETRIC_REMIND_LATER"),
    OMV_BIOMETRIC_NOT_SHOW_AGAIN ("OMV_BIOMETRIC_NOT_SHOW_AGAIN"),
    OMV_BIOMETRIC_DEVICE_SETTINGS ("OMV_BIOMETRIC_DEVICE_SETTINGS"),
    OMV_AUTH_BIOMETRIC_ON_DISABLE ("OMV_AUTH_BIOMETRIC_ON_DISABLE"),
    OMV_PDF_DOWNLOAD ("OMV_PDF_DOWNLOAD"),
    OMV_GET_PARTNER_INFO("OMV_GET_PARTNER_INFO"),
    OMV_GET_USERID_TOKEN("OMV_GET_USERID_TOKEN"),
    OMV_DEVICE_USERID("OMV_DEVICE_USERID"),
    OMV_LAUNCH_PAYPAL("OMV_LAUNCH_PAYPAL"),
    OMV_SPAY_ADD_CARD("OMV_SPAY_ADD_CARD"),
    OMV_SPAY_CHECK_ADDED_STATUS("OMV_SPAY_CHECK_ADDED_STATUS"),
    OMV_GPAY_ADD_CARD("OMV_GPAY_ADD_CARD"),
    OMV_GPAY_CHECK_ADDED_STATUS("OMV_GPAY_CHECK_ADDED_STATUS"),
    OMV_NATIVE_SPAY_ACTIVATE("OMV_NATIVE_SPAY_ACTIVATE"),
    OMV_NATIVE_GPAY_PUSH_PROVISIONING_INFO("OMV_NATIVE_GPAY_PUSH_PROVISIONING_INFO"),
    OMV_NATIVE_GPAY_ADD_CARD_RESULT("OMV_NATIVE_GPAY_ADD_CARD_RESULT");



    private String name;

    TrancoreMessageType(String name){
        this.name = name;
    }

    public String getName(){
        return name;
    }

    private static final Map<String, TrancoreMessageType> ENUM_MAP;



    /**
     * Runs after every constant exists. If two constants shared a wire name, the later one would
     * silently replace the earlier in the map.
     */
    static
    {
        Map<String, TrancoreMessageType> map = new ConcurrentHashMap<String, TrancoreMessageType>();
        for (TrancoreMessageType instance : TrancoreMessageType.values())
        {
            map.put(instance.getName(), instance);
        }
        ENUM_MAP = Collections.unmodifiableMap(map);
    }

    public static TrancoreMessageType get(String name)
    {
        // Returns null for an unknown name. A null name throws NullPointerException, because
        // ConcurrentHashMap rejects null keys.
        return ENUM_MAP.get(name);
    }


}
