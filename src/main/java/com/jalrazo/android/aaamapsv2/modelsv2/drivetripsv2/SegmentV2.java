package com.jalrazo.android.aaamapsv2.modelsv2.drivetripsv2;

public class SegmentV2 {
}
