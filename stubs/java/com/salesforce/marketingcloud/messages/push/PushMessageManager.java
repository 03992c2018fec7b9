// Stand-in for the Marketing Cloud push SDK (not served by any registry): it keeps
// the registration (device id, tokens, contact key, attributes) on the device and calls back as the
// SDK does; nothing is sent to a marketing server and no inbox message ever arrives.
package com.salesforce.marketingcloud.messages.push;

public class PushMessageManager {
    public interface TokenListener { void changed(String token); }

    private boolean pushEnabled = true;
    private String pushToken;
    private TokenListener tokenListener;

    public void setTokenListener(TokenListener listener) { tokenListener = listener; }
    public void enablePush() { pushEnabled = true; }
    public void disablePush() { pushEnabled = false; }
    public boolean isPushEnabled() { return pushEnabled; }
    public String getPushToken() { return pushToken; }

    public void setPushToken(String token) {
        pushToken = token;
        if (tokenListener != null) tokenListener.changed(token);
    }
}
