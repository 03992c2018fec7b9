/*
 * Builds flag bundles asking the parent container to start an AAA call, optionally marked as an
 * error, and delivers them either through a contained fragment or straight to a parent activity.
 * Every method catches and prints any exception, so a null target fails quietly instead of
 * crashing the caller.
 */
package rso2.aaa.com.rso2app.helpers;

import android.os.Bundle;

import com.jalrazo.android.common.util.Strings;

import rso2.aaa.com.rso2app.fragmentmanager.hostcontainer.activity.BaseParentContainerActivity;
import rso2.aaa.com.rso2app.fragmentmanager.hostcontainer.fragment.ContainedFragment;

public class CallAAAHelper {

    public static void callAAA(ContainedFragment fragmentRSO) {
        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean("KEY_CALL_AAA", true);
            // Goes through the fragment's callback, so the message is dropped when none is set.
            fragmentRSO.sendMessageBundleToParentContainer(bundle);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void callAAAError(ContainedFragment fragmentRSO, String callBackTag, boolean showDismiss) {
        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean("KEY_CALL_AAA", true);
            bundle.putBoolean("KEY_CALL_AAA_ERROR", true);
            bundle.putBoolean("KEY_CALL_AAA_ERROR_SHOW_DISMISS", showDismiss);
            // The callback tag is added only when Strings.isEmpty reports it non-empty; otherwise
            // the key is absent from the bundle.
            if (!Strings.isEmpty(callBackTag)) {
                bundle.putString("KEY_FRAG_ACTIVITY_CALLBACK_TAG", callBackTag);
            }
            fragmentRSO.sendMessageBundleToParentContainer(bundle);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void callAAAError(BaseParentContainerActivity parentContainerActivity, String callBackTag, boolean showDismiss) {
        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean("KEY_CALL_AAA", true);
            bundle.putBoolean("KEY_CALL_AAA_ERROR", true);
            bundle.putBoolean("KEY_CALL_AAA_ERROR_SHOW_DISMISS", showDismiss);
            if (!Strings.isEmpty(callBackTag)) {
                bundle.putString("KEY_FRAG_ACTIVITY_CALLBACK_TAG", callBackTag);
            }
            // Bypasses any fragment callback and hands the bundle to the activity directly.
            parentContainerActivity.onDataBundleMessage(bundle);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
