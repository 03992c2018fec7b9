package com.drarorio.sdk.wrappers;

import android.graphics.Color;

import com.drarorio.scoring.ScoreBandsData;
import com.drarorio.platform.ScoreBand;
import com.drarorio.platform.ScoreBandType;

public class FloScoreBands {

    private final ScoreBandsData provider;

    protected FloScoreBands(ScoreBandsData scoreProvider) {
        this.provider = scoreProvider;
    }

    /**
     * Maps band types to 1 (very negative) through 5 (very positive). Any other type gives -1, the
     * same as when no band is found.
     */
    private int typeToIndex(ScoreBandType type) {
        switch (type) {
            case VERY_NEGATIVE:
                return 1;
            case NEGATIVE:
                return 2;
            case NEUTRAL:
                return 3;
            case POSITIVE:
                return 4;
            case VERY_POSITIVE:
                return 5;
            default:
                return -1;
        }
    }

    /**
     * This method will return the text score band for a specific score.
     * @param scoreType    score type identifier
     * @param scoreValue   the score
     * @return the text score band for a specific score.
     */
    public String getScoreBand(String scoreType, double scoreValue) {
        ScoreBand band = provider.findBand(scoreType, scoreValue);
        // Gives an empty string rather than null when no band covers the score.
        return band == null ? "" : band.getName();
    }

    /**
     * This method will return the Colour code score band for a specific score.
     * @param scoreType    score type identifier
     * @param scoreValue   the score
     * @return the Colour code score band for a specific score.
     */
    public int getScoreColour(String scoreType, double scoreValue) {
        ScoreBand band = provider.findBand(scoreType, scoreValue);
        if (band == null) {
            return Color.BLACK;
        }

        // parseColor throws on a colour string it cannot read. Such bands fall back to black, the
        // same as when no band is found.
        try {
            return Color.parseColor(band.getColour());
        } catch (Exception e) {
            return Color.BLACK;
        }
    }

    /**
     * This method will return the score index band for a specific score.
     * @param scoreType    score type identifier
     * @param scoreValue   the score
     * @return the score index band for a specific score, or -1 if none.
     */
    public int getScoreIndex(String scoreType, double scoreValue) {
        ScoreBand band = provider.findBand(scoreType, scoreValue);
        return band == null ? -1 : typeToIndex(band.getType());
    }
}
