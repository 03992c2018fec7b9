package com.jalrazo.android.aaamaps.model.myplaces;

public class MyPlace {
}
