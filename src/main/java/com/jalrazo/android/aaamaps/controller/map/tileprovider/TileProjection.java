package com.jalrazo.android.aaamaps.controller.map.tileprovider;

public class TileProjection {
}
