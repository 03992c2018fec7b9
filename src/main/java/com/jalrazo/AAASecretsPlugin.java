/*
 * Serves two JavaScript actions for a Cordova app: getSecret returns one string resource, and
 * getAccessToken returns an authentication token. execute dispatches on the action name, and
 * returning false tells Cordova that the action or secret name was not handled. The resource id is
 * found by reflection on the host app's generated R.string class. The token source is read by
 * reflection from a public field of the hosting activity. Both helpers use cordova.getActivity(),
 * so they depend on the plugin having been initialized with a live activity.
 */
package com.jalrazo;

import android.content.Context;
import android.util.Log;

import com.jalrazo.android.common.sso.AuthenticationListener;
import com.jalrazo.android.common.sso.AuthenticationListenerError;
import com.jalrazo.android.common.sso.AuthenticationRepository;

import java.lang.reflect.Field;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;

public class AAASecretsPlugin extends CordovaPlugin {
    private static final String TAG = "AAASecretsPlugin";


    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        Log.d(TAG, "Initializing AAASecretsPlugin");
    }


    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        if (action.equals("getSecret")){
            String secretName = "";
            // Only the first argument is read as the secret name; a null or empty array, or an
            // extraction error, leaves it empty, so the comparison below fails and execute returns
            // false.
            if(args != null) {
                try {
                    if (args.length() > 0) {
                        secretName = args.getString(0);
                    }
                }
                catch(Exception ex)
                {
                    Log.e("Secret Plugin", "Error extracting secret plugin", ex);
                }
            }
            // This is the only secret name served; any other name returns false without the
            // callback being completed.
            if(secretName.equals("GOOGLE_ACCESS_KEY")) {
                String googleApiKey = getGoogleMapsAPIKeyValue();
                callbackContext.success(googleApiKey);
                return true;
            }
            else {
                return false;
            }
        }
        else if (action.equals("getAccessToken"))
        {
            // Returns true at once while the callback is completed later by the listener, or
            // immediately on any error inside getAuthToken.
            getAuthToken(callbackContext);
            return true;
        }
        else {
            return false;
        }
    }

    // Resolves the key's resource id through the host app's R.string class by reflection.
    private String getGoogleMapsAPIKeyValue(){
        // Returned unchanged when any reflection or resource lookup step throws.
        String returnValue = "NO_KEY_ASSIGNED";
        try
        {
            int googleApikeyID = 0;
            Context myContext = cordova.getActivity().getApplicationContext();
            String myResourceClassName = "com.jalrazo.android.discounts.R";
            String myResourceStringName = "com.jalrazo.android.discounts.R.string";
            Class<?> resourceClassObject = Class.forName(myResourceClassName);
            Class<?>[] resourceSubclassObjects = resourceClassObject.getClasses();

            // getClasses yields the public nested classes of R; the one whose canonical name
            // matches the string-resources class holds the key's id as a static field.
            for (Class<?> cStr:resourceSubclassObjects)
            {
                if(cStr.getCanonicalName().equalsIgnoreCase(myResourceStringName))
                {
                    Field f = cStr.getField("ionic_google_access_key");
                    // A static field is read with a null receiver, and its int id is parsed back
                    // from its string form.
                    googleApikeyID =  Integer.parseInt(f.get(null).toString());
                    break;
                }
            }

            // If no matching nested class was found the id stays 0, getString throws, and the
            // default value is returned instead.
            returnValue = myContext.getString(googleApikeyID);
        }
        catch(Exception e){

        }
        return returnValue;
    }

    // Reads the authentication repository from the hosting activity's public field by reflection.
    private void getAuthToken(final CallbackContext callbackContext){
        AuthenticationRepository authProvider = null;
        try {
            Class<?> clz = Class.forName("com.jalrazo.android.discounts.hybrid.HybridWrapperActivity");

            // getFields lists only public fields, inherited ones included; the name is matched
            // ignoring case.
            Field[] fields = clz.getFields();
            for (Field field: fields) {
                if (field.getName().equalsIgnoreCase("authenticationDataRepository")){
                    // The field is read from the current Cordova activity, so that activity must
                    // be an instance of the looked-up class, otherwise get throws and the catch
                    // below reports the error.
                    authProvider = (AuthenticationRepository) field.get(cordova.getActivity());
                    break;
                }
            }
            if (authProvider != null) {
                // The listener completes the callback with the token on success, or with the
                // error's string form on failure.
                authProvider.getToken(cordova.getActivity(), new AuthenticationListener() {
                    @Override
                    public void completedAuthWithToken(String s) {
                        callbackContext.success(s);
                    }

                    @Override
                    public void failedAuthWithError(AuthenticationListenerError authenticationListenerError) {
                        callbackContext.error(authenticationListenerError.toString());
                    }
                });
            }else{
                // Reached when no field matched or the matched field held null.
                callbackContext.error("Unable to Authenticate");
            }
        } catch (Exception e) {
            callbackContext.error(e.toString());
        }
    }
}
