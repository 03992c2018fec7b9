package com.jalrazo.android.aaamaps;

public interface AAAMapsApplicationContext {
}
