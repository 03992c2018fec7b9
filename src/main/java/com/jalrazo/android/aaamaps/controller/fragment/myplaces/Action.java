package com.jalrazo.android.aaamaps.controller.fragment.myplaces;

/** A step run later, e.g. once the user has signed in. */
public interface Action {
    void execute();
}
