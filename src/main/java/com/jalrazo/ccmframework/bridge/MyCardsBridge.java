/*
 * Triggers a member-info refresh in a separately packaged helper class found by name at run time.
 */
package com.jalrazo.ccmframework.bridge;

import android.content.Context;

import java.lang.reflect.Method;

import timber.log.Timber;

public class MyCardsBridge {

    private Context mContext;

    public MyCardsBridge(Context context) {
        mContext = context;
    }
    public static void getSubscriptionInfo() {
        try {
            Class<?> moduleApiClass = Class.forName("com.jalrazo.android.acg.ACGMemberInfoHelper");
            Method updateUserVisitMethod = moduleApiClass.getDeclaredMethod("getMemberInfo");
            // Invoked with a null receiver, so getMemberInfo must be static; any lookup or call
            // failure is only logged.
            updateUserVisitMethod.invoke(null);
        } catch (Exception e) {
            Timber.e(e, "ACGMemberInfoHelper");
        }
    }



}
