package com.jalrazo.android.aaamaps.model.registration;

public class Registration {
}
