package com.jalrazo.android.aaamapsv2.controllerv2.mapv2.fragmentv2;

public class AAAMapsFragmentMainV2 {
}
