/*
 * Reports two accessibility states for a Context, each as a boolean that is false whenever the
 * check cannot be made. High-contrast text is read through reflection from the
 * AccessibilityManager. A spoken-feedback assistant counts as on when an enabled service of that
 * feedback type exists.
 */
package com.jalrazo.android.discounts.nativecode.implementations;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import java.lang.reflect.Method;
import java.util.List;

public class Accessibility {

    /**
     * isHighTextContrastEnabled is looked up by reflection. Any failure gives false: a null
     * context, no manager, no such method, an exception from invoke, or a result that is not a
     * Boolean.
     */
    public boolean isContrastModeEnabled(Context context) {
        if (null != context) {
            AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            Method isHighContrastTextEnabledMethod = null;
            if (null != accessibilityManager) {
                try {
                    // getMethod finds only public methods, so a missing or non-public method ends
                    // in the false branch.
                    isHighContrastTextEnabledMethod = accessibilityManager.getClass().getMethod("isHighTextContrastEnabled");
                } catch (NoSuchMethodException e) {
                    return false;
                }
            }
            if (null != isHighContrastTextEnabledMethod) {
                try {
                    Object isHighContrastTextEnabled = isHighContrastTextEnabledMethod.invoke(accessibilityManager);
                    if (isHighContrastTextEnabled instanceof Boolean) {
                        return (boolean) isHighContrastTextEnabled;
                    }
                } catch (Exception e) {
                    // return false as fall-through
                }
            }
        }
        return false;
    }

    public boolean isVoiceAssistantEnabled(Context context) {
        if (null == context) {
            return false;
        }

        boolean voiceAssistantEnabled = false;
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // The service list is read only while accessibility as a whole is enabled; one enabled
        // service with spoken feedback, such as a screen reader, is enough for true.
        if (null != am && am.isEnabled()) {
            List<AccessibilityServiceInfo> serviceList = am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN);
            voiceAssistantEnabled = !serviceList.isEmpty();
        }
        return voiceAssistantEnabled;
    }
}
