package com.jalrazo.android.aaamapsv2.modelsv2.routingexceptionsv2;

public class RouteItineraryPointXYV2 {
}
