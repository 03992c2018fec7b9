package com.jalrazo.android.aaamaps.model.poi;

public class PoiCountResponse {
}
