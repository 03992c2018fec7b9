/*
 * Capacitor plugin registered as "AcgOneMobile" that opens the OneMobileWebView activity.
 * presentACGOneMobileLoginWebView delegates to showWebView, which reads url, jsenable, showtitle
 * and headers from the oneMobileLoginWebViewInfo object and packs them into Intent extras. It then
 * starts the activity and resolves with "completed". A missing info object or any exception
 * resolves with "error" instead of rejecting, so callers must inspect the returned value.
 */
package com.drateza.onemobile.plugin;

import android.content.Intent;

import com.drateza.onemobile.plugin.webview.OneMobileWebView;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import org.json.JSONObject;

@CapacitorPlugin(name = "AcgOneMobile")
public class AcgOneMobilePlugin extends Plugin {

    @PluginMethod
    public void  presentACGOneMobileLoginWebView(PluginCall call) {
        showWebView(call);
    }
    @PluginMethod
    public void currentPluginVersion(PluginCall call) {
        String ver = "1.0.21";
        JSObject ret = new JSObject();
        ret.put("version", ver);
        call.resolve(ret);
    }
    @PluginMethod
    public void currentSDKVersion(PluginCall call) {
        // Fixed string, not queried from any library.
        String ver = "2.0";
        JSObject ret = new JSObject();
        ret.put("version", ver);
        call.resolve(ret);
    }
    public void showWebView(PluginCall call){
        try {
            JSObject iteminfos = call.getObject("oneMobileLoginWebViewInfo");
            // Resolves rather than rejects, so the JavaScript promise succeeds with value "error".
            if (iteminfos == null) {
                JSObject retErr = new JSObject();
                retErr.put("value", "error");
                call.resolve(retErr);
                return;
            }
            // A missing url becomes "", which is still sent to the activity.
            String urlString = iteminfos.getString("url","");
            String jsStr = iteminfos.getString("jsenable",null);
            boolean jsEnable = true;
            // Absent means JavaScript stays enabled. Boolean.parseBoolean is true only for "true"
            // in any case, so "TRUE" enables it and "yes" or "1" disables it.
            if (jsStr != null) {
                try {
                    jsEnable = Boolean.parseBoolean(jsStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String showtitle = iteminfos.getString("showtitle",null);
            // Same rule as jsenable: absent keeps the title shown, and any text other than "true"
            // hides it.
            boolean showBarTitle = true;
            if (showtitle != null) {
                try {
                    showBarTitle = Boolean.parseBoolean(showtitle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String headers = null;

            try {
                // The headers object is serialized to a JSON string because Intent extras are set
                // here as plain strings. With no headers, the extra is omitted.
                JSONObject jsonObject = iteminfos.getJSObject("headers",null);
                if (jsonObject != null) {
                    headers = jsonObject.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent webTool = new Intent(getActivity(), OneMobileWebView.class);
            webTool.putExtra("url", urlString);
            // This path always starts the web view with TOKEN_REQUIRED false.
            webTool.putExtra("TOKEN_REQUIRED", false);
            webTool.putExtra("JS_ENABLED", jsEnable);
            webTool.putExtra("TOOLBAR_TITLE", showBarTitle);
            if(headers!=null){
                webTool.putExtra("WEBVIEW_HEADERS", headers);
            }
            // Started from the plugin's current activity; the call resolves right after launch,
            // not when the web view closes.
            getActivity().startActivity(webTool);
            JSObject ret = new JSObject();
            ret.put("value", "completed");
            call.resolve(ret);
        } catch (Exception e) {
            JSObject retErr = new JSObject();
            retErr.put("value", "error");
            call.resolve(retErr);
            e.printStackTrace();
        }
    }
}
