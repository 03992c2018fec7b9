/*
 * Lists the device types, each pairing a code string with an Android string resource id; byCode
 * maps a code back to its type.
 */
package com.jalrazo.android.discounts.core;

import com.jalrazo.android.discounts.R;

public enum DeviceType {
	
	ALL("All",R.string.device_type_all),
	PHONE(Constants.Devices.PHONE,R.string.device_type_phone),
	TABLET(Constants.Devices.TABLET,R.string.device_type_tablet);
	
    String code;
    int resId;
    
    DeviceType(String code, int resId)
    {
    	this.code = code;
    	this.resId = resId;
    }
    
    public String code(){ return code; }
    public int resId(){ return resId; }
    
    /**
     * Ignores case, so "phone" gives PHONE; an unknown or null code returns null.
     */
    public static DeviceType byCode(String code)
    {
        for (DeviceType type : values())
        {
            if (type.code.equalsIgnoreCase(code))
            {
                return type;
            }
        }
        return null;
    }
}
