/*
 * Sends a RemoteLog as an error-level event, copying its fields into the current scope before
 * capturing the message.
 */
package com.jalrazo.android.discounts.nativecode.infos;

import android.util.Log;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

public class SentryHelper {

    static public void sendError(RemoteLog log) {
        try {
            Sentry.configureScope(scope -> {
                scope.setLevel(SentryLevel.ERROR);
                // The fixed tags are set first, so an extra tag named "class" or "class.location"
                // replaces them.
                scope.setTag("class.location", log.location);
                scope.setTag("class", log.clazz);
                HashMap<String, String> tags = log.getExtraTags();
                for(String key: tags.keySet()) {
                    scope.setTag(key, tags.get(key));
                }
                StringWriter sw = new StringWriter();
                if(log.exception != null) {
                    log.exception.printStackTrace(new PrintWriter(sw));
                    scope.setExtra("exception", log.exception.getLocalizedMessage() == null ? "" : log.exception.getLocalizedMessage());
                }
                // Without an exception, the stack trace extra is an empty string. Extra data is
                // applied last and can overwrite both "stacktrace" and "exception".
                scope.setExtra("stacktrace", sw.toString());
                HashMap<String, String> extra = log.getExtraData();
                for (String key: extra.keySet()) {
                    scope.setExtra(key, extra.get(key));
                }

                // Capturing inside the scope callback makes the event carry the tags and extras
                // set above.
                Sentry.captureMessage(log.message);
            });
        } catch (Exception e) {
            // Any exception from the call is only logged, not rethrown to the caller.
            Log.e("SentryHelper", e.getLocalizedMessage(), e);
        }
    }
}
