package com.jalrazo.android.aaamapsv2.modelsv2.mytripsv2;

public class MyRouteLocationsV2 {
}
