package com.lanvaria.IdentityVault;

import org.json.JSONObject;

/** What a vault hands its onError listener: the error's JSON and the key of the vault it hit. */
public class ErrorCallbackArgs {
    public JSONObject error;
    public String vaultKey;
}
