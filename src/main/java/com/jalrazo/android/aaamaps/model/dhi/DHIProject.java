package com.jalrazo.android.aaamaps.model.dhi;

import java.util.List;

/** A road project (construction or scenic byway) from the DHI service. */
public class DHIProject {
    private String type;
    private String name;
    private String fromTo;
    private String desc;
    private List<List<Double>> geo;

    public String getType() { return type; }
    public String getName() { return name; }
    public String getFromTo() { return fromTo; }
    public String getDesc() { return desc; }
    /** The line of the project: [lat, lng] pairs. */
    public List<List<Double>> getGeo() { return geo; }
}
