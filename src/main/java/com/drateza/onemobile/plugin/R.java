package com.drateza.onemobile.plugin;

/**
 * The plugin's resource class. Its nested classes stand as the top-level files R$animator,
 * R$color, R$id, R$layout, R$string and R$styleable (which keep the packaged ids), so each is
 * reached through a field of its type: R.id.webview reads R$id.webview.
 */
public final class R {
    public static final R$animator animator = null;
    public static final R$color color = null;
    public static final R$id id = null;
    public static final R$layout layout = null;
    public static final R$string string = null;
    public static final R$styleable styleable = null;

    private R() {
    }
}
