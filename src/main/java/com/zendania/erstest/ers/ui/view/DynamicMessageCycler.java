package com.zendania.erstest.ers.ui.view;

/**
 * Shows the next message while the view is active; inactive views end the cycle.
 */
public class DynamicMessageCycler implements Runnable {
    private final DynamicMessagesView view;

    public DynamicMessageCycler(DynamicMessagesView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.active) {
            view.showNextMessage();
        }
    }
}
