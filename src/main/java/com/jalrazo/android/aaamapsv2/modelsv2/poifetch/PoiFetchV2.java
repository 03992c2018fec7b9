package com.jalrazo.android.aaamapsv2.modelsv2.poifetch;

public class PoiFetchV2 {
}
