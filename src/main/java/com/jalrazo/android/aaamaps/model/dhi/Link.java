package com.jalrazo.android.aaamaps.model.dhi;

public class Link {
}
