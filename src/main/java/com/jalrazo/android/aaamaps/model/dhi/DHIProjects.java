package com.jalrazo.android.aaamaps.model.dhi;

import java.util.List;

/** The DHI service's reply: the projects in an area. */
public class DHIProjects {
    private List<DHIProject> projects;

    public List<DHIProject> getDHIProjects() { return projects; }
}
