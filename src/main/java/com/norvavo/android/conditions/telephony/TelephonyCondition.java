package com.norvavo.android.conditions.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.norvavo.android.conditions.ConditionModel;
import com.norvavo.android.protocol.JsonUtils;

import org.json.JSONObject;

/**
 * The mobile network: operator, country and phone type.
 */
public class TelephonyCondition implements ConditionModel {
    final Context context;
    String operator = "";
    String country = "";
    int phoneType;

    public TelephonyCondition(Context context) {
        this.context = context;
    }

    @Override
    public void acquire() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            operator = tm.getNetworkOperatorName();
            country = tm.getNetworkCountryIso();
            phoneType = tm.getPhoneType();
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.safePut(json, "operator", operator);
        JsonUtils.safePut(json, "country", country);
        JsonUtils.safePut(json, "phone_type", phoneType);
        return json;
    }
}
