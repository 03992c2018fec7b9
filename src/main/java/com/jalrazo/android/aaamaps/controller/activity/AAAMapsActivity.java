package com.jalrazo.android.aaamaps.controller.activity;

public class AAAMapsActivity {
}
