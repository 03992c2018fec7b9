package com.drarorio.platform;

public class ScorePoint {

    private final long timestamp;
    private final float score;

    public ScorePoint(long timestamp, float score) {
        this.timestamp = timestamp;
        this.score = score;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public float getScore() {
        return score;
    }
}
