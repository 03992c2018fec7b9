package com.jalrazo.android.aaamapsv2.controlsv2;

public class RatioImageViewV2 {
}
