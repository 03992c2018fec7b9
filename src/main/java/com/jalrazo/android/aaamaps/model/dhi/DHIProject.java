package com.jalrazo.android.aaamaps.model.dhi;

/** A road project (construction or scenic byway) from the DHI service. */
public class DHIProject {
    private String type;
    private String name;
    private String fromTo;
    private String desc;
    private String geo;

    public String getType() { return type; }
    public String getName() { return name; }
    public String getFromTo() { return fromTo; }
    public String getDesc() { return desc; }
    /** The lines of the project as text: ((lng lat,lng lat),(lng lat,...)). */
    public String getGeo() { return geo; }
}
