package com.jalrazo.android.aaamaps.model.dhi;

import com.google.android.gms.maps.model.Polyline;

/** A drawn project line and the project it belongs to. */
public class Link {
    private DHIProject parentProject;
    private Polyline polyline;
    private String projectIdMD5;

    public DHIProject getParentProject() { return parentProject; }
    public void setParentProject(DHIProject parentProject) { this.parentProject = parentProject; }
    public Polyline getPolyline() { return polyline; }
    public void setPolyline(Polyline polyline) { this.polyline = polyline; }
    public String getProjectIdMD5() { return projectIdMD5; }
    public void setProjectIdMD5(String projectIdMD5) { this.projectIdMD5 = projectIdMD5; }
}
