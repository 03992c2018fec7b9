package com.zendania.erstest.ers.event.model.permission;

/**
 * Location use was switched on (permission granted) or off (denied).
 */
public class LocationToggleEvent {
    private final boolean enabled;

    public LocationToggleEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
