/* Stand-in for the obfuscated vendor telematics core (com.f.core), which no registry serves: only the
 * members that the SDK calls, doing plain work (see README "Stand-ins"). */
package com.f.core.push;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/** A push message; its tags come from the comma-separated "tags" extra. */
public class PushMessage {

    private final List<PushTag> tags = new ArrayList<>();

    public PushMessage(String from, String collapseKey, Intent intent) {
        String value = intent == null ? null : intent.getStringExtra("tags");
        if (value != null) {
            for (String name : value.split(",")) {
                for (PushTag tag : PushTag.values()) {
                    if (tag.name().equalsIgnoreCase(name.trim())) {
                        tags.add(tag);
                    }
                }
            }
        }
    }

    public List<PushTag> getTags() {
        return tags;
    }
}
