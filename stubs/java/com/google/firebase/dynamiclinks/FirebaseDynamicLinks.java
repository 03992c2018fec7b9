// Stand-in for Firebase Dynamic Links (not served by any registry): a link is read
// from the intent that opened the app (its data URI, or the DynamicLinkData extra); there is no
// link service to ask for deferred links.
package com.google.firebase.dynamiclinks;

import android.content.Intent;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() { return INSTANCE; }

    /** The pending link of the intent, or null when it carries none. */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        DynamicLinkData data = intent == null ? null : SafeParcelableSerializer.deserializeFromIntentExtra(
                intent, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA", DynamicLinkData.CREATOR);
        if (data != null) return Tasks.forResult(new PendingDynamicLinkData(data));
        if (intent != null && intent.getData() != null) {
            return Tasks.forResult(new PendingDynamicLinkData(new DynamicLinkData(intent.getData().toString(), 0, System.currentTimeMillis())));
        }
        return Tasks.forResult(null);
    }
}
