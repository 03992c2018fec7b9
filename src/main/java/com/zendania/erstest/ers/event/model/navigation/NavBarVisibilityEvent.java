package com.zendania.erstest.ers.event.model.navigation;

/**
 * A side panel opened (true) or closed, so the navigation bar shows or hides.
 */
public class NavBarVisibilityEvent {
    private final boolean visible;

    public NavBarVisibilityEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
