package com.jalrazo.android.aaamaps.service.myroute;

public class RouteManagerAPI {
}
