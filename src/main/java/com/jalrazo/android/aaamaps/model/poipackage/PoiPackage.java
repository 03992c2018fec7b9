package com.jalrazo.android.aaamaps.model.poipackage;

public class PoiPackage {
}
