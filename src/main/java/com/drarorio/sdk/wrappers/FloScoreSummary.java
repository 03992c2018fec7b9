package com.drarorio.sdk.wrappers;

import java.io.Serializable;
import java.util.Map;

/** An overall score or the component scores of a journey, with the bands to read them by. */
public class FloScoreSummary implements Serializable {

    private final double score;
    private final Map<String, Double> componentScores;
    private final transient FloScoreBands bands;

    public FloScoreSummary(int score, FloScoreBands bands) {
        this.score = score;
        this.componentScores = null;
        this.bands = bands;
    }

    public FloScoreSummary(Map<String, Double> componentScores, FloScoreBands bands) {
        Double overall = componentScores == null ? null : componentScores.get("overall");
        this.score = overall == null ? 0 : overall;
        this.componentScores = componentScores;
        this.bands = bands;
    }

    public double getScore() {
        return score;
    }

    public Map<String, Double> getComponentScores() {
        return componentScores;
    }

    public FloScoreBands getBands() {
        return bands;
    }
}
