package com.drarorio.platform;

/** A named range [lower, upper) of one score type, with its colour. */
public class ScoreBand {

    private final String scoreType;
    private final String name;
    private final String colour;
    private final ScoreBandType type;
    private final double lower;
    private final double upper;

    public ScoreBand(String scoreType, String name, String colour, ScoreBandType type, double lower, double upper) {
        this.scoreType = scoreType;
        this.name = name;
        this.colour = colour;
        this.type = type;
        this.lower = lower;
        this.upper = upper;
    }

    public boolean contains(String scoreType, double value) {
        return this.scoreType.equals(scoreType) && value >= lower && value < upper;
    }

    public String getName() {
        return name;
    }

    public String getColour() {
        return colour;
    }

    public ScoreBandType getType() {
        return type;
    }
}
