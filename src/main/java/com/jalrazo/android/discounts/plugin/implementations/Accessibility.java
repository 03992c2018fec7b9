/*
 * Reports whether the platform's high text contrast setting is on. It reads the setting through
 * reflection on the accessibility service and answers false whenever it cannot tell.
 */
package com.jalrazo.android.discounts.plugin.implementations;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import java.lang.reflect.Method;

public class Accessibility {

    public boolean isContrastModeEnabled(Context context) {
        if (context == null) return false;

        AccessibilityManager service = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        Method isHighTextContrastEnabledMethod = null;

        if (service != null) {
            try {
                // The method is looked up by name at run time rather than called directly. If the
                // lookup fails, the reference stays null and the result is false.
                isHighTextContrastEnabledMethod = service.getClass().getMethod("isHighTextContrastEnabled");
            } catch (NoSuchMethodException ignored) { }
        }

        if (isHighTextContrastEnabledMethod != null) {
            try {
                final Object invoke = isHighTextContrastEnabledMethod.invoke(service);

                // A result that is not a Boolean, or any exception from invoke, also ends in
                // false.
                if (invoke instanceof Boolean) {
                    return (boolean) invoke;
                }
            } catch (Exception ignored) { }
        }

        return false;
    }
}
