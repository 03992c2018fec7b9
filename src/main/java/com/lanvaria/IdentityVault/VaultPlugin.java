/*
 * Connects Cordova web-layer actions to a shared VaultManager and sends each outcome back as a
 * PluginResult. execute routes each action name to a handler. Most handlers parse the config from
 * argument 0 with getConfig, which also records it in currentConfig, then call the manager and
 * reply once through sendResult, sendEmptyResult or sendErrorResult. Event handlers (onLock,
 * onUnlock, onError, onConfigChanged, loggerInit) register callbacks whose results keep the
 * Cordova callback open, so repeated events reach the same web callback. The biometric prompt runs
 * in a separate activity: its callback is held in a field until onActivityResult replies to it.
 */
package com.lanvaria.IdentityVault;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.arch.core.util.Function;

import java.util.HashMap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VaultPlugin extends CordovaPlugin {
    /**
     * Created once in the constructor and shared by every handler and lifecycle hook, so vault
     * state lives in the manager rather than in this plugin.
     */
    private final VaultManager vaultManager;
    /**
     * The last config that getConfig parsed successfully. It stays null until the first successful
     * parse, and onResume does nothing with the manager until then.
     */
    private IdentityVaultConfig currentConfig;
    /**
     * Matched in onActivityResult so that only results from the biometric activity started here
     * complete biometricCallbackContext.
     */
    private static final int REQUEST_CODE_BIOMETRIC = 65500;
    /**
     * Only one pending prompt is held. A second requestBiometricPrompt before the activity result
     * arrives replaces this field, so the result goes to the newer callback.
     */
    private CallbackContext biometricCallbackContext;

    /**
     * Maps a vault key to the web callback registered by onError. A later registration for the
     * same key replaces the earlier one, and the manager's error callback looks up its target here
     * by key.
     */
    private final HashMap<String, CallbackContext> errorCallbacks = new HashMap<>();

    public VaultPlugin() {
        this.vaultManager = new VaultManager();
    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
    }

    /**
     * Called when the system is about to start resuming a previous activity.
     *
     * @param multitasking Flag indicating if multitasking is turned on for app
     */
    @Override
    public void onResume(boolean multitasking) {
        super.onResume(multitasking);
        try {
            // The manager needs a config to resume against, so resume is skipped until some action
            // has supplied one.
            if(this.currentConfig != null) {
                this.vaultManager.vaultManagerAppResumed(this.currentConfig);
            }

        } catch (VaultError error) {
            // No Cordova callback exists during a lifecycle event, so a failure can only be
            // logged.
            IVLogger.log("Error occurred in app resume - " + error.getLocalizedMessage(), IVLogType.ERROR);
        }
    }

    /**
     * Called when the activity goes into the background.
     */
    @Override
    public void onPause(boolean multitasking) {
        super.onPause(multitasking);
        // Forwarded on every pause; unlike resume, this needs no config.
        this.vaultManager.vaultManagerAppEnteredBackground();
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        // Each handler sends its own result or error. Because this method returns true for every
        // action, an unknown action is reported through the callback as a VaultError rather than
        // through Cordova's false return.
        switch(action) {
            case "updateConfig":
                updateConfig(args, callbackContext);
                break;
            case "setup":
                setup(args, callbackContext);
                break;
            case "getVaultConfig":
                getVaultConfig(args, callbackContext);
                break;
            case "isEmpty":
                isEmpty(args, callbackContext);
                break;
            case "isLocked":
                isLocked(args, callbackContext);
                break;
            case "getValue":
                getValue(args, callbackContext);
                break;
            case "setValue":
                setValue(args, callbackContext);
                break;
            case "getKeys":
                getKeys(args, callbackContext);
                break;
            case "unlock":
                unlock(args, callbackContext);
                break;
            case "setCustomPasscode":
                setCustomPasscode(args, callbackContext);
                break;
            case "clear":
                clear(args, callbackContext);
                break;
            case "lock":
                lock(args, callbackContext);
                break;
            case "removeValue":
                removeValue(args, callbackContext);
                break;
            case "requestBiometricPrompt":
                requestBiometricPrompt(args, callbackContext);
                break;
            case "IVLoggerInit":
                loggerInit(callbackContext);
                break;
            case "IVLoggerSetLoggingLevel":
                try {
                    // The level must be an integer at index 0. A missing or non-numeric value is
                    // only logged at debug level, and no result is sent to the callback for this
                    // action, whether it succeeds or fails.
                    int logLevel = args.getInt(0);
                    IVLogger.setLoggingLevel(logLevel);
                } catch(Exception e) {
                    IVLogger.log(e.getLocalizedMessage(), IVLogType.DEBUG);
                }
                break;
            case "onLock":
                onLock(args, callbackContext);
                break;
            case "onUnlock":
                onUnlock(args, callbackContext);
                break;
            case "onError":
                onError(args, callbackContext);
                break;
            case "onConfigChanged":
                onConfigChanged(args, callbackContext);
                break;
            case "appResumed":
                appResumedFromCordovaAction(args, callbackContext);
                break;
            case "doesVaultExist":
                doesVaultExists(args, callbackContext);
                break;
            case "exportVault":
                exportVault(args, callbackContext);
                break;
            case "importVault":
                importVault(args, callbackContext);
                break;
            default:
                // Reaches the web layer through sendErrorResult, which logs the error and closes
                // the callback.
                VaultError error = new VaultError("Method not found: " + action);
                this.sendErrorResult(callbackContext, error);
        }

        return true;
    }

    /**
     * Handles the app resume action requested by the web layer.
     * Only parses the config passed in, which also stores it as the current config.
     *
     * @param args Arguments passed from Cordova
     * @param callbackContext Callback to send result to Cordova
     */
    void appResumedFromCordovaAction(JSONArray args, CallbackContext callbackContext) {
        // Called only for its side effect of setting currentConfig. On success no result is sent;
        // only a parse failure is reported.
        try {
            getConfig(args);
        } catch (VaultError error) {
            this.sendErrorResult(callbackContext, error);
        }
    }

    void clear(JSONArray args, CallbackContext callbackContext) {
        try {
            IdentityVaultConfig config = getConfig(args);
            // Replies with an empty OK result once the manager's clear returns.
            this.vaultManager.clear(config);
            this.sendEmptyResult(callbackContext);
        } catch (VaultError error) {
            this.sendErrorResult(callbackContext, error);
        }
    }

    @Deprecated
    void doesVaultExists(JSONArray args, CallbackContext callbackContext) {
        try {
            IdentityVaultConfig config = getConfig(args);
            // The boolean is sent as the string "true" or "false", not as a JSON boolean; the same
            // form is used by isEmpty and isLocked.
            boolean doesExist = this.vaultManager.doesVaultExist(config);
            this.sendResult(callbackContext, doesExist ? "true" : "false");
        } catch (VaultError error) {
            this.sendErrorResult(callbackContext, error);
        }
    }

    /**
     * Create a payload containing the vault's data.
     *
     * @param args Arguments from Cordova, including config
     * @param callbackContext Callback to send the payload to.
     */
    void exportVault(JSONArray args, CallbackContext callbackContext) {
        try {
            IdentityVaultConfig config = getConfig(args);
            // The manager builds the payload string, which is returned to the caller unchanged.
            String payload = this.vaultManager.exportVault(config);

            this.sendResult(callbackContext, payload);
        } catch (VaultError error) {
            this.sendErrorResult(callbackContext, error);
        }

    }

    /**
     * Import a payload into the vault.
     *
     * @param args Arguments from Cordova, including config and json payload
     * @param callbackContext Callback to send the result to.
     */
    void importVault(JSONArray args, CallbackContext callbackContext) {
        try {
            IdentityVaultConfig config = getConfig(args);
            // The payload string is expected at index 1. getPositionalArg throws
            // InvalidArgumentsError "json missing" when that index is absent or JSON null.
            String json = getPositionalArg(args, 1, "json");
            this.vaultManager.importVault(config, json);

            this.sendEmptyResult(callbackContext);
        } catch (VaultError error) {
            this.sendErrorResult(callbackContext, error);
        }
    }

    void isEmpty(JSONArray args, CallbackContext callbackContext) {
        try {
            IdentityVaultConfig config = getConfig(args);
            boolean isEmpty = this.vaultManager.isEmpty(config);
            this.sendResult(callbackContext, isEmpty ? "true" : "false");
        } catch (VaultError error) {
            this.sendErrorResult(callbackContext, error);
        }
    }

    void isLocked(JSONArray args, CallbackContext callbackContext) {
        try {
            IdentityVaultConfig config = getConfig(args);
            boolean isLocked = this.vaultManager.isLocked(config);
            this.sendResult(callbackContext, isLocked ? "true" : "false");
        } catch (VaultError error) {
            this.sendErrorResult(callbackContext, error);
        }
    }

    void getKeys(JSONArray args, CallbackContext callbackContext) {
        try {
            IdentityVaultConfig config = getConfig(args);
            // The manager returns the keys already serialized, and they are forwarded as a plain
            // string.
            String results = this.vaultManager.getKeys(config);
            this.sendResult(callbackContext, results);
        } catch (VaultError error) {
            this.sendErrorResult(callbackContext, error);
        }
    }

    void getValue(JSONArray args, CallbackContext callbackContext) {
        try {
            IdentityVaultConfig config = getConfig(args);
            // The lookup key is taken from index 1. A missing or null entry fails before the
            // manager is called.
            String key = getPositionalArg(args, 1, "key");

            String result = this.vaultManager.getValue(config, key);
            this.sendResult(callbackContext, result);
        } catch (VaultError error) {
            this.sendErrorResult(callbackContext, error);
        }
    }

    void getVaultConfig(JSONArray args, CallbackContext callbackContext) {
        try {
            IdentityVaultConfig config = getConfig(args);
            IdentityVaultConfig result = this.vaultManager.getVaultConfig(config);
            // The manager's config is serialized as a JSON string, so the web layer receives text
            // that it must parse.
            this.sendResult(callbackContext, result.toJSONObject().toString());
        } catch (VaultError error) {
            this.sendErrorResult(callbackContext, error);
        }
    }

    void lock(JSONArray args, CallbackContext callbackContext) {
        try {
            IdentityVaultConfig config = getConfig(args);
            this.vaultManager.lock(config);
            this.sendEmptyResult(callbackContext);
        } catch (VaultError error) {
            this.sendErrorResult(callbackContext, error);
        }
    }

    void requestBiometricPrompt(JSONArray args, CallbackContext callbackContext) {
        // Save the callback so we can use it later
        this.biometricCallbackContext = callbackContext;

        try {
            IdentityVaultConfig config = getConfig(args);
            // The activity is launched on the UI thread. Only config.key is passed to it, as the
            // "key" extra.
            cordova.getActivity().runOnUiThread(() -> {
                Intent intent = new Intent(cordova.getActivity().getApplicationContext(), BiometricPromptActivity.class);
                intent.putExtra("key", config.key);
                // Registering this plugin as the result receiver routes the activity's outcome to
                // onActivityResult below, which completes the stored callback.
                cordova.startActivityForResult(VaultPlugin.this, intent, REQUEST_CODE_BIOMETRIC);
            });
        } catch (VaultError error) {
            this.sendErrorResult(callbackContext, error);
        }
    }

    void removeValue(JSONArray args, CallbackContext callbackContext) {
        try {
            IdentityVaultConfig config = getConfig(args);
            String key = getPositionalArg(args, 1, "key");
            // Both the config and the key must be present; the reply is empty on success.
            this.vaultManager.removeValue(config, key);
            this.sendEmptyResult(callbackContext);
        } catch(VaultError error) {
            this.sendErrorResult(callbackContext, error);
        }
    }

    void setCustomPasscode(JSONArray args, CallbackContext callbackContext) {
        try {
            IdentityVaultConfig config = getConfig(args);
            // The passcode comes from index 1 and goes straight to the manager; this class applies
            // no format checks.
            String passcode = getPositionalArg(args, 1, "passcode");
            this.vaultManager.setCustomPasscode(config, passcode);
            this.sendEmptyResult(callbackContext);
        } catch (VaultError error) {
            this.sendErrorResult(callbackContext, error);
        }
    }

    void setValue(JSONArray args, CallbackContext callbackContext) {
        try {
            IdentityVaultConfig config = getConfig(args);
            String key = getPositionalArg(args, 1, "key");
            // getPositionalArg performs an unchecked generic cast, so the String type check
            // happens at these assignments. A non-string key or value therefore raises
            // ClassCastException here, which the second catch handles.
            String value = getPositionalArg(args, 2, "value");

            this.vaultManager.setValue(config, key, value);
            this.sendEmptyResult(callbackContext);
        } catch (VaultError error) {
            this.sendErrorResult(callbackContext, error);
        } catch (ClassCastException e) {
            this.sendErrorResult(callbackContext, new InvalidArgumentsError("key must be a string"));
        }
    }

    void unlock(JSONArray args, CallbackContext callbackContext) {
        try {
            IdentityVaultConfig config = getConfig(args);
            this.vaultManager.unlock(config);
            this.sendEmptyResult(callbackContext);
        } catch(VaultError error) {
            this.sendErrorResult(callbackContext, error);
        }
    }

    void updateConfig(JSONArray args, CallbackContext callbackContext) {
        try {
            IdentityVaultConfig config = getConfig(args);
            // Only the parsed config is passed; its reply carries no data.
            this.vaultManager.updateConfig(config);
            this.sendEmptyResult(callbackContext);
        } catch (VaultError error) {
            this.sendErrorResult(callbackContext, error);
        }
    }

    void loggerInit(CallbackContext callbackContext) {

        // Installs a single process-wide logging callback. Every message that passes the filter is
        // sent as JSON with keepCallback set, so this one Cordova callback receives a stream of
        // log entries.
        IVLogger.setCallbackForLogging(data -> {
            String message = data.getMessage();
            IVLogType internalLogType = data.getLogType();

            Integer configLogLevel = data.getConfiguredLogLevel();
            // With no configured level, the threshold defaults to 1. For example, a log type whose
            // value is 2 fails 2 <= 1 and is dropped, while a type with value 1 passes.
            int compareLogLevel = configLogLevel != null ? configLogLevel.intValue() : 1;
            // if the log's type is warn, but the SDK default log level is error, don't allow it to pass
            // through
            if (internalLogType.getValue() <= compareLogLevel) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("message", message);
                    // The log type is sent as the lowercased enum name, alongside the message
                    // text.
                    jsonObject.put("logType", internalLogType.toString().toLowerCase());

                    String resData = jsonObject.toString();
                    PluginResult result = new PluginResult(PluginResult.Status.OK, resData);
                    result.setKeepCallback(true);
                    callbackContext.sendPluginResult(result);
                } catch (Exception e){
                    // Serialization failures go to the Android log directly instead of back
                    // through IVLogger.
                    Log.e("IVLogger", e.getLocalizedMessage());
                }
            }

            // The Function interface requires a return value; callers ignore it.
            return null;
        });
    }

    /**
     * No config is read here. The callback is registered with the manager without one, and every
     * config change is pushed to the same web callback with keepCallback set.
     */
    void onConfigChanged(JSONArray args, CallbackContext callbackContext) {
        Function callback = arg -> {
            IdentityVaultConfig config = (IdentityVaultConfig) arg;
            try {
                // If serializing the config fails, sendErrorResult closes this callback, so later
                // changes are no longer delivered.
                this.sendResult(callbackContext, config.toJSONObject().toString(), true);
            } catch(VaultError error) {
                this.sendErrorResult(callbackContext, error);
            }

            return null;
        };

        this.vaultManager.onConfigChanged(callback);
    }

    void onLock(JSONArray args, CallbackContext callbackContext) {
        Function callback = arg -> {
            // The manager passes a Boolean flag, which is sent to the web layer as {"timeout":
            // value}.
            Boolean timeout = (Boolean) arg;

            try {
                JSONObject data = new JSONObject();
                data.put("timeout", timeout);
                this.sendResult(callbackContext, data.toString(), true);
            } catch (JSONException e) {
                this.sendErrorResult(callbackContext, new VaultError("VaultPlugin.onLock, " + e));
            }

            return null;
        };

        try {
            IdentityVaultConfig config = getConfig(args);
            this.vaultManager.onLock(config, callback);
        } catch (VaultError error) {
            this.sendErrorResult(callbackContext, error);
        }
    }

    void onUnlock(JSONArray args, CallbackContext callbackContext) {
        Function callback = arg -> {
            // Each unlock event sends an empty OK result and keeps the callback open for later
            // unlocks.
            this.sendEmptyResult(callbackContext, true);
            return null;
        };

        try {
            IdentityVaultConfig config = getConfig(args);
            this.vaultManager.onUnlock(config, callback);
        } catch (VaultError error) {
            this.sendErrorResult(callbackContext, error);
        }
    }

    void onError(JSONArray args, CallbackContext callbackContext) {
        // This callback replies through errorCallbacks, looked up by the error's vaultKey, not
        // through the context captured here. An error for a key with no registered callback is
        // dropped.
        Function callback = argErr -> {
            ErrorCallbackArgs errorArgs = (ErrorCallbackArgs) argErr;
            PluginResult result = new PluginResult(PluginResult.Status.ERROR, errorArgs.error);
            result.setKeepCallback(true);

            // Get the pluginCallback that is associated with the vaults key
            CallbackContext pluginCallback = this.errorCallbacks.get(errorArgs.vaultKey);
            if(pluginCallback != null) {
                pluginCallback.sendPluginResult(result);
            }

            return null;
        };

        try {
            IdentityVaultConfig config = getConfig(args);
            // The callback is stored before the manager registration, so an error raised during
            // onError can already find it.
            this.errorCallbacks.put(config.key, callbackContext);
            this.vaultManager.onError(config, callback);
        } catch (VaultError error) {
            this.sendErrorResult(callbackContext, error);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        Log.d("IV", "in onActivityResult");
        Log.d("IV", "requestCode: " + requestCode);
        Log.d("IV", "REQUEST_CODE_BIOMETRIC: " + REQUEST_CODE_BIOMETRIC);
        Log.d("IV", "resultCode: " + resultCode);
        Log.d("IV", "Activity.RESULT_OK: " + Activity.RESULT_OK);
        Log.d("IV", "Intent data is null: " + (intent == null));

        // Check if the result is for the biometric prompt
        if (requestCode == REQUEST_CODE_BIOMETRIC) {
            if (resultCode == Activity.RESULT_OK) {
                // A RESULT_OK from the biometric activity resolves the stored callback with an
                // empty result.
                this.sendEmptyResult(this.biometricCallbackContext);
            } else {
                String errorJSONString = "";
                try {
                    // A null intent throws NullPointerException here, which is caught below and
                    // reported as a VaultError.
                    errorJSONString = intent.getStringExtra("errorJson");

                    JSONObject errorJSON = new JSONObject(errorJSONString);
                    // The activity's error JSON is forwarded as-is, without conversion through
                    // VaultErrors.
                    this.sendErrorResult(this.biometricCallbackContext, errorJSON);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    this.sendErrorResult(this.biometricCallbackContext, new VaultError("VaultPlugin.onActivityResult, " + e));
                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println(errorJSONString);
                    this.sendErrorResult(this.biometricCallbackContext, new VaultError("VaultPlugin.onActivityResult, " + e)); 
                }
                
            }
            // Cleared after replying, so that no later result is delivered to a callback that has
            // already been completed.
            this.biometricCallbackContext = null;
        }
    }

    private void setup(JSONArray args, CallbackContext callbackContext) {
        try {
            IdentityVaultConfig config = this.getConfig(args);
            // Setup alone receives the current Activity, which the manager needs in addition to
            // the config.
            this.vaultManager.setup(config, this.cordova.getActivity());
            this.sendEmptyResult(callbackContext);
        } catch (VaultError error) {
            this.sendErrorResult(callbackContext, error);
        }
    }

    /**
     * Reads argument 0 as a JSON object and builds the config from it. currentConfig is updated
     * only when this succeeds. Any JSONException becomes an InvalidArgumentsError. For example,
     * the message "No value for key" is rewritten as an error saying the config is missing the
     * required 'key' property.
     */
    private IdentityVaultConfig getConfig(JSONArray args) throws InvalidArgumentsError {
        try {
            JSONObject jsonConfig = args.getJSONObject(0);
            this.currentConfig = new IdentityVaultConfig(jsonConfig);
            return this.currentConfig;
        } catch (JSONException e) {
            String errorMessage = e.getLocalizedMessage();
            if (errorMessage.contains("No value for ")) {
                throw new InvalidArgumentsError(String.format("Config object is missing the required '%s' property. [Docs: https://ionic.io/docs/identity-vault/interfaces/identityvaultconfig]", errorMessage.replace("No value for ", "")));
            } else {
                throw new InvalidArgumentsError(e.getLocalizedMessage());
            }
        }

    }

    /**
     * Every VaultError reply passes through here. The error is logged first, then sent with
     * keepCallback false, which closes the callback. This applies to event subscriptions that
     * report errors through this method as well.
     */
    private void sendErrorResult(CallbackContext callbackContext, VaultError error) {
        IVLogger.log(error.getLocalizedMessage(), IVLogType.ERROR);

        // A mismatched device-security vault is migrated using the config carried on the error.
        // Its vault instance, if found, is given an InvalidatedCredentialsError, and the caller
        // receives an InvalidatedCredentialsError instead of the original error. If migration
        // throws, that error is sent instead. Either way, the caught error goes through this
        // method again.
        if (error instanceof MismatchedDeviceSecurityVault) {
            try {
                this.vaultManager.migrateDeviceSecurityVault(((MismatchedDeviceSecurityVault) error).config);

                VaultBase vault = VaultManager.getVault(((MismatchedDeviceSecurityVault) error).config.key);
                if(vault != null) {
                    vault.handleError(new InvalidatedCredentialsError());
                }

                throw new InvalidatedCredentialsError();
            } catch(VaultError caughtError) {
                this.sendErrorResult(callbackContext, caughtError);
                return;
            }
        }

        // VaultErrors converts the error into the JSON shape the web layer receives.
        JSONObject jsonError = VaultErrors.toJSON(error);
        PluginResult result = new PluginResult(PluginResult.Status.ERROR, jsonError);
        result.setKeepCallback(false);
        callbackContext.sendPluginResult(result);
    }

    /**
     * Used for error JSON produced outside this class. A missing "message" field is logged at
     * debug level, and the error is still sent, closing the callback.
     */
    private void sendErrorResult(CallbackContext callbackContext, JSONObject error) {
        try {
            IVLogger.log(error.getString("message"), IVLogType.ERROR);
        } catch (JSONException e) {
            IVLogger.log(e.getLocalizedMessage(), IVLogType.DEBUG);
        }
        PluginResult result = new PluginResult(PluginResult.Status.ERROR, error);
        result.setKeepCallback(false);
        callbackContext.sendPluginResult(result);
    }

    private void sendEmptyResult(CallbackContext callbackContext) {
        this.sendEmptyResult(callbackContext, false);
    }

    /**
     * The OK result carries a null string payload. keepCallback decides whether the web callback
     * stays registered for later results.
     */
    private void sendEmptyResult(CallbackContext callbackContext, Boolean keepCallback) {
        PluginResult result = new PluginResult(PluginResult.Status.OK, (String) null);
        result.setKeepCallback(keepCallback);
        callbackContext.sendPluginResult(result);
    }

    private void sendResult(CallbackContext callbackContext, String directValue) {
        this.sendResult(callbackContext, directValue, false);
    }

    /**
     * The string is sent as-is, so callers must serialize JSON themselves before calling this.
     */
    private void sendResult(CallbackContext callbackContext, String directValue, Boolean keepCallback) {
        PluginResult result = new PluginResult(PluginResult.Status.OK, directValue);
        result.setKeepCallback(keepCallback);
        callbackContext.sendPluginResult(result);
    }


    /**
     * isNull is true both for an index past the end and for a JSON null, so either case throws
     * "<name> missing". The cast is unchecked, so a wrong element type surfaces only at the
     * caller's assignment.
     */
    private <T> T getPositionalArg(JSONArray args, int position, String name) throws InvalidArgumentsError {
        if(args.isNull(position)) {
            throw new InvalidArgumentsError(name + " missing");
        }

        return (T)args.opt(position);
    }


}
