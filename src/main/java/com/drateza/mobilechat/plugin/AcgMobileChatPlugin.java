/*
 * Capacitor plugin registered as "AcgMobileChat" that exposes the chat wrapper to JavaScript. Each
 * method reads its arguments from the PluginCall, delegates to AcgMobileChat, and resolves with a
 * JSObject. One AcgMobileChat is created lazily by whichever of the chat-start or business-hours
 * methods runs first and is reused afterwards, so configuration passed in later calls has no
 * effect. The version and push-registration methods use static members and need no instance.
 */
package com.drateza.mobilechat.plugin;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "AcgMobileChat")
public class AcgMobileChatPlugin extends Plugin {

    /**
     * Null until the first call that carries configuration; it keeps the configuration of that
     * first call.
     */
    private AcgMobileChat implementation = null;

    @PluginMethod
    public void echo(PluginCall call) {
        String value = call.getString("value");
        JSObject ret = new JSObject();
        ret.put("value", value);
        call.resolve(ret);
    }

    @PluginMethod
    public void currentPluginVersion(PluginCall call) {
        // Fixed plugin version, returned under the key "chatPluginVersion".
        String ver = "2.0.5";
        JSObject ret = new JSObject();
        ret.put("chatPluginVersion", ver);
        call.resolve(ret);
    }

    @PluginMethod
    public void currentSDKVersion(PluginCall call) {
        // Returned under the lowercase key "sdkversion".
        String ver = AcgMobileChat.currentSDKVersion();
        JSObject ret = new JSObject();
        ret.put("sdkversion", ver);
        call.resolve(ret);
    }

    @PluginMethod
    public void startChatWithConfigAndUserInfo(PluginCall call) {
        try {
            // Expects chatAppJsonConfig with urlInfo, developerName and organizationId, and
            // chatAppACGUserInfo with firstName, lastName, membershipNumber, proxyUi and
            // policyNumber. If either object is absent, the later getString calls throw and are
            // caught below.
            JSObject chatAppJsonConfig = call.getObject("chatAppJsonConfig");
            JSObject chatAppACGUserInfo = call.getObject("chatAppACGUserInfo");
            final String urlInfo = chatAppJsonConfig.getString("urlInfo");
            final String deveInfo = chatAppJsonConfig.getString("developerName");
            final String orgzInfo = chatAppJsonConfig.getString("organizationId");

            final String firstName = chatAppACGUserInfo.getString("firstName");
            final String lastName = chatAppACGUserInfo.getString("lastName");
            final String ms = chatAppACGUserInfo.getString("membershipNumber");
            // A missing membership number or policy number becomes "", while a missing firstName
            // or lastName stays null.
            final String membershipNumber = ms == null ? "" : ms;
            final String proxyUi = chatAppACGUserInfo.getString("proxyUi");
            final String PN = chatAppACGUserInfo.getString("policyNumber");
            final String policyNumber = PN == null ? "" : PN;

            // Lazy creation: a later call with a different urlInfo still reuses the first
            // instance.
            if (implementation == null) {
                implementation = new AcgMobileChat(getActivity().getApplication(), urlInfo, orgzInfo, deveInfo);
            }
            implementation.launchChatBot(firstName, lastName,membershipNumber, proxyUi, policyNumber);
        }catch (Exception e) {

        }
        // Resolves with "success" in every case, including when setup threw, because launchChatBot
        // and the catch above both absorb exceptions.
        JSObject ret = new JSObject();
        ret.put("value", "success");
        call.resolve(ret);
    }

    @PluginMethod
    public void isWithInBusinessHoursUsingConfigInfo(PluginCall call) {
        JSObject ret = new JSObject();
        try {
            JSObject chatAppJsonConfig = call.getObject("chatAppJsonConfig");
            final String urlInfo = chatAppJsonConfig.getString("urlInfo");
            final String deveInfo = chatAppJsonConfig.getString("developerName");
            final String orgzInfo = chatAppJsonConfig.getString("organizationId");

            if (implementation == null) {
                implementation = new AcgMobileChat(getActivity().getApplication(), urlInfo, orgzInfo, deveInfo);
            }
            // Resolution is deferred to the callback, so the JavaScript promise settles only when
            // the SDK answers. Failures before that point reject with the exception message.
            implementation.isWithInBusinessHoursUsingConfigInfo(new AcgMobileChat.BusinessCallback() {
                @Override
                public void complete(boolean isWithInBusinessHours) {
                    JSObject ret = new JSObject();
                    ret.put("isWithInBusinessHours", isWithInBusinessHours);
                    call.resolve(ret);
                }
            });
        } catch (Exception e) {
            call.reject(e.getMessage());
        }
    }

    @PluginMethod
    public void registerForPushNotifications(PluginCall call) {
        JSObject ret = new JSObject();
        try {
            String pushToken = call.getString("pushToken");
            // Uses the Application context and does not wait for the SDK; the call resolves with
            // "Success" right away, even if an exception occurred.
            AcgMobileChat.registerForPushNotifications(pushToken, getActivity().getApplication());
        } catch (Exception e) {

        }
        ret.put("value", "Success");
        call.resolve(ret);
    }
}
