package com.jalrazo.android.aaamapsv2.modelsv2.mytripsv2;

import com.jalrazo.android.aaamaps.model.mytrips.RouteListResponse;

/** The saved trips of a member (the same list the first generation reads). */
public class RouteListResponseV2 extends RouteListResponse {
}
