package com.drarorio.scoring;

import com.drarorio.platform.ScoreBand;

import java.util.List;

/** The score bands of a scheme, as the server sends them. */
public class ScoreBandsData {

    private final List<ScoreBand> bands;

    public ScoreBandsData(List<ScoreBand> bands) {
        this.bands = bands;
    }

    /** The band of the score type holding the value, or null. */
    public ScoreBand findBand(String scoreType, double value) {
        for (ScoreBand band : bands) {
            if (band.contains(scoreType, value)) {
                return band;
            }
        }
        return null;
    }
}
