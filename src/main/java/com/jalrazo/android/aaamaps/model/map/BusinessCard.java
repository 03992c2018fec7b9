package com.jalrazo.android.aaamaps.model.map;

public class BusinessCard {
}
