package com.zendania.erstest.ers.model;

/**
 * A message shown while the member waits; a line may start with "label|" to carry a label.
 */
public class TrackMessage {
    private final String label;
    private final String text;

    public TrackMessage(String label, String text) {
        this.label = label;
        this.text = text;
    }

    public boolean hasLabel() {
        return label != null && !label.isEmpty();
    }

    public String getText() {
        return text;
    }
}
