package com.jalrazo.android.aaamaps.model.routing;

public class LocObj {
}
