package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.travelguidesv2;

public class TravelGuidesFragmentV2 {
}
