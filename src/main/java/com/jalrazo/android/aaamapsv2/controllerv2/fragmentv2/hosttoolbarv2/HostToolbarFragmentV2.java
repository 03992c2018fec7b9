package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.hosttoolbarv2;

public class HostToolbarFragmentV2 {
}
