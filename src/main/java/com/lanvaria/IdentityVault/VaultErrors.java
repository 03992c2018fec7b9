package com.lanvaria.IdentityVault;

import org.json.JSONException;
import org.json.JSONObject;

/** Turns a VaultError into the JSON the web layer receives: {"code": n, "message": "..."}. */
public class VaultErrors {
    public static JSONObject toJSON(VaultError error) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", error.getErrorCode());
            json.put("message", error.getLocalizedMessage());
        } catch (JSONException e) {
            IVLogger.log(e.getLocalizedMessage(), IVLogType.DEBUG);
        }
        return json;
    }
}
