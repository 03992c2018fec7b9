package com.jalrazo.android.aaamaps.service.dhi;

public class DHIAPI {
}
