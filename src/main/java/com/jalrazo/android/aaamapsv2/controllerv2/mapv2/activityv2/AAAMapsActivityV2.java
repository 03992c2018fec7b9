package com.jalrazo.android.aaamapsv2.controllerv2.mapv2.activityv2;

public class AAAMapsActivityV2 {
}
