package com.jalrazo.android.aaamaps.model.places;

public class Predictions {
}
