/*
 * Cordova plugin that opens a URL in a native web view. Its one action, launchNativeWebview, takes
 * a JSON string; launchWebview reads the url, JavaScript and title flags and optional headers from
 * it and passes them to a LinkHandler bound to the plugin's activity.
 */
package cordova.plugin.acg.ccm;

import com.jalrazo.ccmframework.ui.my_aaa.list_utils.adapters.LinkHandler;

import java.lang.ref.WeakReference;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ACGWebViewPlugin extends CordovaPlugin {
    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
    }

    @Override
    public boolean execute(final String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        boolean result = false;

        // Other actions return false, which Cordova treats as unknown; this one reports success
        // after launchWebview returns, even if the JSON failed to parse.
        if(action.equals("launchNativeWebview")){
            String message = args.getString(0);
            launchWebview(message);
            callbackContext.success();
            result = true;
        }

        return result;
    }

    private void launchWebview(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);

            // A missing key gives null and keeps the default of true; otherwise parseBoolean,
            // which does not throw, gives true only for "true" in any case, so "yes" turns
            // JavaScript off.
            String jsEnable = jsonObject.optString("jsenable",null);
            boolean jsEnableBool = true;
            if(jsEnable != null){
                try{
                    jsEnableBool = Boolean.parseBoolean(jsEnable);
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }

            String showTitle = jsonObject.optString("showtitle",null);
            boolean showTitleBool = true;
            if(showTitle != null){
                try{
                    showTitleBool = Boolean.parseBoolean(showTitle);
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }

            // Set headers
            String headerJson = null;
            try{
                // Headers are used only when "headers" is a JSON object, which is serialized back
                // to a string; otherwise null is passed.
                JSONObject jsonHeaders = jsonObject.optJSONObject("headers");
                if(jsonHeaders != null){
                    headerJson = jsonHeaders.toString();
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }

            // A missing url becomes an empty string; the handler is fully configured before
            // handleHttpLink opens it.
            String url = jsonObject.optString("url", "");
            LinkHandler linkHandler = new LinkHandler(new WeakReference<>(this.cordova.getActivity()));
            linkHandler.setTabBarEnabled(false);
            linkHandler.setJSEnabled(jsEnableBool);

            if(headerJson != null){
                linkHandler.setHeaders(headerJson);
            }else{
                linkHandler.setHeaders(null);
            }

            linkHandler.setTitleEnable(showTitleBool);
            linkHandler.handleHttpLink(url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
