package com.zendania.erstest.ers.analytics;

import java.util.Stack;

/**
 * What the screen reports to analytics: the page title, the screen path and its stack, the action
 * tag, and the names of the screen's buttons.
 */
public final class AnalyticsState {
    private static final Stack<String> PATHS = new Stack<>();
    private static String title = "";
    private static String screenPath = "";
    private static String actionTag = "";

    private AnalyticsState() {
    }

    /** Sets the screen path and pushes it on the path stack. */
    public static void pushScreenPath(String path) {
        screenPath = path;
        PATHS.push(path);
    }

    public static String getScreenPath() {
        return screenPath;
    }

    /** Sets the action tag. */
    public static void setActionTag(String tag) {
        actionTag = tag;
    }

    /** Leaves the current path: pops the stack. */
    public static void popScreenPath() {
        if (!PATHS.isEmpty()) {
            PATHS.pop();
        }
        screenPath = PATHS.isEmpty() ? "" : PATHS.peek();
    }

    public static Stack getPathStack() {
        return PATHS;
    }

    /** Name of the call button. */
    public static String getCallButtonName() {
        return "call";
    }

    /** Name of the history button. */
    public static String getHistoryButtonName() {
        return "history";
    }

    /** Name of the advisory button. */
    public static String getAdvisoryButtonName() {
        return "advisory";
    }

    /** Title of the page on screen. */
    public static String getPageTitle() {
        return title;
    }

    public static void setPageTitle(String pageTitle) {
        title = pageTitle == null ? "" : pageTitle;
    }

    /** Counter of clicks on the main buttons. */
    public static String getMainButtonCounter() {
        return "main_button";
    }

    /** Content group of the screen. */
    public static String getContentGroup() {
        return "roadside";
    }

    public static String getActionTag() {
        return actionTag;
    }
}
