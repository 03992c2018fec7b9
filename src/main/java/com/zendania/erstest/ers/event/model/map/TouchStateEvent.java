package com.zendania.erstest.ers.event.model.map;

/**
 * The map was touched (true) or released.
 */
public class TouchStateEvent {
    private final boolean touched;

    public TouchStateEvent(boolean touched) {
        this.touched = touched;
    }

    public boolean isTouched() {
        return touched;
    }
}
