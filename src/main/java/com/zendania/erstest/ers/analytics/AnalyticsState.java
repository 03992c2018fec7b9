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
    public static void a(String path) {
        screenPath = path;
        PATHS.push(path);
    }

    public static String a() {
        return screenPath;
    }

    /** Sets the action tag. */
    public static void b(String tag) {
        actionTag = tag;
    }

    /** Leaves the current path: pops the stack. */
    public static void b() {
        if (!PATHS.isEmpty()) {
            PATHS.pop();
        }
        screenPath = PATHS.isEmpty() ? "" : PATHS.peek();
    }

    public static Stack c() {
        return PATHS;
    }

    /** Name of the call button. */
    public static String d() {
        return "call";
    }

    /** Name of the history button. */
    public static String e() {
        return "history";
    }

    /** Name of the advisory button. */
    public static String f() {
        return "advisory";
    }

    /** Title of the page on screen. */
    public static String g() {
        return title;
    }

    public static void c(String pageTitle) {
        title = pageTitle == null ? "" : pageTitle;
    }

    /** Counter of clicks on the main buttons. */
    public static String h() {
        return "main_button";
    }

    /** Content group of the screen. */
    public static String i() {
        return "roadside";
    }

    public static String getActionTag() {
        return actionTag;
    }
}
