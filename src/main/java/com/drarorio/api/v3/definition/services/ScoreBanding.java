package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

import org.apache.thrift.protocol.TType;

/** One score band of a scheme: scores of scoreType from lower (inclusive) to upper (exclusive). */
public class ScoreBanding extends ThriftStruct<ScoreBanding> {

    private static final Field[] FIELDS = {
            new Field(1, "scoreType", TType.STRING),
            new Field(2, "name", TType.STRING),
            new Field(3, "colour", TType.STRING),
            new Field(4, "bandType", TType.I32),
            new Field(5, "lower", TType.DOUBLE),
            new Field(6, "upper", TType.DOUBLE)
    };

    public ScoreBanding() {
        super(FIELDS);
    }

    public ScoreBanding(ScoreBanding other) {
        super(other);
    }

    @Override
    public ScoreBanding deepCopy() {
        return new ScoreBanding(this);
    }

    public String getScoreType() {
        return get(1);
    }

    public ScoreBanding setScoreType(String scoreType) {
        return set(1, scoreType);
    }

    public String getName() {
        return get(2);
    }

    public ScoreBanding setName(String name) {
        return set(2, name);
    }

    public String getColour() {
        return get(3);
    }

    public ScoreBanding setColour(String colour) {
        return set(3, colour);
    }

    public int getBandType() {
        return getInt(4);
    }

    public ScoreBanding setBandType(int bandType) {
        return set(4, bandType);
    }

    public double getLower() {
        return getDouble(5);
    }

    public ScoreBanding setLower(double lower) {
        return set(5, lower);
    }

    public double getUpper() {
        return getDouble(6);
    }

    public ScoreBanding setUpper(double upper) {
        return set(6, upper);
    }
}
