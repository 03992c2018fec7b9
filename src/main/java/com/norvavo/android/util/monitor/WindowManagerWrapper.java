/*
 * Reads the window manager's private fields by reflection to get the root views of all attached
 * windows, then counts or picks activities by each view's context. extractViewsFromWindow is the
 * shared source for the other three methods: it looks on the manager's class for a field named
 * mGlobal or mWindowManager, falls back to the manager itself, then reads that object's mViews. A
 * missing field or denied access yields an empty list, so the counts become zero and
 * getCurrentActivityFromWindow returns null.
 */
package com.norvavo.android.util.monitor;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WindowManagerWrapper {

    WindowManager windowManager;

    public WindowManagerWrapper(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    public int getRunningActivities() {
        int counter = 0;
        List<View> views = extractViewsFromWindow();
        for (View view : views) {
            // Only views with visibility VISIBLE are counted; an activity showing several windows
            // is counted once per window.
            if (view.getContext() instanceof Activity && view.getVisibility() == View.VISIBLE) {
                counter++;
            }
        }
        return counter;
    }

    public int getActivityCount() {
        int counter = 0;
        List<View> views = extractViewsFromWindow();
        for (View view : views) {
            // Unlike getRunningActivities, this ignores visibility, so hidden activity windows are
            // counted too.
            if (view.getContext() instanceof Activity) {
                counter++;
            }
        }
        return counter;
    }

    public Activity getCurrentActivityFromWindow() {
        List<View> views = extractViewsFromWindow();
        // Walks the registered root views from the most recent one and returns the first whose
        // context is an Activity.
        for (int i = views.size() - 1; i >= 0; i--) {
            Context context = views.get(i).getContext();
            if (context instanceof Activity) {
                return ((Activity) context);
            }
        }
        return null;
    }

    public List<View> extractViewsFromWindow() {
        // getDeclaredFields sees only fields declared on the runtime class itself, not those
        // inherited from superclasses.
        Field[] fields = windowManager.getClass().getDeclaredFields();
        Field viewsField;
        Field instanceField = null;
        try {
            for (Field field : fields) {
                // The loop stops at whichever of the two names comes first in the returned field
                // order.
                if ("mGlobal".equals(field.getName())) {
                    instanceField = windowManager.getClass().getDeclaredField("mGlobal");
                    break;
                } else if ("mWindowManager".equals(field.getName())) {
                    instanceField = windowManager.getClass().getDeclaredField("mWindowManager");
                    break;
                }
            }
        } catch (NoSuchFieldException e) {
            //ok,let's try to get mViews differently
        }
        Object object;

        if (instanceField == null) {
            // With neither field present, mViews is looked up directly on the manager object.
            object = windowManager;
        } else {
            instanceField.setAccessible(true);
            try {
                object = instanceField.get(windowManager);
            } catch (IllegalAccessException e) {
                return new ArrayList<>();
            }
        }

        List<View> views;
        try {
            viewsField = object.getClass().getDeclaredField("mViews");
            viewsField.setAccessible(true);

            if (Build.VERSION.SDK_INT > 18) {
                views = (List<View>) viewsField.get(object);
            } else { // API 18 and below keep the views in an array
                View[] viewsArray = (View[]) viewsField.get(object);
                if (viewsArray == null) {
                    views = new ArrayList<>();
                } else {
                    // Arrays.asList returns a fixed-size list backed by the array, so callers
                    // cannot add or remove views.
                    views = Arrays.asList(viewsArray);
                }
            }

        } catch (NoSuchFieldException | IllegalAccessException e) {
            return new ArrayList<>();
        }
        return views;
    }
}
