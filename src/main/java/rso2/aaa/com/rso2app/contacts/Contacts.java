package rso2.aaa.com.rso2app.contacts;

import android.content.Context;

/** Entry to the device's contacts: initialize once with a context, then build queries. */
public final class Contacts {

    private static Context context;

    private Contacts() {
    }

    public static void initialize(Context context) {
        Contacts.context = context.getApplicationContext();
    }

    public static Query getQuery() {
        if (context == null) {
            throw new IllegalStateException("Contacts.initialize must be called first");
        }
        return new Query(context);
    }
}
