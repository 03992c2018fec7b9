// Stand-in for Firebase Dynamic Links (not served by any registry): a link is read
// from the intent that opened the app (its data URI, or the DynamicLinkData extra); there is no
// link service to ask for deferred links.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

public class PendingDynamicLinkData {
    private final DynamicLinkData data;

    public PendingDynamicLinkData(DynamicLinkData data) { this.data = data; }

    public Uri getLink() { return data.getDynamicLink() == null ? null : Uri.parse(data.getDynamicLink()); }
    public long getClickTimestamp() { return data.getClickTimestamp(); }
    public int getMinimumAppVersion() { return data.getMinimumAppVersion(); }
}
