package com.jalrazo.android.aaamapsv2.modelsv2.routingv2;

public class LocObjV2 {
}
