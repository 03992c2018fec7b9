package com.jalrazo.android.aaamapsv2.modelsv2.mytripsv2;

import com.jalrazo.android.aaamaps.model.mytrips.MyRouteAddDeleteResponse;

/** The My Trips server's reply to saving, updating or deleting a trip (the same reply the first generation reads). */
public class MyRouteAddDeleteResponseV2 extends MyRouteAddDeleteResponse {
}
